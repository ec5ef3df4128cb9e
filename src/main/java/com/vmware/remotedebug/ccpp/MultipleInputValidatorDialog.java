package com.vmware.remotedebug.ccpp;

import java.util.Iterator;
import java.util.List;

import org.eclipse.debug.internal.ui.MultipleInputDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A variation of the MultipleInputDialog from the debug.ui.internal
 * package with support for multiple verbose validators.  All registered
 * validators must pass.
 */
public class MultipleInputValidatorDialog extends MultipleInputDialog {

    /**
     * Implement verbose validator.
     */
    public class VerboseValidator extends Validator {
        /**
         * Text shown under the fields when this validator rejects its input. It is empty unless
         * the caller sets it.
         */
        public String invalidMessage = "";
        public Text textControl;

        /**
         * textControl stays null until attachValidator binds it, so this must not run before
         * createDialogArea.
         */
        private boolean validate() {
            return validateString(textControl.getText());
        }

        /**
         * Validates the contents of the <code>String</code> passed in, and
         * returns <code>true</code> if it is valid input
         *
         * @param inputNameValue the <code>String</code> to validate
         * @return <code>true</code> if the string is valid input,
         *         <code>false</code> otherwise
         */
        public boolean validateString(String inputNameValue) {
            // Default accepts any input. Subclasses override this to apply a real check.
            return true;
        }
    }

    protected Label errorLabel = null;

    /**
     * Constructor for MultipleInputValidatorDialog.
     *
     * @param parentShell
     * @param title title of the dialog
     */
    public MultipleInputValidatorDialog(Shell parentShell, String title) {
        super(parentShell, title);
    }

    @Override
    protected void initializeBounds() {
        // Sizes the shell to its contents, including the error label added below the fields.
        getShell().pack();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The base class creates the input controls here, so validators can only be bound after
        // this call.
        Composite model = (Composite) super.createDialogArea(parent);

        int textIndex = 0;
        // Validators and controls are paired by position. The i-th validator belongs to the i-th
        // field, because each add*Field call adds one control and then one validator.
        for (VerboseValidator validator : (List<VerboseValidator>) (List) validators) {
            attachValidator(validator, textIndex);
            textIndex++;
        }

        // Add another composite to layout both input fields and the validation
        // label.
        Composite oldPanel = panel;
        // Nests the original field panel in a one-column panel so the error label sits below all
        // the fields.
        panel = new Composite(model, SWT.NONE);
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        panel.setLayout(new GridLayout(1, false));
        oldPanel.setParent(panel);

        // Add label for displaying invalid field message.
        errorLabel = new Label(panel, SWT.WRAP);
        errorLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        errorLabel.setVisible(true);

        // Selects the first field's text so typing replaces the initial value.
        if (controlList.size() > 0) {
            controlList.get(0).selectAll();
        }

        return model;
    }

    public void addBrowseField(String message, String initialValue, VerboseValidator validator) {
        // Adds the field before the validator to keep both lists at the same index.
        addBrowseField(message, initialValue, true);
        validators.add(validator);
    }

    public void addTextField(String message, String initialValue, VerboseValidator validator) {
        addTextField(message, initialValue, true);
        validators.add(validator);
    }

    public void addVariablesField(String message, String initialValue, VerboseValidator validator) {
        addVariablesField(message, initialValue, true);
        validators.add(validator);
    }

    protected void attachValidator(VerboseValidator validator, int textIndex) {
        // A null validator or an index with no control is skipped, leaving that field unchecked.
        if (validator != null && textIndex <= controlList.size() - 1) {
            Text text = controlList.get(textIndex);

            // Set up event handlers.
            validator.textControl = text;
            text.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    // Validate any time we receive an update.
                    validateFields();
                }
            });
        }
    }

    /**
     * Binds to the most recently added control.
     */
    protected void attachValidator(VerboseValidator validator) {
        attachValidator(validator, controlList.size() - 1);
    }

    /**
     * Show a simple message for validation failure.
     *
     * @param message invalid message
     */
    protected void showInvalidMessage(String message) {
        // errorLabel exists only after createDialogArea has run.
        errorLabel.setText(message);
        errorLabel.setVisible(true);
    }

    protected void hideInvalidMessage() {
        errorLabel.setVisible(false);
    }

    /**
     * Validate all registered input fields.  Show invalid message and disable
     * OK button on the first validator that fails.
     */
    public void validateFields() {
        boolean hasError = false;

        // Ensure that even one of the control fails, the OK button
        // should be disabled.
        Iterator iter = this.validators.iterator();
        // Stops at the first failing validator, so only its message shows even if later fields are
        // also invalid.
        while (iter.hasNext()) {
            VerboseValidator validator =
                    (VerboseValidator) iter.next();
            if (validator != null && !validator.validate()) {
                showInvalidMessage(validator.invalidMessage);

                // Validation failed, disable ok button.
                getButton(IDialogConstants.OK_ID).setEnabled(false);
                hasError = true;
                break;
            }
        }

        // Also reached when no validators are registered, so OK is then always enabled.
        if (!hasError) {
            hideInvalidMessage();
            getButton(IDialogConstants.OK_ID).setEnabled(true);
        }
    }
}
