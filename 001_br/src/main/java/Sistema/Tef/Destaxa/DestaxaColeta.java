/*
 * Holds one data-collection step built from a parameter map, plus the answer gathered for it. The
 * constructor copies five entries into fields, and the caller later stores a typed answer or a
 * menu result through the two setters.
 */
package Sistema.Tef.Destaxa;

import Sistema.RN.EsperaReplicacaoTerminar;

import java.util.Map;

public class DestaxaColeta {

    private String mensagem;
    private String chave;
    private String tipo;
    private String opcao;
    private String mascara;
    private String valorRetorno;
    private String[] retornoMenu;

    /**
     * Only chave falls back to an empty string when its entry is absent; mensagem, tipo, opcao and
     * mascara become null.
     */
    public DestaxaColeta(Map<String, String> params) {
        this.mensagem = params.get(decodeString(""));
        this.chave = params.getOrDefault(EsperaReplicacaoTerminar.IIiiIiiIIiIi(""), "");
        this.tipo = params.get(decodeString(""));
        this.opcao = params.get(EsperaReplicacaoTerminar.IIiiIiiIIiIi(""));
        this.mascara = params.get(decodeString(""));
        // valorRetorno starts empty rather than null; retornoMenu stays null until setRetornoMenu
        // is called.
        this.valorRetorno = "";
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getChave() {
        return chave;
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

    // Decodifica a string com XOR, usando como chave o nome do metodo e da classe que a chamou
    public static String decodeString(Object source) {
        // Element 1 of a fresh stack trace is the method that called decodeString, so the key is
        // that method's name followed by its class name, and moving a call to another method or
        // class changes the result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String encoded = (String) source;
        int length = encoded.length();
        char[] decoded = new char[length];
        int keyIndex = lastKeyIndex;
        int i = length - 1;
        while (i >= 0) {
            // Works from the last char backward, with each pair of positions sharing one key char;
            // e.g. with three chars, positions 2 and 1 use the last key char and position 0 uses
            // the one before it.
            decoded[i] = (char) (125 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (104 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            keyIndex--;
            // After the first key char has been used, the key index wraps back to the last char.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
}
