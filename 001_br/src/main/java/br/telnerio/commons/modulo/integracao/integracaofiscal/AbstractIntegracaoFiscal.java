/*
 * Provides shared helpers for fiscal integrations: it reads a text response from an HTTP address,
 * either plain or as the first entry of a zip, writes string cells into an HSSF sheet, and
 * forwards progress and log messages. The sheet writers share a row and column cursor. inicioLinha
 * resets the column, escreveCelula or escreveColuna write a cell and advance it, and fimLinha
 * moves to the next row. A subclass must assign sheet before the first write. Progress calls do
 * nothing until a listener is set through setProgresso.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.slf4j.Logger;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public abstract class AbstractIntegracaoFiscal {

    /**
     * Count of columns that ajustarColunas auto-sizes, which covers indexes 0 through 25.
     */
    protected static final int NUMERO_MAXIMO_COLUNA = 26;
    protected HSSFWorkbook wb;
    protected HSSFSheet sheet;
    /**
     * Row of the next cell written by the cursor methods; as an int field it starts at 0.
     */
    protected int linha;
    protected int coluna;
    private ListenerProgresso progresso;

    /**
     * Joins the body's lines with no separator, so a body of "a", line break, "b" yields "ab". It
     * decodes with the platform default charset. Any IOException, including the one getInputStream
     * raises for an HTTP error status, becomes a user-facing exception whose text ends with the
     * cause's message.
     */
    public String consumirWS(String endereco) throws UnicoMensagemUsuarioException {
        StringBuilder result = new StringBuilder();
        try {
            // recuperação do retorno da requisição
            URL url = new URL(endereco);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The header has to be set before getInputStream opens the connection, because request
            // properties cannot be changed once it is connected.
            conn.setRequestProperty(TcItemServico.IiIIiiiiiiIiiI(""), "");
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            rd.close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""),
                    TcItemServico.IiIIiiiiiiIiiI("")
                            + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Reads only the first zip entry and decodes it as UTF-8. Later entries are ignored, and an
     * archive with no entries returns an empty string. A failure is wrapped with its cause, and
     * the address is appended to the message.
     */
    public String consumirWSZip(String endereco) throws UnicoMensagemUsuarioException {
        atualizaProgresso(PautaPrecoUtil.IiIIiiiiiiIiiI("")
                + endereco);
        StringBuilder result = new StringBuilder();
        try {
            // recuperação do retorno da requisição
            URL url = new URL(endereco);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            ZipInputStream zis = new ZipInputStream(conn.getInputStream());
            byte[] b = new byte[1024];
            int len;
            ZipEntry node = zis.getNextEntry();
            atualizaProgresso(TcItemServico.IiIIiiiiiiIiiI(""));
            if (node != null) {
                // acumula todos os bytes antes de decodificar para não partir caracteres multibyte
                ByteArrayOutputStream conteudo = new ByteArrayOutputStream();
                // read returns -1 once the current entry is exhausted, which ends the loop at the
                // entry's boundary.
                while ((len = zis.read(b, 0, b.length)) >= 0) {
                    conteudo.write(b, 0, len);
                }
                result.append(new String(conteudo.toByteArray(), StandardCharsets.UTF_8));
            }
            zis.close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""),
                    TcItemServico.IiIIiiiiiiIiiI("")
                            + endereco, e);
        }
        return result.toString();
    }

    /**
     * Writes at the cursor and then moves one column right. For example, row 4, column 2 becomes
     * row 4, column 3.
     */
    protected void escreveCelula(final String valor) {
        setCellValue(linha,
                coluna,
                valor);
        coluna += 1;
    }


    /**
     * Has the same effect as escreveCelula, but does the lookup and store inline.
     */
    protected void escreveColuna(final String valor) {
        HSSFCell cell = getOrCreateCell(linha,
                coluna);
        cell.setCellValue(valor);
        cell.setCellType(CellType.STRING);
        coluna += 1;
    }

    protected void inicioLinha() {
        coluna = 0;
    }

    /**
     * Advances only the row. The column keeps its value until inicioLinha is called, so each row
     * needs both calls.
     */
    protected void fimLinha() {
        linha += 1;
    }

    protected void ajustarColunas() {
        // The index is incremented inside the call, so columns 0 to 25 are sized once each.
        for (int i = 0; i < NUMERO_MAXIMO_COLUNA; ) {
            sheet.autoSizeColumn((short) i++);
        }
    }

    /**
     * Writes at explicit coordinates and leaves the linha and coluna cursor fields untouched.
     */
    protected void setCellValue(final int linha,
                                final int coluna,
                                final String valor) {
        HSSFCell cell = getOrCreateCell(linha,
                coluna);
        cell.setCellValue(valor);
        cell.setCellType(CellType.STRING);
    }

    /**
     * Reuses an existing row and cell, so writing twice to one position replaces the value.
     * Missing rows and cells are created on demand.
     */
    protected HSSFCell getOrCreateCell(final int linha,
                                       final int coluna) {
        HSSFRow row;
        HSSFCell cell;
        if ((row = sheet.getRow(linha)) == null) {
            row = sheet.createRow(linha);
        }
        if ((cell = row.getCell(coluna)) == null) {
            cell = row.createCell((short) coluna);
        }
        return cell;
    }
    
    

    public void setProgresso(ListenerProgresso progresso) {
        this.progresso = progresso;
    }

    /**
     * Switches the listener to indeterminate mode and shows only the title. If no listener is set,
     * the call is ignored.
     */
    public void atualizaProgresso(String titulo) {
        if (progresso != null) {
            progresso.setProgressoIndeterminado(true);
            progresso.atualizaTitulo(titulo);

        }
    }

    /**
     * Sets the maximum before the current value. For example, a call with 3 and 10 shows 3 of 10
     * in determinate mode.
     */
    public void atualizaProgresso(String titulo,
                                  int progresso,
                                  int max) {
        if (this.progresso != null) {
            this.progresso.setProgressoIndeterminado(false);
            this.progresso.setProgressoMaximo(max);
            this.progresso.setProgresso(progresso);
            this.progresso.atualizaTitulo(titulo);
        }
    }

    /**
     * Logs at info level, and only when a logger is supplied.
     */
    public void escreveLog(Logger logger,
                           String msg) {
        if (logger != null) {
            logger.info(msg);
        }
    }

    /**
     * Places the current date and time from DataHoraFactory, formatted by Util.formataDataHora,
     * between a fixed prefix and suffix.
     */
    protected String getSqlDataEnvioIntegracaoFiscal(){
        return PautaPrecoUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(),TcItemServico.IiIIiiiiiiIiiI("")) + PautaPrecoUtil.IiIIiiiiiiIiiI("");
    }
    
}
