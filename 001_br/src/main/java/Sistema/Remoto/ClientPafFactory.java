/*
 * Picks the ClientPaf implementation that serves PAF requests from the PdvControl's operating
 * mode. It also holds a static routine that turns an encoded string back into text, using the
 * calling method and class as the key. The class has only static members and a private
 * constructor.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

public class ClientPafFactory {
    private ClientPafFactory() {
    }

    /**
     * Outside network mode the local client is used. In network mode, either server flag selects
     * the Spring client, and otherwise the REST client is used. A new instance is built on each
     * call.
     */
    public static ClientPaf getIt(PdvControl pdvControl) {
        ClientPaf client = null;
        if (!pdvControl.isModoOperacaoRede()) {
            client = new ClientPafLocal();
        } else if (pdvControl.isServidorYoda() || pdvControl.isServidorWeb()) {
            client = new ClientPafSpring();
        } else {
            client = new ClientPafRest();
        }
        return client;
    }

    // Decodifica o texto usando como chave o nome do método e da classe que fez a chamada
    public static String montarTexto(Object entrada) {
        // Element 1 of a fresh stack trace is the method that called montarTexto, so the same
        // input decodes differently depending on where it is called from.
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[-(-1)];
        String chave = (new StringBuffer(chamador.getMethodName())).append(chamador.getClassName()).toString();
        // This is the index of the last key character; the key is walked down from here to 0 and
        // then wraps back.
        int ultimaPosicaoChave = chave.length() - (5 >> 2);
        int mascaraSemUso = -(-5) << -(-4) ^ (-(-3) << (1 ^ 3) ^ -(-1));
        // The argument must be a String, or the cast throws ClassCastException.
        String texto = (String) entrada;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegunda = (-(-3) ^ -(-5)) << -(-4) ^ (5 >> 1 ^ -(-5));
        int mascaraPrimeira = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) << (1 ^ 3) ^ (4 ^ 5));

        int posicaoChave = ultimaPosicaoChave;
        // Characters are processed from last to first in pairs that share one key character. With
        // 3 characters and a 4-character key, positions 2 and 1 use key index 3, and position 0
        // uses key index 2.
        int posicao = tamanho - -(-1);
        while (posicao >= 0) {
            resultado[posicao] = (char) (mascaraPrimeira ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            // For an odd-length text, this stops after position 0 has been handled with the first
            // mask.
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (mascaraSegunda ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }

        return new String(resultado);
    }
}
