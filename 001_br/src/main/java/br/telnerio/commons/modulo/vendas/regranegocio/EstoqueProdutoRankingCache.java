/*
 * Precomputes per-branch, per-product stock figures for a product purchase ranking once, at
 * construction, then serves them from four in-memory maps through lookups that default to zero or
 * to an empty ranking entry. The constructor runs processarEstoque, which first fills the purchase
 * map (purchase items, then their costs, then other entries netted against those purchases), then
 * the other-exits map, then the opening and closing inventory balances for each branch. All four
 * maps use one key built by getChave from a branch id and a product id, so writers and readers
 * must build keys the same way. Nothing is recomputed after construction, so different products,
 * branches or dates need a new instance.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.vendas.relatorio.RankingComprasProduto;
import br.telnerio.commons.modulo.vendas.relatorio.RankingEstoqueProduto;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * All state lives in four maps that only the processar methods write, and those run only from the
 * constructor; the public getters just read them.
 */
public class EstoqueProdutoRankingCache extends AbstractRegraNegocioSimplificada
{

    /**
     * Opening quantity per getChave key, taken from the inventory valued on the day before
     * dataInicial.
     */
    private final Map<String, BigDecimal> mapSaldoInicial = new HashMap<>();
    /**
     * Closing quantity per getChave key, taken from the inventory valued on dataFinal itself.
     */
    private final Map<String, BigDecimal> mapSaldoFinal = new HashMap<>();
    /**
     * Per-key accumulation of costed purchase items, plus outrasEntradas set afterwards by one of
     * the other-entries methods; an entry can hold only outrasEntradas when no costed purchase
     * matched its key.
     */
    private final Map<String, RankingEstoqueProduto> mapCompras = new HashMap<>();
    /**
     * Summed value per key from the grouped other-exits query; keys with no row read as zero
     * through the getter.
     */
    private final Map<String, BigDecimal> mapOutrasSaidas = new HashMap<>();

    /**
     * Constrói o cache de estoque para o ranking de compras de produto
     */
    public EstoqueProdutoRankingCache(Sessao sessao, Long[] produtos, Long[] filiais, LocalDate dataInicial,
                                      LocalDate dataFinal, TipoCalculoCusto tipoCalculoCusto,
                                      List<TipoProduto> tipos, boolean ocultarZerados,
                                      boolean exibirSomenteEstoqueAtual, TipoCusto tipoCusto, Long idFornecedor)
      throws UnicoMensagemUsuarioException
    {
        // With no products, all queries are skipped and the maps stay empty, so every getter
        // returns its default: zero or a fresh RankingEstoqueProduto.
        if (!Util.arrayNullOrEmpty(produtos))
        {
            processarEstoque(sessao, produtos, filiais, dataInicial, dataFinal, tipoCalculoCusto, tipos, ocultarZerados,
              exibirSomenteEstoqueAtual, tipoCusto, idFornecedor);
        }
    }

    /**
     * Order matters here: processarCompras must complete its own purchase accumulation before its
     * other-entries step, because outrasEntradas is derived by subtracting the purchases already
     * stored. The inventory lookups do not depend on the other maps and run twice per branch id.
     */
    private void processarEstoque(final Sessao sessao, final Long[] produtos, final Long[] filiais, final LocalDate dataInicial, final LocalDate dataFinal,
                                  final TipoCalculoCusto tipoCalculoCusto, final List<TipoProduto> tipos,
                                  final boolean ocultarZerados, final boolean exibirSomenteEstoqueAtual, final TipoCusto tipoCusto, Long idFornecedor)
      throws UnicoMensagemUsuarioException
    {
        processarCompras(produtos, filiais, dataInicial, dataFinal, tipos, tipoCusto, idFornecedor);

        // Other exits are fetched for all branches and products in one grouped query, unlike the
        // inventory, which is fetched branch by branch below.
        processarOutrasSaidas(produtos, filiais, dataInicial, dataFinal, tipos);

        for (final Long filiaId : filiais)
        {
            // Each id is resolved to a Filial entity because the inventory filter receives a list
            // of Filial objects; this costs one lookup per branch.
            final Filial filial = FilialRN.getInstance().buscarPorId(filiaId);

            // Saldo inicial: inventário do dia anterior ao início do período
            processarInventario(sessao, filial, dataInicial.minusDays(1), mapSaldoInicial, produtos, tipoCalculoCusto,
              tipos, ocultarZerados, exibirSomenteEstoqueAtual);

            // The closing balance is read on dataFinal, and the opening balance on the day before
            // dataInicial, so together they bracket the whole inclusive period: for a period from
            // the 10th to the 20th, balances are read on the 9th and the 20th.
            processarInventario(sessao, filial, dataFinal, mapSaldoFinal, produtos, tipoCalculoCusto, tipos,
              ocultarZerados, exibirSomenteEstoqueAtual);
        }
    }

