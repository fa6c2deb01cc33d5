/*
 * Builds a report of the session branch's billed invoices for a date range, grouped by state code,
 * with each invoice's total, ICMS sharing value and poverty-fund value. getRelatorio opens the
 * report through UViewer, writes the period parameter and column titles, then asks buscaDados for
 * the grouped rows. buscaDados runs a single query and turns each result row into two entries, one
 * filed under the document's state and one under the branch's state, in a TreeMap so groups come
 * out in ascending key order. For each group, getRelatorio prints the entries by emission date,
 * followed by separate output and input subtotals. UViewer calls are made in begin, write and end
 * pairs, and every row writes exactly as many columns as there are widths.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DifalRelatorio extends AbstractRelatorio {

    /**
     * Returns the finished output as a Remessa. Null dates are allowed because buscaDados replaces
     * them with open bounds.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        String nomeRelatorio = ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
        // These seven widths must match the seven escreveColuna calls per row and the seven
        // titles, in the same order.
        int[] posicoes = new int[]{10, 5, 30, 10, 10, 10, 10};
        UViewer viewer = new UViewer(saidaRelatorio, nomeRelatorio, posicoes);
        viewer.inicioRelatorio();
        viewer.escreveParametro(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                Util.formataDataHora(dataInicial, "") + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
        viewer.inicioTitulo();
        // The four titles passed false head the text and date columns; the three passed true head
        // the three numeric columns written with two decimals.
        viewer.escreveTitulo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
        // An empty map skips the loop entirely, leaving only the header and the closing footer.
        Map<String, ArrayList<DifalNotaFiscalRelatorio>> listaNotas = buscaDados(sessao, dataInicial, dataFinal);
        Iterator<Map.Entry<String, ArrayList<DifalNotaFiscalRelatorio>>> iterator = listaNotas.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<DifalNotaFiscalRelatorio>> entry = iterator.next();
            viewer.escreveTexto(entry.getKey());
            ArrayList<DifalNotaFiscalRelatorio> listaEntry = entry.getValue();
            // The list is sorted in place by emission date, so rows within a state group print
            // chronologically whatever order the query returned.
            listaEntry.sort((o1, o2) -> Util.compararObjetos(o1.getEmissao(), o2.getEmissao()));
            // The totals restart at zero for each state group, so the footers below show per-group
            // sums, not running totals across groups.
            BigDecimal entradas = BigDecimal.ZERO;
            BigDecimal saidas = BigDecimal.ZERO;
            for (DifalNotaFiscalRelatorio nota : listaEntry) {
                viewer.inicioLinha();
                viewer.escreveColuna(nota.getNumeroNotaFiscal() + "" + nota.getSerieNota());
                viewer.escreveColuna(nota.getTipoDocumento());
                viewer.escreveColuna(nota.getRazaoSocial());
                viewer.escreveColuna(nota.getEmissao());
                viewer.escreveColuna(nota.getValorTotalNota(), 2);
                viewer.escreveColuna(nota.getValorIcmsPartilha(), 2);
                viewer.escreveColuna(nota.getValorIcmsFundoPobreza(), 2);
                viewer.fimLinha();
                // A row counts toward saidas only when its type id equals the output id; any other
                // type counts as input. For example, an output row with sharing 10.00 and fund
                // 2.00 adds 12.00 to saidas, and an input row with 5.00 and 1.00 adds 6.00 to
                // entradas.
                if (nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA.getId())) {
                    saidas = saidas.add(nota.getValorIcmsPartilha()).add(nota.getValorIcmsFundoPobreza());
                } else {
                    entradas = entradas.add(nota.getValorIcmsPartilha()).add(nota.getValorIcmsFundoPobreza());
                }
            }
            // Two footers per group: the output total first, then the input total, each in the
            // same footer slot with two decimals.
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(3, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(4, saidas, 2);
            viewer.fimRodape();
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(3, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(4, entradas, 2);
            viewer.fimRodape();
            viewer.saltaLinha();
        }
        // A last footer with an empty first slot closes the body before the report is ended.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.fimRodape();
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Returns state code mapped to entries. A single invoice row can appear in two groups, or
     * twice in the same group when both state codes are equal.
     */
    private Map<String, ArrayList<DifalNotaFiscalRelatorio>> buscaDados(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) {
        String estadoFilial = "";
        // If the branch's state cannot be found, estadoFilial stays empty, and branch-side entries
        // are grouped under the empty key.
        Long idEstado = sessao.getFilial().getIdEstado();
        Estado estado = EstadoRN.getInstance().buscarPorId(idEstado);
        if (estado != null) {
            estadoFilial = estado.getCodigo();
        }
        // A TreeMap keeps groups in natural string order of the state code, which is the order
        // getRelatorio prints them in.
        Map<String, ArrayList<DifalNotaFiscalRelatorio>> listaNotas = new TreeMap<>();
        // Missing bounds become very early and very late dates, so the range conditions always
        // receive values and admit any emission date.
        if (dataInicial == null) {
            dataInicial = DataHoraFactory.of(1753, 1, 1);
        }
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        USelect select = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        // The conditions keep only rows whose status is in the billed list, whose date lies
        // inclusively between the bounds, and which belong to the session's branch.
        select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        // The explicit AND and parentheses make the three greater-than-zero tests alternatives, so
        // a row passes if any one of the three values is positive, in addition to the earlier
        // filters.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // The cursor is read row by row and closed after the loop.
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            DifalNotaFiscalRelatorio nota = new DifalNotaFiscalRelatorio();
            nota.setNumeroNotaFiscal(sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            nota.setEmissao(sql.getDate(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
            nota.setValorTotalNota(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            nota.setSerieNota(sql.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
            nota.setRazaoSocial(sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            nota.setTipoDocumento(sql.getString(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
            nota.setValorIcmsPartilha(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));

            // nota2 starts as a clone of nota and then takes the second sharing value, so the two
            // entries differ in their sharing amount.
            DifalNotaFiscalRelatorio nota2 = nota.clone();
            nota2.setValorIcmsPartilha(sql.getBigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));

            // Each note is listed under both the document's state and the branch's state
            String estadoDocumento = sql.getString(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
            // For an output document, key1 is the document's state and key2 the branch's state;
            // for any other type the roles swap. nota2 is always filed under key1 and nota under
            // key2.
            String key1;
            String key2;
            // The poverty-fund value is set only on the entry filed under the document's state:
            // nota2 for output, nota otherwise. Example: an output row for document state X at
            // branch state Y files nota2, carrying the second sharing value and the fund, under X,
            // and nota, carrying the first sharing value, under Y.
            if (nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA.getId())) {
                key1 = estadoDocumento;
                key2 = estadoFilial;
                nota2.setValorIcmsFundoPobreza(sql.getBigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
            } else {
                key2 = estadoDocumento;
                key1 = estadoFilial;
                nota.setValorIcmsFundoPobreza(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
            }

            // Get-or-create and then put back; the put is needed only when a new list was created,
            // and it is harmless otherwise.
            ArrayList<DifalNotaFiscalRelatorio> lista = listaNotas.get(key1);
            if (lista == null) {
                lista = new ArrayList<>();
            }
            lista.add(nota2);
            listaNotas.put(key1, lista);

            // When key2 equals key1, this finds the list just updated, so both entries end up in
            // one group.
            lista = listaNotas.get(key2);
            if (lista == null) {
                lista = new ArrayList<>();
            }
            lista.add(nota);
            listaNotas.put(key2, lista);
        }
        // Closed only after every row has been copied into the map, because the entries are built
        // directly from the open cursor.
        sql.close();

        return listaNotas;
    }

}
