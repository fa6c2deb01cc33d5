/*
 * Business-rule layer for commission refunds tied to financial records, reached through the shared
 * rule pool and backed by a commission-refund DAO. Lookups go straight to the DAO. The deletions
 * resolve their targets here and then hand them to exclusion routines of the common base class.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DevolucaoComissaoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.regranegocio.DevolucaoComissaoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.comissao.dao.DevolucaoComissaoFinanceiroDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroOrigemRN;

import java.util.ArrayList;
import java.util.List;

public class DevolucaoComissaoFinanceiroRN extends DevolucaoComissaoFinanceiroCommonRN {

    public DevolucaoComissaoFinanceiroRN() {
        super(new DevolucaoComissaoFinanceiroDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio, cast to this subclass.
     */
    public static DevolucaoComissaoFinanceiroRN getInstance() {
        return (DevolucaoComissaoFinanceiroRN) PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoComissaoFinanceiroRN.class);
    }

    @Override
    public DevolucaoComissaoFinanceiroDAO getDao() {
        return (DevolucaoComissaoFinanceiroDAO) super.getDao();
    }

    public List<DevolucaoComissaoFinanceiro> buscarPorIdFinanceiro(Long idFinanceiro) {
	return getDao().buscarPorIdFinanceiro(idFinanceiro);
    }
    
    public List<DevolucaoComissaoFinanceiro> buscarPorIdNotaFiscalDevolucao(Long idNotaFiscalDev) {
	return getDao().buscarPorIdNotaFiscalDevolucao(idNotaFiscalDev);
    }

    /**
     * A null or empty list does nothing. Entries with no EventoFinanceiroOrigem are skipped. Every
     * origin is looked up before the first deletion runs, and ids go into a plain list, so an
     * event shared by two entries is passed to the deletion twice.
     */
    public void excluirPorEventosFinanceiroDosLancamentos(Sessao sessao, List<FinanceiroLancamento> listaLan) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaLan)) {
            List<Long> listaIds = new ArrayList<>();
            for (FinanceiroLancamento lan : listaLan) {
                EventoFinanceiroOrigem origem = EventoFinanceiroOrigemRN.getInstance().buscarPorIdFinanceiroLancamento(lan.getId());
                if (origem != null) {
                    listaIds.add(origem.getIdEventoFinanceiro());
                }
            }
            for (Long idEventoFinanceiro : listaIds) {
                excluirPorIdEventoFinanceiro(sessao, idEventoFinanceiro, false, false);
            }
        }
    }
    
    /**
     * Loads every refund linked to the financial record and hands the whole list to the base-class
     * exclusion routine, passing the caller's logMestre through.
     */
    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro, boolean logMestre) throws UnicoMensagemUsuarioException {
        processaExclusaoRegistros(sessao, getDao().buscarPorIdFinanceiro(idFinanceiro), false, logMestre, null);
    }
}
