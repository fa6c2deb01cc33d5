/*
 * Builds SAT CF-e extracts and sends them to the PDV's non-fiscal printer or, as a PDF with the
 * authorized XML, by email. Subclasses supply the data through getExtratoCfe and
 * getExtratoCancelamento. The public print methods build an ExtratoCfeRequest from the operation
 * or session and from configuration, fetch the extract, and hand it to the private
 * imprimirExtrato. All state comes from the one PdvControl reference: configuration, log, printer,
 * session and remote client. Two static string helpers sit at the end.
 */
package Sistema.SAT;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.Periferico.ImpressoraNaoFiscalPosIntegradoPDV;
import Sistema.RN.ComprovanteRpsFactory;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;

import java.io.File;

import evdemex.AbstractComprovanteRps;
import evdemex.ComprovanteRpsPDF;
import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.nfce.ImpressaoDanfePDF;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;
import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;
import evdemex.servidor.sat.funcoes.IImpressaoExtrato;
import evdemex.servidor.sat.funcoes.ImpressaoExtratoCfeMobile;

public abstract class SatExtratoUtil {

    /**
     * Taken once per instance from the PdvControl singleton; every method reads configuration,
     * log, printer, session and remote client through it.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * Subclasses fetch the authorized extract for the request's number and branch; the public
     * print methods catch the exception and show it to the operator.
     */
    public abstract ExtratoCfe getExtratoCfe(ExtratoCfeRequest extratoCfeRequest) throws UnicoMensagemUsuarioException;

    /**
     * Only imprimirExtratoCancelamento calls this.
     */
    protected abstract ExtratoCfeCancelamento getExtratoCancelamento(ExtratoCfeRequest extratoCfeRequest) throws UnicoMensagemUsuarioException;

