/*
 * Business rules for links between an operation type and a chart-of-accounts entry, with lookups
 * by company and operation type or by branch. Both lookups go straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PlanoContaOperacaoDAO;
import br.telnerio.commons.domain.pojo.contabil.PlanoContaOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.List;

public class PlanoContaOperacaoRN extends AbstractRegraNegocio<PlanoContaOperacao, PlanoContaOperacaoDAO> {

    /**
     * Created eagerly here rather than through PoolRegraNegocio. A pool lookup of this class would
     * therefore create a separate object.
     */
    private static final PlanoContaOperacaoRN instance = new PlanoContaOperacaoRN();

    public static PlanoContaOperacaoRN getInstance() {
        return instance;
    }

    public PlanoContaOperacaoRN() {
        super(new PlanoContaOperacaoDAO());
    }

    public PlanoContaOperacao getPlanoContaPorTipo(Long idEmpresa, TipoOperacao tipoOperacao) {
        return getDao().getPlanoContaPorTipo(idEmpresa, tipoOperacao);
    }

    public List<PlanoContaOperacao> buscarListaPorFilial(Long idFilial) {
        return getDao().buscarListaPorFilial(idFilial);
    }
}
