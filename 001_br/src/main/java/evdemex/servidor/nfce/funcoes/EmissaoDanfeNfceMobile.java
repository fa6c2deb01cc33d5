/*
 * Delivers the DANFE of an NFC-e or NF-e to the customer by e-mail, to a print spooler server, or
 * as a print request returned to a mobile caller. The two enviar overloads resolve the operation
 * and build the DANFE, then e-mail it when the operation has an address and otherwise send it to
 * the spooler. getImpressaoDanfeMobile reloads the operation and its payments, picks a layout from
 * the printer model, and may append a credit receipt or caller text after the DANFE. Logo bytes
 * come from the NFC-e parameters on the spooler path and from a PDV global setting on the mobile
 * path. converterTexto rebuilds a string with a key taken from its caller's class and method
 * names.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ColunaImpressora;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintClient;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import jakarta.mail.util.ByteArrayDataSource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdemex.CriarSessao;
import evdemex.helper.ComprovanteCreditoHelper;
import evdemex.nfce.AbstractImpressaoDanfeNfce;
import evdemex.nfce.GeraDanfeNfce;
import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfe32Colunas;
import evdemex.nfce.ImpressaoDanfePDF;
import evdemex.nfce.ImpressaoDanfeSmartPos;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.nfce.DanfeNfce;

/**
 * Holds no fields; every call reads what it needs through the singleton RN services, so instances
 * keep no state between calls.
 */
public class EmissaoDanfeNfceMobile {

