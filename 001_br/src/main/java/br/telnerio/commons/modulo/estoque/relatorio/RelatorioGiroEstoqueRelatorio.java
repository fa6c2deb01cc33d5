/*
 * Builds a yearly report that lays out, per product or per grouping, twelve monthly columns of
 * sales, purchases and their cost, then a yearly total and a stock-turnover block. getRelatorio
 * stores the filial list, the product-mode flag and the turnover type in fields, and sets up the
 * UViewer columns and titles. It then fills one shared map of grouping buckets in three passes:
 * sold items, purchased items, and returns, which are subtracted last. Each query row becomes a
 * DadosItens that compoObjetoGrupoRelatorio maps to a bucket and carregaValores adds into month
 * arrays. The product-id maps of monthly cost and stock go to every DadosItens constructor and are
 * read back by the month-indexed getCustoProduto and getSaldoEstoque. The helpers read fields that
 * only getRelatorio sets, so it must run first, and escreveLinhaListaValor prints each bucket as
 * several lines.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each bucket holds twelve-slot arrays for sales and purchase figures and thirteen-slot arrays for
 * stock quantity and stock value. In the thirteen-slot arrays, slot 0 comes before column 0's
 * month and column i maps to slot i + 1, and the index arithmetic below depends on that split.
 */
public class RelatorioGiroEstoqueRelatorio extends AbstractRelatorio {

    /**
     * VALOR is passed as the descricaoAgrupamento and tipo argument in both accumulation passes
     * and serves as separator and pattern in compoeDataParametro. Changing it changes which arrays
     * carregaValores fills and how that date text parses.
     */
    private static final String VALOR = "";
    private static final String QUANTIDADE = "";
    private static final String COMPRA = "";
    private static final String VENDA = "";
    /**
     * These are the values tipoGiroEstoque is compared with in escreveLinhaListaValor. With 0 the
     * sales line ends in a VALOR cell, average stock quantity and quantity turnover; with 1 it
     * ends in a computed stock value, average stock value and cost turnover; any other value
     * leaves three blank cells.
     */
    private static final int TIPO_GIRO_QUANTIADE = 0;
    private static final int TIPO_GIRO_VALOR = 1;
    /**
     * This selects the getCustoProduto branch that adds the plain cost subquery. Both internal
     * callers pass a literal 0, so the null cost arguments they send are never returned.
     */
    private static final int TIPO_CUSTO = 0;

