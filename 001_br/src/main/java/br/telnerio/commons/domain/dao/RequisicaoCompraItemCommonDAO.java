/*
 * Loads purchase requisition items and fills in display data for each one, and runs summary
 * queries over open items. getObjeto takes the item built by the parent DAO and adds product text,
 * a unit label with a rescaled quantity, and a variation description. It gets these through
 * ProdutoCommonRN, EmbalagemRN, UnidademedidaCommonRN and VariacaoRN. The finder methods each pass
 * a single Condicao to the inherited buscarLista. The other methods build USelect queries against
 * getTabela(): a summed quantity, a column list of pending items, and a count of open items in one
 * requisition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class RequisicaoCompraItemCommonDAO extends AbstractDAO<RequisicaoCompraItem>
{
    /**
     * Starts from the item the parent builds from the current row. Display fields are filled only
     * when the product id is neither null nor zero; an item without a product is returned exactly
     * as the parent built it.
     */
    @Override
    protected RequisicaoCompraItem getObjeto(Sql sql)
    {
        RequisicaoCompraItem requisicaoCompraItem = super.getObjeto(sql);

        if (!Util.longNullOuZero(requisicaoCompraItem.getIdProduto()))
        {
            // A single lookup returns a map of product fields. Each read below falls back to empty
            // text when its key is absent, so a product with no data leaves empty strings rather
            // than null.
            Map<String, Object> mapa_dados_gerais = ProdutoCommonRN.getInstance().buscarValoresPorID(requisicaoCompraItem.getIdProduto(), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));

            requisicaoCompraItem.setProduto(mapa_dados_gerais.getOrDefault("", "").toString());

            requisicaoCompraItem.setDescricao(mapa_dados_gerais.getOrDefault(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "").toString());

            // A unit id of null or zero skips the packaging lookup, so the fallback below decides
            // the unit label.
            if (!Util.longNullOuZero(requisicaoCompraItem.getIdUnidadeMedida()))
            {
                // Only packaging of type TipoEmbalagem.COMPRA for this exact product and unit is
                // looked up; when none exists, embalagem is null and the label stays empty.
                Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(requisicaoCompraItem.getIdProduto(), requisicaoCompraItem.getIdUnidadeMedida(), TipoEmbalagem.COMPRA);

                if (embalagem != null)
                {
                    // The label joins the unit code with the conversion factor, rounded HALF_EVEN
                    // to the packaging's decimal places and placed between fixed text pieces. For
                    // example, a factor of 12.5 at 0 places becomes 12 and 2.345 at 2 places
                    // becomes 2.34, because ties go to the even neighbour.
                    String unidadeMedida = embalagem.getCodigoUnidadeMedida() + ImpostoIpiNFE.IiIIiiiiiiIiiI("") + embalagem.getFatorConversao().setScale(embalagem.getCasasDecimais(), RoundingMode.HALF_EVEN) + VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
                    requisicaoCompraItem.setUnidadeMedida(unidadeMedida);
                    // The quantity is rounded to the same scale as the factor, so 3.14159 at 2
                    // places becomes 3.14. The quantity must be non-null at this point.
                    requisicaoCompraItem.setQuantidade(requisicaoCompraItem.getQuantidade().setScale(embalagem.getCasasDecimais(), RoundingMode.HALF_EVEN));
                }
            }

            // Sem embalagem de compra: usa a unidade de medida do produto
            if (Util.stringNullOrEmpty(requisicaoCompraItem.getUnidadeMedida()))
            {
                // Only an empty label is tested, so this fallback also runs when the item has no
                // unit id or the packaging lookup found nothing. The cast requires the map to hold
                // this value as a Long.
                Long id_unidade_medida = (Long) mapa_dados_gerais.getOrDefault(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), null);

                if (!Util.longNullOuZero(id_unidade_medida))
                {
                    Map<String, Object> mapa_un_medida = UnidademedidaCommonRN.getInstance().buscarValoresPorID(id_unidade_medida, "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));

                    requisicaoCompraItem.setUnidadeMedida(mapa_un_medida.getOrDefault("", "").toString());
                    // If either decimals key is missing from the unit map, 3 places is used. With
                    // 3 places, a quantity of 7.25 is rescaled to 7.250.
                    requisicaoCompraItem.setDecimaisUN((Integer) mapa_un_medida.getOrDefault(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 3));
                    requisicaoCompraItem.setQuantidade(requisicaoCompraItem.getQuantidade().setScale((int) mapa_un_medida.getOrDefault(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 3), RoundingMode.HALF_EVEN));
                }
            }

            // Variation text is built only when the item does not already carry it, so any text
            // already on the item is kept. It is built from the product id and the item's
            // variation quantities.
            if (Util.stringNullOrEmpty(requisicaoCompraItem.getDescricaoVariacoes()))
            {
                String variacoes = VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(requisicaoCompraItem.getIdProduto(), requisicaoCompraItem.getVariacoes());
                requisicaoCompraItem.setDescricaoVariacoes(variacoes);
            }
        }

        return requisicaoCompraItem;
    }

    /**
     * Items linked to one quotation product. A call with a single Long resolves to this overload,
     * not to the varargs overload below.
     */
    public List<RequisicaoCompraItem> buscarPorProdutoCotacao(final Long idProdutoCotacao)
    {
        return buscarLista(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoCotacao));
    }

    /**
     * Matches items whose quotation product is any of the given ids, using CONTIDO_EM.
     */
    public List<RequisicaoCompraItem> buscarPorProdutoCotacao(final Long... idsProdutoCotacao)
    {
        return buscarLista(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutoCotacao));
    }

    /**
     * Returns every item of one purchase requisition, using a single equality condition.
     */
    public List<RequisicaoCompraItem> buscarListaPorIdRequisicaoCompra(final Long idRequisicaoCompra)
    {
        return buscarLista(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicaoCompra));
    }

    /**
     * Returns the items tied to one purchase order item.
     */
    public List<RequisicaoCompraItem> buscarPorPedidoCompraItem(Long idPedidoCompraItem)
    {
        return buscarLista(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompraItem));
    }

    /**
     * Sums the quantity of open (StatusRequisicaoCompraItem.ABERTO) items for one product in one
     * filial, with the referenced tables joined so those filters can apply.
     */
    public BigDecimal buscarQuantidadePorIdProduto(
            final Long idProduto, final Long idFilial)
    {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new Referencia(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusRequisicaoCompraItem.ABERTO.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, idProduto));
        select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        BigDecimal quantidade;

        final Sql sql = new Sql(select);
        sql.executaQuery();
        // An aggregate without grouping returns one row, so next() is not checked. When nothing
        // matches, SUM yields NULL, and the null test below turns that into BigDecimal.ZERO.
        sql.next();

        quantidade = sql.getBigDecimal("");
        sql.close();

        if (quantidade == null)
            return BigDecimal.ZERO;

        return quantidade;
    }

    /**
     * Returns open items whose product is in idsProduto and whose value in one column is not 1,
     * optionally limited to an inclusive date range. The columns listed next include values read
     * through referenced tables. idsProduto must not be null, because it is turned into an array
     * here.
     */
    public List<RequisicaoCompraItem> buscaItensRequisicaoPendentes(
            final List<Long> idsProduto,
            final LocalDate dataInicial,
            final LocalDate dataFinal)
    {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));

        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "", new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[0])));
        select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusRequisicaoCompraItem.ABERTO.getId().intValue()));

        // A null date leaves that end of the range open. For example, passing only dataFinal keeps
        // every matching item up to and including that date.
        if (dataInicial != null)
            select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));

        if (dataFinal != null)
            select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        // Each result row becomes a new RequisicaoCompraItem through executaQueryToObject. Those
        // items are built by the constructor, not by getObjeto.
        final Sql sql = new Sql(select);

        return sql.executaQueryToObject(RequisicaoCompraItem::new);
    }

    /**
     * Counts open items of one requisition through the referenced tables. The result is true only
     * when the count is above zero, and it stays false when no row is returned.
     */
    public boolean isRequisicaoPossuiItensPendentes(Long idRequisicaoCompra)
    {
        boolean possui_pendente = false;

        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(Funcao.COUNT, "", ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new Object[0]));

        select.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicaoCompra));
        select.add(new Condicao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusRequisicaoCompraItem.ABERTO.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();

        if (sql.next())
            possui_pendente = sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")) > 0;

        sql.close();

        return possui_pendente;
    }
}
