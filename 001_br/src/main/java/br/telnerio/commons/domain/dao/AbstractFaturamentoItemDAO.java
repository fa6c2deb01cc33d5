/*
 * Loads and summarises the line items of a billing document for a generic item type E, on top of a
 * base DAO whose buscarLista and getObjeto do the row mapping. getObjeto enriches every loaded row
 * with product, unit of measure, CFOP nature, manufacturer name, lots and discount-user name,
 * taken from CacheSistema and from business-rule singletons. Lookup methods either pass conditions
 * and an order to buscarLista, or build a USelect by hand, run it through Sql and copy each row
 * into a reduced PedidoItem. getTotalFaturado sums the items of notes in accepted statuses into a
 * map of totals. The class declares no fields, so calls share no state.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic base for billing-item DAOs; a subclass fixes E, and every query here runs against the
 * table that getTabela returns.
 */
public abstract class AbstractFaturamentoItemDAO<E extends AbstractFaturamentoItem> extends AbstractDAO<E> {

    @Override
    public String getTabela() {
        return SessaoUtil.IiIIiiiiiiIiiI("");
    }

    @Override
    protected E getObjeto(final Sql sql) {
        // The base class maps the row first; when it yields null there is nothing to enrich and
        // null is returned unchanged.
        final E objeto = super.getObjeto(sql);
        if (objeto != null) {
            // When the product is not in the cache, all product-derived fields keep their mapped
            // values, but the price with addition, the lots and the discount user are still filled
            // below.
            final Produto produto = CacheSistema.getInstance().getProduto(objeto.getIdproduto());
            if (produto != null) {
                // A null or zero unit id falls back to the product's default unit, and this must
                // happen before the unit lookup so the code and decimals come from that unit; for
                // example, item unit 0 and product unit 7 makes unit 7 the one looked up.
                if (Util.longNullOuZero(objeto.getIdUnidadeMedida())) {
                    objeto.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                }
                final Unidademedida unidade = CacheSistema.getInstance().getUnidadeMedida(objeto.getIdUnidadeMedida());
                if (unidade != null) {
                    objeto.setUnidadeMedida(unidade.getCodigo());
                    objeto.setDecimaisQuantidade(unidade.getCasasdecimais());
                }
                objeto.setProduto(produto.getCodigo());
                objeto.setReferencia(produto.getReferencia());
                objeto.setNomeProduto(produto.getNome());
                // Price decimals come from the product rules, while quantity decimals came from
                // the unit just above.
                objeto.setDecimaisPreco(ProdutoCommonRN.getInstance().getCasasDecimais(produto));
                // getTipo() is dereferenced without a check, so the product must carry a type.
                objeto.setTipo(produto.getTipo().getId());

                // The CFOP code is only resolved when an id is set; if the nature is missing from
                // the cache, the mapped code is left as it was.
                if (!Util.longNullOuZero(objeto.getIdCfop())) {
                    NaturezaOperacao natureza = CacheSistema.getInstance().getNaturezaOperacao(objeto.getIdCfop());
                    if (natureza != null) {
                        objeto.setCodigoCfop(natureza.getCodigo());
                    }
                }

                // Asks the entity rules for a single field of the manufacturer; getOrDefault turns
                // a missing key into an empty string, so the returned map itself must be non-null.
                objeto.setNomeFabricante((String) EntidadeCommonRN.getInstance().buscarValoresPorID(produto.getIdFabricante(), new String[]
                                {
                                        RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")
                                }
                        ).getOrDefault(SessaoUtil.IiIIiiiiiiIiiI(""), ""));
                objeto.setIatProduto(produto.getIat());
            }

            // The price with addition starts out equal to the plain price.
            objeto.setPrecoComAcrecimo(objeto.getPreco());

            // Runs one extra lot query per loaded item, keyed by the item id.
            objeto.setLotes(DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(objeto.getId()));

            // The user's name is only looked up when a discount user id is set, so it stays unset
            // otherwise.
            if (!Util.longNullOuZero(objeto.getIdUsuarioDesconto())) {
                objeto.setNomeUsuarioDesconto((String) UsuarioCommonRN.getInstance().buscarValorPorID(objeto.getIdUsuarioDesconto(), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            }
        }
        return objeto;
    }

    /**
     * All items of one DAV, filtered and ordered through the base buscarLista.
     */
    public List<E> buscarListaPorIdDav(Long idDav) {
        return buscarLista(new Ordem(SessaoUtil.IiIIiiiiiiIiiI("")),
                new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
    }

    /**
     * Items of a DAV restricted to the current session's branch; both sessao and its filial must
     * be non-null.
     */
    public List<E> buscarItensComTransferencia(Sessao sessao, Long idDav) {
        return buscarLista(
                new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav),
                new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId())
        );
    }

    /**
     * Builds an explicit column list and reads only those columns, so the returned PedidoItem
     * objects are partial and any field not read stays at its default.
     */
    public List<PedidoItem> buscarListaPorIdPedidoReduzido(List<Long> idsPedidos, Long idPedidoItemIgnorar) {
        USelect usql = new USelect(SessaoUtil.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        // idsPedidos must be non-null because it is turned into an array for the CONTIDO_EM
        // condition.
        usql.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsPedidos.toArray(new Long[]{})));
        // The second equality condition is added only for a non-null, non-zero id; with null or 0
        // the query filters on the pedido ids alone.
        if (!Util.longNullOuZero(idPedidoItemIgnorar)) {
            usql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoItemIgnorar));
        }
        List<PedidoItem> lista = new ArrayList<>();

        Sql sqlItens = new Sql(usql);
        sqlItens.executaQuery();
        // Each row becomes a fresh PedidoItem, and the result keeps the order in which the query
        // returns rows.
        while (sqlItens.next()) {
            PedidoItem item = new PedidoItem();
            item.setId(sqlItens.getLong(""));
            item.setFrete(sqlItens.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setOutrasDespesas(sqlItens.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setIddav(sqlItens.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setIdproduto(sqlItens.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setPreco(sqlItens.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setDescontoSubTotal(sqlItens.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setQuantidade(sqlItens.getBigDecimal(""));
            item.setDecimaisQuantidade(sqlItens.getInt(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setDesconto(sqlItens.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setTotal(sqlItens.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setTipoKit(sqlItens.getInt(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setBrinde(sqlItens.getInt(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setIdUnidadeMedida(sqlItens.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setIdEmbalagem(sqlItens.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setInformacaoAdicional(sqlItens.getString(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setVariacoes(sqlItens.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
            lista.add(item);
        }
        // The query is closed only after every row has been copied, since the Sql cursor is read
        // column by column inside the loop.
        sqlItens.close();
        return lista;
    }

    /**
     * Same row-to-PedidoItem copy as above, but for a single pedido and with a different column
     * set, which includes a counter, the customer order number and a unit-of-measure string.
     */
    public List<PedidoItem> buscarListaPorIdPedidoSemCancelados(Long idPedido) {

        USelect usql = new USelect(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), new String[]{SessaoUtil.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI("")));

        // The conditions render as pedido = idPedido AND (flag = NAO OR other IS NULL); the
        // explicit parentheses keep the OR from binding to the pedido test, which would otherwise
        // let rows of any pedido with a null in that column match.
        usql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The flag column is compared with the integer id of EnumSimNao.NAO, not with the enum
        // itself.
        usql.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Ordem(SessaoUtil.IiIIiiiiiiIiiI("")));

        List<PedidoItem> lista = new ArrayList<>();
        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            PedidoItem item = new PedidoItem();
            item.setId(sql.getLong(""));
            item.setContador(sql.getInt(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setIdproduto(sql.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setPreco(sql.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setDescontoSubTotal(sql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setQuantidade(sql.getBigDecimal(""));
            item.setDecimaisQuantidade(sql.getInt(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setDesconto(sql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setTotal(sql.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setNumeroPedidoCliente(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setTipoKit(sql.getInt(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setBrinde(sql.getInt(SessaoUtil.IiIIiiiiiiIiiI("")));
            item.setUnidadeMedida(sql.getString(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            item.setIddav(sql.getLong(SessaoUtil.IiIIiiiiiiIiiI("")));
            lista.add(item);
        }
        sql.close();

        return lista;
    }

    /**
     * Every item of one product, ordered by a column and passed to buscarLista.
     */
    public List<E> buscarListaPorIdProduto(Long idProduto) {
        return buscarLista(new Ordem(""), new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Accumulates quantity, discount, ISS and gross total over the items of a DAV, then derives a
     * net value; with no matching rows all five entries are zero.
     */
    public Map<String, BigDecimal> getTotalFaturado(Long iddav) {

        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal iss = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        USelect usql = new USelect(SessaoUtil.IiIIiiiiiiIiiI(""));

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), new String[]{RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")}));
        usql.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, iddav));
        // Only items whose note is NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA count toward the
        // totals.
        usql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}
        ));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal precoItem = sql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI(""));
            BigDecimal quantidadeItem = sql.getBigDecimal("");
            BigDecimal descontoItem = sql.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
            BigDecimal issItem = sql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI(""));
            // Each line total is rounded to two places with HALF_EVEN before it is summed; for
            // example, price 2.5 times quantity 1.01 is 2.525, which becomes 2.52, so the sum can
            // differ from rounding the grand total once.
            BigDecimal totalItem = precoItem.multiply(quantidadeItem).setScale(2, RoundingMode.HALF_EVEN);

            total = total.add(totalItem);
            quantidade = quantidade.add(quantidadeItem);
            desconto = desconto.add(descontoItem);
            iss = iss.add(issItem);
        }
        sql.close();
        // Net value is gross total minus discount minus ISS; for example, 100.00 − 5.00 − 2.00
        // gives 93.00.
        BigDecimal valor = total.subtract(desconto).subtract(iss);

        // Callers read the five results back by the same lookup keys used here, so those keys must
        // stay in step with them.
        Map<String, BigDecimal> mapa = new HashMap<>();
        mapa.put("", quantidade);
        mapa.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), desconto);
        mapa.put(SessaoUtil.IiIIiiiiiiIiiI(""), iss);
        mapa.put(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), total);
        mapa.put(SessaoUtil.IiIIiiiiiiIiiI(""), valor);

        return mapa;
    }

    /**
     * Items that match both a billing id and a product id, ordered by a column and passed to
     * buscarLista.
     */
    public List<E> buscarListaPorFaturamentoProduto(Long idFaturamento, Long idProduto) {
        return buscarLista(
                new Ordem(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")),
                new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFaturamento),
                new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
        );
    }
}
