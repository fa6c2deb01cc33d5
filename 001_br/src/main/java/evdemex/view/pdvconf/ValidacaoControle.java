/*
 * Pairs a component with the validator that checks it, and also holds a static string decoder.
 */
package evdemex.view.pdvconf;

import br.telnerio.desktop.UnicoValidadorListener;

import javax.swing.JComponent;

public class ValidacaoControle {

    private JComponent component;
    private UnicoValidadorListener validador;

    public ValidacaoControle(JComponent component,
            UnicoValidadorListener validador) {
        super();
        this.component = component;
        this.validador = validador;
    }

    public JComponent getComponent() {
        return component;
    }

    public UnicoValidadorListener getValidador() {
        return validador;
    }

    // Decodifica o texto usando como chave o nome do método e da classe que chamaram.
    public static String IIiiIiiiiIIii(Object obj) {
        // Index 1 of a fresh stack trace is the caller, so the key, the caller's method name
        // followed by its class name, differs by call site.
        StackTraceElement elemento = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(elemento.getMethodName()).append(
                elemento.getClassName()).toString();

        String valor = (String) obj;
        int tamanho = chave.length() - 1;
        char[] decriptado = new char[valor.length()];
        int j = decriptado.length - -(-1);
        // Weights are 9 (3 >> 1 << 3 = 8, then 8 ^ 1) and 4.
        int peso = 3 >> 1 << -(-3) ^ (2 ^ 3);
        int pesoInicial = -(-4);
        int posicaoChave = tamanho;

        int fimChave = tamanho;
        // Runs backwards in pairs: the later character of each pair is XORed with the key
        // character and 4, the earlier one with the same key character and 9, then the key index
        // steps back one, wrapping to the key's end. An empty input skips the loop and returns an
        // empty string.
        while (j >= 0) {
            decriptado[j] = (char) (chave.charAt(posicaoChave) ^ valor.charAt(j) ^ pesoInicial);
            j--;
            if (j >= 0) {
                decriptado[j] = (char) (chave.charAt(posicaoChave) ^ valor.charAt(j) ^ peso);
                j--;
                posicaoChave--;
                if (posicaoChave < 0) {
                    posicaoChave = fimChave;
                }
            }
        }
        return new String(decriptado);
    }

}
