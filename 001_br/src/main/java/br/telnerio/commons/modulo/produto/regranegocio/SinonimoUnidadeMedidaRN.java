/*
 * Unit-of-measure synonym rules: incluiSinonimoUnidade records a code as a synonym of a unit only
 * when buscarPorCodigo, inherited from SinonimoUnidadeMedidaCommonRN, finds nothing for that code.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.SinonimoUnidadeMedida;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SinonimoUnidadeMedidaCommonRN;
import br.telnerio.commons.modulo.produto.dao.SinonimoUnidadeMedidaDAO;

public class SinonimoUnidadeMedidaRN extends SinonimoUnidadeMedidaCommonRN {

    public SinonimoUnidadeMedidaRN() {
        super(new SinonimoUnidadeMedidaDAO());
    }

    /**
     * The narrowing cast matches because the constructor passes a SinonimoUnidadeMedidaDAO to the
     * parent.
     */
    @Override
    protected SinonimoUnidadeMedidaDAO getDao() {
        return (SinonimoUnidadeMedidaDAO) super.getDao();
    }

    /**
     * Duplicate codes are skipped silently. If any synonym already exists for unidadeCodigo, even
     * one tied to a different unit, nothing is written and no exception is raised here.
     */
    public void incluiSinonimoUnidade(Sessao sessao, String unidadeCodigo, Long idUnidadeMedida) throws UnicoMensagemUsuarioException {

        SinonimoUnidadeMedida sinPojo = buscarPorCodigo(unidadeCodigo);

        if (sinPojo == null) {
            incluir(new SinonimoUnidadeMedida(idUnidadeMedida, unidadeCodigo), sessao);
        }
    }

    public static SinonimoUnidadeMedidaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SinonimoUnidadeMedidaRN.class);
    }
}
