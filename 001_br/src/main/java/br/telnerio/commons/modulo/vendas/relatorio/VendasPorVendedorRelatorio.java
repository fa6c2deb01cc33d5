/*
 * Builds a sales-per-salesperson report from two SQL selects, one over sales and one over
 * devoluções, both assembled from the same filters. getDadosSQL runs each select and passes every
 * row to processaDadoVendedor, which folds it into one shared map of RegistroMestreAuxRelatorio
 * keyed by salesperson code. Sales are read first and devoluções second, so one master record ends
 * up holding both sides. Depending on the display mode, each master record also gets detail
 * records keyed by day or by payment condition. getRelatorio then sorts the records, writes the
 * parameters and one or two tables through UViewer via escreveRelatorio, and returns the viewer's
 * Remessa.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.dashboard.TipoDadosVendasDashBoard;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.VendasPorVendedorExibicao;
import br.telnerio.commons.domain.pojo.enuns.VendasPorVendedorOrdenacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Not thread-confined per call: the troca cache below is an instance field, so concurrent
 * getRelatorio calls on one object would share it.
 */
public class VendasPorVendedorRelatorio extends AbstractRelatorio {
    /**
     * Passed as the tipo argument of getDadosSQL and processaDadoVendedor, where it picks which
     * columns of the current row are read and which totals they feed.
     */
    private static final int VENDAS = 0;
    private static final int DEVOLUCOES = 1;
    /**
     * Maps a sale id to its PDV exchange (troca) value. TrocaPdvRN.carregaMapTroca fills it for
     * each sale row, and getDadosSQL reads it back by the same id. Because it is a field, it is
     * shared by every query run on this object.
     */
    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

    /**
     * Expects filiais to be non-null, because both queries turn it into an IN list. A null
     * dataInicial or dataFinal drops that bound from both queries. A null vendedor means every
     * salesperson is included. A null ordenacao falls through to the descending sale-count sort.
     */
    public Remessa getRelatorio(SaidaRelatorio formatoSaida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade vendedor, VendasPorVendedorExibicao exibicao, boolean somenteComDevolucao, TipoDadosVendasDashBoard tipoDados, VendasPorVendedorOrdenacao ordenacao) throws UnicoMensagemUsuarioException {
        //Pega se a funcionalidade ta ativa
        boolean segundoComissionadoAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO);
        // Filled only after both queries have run, from the values of registrosAgrupados, so its
        // order is set by the sort below and not by the map.
        ArrayList<RegistroMestreAuxRelatorio> registros;

        // Lista noq ue sera printado no relatorio
        Map<String, RegistroMestreAuxRelatorio> registrosAgrupados = new HashMap<>();

