/*
 * Loads cargo items and completes each one with product, unit, branch and sales-source data, and
 * computes how much of the sold quantity is still pending loading. getObjeto makes the lookups in
 * a fixed order, because the unit's decimal places must be known before quantities are rescaled.
 * The source of the sale comes from the first non-null, non-zero id among nota fiscal item, item
 * and pedido item. The remaining methods list or delete items by cargo document or cargo, and
 * return raw row maps for order billing and for pedido items already in a document.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CargaItemCommonDAO extends AbstractDAO<CargaItem> {

    /**
     * Every value fetched here arrives as a map keyed by column name, and the casts below require
     * each entry to hold the matching Java type.
     */
    @Override
    protected CargaItem getObjeto(Sql usql) {
        CargaItem item = super.getObjeto(usql);
        Map<String, Object> dadosProduto = ProdutoCommonRN.getInstance().buscarValoresPorID(
                item.getIdProduto(),
                "", Collector.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                Collector.IiIIiiiiiiIiiI(""));
        item.setCodigoProduto((String) dadosProduto.get(""));
        item.setNomeProduto((String) dadosProduto.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        item.setReferenciaProduto((String) dadosProduto.get(Collector.IiIIiiiiiiIiiI("")));
        // possuiLote is true only when the stored value equals 1; 0 or 2 both give false. The
        // (int) cast unboxes an Integer, so the entry must be present.
        item.setPossuiLote(((int) dadosProduto.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""))) == 1);
        Map<String, Object> dadosUnidade = UnidademedidaCommonRN.getInstance().buscarValoresPorID(item.getIdUnidadeMedida(),
                "", Collector.IiIIiiiiiiIiiI(""));
        item.setCodigoUnidadeMedida((String) dadosUnidade.get(""));
        item.setCasasDecimaisQuantidade((Integer) dadosUnidade.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        // The quantity is rounded to the unit's decimal places with HALF_EVEN. For example, 2.345
        // with 2 places becomes 2.34.
        BigDecimal quantidade = item.getQuantidade().setScale(item.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN);
        item.setQuantidade(quantidade);
        // The branch name is looked up only when an idFilialEntrega is set. A null or zero id
        // leaves the name unset.
        if (!Util.longNullOuZero(item.getIdFilialEntrega())) {
            item.setNomeFilialEntrega((String) FilialCommonRN.getInstance().buscarValoresPorID(item.getIdFilialEntrega(),
                    Collector.IiIIiiiiiiIiiI("")).
                            get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        }

        // These defaults remain when none of the three source ids is set. In that case embalagem
        // is 1, idEmbalagem is null, tipoKit is SEM_KIT and pendente works out to 0.
        BigDecimal embalagem = BigDecimal.ONE;
        BigDecimal quantidadeJaCarregado = BigDecimal.ZERO, quantidadeVendida = BigDecimal.ZERO;
        Long idEmbalagem = null;
        int tipoKit = TipoKit.SEM_KIT.getId();

        // The parent document's status decides the last argument of each loaded-quantity lookup
        // below.
        StatusCargaDocumento status = EnumUtils.getPorId(StatusCargaDocumento.class,
                CargaDocumentoCommonRN.getInstance().buscarValorPorID(item.getIdCargaDocumento(), Collector.IiIIiiiiiiIiiI("")));
        boolean statusEntregue = StatusCargaDocumento.ENTREGUE.equals(status);

        // The sources are tried in priority order: nota fiscal item, then item, then pedido item.
        // Only the first one with a non-null, non-zero id is read. Each branch fills the same five
        // values and passes its own TipoCargaDocumento.
        if (!Util.longNullOuZero(item.getIdNotaFiscalItem())) {
            Map<String, Object> dadosNotaFiscalItem = NotaFiscalItemCommonRN.getInstance()
                    .buscarValoresPorID(item.getIdNotaFiscalItem(),
                    TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                    "", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
            embalagem = (BigDecimal) dadosNotaFiscalItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
            quantidadeJaCarregado = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(
                    (Long) dadosNotaFiscalItem.get(Collector.IiIIiiiiiiIiiI("")),
                    item.getIdNotaFiscalItem(),
                    TipoCargaDocumento.NOTA_FISCAL, (statusEntregue ? null : Collections.singletonList(item.getId())));
            quantidadeVendida = (BigDecimal) dadosNotaFiscalItem.get("");
            idEmbalagem = (Long) dadosNotaFiscalItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
            tipoKit = (int) dadosNotaFiscalItem.get(Collector.IiIIiiiiiiIiiI(""));
        } else if (!Util.longNullOuZero(item.getIdItem())) {
            Map<String, Object> dadosItem = ItemCommonRN.getInstance().buscarValoresPorID(item.getIdItem(),
                    TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                    "", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
            embalagem = (BigDecimal) dadosItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
            quantidadeJaCarregado = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(
                    (Long) dadosItem.get(Collector.IiIIiiiiiiIiiI("")), item.getIdItem(),
                    TipoCargaDocumento.PDV, (statusEntregue ? null : Collections.singletonList(item.getId())));
            quantidadeVendida = (BigDecimal) dadosItem.get("");
            idEmbalagem = (Long) dadosItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
            tipoKit = (int) dadosItem.get(Collector.IiIIiiiiiiIiiI(""));
        } else if (!Util.longNullOuZero(item.getIdPedidoItem())) {
            Map<String, Object> dadosPedidoItem = PedidoItemCommonRN.getInstance().buscarValoresPorID(item.getIdPedidoItem(),
                    TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                    "", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                    TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
            embalagem = (BigDecimal) dadosPedidoItem.get(Collector.IiIIiiiiiiIiiI(""));
            quantidadeJaCarregado = CargaItemRN.getInstance().buscaQuantidadeJaCarregadaPorItemVenda(
                    (Long) dadosPedidoItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")), item.getIdPedidoItem(),
                    TipoCargaDocumento.PEDIDO_FATURAMENTO, (statusEntregue ? null : Collections.singletonList(item.getId())));
            quantidadeVendida = (BigDecimal) dadosPedidoItem.get("");
            idEmbalagem = (Long) dadosPedidoItem.get(Collector.IiIIiiiiiiIiiI(""));
            tipoKit = (int) dadosPedidoItem.get(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));

            // A PedidoItem carrying only its id and variacoes is built just so PedidoItemRN can
            // compute the variation balance for this item.
            PedidoItem pedidoItem = new PedidoItem();
            pedidoItem.setId(item.getIdPedidoItem());
            pedidoItem.setVariacoes((String) dadosPedidoItem.get(Collector.IiIIiiiiiiIiiI("")));
            item.setVariacoesItemPedidoSaldo(PedidoItemRN.getInstance().buscaSaldoVariacaoItemPedido(pedidoItem));
        }
        item.setEmbalagem(embalagem);
        item.setIdEmbalagem(idEmbalagem);
        // Pending equals sold minus already loaded, rounded to the unit's decimal places. For
        // example, sold 10 and loaded 3.5 with 0 places gives 6.5, which HALF_EVEN rounds to 6. A
        // negative result is kept as is.
        item.setPendente(quantidadeVendida.subtract(quantidadeJaCarregado)
                .setScale(item.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN));
        // This runs after pendente is computed and replaces the earlier rounding with a fixed 2
        // places. A unit with 3 places turns 1.235 into 1.24, and a unit with 0 places turns 5
        // into 5.00.
        item.setQuantidade(item.getQuantidade().setScale(2, RoundingMode.HALF_EVEN));
        item.setTipoKit(tipoKit);
        return item;
    }

    /**
     * Returns every item of one cargo document through the shared buscarLista, under a single
     * ordering and an equality filter.
     */
    public List<CargaItem> buscarListaPorIdCargaDocumento(Long idCargaDocumento) {
        return this.buscarLista(new Ordem(""),
                new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCargaDocumento));
    }

    /**
     * Same as above, but filtered by cargo id, so the result can span several documents of one
     * cargo.
     */
    public List<CargaItem> buscarListaPorIdCarga(Long idCarga) {
        return this.buscarLista(new Ordem(""),
                new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarga));
    }

    /**
     * Deletes all items of the given cargo document with one condition, using the caller's Sessao.
     */
    public void excluirListaPorIdCargaDocumento(Sessao sessao, Long idCargaDocumento) {
        this.excluirLista(sessao,
                new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCargaDocumento));
    }

    /**
     * Queries a separate table with one join. Rows are kept only where one column is greater than
     * 0 and the order matches idPedido. They come back as raw MapResultSet rows, so getObjeto
     * enrichment does not apply.
     */
    public List<MapResultSet> buscarItensParaFaturamentoPedido(Long idPedido) {
        USelect select = new USelect(Collector.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Collector.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""),
                Collector.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
        select.add(new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
        select.add(new Ordem(""));
        return transformarSqlParaListaMap(select);
    }

    /**
     * Lists the rows of one cargo document. When idItemPedido is non-null and non-zero, rows for
     * that pedido item are excluded. When it is null or zero, every row of the document is
     * returned.
     */
    public List<MapResultSet> buscarDadosItemPedidoJaIncluido(Long idCargaDocumento, Long idItemPedido) {
        USelect select = new USelect(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Collector.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""),
                TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Collector.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCargaDocumento));
        if (!Util.longNullOuZero(idItemPedido)) {
            select.add(new Condicao("", Operador.DIFERENTE, idItemPedido));
        }
        select.add(new Ordem(""));
        return transformarSqlParaListaMap(select);
    }
}
