/*
 * Wraps a single string value for a ticket request, set in the constructor or a setter. The static
 * decode helper XORs each character with one of two fixed masks by position. The three other
 * static helpers only return their argument cast to String.
 */
package br.telnerio.commons.core.selfparking.model;

public class TicketRequestSelfParking {

   private String value;

    public TicketRequestSelfParking(String value) {
        super();
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // XOR-decodes a string with two alternating fixed masks.
    public static String decode(Object inputObj) {
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x2E;
        int encCharInt = 0x77;
        // 0x1 ^ 0x0 is 1, so the walk starts at the last character. Positions counted from the end
        // alternate between 0x77 and 0x2E.
        for (int i = inlen - (0x1 ^ 0x0); (i) >= 0; ) {
            output[(i)] = (char) (encCharInt ^ input.charAt((i)));
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (decCharInt ^ input.charAt((i)));
            i--;
        }
        return (new String(output));
    }



    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Neither this method nor obterNome changes the text. A non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
