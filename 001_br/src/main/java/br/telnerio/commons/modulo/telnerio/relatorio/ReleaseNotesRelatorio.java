/*
 * Builds a release-notes report of cases, grouped by series and version. getRelatorio assembles a
 * USelect from fixed columns, joins and one parenthesised OR test, then adds one filter for each
 * non-empty argument and runs the query. buscaSerie assigns each row to a group, keyed by version
 * plus series. It creates the group from a ControleSerieAtualizacao record on first sight, or uses
 * a shared fallback group under the empty key. Groups are then written in sorted key order into a
 * seven-column UViewer, each under a heading with its cases sorted by revision then id, and the
 * rendered Remessa is returned.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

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
import br.telnerio.commons.domain.pojo.crm.Build;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.crm.regranegocio.ControleSerieAtualizacaoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseNotesRelatorio extends AbstractRelatorio {

    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, StatusCaso status, Long revisao, Build sistema, String serie, Long sistemaContato) throws UnicoMensagemUsuarioException {
        USelect usql = null;
        Sql sql = null;

        usql = new USelect(QrCodePixItau.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(QrCodePixItau.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(QrCodePixItau.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[] {QrCodePixItau.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""),
                new String[] {ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(QrCodePixItau.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(QrCodePixItau.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""),
                new String[] {QrCodePixItau.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""),
                new String[] {ResultadoSicoob.IiIIiiiiiiIiiI("")}));
        usql.add(new Referencia(QrCodePixItau.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(QrCodePixItau.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(QrCodePixItau.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        // The parentheses keep the OR pair together as one unit, so the optional filters added
        // after it combine with the pair as a whole.
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Each filter from here on is added only when its argument is supplied; a missing argument
        // leaves that dimension unfiltered.
        if (sistemaContato != null) {
            usql.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sistemaContato));
        }
        if (status != null) {
            // The status id is narrowed to int before comparison, so status must have a non-null
            // id.
            usql.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        }
        if (sistema != null) {
            usql.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sistema.getId()));
        }
        if (!Util.stringNullOrEmpty(serie)) {
            // Series uses COMECE_COM rather than IGUAL, so it is not an exact-equality filter.
            usql.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, serie));
        }
        // A revision of zero counts as absent, just like null, and adds no filter.
        if (!Util.longNullOuZero(revisao)) {
            usql.add(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, revisao));
        }

        usql.add(new Ordem(ResultadoSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(""));
        sql = new Sql(usql);
        sql.executaQuery();

        // Maps each group key to its group. buscaSerie fills it as rows arrive, so every row with
        // the same key lands in one group.
        Map<String, RelatorioSerieReleaseNotes> seriesReleaseNotes = new HashMap<>();

        RelatorioSerieReleaseNotes serieReleaseNotes = null;

        while (sql.next()) {
            // Every row gets a group. Rows whose series text cannot be split, or has no matching
            // control record, go to the fallback group.
            serieReleaseNotes = buscaSerie(seriesReleaseNotes, sql.getString(QrCodePixItau.IiIIiiiiiiIiiI("")));

            RelatorioCaso caso = new RelatorioCaso(
                    sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")),
                    sql.getLong(""),
                    sql.getString(QrCodePixItau.IiIIiiiiiiIiiI("")),
                    sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")),
                    sql.getString(QrCodePixItau.IiIIiiiiiiIiiI("")),
                    sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")),
                    sql.getString(QrCodePixItau.IiIIiiiiiiIiiI("")),
                    sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")));
            // Cases are appended in query order, and each group re-sorts its list when it is
            // printed.
            serieReleaseNotes.getCasos().add(caso);
        }
        sql.close();

        // Establish report title
        String sistemaPesquisa = sistema != null ? QrCodePixItau.IiIIiiiiiiIiiI("") + sistema : "";

        String titulo = ResultadoSicoob.IiIIiiiiiiIiiI("") + sistemaPesquisa;
        // Seven widths, one for each column written per case row below and for each of the seven
        // titles.
        int[] larguras = {15, 12, 20, 20, 10, 40, 40};

        UViewer relator = new UViewer(saidaRelatorio, titulo, larguras);
        relator.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        relator.inicioRelatorio();
        relator.inicioTitulo();
        relator.escreveTitulo(QrCodePixItau.IiIIiiiiiiIiiI(""), false);
        relator.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(QrCodePixItau.IiIIiiiiiiIiiI(""), false, 20);
        relator.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), false, 20);
        relator.escreveTitulo(QrCodePixItau.IiIIiiiiiiIiiI(""), false);
        relator.escreveTitulo(ResultadoSicoob.IiIIiiiiiiIiiI(""), false);
        relator.escreveTitulo(QrCodePixItau.IiIIiiiiiiIiiI(""), false);
        relator.fimTitulo();

        // Groups are printed in the natural String order of their keys, not in query order.
        List<String> chaves = new ArrayList<>(seriesReleaseNotes.keySet());

        Collections.sort(chaves);

        for (String chave : chaves) {
            serieReleaseNotes = seriesReleaseNotes.get(chave);

            if (serieReleaseNotes != null) {
                relator.saltaLinha();

                String nomeSerie = "";

                // The series prefix is shown only when both series and version are set. The
                // fallback group has neither, so only its description is printed.
                if (serieReleaseNotes.getSerie() != null
                        && serieReleaseNotes.getVersao() != null) {
                    nomeSerie = ResultadoSicoob.IiIIiiiiiiIiiI("") + serieReleaseNotes.getSerie()
                            + QrCodePixItau.IiIIiiiiiiIiiI("");
                }

                relator.escreveTexto(nomeSerie + serieReleaseNotes.getDescricao());

                // getCasosOrdenados sorts the group's own list in place by revision, then id.
                for (RelatorioCaso caso : serieReleaseNotes.getCasosOrdenados()) {
                    relator.inicioLinha();
                    relator.escreveColuna(caso.getRevisao());
                    // longValue unboxes the id, so every case must carry a non-null id here.
                    relator.escreveColuna(caso.getId().longValue());
                    relator.escreveColuna(caso.getDescricao());
                    relator.escreveColuna(caso.getEntidade());
                    relator.escreveColuna(caso.getContato());
                    relator.escreveColuna(caso.getReleaseNotes());
                    relator.escreveColuna(caso.getReleaseNotesSuporte());
                    relator.fimLinha();
                }
            }
        }

        relator.saltaLinha();
        relator.fimRelatorio();

        return relator.getRemessa();
    }

    /**
     * Returns the group for a row's combined series/version text, creating and caching it on first
     * use, and never returns null. serieVersao must not be null, because split is called before
     * the emptiness check below.
     */
    private RelatorioSerieReleaseNotes buscaSerie(Map<String, RelatorioSerieReleaseNotes> seriesReleaseNotes, String serieVersao) {
        RelatorioSerieReleaseNotes serieReleaseNotes = null;
        int indexp1 = 0;
        String[] p1 = null;

        // The text must split into at least seven parts to be usable. Each branch tests one split
        // and then splits for real, and indexp1 records that a split was taken.
        if (serieVersao.split(ResultadoSicoob.IiIIiiiiiiIiiI("")).length >= 7) {
            p1 = serieVersao.split(QrCodePixItau.IiIIiiiiiiIiiI(""));
            indexp1 = 1;
        } else if (serieVersao.split(ResultadoSicoob.IiIIiiiiiiIiiI("")).length >= 7) {
            p1 = serieVersao.split(QrCodePixItau.IiIIiiiiiiIiiI(""));
            indexp1 = 1;
        }

        if (!Util.stringNullOrEmpty(serieVersao) && indexp1 != 0) {
            // Part 0 is the version and part 6 the series. For example, parts a,b,c,d,e,f,g give
            // version a and series g.
            String versao = p1[0];
            String serie = p1[6];

            if (!Util.stringNullOrEmpty(versao) && !Util.stringNullOrEmpty(serie)) {
                // Joining version and series with a separator gives each pair its own map entry.
                String chave = versao + ResultadoSicoob.IiIIiiiiiiIiiI("") + serie;

                serieReleaseNotes = seriesReleaseNotes.get(chave);

                // The control lookup runs only for a key not yet cached. When no control record
                // exists, nothing is cached, so the lookup repeats for each such row and the row
                // falls through to the fallback group.
                if (serieReleaseNotes == null) {
                    ControleSerieAtualizacao csa = ControleSerieAtualizacaoRN.getInstance().buscaControle(serie, versao);

                    if (csa != null) {
                        serieReleaseNotes = new RelatorioSerieReleaseNotes(csa.getDescricao(), serie, versao);
                        seriesReleaseNotes.put(chave, serieReleaseNotes);
                    }
                }
            }
        }

        // A single fallback group is stored under the empty key. It is created once with null
        // series and version and reused by every unmatched row.
        if (serieReleaseNotes == null) {
            serieReleaseNotes = seriesReleaseNotes.get("");

            if (serieReleaseNotes == null) {
                serieReleaseNotes = new RelatorioSerieReleaseNotes(QrCodePixItau.IiIIiiiiiiIiiI(""), null, null);
                seriesReleaseNotes.put("", serieReleaseNotes);
            }
        }

        return serieReleaseNotes;
    }
}