    /**
     * Returns the configured file's bytes only when the path is non-empty and the file exists;
     * otherwise null, so the PDF gets no logo.
     */
    private byte[] getLogoTipo() throws UnicoMensagemUsuarioException {
        String path = pdvControl.getConfiguracao().getString(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), "");
        if (!Util.stringNullOrEmpty(path)) {
            File logoUnidade = new File(path);
            if (logoUnidade.exists()) {
                return Util.file2ByteArray(logoUnidade);
            }
        }
        return null;
    }

    /**
     * Returns false without sending, logging the reason, when the extract is null or has no email
     * address; otherwise the return value is the remote client's send result.
     */
    public boolean enviarExtratoPorEmail(ExtratoCfe extratoCfe, String emailComplementar, Filial filial) throws UnicoMensagemUsuarioException {

        if (extratoCfe == null) {
            pdvControl.getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            return false;
        }
        if (Util.stringNullOrEmpty(extratoCfe.getEmail())) {
            pdvControl.getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            return false;
        }

        // Defaults to 0 when unset and is passed to the factory along with the column count.
        int tipoImpressaoRps = pdvControl.getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi(""), 0);

        // A new PDF printer is used here instead of the PDV's printer, so email works with any
        // printer or none; the true passed to getImpressaoCfe matches this PDF target.
        ImpressoraNaoFiscalPDF impressaoExtrato = new ImpressoraNaoFiscalPDF();
        impressaoExtrato.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
        impressaoExtrato.setLogoTipo(getLogoTipo());
        StringBuilder imp = ExtratoCfeFactory.getImpressaoCfe(extratoCfe, true, impressaoExtrato.getColunas(), tipoImpressaoRps).getComprovante();

        // An attached RPS is rendered with ComprovanteRpsPDF at the same column width and appended
        // after a separator.
        if (extratoCfe.getRps() != null) {
            String diretorioLogo = pdvControl.getConfiguracao().getString(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            String comprovanteRPSPdf = new ComprovanteRpsPDF(impressaoExtrato.getColunas()).getComprovante(extratoCfe.getRps(), diretorioLogo);
            imp.append(DestaxaClient.IIiiIiiIIiIi("")).append(comprovanteRPSPdf);
        }

        if (!Util.stringNullOrEmpty(emailComplementar)) {
            imp.append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")).append(emailComplementar);
        }

        // Bytes are produced only after every append, so the attachment includes the RPS and the
        // extra text.
        byte[] comprovanteCFE = impressaoExtrato.getBytesImpressao(imp.toString());
        // filial must be non-null here, as it already was for the header.
        String subject = DestaxaClient.IIiiIiiIIiIi("") + extratoCfe.getChaveAcesso() + FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("") + extratoCfe.getNumeroSerieSat() + DestaxaClient.IIiiIiiIIiIi("")
                + extratoCfe.getNumero() + FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("") + Util.formataDataHora(extratoCfe.getHoraEmissao(), DestaxaClient.IIiiIiiIIiIi("")) + FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")
                + filial.getRazaoSocialCompleta();
        String msgEmail = DestaxaClient.IIiiIiiIIiIi("") + filial.getRazaoSocialCompleta();

        AnexoEmail anexosExtratoCfe = new AnexoEmail();
        anexosExtratoCfe.conteudo = comprovanteCFE;
        anexosExtratoCfe.tipoMIME = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
        anexosExtratoCfe.nome = extratoCfe.getChaveAcesso() + DestaxaClient.IIiiIiiIIiIi("");

        // The second attachment carries the authorized XML and uses the same access key as the
        // first one's base name.
        AnexoEmail anexosExtratoXml = new AnexoEmail();
        anexosExtratoXml.conteudo = extratoCfe.getXmlAutorizado();
        anexosExtratoXml.tipoMIME = FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("");
        anexosExtratoXml.nome = extratoCfe.getChaveAcesso() + DestaxaClient.IIiiIiiIIiIi("");
        AnexoEmail[] anexosEmails = new AnexoEmail[]{anexosExtratoCfe, anexosExtratoXml};
        boolean sucesso = pdvControl.getRemotoClient().enviarEmail(extratoCfe.getEmail(), msgEmail, subject, anexosEmails);
        // A failed send is logged, not thrown; the caller only sees false.
        if (!sucesso) {
            pdvControl.getLog().escreve(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        }
        return sucesso;
    }

    public ExtratoCfe imprimirExtratoAutorizacao(OperacaoContexto operacaoContexto, String emailComplementar) {
        boolean imprimir = true;
        // A non-zero setting makes printing depend on the operator's answer. Declining skips
        // printing but the extract is still fetched and returned.
        if (pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) != 0) {
            imprimir = pdvControl.confirma(DestaxaClient.IIiiIiiIIiIi(""), FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        }
        Operacao operacao = operacaoContexto.getOperacao();
        try {
            ExtratoCfeRequest extratoCfeRequest = new ExtratoCfeRequest();
            extratoCfeRequest.setNumero(operacao.getNumeroNfce());
            extratoCfeRequest.setFilial(operacao.getFilial());
            // Sensitive data is hidden only when the setting is exactly 1.
            extratoCfeRequest.setOcultarDadosSensiveis(pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1);
            ExtratoCfe extratoCfe = getExtratoCfe(extratoCfeRequest);
            if (imprimir) {
                imprimirExtrato(extratoCfe, emailComplementar);
            }
            return extratoCfe;
        } catch (UnicoMensagemUsuarioException ex) {
            pdvControl.exibeMensagem(ex);
        }
        // Null is returned only when fetching or printing raised the user-message exception, after
        // it has been shown.
        return null;
    }

    /**
     * Reprints by number for the session's branch, with no confirmation and no extra text.
     */
    public void imprimirExtrato(String numero) {
        try {
            ExtratoCfeRequest extratoCfeRequest = new ExtratoCfeRequest();
            extratoCfeRequest.setNumero(numero);
            extratoCfeRequest.setFilial(pdvControl.getSessao().getCodigoFilial());
            extratoCfeRequest.setOcultarDadosSensiveis((pdvControl.getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == 1));
            ExtratoCfe extratoCfe = getExtratoCfe(extratoCfeRequest);
            imprimirExtrato(extratoCfe, null);
        } catch (UnicoMensagemUsuarioException ex) {
            pdvControl.exibeMensagem(ex);
        }
    }

    public void imprimirExtratoCancelamento(String numero) {
        // Returns before fetching when there is no printer. The reprint above fetches first and
        // lets the private method skip printing.
        if (pdvControl.getImpressoraNaoFiscal() == null) {
            return;
        }
        try {
            ExtratoCfeRequest extratoCfeRequest = new ExtratoCfeRequest();
            extratoCfeRequest.setNumero(numero);
            extratoCfeRequest.setFilial(pdvControl.getSessao().getCodigoFilial());
            extratoCfeRequest.setOcultarDadosSensiveis(pdvControl.getConfiguracao().getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) == 1);
            ExtratoCfeCancelamento extratoCfeCancelamento = getExtratoCancelamento(extratoCfeRequest);
            // Layout follows the current printer: the PDF flag and its column widths.
            IImpressaoExtrato impressaoExtratoCfe = ExtratoCfeFactory.getImpressaoCancelamento(extratoCfeCancelamento, isPDF(), getColunas());
            pdvControl.getImpressoraNaoFiscal().imprimir(impressaoExtratoCfe.getComprovante().toString());
        } catch (UnicoMensagemUsuarioException ex) {
            pdvControl.exibeMensagem(ex);
        }
    }

    private String imprimirExtrato(ExtratoCfe extratoCfe, String emailComplementar) {
        // Without a printer nothing is printed and an empty string is returned.
        if (pdvControl.getImpressoraNaoFiscal() == null) {
            return "";
        }

        int tipoImpressaoRps = pdvControl.getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi(""), 0);

        String impressaoCFe = "";
        String impressaoCFeMobile = "";
        StringBuilder impressaoCfeMobile = null;
        // Only the integrated POS printer gets a second, mobile layout. Its three column widths
        // come from the constants below, not from the printer.
        if (pdvControl.getImpressoraNaoFiscal() instanceof ImpressoraNaoFiscalPosIntegradoPDV) {
            Integer[] colunas = new Integer[(4 - 1)];
            colunas[(4 - 4)] = (116 & 59);
            colunas[(4 - 3)] = (62 & 113);
            colunas[(4 - 2)] = (61 & 114);
            ImpressaoExtratoCfeMobile impressaoExtratoCfeMobile = new ImpressaoExtratoCfeMobile(extratoCfe, colunas);
            impressaoCfeMobile = impressaoExtratoCfeMobile.getComprovante();

        }

        IImpressaoExtrato impressaoExtratoCfe = ExtratoCfeFactory.getImpressaoCfe(extratoCfe, isPDF(), getColunas(), tipoImpressaoRps);
        try {
            StringBuilder impressao = impressaoExtratoCfe.getComprovante();
            if (extratoCfe.getRps() != null) {
                String diretorioLogo = pdvControl.getConfiguracao().getString(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
                // One RPS renderer is built for the printer's width and reused for the mobile
                // text, so the mobile RPS section uses the printer's columns, not the mobile ones.
                AbstractComprovanteRps comprovanteRps = ComprovanteRpsFactory.getImpressao(getColunas(), isPDF());
                comprovanteRps.setOcultarDadosSensiveis(pdvControl.getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == 1);
                impressao.append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")).append(comprovanteRps.getComprovante(extratoCfe.getRps(), diretorioLogo));

                // Each mobile append checks for non-null and non-empty text, so other printers
                // never get a mobile copy.
                if (impressaoCfeMobile != null && impressaoCfeMobile.length() > 0) {
                    impressaoCfeMobile.append(DestaxaClient.IIiiIiiIIiIi("")).append(comprovanteRps.getComprovante(extratoCfe.getRps(), diretorioLogo));
                }
            }
            if (!Util.stringNullOrEmpty(emailComplementar)) {
                impressao.append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")).append(emailComplementar);
                if (impressaoCfeMobile != null && impressaoCfeMobile.length() > 0) {
                    impressaoCfeMobile.append(DestaxaClient.IIiiIiiIIiIi("")).append(emailComplementar);
                }
            }
            impressaoCFe = impressao.toString();
            if (impressaoCfeMobile != null && impressaoCfeMobile.length() > 0) {
                impressaoCFeMobile = impressaoCfeMobile.toString();
            }
            // The mobile text, which is empty when none was built, is set before printing. The
            // chained call depends on setImpressaoMobile returning the printer.
            pdvControl.getImpressoraNaoFiscal().setImpressaoMobile(impressaoCFeMobile).imprimir(impressaoCFe);

            return impressaoCFe;
        } catch (UnicoMensagemUsuarioException ex) {
            pdvControl.exibeMensagem(ex);
        }
        // Reached only after an exception; returns whatever was assigned before the failure. The
        // callers shown ignore this value.
        return impressaoCFe;
    }

    private boolean isPDF() {
        // False when there is no printer, because instanceof on null is false.
        return pdvControl.getImpressoraNaoFiscal() instanceof ImpressoraNaoFiscalPDF;
    }

    private Integer[] getColunas() {
        // Throws NullPointerException without a printer; both callers run only after the null
        // check.
        return pdvControl.getImpressoraNaoFiscal().getColunas();
    }

    // Decodes a string using the caller's class and method name as the key
    public static String decifrar(Object o) {
        // Index 4 ^ 5 is 1. Frame 0 is decifrar itself, so frame 1 is its caller, and the key is
        // the caller's class name followed by its method name.
        String key = new LinkageError().getStackTrace()[4 ^ 5].getClassName() + new LinkageError().getStackTrace()[4 ^ 5].getMethodName();
        int ultimoIndiceChave = key.length() - (4 ^ 5);
        int semUso = 104;
        // A non-String argument throws ClassCastException; a null one fails on length.
        String texto = (String) o;
        int number = texto.length();
        char[] result = new char[number];
        int mascaraImpar = 125;
        int mascaraPar = 37;
        int indiceChave = ultimoIndiceChave;
        int a = number - 1;
        // Walks from the last character backward in pairs. The first of each pair is XORed with
        // mascaraPar, the second with mascaraImpar, both with the same key character. The key
        // index then moves left and wraps to the end. Example, length 3 and key length 4: index 2
        // and index 1 use key[3], and index 0 uses key[2] with mascaraPar.
        while (a >= 0) {
            result[a] = (char) (mascaraPar ^ (texto.charAt(a) ^ key.charAt(indiceChave)));
            a--;
            if (a < 0) {
                break;
            }
            result[a] = (char) (mascaraImpar ^ (texto.charAt(a) ^ key.charAt(indiceChave)));
            a--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        // The output always has the same length as the input.
        String decifrado = new String(result);
        return decifrado;
    }


    public static String IIiiIiiIIiIi(Object texto) {
        // Returns its argument unchanged as a String; a non-String throws ClassCastException.
        return (String) texto;
    }
}
