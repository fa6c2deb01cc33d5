/*
 * Renders a gift-voucher operation as a PDF and opens it. gerar first checks a configuration
 * switch, while regerar skips that check; both go through gerar00. gerar00 takes HTML from
 * GeraHtmlValePresente, turns it into a W3C document with getDocumento, writes the PDF to a new
 * temp file with openhtmltopdf, and hands the file to the desktop's default viewer.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.Operacao;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GeraPdfValePresente {
    private PdvControl pc;
    private Operacao operacao;

    public GeraPdfValePresente(Operacao operacao) {
        pc = PdvControl.getPdvControl();
        this.operacao = operacao;
    }

    public void gerar() {
        // A configuration value of 0 turns automatic generation off; any other value proceeds.
        if (pc.getConfiguracao().getInt(EnviaValePresenteEmail.decodifica("")) == 0) {
            return;
        }
        gerar00();
    }

    public void regerar() {
        gerar00();
    }

    private void gerar00() {
        pc.getPainelInfo().setaMensagem(Tradutor.decodifica(""));
        try {
            GeraHtmlValePresente gph = new GeraHtmlValePresente(this.operacao, true);
            String html = gph.getHtml();
            File file = File.createTempFile(EnviaValePresenteEmail.decodifica(""), Tradutor.decodifica(""));
            // The try-with-resources closes the stream before Desktop.open, so the PDF is fully
            // written when the viewer reads it.
            try (FileOutputStream saida = new FileOutputStream(file)) {
                PdfRendererBuilder builder = new PdfRendererBuilder();
                builder.withW3cDocument(getDocumento(html), null);
                builder.toStream(saida);
                builder.run();
            }
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            // Any IOException from the temp file, rendering or opening is rethrown unchecked as
            // UnicoException.
            throw new UnicoException(EnviaValePresenteEmail.decodifica(""),ex);
        }
    }
    
    /**
     * O HTML como documento para o PDF (midia de impressao), com margens zeradas na tag que as pede.
     */
    public Document getDocumento(String html) {
        Document doc = new W3CDom().fromJsoup(Jsoup.parse(html));
        // Every element with the looked-up tag name gets style "margin: 0", and setAttribute
        // replaces any style it already had.
        NodeList tags = doc.getElementsByTagName(SaldoDia.decodifica(""));
        for (int i = 0; i < tags.getLength(); i++) {
            ((Element) tags.item(i)).setAttribute("style", "margin: 0");
        }
        return doc;
    }

    /**
     * Decodifica um texto usando como chave o nome da classe e do método que chamou.
     */
    public static String decodifica(Object texto) {
        // Index 1 of a fresh stack trace is the caller of decodifica. The key is therefore the
        // calling class name followed by its method name, so the same input gives different text
        // for different callers.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimaPosChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 22;
        int mascaraImpar = 92;
        int posChave = ultimaPosChave;
        int pos = tamanho - 1;
        // The loop walks backwards in pairs that share one key char. The later char of a pair is
        // XORed with mascaraImpar and the earlier with mascaraPar; then the key index steps back,
        // wrapping to the end. For example, with length 3, positions 2 and 1 use the key's last
        // char and position 0 uses the one before it.
        while (pos >= 0) {
            resultado[pos] = (char) (mascaraImpar ^ (cifrado.charAt(pos) ^ chave.charAt(posChave)));
            pos--;
            if (pos < 0) {
                break;
            }
            resultado[pos] = (char) (mascaraPar ^ (cifrado.charAt(pos) ^ chave.charAt(posChave)));
            pos--;
            posChave--;
            if (posChave < 0) {
                posChave = ultimaPosChave;
            }
        }
        return new String(resultado);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
