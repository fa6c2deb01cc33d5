/*
 * Builds audit reports from logged records. Each public method fills a USelect with columns, a
 * date range and optional filters, runs it through Sql and writes each row into a UViewer, then
 * returns the viewer's Remessa. The second getRelatorio sends its query to one of two printers.
 * One joins every row into a single text column. The other parses each logged statement with the
 * update, insert or delete parser and filters the results by table and command. Each printer calls
 * the viewer in a fixed order: start the report, write the title block, write the rows, end the
 * report, then call getRemessa.
 */
package br.telnerio.commons.modulo.ferramentas.relatorio;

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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ComandoSQL;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import com.lowagie.text.Font;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.OAuth2Client;

/**
 * Gera um relatório para ser usado como Auditoria do Sistema.
 *
 */
public class AuditoriaRelatorio extends AbstractRelatorio {
    /**
     * Quote character the update parser uses to tell commas inside a quoted value from the commas
     * that separate assignments.
     */
    private static final char ASPAS_SIMPLES = '\'';
    /**
     * Comma that separates values in the insert parser.
     */
    private static final char VIRGULA = ',';

    /**
     * Formats the millisecond value read in imprimirAuditoriaDetalhada; DateFormat.format(Object)
     * accepts a Long as a count of milliseconds. This is an instance field, so all calls on one
     * object share it.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat(OAuth2Client.IiIIiiiiiiIiiI(""));

    /**
     * Gera o relatório de Auditoria simples, sem Parse dos Comandos SQL.
     * @param saida meio para saída do relatório
     * @param dataInicial data e hora inicial
     * @param dataFinal data e hora final
     * @param usuario usuário específico, referência
     * @param texto parte do texto, dentro do log
     * @param usuarioNome nome do usuario
     * @return remessa compactada do relatório
     * @throws UnicoMensagemUsuarioException
     */
    public Remessa getRelatorio(SaidaRelatorio saida, LocalDateTime dataInicial, LocalDateTime dataFinal, Usuario usuario, String texto, String usuarioNome) throws UnicoMensagemUsuarioException {
        // A missing start date becomes 1900-01-01 00:00:00, so the lower bound keeps every record
        // instead of leaving the range open.
        if(dataInicial == null){
            dataInicial = DataHoraFactory.of(1900, 1, 1, 0, 0, 0);
        }
        // A missing end date becomes 9999-12-31 23:59:59, which works as no upper bound.
        if(dataFinal == null){
            dataFinal = DataHoraFactory.of(9999, 12, 31, 23, 59, 59);
        }

        // Sets the seconds to 59 so an end time picked to the minute covers that whole minute; for
        // example, 10:30:00 becomes 10:30:59.
        dataFinal = dataFinal.withSecond(59);

        USelect select = new USelect(DetalhePromocao.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), new String[]{OAuth2Client.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI(""), new String[]{DetalhePromocao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI(""), "", new String[]{DetalhePromocao.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI(""), new String[]{DetalhePromocao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), new String[]{OAuth2Client.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), "", new String[]{OAuth2Client.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));

        // In this report the date bounds are compared as LocalDateTime values; the detailed
        // variant converts them to milliseconds first.
        select.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        // The text filter goes in parentheses joined by E, so its OU covers only the two CONTEM
        // conditions. Without the parentheses, a row that matched the second column could pass the
        // usual AND/OR precedence without being checked against the date range.
        if(!Util.stringNullOrEmpty(texto)){
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.CONTEM, texto));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.CONTEM, texto));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // The name and user filters are added only when a value is given; an empty or null name
        // adds no condition.
        if(!Util.stringNullOrEmpty(usuarioNome)){
            select.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuarioNome));
        }
        if(usuario != null){
            select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario.getId()));
        }

        select.add(new Ordem(OAuth2Client.IiIIiiiiiiIiiI("")));
        // The query runs before the viewer is built, and the cursor stays open until the close
        // after the row loop.
        Sql sql = new Sql(select);
        sql.executaQuery();


        // Six width units give six columns, matching the six titles and the six cells written for
        // each row.
        UViewer viewer = new UViewer(saida, DetalhePromocao.IiIIiiiiiiIiiI(""), new int[]{10, 10, 10, 10, 25, 25});
        // lowagie Font built from family code 1, size 6 points and normal style (0).
        viewer.setFonte(new Font(1, 6, 0));

        viewer.inicioRelatorio();

        viewer.inicioTitulo();
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // Each result row becomes one report line: the date, the text, a label for the type, and
        // three more text columns.
        while (sql.next()){
            viewer.inicioLinha();
            LocalDateTime dataRegistro = sql.getDateTime(OAuth2Client.IiIIiiiiiiIiiI(""));

            viewer.escreveColuna(dataRegistro);
            viewer.escreveColuna(sql.getString(""));
            int tipoAuditoria = sql.getInt(DetalhePromocao.IiIIiiiiiiIiiI(""));

            // Turns the numeric type 0, 1 or 2 into a fixed label; for any other value no cell is
            // written at this point.
            if(tipoAuditoria == 0) {
                viewer.escreveColuna(OAuth2Client.IiIIiiiiiiIiiI(""));
            } else if(tipoAuditoria == 1) {
                viewer.escreveColuna(DetalhePromocao.IiIIiiiiiiIiiI(""));
            } else if(tipoAuditoria == 2) {
                viewer.escreveColuna(OAuth2Client.IiIIiiiiiiIiiI(""));
            }

            viewer.escreveColuna(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(OAuth2Client.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
            viewer.fimLinha();
        }
        sql.close();

        // Adds an empty line after the last row, then ends the report, which must happen before
        // the Remessa is taken.
        viewer.saltaLinha();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Gera o relatório de Auditoria detalhada, ou apenas comandos SQL.
     * @param saida meio para saída do relatório
     * @param dataInicial data e hora inicial
     * @param dataFinal data e hora final
     * @param usuario usuário, referência
     * @param texto parte do texto, dentro do log
     * @param comandoSQL tipo do Comando (Update, Insert ou Delete) a filtrar
     * @param tabelaNome Nome da Tabela
     * @param tipoAuditoria Tipo da Auditoria do Relatório
     * @return remessa compactada do relatório
     * @throws UnicoMensagemUsuarioException
     */
    public Remessa getRelatorio(SaidaRelatorio saida, LocalDateTime dataInicial, LocalDateTime dataFinal, Usuario usuario, String texto, ComandoSQL comandoSQL, String tabelaNome, int tipoAuditoria) throws UnicoMensagemUsuarioException {
        // Same open-range defaults and end-of-minute adjustment as the simple report.
        if(dataInicial == null){
            dataInicial = DataHoraFactory.of(1900, 1, 1, 0, 0, 0);
        }
        if(dataFinal == null){
            dataFinal = DataHoraFactory.of(9999, 12, 31, 23, 59, 59);
        }

        dataFinal = dataFinal.withSecond(59);

        USelect select = new USelect(OAuth2Client.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI(""), "", new String[]{DetalhePromocao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("log"));
        select.add(new Referencia(""));
        select.add(new Referencia(OAuth2Client.IiIIiiiiiiIiiI("")));

        // Here both bounds are converted to milliseconds with
        // DataHoraFactory.localDateTime2Millis, because the compared column is read back as a long
        // in both printers.
        select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.localDateTime2Millis(dataInicial)));
        select.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.localDateTime2Millis(dataFinal)));

        if(!Util.stringNullOrEmpty(texto)){
            select.add(new Condicao("log", Operador.CONTEM, texto));
        }
        // tipoAuditoria 0 keeps only SQL-type logs and 2 removes them; any other value, such as 1,
        // adds no type condition and leads to the detailed listing.
        if(tipoAuditoria == 0){
            select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoLog.SQL.getId().intValue()));
        } else if(tipoAuditoria == 2){
            select.add(new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoLog.SQL.getId().intValue()));
        }
        if(usuario != null){
            select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario.getId()));
        }

        // Two ordering keys are added, in sequence, after all the filters.
        select.add(new Ordem(OAuth2Client.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));

        // comandoSQL and tabelaNome are used only in the SQL-only path; the detailed path ignores
        // them.
        if(tipoAuditoria == 0) {
            return imprimirAuditoriaApenasSQL(saida, select, comandoSQL, tabelaNome);
        } else {
            return imprimirAuditoriaDetalhada(saida, select);
        }
    }

    /**
     * Prints each record as one line in a single full-width column (100 width units),
     * concatenating the date, user name, text, type description and log.
     */
    private Remessa imprimirAuditoriaDetalhada(SaidaRelatorio saida, USelect select) throws UnicoMensagemUsuarioException {
        Sql sql = new Sql(select);
        sql.executaQuery();

        UViewer viewer = new UViewer(saida, DetalhePromocao.IiIIiiiiiiIiiI(""), new int[]{100});
        viewer.setFonte(new Font(1, 6, 0));

        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.fimTitulo();

        while (sql.next()){
            Long data = sql.getLong(OAuth2Client.IiIIiiiiiiIiiI(""));
            String texto = sql.getString("");
            String nomeUsuario = sql.getString(DetalhePromocao.IiIIiiiiiiIiiI(""));
            String log = sql.getString("log");
            // EnumUtils.getPorId may find no TipoLog for the stored id; the null check below then
            // writes an empty description.
            TipoLog tipo = EnumUtils.getPorId(TipoLog.class, sql.getInt(OAuth2Client.IiIIiiiiiiIiiI("")));

            viewer.inicioLinha();

            StringBuilder sb = new StringBuilder();
            // The formatted date, user name, text, type description and raw log are joined with
            // fixed separators into one cell.
            sb.append(SDF.format(data)).append(DetalhePromocao.IiIIiiiiiiIiiI("")).append(nomeUsuario).append(OAuth2Client.IiIIiiiiiiIiiI(""));
            sb.append(texto).append(DetalhePromocao.IiIIiiiiiiIiiI("")).append(tipo != null?tipo.getDescricao():"").append(OAuth2Client.IiIIiiiiiiIiiI(""));
            sb.append(log);

            viewer.escreveColuna(sb.toString());
            viewer.fimLinha();
        }
        sql.close();

        viewer.saltaLinha();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Lists only parsed SQL statements: one row per statement with date, user, command, table and
     * condition, plus an indented line with the values when they exist.
     */
    private Remessa imprimirAuditoriaApenasSQL(SaidaRelatorio saida, USelect select, ComandoSQL comandoSQL, String tabelaNome) throws UnicoMensagemUsuarioException {
        Sql sql = new Sql(select);
        sql.executaQuery();

        UViewer viewer = new UViewer(saida, DetalhePromocao.IiIIiiiiiiIiiI(""), new int[]{10, 10, 10, 20, 50});
        viewer.setFonte(new Font(1, 6, 0));

        viewer.inicioRelatorio();
        // Writes a parameter line in the report header, before the title block.
        viewer.escreveParametro("", "");

        viewer.inicioTitulo();
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(OAuth2Client.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();
        while (sql.next()){
            long dataMilis = sql.getLong(DetalhePromocao.IiIIiiiiiiIiiI(""));
            String log = sql.getString("log");
            String nomeUsuario = sql.getString("");
            // Converts the stored milliseconds to a LocalDateTime for the date column.
            LocalDateTime data = DataHoraFactory.long2LocalDateTime(dataMilis);

            // The first matching marker decides the parser, tried in the order update, insert,
            // delete; a log that matches none stays null and is skipped.
            ParseDoComandoSQL parse = null;
            if (Util.stringContem(log, OAuth2Client.IiIIiiiiiiIiiI(""))){
                parse = getParseUpdate(log);
            } else if(Util.stringContem(log, DetalhePromocao.IiIIiiiiiiIiiI(""))) {
                parse = getParseInsert(log);
            } else if(Util.stringContem(log, "")) {
                parse = getParseDelete(log);
            }

            if(parse == null) {
                continue;
            }

            // tabelaNome must not be null because isEmpty is called on it; an empty name turns off
            // the table filter. The match is on a substring, so a filter of "PROD" also keeps the
            // table "PRODUTO".
            if(!tabelaNome.isEmpty() && !Util.stringContem(parse.tabela, tabelaNome)){
                continue;
            }

            // A null comandoSQL keeps every command; otherwise only statements of the same
            // ComandoSQL are printed.
            if(comandoSQL != null && comandoSQL != parse.comando){
                continue;
            }

            viewer.inicioLinha();
            viewer.escreveColuna(data);
            viewer.escreveColuna(nomeUsuario);
            viewer.escreveColuna(parse.comando.getDescricao());
            viewer.escreveColuna(parse.tabela);
            viewer.escreveColuna(parse.where);
            viewer.fimLinha();

            // Only update and insert parses fill valores; delete parses leave it null, so they get
            // no indented line.
            if(parse.valores != null) {
                viewer.inicioNivel(new int[]{70});
                viewer.inicioLinha();
                viewer.escreveTexto(parse.valores);
                viewer.fimLinha();
                viewer.fimNivel();
                viewer.saltaLinha();
            }
        }
        sql.close();

        viewer.saltaLinha();
        viewer.inicioRodape();
        // The footer text spans five columns, matching the five title columns.
        viewer.escreveRodape(5, "");
        viewer.fimRodape();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Splits a logged update into table, condition and assignments, using the positions of three
     * markers. If the second marker is absent, the object is returned with its default fields.
     */
    private ParseDoComandoSQL getParseUpdate(String log) {
        ParseDoComandoSQL parse = new ParseDoComandoSQL();

        int inicioUpdate = Util.stringIndexOf(log, OAuth2Client.IiIIiiiiiiIiiI(""));
        int fimUpdate = Util.stringIndexOf(log, DetalhePromocao.IiIIiiiiiiIiiI(""));
        int inicioWhere = Util.stringIndexOf(log, OAuth2Client.IiIIiiiiiiIiiI(""));

        if(fimUpdate >= 0){
            // The +6 and +4 offsets skip past the matched markers. The table is the trimmed text
            // between the end of the first marker and the start of the second.
            String tabela = log.substring(inicioUpdate + 6, fimUpdate).trim();
            String where = log.substring(inicioWhere + 6).trim();

            StringBuilder coisas;
            if(inicioWhere > -1){
                // When a condition exists, the assignments end one character before its marker;
                // otherwise they run to the end of the log.
                coisas = new StringBuilder(log.substring(fimUpdate + 4, inicioWhere - 1));
            } else {
                coisas = new StringBuilder(log.substring(fimUpdate + 4));
            }

            // Adds a trailing space because the loop flushes at the last index with
            // substring(leitura, indice), which leaves out that last character. The space is what
            // gets dropped, not real text. For example, "a=1, b='x,y'" plus a space gives "a=1
            // b='x,y' ".
            coisas.append(" ");

            StringBuilder sb = new StringBuilder();
            int nivelAspas = 0;
            int indice = 0;
            int leitura = 0;

            // separa as atribuições por vírgula, ignorando as vírgulas entre aspas
            while (indice < coisas.length()){
                char c = coisas.charAt(indice);

                if(c == ASPAS_SIMPLES){
                    // Each quote switches the inside-quotes state; a doubled quote switches it
                    // twice and returns to the same state.
                    nivelAspas = nivelAspas == 0?1:0;
                } else if((c == ',' || indice == coisas.length() - 1) && nivelAspas == 0) {
                    // Each assignment found outside quotes is trimmed and followed by one space,
                    // so valores holds the assignments separated by spaces.
                    sb.append(coisas.substring(leitura, indice).trim()).append(" ");
                    leitura = indice + 1;
                }

                indice++;
            }

            parse.comando = ComandoSQL.UPDATE;
            parse.tabela = tabela;
            parse.where = where;
            parse.valores = sb.toString();
        }

        return parse;
    }

    /**
     * Splits a logged insert into table, field names and values. The where field receives the log
     * text that comes before the first marker.
     */
    private ParseDoComandoSQL getParseInsert(String log) {
        int inicioInto = Util.stringIndexOf(log, "");
        int inicioTabela = Util.stringIndexOf(log, DetalhePromocao.IiIIiiiiiiIiiI(""));
        int inicioWhere = Util.stringIndexOf(log, OAuth2Client.IiIIiiiiiiIiiI(""));
        int inicioValues = Util.stringIndexOf(log, DetalhePromocao.IiIIiiiiiiIiiI(""));
        int fimValues = Util.stringIndexOf(log, OAuth2Client.IiIIiiiiiiIiiI(""));

        // The table name starts 12 characters after its marker and ends where the values marker
        // begins.
        String tabela = log.substring(inicioTabela + 12, inicioValues).trim();
        String where = log.substring(0, inicioInto);

        StringBuilder sbNomesCampos;
        // The field list ends at the character before the condition marker when it exists;
        // otherwise it ends at the closing marker.
        if(inicioWhere < 0){
            sbNomesCampos = new StringBuilder(log.substring(inicioValues + 1, fimValues));
        } else {
            sbNomesCampos = new StringBuilder(log.substring(inicioValues + 1, inicioWhere - 1));
        }

        // Cuts the field list at the first occurrence of this marker, if there is one.
        int indexFimCampos = sbNomesCampos.indexOf(DetalhePromocao.IiIIiiiiiiIiiI(""));
        if(indexFimCampos != -1){
            sbNomesCampos.delete(indexFimCampos, sbNomesCampos.length());
        }
        // String.split treats its argument as a regular expression when it separates the field
        // names.
        String[] nomesCampos = sbNomesCampos.toString().split(OAuth2Client.IiIIiiiiiiIiiI(""));

        // Data starts 7 characters after the condition marker; everything up to and including the
        // next marker is removed, leaving only the values.
        StringBuilder sbDados = new StringBuilder(log.substring(inicioWhere + 7));
        sbDados.delete(0, sbDados.indexOf(DetalhePromocao.IiIIiiiiiiIiiI("")) + 1);

        List<String> valores = new ArrayList<>();

        int indice = 0;
        int leitura = 0;

        // separa os valores por vírgula; o parêntese de fechamento encerra o último valor
        while (indice < sbDados.length()){
            char c = sbDados.charAt(indice);

            // A comma ends a value; a ')' ends one only after a separator has already moved
            // leitura. Quotes are not tracked, so a comma inside a quoted value also separates
            // values. For example, "1,'a',3)" gives 1, 'a' and 3.
            if(c == VIRGULA || leitura > 0 && c == ')') {
                valores.add(sbDados.substring(leitura, indice).replace(OAuth2Client.IiIIiiiiiiIiiI(""), " ").trim());
                leitura = indice + 1;
            }

            indice++;
        }

        // The capacity is only a sizing hint, based on the combined lengths of the field and data
        // text.
        StringBuilder sb = new StringBuilder(sbNomesCampos.length() + sbDados.length());
        // Pairs names with values by position; valores.get(i) throws IndexOutOfBoundsException if
        // there are fewer values than names.
        for(int i = 0; i < nomesCampos.length; i++){
            sb.append(nomesCampos[i]).append(DetalhePromocao.IiIIiiiiiiIiiI("")).append(valores.get(i)).append(" ");
        }

        ParseDoComandoSQL parse = new ParseDoComandoSQL();
        parse.comando = ComandoSQL.INSERT;
        parse.tabela = tabela;
        parse.where = where;
        parse.valores = sb.toString();

        return parse;
    }

    /**
     * Splits a logged delete into table and optional condition. The table starts 5 characters
     * after the first marker; where stays null when no condition marker is found, and valores is
     * never set.
     */
    private ParseDoComandoSQL getParseDelete(String log) {
        int inicioFrom = Util.stringIndexOf(log, OAuth2Client.IiIIiiiiiiIiiI(""));
        int inicioWhere = Util.stringIndexOf(log, DetalhePromocao.IiIIiiiiiiIiiI(""));

        String tabela;
        String where = null;
        if(inicioWhere == -1){
            tabela = log.substring(inicioFrom + 5).trim();
        } else {
            // With a condition, the table ends one character before the condition marker, and the
            // condition starts 6 characters after it.
            tabela = log.substring(inicioFrom + 5, inicioWhere - 1).trim();
            where = log.substring(inicioWhere + 6);
        }

        ParseDoComandoSQL parse = new ParseDoComandoSQL();
        parse.comando = ComandoSQL.DELETE;
        parse.tabela = tabela;
        parse.where = where;

        return parse;
    }
}
