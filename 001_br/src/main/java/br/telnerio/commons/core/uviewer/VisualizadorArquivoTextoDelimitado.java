/*
 * Writes a report as a delimited text file, appending the inherited separador after every cell, so
 * each row ends with a separator before the CRLF from fimLinha. Callers run inicioRelatorio to
 * open a UTF-8 writer on the temp file, then build rows with inicioTitulo, inicioLinha or
 * inicioRodape, the escreve* calls and fimTitulo, fimLinha or fimRodape, and finish with
 * fimRelatorio before getRemessa packages temp. The column counter colunaAtual lets
 * posicionaColuna and fimRodape pad rows with separators, while nivel and mapaHeaderWidths track
 * nested levels. Parameters are only counted, and free text, line skips, blocks, passwords and
 * every escreveColunaComFundo overload write nothing.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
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

import evlarix.integracao.goomer.json.Bill;

public class VisualizadorArquivoTextoDelimitado extends Visualizador {

    @Override
    public void inicioRelatorio() throws UnicoMensagemUsuarioException {
        try {
            // temp and pw are inherited fields that the writing methods and getRemessa share. The
            // writer is buffered, so content is only certain to be on disk once fimRelatorio
            // closes it.
            temp = getArquivo(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
            pw = new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(
                    Files.newOutputStream(temp.toPath())), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The IOException is kept as the cause, so the stack trace survives inside the
            // user-facing exception.
            throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                    MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void inicioTitulo() {
        colunaAtual = 0;
    }

    @Override
    public void inicioTitulo(Boolean v) {
        inicioTitulo();
    }

    @Override
    public void escreveTitulo(String s, boolean v, int c) {
        // The boolean and int arguments are ignored; the title text is written as given.
        pw.write(s);
        pw.write(separador);
        colunaAtual++;
    }

    @Override
    public void escreveTituloSemFundo(String titulo, boolean sofreAfetacaoAutomatica) {
        escreveTitulo(titulo, sofreAfetacaoAutomatica, 0);
    }

    @Override
    public void fimTitulo() {
        fimLinha();
    }

    @Override
    public void escreveParametro(String s, String v) {
        // Parameters are counted but never written, so the file has no parameter header.
        parametro++;
    }

    @Override
    public void escreveParametro(String s, LocalDate v) {
        parametro++;
    }

    @Override
    public void inicioNivel(int[] headerwidths) {
        nivel++;
        // The array passed in is stored under the new level and a clone becomes the current
        // headerwidths. fimNivel later restores whatever array was stored for the parent level, or
        // null if none was.
        mapaHeaderWidths.put(nivel, headerwidths);
        this.headerwidths = headerwidths != null ? headerwidths.clone() : null;
    }

    @Override
    public void inicioRodape() {
        colunaAtual = 0;
    }

    @Override
    public void escreveRodape(int n, String s) {
        // n is ignored and colunaAtual is not advanced, so fimRodape pads as if no footer cells
        // had been written.
        pw.write(s);
        pw.write(separador);
    }

    @Override
    void posicionaColuna(int n) {
        // Move o indice da coluna existente para uma nova coluna e preenche com o separador
        // ate a coluna correta.
        int col = colunaAtual;

        // With colunaAtual 1 and n 4, separators are written for col 1 and 2, and then colunaAtual
        // becomes 4, not 3.
        while (col < n - 1) {
            pw.write(separador);
            col++;
        }
        colunaAtual = n;
    }

    @Override
    public void escreveRodape(int n, String s, boolean sofreAfetacaoAutomatica) {
        escreveRodape(n, s);
    }

    @Override
    public void escreveRodape(int n, BigDecimal v, int scale) {
        if (v == null) {
            v = BigDecimal.ZERO;
        }
        // scale indexes decimalFormat directly, with no clamping as in escreveColuna, so it must
        // be a valid index of that array.
        pw.write(decimalFormat[scale].format(v));
        pw.write(separador);
    }

    @Override
    public void escreveRodape(int n, BigDecimal v) {
        // A null value goes through with scale 0 and is then written as zero.
        escreveRodape(n, v, v != null ? v.scale() : 0);
    }

    @Override
    public void escreveRodape(int n, LocalDate v) {
        pw.write(dtfData.format(v));
        pw.write(separador);
    }

    @Override
    public void escreveRodape(int n, int v) {
        pw.write(Integer.toString(v));
        pw.write(separador);
    }

    @Override
    public void escreveRodapeSemFundo(int n, String s) {
        escreveRodape(n, s);
    }

    @Override
    public void escreveRodapeSemFundo(int n, BigDecimal v, int scale) {
        escreveRodape(n, v, scale);
    }

    @Override
    public void escreveRodapeSemFundo(int n, BigDecimal v) {
        escreveRodape(n, v);
    }

    @Override
    public void escreveRodapeSemFundo(int n, LocalDate v) {
        escreveRodape(n, v);
    }

    @Override
    public void escreveRodapeSemFundo(int n, int v) {
        escreveRodape(n, v);
    }

    @Override
    public void fimRodape() {
        // Completa com separadores as colunas restantes do nivel antes de encerrar a linha
        posicionaColuna(numeroColunas[nivel] + 1);
        fimLinha();
    }

    @Override
    public void inicioLinha() {
        colunaAtual = 0;
    }

    @Override
    public void escreveColuna(String v) {
        if (v == null) {
            // null becomes an empty cell, so the separator still keeps the column count aligned.
            escreveColuna("", 0);
        } else {
            escreveColuna(v, v.length());
        }
    }

    @Override
    public void escreveColuna(String s, boolean sofreAfetacaoAutomatica) {
        escreveColuna(s);
    }

    @Override
    public void escreveColuna(String s, int alinhado) {
        colunaAtual++;

        // The int argument is passed to Util.cortaString as its second argument; the one-argument
        // overload passes the full string length.
        pw.write(s == null ? "" : Util.cortaString(s, alinhado));

        pw.write(separador);
    }

    @Override
    public void escreveTexto(String s) {
        // Nao vai haver texto nesse tipo de relatorio
    }

    @Override
    public void escreveTextoSemFundo(String s) {
        // Nao vai haver texto nesse tipo de relatorio
    }

    @Override
    public void saltaLinha() {
        // Nao tem como saltar linha num arquivo de texto delimitado
    }

    @Override
    public void escreveColuna(int v) {

        colunaAtual++;

        pw.write(Integer.toString(v));

        pw.write(separador);
    }

    @Override
    public void escreveColuna(long v) {
        colunaAtual++;

        pw.write(Long.toString(v));

        pw.write(separador);
    }

    @Override
    public void escreveColuna(BigDecimal v) {
        escreveColuna(v, -1, true);
    }

    @Override
    public void escreveColuna(BigDecimal v, int scale) {
        escreveColuna(v, scale, true);
    }

    @Override
    public void escreveColuna(BigDecimal v, boolean sofreAfetacaoAutomatica) {
        escreveColuna(v, -1, sofreAfetacaoAutomatica);
    }

    @Override
    public void escreveColuna(BigDecimal v, int scale, boolean sofreAfetacaoAutomatica) {
        colunaAtual++;

        if (v == null) {
            v = BigDecimal.ZERO;
        }

        // Valor zerado sem afetacao automatica gera coluna vazia
        if (v.compareTo(BigDecimal.ZERO) == 0 && !sofreAfetacaoAutomatica) {
            pw.write(separador);
            return;
        }

        // With scale -1 and v = 1.2345 (scale 4), the format index is 4; if v has scale 8 it falls
        // to 0; a requested scale of 9 is capped at 6.
        if (scale > 6) {
            scale = 6;
        } else if (scale < 0) {
            if (v.scale() <= 6) {
                scale = v.scale();
            } else {
                scale = 0;
            }
        }

        pw.write(decimalFormat[scale].format(v));

        pw.write(separador);

    }

    @Override
    public void escreveColuna(LocalDate v) {
        colunaAtual++;

        if (v == null) {
            // A null date still writes the separator, so later cells keep their position.
            pw.write("");
        } else {
            pw.write(dtfData.format(v));
        }

        pw.write(separador);
    }

    @Override
    public void escreveColuna(LocalDateTime v) {
        colunaAtual++;

        if (v == null) {
            pw.write("");
        } else {
            pw.write(dtfDataHora.format(v));
        }

        pw.write(separador);
    }

    @Override
    public void fimNivel() {
        // Restores the parent level's header widths from the map filled by inicioNivel.
        nivel -= 1;
        headerwidths = mapaHeaderWidths.get(nivel);
    }

    @Override
    public void fimLinha() {
        // linha counts the rows written so far, including title and footer rows.
        pw.write("\r\n");
        linha++;
    }

    @Override
    public void fimRelatorio() throws UnicoMensagemUsuarioException {
        // Closing flushes the buffered writer, so this must run before getRemessa hands temp out.
        pw.close();
    }

    @Override
    public Remessa getRemessa() {
        Malote malote = new Malote();
        // The single file is added with an empty name and wrapped in a Remessa.
        malote.incluiArquivo("", temp);
        return new Remessa(malote);
    }

    @Override
    public void separaBloco() {
        // Nao ha blocos nesse relatorio
    }

    @Override
    public void escreveColunaComFundo(String v) {
    }

    @Override
    public void escreveColunaComFundo(String v, int c) {
    }

    @Override
    public void escreveColunaComFundo(String s, boolean sofreAfetacaoAutomatica) {
        // This delegates to an overload with an empty body, so nothing is written and colunaAtual
        // is unchanged.
        escreveColunaComFundo(s);
    }

    @Override
    public void escreveColunaComFundo(int v) {
    }

    @Override
    public void escreveColunaComFundo(long v) {
    }

    @Override
    public void escreveColunaComFundo(BigDecimal v) {
    }

    @Override
    public void escreveColunaComFundo(BigDecimal v, int scale) {
    }

    @Override
    public void escreveColunaComFundo(BigDecimal v, boolean sofreAfetacaoAutomatica) {
    }

    @Override
    public void escreveColunaComFundo(BigDecimal v, int scale,
            boolean sofreAfetacaoAutomatica) {
    }

    @Override
    public void escreveColunaComFundo(LocalDate v) {
    }

    @Override
    public void setSenha(String senha) throws UnicoMensagemUsuarioException {
        // Nao implementado em relatorios de texto
    }

    @Override
    public void escreveColunaCentro(String v) {
        // Centering has no meaning in delimited text, so this is written as a plain column.
        escreveColuna(v);
    }

    @Override
    public void escreveColunaComFundoCentro(String s) {
        // Unlike the other ComFundo variants, this one writes the value as a normal column.
        escreveColuna(s);
    }

    @Override
    public void escreveColunaDesbloqueadaExcel(String valor) {
        // nao implementado
    }

}
