/*
 * Builds a report of supervisor releases at the PDV within a date-time range, grouped by
 * supervisor. getRelatorio loads all data first and then renders it through one of two UViewer
 * layouts chosen by opAdicionais. Loading runs two queries in a fixed order: the first is filtered
 * either to or away from three discount release types by that same flag, and the second always
 * runs. Both queries add operations into one TreeMap keyed by supervisor code, so each
 * supervisor's list holds first-query rows ahead of second-query rows. Rendering prints, for each
 * supervisor in key order, a header line followed by one row per operation.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import evdemex.processa.ProcessaPagamentoValePresente;

/**
 * Has no fields of its own, so every call builds a fresh map and a fresh viewer, and calls do not
 * share state.
 */
public class RelatorioControleSupervisorPdv extends AbstractRelatorio {

    /**
     * Public entry point. The boolean opAdicionais drives both the type filter of the first query
     * and the layout, so the data and the columns that print it always match. A null codigo, or a
     * null or empty filiais, widens the search instead of failing.
     */
    public Remessa getRelatorio(SaidaRelatorio sm, LocalDateTime inicio, LocalDateTime fim, Long codigo, boolean opAdicionais,
                                List<Filial> filiais) throws UnicoMensagemUsuarioException {

        Map<String, ControleSupervisorAuxRelatorio> listOp = getDadosRelatorio(inicio, fim, codigo, opAdicionais, filiais);

        // The flag selects the six-column layout with a detail cell. Otherwise the ten-column
        // discount layout is used.
        if (opAdicionais) {
            return geraRelatorioOutrasLiberacoes(sm, listOp);
        }

        return geraRelatorioDescontoPorSupervisor(sm, listOp);
    }

    /**
     * The six widths (5, 10, 20, 20, 25, 40, summing to 120) line up with the six escreveTitulo
     * calls and the six escreveColuna calls per row. If a column is added or removed, all three
     * places must change together or the cells shift under the wrong titles.
     */
    private Remessa geraRelatorioOutrasLiberacoes(SaidaRelatorio sm, Map<String, ControleSupervisorAuxRelatorio> listOp) throws UnicoMensagemUsuarioException {
        UViewer relatorio = new UViewer(sm, ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), new int[]{5, 10, 20, 20, 25, 40});
        // Both layouts use the same 8-point Helvetica normal font, set before inicioRelatorio so
        // it applies to the whole output.
        relatorio.setFonte(new Font(Font.HELVETICA, (float) 8.0, Font.NORMAL));
        
        // UViewer is driven in a fixed sequence: inicioRelatorio, a title block, text and rows,
        // then fimRelatorio, and only after that getRemessa.
        relatorio.inicioRelatorio();

        // The title block has exactly six entries, one per column width, and all pass false as the
        // second argument.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), false);
        relatorio.fimTitulo();

        // TreeMap iteration gives supervisors in the string order of their code, so for example
        // "10" prints before "9".
        for (Map.Entry<String, ControleSupervisorAuxRelatorio> solicitacao : listOp.entrySet()) {
            ControleSupervisorAuxRelatorio cs = solicitacao.getValue();
            List<ControleSupervisorOperacaoAuxRelatorio> agrup = cs.getListOp();

            // The skipped lines before and after the supervisor text set each group apart from the
            // rows of the previous supervisor.
            relatorio.saltaLinha();

            // The group header is a single free text line with the supervisor code and name, each
            // preceded by a label from a string key. It is written outside the column grid.
            relatorio.escreveTexto(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + cs.getCodSupervisor()
                    + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + cs.getNomeSupervisor());
            relatorio.fimLinha();

            relatorio.saltaLinha();

            for (ControleSupervisorOperacaoAuxRelatorio auxRelatorio : agrup) {
                TipoLiberacaoSupervisorPdv tipo = auxRelatorio.getTipoLiberacao();

                // Each operation becomes one grid row bracketed by inicioLinha and fimLinha, with
                // exactly six cells in title order.
                relatorio.inicioLinha();
                relatorio.escreveColuna(auxRelatorio.getPdv());
                relatorio.escreveColuna(auxRelatorio.getDocumento());
                // The third cell joins the PDV user's code and name into one column, separated by
                // a string key.
                relatorio.escreveColuna(auxRelatorio.getCodigoUsuarioPdv() + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")
                        + auxRelatorio.getNomeUsuarioPdv());
                relatorio.escreveColuna(auxRelatorio.getDataHora());
                relatorio.escreveColuna(tipo.getDescricao());
                // The last cell is built by DetalheLiberacaoSupervisorAuxRelatorio.detalhe from
                // the whole operation object, not from a single field.
                relatorio.escreveColuna(DetalheLiberacaoSupervisorAuxRelatorio.detalhe(auxRelatorio));
                relatorio.fimLinha();
            }
        }

