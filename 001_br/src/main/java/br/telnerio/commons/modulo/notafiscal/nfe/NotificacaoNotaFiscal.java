/*
 * Holds a batch of invoice notifications: a list of per-client NotificacaoNotaFiscalCliente
 * entries, together with one ConfiguracaoCobrancaNotificacao shared by the whole batch.
 */
package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.ConfiguracaoCobrancaNotificacao;

import java.util.ArrayList;
import java.util.List;

public class NotificacaoNotaFiscal extends AbstractPojoSimplificado
{

    /**
     * Starts as an empty ArrayList, so getNotificacoes returns a list ready to add to.
     * setNotificacoes may replace it with any list, including null.
     */
    private List<NotificacaoNotaFiscalCliente> notificacoes = new ArrayList<NotificacaoNotaFiscalCliente>();
    private ConfiguracaoCobrancaNotificacao cobranca;

    public List<NotificacaoNotaFiscalCliente> getNotificacoes()
    {
        return notificacoes;
    }

    public void setNotificacoes(List<NotificacaoNotaFiscalCliente> notificacoes)
    {
        this.notificacoes = notificacoes;
    }

    public ConfiguracaoCobrancaNotificacao getCobranca()
    {
        return cobranca;
    }

    public void setCobranca(ConfiguracaoCobrancaNotificacao cobranca)
    {
        this.cobranca = cobranca;
    }
}
