/*
 * Sends NFC-e 4 requests through a local integrator object instead of calling the web services
 * directly. Each supported operation builds an XML body and signs it with the inherited
 * getAssinatura where the operation needs it. It then wraps and Base64-encodes the body with
 * getEnvolopeSoap64 and hands it to the single NfceIntegradorXML created in the constructor. The
 * integrator's delimited reply goes through tratarRetornoIntegrador, which turns it into the typed
 * result object. Payment, fiscal-response and validator-status calls are passed straight to the
 * same integrator.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.util.Base64;

import evdemex.mfe.IntegradorXML;
import evdemex.mfe.NfceIntegradorXML;

import unnamed.Strings;

public class TransmissorNfce4IntegradorLocal extends TransmissorNfeLocal {

	/**
	 * Created once in the constructor and shared by every operation below.
	 */
	private final NfceIntegradorXML integrador;

	public TransmissorNfce4IntegradorLocal(IntegradorXML.ParametroIntegrador parametro, String cnpjEstabelecimento, TipoAmbiente ambiente, TipoCertificado tipoCertificado, String senhaCertificado, byte[] arquivoCertificado,
	                                       String alias, String diretorioCertificado, Proxy proxy, boolean isSoap12, int timeOut) throws UnicoMensagemUsuarioException {
		super(cnpjEstabelecimento, ambiente, tipoCertificado, senhaCertificado, arquivoCertificado, alias, diretorioCertificado, proxy, isSoap12, timeOut);
		// The test-environment flag is true only when ambiente equals HOMOLOGACAO. The layout
		// version comes from getVersao, which returns a constant here, so calling it during
		// construction is harmless.
		this.integrador = new NfceIntegradorXML(parametro, 0L, ambiente.equals(TipoAmbiente.HOMOLOGACAO), cnpjEstabelecimento, getVersao().getVersaoXml());
	}

	@Override
	public RetornoConsultaStatusServicoNFE getStatusServico(boolean usaSincrona) throws UnicoMensagemUsuarioException {
		// The status request carries only the environment id and the state's IBGE code, placed
		// between fixed markup fragments.
		String XMLStatusServico = Strings.decrypt("") + getAmbiente().getId() + Strings.decrypt("") + getUfIBGE() + Strings.decrypt("");
		String XMLStatusServicoB64 = getEnvolopeSoap64(XMLStatusServico, Strings.decrypt(""));
		String retorno = this.integrador.getStatusServico(XMLStatusServicoB64);
		return tratarRetornoIntegrador(retorno, Strings.decrypt(""), RetornoConsultaStatusServicoNFE.class);
	}

	@Override
	public RetornoEnvioNFE autorizar(String indSinc, List<NfeXML> listaNfe, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		// Only the first NfeXML in the list is serialized and sent, and any others are ignored. An
		// empty list makes get(0) throw IndexOutOfBoundsException before anything is sent.
		String doc = XStreamUtil.toXml(listaNfe.get(0), false, NfeXML.class);
		String docAssinado = getAssinatura().assinarDocumento(doc);
		// The signed text is parsed back into an NfeXML, so the result carries the signed version
		// rather than the caller's object.
		NfeXML xmlAssi = (NfeXML) XStreamUtil.toObject(docAssinado, NfeXML.class);
		// The indSinc parameter is reused to hold the full batch body, with the signed document
		// placed inside it.
		indSinc = Strings.decrypt("") + indSinc + Strings.decrypt("") + docAssinado + Strings.decrypt("");
		String XMLSliceEnviNFe = getEnvolopeSoap64(indSinc, Strings.decrypt(""));
		// Value and access key are read from the signed text by string search, not from the NfeXML
		// object. They are passed to the integrator next to the envelope.
		BigDecimal valor = getValor(docAssinado);
		String chaveAcesso = getChaveAcesso(docAssinado);
		String retorno = this.integrador.transmitirNfce(XMLSliceEnviNFe, chaveAcesso, valor);
		RetornoEnvioNFE ret = tratarRetornoIntegrador(retorno, Strings.decrypt(""), RetornoEnvioNFE.class);
		// Arrays.asList gives a fixed-size list holding the single signed document.
		ret.setXmlsAssinados(Arrays.asList(xmlAssi));
		return ret;
	}

	@Override
	public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envioEventoNFE, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		String docAssinado = XStreamUtil.toXml(envioEventoNFE, false, EnvioEventoNFE.class);
		docAssinado = getAssinatura().assinarDocumento(docAssinado);
		String docEnvioEventoB64 = getEnvolopeSoap64(docAssinado, Strings.decrypt(""));
		// The access key here is taken from the event object, not from the signed XML.
		String chaveAcesso = envioEventoNFE.getEvento().getInformacaoEvento().getChaveAcessoNfe();
		String retorno = this.integrador.recepcaoEvento(docEnvioEventoB64, chaveAcesso);
		RetornoEnvioEventoNFE ret = tratarRetornoIntegrador(retorno, Strings.decrypt(""), RetornoEnvioEventoNFE.class);
		// Re-parses the signed XML so callers get the event exactly as it was signed.
		ret.setEnvioEventoAssinado((EnvioEventoNFE) XStreamUtil.toObject(docAssinado, EnvioEventoNFE.class));
		return ret;
	}

	@Override
	public RetornoConsultaSituacaoNFE consultar(String dadoConsulta, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		String docConsulta = Strings.decrypt("") + getAmbiente().getId() + Strings.decrypt("") + dadoConsulta + Strings.decrypt("");
		docConsulta = getEnvolopeSoap64(docConsulta, Strings.decrypt(""));
		String retorno = this.integrador.consultarNfce(docConsulta);
		return tratarRetornoIntegrador(retorno, Strings.decrypt(""), RetornoConsultaSituacaoNFE.class);
	}

	@Override
	public RetornoInutilizacaoNFE inutilizaNfe(String identificador, String ano, String cnpj, String modelo, String serie, String numeroInicial, String numeroFinal, String justificativa, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		// The id joins the state code, year, CNPJ and model with serie and the two numbers, the
		// last three passed through Util.zeroEsquerda with widths 3, 9 and 9.
		String id = Strings.decrypt("") + getUfIBGE() + ano + cnpj + modelo + Util.zeroEsquerda(serie, 3) + Util.zeroEsquerda(numeroInicial, 9) + Util.zeroEsquerda(numeroFinal, 9);
		InutilizacaoNfeXML xml = new InutilizacaoNfeXML();
		xml.setId(id);
		// Environment id 1 maps to PRODUCAO and any other id maps to HOMOLOGACAO.
		xml.setTipoAmbiente(getAmbiente().getId() == 1 ? TipoAmbienteNfe.PRODUCAO : TipoAmbienteNfe.HOMOLOGACAO);
		// Integer.parseInt throws NumberFormatException if the state code or the year is not
		// numeric.
		xml.setCodigoEstado(Integer.parseInt(getUfIBGE()));
		xml.setAno(Integer.parseInt(ano));
		xml.setCpnj(cnpj);
		xml.setModelo(modelo);
		// The XML fields get serie and the numbers as passed in. Only the id uses the zeroEsquerda
		// forms.
		xml.setSerie(serie);
		xml.setNumeroInicial(numeroInicial);
		xml.setNumeroFinal(numeroFinal);
		xml.setJustificativa(justificativa);
		EnvioInutilizacaoNFE envioInutilizacaoNFE = new EnvioInutilizacaoNFE();
		envioInutilizacaoNFE.setInutilizacaoNfe(xml);
		envioInutilizacaoNFE.setVersao(Strings.decrypt(""));
		String inutilizacaoXml = XStreamUtil.toXml(envioInutilizacaoNFE, false, EnvioInutilizacaoNFE.class);
		inutilizacaoXml = getAssinatura().assinarDocumento(inutilizacaoXml);
		String inutilizacaoXmlB64 = getEnvolopeSoap64(inutilizacaoXml, Strings.decrypt(""));
		String retorno = this.integrador.inutilizaNfe(inutilizacaoXmlB64);
		RetornoInutilizacaoNFE ret = tratarRetornoIntegrador(retorno, Strings.decrypt(""), RetornoInutilizacaoNFE.class);
		ret.setEnvioInutilizacaoNFEAssinado((EnvioInutilizacaoNFE) XStreamUtil.toObject(inutilizacaoXml, EnvioInutilizacaoNFE.class));
		return ret;
	}

	/**
	 * Pure pass-through to the integrator. No envelope or reply parsing is applied.
	 */
	public IntegradorXML.RetornoPagamento enviarPagamento(String FontePagamento, String FormaPagamento, String Bandeira, String Aut, String NSU, BigDecimal valorPgto, BigDecimal Troco, boolean Cancela, boolean PinPad, String MsgOperador, boolean RetornaTroco, String Reservado) throws UnicoMensagemUsuarioException {
		IntegradorXML.RetornoPagamento ret = this.integrador.EnviarPagamento(FontePagamento, FormaPagamento, Bandeira, Aut, NSU, valorPgto, Troco, Cancela, PinPad, MsgOperador, RetornaTroco, Reservado);
		return ret;
	}

	public IntegradorXML.RetornoRespostaFiscal respostaFiscal(String SmartPos, String Pdv, String TokenWeb, String cnpj, String chaveAcess, String Substituto, String EmailContador, String EnviarEmail, String EmailDestinatario, String ImprimeDANFE) throws UnicoMensagemUsuarioException {
		IntegradorXML.RetornoRespostaFiscal ret = this.integrador.RespostaFiscal(SmartPos, Pdv, TokenWeb, cnpj, chaveAcess, Substituto, EmailContador, EnviarEmail, EmailDestinatario, ImprimeDANFE);
		return ret;
	}

	public IntegradorXML.StatusValidador verificarStatusValidadorIntegradorFiscal(String tokenSmartPOS, String tokenPdv, String tokenAi) {
		return this.integrador.VerificarStatusValidador(tokenSmartPOS, tokenPdv, tokenAi);
	}

	@Override
	public RetornoConsultaReciboNFE consultarRecibo(String dadoConsulta, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoConsultaDFE consultarDfe(String cnpjEstabelecimento, String dadoExtra, long nsu, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoConsultaDFE downloadNF(String dadoExtra, String chaveAcesso, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoConsultaCadastroNFE consultaCadastro(String cnpjConsulta, String ufIBGE, boolean usaSincrona) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getNomeArquivoWebService() {
		return Strings.decrypt("");
	}

	@Override
	public String getNomeArquivoWebServiceNFCe() {
		return Strings.decrypt("");
	}

	/**
	 * Fixed at V4. The constructor also reads it to configure the integrator.
	 */
	@Override
	public VersaoLayoutNfe getVersao() {
		return VersaoLayoutNfe.V4;
	}

	// Envolve o corpo no envelope identificado por Reservado e codifica em Base64
	private String getEnvolopeSoap64(String corpo, String Reservado) {
		String envelope = Strings.decrypt("") + Reservado + Strings.decrypt("") + corpo + Strings.decrypt("");
		// String.getBytes() uses the platform default charset, so non-ASCII characters in the body
		// are encoded that way.
		String ret = Base64.encodeBase64String(envelope.getBytes());
		return ret;
	}

	// O retorno do integrador deve ter 7 campos; o segundo indica o status e o sétimo traz a resposta em Base64
	private <E> E tratarRetornoIntegrador(String retorno, String Reservado, Class<E> retornoClass) throws UnicoMensagemUsuarioException {
		// A null reply from the integrator becomes a user-facing exception instead of a
		// NullPointerException.
		if (retorno == null) {
			throw new UnicoMensagemUsuarioException("", Strings.decrypt(""));
		}
		// String.split treats its argument as a regular expression.
		String[] aux = retorno.split(Strings.decrypt(""));
		if (aux.length != 7) {
			throw new UnicoMensagemUsuarioException("", Strings.decrypt(""));
		}
		// Any status value other than the expected one in the second field aborts before the
		// payload is decoded.
		if (!aux[1].equals(Strings.decrypt(""))) {
			throw new UnicoMensagemUsuarioException("", Strings.decrypt(""));
		}
		retorno = new String(Base64.decodeBase64(aux[6]));
		// Both the opening and the closing markers are built from Reservado, so the extracted
		// fragment is the element named by the caller.
		int inicio = retorno.indexOf(Strings.decrypt("") + Reservado);
		int fim = retorno.indexOf(Strings.decrypt("") + Reservado + "");
		if ((inicio == -1) || (fim == -1)) {
			throw new UnicoMensagemUsuarioException("", Strings.decrypt(""));
		}
		// The end index reaches 3 characters past Reservado, counted from fim. For example, with
		// fim 100 and a Reservado of length 8, the substring ends before index 111.
		String retornoFinal = retorno.substring(inicio, fim + Reservado.length() + 3);
		return XStreamUtil.toObject(retornoFinal, retornoClass);
	}

	private static String getChaveAcesso(String xmlNfe) {
		// Takes 44 characters starting 15 past the start of the match. A match at index 200 gives
		// substring(215, 259).
		int inicio = xmlNfe.indexOf(Strings.decrypt("")) + 15;
		return xmlNfe.substring(inicio, inicio + 44);
	}

	private static BigDecimal getValor(String xmlNfe) {
		// The text between 5 past the first match and the start of the second match is parsed. If
		// that text is not a plain decimal number, BigDecimal throws NumberFormatException.
		int inicio = xmlNfe.indexOf(Strings.decrypt("")) + 5;
		int fim = xmlNfe.indexOf(Strings.decrypt(""));
		BigDecimal vProd = new BigDecimal(xmlNfe.substring(inicio, fim));

		return vProd;
	}

}
