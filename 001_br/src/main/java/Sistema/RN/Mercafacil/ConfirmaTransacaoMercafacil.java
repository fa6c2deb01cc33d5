/*
 * Confirms an operation's transaction with the Mercafacil service when the real-time integration
 * feature is licensed, calling the client directly instead of through a background task. confirmar
 * builds the client for the session's branch and PDV number and shows a message on the info panel.
 * It then logs the operation's UUID and club flag, records a pending send for the confirm
 * endpoint, sends the confirm request and parses its body. The pending entry is concluded only
 * when the parsed body reports success. Any UnicoMensagemUsuarioException in the try is logged,
 * and the panel message is cleared whether or not the call succeeds.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;

public class ConfirmaTransacaoMercafacil {

    /**
     * Used both when opening and when concluding the pending entry, so the two calls refer to the
     * same record.
     */
    private final EndPointMercafacil endPoint = EndPointMercafacil.CONFIRMAR_PROMOCAO;
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Operacao operacao;

    public ConfirmaTransacaoMercafacil(Operacao operacao) {
        this.operacao = operacao;
    }

    public void confirmar() throws UnicoMensagemUsuarioException {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }
        try {
            ClientMercafacil client = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());
            // Set before the network calls so it stays visible while they run; the finally block
            // clears it.
            pc.getPainelInfo().setaMensagem(TecladoNumericoParam.IIiiIiiIIiIi(""));
            pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), operacao.getUuid());
            pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), operacao.isClubeMercafacil());
            // Recorded before the request, so a failed or unsuccessful confirm leaves the pending
            // entry in place.
            EnvioMercafacilRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), endPoint);
            // Unlike the cancel flow, the HTTP status is not checked. The entity is parsed
            // whatever status came back.
            GenericMercaFacilResponse mercafacilResponse = client.toObject(
                    client.transactionConfirm(new TransactionConfirmRequest(operacao.getUuid())).getEntity(),
                    GenericMercaFacilResponse.class);
            pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), mercafacilResponse.isSuccess());
            pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), mercafacilResponse.getRequestId());
            if (mercafacilResponse.isSuccess()) {
                EnvioMercafacilRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId(), endPoint, mercafacilResponse.getRequestId());
            }
        } catch (UnicoMensagemUsuarioException erro) {
            // Logged and not rethrown, so confirmar returns normally for this exception type even
            // though it declares it.
            pc.getLog().escreveErro(CarregaPromocaoKit.IIiiIiiIIiIi(""), erro);
        } finally {
            // Runs after success and failure alike, resetting the panel text to empty.
            pc.getPainelInfo().setaMensagemSemLog("");
        }
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two keys.
    public static String decodificar(Object valor) {
        // A non-String argument fails this cast with ClassCastException, and an empty string
        // returns an empty result.
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ 87);
            indice--;
            // For an odd-length string this stops after the first key, so the first character uses
            // the first key. For an even length it uses the second.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ 112);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns its argument cast to String with no change. obterRotulo and revelarTexto below
     * behave identically.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterRotulo(Object texto) {
        return (String) texto;
    }

    public static String revelarTexto(Object texto) {
        return (String) texto;
    }
}
