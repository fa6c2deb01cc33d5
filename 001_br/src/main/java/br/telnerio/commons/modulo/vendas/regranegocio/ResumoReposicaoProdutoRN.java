/*
 * Builds one restocking summary per branch, product and variation, stores them, and returns them.
 * geraResumosReposicao reads three branch properties, drops old daily sales, groups the rest by
 * branch, product and variation, and loads product data once into a map keyed by product id. It
 * then calls criaResumoReposicao for each group. criaResumosProdutosSemVendas calls the same
 * method for each row of a paged stock query, passing a null sales list so that product fields
 * come from that query row. Each summary gets 30- and 90-day sales averages, purchase order
 * totals, cost data, a stock-out date, a reorder date, a suggested quantity and current and
 * promotional pricing.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ResumoReposicaoProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.compras.dao.ResumoReposicaoProdutoDAO;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Business rule for restocking summaries, backed by ResumoReposicaoProdutoDAO; callers obtain the
 * pooled instance through getInstance.
 */
public class ResumoReposicaoProdutoRN extends ResumoReposicaoProdutoCommonRN {
    public ResumoReposicaoProdutoRN() {
        // The DAO handed to the superclass here is what makes the cast in getDao hold.
        super(new ResumoReposicaoProdutoDAO());
    }

    @Override
    protected ResumoReposicaoProdutoDAO getDao() {
        // Narrows the inherited DAO so buscaDados can reach the DAO's own query method.
        return (ResumoReposicaoProdutoDAO) super.getDao();
    }

