/*
 * Runs one Mercafacil request in the background behind a progress message and wraps its outcome.
 * requisitar gives the consumer to DoInBackgroundEnhanced, whose task calls inBackground.
 * inBackground repeats the consumer while the service is unavailable and the operator confirms
 * another attempt. It rethrows user-message exceptions and returns null once the operator
 * declines. The wrapped result counts as ok only when the background run had no error and produced
 * a non-null response.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.View.DoInBackgroundEnhanced;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.UnicoConsumerRetInterface;

public class MercafacilRequisicao<R extends GenericMercaFacilResponse> {

    private PdvControl pc = PdvControl.getPdvControl();

    /**
     * msg is both the background progress text and the first log entry; msgErro starts the retry
     * question shown when the service is unavailable.
     */
    private String msg;
    private String msgErro;

    public MercafacilRequisicao(String msg, String msgErro) {
        this.msg = msg;
        this.msgErro = msgErro;
    }

    public <T extends R> RetornoMercafacil<T> requisitar(UnicoConsumerRetInterface<T> consumer) {
        
        DoInBackgroundEnhanced<T> doBack = new DoInBackgroundEnhanced<>(msg);
        doBack.executar(view -> {

        	return inBackground(consumer);

        });

        RetornoMercafacil<T> retorno = new RetornoMercafacil<>();
        // A declined retry yields a null response and so counts as not ok, the same as an error.
        // The response is stored either way and may be null.
        retorno.setOk(!doBack.isErro() && doBack.getRetorno() != null);
        retorno.setResponse(doBack.getRetorno());

        return retorno;

    }

    private <T extends GenericMercaFacilResponse> T inBackground(UnicoConsumerRetInterface<T> consumer) throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(RetornoMercafacil.IIiiIiiIIiIi(""), msg);
        // The loop ends only by returning a response, rethrowing a user-message exception, or
        // breaking when the operator declines a retry.
        do {
            try {
                T retorno = consumer.consumir();
                pc.getLog().escreve(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), retorno.getRequestId());
                return retorno;

            } catch (UnicoServicoIndisponivelException e) {
                pc.getLog().escreveErro(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), e);

                // The question is msgErro followed by a decoded suffix. A yes answer calls the
                // consumer again, resending the same request.
                boolean confirma = pc.confirma(RetornoMercafacil.IIiiIiiIIiIi(""), "", msgErro + PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
                if (!confirma) {
                    break;
                }

            } catch (UnicoMensagemUsuarioException e) {
                pc.getLog().escreveErro(RetornoMercafacil.IIiiIiiIIiIi(""), e);
                // Rethrown after logging, so the error leaves the background task rather than
                // being retried.
                throw e;
            }
        } while (true);

        return null;
    }

    // Decodifica textos cifrados; a chave depende da classe e do metodo chamador.
    public static String IIiiIiiIIiIi(Object cifrado) {
        // Same backward pairwise scheme as elsewhere. Here the key is the caller's method name
        // followed by its class name, because of append. Masks are 53 for the last character of
        // each pair and 6 for the one before it.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraPar = 6;
        int mascaraImpar = 53;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        while (indice >= 0) {
            decodificado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }
}
