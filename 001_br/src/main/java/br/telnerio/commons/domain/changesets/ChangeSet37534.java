/*
 * Changeset 6.11.44 adds four columns in executa, and in executarPatch it fills blank alpha-2 and
 * alpha-3 codes using Pais data loaded from a resource file. carregaPaises parses that UTF-8 file
 * into a map keyed by IBGE code. A USelect then fetches rows where either code group is missing,
 * and gerarRegistrosIso3166 matches each row to a map entry. A UUpdate is sent only for the codes
 * still blank. Any failure in the patch is logged at INFO level and swallowed, so executarPatch
 * never throws.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pais;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

@DBChangeset("6.11.44")
public class ChangeSet37534 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each of the four calls pairs a string from Agrupamento with one from TotalizadorMDFE.
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI("\uE590"), TotalizadorMDFE.IiIIiiiiiiIiiI("\uE596"));
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI("\uE596"), TotalizadorMDFE.IiIIiiiiiiIiiI("\uE595"));
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI("\uE598"), TotalizadorMDFE.IiIIiiiiiiIiiI("\uE590"));
        adicionarColuna(Agrupamento.IiIIiiiiiiIiiI("\uE59A"), TotalizadorMDFE.IiIIiiiiiiIiiI("\uE58F"));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {

        try {
            // The file is decoded as UTF-8 explicitly rather than with the platform default, so
            // names with accented characters arrive intact in the Pais fields.
            Map<String, Pais> mapPaises = carregaPaises(new BufferedReader(new InputStreamReader(RecursosDocumentosFiscais.get(Agrupamento.IiIIiiiiiiIiiI("\uE58A")), StandardCharsets.UTF_8)));
            // With no country data there is nothing to match, so the patch ends before any query
            // reaches the database.
            if (Util.mapNullOrEmpty(mapPaises)) {
                return;
            }
            USelect select = new USelect(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE5B3"));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI("\uE591")));
            select.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE593")));
            select.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI("\uE59E")));
            select.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE58D")));

            // Each parenthesised group pairs an IS_NULL test with an IGUAL test joined by OU, and
            // the two groups are joined by OU. A row therefore qualifies when any one of the four
            // tests holds, and rows with both code groups filled are never read.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Agrupamento.IiIIiiiiiiIiiI("\uE591"), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE592"), Operador.IGUAL, ""));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Agrupamento.IiIIiiiiiiIiiI("\uE59E"), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE594"), Operador.IGUAL, ""));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            Sql sql = new Sql(select);
            sql.executaQuery();

            // One list is reused across rows and cleared at the top of each iteration, so columns
            // gathered for one row never leak into the next row's update.
            List<ColunaUPD> colunas = new ArrayList<>();
            while (sql.next()) {
                colunas.clear();
                Pais pais = this.gerarRegistrosIso3166(sql, mapPaises);
                if (pais != null) {
                    // A column is queued only when the value read from this row is blank and the
                    // matched Pais carries a non-empty code. Values already present in the row are
                    // left as they are.
                    if (Util.stringNullOrEmpty(sql.getString(Agrupamento.IiIIiiiiiiIiiI("\uE59C"))) && !Util.stringNullOrEmpty(pais.getIsoAlpha2())) {
                        colunas.add(new ColunaUPD(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE592"), pais.getIsoAlpha2()));
                    }
                    if (Util.stringNullOrEmpty(sql.getString(Agrupamento.IiIIiiiiiiIiiI("\uE599"))) && !Util.stringNullOrEmpty(pais.getIsoAlpha3())) {
                        colunas.add(new ColunaUPD(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE594"), pais.getIsoAlpha3()));
                    }
                    // When neither code needs filling, no UPDATE is issued for this row.
                    if (!Util.listNullOrEmpty(colunas)) {
                        // The update targets the id that gerarRegistrosIso3166 copied from the
                        // current result row onto the Pais.
                        UUpdate uUpdate = new UUpdate(Agrupamento.IiIIiiiiiiIiiI("\uE591"), Pais.class, pais.getId(), colunas.toArray(new ColunaUPD[]{}));
                        Sql sqlUpdate = new Sql(uUpdate);
                        sqlUpdate.executaUpdate();
                        // Each update statement is closed right after it runs, while the outer
                        // query stays open for the next sql.next().
                        sqlUpdate.close();
                    }
                }
            }
            sql.close();

        } catch (Throwable e) {
            // Catching Throwable covers SQL errors and a NumberFormatException thrown while
            // parsing the file. Each is reduced to a logged message and the changeset continues.
            LogSistema.escreve(Log.INFO, TotalizadorMDFE.IiIIiiiiiiIiiI("\uE58E") + e.getMessage());
        }
    }

    /**
     * Returns null when the row's code column is blank or the trimmed value has no map entry.
     * Otherwise it returns the mapped Pais with its id set from the row.
     */
    public Pais gerarRegistrosIso3166(Sql sql, Map<String, Pais> mapPaises) {

        if (Util.stringNullOrEmpty(sql.getString(Agrupamento.IiIIiiiiiiIiiI("\uE59A")))) {
            return null;
        }

        // The Pais returned is the same instance stored in the map, so setId changes the map
        // entry. A later row that matches the same code overwrites that id before it is used.
        Pais pais = null;
        if (mapPaises.get(sql.getString(TotalizadorMDFE.IiIIiiiiiiIiiI("\uE58B")).trim()) != null) {
            pais = mapPaises.get(sql.getString(Agrupamento.IiIIiiiiiiIiiI("\uE59A")).trim());
            pais.setId(sql.getLong(""));
        }
        return pais;
    }

    /**
     * Builds one Pais per usable line, keyed by its IBGE code as text. On an IOException the error
     * is logged and whatever entries were read so far are still returned.
     */
    private Map<String, Pais> carregaPaises(BufferedReader leituraArquivo) {
        Map<String, Pais> map = new HashMap<>();

        try {
            String linha = leituraArquivo.readLine();
            // Reading stops at end of stream, where readLine returns null, or at the first line
            // Util.stringNullOrEmpty rejects, so a blank line ends the load early.
            while (!Util.stringNullOrEmpty(linha)) {
                String[] campos = linha.split("");
                // Lines with fewer than four fields are skipped. The fields are taken in order as
                // name, alpha-2, alpha-3 and IBGE code.
                if (campos.length >= 4) {

                    Pais pais = new Pais();
                    pais.setNome(campos[0]);
                    pais.setIsoAlpha2(campos[1]);
                    pais.setIsoAlpha3(campos[2]);
                    // A non-numeric code makes parseInt throw NumberFormatException, which is not
                    // an IOException. It escapes this method and reaches the Throwable handler in
                    // executarPatch.
                    pais.setCodigoIbge(Integer.parseInt(campos[3]));

                    // putIfAbsent keeps the first line seen for a repeated IBGE code and ignores
                    // later duplicates.
                    map.putIfAbsent(pais.getCodigoIbge().toString(), pais);
                }
                linha = leituraArquivo.readLine();
            }
        } catch (IOException e) {
            LogSistema.escreve(Log.INFO, TotalizadorMDFE.IiIIiiiiiiIiiI("\uE58C") + e.getMessage());
        }
        return map;
    }
}
