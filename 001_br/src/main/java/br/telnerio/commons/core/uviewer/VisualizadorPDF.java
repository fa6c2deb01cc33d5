/*
 * Renders a tabular report into a temporary A4 PDF file by implementing the Visualizador callbacks
 * with PDF tables. Callers open the report with inicioRelatorio, then emit titles, parameters,
 * rows of columns, footers and optional nested levels, and finish with fimRelatorio, after which
 * getRemessa hands the file out. Cells go into the table of the current nesting level, and most
 * row-ending calls flush that table into the document and replace it with an empty one of the same
 * shape. A separate title table collects the title and the header cells written before the first
 * data row. The inner page-event class re-adds that table at the top of every later page and draws
 * the logo, branch data, page numbers, footer text and positioned parameters.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

/**
 * Most of the state read here (nivel, numeroColunas, headerwidths, linha, colunaAtual, fonts, gray
 * levels, decimal formats) is inherited from Visualizador; the fields below hold only the PDF
 * objects and the flags that decide what enters the repeated header.
 */
public class VisualizadorPDF extends Visualizador {

    /**
     * Margin in PDF points used on all four sides of the page and as the offset for the logo, page
     * number and positioned parameters.
     */
    private static final int PDF_MARGEM = 20;

    private Document document;

    /**
     * One table per nesting level, indexed by nivel; with five slots nivel must stay between 0 and
     * 4 or indexing throws.
     */
    private final PdfPTable[] pdfTable;

    /**
     * Holds the title plus level-0 header and parameter cells, and is re-added at the top of each
     * page after the first by PdfEventos.onStartPage.
     */
    private PdfPTable pdfTableTitulo;

    /**
     * Assigned only in PdfEventos.onOpenDocument, so it is null until document.open() runs in
     * inicioRelatorio.
     */
    private PdfWriter pdfWriter;

    /**
     * Stream over the temporary file; closed in fimRelatorio after the document.
     */
    private BufferedOutputStream os;

    /**
     * Once set by separaBloco, titles and parameters stop being copied into the repeated title
     * table.
     */
    private boolean separaBloco;

    /**
     * Becomes true at the first inicioLinha, which also stops the copying into the title table, so
     * only the header block written before the data repeats on later pages.
     */
    private boolean cabecalhoFechado;

    public VisualizadorPDF() {
        super();
        this.cabecalhoFechado = false;
        this.pdfTable = new PdfPTable[5];
    }

