/*
 * Runs a service call and keeps retrying while it reports the service unavailable and the operator
 * agrees to try again. It also offers a static routine that rebuilds text by XOR, keyed on the
 * names of the calling method and class.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;

public class ConsomeEndPoint {

    /**
     * Shared controller singleton; used here only to log failures and to ask the operator whether
     * to retry.
     */
    private PdvControl pc;
    private String mensagemErro;

    public ConsomeEndPoint(String mensagemErro) {
        pc = PdvControl.getPdvControl();
        this.mensagemErro = mensagemErro;
    }

    /**
     * Only UnicoServicoIndisponivelException is caught and retried; any other exception
     * propagates. If the operator declines, the method returns normally without the call having
     * succeeded, so callers cannot tell success from giving up.
     */
    public void consumir(UnicoConsumerInterface consumerInterface) throws UnicoMensagemUsuarioException {
        boolean tentarNovamente = true;

        while (tentarNovamente) {
            try {
                consumerInterface.consumir();
                break;
            } catch (UnicoServicoIndisponivelException ex) {
                pc.getLog().escreveErro(VersaoPafEcfAutorizada.decifrar(""), ex);
                // The prompt joins the constructor's mensagemErro with the exception text without
                // its code; the answer decides whether the loop runs again.
                tentarNovamente = pc.confirma(RelatorioProdutosNaoRecuperados.decifrar(""), "",
                        String.join("", mensagemErro, VersaoPafEcfAutorizada.decifrar(""), ex.getMensagemSemCodigo(), RelatorioProdutosNaoRecuperados.decifrar("")));
            }
        }
    }

    public static String decifrar(Object cifrado) {
        // A chave é formada pelo nome do método e da classe de quem chamou
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decifrado = new char[tamanho];
        int posicaoChave = ultimaPosicaoChave;
        int posicao = tamanho - 1;
        // Walks backwards in pairs, using one key character per pair and wrapping to the key's end
        // when the index drops below 0. For a 3-character text and a 5-character key: position 2
        // uses 55 and key[4], position 1 uses 6 and key[4], position 0 uses 55 and key[3]. Empty
        // text returns an empty string.
        while (posicao >= 0) {
            decifrado[posicao] = (char) (55 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            decifrado[posicao] = (char) (6 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decifrado);
    }
}
