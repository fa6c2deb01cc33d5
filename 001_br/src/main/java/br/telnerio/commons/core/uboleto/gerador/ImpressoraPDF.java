/*
 * Renders a page layout into an in-memory A4 PDF through iText's direct content layer, drawing
 * text, lines, rectangles, Interleaved 2 of 5 barcodes, images, QR codes and wrapped text at
 * absolute point coordinates. The constructor opens the document, so drawing calls can follow at
 * once, and toStream closes it and hands back the finished bytes. Every drawing call except
 * textoContinuo adds the shared vertical offset deslocamento to its y coordinates. setDeslocamento
 * changes that offset and novaPagina resets it to zero when a new page starts.
 */
package br.telnerio.commons.core.uboleto.gerador;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.uviewer.Visualizador;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BarcodeInter25;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImpressoraPDF implements Impressora {

    /**
     * Receives the PDF bytes written by pdfWriter; toStream returns it once the document has been
     * closed.
     */
    private ByteArrayOutputStream os;
    private Document document;
    private PdfWriter pdfWriter;
    private BaseFont fonteNormal;
    private BaseFont fonteNegrito;

    /**
     * Vertical offset in points added to the y of each drawn element; it is zero after
     * construction and after novaPagina.
     */
    private float deslocamento = 0;

    public ImpressoraPDF() throws UnicoMensagemUsuarioException {
        try {
            // The embedding flag (3 ^ 3) != 0 evaluates to false, so the font is referenced rather
            // than embedded in the PDF.
            fonteNormal = BaseFont.createFont(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""),
                    (3 ^ 3) != 0);
            fonteNegrito = BaseFont.createFont(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""),
                    (3 & 4) != 0);
            document = new Document(PageSize.A4);
            os = new ByteArrayOutputStream();
            // The writer has to be attached before open() so that the document's content is
            // written into os.
            pdfWriter = PdfWriter.getInstance(document, os);
            document.open();
            document.newPage();
            document.addTitle(Visualizador.IiIIiiiiiiIiiI(""));
            document.addCreator(ItensGNRE.IiIIiiiiiiIiiI(""));
        } catch (DocumentException | IOException e) {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void texto(float coluna, float linha, String conteudo, Fonte fonte) {
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.beginText();
        // Point sizes per Fonte: pequena 6, media 7, normal 8, media_grande 10, grande 12;
        // normalBold and extraGrandeBold use the bold font at 8 and 16.
        if (fonte == Fonte.pequena) {
            cb.setFontAndSize(fonteNormal, 6);
        } else if (fonte == Fonte.media) {
            cb.setFontAndSize(fonteNormal, 7);
        } else if (fonte == Fonte.normal) {
            cb.setFontAndSize(fonteNormal, 8);
        } else if (fonte == Fonte.normalBold) {
            cb.setFontAndSize(fonteNegrito, 8);
        } else if (fonte == Fonte.media_grande) {
            cb.setFontAndSize(fonteNormal, 10);
        } else if (fonte == Fonte.grande) {
            cb.setFontAndSize(fonteNormal, 12);
        } else if (fonte == Fonte.extraGrandeBold) {
            cb.setFontAndSize(fonteNegrito, 16);
        }
        // Sets the start of the baseline; for example linha 700 with deslocamento -300 writes at y
        // 400.
        cb.setTextMatrix(coluna, linha + deslocamento);
        cb.showText(conteudo);
        cb.endText();
        cb.restoreState();
    }

    @Override
    public ByteArrayOutputStream toStream() throws UnicoMensagemUsuarioException {
        try {
            // Closing the document writes the remaining PDF structure into os, so this call has to
            // come after all drawing; closing a ByteArrayOutputStream has no effect on its bytes.
            document.close();
            os.close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), e);
        }
        return os;
    }

    @Override
    public void linha(float x1, float y1, float x2, float y2) {
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.setLineWidth(0.5f);
        cb.setColorStroke(Color.black);
        cb.moveTo(x1, y1 + deslocamento);
        cb.lineTo(x2, y2 + deslocamento);
        cb.stroke();
        cb.restoreState();
    }

    @Override
    public void retangulo(float x1, float y1, float x2, float y2) {
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.setLineWidth(0.5f);
        cb.setColorStroke(Color.black);
        // rectangle takes an origin plus a width and height, so (10, 20) to (110, 70) becomes a
        // 100 by 50 point box whose lower edge is shifted by the offset.
        cb.rectangle(x1, y1 + deslocamento, x2 - x1, y2 - y1);
        cb.stroke();
        cb.restoreState();
    }

    @Override
    public void codigoBarras(float x, float y, String codigo) {
        BarcodeInter25 code = new BarcodeInter25();
        code.setCode(codigo);
        code.setExtended((2 ^ 3) != 0);
        code.setTextAlignment(5 >> 3);
        code.setBarHeight(40);
        // A null font makes iText draw only the bars, without the human-readable digits
        // underneath.
        code.setFont(null);
        // N is the ratio of wide to narrow bar width.
        code.setN(2.7f);

        PdfContentByte cb = pdfWriter.getDirectContent();

        cb.saveState();
        // placeBarcode draws from the origin, so this translation puts the barcode's lower-left
        // corner at x, y plus the offset; restoreState keeps the translation from affecting later
        // drawing.
        cb.concatCTM(1, 0, 0, 1, x, y + deslocamento);
        code.placeBarcode(cb, null, null);
        cb.restoreState();
    }

    @Override
    public void imagem(URL url, float x, float y, float largura, float altura, boolean redimensionarImagem)
            throws UnicoMensagemUsuarioException {
        try {
            BufferedImage image = ImageIO.read(url);
            Image imagem = Image.getInstance(image, null);
            imagem.setAbsolutePosition(0f, 0f);
            // When true the image is stretched to exactly largura by altura; otherwise scaleToFit
            // resizes it to fit that box while keeping its aspect ratio.
            if (redimensionarImagem) {
                imagem.scaleAbsoluteWidth(largura);
                imagem.scaleAbsoluteHeight(altura);
            } else {
                imagem.scaleToFit(largura, altura);
            }

            PdfContentByte cb = pdfWriter.getDirectContent();
            // The template is sized from the source pixel dimensions, and setAbsolutePosition(0,
            // 0) puts the scaled image at the template's origin; the template is then stamped at
            // x, y plus the offset.
            PdfTemplate tp = cb.createTemplate(image.getWidth(), image.getHeight());
            tp.addImage(imagem);
            cb.addTemplate(tp, x, y + deslocamento);
        } catch (IOException | DocumentException e) {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void imagem(byte[] bytesImagem, float x, float y, float largura, float altura, boolean redimensionarImagem)
            throws UnicoMensagemUsuarioException {
        try {
            // Same steps as the URL variant, except that iText decodes the raw bytes itself and
            // the template takes its size from the iText image.
            Image imagem = Image.getInstance(bytesImagem);
            imagem.setAbsolutePosition(0f, 0f);
            if (redimensionarImagem) {
                imagem.scaleAbsoluteWidth(largura);
                imagem.scaleAbsoluteHeight(altura);
            } else {
                imagem.scaleToFit(largura, altura);
            }

            PdfContentByte cb = pdfWriter.getDirectContent();
            PdfTemplate tp = cb.createTemplate(imagem.getWidth(), imagem.getHeight());
            tp.addImage(imagem);
            cb.addTemplate(tp, x, y + deslocamento);
        } catch (IOException | DocumentException e) {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public float getWidthPoint(String texto, Fonte fonte) throws UnicoMensagemUsuarioException {
        // Returns the rendered width in points of texto for the font and size chosen below;
        // Fonte.media and any other value without a branch reach the exception.
        if (fonte == Fonte.pequena) {
            return fonteNormal.getWidthPoint(texto, 6);
        } else if (fonte == Fonte.normal) {
            return fonteNormal.getWidthPoint(texto, 8);
        } else if (fonte == Fonte.normalBold) {
            return fonteNegrito.getWidthPoint(texto, 8);
        } else if (fonte == Fonte.grande) {
            return fonteNormal.getWidthPoint(texto, 12);
        } else if (fonte == Fonte.media_grande) {
            return fonteNormal.getWidthPoint(texto, 10);
        } else if (fonte == Fonte.extraGrandeBold) {
            return fonteNegrito.getWidthPoint(texto, 14);
        } else {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public void setDeslocamento(float parcial) {
        deslocamento = parcial;
    }

    @Override
    public void corte(float y, float x1, float x2) throws UnicoMensagemUsuarioException {
        // Label width, also used as the gap size: with x2 500 and tamXCorte 10, dashes run to 480,
        // 480 to 490 is left open, and dashes resume from 490 to 500, with the label starting at
        // 480.
        float tamXCorte = getWidthPoint(Visualizador.IiIIiiiiiiIiiI(""), Fonte.normal);
        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        cb.setLineWidth(0.5f);
        cb.setLineDash(3.0f, 3.0f, 0); // TRACEJADO
        cb.setColorStroke(Color.black);
        cb.moveTo(x1, y + deslocamento);
        cb.lineTo(x2 - tamXCorte - tamXCorte, y + deslocamento);
        cb.moveTo(x2 - tamXCorte, y + deslocamento);
        cb.lineTo(x2, y + deslocamento);
        cb.stroke();
        // texto() already applies the offset
        texto(x2 - tamXCorte - tamXCorte, y - 2.0f, ItensGNRE.IiIIiiiiiiIiiI(""),
                Fonte.normal);
        // texto saves and restores its own graphics state, nested inside this one.
        cb.restoreState();
    }

    @Override
    public void novaPagina() {
        document.newPage();
        // Each new page starts with no offset, so a caller has to set it again if it needs one.
        deslocamento = 0;
    }

    /**
     * l is the y and c the x coordinate; the QR image is scaled to tamanho by tamanho points
     * before being stamped through a template.
     */
    @Override
    public void imprimeQRCode(int l, int c, String conteudoQRCode, int tamanho) {
        try {
            BufferedImage image = BarCodeUtil.getQrCode(conteudoQRCode, tamanho, (3 ^ 3) != 0);
            Image imagem = Image.getInstance(image, null);
            imagem.setAbsolutePosition(0f, 0f);
            imagem.scaleAbsoluteHeight(tamanho);
            imagem.scaleAbsoluteWidth(tamanho);

            PdfContentByte cb = pdfWriter.getDirectContent();
            PdfTemplate tp = cb.createTemplate(imagem.getWidth(), imagem.getHeight());
            tp.addImage(imagem);
            cb.addTemplate(tp, c, l + deslocamento);
        } catch (IOException | DocumentException e) {
            // Failures here are wrapped in UnicoException rather than the
            // UnicoMensagemUsuarioException the other image methods throw.
            throw new UnicoException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public void textoContinuo(int xInicial, int xFinal, int yFinal, String conteudoImpressaoContinuo)
            throws UnicoMensagemUsuarioException {

        Paragraph paragraph = new Paragraph(conteudoImpressaoContinuo,
                new Font(fonteNormal));
        // 5-point text with 5-point leading, so consecutive lines are set with no extra spacing.
        paragraph.getFont().setSize(5);
        paragraph.setLeading(5);

        PdfContentByte cb = pdfWriter.getDirectContent();
        cb.saveState();
        ColumnText ct = new ColumnText(cb);
        ct.addElement(paragraph);

        // ColumnText wraps the paragraph inside the rectangle given here, and go() lays it out; no
        // deslocamento is added to these coordinates.
        ct.setSimpleColumn(xFinal, 0, yFinal, xInicial);
        try {
            ct.go();
        } catch (DocumentException e) {
            throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));
        }
        cb.restoreState();
    }
}
