/*
 * Writes a report as a plain-text file of fixed-width columns, driven through the Visualizador
 * callbacks. inicioRelatorio opens a UTF-8 writer and must come first. Each cell writes its value
 * padded to the width stored for the current nivel and colunaAtual, followed by one space, and
 * fimLinha ends lines with CRLF. inicioNivel computes column widths per nesting level from
 * percentage arrays, and fimNivel returns to the outer level. fimRelatorio closes the writer,
 * after which getRemessa hands out the file.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class VisualizadorArquivoTextoFormatado extends Visualizador {

    /**
     * Character width of each column, one row per nesting level (nivel 0 to 4) with up to 32
     * columns. nivel and colunaAtual must stay inside these bounds or writes throw
     * ArrayIndexOutOfBoundsException. Each level keeps its own row, so the outer widths survive a
     * nested level.
     */
    private final int[][] tamanhoColunas = new int[5][32];

    @Override
    public void inicioRelatorio() throws UnicoMensagemUsuarioException {
        try {
            // The writer is created here, so every other write method needs this call first. The
            // title is centred over the full line width, and the first level's widths come from
            // headerwidths.
            temp = getArquivo(Vendedor.IiIIiiiiiiIiiI(""));
            pw = new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(
                            Files.newOutputStream(temp.toPath())),
                    StandardCharsets.UTF_8));

            pw.write(Util.padc(titulo, colunasArquivoTexto));
            fimLinha();
            calculaTamanhoColunas(headerwidths);

        } catch (IOException e) {
            // Failure to open the file surfaces as UnicoMensagemUsuarioException instead of
            // IOException.
            throw new UnicoMensagemUsuarioException(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""),
                    Vendedor.IiIIiiiiiiIiiI(""));
        }

    }

    /**
     * Draws a rule by appending one Util.replicate piece per width slot of the current level. It
     * walks all 32 slots, including ones the current widths never set, which hold 0 or a size left
     * from an earlier calculation at that level. It writes no line break, so callers follow it
     * with fimLinha.
     */
    private void traco() {
        StringBuilder tracos = new StringBuilder();
        for (int i = 0, length = tamanhoColunas[nivel].length; i < length; i++) {
            int tamanhoColuna = tamanhoColunas[nivel][i];
            tracos.append(Util.replicate("", tamanhoColuna));
        }
        pw.write(tracos.toString());
    }

    // widths are percentages of colunasArquivoTexto
    private void calculaTamanhoColunas(int[] widths) {
        // The percentages apply to the line width minus (widths.length - 2), never below zero;
        // each result is at least 1 and then gets 2 more. Example: colunasArquivoTexto 80 and
        // widths {50, 30, 20} give v = 1. Integer division then gives 50*79/100 = 39, 30*79/100 =
        // 23 and 20*79/100 = 15, stored as 41, 25 and 17.
        int v = widths.length - 2;
        if (v < 0) {
            v = 0;
        }
        for (int i = 0; i < widths.length; i++) {
            int tamanho = widths[i] * (colunasArquivoTexto - v) / 100;
            if (tamanho == 0) {
                tamanho = 1;
            }
            // Only slots 0 to widths.length - 1 are overwritten; later slots keep older values,
            // and more than 32 widths throw.
            tamanhoColunas[nivel][i] = tamanho + 2;
        }
    }

    @Override
    public void fimLinha() {
        // Every line break goes through here, so linha counts the lines written; CRLF is used
        // whatever the platform.
        pw.write("\r\n");
        linha++;
    }

    @Override
    public void fimRelatorio() throws UnicoMensagemUsuarioException {
        // The closing line gets no CRLF after it. close flushes the buffered stream, so the file
        // is complete only after this call.
        fimLinha();
        pw.write(Util.padc(getGeradoPor(), colunasArquivoTexto));
        pw.close();
    }

    @Override
    public void escreveColuna(String texto) {

        // The text's own length is passed as the limit, so this overload never truncates; null
        // becomes an empty cell.
        if (texto == null) {
            escreveColuna("", 0);
        } else {
            escreveColuna(texto, texto.length());
        }
    }

    @Override
    public void escreveColuna(String texto, int tamanho) {

        if (texto == null) {
            texto = "";
        } else {
            // Util.cortaString cuts the text to tamanho before it is padded to the column width.
            texto = Util.cortaString(texto, tamanho);
        }
        pw.write(Util.padl(texto, tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual++;
    }

    @Override
    public void escreveColuna(int inteiro) {
        // Numbers go through Util.padr, while text and dates use Util.padl, each sized to the
        // current column.
        pw.write(Util.padr(Integer.toString(inteiro), tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual++;
    }

    @Override
    public void escreveColuna(long inteiro) {
        pw.write(Util.padr(Long.toString(inteiro), tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual++;
    }

    @Override
    public void escreveColuna(BigDecimal valor) {
        escreveColuna(valor, -1, true);
    }

    @Override
    public void escreveColuna(BigDecimal valor, int places) {
        escreveColuna(valor, places, true);
    }

    @Override
    public void escreveColuna(BigDecimal valor, boolean mostrarZero) {
        escreveColuna(valor, -1, mostrarZero);
    }

    @Override
    public void escreveColuna(BigDecimal valor, int places, boolean mostrarZero) {
        // null counts as zero, so with mostrarZero false it prints as a blank cell.
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        if ((valor.compareTo(BigDecimal.ZERO) == 0) && !mostrarZero) {
            // A suppressed zero still writes a full-width blank and the space, so the following
            // columns stay aligned.
            pw.write(Util.padl("", tamanhoColunas[nivel][colunaAtual]));
            pw.write(" ");
        } else {
            int casas = places;
            // Negative places, as passed by the shorter overloads, fall back to the value's scale:
            // 12.50 has scale 2, so decimalFormat[2] formats it. The index must fall within
            // decimalFormat.
            if (casas < 0) {
                casas = valor.scale();
            }
            pw.write(Util.padr(decimalFormat[casas].format(valor), tamanhoColunas[nivel][colunaAtual]));
            pw.write(" ");
        }
        colunaAtual++;
    }

    @Override
    public void escreveColuna(LocalDate date) {

        // A null date leaves a blank cell of the column's width.
        if (date == null) {
            pw.write(Util.padl("", tamanhoColunas[nivel][colunaAtual]));
        } else {
            pw.write(Util.padl(dtfData.format(date), tamanhoColunas[nivel][colunaAtual]));
        }
        pw.write(" ");
        colunaAtual++;
    }

    @Override
    public void escreveColuna(LocalDateTime date) {

        if (date == null) {
            pw.write(Util.padl("", tamanhoColunas[nivel][colunaAtual]));
        } else {
            pw.write(Util.padl(dtfDataHora.format(date), tamanhoColunas[nivel][colunaAtual]));
        }
        pw.write(" ");
        colunaAtual++;

    }

    @Override
    public void inicioNivel(int[] widths) {
        // Entering a level stores its widths in mapaHeaderWidths under the new level number so
        // fimNivel can reload them, then computes sizes into that level's own row.
        nivel++;
        mapaHeaderWidths.put(nivel, widths);
        headerwidths = widths.clone();
        calculaTamanhoColunas(widths);
    }

    @Override
    public void fimNivel() {
        // Ends the current line, then steps back to the outer level. Its column sizes are still in
        // tamanhoColunas; only headerwidths is reloaded from the map.
        fimLinha();
        nivel--;
        headerwidths = mapaHeaderWidths.get(nivel);
    }

    @Override
    public void inicioLinha() {
        // Must precede each row's cells, since colunaAtual only grows as cells are written.
        colunaAtual = 0;
    }

    @Override
    public void escreveTexto(String texto) {

        // An empty string draws a rule instead of text. texto must not be null, since isEmpty is
        // called on it.
        if (texto.isEmpty()) {
            traco();
        } else {
            pw.write(texto);
        }
        fimLinha();
    }

    @Override
    public void escreveTextoSemFundo(String texto) {

        escreveTexto(texto);
    }

    @Override
    public void saltaLinha() {
        fimLinha();
    }

    @Override
    public void inicioTitulo() {
        // Resets the column index and starts the header on a fresh line; the Boolean overload
        // ignores its flag.
        colunaAtual = 0;
        fimLinha();
    }

    @Override
    public void inicioTitulo(Boolean b) {
        inicioTitulo();
    }

    @Override
    public void escreveTitulo(String legenda, boolean legendaAFesquerda, int tamanhoHeader) {
        // The flag only chooses Util.padr or Util.padl. tamanhoHeader is not used; the width
        // always comes from the current column.
        if (legendaAFesquerda) {
            pw.write(Util.padr(legenda, tamanhoColunas[nivel][colunaAtual]));
            pw.write(" ");
        } else {
            pw.write(Util.padl(legenda, tamanhoColunas[nivel][colunaAtual]));
            pw.write(" ");
        }
        colunaAtual++;
    }

    @Override
    public void escreveTituloSemFundo(String legenda, boolean legendaAFesquerda) {
        escreveTitulo(legenda, legendaAFesquerda, 0);
    }

    @Override
    public void fimTitulo() {
        // Closes the header line, then draws a rule on its own line below it.
        fimLinha();
        traco();
        fimLinha();
    }

    @Override
    public void escreveParametro(String nome, String valor) {
        // Counts each parameter and writes it as name, separator and value on one line.
        parametro++;
        pw.write(nome + MensagemRetornoCampoItau.IiIIiiiiiiIiiI("") + valor);
        fimLinha();
    }

    @Override
    public void escreveParametro(String nomeParametro, LocalDate valor) {
        parametro++;
        // valor must not be null, since the formatter is applied to it directly.
        pw.write(nomeParametro + Vendedor.IiIIiiiiiiIiiI("") + dtfData.format(valor));
        fimLinha();
    }

    @Override
    public void inicioRodape() {
        // The footer starts with a rule line and restarts at column 0.
        traco();
        fimLinha();
        colunaAtual = 0;
    }

    @Override
    public void escreveRodape(int coluna, String texto) {
        pw.write(Util.padl(texto, tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        // The cell is sized by the current column, and coluna sets the index for the next footer
        // call, not this one. From colunaAtual 0, escreveRodape(3, "Total") fills column 0's
        // width, and the next cell takes column 3's width. No blanks are written for the skipped
        // columns. The alinhaEsquerda overload ignores its flag.
        colunaAtual = coluna;
    }

    @Override
    public void escreveRodape(int coluna, String texto, boolean alinhaEsquerda) {
        escreveRodape(coluna, texto);
    }

    @Override
    public void escreveRodape(int coluna, BigDecimal num, int places) {
        if (num == null) {
            num = BigDecimal.ZERO;
        }
        pw.write(Util.padr(decimalFormat[places].format(num), tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual = coluna;
    }

    @Override
    public void escreveRodape(int coluna, BigDecimal num) {
        // The scale of num picks the format, or 0 when num is null, which then prints as zero.
        escreveRodape(coluna, num, (num != null ? num.scale() : 0));
    }

    @Override
    public void escreveRodape(int coluna, LocalDate date) {

        // Unlike escreveColuna(LocalDate), date must not be null here.
        pw.write(Util.padl(dtfData.format(date), tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual = coluna;
    }

    @Override
    public void escreveRodape(int coluna, int num) {

        pw.write(Util.padr(Integer.toString(num), tamanhoColunas[nivel][colunaAtual]));
        pw.write(" ");
        colunaAtual = coluna;
    }

    @Override
    public void escreveRodapeSemFundo(int coluna, String texto) {
        escreveRodape(coluna, texto);

    }

    @Override
    public void escreveRodapeSemFundo(int coluna, BigDecimal num, int places) {
        escreveRodape(coluna, num, places);

    }

    @Override
    public void escreveRodapeSemFundo(int coluna, BigDecimal num) {
        escreveRodape(coluna, num);

    }

    @Override
    public void escreveRodapeSemFundo(int coluna, LocalDate date) {
        escreveRodape(coluna, date);

    }

    @Override
    public void escreveRodapeSemFundo(int coluna, int num) {
        escreveRodape(coluna, num);

    }

    @Override
    public void fimRodape() {
        fimLinha();
    }

    @Override
    void posicionaColuna(int target) {
        // Writes a blank cell and a space for each i from the starting colunaAtual up to target -
        // 2, each sized by colunaAtual as it stands, and sets colunaAtual to i after each.
        // Example: from colunaAtual 1 with target 4, it writes two cells of column 1's width and
        // ends at colunaAtual 2.
        for (int i = colunaAtual; i < target - 1; i++) {
            pw.write(Util.padl("", tamanhoColunas[nivel][colunaAtual]));
            pw.write(" ");
            colunaAtual = i;
        }
    }

    @Override
    public void escreveColunaComFundo(String texto) {

        // These variants delegate to escreveColuna unchanged, ignoring the styling their names
        // mention.
        escreveColuna(texto);
    }

    @Override
    public void escreveColunaComFundo(String texto, int tamanho) {
        escreveColuna(texto, tamanho);
    }

    @Override
    public void escreveColunaComFundo(int inteiro) {
        escreveColuna(inteiro);

    }

    @Override
    public void escreveColunaCentro(String texto) {
        escreveColuna(texto);
    }

    @Override
    public void escreveColunaComFundoCentro(String texto) {
        escreveColuna(texto);
    }

    @Override
    public void escreveColunaComFundo(long inteiro) {
        escreveColuna(inteiro);

    }

    @Override
    public void escreveColunaComFundo(BigDecimal valor) {
        escreveColuna(valor);
    }

    @Override
    public void escreveColunaComFundo(BigDecimal valor, int places) {
        escreveColuna(valor, places);
    }

    @Override
    public void escreveColunaComFundo(BigDecimal valor, boolean mostrarZero) {
        escreveColuna(valor, mostrarZero);
    }

    @Override
    public void escreveColunaComFundo(BigDecimal valor, int places, boolean mostrarZero) {
        escreveColuna(valor, places, mostrarZero);
    }

    @Override
    public void escreveColunaComFundo(LocalDate date) {
        escreveColuna(date);
    }

    @Override
    public Remessa getRemessa() {
        // Wraps the written file in a Malote. Call this after fimRelatorio, so the buffered output
        // has been flushed and closed.
        Malote malote = new Malote();
        malote.incluiArquivo("", temp);
        return new Remessa(malote);
    }

    @Override
    public void separaBloco() {

    }

    @Override
    public void setSenha(String senha) throws UnicoMensagemUsuarioException {

    }

    @Override
    public void escreveColunaComFundo(String texto, boolean alinhadoEsquerda) {
        escreveColunaComFundo(texto);
    }

    @Override
    public void escreveColuna(String texto, boolean bloqueado) {
        // The bloqueado flag is ignored.
        escreveColuna(texto);
    }

    @Override
    public void escreveColunaDesbloqueadaExcel(String texto) {

    }
}
