/*
 * Writes one export file from a list of import layouts. For each selected layout it runs that
 * layout's SQL on the given connection: statements containing a certain keyword are written out as
 * rows of text, and the rest are executed as updates. gerarArquivo opens the file, calls
 * processarLayout for each layout and closes the file. exportaResultSet writes a header through
 * gravarCabecalho and then one line per row. Registered listeners receive progress text before
 * each layout and a closing series of messages after all of them.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

import unico.importacao.LayoutCampo;
import unico.importacao.LayoutImportacao;

import evdemex.pojo.nfce.DanfeNfcePagamento;

/**
 * Este processo irá gerar todo o arquivo de importação dos dados dos SQL
 *
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImportacaoDadoGeracaoArquivo {

    /**
     * Target file path inside the application directory, fixed when the instance is created, so
     * every gerarArquivo call writes to the same path.
     */
    private final String arquivoImportacao = Util.getArquivo(Util.getDiretorioAplicacao(), ContainerDav.IiIIiiiiiiIiiI(""));
    /**
     * Listeners are kept in registration order; duplicates are allowed and each copy is notified.
     */
    private List<ImportacaoListner> listenerers = new ArrayList<>();

    public boolean gerarArquivo(List<LayoutImportacao> listaLayout, Connection connectionIn) throws UnicoMensagemUsuarioException {
        BufferedWriter writer = null;
        try {
            // Files.newOutputStream with no options creates or truncates the file, so each run
            // replaces the previous output; text is written as UTF-8.
            writer = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(Paths.get(this.arquivoImportacao)), StandardCharsets.UTF_8));
            for (LayoutImportacao layout : listaLayout) {
                // Unselected layouts are skipped without notifying listeners.
                if (!layout.isSelecionado()) {
                    continue;
                }
                // Listeners are told which layout is starting before its SQL runs, so progress
                // shows even if that layout then fails.
                this.fireListener(DanfeNfcePagamento.IiIIiiiiiiIiiI("") + layout.toString());
                processarLayout(layout, writer, connectionIn);
            }
            // The closing messages go out only after every selected layout finished without an
            // exception.
            this.fireListener("");
            this.fireListener(ContainerDav.IiIIiiiiiiIiiI(""));
            this.fireListener(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            this.fireListener("");
        } catch (IOException e) {
            // Only I/O failures are converted here; SQL failures arrive from the helpers already
            // wrapped in UnicoException and pass through.
            throw new UnicoMensagemUsuarioException(ContainerDav.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI("") + e.getMessage());
        } finally {
            // The writer is closed on every path; if closing fails, the new exception replaces any
            // exception already leaving the try block.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(ContainerDav.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI("") + e.getMessage());
            }
        }
        // Failures are reported by exception, so the method only ever returns true.
        return true;
    }

    /**
     * Builds one header line that starts with a fixed prefix, lists each field description in the
     * key order of the table's field map and ends with the platform newline.
     */
    private void gravarCabecalho(LayoutImportacao layout, BufferedWriter writer) {
        try {
            StringBuilder linhaCabecalho = new StringBuilder(ContainerDav.IiIIiiiiiiIiiI(""));
            for (Integer key : layout.getTabela().getCampos().keySet()) {
                LayoutCampo campo = layout.getTabela().getCampos().get(key);
                linhaCabecalho.append("").append(campo.getDescricao());
            }
            linhaCabecalho.append(Util.newLine());
            // Grava Cabecalho
            writer.write(linhaCabecalho.toString());
            writer.flush();
        } catch (IOException e) {
            throw new UnicoException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Runs a layout's SQL text piece by piece; a null or blank SQL writes nothing, not even a
     * header.
     */
    private void processarLayout(LayoutImportacao layout, BufferedWriter writer, Connection connectionIn) {
        if (layout.getSql() == null || layout.getSql().trim().isEmpty()) {
            return;
        }
        // Newlines become spaces so that a statement written across several lines is kept as a
        // single statement.
        String sql = layout.getSql().replace("\n", " ");
        String[] instrucoes = sql.split("");
        for (String instrucao : instrucoes) {
            // Every piece is logged before the blank check, so empty pieces are logged too.
            LogSistema.escreve(Log.SQL, instrucao);
            String instrucaoTrim = instrucao.trim();
            if (instrucaoTrim.isEmpty()) {
                continue;
            }
            // A piece whose lowercase text contains a fixed keyword is exported as a result set
            // with its header; any other piece is run as an update whose row count is ignored.
            if (instrucaoTrim.toLowerCase().contains(ContainerDav.IiIIiiiiiiIiiI(""))) {
                exportaResultSet(layout, writer, connectionIn, instrucaoTrim);
            } else {
                executaUpdate(connectionIn, instrucaoTrim);
            }
        }
    }

    /**
     * Executes a non-query statement; an SQLException is wrapped in UnicoException, which aborts
     * the remaining statements and layouts.
     */
    private void executaUpdate(Connection connectionIn, String sql) {
        PreparedStatement ps;
        try {
            ps = connectionIn.prepareStatement(sql);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            throw new UnicoException(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), e);
        }
    }

    private void exportaResultSet(LayoutImportacao layout, BufferedWriter writer, Connection connectionIn, String instrucaoTrim) {
        final PreparedStatement preparedStatement;
        final ResultSet resultSet;
        try {
            // Each call writes its own header, so a layout with several queries produces several
            // header blocks, and a query that returns no rows still writes its header.
            preparedStatement = connectionIn.prepareStatement(instrucaoTrim, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            resultSet = preparedStatement.executeQuery();
            this.gravarCabecalho(layout, writer);
            while (resultSet.next()) {
                // Each row begins with the table identification, followed by one value per layout
                // field in the field map's key order.
                StringBuilder linha = new StringBuilder(layout.getTabela().getIdentificacao());
                for (Integer key : layout.getTabela().getCampos().keySet()) {
                    LayoutCampo campo = layout.getTabela().getCampos().get(key);
                    // The field description is mapped to a result column name through the layout's
                    // own map; a field without a mapping writes an empty value.
                    String nomeCampo = layout.getCampos().get(campo.getDescricao());
                    Object value = null;
                    if (nomeCampo != null) {
                        value = resultSet.getObject(nomeCampo);
                    }
                    String s;
                    if (value != null) {
                        Object array;
                        if (value instanceof Double) {
                            try {
                                // Doubles go through their string form into BigDecimal and are cut
                                // to the field's decimal places with FLOOR, which rounds toward
                                // negative infinity: 12.3456 with 2 decimals becomes 12.34, and
                                // -1.005 becomes -1.01.
                                final BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
                                array = bigDecimal.setScale(campo.getDecimais(), BigDecimal.ROUND_FLOOR);
                            } catch (NumberFormatException e) {
                                // NaN or infinite doubles have no BigDecimal form and are written
                                // as empty text.
                                array = "";
                            }
                        } else {
                            array = value;
                        }
                        s = array.toString();
                        if (s.contains("")) {
                            s = s.replace("", ContainerDav.IiIIiiiiiiIiiI(""));
                        }
                        // Embedded line separators are replaced and carriage returns removed, so
                        // multi-line text does not break the row at those points.
                        if (s.contains(Util.lineSeparator)) {
                            s = s.replace(Util.lineSeparator, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
                        }

                        if (s.contains("\r")) {
                            s = s.replace("\r", "");
                        }
                    } else {
                        // SQL NULL is written as empty text, the same as an unmapped field.
                        s = "";
                    }
                    linha.append("").append(s);
                }
                // Each row ends with the platform newline and is flushed as soon as it is written.
                linha.append(Util.newLine());
                writer.write(linha.toString());
                writer.flush();
            }
            resultSet.close();
            preparedStatement.close();
        } catch (SQLException | IOException e) {
            throw new UnicoException(ContainerDav.IiIIiiiiiiIiiI(""), e);
        }
    }

    private List<ImportacaoListner> getListenerers() {
        return listenerers;
    }

    /**
     * Appends to the listener list with no null or duplicate check.
     */
    public void addListener(ImportacaoListner dialogoImportacao) {
        getListenerers().add(dialogoImportacao);
    }

    /**
     * Sends the message to each listener in the order the listeners were added.
     */
    private void fireListener(String msg) {
        for (ImportacaoListner importacaoListner : getListenerers()) {
            importacaoListner.log(msg);
        }
    }

}
