/*
 * Decodes a string with a key built from the calling class and method names, so the same input
 * gives different results from different callers.
 */
package evdemex.geracaoarquivo.blocox;

public abstract class BlocoX {

    /*
     * Decodifica o texto usando como chave o nome da classe e do metodo que o chamou
     */
    public static String decodificar(Object str) {
        // Frame 1 is the direct caller; the key is its class name followed by its method name.
        StackTraceElement[] tableP02 = (new Throwable()).getStackTrace();
        StackTraceElement elementP02 = tableP02[1];
        String stringP = new StringBuffer(elementP02.getMethodName()).
                insert(2 & 5, elementP02.getClassName()).toString();

        int lengthP = stringP.length();
        lengthP--;

        // These evaluate to 105 and 73.
        int mask = ((3 ^ 5) << 4) ^ ((2 << 2) ^ 1);
        int maskEven = (4 << 4) ^ ((2 << 2) ^ 1);
        int bpos = lengthP;
        int blen = bpos;

        String in = (String) str;
        int length = in.length();

        char[] out = new char[length];

        int i = length - (2 ^ 3);

        // Walks back from the last character, XORing each pair with one key character and the two
        // masks, cycling the key from its end.
        while (i >= 0) {
            out[i] = (char) (in.charAt(i--) ^ stringP.charAt(bpos) ^ mask);
            if (i < 0) {
                break;
            }
            out[i] = (char) (in.charAt(i--) ^ stringP.charAt(bpos-- ) ^ maskEven);
            if (bpos < 0) {
                bpos = blen;
            }
        }

        return new String(out);
    }
    
}
