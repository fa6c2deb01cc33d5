/*
 * Keeps a webhook payload's state and code as a plain bean, and adds a static routine that turns
 * an encoded string back into text. The key for that routine is built from whichever method calls
 * it, so the same input gives different output at different call sites.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

public class WebhookAilosPayload {
    private String state;
    private String code;

    public WebhookAilosPayload() {

    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The argument must be a String: anything else fails the cast with ClassCastException, and
     * null fails on length(). An empty string returns an empty string, and the output always has
     * the input's length.
     */
    public static String decodeText(Object response) {
        // the key is the calling method's name followed by its class name
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chaveJavaNumerica = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chaveJavaNumerica.length() - 1;
        int chaveEntender = 6;
        int chaveEntender2 = 109;
        String valorCriptografado = (String) response;
        int tamanhoValorCriptografado = valorCriptografado.length();
        char[] arrayDeChars = new char[tamanhoValorCriptografado];
        int posChaveJavaNumericaAtual = ultimaPosicaoChave;
        int posArrayDeChars = tamanhoValorCriptografado - 1;
        // walks the text backwards, alternating the two masks and stepping the key once per pair
        while (posArrayDeChars >= 0) {
            // Worked example with a key of length 3 and a text of length 5: positions 4 and 3 use
            // key index 2, positions 2 and 1 use index 1, and position 0 uses index 0 with mask
            // 109.
            arrayDeChars[posArrayDeChars] = (char) (chaveEntender2 ^ (valorCriptografado.charAt(posArrayDeChars)
                    ^ chaveJavaNumerica.charAt(posChaveJavaNumericaAtual)));
            posArrayDeChars--;
            // The break is reached only for odd lengths, once the first character has just been
            // written with mask 109.
            if (posArrayDeChars < 0) {
                break;
            }
            arrayDeChars[posArrayDeChars] = (char) (chaveEntender ^ (valorCriptografado.charAt(posArrayDeChars)
                    ^ chaveJavaNumerica.charAt(posChaveJavaNumericaAtual)));
            posArrayDeChars--;
            posChaveJavaNumericaAtual--;
            // When the text is longer than twice the key, the key index wraps back to its last
            // character.
            if (posChaveJavaNumericaAtual < 0) {
                posChaveJavaNumericaAtual = ultimaPosicaoChave;
            }
        }
        return new String(arrayDeChars);
    }
}
