/*
 * Sends MDF-e requests to SEFAZ directly from this process, using the filial's own certificate.
 * The constructor does all setup once: it reads the environment and validation flag from
 * ParametroMDFE, resolves the certificate password, builds the inherited Configuracao, loads the
 * certificate, registers the signable elements, and derives the IBGE state code and INI key. Each
 * service method then creates a fresh service object bound to this transmitter and hands it the
 * stored validation flag. Those objects read their configuration and signature from here. Signing
 * goes through the inherited AssinaturaDigital that the constructor prepared.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.AssinaturaDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.TransmissorSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnvioMDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaStatusServicoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoDistribuicaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEnvioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.ConsultaDfeMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.ConsultaNaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.ConsultaProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.ConsultaStatusServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.RecepcaoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico.RecepcaoLoteMDFE;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evlarix.integracao.abrahao.json.TableResult;

public class TransmissorMdfeLocal extends TransmissorSEFAZ implements TransmissorMdfe {

	/**
	 * The environment is taken from ParametroMDFE once, and it also feeds the INI key built at the
	 * end of the constructor.
	 */
	private final TipoAmbiente ambiente;
	/**
	 * This flag is forwarded unchanged to every service call in this class.
	 */
	private final boolean validarSchemaXML;

	public TransmissorMdfeLocal(final Filial filial) throws UnicoMensagemUsuarioException {
		final ParametroMDFE parametro = filial.getParametroMDFE();
		this.ambiente = parametro.getTipoAmbienteMdfe();
		this.validarSchemaXML = parametro.isValidarMdfe();
		final String diretorioDLL;
		final byte[] binarioCertificado;
		final Certificado certificado = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);
		final TipoCertificado tipoCertificado = certificado.getTipoCertificado();
		diretorioDLL = certificado.getDiretorioDLL();
		binarioCertificado = certificado.getBinario();
		final String aliasCertificado = certificado.getAlias();
		String senhaCertificado = null;
		// A stored password is decrypted here; when none is stored, the variable stays null.
		if (!Util.stringNullOrEmpty(certificado.getSenha())) {
			senhaCertificado = UnicoCrypt.decript(certificado.getSenha());
		}
		// Only non-MSCAPI certificates need a password. If none was stored, EventosCommons is
		// asked for one, and if that is also null or empty, the constructor throws before any
		// configuration is built. MSCAPI certificates go on with a null password.
		if (!TipoCertificado.MSCAPI.equals(tipoCertificado)) {
			if (Util.stringNullOrEmpty(senhaCertificado)) {
				senhaCertificado = EventosCommons.getInstance().executaSenhaCertificado();
			}
			if (Util.stringNullOrEmpty(senhaCertificado)) {
				throw new UnicoMensagemUsuarioException(TableResult.IiIIiiiiiiIiiI(""),
						CfopIMendes.IiIIiiiiiiIiiI(""));
			}
		}
		// The configuration is assigned to the inherited field before carregarCertificado runs,
		// and that call receives it together with the certificate bytes, DLL directory, password
		// and alias.
		this.configuracao = new Configuracao();
		this.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
		this.configuracao.setTipoCertificadoTransmissao(tipoCertificado);
		this.configurarProtocoloSSL("");
		this.carregarCertificado(this.configuracao, binarioCertificado, diretorioDLL, senhaCertificado,
				aliasCertificado);
		final AssinaturaDigital assinatura = this.getAssinatura();
		// Two element names are registered as signable on the shared AssinaturaDigital, which
		// assinar and assinarChaveMdfe later use to sign.
		assinatura.setElementosAssinaveis(
				new String[] { TableResult.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("") });
		final EstadoCommonRN estadoController = EstadoCommonRN.getInstance();
		// The state lookup returns a map value that is cast to String, so a non-String value fails
		// here with ClassCastException. The resulting acronym is then turned into its IBGE code.
		final String siglaEstado = (String) estadoController
				.buscarValoresPorID(filial.getIdEstado(), new String[] { "" })
				.getOrDefault("", "");
		this.setUfIBGE(UF.getCodigoIBGE(siglaEstado));
		// The INI key is built by joining the filial's state with the text supplied by the
		// configured environment.
		this.setChaveIni(filial.getEstado() + "" + this.ambiente.getTextoChaveINI());
	}

	/**
	 * Like every service method below, this builds a new service object on each call, so no
	 * service object is shared between calls.
	 */
	@Override
	public RetornoConsultaStatusServicoMDFE getStatusServico() throws UnicoMensagemUsuarioException {
		final ConsultaStatusServico stub = new ConsultaStatusServico(this);
		return stub.consultar(this.validarSchemaXML);
	}

	/**
	 * Sends one manifest document through RecepcaoLoteMDFE and returns its reply.
	 */
	@Override
	public RetornoEnvioMDFE processaMdfe(final ManifestoDocumentoXML documento)
			throws UnicoMensagemUsuarioException {
		final RecepcaoLoteMDFE stub = new RecepcaoLoteMDFE(this);
		return stub.envia(documento, this.validarSchemaXML);
	}

	/**
	 * The closing, freight payment, cancellation and driver inclusion events each go through a new
	 * RecepcaoEvento. Each passes its arguments on unchanged and adds the validation flag.
	 */
	@Override
	public RetornoEventoMDFE encerrarMDFe(final Integer idEncerramento, final String serie, final String chave, final LocalDateTime dataEmissao, final String protocolo, final LocalDate dataEncerramento, final Integer codigoMunicipio, final Long ideventoEncerramento) throws UnicoMensagemUsuarioException {
		final RecepcaoEvento rcpEvento = new RecepcaoEvento(this);
		return rcpEvento.encerrarMDFe(idEncerramento, serie, chave, dataEmissao, protocolo, dataEncerramento, codigoMunicipio, ideventoEncerramento, this.validarSchemaXML);
	}

	@Override
	public RetornoEventoMDFE enviarEventoPagamentoFrete(final Integer idFrete, final String serieFrete, final String numFrete, final LocalDateTime dhEvento, final Integer numSeqEvento, final EventoPagamentoTransporteMDFE componente) throws UnicoMensagemUsuarioException {
		final RecepcaoEvento rcpEvento = new RecepcaoEvento(this);
		return rcpEvento.enviarEventoPagamentoFrete(idFrete, serieFrete, numFrete, dhEvento, numSeqEvento, componente, this.validarSchemaXML);
	}

	@Override
	public RetornoEventoMDFE cancelarMDFe(final Integer ide, final String serieMDFe, final String numeroMDFe, final LocalDateTime dhEvento, final String numProtocolo, final String justificativa) throws UnicoMensagemUsuarioException {
		final RecepcaoEvento rcpEvento = new RecepcaoEvento(this);
		return rcpEvento.cancelarMDFe(ide, serieMDFe, numeroMDFe, dhEvento, numProtocolo, justificativa, this.validarSchemaXML);
	}

	@Override
	public RetornoEventoMDFE inclusaoCondutor(final Integer ideInclusao, final String serieMDFe, final String numeroMDFe, final LocalDateTime dhEvento, final Integer numSeqEvento, final String nomeCondutor, final String cpfCondutor) throws UnicoMensagemUsuarioException {
		final RecepcaoEvento rcpEvento = new RecepcaoEvento(this);
		return rcpEvento.inclusaoCondutor(ideInclusao, serieMDFe, numeroMDFe, dhEvento, numSeqEvento, nomeCondutor, cpfCondutor, this.validarSchemaXML);		
	}

	/**
	 * Looks up one MDF-e by its access key through ConsultaProtocolo.
	 */
	@Override
	public RetornoConsultaMDFE consultarMDFe(final String chaveAcesso) throws UnicoMensagemUsuarioException {
		final ConsultaProtocolo protocolo = new ConsultaProtocolo(this);
		return protocolo.consultar(chaveAcesso, this.validarSchemaXML);
	}

	/**
	 * Both the last NSU text and the numeric NSU are passed untouched to ConsultaDfeMDFE.
	 */
	@Override
	public RetornoDistribuicaoMDFE consultarDFe(final String ultNsu, final Integer nsu) throws UnicoMensagemUsuarioException {
		final ConsultaDfeMDFE rcpDfe = new ConsultaDfeMDFE(this);
		return rcpDfe.consultar(ultNsu, nsu, this.validarSchemaXML);
	}

	/**
	 * Asks ConsultaNaoEncerrado for manifests not yet closed for the given document.
	 */
	@Override
	public RetornoConsultaMDFENaoEncerrado consultarNaoEncerrados(final String documento) throws UnicoMensagemUsuarioException {
	  final ConsultaNaoEncerrado consultaNaoEncerrado = new ConsultaNaoEncerrado(this);
	  return consultaNaoEncerrado.consultar(documento, this.validarSchemaXML);
	}

	/**
	 * Serializes the envelope without formatting, signs that XML text, and parses the signed text
	 * back, so the caller receives a new EnvioMDFe built from the signed XML rather than the
	 * argument itself.
	 */
	@Override
	public EnvioMDFe assinar(final EnvioMDFe envio) throws UnicoMensagemUsuarioException {
		final boolean formatarSaida = false;
		final String xmlDocumento = XStreamUtil.toXml(envio, formatarSaida, new Class[] { EnvioMDFe.class });
		final String xmlDocumentoAssinado = this.getAssinatura().assinarDocumento(xmlDocumento);
		return (EnvioMDFe) XStreamUtil.toObject(xmlDocumentoAssinado, new Class[] { EnvioMDFe.class });
	}

	/**
	 * Signs a bare string with the same loaded certificate, with no XML round trip.
	 */
	@Override
	public String assinarChaveMdfe(final String chave) {
		return this.getAssinatura().assinarString(chave);
	}

	/**
	 * Prefixes the requested file name with a fixed path before the inherited resource lookup.
	 */
	@Override
	public URL getXSDResouce(final String xsdFileName) {
		return super.getXSDResouce(TableResult.IiIIiiiiiiIiiI("") + xsdFileName);
	}

	/**
	 * Returns a fixed directory text that does not depend on the filial.
	 */
	@Override
	public String getDiretorioLogXml() {
		return CfopIMendes.IiIIiiiiiiIiiI("");
	}

	public TipoAmbiente getAmbiente() {
		return this.ambiente;
	}

	/**
	 * Reads the date from the certificate loaded in the constructor.
	 */
	@Override
	public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
		return this.getAssinatura().getDataCertificado();
	}

	/**
	 * Tells the inherited SEFAZ code that this transmitter serves MDF-e.
	 */
	@Override
	protected TipoServicoWebService getTipoServicoWebService() {
		return TipoServicoWebService.MDFE;
	}

}
