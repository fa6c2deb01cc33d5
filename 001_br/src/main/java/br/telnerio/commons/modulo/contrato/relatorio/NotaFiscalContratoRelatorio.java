/*
 * Builds two reports over a list of contract sale invoice records, both rendered through UViewer
 * and returned as the viewer, its byte stream or its Remessa. The analytic report runs a query for
 * each record and lists the returned rows; the synthetic report writes one line per record from
 * the record's own values. Each builder first runs a query on the first record's contract id to
 * create the viewer and write its column titles. It then groups the records by contract type and
 * writes a heading, lines and a subtotal footer per group, and ends with a grand total and a count
 * of distinct final clients. The analytic builder also appends a section for the current calendar
 * month, filtered by the first query's contract type and by the contracts seen in the list.
 */
package br.telnerio.commons.modulo.contrato.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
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
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Declares no fields of its own: each builder call creates its own viewer, accumulators and
 * queries, so totals from one call never carry into the next.
 */
public class NotaFiscalContratoRelatorio extends AbstractRelatorio {

    /**
     * Returns null when the builder returns no viewer; otherwise returns the finished report's
     * bytes.
     */
    public byte[] getOutputStreamRelatorioAnalitico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {
        UViewer viewer = getUviewerRelatorioAnalitico(lista);
        if (viewer != null) {
            return viewer.getStream();
        }
        return null;
    }

    /**
     * Same null handling as the byte variant, but hands back the viewer's Remessa instead of its
     * stream.
     */
    public Remessa getRemessaRelatorioAnalitico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {
        UViewer viewer = getUviewerRelatorioAnalitico(lista);
        if (viewer != null) {
            return viewer.getRemessa();
        }
        return null;
    }

    /**
     * Unlike the analytic variants, there is no null check here, so the synthetic builder must
     * return a viewer.
     */
    public byte[] getOutputStreamRelatorioSintetico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {
        return getUviewerRelatorioSintetico(lista).getStream();
    }

    public Remessa getRemessaRelatorioSintetico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {
        return getUviewerRelatorioSintetico(lista).getRemessa();
    }

    /**
     * Collectors.groupingBy collects into a HashMap, so group order in the reports follows hash
     * order rather than input order, and a record with a null type id makes it throw
     * NullPointerException. Example: type ids 2, 5, 2 give group 2 with two records and group 5
     * with one.
     */
    private Map<Long, List<ContratoVendaNotaFiscal>> separaContratosPorTipo(List<ContratoVendaNotaFiscal> lista) {
        return lista.stream().collect(
                Collectors.groupingBy(ContratoVendaNotaFiscal::getIdTipoContrato));
    }


