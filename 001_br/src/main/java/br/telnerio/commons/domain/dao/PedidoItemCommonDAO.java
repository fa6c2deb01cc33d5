/*
 * Reads order items (PedidoItem) through the generic faturamento item DAO it extends, and builds
 * one filtered listing query over those items for delivery and pickup. getObjeto overrides the
 * base row mapping and adds serial-number entries afterwards when the item's product calls for
 * them. buscarPorIds reaches getObjeto through the base buscarLista. The listing method fills a
 * single USelect in a fixed sequence: plain columns, then groups of reference entries each
 * followed by a computed choice column, then fixed status and document-type filters, then optional
 * filters driven by its arguments, then ordering. transformarSqlParaListaMap then returns the
 * result as MapResultSet rows.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.PedidoItemSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.regranegocio.PedidoItemSerieCommonRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

/**
 * Binds AbstractFaturamentoItemDAO to PedidoItem; the table name (getTabela), list loading
 * (buscarLista) and map conversion (transformarSqlParaListaMap) come from the base class, and this
 * class adds only serial handling and the listing query.
 */
public class PedidoItemCommonDAO extends AbstractFaturamentoItemDAO<PedidoItem> {

    /**
     * Returns the items whose ids are among the given ones, through the base buscarLista with a
     * single CONTIDO_EM condition; the cast to Object[] hands the ids array over as the list of
     * values rather than as one element.
     */
    public List<PedidoItem> buscarPorIds(final Long... ids) {
        return buscarLista(new Condicao("", Operador.CONTIDO_EM, (Object[]) ids));
    }

    @Override
    protected PedidoItem getObjeto(Sql sql) {
        // The base mapping runs first, so the id, product id and serial field read below are
        // already filled on the item.
        PedidoItem pedidoItem = super.getObjeto(sql);
        // The product comes from the shared CacheSistema rather than from a query on this table; a
        // null result skips all serial handling and the item is returned as the base built it.
        final Produto produto = CacheSistema.getInstance().getProduto(pedidoItem.getIdProduto());
        // Only products flagged for serial numbers get itensNumeroSerie set here; for every other
        // product the field keeps whatever the base mapping left in it.
        if (produto != null && produto.isNumeroSerie()) {
            // Serial rows stored separately for this item are looked up by the item's own id
            // through the PedidoItemSerieCommonRN singleton.
            final List<PedidoItemSerie> pedidoItemSeris = PedidoItemSerieCommonRN.getInstance().buscarListaPorIdDavItem(pedidoItem.getId());
            // With no stored serial rows, the single serial held on the item itself becomes the
            // fallback; if that is also null or empty, itensNumeroSerie is not set at all.
            // Example: no rows and numeroSerie "ABC" gives a one-element list whose entry has
            // idDavItem equal to the item id and numeroSerie "ABC".
            if (Util.listNullOrEmpty(pedidoItemSeris)) {
                if (!Util.stringNullOrEmpty(pedidoItem.getNumeroSerie())) {
                    final PedidoItemSerie pedidoItemSerie = new PedidoItemSerie();
                    pedidoItemSerie.setIdDavItem(pedidoItem.getId());
                    pedidoItemSerie.setNumeroSerie(pedidoItem.getNumeroSerie());
                    // Collections.singletonList is immutable, so code that later tries to add to
                    // or remove from this fallback list gets UnsupportedOperationException.
                    pedidoItem.setItensNumeroSerie(Collections.singletonList(pedidoItemSerie));
                }
            } else {
                // Stored serial rows take precedence, and the item's own numeroSerie field is then
                // not turned into an entry.
                pedidoItem.setItensNumeroSerie(pedidoItemSeris);
            }
        }
        return pedidoItem;
    }

