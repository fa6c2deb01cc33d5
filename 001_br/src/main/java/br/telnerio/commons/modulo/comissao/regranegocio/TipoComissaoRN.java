package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoDAO;

/**
 * Business rules for commission types. Besides the pool access and DAO narrowing, it assembles a
 * full type by asking each child rule class, products, hierarchies, families, price schedules,
 * discount bands and profit bands, for the rows of that type. The session is used only to build
 * price-schedule descriptions.
 */
public class TipoComissaoRN extends TipoComissaoCommonRN {

    public TipoComissaoRN() {
        super(new TipoComissaoDAO());
    }

    public static TipoComissaoRN getInstance() {
        return (TipoComissaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoRN.class);
    }

    @Override
    public TipoComissaoDAO getDao() {
        return (TipoComissaoDAO) super.getDao();
    }

    /**
     * Returns null, with no child lookups, when buscarPorId finds nothing. Children are loaded
     * with the id argument, and pautas are requested with completo true, so each schedule also
     * carries its products and hierarchies.
     */
    public TipoComissao buscarObjetoCompletoPorId(Sessao sessao, Long id) {
        TipoComissao tipoComissao = buscarPorId(id);
        if (tipoComissao != null) {
            tipoComissao.setProdutos(TipoComissaoProdutoRN.getInstance().buscarProdutosPorTipoComissao(id));
            tipoComissao.setHierarquias(TipoComissaoHierarquiaRN.getInstance().buscarHierarquiasPorTipoComissao(id));
            tipoComissao.setFamilias(TipoComissaoFamiliaRN.getInstance().buscarFamiliasPorTipoComissao(id));
            tipoComissao.setPautas(TipoComissaoPautaRN.getInstance().buscarPautasPorTipoComissao(sessao, id, true));
            tipoComissao.setFaixasDesconto(TipoComissaoFaixaDescontoRN.getInstance().buscarFaixasDescontoPorTipoComissao(id));
            tipoComissao.setFaixasLucro(TipoComissaoFaixaLucroRN.getInstance().buscarFaixasLucroPorTipoComissao(id));
        }

        return tipoComissao;
    }
}