    /**
     * Precondition: lista must hold at least one record, because its first element drives the
     * header query. The method returns the viewer after fimRelatorio has closed it.
     */
    public UViewer getUviewerRelatorioAnalitico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {
        Sql select;
        // Asks the data dictionary whether a given column exists in a given table. The answer
        // decides whether each per-record query below joins an extra table and filters on it.
        boolean usarStatusTransmissao = DicionarioDados.getInstance().isExisteColuna(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        Map<Long, List<ContratoVendaNotaFiscal>> listas = separaContratosPorTipo(lista);
        SaidaRelatorio saida = new SaidaRelatorio();
        UViewer viewer = null;
        // Spans all type groups, whereas each group's subtotal restarts at zero.
        Somar somar = new Somar();
        LocalDate mesAno = DataHoraFactory.getData();
        Long tipoContrato = null;
        // Nothing is ever added to this value, so the grand total below is Somar's sum alone.
        BigDecimal valorTotal = BigDecimal.ZERO;
        // The set keeps each final-client name once; three records for two names give a count of 2
        // in the closing footer.
        Set<String> clientes = new HashSet<>();
        USelect uselect = new USelect(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        uselect.add(new Referencia("", ""));
        // lista.get(0) throws IndexOutOfBoundsException on an empty list. Only the first record's
        // contract id selects the header row, even when lista spans several contracts.
        uselect.add(new Condicao("", Operador.IGUAL, lista.get(0).getIdContrato()));
        uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[]{ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        uselect.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[]{ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}));

        Sql sql = new Sql(uselect);
        sql.executaQuery();
        // Reads only the first row, which supplies the contract type id used by the monthly
        // section and the text of the report name. With no row, both viewer and tipoContrato stay
        // null.
        if (sql.next()) {
            tipoContrato = sql.getLong(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            String tipoDescricao = sql.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            String nomeCompleto = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + tipoDescricao + "\n";
            // Eight widths: one for each title written below and for each column a detail row
            // writes.
            int[] largura = {17, 17, 80, 20, 20, 20, 35, 35};

            viewer = new UViewer(saida, nomeCompleto, largura);
            viewer.setPaisagem(true);
            viewer.setFonte(new Font(Font.HELVETICA, 10, Font.NORMAL));
            viewer.inicioRelatorio();
            viewer.inicioTitulo();
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
            viewer.fimTitulo();
        }
        // Closes the header query before the per-record queries open their own.
        sql.close();

        // Gathers the contract ids of every record in every group, each id once, for the IN
        // condition of the monthly section.
        Set<Long> contratosRef = new HashSet<>();
        for (Map.Entry<Long, List<ContratoVendaNotaFiscal>> entry : listas.entrySet()) {
            TipoContrato tipoContrato1 = TipoContratoRN.getInstance().buscarPorId(entry.getKey());
            List<ContratoVendaNotaFiscal> listContratoVenda = entry.getValue();
            // viewer is used here without a null check, so this loop relies on the header query
            // having returned a row.
            viewer.saltaLinha();
            viewer.escreveTexto(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + tipoContrato1.getDescricao());
            viewer.saltaLinha();
            // Restarts for each type group, so every group footer shows only its own records.
            BigDecimal valorTotalSubList = BigDecimal.ZERO;
            for (ContratoVendaNotaFiscal contratoVendaNotaFiscal : listContratoVenda) {
                contratosRef.add(contratoVendaNotaFiscal.getIdContrato());
                clientes.add(contratoVendaNotaFiscal.getClienteFinal());
                BigDecimal valorContrato = contratoVendaNotaFiscal.getValorContrato();
                // The same value goes into both sums. Example: group A with 100.00 and group B
                // with 50.00 and 30.00 give subtotals 100.00 and 80.00, and somar reaches 180.00.
                somar.somarValorVendaBruta(valorContrato);
                valorTotalSubList = valorTotalSubList.add(valorContrato);
                viewer.saltaLinha();
                viewer.escreveTexto(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + contratoVendaNotaFiscal.getClienteFinal() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + contratoVendaNotaFiscal.getCnpj() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + new DecimalFormat("").format(valorContrato) + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + contratoVendaNotaFiscal.getNumeroUsuarios());
                // Builds a new query for each record, filtered by the record's own id rather than
                // its contract id. Its columns must match the names the detail loop below reads.
                uselect = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                uselect.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(""));
                uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                uselect.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, contratoVendaNotaFiscal.getId()));
                // When the column exists, the query joins another table and appends AND ( column =
                // EnumSimNao.NAO id OR other column IS NULL ). The parentheses keep the OR from
                // escaping the earlier conditions; without the column, the query runs with the id
                // condition alone.
                if (usarStatusTransmissao) {
                    uselect.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                    uselect.add(new Condicao(OperadorLogico.E));
                    uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
                    uselect.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
                    uselect.add(new Condicao(OperadorLogico.OU));
                    uselect.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                    uselect.add(new Condicao(Separador.FECHA_PARENTESIS));
                }
                uselect.add(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                select = new Sql(uselect);
                select.executaQuery();
                // Each row writes eight columns, matching the eight widths and titles of the
                // header.
                while (select.next()) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(select.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(select.getDate(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(select.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(select.getBigDecimal(""), 0);
                    viewer.escreveColuna(select.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")), 2);
                    viewer.escreveColuna(select.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")), 2);
                    viewer.escreveColuna(select.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(select.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                    viewer.fimLinha();
                }
                // Closes this record's query before the next iteration replaces select with a new
                // one.
                select.close();
            }
            // Writes one subtotal footer per type group, holding the label and the group's summed
            // contract values.
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(6, valorTotalSubList);
            viewer.fimRodape();
            viewer.saltaLinha();
        }

        // valorTotal is still zero, so totalGeral equals the sum of every record's valorContrato
        // across all groups.
        BigDecimal totalGeral = valorTotal.add(somar.valorTotal);

        // Writes two closing footers: the grand total, and the number of distinct final-client
        // names gathered in clientes.
        if (viewer != null) {
            viewer.inicioRodape();
            viewer.fimLinha();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(3, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(6, totalGeral);
            viewer.fimRodape();
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(3, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(6, clientes.size());
            viewer.fimRodape();
        }

        // mesAno comes from DataHoraFactory.getData(); the whole monthly section is skipped only
        // when that value is null.
        if (mesAno != null) {
            // período do primeiro ao último dia do mês corrente
            LocalDate inicial = DataHoraFactory.of(mesAno.getYear(), mesAno.getMonthValue(), 1);
            // Day 1 plus one month minus one day always lands on the month's last day, whatever
            // its length, so February ends on 28 or 29.
            LocalDate finalContrato = inicial.plusMonths(1).minusDays(1);
            uselect = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL("", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            // tipoContrato comes from the header query, so this section lists only that single
            // type even when lista spans several types.
            uselect.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoContrato));
            uselect.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicial));
            uselect.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, finalContrato));
            // The IN condition is added only when ids are present; without it, the query is
            // bounded by type and date alone. A non-empty lista always leaves at least one id
            // here.
            if (contratosRef.size() > 0) {
                uselect.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, contratosRef.toArray(new Long[contratosRef.size()])));
            }
            uselect.add(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            uselect.add(new Ordem(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            uselect.add(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            select = new Sql(uselect);
            select.executaQuery();
            // This section writes outside the null checks, so it also relies on the viewer created
            // by the header query.
            viewer.saltaLinha();
            viewer.saltaLinha();
            viewer.escreveTexto(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataDataHora(inicial, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")) + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataDataHora(finalContrato, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            viewer.saltaLinha();
            // Six widths for a nested block that inicioNivel opens and fimNivel closes, matching
            // the six titles and the six columns each row writes.
            int[] largura = {10, 30, 10, 10, 10, 15};
            viewer.inicioNivel(largura);
            viewer.inicioTitulo();
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.fimTitulo();
            // Rows arrive in the three orderings added above, applied in the order they were
            // added.
            while (select.next()) {
                viewer.inicioLinha();
                viewer.escreveColuna(select.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                viewer.escreveColuna(select.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                viewer.escreveColuna(select.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")), 2);
                viewer.escreveColuna(select.getBigDecimal(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")), 2);
                viewer.escreveColuna(select.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")), 2);
                viewer.escreveColuna(select.getString(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                viewer.fimLinha();
            }
            viewer.saltaLinha();
            viewer.fimNivel();
            // Closes the monthly query only after fimNivel has closed the nested block.
            select.close();
        }

        // Finishes the document once, after every section has been written.
        if (viewer != null) {
            viewer.fimRelatorio();
        }

        return viewer;
    }

    /**
     * Follows the same grouping, subtotal and total steps as the analytic builder, but writes each
     * record as one line of four values from the record itself, with no per-record query.
     * Precondition: lista must be non-empty.
     */
    public UViewer getUviewerRelatorioSintetico(List<ContratoVendaNotaFiscal> lista) throws UnicoMensagemUsuarioException {

        SaidaRelatorio saida = new SaidaRelatorio();
        UViewer viewer = null;
        Somar somar = new Somar();

        // Groups are visited in HashMap order, the same as in the analytic report.
        Map<Long, List<ContratoVendaNotaFiscal>> listas = separaContratosPorTipo(lista);

        Set<String> clientes = new HashSet<>();
        BigDecimal totalGeral = BigDecimal.ZERO;
        USelect uselect = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        uselect.add(new Referencia("", ""));
        // Throws IndexOutOfBoundsException on an empty list, before any query runs.
        uselect.add(new Condicao("", Operador.IGUAL, lista.get(0).getIdContrato()));
        uselect.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[]{ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}));

        Sql sql = new Sql(uselect);
        sql.executaQuery();
        // Each returned row creates a new viewer and header, so with several rows only the last
        // viewer is kept. With no row, viewer stays null and its first use below throws
        // NullPointerException.
        while (sql.next()) {
            String nomeCompleto = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")) + "\n";
            // Four widths: one for each title below and for each column written per record line.
            int[] largura = {1, 1, 1, 1};

            viewer = new UViewer(saida, nomeCompleto, largura);
            viewer.setFonte(new Font(Font.HELVETICA, 10, Font.NORMAL));
            viewer.inicioRelatorio();
            viewer.inicioTitulo();
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
            viewer.fimTitulo();
        }
        sql.close();

        // Every type group gets a heading with its description, one line per record and a subtotal
        // footer.
        for (Map.Entry<Long, List<ContratoVendaNotaFiscal>> entry : listas.entrySet()) {
            TipoContrato tipoContrato1 = TipoContratoRN.getInstance().buscarPorId(entry.getKey());
            List<ContratoVendaNotaFiscal> listContratoVenda = entry.getValue();
            viewer.saltaLinha();
            viewer.escreveTexto(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + tipoContrato1.getDescricao());
            viewer.saltaLinha();
            BigDecimal valorTotalSubList = BigDecimal.ZERO;
            for (ContratoVendaNotaFiscal contratoVendaNotaFiscal : listContratoVenda) {
                // Counts final-client names once each across all groups, for the closing footer.
                clientes.add(contratoVendaNotaFiscal.getClienteFinal());

                viewer.inicioLinha();
                viewer.escreveColuna(contratoVendaNotaFiscal.getClienteFinal());
                viewer.escreveColuna(contratoVendaNotaFiscal.getCnpj());
                // getNumeroUsuarios() must not be null, because intValue() is called on it
                // directly.
                viewer.escreveColuna(contratoVendaNotaFiscal.getNumeroUsuarios().intValue());
                viewer.escreveColuna(contratoVendaNotaFiscal.getValorContrato());
                // Adds the value to both the group subtotal and the running grand total. A null
                // valorContrato throws NullPointerException in BigDecimal.add.
                BigDecimal valorContrato = contratoVendaNotaFiscal.getValorContrato();
                valorTotalSubList = valorTotalSubList.add(valorContrato);
                somar.somarValorVendaBruta(valorContrato);
                viewer.fimLinha();
            }
            viewer.inicioRodape();
            viewer.escreveRodape(1, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(4, valorTotalSubList);
            viewer.fimRodape();
            viewer.saltaLinha();
        }

        // totalGeral is never changed from zero, so the result equals Somar's running sum.
        // Example: subtotals 100.00 and 80.00 give 180.00.
        BigDecimal totalGeralContrato = totalGeral.add(somar.valorTotal);
        viewer.inicioRodape();
        viewer.fimLinha();
        viewer.escreveRodape(1, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(4, totalGeralContrato);
        viewer.fimRodape();
        viewer.inicioRodape();
        viewer.escreveRodape(1, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // Writes the number of distinct final-client names, not the number of records.
        viewer.escreveRodape(4, clientes.size());
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer;
    }


    /**
     * Mutable running total, created fresh in each builder call and fed one contract value at a
     * time.
     */
    private static class Somar {
        /**
         * Starts at zero, so a call whose groups hold no records reports a total of zero.
         */
        BigDecimal valorTotal = BigDecimal.ZERO;

        /**
         * BigDecimal is immutable and add returns a new value, so the result must be assigned
         * back. A null argument throws NullPointerException.
         */
        void somarValorVendaBruta(BigDecimal valor) {
            this.valorTotal = this.valorTotal.add(valor);
        }
    }
}