    /**
     * Assigned only by getRelatorio. getSaldoEstoque(Long, LocalDate) sums stock over this list,
     * so the field is null until a report has been started on this instance.
     */
    private List<Filial> filiais;
    /**
     * When true, iniciaListaValorQuantidade fills the stock quantity and stock value arrays from
     * the caches. When false, carregaValores builds stock value product by product and adds it
     * into the bucket.
     */
    private boolean radProduto;
    private int tipoGiroEstoque;
    /**
     * Divisor for the averages. The stock arrays have thirteen slots, so summing all of them and
     * dividing by 13 gives their mean; for example, thirteen slots of 10 sum to 130, and 130 / 13
     * = 10.00.
     */
    private final BigDecimal mesesProporcional = new BigDecimal(13);
    /**
     * Product id to an array of cached monthly cost, read at indexes 0..12 by
     * getCustoProduto(Long, int) and at 1..12 by the dated getCustoProduto. It is filled only
     * through the DadosItens constructors and is never cleared, so entries persist on a reused
     * instance.
     */
    private final Map<Long, BigDecimal[]> mapPrecoProduto = new HashMap<>();
    /**
     * Product id to an array of cached monthly stock quantity, read by getSaldoEstoque(Long, int)
     * at indexes 0..12. Like the cost cache, it is shared with every DadosItens built here.
     */
    private final Map<Long, BigDecimal[]> mapEstoqueProduto = new HashMap<>();

    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais,
                                Long hierarquiaNivel1, Long hierarquiaNivel2, String nivelAgrupamento, Produto produto, boolean radProduto,
                                boolean radGrupo, boolean radFamilia, boolean radSubGrupo, boolean radFornecedor,
                                int ano, int tipoGiro)
            throws
            UnicoMensagemUsuarioException {

        // These three fields must be set before any query or helper runs. carregaValores,
        // iniciaListaValorQuantidade, escreveLinhaListaValor and getSaldoEstoque read them instead
        // of taking parameters.
        this.filiais = filiais;
        this.radProduto = radProduto;
        this.tipoGiroEstoque = tipoGiro;

        // All three stay null when no radio flag is true, and the first true flag in the chain
        // below wins if several are set. tipoAgrupamento later names the result-set column that
        // buscarItensDevolucao reads the grouping code from.
        String tipoAgrupamento = null;
        String descricaoAgrupamento = null;
        String descricaoComplemento = null;
        String textoAno = String.valueOf(ano);

        if (radProduto) {
            descricaoComplemento = InformacaoDesconto.IiIIiiiiiiIiiI("");
            descricaoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
            tipoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
        } else if (radGrupo) {
            descricaoAgrupamento = InformacaoDesconto.IiIIiiiiiiIiiI("");
            descricaoComplemento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
            tipoAgrupamento = InformacaoDesconto.IiIIiiiiiiIiiI("");
        } else if (radFamilia) {
            descricaoComplemento = InformacaoDesconto.IiIIiiiiiiIiiI("");
            descricaoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
            tipoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
        } else if (radSubGrupo) {
            descricaoAgrupamento = InformacaoDesconto.IiIIiiiiiiIiiI("");
            descricaoComplemento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
            tipoAgrupamento = InformacaoDesconto.IiIIiiiiiiIiiI("");

        } else if (radFornecedor) {
            tipoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
            descricaoComplemento = InformacaoDesconto.IiIIiiiiiiIiiI("");
            descricaoAgrupamento = CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
        }

        // Twelve entries, one per month column. Each must parse with Integer.parseInt for the
        // month titles. carregaValores compares each with the row date formatted as text to choose
        // the column, so a row matching no entry adds nothing.
        String[] colunas = {"", "", "", InformacaoDesconto.IiIIiiiiiiIiiI(""), "",
                CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), "",
                CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), "", ""};

        // Both bounds cover the whole of ano and are passed to the sales, purchase and return
        // queries, so only rows dated inside that year are read.
        LocalDate dtnicial = Util.getDataValida(ano, 1, 1);
        LocalDate dtFinal = Util.getDataValida(ano, 12, 31);

        int cont = 0;

        // The array has one description column, one column per colunas entry and four trailing
        // columns. With 12 entries that makes 17 slots: width 12 first, then twelve of 9, then
        // four of 10, and cont stops at index 16 with no increment on the last write.
        int[] larguras = new int[colunas.length + (2 + 3)];
        larguras[cont++] = 12;

        for (String coluna : colunas) {
            larguras[cont++] = 9;
        }

        larguras[cont++] = 10;
        larguras[cont++] = 10;
        larguras[cont++] = 10;
        larguras[cont] = 10;
        // UViewer receives the widths up front. The calls below follow its sequence:
        // inicioRelatorio, parameters, title block, data lines, footer, fimRelatorio, then
        // getRemessa.
        UViewer viewer = new UViewer(saida, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), larguras);

        // INICIO RELATORIO
        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        // The parameter block lists the filiais, the year, the product only when one was chosen,
        // and then the level-1 group filter.
        this.imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(InformacaoDesconto.IiIIiiiiiiIiiI(""),
                String.valueOf(ano));
        if (produto != null) {
            viewer.escreveParametro(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                    produto.toString());
        }
        this.imprimirParametroGrupoProduto(viewer, hierarquiaNivel1);
        viewer.inicioTitulo();
        viewer.escreveTitulo(InformacaoDesconto.IiIIiiiiiiIiiI(""), false);
        // parseInt turns each column text into the month number whose abbreviated name becomes
        // that title, so non-numeric column text throws NumberFormatException here.
        for (String coluna : colunas) {
            int i = Integer.parseInt(coluna);
            viewer.escreveTitulo(Util.getMesExtensoAbrev(i), true);
        }
        // These four titles sit over the yearly total and the three turnover cells that every data
        // line ends with.
        viewer.escreveTitulo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(InformacaoDesconto.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(InformacaoDesconto.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        List<DadosItens> listaItens;
        ObjRelatorioRelatorioGiroEstoque objetos;
        // mapGruposPai caches subgroup-to-parent lookups across all three passes. mapItens holds
        // one bucket per grouping key and is the only thing printed.
        Map<String, HierarquiaGrupoProduto> mapGruposPai = new HashMap<>();
        Map<String, ObjRelatorioRelatorioGiroEstoque> mapItens = new HashMap<>();
        // The sales pass runs first. Its rows create most buckets and the year arrays that later
        // passes add to or subtract from.
        listaItens = buscarItensVendidos(dtnicial, dtFinal, produto, filiais, tipoAgrupamento, descricaoComplemento, hierarquiaNivel1, hierarquiaNivel2);

        // A null or empty sales list skips straight to the purchase pass, so buckets can also come
        // from purchases alone.
        if (!Util.listNullOrEmpty(listaItens)) {

            for (DadosItens itens : listaItens) {
                objetos = this.compoObjetoGrupoRelatorio(radGrupo, itens, mapGruposPai, mapItens);
                this.carregaValores(sessao, itens, colunas, objetos, VALOR);
            }
        }

        // notas de compra
        relacaoCompras(sessao, dtnicial, dtFinal, filiais, hierarquiaNivel1, hierarquiaNivel2, produto, colunas, mapGruposPai, mapItens, radGrupo, tipoAgrupamento, descricaoComplemento);

        // Returns are read after sales and purchases because descontarDevolucao only subtracts
        // from existing buckets and arrays. A return whose bucket was never created is dropped.
        List<ObjDevolucaoRelatorioGiroEstoque> listaDevolucao;
        listaDevolucao = buscarItensDevolucao(dtnicial, dtFinal, produto, filiais, tipoAgrupamento, hierarquiaNivel1, hierarquiaNivel2);
        // descontarDevolucao runs once per return row, and each row with a sales cost array can
        // trigger a cost query in getCustoProduto.
        listaDevolucao.forEach(obj -> descontarDevolucao(sessao, obj, mapItens, mapGruposPai, radGrupo, ano, filiais));


        // FOR POR CODIGO
        for (Map.Entry<String, ObjRelatorioRelatorioGiroEstoque> objeto : mapItens.entrySet()) {
            // mapItens is a HashMap, so buckets print in hash order rather than by code or name.
            Map.Entry<String, ObjRelatorioRelatorioGiroEstoque> entry = objeto;
            ObjRelatorioRelatorioGiroEstoque obj = entry.getValue();

            // Group, family and supplier buckets show only the name, while other modes show code
            // and name. A bucket with an empty code prints fixed text instead.
            if (radGrupo || radFamilia || radFornecedor) {
                viewer.escreveTexto(descricaoAgrupamento + (Util.stringNullOrEmpty(obj.codigo) ? CondicaoPagamentoREST.IiIIiiiiiiIiiI("") : obj.nome));
            } else {
                viewer.escreveTexto(descricaoAgrupamento + (Util.stringNullOrEmpty(obj.codigo) ? InformacaoDesconto.IiIIiiiiiiIiiI("") : obj.codigo + CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + obj.nome));
            }

            // Every bucket gets these three lines. Only the sales value line passes soLinha true
            // and can end in the turnover block; the purchase value and purchase cost lines end in
            // three blank cells.
            escreveLinhaListaValor(colunas, viewer, obj, textoAno, InformacaoDesconto.IiIIiiiiiiIiiI(""), obj.listaVendasValor, VALOR, radProduto, true);
            escreveLinhaListaValor(colunas, viewer, obj, textoAno, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), obj.listaComprasValor, VALOR, radProduto, false);
            escreveLinhaListaValor(colunas, viewer, obj, textoAno, InformacaoDesconto.IiIIiiiiiiIiiI(""), obj.listaComprasValorCusto, VALOR, radProduto, false);
            // Quantity lines only make sense per product, so they are added only in product mode.
            // The sales quantity line again carries the turnover block.
            if (radProduto) {
                escreveLinhaListaValor(colunas, viewer, obj, textoAno, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), obj.listaVendasQuantidade, VALOR, radProduto, true);
                escreveLinhaListaValor(colunas, viewer, obj, textoAno, InformacaoDesconto.IiIIiiiiiiIiiI(""), obj.listaComprasQuantidade, VALOR, radProduto, false);
                // The thirteen-slot stock array is cut to its twelve month slots first, because
                // escreveLinhaListaValor reads index i for column i.
                escreveLinhaListaValor(colunas, viewer, obj, textoAno, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), getSaldoEstoqueDozeMeses(textoAno, obj.listaEstoqueQuantidade), VALOR, radProduto, false);
            }
        }
        // FIM FOR

        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.fimRodape();

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Copies slots 1..12 of the year's thirteen-slot array into a new single-entry map, so [s0,
     * s1..s12] becomes [s1..s12]. The year key must be present, because the array is read without
     * a null check.
     */
    private Map<String, BigDecimal[]> getSaldoEstoqueDozeMeses(String textoAno, Map<String, BigDecimal[]> listaEstoqueQuantidade) {
        BigDecimal[] values = Arrays.copyOfRange(listaEstoqueQuantidade.get(textoAno), 1, listaEstoqueQuantidade.get(textoAno).length);
        Map<String, BigDecimal[]> map = new HashMap<>();
        map.put(textoAno, values);
        return map;
    }

    /**
     * Builds the text of a date from a day taken from Util.getUltimoDiaMes, the month and the
     * year, joined with VALOR, and parses it with VALOR as pattern. Months below 10 get VALOR
     * prepended. descontarDevolucao prices returns at this date.
     */
    public LocalDate compoeDataParametro(int ano, int mes) {
        int qtdeDias = Util.getUltimoDiaMes(mes, ano);

        String ultimoDiaMes = qtdeDias + VALOR;
        String mesCompos = mes < 10 ? VALOR + mes : mes + VALOR;
        String anoComposto = ano + VALOR;
        String dataParametro = ultimoDiaMes + VALOR + mesCompos + VALOR + anoComposto;

        return DataHoraFactory.string2LocalDate(dataParametro, VALOR);
    }

    /**
     * Writes one report line: a label cell (the tipoAgrupamento argument), one cell per colunas
     * entry from lista's array for textoAno, the yearly total, then three trailing cells. soLinha,
     * descricaoAgrupamento and tipoGiroEstoque decide whether those three hold a turnover block or
     * stay blank.
     */
    public void escreveLinhaListaValor(String[] colunas, UViewer viewer, ObjRelatorioRelatorioGiroEstoque obj, String textoAno,
                                       String tipoAgrupamento, Map<String, BigDecimal[]> lista, String descricaoAgrupamento, boolean radProduto, boolean soLinha) {

        viewer.inicioLinha();
        viewer.escreveColuna(tipoAgrupamento);

        // custoVenda is indexed whenever valor is non-empty, so the line relies on both arrays
        // being present for textoAno.
        BigDecimal[] valor = lista.get(textoAno);
        BigDecimal[] custoVenda = obj.listaVendasValorCusto.get(textoAno);

        BigDecimal totalLinha;
        BigDecimal totalCustoCompra;
        BigDecimal media;
        int qtdeDecimais;

        totalLinha = BigDecimal.ZERO;
        totalCustoCompra = BigDecimal.ZERO;

        // A missing or empty array prints zeros in every month cell and leaves both totals at
        // zero, which later sends the turnover to the zero branches.
        for (int i = 0; i < colunas.length; i++) {
            if (!Util.arrayNullOrEmpty(valor)) {
                // Decimal places follow the bucket's unit when descricaoAgrupamento equals the
                // literal, and are 2 otherwise. The same test repeats for each cell below.
                qtdeDecimais = "".equals(descricaoAgrupamento) ? obj.decimaisUnidadeMedida : 2;
                viewer.escreveColuna(valor[i], qtdeDecimais);
                totalLinha = totalLinha.add(valor[i]);
                // totalCustoCompra actually accumulates the sales cost slots of the bucket. It
                // becomes the numerator of the value turnover, whatever lista is.
                totalCustoCompra = totalCustoCompra.add(custoVenda[i]);
            } else {
                qtdeDecimais = "".equals(descricaoAgrupamento) ? obj.decimaisUnidadeMedida : 2;
                viewer.escreveColuna(BigDecimal.ZERO, qtdeDecimais);
            }
        }

        qtdeDecimais = "".equals(descricaoAgrupamento) ? obj.decimaisUnidadeMedida : 2;
        viewer.escreveColuna(totalLinha, qtdeDecimais);

        // Quantity turnover averages the thirteen stock slots and divides this line's yearly total
        // by that average. For example, slots summing 260 give 260 / 13 = 20.00, and a yearly
        // total of 120 gives 120 / 20.00 = 6.00.
        if (soLinha && ("".equals(descricaoAgrupamento) && tipoGiroEstoque == TIPO_GIRO_QUANTIADE)) {

            BigDecimal totalEstoque = BigDecimal.ZERO;
            // The stock array for textoAno must exist here, because its slots are iterated without
            // a null check.
            for (BigDecimal saldoEstoque : obj.listaEstoqueQuantidade.get(textoAno)) {
                totalEstoque = totalEstoque.add(saldoEstoque);
            }

            media = totalEstoque.divide(mesesProporcional, 2, RoundingMode.HALF_EVEN);

            // BigDecimal.divide throws ArithmeticException on a zero divisor, so a zero average
            // prints zeros instead of a turnover.
            if (media.compareTo(BigDecimal.ZERO) != 0) {
                viewer.escreveColuna(VALOR);
                qtdeDecimais = "".equals(descricaoAgrupamento) ? obj.decimaisUnidadeMedida : 2;
                if (!Util.bigDecimalNullOrZero(media)) {
                    viewer.escreveColuna(media, qtdeDecimais);
                } else {
                    viewer.escreveColuna(0);
                }
                // The media variable is reused to hold the turnover: the yearly total over the
                // average, rounded HALF_EVEN to two places.
                media = totalLinha.divide(media, 2, RoundingMode.HALF_EVEN);
                viewer.escreveColuna(media, 2);
            } else {
                viewer.escreveColuna(VALOR);
                qtdeDecimais = "".equals(descricaoAgrupamento) ? obj.decimaisUnidadeMedida : 2;
                viewer.escreveColuna(BigDecimal.ZERO, qtdeDecimais);
                viewer.escreveColuna(BigDecimal.ZERO, 2);
            }
        } else if (soLinha && ("".equals(descricaoAgrupamento) && soLinha && tipoGiroEstoque == TIPO_GIRO_VALOR)) {

            BigDecimal totalEstoqueCusto = BigDecimal.ZERO;
            BigDecimal totalCompra = BigDecimal.ZERO;
            BigDecimal mediaDozeMeses = BigDecimal.ZERO;
            int mesAnterior = 11;
            BigDecimal saldoAtual;

            // Relies on listaCustoMensal holding an array for textoAno. carregaValores fills it
            // outside product mode and iniciaListaValorQuantidade fills it in product mode.
            for (BigDecimal saldoEstoqueCusto : obj.listaCustoMensal.get(textoAno)) {
                totalEstoqueCusto = totalEstoqueCusto.add(saldoEstoqueCusto);
            }

            // Purchase cost is summed only when the bucket holds any purchase cost arrays;
            // otherwise totalCompra stays zero.
            if (!Util.mapNullOrEmpty(obj.listaComprasValorCusto)) {
                for (BigDecimal saldoEstoqueCompra : obj.listaComprasValorCusto.get(textoAno)) {
                    totalCompra = totalCompra.add(saldoEstoqueCompra);
                }
            }

            // The result is slot 0 plus the year's purchase cost minus slot 12 (mesAnterior + 1).
            // For example, with slot 0 = 100, purchases 50 and slot 12 = 30, saldoAtual is 120.
            saldoAtual = obj.listaCustoMensal.get(textoAno)[0].add(totalCompra).subtract(obj.listaCustoMensal.get(textoAno)[mesAnterior + 1]);

            media = totalEstoqueCusto.divide(mesesProporcional, 2, RoundingMode.HALF_EVEN);

            if (media.compareTo(BigDecimal.ZERO) != 0) {
                viewer.escreveColuna(saldoAtual, 2);
                viewer.escreveColuna(media, 2);
                // This is the sales cost total divided by the average stock value. For example,
                // 260 over an average of 65.00 gives 4.00.
                viewer.escreveColuna(totalCustoCompra.divide(media, 2, RoundingMode.HALF_EVEN), 2);
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, 2);
                viewer.escreveColuna(BigDecimal.ZERO, 2);
                viewer.escreveColuna(BigDecimal.ZERO, 2);
            }

        } else {
            // Blank cells keep every line at the same column count as larguras, so the grid stays
            // aligned.
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
        }
        viewer.fimLinha();
    }

    /**
     * Runs the purchase query for the year and merges each row into the same buckets as the sales
     * pass, so one bucket can hold both. The product, hierarchy and filial filters mirror
     * buscarItensVendidos, but here the date bounds are added only when non-null.
     */
    public void relacaoCompras(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, List<Filial> filiais, Long hierarquiaNivel1,
                               Long hierarquiaNivel2, Produto produto, String[] colunas, Map<String, HierarquiaGrupoProduto> mapGruposPai, Map<String, ObjRelatorioRelatorioGiroEstoque> mapItens,
                               boolean radHierarquia, String tipoAgrupamento, String descricaoComplemento) {

        USelect uSelect = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));

        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));

        // Per grouped row the query reads a MAX, a date formatted as text and two SUMs.
        uSelect.add(new ColunaSQL(Funcao.MAX, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), new Object[]{}));
        uSelect.add(new ColunaSQL(Funcao.DATE_TO_CHAR, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new Object[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Funcao.SUM, InformacaoDesconto.IiIIiiiiiiIiiI(""), "", new Object[]{}));
        uSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[]{}));

        // These database functions receive the year text from getAno and the id list from
        // getidFiliais. The cost function also receives whether GESTAO_CUSTO_PRECO is active.
        uSelect.add(new ColunaSQL(Funcao.SALDO_ESTOQUE_ANO_PRODUTO,
                CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                InformacaoDesconto.IiIIiiiiiiIiiI(""), new Object[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), getAno(dataInicio), getidFiliais(filiais)}));
        uSelect.add(new ColunaSQL(Funcao.PRECO_CUSTO_PRODUTO_ANO, InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new Object[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), getAno(dataInicio), getidFiliais(filiais),
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)}));

        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        // REFERENCIAS
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        // Only product-type records with either of two flags set pass. The parentheses keep the OR
        // from loosening the other filters.
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The filial filter here uses Util.formataArrayCodigo, whereas buscarItensDevolucao passes
        // a Long array of ids.
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));

        if (produto != null) {
            uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        }

        if (dataInicio != null) {
            uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }

        // Hierarchy filters are added only for non-null, non-zero ids. The same two helpers narrow
        // the sales and return queries.
        if (!Util.longNullOuZero(hierarquiaNivel1)) {
            buscaFiltroGrupo(hierarquiaNivel1, uSelect);
        }
        if (!Util.longNullOuZero(hierarquiaNivel2)) {
            buscaFiltroFamilia(hierarquiaNivel2, uSelect);
        }

        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI(""), true));
        uSelect.add(new Ordem(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        // The fourth DadosItens argument is a value read from the current row, where the sales
        // query passes BigDecimal.ONE. Both shared caches are passed as well.
        List<DadosItens> lista = sql.executaQuery(rs -> new DadosItens(tipoAgrupamento, descricaoComplemento, rs, sql.getBigDecimal(InformacaoDesconto.IiIIiiiiiiIiiI("")), mapEstoqueProduto, mapPrecoProduto));

        if (!Util.listNullOrEmpty(lista)) {
            for (DadosItens itens : lista) {
                // radHierarquia is the caller's radGrupo, so purchase rows merge under parent
                // groups exactly as sales rows do.
                ObjRelatorioRelatorioGiroEstoque objetos = this.compoObjetoGrupoRelatorio(radHierarquia, itens, mapGruposPai, mapItens);
                this.carregaValores(sessao, itens, colunas, objetos, VALOR);
            }
        }
    }

    /**
     * Restricts the query to the child hierarchies of hierarquiaNivel1 with an IN condition. If no
     * children are found, no condition is added and that level-1 choice does not narrow the query.
     */
    private void buscaFiltroGrupo(Long hierarquiaNivel1, USelect uSelect) {
        List<HierarquiaGrupoProduto> hierarquiaFilhas;
        hierarquiaFilhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(hierarquiaNivel1);
        if (!Util.listNullOrEmpty(hierarquiaFilhas)) {
            HierarquiaGrupoProduto[] listGrupos = hierarquiaFilhas.toArray(new HierarquiaGrupoProduto[hierarquiaFilhas.size()]);
            uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listGrupos));
        }
    }

    /**
     * Adds an IN condition over whatever family hierarchies FamiliaProdutoRN returns for
     * hierarquiaNivel2, with no check for an empty result.
     */
    private void buscaFiltroFamilia(Long hierarquiaNivel2, USelect uSelect) {
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(hierarquiaNivel2)));
    }

    /**
     * Returns one product's cost on a date. A non-null cached cost for the date's month wins
     * first. Otherwise tipoCusto decides: 2 and 3 return the passed costs, 1 returns custoGravado
     * for dates before the average-cost start, and 0 or 1 otherwise add a cost subquery and read
     * one row. A type outside 0..3 runs the query with no subquery, and no row yields zero.
     */
    public BigDecimal getCustoProduto(Filial filial, Long produto, LocalDate data, int tipoCusto, BigDecimal custoCalculado, BigDecimal custoGravado,
                                      BigDecimal custoAlternativo, List<Filial> filiais) {

        BigDecimal custoAtual = BigDecimal.ZERO;
        BigDecimal[] precoProduto = mapPrecoProduto.get(produto);

        if (precoProduto != null) {
            // getMonth().getValue() is 1..12, so cache slot 0 is not read here and slot m matches
            // column m - 1.
            if (precoProduto[data.getMonth().getValue()] != null) {
                return precoProduto[data.getMonth().getValue()];
            }
        }

        LocalDate dataInicioCustoMedioAtivo = null;
        // The average-cost start date is looked up only when GESTAO_CUSTO_PRECO is inactive. When
        // it is active the date stays null and type 1 never returns custoGravado.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            dataInicioCustoMedioAtivo = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);
        }

        USelect uSelect = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""));
        if (tipoCusto == TIPO_CUSTO) {
            ProdutoCommonRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(uSelect, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                    InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                    InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));

        } else if (tipoCusto == 1) {

            if (dataInicioCustoMedioAtivo != null) {
                if (data.compareTo(dataInicioCustoMedioAtivo) < 0) {
                    return custoGravado;
                }
            }

            ProdutoCommonRN.getInstance().addSubQueryCustoMedioPorProdutoFilialDataHora(uSelect, InformacaoDesconto.IiIIiiiiiiIiiI(""),
                    CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                    CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
        } else if (tipoCusto == 2) {
            return custoCalculado;
        } else if (tipoCusto == 3) {
            return custoAlternativo;
        }

        uSelect.add(new Referencia("", CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        // The query filters on the product, two columns equal to zero, one greater than zero, a
        // date not after data, and the filial list.
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));

        // E plus the outer parentheses group the four alternatives, which compare the named
        // columns with 2, 50, 15 and 13, two of them paired with a flag. The OR alternatives
        // therefore cannot loosen the earlier filters.
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 50));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));

        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Two orderings plus setLimit(1) select a single row, and which row wins depends on those
        // orderings.
        uSelect.add(new Ordem(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), true));
        uSelect.add(new Ordem(InformacaoDesconto.IiIIiiiiiiIiiI(""), true));
        uSelect.setLimit(1);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        // With no matching row custoAtual keeps its initial zero, so callers multiply by zero
        // rather than by null.
        if (sql.next()) {
            custoAtual = sql.getBigDecimal(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        }

        // The Sql is closed after the single read. The early returns above exit before it is
        // created.
        sql.close();
        return custoAtual;
    }

    /**
     * Subtracts one return line from its bucket's sales value, sales quantity and sales cost in
     * the month of the return. A return whose bucket does not exist changes nothing.
     */
    private void descontarDevolucao(Sessao sessao, ObjDevolucaoRelatorioGiroEstoque devolucao, Map<String, ObjRelatorioRelatorioGiroEstoque> mapItens, Map<String, HierarquiaGrupoProduto> mapGruposPai, boolean radHierarquia, int ano, List<Filial> filiais) {
        // The key is resolved the same way compoObjetoGrupoRelatorio chose it, so a return lands
        // in the bucket its sale went to.
        String chave = resolveCodigoAgrupamento(radHierarquia, devolucao.codigo, mapGruposPai);
        ObjRelatorioRelatorioGiroEstoque objs = mapItens.get(chave);
        if (objs == null) {
            return;
        }

        String anoData = Util.getAnoData(devolucao.data);
        // l is the zero-based month, 0 for January through 11 for December, which matches the
        // twelve-slot sales arrays.
        int l = devolucao.data.getMonthValue() - 1;

        // Each array is updated only when present and non-empty, so a bucket created only by
        // purchases keeps whatever sales arrays it has.
        BigDecimal[] valor = objs.listaVendasValor.get(anoData);
        if (!Util.arrayNullOrEmpty(valor)) {
            valor[l] = valor[l].subtract(devolucao.valor);
        }

        BigDecimal[] quantidade = objs.listaVendasQuantidade.get(anoData);
        if (!Util.arrayNullOrEmpty(quantidade)) {
            quantidade[l] = quantidade[l].subtract(devolucao.quantidade);
        }

        BigDecimal[] custoVenda = objs.listaVendasValorCusto.get(anoData);
        if (!Util.arrayNullOrEmpty(custoVenda)) {
            // Cost is taken at compoeDataParametro(ano, month) with cost type 0 and the session's
            // filial. For example, 3 returned units at 4.50 lower custoVenda by 13.50.
            LocalDate data = compoeDataParametro(ano, devolucao.data.getMonthValue());
            BigDecimal custoAtual = getCustoProduto(sessao.getFilial(), devolucao.idProduto, data, 0, null, null, null, filiais);
            custoVenda[l] = custoVenda[l].subtract(devolucao.quantidade.multiply(custoAtual));
        }
    }

    /**
     * Returns the parent group code in hierarchy mode when a parent exists, and the item's own
     * code otherwise. This mirrors the key choice in compoObjetoGrupoRelatorio.
     */
    private String resolveCodigoAgrupamento(boolean radHierarquia, String codigo, Map<String, HierarquiaGrupoProduto> mapGruposPai) {
        if (!radHierarquia) {
            return codigo;
        }

        HierarquiaGrupoProduto grupoProduto = buscarGrupoPai(codigo, mapGruposPai);
        if (grupoProduto == null) {
            return codigo;
        }

        return grupoProduto.getCodigo();
    }

    /**
     * Null or empty ids return null without a lookup, and callers then keep the item's own code.
     */
    private HierarquiaGrupoProduto buscarGrupoPai(String idSubgrupo, Map<String, HierarquiaGrupoProduto> mapGruposPai) {
        if (Util.stringNullOrEmpty(idSubgrupo)) {
            return null;
        }

        // computeIfAbsent caches each parent found. It stores nothing when the lookup returns
        // null, so a subgroup without a parent is looked up again on each call.
        return mapGruposPai.computeIfAbsent(idSubgrupo, HierarquiaGrupoProdutoRN.getInstance()::buscarGrupoPorSubGrupo);
    }

    /**
     * Finds or creates the bucket for a row and returns it. Callers then accumulate into the
     * bucket's arrays.
     */
    public ObjRelatorioRelatorioGiroEstoque compoObjetoGrupoRelatorio(boolean radGrupo, DadosItens itens, Map<String, HierarquiaGrupoProduto> mapGruposPai, Map<String, ObjRelatorioRelatorioGiroEstoque> mapItens) {

        String chaveAgrupamento = itens.agrupamento;
        String nomeAgrupamento = itens.agrupamentoStr;

        // In group mode buckets merge under the parent group code and show the parent's name.
        // Without a parent the item keeps its own code and name.
        if (radGrupo) {
            HierarquiaGrupoProduto grupoPai = buscarGrupoPai(itens.agrupamento, mapGruposPai);
            if (grupoPai != null) {
                chaveAgrupamento = grupoPai.getCodigo();
                nomeAgrupamento = grupoPai.getNome();
            }
        }

        ObjRelatorioRelatorioGiroEstoque objetos = mapItens.get(chaveAgrupamento);
        // The first row for a key fixes idProduto and decimaisUnidadeMedida, and later rows with
        // that key only add values. Every map starts empty so later get calls can return null but
        // never fail on the map itself.
        if (objetos == null) {
            objetos = new ObjRelatorioRelatorioGiroEstoque();
            objetos.idProduto = itens.idProduto;
            objetos.codigo = chaveAgrupamento;
            objetos.nome = nomeAgrupamento;
            objetos.decimaisUnidadeMedida = itens.decimaisUnidadeMedida;
            objetos.listProdutos = new HashMap<>();
            objetos.listaCustoMensal = new HashMap<>();
            objetos.listaEstoqueQuantidade = new HashMap<>();
            objetos.listaVendasValor = new HashMap<>();
            objetos.listaVendasValorCusto = new HashMap<>();
            objetos.listaVendasQuantidade = new HashMap<>();
            objetos.listaComprasValorCusto = new HashMap<>();
            objetos.listaComprasValor = new HashMap<>();
            objetos.listaComprasQuantidade = new HashMap<>();

            // Null or zero decimals fall back to 2, so quantities still print with two places.
            if (Util.intNullOuZero(objetos.decimaisUnidadeMedida)) {
                objetos.decimaisUnidadeMedida = 2;
            }

            mapItens.put(objetos.codigo, objetos);
        }
        return objetos;
    }

    /**
     * Joins filial ids with the separator placed only between items. Ids 4 and 9 give "4",
     * separator, "9"; an empty list gives an empty string.
     */
    private String getidFiliais(List<Filial> filiais) {
        String lista = "";
        for (Filial filial : filiais) {
            if (!Util.stringNullOrEmpty(lista)) {
                lista = lista + InformacaoDesconto.IiIIiiiiiiIiiI("");
            }
            lista = lista + String.valueOf(filial.getId());
        }
        return lista;
    }

    /**
     * Wraps dataInicio formatted as text between two texts; the result is the year argument of the
     * SQL functions.
     */
    private String getAno(LocalDate dataInicio) {
        return CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicio, InformacaoDesconto.IiIIiiiiiiIiiI(""))
                + CondicaoPagamentoREST.IiIIiiiiiiIiiI("");
    }

    /**
     * Cached cost for month slot 0..12, where a null or zero entry reads as zero. The product must
     * already be a key of mapPrecoProduto, because the array is indexed straight from get.
     */
    private BigDecimal getCustoProduto(Long idProduto, int mes) {
        BigDecimal custo = this.mapPrecoProduto.get(idProduto)[mes];
        if (Util.bigDecimalNullOrZero(custo)) {
            custo = BigDecimal.ZERO;
        }
        return custo;
    }

    /**
     * Cached stock for month slot 0..12, where a null or zero entry reads as zero. It has the same
     * requirement that the product already be a key of mapEstoqueProduto.
     */
    private BigDecimal getSaldoEstoque(Long idProduto, int mes) {
        BigDecimal saldo = mapEstoqueProduto.get(idProduto)[mes];
        if (Util.bigDecimalNullOrZero(saldo)) {
            saldo = BigDecimal.ZERO;
        }
        return saldo;
    }

    /**
     * Stock of one product on a date, summed over the report's filiais field through
     * MovimentoEstoqueRN. carregaValores uses it for slot 0.
     */
    private BigDecimal getSaldoEstoque(Long idProduto, LocalDate dataEstoque) {

        BigDecimal saldo = MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(filiais, null, idProduto, null, 0, dataEstoque);

        return saldo;
    }

    /**
     * The sales query for the year has dates, product type and filiais as fixed filters, and adds
     * product and hierarchy filters when given. Each row becomes a DadosItens with BigDecimal.ONE
     * as its fourth argument plus the two shared caches.
     */
    private List<DadosItens> buscarItensVendidos(LocalDate dataInicio, LocalDate dataFim, Produto produto, List<Filial> filiais, String tipoAgrupamento, String descricaoAgrupamento,
                                                 Long hierarquiaNivel1, Long hierarquiaNivel2) {
        USelect uSelect = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Funcao.MAX, InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new Object[]{}));
        uSelect.add(new ColunaSQL(Funcao.DATE_TO_CHAR, InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new Object[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(Funcao.SUM, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), "", new Object[]{}));
        uSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[]{}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        // The same year stock and year cost functions as the purchase query are evaluated per row,
        // fed with the year text, the filial id list and the GESTAO_CUSTO_PRECO flag.
        uSelect.add(new ColunaSQL(Funcao.SALDO_ESTOQUE_ANO_PRODUTO, InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new Object[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), getAno(dataInicio), getidFiliais(filiais)}));
        uSelect.add(new ColunaSQL(Funcao.PRECO_CUSTO_PRODUTO_ANO, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new Object[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), getAno(dataInicio), getidFiliais(filiais),
                        FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)}));

        // REFERENCIAS
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));

        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        if (produto != null) {
            uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        }

        if (!Util.longNullOuZero(hierarquiaNivel1)) {
            buscaFiltroGrupo(hierarquiaNivel1, uSelect);
        }

        if (!Util.longNullOuZero(hierarquiaNivel2)) {
            buscaFiltroFamilia(hierarquiaNivel2, uSelect);
        }

        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(""));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Agrupamento(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), true));

        uSelect.add(new Ordem(InformacaoDesconto.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);
        return sql.executaQuery(
                rs -> new DadosItens(tipoAgrupamento, descricaoAgrupamento, rs, BigDecimal.ONE, mapEstoqueProduto, mapPrecoProduto));
    }

    /**
     * The returns query has no Agrupamento, so each returned line becomes its own
     * ObjDevolucaoRelatorioGiroEstoque.
     */
    private List<ObjDevolucaoRelatorioGiroEstoque> buscarItensDevolucao(LocalDate dataInicio,
                                                                        LocalDate dataFim,
                                                                        Produto produto,
                                                                        List<Filial> filiais,
                                                                        String tipoAgrupamento,
                                                                        Long hierarquiaNivel1,
                                                                        Long hierarquiaNivel2) {
        USelect uSelect = new USelect(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), ""));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ""));

        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                new String[]{CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                InformacaoDesconto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""),
                CondicaoPagamentoREST.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoDesconto.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI("")}));

        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // Here the filiais become a Long array of ids rather than the formataArrayCodigo form used
        // by the other queries.
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
        uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        uSelect.add(new Condicao(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        if (produto != null) {
            uSelect.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        }

        if (!Util.longNullOuZero(hierarquiaNivel1)) {
            buscaFiltroGrupo(hierarquiaNivel1, uSelect);
        }

        if (!Util.longNullOuZero(hierarquiaNivel2)) {
            buscaFiltroFamilia(hierarquiaNivel2, uSelect);
        }

        Sql sql = new Sql(uSelect);
        // The grouping code is read from the column named by tipoAgrupamento, so that name must
        // match a selected column. Value is one column minus another, and quantity is a third
        // column.
        return sql.executaQuery(rs ->
                new ObjDevolucaoRelatorioGiroEstoque(
                        rs.getLong(CondicaoPagamentoREST.IiIIiiiiiiIiiI("")),
                        rs.getString(tipoAgrupamento),
                        rs.getDate(InformacaoDesconto.IiIIiiiiiiIiiI("")),
                        rs.getBigDecimal("").subtract(rs.getBigDecimal(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))),
                        rs.getBigDecimal("")
                ));
    }

    /**
     * Adds one query row to its bucket. It ensures the year's arrays exist, outside product mode
     * adds the product's stock value once per bucket, then puts the row's value, quantity and cost
     * into the column whose text equals the row date formatted.
     */
    private void carregaValores(Sessao sessao, DadosItens itens, String[] colunas, ObjRelatorioRelatorioGiroEstoque objetos, String descricaoAgrupamento) {
        this.iniciaListaValorQuantidade(sessao, objetos, colunas, descricaoAgrupamento, itens.ano);

        // compoe o saldo de estoque e custo
        if (!radProduto) {
            // listProdutos marks products already counted, so a product seen in many rows adds its
            // stock value to the bucket only once.
            if (objetos.listProdutos.get(itens.idProduto) == null) {
                BigDecimal[] custoMesAtual = objetos.listaCustoMensal.get(itens.ano);
                if (custoMesAtual == null) {
                    custoMesAtual = new BigDecimal[13];
                }

                // The date falls in the year before itens.ano, built from a text prefix and parsed
                // with the second argument as pattern. Stock and cost on that date form slot 0.
                LocalDate dataProduto = DataHoraFactory.string2LocalDate(CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + (Integer.parseInt(itens.ano) - 1), "");
                BigDecimal saldoEstoque = getSaldoEstoque(itens.idProduto, dataProduto);
                BigDecimal custoProduto = getCustoProduto(sessao.getFilial(), itens.idProduto, dataProduto, 0, null, null, null, filiais);
                // A null or zero slot is replaced rather than added to, which avoids add on the
                // null entries of a new array. For example, products A (10 units at 2.00) and B (5
                // at 4.00) sum to 40.00 in that slot.
                custoMesAtual[0] = (Util.bigDecimalNullOrZero(custoMesAtual[0])) ? saldoEstoque.multiply(custoProduto) : custoMesAtual[0].add(saldoEstoque.multiply(custoProduto));

                // Slots 1..12 use the cached stock and cost for month i + 1, so column i maps to
                // slot i + 1.
                for (int i = 0; i < colunas.length; i++) {
                    saldoEstoque = getSaldoEstoque(itens.idProduto, i + 1);
                    custoProduto = getCustoProduto(itens.idProduto, i + 1);
                    custoMesAtual[i + 1] = (Util.bigDecimalNullOrZero(custoMesAtual[i + 1])) ? saldoEstoque.multiply(custoProduto) : custoMesAtual[i + 1].add(saldoEstoque.multiply(custoProduto));
                }

                objetos.listaCustoMensal.put(itens.ano, custoMesAtual);
                objetos.listProdutos.put(itens.idProduto, 1);
            }
        }

        // These arrays are indexed without a null check. The branch chosen below therefore relies
        // on iniciaListaValorQuantidade having created the matching arrays for itens.ano.
        BigDecimal[] valor = objetos.listaVendasValor.get(itens.ano);
        BigDecimal[] quantidade = objetos.listaVendasQuantidade.get(itens.ano);
        BigDecimal[] valorCompra = objetos.listaComprasValor.get(itens.ano);
        BigDecimal[] quantidadeCompra = objetos.listaComprasQuantidade.get(itens.ano);
        for (int i = 0; i < colunas.length; i++) {
            if (colunas[i].equals(Util.formataDataHora(itens.data, InformacaoDesconto.IiIIiiiiiiIiiI("")))) {
                BigDecimal custoCada;
                // The month cost comes from the cache slot of the matched column, and a missing or
                // zero cost becomes zero.
                custoCada = getCustoProduto(itens.idProduto, i + 1);

                // descricaoAgrupamento decides which arrays receive the row: the first branch
                // writes the purchase arrays, the second the sales arrays.
                if ("".equals(descricaoAgrupamento)) {

                    // Purchased quantity is multiplied by embalagem and scaled to six places. For
                    // example, 2 boxes of 12 become 24.000000 units, and the purchase cost adds 24
                    // times the month cost.
                    quantidadeCompra[i] = quantidadeCompra[i].add((itens.quantidade).multiply(itens.embalagem).setScale(6, RoundingMode.HALF_EVEN));

                    valorCompra[i] = valorCompra[i].add(itens.valor);

                    BigDecimal[] valorCusto = objetos.listaComprasValorCusto.get(itens.ano);
                    valorCusto[i] = valorCusto[i].add((itens.quantidade).multiply(itens.embalagem).setScale(6, RoundingMode.HALF_EVEN).multiply(custoCada).setScale(6, RoundingMode.HALF_EVEN));

                    break;
                } else if ("".equals(descricaoAgrupamento)) {
                    // This branch adds the row's value and quantity to the sales arrays and
                    // quantity times month cost to the sales cost array. Quantity is not
                    // multiplied by embalagem here.
                    valor[i] = valor[i].add(itens.valor);
                    quantidade[i] = quantidade[i].add(itens.quantidade);
                    BigDecimal[] valorCusto = objetos.listaVendasValorCusto.get(itens.ano);

                    valorCusto[i] = valorCusto[i].add((itens.quantidade.multiply(custoCada).setScale(6, RoundingMode.HALF_EVEN)));
                    break;
                }
                // Only the first matching column is updated, and the loop stops there.
                break;
            }

        }
    }

    /**
     * Creates a bucket's arrays for a year when they are missing. Twelve zeroed value and quantity
     * slots go to the purchase or sales maps by tipo, and cost arrays are zeroed only if absent.
     * In product mode it also fills the thirteen-slot stock and stock-value arrays from the
     * caches.
     */
    private void iniciaListaValorQuantidade(Sessao sessao, ObjRelatorioRelatorioGiroEstoque objetos, String[] colunas, String tipo, String ano) {

        BigDecimal[] listValor;
        BigDecimal[] listQuantidade = null;
        BigDecimal[] listValorCusto = null;

        // tipo is tested the same way here and at the store below, so the arrays checked are the
        // arrays later stored. A tipo matching neither test leaves listValor null and forces
        // creation.
        if ("".equals(tipo)) {
            listValor = objetos.listaComprasValor.get(ano);
            listQuantidade = objetos.listaComprasQuantidade.get(ano);
        } else {
            listValor = null;
            if ("".equals(tipo)) {
                listValor = objetos.listaVendasValor.get(ano);
                listQuantidade = objetos.listaVendasQuantidade.get(ano);
            }
        }

        // Arrays are built only when the year lacks a value or quantity array, so a bucket reached
        // by many rows of one year keeps its running totals.
        if (listValor == null || listQuantidade == null) {

            listValorCusto = objetos.listaVendasValorCusto.get(ano);

            BigDecimal[] listValorCustoCompra = objetos.listaComprasValorCusto.get(ano);

            boolean criarListaCusto = true;
            BigDecimal[] listValorAux = new BigDecimal[colunas.length];
            BigDecimal[] listQuantidadeAux = new BigDecimal[colunas.length];

            // Both cost arrays are created together, and only when the sales cost array is absent.
            // When it exists nothing is reset, because both the sales and purchase passes
            // accumulate into it.
            if (listValorCusto == null) {
                listValorCusto = new BigDecimal[colunas.length];
                listValorCustoCompra = new BigDecimal[colunas.length];
            } else {
                criarListaCusto = false;
            }

            // Thirteen slots: slot 0 plus one per colunas entry.
            BigDecimal[] listaEstoqueQuantidade = new BigDecimal[13];
            BigDecimal[] listaCustoMensal = new BigDecimal[13];
            int i;
            BigDecimal quantidadeMes;
            BigDecimal custoMedioMes;

            // In product mode slot 0 and slots 1..12 come from the cached stock and cost of the
            // idProduto stored in the bucket. Stock value per slot is stock times cost, so 8 units
            // at 2.50 give 20.00.
            if (radProduto) {
                quantidadeMes = getSaldoEstoque(objetos.idProduto, 0);
                custoMedioMes = getCustoProduto(objetos.idProduto, 0);
                listaEstoqueQuantidade[0] = quantidadeMes;
                listaCustoMensal[0] = quantidadeMes.multiply(custoMedioMes);
            }
            for (i = 0; i < colunas.length; i++) {
                // Value and quantity slots start at BigDecimal.ZERO, so later add calls on them
                // meet no null.
                listValorAux[i] = BigDecimal.ZERO;
                listQuantidadeAux[i] = BigDecimal.ZERO;
                if (criarListaCusto) {
                    listValorCusto[i] = BigDecimal.ZERO;
                    listValorCustoCompra[i] = BigDecimal.ZERO;
                }

                if (radProduto) {
                    quantidadeMes = getSaldoEstoque(objetos.idProduto, i + 1);
                    custoMedioMes = getCustoProduto(objetos.idProduto, i + 1);

                    listaEstoqueQuantidade[i + 1] = quantidadeMes;
                    listaCustoMensal[i + 1] = quantidadeMes.multiply(custoMedioMes);
                }

            }

            if ("".equals(tipo)) {
                objetos.listaComprasValor.put(ano, listValorAux);
                objetos.listaComprasQuantidade.put(ano, listQuantidadeAux);
            } else if ("".equals(tipo)) {
                objetos.listaVendasValor.put(ano, listValorAux);
                objetos.listaVendasQuantidade.put(ano, listQuantidadeAux);
            }
            // Cost arrays are stored only when freshly created, so arrays already holding
            // accumulated cost stay in place.
            if (criarListaCusto) {
                objetos.listaVendasValorCusto.put(ano, listValorCusto);
                objetos.listaComprasValorCusto.put(ano, listValorCustoCompra);
            }

            // Product mode replaces the year's stock and stock-value arrays here. Outside it
            // listaCustoMensal is built by carregaValores instead.
            if (radProduto) {
                objetos.listaEstoqueQuantidade.put(ano, listaEstoqueQuantidade);
                objetos.listaCustoMensal.put(ano, listaCustoMensal);
            }
        }
    }

}
