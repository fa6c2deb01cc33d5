/*
 * Holds one data-collection step: a prompt message, its type, option and mask given at
 * construction, plus the answer and menu entries filled in later through setters. It also carries
 * a static string-decoding helper.
 */
package Sistema.Tef.Elgin;

public class ElginTefColeta {

    private String mensagem;
    private String tipo;
    private String opcao;
    private String mascara;
    private String valorRetorno;
    private String[] retornoMenu;

    public ElginTefColeta(String mensagem, String tipo, String opcao, String mascara) {
        this.mensagem = mensagem;
        this.tipo = tipo;
        this.opcao = opcao;
        this.mascara = mascara;

        // Starts as an empty string rather than null, so getValorRetorno can be read before any
        // answer is set. retornoMenu stays null until setRetornoMenu is called.
        this.valorRetorno = "";
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getTipo() {
        return tipo;
    }

    public String getOpcao() {
        return opcao;
    }

    public String getMascara() {
        return mascara;
    }

    public String getValorRetorno() {
        return valorRetorno;
    }

    public void setValorRetorno(String valorRetorno) {
        this.valorRetorno = valorRetorno;
    }

    public String[] getRetornoMenu() {
        return retornoMenu;
    }

    public void setRetornoMenu(String[] retornoMenu) {
        this.retornoMenu = retornoMenu;
    }

    // Decodes the text with a key made of the caller's class and method name
    public static String IIiiIiiIIiIi(Object texto) {
        // Index 1 of the stack trace is the method that called this one. The key is that caller's
        // class name followed by its method name, so the same input yields different output from
        // different call sites.
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int inicioChave = chave.length() - 1;
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 24;
        int mascaraImpar = 38;
        int indiceChave = inicioChave;
        int indice = tamanho - 1;

        // Walks from the last char back in pairs: the higher index is XORed with mascaraImpar and
        // the lower with mascaraPar, both also with the same key char. Then the key index steps
        // back, wrapping to the end. For a 5-char text and a 3-char key, indices 4 and 3 use
        // key[2], indices 2 and 1 use key[1], and index 0 uses key[0]. An empty text returns an
        // empty string.
        while (indice >= 0) {
            resultado[indice] = (char) (mascaraImpar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }

            resultado[indice] = (char) (mascaraPar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = inicioChave;
            }
        }

        return new String(resultado);
    }
}
