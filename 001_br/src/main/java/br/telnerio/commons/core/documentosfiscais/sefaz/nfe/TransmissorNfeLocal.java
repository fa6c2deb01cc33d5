/*
 * Base for local NF-e/NFC-e transmitters. Each constructor resolves the state, environment, proxy
 * and certificate, loads the certificate into a fresh Configuracao, sets which XML elements get
 * signed, and derives the IBGE state code and the INI key from state and environment. Subclasses
 * supply the service calls and layout version through the abstract methods. Signing round-trips
 * objects through XStream XML and the signer from getAssinatura, and the certificate expiry checks
 * read their date from that same signer.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.TransmissorSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNFE;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;

import java.time.LocalDate;
import java.util.HashMap;

public abstract class TransmissorNfeLocal extends TransmissorSEFAZ implements TransmissorNfe, TransmissorUniRest {
    
	/**
	 * Abstract redeclarations of the TransmissorNfe operations that subclasses must implement;
	 * signing and emission-mode handling are implemented here instead.
	 */
	public abstract RetornoConsultaStatusServicoNFE getStatusServico(boolean nfce) throws UnicoMensagemUsuarioException;

    public abstract RetornoEnvioNFE autorizar(Sessao sessao, String idLote,
            HashMap<Long, NfeXML> mapaNotas, boolean sincroProcessamento)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoConsultaReciboNFE consultarRecibo(String recibo, boolean nfce)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoInutilizacaoNFE inutilizaNfe(String cnpj, String estado, String modelo,
            String serie, String numeracaoInicial, String numeracaoFinal, String justificativa, String tipoAmbiente,
            boolean nfce) throws UnicoMensagemUsuarioException;

    public abstract RetornoConsultaSituacaoNFE consultar(String chaveAcesso, boolean nfce)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envio, boolean nfce)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoConsultaDFE consultarDfe(String cnpj, String chave, long nsu, boolean nfce)
            throws UnicoMensagemUsuarioException;

    /**
     * This overrides the interface's downloadNF by position: the first String argument is the
     * value that callers of the interface pass as cnpj, whatever it is named here.
     */
    public abstract RetornoConsultaDFE downloadNF(String chave, String cnpj, boolean nfce)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoConsultaCadastroNFE consultaCadastro(String uf, String documento, boolean nfce) 
            throws UnicoMensagemUsuarioException;

    public abstract VersaoLayoutNfe getVersao();

    /**
     * The default HTTP timeout in seconds, used when no positive value is configured.
     */
    private static final int TIMEOUT_HTTP_SEGUNDOS_PADRAO = 10;
    private String estado;
    private TipoAmbiente ambiente;
    private boolean nfce;
    /**
     * Both constructors set this, but the Filial constructor changes it only for NFC-e, so NF-e
     * transmitters built from a branch keep the default of 10.
     */
    private int timeoutHttpNfce = TIMEOUT_HTTP_SEGUNDOS_PADRAO;

    /**
     * Builds from explicit values. The state must be non-null, the timeout is stored as given and
     * corrected only on read, and the Configuracao is created before the SSL setup and certificate
     * load that use it.
     */
    public TransmissorNfeLocal(String siglaEstado, TipoAmbiente tipoAmbiente,
                               TipoCertificado tipoCertificadoTransmissao, String senhaCertificado,
                               byte[] certificado, String dllCertificado, String aliasCertificado,
                               Proxy proxy, boolean nfce, int timeoutHttpNfce) throws UnicoMensagemUsuarioException {
        super();
        if (siglaEstado == null) {
            throw new UnicoException(LoteJoinville.IiIIiiiiiiIiiI(""),
                    CabecalhoGinfes.IiIIiiiiiiIiiI(""));
        }
        this.estado = siglaEstado;
        this.nfce = nfce;
        this.timeoutHttpNfce = timeoutHttpNfce;
        this.ambiente = tipoAmbiente;
        this.configuracao = new Configuracao();
        this.configuracao.setProxy(proxy);
        this.configuracao.setTipoCertificadoTransmissao(tipoCertificadoTransmissao);
        configurarProtocoloSSL(nfce ? "" : "");
        // All certificate inputs are handed over at once, together with the configuration that
        // already records the certificate type.
        carregarCertificado(configuracao, certificado, dllCertificado, senhaCertificado, aliasCertificado);
        getAssinatura().setElementosAssinaveis(
        		new String[] { LoteJoinville.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""),
        				LoteJoinville.IiIIiiiiiiIiiI("") });
        setUfIBGE(UF.getCodigoIBGE(siglaEstado));
        // Inserting at index 3 ^ 3, which is 0, on an empty builder starts the key with the state
        // sigla, followed by a fixed piece and the environment's INI text. This is the same shape
        // as the Filial constructor and the NORMAL case of configurarTransmissorPorFormaEmissao.
        setChaveIni(new StringBuilder().insert(3 ^ 3, siglaEstado)
        		.append("")
        		.append(tipoAmbiente.getTextoChaveINI()).toString());

    }

	/**
	 * Builds from a branch record. It looks up the state sigla by the branch's state id, takes the
	 * environment (and, for NFC-e, the timeout) from the branch's NFC-e/SAT or NF-e parameters,
	 * and fetches the branch certificate.
	 */
	public TransmissorNfeLocal(Filial filial, boolean nfce) throws UnicoMensagemUsuarioException {
        EstadoCommonRN estadoCommonRN = EstadoCommonRN.getInstance();
		String[] campos = new String[1];
		campos[0] = "";
		// A single field is requested, and a missing entry falls back to the default, so the
		// emptiness check below turns an unknown state into an exception.
		this.estado = (String) estadoCommonRN.buscarValoresPorID(
		        filial.getIdEstado(),
		        campos).getOrDefault("", "");
        if (Util.stringNullOrEmpty(this.estado)) {
            throw new UnicoException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                    LoteJoinville.IiIIiiiiiiIiiI(""));
        }
        // NFC-e and NF-e keep their environment in different parameter objects, and each branch
        // refuses to go on without one, raising a user-facing message.
        if (nfce) {
            ParametroNfceSat parametroNfceSat = filial.getParametroNfceSat();
            if (parametroNfceSat.getTipoAmbienteNfce() == null) {
                throw new UnicoMensagemUsuarioException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                        LoteJoinville.IiIIiiiiiiIiiI(""));
            }
            this.ambiente = TipoAmbiente.getTipoAmbiente(parametroNfceSat.getTipoAmbienteNfce());
            // A non-positive timeout read here is replaced by the default later, in
            // getTimeoutHttpNfce.
            this.timeoutHttpNfce = parametroNfceSat.getTimeoutHttpNfce();
        } else {
            ParametroNFE parametroNFE = filial.getParametroNFE();
            if (parametroNFE.getTipoAmbienteNfe() == null) {
                throw new UnicoMensagemUsuarioException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                        LoteJoinville.IiIIiiiiiiIiiI(""));
            }

            this.ambiente = TipoAmbiente.getTipoAmbiente(parametroNFE.getTipoAmbienteNfe());
        }
        Certificado certificado = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);
        TipoCertificado tipoCertificado = certificado.getTipoCertificado();
        String diretorioDLL = certificado.getDiretorioDLL();
        byte[] binario = certificado.getBinario();
        String alias = certificado.getAlias();
        // The stored password is decrypted only when present; otherwise senha stays null.
        String senha = null;
        if (!Util.stringNullOrEmpty(certificado.getSenha())) {
            senha = UnicoCrypt.decript(certificado.getSenha());
        }
        // MSCAPI certificates may proceed with no password. Any other type asks for one through
        // EventosCommons and aborts if that still returns nothing.
        if (!TipoCertificado.MSCAPI.equals(tipoCertificado) && Util.stringNullOrEmpty(senha)) {
            senha =  EventosCommons.getInstance().executaSenhaCertificado(); 
            if (Util.stringNullOrEmpty(senha)) { 
                throw new UnicoMensagemUsuarioException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                        LoteJoinville.IiIIiiiiiiIiiI(""));
            }
        }

        // Same setup order as the other constructor, except that the proxy comes from the branch's
        // properties.
        this.configuracao = new Configuracao();
        this.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
        this.configuracao.setTipoCertificadoTransmissao(tipoCertificado);
        configurarProtocoloSSL(nfce ? "" : "");
        carregarCertificado(this.configuracao, binario, diretorioDLL, senha, alias);
        getAssinatura().setElementosAssinaveis(
        		new String[] {
        				CabecalhoGinfes.IiIIiiiiiiIiiI(""), 
        				LoteJoinville.IiIIiiiiiiIiiI(""),
        				CabecalhoGinfes.IiIIiiiiiiIiiI("") });
        setUfIBGE(UF.getCodigoIBGE(this.estado));
        // Plain concatenation that builds the same state, fixed piece and environment key as the
        // other constructor.
        setChaveIni(this.estado + "" + this.ambiente.getTextoChaveINI());
    }

    @Override
    public NfeXML assinarNfe(NfeXML xml) throws UnicoMensagemUsuarioException {
        return (NfeXML) XStreamUtil.toObject(getAssinatura()
                .assinarDocumento(XStreamUtil.toXml(xml, false, NfeXML.class)),
                NfeXML.class);
    }

    @Override
    public EnvioEventoNFE assinarEvento(EnvioEventoNFE evento)
            throws UnicoMensagemUsuarioException {
        return (EnvioEventoNFE) XStreamUtil.toObject(
                getAssinatura()
                        .assinarDocumento(
                                XStreamUtil.toXml(evento, false, EnvioEventoNFE.class)),
                EnvioEventoNFE.class);
    }

	@Override
    public void configurarTransmissorPorFormaEmissao(FormaEmissaoNfe formaEmissao) {
        if (formaEmissao.equals(FormaEmissaoNfe.NORMAL)) {
            setChaveIni(this.estado
                    + ""
                    + this.ambiente.getTextoChaveINI());
        } else {
            setChaveIni(formaEmissao.getServico() + ""
                    + this.ambiente.getTextoChaveINI());
        }

    }

    @Override
    public Proxy getProxy() {
        // Reads the proxy that the constructor recorded in the configuration.
        return getConfiguracao().getProxy();
    }

    public String getEstado() {
        return estado;
    }

    public TipoAmbiente getAmbiente() {
        return ambiente;
    }

    public boolean isNfce() {
        return nfce;
    }

    @Override
    public String getDiretorioLogXml() {
        return CabecalhoGinfes.IiIIiiiiiiIiiI("");
    }

    /**
     * Non-positive values are corrected on read and written back: a stored 0 or -5 returns 10, and
     * later calls then find 10 directly.
     */
    public int getTimeoutHttpNfce() {
        if (this.timeoutHttpNfce <= 0) {
            this.timeoutHttpNfce = TIMEOUT_HTTP_SEGUNDOS_PADRAO;
        }
        return timeoutHttpNfce;
    }

    /**
     * Throws when the certificate date is before today; a certificate dated today still passes.
     * The message ends with that date formatted by Util.formataDataHora.
     */
    public void validarCertificado() throws UnicoMensagemUsuarioException {
        LocalDate dataCertificado = getDataCertificado();
        if (dataCertificado.compareTo(DataHoraFactory.getData()) < 0) {
            throw new UnicoMensagemUsuarioException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
                    LoteJoinville.IiIIiiiiiiIiiI("")
                            + Util.formataDataHora(dataCertificado, ""));
        }
    }

    /**
     * Same comparison as validarCertificado without throwing: a date of yesterday gives true, and
     * today or later gives false.
     */
    public boolean isCertificadoVencido() {
        LocalDate dataCertificado = getDataCertificado();
        if (dataCertificado.compareTo(DataHoraFactory.getData()) < 0) {
            return true;
        }
        return false;
    }

    @Override
    public LocalDate getDataCertificado() {
        return getAssinatura().getDataCertificado();
    }
}
