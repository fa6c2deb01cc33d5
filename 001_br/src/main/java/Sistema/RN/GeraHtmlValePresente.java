/*
 * Fills a bundled HTML template with the data of one operation, configuration values, a logo and a
 * barcode, and returns the resulting text. The constructor stores the operation and a flag;
 * getHtml then loads the template and replaces its placeholders one after another. The flag
 * decides how images go in: when set, the logo and barcode are embedded as Base64 bytes after a
 * prefix; when clear, a configured or default URL is used for the logo and the document text is
 * wrapped for the barcode. Every helper reads its settings from the same configuration held by the
 * PdvControl instance.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessamentoOperacao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.net.util.Base64;

public class GeraHtmlValePresente {
    private PdvControl pc;
    private static final String LOGO_ESCURO = ProcessamentoOperacao.IIiiIiiIIiIi("");
    private static final String LOGO_CLARO = InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("");

    private Operacao operacao;
    private boolean geraPdf;

    /**
     * The controller is fetched once here, and every later configuration read in this class goes
     * through it.
     */
    public GeraHtmlValePresente(Operacao pedido, boolean geraPdf) {
        pc = PdvControl.getPdvControl();
        this.operacao = pedido;
        this.geraPdf = geraPdf;
    }

    public String getHtml() {
        String caminhoLogPdf = pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        String caminhoLogHtml = pc.getConfiguracao().getString(ProcessamentoOperacao.IIiiIiiIIiIi(""));

        // Each replace works on the result of the previous one and swaps every literal occurrence.
        // A value inserted early that happens to contain a later placeholder is therefore replaced
        // too. Both logo settings are read once and reused for several placeholders.
        return inputStreamToString().replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), operacao.getEntregaNome())
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), operacao.getConsumidorNome())
                .replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), Util.formatarString(operacao.getDocumento(), ProcessamentoOperacao.IIiiIiiIIiIi("")))
                .replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), new StringBuilder().insert(3 & 4, ProcessamentoOperacao.IIiiIiiIIiIi("")).append(Util.formataNumero(operacao.getValorLiquido(), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""))).toString())
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), "")
                        .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("")))
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), "")
                        .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("")))
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("")))
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), caminhoLogPdf)
                .replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), caminhoLogHtml)
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), getImagem(caminhoLogPdf))
                .replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), getCorImagem(caminhoLogPdf))
                .replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), getCodigoBarra())
                .replace(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""));
    }

    /**
     * The padrao argument is only echoed back. When the logo setting for the current mode is
     * empty, the caller's value is returned; otherwise a fixed string is returned.
     */
    private String getCorImagem(String padrao) {
        String caminhoLogPdf = pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        String caminhoLogHtml = pc.getConfiguracao().getString(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        if ((geraPdf && caminhoLogPdf.isEmpty()) || (!geraPdf && caminhoLogHtml.isEmpty())) {
            return padrao;
        } else {
            return InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("");
        }
    }

    /**
     * In PDF mode the logo bytes are Base64-encoded and appended to a prefix. Otherwise a URL
     * string is returned.
     */
    private String getImagem(String caminho) {
        if (geraPdf) {
            return String.join("", ProcessamentoOperacao.IIiiIiiIIiIi(""), new String(Base64.encodeBase64(getByteLogPdf(caminho)), StandardCharsets.UTF_8));
        } else {
            return getUrlLogHtml(caminho);
        }
    }

    /**
     * cor only matters when no usable file is configured, where it picks one of two bundled
     * resources through isLight. A configured path that exists is read in full, and a read failure
     * is rethrown as UnicoException.
     */
    private byte[] getByteLogPdf(String cor) {
        String caminho = pc.getConfiguracao().getString(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        File file = new File(caminho);
        if (Util.stringNullOrEmpty(caminho) || !file.exists()) {
            // no configured logo file: fall back to the bundled resource matching the color
            String recurso = String.join("", InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), isLight(cor) ? ProcessamentoOperacao.IIiiIiiIIiIi("") : InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
            return Util.inputStream2ByteArray(getClass().getResourceAsStream(recurso));
        } else {
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new UnicoException(ProcessamentoOperacao.IIiiIiiIIiIi(""), e);
            }
        }
    }

    private String getUrlLogHtml(String cor) {
        String caminho;
        // A non-empty configured value is returned as is, without the brightness check.
        if (!Util.stringNullOrEmpty(caminho = pc.getConfiguracao().getString(ProcessamentoOperacao.IIiiIiiIIiIi("")))) {
            return caminho;
        } else if (isLight(cor)) {
            return getUrlImage(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        } else {
            return getUrlImage(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
    }

    private String getCodigoBarra() {
        if (geraPdf) {
            // The size arguments evaluate to 300 and 100. The Code128 image of the operation's
            // document is Base64-encoded after a prefix.
            byte[] barCode = BarCodeUtil.getCode128ByteArray(operacao.getDocumento(), 0x17ad & 0x697e, 0x7d & 0x66);
            return String.join("", InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), new String(Base64.encodeBase64(barCode), StandardCharsets.UTF_8));
        } else {
            return String.join("", ProcessamentoOperacao.IIiiIiiIIiIi(""), operacao.getDocumento(), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        }
    }

    private String inputStreamToString() {
        StringBuilder textBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(ProcessamentoOperacao.IIiiIiiIIiIi("")), StandardCharsets.UTF_8))) {

            String line;
            // readLine drops line terminators, so the template lines are joined with no newline
            // between them.
            while ((line = reader.readLine()) != null) {
                textBuilder.append(line);
            }
        } catch (IOException e) {
            throw new UnicoException(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), e);
        }

        return textBuilder.toString();
    }

    // perceived brightness of an RRGGBB hex color
    private boolean isLight(String cor) {
        // After the removal, at least six hex digits must remain. Fewer throw
        // StringIndexOutOfBoundsException, and non-hex characters throw NumberFormatException.
        cor = cor.replace(ProcessamentoOperacao.IIiiIiiIIiIi(""), "");
        // The substrings 0–2, 2–4 and 4–6 are parsed in base 16 (each mask gives 16) and weighted
        // 299, 587 and 114 per thousand. For example, FFFFFF gives 255, which counts as light,
        // while 808080 gives 128 and 000000 gives 0, which count as dark.
        return ((Integer.parseInt(cor.substring(3 >> 2, 5 >> 1), 0x5a & 0x35) * 299.0
                + Integer.parseInt(cor.substring(1 ^ 3, 4 ^ 0), 0x3d & 0x52) * 587D
                + Integer.parseInt(cor.substring(4 ^ 0, 6), 0x5b & 0x34) * 114D) / 1000) > 155;
    }

    /**
     * The configured value under perifParam wins; padrao is used only when that value is null or
     * empty, and either one is appended to a fixed prefix.
     */
    private String getUrlImage(String perifParam, String padrao) {
        String caminho = pc.getConfiguracao().getString(perifParam);
        return String.join("", InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), Util.stringNullOrEmpty(caminho) ? padrao : caminho);
    }
}
