/*
 * Abstract base for NFC-e handling at the point of sale, where subclasses supply transmission,
 * cancellation, recovery of interrupted steps and DANFE retrieval. The success path runs from
 * transmitirDocumentoEletronico through transmitir and isNfceAutorizada into tratarAutorizacao.
 * That step records the result, opens the drawer, finishes TEF, prints through
 * imprimirDanfeAutorizacao and the private imprimirDanfe, and may e-mail the DANFE. The only
 * shared mutable state is the configurado flag. Only the three-argument getInformacaoNfce sets it,
 * and verificaNfceConfigurada and isConfigurado read it.
 */
package Sistema.NFCE;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.ComprovanteRpsFactory;
import Sistema.RN.CresceVendas.AplicaDescontoCresceVenda;
import Sistema.RN.DocumentoEletronicoUtil;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.ProcessaNfce;
import Sistema.Tef.PosIntegradoTef;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import java.io.File;
import java.time.LocalDate;

import evdemex.AbstractComprovanteRps;
import evdemex.nfce.AbstractImpressaoDanfeNfce;
import evdemex.nfce.EnviaEmailDanfeNfce;
import evdemex.nfce.ImpressaoDanfeSmartPos;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;

public abstract class NfceUtil extends DocumentoEletronicoUtil {

    /**
     * Starts true, so verificaNfceConfigurada passes until a getInformacaoNfce call receives a
     * null emission form or environment.
     */
    private boolean configurado = true;

    protected NfceUtil(ImpressoraDocumentoEletronico impressora) {
        super(impressora);
    }

    /**
     * Returns true only for the statuses isNfceAutorizada accepts. On success the stored
     * digital-wallet transaction file is deleted before the authorization is processed. On any
     * other status, electronic payments are cancelled first and the rejection is then handed to
     * ProcessaNfce.
     */
    @Override
    public boolean transmitirDocumentoEletronico(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
        RetornoAutorizacao retornoAutorizacao = transmitir(contexto);
        if (isNfceAutorizada(retornoAutorizacao)) {
            CarteiraDigitalManager.getInstance().excluirArquivoTransacoes(); 
            tratarAutorizacao(retornoAutorizacao, contexto);
            return true;
        } else {
            new CancelaPagamentosEletronicos().cancelar();
            new ProcessaNfce().processarRejeicao(retornoAutorizacao, contexto);
        }
        return false;
    }

    public abstract RetornoAutorizacao transmitir(OperacaoContexto contexto) throws UnicoMensagemUsuarioException;

    public abstract RetornoAutorizacao tratarTransmissaoInterrompida() throws UnicoMensagemUsuarioException;

    public abstract RetornoAutorizacao tratarCancelamentoInterrompido(Operacao operacao) throws UnicoMensagemUsuarioException;

    public abstract DanfeNfce getDanfe(String serieNfce, String numeroNfce) throws UnicoMensagemUsuarioException;

    public abstract RetornoCancelamento cancelarNfce(Operacao operacao, String chaveNfce, String senhaCancelamento) throws UnicoMensagemUsuarioException;

    /**
     * Offline contingency emissions and rejected contingency returns also count as success here,
     * so they take the authorization path and keep their payments. The return object must not be
     * null, since its status is read directly.
     */
    protected boolean isNfceAutorizada(RetornoAutorizacao retornoAutorizacao) {
        if (retornoAutorizacao.getStatusNfce() == StatusNfce.AUTORIZADA
                || retornoAutorizacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA
                || retornoAutorizacao.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA) {
            return true;
        }
        return false;
    }

    /**
     * The order matters. The authorization is recorded, then the drawer opens, TEF is finalized,
     * the other receipts are gathered and the DANFE is printed. The e-mail uses the DANFE that
     * printing returns, which is null if retrieval failed; enviarDanfePorEmail then logs and
     * returns false.
     */
    protected void tratarAutorizacao(RetornoAutorizacao retornoAutorizacao, OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
        new ProcessaNfce().processar(retornoAutorizacao, contexto);
        OperacaoUtil.getInstance().abreGaveta();
        finalizaTransacaoTef(contexto);
        String complXml = getOutrosComprovantes(contexto);
        DanfeNfce danfeAutorizacao = imprimirDanfeAutorizacao(contexto, complXml);
        // E-mail is sent only when this configuration integer equals exactly 1.
        boolean enviarEmail = getPdvControl().getConfiguracao().getInt(
                ValidacaoControle.iIiiIiiiiiiI(""))
                == 1;
        if (enviarEmail) {
            enviarDanfePorEmail(danfeAutorizacao, complXml, Contexto.getInstance().getFilial());
        }
    }

