/*
 * Plain holder of a numeric code and description, plus static text routines: decodificar reverses
 * a XOR encoding keyed by the caller's method and class names, and IiIIiiiiiiIiiI returns its
 * argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.common;

//TODO EXTRAIR INTERFACE
public class UniRestResponseCode {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int code;
    private String descricao;

    public UniRestResponseCode() {
    }

    public UniRestResponseCode(final int code, final String descricao) {
        this.code = code;
        this.descricao = descricao;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Decodifica o texto usando como chave o nome do metodo e da classe chamadores.
     * @param message original string
     * @return string decodificada
     */
    public static String decodificar(final Object message) {

        // Frame 1 is the caller of decodificar; the key is its method name followed by its class
        // name, the reverse order of UniRestRequest's key.
        final StackTraceElement stackTrace = new LinkageError().getStackTrace()[2 >> 1];
        final String password = new StringBuffer(stackTrace.getClassName()).insert(0, stackTrace.getMethodName()).toString();
        int password_index = password.length() - 1;

        final int max_password_index = password_index;
        final int password_second_mask = 56;
        final int password_first_mask = 1;

        final char[] orig = ((String) message).toCharArray();
        final char[] decoded = new char[orig.length];

        // Works backwards in pairs: the later character is XORed with 1 and the current key
        // character, the earlier with 56 and the same key character. With text length 5 and key
        // length 2, indexes 4 and 3 use key[1], 2 and 1 use key[0], and 0 uses key[1] after
        // wrapping.
        for (int j = decoded.length - 1; j >= 0;) {
            decoded[j] = (char) (password_first_mask ^ (orig[j] ^ password.charAt(password_index)));
            j--;
            if (j < 0) {
                break;
            }
            decoded[j] = (char) (password_second_mask ^ (orig[j] ^ password.charAt(password_index)));
            j--;
            password_index--;
            if (password_index < 0) {
                password_index = max_password_index;
            }
        }
        return new String(decoded);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns its argument unchanged, cast to String; a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }
}
