/*
 * Business rules for financing operations, with one lookup that delegates to
 * FinanciamentoOperacaoCommonDAO to list the entries of an operation id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FinanciamentoOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;

import java.util.List;

public class FinanciamentoOperacaoCommonRN extends AbstractRegraNegocio<FinanciamentoOperacao, FinanciamentoOperacaoCommonDAO> {

    /**
     * Returns the pooled instance, so callers share one rule object and its DAO.
     */
    public static FinanciamentoOperacaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FinanciamentoOperacaoCommonRN.class);
    }

    public FinanciamentoOperacaoCommonRN() {
        super(new FinanciamentoOperacaoCommonDAO());
    }

    public FinanciamentoOperacaoCommonRN(FinanciamentoOperacaoCommonDAO fo) {
        super(fo);
    }

    /**
     * The id is passed through unchecked, so null handling belongs to the DAO.
     */
    public List<FinanciamentoOperacao> buscarListaPorOperacao(Long idOperacao) {
        return getDao().buscarListaPorOperacao(idOperacao);
    }

}
