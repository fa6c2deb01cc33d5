/*
 * Business rules for summarised product groups; the only operation delegates summary generation to
 * GrupoProdutoResumidoDAO.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.b2c.GrupoProdutoResumidoDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.GrupoProdutoResumido;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

/**
 * Definição de regras de negocio da classe <b>GrupoProdutoResumido</b>.<br>
 * Obrigatório a extensão {@link AbstractRegraNegocio}<br>
 *
 * @see GrupoProdutoResumido
 * @see AbstractRegraNegocio
 *
 */
public class GrupoProdutoResumidoRN extends AbstractRegraNegocio<GrupoProdutoResumido, GrupoProdutoResumidoDAO> {

    public GrupoProdutoResumidoRN() {
        super(new GrupoProdutoResumidoDAO());
    }

    public static GrupoProdutoResumidoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoResumidoRN.class);
    }

    /**
     * Passes the session, shop configuration and removed ids to the DAO unchanged; no validation
     * happens here.
     */
    public void gerarResumosGrupos(Sessao sessao, ConfiguracaoShop config, List<Long> idsRemovidos) {
        getDao().gerarResumosGrupos(sessao, config, idsRemovidos);
    }
}
