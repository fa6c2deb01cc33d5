/*
 * Produces a FIFO (PEPS) stock ledger report for each product and renders it through UViewer into
 * a Remessa. getRelatorio expands the product group filter. buscaDados then replays stock
 * movements from the database in query order, turning each entry into a cost layer and each exit
 * into one or more rows that consume the oldest layers of the same product first. Layers are
 * RegistrosPeps rows whose remaining quantity (estoquePeps) is lowered in place as later exits are
 * processed, so movements must be replayed chronologically, with earlier-period movements before
 * in-period ones. escreveRelatorio then prints the rows grouped by product, with subtotals and a
 * grand total.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RegistroControleEstoquePEPSRelatorio extends AbstractRelatorio {

    /**
     * Holds the unit cost of the last layer fully consumed by an exit, or the row's cost column
     * when no piece had been built yet. processaSaida uses it as the fallback cost when an exit
     * exceeds the available layers. It is an instance field, so it carries over between exits,
     * products and report calls made on the same object.
     */
    private BigDecimal ultimoCustoUnitario;

    /**
     * Replaces the group filter in parametros with the hierarchies returned for the selected
     * group, or null when no group is chosen. Both the query filter and the group description on
     * each row read that list, so this step must run before buscaDados. The rows are then passed
     * on in a new list.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, RParametrosRegistroControleEstoquePEPSRelatorio parametros) throws UnicoMensagemUsuarioException {
        parametros.setGruposProdutos(parametros.getIdGrupoProduto() != null ? HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(parametros.getIdGrupoProduto()) : null);
        List<RegistrosPeps> registros = buscaDados(parametros);
        return escreveRelatorio(saidaRelatorio, new ArrayList<>(registros), parametros);
    }

    /**
     * Lays out a 12-column table with one width per column. The columns are date, document type,
     * document, entry and exit quantities, balance quantity, unit cost, entry and exit cost,
     * balance value, PEPS value and observation, matching the twelve title cells and the twelve
     * cells written for each row.
     */
    private Remessa escreveRelatorio(SaidaRelatorio saidaRelatorio, List<RegistrosPeps> registros, final RParametrosRegistroControleEstoquePEPSRelatorio parametros) throws UnicoMensagemUsuarioException {
        String titulo = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
        int[] colunas = new int[12];
        colunas[0] = 6;
        colunas[1] = 10;
        colunas[2] = 10;
        colunas[3] = 9;
        colunas[4] = 9;
        colunas[5] = 9;
        colunas[6] = 8;
        colunas[7] = 10;
        colunas[8] = 10;
        colunas[9] = 10;
        colunas[10] = 5;
        colunas[11] = 15;
        UViewer viewer = new UViewer(saidaRelatorio, titulo, colunas);
        viewer.setZebrado((2 ^ 3) != 0);
        Font fontTexto = new Font(-(-1), 6, 2 & 5);
        viewer.setFonte(fontTexto);
        viewer.inicioRelatorio();
        escreveInformacoesCabecalho(viewer, parametros);
        Font fontText = new Font(3 >> 1, 6, 3 >> 1);
        viewer.setFonte(fontText);
        viewer.setGrauCinza(0.7f);
        // Writes twelve title cells, one per column. The boolean passed with each one is a
        // constant expression: for example 5 >> 2 is 1, so it is true, and 3 ^ 3 is 0, so it is
        // false.
        viewer.inicioTitulo();
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);
        viewer.escreveTitulo(IdentificacaoCFE.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);
        viewer.escreveTitulo(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
        viewer.fimTitulo();

        Font fontTextoInfo = new Font(3 >> 1, 6, 3 ^ 3);
        viewer.setFonte(fontTextoInfo);
        viewer.setGrauCinza(.9f);
        // rSubTotal accumulates the current product's in-period rows and rTotal accumulates the
        // product subtotals. soma counts the product headers printed, and at the end it decides
        // whether a separate subtotal line is printed.
        RegistrosPeps rSubTotal = new RegistrosPeps();
        RegistrosPeps rTotal = new RegistrosPeps();
        int soma = 0;
        String codigoProduto = "";
        // Prints only rows still flagged visible; buscaDados has already hidden pre-period rows
        // whose layer was used up before the start date. Rows come in list order, so all
        // pre-period rows print before the first product header.
        for (RegistrosPeps r : registros.stream().filter(RegistrosPeps::isMostraRegistro).collect(Collectors.toList())) {

            // Registros anteriores à data inicial mostram o estoque PEPS remanescente e não entram nos totais
            boolean mostraDiferenca = parametros.getDataInicio() == null
                    || parametros.getDataInicio().compareTo(r.getData().toLocalDate()) <= 0;

            // A header is written only when an in-period row changes the product code. Before the
            // header, the previous product's subtotal is printed and folded into rTotal, but only
            // if that subtotal has absorbed at least one in-period row. This skips the empty
            // subtotal that exists before the first product.
            if (!codigoProduto.equals(r.getCodigoProduto()) && mostraDiferenca) {
                boolean mostraRegistro = rSubTotal.isMostraRegistro();
                soma++;
                if (mostraRegistro) {
                    escreveSomaSubTotal(viewer, rSubTotal, rTotal, parametros.getCasasDecimais());
                    rSubTotal = new RegistrosPeps();
                }
                viewer.saltaLinha();
                viewer.inicioNivel(new int[]{100});
                viewer.inicioTitulo();
                StringBuilder contatenacaoExibicao = new StringBuilder();
                contatenacaoExibicao.insert(1 >> 1, IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                        .append(r.getCodigoProduto())
                        .append(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""))
                        .append(r.getDescricaoProduto());
                viewer.escreveTitulo(contatenacaoExibicao.toString(), false);
                viewer.fimTitulo();
                codigoProduto = r.getCodigoProduto();
                viewer.fimNivel();
            }
            viewer.inicioLinha();
            viewer.escreveColuna(r.getData().toLocalDate());
            viewer.escreveColuna(r.getTipoDocumento());
            viewer.escreveColuna(r.getDocumento());
            viewer.escreveColuna(r.getQuantidadeEntrada(), parametros.getCasasDecimais(), false);
            viewer.escreveColuna(r.getQuantidadeSaida(), parametros.getCasasDecimais(), (3 ^ 3) != 0);
            // Pre-period rows show the quantity still left in that layer at the start date instead
            // of the running balance. Their balance value is recomputed as that quantity times the
            // unit cost rounded to casasDecimais; for example, 4 units left at 2.345 with 2
            // decimals gives 4 × 2.34 = 9.36.
            BigDecimal saldo = mostraDiferenca ? r.getSaldoQuantidade() : r.getEstoquePepsAntigo();
            viewer.escreveColuna(saldo, parametros.getCasasDecimais());
            viewer.escreveColuna(r.getCustoUnitario(), parametros.getCasasDecimais(), false);
            viewer.escreveColuna(r.getCustoEntrada(), parametros.getCasasDecimais(), false);
            viewer.escreveColuna(r.getCustoSaida(), parametros.getCasasDecimais(), false);

            viewer.escreveColuna(mostraDiferenca ? r.getSaldoValor()
                    : saldo.multiply(r.custoUnitario.setScale(parametros.getCasasDecimais(), RoundingMode.HALF_EVEN))
                    .setScale(parametros.getCasasDecimais(), RoundingMode.HALF_EVEN), parametros.getCasasDecimais());

            viewer.escreveColuna(r.getValorPeps(), parametros.getCasasDecimais(), false);
            // Writes the observation cell in a 5-point font, then restores the 6-point font for
            // the next row.
            Font f = new Font(1, 5, 0);
            viewer.setFonte(f);
            viewer.escreveColuna(r.getObservacao());
            f = new Font(1, 6, 0);
            viewer.setFonte(f);
            viewer.fimLinha();

            // In-period rows add their quantities and costs to the subtotal, while the balance
            // fields are replaced by the row's own, so the subtotal ends with the product's
            // closing balance. Pre-period rows only set the subtotal's visible flag to false.
            if (mostraDiferenca) {
                somaTotalSubTotal(rSubTotal, r, 5 >> 3 != 0);
            } else {
                rSubTotal.setMostraRegistro(5 >> 3 != 0);
            }
        }
        // With more than one product header, the last subtotal is printed and added to the total.
        // With one or none, it is folded into the still-empty total without a line of its own,
        // because it would equal the grand total.
        if (soma > 1) {
            escreveSomaSubTotal(viewer, rSubTotal, rTotal, parametros.getCasasDecimais());
        } else {
            somaTotalSubTotal(rTotal, rSubTotal, 5 >> 2 != 0);
        }
        viewer.saltaLinha();
        escreveTotalSubTotal(viewer, rTotal, IdentificacaoCFE.IiIIiiiiiiIiiI(""), parametros.getCasasDecimais());

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Prints a subtotal footer with a blank label, then adds it to rTotal with balances summed
     * too. The grand total's balance is therefore the sum of each product's closing balance.
     */
    private void escreveSomaSubTotal(UViewer viewer, RegistrosPeps rSubTotal, RegistrosPeps rTotal, int casasDecimais) {
        viewer.saltaLinha();
        escreveTotalSubTotal(viewer, rSubTotal, "", casasDecimais);
        somaTotalSubTotal(rTotal, rSubTotal, 5 >> 2 != 0);
    }

    /**
     * Writes one footer line: the label in position 1, totals in positions 4, 5, 6, 8, 9 and 10,
     * and blanks in 2, 3, 7 and 12. The masked constants evaluate to those positions: 0x17 & 110
     * is 6, 0x6a & 29 is 8, 0x2f & 89 is 9, 0x3a & 79 is 10 and 0x6c & 31 is 12. No cell is
     * written for position 11.
     */
    private void escreveTotalSubTotal(UViewer viewer, RegistrosPeps r, String label, int casasDecimais) {
        viewer.inicioRodape();
        viewer.escreveRodape(4 ^ 5, label);
        viewer.escreveRodape(-(-2), "");
        viewer.escreveRodape(-(-3), "");
        viewer.escreveRodape(-(-4), r.getQuantidadeEntrada(), casasDecimais);
        viewer.escreveRodape(-(-5), r.getQuantidadeSaida(), casasDecimais);
        viewer.escreveRodape(0x17 & 110, r.getSaldoQuantidade(), casasDecimais);
        viewer.escreveRodape(7, "");
        viewer.escreveRodape(0x6a & 29, r.getCustoEntrada(), casasDecimais);
        viewer.escreveRodape(0x2f & 89, r.getCustoSaida(), casasDecimais);
        viewer.escreveRodape(0x3a & 79, r.getSaldoValor(), casasDecimais);
        viewer.escreveRodape(0x6c & 31, "");
        viewer.fimRodape();
    }

    /**
     * Adds origem into destino and marks destino visible ((02 ^ 3) is 1, so true). A null field in
     * destino takes origem's value outright, which is how a fresh RegistrosPeps starts its sums.
     * Entry and exit quantities and costs are always summed; balances are summed only when
     * somarSomaValor is true and overwritten otherwise. For example, rows with balances 10 then 4
     * leave 4 in a subtotal, while subtotals of 4 and 7 give a total of 11.
     */
    private void somaTotalSubTotal(RegistrosPeps destino, RegistrosPeps origem, boolean somarSomaValor) {
        destino.setMostraRegistro((02 ^ 3) != 0);
        destino.setQuantidadeEntrada(destino.getQuantidadeEntrada() == null ? origem.getQuantidadeEntrada() : destino.getQuantidadeEntrada().add(origem.getQuantidadeEntrada()));
        destino.setQuantidadeSaida(destino.getQuantidadeSaida() == null ? origem.getQuantidadeSaida() : destino.getQuantidadeSaida().add(origem.getQuantidadeSaida()));

        destino.setCustoEntrada(destino.getCustoEntrada() == null ? origem.getCustoEntrada() : destino.getCustoEntrada().add(origem.getCustoEntrada()));
        destino.setCustoSaida(destino.getCustoSaida() == null ? origem.getCustoSaida() : destino.getCustoSaida().add(origem.getCustoSaida()));
        if (somarSomaValor) {
            destino.setSaldoQuantidade(destino.getSaldoQuantidade() == null ? origem.getSaldoQuantidade() : destino.getSaldoQuantidade().add(origem.getSaldoQuantidade()));
            destino.setSaldoValor(destino.getSaldoValor() == null ? origem.getSaldoValor() : destino.getSaldoValor().add(origem.getSaldoValor()));
        } else {
            destino.setSaldoQuantidade(origem.getSaldoQuantidade());
            destino.setSaldoValor(origem.getSaldoValor());
        }
    }

    /**
     * Without a start date, only buscaDadosGeral runs. With one, movements before that date are
     * replayed first into the same list, so in-period exits consume the older layers in FIFO
     * order. Afterwards, each pre-period row whose quantity left at the start date is zero is
     * hidden; this includes every pre-period exit row, since exits always carry zero there.
     */
    private List<RegistrosPeps> buscaDados(RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        List<RegistrosPeps> registros = new ArrayList<>();
        if (parametros.getDataInicio() != null) {
            registros.addAll(buscaDadosAnteriores(parametros));
        }
        buscaDadosGeral(parametros, registros);
        if (parametros.getDataInicio() != null) {
            registros.stream().filter(r -> parametros.getDataInicio().compareTo(r.getData().toLocalDate()) > 0 && r.getEstoquePepsAntigo().compareTo(BigDecimal.ZERO) == 0)
                    .forEach(r -> r.setMostraRegistro(5 >> 3 != 0));
        }
        return registros;
    }

    /**
     * Writes the filter summary above the table. When per-branch pricing is active and the branch
     * list size is not 1 ((2 ^ 3) is 1), all branch names are joined; otherwise only the first
     * branch in the list is shown.
     */
    private void escreveInformacoesCabecalho(UViewer viewer, RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        String filiais;
        if ((isPrecoPorFilial() && parametros.getListaFiliais().size() != (2 ^ 3))) {
            filiais = parametros.getListaFiliais().stream().map(Filial::getRazaoSocialCompleta).collect(Collectors.joining(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        } else {
            filiais = parametros.getListaFiliais().get(3 ^ 3).getRazaoSocialCompleta();
        }
        viewer.escreveParametro(IdentificacaoCFE.IiIIiiiiiiIiiI(""), filiais);
        if (parametros.getProdutoPesquisa() != null) {
            String ncm = "";
            // Looks up the NCM code only when the product has a non-null, non-zero NCM id;
            // otherwise the text stays empty.
            if (!Util.longNullOuZero(parametros.getProdutoPesquisa().getIdNcm())) {
                ncm = NcmRN.getInstance().buscarPorId(parametros.getProdutoPesquisa().getIdNcm()).getCodigo();
            }
            viewer.escreveParametro(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), parametros.getProdutoPesquisa().getCodigo() + IdentificacaoCFE.IiIIiiiiiiIiiI("") + parametros.getProdutoPesquisa().getNome());
            viewer.escreveParametro(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI("") + parametros.getProdutoPesquisa().getUnidadeMedida() + ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") + ncm);
        }
        // Writes a period line when either bound is set; a missing bound prints as an empty
        // string.
        if (parametros.getDataInicio() != null || parametros.getDataFim() != null) {
            String dataInicio = parametros.getDataInicio() != null ? Util.formataDataHora(parametros.getDataInicio(), "") : "";
            String dataFinal = parametros.getDataFim() != null ? Util.formataDataHora(parametros.getDataFim(), "") : "";
            viewer.escreveParametro(IdentificacaoCFE.IiIIiiiiiiIiiI(""), dataInicio + ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") + dataFinal);
        }
        if (parametros.getFornecedor() != null) {
            viewer.escreveParametro(IdentificacaoCFE.IiIIiiiiiiIiiI(""), parametros.getFornecedor().getCodigo() + ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") + parametros.getFornecedor().getNome());
        }
        imprimirParametroGrupoProduto(viewer, parametros.getIdGrupoProduto());
    }

    /**
     * Reports whether Funcionalidade.PRECO_POR_FILIAL is active in FuncionalidadeManager. It is
     * static, so it can be called without a report instance.
     */
    public static boolean isPrecoPorFilial() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
    }

    /**
     * Builds the select shared by both data loads. It includes the selected columns, a cost
     * subquery added by ProdutoCommonRN, the joined references and two conditions fixed to
     * EnumSimNao.NAO. Optional filters cover the branch list, product, supplier and expanded
     * product groups. Callers add their own date conditions to the returned object. The three
     * orderings set the sequence in which movements are replayed, and the FIFO layering depends on
     * that sequence.
     */
    private USelect geraQueryPadrao(RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        USelect uSelect = new USelect(IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL("", ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        ProdutoCommonRN.getInstance().addSubQueryCustoPorProdutoFilialDataHora(uSelect, IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), new String[]{IdentificacaoCFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), new String[]{ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), new String[]{IdentificacaoCFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), new String[]{IdentificacaoCFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), new String[]{ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), new String[]{IdentificacaoCFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        uSelect.add(new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        if (!Util.listNullOrEmpty(parametros.getListaFiliais())) {
            uSelect.add(new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.formataArrayCodigo(parametros.getListaFiliais())));
        }
        if (parametros.getProdutoPesquisa() != null) {
            uSelect.add(new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, parametros.getProdutoPesquisa().getId()));
        }
        if (parametros.getFornecedor() != null) {
            uSelect.add(new Condicao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Operador.IGUAL, parametros.getFornecedor().getId()));
        }
        if (parametros.getGruposProdutos() != null) {
            // Passes a zero-length array to toArray ((2 & 5) is 0), so a new array of the right
            // size is allocated.
            uSelect.add(new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, parametros.getGruposProdutos().toArray(new HierarquiaGrupoProduto[2 & 5])));
        }
        uSelect.add(new Ordem(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        return uSelect;
    }

    /**
     * Replays movements dated before the start date. A non-zero value in the entry column creates
     * a new layer; anything else is treated as an exit. Exits here pass zerarSaldoAnterior as true
     * ((5 >> 1) is 2), so the consumed quantity is also deducted from estoquePepsAntigo. Each new
     * row goes into temp right away, so the next exit sees it as an available layer.
     */
    private List<RegistrosPeps> buscaDadosAnteriores(RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        List<RegistrosPeps> temp = new ArrayList<>();
        USelect uSelect = geraQueryPadrao(parametros);
        uSelect.add(new Condicao("", Operador.MENOR_QUE, parametros.getDataInicio()));
        Sql rs = new Sql(uSelect);
        rs.executaQuery();
        BigDecimal movimento;
        while (rs.next()) {
            if (!Util.bigDecimalNullOrZero(movimento = rs.getBigDecimal(IdentificacaoCFE.IiIIiiiiiiIiiI("")))) {
                temp.add(processaEntrada(temp, rs, movimento, parametros));
            } else {
                List<RegistrosPeps> registroSaida = processaSaida(temp, rs, parametros, 5 >> 1 != 0);
                temp.addAll(registroSaida);
            }
        }
        rs.close();
        return temp;
    }

    /**
     * Replays movements from the start date inclusive to the end date exclusive, applying each
     * bound only when it is set. Rows are appended to the list that already holds pre-period rows.
     * Exits here pass zerarSaldoAnterior as false, so estoquePepsAntigo keeps the quantity each
     * old layer had left at the start date.
     */
    private void buscaDadosGeral(RParametrosRegistroControleEstoquePEPSRelatorio parametros, List<RegistrosPeps> registros) {
        USelect uSelect = geraQueryPadrao(parametros);
        if (parametros.getDataInicio() != null) {
            uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, parametros.getDataInicio()));
        }
        if (parametros.getDataFim() != null) {
            uSelect.add(new Condicao("", Operador.MENOR_QUE, parametros.getDataFim()));
        }
        Sql rs = new Sql(uSelect);
        rs.executaQuery();
        BigDecimal movimento;
        while (rs.next()) {
            if (!Util.bigDecimalNullOrZero(movimento = rs.getBigDecimal(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")))) {
                registros.add(processaEntrada(registros, rs, movimento, parametros));
            } else {
                List<RegistrosPeps> rSaida = processaSaida(registros, rs, parametros, false);
                registros.addAll(rSaida);
            }
        }
        rs.close();
    }

    /**
     * Turns an entry into a new FIFO layer. The running balance takes the last earlier row of the
     * same product and adds the entry; the branches for one and for several earlier rows both read
     * the last element. The caller only routes a non-zero mov here, so the division for valorPeps
     * always has a divisor.
     */
    private RegistrosPeps processaEntrada(List<RegistrosPeps> registros, Sql rs, BigDecimal mov, RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        RegistrosPeps r = new RegistrosPeps();
        r.setMostraRegistro(true);
        r.setData(rs.getDateTime(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        r.setCodigoProduto(rs.getString(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        r.setDescricaoProduto(rs.getString(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        if (parametros.getGruposProdutos() != null) {
            r.setIdGrupoProduto(rs.getLong(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
            r.setDescricaoGrupoProduto(parametros.getGruposProdutos().stream().filter(g -> r.getIdGrupoProduto().equals(g.getId())).map(Hierarquia::getNome).findFirst().orElse(""));
        }
        int tipoMovimento = rs.getInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        Map<String, String> documentos = MovimentoEstoqueRN.getInstance()
                .buscaTiposDocumentosMovimentacao(tipoMovimento, rs.getLong(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")), rs.getString(IdentificacaoCFE.IiIIiiiiiiIiiI("")), rs.getString(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        r.setDocumento(documentos.get(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        r.setTipoDocumento(documentos.get(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        r.setQuantidadeEntrada(mov);
        // For example, a previous balance of 10 and an entry of 5 give 15; with no earlier row for
        // the product, the balance is the entry itself.
        List<RegistrosPeps> resSaldo = registros.stream().filter(a -> r.getCodigoProduto().equals(a.getCodigoProduto())).collect(Collectors.toList());
        r.setSaldoQuantidade(Util.listNullOrEmpty(resSaldo) ? mov : resSaldo.size() == 01 ? resSaldo.get(2 & 5).getSaldoQuantidade().add(mov) :
                resSaldo.get(resSaldo.size() - (4 ^ 5)).getSaldoQuantidade().add(mov));

        r.setCustoUnitario(rs.getBigDecimal(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        // Rounds the unit cost to casasDecimais with HALF_EVEN before multiplying, then rounds
        // again. For example, 3 units at 1.235 with 2 decimals gives 1.24 × 3 = 3.72, and
        // valorPeps is 3.72 / 3 = 1.24.
        r.setCustoEntrada(mov.multiply(r.getCustoUnitario().setScale(parametros.getCasasDecimais(), RoundingMode.HALF_EVEN)).setScale(parametros.getCasasDecimais(), RoundingMode.HALF_EVEN));
        r.setSaldoValor(Util.listNullOrEmpty(resSaldo) ? r.getCustoEntrada() : resSaldo.size() == -(-1) ?
                resSaldo.get(3 ^ 3).getSaldoValor().add(r.getCustoEntrada()) : resSaldo.get(resSaldo.size() - 1).getSaldoValor().add(r.getCustoEntrada()));
        r.setValorPeps(r.custoEntrada.setScale(parametros.getCasasDecimais(), RoundingMode.HALF_EVEN).divide(r.quantidadeEntrada, parametros.getCasasDecimais(), RoundingMode.HALF_EVEN));

        r.setObservacao(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
        r.setQuantidadeSaida(BigDecimal.ZERO);
        r.setCustoSaida(BigDecimal.ZERO);
        // Both remaining quantities start at the full entry. processaSaida lowers estoquePeps as
        // exits consume the layer, and lowers estoquePepsAntigo only during the pre-period load.
        r.setEstoquePeps(mov);
        r.setEstoquePepsAntigo(mov);
        return r;
    }

    /**
     * Splits one exit across the oldest layers of its product. saldoSaida is the part still to
     * allocate, qtdSaida the full exit, c the unit cost of the current piece and valor the value
     * of the layer consumed just before. New rows go only into regs and reach registros after the
     * method returns, so every piece reads the same pre-exit balance in getNovoRegistroSaida.
     */
    private List<RegistrosPeps> processaSaida(List<RegistrosPeps> registros, Sql rs, RParametrosRegistroControleEstoquePEPSRelatorio parametros, boolean zerarSaldoAnterior) {
        BigDecimal saldoSaida = rs.getBigDecimal(IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        final BigDecimal qtdSaida = saldoSaida;
        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal c = BigDecimal.ZERO;
        List<RegistrosPeps> regs = new ArrayList<>();
        // Consome as entradas do produto ainda em estoque, da mais antiga para a mais recente
        for (RegistrosPeps estoque : registros.stream().filter(e -> {
            // A layer qualifies when it is an entry with a positive quantity, still has stock and
            // belongs to the current row's product. List order makes the first match the oldest.
            if (e.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) > 0
                    && e.estoquePeps.compareTo(BigDecimal.ZERO) > 0 &&
                    e.getCodigoProduto().equals(rs.getString(IdentificacaoCFE.IiIIiiiiiiIiiI("")))) {
                return true;
            }
            return 00 != 0;
        }).collect(Collectors.toList())) {
            String displayDoc = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") + estoque.getDocumento();
            // When the layer is smaller than what remains, it is emptied and a row is written for
            // its whole quantity. Multiplying and dividing by the same quantity leaves the unit
            // cost rounded to casasDecimais. For example, an exit of 8 against layers 5 @ 2.00 and
            // 10 @ 3.00 first gives a row of 5 @ 2.00, after which saldoSaida is 3 and valor is
            // 10.00.
            if (estoque.getEstoquePeps().compareTo(saldoSaida) < 0) {
                if (estoque.getEstoquePeps().compareTo(BigDecimal.ZERO) > 0) {
                    c = estoque.getCustoUnitario().multiply(estoque.getEstoquePeps());
                    c = c.divide(estoque.getEstoquePeps(), parametros.getCasasDecimais(), RoundingMode.HALF_EVEN);
                    regs.add(getNovoRegistroSaida(rs, registros, estoque.getEstoquePeps(), estoque.getEstoquePeps(), c, valor, displayDoc + IdentificacaoCFE.IiIIiiiiiiIiiI(""), parametros));
                    saldoSaida = saldoSaida.subtract(estoque.getEstoquePeps());
                    valor = estoque.getEstoquePeps().multiply(c);
                    estoque.setEstoquePeps(BigDecimal.ZERO);
                    if (zerarSaldoAnterior) {
                        estoque.setEstoquePepsAntigo(BigDecimal.ZERO);
                    }
                }
                ultimoCustoUnitario = Util.listNullOrEmpty(regs) ? rs.getBigDecimal(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")) : c;
            } else {
                // When the layer covers the rest, it keeps the difference (10 − 3 = 7 in the
                // example), a row for the remaining 3 at 3.00 is written, and the loop stops. A
                // zero remainder gives a zero-cost row.
                estoque.setEstoquePeps(estoque.getEstoquePeps().subtract(saldoSaida));
                if (zerarSaldoAnterior) {
                    estoque.setEstoquePepsAntigo(estoque.getEstoquePepsAntigo().subtract(saldoSaida));
                }
                if (saldoSaida.compareTo(BigDecimal.ZERO) > 0) {
                    c = estoque.getCustoUnitario().multiply(saldoSaida);
                    c = c.divide(saldoSaida, parametros.getCasasDecimais(), RoundingMode.HALF_EVEN);
                } else {
                    c = BigDecimal.ZERO;
                }
                regs.add(getNovoRegistroSaida(rs, registros, saldoSaida, qtdSaida, c, valor, displayDoc, parametros));
                saldoSaida = BigDecimal.ZERO;
                break;
            }
        }
        // Saída maior que o estoque disponível: registra o restante com o último custo conhecido
        if (saldoSaida.compareTo(BigDecimal.ZERO) > 0) {
            // If no layer set a cost, c falls back to ultimoCustoUnitario when it is non-zero.
            // Otherwise it is zero for an empty list, or else the unit cost of the last row in
            // registros (the only row when there is one). That row is not filtered by product.
            if (Util.bigDecimalNullOrZero(c)) {
                c = !Util.bigDecimalNullOrZero(ultimoCustoUnitario) ? ultimoCustoUnitario :
                        Util.listNullOrEmpty(registros) ? BigDecimal.ZERO : registros.size() == -(-1) ?
                                registros.get(3 >> 2).getCustoUnitario() :
                                registros.get(registros.size() - -(-1)).getCustoUnitario();
            }
            regs.add(getNovoRegistroSaida(rs, registros, saldoSaida, qtdSaida, c, valor, IdentificacaoCFE.IiIIiiiiiiIiiI(""), parametros));
        }
        // When no qualifying layer produced a row and nothing is left to allocate, as with a zero
        // or negative exit quantity, a single row is still written so the movement appears.
        if (Util.listNullOrEmpty(regs)) {
            regs.add(getNovoRegistroSaida(rs, registros, saldoSaida, qtdSaida, c, valor, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), parametros));
        }
        return regs;
    }

    /**
     * Builds one exit row. peps is this piece's quantity. qtdSaida is what gets deducted from the
     * product's last earlier balance: the piece's own quantity for a fully consumed layer, and the
     * whole exit otherwise. In the 8-unit example with a pre-exit balance of 15 and value 40.00,
     * the first row gets 15 − 5 = 10 and 40.00 − 10.00 = 30.00, and the second gets 15 − 8 = 7 and
     * 40.00 − 9.00 − 10.00 = 21.00.
     */
    private RegistrosPeps getNovoRegistroSaida(Sql rs, List<RegistrosPeps> registros, BigDecimal peps,
                                               BigDecimal qtdSaida, BigDecimal c, BigDecimal valor,
                                               String doc, RParametrosRegistroControleEstoquePEPSRelatorio parametros) {
        RegistrosPeps r = new RegistrosPeps();
        r.setMostraRegistro(true);
        if (parametros.getGruposProdutos() != null) {
            r.setIdGrupoProduto(rs.getLong(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
            r.setDescricaoGrupoProduto(parametros.getGruposProdutos().stream().filter(g -> r.getIdGrupoProduto().equals(g.getId())).map(Hierarquia::getNome).findFirst().orElse(""));
        }
        r.setData(rs.getDateTime(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        r.setCodigoProduto(rs.getString(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        r.setDescricaoProduto(rs.getString(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        int tipoMovimento = rs.getInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        Map<String, String> documentos;
        r.setDocumento((documentos = MovimentoEstoqueRN.getInstance()
                .buscaTiposDocumentosMovimentacao(tipoMovimento, rs.getLong(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")), rs.getString(IdentificacaoCFE.IiIIiiiiiiIiiI("")), rs.getString(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")))).get(IdentificacaoCFE.IiIIiiiiiiIiiI("")));

        r.setTipoDocumento(documentos.get(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")));
        r.setQuantidadeSaida(peps);
        List<RegistrosPeps> resSaldo = registros.stream().filter(e -> r.getCodigoProduto().equals(e.getCodigoProduto())).collect(Collectors.toList());
        // With no earlier row for the product, both the quantity and the value balance start
        // negative.
        r.setSaldoQuantidade(Util.listNullOrEmpty(resSaldo) ? qtdSaida.multiply(BigDecimal.valueOf(-1)) :
                resSaldo.size() == -(-1) ? resSaldo.get(3 ^ 3).getSaldoQuantidade().subtract(qtdSaida) :
                        resSaldo.get(resSaldo.size() - (2 ^ 3)).getSaldoQuantidade().subtract(qtdSaida));
        r.setCustoUnitario(c);
        // Leaves custoSaida as peps × c without rescaling, so its scale is the sum of both scales.
        r.setCustoSaida(peps.multiply(r.getCustoUnitario()));

        r.setSaldoValor(Util.listNullOrEmpty(resSaldo) ? r.getCustoSaida().multiply(BigDecimal.valueOf(-1)) :
                resSaldo.size() == 1 ? resSaldo.get(3 & 4).getSaldoValor().subtract(r.getCustoSaida()).subtract(valor) :
                        resSaldo.get(resSaldo.size() - (2 ^ 3)).getSaldoValor().subtract(r.getCustoSaida()).subtract(valor));

        r.setObservacao(doc);
        // Sets valorPeps of an exit row to its unit cost. The entry fields and both layer
        // quantities are zero, so a later exit never picks this row as a layer, and it is hidden
        // when it falls before the start date.
        r.setValorPeps(c);
        r.setCustoEntrada(BigDecimal.ZERO);
        r.setQuantidadeEntrada(BigDecimal.ZERO);
        r.setEstoquePeps(BigDecimal.ZERO);
        r.setEstoquePepsAntigo(BigDecimal.ZERO);
        return r;
    }

    /**
     * Represents one report row, either an entry layer or a piece of an exit, and also serves as
     * the accumulator for subtotals and the grand total.
     */
    private static class RegistrosPeps {

        private LocalDateTime data;

        private String codigoProduto;

        private String descricaoProduto;

        private String tipoDocumento;

        private String documento;

        private BigDecimal quantidadeEntrada;

        private BigDecimal quantidadeSaida;

        /**
         * Running quantity balance of the product after this row.
         */
        private BigDecimal saldoQuantidade;

        private BigDecimal custoUnitario;

        private BigDecimal custoEntrada;

        private BigDecimal custoSaida;

        /**
         * Running value balance of the product after this row.
         */
        private BigDecimal saldoValor;

        /**
         * Per-unit value: entry cost divided by quantity for entries, and the unit cost for exits.
         */
        private BigDecimal valorPeps;

        private TipoNotaFiscal tipoNotaFiscal;

        private String observacao;

        /**
         * Quantity still unconsumed in this layer; zero for exits.
         */
        private BigDecimal estoquePeps;

        private Long idGrupoProduto;

        private String descricaoGrupoProduto;

        /**
         * Quantity of this layer left at the start date. It is lowered only during the pre-period
         * load, and it is used both to display pre-period rows and to decide which of them are
         * hidden.
         */
        private BigDecimal estoquePepsAntigo;

        /**
         * Whether the row is printed; on an accumulator, whether any in-period row has been added
         * to it.
         */
        private boolean mostraRegistro;

        public LocalDateTime getData() {
            return data;
        }

        public void setData(LocalDateTime data) {
            this.data = data;
        }

        public String getCodigoProduto() {
            return codigoProduto;
        }

        public void setCodigoProduto(String codigoProduto) {
            this.codigoProduto = codigoProduto;
        }

        public String getDescricaoProduto() {
            return descricaoProduto;
        }

        public void setDescricaoProduto(String descricaoProduto) {
            this.descricaoProduto = descricaoProduto;
        }

        public String getTipoDocumento() {
            return tipoDocumento;
        }

        public void setTipoDocumento(String tipoDocumento) {
            this.tipoDocumento = tipoDocumento;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public BigDecimal getQuantidadeEntrada() {
            return quantidadeEntrada;
        }

        public void setQuantidadeEntrada(BigDecimal quantidadeEntrada) {
            this.quantidadeEntrada = quantidadeEntrada;
        }

        public BigDecimal getQuantidadeSaida() {
            return quantidadeSaida;
        }

        public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
            this.quantidadeSaida = quantidadeSaida;
        }

        public BigDecimal getSaldoQuantidade() {
            return saldoQuantidade;
        }

        public void setSaldoQuantidade(BigDecimal saldoQuantidade) {
            this.saldoQuantidade = saldoQuantidade;
        }

        public BigDecimal getCustoUnitario() {
            return custoUnitario;
        }

        public void setCustoUnitario(BigDecimal custoUnitario) {
            this.custoUnitario = custoUnitario;
        }

        public BigDecimal getCustoEntrada() {
            return custoEntrada;
        }

        public void setCustoEntrada(BigDecimal custoEntrada) {
            this.custoEntrada = custoEntrada;
        }

        public BigDecimal getCustoSaida() {
            return custoSaida;
        }

        public void setCustoSaida(BigDecimal custoSaida) {
            this.custoSaida = custoSaida;
        }

        public BigDecimal getSaldoValor() {
            return saldoValor;
        }

        public void setSaldoValor(BigDecimal saldoValor) {
            this.saldoValor = saldoValor;
        }

        public BigDecimal getValorPeps() {
            return valorPeps;
        }

        public void setValorPeps(BigDecimal valorPeps) {
            this.valorPeps = valorPeps;
        }

        public TipoNotaFiscal getTipoNotaFiscal() {
            return tipoNotaFiscal;
        }

        public void setTipoNotaFiscal(TipoNotaFiscal tipoNotaFiscal) {
            this.tipoNotaFiscal = tipoNotaFiscal;
        }

        public String getObservacao() {
            return observacao;
        }

        public void setObservacao(String observacao) {
            this.observacao = observacao;
        }

        public BigDecimal getEstoquePeps() {
            return estoquePeps;
        }

        public void setEstoquePeps(BigDecimal estoquePeps) {
            this.estoquePeps = estoquePeps;
        }

        public BigDecimal getEstoquePepsAntigo() {
            return estoquePepsAntigo;
        }

        public void setEstoquePepsAntigo(BigDecimal estoquePepsAntigo) {
            this.estoquePepsAntigo = estoquePepsAntigo;
        }

        public Long getIdGrupoProduto() {
            return idGrupoProduto;
        }

        public void setIdGrupoProduto(Long idGrupoProduto) {
            this.idGrupoProduto = idGrupoProduto;
        }

        public String getDescricaoGrupoProduto() {
            return descricaoGrupoProduto;
        }

        public void setDescricaoGrupoProduto(String descricaoGrupoProduto) {
            this.descricaoGrupoProduto = descricaoGrupoProduto;
        }

        public boolean isMostraRegistro() {
            return mostraRegistro;
        }

        public void setMostraRegistro(boolean mostraRegistro) {
            this.mostraRegistro = mostraRegistro;
        }
    }

}