    /**
     * Builds the document and the first tables and must run before any other writing method; the
     * page is portrait A4 unless paisagem asks for the rotated page.
     */
    @Override
    public void inicioRelatorio() throws UnicoMensagemUsuarioException {
        try {
            this.document = new Document(this.paisagem ? PageSize.A4.rotate() : PageSize.A4);
            this.temp = this.getArquivo(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
            // Output goes to a temporary file kept in temp, which getRemessa later returns.
            this.os = new BufferedOutputStream(Files.newOutputStream(this.temp.toPath()));
            final PdfWriter writer = PdfWriter.getInstance(this.document, this.os);
            // The event handler has to be registered before document.open(), because opening fires
            // onOpenDocument, which sets pdfWriter and creates the fonts used on every page.
            writer.setPageEvent(new PdfEventos(this.getGeradoPor()));
            this.document.setMargins(PDF_MARGEM, PDF_MARGEM, PDF_MARGEM, PDF_MARGEM);
            // The title cell spans every column of the current level, and the same cell goes into
            // both tables: the level table puts it on page one, while the title table repeats it
            // on later pages.
            final PdfPCell cellTitulo = this.getCellTitulo(this.titulo);
            cellTitulo.setColspan(this.numeroColunas[this.nivel]);
            this.pdfTableTitulo = new PdfPTable(this.numeroColunas[this.nivel]);
            // setSplitLate(false) lets a row that does not fit be split on the current page
            // instead of being pushed whole to the next one.
            this.pdfTableTitulo.setSplitLate(false);
            this.pdfTableTitulo.setWidths(this.headerwidths);
            this.pdfTableTitulo.setWidthPercentage(this.percentual);
            this.pdfTableTitulo.addCell(cellTitulo);
            this.pdfTable[this.nivel] = new PdfPTable(this.numeroColunas[this.nivel]);
            this.pdfTable[this.nivel].setSplitLate(false);
            this.pdfTable[this.nivel].setWidths(this.headerwidths);
            this.pdfTable[this.nivel].setWidthPercentage(this.percentual);
            this.pdfTable[this.nivel].addCell(cellTitulo);
            this.document.open();
            this.document.addTitle(this.titulo);
            this.document.addCreator(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
        } catch (DocumentException | IOException e) {
            // Both I/O and PDF errors become a user-message exception carrying the original cause.
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Flushes the current level's table into the document and replaces it with an empty table of
     * the same column count, widths and width percentage, so each call emits exactly what was
     * added since the previous flush. It does nothing when the document is not open.
     */
    private void gravar() {
        try {
            if (!this.document.isOpen()) {
                return;
            }
            this.document.add(this.pdfTable[this.nivel]);
            this.pdfTable[this.nivel] = new PdfPTable(this.numeroColunas[this.nivel]);
            this.pdfTable[this.nivel].setSplitLate(false);
            this.pdfTable[this.nivel].setWidths(this.headerwidths);
            this.pdfTable[this.nivel].setWidthPercentage(this.percentual);
        } catch (DocumentException e) {
            throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Shortcut that wraps plain text in a paragraph with the report font.
     */
    private PdfPCell getCell(final String texto, final boolean alinharDireita) {
        return this.getCell(new Paragraph(texto, this.fonte), alinharDireita);
    }

    /**
     * Common style for body cells: border, padding, a fixed 2-point bottom padding, optional right
     * alignment, and a gray fill that either alternates by row or uses the single grauCinza level.
     * With zebrado on, rows whose counter linha is odd get 0.95 (light gray) and even ones 1.0
     * (white); fimLinha increments linha, so consecutive rows alternate. Callers wanting another
     * fill overwrite it after this returns.
     */
    private PdfPCell getCell(final Paragraph paragraph, final boolean alinharDireita) {
        final PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorderWidth(this.borda);
        cell.setPadding(this.padding);
        if (alinharDireita) {
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        }
        cell.setPaddingBottom(2.0f);
        if (this.zebrado) {
            if (this.linha % 2 != 0) {
                cell.setGrayFill(0.95f);
            } else {
                cell.setGrayFill(1.0f);
            }
        } else {
            cell.setGrayFill(this.grauCinza);
        }
        return cell;
    }

    /**
     * Title cell: title font, centered, with a larger 7-point bottom padding and no fill set here.
     */
    private PdfPCell getCellTitulo(final String texto) {
        final PdfPCell cell = new PdfPCell(new Paragraph(texto, this.fonteTitulo));
        cell.setBorderWidth(this.borda);
        cell.setPadding(this.padding);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setPaddingBottom(7.0f);
        return cell;
    }

    /**
     * Ends a data row: advancing linha flips the zebra shade for the next row, and the flush lays
     * the row out immediately.
     */
    @Override
    public void fimLinha() {
        ++this.linha;
        this.gravar();
    }

    /**
     * Writes what is still pending in the current table, then closes the document, which fires
     * onCloseDocument to print the total page count, and finally closes the file stream. The
     * document must be closed before the stream, otherwise the closing PDF data would not reach
     * the file. Errors here are reported without the original cause.
     */
    @Override
    public void fimRelatorio() throws UnicoMensagemUsuarioException {
        try {
            this.document.add(this.pdfTable[this.nivel]);
            this.document.close();
            this.os.close();
        } catch (DocumentException | IOException e) {
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Null becomes an empty cell; otherwise the text's own length is passed as the limit to the
     * length-based overload.
     */
    @Override
    public void escreveColuna(final String texto) {
        if (texto == null) {
            this.escreveColuna("", 0);
        } else {
            this.escreveColuna(texto, texto.length());
        }
    }

    /**
     * Counts as one column like the other writers and renders the text as regular and bold spans
     * through montaParagrafoComNegrito.
     */
    @Override
    public void escreveColunaComNegrito(final String texto) {
        ++this.colunaAtual;
        this.pdfTable[this.nivel].addCell(this.getCell(this.montaParagrafoComNegrito(texto), false));
    }

    /**
     * Builds a paragraph from regular and bold chunks; a null text yields an empty paragraph in
     * the report font.
     */
    private Paragraph montaParagrafoComNegrito(final String texto) {
        final Paragraph paragraph = new Paragraph("", this.fonte);
        if (texto == null) {
            return paragraph;
        }
        Font fonteNegrito = new Font(this.fonte);
        // Font.NORMAL is 0 and an undefined style is -1, so the max keeps -1 from setting every
        // style bit when combined with BOLD; an italic base, for example, gives BOLD plus ITALIC.
        fonteNegrito.setStyle(Font.BOLD | Math.max(this.fonte.getStyle(), Font.NORMAL));
        final String inicio = "";
        final String fim = "";
        String negrito = texto;
        int posicao = texto.indexOf(inicio);
        while (posicao >= 0) {
            paragraph.add(new Chunk(negrito.substring(0, posicao), this.fonte));
            negrito = negrito.substring(posicao + inicio.length());
            final int posicaoFim = negrito.indexOf(fim);
            if (posicaoFim < 0) {
                paragraph.add(new Chunk(negrito, fonteNegrito));
                return paragraph;
            }
            paragraph.add(new Chunk(negrito.substring(0, posicaoFim), fonteNegrito));
            negrito = negrito.substring(posicaoFim + fim.length());
            posicao = negrito.indexOf(inicio);
        }
        paragraph.add(new Chunk(Util.removeTagsNegrito(negrito), this.fonte));
        return paragraph;
    }

    /**
     * Every column writer bumps colunaAtual so posicionaColuna knows how many cells the row
     * already holds.
     */
    @Override
    public void escreveColuna(final String texto, final int tamanho) {
        ++this.colunaAtual;
        this.pdfTable[this.nivel].addCell(this.getCell(texto == null ? "" : Util.cortaString(texto, tamanho), false));
    }

    @Override
    public void escreveColuna(final String texto, final boolean centralizado) {
        ++this.colunaAtual;
        this.pdfTable[this.nivel]
            .addCell(this.getCell(texto == null ? "" : Util.cortaString(texto, texto.length()), centralizado));
    }

    /**
     * Integers and longs are right-aligned as numbers.
     */
    @Override
    public void escreveColuna(final int valor) {
        ++this.colunaAtual;
        this.pdfTable[this.nivel].addCell(this.getCell(Integer.toString(valor), true));
    }

    @Override
    public void escreveColuna(final long valor) {
        ++this.colunaAtual;
        this.pdfTable[this.nivel].addCell(this.getCell(Long.toString(valor), true));
    }

    /**
     * Precision -1 tells the full overload to derive the decimals from the value's scale, and
     * zeros are shown.
     */
    @Override
    public void escreveColuna(final BigDecimal valor) {
        this.escreveColuna(valor, -1, true);
    }

    @Override
    public void escreveColuna(final BigDecimal valor, final int precisao) {
        this.escreveColuna(valor, precisao, true);
    }

    @Override
    public void escreveColuna(final BigDecimal valor, final boolean exibirZeros) {
        this.escreveColuna(valor, -1, exibirZeros);
    }

    /**
     * Null counts as zero. A zero with exibirZeros false gives an empty right-aligned cell,
     * keeping the column in place. Otherwise precision above 6 is capped at 6, and a negative
     * precision takes the value's scale when it is at most 6, else 0 decimals; e.g. 12.345 (scale
     * 3) with -1 uses decimalFormat[3], while 1.23456789 (scale 8) uses decimalFormat[0].
     */
    @Override
    public void escreveColuna(final BigDecimal valor, int precisao, final boolean exibirZeros) {
        ++this.colunaAtual;
        BigDecimal valorAux = valor;
        if (valorAux == null) {
            valorAux = BigDecimal.ZERO;
        }
        // compareTo rather than equals, so 0.00 and 0 both count as zero.
        final boolean valorZero = valorAux.compareTo(BigDecimal.ZERO) == 0;
        if (valorZero && !exibirZeros) {
            this.pdfTable[this.nivel].addCell(this.getCell("", true));
        } else {
            if (precisao > 6) {
                precisao = 6;
            } else if (precisao < 0) {
                precisao = valorAux.scale() <= 6 ? valorAux.scale() : 0;
            }
            this.pdfTable[this.nivel].addCell(this.getCell(this.decimalFormat[precisao].format(valorAux), true));
        }
    }

    /**
     * Null dates and date-times leave an empty cell; otherwise dtfData or dtfDataHora formats
     * them.
     */
    @Override
    public void escreveColuna(final LocalDate data) {
        ++this.colunaAtual;
        if (data == null) {
            this.pdfTable[this.nivel].addCell(this.getCell("", false));
        } else {
            this.pdfTable[this.nivel].addCell(this.getCell(this.dtfData.format(data), false));
        }
    }

    @Override
    public void escreveColuna(final LocalDateTime dataHora) {
        ++this.colunaAtual;
        if (dataHora == null) {
            this.pdfTable[this.nivel].addCell(this.getCell("", false));
        } else {
            this.pdfTable[this.nivel].addCell(this.getCell(this.dtfDataHora.format(dataHora), false));
        }
    }

    /**
     * Opens a nested table one level down: widths are copied so later changes to the caller's
     * array do not alter it, and the column count and widths are stored per level so fimNivel can
     * restore the parent's. Example: from level 0, inicioNivel(new int[]{2, 5, 3}) makes level 1 a
     * three-column table with widths in ratio 2:5:3.
     */
    @Override
    public void inicioNivel(final int[] width) {
        final int[] w = Arrays.copyOf(width, width.length);
        ++this.nivel;
        this.numeroColunas[this.nivel] = width.length;
        this.mapaHeaderWidths.put(this.nivel, w);
        this.headerwidths = w;
        try {
            this.pdfTable[this.nivel] = new PdfPTable(w.length);
            this.pdfTable[this.nivel].setWidths(w);
            this.pdfTable[this.nivel].setWidthPercentage(this.percentual);
            this.pdfTable[this.nivel].setSplitLate(false);
        } catch (DocumentException e) {
            throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Closes the current nested level by inserting its whole table as one cell of the parent
     * table. The parent's default cell is set to span all parent columns with the report border
     * and no padding, so the nested table fills a full parent row edge to edge. Then nivel drops
     * back and headerwidths returns to the parent's stored widths, which gravar uses when it
     * rebuilds tables.
     */
    @Override
    public void fimNivel() {

        this.pdfTable[this.nivel - 1].getDefaultCell().setColspan(this.numeroColunas[this.nivel - 1]);
        this.pdfTable[this.nivel - 1].getDefaultCell().setBorderWidth(this.borda);
        this.pdfTable[this.nivel - 1].getDefaultCell().setPadding(0.0f);
        this.pdfTable[this.nivel - 1].addCell(this.pdfTable[this.nivel]);
        this.nivel--;
        this.headerwidths = this.mapaHeaderWidths.get(this.nivel);
    }

    /**
     * Starts a data row by resetting the column count, and closes the header for good: titles and
     * parameters written from now on are no longer copied into the repeated title table.
     */
    @Override
    public void inicioLinha() {
        this.colunaAtual = 0;
        this.cabecalhoFechado = true;
    }

    /**
     * Full-width text row with the text gray fill, flushed at once.
     */
    @Override
    public void escreveTexto(final String texto) {
        final PdfPCell cellTexto = this.getCell(texto, false);
        cellTexto.setColspan(this.numeroColunas[this.nivel]);
        cellTexto.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cellTexto);
        this.gravar();
    }

    /**
     * Same full-width row, keeping the fill that getCell chose.
     */
    @Override
    public void escreveTextoSemFundo(final String texto) {
        final PdfPCell cellTexto = this.getCell(texto, false);
        cellTexto.setColspan(this.numeroColunas[this.nivel]);
        this.pdfTable[this.nivel].addCell(cellTexto);
        this.gravar();
    }

    /**
     * An empty full-width cell gives a blank row, flushed at once.
     */
    @Override
    public void saltaLinha() {
        final PdfPCell cell = this.getCell("", false);
        cell.setColspan(this.numeroColunas[this.nivel]);
        this.pdfTable[this.nivel].addCell(cell);
        this.gravar();
    }

    /**
     * Header rows count their columns from zero.
     */
    @Override
    public void inicioTitulo() {
        this.colunaAtual = 0;
    }

    /**
     * The permitirDivisaoTabela flag is ignored; the call behaves like inicioTitulo().
     */
    @Override
    public void inicioTitulo(final Boolean permitirDivisaoTabela) {
        this.inicioTitulo();
    }

    /**
     * Header cell with the title gray. At level 0, before separaBloco and before the first data
     * row, the same cell also goes into the repeated title table, so later pages show the header
     * again; header cells added after that appear only once.
     */
    @Override
    public void escreveTitulo(final String texto, final boolean centralizar, final int maxLength) {
        final PdfPCell cell = this.getCell(texto, centralizar);
        cell.setGrayFill(this.grauCinzaTitulo);
        if (this.nivel == 0 && !this.separaBloco && !this.cabecalhoFechado) {
            this.pdfTableTitulo.addCell(cell);
        }
        this.pdfTable[this.nivel].addCell(cell);
        ++this.colunaAtual;
    }

    /**
     * Same as escreveTitulo, but the cell keeps getCell's fill instead of grauCinzaTitulo.
     */
    @Override
    public void escreveTituloSemFundo(final String valorTitulo, final boolean centralizar) {
        final PdfPCell cell = this.getCell(valorTitulo, centralizar);
        if (this.nivel == 0 && !this.separaBloco && !this.cabecalhoFechado) {
            this.pdfTableTitulo.addCell(cell);
        }
        this.pdfTable[this.nivel].addCell(cell);
        ++this.colunaAtual;
    }

    /**
     * Flushes the header row so it is laid out before the data.
     */
    @Override
    public void fimTitulo() {
        this.gravar();
    }

    /**
     * Writes a label cell and a value cell spanning numeroColunas of the current level, counts the
     * parameter, mirrors both cells into the repeated title table under the same level-0
     * conditions as the titles, and flushes.
     */
    @Override
    public void escreveParametro(final String textoParametro, final String valorParametro) {
        ++this.parametro;
        final PdfPCell cell1 = this.getCell(textoParametro, false);
        this.pdfTable[this.nivel].addCell(cell1);
        final PdfPCell cell2 = this.getCell(valorParametro, false);
        cell2.setColspan(this.numeroColunas[this.nivel]);
        this.pdfTable[this.nivel].addCell(cell2);
        if (this.nivel == 0 && !this.separaBloco && !this.cabecalhoFechado) {
            this.pdfTableTitulo.addCell(cell1);
            this.pdfTableTitulo.addCell(cell2);
        }
        this.gravar();
    }

    /**
     * Date variant of the same layout, with the value formatted by dtfData.
     */
    @Override
    public void escreveParametro(final String textoParametro, final LocalDate valorParametro) {
        ++this.parametro;
        final PdfPCell cell1 = this.getCell(textoParametro, false);
        this.pdfTable[this.nivel].addCell(cell1);
        final PdfPCell cell2 = this.getCell(this.dtfData.format(valorParametro), false);
        cell2.setColspan(this.numeroColunas[this.nivel]);
        this.pdfTable[this.nivel].addCell(cell2);
        if (this.nivel == 0 && !this.separaBloco && !this.cabecalhoFechado) {
            this.pdfTableTitulo.addCell(cell1);
            this.pdfTableTitulo.addCell(cell2);
        }
        this.gravar();
    }

    /**
     * Escreve os parâmetros em colunas e linhas nas posições indicadas no relatório
     */
    public void escreveParametros(final boolean fixo, final List<ColunaParametro> listColunasParametros) {
        // Called from onEndPage on every page as well as directly. Places each parameter text at
        // absolute coordinates in a grid whose column and row counts are the largest column and
        // row numbers found. The numbers are 1-based: a parameter numbered below 1 has no entry in
        // the maps, so the lookup below returns null and fails on unboxing.
        if (listColunasParametros != null && listColunasParametros.size() > 0) {
            int colunas = 0;
            for (final ColunaParametro colunaParametroAux : listColunasParametros) {
                if (colunaParametroAux.getNumeroColuna() > colunas) {
                    colunas = colunaParametroAux.getNumeroColuna();
                }
            }
            int linhas = 0;
            for (final ColunaParametro colunaParametroAux : listColunasParametros) {
                if (colunaParametroAux.getNumeroLinha() > linhas) {
                    linhas = colunaParametroAux.getNumeroLinha();
                }
            }
            final Map<Integer, Float> mapaColunas = new HashMap<Integer, Float>();
            if (colunas > 0) {
                // The usable width between the margins is split evenly, and column c starts at
                // (c-1)*width + PDF_MARGEM. On portrait A4 the width is 595 - 40 = 555, so three
                // columns are 185 wide and start at 20, 205 and 390.
                final float largura = this.document.right() - this.document.left();
                final float larguraColuna = largura / colunas;
                for (int i = 1, coluna = 1; i <= colunas; i++, coluna++) {
                    final float localY = ((coluna - 1) * larguraColuna) + PDF_MARGEM;
                    mapaColunas.put(coluna, localY);
                }
            }
            final Map<Integer, Float> mapaLinhas = new HashMap<Integer, Float>();
            if (linhas > 0) {
                // Rows are 10 points apart going down the page from a base: just above the top
                // margin (top + 7) when fixo, just above the bottom margin (bottom + 2) otherwise.
                // On portrait A4 top() is 822, so with fixo the rows sit at 829, 819 and 809.
                final float espacamentoEntreLinhas = 10;
                float alturaLinha =
                    fixo ? this.document.top() + 7 : this.document.bottom() + 2;
                for (int i = 1, linha = 1; i <= linhas; i++, linha++) {
                    final float localX = alturaLinha - ((linha - 1) * espacamentoEntreLinhas);
                    mapaLinhas.put(linha, Float.valueOf(localX));
                }
            }
            // Drawing on the direct content keeps the text out of the table flow, and
            // saveState/restoreState isolate its font and text settings from the rest of the page.
            final PdfContentByte dc = this.pdfWriter.getDirectContent();
            dc.saveState();
            try {
                final BaseFont bf = BaseFont.createFont(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BaseFont.NOT_EMBEDDED);

                for (final ColunaParametro parametro : listColunasParametros) {
                    // Each text gets its own 8-point text block; setTextMatrix receives the column
                    // position as x and the row position as y.
                    dc.beginText();
                    final float fontSize = 8.0f;
                    dc.setFontAndSize(bf, fontSize);
                    float localX = mapaLinhas.get(parametro.getNumeroLinha());
                    final float localY = mapaColunas.get(parametro.getNumeroColuna());
                    dc.setTextMatrix(localY, localX);
                    dc.showText(parametro.getTexto());
                    dc.endText();
                }
            } catch (DocumentException | IOException e) {
                throw new UnicoException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    e);
            }
            dc.restoreState();

            // Three blank full-width rows are then appended to the current table; since onEndPage
            // calls this on every page, each page adds three more blank rows to the pending table.
            for (int linhasPreenchidas = 0; linhasPreenchidas < 3; linhasPreenchidas++) {
                final PdfPCell cell = this.getCell("", false);
                cell.setColspan(this.numeroColunas[this.nivel]);
                this.pdfTable[this.nivel].addCell(cell);
            }
        }
    }

    /**
     * Footer rows start at column 1; the footer writers below do not advance colunaAtual, so
     * fimRodape pads from that position.
     */
    @Override
    public void inicioRodape() {
        this.colunaAtual = 1;
    }

    /**
     * Footer text cell with the grauCinzaRodape fill.
     */
    @Override
    public void escreveRodape(final int maxLength, final String textoRodape) {
        final PdfPCell cell = this.getCell(textoRodape, false);
        cell.setGrayFill(this.grauCinzaRodape);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveRodape(final int maxLength, final String textoRodape, final boolean centralizar) {
        final PdfPCell cell = this.getCell(textoRodape, centralizar);
        cell.setGrayFill(this.grauCinzaRodape);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * Null counts as zero, and the value is right-aligned with the given number of decimals taken
     * from decimalFormat.
     */
    @Override
    public void escreveRodape(final int maxLength, final BigDecimal valorRodape, int precisao) {
        BigDecimal valorRodapeAux = valorRodape;
        if (valorRodapeAux == null) {
            valorRodapeAux = BigDecimal.ZERO;
        }
        final PdfPCell cell = this.getCell(this.decimalFormat[precisao].format(valorRodapeAux), true);
        cell.setGrayFill(this.grauCinzaRodape);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * Precision follows the value's own scale, or 0 for null; e.g. 10.50 (scale 2) prints with two
     * decimals.
     */
    @Override
    public void escreveRodape(final int maxLength, final BigDecimal valorRodape) {
        this.escreveRodape(maxLength, valorRodape, valorRodape != null ? valorRodape.scale() : 0);
    }

    /**
     * Formats the date with dtfData under the footer fill.
     */
    @Override
    public void escreveRodape(final int maxLength, final LocalDate valorRodape) {
        final PdfPCell cell = this.getCell(this.dtfData.format(valorRodape), false);
        cell.setGrayFill(this.grauCinzaRodape);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * The int is printed right-aligned as a number.
     */
    @Override
    public void escreveRodape(final int maxLength, final int tamanho) {
        final PdfPCell cell = this.getCell(Integer.toString(tamanho), true);
        cell.setGrayFill(this.grauCinzaRodape);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * The SemFundo variants build the same cells but keep getCell's fill instead of the footer
     * gray.
     */
    @Override
    public void escreveRodapeSemFundo(final int maxLength, final String textoRodape) {
        final PdfPCell cell = this.getCell(textoRodape, false);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveRodapeSemFundo(final int maxLength, final BigDecimal valorRodape, final int precisao) {
        BigDecimal valorRodapeAux = valorRodape;
        if (valorRodapeAux == null) {
            valorRodapeAux = BigDecimal.ZERO;
        }
        final PdfPCell cell = this.getCell(this.decimalFormat[precisao].format(valorRodapeAux), true);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * Same scale rule as escreveRodape: 0 for null, otherwise the value's scale.
     */
    @Override
    public void escreveRodapeSemFundo(final int maxLength, final BigDecimal valorRodape) {
        this.escreveRodapeSemFundo(maxLength, valorRodape, valorRodape != null ? valorRodape.scale() : 0);
    }

    @Override
    public void escreveRodapeSemFundo(final int maxLength, final LocalDate valorRodape) {
        final PdfPCell cell = this.getCell(this.dtfData.format(valorRodape), false);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveRodapeSemFundo(final int maxLength, final int tamanho) {
        final PdfPCell cell = this.getCell(Integer.toString(tamanho), true);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * Pads the footer up to the last column with gray cells through posicionaColuna, then ends the
     * row like a data row, which flushes it.
     */
    @Override
    public void fimRodape() {
        this.posicionaColuna(this.numeroColunas[this.nivel] + 1);
        this.fimLinha();
    }

    /**
     * Adds empty footer-gray cells for positions colunaAtual up to numeroColuna - 2, then sets
     * colunaAtual to numeroColuna. Example: with colunaAtual 2 and numeroColuna 5 it adds cells
     * for i = 2 and 3, two cells, and leaves colunaAtual at 5; nothing is added when colunaAtual
     * is already at or past numeroColuna - 1.
     */
    @Override
    void posicionaColuna(final int numeroColuna) {
        for (int i = this.colunaAtual; i < numeroColuna - 1; i++) {
            final PdfPCell cell = this.getCell("", false);
            cell.setGrayFill(this.grauCinzaRodape);
            this.pdfTable[this.nivel].addCell(cell);
        }
        this.colunaAtual = numeroColuna;
    }

    /**
     * Packs the temporary PDF under the key "pdf" in a Malote wrapped in a Remessa; call it after
     * fimRelatorio, since before that the file lacks its closing data.
     */
    @Override
    public Remessa getRemessa() {
        final Malote malote = new Malote();
        malote.incluiArquivo("pdf", this.temp);
        return new Remessa(malote);
    }

    /**
     * Same null and length handling as escreveColuna(String), routed to the gray-filled writer.
     */
    @Override
    public void escreveColunaComFundo(final String texto) {
        if (texto == null) {
            this.escreveColunaComFundo("", 0);
        } else {
            this.escreveColunaComFundo(texto, texto.length());
        }
    }

    /**
     * The fill from getCell is replaced by grauCinzaTexto, so zebra shading does not apply to
     * these cells.
     */
    @Override
    public void escreveColunaComFundo(final String texto, final int tamanho) {
        ++this.colunaAtual;
        final PdfPCell cell = this.getCell(texto == null ? "" : Util.cortaString(texto, tamanho), false);
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveColunaComFundo(final int valor) {
        ++this.colunaAtual;
        final PdfPCell cell = this.getCell(Integer.toString(valor), true);
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveColunaComFundo(final long valor) {
        ++this.colunaAtual;
        final PdfPCell cell = this.getCell(Long.toString(valor), true);
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveColunaComFundo(final BigDecimal valor) {
        this.escreveColunaComFundo(valor, -1, true);
    }

    @Override
    public void escreveColunaComFundo(final BigDecimal valor, final int precisao) {
        this.escreveColunaComFundo(valor, precisao, true);
    }

    @Override
    public void escreveColunaComFundo(final BigDecimal valor, final boolean exibirZeros) {
        this.escreveColunaComFundo(valor, -1, exibirZeros);
    }

    /**
     * Same null and zero rules as escreveColuna, but a negative precision takes min(scale, 6):
     * 1.23456789 (scale 8) prints with six decimals here, not zero. An explicit precision is used
     * as given.
     */
    @Override
    public void escreveColunaComFundo(final BigDecimal valor, final int precisao, final boolean exibirZeros) {
        ++this.colunaAtual;
        BigDecimal valorAux = valor;
        if (valorAux == null) {
            valorAux = BigDecimal.ZERO;
        }
        final boolean valorZero = valorAux.compareTo(BigDecimal.ZERO) == 0;
        PdfPCell cell;
        if (valorZero && !exibirZeros) {
            cell = this.getCell("", true);
        } else {
            int prec = precisao;
            if (prec < 0) {
                prec = Math.min(valorAux.scale(), 6);
            }
            cell = this.getCell(this.decimalFormat[prec].format(valorAux), true);
        }
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveColunaComFundo(final LocalDate valor) {
        ++this.colunaAtual;
        PdfPCell cell;
        if (valor == null) {
            cell = this.getCell("", false);
        } else {
            cell = this.getCell(this.dtfData.format(valor), false);
        }
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    @Override
    public void escreveColunaComFundo(final String texto, final boolean centralizado) {
        ++this.colunaAtual;
        final PdfPCell cell = this.getCell(texto == null ? "" : Util.cortaString(texto, texto.length()), centralizado);
        cell.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cell);
    }

    /**
     * Only sets the flag; later titles and parameters stay in the body and are no longer repeated
     * on new pages.
     */
    @Override
    public void separaBloco() {
        this.separaBloco = true;
    }

    /**
     * Starting a new page fires onEndPage for the current page and onStartPage for the next, which
     * re-adds the title table.
     */
    @Override
    public void saltaPagina() {
        this.document.newPage();
    }

    @Override
    public void setSenha(final String senha) throws UnicoMensagemUsuarioException {
        // sem efeito no PDF
    }

    @Override
    public void escreveColunaDesbloqueadaExcel(final String texto) {
        // sem efeito no PDF
    }

    /**
     * Page-event handler that decorates every page: it reads the branch, logo and fonts once,
     * draws header, page number, footer and positioned parameters at the end of each page, repeats
     * the title table at the start of later pages, and fills in the total page count when the
     * document closes.
     */
    class PdfEventos extends PdfPageEventHelper {
        /**
         * Placeholder drawn on each page after the page number and filled with the final page
         * count only in onCloseDocument.
         */
        protected PdfTemplate total;

        protected BaseFont fontePaginacao;

        protected BaseFont fonteRodape;

        protected BaseFont fonteEmpresa;

        protected Image logo;

        protected String rodape;

        protected int alturaLogo;

        protected int larguraLogo;

        /**
         * Initialized from the current context; the constructor falls back to the head-office
         * branch when none is set.
         */
        protected Filial filial = Contexto.getInstance().getFilial();

        /**
         * The logo size and source come from system properties, looked up per branch only on web
         * systems and globally otherwise.
         */
        PdfEventos(final String geradoPor) {
            if (this.filial == null)
                this.filial = FilialRN.getInstance().buscaMatriz();

            alturaLogo = PropriedadeRN.getInstance()
                .getPropriedadeInt(UnicoSistema.isWeb() != false ? this.filial : null, 100);
            larguraLogo = PropriedadeRN.getInstance()
                .getPropriedadeInt(UnicoSistema.isWeb() != false ? this.filial : null, 101);

            // The footer line is the branch's full corporate name framed by fixed text, followed
            // by who generated the report.
            final String parteRodape = new StringBuilder().insert(0, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))
                .append(this.filial.getRazaoSocialCompleta()).toString();
            this.rodape = new StringBuilder().append(parteRodape).append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(geradoPor).toString();

            try {
                // isLogoPropriedade is true when the logo property is empty, which leads straight
                // to the application icon. When it is set, a logo stored on the branch wins;
                // otherwise web systems load the image from the property value as a URL and fall
                // back to the application icon when that yields null, while desktop systems load
                // it through the AWT toolkit.
                boolean isLogoPropriedade =
                    Util.stringNullOrEmpty(PropriedadeRN.getInstance()
                        .getPropriedadeString(UnicoSistema.isWeb() != false ? this.filial : null, 50));

                if (!isLogoPropriedade) {
                    final String logoAux = PropriedadeRN.getInstance()
                        .getPropriedadeString(UnicoSistema.isWeb() != false ? this.filial : null, 50);
                    if (this.filial.getLogoFilial() != null) {
                        this.logo = Image.getInstance(Image
                            .getInstance(Util.getImageFromBytes(this.filial.getLogoFilial()), null));
                        isLogoPropriedade = false;
                    } else {
                        if (UnicoSistema.isWeb()) {
                            Image logoWeb = null;
                            final BufferedImage image = Util.getImageFromUrl(logoAux);
                            if (image != null) {
                                logoWeb = Image.getInstance(image, null);
                                this.logo = Image.getInstance(logoWeb);
                                isLogoPropriedade = false;
                            } else {
                                isLogoPropriedade = true;
                            }
                        } else {
                            this.logo = Image.getInstance(Image.getInstance(Toolkit.getDefaultToolkit()
                                .createImage(logoAux), null));
                            isLogoPropriedade = false;
                        }
                    }
                }

                if (isLogoPropriedade) {
                    this.logo = Image.getInstance(IconesFactory.getImageIcon(IconesFactory.Aplicacao.ICONE_APLICACAO).getImage(),
                        null);
                }
            } catch (BadElementException | IOException e) {
                throw new UnicoException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), e);
            }

            // A size of 0 means unset; 15 points is used instead so the logo is not scaled to
            // nothing.
            if (this.alturaLogo == 0) {
                this.alturaLogo = 15;
            }
            if (this.larguraLogo == 0) {
                this.larguraLogo = 15;
            }
            // Scaling is absolute, so the image is stretched to exactly this width and height
            // regardless of its aspect ratio.
            this.logo.scaleAbsoluteHeight(this.alturaLogo);
            this.logo.scaleAbsoluteWidth(this.larguraLogo);
        }

        /**
         * Draws the page decorations after each page's content; all text is placed at absolute
         * coordinates on the writer's direct content, each in its own saved state.
         */
        @Override
        public void onEndPage(final PdfWriter writer, final Document document) {
            // When positioned parameters exist the header line is lifted 7 points, matching the
            // fixo base row in escreveParametros.
            final float topRelatorio =
                document.top() + (VisualizadorPDF.this.getColunasParametros() != null
                    && VisualizadorPDF.this.getColunasParametros().size() > 0 ? 7.0f : 0.0f);
            if (VisualizadorPDF.this.isFilialVisible()) {
                String nomeFilial = "";
                String cnpjFilial = "";
                // A report-specific branch id takes precedence, with its CNPJ and name read by id
                // and defaulting to empty strings; without an id the context branch is used.
                if (!Util.longNullOuZero(VisualizadorPDF.this.getIdFilial())) {

                    final Map<String, Object> mapFilial = FilialRN.getInstance()
                        .buscarValoresPorID(VisualizadorPDF.this.getIdFilial(), new String[] {
                            DeliveryAddress.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")});

                    if (mapFilial != null) {
                        cnpjFilial = (String) mapFilial.getOrDefault(DeliveryAddress.IiIIiiiiiiIiiI(""), "");
                        nomeFilial = (String) mapFilial.getOrDefault(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "");
                    }

                } else if (this.filial != null) {
                    cnpjFilial = this.filial.getCnpj();
                    nomeFilial = this.filial.getNome();
                }

                final PdfContentByte headerByteNome = writer.getDirectContent();
                headerByteNome.saveState();
                headerByteNome.beginText();
                headerByteNome.setFontAndSize(this.fonteEmpresa, 7);
                headerByteNome.setTextMatrix(this.larguraLogo + 30, topRelatorio);
                headerByteNome.showText(nomeFilial);
                headerByteNome.endText();
                headerByteNome.restoreState();

                final PdfContentByte headerByteCNPJ = writer.getDirectContent();
                headerByteCNPJ.saveState();
                headerByteCNPJ.beginText();
                headerByteCNPJ.setFontAndSize(this.fonteEmpresa, 7);
                headerByteCNPJ.setTextMatrix(this.larguraLogo + 30, topRelatorio - 10);
                headerByteCNPJ.showText(VisualizadorPDF.this.getLabelCNPJCPF(cnpjFilial));
                headerByteCNPJ.endText();
                headerByteCNPJ.restoreState();
            }

            if (this.logo != null && VisualizadorPDF.this.isLogoVisible()) {
                // The logo's lower-left corner is placed at the left margin, 20 points below the
                // top of the text area.
                this.logo.setAbsolutePosition(PDF_MARGEM, document.top() - PDF_MARGEM);
                try {
                    document.add(this.logo);
                } catch (DocumentException e) {
                    throw new UnicoException(DeliveryAddress.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                        e);
                }
            }

            final PdfContentByte cb = writer.getDirectContent();
            cb.saveState();
            // The page number shown is the writer's page number plus getNumeroPaginaInicial; e.g.
            // page 3 with an initial number of 10 shows 13. The extra suffix and the total-page
            // placeholder are added only when the initial number is 0 and isApenasNumeroPagina is
            // false.
            final String texto = new StringBuilder().insert(0, DeliveryAddress.IiIIiiiiiiIiiI(""))
                .append(writer.getPageNumber() + VisualizadorPDF.this.getNumeroPaginaInicial().intValue())
                .append(!VisualizadorPDF.this.isApenasNumeroPagina()
                    && VisualizadorPDF.this.getNumeroPaginaInicial() == 0 ? LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") : "")
                .toString();
            final float topTexto =
                document.top() + (VisualizadorPDF.this.getColunasParametros() != null
                    && VisualizadorPDF.this.getColunasParametros().size() > 0 ? 7.0f : 0.0f);
            // Measuring the text at 8 points lets it end PDF_MARGEM points left of the right edge,
            // so the number is right-aligned, and the total template is placed at that end point,
            // right after the text.
            final float textoBase = this.fontePaginacao.getWidthPoint(texto, 8.0f);
            cb.beginText();
            cb.setFontAndSize(this.fontePaginacao, 8.0f);
            cb.setTextMatrix(document.right() - textoBase - PDF_MARGEM, topTexto);
            cb.showText(texto);
            cb.endText();

            if (!VisualizadorPDF.this.isApenasNumeroPagina() && VisualizadorPDF.this.getNumeroPaginaInicial() == 0) {
                cb.addTemplate(this.total, document.right() - PDF_MARGEM, topTexto);
            }
            cb.restoreState();

            if (VisualizadorPDF.this.isGeradoEmVisible()) {
                // Texto do rodapé, centralizado
                cb.saveState();
                cb.beginText();
                cb.setFontAndSize(this.fonteRodape, 6);
                final float textoRodapeBase = this.fonteRodape.getWidthPoint(this.rodape, 6);
                final float bottomRelatorio = document.bottom();
                // The footer's x is half of the width left over after the text, and its y is 5
                // points below the bottom margin.
                cb.setTextMatrix((document.right() - document.left() - textoRodapeBase) / 2, bottomRelatorio - 5.0f);
                cb.showText(this.rodape);
                cb.endText();
                cb.restoreState();
            }

            // Positioned parameters are redrawn on every page, above or below according to
            // isParametrosAcima.
            VisualizadorPDF.this.escreveParametros(VisualizadorPDF.this.isParametrosAcima(),
                VisualizadorPDF.this.getColunasParametros());
        }

        @Override
        public void onStartPage(final PdfWriter writer, final Document document) {
            if (VisualizadorPDF.this.pdfWriter.getPageNumber() > 1) {
                super.onStartPage(writer, document);
                try {
                    if (!VisualizadorPDF.this.document.isOpen()) {
                        return;
                    }
                    VisualizadorPDF.this.document.add(VisualizadorPDF.this.pdfTableTitulo);
                } catch (DocumentException e) {
                    throw new UnicoException(DeliveryAddress.IiIIiiiiiiIiiI(""),
                        LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), e);
                }
            }
        }

        @Override
        public void onOpenDocument(final PdfWriter writer, final Document document) {
            // escreveParametros, onStartPage and the image methods rely on this assignment of the
            // writer to the outer class.
            VisualizadorPDF.this.pdfWriter = writer;
            // The 100x100 template holds the total page count; its bounding box starts at -20, so
            // content drawn up to 20 points left of or below its origin stays visible.
            this.total = writer.getDirectContent().createTemplate(100, 100);
            this.total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
            try {
                this.fontePaginacao = BaseFont.createFont(DeliveryAddress.IiIIiiiiiiIiiI(""),
                    LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), BaseFont.NOT_EMBEDDED);
                this.fonteRodape = BaseFont.createFont(DeliveryAddress.IiIIiiiiiiIiiI(""),
                    LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), BaseFont.NOT_EMBEDDED);
                this.fonteEmpresa = BaseFont.createFont(DeliveryAddress.IiIIiiiiiiIiiI(""),
                    LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), BaseFont.NOT_EMBEDDED);
            } catch (DocumentException | IOException e) {
                throw new UnicoException(DeliveryAddress.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), e);
            }

        }

        @Override
        public void onCloseDocument(final PdfWriter writer, final Document document) {
            // Runs once at close, when the writer's page counter has already moved one past the
            // last page, so a 5-page report shows 5. Every page drew this same template, so all of
            // them show the total.
            this.total.beginText();
            this.total.setFontAndSize(this.fontePaginacao, 8);
            this.total.setTextMatrix(0, 0);
            this.total.showText(String.valueOf(writer.getPageNumber() - 1));
            this.total.endText();
        }
    }

    public void adicionaImagem(final byte[] arquivo) throws UnicoMensagemUsuarioException {
        this.adicionaImagem(arquivo, 1);
    }

    /**
     * A null byte array is ignored. The bytes are decoded through Swing's ImageIcon and the image
     * is forced to 100x100 points before being drawn on the current page's direct content;
     * failures become a user-message exception carrying the library's message.
     */
    public void adicionaImagem(final byte[] arquivo, final int alinhamento) throws UnicoMensagemUsuarioException {
        if (arquivo != null) {
            try {
                final Image image = Image.getInstance(new ImageIcon(arquivo).getImage(), null);
                image.scaleAbsolute(100, 100);
                image.setAlignment(alinhamento);
                this.pdfWriter.getDirectContent().addImage(image);
            } catch (IOException | DocumentException e) {
                throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), e.getMessage());
            }
        }
    }

    /**
     * Anchors a 100x100 image near the top-right corner: on portrait A4, right() is 575 and top()
     * is 822, giving x = 575 - 20 - 120 = 435 and y = 822 - 20 - 125 = 677.
     */
    public void adicionaImagemFixaSuperiorDireito(final byte[] imagem) throws UnicoMensagemUsuarioException {
        this.adicionaImagemPosicao(imagem, document.right() - PDF_MARGEM - 120, document.top() - PDF_MARGEM - 125);
    }

    /**
     * Same decoding and 100x100 scaling as adicionaImagem, with the lower-left corner put at the
     * given absolute coordinates.
     */
    public void adicionaImagemPosicao(final byte[] imagem, final float x, final float y)
        throws UnicoMensagemUsuarioException {
        if (imagem != null) {
            try {
                final Image image = Image.getInstance(new ImageIcon(imagem).getImage(), null);
                image.scaleAbsolute(100, 100);
                image.setAbsolutePosition(x, y);
                this.pdfWriter.getDirectContent().addImage(image);
            } catch (IOException | DocumentException e) {
                throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), e.getMessage());
            }
        }
    }

    /**
     * Like getCell with the alignment fixed to center, including the zebra or grauCinza fill.
     */
    private PdfPCell getCellCentro(String texto) {
        final PdfPCell cell = new PdfPCell(new Paragraph(texto, this.fonte));
        cell.setBorderWidth(this.borda);
        cell.setPadding(this.padding);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setPaddingBottom(2.0f);
        if (this.zebrado) {
            if (this.linha % 2 != 0) {
                cell.setGrayFill(0.95f);
            } else {
                cell.setGrayFill(1.0f);
            }
        } else {
            cell.setGrayFill(this.grauCinza);
        }
        return cell;
    }

    /**
     * Centered column whose fill is then replaced with the text gray.
     */
    @Override
    public void escreveColunaComFundoCentro(String texto) {
        ++this.colunaAtual;
        final PdfPCell cellCentro = this.getCellCentro(texto == null ? "" : Util.cortaString(texto, texto.length()));
        cellCentro.setGrayFill(this.grauCinzaTexto);
        this.pdfTable[this.nivel].addCell(cellCentro);
    }

    /**
     * Centered column keeping the fill from getCellCentro.
     */
    @Override
    public void escreveColunaCentro(String texto) {
        ++this.colunaAtual;
        final PdfPCell cellCentro = this.getCellCentro(texto == null ? "" : Util.cortaString(texto, texto.length()));
        this.pdfTable[this.nivel].addCell(cellCentro);
    }

}
