/*
 * Builds an operating-result report for a set of branches and a period. It collects sales,
 * purchases, sales returns and expenses grouped by chart-of-accounts name, values the inventory at
 * both ends of the period, and prints everything followed by a gross and net result calculation.
 * getRelatorio runs the steps in a fixed order: invoice and financial data, then sales, then share
 * percentages, then inventory, and only then printing, because printing reads totals the earlier
 * steps leave in the instance fields. Every query step feeds one of four maps keyed by account
 * name through agrupaDetalheResultadoOperacional, which splits each amount into cash (à vista) and
 * term (a prazo) parts using a ratio taken from the document's payments. Because these BigDecimal
 * fields are shared mutable state, one instance should not build two reports at the same time.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends AbstractRelatorio, whose helpers imprimirParametroFilias and getDataPeriodo are called
 * here without a receiver to print branch and period parameters.
 */
public class ResultadoOperacionalRelatorio extends AbstractRelatorio {

    /**
     * Sum of the cash parts of sales from both output invoices and point-of-sale payments. It is
     * zeroed at the start of buscaVendas and rounded to two decimals at its end.
     */
    private BigDecimal valorTotalAVista = BigDecimal.ZERO;

    /**
     * Sum of the term parts of sales, with the same reset and rounding as the cash total.
     */
    private BigDecimal valorTotalAPrazo = BigDecimal.ZERO;

    /**
     * Total inventory cost on the day before dataInicio. It is the opening stock in the
     * cost-of-goods line of escreveCalculo.
     */
    private BigDecimal valorInventarioInicial = BigDecimal.ZERO;

    /**
     * Total inventory cost on dataFim, subtracted as closing stock in escreveCalculo.
     */
    private BigDecimal valorInventarioFinal = BigDecimal.ZERO;

    /**
     * Sum of valorTotal over the compras map, set by buscaDadosVendas only after every purchase
     * has been grouped.
     */
    private BigDecimal valorTotalCompras = BigDecimal.ZERO;

    /**
     * Sum of valorTotal over the despesas map, covering both invoice and financial-title expenses;
     * it is the last deduction in escreveCalculo.
     */
    private BigDecimal valorTotalDespesas = BigDecimal.ZERO;

