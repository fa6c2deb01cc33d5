package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.Operacao;

import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.html2pdf.attach.ITagWorker;
import com.itextpdf.html2pdf.attach.ProcessorContext;
import com.itextpdf.html2pdf.attach.impl.DefaultTagWorkerFactory;
import com.itextpdf.html2pdf.attach.impl.tags.HtmlTagWorker;
import com.itextpdf.layout.Document;
import com.itextpdf.styledxmlparser.css.media.MediaDeviceDescription;
import com.itextpdf.styledxmlparser.css.media.MediaType;
import com.itextpdf.styledxmlparser.node.IElementNode;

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
            HtmlConverter.convertToPdf(html, new FileOutputStream(file), getProperties());
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            throw new UnicoException(EnviaValePresenteEmail.decodifica(""),ex);
        }
    }
    
    public ConverterProperties getProperties() {
        ConverterProperties properties = new ConverterProperties();
        properties.setMediaDeviceDescription(new MediaDeviceDescription(MediaType.PRINT));
        properties.setTagWorkerFactory(new CustomTagWorkerFactory());
        return properties;
    }

    /**
     * Decodifica um texto usando como chave o nome da classe e do método que chamou.
     */
    public static String decodifica(Object texto) {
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

    class CustomTagWorkerFactory extends DefaultTagWorkerFactory {
        public ITagWorker getCustomTagWorker(IElementNode tag, ProcessorContext context) {
            if (SaldoDia.decodifica("").equals(tag.name())) {
                return new ZeroMarginHtmlTagWorker(tag, context);
            }
            return null;
        }
    }

    class ZeroMarginHtmlTagWorker extends HtmlTagWorker {
        public ZeroMarginHtmlTagWorker(IElementNode element, ProcessorContext context) {
            super(element, context);
            Document doc = (Document) getElementResult();
            doc.setMargins(0, 0, 0, 0);
        }
    }



    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