        relatorio.fimRelatorio();

        return relatorio.getRemessa();
    }

    /**
     * Ten widths (5, 11, 17, 22, 8, 25, 5, 9, 9, 9) total 120, the same as the other layout. There
     * are ten titles, and every row writes ten cells whether or not an item is present.
     */
    private Remessa geraRelatorioDescontoPorSupervisor(SaidaRelatorio sm, Map<String, ControleSupervisorAuxRelatorio> listOp) throws UnicoMensagemUsuarioException {
        UViewer relatorio = new UViewer(sm, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), new int[]{5, 11, 17, 22, 8, 25, 5, 9, 9, 9});
        relatorio.setFonte(new Font(Font.HELVETICA, (float) 8.0, Font.NORMAL));

        relatorio.inicioRelatorio();

        relatorio.inicioTitulo();
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), false);
        // The last four titles pass true, unlike the rest. They sit over the quantity, gross
        // value, percentage and discount cells.
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), true);
        relatorio.fimTitulo();

        for (Map.Entry<String, ControleSupervisorAuxRelatorio> solicitacao : listOp.entrySet()) {
            ControleSupervisorAuxRelatorio cs = solicitacao.getValue();
            List<ControleSupervisorOperacaoAuxRelatorio> agrup = cs.getListOp();

            relatorio.saltaLinha();

            relatorio.escreveTexto(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + cs.getCodSupervisor()
                    + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + cs.getNomeSupervisor());
            relatorio.fimLinha();

            relatorio.saltaLinha();

            for (ControleSupervisorOperacaoAuxRelatorio auxRelatorio : agrup) {
                TipoLiberacaoSupervisorPdv tipo = auxRelatorio.getTipoLiberacao();

                relatorio.inicioLinha();
                relatorio.escreveColuna(auxRelatorio.getPdv());
                relatorio.escreveColuna(auxRelatorio.getDocumento());
                // Unlike the other layout, this one has no PDV-user column. The four operation
                // cells are followed directly by six item-or-operation cells.
                relatorio.escreveColuna(auxRelatorio.getDataHora());
                relatorio.escreveColuna(tipo.getDescricao());

                // A row has an item only when its query returned a product code. The item's own
                // values then fill the six value columns.
                ControleSupervisorItemAuxRelatorio itemAux = auxRelatorio.getControleItemAux();

                if (itemAux != null) {
                    relatorio.escreveColuna(itemAux.getCodProduto());
                    relatorio.escreveColuna(itemAux.getNomeProduto());
                    relatorio.escreveColuna(itemAux.getQuantidade());
                    relatorio.escreveColuna(itemAux.getValorBruto());
                    // The percentage cell is computed at print time by Util.percentual from the
                    // discount and the gross value, so it is not stored on the item.
                    relatorio.escreveColuna(Util.percentual(itemAux.getValorDesconto(), itemAux.getValorBruto()));
                    relatorio.escreveColuna(itemAux.getValorDesconto());
                } else {
                    relatorio.escreveColuna("");
                    relatorio.escreveColuna("");
                    relatorio.escreveColuna("");
                    relatorio.escreveColuna(auxRelatorio.getValorBruto());
                    relatorio.escreveColuna(Util.percentual(auxRelatorio.getValorDesconto(), auxRelatorio.getValorBruto()));
                    relatorio.escreveColuna(auxRelatorio.getValorDesconto());
                }

                relatorio.fimLinha();
            }

        }

        relatorio.fimRelatorio();

        return relatorio.getRemessa();
    }

    /**
     * The order of loads matters. The PDV query runs first, so a supervisor found by both queries
     * keeps the name from its first PDV row, because getControle only creates entries that are
     * missing. Every supervisor code must be non-null, since a TreeMap with natural ordering
     * rejects null keys.
     */
    private Map<String, ControleSupervisorAuxRelatorio> getDadosRelatorio(LocalDateTime inicio, LocalDateTime fim, Long codigo, boolean opAdicionais,
                                                                          List<Filial> filiais) {
        Map<String, ControleSupervisorAuxRelatorio> supervisorMap = new TreeMap<>();

        carregaMapSupervisoVendaPDV(inicio, fim, codigo, filiais, opAdicionais, supervisorMap);

        carregaMapVendaDavItem(inicio, fim, codigo, filiais, supervisorMap);

        return supervisorMap;
    }

    /**
     * Reads one column as the document. When it is non-empty, returns it joined with a second
     * column. When it is empty, returns a third column instead, so each row yields one document
     * text from whichever source is filled.
     */
    private String getDocumento(Sql sql) {
        String doc = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        if (!doc.isEmpty()) {
            return doc + "" + sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
        }
        return sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
    }

    /**
     * Builds the query for the first load. The column keys it selects must match the keys
     * carregaMapSupervisoVendaPDV reads, and getDocumento reads its own keys from the same result.
     * The three-type list is shared by both branches of the opAdicionais filter.
     */
    private USelect montaSqlControleSupervisorPdv(LocalDateTime inicio, LocalDateTime fim, Long codigo, List<Filial> filiais, boolean opAdicionais) {
        // The list holds the three discount release types: item, subtotal and DAV item. Discount
        // mode keeps only these types, and the other mode keeps every type except these.
        List<TipoLiberacaoSupervisorPdv> list = new ArrayList<>();
        list.add(TipoLiberacaoSupervisorPdv.DESCONTO_ITEM);
        list.add(TipoLiberacaoSupervisorPdv.DESCONTO_SUBTOTAL);
        list.add(TipoLiberacaoSupervisorPdv.DESCONTO_ITEM_DAV);

        USelect sql = new USelect(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", "", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        // Both bounds are inclusive, so an operation stamped exactly at inicio or at fim is
        // included.
        sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));

        // Only a null codigo removes the supervisor filter here. A value of zero is still compared
        // with IGUAL, unlike montaSqlDavItem, which skips both null and zero.
        if (codigo != null) {
            sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        }

        // With opAdicionais the three discount types are excluded (NAO_CONTIDO_EM). Without it
        // only those types are kept (CONTIDO_EM), so the two modes never return the same row.
        if (opAdicionais) {
            sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, list));
        } else {
            sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, list));
        }

        // A null or empty branch list adds no branch condition, so every branch is searched.
        // Otherwise the list is passed as an array for the IN-style match.
        if (!Util.listNullOrEmpty(filiais)) {
            sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }

        // Rows are appended to each supervisor's list in result order, so these five sort keys
        // decide the order in which a supervisor's operations print.
        sql.add(new Ordem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));

        return sql;
    }

    /**
     * Streams the first query and turns each row into one operation appended to its supervisor's
     * entry in the shared map. The result set is closed after the loop ends.
     */
    private void carregaMapSupervisoVendaPDV(LocalDateTime inicio, LocalDateTime fim, Long codigo, List<Filial> filiais, boolean opAdicionais,
                                             Map<String, ControleSupervisorAuxRelatorio> supervisorMap) {
        USelect sb1 = montaSqlControleSupervisorPdv(inicio, fim, codigo, filiais, opAdicionais);

        Sql sql = new Sql(sb1);
        sql.executaQuery();

        // Each row yields exactly one operation, so duplicate rows from the query print as
        // duplicate lines.
        while (sql.next()) {

            String documento = getDocumento(sql);

            // When the first PDV column is null or empty, a second column supplies the value, so
            // the PDV cell comes from whichever source is filled.
            String pdv = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));

            if (Util.stringNullOrEmpty(pdv)) {
                pdv = sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorBruto = sql.getBigDecimal(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
            BigDecimal valorDesconto = sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
            String codSupervisor = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
            String nomeSupervisor = sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
            String codigoUsuarioPdv = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
            String nomeUsuarioPdv = sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
            String codigoFinalizador = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
            String nomeFinalizador = sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
            // The date-time is formatted to text here using a pattern from a string key. From this
            // point the operation carries only the formatted string, not a LocalDateTime.
            String dhLiberacao = sql.getDateTime(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""))
                    .format(DateTimeFormatter.ofPattern(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
            int tipo = sql.getInt(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));

            // The integer type from the row is mapped to the TipoLiberacaoSupervisorPdv constant
            // with that id through EnumUtils.getPorId.
            TipoLiberacaoSupervisorPdv tipoSup = EnumUtils.getPorId(TipoLiberacaoSupervisorPdv.class, tipo);

            ControleSupervisorAuxRelatorio controle = null;

            // The first row seen for a supervisor code creates the entry with that row's name.
            // Later rows for the same code reuse the entry and their name column is ignored.
            if (!supervisorMap.containsKey(codSupervisor)) {
                controle = new ControleSupervisorAuxRelatorio();
                controle.setCodSupervisor(codSupervisor);
                controle.setNomeSupervisor(nomeSupervisor);
                supervisorMap.put(codSupervisor, controle);
            } else {
                controle = supervisorMap.get(codSupervisor);
            }

            // The operation carries the operation-level values, which the discount layout falls
            // back to when no item is attached.
            ControleSupervisorOperacaoAuxRelatorio controleSup = new ControleSupervisorOperacaoAuxRelatorio();
            controleSup.setDataHora(dhLiberacao);
            controleSup.setTipoLiberacao(tipoSup);
            controleSup.setDocumento(documento);
            controleSup.setPdv(pdv);
            controleSup.setValorBruto(valorBruto);
            controleSup.setValorDesconto(valorDesconto);
            controleSup.setCodigoUsuarioPdv(codigoUsuarioPdv);
            controleSup.setNomeUsuarioPdv(nomeUsuarioPdv);
            controleSup.setCodigoFinalizador(codigoFinalizador);
            controleSup.setNomeFinalizador(nomeFinalizador);
            // The complement is read straight from its column with no fallback.
            controleSup.setComplemento(sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));

            String codProduto = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));

            // A null or empty product code means no item is attached to the operation. The
            // discount layout then prints blank product cells.
            if (!Util.stringNullOrEmpty(codProduto)) {
                ControleSupervisorItemAuxRelatorio itemAux = new ControleSupervisorItemAuxRelatorio();

                // The precision read from the row is passed to getBigDecimal for both the quantity
                // and the previous quantity, so the two are read the same way.
                int precisao = sql.getInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));

                itemAux.setCodProduto(codProduto);
                itemAux.setNomeProduto(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
                itemAux.setValorBruto(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
                itemAux.setValorDesconto(sql.getBigDecimal(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
                itemAux.setQuantidade(sql.getBigDecimal("", precisao));
                itemAux.setQuantidadeAnterior(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), precisao));

                controleSup.setControleItemAux(itemAux);
            }

            // The operation is appended to the supervisor's list, keeping query order within the
            // supervisor.
            controle.addListOp(controleSup);
        }

        sql.close();
    }

    /**
     * Builds the query for the second load. It has no release-type filter, so it adds rows in both
     * report modes. It applies the same inclusive date range and optional branch filter as the
     * first query.
     */
    private USelect montaSqlDavItem(LocalDateTime inicio, LocalDateTime fim, Long codigo, List<Filial> filiais) {
        USelect sql = new USelect(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));

        sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));

        if (!Util.listNullOrEmpty(filiais)) {
            sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }

        // The explicit E and the parentheses keep the OU inside its group. Without them, SQL
        // precedence would turn the clause into "date conditions AND first >= 0, OR second >= 0",
        // and the second test alone would admit rows outside the date range.
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Here both null and zero skip the supervisor filter. When a code is given, a row matches
        // if either of the two columns equals it.
        if (!Util.longNullOuZero(codigo)) {
            sql.add(new Condicao(OperadorLogico.E));
            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
            sql.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
            sql.add(new Condicao(OperadorLogico.OU));
            sql.add(new Condicao(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Only two sort keys apply here. These rows are appended after the first query's rows in
        // each supervisor's list.
        sql.add(new Ordem(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
        sql.add(new Ordem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));

        return sql;
    }

    /**
     * Streams the second query. Every row adds one operation to the supervisor entry found or
     * created by getControle, and amounts are read through valorBigDecimal so null columns count
     * as zero.
     */
    private void carregaMapVendaDavItem(LocalDateTime inicio, LocalDateTime fim, Long codigo,
                                        List<Filial> filiais, Map<String, ControleSupervisorAuxRelatorio> supervisorMap) {
        USelect sb1 = montaSqlDavItem(inicio, fim, codigo, filiais);

        Sql sql = new Sql(sb1);
        sql.executaQuery();

        while (sql.next()) {
            // The entry is looked up before any value is read. A supervisor seen only in this
            // query is created here with the code and name from this row.
            ControleSupervisorAuxRelatorio ctrl = getControle(sql, supervisorMap);

            String dhLiberacao = sql.getDateTime(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""))
                    .format(DateTimeFormatter.ofPattern(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));

            ControleSupervisorOperacaoAuxRelatorio controleSup = new ControleSupervisorOperacaoAuxRelatorio();
            controleSup.setDataHora(dhLiberacao);
            controleSup.setDocumento(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
            BigDecimal valBruto01 = valorBigDecimal(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
            BigDecimal valBruto02 = valorBigDecimal(sql.getBigDecimal(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
            BigDecimal valBruto03 = valorBigDecimal(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
            // Gross value is the sum of three columns and discount is the second column alone. For
            // example, 100, 5 and 2 give gross 107 and discount 5, and a null column adds 0.
            controleSup.setValorBruto(valBruto01.add(valBruto02).add(valBruto03));
            controleSup.setValorDesconto(valBruto02);
            controleSup.setCodigoUsuarioPdv(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
            controleSup.setNomeUsuarioPdv(sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));

            // Release type and item are set only inside the product branch, so rows without a
            // product code get neither.
            String codProduto = sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(codProduto)) {
                ControleSupervisorItemAuxRelatorio itemAux = new ControleSupervisorItemAuxRelatorio();

                int precisao = sql.getInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));

                itemAux.setCodProduto(codProduto);
                itemAux.setNomeProduto(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));

                BigDecimal itemValBruto01 = valorBigDecimal(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
                BigDecimal itemValBruto02 = valorBigDecimal(sql.getBigDecimal(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
                BigDecimal itemValBruto03 = valorBigDecimal(sql.getBigDecimal(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
                // Item gross uses the same three-column sum as the operation, but from item
                // columns.
                itemAux.setValorBruto(itemValBruto01.add(itemValBruto02).add(itemValBruto03));

                // Item discount is the second plus the third value. With 100, 5 and 2 the item
                // shows gross 107 and discount 7.
                itemAux.setValorDesconto(itemValBruto02.add(itemValBruto03));
                itemAux.setQuantidade(sql.getBigDecimal("", precisao));
                // The type starts as item discount and becomes subtotal discount when a column is
                // non-null and non-zero.
                TipoLiberacaoSupervisorPdv tipo = TipoLiberacaoSupervisorPdv.DESCONTO_ITEM;
                if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")))) {
                    tipo = TipoLiberacaoSupervisorPdv.DESCONTO_SUBTOTAL;
                }
                controleSup.setTipoLiberacao(tipo);

                controleSup.setControleItemAux(itemAux);
            }

            // The operation is appended after any first-query operations already stored for the
            // same supervisor.
            ctrl.addListOp(controleSup);
        }

        // The result set is closed only after the loop completes.
        sql.close();
    }

    /**
     * Finds or creates the entry for the supervisor code in one column. The lambda runs only when
     * the key is absent, so an entry created earlier keeps its code and name. New entries take
     * their code and name from two other columns of the current row.
     */
    private ControleSupervisorAuxRelatorio getControle(Sql sql, Map<String, ControleSupervisorAuxRelatorio> supervisorMap) {
        return supervisorMap.computeIfAbsent(sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")), codigo -> {
            ControleSupervisorAuxRelatorio controle = new ControleSupervisorAuxRelatorio();
            controle.setCodSupervisor(sql.getString(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));
            controle.setNomeSupervisor(sql.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
            return controle;
        });
    }

    /**
     * Returns BigDecimal.ZERO for null and the same object otherwise, so the add calls in
     * carregaMapVendaDavItem never receive null.
     */
    private BigDecimal valorBigDecimal(BigDecimal bigDecimal) {
        return Optional.ofNullable(bigDecimal).orElse(BigDecimal.ZERO);
    }
}