    /**
     * considerarKitsResumidos and tiposProduto only affect the inventory valuation.
     * vendasSomenteAutorizadas only reaches the output-invoice step. despesasSemOrdemCompras only
     * reaches the input-invoice step. The additional dates only change the financial-title expense
     * queries.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<Filial> filiais,
                                TipoCalculoCusto tipoCusto, LocalDate dataInicio, LocalDate dataFim, LocalDate dataInicioAdicional,
                                LocalDate dataFimAdicional, boolean vendasSomenteAutorizadas, boolean despesasSemOrdemCompras,
                                boolean considerarKitsResumidos, List<TipoProduto> tiposProduto) throws UnicoMensagemUsuarioException {

        // The maps are keyed by account name, not id, so documents whose different ids resolve to
        // the same name end up on one report line.
        Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas = new HashMap<>();
        Map<String, DetalheResultadoOperacionalAuxRelatorio> compras = new HashMap<>();
        Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas = new HashMap<>();
        Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes = new HashMap<>();

        // Must run before buscaDadosVendas, which derives percentages and totals from the maps
        // this call fills.
        buscaDadosContas(filiais, dataInicio, dataFim, dataInicioAdicional, dataFimAdicional, despesas, compras,
                devolucoes, despesasSemOrdemCompras);
        // Fills the vendas map and resets and recomputes the two sales total fields.
        buscaVendas(filiais, dataInicio, dataFim, vendas, vendasSomenteAutorizadas);
        // Fills the percentage columns of all four maps and stores the purchase and expense
        // totals. Calling it before the maps are complete would leave those totals short.
        buscaDadosVendas(despesas, compras, devolucoes, vendas);

        // Independent of the maps; it only sets the two inventory fields read by escreveCalculo.
        buscaInventario(sessao, filiais, dataInicio, dataFim, tipoCusto, considerarKitsResumidos, tiposProduto);

        // Printing comes last because it reads every total field set by the calls above.
        return geraRelatorio(saidaRelatorio, filiais, tipoCusto, dataInicio, dataFim, dataInicioAdicional, dataFimAdicional,
                despesas, compras, vendas, devolucoes, vendasSomenteAutorizadas, despesasSemOrdemCompras);
    }

    /**
     * Writes the report in reading order: parameters, column titles, sales section, purchase,
     * return and expense sections, and the closing calculation. It returns the Remessa the viewer
     * has accumulated.
     */
    private Remessa geraRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, TipoCalculoCusto tipoCusto,
                                  LocalDate dataInicio, LocalDate dataFim, LocalDate dataInicioAdicional, LocalDate dataFimAdicional,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> compras,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes,
                                  boolean vendasSomenteAutorizadas, boolean despesasSemOrdemCompras) throws UnicoMensagemUsuarioException {
        // Six columns, one 50 wide for the description and five 10 wide for values. escreveContas
        // fills them as account, cash value, cash percentage, term value, term percentage and
        // total.
        UViewer viewer = new UViewer(saidaRelatorio, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new int[]{50, 10, 10, 10, 10, 10});

        viewer.inicioRelatorio();
        escreveParametros(filiais, tipoCusto, dataInicio, dataFim, dataInicioAdicional, dataFimAdicional, viewer,
                vendasSomenteAutorizadas, despesasSemOrdemCompras);
        // One title per column, six in all, each with a boolean option as second argument.
        viewer.inicioTitulo();
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), (5 >> 3 != 0));
        viewer.escreveTitulo(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), (5 >> 2 != 0));
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), (-(-1) != 0));
        viewer.escreveTitulo(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), (5 >> 2 != 0));
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0);
        viewer.escreveTitulo(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), (-(-1) != 0));
        viewer.fimTitulo();

        // Detail sections are printed before escreveCalculo so the footer totals appear above the
        // calculation that summarises them.
        escreveVendasDetalhado(viewer, vendas);
        escreveComprasDespesas(viewer, despesas, compras, devolucoes);
        escreveCalculo(viewer);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Prints the closing calculation from the fields. Cost equals opening inventory plus purchases
     * minus closing inventory; net sales equal cash plus term sales; gross profit equals net sales
     * minus cost; the result equals gross profit minus expenses. Example: opening 1000, purchases
     * 500 and closing 800 give a cost of 700; sales of 1200 give a gross profit of 500; expenses
     * of 200 leave 300. The returns map total is printed in its section but does not enter this
     * calculation.
     */
    private void escreveCalculo(UViewer viewer) {
        viewer.saltaLinha();
        viewer.escreveTexto(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

        // The last argument of each escreveRodape call picks highlighted or plain layout; (3 ^ 3)
        // is 0, so this line is plain.
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), null, null, valorInventarioInicial, (3 ^ 3) != 0);
        escreveRodape(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), null, null, valorTotalCompras, (2 & 5) != 0);
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), null, null, valorInventarioFinal, (3 ^ 3) != 0);

        BigDecimal compraMaisInventarioInicial;
        // The assignment inside the argument keeps the computed cost so the same value can be
        // printed again and subtracted from sales below.
        escreveRodape(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), null, null,
                compraMaisInventarioInicial = valorInventarioInicial.add(valorTotalCompras).subtract(valorInventarioFinal),
                (3 >> 2 != 0));

        BigDecimal vendaLiquida;
        // Net sales are the two sales totals already rounded to two decimals by buscaVendas.
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), null, null,
                vendaLiquida = valorTotalAPrazo.add(valorTotalAVista), (3 >> 2 != 0));

        // The same cost printed again directly under net sales, as the amount subtracted to reach
        // gross profit.
        escreveRodape(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), null, null, compraMaisInventarioInicial, (5 >> 3 != 0));

        BigDecimal lucroBruto;
        // Gross profit is kept so the expense deduction on the final line starts from it.
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), null, null,
                lucroBruto = vendaLiquida.subtract(compraMaisInventarioInicial), (3 >> 1 != 0));

        escreveRodape(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), null, null, valorTotalDespesas, (3 >> 2 != 0));
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), null, null,
                lucroBruto.subtract(valorTotalDespesas), (3 & 5) != 0);
    }

    /**
     * Prints the chosen filters: branches through the inherited helper, the main period, the
     * additional period, which may have null ends, the cost-method description, and one of two
     * texts for each boolean option.
     */
    private void escreveParametros(List<Filial> filiais, TipoCalculoCusto tipoCusto, LocalDate dataInicio, LocalDate dataFim,
                                   LocalDate dataInicioAdicional, LocalDate dataFimAdicional, UViewer viewer,
                                   boolean vendasSomenteAutorizadas, boolean despesasSemOrdemCompras) {
        imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(FechamentoFinalizador.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicio, dataFim));
        viewer.escreveParametro(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                getDataPeriodo(dataInicioAdicional, dataFimAdicional));
        viewer.escreveParametro(FechamentoFinalizador.IiIIiiiiiiIiiI(""), tipoCusto.getDescricao());
        viewer.escreveParametro(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                vendasSomenteAutorizadas ? FechamentoFinalizador.IiIIiiiiiiIiiI("")
                        : RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        viewer.escreveParametro(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                despesasSemOrdemCompras ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")
                        : FechamentoFinalizador.IiIIiiiiiiIiiI(""));
    }

    /**
     * Prints cash and term sales lines, each with its share of their sum, then a footer with that
     * sum. When the sum is zero or negative, both share columns show zero instead of dividing.
     */
    private void escreveVendas(UViewer viewer) {
        BigDecimal centena = new BigDecimal("");
        // Total of the two sales fields, used both as the divisor for the shares and as the footer
        // value.
        BigDecimal total = valorTotalAVista.add(valorTotalAPrazo);

        viewer.saltaLinha();
        viewer.escreveTexto(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        viewer.inicioLinha();
        viewer.escreveColuna(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        viewer.escreveColuna(valorTotalAVista);

        if (total.compareTo(BigDecimal.ZERO) <= 0) {
            viewer.escreveColuna(BigDecimal.ZERO);
        } else {
            // The share is divided at five decimals, multiplied by centena and rounded to two
            // decimals (5 >> 1 is 2). Example: cash 300 and term 700 give a total of 1000 and a
            // cash ratio of 0.30000 before scaling.
            viewer.escreveColuna(valorTotalAVista.divide(total, 5, RoundingMode.HALF_EVEN).multiply(centena)
                    .setScale(5 >> 1, RoundingMode.HALF_EVEN));
        }

        viewer.fimLinha();
        viewer.inicioLinha();
        viewer.escreveColuna(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        viewer.escreveColuna(valorTotalAPrazo);

        if (total.compareTo(BigDecimal.ZERO) <= 0) {
            viewer.escreveColuna(BigDecimal.ZERO);
        } else {
            // Same share computation for the term line, with -(-2) also giving a scale of two.
            viewer.escreveColuna(valorTotalAPrazo.divide(total, 5, RoundingMode.HALF_EVEN).multiply(centena)
                    .setScale(-(-2), RoundingMode.HALF_EVEN));
        }

        viewer.fimLinha();
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape((3 & 5), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(-(-2), total);
        viewer.fimRodape();
    }

    /**
     * Prints three sections in fixed order (purchases, returns, expenses), each through
     * escreveContas with its own title.
     */
    private void escreveComprasDespesas(UViewer viewer, Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas,
                                        Map<String, DetalheResultadoOperacionalAuxRelatorio> compras, Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes) {
        escreveContas(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), compras);
        escreveContas(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), devolucoes);
        escreveContas(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), despesas);
    }

    /**
     * The sales section is one escreveContas call over the vendas map.
     */
    private void escreveVendasDetalhado(UViewer viewer, Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas) {
        escreveContas(viewer, FechamentoFinalizador.IiIIiiiiiiIiiI(""), vendas);
    }

    /**
     * Writes one footer line in one of two layouts. Highlighted: description in column 1, cash
     * value in column 2, term value in column 4, value in column 6; columns 3 and 5 stay empty.
     * Plain: description in column 1, blanks in columns 2 to 5, value in column 6, since (0x57 &
     * 0x2e) is 6. valorAVista and valorAPrazo are only used in the highlighted layout.
     */
    private void escreveRodape(UViewer viewer, String descricao, BigDecimal valorAVista, BigDecimal valorAPrazo,
                               BigDecimal valor, boolean destaque) {
        viewer.saltaLinha();
        viewer.inicioRodape();
        if (destaque) {
            viewer.escreveRodape((5 >> 2), descricao);
            // A null amount prints an empty cell rather than zero. escreveCalculo passes null for
            // both amounts so its lines show only the final value.
            if (valorAVista == null) {
                viewer.escreveRodape(-(-2), "");
            } else {
                viewer.escreveRodape(2, valorAVista);
            }

            if (valorAPrazo == null) {
                viewer.escreveRodape(-(-4), "");
            } else {
                viewer.escreveRodape(-(-4), valorAPrazo);
            }

            viewer.escreveRodape(6, valor);
        } else {
            // The plain layout uses escreveRodapeSemFundo for every cell and ignores both partial
            // amounts.
            viewer.escreveRodapeSemFundo((5 >> 2), descricao);
            viewer.escreveRodapeSemFundo((1 ^ 3), "");
            viewer.escreveRodapeSemFundo(-(-3), "");
            viewer.escreveRodapeSemFundo(-(-4), "");
            viewer.escreveRodapeSemFundo(-(-5), "");
            viewer.escreveRodapeSemFundo((0x57 & 0x2e), valor);
        }
        viewer.fimRodape();
    }

    /**
     * Prints a section title and one line per detail, sorted by account name. It sums cash, term
     * and total values for a highlighted totals footer; percentage columns are not totalled. An
     * empty map prints only the title and a footer of zeros. The parameter keeps the name despesas
     * but receives every one of the four maps.
     */
    private void escreveContas(UViewer viewer, String tituloSecao,
                               Map<String,
                                       DetalheResultadoOperacionalAuxRelatorio> despesas) {
        viewer.saltaLinha();
        viewer.escreveTexto(tituloSecao);

        BigDecimal totalAVista = BigDecimal.ZERO;
        BigDecimal totalAPrazo = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;

        // Iterates a sorted copy, so the order of the HashMap never decides the printed order.
        for (DetalheResultadoOperacionalAuxRelatorio detalhe : buscaListaOrdenada(despesas)) {
            viewer.inicioLinha();
            viewer.escreveColuna(detalhe.getPlanoContas());
            viewer.escreveColuna(detalhe.getValorAVista());
            viewer.escreveColuna(detalhe.getPercentualVendaAVista());
            viewer.escreveColuna(detalhe.getValorAPrazo());
            viewer.escreveColuna(detalhe.getPercentualVendaAPrazo());
            viewer.escreveColuna(detalhe.getValorTotal());
            viewer.fimLinha();

            totalAVista = totalAVista.add(detalhe.getValorAVista());
            totalAPrazo = totalAPrazo.add(detalhe.getValorAPrazo());
            valorTotal = valorTotal.add(detalhe.getValorTotal());
        }

        // The totals footer passes the three sums, so this is the only footer that fills the cash
        // and term columns.
        escreveRodape(viewer, RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), totalAVista, totalAPrazo, valorTotal, true);
    }

    /**
     * The opening inventory is taken at dataInicio minus one day (4 ^ 5 is 1), that is, stock at
     * the close of the day before the period. The closing inventory is taken at dataFim.
     */
    private void buscaInventario(Sessao sessao, List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                                 TipoCalculoCusto tipoCusto, boolean considerarKitsResumidos, List<TipoProduto> tiposProduto)
            throws UnicoMensagemUsuarioException {
        valorInventarioInicial = buscaInventario(sessao, filiais, dataInicio.minusDays(4 ^ 5), tipoCusto,
                considerarKitsResumidos, tiposProduto);
        valorInventarioFinal = buscaInventario(sessao, filiais, dataFim, tipoCusto, considerarKitsResumidos, tiposProduto);
    }

    /**
     * Asks InventarioValorizadoRN for a simplified valued inventory at the given date. It passes
     * the session branch, the selected branches, the cost method, the kit option and the product
     * types, then sums getCustoTotal over all returned rows. An empty result yields zero.
     */
    private BigDecimal buscaInventario(Sessao sessao, List<Filial> filiais, LocalDate data, TipoCalculoCusto tipoCusto,
                                       boolean considerarKitsResumidos, List<TipoProduto> tiposProduto) throws UnicoMensagemUsuarioException {
        List<InventarioValorizado> inventarios = InventarioValorizadoRN.getInstance().buscaListaDados(
                new FiltroInventarioValorizado(sessao.getFilial(), filiais, data,
                        ModeloImpressaoInventario.SIMPLIFICADOS.getId(), tipoCusto.getIdInt(), null,
                        considerarKitsResumidos, (3 & 4) != 0, tiposProduto, (3 & 4) != 0, (3 & 4) != 0, (2 & 5) != 0));

        BigDecimal custoTotal = BigDecimal.ZERO;
        for (InventarioValorizado inventario : inventarios) {
            custoTotal = custoTotal.add(inventario.getCustoTotal());
        }

        return custoTotal;
    }

    /**
     * Resets both sales totals, then adds invoice and point-of-sale payments. The chart of
     * accounts is loaded once and shared by both sources so account names resolve without further
     * lookups per row.
     */
    private void buscaVendas(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                             Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas,
                             boolean considerarNotasNaoAutorizadas) {
        valorTotalAVista = BigDecimal.ZERO;
        valorTotalAPrazo = BigDecimal.ZERO;

        // The whole chart is held in memory; definePlanoContas scans it for every row.
        List<HierarquiaPlanoContas> contas = HierarquiaPlanoContasRN.getInstance().buscarLista();
        buscaValoresPagamentosNotas(filiais, dataInicio, dataFim, contas, vendas, considerarNotasNaoAutorizadas);
        buscaValoresPagamentosPdv(filiais, dataInicio, dataFim, contas, vendas);

        // Rounding to two decimals (5 >> 1 and 1 ^ 3 are both 2) happens only after both sources
        // are added, so the summing keeps full precision.
        valorTotalAVista = valorTotalAVista.setScale(5 >> 1, RoundingMode.HALF_EVEN);
        valorTotalAPrazo = valorTotalAPrazo.setScale((1 ^ 3), RoundingMode.HALF_EVEN);
    }

    /**
     * Queries output invoices (TipoNotaFiscal.SAIDA) of the chosen branches in the period with
     * status normal, NF-e authorized or NFS-e authorized, and with at least one of two yes/no
     * columns set to SIM. A note can come back on several rows. Its cash and term amounts go into
     * the report totals only the first time its id appears, while each row's own value is grouped
     * by account.
     */
    private void buscaValoresPagamentosNotas(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                                             List<HierarquiaPlanoContas> contas,
                                             Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas,
                                             boolean considerarNotasNaoAutorizadas) {
        USelect sql = new USelect(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(),
                        StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                filiais.toArray(new Filial[filiais.size()])));
        // The explicit AND and parentheses confine the OR to the two SIM conditions, so the rest
        // of the filter still applies to every row.
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId()));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId()));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Ordem(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));

        // Ids of notes already counted, so a note with several rows adds its payment amounts to
        // the totals only once.
        List<Long> idNotasProcessadas = new ArrayList<>();
        Sql qry = new Sql(sql);
        qry.executaQuery();

        // Declared outside the loop so later rows of a note reuse the amounts and total set by its
        // first row. This relies on a note's rows arriving together.
        BigDecimal valorAPrazo = BigDecimal.ZERO;
        BigDecimal valorAVista = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        while (qry.next()) {
            Long idNota = qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

            if (!idNotasProcessadas.contains(idNota)) {
                idNotasProcessadas.add(idNota);
                valorAVista = qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                valorAPrazo = qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                // When both amounts are null or zero, the note is skipped if the flag is false. If
                // the flag is true, the cash amount is read again and the note is still processed.
                if (Util.bigDecimalNullOrZero(valorAVista) && Util.bigDecimalNullOrZero(valorAPrazo)
                        && !considerarNotasNaoAutorizadas) {
                    continue;
                } else if (Util.bigDecimalNullOrZero(valorAVista) && Util.bigDecimalNullOrZero(valorAPrazo)) {
                    valorAVista = qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                }

                // The note's payment total, kept as the divisor for the ratios of all its rows.
                valorTotal = valorAPrazo.add(valorAVista);

                valorTotalAPrazo = valorTotalAPrazo.add(valorAPrazo);
                valorTotalAVista = valorTotalAVista.add(valorAVista);
            }

            // The account name comes from the first of three id columns that matches an entry in
            // the chart.
            String planoConta = definePlanoContas(qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI("")),
                    qry.getLong(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")),
                    qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI("")),
                    contas);

            BigDecimal percentualAVista = BigDecimal.ZERO;
            BigDecimal percentualAPrazo = BigDecimal.ZERO;

            // Only rows whose integer column is positive are grouped into vendas; the others only
            // contribute to the totals above.
            if (qry.getInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")) > 0) {
                BigDecimal valor = qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

                // compareTo returning 1 means a strictly positive total. Otherwise both ratios
                // stay zero, and the row's value counts only in the detail's total, in neither
                // cash nor term.
                if (valorTotal.compareTo(BigDecimal.ZERO) == 1) {
                    // Ratios are kept at ten decimals. Example: cash 40 and term 60 give
                    // 0.4000000000 and 0.6000000000.
                    percentualAVista = valorAVista.divide(valorTotal, 10, RoundingMode.HALF_EVEN);
                    percentualAPrazo = valorAPrazo.divide(valorTotal, 10, RoundingMode.HALF_EVEN);
                }

                agrupaDetalheResultadoOperacional(vendas, planoConta, valor, percentualAVista, percentualAPrazo);
            }
        }

        qry.close();
    }

    /**
     * Reads point-of-sale payment rows for sales and manual sales in the chosen branches and
     * period, with an NFC-e status in StatusNfce.getStatusAutorizadasRelatorio and one column
     * equal to NAO. OperacaoCommonRN classifies each payment as cash or term from its quota type,
     * dates, TEF form and installment number. The amount goes both into a per-sale map and into
     * the matching report total. Both maps then go to buscaAgrupaValoresPdv.
     */
    private void buscaValoresPagamentosPdv(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                                           List<HierarquiaPlanoContas> contas,
                                           Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas) {
        USelect sql = new USelect(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", "", new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia("", "", new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(new Coalesce(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), ""),
                FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId()));
        // Branches go into this IN list through Util.formataArrayCodigo, unlike the invoice
        // queries, which pass the Filial array itself.
        sql.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusAutorizadasRelatorio()));
        sql.add(new Ordem(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));

        Sql qry = new Sql(sql);
        qry.executaQuery();

        // Both maps are keyed by sale id, so a sale paid partly in cash and partly on term has an
        // entry in each.
        HashMap<Long, BigDecimal> valoresAVista = new HashMap<>();
        HashMap<Long, BigDecimal> valoresAPrazo = new HashMap<>();
        while (qry.next()) {
            String tipoCota = qry.getString("");
            LocalDate dataVencimento = qry.getDate(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            LocalDate dataRecebimento = qry.getDate(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            int parcela = qry.getInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            TipoFormaPagamentoTef formaPagamento = EnumUtils.getPorId(
                    TipoFormaPagamentoTef.class, qry.getInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));

            Long idPdv = qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

            if (OperacaoCommonRN.getInstance().isPagamentoAVista(tipoCota, dataRecebimento, dataVencimento,
                    formaPagamento, parcela)) {
                // getOrDefault starts a new sale at zero. Example: cash payments of 30 and 20 for
                // sale 7 leave valoresAVista holding 50 for key 7.
                valoresAVista.put(idPdv, valoresAVista.getOrDefault(idPdv, BigDecimal.ZERO).add(
                        qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))));
                valorTotalAVista = valorTotalAVista.add(qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
            } else {
                valoresAPrazo.put(idPdv, valoresAPrazo.getOrDefault(idPdv, BigDecimal.ZERO)
                        .add(qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))));
                valorTotalAPrazo = valorTotalAPrazo.add(qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
            }
        }

        qry.close();

        // The per-sale sums are passed on so each sale's items can be split in the same cash/term
        // proportion as its payments.
        buscaAgrupaValoresPdv(filiais, dataInicio, dataFim, valoresAVista, valoresAPrazo, contas, vendas);
    }

    /**
     * Reads the items of the same kind of sales, restricted to kit components and non-kit items.
     * For each sale it derives the cash and term ratios from the two maps and groups every item
     * value into vendas by account name. A natureza de operação looked up first supplies a
     * fallback account id.
     */
    public void buscaAgrupaValoresPdv(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim, HashMap<Long, BigDecimal> valoresAVista,
                                       HashMap<Long, BigDecimal> valoresAPrazo, List<HierarquiaPlanoContas> contas,
                                       Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas) {
        // Looked up once before the loop; its getIdplanocontas is used for items whose own account
        // column is null or zero.
        NaturezaOperacao naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
        USelect sql = new USelect(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", "", new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia("", "", new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(new Coalesce(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), ""),
                FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId()}));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId()));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId()));
        sql.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusAutorizadasRelatorio()));
        sql.add(new Ordem(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));

        Sql qry = new Sql(sql);
        qry.executaQuery();

        // Ids of sales whose ratio has already been read. The first row of a sale loads its sums
        // and later rows reuse them, which relies on a sale's rows arriving together.
        List<Long> idNotasProcessadas = new ArrayList<>();

        BigDecimal valorAVista = BigDecimal.ZERO;
        BigDecimal valorAPrazo = BigDecimal.ZERO;
        BigDecimal percentualAVista = BigDecimal.ZERO;
        BigDecimal percentualAPrazo = BigDecimal.ZERO;
        BigDecimal totalNota = BigDecimal.ZERO;
        while (qry.next()) {
            Long idPdv = qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            if (!idNotasProcessadas.contains(idPdv)) {
                idNotasProcessadas.add(idPdv);

                valorAVista = valoresAVista.getOrDefault(idPdv, BigDecimal.ZERO);

                valorAPrazo = valoresAPrazo.getOrDefault(idPdv, BigDecimal.ZERO);

                totalNota = valorAPrazo.add(valorAVista);
            }

            // The ratios are recomputed only when the sale total is non-zero; otherwise they keep
            // the values from the previous row, which are zero before the first sale. Example:
            // cash 50 and term 150 give 0.25 and 0.75.
            if (!Util.bigDecimalNullOrZero(totalNota)) {
                percentualAVista = valorAVista.divide(totalNota, 10, RoundingMode.HALF_EVEN);
                percentualAPrazo = valorAPrazo.divide(totalNota, 10, RoundingMode.HALF_EVEN);
            }

            // Rows with a positive integer column are skipped, but only after the sale's ratio has
            // been loaded, so the sale still counts as processed.
            if (qry.getInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")) > 0) {
                continue;
            }

            // sem plano de contas próprio, usa o da natureza de operação padrão
            if (Util.longNullOuZero(idPdv = qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI(""))))
                idPdv = naturezaOperacao.getIdplanocontas();

            // idPdv has been reassigned to the account id (or the fallback id) and is tried
            // second, between two other id columns.
            String planoContas = definePlanoContas(qry.getLong(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")),
                    idPdv, qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI("")),
                    contas);

            // Each item value is split with its sale's ratios and added under the resolved account
            // name.
            agrupaDetalheResultadoOperacional(vendas, planoContas,
                    qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")), percentualAVista,
                    percentualAPrazo);
        }

        qry.close();
    }

    /**
     * Copies the map values into a new list and sorts it by account name with
     * Util.compararObjetos; the map itself is not changed.
     */
    private List<DetalheResultadoOperacionalAuxRelatorio> buscaListaOrdenada(Map<String, DetalheResultadoOperacionalAuxRelatorio> mapa) {
        List<DetalheResultadoOperacionalAuxRelatorio> lista = new ArrayList<>(mapa.values());
        Collections.sort(lista, new Comparator<DetalheResultadoOperacionalAuxRelatorio>() {

            @Override
            public int compare(DetalheResultadoOperacionalAuxRelatorio o1, DetalheResultadoOperacionalAuxRelatorio o2) {
                return Util.compararObjetos(o1.getPlanoContas(), o2.getPlanoContas());
            }
        });

        return lista;
    }

    /**
     * Adds invoice-based purchases, returns and expenses first, then financial-title expenses.
     * Both steps write into despesas, so an account present in both ends up as a single summed
     * line.
     */
    private void buscaDadosContas(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                                  LocalDate dataInicioAdicional, LocalDate dataFimAdicional,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> compras,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes, boolean despesasSemOrdemCompras) {
        buscaDadosNotasFiscaisFinanceiro(filiais, dataInicio, dataFim, despesas, compras, devolucoes,
                despesasSemOrdemCompras);
        buscaDadosDespesasFinanceiro(filiais, dataInicio, dataFim, dataInicioAdicional, dataFimAdicional, despesas);
    }

    /**
     * Computes the percentage columns for all four maps. Only the purchase and expense totals are
     * stored, because escreveCalculo takes sales from the payment totals instead.
     */
    private void buscaDadosVendas(Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> compras,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes,
                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas) {
        valorTotalCompras = setaPercentuaisResultado(compras);
        valorTotalDespesas = setaPercentuaisResultado(despesas);
        setaPercentuaisResultado(vendas);
        setaPercentuaisResultado(devolucoes);
    }

    /**
     * Works in two passes. The first sums valorTotal over every detail. The second sets each
     * detail's cash and term percentages against that map-wide sum and adds the totals again for
     * the return value. Each share is divided at five decimals, multiplied by Util.CEM and rounded
     * to two decimals. Example: a term value of 30 in a map totalling 120 gives 0.25000 before
     * scaling. With a zero or negative sum the percentages are left unset; an empty map returns
     * zero.
     */
    private BigDecimal setaPercentuaisResultado(Map<String, DetalheResultadoOperacionalAuxRelatorio> vendas) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalVendas = BigDecimal.ZERO;

        for (DetalheResultadoOperacionalAuxRelatorio detalhe : vendas.values()) {
            totalVendas = totalVendas.add(detalhe.getValorTotal());
        }

        for (DetalheResultadoOperacionalAuxRelatorio detalhe : vendas.values()) {
            if (totalVendas.compareTo(BigDecimal.ZERO) > 0) {
                detalhe.setPercentualVendaAPrazo(detalhe.getValorAPrazo()
                        .divide(totalVendas, 5, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale(5 >> 1, RoundingMode.HALF_EVEN));

                detalhe.setPercentualVendaAVista(detalhe.getValorAVista()
                        .divide(totalVendas, 5, RoundingMode.HALF_EVEN)
                        .multiply(Util.CEM).setScale((1 ^ 3), RoundingMode.HALF_EVEN));
            }
            total = total.add(detalhe.getValorTotal());
        }

        return total;
    }

    /**
     * Uses two queries over payable financial documents. The first finds substituted documents
     * and, through their lançamentos that have a substituted value and an event, collects the
     * lançamento ids of those events' destinations. The second sums non-substituted payables per
     * account, leaving out the collected ids, and adds each sum to despesas entirely as term.
     */
    private void buscaDadosDespesasFinanceiro(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim,
                                              LocalDate dataInicioAdicional, LocalDate dataFimAdicional,
                                              Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas) {
        USelect sql = new USelect(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(""));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(""));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
        // This query requires this column to equal 2, and the summing query requires it to differ
        // from 2 (5 >> 1), so no document is read by both.
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));

        // With neither additional date, the main period filters a CASE expression that takes one
        // column when another is not null and a fallback column otherwise. With any additional
        // date, only those bounds apply, each added only if present, and the main period is
        // ignored.
        if (dataInicioAdicional == null && dataFimAdicional == null) {
            sql.add(new Referencia(new Escolha(
                    new Caso(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                            RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")),
                    FechamentoFinalizador.IiIIiiiiiiIiiI("")), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        } else {
            if (dataInicioAdicional != null) {
                sql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicioAdicional));
            }

            if (dataFimAdicional != null) {
                sql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFimAdicional));
            }
        }

        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                filiais.toArray(new Filial[filiais.size()])));

        // lançamentos de destino dos documentos substituídos ficam fora da soma das despesas
        List<Long> idsLancamentosExcluir = new ArrayList<>();
        Sql qry = new Sql(sql);
        qry.executaQuery();

        while (qry.next()) {
            Long idFinanceiro = qry.getLong("");

            List<FinanceiroLancamento> lancamentos;
            // Documents without lançamentos contribute no exclusions.
            if (Util.listNullOrEmpty(lancamentos = FinanceiroLancamentoRN.getInstance()
                    .buscarPorIdFinanceiro(idFinanceiro))) {
                continue;
            }

            FinanceiroLancamento lancamento;
            for (Iterator<FinanceiroLancamento> it = lancamentos.iterator(); it.hasNext(); ) {
                // Only lançamentos with a non-zero substituted value and a non-zero event lead to
                // destination lookups.
                if (Util.bigDecimalNullOrZero((lancamento = it.next()).getValorSubstituido())
                        || Util.longNullOuZero(lancamento.getEvento())) {
                    continue;
                }

                List<EventoFinanceiroDestino> destinos;
                if (Util.listNullOrEmpty(destinos = EventoFinanceiroDestinoRN.getInstance()
                        .buscarPorIdEventoFinanceiro(lancamento.getEvento()))) {
                    continue;
                }

                EventoFinanceiroDestino destino;
                for (Iterator<EventoFinanceiroDestino> itDestino = destinos.iterator(); itDestino.hasNext(); ) {
                    // Destinations without a lançamento id are skipped. The list may hold repeats,
                    // which changes nothing in a NOT IN filter.
                    if (!Util.longNullOuZero((destino = itDestino.next()).getIdFinanceiroLancamento())) {
                        idsLancamentosExcluir.add(destino.getIdFinanceiroLancamento());
                    }
                }
            }
        }

        qry.close();

        sql = new USelect(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        // A SUM aggregate column, given an empty argument array (3 >> 2 is 0).
        sql.add(new ColunaSQL(Funcao.SUM, "", "", new Object[3 >> 2]));
        sql.add(new Referencia(""));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(""));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
        // Repeats the first query's date rules so both queries see the same documents in time.
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 5 >> 1));

        if (dataInicioAdicional == null && dataFimAdicional == null) {
            sql.add(new Referencia(new Escolha(
                    new Caso(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
                            RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")),
                    FechamentoFinalizador.IiIIiiiiiiIiiI("")), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        } else {
            if (dataInicioAdicional != null) {
                sql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicioAdicional));
            }

            if (dataFimAdicional != null) {
                sql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFimAdicional));
            }
        }

        // The NOT IN condition is added only when ids were collected; with none, the filter is
        // left out entirely.
        if (!Util.listNullOrEmpty(idsLancamentosExcluir)) {
            sql.add(new Condicao("", Operador.NAO_CONTIDO_EM,
                    idsLancamentosExcluir.toArray(new Long[idsLancamentosExcluir.size()])));
        }
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                filiais.toArray(new Filial[filiais.size()])));
        // Grouping yields one summed row per account.
        sql.add(new Agrupamento(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));

        qry = new Sql(sql);
        qry.executaQuery();

        String contaFinanceira;
        while (qry.next()) {
            // A blank account name is replaced by a fixed text, so all such sums group under one
            // line.
            if ((contaFinanceira = qry.getString(FechamentoFinalizador.IiIIiiiiiiIiiI(""))).trim().equals("")) {
                contaFinanceira = RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("");
            }

            // A ratio of zero cash and one term puts the whole sum in term. Example: a sum of
            // 250.00 adds 0.00 to cash and 250.00 to term.
            agrupaDetalheResultadoOperacional(despesas, contaFinanceira, qry.getBigDecimal(""),
                    BigDecimal.ZERO, BigDecimal.ONE);
        }

        qry.close();
    }

    /**
     * Builds the query for input invoices (TipoNotaFiscal.ENTRADA) with status normal or NF-e
     * authorized, issued within the period and belonging to the chosen branches. Its reader takes
     * from each row an id, cash and term amounts, three account ids, a purchase indicator, a CFOP
     * purpose and the row value.
     */
    private USelect geraSqlNotasFiscaisFinanceiro(List<Filial> filiais, LocalDate dataInicio, LocalDate dataFim) {
        USelect sql = new USelect(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                new String[]{RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI("")}));
        sql.add(new Referencia(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), "", RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FechamentoFinalizador.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                FechamentoFinalizador.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId()}));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        sql.add(new Condicao(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        sql.add(new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        sql.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));

        return sql;
    }

    /**
     * For each row it derives cash and term ratios, resolves the account name, and routes the
     * value by rule. A positive purchase indicator sends it to compras; a purpose equal to
     * DEVOLUCAO_VENDA sends it to devolucoes; anything else goes to despesas.
     */
    private void buscaDadosNotasFiscaisFinanceiro(List<Filial> filiais,
                                                  LocalDate dataInicio, LocalDate dataFim,
                                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> despesas,
                                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> compras,
                                                  Map<String, DetalheResultadoOperacionalAuxRelatorio> devolucoes,
                                                  boolean despesasSemOrdemCompras) {
        Sql qry = new Sql(geraSqlNotasFiscaisFinanceiro(filiais, dataInicio, dataFim));
        qry.executaQuery();

        // Declared outside the loop, so a row that skips the ratio block keeps the ratios of the
        // previous row.
        BigDecimal percentualAVista = BigDecimal.ZERO;
        BigDecimal percentualAPrazo = BigDecimal.ZERO;
        BigDecimal valorAVista;
        BigDecimal valorAPrazo;
        BigDecimal valorTotal;

        List<HierarquiaPlanoContas> contas = HierarquiaPlanoContasRN.getInstance().buscarLista();
        List<Long> idNotasProcessadas = new ArrayList<>();
        while (qry.next()) {
            // The ratio block runs only for ids not in the list.
            if (!idNotasProcessadas.contains(qry.getLong(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")))) {
                valorAVista = qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                valorAPrazo = qry.getBigDecimal(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                // When both amounts are null or zero and the flag is false, the row is dropped
                // entirely. When the flag is true, the cash amount is read again and the row is
                // kept.
                if (Util.bigDecimalNullOrZero(valorAVista) && Util.bigDecimalNullOrZero(valorAPrazo) && !despesasSemOrdemCompras) {
                    continue;
                } else if (Util.bigDecimalNullOrZero(valorAVista) && Util.bigDecimalNullOrZero(valorAPrazo)) {
                    valorAVista = qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                }
                valorTotal = valorAPrazo.add(valorAVista);

                // Example: cash 0 and term 200 give ratios 0 and 1. A zero total gives both zero,
                // so the value counts only in the detail's total.
                percentualAVista = !Util.bigDecimalNullOrZero(valorTotal) ? valorAVista.divide(valorTotal, 10, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
                percentualAPrazo = !Util.bigDecimalNullOrZero(valorTotal) ? valorAPrazo.divide(valorTotal, 10, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
            }

            String planoConta = definePlanoContas(qry.getLong(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")),
                    qry.getLong(FechamentoFinalizador.IiIIiiiiiiIiiI("")),
                    qry.getLong(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")), contas);

            boolean isCompra = qry.getInt(FechamentoFinalizador.IiIIiiiiiiIiiI("")) > 0;

            int finalidade = qry.getInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            BigDecimal valor = qry.getBigDecimal(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            // The purchase indicator is checked first, so a row that is both a purchase and a
            // sales return is grouped as a purchase.
            if (isCompra) {
                agrupaDetalheResultadoOperacional(compras, planoConta, valor, percentualAVista,
                        percentualAPrazo);
            } else if (FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId().equals(finalidade)) {
                agrupaDetalheResultadoOperacional(devolucoes, planoConta, valor, percentualAVista,
                        percentualAPrazo);
            } else {
                agrupaDetalheResultadoOperacional(despesas, planoConta, valor, percentualAVista, percentualAPrazo);
            }
        }

        qry.close();
    }

    // usa o nome do primeiro plano de contas encontrado, na ordem dos ids informados
    private String definePlanoContas(Long idPlanoContasPadrao, Long idPlanoContasVenda, Long idPlanoContasEsp,
                                     List<HierarquiaPlanoContas> contas) {
        // Tries the ids in order (default, sale, specific). For each id it scans the chart and
        // stops at the first match; null or zero ids are skipped. A null or empty chart list skips
        // all lookups. Example: a default id of 0 and a sale id of 12 found in the chart return
        // the name of entry 12.
        String nome = null;

        if (!Util.listNullOrEmpty(contas)) {
            if (!Util.longNullOuZero(idPlanoContasPadrao)) {
                for (HierarquiaPlanoContas hierarquiaPlanoContas : contas) {
                    if (hierarquiaPlanoContas.getId().equals(idPlanoContasPadrao)) {
                        nome = hierarquiaPlanoContas.getNome();
                        break;
                    }
                }
            }
            if (nome == null && !Util.longNullOuZero(idPlanoContasVenda)) {
                for (HierarquiaPlanoContas hierarquiaPlanoContas : contas) {
                    if (hierarquiaPlanoContas.getId().equals(idPlanoContasVenda)) {
                        nome = hierarquiaPlanoContas.getNome();
                        break;
                    }
                }
            }
            if (nome == null && !Util.longNullOuZero(idPlanoContasEsp)) {
                for (HierarquiaPlanoContas hierarquiaPlanoContas : contas) {
                    if (hierarquiaPlanoContas.getId().equals(idPlanoContasEsp)) {
                        nome = hierarquiaPlanoContas.getNome();
                        break;
                    }
                }
            }
        }

        // A missing or blank name becomes a fixed text, so every detail gets a non-empty map key.
        if (nome == null || nome.trim().equals("")) {
            nome = RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("");
        }

        return nome;
    }

    /**
     * Finds or creates the detail for the account name. It adds the full value to the total, and
     * value times each ratio, rounded to two decimals, to cash and term. Because the parts are
     * rounded separately, cash plus term can differ from the total. Example: 100.00 with ratios
     * 0.4 and 0.6 adds 40.00 and 60.00; 0.01 with 0.5 and 0.5 adds 0.00 to each under HALF_EVEN,
     * while the total grows by 0.01.
     */
    private void agrupaDetalheResultadoOperacional(Map<String, DetalheResultadoOperacionalAuxRelatorio> detalhes,
                                                   String planoConta, BigDecimal valor,
                                                   BigDecimal percentualAVista, BigDecimal percentualAPrazo) {
        DetalheResultadoOperacionalAuxRelatorio detalhe;
        // A detail is created only for the first row of a name, and later rows accumulate into it.
        if ((detalhe = detalhes.get(planoConta)) == null) {
            detalhe = new DetalheResultadoOperacionalAuxRelatorio();
            detalhe.setPlanoContas(planoConta);

            detalhes.put(planoConta, detalhe);
        }

        detalhe.somaValorTotal(valor);
        detalhe.somaValorAVista(valor.multiply(percentualAVista).setScale(-(-2), RoundingMode.HALF_EVEN));
        detalhe.somaValorAPrazo(valor.multiply(percentualAPrazo).setScale((1 ^ 3), RoundingMode.HALF_EVEN));
    }

}
