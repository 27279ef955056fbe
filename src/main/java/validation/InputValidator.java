package validation;

import java.util.regex.Pattern;

/**
 * Checks the values typed into the sign-in and account forms. The answers are status strings:
 * "IS_EMPTY", "IS_NOT_EMAIL" or "IS_OK". The patterns are the ones the forms share (see
 * RecoverPasswordActivity).
 */
public class InputValidator {

    /** A Chilean RUT without dots or hyphen: the body and its check digit (0-9 or K). */
    public final Pattern rutPattern = Pattern.compile("^0*(\\d{1,3}(\\.?\\d{3})*)\\-?([\\dkK])$");
    /** 6 to 20 characters with at least one digit and one letter. */
    public final Pattern passwordPattern = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z\u00f1\u00d1\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc]).{6,20}$");
    private final Pattern userNamePattern = Pattern.compile("^[^@\\s]+$");
    public final Pattern emailPattern = Pattern.compile("^[^@]+@[^@]+\\.[a-zA-Z]{2,}$");

    // The argument is not used.
    public InputValidator(int mode) {
    }

    /**
     * A login's user name is the account's user name (no "@", no spaces) or its e-mail address.
     */
    public String validate(String value) {
        if (value != null && !value.trim().isEmpty() && userNamePattern.matcher(value.trim()).matches()) {
            return "IS_OK";
        }
        return getValidatorEmail(value);
    }

    public String getValidatorEmail(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "IS_EMPTY";
        }
        return emailPattern.matcher(value.trim()).matches() ? "IS_OK" : "IS_NOT_EMAIL";
    }
}