    /**
     * Fetches the valued inventory of a single branch at one date and stores each item's quantity
     * in whichever map the caller passes, which lets the same code fill both opening and closing
     * balances. The filter carries the session branch, the chosen branch, the simplified print
     * model, the cost-calculation id, the products, the caller's flags and the type list, with
     * ocultarZerados passed negated. If one call returns two items for the same product, the later
     * put replaces the earlier quantity.
     */
    private void processarInventario(final Sessao sessao, final Filial filial, final LocalDate data, final Map<String, BigDecimal> saldo,
                                     final Long[] produtos, final TipoCalculoCusto tipoCalculoCusto,
                                     final List<TipoProduto> tipos, final boolean ocultarZerados,
                                     final boolean exibirSomenteEstoqueAtual) throws UnicoMensagemUsuarioException
    {
        final List<InventarioValorizado> listaDadosInicial =
          InventarioValorizadoRN.getInstance()
            .buscaListaDados(new FiltroInventarioValorizado(sessao.getFilial(),
              Collections.singletonList(filial),
              data,
              ModeloImpressaoInventario.SIMPLIFICADOS.getId().intValue(),
              tipoCalculoCusto.getIdInt(),
              Arrays.asList(produtos),
              exibirSomenteEstoqueAtual,
              false,
              tipos,
              !ocultarZerados,
              false, false));

        // Keys use the branch id of this call rather than a value read from the item, so every
        // quantity returned here lands under that branch.
        listaDadosInicial.stream()
          .filter(i -> tipos.contains(i.getProdutoValorizado().getTipoProduto())) // Mantém apenas os tipos de produto informados
          .collect(Collectors.toList())
          .forEach(e -> saldo.put(this.getChave(filial.getId(), e.getProdutoValorizado().getId()), e.getQuantidade()));
    }

