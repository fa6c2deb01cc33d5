/*
 * Gives out one shared client per configured account and turns branch-level requests into calls on
 * it. getInstance lazily builds a singleton, and getClient caches a ClientPinbank per stored
 * username, so the credential decoding and token loading in the constructor happen once per
 * account. Amounts arrive as decimals and are converted to integer cents before they reach the
 * client. Payment status is not asked of the remote service: consultarQrCode and finalizarQrCode
 * work on pending webhook notifications from WebHookNotificacaoRN.
 */
package br.telnerio.commons.core.carteiradigital.pinbank;

import br.telnerio.commons.core.carteiradigital.pinbank.model.request.DevolucaoPixRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.request.SolicitarQrCodeRequest;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.ConsultarQrCodeResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DevolucaoPixResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoPinbank;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;
import br.telnerio.commons.domain.regranegocio.b2c.WebHookNotificacaoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ClientPinbankManager {

    private static ClientPinbankManager instance;

    /**
     * Keyed by the stored, still-encoded username. Entries are only ever added, so new credentials
     * under the same username reuse the client built first.
     */
    private Map<String, ClientPinbank> clientMap;

    private ClientPinbankManager() {
        clientMap = new HashMap<>();
    }

    public static synchronized ClientPinbankManager getInstance() {
        if (instance == null) {
            instance = new ClientPinbankManager();
        }
        return instance;
    }

    /**
     * Synchronized on the singleton so that two concurrent requests for a new username cannot both
     * build and store a client.
     */
    private synchronized ClientPinbank getClient(StatelessRequest request) {
        ParametroIntegracaoPinbank parametroIntegracaoPinbank = request.getSessao().getFilial().getParametroIntegracaoPinbank();
        String username = parametroIntegracaoPinbank.getUsernamePinbank();
        if (!clientMap.containsKey(username)) {
            clientMap.put(username, new ClientPinbank(parametroIntegracaoPinbank));
        }
        return clientMap.get(username);
    }

    public SolicitarQrCodeResponse solicitarQrCode(SolicitarQrCodeRequest request) throws UnicoMensagemUsuarioException {
        ClientPinbank client = getClient(request);
        // Multiplies by 100 and casts, which drops any remaining fraction; 10.5 becomes 1050.
        Integer valor = (int)(request.getValor() * 100.0);
        SolicitarQrCodeResponse qrCodeResponse = client.solicitarEcommerceQrCodeEncrypted(valor);
        if (client.isHomologacao()) {
            JSONObject object = new JSONObject();
            JSONUtil.put(object, CargaFilialHelper.IiIIiiiiiiIiiI(""), qrCodeResponse.getNsuPinbank());
            JSONUtil.put(object, InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), qrCodeResponse.getPinbankQrCodeId());
            JSONUtil.put(object, CargaFilialHelper.IiIIiiiiiiIiiI(""), valor);
            JSONUtil.put(object, InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), valor);
            JSONUtil.put(object, CargaFilialHelper.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora());
            JSONUtil.put(object, InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString());
        }
        return qrCodeResponse;
    }

    /**
     * Scans pending WebHookTipoIntegracao.PINBANK notifications, parses each stored payload and
     * returns the first whose QR code id equals qrCodeId, or null if none matches. qrCodeId must
     * not be null because equals is called on it.
     */
    public ConsultarQrCodeResponse consultarQrCode(Long qrCodeId) {
        List<WebHookNotificacao> notificacoes = WebHookNotificacaoRN.getInstance().buscarPendentes(new Integer[] {WebHookTipoIntegracao.PINBANK.getId()});
        for (WebHookNotificacao notificacao: notificacoes) {
            DadosNotificacaoRecebimentoPix dadosNotificacao = JSONUtil.getObject(notificacao.getNotificacaoRecebida(), DadosNotificacaoRecebimentoPix.class);
            if (qrCodeId.equals(dadosNotificacao.getPinbankQrCodeId())) {
                return new ConsultarQrCodeResponse(notificacao, dadosNotificacao);
            }
        }
        return null;
    }

    /**
     * Does nothing when no pending notification matches. Otherwise it marks the match VERIFICADO
     * with the current time and saves it through alterar.
     */
    public void finalizarQrCode(Long qrCodeId, Sessao sessao) throws UnicoMensagemUsuarioException {
        ConsultarQrCodeResponse qrCodeResponse = consultarQrCode(qrCodeId);
        if (qrCodeResponse != null) {
            WebHookNotificacao notificacao = qrCodeResponse.getNotificacao();
            notificacao.setStatus(WebHookStatus.VERIFICADO);
            notificacao.setDataHoraVerificacao(DataHoraFactory.getDataHora());
            WebHookNotificacaoRN.getInstance().alterar(notificacao, sessao);
        }
    }

    /**
     * Uses the same cents conversion as solicitarQrCode and the client cached for the session's
     * branch.
     */
    public DevolucaoPixResponse devolucaoPix(DevolucaoPixRequest request) throws UnicoMensagemUsuarioException {
        Integer valor = (int)(request.getValor() * 100.0);
        return getClient(request).devolucaoPixEncrypted(valor, request.getEnd2End());
    }
}
