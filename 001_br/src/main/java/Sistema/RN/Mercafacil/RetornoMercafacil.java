/*
 * Holds the result of a request as a success flag plus a typed response, and
 * TratarFluxoMensagemMercafacil reads isOk before it trusts getResponse.
 */
package Sistema.RN.Mercafacil;

public class RetornoMercafacil<E> {

    /**
     * A boolean field starts false, so a result whose flag was never set counts as failed.
     */
    private boolean ok;
    private E response;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public E getResponse() {
        return response;
    }

    public void setResponse(E response) {
        this.response = response;
    }

    // Decodes a string by XOR-ing its characters, from the end, alternately with two keys.
    public static String IIiiIiiIIiIi(Object encoded) {
        String string = (String) encoded;
        int length = string.length();
        char[] cArray = new char[length];
        int lastKey = 3 ^ 5;
        int nextKey = 1;
        int index = length - 1;
        // Walks from the last character to the first, two characters per pass, and the break stops
        // odd lengths. For a length of 3, indices 2 and 0 use lastKey and index 1 uses nextKey.
        while (index >= 0) {
            cArray[index] = (char) (string.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (string.charAt(index) ^ nextKey);
            index--;
        }
        return new String(cArray);
    }


    /**
     * Returns the argument cast to String, and throws ClassCastException for any other type.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
