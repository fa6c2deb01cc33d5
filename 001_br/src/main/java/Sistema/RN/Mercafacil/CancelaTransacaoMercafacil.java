/*
 * Cancels an operation's transaction with the Mercafacil service when the real-time integration
 * feature is licensed, and does the network work through a DoInBackGround task. cancelar checks
 * the feature and hands cancelarInBackground to that task. That method logs the operation's UUID
 * and club flag, records a pending send for the cancel endpoint keyed by the operation id, and
 * then calls cancelarCoupon. The pending entry is concluded only when the HTTP response is OK and
 * its body reports success, so any other outcome leaves it recorded. The static string helpers at
 * the end take no part in this flow.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionCancelRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;

public class CancelaTransacaoMercafacil {

    /**
     * The same value is passed to addPendencia and concluirEnvio, so the conclusion is filed
     * against the entry that was opened.
     */
    private final EndPointMercafacil endPoint = EndPointMercafacil.CANCELAR_PROMOCAO;
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Operacao operacao;

    public CancelaTransacaoMercafacil(Operacao operacao) {
        this.operacao = operacao;
    }

    public void cancelar() {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }
        // A UnicoMensagemUsuarioException raised by the task is caught and logged inside
        // cancelarInBackground, so it never reaches the caller of cancelar.
        new DoInBackGround(PromocaoItemKit.IIiiIiiIIiIi("")).executar(this::cancelarInBackground);
    }

    public void cancelarInBackground() {
        try {
            pc.getLog().escreve(ControladorReducaoZPdv.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), operacao.getUuid());
            pc.getLog().escreve(ControladorReducaoZPdv.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""), operacao.isClubeMercafacil());
            // The pending entry is added before the request is sent, so a thrown error or a
            // rejected response still leaves it on record.
            EnvioMercafacilRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), endPoint);
            cancelarCoupon();
        } catch (UnicoMensagemUsuarioException erro) {
            // The exception is logged and not rethrown, and no message is shown to the operator.
            pc.getLog().escreveErro(ControladorReducaoZPdv.IIiiIiiIIiIi(""), erro);
        }
    }

    private void cancelarCoupon() throws UnicoMensagemUsuarioException {
        ClientMercafacil client = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());
        HttpClientResponse response = client.transactionCancel(new TransactionCancelRequest(operacao.getUuid()));
        // A non-OK HTTP status skips parsing entirely and leaves the pending entry unconcluded.
        if (response.isOk()) {
            GenericMercaFacilResponse mercafacilResponse = client.toObject(response.getEntity(), GenericMercaFacilResponse.class);
            pc.getLog().escreve(PromocaoItemKit.IIiiIiiIIiIi(""), ControladorReducaoZPdv.IIiiIiiIIiIi(""), mercafacilResponse.isSuccess());
            pc.getLog().escreve(PromocaoItemKit.IIiiIiiIIiIi(""), ControladorReducaoZPdv.IIiiIiiIIiIi(""), mercafacilResponse.getRequestId());
            if (mercafacilResponse.isSuccess()) {
                // Stores the service's request id with the pending entry identified by operation
                // id and endpoint.
                EnvioMercafacilRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId(), endPoint, mercafacilResponse.getRequestId());
            }
        }
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two keys.
    public static String decodificar(Object valor) {
        // A non-String argument fails this cast with ClassCastException, and an empty string gives
        // an empty result.
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ 82);
            indice--;
            // This exits after the first key when an odd number of characters remains. In a
            // three-character string, indexes 2 and 0 use the first key and index 1 uses the
            // second.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ 26);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns its argument cast to String, unchanged; decodeText below does the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
