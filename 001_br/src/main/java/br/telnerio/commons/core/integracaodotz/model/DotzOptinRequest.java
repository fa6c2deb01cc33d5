/*
 * Holds the three strings of an opt-in request (contract term code, user identifier, telephone),
 * set through the three-argument constructor or the setters. It also offers static helpers that
 * turn an Object into a String, one of which rewrites the characters.
 */
package br.telnerio.commons.core.integracaodotz.model;

public class DotzOptinRequest {

    private String contractTermCode;
    private String userIdentifier;
    private String telephone;


    public DotzOptinRequest() {
    }

    /**
     * The third argument goes into the telephone field, so getTelephone returns whatever was
     * passed as phoneNumber.
     */
    public DotzOptinRequest(String contractTermCode, String userIdentifier, String phoneNumber) {
        this.contractTermCode = contractTermCode;
        this.userIdentifier = userIdentifier;
        this.telephone = phoneNumber;
    }

    public String getContractTermCode() {
        return contractTermCode;
    }

    public void setContractTermCode(String contractTermCode) {
        this.contractTermCode = contractTermCode;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    // Walks the text from the end, xoring the characters alternately with two fixed values
    public static String decode(Object input) {
        // The cast throws ClassCastException for a non-String argument, and a null input fails at
        // length().
        String text = (String) input;
        final int len = text.length();
        char[] decoded = new char[len];
        final int firstXor = 4 << 3 ^ (3 ^ 5);
        final int secondXor = 4 << 4 ^ 4 << 1;
        // i drops by two per pass, so the last index always gets firstXor and the one before it
        // secondXor. With length 3, indices 2 and 0 use firstXor and index 1 uses secondXor, and
        // then the break at i = -1 ends the loop.
        for (int i = len - 1; i >= 0; ) {
            decoded[i] = (char) (text.charAt(i) ^ firstXor);
            i--;
            if (i < 0) { break; }
            decoded[i] = (char) (text.charAt(i) ^ secondXor);
            i--;
        }
        return new String(decoded);
    }

    /**
     * Returns the argument only cast, with no change to its characters.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
