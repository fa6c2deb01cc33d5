/*
 * Business-rule layer for SystaxProdutoEstado records, where every operation forwards its
 * arguments unchanged to SystaxProdutoEstadoCommonDAO and adds no checks of its own. Callers
 * usually get the shared instance through getInstance, which asks PoolRegraNegocio for the object
 * registered under this class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.SystaxProdutoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.systax.SystaxProdutoEstado;

import java.math.BigDecimal;
import java.util.List;

public class SystaxProdutoEstadoCommonRN extends AbstractRegraNegocio<SystaxProdutoEstado, SystaxProdutoEstadoCommonDAO> {

    public SystaxProdutoEstadoCommonRN() {
        super(new SystaxProdutoEstadoCommonDAO());
    }

    /**
     * Lets a caller supply its own DAO, for example a substitute in tests, instead of the one the
     * no-argument constructor builds.
     */
    public SystaxProdutoEstadoCommonRN(SystaxProdutoEstadoCommonDAO dao) {
        super(dao);
    }
    
    public static SystaxProdutoEstadoCommonRN getInstance() {return PoolRegraNegocio.getInstance().getRegraNegocio(SystaxProdutoEstadoCommonRN.class);}

    public void incluirTributacao(Sessao sessao, String ponteiro, String ponteiroParent, BigDecimal icmsAliq, String cst, BigDecimal icmsReducao, String origem) {
       getDao().incluirTributacao(sessao, ponteiro, ponteiroParent, icmsAliq, cst, icmsReducao, origem);
    }

    /**
     * Deletion by ponteiro and siglaUf happens entirely in the DAO, and no value is checked here,
     * so null or blank arguments reach it as given.
     */
    public void excluirPorPonteirosAnteriores(Sessao sessao, String ponteiro, String siglaUf) {
        getDao().excluirPorPonteirosAnteriores(sessao, ponteiro, siglaUf);
    }

    public List<MapResultSet> buscarDadosParaTributacao(Long id) {
    	return getDao().buscarDadosParaTributacao(id);
    }
}
