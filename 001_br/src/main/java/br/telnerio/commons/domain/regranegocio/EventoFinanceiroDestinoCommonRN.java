/*
 * Business rules for financial event destinations, with data access through
 * EventoFinanceiroDestinoCommonDAO. validarObjeto stops one current-account entry id from being
 * linked to a second destination. The other methods look destinations up by event or by entry id,
 * or delete them by financial id, all through the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EventoFinanceiroDestinoCommonDAO;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.List;

public class EventoFinanceiroDestinoCommonRN extends AbstractRegraNegocio<EventoFinanceiroDestino, EventoFinanceiroDestinoCommonDAO> {

    public EventoFinanceiroDestinoCommonRN() {
        super(new EventoFinanceiroDestinoCommonDAO());
    }

    public EventoFinanceiroDestinoCommonRN(EventoFinanceiroDestinoCommonDAO dao) {
        super(dao);
    }

    @Override
    public void validarObjeto(int operacao, EventoFinanceiroDestino bean, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The duplicate check runs only for operation code 0. Other operation codes pass without
        // any check here.
        if (operacao == 0) {
            // A null or zero entry id skips the lookup. Otherwise, if a destination already exists
            // for that id, the method throws.
            if (!Util.longNullOuZero(bean.getIdContaCorrenteLancamento()) && getDao().buscarPorIdContaCorrenteLancamento(bean.getIdContaCorrenteLancamento()) != null) {
                // The message's detail text ends with the clashing entry id, for example "...42"
                // for id 42.
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("") + bean.getIdContaCorrenteLancamento());
            }
        }
    }

    public List<EventoFinanceiroDestino> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiro(idEventoFinanceiro);
    }

    /**
     * Unlike buscarPorIdEventoFinanceiro, which uses a separate DAO query, this one restricts the
     * result to destinations that have generated documents.
     */
    public List<EventoFinanceiroDestino> buscarPorIdEventoFinanceiroComDocumentosGerados(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiroComDocumentosGerados(idEventoFinanceiro);
    }

    public EventoFinanceiroDestino buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
        return getDao().buscarPorIdContaCorrenteLancamento(idContaCorrenteLancamento);
    }

    public static EventoFinanceiroDestinoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroDestinoCommonRN.class);
    }

    /**
     * Needs the session, unlike the lookups, and passes it through to the DAO's delete.
     */
    public void excluirPorIdFinanceiro(Sessao s, Long idFinanceiro) {
        getDao().excluirPorIdFinanceiro(s, idFinanceiro);
    }

}
