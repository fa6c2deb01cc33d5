/*
 * Lays out labels in a grid on paper sized in millimetres and writes them as a PDF to a temporary
 * file. A cursor of column, line and point offsets marks the current label; escreveTexto and
 * escreveCodigoBarras draw relative to it, fimEtiqueta advances it across rows and pages, and
 * fimEtiquetas closes the PDF and opens it in the desktop's default application.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Etiqueta {

    private Document document;
    private File temp;

    private int papelLargura;
    private int papelAltura;

    private int etiquetaLargura;
    private int etiquetaAltura;

    private int margemSuperior;
    private int margemEsquerda;

    private int etiquetasLinha;
    private int etiquetasPagina;

    private int colunaAtual;
    private int linhaAtual;

    private int xAtual;
    private int yAtual;
    
    
    PdfWriter writer;

    public Etiqueta(int papelLargura, int papelAltura, int etiquetaLargura, int etiquetaAltura, int margemSuperior, int margemEsquerda, int etiquetasLinha) throws UnicoMensagemUsuarioException {
        int _papelLargura = papelLargura;
        int _papelAltura = papelAltura;
        int _etiquetaLargura = etiquetaLargura;
        int _etiquetaAltura = etiquetaAltura;
        int _margemSuperior = margemSuperior;
        int _margemEsquerda = margemEsquerda;
        int _etiquetasLinha = etiquetasLinha;
            try {
                // Zero label height means the label fills the paper height, giving one row per
                // page.
                if (_etiquetaAltura == 0) {
                    _etiquetaAltura = _papelAltura;
                }

                this.papelLargura = toPixels(_papelLargura);
                this.papelAltura = toPixels(_papelAltura);
                this.etiquetaLargura = toPixels(_etiquetaLargura);
                this.etiquetaAltura = toPixels(_etiquetaAltura);
                this.margemSuperior = toPixels(_margemSuperior);
                this.margemEsquerda = toPixels(_margemEsquerda);
                this.etiquetasLinha = _etiquetasLinha;
                // Uses the millimetre values with integer division, e.g. 297 / 37 = 8 rows; zero
                // label and paper heights would throw ArithmeticException here.
                this.etiquetasPagina = _papelAltura / _etiquetaAltura;

                document = new Document(new Rectangle(this.papelLargura, this.papelAltura));

                temp = File.createTempFile(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
                // The file is removed when the JVM exits.
                temp.deleteOnExit();

                writer = PdfWriter.getInstance(document, new FileOutputStream(temp));
                document.setMargins(_margemSuperior, _margemEsquerda, 0, 0);
                document.open();
                document.addCreator(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
                // Counters are 1-based (0x4 ^ 0x5 is 1); the point cursor starts at the converted
                // margins.
                colunaAtual = linhaAtual = 0x4^0x5;
                xAtual = this.margemEsquerda;
                yAtual = this.margemSuperior;
            } catch (IOException | com.lowagie.text.DocumentException e) {
                throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), e);
            }
    }

    /**
     * Does nothing; drawing goes to the label the cursor already marks.
     */
    public void inicioEtiqueta() {
    }

    /**
     * With etiquetasLinha 3, the third call leaves colunaAtual at 4, so the cursor wraps to column
     * 1 of the next row with x back at the margin; once linhaAtual passes etiquetasPagina, a new
     * page starts on row 1 at the top margin.
     */
    public void fimEtiqueta() {
        colunaAtual ++;
        xAtual += etiquetaLargura;
        if (colunaAtual > etiquetasLinha) {
            linhaAtual += 0x5>>0x2;
            yAtual += etiquetaAltura;
            colunaAtual = 0x1;
            xAtual = margemEsquerda;
        }
        if (linhaAtual > etiquetasPagina) {
            document.newPage();
            linhaAtual = 0x5>>0x2;
            yAtual = margemSuperior;
        }
    }

    /**
     * x and y are millimetre offsets inside the current label; since PDF y grows upward, the
     * offset and yAtual are subtracted from the paper height. The font is not embedded, and errors
     * are rethrown as UnicoException.
     */
    public void escreveTexto(int x, int y, String texto, int tamanhofont) {
        int _x = x;
        int _y = y;
        String _texto = texto;
        int _tamanhofont = tamanhofont;
            try {
                PdfContentByte cb = writer.getDirectContent();

                BaseFont bf = BaseFont.createFont(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), (0x3 & 0x4) != 0);
                cb.saveState();
                cb.beginText();
                cb.moveText(toPixels(_x) + xAtual, papelAltura - toPixels(_y) - yAtual);  // to position the text
                cb.setFontAndSize(bf, _tamanhofont);
                cb.showText(_texto);
                cb.endText();
                cb.restoreState();
            } catch (DocumentException | IOException e) {
                throw new UnicoException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), e);
            }
    }

    public void escreveCodigoBarras(int x, int y, String texto) {
        int _x = x;
        int _y = y;
        String _texto = texto;
            try {
                PdfContentByte cb = writer.getDirectContent();

                // BarcodeEAN defaults to EAN-13, so texto must be a code that type accepts; the
                // image's lower-left corner is placed at the offset.
                BarcodeEAN barcode = new BarcodeEAN();
                barcode.setCode(_texto);

                Image image = barcode.createImageWithBarcode(cb, null, null);
                image.setAbsolutePosition(toPixels(_x) + xAtual, papelAltura - toPixels(_y) - yAtual);  // to position the text
                cb.addImage(image);
            } catch (DocumentException e) {
                throw new UnicoException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), e);
            }
    }

    /**
     * Closing the document flushes the PDF to the temp file before the desktop opens it; where
     * Desktop is unsupported, getDesktop throws UnsupportedOperationException, which is not
     * wrapped.
     */
    void fimEtiquetas() throws UnicoMensagemUsuarioException {
            try {
                document.close();
                Desktop.getDesktop().open(temp);
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), e);
            }
    }

    // converte milímetros em pontos (72 por polegada)
    private int toPixels(int milimetros) {
        int _milimetros = milimetros;
        // The multiply is done in int before the float division, and the result is truncated: 10
        // mm gives 720 / 25.4 = 28.35, so 28 points.
        return (int) ((0x4b&0x7c) * _milimetros / 25.4f);
    }
}
