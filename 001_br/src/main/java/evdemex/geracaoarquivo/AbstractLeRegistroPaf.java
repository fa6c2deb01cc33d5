/*
 * Reads files in the header-plus-rows format written by AbstractGravaRegistroPaf and turns each
 * row into a MapResultSet keyed by column name. gerarRegistro parses the first line into column
 * names and SQL type codes. Each later line goes through getMap, which converts fields by type and
 * calls the abstract calcularHash before the record reaches the LeRegistroPafFI callback. Both
 * reading methods delete the file in a finally block, whether reading succeeds or fails, and treat
 * a missing file as nothing to read.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractLeRegistroPaf {

    /**
     * String form of char 31 for String.split; as a regex it matches that literal character
     * because it is not a metacharacter.
     */
    private static final String SEPARADOR_UNIDADES = "" + ((char) 31);

    @SuppressWarnings("java:S3776")
    protected void gerarRegistro(String nomeRegistro, File arquivoALer, LeRegistroPafFI func) {
        if (!arquivoALer.exists()) {
            return;
        }

        try (BufferedReader buffReader = new BufferedReader(new InputStreamReader(
                new FileInputStream(arquivoALer), StandardCharsets.UTF_8))) {
            String linhaDados;
            String linhaTipos;

            if (buffReader.ready()) {
                // The header must be parsed before any data line, since getMap relies on its
                // column order.
                linhaTipos = buffReader.readLine();

                if (linhaTipos != null) {
                    Map<String, Integer> tiposColuna = getTipos(nomeRegistro, linhaTipos);

                    while (buffReader.ready()) {
                        linhaDados = buffReader.readLine();

                        if (linhaDados != null) {
                            func.gerar(getMap(nomeRegistro, tiposColuna, linhaDados));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(CbsIMendes.IiIIiiiiiiIiiI(""), e);
        } finally {
            // Runs even when reading or func throws, so the file is consumed whether or not it is
            // processed.
            Util.excluirArquivo(arquivoALer);
        }
    }

    /**
     * Returns only the first line and deletes the file; a missing or empty file gives "". The
     * charset comes from a text passed to InputStreamReader.
     */
    protected String leUnicaLinha(File arquivoALer) {
        if (!arquivoALer.exists()) {
            return "";
        }

        try (BufferedReader buffReader = new BufferedReader(new InputStreamReader(
                new FileInputStream(arquivoALer), DetalhePromocao.IiIIiiiiiiIiiI("")))) {
            String linhaDados;

            if (buffReader.ready()) {
                linhaDados = buffReader.readLine();
                return linhaDados;
            }
        } catch (IOException e) {
            throw new UnicoException(CbsIMendes.IiIIiiiiiiIiiI(""), e);
        } finally {
            Util.excluirArquivo(arquivoALer);
        }

        return "";
    }

    @SuppressWarnings("java:S3776")
    protected MapResultSet getMap(String nomeRegistro, Map<String, Integer> tiposColuna, String linhaValores) {
        // Limit -1 keeps trailing empty strings, so a row whose last columns are null still has
        // one element per column; "a", char 31, char 31 splits into three elements, not one.
        String[] valores = linhaValores.split(SEPARADOR_UNIDADES, -1);
        int index = 0;

        MapResultSet registro = new MapResultSet(tiposColuna.size() + 1);
        // LinkedHashMap iterates in header order, which matches the field order, so index walks in
        // step with the columns. Extra fields are ignored; too few make valores[index] throw.
        for (Map.Entry<String, Integer> entry : tiposColuna.entrySet()) {
            int tipo = entry.getValue();

            Object valor = null;

            // An empty date or timestamp field stays null, matching the null the writer turned
            // into an empty field.
            if (tipo == Types.DATE) {
                String dataString = valores[index];
                if (!Util.stringNullOrEmpty(dataString)) {
                    valor = DataHoraFactory.string2LocalDate(dataString,
                            DetalhePromocao.IiIIiiiiiiIiiI(""));
                }
            } else if (tipo == Types.TIMESTAMP) {
                String dataString = valores[index];
                if (!Util.stringNullOrEmpty(dataString)) {
                    valor = DataHoraFactory.string2LocalDateTime(dataString,
                            CbsIMendes.IiIIiiiiiiIiiI(""));
                }
            } else if (tipo == Types.NUMERIC) {
                String dataString = valores[index];
                if (!Util.stringNullOrEmpty(dataString)) {
                    valor = new BigDecimal(dataString);
                } else {
                    valor = BigDecimal.ZERO;
                }
            } else if (tipo == Types.SMALLINT || tipo == Types.INTEGER) {
                valor = Util.string2int(valores[index]);
            } else if (tipo == Types.BIGINT) {
                valor = Util.string2long(valores[index]);
            } else {
                // Every other type keeps the raw text, so a null written out comes back as "".
                valor = valores[index];
            }

            registro.put(entry.getKey(), valor);

            index++;
        }

        // Runs after all columns are in place, so the hook sees the whole record.
        calcularHash(registro, nomeRegistro);

        return registro;
    }

    /**
     * Subclass hook called once for every record built by getMap, before the record is returned.
     */
    public abstract void calcularHash(MapResultSet registro, String nomeRegistro);

    // Cada entrada do cabeçalho traz o nome da coluna e seu tipo SQL
    @SuppressWarnings("java:S3776")
    private Map<String, Integer> getTipos(String nomeRegistro, String linhaTipos) {
        String[] infoTipos = linhaTipos.split(SEPARADOR_UNIDADES);

        Map<String, Integer> colunaTipoMap = new LinkedHashMap<>(infoTipos.length);

        for (String colunaTipo : infoTipos) {
            // Each entry splits into the column name and its type code.
            String[] infoColunaTipo = colunaTipo.split(DetalhePromocao.IiIIiiiiiiIiiI(""));

            // A duplicate name is rejected because the map holds one entry per name; the map would
            // shrink and values would no longer line up with columns by position.
            if (colunaTipoMap.containsKey(infoColunaTipo[0])) {
                throw new UnicoException(CbsIMendes.IiIIiiiiiiIiiI(""),
                        DetalhePromocao.IiIIiiiiiiIiiI("") + infoColunaTipo[0] +
                                CbsIMendes.IiIIiiiiiiIiiI("") + nomeRegistro);
            }

            // An entry with no type part makes infoColunaTipo[1] throw.
            colunaTipoMap.put(infoColunaTipo[0], Util.string2Integer(infoColunaTipo[1]));
        }

        return colunaTipoMap;
    }
}