    /**
     * Reads a file path from configuration, with an empty default. It returns null when the path
     * is empty or the file does not exist, and that null is passed straight to the e-mail builder.
     */
    private byte[] getLogoTipo() throws UnicoMensagemUsuarioException {
        byte[] retorno = null;
        String nomeArquivo = getPdvControl().getConfiguracao()
                .getString(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""), "");
        if (!Util.stringNullOrEmpty(nomeArquivo)) {
            File arquivo = new File(nomeArquivo);
            if (arquivo.exists()) {
                retorno = Util.file2ByteArray(arquivo);
            }
        }
        return retorno;
    }

    /**
     * Fails softly: a null DANFE or a blank recipient is logged and yields false without
     * contacting the remote client. Otherwise the message is built with the logo and a configured
     * footer, and the send result is returned after a failure is logged.
     */
    public boolean enviarDanfePorEmail(DanfeNfce danfeNfce, String complXml, Filial filial) throws UnicoMensagemUsuarioException {
        if (danfeNfce == null) {
            getPdvControl().getLog().escreve(ValidacaoControle.iIiiIiiiiiiI(""),
                    AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
            return false;
        }
        if (Util.stringNullOrEmpty(danfeNfce.getEmail())) {
            getPdvControl().getLog().escreve(ValidacaoControle.iIiiIiiiiiiI(""),
                    AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
            return false;
        }

        String footerLogo = getPdvControl().getConfiguracao().getString(ValidacaoControle.iIiiIiiiiiiI(""));
        EmailData emailData = new EnviaEmailDanfeNfce().getEmailData(danfeNfce, filial, getLogoTipo(), complXml, footerLogo);
        boolean enviado = getPdvControl().getRemotoClient().enviarEmail(danfeNfce.getEmail(), emailData.getAssunto(), emailData.getMsg(), emailData.getAnexos());
        if (!enviado) {
            getPdvControl().getLog().escreve(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""), ValidacaoControle.iIiiIiiiiiiI(""));
        }
        return enviado;
    }

    /**
     * Prints only the customer copy. The flag goes to the private imprimirDanfe's last parameter,
     * which chooses the layout without items. Retrieval errors are shown to the operator instead
     * of being thrown.
     */
    public void imprimirDanfe(String serieNfce, String numeroNfce, boolean exibirMsgSemInternet) {
        try {
            DanfeNfce danfe = getDanfe(serieNfce, numeroNfce);
            imprimirDanfe(danfe, null, true, false, exibirMsgSemInternet);
        } catch (UnicoMensagemUsuarioException ex) {
            getPdvControl().exibeMensagem(ex);
        }
    }

    /**
     * Imprime o DANFE de uma NF-e emitida no PDV, identificada pela chave de acesso (serie e numero estao nas
     * posicoes fixas da chave). Na reimpressao sai so a via do cliente.
     */
    public void imprimirDanfeNfePdv(String chave, String protocolo, boolean reimpressao) {
        if (chave == null || chave.length() != 44) {
            return;
        }
        try {
            // substring(22, 25) yields the 3-character series and substring(25, 34) the
            // 9-character number. The final false is passed to the NF-e client unchanged.
            DanfeNfce danfe = getPdvControl().getClientNfe().getDanfeNfePdv(getPdvControl().getSessao().getCodigoFilial(),
                    chave.substring(22, 25), chave.substring(25, 34), false);
            if (danfe == null) {
                return;
            }
            // A supplied protocol replaces the one the client returned; a null or empty one keeps
            // it.
            if (!Util.stringNullOrEmpty(protocolo)) {
                danfe.setProtocoloAutorizacao(protocolo);
            }
            // The store copy is requested only when this is not a reprint, so a first print yields
            // two copies.
            imprimirDanfe(danfe, null, true, !reimpressao, false);
        } catch (UnicoMensagemUsuarioException ex) {
            getPdvControl().exibeMensagem(ex);
        }
    }

    /**
     * The DANFE is fetched even when nothing is printed, so the caller still gets it for e-mail.
     * On a retrieval error it logs, shows a message and returns null.
     */
    public DanfeNfce imprimirDanfeAutorizacao(OperacaoContexto contexto,
            String complXml) {
        Operacao operacao = contexto.getOperacao();
        // The store copy is wanted only in offline contingency with the configuration value 1. For
        // example, a NORMAL emission gives false whatever the configuration says.
        boolean imprimirDanfe = (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE
                && getPdvControl().getConfiguracao().getInt(
                        AplicaDescontoCresceVenda.iIiiIiiiiiiI(""))
                == 1);

        boolean imprimirViaCliente = true;

        // Any nonzero value makes the operator confirm the customer copy; zero prints it without
        // asking.
        if (getPdvControl().getConfiguracao().getInt(
                ValidacaoControle.iIiiIiiiiiiI(""))
                != 0) {
            imprimirViaCliente = getPdvControl().confirma(
                    AplicaDescontoCresceVenda.iIiiIiiiiiiI(""),
                    ValidacaoControle.iIiiIiiiiiiI(""),
                    AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        }

        // This value reaches the private imprimirDanfe as its last parameter, so when it is 1 both
        // layouts use the version without items.
        boolean imprimirNaoFiscalMobile = getPdvControl().getConfiguracao().getInt(
                ValidacaoControle.iIiiIiiiiiiI(""),
                0)
                == 1;

        try {
            DanfeNfce danfe = getDanfe(operacao.getSerieNfce(), operacao.getNumeroNfce());
            if (imprimirViaCliente || imprimirDanfe) {
                imprimirDanfe(danfe, complXml, imprimirViaCliente, imprimirDanfe, imprimirNaoFiscalMobile);
            }
            return danfe;
        } catch (UnicoMensagemUsuarioException e) {
            getPdvControl().getLog().escreveErro("", e);
            getPdvControl().exibeMensagem(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""),
                    ValidacaoControle.iIiiIiiiiiiI("")
                    + e.getMensagemSemCodigoDeErro());
        }
        return null;
    }

    /**
     * With other receipts present, it returns a new builder holding the DANFE, a separator and
     * those receipts. Otherwise it returns the same builder, so the caller's builder is never
     * altered.
     */
    private static StringBuilder geraViaCliente(String outrosComprovantes, StringBuilder sb) {
        if (!Util.stringNullOrEmpty(outrosComprovantes)) {
            StringBuilder cliente = new StringBuilder();
            cliente.append(sb)
                    .append(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));

            cliente.append(outrosComprovantes);
            return cliente;
        }
        return sb;
    }

    /**
     * Returns quietly when no non-fiscal printer is set. A cancellation DANFE prints only the
     * cancellation receipt and ignores both copy flags.
     */
    private void imprimirDanfe(DanfeNfce danfe, String complXml, boolean imprimirViaCliente, boolean imprimirViaLoja, boolean exibirMsgSemInternet) {
        if (getPdvControl().getImpressoraNaoFiscal() == null) {
            return;
        }

        // Defaults to 0 when the key is absent.
        int exibirEstadoTributo = getPdvControl().getConfiguracao().getInt(
                ValidacaoControle.iIiiIiiiiiiI(""), 0);

        danfe.setImprimirValorLiquidoItens(
                getPdvControl().getConfiguracao().getInt(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""))
                == 1);
        try {
            if (danfe.isCancelamento()) {
                String cancelamento = DanfeNfceFactory.getImpressao(danfe, getColunas(), isPDF(), exibirEstadoTributo).getComprovanteCancelamento();
                getPdvControl().getImpressoraNaoFiscal().imprimir(cancelamento);
                return;
            }

            AbstractImpressaoDanfeNfce impressao = DanfeNfceFactory.getImpressao(danfe, getColunas(), isPDF(), exibirEstadoTributo);

            // A smart POS layout is built only when all three hold: the TEF is a PosIntegradoTef,
            // the licence allows integrated POS and the configuration flag is enabled.
            boolean posIntegrado = getPdvControl().getTef() instanceof PosIntegradoTef
                    && LicencaManager.getInstance().isUniMobilePOSIntegrado()
                    && getPdvControl().getConfiguracao().isHabilitado(
                            ValidacaoControle.iIiiIiiiiiiI(""));

            AbstractImpressaoDanfeNfce impressaoSmartPos = null;
            if (posIntegrado) {
                impressaoSmartPos = new ImpressaoDanfeSmartPos(danfe);
            }

            StringBuilder danfePrint = exibirMsgSemInternet ? impressao.getDanfeSemItems() : impressao.getDanfe();
            StringBuilder danfeSmartPos = null;
            if (posIntegrado) {
                danfeSmartPos = exibirMsgSemInternet ? impressaoSmartPos.getDanfeSemItems() : impressaoSmartPos.getDanfe();
            }
            // RPS data is appended to both builders before the copies are derived, so the customer
            // and store copies both include it.
            geraInfoComplementarRps(danfe, danfePrint, danfeSmartPos);
            if (imprimirViaCliente) {
                StringBuilder danfeCliente = geraViaCliente(complXml, danfePrint);
                StringBuilder danfeSmartPosCliente = null;
                // Smart POS customer text is produced only when the smart POS DANFE is not empty;
                // otherwise null is passed as the mobile text.
                if (posIntegrado && danfeSmartPos != null && danfeSmartPos.length() > 0) {
                    danfeSmartPosCliente = geraViaCliente(complXml, danfeSmartPos);
                }

                getPdvControl().getImpressoraNaoFiscal()
                        .setImpressaoMobile(danfeSmartPosCliente != null ? danfeSmartPosCliente.toString() : null)
                        .imprimir(danfeCliente.toString());
            }

            // The store copy prints danfePrint without the other receipts, because geraViaCliente
            // did not change it. It sets its own mobile text rather than the customer variant.
            if (imprimirViaLoja) {
                getPdvControl().getImpressoraNaoFiscal()
                        .setImpressaoMobile(danfeSmartPos != null ? danfeSmartPos.toString() : null)
                        .imprimir(danfePrint.toString());
            }
        } catch (UnicoMensagemUsuarioException e) {
            getPdvControl().exibeMensagem(e);
        }
    }

    /**
     * Acts only when the DANFE has an RPS. The receipt is rendered once, with sensitive data
     * hidden when the configuration value is 1, and appended after a separator to the printer text
     * and, when present, the smart POS text.
     */
    private void geraInfoComplementarRps(DanfeNfce danfe, StringBuilder danfePrint, StringBuilder danfePosIntegrado) {
        if (danfe.getRps() != null) {
            String logotipo = getPdvControl().getConfiguracao()
                    .getString(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
            AbstractComprovanteRps comprovanteRps = ComprovanteRpsFactory.getImpressao(getColunas(), isPDF());
            comprovanteRps.setOcultarDadosSensiveis(getPdvControl().getConfiguracao().getInt(
                    ValidacaoControle.iIiiIiiiiiiI("")) == 1);
            String comp = comprovanteRps.getComprovante(danfe.getRps(), logotipo);
            danfePrint.append(AplicaDescontoCresceVenda.iIiiIiiiiiiI("")).append(comp);
            if (danfePosIntegrado != null) {
                danfePosIntegrado.append(ValidacaoControle.iIiiIiiiiiiI("")).append(comp);
            }
        }
    }

    /**
     * Only a string that splits into exactly three fields is accepted, and its middle field is
     * parsed as the emission form id. Any other field count gives null.
     */
    public FormaEmissaoNfe getFormaEmissao(String informacaoNfce) {
        String[] campos = informacaoNfce.split(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        if (campos.length == 3) {
            return EnumUtils.getPorId(FormaEmissaoNfe.class, Util.string2int(campos[1]));
        }
        return null;
    }

    /**
     * Uses the branch's NFC-e parameters with no contingency entry date, so no date part is added.
     */
    public String getInformacaoNfce() {
        Filial filial = Contexto.getInstance().getFilial();
        ParametroNfceSat parametroNFCe = filial.getParametroNfceSat();
        return getInformacaoNfce(parametroNFCe.getFormaEmissaoNfce(), parametroNFCe.getTipoAmbienteNfce(), null);
    }

    /**
     * Null inputs clear configurado and return a fixed text. Otherwise the text is the prefix, the
     * entry date if it falls strictly before today, a marker chosen by whether this is an
     * NfceLocalUtil, a NORMAL or other marker, and a suffix only in HOMOLOGACAO. For example, an
     * entry date equal to today adds no date part.
     */
    public String getInformacaoNfce(FormaEmissaoNfe formaEmissao, TipoAmbienteNfe tipoAmbienteNfe, LocalDate dataDhEntradaContigencia) {
        if (formaEmissao == null || tipoAmbienteNfe == null) {
            configurado = false;
            return ValidacaoControle.iIiiIiiiiiiI("");
        }
        configurado = true;
        StringBuilder informacao = new StringBuilder(48);
        informacao.append(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        if (dataDhEntradaContigencia != null
                && dataDhEntradaContigencia.compareTo(DataHoraFactory.getData()) < 0) {
            informacao.append(ValidacaoControle.iIiiIiiiiiiI(""))
                    .append(Util.formataDataHora(dataDhEntradaContigencia, ""));
        }
        if (this instanceof NfceLocalUtil) {
            informacao.append(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        } else {
            informacao.append(ValidacaoControle.iIiiIiiiiiiI(""));
        }
        if (formaEmissao == FormaEmissaoNfe.NORMAL) {
            informacao.append(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));

        } else {
            informacao.append(ValidacaoControle.iIiiIiiiiiiI(""));
        }
        if (tipoAmbienteNfe == TipoAmbienteNfe.HOMOLOGACAO) {
            informacao.append(AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        }
        return informacao.toString();
    }

    /**
     * Throws only when the last getInformacaoNfce call got a null form or environment.
     */
    public void verificaNfceConfigurada() throws UnicoMensagemUsuarioException {
        if (!configurado) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.iIiiIiiiiiiI(""),
                    AplicaDescontoCresceVenda.iIiiIiiiiiiI(""));
        }
    }

    public boolean isConfigurado() {
        return configurado;
    }

}
