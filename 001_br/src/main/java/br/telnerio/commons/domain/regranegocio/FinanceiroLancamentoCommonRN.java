/*
 * Business rules for payment entries (lançamentos) of financial records. Most methods delegate to
 * FinanceiroLancamentoCommonDAO. Two lookups do extra work after the query: one copies each
 * entry's document number from its FinanceiroDado, and the other keeps only entries that have
 * commission generated. Both issue one extra lookup per entry.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.dao.FinanceiroLancamentoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinanceiroLancamentoCommonRN extends AbstractRegraNegocio<FinanceiroLancamento, FinanceiroLancamentoCommonDAO> {

    public FinanceiroLancamentoCommonRN() {
        super(new FinanceiroLancamentoCommonDAO());
    }

    public FinanceiroLancamentoCommonRN(FinanceiroLancamentoCommonDAO dao) {
        super(dao);
    }

    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
        getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
    }

    /**
     * A null result from the DAO is passed through as null. Otherwise the same list is returned
     * after each entry has been updated in place.
     */
    public List<FinanceiroLancamento> buscarPorIdEventoFinanceiro(Long id) {
        List<FinanceiroLancamento> lista = getDao().buscarPorIdEventoFinanceiro(id);
        if (lista == null) {
            return null;
        }
        FinanceiroDado obj;
        for (FinanceiroLancamento fl : lista) {
            // One FinanceiroDado lookup runs per entry. When the record is not found, the entry
            // keeps whatever document number it already had.
            obj = FinanceiroDadoCommonRN.getInstance().buscarPorId(fl.getIdfinanceiro());
            if (obj == null) {
                continue;
            }
            fl.setNumeroDocumento(obj.getDocumento());
        }
        return lista;
    }

    /**
     * Never returns null: a missing or empty DAO result gives an empty list. Entries are loaded
     * with acessaDijit false and checked one by one against ComissaoVendedorCommonRN using the
     * entry id.
     */
    public List<FinanceiroLancamento> buscarLancamentosPorIdFinanceiroComComissaoGerada(Long id) {
        List<FinanceiroLancamento> lista = new ArrayList<>();
        List<FinanceiroLancamento> listaFinanceiroLancamento = buscarPorIdFinanceiro(id, false);
        if (listaFinanceiroLancamento != null) {
            for (FinanceiroLancamento financeiroLancamento : listaFinanceiroLancamento) {
                if (ComissaoVendedorCommonRN.getInstance().isBaixaFinanceiroPossuiComissaoGerada(financeiroLancamento.getId())) {
                    lista.add(financeiroLancamento);
                }
            }
        }
        return lista;
    }

    /**
     * A thin pass-through. Any null handling for idFinanceiro is left to the DAO.
     */
    public List<FinanceiroLancamento> buscarPorIdFinanceiro(Long idFinanceiro, boolean acessaDijit) {
        return getDao().buscarPorIdFinanceiro(idFinanceiro, acessaDijit);
    }

    /**
     * Indica se o financeiro possui lançamentos.
     */
    public boolean isPossuiLancamentos(Long idFinanceiro) {
        return getDao().isPossuiLancamentos(idFinanceiro);
    }

    /**
     * Returns a query condition built by the DAO for the given id column name and date range, for
     * callers to combine into their own queries.
     */
    public Condicao getCondicaoFinanceiroComBaixaNoPeriodo(String idNome, LocalDate dataInicio, LocalDate dataFim) {
        return getDao().getCondicaoFinanceiroComBaixaNoPeriodo(idNome, dataInicio, dataFim);
    }

    /**
     * The map comes straight from the DAO for the given date range.
     */
    public Map<Long, BigDecimal> buscarPrincipalQuitadoPorFinanceiro(LocalDate dataInicio, LocalDate dataFim) {
        return getDao().buscarPrincipalQuitadoPorFinanceiro(dataInicio, dataFim);
    }

    /**
     * Pooled singleton accessor, shared with the static lookup used on FinanceiroDadoCommonRN.
     */
    public static FinanceiroLancamentoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroLancamentoCommonRN.class);
    }

}
