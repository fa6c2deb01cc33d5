/*
 * Writes query results to a UTF-8 text file in the format that AbstractLeRegistroPaf reads back.
 * gerarArquivo opens the file and hands the writer to a GravaRegistroPafFI callback, turning
 * IOException into UnicoException. consumirSQL runs a query and writes a header line with each
 * column's name and SQL type code, then one line per row. Fields are split by char 31 and lines
 * end in CR LF. Dates and timestamps use Util patterns, nulls become empty fields, and other
 * values are written as toString with line breaks removed.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;

public abstract class AbstractGravaRegistroPaf {

    /**
     * Subclass entry point; it receives the directory where its files are to be created.
     */
    public abstract void gerar(File diretorio);

    @SuppressWarnings("java:S3776")
    protected void gerarArquivo(File arquivoAGerar, GravaRegistroPafFI func) {
        try (BufferedWriter buffWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(arquivoAGerar), StandardCharsets.UTF_8))) {
            func.gravar(buffWriter);
        } catch (IOException e) {
            throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), e);
        }
    }

    protected void consumirSQL(BufferedWriter buffWriter, USelect uSelect) throws IOException {
        // Wraps the select in SqlPaginado and delegates to the Sql overload, so both paths share
        // one writing routine.
        Sql sql = new SqlPaginado(uSelect, 8192);
        consumirSQL(buffWriter, sql);
    }

    /** Writes the query's column types and rows, then closes it, also when writing fails. */
    protected void consumirSQL(BufferedWriter buffWriter, Sql sql) throws IOException {
        try {
            // The query must run first, because gravarTipos reads the result set's metadata.
            sql.executaQuery();

            gravarTipos(buffWriter, sql);

            while (sql.next()) {
                gravarRegistro(buffWriter, sql);
            }
        } finally {
            sql.close();
        }
    }

    // Cabeçalho do arquivo: nome e tipo SQL de cada coluna
    protected void gravarTipos(BufferedWriter buffWriter, Sql sql) {
        try {
            ResultSetMetaData metaData = sql.getResultSet().getMetaData();

            // JDBC columns start at 1. The separator goes only before the second and later
            // columns, so n columns give n-1 separators.
            for (int index = 1; index <= metaData.getColumnCount(); index++) {
                if (index > 1) {
                    buffWriter.append(SEPARADOR_UNIDADES);
                }

                String nome = metaData.getColumnName(index);
                int tipo = metaData.getColumnType(index);

                // Each header entry is the column name, then a text, then the numeric
                // java.sql.Types code, e.g. 91 for DATE or 93 for TIMESTAMP.
                buffWriter.append(nome).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).
                        append(String.valueOf(tipo));
            }

            // readLine on the reading side accepts CR LF, so the header ends as a single line.
            buffWriter.append("\r\n");
        } catch (SQLException | IOException e) {
            throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), e);
        }
    }

    @SuppressWarnings("java:S3776")
    private void gravarRegistro(BufferedWriter buffWriter, Sql sql) throws IOException {
        try {
            ResultSetMetaData metaData = sql.getResultSet().getMetaData();

            for (int index = 1; index <= metaData.getColumnCount(); index++) {
                if (index > 1) {
                    buffWriter.append(SEPARADOR_UNIDADES);
                }

                int tipo = metaData.getColumnType(index);

                // DATE and TIMESTAMP use a fixed pattern instead of toString, so the reader can
                // parse them back. A null date becomes an empty field, which the reader turns back
                // into null.
                if (tipo == Types.DATE) {
                    LocalDate valor = sql.getDate(index);
                    if (valor != null) {
                        buffWriter.append(Util.formataDataHora(valor, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
                    } else {
                        buffWriter.append("");
                    }
                } else if (tipo == Types.TIMESTAMP) {
                    LocalDateTime valor = sql.getDateTime(index);
                    if (valor != null) {
                        buffWriter.append(Util.formataDataHora(valor, GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
                    } else {
                        buffWriter.append("");
                    }
                } else {
                    // All other types, numeric ones included, are written with toString.
                    Object valor = sql.getObject(index);
                    if (valor != null) {
                        // Quebras de linha no valor corromperiam o registro
                        buffWriter.append(valor.toString().
                                replace("\r", "").
                                replace("\n", ""));
                    } else {
                        buffWriter.append("");
                    }
                }
            }

            buffWriter.append("\r\n");
        } catch (SQLException e) {
            throw new UnicoException(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Same character that AbstractLeRegistroPaf splits on, kept here as a char for append.
     */
    protected static final char SEPARADOR_UNIDADES = (char) 31;
}
