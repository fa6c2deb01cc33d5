/*
 * Builds a payment registration request from a string value, a list of PagamentoSelfParking
 * entries and a user. The constructor takes the user as a plain name and wraps it in the nested
 * UsuarioSelfParking, so the user is held as an object with a name rather than as a bare string.
 * The static decode helper XORs against a key from the caller's method and class names.
 */
package br.telnerio.commons.core.selfparking.model;

import java.util.List;

public class RegistroPagamentoRequestSelfParking {

    private String value;
    private List<PagamentoSelfParking> payments;
    private UsuarioSelfParking user;

    /**
     * The payments list is stored as passed, not copied, so later changes by the caller show
     * through. A null list is accepted.
     */
    public RegistroPagamentoRequestSelfParking(String value, List<PagamentoSelfParking> payments, String userName) {
        super();
        this.value = value;
        this.payments = payments;
        // A UsuarioSelfParking is always created, even for a null userName, so getUser is non-null
        // unless setUser replaces it with null.
        this.user = new UsuarioSelfParking(userName);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<PagamentoSelfParking> getPayments() {
        return payments;
    }

    public void setPayments(List<PagamentoSelfParking> payments) {
        this.payments = payments;
    }

    public UsuarioSelfParking getUser() {
        return user;
    }

    public void setUser(UsuarioSelfParking user) {
        this.user = user;
    }

    // XOR-decodes a string with a key built from the calling method and class names.
    public static String decode(Object inputObj) {
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        StackTraceElement element = stackTrace[1];
        // The key is method name then class name, as in CalculoTicketRequestSelfParking.decode.
        // Here each pair from the end starts with encCharInt.
        String key = (element.getMethodName() + element.getClassName());
        int keyIdx = key.length() - 1;
        int keyStartIdx = keyIdx;
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x25;
        int encCharInt = 0x11;
        for (int i = inlen - 1; (i) >= 0; ) {
            output[(i)] = (char) (encCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (decCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            if ((--keyIdx < 0)) {
                keyIdx = keyStartIdx;
            }
            i--;
        }
        return (new String(output));
    }

    /**
     * This nested class is static, so it can be built without an outer instance. It holds only the
     * user's name.
     */
    public static class UsuarioSelfParking {
        private String name;

        public UsuarioSelfParking(String name) {
            super();
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