    /**
     * Builds and runs the delivery and pickup listing for order items, returning one MapResultSet
     * per result row. idEstabelecimento and tipoRetirada are always used; every other filter
     * argument is optional and its condition is skipped when the matching Util check or null test
     * finds it unset. tipoRetirada must not be null, because equals is called on it.
     */
    public List<MapResultSet> buscarDadosEntregaRetiradaPedidos(final Long idEmpresa, final Long idEstabelecimento, final TipoRetiradaEntregaItem tipoRetirada, final LocalDateTime dataInicio,
            final LocalDateTime dataFim, final Long idCliente, final Long idsExcluidos[], final Long idVendedor, final String texto, final Long idTransportadora, final String codigo, final Long idUsuario,
            final LocalDate dataInicioEntrega, final LocalDate dataFimEntrega) {
        // The select is rooted at this DAO's table from getTabela. Every column, reference,
        // choice, condition and ordering below is added to this one object in sequence, so moving
        // an entry changes where it sits among the others.
        USelect uSelect = new USelect(getTabela());
        // Plain columns come first. The two-argument ColunaSQL form takes a column and a second
        // name. The three-argument forms add a further string or string array, and how that extra
        // argument is used is decided inside ColunaSQL.
        uSelect.add(new ColunaSQL("", EmitenteIMendes.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", "", new String[]{ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", "", new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), new String[]{ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), new String[]{ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""), new String[]{EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        // These columns pass arrays with two or three strings as the extra argument, against the
        // single-string arrays used just above.
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));

        // From here the select repeats one shape: reference entries followed by a computed column
        // built from an Escolha. Each of the eleven choice columns that follow has exactly three
        // reference entries before it.
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));

        // Each Escolha starts from one Caso whose condition tests a value with MAIOR_QUE against
        // 0L, and takes one more argument after that Caso. It then gets a second Caso of the same
        // form through add.
        Escolha escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        // The choice is wrapped in ColunaSQL under its own name so it is selected like any other
        // column. The variable escolha is reassigned for the next choice, so each choice has to be
        // added to the select before the next one is built, or it is lost.
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));

        escolha = new Escolha(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")),
                ItemFeed.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, EmitenteIMendes.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));

        escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));

        escolha = new Escolha(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")),
                ItemFeed.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, EmitenteIMendes.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")),
                ItemFeed.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, EmitenteIMendes.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")),
                ItemFeed.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, EmitenteIMendes.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
                EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")),
                EmitenteIMendes.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, ItemFeed.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia("", EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));

        escolha = new Escolha(new Caso(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), EmitenteIMendes.IiIIiiiiiiIiiI("")),
                ItemFeed.IiIIiiiiiiIiiI(""));
        escolha.add(new Caso(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(escolha, EmitenteIMendes.IiIIiiiiiiIiiI("")));

        // After the last choice column, two more columns and three reference entries finish the
        // selected part before the first condition is added.
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""),
                new String[]{ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")));

        // Fixed filter: only items whose status is ABERTO, FECHADO, PARCIAL or
        // AGUARDANDO_FATURAMENTO are listed, and no other StatusDAV value can appear in the
        // result.
        uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId(), StatusDAV.PARCIAL.getId(), StatusDAV.AGUARDANDO_FATURAMENTO.getId()));

        // The establishment condition is added with no null or zero check, unlike the optional ids
        // below. The same idEstabelecimento is also used later to read the establishment property.
        uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstabelecimento));

        // Only PEDIDO_FATURAMENTO documents are listed. The id is converted with intValue, so an
        // Integer is bound rather than the enum's id object, as is also done for the delivery type
        // further down.
        uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));

        // The company condition is added only when Util.longNullOuZero rejects idEmpresa. The
        // transportadora, vendedor, usuario and cliente conditions below use the same check, so
        // each of them is left out the same way.
        if (!Util.longNullOuZero(idEmpresa)) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }

        // Issue-date bounds are inclusive at both ends and independent of each other. dataInicio
        // alone gives a range open towards the future, and dataFim alone gives one open towards
        // the past.
        if (dataInicio != null) {
            uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }

        // Delivery-date bounds use LocalDate, unlike the LocalDateTime issue bounds, and are
        // likewise inclusive and independent of each other.
        if (dataInicioEntrega != null) {
            uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicioEntrega));
        }
        if (dataFimEntrega != null) {
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFimEntrega));
        }

        // The exclusion condition is added only for a non-empty array, so a NAO_CONTIDO_EM
        // condition with no values is never built.
        if (!Util.arrayNullOrEmpty(idsExcluidos)) {
            uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsExcluidos));
        }

        if (!Util.longNullOuZero(idTransportadora)) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransportadora));
        }
        if (!Util.longNullOuZero(idVendedor)) {
            uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
        }
        // texto is matched with CONTEM, while codigo further down uses IGUAL and must match as a
        // whole value.
        if (!Util.stringNullOrEmpty(texto)) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.CONTEM, texto));
        }
        if (!Util.longNullOuZero(idUsuario)) {
            uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        }

        if (!Util.stringNullOrEmpty(codigo)) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        }

        // Only ENTREGA adds a condition on the delivery type, with its id bound as an int. Any
        // other TipoRetiradaEntregaItem value leaves the listing unfiltered by type, and a null
        // tipoRetirada throws NullPointerException at this equals call.
        if (tipoRetirada.equals(TipoRetiradaEntregaItem.ENTREGA)) {
            uSelect.add(new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRetirada.getId().intValue()));
        }

        if (!Util.longNullOuZero(idCliente)) {
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        }

        // with the conferencia feature active and property 1052 set, only checked items are listed
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(idEstabelecimento, 1052)) {
            // This reference entry is added only inside this branch, together with the condition
            // on its status, so the select has neither of them when the feature or the property is
            // off. Both CONFERIDO and CONFERIDO_COM_DIVERGENCIA count as checked here.
            uSelect.add(new Referencia(EmitenteIMendes.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusConferencia.CONFERIDO.getId(), StatusConferencia.CONFERIDO_COM_DIVERGENCIA.getId()));
        }

        // A single Ordem entry sets the order of the returned rows, and it is added after every
        // condition, including the conditional ones.
        uSelect.add(new Ordem(EmitenteIMendes.IiIIiiiiiiIiiI("")));

        // The inherited transformarSqlParaListaMap runs the finished select and returns its rows
        // as MapResultSet maps, not as PedidoItem objects.
        return transformarSqlParaListaMap(uSelect);
    }
}
