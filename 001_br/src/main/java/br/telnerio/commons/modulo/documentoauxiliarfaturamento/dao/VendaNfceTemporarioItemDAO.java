/*
 * Data access for the items of a temporary VendaNfce sale. It lists or deletes items by parent id,
 * and while loading each row it fills display fields from related records. getObjeto takes the row
 * built by AbstractDAO and looks up its product in CacheSistema. It then defaults the unit of
 * measure from the product and copies codes and names from the product, the unit, the CFOP nature
 * of operation and the manufacturer entity. Every non-null item also gets its price copied into
 * the price-with-increase field.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporarioItem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;

import java.util.List;

public class VendaNfceTemporarioItemDAO extends AbstractDAO<VendaNfceTemporarioItem> {

    @Override
    public String getTabela() {
        return GnreGuiaProcessado.IiIIiiiiiiIiiI("");
    }

    /**
     * The parent id goes into the condition unchanged, even when it is null.
     * VendaNfceDocumentoFinanceiroDAO guards against null before querying, but this method does
     * not.
     */
    public List<VendaNfceTemporarioItem> buscaListaPorIdVendaNfceTemporario(Long idVendaNfceTemporario) {
        return buscarLista(new Condicao(FeedGoogle.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendaNfceTemporario));
    }

    /**
     * Deletes through excluirLista in the caller's session. The condition's field comes from the
     * same expression that getTabela returns.
     */
    public void excluiListaPorIdVendaNfceTemporario(Sessao sessao, Long idVendaNfceTemporario) {
        excluirLista(sessao,
                new Condicao(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendaNfceTemporario));
    }

    @Override
    protected VendaNfceTemporarioItem getObjeto(Sql sql) {
        Produto produto;
        Unidademedida unidademedida;
        NaturezaOperacao naturezaOperacao;
        VendaNfceTemporarioItem item = super.getObjeto(sql);

        // A null row from the parent is returned as null, and no lookups run.
        if (item != null) {
            // Enrichment runs only when the cache holds the product. An uncached product gets only
            // the price copy at the end.
            if ((produto = CacheSistema.getInstance().getProduto(item.getIdproduto())) != null) {
                // A null or zero unit id falls back to the product's unit. For example, item unit
                // 0 with product unit 5 becomes 5, and the unit code lookup below then uses 5.
                if (Util.longNullOuZero(item.getIdUnidadeMedida())) {
                    item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                }
                if ((unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(item.getIdUnidadeMedida())) != null) {
                    item.setUnidadeMedida(unidademedida.getCodigo());
                }
                item.setProduto(produto.getCodigo());
                item.setNomeProduto(produto.getNome());
                // produto.getTipo() must not be null here, or this line throws.
                item.setTipo(produto.getTipo().getId());
                // The CFOP lookup runs only for a non-null, non-zero id. A missing CFOP, or one
                // not found, leaves codigoCfop unset.
                if (!Util.longNullOuZero(item.getIdCfop()) &&
                        (naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(item.getIdCfop())) != null) {
                    item.setCodigoCfop(naturezaOperacao.getCodigo());
                }
                // Reads one key from the manufacturer entity's values and uses an empty string
                // when the key is absent. The value is cast to String.
                item.setNomeFabricante(
                        (String) EntidadeCommonRN.getInstance().buscarValoresPorID(produto.getIdFabricante(), FeedGoogle.IiIIiiiiiiIiiI(""))
                                .getOrDefault(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), ""));
            }
            // Runs for every non-null item, including one whose product is not cached, so
            // precoComAcrecimo always starts equal to preco.
            item.setPrecoComAcrecimo(item.getPreco());
        }
        return item;
    }
}
