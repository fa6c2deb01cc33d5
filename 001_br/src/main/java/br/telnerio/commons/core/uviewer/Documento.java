/*
 * Builds an A4 PDF in memory with the iText (com.lowagie) API, mapping a character grid onto the
 * page. The constructor opens the document and derives fatorX and fatorY, the points per grid
 * column and line; text, rectangles and logos are then placed either by grid position or in
 * absolute points. Logos registered for repetition are kept in a list that novaPagina re-adds on
 * each new page. fimDocumento must follow all drawing, and only then does getByteArrayOutputStream
 * hold the finished PDF.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Comprimido;
import br.telnerio.commons.core.impressao.Espacamento;
import br.telnerio.commons.core.impressao.TrataImagemWeb;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Documento {

    private Document document;

    private PdfWriter writer;

    private float fatorX;

    private float fatorY;

    private List<Image> logos;

    private ByteArrayOutputStream byteArrayOutputStream;

    private boolean logoApenasPrimeiraPagina;
    
    private final TrataImagemWeb trataImagemWeb;
    
    public Documento(int margemSuperior, int margemLateral, Espacamento espacamento, Comprimido comprimido, String caminhoLogo) throws UnicoMensagemUsuarioException {
        // Delegates with the logo at column and line zero, 15 by 15 points (0x6f & 0x1f), and no
        // TrataImagemWeb, so in web mode no logo is loaded.
        this(margemSuperior, margemLateral, espacamento, comprimido, caminhoLogo, 0x3 & 0x4, 0x3 & 0x4, 0x6f & 0x1f, 0x6f & 0x1f, null);
    }
    
    public Documento(int margemSuperior, int margemLateral, Espacamento espacamento, Comprimido comprimido, String caminhoLogo, int colunaLogo, int linhaLogo, int larguraLogo, int alturaLogo, TrataImagemWeb trataImagemWeb) throws UnicoMensagemUsuarioException {
        int _margemSuperior = margemSuperior;
        this.trataImagemWeb = trataImagemWeb;
            try {
                // 0x69 & 0x57 is 65, the grid line count used for Espacamento.UM_SEXTO; any other
                // spacing divides the height into 78 lines.
                int alturaImpressoraMicro = 0x69 & 0x57;
                document = new Document(PageSize.A4);
                byteArrayOutputStream = new ByteArrayOutputStream();
                writer = PdfWriter.getInstance(document, byteArrayOutputStream);
                document.open();
                document.addCreator(ProtestoItau.IiIIiiiiiiIiiI(""));
                document.setMargins(margemLateral, margemLateral, _margemSuperior, _margemSuperior);
                // Margins are set after open(), and right() already subtracts the right margin, so
                // both sides are removed: on A4 (595 points wide) with margemLateral 20 and 80
                // columns, remanescenteX is 555 and fatorX about 6.94.
                float remanescenteX = document.right() - margemLateral;
                fatorX = remanescenteX / (float) comprimido.getColunas();
                // Same for height: 842 minus 2 * 20 leaves 802 points, and 65 lines give fatorY
                // about 12.34.
                float remanescenteY = document.top() - _margemSuperior;
                int linhas = (espacamento == Espacamento.UM_SEXTO ? alturaImpressoraMicro : 78);
                fatorY = remanescenteY / (float) linhas;
                addLogo(caminhoLogo, colunaLogo, linhaLogo, larguraLogo, alturaLogo);
            } catch (DocumentException e) {
                throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
            }
    }

    /**
     * An empty path adds nothing, and null throws before the try. Web mode fetches through
     * trataImagemWeb and skips when it or its result is null; otherwise the path is read directly.
     * Both branches pass usaCoordenadas false, so the logo is placed in points and registered for
     * later pages. Any load error is only logged.
     */
    public void addLogo(String caminhoLogo, int colunaLogo, int linhaLogo, int larguraLogo, int alturaLogo)  {
        String _caminhoLogo = caminhoLogo;
        if (!_caminhoLogo.isEmpty()) {
            try {
                if (UnicoSistema.isWeb()) {
                    java.awt.Image awtImage = null;
                    if(this.trataImagemWeb != null) {
                        awtImage = this.trataImagemWeb.downloadLogo(_caminhoLogo);
                    }
                    if (awtImage != null) {
                        addLogo(Image.getInstance(awtImage, null), colunaLogo, linhaLogo, larguraLogo, alturaLogo, 0x5>>0x3!=0);
                    }
                } else {
                    addLogo(Image.getInstance(_caminhoLogo), colunaLogo, linhaLogo, larguraLogo, alturaLogo, (0x3 & 0x4)!=0);
                }
            } catch (Throwable e) {
                LogSistema.escreveErroFatal(e);
            }
        }
    }

    public void addLogo(Image logo, int colunaLogo, int linhaLogo, int larguraLogo, int alturaLogo, boolean usaCoordenadas){
        boolean _usaCoordenadas = usaCoordenadas;
        // Grid-positioned logos are added once; point-positioned logos are also kept for
        // repetition, since (0x4 ^ 0x5) != 0 is true.
        addLogo(logo, colunaLogo, linhaLogo, larguraLogo, alturaLogo, _usaCoordenadas, (!_usaCoordenadas ? (0x4 ^ 0x5) != 0 : false));
    }
    
    /**
     * Size comes from the arguments when both are positive, else from UViewer's global logo size,
     * else 15 by 15 points.
     */
    public void addLogo(Image logo, int colunaLogo, int linhaLogo, int larguraLogo, int alturaLogo, boolean usaCoordenadas, boolean adicionaLogoProximasPaginas){
        try {
            if (logo == null) { return; }
            float yCorrigido;
            float xCorrigido;
            float height;
            float width;
            if (alturaLogo > 0x0 && larguraLogo > 0x0) {
                height = alturaLogo;
                width = larguraLogo;
                // setAbsolutePosition takes the lower-left corner, so this puts the top edge
                // linhaLogo points below the top margin.
                yCorrigido = document.top() - (alturaLogo + linhaLogo);
                xCorrigido = colunaLogo;
                if (usaCoordenadas) { 
                yCorrigido = document.top() - height + fatorY - 0x3 - (linhaLogo * fatorY);
                xCorrigido = colunaLogo * fatorX; 
                }
            } else if(UViewer.getAlturaLogo()>0x0 && UViewer.getLarguraLogo()>0x0){
                height = UViewer.getAlturaLogo();
                width  = UViewer.getLarguraLogo();
                yCorrigido = document.top() - (UViewer.getAlturaLogo() + linhaLogo);
                xCorrigido = colunaLogo;
                if (usaCoordenadas) {
                yCorrigido = document.top() - height + fatorY - 0x3 - (linhaLogo * fatorY);
                xCorrigido = colunaLogo * fatorX;
                }
            }
            else{
            height = 0xf;
            width = 0xf;
            yCorrigido = document.top() - (0xf + linhaLogo);
            xCorrigido = colunaLogo;
            if (usaCoordenadas) {
            yCorrigido = document.top() - height + fatorY - 0x3 - (linhaLogo * fatorY);
            xCorrigido = colunaLogo * fatorX;
            }
            }
            logo.scaleAbsoluteHeight(height);
            logo.scaleAbsoluteWidth(width);
            logo.setAbsolutePosition(xCorrigido, yCorrigido);
            document.add(logo);
            if (adicionaLogoProximasPaginas) {
                // novaPagina re-adds this same Image at its stored position.
                getLogos().add(logo);
            }
        } catch (Throwable e) {
            LogSistema.escreveErroFatal(e);
        }
    }

    /**
     * Created lazily, so callers never see null.
     */
    private List<Image> getLogos() {
        if (logos == null) { logos = new ArrayList<>(); }
        return logos;
    }

    /**
     * linha is scaled by fatorX and coluna by fatorY, truncated to int. Italic text has x moved to
     * its end because it is right-aligned there: linha 10, "ABC", fatorX 7 gives 91 instead of 70.
     */
    public void escreveTexto(int linha, int coluna, String texto, int fontSize, boolean isNegrito, boolean isItalico, boolean isFonteCaixaAlta) throws UnicoMensagemUsuarioException {
        int _linha = linha;
        int _coluna = coluna;
        String _texto = texto;
        int _fontSize = fontSize;
        boolean _isNegrito = isNegrito;
        boolean _isItalico = isItalico;
        boolean _isFonteCaixaAlta = isFonteCaixaAlta;
        int x = (int) (_linha * fatorX);
        int y = (int) (_coluna * fatorY);
        if (_isItalico) {
            x = (int) ((_linha + _texto.length()) * fatorX);
        }
        escreveTextoXYAbsoluto(x, y, _texto, _fontSize, _isNegrito, _isItalico, _isFonteCaixaAlta);
    }

    /**
     * x runs right from the left margin and y down from the top margin; top() - y converts to
     * PDF's upward y.
     */
    public void escreveTextoXYAbsoluto(int x, int y, String texto, int tamanhofont, boolean isNegrito, boolean isItalico, boolean isFonteCaixaAlta) throws UnicoMensagemUsuarioException {
        int _x = x;
        int _y = y;
        String _texto = texto;
        int _tamanhofont = tamanhofont;
        boolean _isNegrito = isNegrito;
        boolean _isItalico = isItalico;
        boolean _isFonteCaixaAlta = isFonteCaixaAlta;
        try {
            if (_isItalico) {
                _texto = _texto.trim();
            }
            // A font is created on every call, chosen by isNegrito, and not embedded.
            BaseFont bf = BaseFont.createFont(_isNegrito ? RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") : ProtestoItau.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 0x5>>0x3!=0);
            PdfContentByte cb = writer.getDirectContent();
            // saveState and restoreState keep this font setting from leaking into later drawing on
            // the shared direct content.
            cb.saveState();
            cb.beginText();
            cb.moveText(document.left() + _x, document.top() - _y);
            cb.setFontAndSize(bf, _tamanhofont);
            // Italic and upper-case flags only switch to right alignment at the point; they select
            // no other font.
            if (_isItalico || _isFonteCaixaAlta) {
                int aling = PdfContentByte.ALIGN_RIGHT;
                cb.showTextAligned(aling, _texto, document.left() + _x, document.top() - _y, 0f);
            } else {
                cb.showText(_texto);
            }
            cb.endText();
            cb.restoreState();
        } catch (DocumentException | IOException e) {
            throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void novaPagina() {
            // Only logos registered for repetition are re-added; if one fails, the rest are
            // skipped and the error logged.
            document.newPage();
            if (!getLogos().isEmpty() && !logoApenasPrimeiraPagina) {
                try {
                    for (Image logo : getLogos()) {
                        document.add(logo);
                    }
                } catch (DocumentException e) {
                    LogSistema.escreveErroFatal(e);
                }
            }
    }

    public void setLogoApenasPrimeiraPagina(boolean logoApenasPrimeiraPagina) {
        this.logoApenasPrimeiraPagina = logoApenasPrimeiraPagina;
    }

    /**
     * largura and altura act as the opposite corner's coordinates, not sizes: the sides run
     * between x and largura and between y and altura, relative to the margins.
     */
    public void desenhaRetangulo(int x, int y, int largura, int altura, boolean isComFator) {
        int _x = x;
        int _y = y;
        int _largura = largura;
        int _altura = altura;
        boolean _isComFator = isComFator;
        PdfContentByte cb = writer.getDirectContent();
        if (_isComFator) {
            _x = (int) (_x * fatorX);
            _largura = (int) (_largura * fatorX);
            _y = (int) (_y * fatorY - fatorY + 0x2);
            _altura = (int) (_altura * fatorY - fatorY + 0x2);
        }
        cb.setLineWidth(0x1);
        cb.moveTo(document.left() + _x, document.top() - _y);
        cb.lineTo(document.left() + _largura, document.top() - _y);
        cb.moveTo(document.left() + _largura, document.top() - _y);
        cb.lineTo(document.left() + _largura, document.top() - _altura);
        cb.moveTo(document.left() + _largura, document.top() - _altura);
        cb.lineTo(document.left() + _x, document.top() - _altura);
        cb.moveTo(document.left() + _x, document.top() - _altura);
        cb.lineTo(document.left() + _x, document.top() - _y);
        cb.fillStroke();
    }

    /**
     * Closing the Document writes the PDF into the stream; closing a ByteArrayOutputStream has no
     * effect, so its bytes stay readable.
     */
    public void fimDocumento() throws UnicoMensagemUsuarioException {
            try {
                document.close();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), e);
            }
    }

    public ByteArrayOutputStream getByteArrayOutputStream() {
        return byteArrayOutputStream;
    }

    public float getFatorX() {
        return fatorX;
    }

    public float getFatorY() {
        return fatorY;
    }
}
