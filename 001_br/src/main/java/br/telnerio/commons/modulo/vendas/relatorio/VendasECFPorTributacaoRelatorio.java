/*
 * Builds a report of sales grouped first by a taxation label and then by product name, for the
 * chosen branches and an inclusive date range. The single query's rows are folded into a nested
 * map that sums converted quantities and values per product. The same loop hands each row's long
 * key to TrocaPdvRN, which fills the shared map field. After the rows are read, the report is
 * written through UViewer: a heading and sorted product lines per label, subtotals, a grand total,
 * and a closing footer that takes the summed values of the shared map off that grand total.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Relies on inherited helpers (imprimirParametroFilias, getDataPeriodo) for the parameter lines;
 * all query building, grouping and printing happens in getRelatorio.
 */
public class VendasECFPorTributacaoRelatorio extends AbstractRelatorio {

    /**
     * Filled by TrocaPdvRN.carregaMapTroca during the row loop and only read in
     * escreveRodapeTrocaMercadoria; being a HashMap, it holds one value per key.
     */
    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

    /**
     * Runs the query, groups its rows, writes the report, and returns the Remessa produced by the
     * viewer; the exception type in the signature is the only error it declares.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiaisSelecionada,
                                LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        // A TreeMap makes the label groups print in the keys' natural String order; the inner
        // HashMaps have no order, so their products are sorted at print time.
        Map<String, Map<String, ObjGrupoProdutoRelatorio>> mapTributacao = new TreeMap<>();
        // executando consulta
        USelect select = new USelect(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        // These fixed filters keep rows whose two flag columns equal the NAO id, whose kit type is
        // SEM_KIT or KIT_COMPONENTE, whose branch is among the selected ones, whose date lies in
        // both bounds inclusive, and whose status is in the authorized set.
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiaisSelecionada)));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));

        //abre
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        //fatura de venda
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        //ou
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        select.add(new Condicao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        //fecha
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));


        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Called once per row, before grouping, so the shared map gathers entries from every
            // row the query returns.
            TrocaPdvRN.getInstance().carregaMapTroca(sql.getLong(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")), this.mapValorTrocaPDV);
            String nomeTributacao;
            // A value of 1 in this column selects the label built from the situation, alternative
            // taxation and ICMS columns; any other value takes the label from a single column.
            if (sql.getInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")) == 1) {
                String situacao = sql.getString(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
                String tributacaoTpt = sql.getString(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
                BigDecimal valorIcms = sql.getBigDecimal(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));

                // The situation text wins unless Util.stringNullOrEmpty reports it null or empty,
                // in which case the alternative taxation text is used.
                nomeTributacao = !Util.stringNullOrEmpty(situacao) ? situacao : tributacaoTpt;
                // For the first matching label always, and for the second only when ICMS is above
                // zero, the ICMS value's text, with one substring replaced, is appended so each
                // rate forms its own group; BigDecimal.toString keeps the scale, so 18.0 and 18.00
                // yield different keys.
                if (nomeTributacao.equals(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
                        || (nomeTributacao.equals(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")) && valorIcms.compareTo(BigDecimal.ZERO) > 0)) {
                    nomeTributacao += TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("").concat(valorIcms.toString().replace(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")));
                }
            } else {
                nomeTributacao = sql.getString(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            }

            String nomeProduto = sql.getString(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            BigDecimal qtd = sql.getBigDecimal("");
            BigDecimal valorTotal = sql.getBigDecimal(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            BigDecimal fatorConversao = sql.getBigDecimal(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            int metodo = sql.getInt(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));

            // Get-or-create: the first row of a new label adds an empty product map, and the first
            // row of a new product adds an entry carrying its name, so later rows only add to
            // existing sums.
            Map<String, ObjGrupoProdutoRelatorio> mapProduto = mapTributacao.get(nomeTributacao);
            if (null == mapProduto) {
                mapProduto = new HashMap<>();
                mapTributacao.put(nomeTributacao, mapProduto);
            }
            ObjGrupoProdutoRelatorio objProdutoRelatorio = mapProduto.get(nomeProduto);
            if (null == objProdutoRelatorio) {
                objProdutoRelatorio = new ObjGrupoProdutoRelatorio();
                objProdutoRelatorio.nomeGrupoProduto = nomeProduto;
                mapProduto.put(nomeProduto, objProdutoRelatorio);
            }

            // The raw quantity goes through Util.calculaFatorConversaoQuantidade with the row's
            // factor and method before being summed; the value is summed as read.
            objProdutoRelatorio.somaQuantidade(Util.calculaFatorConversaoQuantidade(qtd, fatorConversao, metodo));
            objProdutoRelatorio.somaValorTotal(valorTotal);
        }
        // Closed only after the loop has consumed every row.
        sql.close();

        // Criando o arquivo UViewer
        UViewer viewer = new UViewer(saidaRelatorio, TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), new int[]{30, 10, 10, 50});
        viewer.inicioRelatorio();
        this.imprimirParametroFilias(viewer, filiaisSelecionada);
        viewer.escreveParametro(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));

        viewer.inicioTitulo();
        viewer.escreveTitulo(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), false);
        // Only the second and third titles pass true; those are the two numeric columns (quantity
        // and value) filled for each product.
        viewer.escreveTitulo(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", false);
        viewer.fimTitulo();

        BigDecimal totalQuantidade = BigDecimal.ZERO;
        BigDecimal totalValorTotal = BigDecimal.ZERO;

        // Each label prints a blank line and a heading line, then its products sorted by name with
        // Util.compararObjetos.
        for (Map.Entry<String, Map<String, ObjGrupoProdutoRelatorio>> entrada : mapTributacao.entrySet()) {
            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.escreveTexto(entrada.getKey());
            viewer.fimLinha();

            BigDecimal subTotalQtd = BigDecimal.ZERO;
            BigDecimal subTotalCustoTotal = BigDecimal.ZERO;

            List<ObjGrupoProdutoRelatorio> listGrupos = new ArrayList<>(entrada.getValue().values());
            listGrupos.sort((grupoA, grupoB) -> Util.compararObjetos(grupoA.nomeGrupoProduto, grupoB.nomeGrupoProduto));
            for (ObjGrupoProdutoRelatorio grupoProduto : listGrupos) {
                viewer.inicioLinha();
                viewer.escreveColuna(grupoProduto.nomeGrupoProduto);
                viewer.escreveColuna(grupoProduto.quantidade);
                viewer.escreveColuna(grupoProduto.valorTotal, 2);
                // The fourth cell is left empty but still written, keeping every line at four
                // columns.
                viewer.escreveColuna("");
                viewer.fimLinha();
                subTotalQtd = subTotalQtd.add(grupoProduto.quantidade);
                subTotalCustoTotal = subTotalCustoTotal.add(grupoProduto.valorTotal);
            }
            // A subtotal is written only when a label has two or more products; with one product
            // its line already equals the subtotal, yet its amounts still reach the grand totals
            // below.
            if (listGrupos.size() > 1) {
                this.escreveRodape(viewer, OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), subTotalQtd, subTotalCustoTotal);
            }

            totalQuantidade = totalQuantidade.add(subTotalQtd);
            totalValorTotal = totalValorTotal.add(subTotalCustoTotal);
        }

        viewer.saltaLinha();
        this.escreveRodape(viewer, TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), totalQuantidade, totalValorTotal);
        // Written after the grand total so it can start from the full summed value of all groups.
        this.escreveRodapeTrocaMercadoria(viewer, totalValorTotal);
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes nothing when the shared map is null or empty. Otherwise it sums every value of the
     * map and writes two footers in column 3: the negated sum, then the given total minus that
     * sum. Example: a total of 1000 with map values 50 and 30 gives a line of -80 followed by a
     * line of 920.
     */
    private void escreveRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalVendasECF) {
        if (!Util.mapNullOrEmpty(this.mapValorTrocaPDV)) {
            BigDecimal totalTroca = this.mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            viewer.inicioRodape();
            viewer.escreveRodape(1, OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, totalTroca.negate());
            viewer.fimRodape();

            viewer.inicioRodape();
            viewer.escreveRodape(1, TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(3, totalVendasECF.subtract(totalTroca));
            viewer.fimRodape();
        }
    }

    /**
     * Writes one footer whose positions mirror the report columns: label in 1, quantity in 2,
     * value in 3, and an empty 4; used for both per-label subtotals and the grand total.
     */
    private void escreveRodape(UViewer viewer, String nomeGrupoPrimario, BigDecimal totalQtd, BigDecimal totalCusto) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, nomeGrupoPrimario);
        viewer.escreveRodape(2, totalQtd);
        viewer.escreveRodape(3, totalCusto);
        viewer.escreveRodape(4, "");
        viewer.fimRodape();
    }
}