        // ConsultaVendas
        USelect relatorio = new USelect(TotTribTinus.IiIIiiiiiiIiiI(""));
        // The query's column list. Its aliases are the names getDadosSQL and processaDadoVendedor
        // later read with sql.getString, getLong and getBigDecimal, so renaming one here breaks
        // the matching read.
        relatorio.add(new ColunaSQL("", TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new ColunaSQL(Funcao.SUM, TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), new Object[0]));
        relatorio.add(new ColunaSQL(Funcao.SUM, "", TotTribTinus.IiIIiiiiiiIiiI(""), new Object[0]));
        relatorio.add(new ColunaSQL(Funcao.COUNT_DISTINCT, TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), new Object[0]));
        relatorio.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorio.add(new Referencia("", ""));

        // The date bounds are inclusive on both ends (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE). Either
        // bound can be left out on its own.
        if (dataInicial != null) {
            relatorio.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            relatorio.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // With the second-commission feature on, a row matches when the chosen salesperson appears
        // in either of two columns, wrapped as E ( a OU b ). Otherwise only one column is
        // compared. This query compares against vendedor.getCodigo(), while the devolução query
        // compares against vendedor.getId().
        if (vendedor != null) {
            if (segundoComissionadoAtivo) {
                relatorio.add(new Condicao(OperadorLogico.E));
                relatorio.add(new Condicao(Separador.ABRE_PARENTESIS));
                relatorio.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getCodigo()));
                relatorio.add(new Condicao(OperadorLogico.OU));
                relatorio.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getCodigo()));
                relatorio.add(new Condicao(Separador.FECHA_PARENTESIS));
            } else {
                relatorio.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getCodigo()));
            }
        }
        // Restricts sales to the given branches, passing the list formatted by
        // Util.formataArrayCodigo.
        relatorio.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));

        // Any tipoDados other than AMBOS adds a join and a product-type filter. PRODUTOS selects
        // TipoRegistroProduto.PRODUTO, and everything else, including a null tipoDados, selects
        // SERVICO.
        if (!TipoDadosVendasDashBoard.AMBOS.equals(tipoDados)) {
            relatorio.add(new Referencia(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), new String[]{TotTribTinus.IiIIiiiiiiIiiI("")}));
            relatorio.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, (TipoDadosVendasDashBoard.PRODUTOS.equals(tipoDados)) ? TipoRegistroProduto.PRODUTO.getId() : TipoRegistroProduto.SERVICO.getId()));
        }

        // Only the payment-condition mode adds the condition column and groups by it, so in that
        // mode each sale row reaching getDadosSQL carries the condition string that
        // processaDadoVendedor uses as the detail key.
        if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO.equals(exibicao)) {
            relatorio.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
            relatorio.add(new Agrupamento(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        }
        // These groupings, together with the SUM and COUNT_DISTINCT columns above, make each
        // result row an aggregate over the grouped columns rather than a single item line.
        relatorio.add(new Agrupamento(TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorio.add(new Agrupamento(TotTribTinus.IiIIiiiiiiIiiI("")));
        // Must run before the devolução query. Whichever query first sees a salesperson creates
        // the master record, and that record keeps the name read at that moment.
        getDadosSQL(exibicao, VENDAS, relatorio, registrosAgrupados, vendedor, segundoComissionadoAtivo);

        //Select que pega as devoluções
        USelect relatorioDevolucao = new USelect(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
        // The devolução select reads several columns through references given as path arrays, plus
        // one computed column made from a Formula multiplication. getDadosSQL and
        // processaDadoVendedor read these by alias in the DEVOLUCOES branches.
        relatorioDevolucao.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new ColunaSQL("", TotTribTinus.IiIIiiiiiiIiiI(""), new String[]{TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), new String[]{TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL("", TrechoDocumentacao.IiIIiiiiiiIiiI(""), new String[]{TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), new String[]{TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL("", TotTribTinus.IiIIiiiiiiIiiI(""), new String[]{TrechoDocumentacao.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(""));
        relatorioDevolucao.add(new Referencia(TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new ColunaSQL(new Formula("").multiplicadoPor(TrechoDocumentacao.IiIIiiiiiiIiiI("")), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), new String[]{TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new ColunaSQL(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), new String[]{TrechoDocumentacao.IiIIiiiiiiIiiI("")}));
        relatorioDevolucao.add(new Referencia(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        relatorioDevolucao.add(new Referencia(TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
        // Same optional inclusive date bounds as the sales query, applied to this query's own date
        // column.
        if (dataInicial != null) {
            relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            relatorioDevolucao.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        // Mirrors the sales filter but matches on vendedor.getId(). In the second-commission case
        // the group is written as E ( a OU b ) E, so the filters that follow join with an explicit
        // AND.
        if (vendedor != null) {
            if (segundoComissionadoAtivo) {
                relatorioDevolucao.add(new Condicao(OperadorLogico.E));
                relatorioDevolucao.add(new Condicao(Separador.ABRE_PARENTESIS));
                relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
                relatorioDevolucao.add(new Condicao(OperadorLogico.OU));
                relatorioDevolucao.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
                relatorioDevolucao.add(new Condicao(Separador.FECHA_PARENTESIS));
                relatorioDevolucao.add(new Condicao(OperadorLogico.E));
            } else {
                relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
            }
        }
        // Keeps only rows whose kit type is TipoKit.SEM_KIT or TipoKit.KIT_COMPONENTE.
        relatorioDevolucao.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        // Unlike the sales query, this passes the Filial objects themselves as the IN list.
        relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        // Keeps rows whose status column is null or differs from StatusDevolucao.CANCELADO. The
        // parentheses keep the OU from swallowing the earlier conditions.
        relatorioDevolucao.add(new Condicao(OperadorLogico.E));
        relatorioDevolucao.add(new Condicao(Separador.ABRE_PARENTESIS));
        relatorioDevolucao.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        relatorioDevolucao.add(new Condicao(OperadorLogico.OU));
        relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDevolucao.CANCELADO.getId().intValue()));
        relatorioDevolucao.add(new Condicao(Separador.FECHA_PARENTESIS));
        // somenteComDevolucao narrows only this query, requiring one column to be non-null and
        // another to be greater than 0. The sales query is unaffected, so salespeople with sales
        // but no devoluções still appear.
        if (somenteComDevolucao) {
            relatorioDevolucao.add(new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }
        // Same product/service restriction as the sales query, reached here through its own join.
        // A null tipoDados again means SERVICO.
        if (!TipoDadosVendasDashBoard.AMBOS.equals(tipoDados)) {
            relatorioDevolucao.add(new Referencia(TrechoDocumentacao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")));
            relatorioDevolucao.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, (TipoDadosVendasDashBoard.PRODUTOS.equals(tipoDados)) ? TipoRegistroProduto.PRODUTO.getId() : TipoRegistroProduto.SERVICO.getId()));
        }
        // Adds devolução and troca amounts into the records the sales pass created, or creates new
        // ones for salespeople who had only devoluções.
        getDadosSQL(exibicao, DEVOLUCOES, relatorioDevolucao, registrosAgrupados, vendedor, segundoComissionadoAtivo);
        //fim da consulta.

        registros = new ArrayList<>(registrosAgrupados.values());
        // Util.compararObjetos is called with the arguments swapped for the descending orders. The
        // last branch, sale count descending, also covers any ordenacao not listed, including
        // null.
        if (VendasPorVendedorOrdenacao.NOME_VENDEDOR.equals(ordenacao)) {
            registros.sort((r1, r2) -> Util.compararObjetos(r1.getNomeVendedor(), r2.getNomeVendedor()));
        } else if (VendasPorVendedorOrdenacao.MENOR_VENDA.equals(ordenacao)) {
            registros.sort((r1, r2) -> Util.compararObjetos(r1.getValorVGendaBruta(), r2.getValorVGendaBruta()));
        } else if (VendasPorVendedorOrdenacao.MAIOR_VENDA.equals(ordenacao)) {
            registros.sort((r1, r2) -> Util.compararObjetos(r2.getValorVGendaBruta(), r1.getValorVGendaBruta()));
        } else if (VendasPorVendedorOrdenacao.MENOR_QUANTIDADE.equals(ordenacao)) {
            registros.sort((r1, r2) -> Util.compararObjetos(r1.getQtdVendas(), r2.getQtdVendas()));
        } else {
            // Default order: most sales first.
            registros.sort((r1, r2) -> Util.compararObjetos(r2.getQtdVendas(), r1.getQtdVendas()));
        }

        // Sets the width of the third column, which holds the payment condition in that mode (14)
        // and the date or a blank otherwise (7).
        int tamanhoCondicao = (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO.equals(exibicao)) ? 14 : 7;
        // Twelve widths for twelve columns: code, name, condition or date, then nine numeric
        // columns. escreveRelatorio writes exactly twelve title and body columns, and the footer
        // indexes run from 1 to 12.
        int[] tamanhos = new int[]{8, 18, tamanhoCondicao, 9, 9, 9, 9, 9, 9, 9, 9, 9};
        String título = TrechoDocumentacao.IiIIiiiiiiIiiI("");

        // UViewer calls are order-sensitive: inicioRelatorio, then parameters, then the tables,
        // then fimRelatorio, and getRemessa only after that.
        UViewer viewer = new UViewer(formatoSaida, título, tamanhos);
        viewer.inicioRelatorio();
        imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(TotTribTinus.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + TrechoDocumentacao.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
        viewer.escreveParametro(TotTribTinus.IiIIiiiiiiIiiI(""), tipoDados.getDescricao());
        if (vendedor != null) {
            viewer.escreveParametro(TrechoDocumentacao.IiIIiiiiiiIiiI(""), vendedor.getCodigo() + TotTribTinus.IiIIiiiiiiIiiI("") + vendedor.getNome());
        }
        viewer.escreveParametro(TrechoDocumentacao.IiIIiiiiiiIiiI(""), exibicao.getDescricao());
        // With the feature on, records flagged as second commission are split off into their own
        // table after the main one, so each salesperson's two roles are never summed into one
        // line.
        if (segundoComissionadoAtivo) {
            List<RegistroMestreAuxRelatorio> registrosSemSegundoCom = registros.stream().filter(r -> !r.isSegundoComissionado()).collect(Collectors.toList());
            escreveRelatorio(viewer, exibicao, registrosSemSegundoCom);
            //os registros em que o vendedor é segundo comissionado saem num relatório à parte
            List<RegistroMestreAuxRelatorio> registrosSegundoCom = registros.stream()
                    .filter(RegistroMestreAuxRelatorio::isSegundoComissionado).collect(Collectors.toList());
            // Strips the last three characters from each code. This restores the plain code only
            // while the suffix appended in processaDadoVendedor is three characters long. It edits
            // the records in place, after sorting and after the main table has been written.
            if (!Util.listNullOrEmpty(registrosSegundoCom)) {
                //retira do código a marcação de segundo comissionado
                registrosSegundoCom.forEach(r ->
                        r.setCodigoVendedor(Util.substringSePossivel(r.getCodigoVendedor(), r.getCodigoVendedor().length() - 3))
                );
                // A blank line, a heading written at setGrauCinza 0.7, then the table at
                // setGrauCinza 0.9.
                viewer.saltaLinha();
                viewer.setGrauCinza((float) 0.7);
                viewer.escreveTextoSemFundo(TotTribTinus.IiIIiiiiiiIiiI(""));
                viewer.setGrauCinza((float) 0.9);
                escreveRelatorio(viewer, exibicao, registrosSegundoCom);
            }
        } else {
            // Without the feature, no record is ever flagged, so a single table holds everything.
            escreveRelatorio(viewer, exibicao, registros);
        }
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes nothing at all, not even a header, for a null or empty list. This keeps the
     * second-commission table from appearing when no record belongs to it.
     */
    private void escreveRelatorio(UViewer v, VendasPorVendedorExibicao exibicao, List<RegistroMestreAuxRelatorio> l) {
        if (!Util.listNullOrEmpty(l)) {
            // The header has twelve titles to match the widths. The third title depends on the
            // display mode, and the nine numeric titles pass true.
            v.inicioTitulo();
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), false);
            v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), false);
            if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR.equals(exibicao)) {
                v.escreveTitulo("", false);
            } else if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO.equals(exibicao)) {
                v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), false);
            } else {
                v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), false);
            }
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TotTribTinus.IiIIiiiiiiIiiI(""), true);
            v.escreveTitulo(TrechoDocumentacao.IiIIiiiiiiIiiI(""), true);
            v.fimTitulo();

            // Footer totals are always summed from the master record of each salesperson, never
            // from detail lines, so they are the same in every display mode.
            BigDecimal tQtdVendas = BigDecimal.ZERO;
            BigDecimal tProdutosVendidos = BigDecimal.ZERO;
            BigDecimal tVendasBrutas = BigDecimal.ZERO;
            BigDecimal tQtdProdDevolvidos = BigDecimal.ZERO;
            BigDecimal tQtdDevolucao = BigDecimal.ZERO;
            BigDecimal tValorDevolucao = BigDecimal.ZERO;
            BigDecimal tValorTroca = BigDecimal.ZERO;
            BigDecimal tValorLiquido = BigDecimal.ZERO;
            BigDecimal tProdutosLiquidos = BigDecimal.ZERO;
            int qtdLinhas;
            for (RegistroMestreAuxRelatorio r : l) {
                v.inicioLinha();
                v.escreveColuna(r.getCodigoVendedor());
                v.escreveColuna(r.getNomeVendedor());

                // In the plain total mode each salesperson is one line with a blank third column.
                // Produtos líquidos is computed here as products sold minus products returned, for
                // example 10 − 3 = 7.
                if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR.equals(exibicao)) {
                    v.escreveColuna("");
                    v.escreveColuna(r.getQtdVendas());
                    v.escreveColuna(r.getQtdProdutos());
                    v.escreveColuna(r.getValorVGendaBruta(), 2);
                    v.escreveColuna(r.getQtdDevolucoes());
                    v.escreveColuna(r.getQtdProdutosDevolvidos());
                    v.escreveColuna(r.getValorDevolvido(), 2);
                    v.escreveColuna(r.getValorTrocaPDV(), 2);
                    v.escreveColuna(r.getQtdProdutos().subtract(r.getQtdProdutosDevolvidos()));
                    v.escreveColuna(r.getValorVendaLiquida(), 2);
                } else {
                    // Each detail gets its own line. The first one continues the line already
                    // holding code and name, and each later one opens a new line with two blank
                    // columns. Example with three details: [code, name, d1], ["", "", d2], ["",
                    // "", d3].
                    qtdLinhas = 0;
                    List<RegistroDetalheAuxRelatorio> ll = r.getDetalhesOrdenado(exibicao);
                    for (RegistroDetalheAuxRelatorio d : ll) {
                        qtdLinhas++;
                        if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO.equals(exibicao)) {
                            v.escreveColuna(d.getCondicaoPagamento());
                        } else {
                            v.escreveColuna(d.getDataEmissao());
                        }
                        v.escreveColuna(d.getQtdVendas());
                        v.escreveColuna(d.getQtdProdutosVendidos());
                        v.escreveColuna(d.getValorVendaBruta(), 2);
                        v.escreveColuna(d.getQtdDevolucoes());
                        v.escreveColuna(d.getQtdProdutosDevolvidos());
                        v.escreveColuna(d.getValorDevolvido(), 2);
                        v.escreveColuna(d.getValorTrocaPDV(), 2);
                        v.escreveColuna(d.getQtdProdutosVendidos().subtract(d.getQtdProdutosDevolvidos()));
                        v.escreveColuna(d.getValorVendaLiquida(), 2);
                        v.fimLinha();
                        // Opening a new line only while more details remain avoids leaving an
                        // empty line after the last one, which fimLinha in the loop has already
                        // closed.
                        if (qtdLinhas < ll.size()) {
                            v.inicioLinha();
                            v.escreveColuna("");
                            v.escreveColuna("");
                        }
                    }
                }
                // Closes the line in the total mode, where no fimLinha was called inside the
                // branch.
                v.fimLinha();

                // Each running total is crossed with its name here (tQtdVendas gets products,
                // tProdutosVendidos gets sales), and the footer writes them crossed back. Column 4
                // therefore shows the sale count and column 5 the product count, matching the
                // body.
                tQtdVendas = tQtdVendas.add(r.getQtdProdutos());
                tProdutosVendidos = tProdutosVendidos.add(r.getQtdVendas());
                tVendasBrutas = tVendasBrutas.add(r.getValorVGendaBruta());
                tQtdProdDevolvidos = tQtdProdDevolvidos.add(r.getQtdProdutosDevolvidos());
                tQtdDevolucao = tQtdDevolucao.add(r.getQtdDevolucoes());
                tValorDevolucao = tValorDevolucao.add(r.getValorDevolvido());
                tValorTroca = tValorTroca.add(r.getValorTrocaPDV());
                tValorLiquido = tValorLiquido.add(r.getValorVendaLiquida());
                tProdutosLiquidos = tProdutosLiquidos.add(r.getQtdProdutos().subtract(r.getQtdProdutosDevolvidos()));
            }
            // Footer positions are column numbers from 1 to 12. Column 2 holds the label, column 3
            // is left empty, and columns 4–12 follow the body's numeric order.
            v.inicioRodape();
            v.escreveRodape(1, "");
            v.escreveRodape(2, TotTribTinus.IiIIiiiiiiIiiI(""));
            v.escreveRodape(4, tProdutosVendidos);
            v.escreveRodape(5, tQtdVendas);
            v.escreveRodape(6, tVendasBrutas);
            v.escreveRodape(7, tQtdDevolucao);
            v.escreveRodape(8, tQtdProdDevolvidos);
            v.escreveRodape(9, tValorDevolucao);
            v.escreveRodape(10, tValorTroca);
            v.escreveRodape(11, tProdutosLiquidos);
            v.escreveRodape(12, tValorLiquido);
            v.fimRodape();
        }
    }

    /**
     * Runs the select and walks every row. For each row it works out the amount to add
     * (valorVenda), the troca value for sales, and whether a devolução is a troca, then hands the
     * row to processaDadoVendedor once or twice depending on the second-commission rules. The Sql
     * is closed after the loop.
     */
    private void getDadosSQL(VendasPorVendedorExibicao exibicao, int tipo, USelect relatorio, Map<String, RegistroMestreAuxRelatorio> registros, Entidade vendedor, boolean segundoComissionadoAtivo) {
        Sql sql = new Sql(relatorio);
        sql.executaQuery();
        while (sql.next()) {
            BigDecimal valorVenda = sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 2);
            BigDecimal valorTroca = BigDecimal.ZERO;
            boolean tipoTroca = false;

            Long vendaId = null;

            // A sale row whose checked string column is filled has its sale id read. TrocaPdvRN
            // loads that sale's exchange into mapValorTrocaPDV, and the value is looked up with
            // zero as the default when nothing was loaded.
            if (tipo == VENDAS) {
                if (!Util.stringNullOrEmpty(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")))) {
                    vendaId = sql.getLong(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
                    // Loaded per row, so the cache grows as the sale ids found by this query are
                    // visited.
                    TrocaPdvRN.getInstance().carregaMapTroca(vendaId, mapValorTrocaPDV);
                    valorTroca = mapValorTrocaPDV.getOrDefault(vendaId, BigDecimal.ZERO);
                }
            } else if (tipo == DEVOLUCOES) {
                // Skips a devolução row when the first id column is set but the second is null or
                // zero.
                if (!Util.longNullOuZero(sql.getLong(TotTribTinus.IiIIiiiiiiIiiI(""))) && Util.longNullOuZero(sql.getLong(TrechoDocumentacao.IiIIiiiiiiIiiI("")))) {
                    continue;
                }
                tipoTroca = TrocaPdvRN.getInstance().isTroca(sql.getLong(TotTribTinus.IiIIiiiiiiIiiI("")));
                BigDecimal valorDevolucao = sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
                // A zero or null reading of the checked column forces the troca deduction to zero.
                // The row's amount is then valorVenda + valorDevolucao − that deduction. For
                // example, 100.00 + 20.00 − 30.00 = 90.00.
                BigDecimal valorTrocaDevolucaoPDV = (Util.bigDecimalNullOrZero(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 2))) ? BigDecimal.ZERO : sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 2);
                // A devolução row whose amount comes out as exactly zero is dropped below, using
                // compareTo so that 0.00 and 0 count as equal.
                valorVenda = valorVenda.add(valorDevolucao).subtract(valorTrocaDevolucaoPDV);
            }
            //Caso seja uma devolucao zerada não tem porq somarNada.
            if (tipo == DEVOLUCOES && BigDecimal.ZERO.compareTo(valorVenda) == 0) continue;

            //caso seja uma venda sem produto não tem porq trazer.
            if (tipo == VENDAS && Util.stringNullOrEmpty(sql.getString(TotTribTinus.IiIIiiiiiiIiiI(""))) && BigDecimal.ZERO.compareTo(valorVenda) == 0)
                continue;

            // When the code is empty the name keeps its fixed default. With the feature off, such
            // rows are still grouped under the empty code.
            String vendedorPrincipalCodigo = sql.getString(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
            String vendedorPrincipalNome = TotTribTinus.IiIIiiiiiiIiiI("");
            if (!vendedorPrincipalCodigo.isEmpty()) {
                vendedorPrincipalNome = sql.getString(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
            }

            // Feature on with a salesperson filter: every row goes to that salesperson. It is
            // flagged as second commission when the row's principal code differs, which is how the
            // report separates the two roles.
            if (segundoComissionadoAtivo) {
                if (vendedor != null) {
                    boolean isSegundoComissionado = !vendedorPrincipalCodigo.equals(vendedor.getCodigo());
                    processaDadoVendedor(exibicao, tipo, registros, vendedor.getCodigo(), vendedor.getNome(), sql, valorVenda, tipoTroca, isSegundoComissionado, vendaId, valorTroca);

                } else {
                    // Feature on without a filter: the row is credited to the principal
                    // salesperson when present, and again in full to the second salesperson when
                    // present. Both therefore receive the same amounts, the second under a flagged
                    // record.
                    if (!Util.stringNullOrEmpty(vendedorPrincipalCodigo)) {
                        processaDadoVendedor(exibicao, tipo, registros, vendedorPrincipalCodigo, vendedorPrincipalNome, sql, valorVenda, tipoTroca, false, vendaId, valorTroca);
                    }
                    String segundoVendedorCodigo;
                    if (!Util.stringNullOrEmpty(segundoVendedorCodigo = sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")))) {
                        String segundoVendedorNome = TrechoDocumentacao.IiIIiiiiiiIiiI("");
                        if (!segundoVendedorCodigo.isEmpty()) {
                            segundoVendedorNome = sql.getString(TotTribTinus.IiIIiiiiiiIiiI(""));
                        }
                        processaDadoVendedor(exibicao, tipo, registros, segundoVendedorCodigo, segundoVendedorNome, sql, valorVenda, tipoTroca, true, vendaId, valorTroca);
                    }
                }

            } else {
                // Feature off: only the principal salesperson is credited, and never flagged.
                processaDadoVendedor(exibicao, tipo, registros, vendedorPrincipalCodigo, vendedorPrincipalNome, sql, valorVenda, tipoTroca, false, vendaId, valorTroca);
            }
        }
        // Reached only after the loop ends. The continue statements skip rows but do not leave the
        // loop.
        sql.close();
    }


    /**
     * Finds or creates the master record for the code, adds the row's amounts according to tipo,
     * and then, in the daily or payment-condition modes, does the same for the matching detail
     * record. valorVenda is the amount already adjusted by getDadosSQL.
     */
    private void processaDadoVendedor(VendasPorVendedorExibicao exibicao, int tipo, Map<String, RegistroMestreAuxRelatorio> registros,
                                      String vendedorCodigo, String vendedorNome,
                                      Sql sql, BigDecimal valorVenda, boolean tipoTroca,
                                      boolean isSegundoComissionado, Long vendaId, BigDecimal valorTroca) {
        // The suffix gives a salesperson's second-commission role a different map key from their
        // principal role, so the two stay in separate records.
        if (isSegundoComissionado) {
            //marca o código do vendedor segundo comissionado
            vendedorCodigo = vendedorCodigo + TrechoDocumentacao.IiIIiiiiiiIiiI("");
        }
        // The first row for a code fixes the record's name and flag. Later rows only add to the
        // sums.
        RegistroMestreAuxRelatorio registroVendedor = registros.get(vendedorCodigo);
        if (registroVendedor == null) {
            registroVendedor = new RegistroMestreAuxRelatorio();
            registroVendedor.setCodigoVendedor(vendedorCodigo);
            registroVendedor.setNomeVendedor(vendedorNome);
            registroVendedor.setSegundoComissionado(isSegundoComissionado);
            registros.put(vendedorCodigo, registroVendedor);
        }
        // Set only when the master accepts this sale's troca. It gates the detail addition below,
        // so a detail gets a troca only if its master did.
        boolean somarValorTroca = false;
        if (tipo == VENDAS) {
            registroVendedor.somarValorVendaBruta(valorVenda);
            registroVendedor.somarQtdVendas(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 0));
            registroVendedor.somarQtdProdutos(sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0));
            // Nothing is added for a sale without an id or with a zero troca. The sale id goes to
            // somarValorTrocaPDV together with the amount.
            if (vendaId != null && !Util.bigDecimalNullOrZero(valorTroca)) {
                somarValorTroca = registroVendedor.somarValorTrocaPDV(vendaId, valorTroca);
            }
        } else {
            // A devolução marked as troca goes only into the exchanged total. It adds no devolução
            // id and no returned-product count.
            if (tipoTroca) {
                registroVendedor.somarValorTrocado(valorVenda);
            } else {
                registroVendedor.somarValorDevolvido(valorVenda);
                registroVendedor.addIdDevolucao(sql.getLong(TotTribTinus.IiIIiiiiiiIiiI("")));
                registroVendedor.somarQtdProdutosDevolvidos(sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0));
            }
        }

        // Daily mode: detail records are keyed by the row's date and created on first use with
        // that date set. Sales and devoluções on the same date share one detail.
        if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_A_CADA_DIA.equals(exibicao)) {
            LocalDate registroDataAtual = sql.getDate(TotTribTinus.IiIIiiiiiiIiiI(""));
            RegistroDetalheAuxRelatorio registroDataVendedor = registroVendedor.getDetalhe(registroDataAtual);
            if (registroDataVendedor == null) {
                registroDataVendedor = new RegistroDetalheAuxRelatorio();
                registroDataVendedor.setDataEmissao(registroDataAtual);
                registroVendedor.addDetalhe(registroDataAtual, registroDataVendedor);
            }
            if (tipo == VENDAS) {
                registroDataVendedor.somarValorVendaBruta(valorVenda);
                registroDataVendedor.somarQtdVendas(sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0));
                registroDataVendedor.somarQtdProdutos(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 0));
                if (somarValorTroca) {
                    registroDataVendedor.somarValorTrocaPDV(vendaId, valorTroca);
                }
            } else {
                // In daily mode the troca amount is added to the master record here, not to the
                // daily detail.
                if (tipoTroca) {
                    registroVendedor.somarValorTrocado(valorVenda);
                } else {
                    registroDataVendedor.somarValorDevolvido(valorVenda);
                    registroDataVendedor.addIdDevolucao(sql.getLong(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
                    registroDataVendedor.somarQtdProdutosDevolvidos(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 0));
                }
            }
        } else if (VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO.equals(exibicao) && !tipoTroca) {
            // Sale rows use their payment-condition string as the key. All devolução rows share
            // one fixed key per salesperson, so devoluções form a single bucket beside the
            // condition buckets. Troca rows never reach this branch.
            String vendaPorCondicao = (tipo == VENDAS) ? sql.getString(TrechoDocumentacao.IiIIiiiiiiIiiI("")) : TotTribTinus.IiIIiiiiiiIiiI("");
            RegistroDetalheAuxRelatorio registroCondicaoPagamentoVendedor = registroVendedor.getDetalhe(vendaPorCondicao);
            if (registroCondicaoPagamentoVendedor == null) {
                registroCondicaoPagamentoVendedor = new RegistroDetalheAuxRelatorio();
                registroCondicaoPagamentoVendedor.setCondicaoPagamento(vendaPorCondicao);
                registroVendedor.addDetalhe(vendaPorCondicao, registroCondicaoPagamentoVendedor);
            }
            if (tipo == VENDAS) {
                registroCondicaoPagamentoVendedor.somarValorVendaBruta(valorVenda);
                registroCondicaoPagamentoVendedor.somarQtdVendas(sql.getBigDecimal(TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0));
                registroCondicaoPagamentoVendedor.somarQtdProdutos(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 0));
                if (somarValorTroca) {
                    registroCondicaoPagamentoVendedor.somarValorTrocaPDV(vendaId, valorTroca);
                }
            } else {
                // Adds the devolução amount, its id and the returned-product count to the shared
                // devolução bucket.
                registroCondicaoPagamentoVendedor.somarValorDevolvido(valorVenda);
                registroCondicaoPagamentoVendedor.addIdDevolucao(sql.getLong(TrechoDocumentacao.IiIIiiiiiiIiiI("")));
                registroCondicaoPagamentoVendedor.somarQtdProdutosDevolvidos(sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""), 0));
            }
        }
    }
}