    /**
     * The filial is loaded first because its NFC-e environment type is part of the search key for
     * the operation; a missing operation becomes a user-facing exception built from the series and
     * number.
     */
    public void enviar(String filialDocOriginal, String serieDocOriginal, String numeroDocumentoOriginal) throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(filialDocOriginal);
        Operacao operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(
                filialDocOriginal,
                serieDocOriginal,
                numeroDocumentoOriginal,
                filial.getParametroNfceSat().getTipoAmbienteNfce());
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    NfCancelamentoIPM.IiIIiiiiiiIiiI("") + serieDocOriginal
                            + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + numeroDocumentoOriginal
                            + NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        }
        enviar(operacao);
    }

    /**
     * Builds the DANFE from the operation's filial, series and number. A non-blank e-mail address
     * takes precedence, and the return stops the DANFE from also going to the spooler.
     */
    public void enviar(Operacao operacao) throws UnicoMensagemUsuarioException {
        DanfeNfce danfe = new GeraDanfeNfce().getDanfe(
                operacao.getFilial(),
                operacao.getSerieNfce(),
                operacao.getNumeroNfce());
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
        if (!Util.stringNullOrEmpty(operacao.getEmail())) {
            enviarDanfePorEmail(operacao, danfe, filial);
            return;
        }
        enviarDanfeSpoolerImpressao(operacao, danfe, filial);
    }

    /**
     * Only authorized notes are mailed; any other status returns without sending and without an
     * error.
     */
    private void enviarDanfePorEmail(Operacao operacao, DanfeNfce danfe, Filial filial) throws UnicoMensagemUsuarioException {
        if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA) {
            return;
        }
        ImpressoraNaoFiscalPDF impressora = new ImpressoraNaoFiscalPDF();
        impressora.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
        impressora.setLogoTipo(getLogoTipo(filial.getParametroNfceSat()));
        // The DANFE text is laid out with the PDF printer's own column count, so its line breaks
        // match the page the printer renders into bytes.
        ImpressaoDanfePDF impressaoDanfePdf = new ImpressaoDanfePDF(danfe, impressora.getColunas());
        byte[] bPdf = impressora.getBytesImpressao(impressaoDanfePdf.getDanfe().toString());

        String corpo = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                + operacao.getChaveAcessoNfce()
                + NfCancelamentoIPM.IiIIiiiiiiIiiI("")
                + operacao.getSerieNfce()
                + "" + operacao.getNumeroNfce()
                + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(operacao.getHoraFinal(), NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                + filial.getRazaoSocialCompleta();

        String assunto = NfCancelamentoIPM.IiIIiiiiiiIiiI("")
                + filial.getRazaoSocialCompleta();

        ByteArrayDataSource byteArrayDataSourcePDF = new ByteArrayDataSource(bPdf, "");
        byteArrayDataSourcePDF.setName(operacao.getChaveAcessoNfce() + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));

        ByteArrayDataSource byteArrayDataSourceXml = new ByteArrayDataSource(operacao.getXmlNfceAutorizado(), "");
        byteArrayDataSourceXml.setName(operacao.getChaveAcessoNfce() + NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // The PDF goes first and the authorized XML second, both named from the access key so the
        // two files can be matched.
        ByteArrayDataSource[] arquivos = new ByteArrayDataSource[2];
        arquivos[0] = byteArrayDataSourcePDF;
        arquivos[1] = byteArrayDataSourceXml;

        Email.enviar(CriarSessao.get(operacao), operacao.getEmail(), "", assunto, corpo, arquivos, null, false);

    }

    private void enviarDanfeSpoolerImpressao(Operacao operacao, DanfeNfce danfe, Filial filial) throws UnicoMensagemUsuarioException {
        ParametroNfceSat parametroNfceSat = filial.getParametroNfceSat();
        // When a comprovante print point is configured, only authorized or contingency notes go on
        // to printing; other statuses leave quietly.
        if (!Util.longNullOuZero(parametroNfceSat.getIdPontoImpressaoComprovante())
                && operacao.getStatusNfce() != StatusNfce.AUTORIZADA
                && operacao.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA) {
            return;
        }
        // 561: endereço do servidor do spooler de impressão
        String ipServidorSpolerImpressao = PropriedadeRN
                .getInstance()
                .getPropriedadeString(
                        filial,
                        561);
        // A blank server address is reported to the user before any connection is tried.
        if (Util.stringNullOrEmpty(ipServidorSpolerImpressao)) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        }
        // 560: porta do servidor do spooler de impressão
        int portaServidorSpoolerImpressao = PropriedadeRN.getInstance().getPropriedadeInt(
                filial,
                560);
        // A port of 0 is treated as not configured.
        if (portaServidorSpoolerImpressao == 0) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        }
        PontoImpressao pontoImpressao = PontoImpressaoRN.getInstance()
                .buscarPorId(parametroNfceSat.getIdPontoImpressaoComprovante());
        // The configured print point id is put into the message so the missing record can be
        // found.
        if (pontoImpressao == null) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    NfCancelamentoIPM.IiIIiiiiiiIiiI("") + parametroNfceSat.getIdPontoImpressaoComprovante()
                            + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }
        ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(pontoImpressao.getModeloImpressora());
        AbstractImpressaoDanfeNfce impressaoDanfe;
        // A PDF printer gets the PDF layout; every other model gets the plain text layout. Both
        // use the printer's column count.
        if (impressora instanceof ImpressoraNaoFiscalPDF) {
            impressaoDanfe = new ImpressaoDanfePDF(danfe, impressora.getColunas());
        } else {
            impressaoDanfe = new ImpressaoDanfe(danfe, impressora.getColunas());
        }
        try {
            PrintRequest printRequest = new PrintRequest();
            printRequest.setCabecalho(ImpressaoDanfe.getCabecalhoPadrao(filial));
            printRequest.setCodigoPontoImpressao(pontoImpressao.getCodigo());
            printRequest.setLogoTipo(getLogoTipo(parametroNfceSat));
            // The text is encoded with a charset named at run time; an unknown name raises the
            // UnsupportedEncodingException caught below.
            printRequest.setData(impressaoDanfe.getDanfe().toString().getBytes(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            String tipoDocumento = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
            // The description prefix differs for NF-e. The prefix is followed by the series, an
            // empty separator and the number.
            if (danfe.isNfe()) {
                tipoDocumento = NfCancelamentoIPM.IiIIiiiiiiIiiI("");
            }
            printRequest.setDescription(tipoDocumento + operacao.getSerieNfce() + "" + operacao.getNumeroNfce());
            printRequest.setDataHora(DataHoraFactory.getDataHora());
            PrintClient printClient = new PrintClient(ipServidorSpolerImpressao, portaServidorSpoolerImpressao);
            // Any non-zero result from the spooler client counts as a failed send.
            int sucess = printClient.sendPrintRequest(printRequest);
            if (sucess != 0) {
                throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                        NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
            }
        } catch (UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns the bytes of the comprovante logo file, or null when no path is set or the file does
     * not exist, so the request is simply sent without a logo.
     */
    private byte[] getLogoTipo(ParametroNfceSat parametroNfceSat) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(parametroNfceSat.getLogoTipoComprovante())) {
            File file = new File(parametroNfceSat.getLogoTipoComprovante());
            if (file.exists()) {
                return Util.file2ByteArray(file);
            }
        }
        return null;
    }

    /**
     * Static variant used by the mobile path. The path comes from a PDV global setting keyed by
     * the given id. It returns null for a blank path, a missing file, or any Throwable while
     * reading, so a logo problem never stops the printout.
     */
    public static byte[] getLogoTipo(Long idAtendimento) {
        String path = PdvConfGlobalRN.getInstance().getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                , ""
                , idAtendimento);
        if (Util.stringNullOrEmpty(path)) {
            return null;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                return Util.file2ByteArray(file);
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * Reads a PDV configuration entry and defaults to false when the entry is missing or its value
     * is blank.
     */
    private Boolean getImprimirLogoNoInicio() {
        Boolean imprimirLogoComprovante = false;
        ConfiguracaoPdv imprimirLogo = ConfiguracaoPdvRN
                .getInstance()
                .buscarPorChave(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        if (imprimirLogo != null && !Util.stringNullOrEmpty(imprimirLogo.getValor())) {
            imprimirLogoComprovante = imprimirLogo.getValor().equals("");
        }
        return imprimirLogoComprovante;
    }

    public PrintRequest getImpressaoDanfeMobile(Sessao sessao, Operacao operacao, ModeloImpressoraNaoFiscal modelo)
            throws UnicoMensagemUsuarioException {
        return getImpressaoDanfeMobile(sessao, operacao, modelo, null, null);
    }

    /**
     * danfePassado lets a caller reuse an already built DANFE. Otherwise an NF-e is built from the
     * operation and the session's filial, and an NFC-e from filial, series and number. A non-blank
     * texto replaces the credit receipt that would otherwise follow the DANFE.
     */
    public PrintRequest getImpressaoDanfeMobile(Sessao sessao, Operacao operacao, ModeloImpressoraNaoFiscal modelo, String texto, DanfeNfce danfePassado)
            throws UnicoMensagemUsuarioException {
        DanfeNfce danfe;
        // The model id is compared ignoring case to decide the NF-e branch.
        boolean isNfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equalsIgnoreCase(operacao.getModeloNfce());
        if (danfePassado == null) {
            if (isNfe) {
                danfe = new GeraDanfeNfce().getDanfe(operacao, sessao.getFilial());
            } else {
                danfe = new GeraDanfeNfce().getDanfe(operacao.getFilial(), operacao.getSerieNfce(), operacao.getNumeroNfce());
            }
        } else {
            danfe = danfePassado;
        }
        // For NF-e the passed operation is kept. For NFC-e it is replaced by the one found by
        // UUID, or by the DANFE's access key when there is no UUID. Every later step, including
        // the payment lookup, uses the replacement.
        if (isNfe) {
            danfe.setNfe(true);
        } else if (operacao.getUuid() == null) {
            operacao = OperacaoRN.getInstance().buscarPorChaveAcesso(Util.limpaChaveAlfaNumerica(danfe.getChaveAcesso()));
        } else {
            operacao = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
        }

        List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
        List<String> linhas = new ArrayList<>();
        Finalizador finalizadorADM = null;
        boolean isDuplicata = false;
        // isCrediario is true only when the filial state matches both compared values. It lets the
        // credit receipt print even when a duplicata-type finalizer was found.
        boolean isEstadoConsulta = filial.getEstado().equalsIgnoreCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        boolean isCrediario = filial.getEstado().equalsIgnoreCase(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                && isEstadoConsulta;

        // isDuplicata stays true once any payment's finalizer uses the duplicata model. Only
        // payments whose finalizer has IMPRIMIR type are added to the operation's payment list for
        // the receipt. finalizadorADM ends as the last payment's finalizer and stays null when
        // there are no payments.
        for (Pagamento pagamento : pagamentos) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
            if (!isDuplicata) {
                isDuplicata = TipoImpressaoCrediario.IMPRIMIR_MODELO_DUPLICATA == finalizador.getTipoImpressao();
            }
            if (TipoImpressaoCrediario.IMPRIMIR == finalizador.getTipoImpressao()) {
                operacao.getPagamentos().add(pagamento);
            }
            finalizadorADM = finalizador;
        }

        PrintRequest printRequest = new PrintRequest();
        ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(modelo);
        AbstractImpressaoDanfeNfce impressaoDanfeNfce;
        // ESCPOS_32 gets the 32-column layout, SMART_POS its own layout without a column count,
        // and every other model the standard layout sized by the factory printer.
        if (ModeloImpressoraNaoFiscal.ESCPOS_32.equals(modelo)) {
            impressaoDanfeNfce = new ImpressaoDanfe32Colunas(danfe, impressoraNaoFiscal.getColunas());
        } else if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modelo)) {
            impressaoDanfeNfce = new ImpressaoDanfeSmartPos(danfe);
        } else {
            impressaoDanfeNfce = new ImpressaoDanfe(danfe, impressoraNaoFiscal.getColunas());
        }

        if (!Util.stringNullOrEmpty(texto)) {
            // texto informado substitui o comprovante de crediário após o danfe
            linhas = Arrays.asList(texto.split("\n"));
        } else if ((!isDuplicata || isCrediario) && finalizadorADM != null && finalizadorADM.getTipoDocumento().equals(TipoDocumentoFinalizador.CREDIARIO)) {
            ComprovanteCreditoParam param = new ComprovanteCreditoParam();
            param.setColunaImpressora(new ColunaImpressora(impressaoDanfeNfce.getTamanhoCondensado(),
                    impressaoDanfeNfce.getTamanhoNormal(),
                    impressaoDanfeNfce.getTamanhoExpandido()));
            linhas = new ComprovanteCreditoHelper(param, finalizadorADM).getComprovante(
                    sessao,
                    operacao,
                    finalizadorADM);
        }
        String impressao = impressaoDanfeNfce.getDanfe().toString();

        // Each extra line is joined after a newline. For example, DANFE text "D" with lines ["x",
        // "y"] becomes "D\nx\ny". With no lines the DANFE is left as it is.
        for (String linha : linhas) {
            impressao = impressao.concat("\n").concat(linha);
        }

        printRequest.setCabecalho(impressaoDanfeNfce.getCabecalhoNfce(filial));
        // This path uses the static logo lookup, passing the filial id. The spooler path reads the
        // logo path from the NFC-e parameters instead.
        printRequest.setLogoTipo(getLogoTipo(filial.getId()));
        // This path always encodes as UTF-8, unlike the spooler path, which uses a charset named
        // at run time.
        printRequest.setData(impressao.getBytes(StandardCharsets.UTF_8));
        String tipoDocumento = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
        if (danfe.isNfe()) {
            tipoDocumento = NfCancelamentoIPM.IiIIiiiiiiIiiI("");
        }
        printRequest.setDescription(tipoDocumento + operacao.getSerieNfce() + "" + operacao.getNumeroNfce());
        printRequest.setImprimirLogoInicio(getImprimirLogoNoInicio());
        printRequest.setDataHora(DataHoraFactory.getDataHora());
        return printRequest;
    }

    /**
     * Decodifica o texto usando como chave o nome da classe e do método chamador.
     */
    public static String converterTexto(Object obj) {
        // Casts without checks, so a null argument fails on length() and a non-String argument
        // throws ClassCastException. An empty string returns an empty string.
        String saida = (String) obj;
        // Index 0 of a stack trace made here is this method, so index 1 is the direct caller.
        // Moving this call into a helper would change the key.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        // The key is the caller's class name followed by its method name.
        String chave = new StringBuffer(element.getMethodName()).insert(0, element.getClassName()).toString();
        int padrao = chave.length() - 1;
        int tamanho = saida.length();
        char[] charArray = new char[tamanho];
        int mascaraSegunda = 44;
        int mascaraPrimeira = 19;
        int indicePadraoReverso = padrao;
        int contador = tamanho - 1;
        // The loop walks the input from its last character toward the first, two characters per
        // step. The higher index of each pair is XORed with 19 and the lower with 44, and both
        // with the same key character. The key index then moves back one and wraps to the key's
        // end after index 0. For a key of length 3 and input of length 6, indexes 5 and 4 use
        // key[2], 3 and 2 use key[1], and 1 and 0 use key[0].
        while (contador >= 0) {
            int atual = contador;
            contador--;
            charArray[atual] = (char) (mascaraPrimeira ^ (saida.charAt(atual) ^ chave.charAt(padrao)));
            // An odd-length input ends here after its first character, and that character takes
            // the 19 mask.
            if (contador < 0) {
                break;
            }
            int seguinte = contador;
            contador--;
            charArray[seguinte] = (char) (mascaraSegunda ^ (saida.charAt(seguinte) ^ chave.charAt(padrao)));
            padrao--;
            if (padrao < 0) {
                padrao = indicePadraoReverso;
            }
        }
        return new String(charArray);
    }
}
