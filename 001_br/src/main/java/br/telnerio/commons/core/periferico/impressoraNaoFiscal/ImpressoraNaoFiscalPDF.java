/*
 * Renders the text, barcodes, QR codes and images of a non-fiscal receipt into an A4 PDF held in
 * memory, then saves it to a file that is printed or opened. inicializaImpressao creates the
 * document and a single-column table, the write methods add cells to the current table (pdftable),
 * and iniciaTabela flushes that table into the document whenever the column layout changes.
 * getBytesImpressao runs this whole cycle for a block of text and closes the document.
 * finalizaImpressao then writes the bytes to disk, makes the optional backup copy, and either
 * sends the file to a printer or opens it. PdfEventos draws the logo, the page counter and the
 * footer on every page.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import com.lowagie.text.BadElementException;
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
import com.lowagie.text.pdf.draw.LineSeparator;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.helper.ContaClienteLocker;

public class ImpressoraNaoFiscalPDF extends ImpressoraNaoFiscal {
    /**
     * Margin in points used on all four sides of the page and as the offset for the logo, the page
     * counter and the footer.
     */
    private static final int PDF_MARGEM = 25;
    private Document document;
    /**
     * Receives the PDF bytes from the writer; the PDF is complete only after document.close().
     */
    private ByteArrayOutputStream os;
    /**
     * Table currently being filled; cells go here and reach the document only when iniciaTabela or
     * getBytesImpressao adds it.
     */
    private PdfPTable pdftable;
    /**
     * Placeholder for the total page count, drawn on each page and filled in once the document is
     * closed.
     */
    private PdfTemplate total;

    private String arquivo;
    private String titulo;
    private String rodape;
    private String endereco;
    private boolean abreArquivo = true;
    private boolean imprimirPdfDireto = false;
    private Image logo;
    private BaseFont fontePaginacao;
    private BaseFont fonteRodape;

    @Override
    public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
        return ModeloImpressoraNaoFiscal.PDF;
    }

    public void configuracaoAdicional(final String titulo, final String rodape, final String arquivo,
                                      final boolean abre) {
        this.titulo = titulo;
        this.rodape = rodape;
        this.arquivo = arquivo;
        this.abreArquivo = abre;
    }

    /**
     * Converts the AWT image for iText; a height or width of 0 falls back to 15 points, so
     * configuracaoLogo(img, 0, 40) gives a 15 x 40 logo drawn at the top of each page.
     */
    public void configuracaoLogo(final java.awt.Image imagem, int altura, int largura) throws
        UnicoMensagemUsuarioException {
        try {
            logo = Image.getInstance(imagem, null);
            if (altura == 0) {
                altura = 15;
            }
            if (largura == 0) {
                largura = 15;
            }
            logo.scaleAbsoluteHeight(altura);
            logo.scaleAbsoluteWidth(largura);
        } catch (BadElementException | IOException e) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Only the address is kept; it later serves as the printer-name filter in finalizaImpressao,
     * and the other parameters are not used here.
     */
    @Override
    public void inicializa(final String endereco, int porta, final String impressora,
                           final boolean autoControl) throws UnicoMensagemUsuarioException {
        this.endereco = endereco;
    }

    /**
     * Builds a fresh document on each call, so any earlier unsaved content in os is replaced.
     */
    @Override
    public void inicializaImpressao() throws UnicoMensagemUsuarioException {
        try {
            fontePaginacao = BaseFont.createFont(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""), false);
            fonteRodape = BaseFont.createFont(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""), false);

            document = new Document(PageSize.A4);

            os = new ByteArrayOutputStream();

            // The page event is registered before open(), so onOpenDocument runs and creates the
            // total template before any page ends.
            final PdfWriter instance = PdfWriter.getInstance(document, os);

            instance.setPageEvent(new PdfEventos());

            document.setMargins(PDF_MARGEM, PDF_MARGEM, PDF_MARGEM, PDF_MARGEM);
            document.open();
            if (titulo != null) {
                document.addTitle(titulo);
            }
            document.addCreator(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

            // Cleared so iniciaTabela does not add a table left over from a previous document to
            // the new one.
            pdftable = null;

            iniciaTabela(new int[] { 100 });
        } catch (final IOException | DocumentException e) {
            throw new UnicoMensagemUsuarioException(Boleto.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void finaliza() throws UnicoMensagemUsuarioException {
        /* Não faz nada mesmo */
    }

    /**
     * Builds a name from a system property, a prefix, the current milliseconds and a suffix, and
     * retries until no file by that name exists.
     */
    private File getArquivoTemp() {
        File arquivo;
        do {
            String filename = System.getProperties().getProperty(Boleto.IiIIiiiiiiIiiI(""))
                + TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("") + System
                .currentTimeMillis() + Boleto.IiIIiiiiiiIiiI("");
            arquivo = new File(filename);
        } while (arquivo.exists());
        return arquivo;
    }

    /**
     * Runs a full cycle: new document, optional header, one escreveLinha per text line, final
     * table flush, then close, which also triggers onCloseDocument to write the page total.
     */
    @Override
    public byte[] getBytesImpressao(final String texto, final boolean alimentaEGuilhotina) throws
        UnicoMensagemUsuarioException {
        inicializaImpressao();

        if (alimentaEGuilhotina) {
            imprimirCabecalho();
        }

        // The -1 limit keeps trailing empty strings, so "a\n\n" yields three lines and the two
        // blank lines still print.
        final String[] linhas = texto.split("\n", -1);
        for (String linha : linhas) {
            this.escreveLinha(linha);
        }

        if (pdftable.size() > 0) {
            try {
                document.add(pdftable);
            } catch (DocumentException e) {
                throw new UnicoException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), e);
            }
        }

        document.close();

        return os.toByteArray();
    }

    /**
     * Writes whatever os holds, so it expects getBytesImpressao to have closed the document first;
     * the target is the configured file or a new temporary one.
     */
    @Override
    public void finalizaImpressao() throws UnicoMensagemUsuarioException {
        File arquivo = null;

        if (this.arquivo != null) {
            arquivo = new File(this.arquivo);
        } else {
            arquivo = getArquivoTemp();
        }

        try (BufferedOutputStream out = new BufferedOutputStream(
            new FileOutputStream(arquivo))
        ) {
            os.writeTo(out);
            os.close();
            out.close();

            // Only temporary files are removed when the JVM exits; an explicitly configured file
            // stays.
            if (this.arquivo == null) {
                arquivo.deleteOnExit();
            }

            if (getArquivoBackup() != null) {
                Util.copyFile(arquivo, new File(getArquivoBackup()));
            }

            // Reset on every call, so the file is opened unless the direct-print branch below
            // turns it off.
            abreArquivo = true;

            if (imprimirPdfDireto) {
                final PDDocument document = PDDocument.load(arquivo);
                PrintService ps;

                // Uses the first printer whose name contains the address, ignoring case; with an
                // empty address or no match the system default printer is used.
                if (!Util.stringNullOrEmpty(endereco) && findPrintService(endereco.toLowerCase()) != null) {
                    ps = findPrintService(endereco);
                }else{
                    ps = PrintServiceLookup.lookupDefaultPrintService();
                }
                
                PrinterJob job = PrinterJob.getPrinterJob();

                job.setPageable(new PDFPageable(document));
                job.setPrintService(ps);
                job.print();

                document.close();
                // Deleting the printed file is attempted; a failure is only logged and does not
                // stop the method.
                if(!arquivo.delete()){
                    LogSistema.escreve(Log.INFO, Boleto.IiIIiiiiiiIiiI(""), false);
                }
                abreArquivo = false;
            }

            if (abreArquivo) {
                visualizarPdf(arquivo);
            }

        } catch (final IOException | PrinterException e) {
            throw new UnicoException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies the backup to a new temporary file and opens that copy, so getArquivoBackup must be
     * set.
     */
    @Override
    public void imprimirArquivoBackup() throws UnicoMensagemUsuarioException {
        File arquivo = getArquivoTemp();
        arquivo.deleteOnExit();
        Util.copyFile(new File(getArquivoBackup()), arquivo);

        visualizarPdf(arquivo);
    }

    private void visualizarPdf(File arquivo) throws UnicoMensagemUsuarioException {
        try {
            DesktopApi.open(arquivo);
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                Boleto.IiIIiiiiiiIiiI(""), t);
        }
    }

    /**
     * Maps the font to a Courier size (NORMAL 12, CONDENSADO 8, EXPANDIDO 13.85) and the effect to
     * one style; a null text gives an empty cell, which escreveTraco fills with a line.
     */
    private PdfPCell getCell(final String texto, final Orientacao areaImpressao, final Fonte fonte,
                             final Efeito efeito) {
        float tamanhoFonte = 12;

        if (fonte == Fonte.CONDENSADO) {
            tamanhoFonte = 8;
        } else if (fonte == Fonte.EXPANDIDO) {
            tamanhoFonte = 13.85F;
        }

        int estilo = Font.NORMAL;

        if (efeito == Efeito.NEGRITO) {
            estilo = Font.BOLD;
        } else if (efeito == Efeito.ITALICO) {
            estilo = Font.ITALIC;
        } else if (efeito == Efeito.SUBLINHADO) {
            estilo = Font.UNDERLINE;
        }

        final Font font = new Font(Font.COURIER, tamanhoFonte, estilo);

        PdfPCell c1;
        if (texto == null) {
            c1 = new PdfPCell();
        } else {
            c1 = new PdfPCell(new Paragraph(removerTags(texto), font));
        }

        // No border and 2 points of padding make cells look like plain receipt lines.
        c1.setBorderWidth(0);
        c1.setPadding(2);
        c1.setPaddingBottom(2);

        if (areaImpressao == Orientacao.DIREITA) {
            c1.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT); /* alinha à direita */

        } else if (areaImpressao == Orientacao.CENTRALIZADA) {
            c1.setHorizontalAlignment(PdfPCell.ALIGN_CENTER); /* centraliza horizontalmente */
        }

        return c1;
    }

    /**
     * A text that starts with the marker becomes a horizontal rule; a text the separator splits
     * into several parts becomes one table row, with the first part converted into the column
     * widths.
     */
    @Override
    public void escreve(final String texto, final Fonte fonte, final Efeito efeito,
                        final boolean semQuebra) {
        PdfPCell cell;
        /* Traço horizontal */
        if (texto.startsWith(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))) {
            escreveTraco(fonte);
        } else {
            boolean cabecalho = false;

            final String[] colunas;
            if ((colunas = texto.split(Boleto.IiIIiiiiiiIiiI(""))).length > 1) {
                iniciaTabela(Util.convertStringToArrayInt(colunas[0]));

                for (String s : colunas) {
                    // Only the first part that starts with the marker is dropped; later parts with
                    // the same start are printed as cells.
                    if (s.indexOf(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")) == 0 && !cabecalho) {
                        /* Não imprime o cabecalho de ítens */
                        cabecalho = true;
                    } else {
                        Orientacao orientacao = Orientacao.ESQUERDA;

                        if (s.contains("")) {
                            s = s.replace("", "");
                            orientacao = Orientacao.DIREITA;
                        }

                        cell = getCell(s.trim(), orientacao, fonte, efeito);
                        pdftable.addCell(cell);
                    }
                }
                /* Reseta as colunas */
                iniciaTabela(new int[] { 100 });
            } else {
                cell = getCell(texto, Orientacao.ESQUERDA, fonte, efeito);
                pdftable.addCell(cell);
            }
        }
    }

    /**
     * Works like escreve but skips every part that starts with the marker and applies the caller's
     * alignment to all cells.
     */
    @Override
    public void escreveTexto(final String texto, final Fonte fonte, final Efeito efeito,
                             final Orientacao areaImpressao) {
        PdfPCell cell;

        final String[] colunas;
        if ((colunas = texto.split(Boleto.IiIIiiiiiiIiiI(""))).length > 1) {
            iniciaTabela(Util.convertStringToArrayInt(colunas[0]));

            for (String s : colunas) {
                if (s.indexOf(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")) != 0) {
                    cell = getCell(s.trim(), areaImpressao, fonte, efeito);
                    pdftable.addCell(cell);
                }
            }
            /* Reseta as colunas */
            iniciaTabela(new int[] { 100 });
        } else {
            cell = getCell(texto, areaImpressao, fonte, efeito);
            pdftable.addCell(cell);
        }

    }

    /**
     * Adds an empty cell holding a 0.5-point line that spans the cell width.
     */
    @Override
    public void escreveTraco(final Fonte fonte) {
        final PdfPCell traco;
        final LineSeparator separator = new LineSeparator();

        separator.setLineWidth(0.5f);

        traco = getCell(null, Orientacao.ESQUERDA, fonte, Efeito.NORMAL);
        traco.addElement(separator);

        pdftable.addCell(traco);
    }

    /**
     * Each blank line is one empty cell spanning all columns, so it fills a whole row in
     * multi-column tables too; the result is always true.
     */
    @Override
    boolean avancaLinhas(final int linhas) {
        for (int i = 0; i < linhas; i++) {
            final PdfPCell cell = getCell("", Orientacao.ESQUERDA, Fonte.NORMAL, Efeito.NORMAL);
            cell.setColspan(pdftable.getNumberOfColumns());
            pdftable.addCell(cell);
        }
        return true;
    }

    /**
     * Flushes the current table only when it has cells, then starts a new one; widths are
     * relative, so {25, 75} gives a quarter and three quarters of the page width.
     */
    public void iniciaTabela(final int[] tamanhoColunas) {
        try {
            if (pdftable != null && pdftable.size() > 0) {
                document.add(pdftable);
            }

            pdftable = new PdfPTable(tamanhoColunas.length);
            pdftable.setWidths(tamanhoColunas);
            // With splitLate off, a row that does not fit on the page is split across pages
            // instead of being moved whole to the next page.
            pdftable.setSplitLate(false);
            pdftable.setWidthPercentage(100f);
        } catch (final DocumentException e) {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
        }
    }

    public void finalizaTabela() {
        iniciaTabela(new int[] { 100 });
    }

    /**
     * Adds three empty rows through escreve to pad the end of the receipt.
     */
    @Override
    public void acionaGuilhotinha() {
        escreve("", Fonte.NORMAL, Efeito.NORMAL);
        escreve("", Fonte.NORMAL, Efeito.NORMAL);
        escreve("", Fonte.NORMAL, Efeito.NORMAL);
    }

    @Override
    public void codigoBarras(final CodigoBarras tipo, final String texto, final int largura) {
        if (tipo == CodigoBarras.CODE128) {
            try {
                // The width is scaled before the barcode is generated; for example largura 50
                // gives (int) 188.95 = 188.
                final java.awt.Image code128 = BarCodeUtil.getCode128(texto.trim(),
                    (int) (largura * 3.779));
                final Image image = Image.getInstance(code128, null);
                // Scaling to the image's own size keeps the generated pixel dimensions as the size
                // in points.
                image.scaleAbsoluteHeight(image.getHeight());
                image.scaleAbsoluteWidth(image.getWidth());

                final PdfPCell cell = new PdfPCell(image, false);
                cell.setBorderWidth(0);
                cell.setPadding(2);
                cell.setPaddingBottom(2);
                cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                pdftable.addCell(cell);
            } catch (final IOException | BadElementException ex) {
                throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
            }
        } else {
            throw new UnicoException(Boleto.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")
                + tipo.toString() + Boleto.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public void codigoBarrasSemNumero(final CodigoBarras tipo, final String texto,
                                      final int largura) {
        codigoBarras(tipo, texto, largura);
    }

    @Override
    public void abreGaveta() {
        /* Nada */
    }

    /**
     * Places the image in one left- and top-aligned cell of the current table.
     */
    private void imprimirBitMap(final Image imagem) {
        final PdfPCell cell = new PdfPCell(imagem, false);
        cell.setBorderWidth(0);
        cell.setPadding(2);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
        pdftable.addCell(cell);
    }

    private void imprimirBitMap(final Image imagem, final String[] detalhes) {
        // Usable width on A4 is 595 - 25 - 25 - 5 = 540 points; a 135-point-wide image gives 25
        // percent, so the table becomes {25, 75}.
        float width = document.getPageSize().getWidth() - document.leftMargin() - document
            .rightMargin() - 5;
        int LARGURA_PERCENT = (int) ((imagem.getWidth() / width) * 100);

        iniciaTabela(new int[] { LARGURA_PERCENT, 100 - LARGURA_PERCENT });

        PdfPCell cell;

        cell = new PdfPCell(imagem, false);
        cell.setBorderWidth(0);
        cell.setPadding(2);
        // The image cell spans one row per detail line, so the texts stack in the right column
        // beside it.
        cell.setRowspan(detalhes.length);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
        pdftable.addCell(cell);

        for (int i = 0; i < detalhes.length; i++) {
            String s = detalhes[i];

            if (isRemoveAcentos()) {
                s = Util.removerAcentos(s);
            }

            Efeito ef = Efeito.NORMAL;

            // Each detail line goes through escreveTexto in condensed type and centered.
            if (s.contains("")) {
                ef = Efeito.NEGRITO;
            }

            escreveTexto(s, Fonte.CONDENSADO, ef, Orientacao.CENTRALIZADA);
        }

        // Returns to a single column; the call also flushes the image and its details into the
        // document.
        iniciaTabela(new int[] { 100 });
    }

    /**
     * With null details the image is added to the current table; otherwise it is printed beside
     * the detail lines in a two-column table.
     */
    @Override
    public void imprimeBitmap(final BufferedImage imagem, final boolean pagina,
                              final String[] detalhes) {
        try {
            final Image image = Image.getInstance(imagem, null);

            if (detalhes == null) {
                imprimirBitMap(image);
            } else {
                imprimirBitMap(image, detalhes);
            }
        } catch (BadElementException | IOException e) {
            throw new UnicoException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void imprimeBitmap(final File arquivo, final boolean pagina, final String[] detalhes) {
        /* TODO fazer */
    }

    @Override
    public boolean isGavetaAberta() {
        return false;
    }

    @Override
    public void beep() {
        /* Nada pq on pc */
    }

    /**
     * The QR code is scaled to 120 x 120 points and centered in one cell of the current table.
     */
    @Override
    public void imprimeQRCode(final String qrcode, final int ecc, final String[] detalhes) {
        try {
            java.awt.Image qrCode = BarCodeUtil.getQrCode(qrcode, ecc, true);
            Image qrCodeIText = Image.getInstance(qrCode, null);

            qrCodeIText.scaleAbsoluteHeight(120f);
            qrCodeIText.scaleAbsoluteWidth(120f);

            PdfPCell cellImage = new PdfPCell(qrCodeIText, false);
            cellImage.setBorderWidth(0);
            cellImage.setPadding(2);
            cellImage.setPaddingBottom(2);
            cellImage.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            pdftable.addCell(cellImage);
        } catch (IOException | BadElementException ex) {
            throw new UnicoException(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Page events for the writer: the logo and counter on each page, and the page total written
     * once the document closes.
     */
    class PdfEventos extends PdfPageEventHelper {

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            if (logo != null) {
                // Places the logo at the left margin and one margin below the top of the content
                // area.
                logo.setAbsolutePosition(PDF_MARGEM, document.top() - PDF_MARGEM);
                try {
                    document.add(logo);
                } catch (DocumentException e) {
                    throw new UnicoException(ContaClienteLocker.IiIIiiiiiiIiiI(""), e);
                }
            }

            final PdfContentByte cb = writer.getDirectContent();
            cb.saveState();

            final String text = RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + writer.getPageNumber()
                + ContaClienteLocker.IiIIiiiiiiIiiI("");

            float textBase = document.top();
            float textSize = fontePaginacao.getWidthPoint(text, 8);

            cb.beginText();
            cb.setFontAndSize(fontePaginacao, 8);
            // Right-aligns the counter text one margin inside the right edge, so the total
            // template drawn at right() - PDF_MARGEM continues it.
            cb.setTextMatrix(document.right() - textSize - PDF_MARGEM, textBase);
            cb.showText(text);
            cb.endText();
            cb.addTemplate(total, document.right() - PDF_MARGEM, textBase);

            cb.restoreState();

            if (rodape != null) {
                cb.saveState();

                cb.beginText();
                cb.setFontAndSize(fonteRodape, 6);
                textSize = fonteRodape.getWidthPoint(rodape, 6);
                textBase = document.bottom();
                // Centers the footer over right() - left(); with right 570, left 25 and a
                // 100-point text, x = (545 - 100) / 2 = 222.5, and the baseline is 5 points below
                // the bottom margin.
                cb.setTextMatrix((document.right() - document.left() - textSize) / 2,
                    textBase - 5);
                cb.showText(rodape);
                cb.endText();

                cb.restoreState();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Created once per document; its bounding box reaches to -20 so glyphs drawn at the
            // origin are not clipped.
            total = writer.getDirectContent().createTemplate(100, 100);
            total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
        }

        /**
         * When the document closes, the writer's page number is already one past the last page, so
         * subtracting 1 gives the total that every page's placeholder shows.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            total.beginText();
            total.setFontAndSize(fontePaginacao, 8);
            total.setTextMatrix(0, 0);
            total.showText(String.valueOf(writer.getPageNumber() - 1));
            total.endText();
        }
    }

    public boolean isImprimirPdfDireto() {
        return imprimirPdfDireto;
    }

    /**
     * When true, finalizaImpressao prints the file and deletes it instead of opening it.
     */
    public void setImprimirPdfDireto(final boolean imprimirPdfDireto) {
        this.imprimirPdfDireto = imprimirPdfDireto;
    }
    
    @Override
    public Integer[] getColunas() {
        return new Integer[] { 112, 75, 65 };
    }

    /**
     * Procura o serviço de impressão cujo nome contém o texto informado, sem diferenciar
     * maiúsculas de minúsculas.
     */
    public static PrintService findPrintService(String name) {

        name = name.toLowerCase();
        PrintService service = null;

        PrintService[] services = PrinterJob.lookupPrintServices();

        // The loop stops at the first match, so service order decides ties; "laser" matches
        // "Office Laser 1", and the result is null when nothing matches.
        for (int i = 0; service == null && i < services.length; i++) {
            String serviceName = services[i].getName().toLowerCase();
            if (serviceName.indexOf(name) >= 0) {
                service = services[i];
            }
        }

        return service;
    }
}
