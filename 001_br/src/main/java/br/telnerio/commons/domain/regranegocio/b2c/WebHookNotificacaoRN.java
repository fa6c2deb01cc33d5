/*
 * Logs incoming webhook notifications and reports whether webhook handling is configured.
 * gravarNotificacao inserts the raw payload with its integration type, the current time and
 * PENDENTE status. buscarPendentes passes any given ids to the DAO to fetch the pending ones.
 * possuiIntegracao reads the shop configuration.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.b2c.WebHookNotificacaoDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class WebHookNotificacaoRN extends AbstractRegraNegocio<WebHookNotificacao, WebHookNotificacaoDAO> {

    public WebHookNotificacaoRN() {
        super(new WebHookNotificacaoDAO());
    }

    public void gravarNotificacao(Sessao sessao, WebHookTipoIntegracao integracao, String gatewayNotification) throws UnicoMensagemUsuarioException {
        WebHookNotificacao gatewayNotificationLog = new WebHookNotificacao();
        gatewayNotificationLog.setIntegracao(integracao);
        // The payload string is stored exactly as received, without parsing.
        gatewayNotificationLog.setNotificacaoRecebida(gatewayNotification);
        gatewayNotificationLog.setDataHora(DataHoraFactory.getDataHora());
        gatewayNotificationLog.setStatus(WebHookStatus.PENDENTE);
        incluir(gatewayNotificationLog, sessao);
    }

    public List<WebHookNotificacao> buscarPendentes(Integer... idWebHookNotificacao) {
        return getDao().buscarPendentes(idWebHookNotificacao);
    }

    public boolean possuiIntegracao() {        
        ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
        
        // A missing configuration, a null payment type and SEM_INTEGRACAO all give false, and any
        // other payment type gives true.
        if (configuracaoShop != null && configuracaoShop.getPayment_type() != null 
                && !WebHookTipoIntegracao.SEM_INTEGRACAO.equals(configuracaoShop.getPayment_type())) {
            return true;
        }
        return false;
    }

    public static WebHookNotificacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(WebHookNotificacaoRN.class);
    }

}
