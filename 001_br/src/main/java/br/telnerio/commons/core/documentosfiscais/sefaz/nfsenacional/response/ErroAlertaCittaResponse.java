/*
 * Holds two optional messages that DPSResponse reads as its causes, along with two static helpers.
 * decodificarTexto reverses an XOR transform keyed on its caller, and IiIIiiiiiiIiiI returns its
 * argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

public class ErroAlertaCittaResponse
{
    public String message1;
    public String message2;

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    // Decodifica o texto por XOR com uma chave formada pelo nome do método e da classe chamadores
    public static String decodificarTexto(Object valorCodificado)
    {
        // Stack index 1 is the method that called decodificarTexto. The key, that method's name
        // followed by its class name, therefore changes if the call moves to another method or
        // class.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        String nomeClasse = stackTraceElement.getClassName();
        String nomeMetodo = stackTraceElement.getMethodName();

        String chaveMetodo = new StringBuffer(nomeClasse).insert(0, nomeMetodo).toString();

        final int tamanhoChave = chaveMetodo.length() - 1;
        int indiceChave = tamanhoChave;

        String st = ((String) valorCodificado);
        char[] s = new char[st.length()];
        int indice = st.length() - 1;

        // Works backward in pairs that share one key character. The later character is also XORed
        // with 65 and the earlier one with 23. For 5 characters, indices 4 and 3 use the last key
        // character, 2 and 1 the one before it, and 0 the one before that.
        while(indice >= 0)
        {
            s[indice] = (char)(65 ^ (st.charAt(indice) ^ chaveMetodo.charAt(indiceChave)));
            indice--;
            if(indice < 0)
            {
                break;
            }

            s[indice] = (char)(23 ^ (st.charAt(indice) ^ chaveMetodo.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if(indiceChave < 0)
            {
                indiceChave = tamanhoChave;
            }
        }
        return new String(s);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