    /**
     * Sums one column per distinct pair of two grouped columns, over the given branches, products
     * and product types and the inclusive date range, and stores each sum in mapOutrasSaidas. Rows
     * must also have a flag equal to NAO, a column equal to zero and a value strictly above zero,
     * and must satisfy the nested group of conditions built below.
     */
    private void processarOutrasSaidas(Long[] produtos, Long[] filiais, LocalDate dataInicial, LocalDate dataFinal,
                                       List<TipoProduto> tipos)
    {
        final USelect query = new USelect(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        query.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Funcao.SUM, PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(""));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
          PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        query.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        query.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos));
        // The explicit E joins the nested block that follows; the three parentheses opened below
        // are closed by the three FECHA_PARENTESIS at the end, so any condition added inside must
        // keep opens and closes paired.
        query.add(new Condicao(OperadorLogico.E));
        query.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Inside the outer group, this column must differ from 1 and, at the same time, the inner
        // alternative must hold.
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        query.add(new Condicao(OperadorLogico.E));
        query.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Inner alternative: either this column differs from 2, or, through OU, the innermost
        // group holds, where a column equals 2 and a flag equals NAO.
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 2));
        query.add(new Condicao(OperadorLogico.OU));
        query.add(new Condicao(Separador.ABRE_PARENTESIS));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        query.add(new Condicao(OperadorLogico.E));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(Separador.FECHA_PARENTESIS));
        query.add(new Condicao(Separador.FECHA_PARENTESIS));
        query.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Grouping by two columns yields one summed row per distinct pair of their values.
        query.add(new Agrupamento(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Agrupamento(JurosItau.IiIIiiiiiiIiiI("")));

        final Sql sql = new Sql(query);
        sql.executaQuery();

        // Each row is stored under getChave of two long columns read from it, with the summed
        // value as the amount.
        while (sql.next())
        {
            mapOutrasSaidas.put(getChave(sql.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI("")), sql.getLong(JurosItau.IiIIiiiiiiIiiI(""))),
              sql.getBigDecimal(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        }

        sql.close();
    }

    /**
     * Missing keys, such as products with no inventory item for the branch, read as
     * BigDecimal.ZERO rather than null.
     */
    public BigDecimal getSaldoInicialPorProduto(final Long idFilial, final Long idProduto)
    {
        return mapSaldoInicial.getOrDefault(getChave(idFilial, idProduto), BigDecimal.ZERO);
    }

    /**
     * Same zero default as the opening balance, applied to the dataFinal inventory.
     */
    public BigDecimal getSaldoFinalPorProduto(final Long idFilial, final Long idProduto)
    {
        return mapSaldoFinal.getOrDefault(getChave(idFilial, idProduto), BigDecimal.ZERO);
    }

    /**
     * When no purchase or other entry was recorded for the pair, a new RankingEstoqueProduto is
     * built and returned without being stored, so changes made to it are not seen by later calls.
     */
    public RankingEstoqueProduto getEntradasNoPeriodoPorProduto(final Long idFilial, final Long idProduto)
    {
        return mapCompras.getOrDefault(getChave(idFilial, idProduto), new RankingEstoqueProduto(idProduto, idFilial));
    }

    /**
     * Zero when the grouped other-exits query produced no row for the pair.
     */
    public BigDecimal getOutrasSaidasNoPeriodoPorProduto(final Long idFilial, final Long idProduto)
    {
        return mapOutrasSaidas.getOrDefault(getChave(idFilial, idProduto), BigDecimal.ZERO);
    }

    /**
     * Concatenates the two ids with no separator: branch 12 and product 345 give "12345". Every
     * map write and read in this class goes through this method, so changing the format keeps them
     * consistent.
     */
    private String getChave(final Long idFilial, final Long idProduto)
    {
        return idFilial + "" + idProduto;
    }

    /**
     * Loads every entry-note item in the period that matches the branch, product, product-type and
     * record-type filters, with a flag equal to SIM, note type ENTRADA and a status other than
     * CANCELADA, optionally narrowed to one supplier. It then computes each item's quantity, fills
     * in its cost, accumulates the costed items into mapCompras and finally derives other entries.
     */
    private void processarCompras(final Long[] produtos, final Long[] filiais, final LocalDate dataInicial,
                                  final LocalDate dataFinal,
                                  final List<TipoProduto> tipos, final TipoCusto tipoCusto, final Long idFornecedor)
    {
        final USelect querySelect = new USelect(JurosItau.IiIIiiiiiiIiiI(""));
        querySelect.add(new ColunaSQL(""));
        querySelect.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        querySelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        querySelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        querySelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos));
        querySelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos));
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        // A null or zero supplier id means no supplier filter: the extra join and the equality
        // condition are added only for a real id, and the same test later picks which
        // other-entries method runs.
        if(!Util.longNullOuZero(idFornecedor)){
            querySelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
            querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        }

        // These lists gather one id per returned row, in row order and with duplicates, and serve
        // only as the IN lists of the cost query.
        final List<Long> idsProdutos = new ArrayList<>();
        final List<Long> idsNotas = new ArrayList<>();

        final List<RankingComprasProduto> comprasBase = new Sql(querySelect).executaQuery(rs -> {
            final RankingComprasProduto compra = new RankingComprasProduto();
            compra.setIdProduto(rs.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
            // Quantity is the product of two numeric columns of the row; for example, 10 times 2.5
            // gives 25.
            compra.setQuantidade(rs.getBigDecimal("").multiply(rs.getBigDecimal(JurosItau.IiIIiiiiiiIiiI(""))));
            compra.setIdFilial(rs.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
            compra.setIdNotaFiscal(rs.getLong(JurosItau.IiIIiiiiiiIiiI("")));
            idsProdutos.add(rs.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
            idsNotas.add(rs.getLong(JurosItau.IiIIiiiiiiIiiI("")));
            return compra;
        });

        // Costs are set in place on the objects in comprasBase, so the filter below sees them.
        processarCustoCompra(tipoCusto, idsProdutos, idsNotas, comprasBase);

        // Items whose cost stayed null or zero, including those with no matching cost row, are
        // left out; the rest are merged per branch and product through accumulator, and the entry
        // is created on first use.
        comprasBase.stream()
          .filter(c -> !Util.bigDecimalNullOrZero(c.getCusto()))
          .forEach(compra -> mapCompras.computeIfAbsent(getChave(compra.getIdFilial(), compra.getIdProduto()),
            (chave) -> new RankingEstoqueProduto(compra.getIdProduto(), compra.getIdFilial())).accumulator(compra));

        // Exactly one of the two other-entries methods runs, and both need mapCompras already
        // filled because they subtract getCompras from the summed entries.
        if(Util.longNullOuZero(idFornecedor)){
            processarOutrasEntradas(produtos, filiais, dataInicial, dataFinal, tipos, mapCompras);
        }else{
            processarOutrasEntradasDoFornecedor(produtos, filiais, dataInicial, dataFinal, tipos, idFornecedor, mapCompras);
        }
    }

    // Outras entradas considerando apenas as notas do fornecedor informado
    @SneakyThrows
    private void processarOutrasEntradasDoFornecedor(
            Long[] produtos, Long[] filiais,
            LocalDate dataInicial, LocalDate dataFinal, List<TipoProduto> tipos,
            Long idFornecedor, Map<String, RankingEstoqueProduto> mapa
    ) {
        // Nets entries against purchases in the same way as processarOutrasEntradas, but adds two
        // more joins and conditions: a column equal to 2, note type ENTRADA, the given supplier
        // and a status other than CANCELADA. @SneakyThrows lets checked exceptions raised in the
        // body propagate without a throws clause.
        final USelect query = new USelect(JurosItau.IiIIiiiiiiIiiI(""));
        query.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Funcao.SUM, JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(""));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));

        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        query.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        query.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos));

        query.add(new Agrupamento(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Agrupamento(JurosItau.IiIIiiiiiiIiiI("")));

        // try-with-resources closes the statement when the block ends, including when an exception
        // is thrown.
        try (final Sql sql = new Sql(query)) {
            sql.executaQuery();

            BigDecimal entradas;
            while (sql.next()) {
                // The sum is assigned and tested in one expression; null or zero sums are skipped
                // and so never create a map entry.
                if (!Util.bigDecimalNullOrZero(entradas = sql.getBigDecimal(PautaPrecoUtil.IiIIiiiiiiIiiI("")))) {
                    final Long idFilial = sql.getLong(JurosItau.IiIIiiiiiiIiiI(""));
                    final Long idProduto = sql.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
                    RankingEstoqueProduto rankingEstoqueProduto =
                            mapa.computeIfAbsent(getChave(idFilial, idProduto), (x) -> new RankingEstoqueProduto(idProduto, idFilial));

                    // setOutrasEntradas replaces rather than adds, so a later row with the same
                    // key overwrites an earlier one; the result is negative when the stored
                    // purchases exceed the summed entries.
                    rankingEstoqueProduto.setOutrasEntradas(entradas.subtract(rankingEstoqueProduto.getCompras()));
                }
            }
        }
    }

    /**
     * Used when no supplier is given: sums one column per grouped pair over the branches,
     * products, types and inclusive period, with a flag equal to NAO, a column equal to zero and a
     * positive value, and nets each sum against the purchases already in the map.
     */
    private void processarOutrasEntradas(
            Long[] produtos, Long[] filiais,
            LocalDate dataInicial, LocalDate dataFinal,
            List<TipoProduto> tipos, Map<String, RankingEstoqueProduto> mapa
    ) {
        final USelect query = new USelect(JurosItau.IiIIiiiiiiIiiI(""));
        query.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Funcao.SUM, JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(""));
        query.add(new Referencia(PautaPrecoUtil.IiIIiiiiiiIiiI("")));

        query.add(new Referencia(JurosItau.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        query.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        query.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        query.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        query.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos));
        query.add(new Agrupamento(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        query.add(new Agrupamento(JurosItau.IiIIiiiiiiIiiI("")));

        final Sql sql = new Sql(query);
        sql.executaQuery();

        BigDecimal entradas;
        while (sql.next()) {
            if (!Util.bigDecimalNullOrZero(entradas = sql.getBigDecimal(PautaPrecoUtil.IiIIiiiiiiIiiI("")))) {
                final Long idFilial = sql.getLong(JurosItau.IiIIiiiiiiIiiI(""));
                final Long idProduto = sql.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
                RankingEstoqueProduto rankingEstoqueProduto =
                        mapa.computeIfAbsent(getChave(idFilial, idProduto), (x) -> new RankingEstoqueProduto(idProduto, idFilial));

                // Example: a grouped sum of 40 and accumulated compras of 25 leave outrasEntradas
                // at 15; a pair with no entry yet gets one created by computeIfAbsent before the
                // subtraction.
                rankingEstoqueProduto.setOutrasEntradas(entradas.subtract(rankingEstoqueProduto.getCompras()));
            }
        }

        sql.close();
    }

    /**
     * Sets each purchase's cost from the column named by tipoCusto.getNomeCampoGestao, matching
     * result rows to purchases through a key built by plain concatenation that is separate from
     * getChave. Empty id lists return early, so no query runs and every cost stays unset.
     */
    private void processarCustoCompra(TipoCusto tipoCusto, List<Long> idsProdutos, List<Long> idsNotas, List<RankingComprasProduto> compras) {
        if(Util.listNullOrEmpty(idsProdutos) || Util.listNullOrEmpty(idsNotas)){
            return;
        }

        // Several purchase items can share a key, so the grouping keeps a list per key and each
        // item in it gets the same cost.
        final Map<String, List<RankingComprasProduto>> comprasPorChave = compras.stream()
                .collect(Collectors.groupingBy(c -> c.getIdProduto() + "" + c.getIdNotaFiscal()));
        final USelect querySelect = new USelect(JurosItau.IiIIiiiiiiIiiI(""));
        querySelect.add(new ColunaSQL(tipoCusto.getNomeCampoGestao(), PautaPrecoUtil.IiIIiiiiiiIiiI("")));
        querySelect.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new ColunaSQL(PautaPrecoUtil.IiIIiiiiiiIiiI("")));

        querySelect.add(new Referencia(JurosItau.IiIIiiiiiiIiiI("")));
        querySelect.add(new Referencia(""));

        // Product and note ids are filtered independently, so the query can return pairs that
        // never appeared together; such rows find no list in comprasPorChave and are ignored.
        querySelect.add(new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
        querySelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotas.toArray(new Long[0])));
        // Rows are sorted ascending by two columns; when several rows map to one key, the last row
        // read sets the final cost, so this order decides which cost wins.
        querySelect.add(new Ordem(PautaPrecoUtil.IiIIiiiiiiIiiI(""), true));
        querySelect.add(new Ordem("", true));

        final Sql sql = new Sql(querySelect);
        sql.executaQuery();

        List<RankingComprasProduto> comprasDaChave;
        while (sql.next()){
            // The lookup key is built by the same plain concatenation as the grouping key, for
            // example 7 and 90 give "790", and rows whose key has no purchases are skipped.
            if((comprasDaChave = comprasPorChave.get(sql.getLong(JurosItau.IiIIiiiiiiIiiI("")) + "" + sql.getLong(PautaPrecoUtil.IiIIiiiiiiIiiI(""))))
                    != null){
                comprasDaChave.forEach(c -> c.setCusto(sql.getBigDecimal(JurosItau.IiIIiiiiiiIiiI(""))));
            }
        }

        sql.close();
    }


}
