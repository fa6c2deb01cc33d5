/*
 * Builds a four-section report for the session's branch, with one section per USelect query, and
 * returns the result as a Remessa. getRelatorio opens the UViewer and writes a title row, then
 * calls escreveRelatorio once per section with the matching query builder. escreveRelatorio prints
 * the section label, one four-column line per result row, and each row's multi-line text field
 * beneath it. The viewer calls must stay in order: inicioRelatorio, the title block, the sections,
 * fimRelatorio, then getRemessa.
 */
package br.telnerio.commons.modulo.pdv.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class PendenciaNfceRelatorioExcecoes extends AbstractRelatorio {

    /**
     * Each section gets its query fresh from its builder, so the four queries run one after
     * another on the same viewer. A UnicoMensagemUsuarioException is declared to the caller and is
     * not handled here.
     */
    public Remessa getRelatorio(Sessao sessao) throws UnicoMensagemUsuarioException {
        SaidaRelatorio saida = new SaidaRelatorio(-(-3), "");
        String titulo = Evento204207.IiIIiiiiiiIiiI("");

        // The indices evaluate to 0, 1, 2 and 3, so all four slots are filled with 47, 30, 30 and
        // 40. That is one value per column written later by escreveRelatorio, so this array and
        // the four escreveColuna calls must change together.
        int[] colunas = new int[-(-4)];
        colunas[5 >> 3] = 47 & 95;
        colunas[3 & 5] = 30 & 127;
        colunas[1 ^ 3] = 126 & 31;
        colunas[-(-3)] = 120 & 47;
        UViewer viewer = new UViewer(saida, titulo, colunas);
        // The title block must sit between inicioTitulo and fimTitulo, after inicioRelatorio and
        // before any section rows.
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        // The flag expressions (2 & 5), (3 >> 2) and (3 ^ 3) all evaluate to 0, so all four titles
        // get false. There is one title per column, matching the four-entry array above.
        viewer.escreveTitulo(ConversorGarconREST.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
        viewer.escreveTitulo(Evento204207.IiIIiiiiiiIiiI(""), (3 >> 2) != 0);
        viewer.escreveTitulo(ConversorGarconREST.IiIIiiiiiiIiiI(""), ((2 & 5)) != 0);
        viewer.escreveTitulo(Evento204207.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
        viewer.fimTitulo();

        // Sections are written in this fixed order: contingency statuses,
        // authorization/consultation problem statuses, the getSqlInutilizacao query, then the
        // getSqlCancelamento query.
        escreveRelatorio(ConversorGarconREST.IiIIiiiiiiIiiI(""), viewer, getSqlContigencia(sessao));
        escreveRelatorio(Evento204207.IiIIiiiiiiIiiI(""), viewer, getSqlProblemasAutorizacao(sessao));
        escreveRelatorio(ConversorGarconREST.IiIIiiiiiiIiiI(""), viewer, getSqlInutilizacao(sessao));
        escreveRelatorio(Evento204207.IiIIiiiiiiIiiI(""), viewer, getSqlCancelamento(sessao));

        viewer.fimRelatorio();
        // getRemessa is read only after fimRelatorio, so the output is complete when it is
        // returned.
        return viewer.getRemessa();
    }

    /**
     * Starts with a blank line so each section is visually separated from the previous one. It
     * then writes the label and a second fixed text before the rows; an empty result still prints
     * these headings.
     */
    private void escreveRelatorio(String descricao, UViewer viewer, USelect sqlNfce) {
        viewer.saltaLinha();
        viewer.escreveTexto(descricao);
        viewer.escreveTexto(ConversorGarconREST.IiIIiiiiiiIiiI(""));

        Sql sql = new Sql(sqlNfce);
        // executaQuery runs once as the loop initializer, and next() advances the cursor until
        // rows run out. Each row produces exactly four columns, matching the four-entry array in
        // getRelatorio.
        for (sql.executaQuery(); sql.next(); ) {
            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getDate(""));
            viewer.escreveColuna(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
            viewer.fimLinha();
            // The extra text is not part of the column line; it is printed afterwards as separate
            // text lines. Splitting uses "\r\n" only, so text joined by a bare "\n" stays on one
            // line, and trailing empty pieces are dropped by String.split.
            String textoEx = sql.getString(ConversorGarconREST.IiIIiiiiiiIiiI(""));
            String[] linhasEx = textoEx.split("\r\n");
            // 5 >> 3 evaluates to 0, so every split line is written, starting with the first.
            for (int i = 5 >> 3, lenEx = linhasEx.length; i < lenEx; i++) {
                viewer.escreveTexto(linhasEx[i]);
            }
            // The blank line after each row keeps one row's text block apart from the next row.
            viewer.saltaLinha();
        }
        // The cursor is closed only after the loop ends normally.
        sql.close();
    }

    private USelect getSqlContigencia(Sessao sessao) {
        // Contingency rows are those with status EMITIDA_EM_CONTIGENCIA or CONTIGENCIA_REJEITADA.
        return getSqlOperacao(sessao, StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId());
    }

    private USelect getSqlProblemasAutorizacao(Sessao sessao) {
        // Reuses getSqlOperacao, selecting status PROBLEMAS_NA_AUTORIZACAO or
        // PROBLEMAS_NA_CONSULTA.
        return getSqlOperacao(sessao,
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
                StatusNfce.PROBLEMAS_NA_CONSULTA.getId());
    }

    /**
     * The varargs status ids become a single CONTIDO_EM filter, so passing two ids gives rows
     * matching either. The other conditions and the ordering are the same for both callers.
     */
    private USelect getSqlOperacao(Sessao sessao, Integer... status) {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""), new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""),
                ConversorGarconREST.IiIIiiiiiiIiiI(""), new String[]{Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""), new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        // Every query in this class is restricted to the session's branch code.
        select.add(new Condicao("", Operador.IGUAL,
                sessao.getCodigoFilial()));
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""),
                Operador.DIFERENTE, ""));
        // 3 ^ 3 is 0 and 3 >> 2 is 0, so these two filters are "greater than 0" and "equal to 0".
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Operador.MAIOR_QUE, 3 ^ 3));
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, 3 >> 2));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, status));
        // Rows whose checked column is null are excluded.
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""),
                Operador.IS_NOT_NULL));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Operador.DIFERENTE, ""));
        // Three sort keys give a stable order within a section.
        select.add(new Ordem(""));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * Same shape as getSqlOperacao but with no status list. Its numeric filters evaluate to 3 & 4
     * = 0 and 3 ^ 3 = 0, giving "greater than 0" and "equal to 0".
     */
    private USelect getSqlInutilizacao(Sessao sessao) {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "",
                new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "",
                new String[]{Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""),
                new String[]{Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao("", Operador.IGUAL,
                sessao.getCodigoFilial()));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                ""));
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
                3 & 4));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                3 ^ 3));
        select.add(new Ordem(""));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * Like getSqlInutilizacao, except two computed columns are each built from a two-element key
     * array.
     */
    private USelect getSqlCancelamento(Sessao sessao) {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[]{ConversorGarconREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                new String[]{ConversorGarconREST.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""),
                new String[]{ConversorGarconREST.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao("", Operador.IGUAL,
                sessao.getCodigoFilial()));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                ""));
        // 3 >> 2 and 2 & 5 both evaluate to 0, so these are "greater than 0" and "equal to 0".
        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
                3 >> 2));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                2 & 5));
        select.add(new Ordem(""));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ConversorGarconREST.IiIIiiiiiiIiiI("")));
        return select;
    }
}