    /**
     * Returns null for a null or empty input list and leaves the table untouched in that case.
     * Otherwise it empties the table, builds summaries for the grouped sales plus those from the
     * stock query, writes them when there are any, and returns the list, which may be empty.
     */
    public List<ResumoReposicaoProduto> geraResumosReposicao(Sessao sessao, List<ResumoVendaDiaria> resumosVendaDiaria) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(resumosVendaDiaria)) {
            // The three settings are read per branch of the session, so different branches can use
            // different windows.
            int qtdMesesUltimasCompras = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 447);
            int qtdDiasRepositor = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 448);
            int qtdDiasCálculo = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 449);
            // Start of the current month moved back by the configured months; with 3 months, a day
            // in month M gives day 1 of M−3, crossing into the previous year when needed.
            LocalDate dataInicioCompra = DataHoraFactory.getLocalDateInicioMes().minusMonths(qtdMesesUltimasCompras);
            // Daily sales dated before today minus qtdDiasRepositor are ignored for every summary
            // built below.
            LocalDate dataLimiteResumoVenda = DataHoraFactory.getData().minusDays(qtdDiasRepositor);
            // The whole table is emptied before anything is computed, so the rows written at the
            // end replace all earlier summaries, not only those of the products seen here.
            SGBDManager.getInstance().truncarTabela(getTabela());
            List<ResumoReposicaoProduto> lista = new ArrayList<>();

            // The comparison is inclusive, so a sale dated exactly on dataLimiteResumoVenda is
            // kept.
            List<ResumoVendaDiaria> resumosVendaDiariaFiltrados = resumosVendaDiaria.stream().filter(r -> r.getData().compareTo(dataLimiteResumoVenda) >= 0).collect(Collectors.toList());

            // The key joins branch id, product id and variation with separators between them, so
            // each distinct combination of the three gets its own list.
            Map<String, List<ResumoVendaDiaria>> mapResumosVendaDiaria = resumosVendaDiariaFiltrados.stream().collect(Collectors.groupingBy(
                    rv -> new StringBuilder(rv.getIdFilial().toString()).append(PendenciaSistemaRN.IiIIiiiiiiIiiI("")).append(rv.getIdProduto().toString())
                            .append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(rv.getVariacao()).toString(), Collectors.toList()));

            Map<Long, Produto> mapProdutos = new HashMap<>();
            Long[] idsProdutos = null;
            // The assignment inside the test always runs. When no sales survive the filter,
            // getIdsProdutos returns an empty array, not null, and that array is still passed on
            // below.
            if (!Util.arrayNullOrEmpty(idsProdutos = getIdsProdutos(resumosVendaDiariaFiltrados))) {
                // One query for all product ids. criaResumoReposicao looks products up here
                // whenever it receives a sales list.
                mapProdutos = carregaDadosProdutos(sessao, idsProdutos);
                // Sorting each group by ascending date puts the oldest sale first; only its
                // identifiers are read below, and they are the same for every element of the
                // group.
                mapResumosVendaDiaria.entrySet().forEach(e -> e.getValue().sort((a, b) -> a.getData().compareTo(b.getData())));

                for (Map.Entry<String, List<ResumoVendaDiaria>> entrySet : mapResumosVendaDiaria.entrySet()) {
                    List<ResumoVendaDiaria> list = entrySet.getValue();
                    ResumoVendaDiaria rv = list.get(0);
                    // Stock is read per group for that exact branch, product and variation.
                    BigDecimal quantidadeEstoque = SaldoEstoqueRN.getInstance().getQuantidade(rv.getIdProduto(), rv.getIdFilial(), rv.getVariacao());
                    ResumoReposicaoProduto resumo = criaResumoReposicao(sessao, null, entrySet.getValue(), rv.getIdEmpresa(), rv.getIdFilial(), rv.getIdProduto(), rv.getVariacao(),
                            dataInicioCompra, quantidadeEstoque, qtdDiasCálculo, mapProdutos);
                    lista.add(resumo);
                }
            }
            // Runs whether or not any sales group was built, and receives the product ids so the
            // stock query can use them.
            criaResumosProdutosSemVendas(sessao, lista, idsProdutos, dataInicioCompra, qtdDiasCálculo, mapProdutos);
            if (!Util.listNullOrEmpty(lista)) {
                // The list is written only when it has entries; the table stays empty otherwise.
                gravarLista(0, lista, sessao);
            }
            return lista;
        }
        return null;
    }

    /**
     * Reads the stock query 50000 rows per page. Each row produces a summary with the open query
     * passed in and a null sales list, so criaResumoReposicao and carregaDadosPreco read their
     * product fields from the current row. The query must therefore carry every column those
     * methods read.
     */
    private void criaResumosProdutosSemVendas(Sessao sessao, List<ResumoReposicaoProduto> lista, Long[] idsProdutos, LocalDate dataInicioCompra, int qtdDiasCálculo, Map<Long, Produto> mapProdutos) {
        Sql sql = new SqlPaginado(SaldoEstoqueRN.getInstance().getSelectProdutosEstoque(idsProdutos), 50000);
        sql.executaQuery();
        while (sql.next()) {
            Long idFilial = sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            ResumoReposicaoProduto resumo = criaResumoReposicao(sessao, sql, null, sql.getLong(PendenciaSistemaRN.IiIIiiiiiiIiiI("")), idFilial, sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")), sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")),
                    dataInicioCompra, sql.getBigDecimal(""), qtdDiasCálculo, mapProdutos);
            lista.add(resumo);
        }
        // The query is closed only after the loop finishes normally.
        sql.close();
    }

    /**
     * Builds one summary. Exactly one data source is used for product fields: with a non-null list
     * they come from mapProdutos, and with a null list from the current row of sql, which must
     * still be positioned on that row. The steps run in order because later ones read values set
     * on resumo by earlier ones: cost before pricing, and averages, lead time and safety days
     * before the stock-out and reorder dates.
     */
    private ResumoReposicaoProduto criaResumoReposicao(Sessao sessao, Sql sql, List<ResumoVendaDiaria> list, Long idEmpresa, Long idFilial, Long idProduto, Integer variacao, LocalDate dataInicioCompra, BigDecimal quantidadeEstoque, int qtdDiasCálculo, Map<Long, Produto> mapProdutos) {
        ResumoReposicaoProduto resumo = new ResumoReposicaoProduto(idEmpresa, idFilial, idProduto, variacao);
        LocalDate dataAtual = DataHoraFactory.getData();
        // When no movement date is found, the start of the purchase window is used instead.
        LocalDate dataPrimeiraMovimentacao = MovimentoEstoqueRN.getInstance().getDataPrimeiraMovimentacao(dataInicioCompra, null, idFilial, idProduto, variacao);
        if (dataPrimeiraMovimentacao == null) {
            dataPrimeiraMovimentacao = dataInicioCompra;
        }
        resumo.setDataPrimeiraMovimentacao(dataPrimeiraMovimentacao);

        resumo.setQuantidadeEstoque(quantidadeEstoque);
        // Dados do resumo de vendas diárias
        if (list != null) {
            // Only sales strictly after today minus 30 days count, since compareTo(...) >= 1 is
            // the same as greater than zero.
            LocalDate dataParametro = dataAtual.minusDays(30);
            List<ResumoVendaDiaria> vendasUltimos30Dias = list.stream().filter(r -> r.getData().compareTo(dataParametro) >= 1).collect(Collectors.toList());
            BigDecimal qtdVendidaTrinta = vendasUltimos30Dias.stream().map(r -> r.getQuantidadeTotal().add(r.getQuantidadeTotalPromocao())).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorVendidoTrinta = vendasUltimos30Dias.stream().map(r -> r.getValorTotal().add(r.getValorTotalPromocao())).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Counts daily records in the window, not units sold.
            resumo.setQtdDiasVendaTrinta(vendasUltimos30Dias.size());
            resumo.setQtdVendidaTrinta(qtdVendidaTrinta);
            resumo.setValorVendidoTrinta(valorVendidoTrinta);
            // The divisor is 30 unless the movement date found is on or after the window start;
            // then it is the day count from that date to today, at least 1. Example: 12 units with
            // a date 6 days ago gives 12/6 = 2.000000; with an older date, 12/30 = 0.400000.
            int qtdDia = 30;
            dataPrimeiraMovimentacao = MovimentoEstoqueRN.getInstance().getDataPrimeiraMovimentacao(dataParametro, null, idFilial, idProduto, variacao);
            if (dataPrimeiraMovimentacao == null) {
                dataPrimeiraMovimentacao = dataInicioCompra;
            }
            if (dataPrimeiraMovimentacao.compareTo(dataParametro) >= 0) {
                qtdDia = Util.getDiferencaEmDias(dataPrimeiraMovimentacao, dataAtual);
                if (qtdDia == 0) {
                    qtdDia += 1;
                }
            }
            // Rounding mode 6 is half-even, at 6 decimal places.
            BigDecimal mediaVendas = qtdVendidaTrinta.divide(new BigDecimal(qtdDia), 6, 6);
            mediaVendas = mediaVendas.setScale(6, 6);
            resumo.setQtdMediaVendidaTrinta(mediaVendas);
        } else {
            resumo.setQtdDiasVendaTrinta(0);
            resumo.setQtdVendidaTrinta(BigDecimal.ZERO);
            resumo.setValorVendidoTrinta(BigDecimal.ZERO);
            resumo.setQtdMediaVendidaTrinta(BigDecimal.ZERO);
        }
        if (list != null) {
            // Same rules as the 30-day block, over a 90-day window and with 90 as the default
            // divisor.
            LocalDate dataParametro = dataAtual.minusDays(90);
            List<ResumoVendaDiaria> vendasUltimos90Dias = list.stream().filter(r -> r.getData().compareTo(dataParametro) >= 1).collect(Collectors.toList());
            BigDecimal qtdVendidaNoventa = vendasUltimos90Dias.stream().map(r -> r.getQuantidadeTotal().add(r.getQuantidadeTotalPromocao())).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorVendidoNoventa = vendasUltimos90Dias.stream().map(r -> r.getValorTotal().add(r.getValorTotalPromocao())).reduce(BigDecimal.ZERO, BigDecimal::add);
            resumo.setQtdDiasVendaNoventa(vendasUltimos90Dias.size());
            resumo.setQtdVendidaNoventa(qtdVendidaNoventa);
            resumo.setValorVendidoNoventa(valorVendidoNoventa);
            int qtdDia = 90;
            dataPrimeiraMovimentacao = MovimentoEstoqueRN.getInstance().getDataPrimeiraMovimentacao(dataParametro, null, idFilial, idProduto, variacao);
            if (dataPrimeiraMovimentacao == null) {
                dataPrimeiraMovimentacao = dataInicioCompra;
            }
            if (dataPrimeiraMovimentacao.compareTo(dataParametro) >= 0) {
                qtdDia = Util.getDiferencaEmDias(dataPrimeiraMovimentacao, dataAtual);
                if (qtdDia == 0) {
                    qtdDia += 1;
                }
            }
            BigDecimal mediaVendas = qtdVendidaNoventa.divide(new BigDecimal(qtdDia), 6, 6);
            mediaVendas = mediaVendas.setScale(6, 6);
            resumo.setQtdMediaVendidaNoventa(mediaVendas);
        } else {
            resumo.setQtdDiasVendaNoventa(0);
            resumo.setQtdVendidaNoventa(BigDecimal.ZERO);
            resumo.setValorVendidoNoventa(BigDecimal.ZERO);
            resumo.setQtdMediaVendidaNoventa(BigDecimal.ZERO);
        }
        // Each verificaPedidos call sums purchase order items for this branch, product and
        // variation and writes the totals into the two resumo properties it names. This call
        // passes no emission date range.
        verificaPedidos(resumo, idFilial, idProduto, variacao, null, null, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));

        // Restricted to the current calendar month.
        verificaPedidos(resumo, idFilial, idProduto, variacao, DataHoraFactory.getLocalDateInicioMes(), DataHoraFactory.getLocalDateFimMes(), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));

        // minusMonths(1) clamps to a valid day and rolls January back to December of the previous
        // year. The range runs from day 1 of that month to its last day, and Year.isLeap gives
        // February 29 days in leap years.
        LocalDate data = dataAtual.minusMonths(1);
        LocalDate dataInicio = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1);
        LocalDate dataFim = DataHoraFactory.of(dataInicio.getYear(), dataInicio.getMonthValue(), dataInicio.getMonth().length(Year.isLeap(dataInicio.getYear())));
        verificaPedidos(resumo, idFilial, idProduto, variacao, dataInicio, dataFim, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));

        // Do primeiro dia de dois meses atrás até o último dia do mês anterior
        data = dataAtual.minusMonths(2);
        dataInicio = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1);
        LocalDate mesFim = data.plusMonths(1);
        dataFim = DataHoraFactory.of(mesFim.getYear(), mesFim.getMonthValue(), mesFim.getMonth().length(Year.isLeap(mesFim.getYear())));
        verificaPedidos(resumo, idFilial, idProduto, variacao, dataInicio, dataFim, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        // Must run before carregaDadosPreco, which uses the last cost stored here as the purchase
        // cost when no branch pricing exists.
        buscaInformacoesCusto(resumo, idEmpresa, idProduto, variacao);

        if (list != null) {
            Produto produto = mapProdutos.get(idProduto);
            // The lookup assumes every product id in the sales list was returned by
            // carregaDadosProdutos.
            resumo.setLeadTimeCompra(produto.getLeadTimeCompra());
            resumo.setDiaEstoqueSeguro(produto.getQtdDiasEstoqueSeguro());
            resumo.setCasasDecimais(produto.getCasasDecimaisUN());
            // A product's own day count replaces the branch setting only when it is non-null and
            // non-zero.
            if (!Util.intNullOuZero(produto.getQtdDiasCompra())) {
                qtdDiasCálculo = produto.getQtdDiasCompra();
            }
        } else {
            // The first non-zero of two lead-time values from the row is used, with 15 days when
            // both are null or zero, as in carregaDadosProdutos.
            Integer leadTimeCompra = !Util.intNullOuZero(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                    ? sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI(""))
                    : !Util.intNullOuZero(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                    ? sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")) : 15;
            // A separate local from qtdDiasCálculo. It replaces the branch setting only when
            // non-zero.
            Integer qtdDiasCalculo = !Util.intNullOuZero(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                    ? sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")) : sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            if (!Util.intNullOuZero(qtdDiasCalculo)) {
                qtdDiasCálculo = qtdDiasCalculo;
            }
            resumo.setLeadTimeCompra(leadTimeCompra);
            resumo.setDiaEstoqueSeguro(sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            resumo.setCasasDecimais(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        }
        // Valores especiais: -997 sem média de venda, -998 estoque negativo, 999 acima do limite
        BigDecimal qtdDiasEstoqueZero = new BigDecimal(-997);
        // Runs only with a positive 30-day average: days = (stock − pending order quantity) /
        // average. Example: stock 40, pending 10, average 2 gives 15.000000.
        if (resumo.getQtdMediaVendidaTrinta().compareTo(BigDecimal.ZERO) > 0) {
            qtdDiasEstoqueZero = quantidadeEstoque.subtract(resumo.getQtdPedidoAberto());
            qtdDiasEstoqueZero = qtdDiasEstoqueZero.divide(resumo.getQtdMediaVendidaTrinta(), 6, 6);
        }
        // Negative stock takes precedence over the computed days.
        if (quantidadeEstoque.compareTo(BigDecimal.ZERO) < 0) {
            resumo.setQtdDiaEstoqueZero(-998);
        } else if (qtdDiasEstoqueZero.compareTo(new BigDecimal("")) > 0) {
            resumo.setQtdDiaEstoqueZero(999);
        } else {
            // intValue drops the fraction, so 15.8 days becomes 15.
            resumo.setQtdDiaEstoqueZero(qtdDiasEstoqueZero.intValue());
        }
        // Each special value puts the stock-out date at today instead of a computed future date.
        if (resumo.getQtdDiaEstoqueZero().intValue() == -997 || resumo.getQtdDiaEstoqueZero().intValue() == -998
                || resumo.getQtdDiaEstoqueZero().intValue() == 999) {
            resumo.setDataEstoqueZero(dataAtual);
        } else {
            LocalDate dataVencimentoEstoque = dataAtual.plusDays(resumo.getQtdDiaEstoqueZero());
            resumo.setDataEstoqueZero(dataVencimentoEstoque);
        }
        // Reorder date = stock-out date minus (lead time − safety days). Example: stock-out in 15
        // days, lead time 10, safety 3 gives 8 days from today. Both values are unboxed here, so
        // they must be non-null.
        LocalDate dataNovoPedido = resumo.getDataEstoqueZero().minusDays(resumo.getLeadTimeCompra() - resumo.getDiaEstoqueSeguro());
        // A reorder date in the past is moved to today.
        if (dataNovoPedido.compareTo(dataAtual) < 0) {
            dataNovoPedido = dataAtual;
        }
        resumo.setDataNovoPedido(dataNovoPedido);
        // Suggested quantity = 30-day average × purchase days, rounded half-even to the product's
        // unit decimals. Example: 2.5 × 30 at 0 decimals gives 75.
        resumo.setQuantidadeSugerida(resumo.getQtdMediaVendidaTrinta().multiply(new BigDecimal(qtdDiasCálculo)).setScale(resumo.getCasasDecimais(), 6));
        // The effective quantity starts equal to the suggestion.
        resumo.setQuantidadeEfetivada(resumo.getQuantidadeSugerida());
        // A null product tells carregaDadosPreco to read pricing fields from sql.
        Produto produto = list != null ? mapProdutos.get(idProduto) : null;
        Long idFilialPreco = idFilial;
        carregaDadosPreco(sessao, resumo, sql, produto, idFilialPreco, idProduto, variacao, quantidadeEstoque);
        return resumo;
    }

    /**
     * Fills current and promotional price, markup and profit. A branch price record is used when
     * the PRECO_POR_FILIAL feature is active and a record exists. Otherwise pricing data comes
     * from produto or, when produto is null, from the current row of sql. The same FormacaoPreco
     * is recalculated twice, first for the current price and then for the promotional price, so
     * each pair of adjusted values must be read right after its calculation.
     */
    private void carregaDadosPreco(Sessao sessao, ResumoReposicaoProduto resumo, Sql sql, Produto produto, Long idFilial, Long idProduto, Integer variacao, BigDecimal quantidadeEstoque) {
        Integer casasDecimais = produto != null ? produto.getCasasDecimais() : sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        FormacaoPreco formacaoPreco = null;
        FormacaoPrecoProduto fpp = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            fpp = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
            if (fpp != null) {
                formacaoPreco = new FormacaoPreco();
                ModoCalculoPreco modoCalculoPreco = null;
                // Mode priority: the branch record's own mode, then the mode id from the product
                // or row mapped by EnumUtils, then the branch default.
                if (fpp.getModoCalculoPreco() != null) {
                    modoCalculoPreco = fpp.getModoCalculoPreco();
                } else {
                    modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class, produto != null
                            ? produto.getModoCalculoPreco() : sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
                    if (modoCalculoPreco == null) {
                        modoCalculoPreco = FormacaoPrecoRN.getInstance().getModoCalculoPreco(sessao.getFilial());
                    }
                }
                formacaoPreco.setModoCalculoPreco(modoCalculoPreco);
                formacaoPreco.setCustoCompra(fpp.getPrecoCusto());
                formacaoPreco.setPercentualIcmsSaida(fpp.getIcmsSaida());
                formacaoPreco.setPercentualCustoIndireto(fpp.getCustoIndireto());
                formacaoPreco.setPercentualOutrosImpostosPreco(fpp.getOutrosImpostosPreco());
                formacaoPreco.setPercentualComissao(fpp.getComissao());
                formacaoPreco.setPercentualPisCofinsSaida(fpp.getAliquotaPisCofinsSaidaPreco());
                // The IPI output percentage goes into the variable selling expenses field, as in
                // the fallback path below.
                formacaoPreco.setPercentualDespesasVariaveisVenda(fpp.getPercentualIpiSaida());
                formacaoPreco.setCasasDecimaisPreco(casasDecimais);
                // In this path the current price comes from the branch record.
                resumo.setPrecoVendaAtual(fpp.getPreco());
            }
        }
        // Reached when the feature is off or no branch record exists.
        if (formacaoPreco == null) {
            ModoCalculoPreco modoCalculoPreco = null;
            if (produto != null) {
                // Taken as-is, since carregaDadosProdutos already replaced an unknown mode with
                // the branch default.
                modoCalculoPreco = produto.getModoCalculoPreco();
            } else {
                modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class, sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
                if (modoCalculoPreco == null) {
                    modoCalculoPreco = FormacaoPrecoRN.getInstance().getModoCalculoPreco(sessao.getFilial());
                }
            }
            formacaoPreco = new FormacaoPreco();
            formacaoPreco.setModoCalculoPreco(modoCalculoPreco);
            // Uses the last cost written by buscaInformacoesCusto, so that call must come first.
            formacaoPreco.setCustoCompra(resumo.getUltimoCusto());
            formacaoPreco.setPercentualIcmsSaida(produto != null ? produto.getIcmsSaida() : sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            formacaoPreco.setPercentualCustoIndireto(produto != null ? produto.getCustoIndireto() : sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            formacaoPreco.setPercentualOutrosImpostosPreco(produto != null ? produto.getOutrosImpostosPreco() : sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            formacaoPreco.setPercentualComissao(produto != null ? produto.getComissao() : sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            formacaoPreco.setPercentualPisCofinsSaida(produto != null ? ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(produto) : sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            formacaoPreco.setPercentualDespesasVariaveisVenda(produto != null ? produto.getPercentualIPISaida() : sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            formacaoPreco.setCasasDecimaisPreco(casasDecimais);
            resumo.setPrecoVendaAtual(produto != null ? produto.getPreco() : sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        }
        // Markup and profit are computed against the product's or row's price in both paths.
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, produto != null ? produto.getPreco() : sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
        resumo.setPercentualMarkupAtual(formacaoPreco.getValorMarkupAjustado());
        resumo.setPercentualLucroAtual(formacaoPreco.getValorLucroAjustado());
        // Stock valued at the current selling price.
        resumo.setValorizacaoPreco(resumo.getQuantidadeEstoque().multiply(resumo.getPrecoVendaAtual()));
        // The single entry maps this variation to the stock with its fraction dropped, as required
        // by the promotion lookup.
        Map<Integer, Integer> mapDetalhesQuantidades = new HashMap<>();
        mapDetalhesQuantidades.put(variacao, quantidadeEstoque.intValue());
        ProdutoPreco produtoPreco = new ProdutoPreco();
        // Looks up a value-type promotion for tomorrow's date; the result is written into
        // produtoPreco. The hierarchy id is passed in two argument positions.
        PromocaoRN.getInstance().buscaPromocaoProduto(sessao, produtoPreco, idProduto, 0L, mapDetalhesQuantidades,
                produto != null ? produto.getIdHierarquia() : sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")),
                produto != null ? produto.getIdFornecedor() : sql.getLong(PendenciaSistemaRN.IiIIiiiiiiIiiI("")), produto != null ? produto.getIdHierarquia() : sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")), DataHoraFactory.getData().plusDays(1), casasDecimais,
                TipoPromocao.VALOR, null, false);
        BigDecimal precoPromocao = produtoPreco.getPrecoPromocao();
        // Recalculates on the same object and overwrites the adjusted values read for the current
        // price above.
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoPromocao);
        resumo.setPrecoVendaPromocional(precoPromocao);
        resumo.setPercentualMarkupPromo(formacaoPreco.getValorMarkupAjustado());
        resumo.setPercentualLucroPromo(formacaoPreco.getValorLucroAjustado());
    }

    /**
     * One query for all given product ids. It fills only the product fields used by the restocking
     * and pricing steps and keys the map by a product id column. When an id appears in several
     * rows, the last row read replaces the earlier ones.
     */
    private Map<Long, Produto> carregaDadosProdutos(Sessao sessao, Long[] idsProdutos) {
        Map<Long, Produto> mapProdutos = new HashMap<>();
        Sql sql = new Sql(ProdutoRN.getInstance().getSelectProdutoResumoReposicao(sessao, idsProdutos));
        sql.executaQuery();
        while (sql.next()) {
            Produto produto = new Produto();
            Integer leadTimeCompra = sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
            // Lead time order: the product's own value, then the supplier's, then 15 days when
            // both are null or zero.
            if (Util.intNullOuZero(leadTimeCompra)) {
                Integer leadTimeCompraFornecedor = sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
                leadTimeCompra = Util.intNullOuZero(leadTimeCompraFornecedor) ? 15 : leadTimeCompraFornecedor;
            }
            produto.setLeadTimeCompra(leadTimeCompra);
            produto.setQtdDiasEstoqueSeguro(sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            // The first column is used when non-zero; otherwise the second column is used.
            produto.setQtdDiasCompra(!Util.intNullOuZero(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                    ? sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")) : sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setPreco(sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            produto.setIdFornecedor(sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setIdFamilia(sql.getLong(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            produto.setIdHierarquia(sql.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            ModoCalculoPreco modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class, sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            // An id that EnumUtils can't map falls back to the branch default mode.
            if (modoCalculoPreco == null) {
                modoCalculoPreco = FormacaoPrecoRN.getInstance().getModoCalculoPreco(sessao.getFilial());
            }
            produto.setModoCalculoPreco(modoCalculoPreco);
            produto.setIcmsSaida(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setCustoIndireto(sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            produto.setOutrosImpostosPreco(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setComissao(sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            produto.setAliquotaPisCofinsSaidaPreco(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setPercentualIPISaida(sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            produto.setCasasDecimais(sql.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            produto.setCasasDecimaisUN(sql.getInt(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
            mapProdutos.put(sql.getLong(""), produto);
        }
        sql.close();
        return mapProdutos;
    }

    /**
     * Returns the distinct product ids in HashMap iteration order, not input order. Empty input
     * gives an empty array, never null. Only the map keys are used.
     */
    private Long[] getIdsProdutos(List<ResumoVendaDiaria> resumosVendaDiaria) {
        Map<Long, List<ResumoVendaDiaria>> maps = new HashMap<>();
        resumosVendaDiaria.forEach(r -> {
            List<ResumoVendaDiaria> list = maps.computeIfAbsent(r.getIdProduto(), (Function<? super Long, ? extends List<ResumoVendaDiaria>>) e -> new ArrayList<ResumoVendaDiaria>());
            list.add(r);
        });
        return new ArrayList<>(maps.keySet()).toArray(new Long[0]);
    }

    /**
     * Reads recent purchase records for the company, product and variation. It averages their unit
     * prices and keeps the first non-zero unit price and cost seen as the latest ones, so the
     * query's row order decides which record counts as latest. Results and stock valuations are
     * written to resumo.
     */
    private void buscaInformacoesCusto(ResumoReposicaoProduto resumo, Long idEmpresa, Long idProduto, Integer variacao) {
        BigDecimal mediaCusto = BigDecimal.ZERO;
        BigDecimal ultimoPrecoCompra = BigDecimal.ZERO;
        BigDecimal ultimoCusto = BigDecimal.ZERO;
        int qtdRegistro = 0;
        Sql sql = new Sql(MovimentoEstoqueRN.getInstance().getPrecoUltimaCompra(idEmpresa, idProduto,
                variacao, 5));
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal precoUnitario = sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            // A missing or zero unit price is derived by dividing one column by another at 6
            // decimals.
            if (Util.bigDecimalNullOrZero(precoUnitario)) {
                precoUnitario = sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI(""))
                        .divide(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")), 6, 6);
            }
            mediaCusto = mediaCusto.add(precoUnitario);
            if (Util.bigDecimalNullOrZero(ultimoPrecoCompra)) {
                ultimoPrecoCompra = precoUnitario;
            }
            if (Util.bigDecimalNullOrZero(ultimoCusto)) {
                ultimoCusto = sql.getBigDecimal(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
            }
            qtdRegistro++;
        }
        sql.close();
        // Example: unit prices 10, 12 and 14 give 12.000000. With no rows the divisor becomes 1
        // and every result stays zero.
        mediaCusto = mediaCusto.divide(new BigDecimal(qtdRegistro == 0 ? 1 : qtdRegistro), 6, 6);
        resumo.setMediaPrecoCompra(mediaCusto.setScale(6, 6));
        resumo.setUltimoPrecoCompra(ultimoPrecoCompra);
        resumo.setUltimoCusto(ultimoCusto);
        // Both valuations multiply by the stock already set on resumo by criaResumoReposicao.
        resumo.setValorizacaoCusto(ultimoCusto.multiply(resumo.getQuantidadeEstoque()));
        resumo.setValorizacaoPrecoCompra(ultimoPrecoCompra.multiply(resumo.getQuantidadeEstoque()));
    }

    /**
     * Sums quantity and value of purchase order items for the branch, product and variation within
     * the emission range, then writes them through BeanUtil to the properties named by
     * campoQuantidade and campoValorTotal. Those names must match properties of
     * ResumoReposicaoProduto.
     */
    private void verificaPedidos(ResumoReposicaoProduto resumo, Long idFilial, Long idProduto, Integer variacao, LocalDate dtEmissaoInicio, LocalDate dataEmissaoFim, String campoQuantidade, String campoValorTotal) {
        BigDecimal qtdPedido = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        Sql sql = new Sql(PedidoCompraItemRN.getInstance().getSelectPedidoCompraProduto(idFilial, idProduto, dtEmissaoInicio, dataEmissaoFim));
        sql.executaQuery();
        while (sql.next()) {
            // Variation 0 takes the whole item quantity; other variations use only their own entry
            // from the item's variation string.
            if (variacao == 0) {
                qtdPedido = qtdPedido.add(sql.getBigDecimal(""));
                valorTotal = valorTotal.add(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(""))
                        .setScale(2, 6));
                continue;
            }
            Integer qtde = VariacaoRN.getInstance().stringToMap(sql.getString(PendenciaSistemaRN.IiIIiiiiiiIiiI(""))).get(variacao);
            BigDecimal qtdVlrVariacao = BigDecimal.ZERO;
            if (qtde != null) {
                qtdVlrVariacao = new BigDecimal(qtde);
            }
            // Items with no entry or a zero entry for this variation add nothing.
            if (!Util.bigDecimalNullOrZero(qtdVlrVariacao)) {
                qtdPedido = qtdPedido.add(qtdVlrVariacao);
                valorTotal = valorTotal.add(sql.getBigDecimal(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).multiply(qtdVlrVariacao)
                        .setScale(2, 6));
            }
        }
        sql.close();
        BeanUtil.set(resumo, campoQuantidade, qtdPedido);
        BeanUtil.set(resumo, campoValorTotal, valorTotal);
    }

    /**
     * Reads stored summaries from the DAO for the given products, branch and variation.
     */
    public List<ResumoReposicaoProduto> buscaDados(Long[] idsProdutos, Long idFilial, Integer variacao) {
        return getDao().buscaDados(idsProdutos, idFilial, variacao);
    }

    public static ResumoReposicaoProdutoRN getInstance() {
        // Returns the instance held by PoolRegraNegocio instead of creating a new one per call.
        return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoReposicaoProdutoRN.class);
    }
}
