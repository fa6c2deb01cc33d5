/*
 * Adapts the shared ABRASF 2.x provider base to the ISSNet web service. It builds, signs, saves
 * and posts XML over SOAP to submit RPS lots, cancel, look up a note by RPS and fetch a note's
 * viewing link, then maps each XStream-parsed reply into a RetornoProvedor. Every request runs in
 * the same order: build XML, sign, save the signed copy, resolve the municipality's URL, call
 * UniSoapNfseIssNet2, save the raw reply, parse. enviarRps chains into the others: after the lot
 * query it calls buscarXmlNfse (a full consultarRps) and getLinkNfse for each returned note. The
 * hooks near the end adjust values the base class puts into the XML: service item code, ISS rate
 * and value, withholdings and provider identity.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.MotivoCancelamentoAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ResponsavelRetencao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ConsultarUrlNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ConsultarUrlNfseResposta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.PedidoUrlNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcLinks;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Several hooks return null here (nature of operation, lot-return processing, AIDF import,
 * numbering voiding, additional configuration names and enums), so callers get no values from them
 * for this provider.
 */
public class ProvedorIssNet2 extends ProvedorAbrasf
{
	public ProvedorIssNet2(TransmissorNfseLocal transmissor)
	{
		super(transmissor);
	}

	@Override
	public NaturezaOperacao[] getNaturezaOperacao()
	{
		// Returns null, not an empty array, so any caller iterating the result must check for null
		// first.
		return null;
	}

	@Override
	public Parametro[] getParametro()
	{
		// Eleven parameter definitions built from runtime string lookups; the middle argument is a
		// literal empty string in every entry except the ninth, which uses a lookup there as well.
		final Parametro[] parametros =
		{
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")),
			new Parametro(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
			new Parametro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), "", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
			new Parametro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), "", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
		};
		return parametros;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException
	{
		// Stays null unless the submission reply carries a protocol, so callers of enviarRps must
		// handle a null result.
		RetornoProvedor retorno = null;
		// The base class's version 2 builder produces the unsigned lot XML from the provider, its
		// RPS list and the parameters.
		String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rps, false);
		// Both regex replacements run on the unsigned text before signing; editing after signing
		// would invalidate the signature. replaceAll treats the first lookup as a regular
		// expression, so that value must be a valid pattern.
		xmlEnvio = xmlEnvio.replaceAll( RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),  CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		xmlEnvio = xmlEnvio.replaceAll( RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),  CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// The signed text is what gets saved, sent and later returned as xmlEnvio.
		String xmlEnvioAssinado = signature.assinarDocumentoDeEnvio(xmlEnvio, false);
		// The file name embeds the current date and time, so each submission writes its own file
		// instead of overwriting the last one.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlEnvioAssinado);

		listenerProcessoNfse.mandarMensagem(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), false);
		// The provider's IBGE municipality code selects the entry used, with parametros, to
		// resolve the endpoint; the same URL serves both the submission and the later lot query.
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// Two SOAP operation names are fixed here: metodoEnvio for the submission and
		// metodoConsulta for the lot query issued after the wait.
		String metodoEnvio = CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		String metodoConsulta = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
		String url = getUrlTransmissao(municipio, parametros);
		UniSoapNfseIssNet2 uniSoapNfseIssNet = new UniSoapNfseIssNet2(url, metodoEnvio, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		uniSoapNfseIssNet.setEnvelope(getXmlCabecalhoVersao2(parametros, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), xmlEnvioAssinado);
		// The reply is saved before it is parsed, so the raw XML stays on disk even if XStream
		// fails to map it.
		String xmlRetorno = uniSoapNfseIssNet.consumirEx(getSslConnectionFactory(url), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		listenerProcessoNfse.mandarMensagem(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlRetorno);
		EnviarLoteRpsResposta2 resposta = (EnviarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta2.class);
		// An empty or missing protocol skips the whole follow-up block; any error messages in this
		// reply are then neither read nor returned.
		String protocolo = resposta.getProtocolo();
		if (!Util.stringNullOrEmpty(protocolo))
		{
			listenerProcessoNfse.mandarMensagem(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), true);
			// Pauses for the configured wait before querying the lot; the value is truncated to an
			// int by intValue.
			Util.espera(getTempoEspera(parametros).intValue());
			// The lot query is keyed only by the protocol returned above, together with the
			// provider and parameters.
			String xmlConsultarLote= montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
			UniSoapNfseIssNet2 uniSoap = new UniSoapNfseIssNet2(url, metodoConsulta, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			uniSoap.setEnvelope(getXmlCabecalhoVersao2(parametros, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), xmlConsultarLote);
			String xmlRetornoLote = uniSoap.consumirEx(getSslConnectionFactory(url), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), xmlRetornoLote);
			ConsultarLoteRpsResposta2 respostaLote  = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xmlRetornoLote, ConsultarLoteRpsResposta2.class);

			// Collects every message from the lot query reply, in reply order, into one string; a
			// reply without a message list leaves it empty.
			StringBuilder mensagem = new StringBuilder();
			ListaMensagemRetorno listaMensagemRetorno = respostaLote.getListaMensagemRetorno();
			if( listaMensagemRetorno!=null && listaMensagemRetorno.getMensagemRetorno()!=null)
			{
				for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno())
				{
					if( mensagem.length() > 0)
						mensagem.append("");
					mensagem.append( msg.getMensagem());
				}
			}

			// At lot level the protocol is stored as the authenticity code, the lot query reply as
			// xmlRetorno and the signed submission as xmlEnvio.
			retorno = RetornoProvedor.novoRetornoProvedor()
				.comMensagem( mensagem.toString())
				.comXmlRetorno(xmlRetornoLote)
				.comXmlEnvio(xmlEnvioAssinado)
				.comCodigoLote(resposta.getNumeroLote())
				.comCodigoAutenticidade(protocolo);

			// Each CompNfse becomes one NFSeRetornoLote; when the query returns no note list the
			// result has the lot data but no notes.
			if (respostaLote.getListaNfse() != null)
			{
				List<TcCompNfse2> listaCompNfse = respostaLote.getListaNfse().getCompNfse();
				for (TcCompNfse2 compNfse : listaCompNfse)
				{
					// These getter chains need every intermediate element to be present in the
					// parsed reply; a missing node fails with a NullPointerException.
					String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
					String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
					String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
					// Each note costs extra round trips: buscarXmlNfse runs consultarRps, which
					// itself calls getLinkNfse when the note is found, and getLinkNfse runs again
					// on the next line. A lot of 3 notes can therefore make 2 + 3 × 3 = 11 SOAP
					// calls.
					String xmlNfse = buscarXmlNfse(proxy, signature, parametros, prestador, codigoAutenticidade, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null);
					String linkNfse = getLinkNfse(signature, parametros, prestador, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getTomadorServico().getIdentificacaoTomador(), numeroNfse);
					NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
						.comNumeroRps( numeroRps)
						.comNumeroNfse(numeroNfse)
						.comLinkNfse(linkNfse)
						.comCodigoVerificacao(codigoAutenticidade)
						.comStatus( Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
						.comXmlAutorizado(xmlNfse);
					// The per-note message is a looked-up prefix followed by the status
					// description chosen just above.
					nfseRetorno.comMensagem(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
					retorno.addNfseRetornoLote(nfseRetorno);
				}
			}
		}
		// Holds the lot result, or null when no protocol came back.
		return retorno;
	}

	/**
	 * Returns only the subtree of the first element whose name matches the looked-up name,
	 * serialized by a default XMLOutputter. A parse or read failure returns the reply unchanged,
	 * so the caller always gets some XML text.
	 */
	private String getXmlCorretoParaGravar(final String xml)
	{
		try
		{
			SAXBuilder builder = new SAXBuilder();
			// O xml vem do servidor remoto: nao resolve entidades nem DTDs externos
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			org.jdom.Document doc = builder.build(new StringReader(xml));
			Element root = doc.getRootElement();
			Element elementoResposta = getElement(root, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
			XMLOutputter outp = new XMLOutputter();
			return outp.outputString(elementoResposta);
		}
		catch(JDOMException | IOException ex)
		{
			return xml;
		}
	}

	/**
	 * Depth-first, pre-order search: the element itself wins if its name matches, otherwise the
	 * first match among its descendants in document order, otherwise null. For
	 * <a><b><c/></b><c/></a>, searching for c returns the c inside b.
	 */
	private Element getElement(Element element, String nome)
	{
		if( element.getName().equals(nome))
			return element;

		// Children are cast to Element; getChildren in this JDOM API lists only element children.
		for( Object elementoFilho : element.getChildren())
		{
			Element resposta = getElement( (Element) elementoFilho, nome);
			if( resposta != null)
				return resposta;
		}
		return null;
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String responsavelCancelamento) throws UnicoMensagemUsuarioException
	{
		// The cancellation reason is stored on the same rps object that is handed to the XML
		// builder on the next line, so this step must come first.
		rps.comMotivoCancelamento(responsavelCancelamento);
		String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador, parametros);
		// Signs with assinarDocumento and a looked-up argument, unlike enviarRps, which uses
		// assinarDocumentoDeEnvio.
		String xmlEnvioAssinado = signature.assinarDocumento(xmlEnvio, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlEnvioAssinado);

		// Endpoint resolution is the same as for submission: IBGE code to municipality, then
		// municipality plus parameters to URL.
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = getUrlTransmissao(municipio, parametros);
		String metodoCancelamento = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
		UniSoapNfseIssNet2 uniSoapNfseIssNet = new UniSoapNfseIssNet2(url, metodoCancelamento, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		uniSoapNfseIssNet.setEnvelope(getXmlCabecalhoVersao2(parametros, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), xmlEnvioAssinado);
		String xmlRetorno = uniSoapNfseIssNet.consumirEx(getSslConnectionFactory(url), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), xmlRetorno);
		CancelarNfseResposta2 resposta = (CancelarNfseResposta2) XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta2.class);

		// CANCELADA only when the reply holds a RetCancelamento element; every other reply is
		// REJEITADA, whatever its messages say.
		StatusNfse status = StatusNfse.REJEITADA;
		if (resposta.getRetCancelamento() != null)
			status = StatusNfse.CANCELADA;

		// Joins the return messages, putting the looked-up separator between entries but not
		// before the first one.
		StringBuilder mensagem = new StringBuilder();
		List<TcMensagemRetorno> listaMensagemRetorno = null;
		if (resposta.getListaMensagemRetorno() != null)
			listaMensagemRetorno = resposta.getListaMensagemRetorno().getMensagemRetorno();

		if (listaMensagemRetorno != null)
		{
			for (TcMensagemRetorno msg : listaMensagemRetorno)
			{
				if (mensagem.length() > 0)
					mensagem.append(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
				mensagem.append(msg.getMensagem());
			}
		}

		// Both the signed request and the raw reply go into the result, whatever the status.
		return RetornoProvedor.novoRetornoProvedor()
			.comStatusNfse(status)
			.comMensagem(mensagem.toString())
			.comXmlEnvio(xmlEnvioAssinado)
			.comXmlRetorno(xmlRetorno);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String codigoAutenticidade, String serieRps, String tipoRps, String numeroNFSe, String numeroRps, String inscricaoMunicipalEventual, Long idTransmissor, String version, LocalDate dataVencimentoFatura) throws UnicoMensagemUsuarioException
	{
		// Monta o xml de consulta da NFS-e pelo RPS
		String xml = montaXmlConsultaVersao2(prestador, numeroRps, serieRps);
		// The same two regex replacements as in enviarRps, applied before signing and in the same
		// order.
		xml = xml.replaceAll( RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),  CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		xml = xml.replaceAll( RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),  CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		xml = signature.assinarDocumento(xml, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		// The signed request is saved under a fixed looked-up name, so each lookup replaces the
		// previous file if the storage overwrites by name.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xml);

		// efetua a consulta da NF-e
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = getUrlTransmissao(municipio, parametros);
		String metodo = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
		UniSoapNfseIssNet2 uniSoap = new UniSoapNfseIssNet2(url, metodo, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		uniSoap.setEnvelope(getXmlCabecalhoVersao2(parametros, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), xml);
		String xmlRetorno = uniSoap.consumirEx(getSslConnectionFactory(url), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), xmlRetorno);

		ConsultarNfseRpsResposta2 resposta = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta2.class);
		StringBuilder mensagem = new StringBuilder();
		// Starts as AGUARDANDO_RETORNO and keeps that value when the reply has no note and no
		// message that triggers rejection.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

		// A returned note is CANCELADA if it carries a cancellation block, otherwise AUTORIZADA,
		// each with its own looked-up message.
		if (resposta.getCompNfse() != null)
		{
			if (resposta.getCompNfse().getNfseCancelamento() != null)
			{
				status = StatusNfse.CANCELADA;
				mensagem.append(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			}
			else
			{
				status = StatusNfse.AUTORIZADA;
				mensagem.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
			}
		}

		ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null)
		{
			// This loop runs after the note check, so a message whose code passes the prefix test
			// turns the status into REJEITADA even when a note was found above.
			for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno())
			{
				if (msg.getCodigo().startsWith(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) || msg.getCodigo().startsWith(""))
					status = StatusNfse.REJEITADA;
				if (mensagem.length() > 0)
					mensagem.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
				mensagem.append(msg.getMensagem());
			}
		}

		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor()
			.comStatusNfse(status)
			.comMensagem(mensagem.toString());
		// Without a note, the result has only status and message; no numbers, link or XML are set.
		if (resposta.getCompNfse() != null)
		{
			// The RPS number from the declaration goes to comNumeroNotaFiscal, and the NFS-e
			// number to comNumero.
			String numeroNfe = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			// Fetching the link is another signed SOAP round trip, made every time a note is
			// found.
			String linkNfse = getLinkNfse(signature, parametros, prestador, resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getTomadorServico().getIdentificacaoTomador(), numeroNfse);

			retorno.comNumeroNotaFiscal(numeroNfe)
				.comNumero(numeroNfse)
				.comCodigoAutenticidade(codigoVerificacao)
				.comLinkNFSe(linkNfse)
				.comXmlRetorno(getXmlCorretoParaGravar(xmlRetorno));
		}
		return retorno;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String xmlRetorno) throws UnicoMensagemUsuarioException
	{
		return null;
	}

	@Override
	public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> linhas) throws UnicoMensagemUsuarioException
	{
		return null;
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature, Parametros parametros) throws UnicoMensagemUsuarioException
	{
		// Prints as RPS while the RPS status is NORMAL and as NFSE for any other status;
		// getStatusRps must not return null, because equals is called on it.
		return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
	}

	@Override
	public boolean isCodigoMunicipalServicoObrigatorio()
	{
		return false;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico()
	{
		// Zero is reported as the size allowed for additional service information.
		return 0;
	}

	@Override
	public Class getClasseEnumMotivoCancelamento()
	{
		return MotivoCancelamentoAbrasf.class;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String argumento1, String argumento2, String argumento3) throws UnicoMensagemUsuarioException
	{
		return null;
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio()
	{
		return false;
	}

	@Override
	protected String getCodigoTributacaoMunicipio(Servico servico)
	{
		return servico.getCodigoTributacaoMunicipio();
	}

	@Override
	protected String getCodigoCnae(Servico servico)
	{
		return servico.getCodigoCNAE();
	}

	@Override
	public String getNomeConfiguracaoAdicional1()
	{
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional2()
	{
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional3()
	{
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio)
	{
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2()
	{
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional3()
	{
		return null;
	}

	@Override
	public Class getClasseEnumSituacaoTributariaNFSe()
	{
		return null;
	}

	public String buscarXmlNfse(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String codigoAutenticidade, String serieRps, String tipoRps, String numeroNFSe, String numeroRps, String inscricaoMunicipalEventual) throws UnicoMensagemUsuarioException
	{
		// The last three arguments are null. The result is the trimmed reply XML when a note is
		// found; otherwise consultarRps sets no XML on the result.
		RetornoProvedor retorno = consultarRps(proxy, signature, parametros, prestador, codigoAutenticidade, serieRps, tipoRps, numeroNFSe, numeroRps, inscricaoMunicipalEventual, null, null, null);
		return retorno.getXmlRetorno();
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros)
	{
		// Items are always grouped by service code in the XML, whatever the parameters.
		return true;
	}

	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException
	{
		try
		{
			// Compares the configured parameter case-insensitively; a failed parameter lookup
			// means no grouping on the printout instead of an error.
			return parametros.getString(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		}
		catch (UnicoMensagemUsuarioException e)
		{
			return false;
		}
	}

	@Override
	protected String getUrlProvedor(Parametros parametros)
	{
		// Used as the xmlns of the link request built in montaXmlConsultaLinkNfse.
		return RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNumeroNotaFiscal(Rps rps)
	{
		// Parsing and re-printing drops leading zeros: "000123" becomes "123". A non-numeric or
		// null value throws NumberFormatException.
		return  Long.valueOf(Long.parseLong(rps.getNumeroNotaFiscal())).toString();
	}

	@Override
	public TcPrestador2 getTcPrestador(Prestador prestador)
	{
		// A legal entity fills the CNPJ field and anyone else the CPF field, both from the same
		// alphanumeric document; only the document and the municipal registration are set.
		TcCpfCnpj cpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica())
		{
			cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		}
		else
		{
			cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcPrestador2 tcPrestador = new TcPrestador2();
		tcPrestador.setCpfCnpj(cpfCnpj);
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		return tcPrestador;
	}

	@Override
	protected String getVersaoLote2(Parametros parametros)
	{
		return CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException
	{
		// A non-empty code from the base class is parsed as a decimal and divided by Util.CEM at
		// scale 2 with HALF_EVEN rounding, then zeroEsquerda is applied with width 5. A code that
		// is not numeric throws NumberFormatException; an empty one skips the division.
		String codigo = super.getCodigoItemListaServico(servico, parametros);
		if (!Util.stringNullOrEmpty(codigo))
		{
			BigDecimal valor = new BigDecimal(codigo);
			valor = valor.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);

			codigo = valor.toString();
		}

		return Util.zeroEsquerda(codigo, 5);
	}

	/**
	 * Quando o tomador e substituto tributario, o responsavel pela retencao e o tomador.
	 * @param servico
	 * @param tomador
	 */
	@Override
	public String getResponsavelRetencao(Servico servico, Tomador tomador)
	{
		// A tomador that is not a tax substitute falls back to the base class's rule.
		if (tomador.isSubstitutoTributario())
			return ResponsavelRetencao.TOMADOR.getId();
		return super.getResponsavelRetencao(servico, tomador);
	}

	@Override
	public String getIssRetido(Servico servico, Tomador tomador)
	{
		// For a tomador that is a tax substitute, the ISS withheld flag is replaced by an empty
		// string instead of the base value.
		if (tomador.isSubstitutoTributario())
			return "";
		return super.getIssRetido(servico, tomador);
	}

	/**
	 * Define a aliquota de ISS conforme o parametro configurado para o municipio.
	 * @param parametros
	 * @param prestador
	 * @param rps
	 * @param servico
	 */
	@Override
	protected BigDecimal getAliquotaISS(Parametros parametros, Prestador prestador, Rps rps, Servico servico)
	{
		String valorParametro;
		try
		{
			// A failed parameter lookup falls back to a looked-up default instead of propagating
			// the exception.
			valorParametro = parametros.getString(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}
		catch (UnicoMensagemUsuarioException ex)
		{
			valorParametro = CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
		}

		// The base rate is computed before the branches, even on paths that then return zero or
		// null.
		BigDecimal aliquota = super.getAliquotaISS(parametros, prestador, rps, servico);
		// In the first branch the base rate passes through, possibly null, only for a Simples
		// Nacional provider whose service has ISS withheld; otherwise the result is null. In the
		// final branch a null base rate becomes zero.
		if (valorParametro.equals(""))
		{
			if (!prestador.isOptanteSimplesNacional() || !servico.isIssRetido())
				return null;
		}
		else if (valorParametro.equals(""))
			return BigDecimal.ZERO;
		else if (valorParametro.equals(""))
			return null;
		else if (aliquota == null)
			aliquota = BigDecimal.ZERO;
		return aliquota;
	}

	@Override
	protected BigDecimal getValorIss(Parametros parametros,Prestador prestador,Rps rps, Servico servico)
	{
		// The ISS value is computed by the base class only when the rate is neither null nor zero;
		// otherwise it is null. This runs getAliquotaISS again, so the parameter is read once
		// more.
		return !Util.bigDecimalNullOrZero(getAliquotaISS(parametros, prestador,rps,servico)) ? super.getValorIss(parametros, prestador, rps, servico) : null;
	}


	@Override
	protected BigDecimal getValorCofins(Rps rps)
	{
		// Withholding values are taken straight from the RPS retention fields instead of being
		// derived by the base class; the same holds for CSLL, INSS, IR and PIS below.
		return rps.getValorRetencaoCOFINS();
	}

	@Override
	protected BigDecimal getValorCsll(Rps rps)
	{
		return rps.getValorRetencaoCSLL();
	}

	@Override
	protected BigDecimal getValorInss(Rps rps)
	{
		return rps.getValorRetencaoINSS();
	}

	@Override
	protected BigDecimal getValorIr(Rps rps)
	{
		return rps.getValorRetencaoIR();
	}

	@Override
	protected BigDecimal getValorPis(Rps rps)
	{
		return rps.getValorRetencaoPIS();
	}

	private String montaXmlConsultaLinkNfse(Parametros parametros, Prestador prestador, TcIdentificacaoTomador identificacaoTomador, String numeroNota)
	{
		// Provider identity uses the same CNPJ/CPF choice as getTcPrestador.
		TcCpfCnpj cpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica())
		{
			cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		}
		else
		{
			cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcIdentificacaoPrestador2 tcIdentificacaoPrestador = new TcIdentificacaoPrestador2();
		tcIdentificacaoPrestador.setCpfCnpj(cpfCnpj);
		tcIdentificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		PedidoUrlNfse pedidoConsultarUrlNfse = new PedidoUrlNfse();
		pedidoConsultarUrlNfse.setPrestador(tcIdentificacaoPrestador);
		pedidoConsultarUrlNfse.setTomador(identificacaoTomador);
		// Always asks for page 1 of the results, for the single note number given.
		pedidoConsultarUrlNfse.setPagina(1);
		pedidoConsultarUrlNfse.setNumeroNfse(numeroNota);

		ConsultarUrlNfseEnvio consultarUrlNfseEnvio = new ConsultarUrlNfseEnvio();
		consultarUrlNfseEnvio.setXmlns(getUrlProvedor(parametros));
		consultarUrlNfseEnvio.setPedido(pedidoConsultarUrlNfse);

		// Serialized with the provider namespace set as xmlns; signing happens in getLinkNfse, not
		// here.
		return XStreamUtil.toXml(consultarUrlNfseEnvio,true,ConsultarUrlNfseEnvio.class);
	}

	/**
	 * Consulta no provedor o link de visualizacao da NFSe.
	 * @param signature <code>SignatureNFSe</code>
	 * <br>- Objeto para assinar o xml que sera enviado para consultar o link
	 *
	 * @param parametros <code>Parametros</code>
	 * <br>- Parametros gerais do municipio
	 *
	 * @param prestador <code>Prestador</code>
	 * <br>- Prestador que esta gerando o documento
	 *
	 * @param identificacaoTomador <code>TcIdentificacaoTomador</code>
	 * <br>- Identificacao do tomador do documento
	 *
	 * @param numeroNotaFiscal <code>String</code>
	 * <br>- Numero da nota fiscal de servico emitida
	 *
	 * @return <code>String</code>
	 * <br>- Primeiro link de visualizacao retornado, ou null se nenhum
	 *
	 * @throws UnicoMensagemUsuarioException
	 */
	public String getLinkNfse(SignatureNFSe signature, Parametros parametros, Prestador prestador, TcIdentificacaoTomador identificacaoTomador, String numeroNotaFiscal) throws UnicoMensagemUsuarioException
	{
		String xml = montaXmlConsultaLinkNfse(parametros, prestador, identificacaoTomador, numeroNotaFiscal);
		String xmlAssinado = signature.assinarDocumento(xml, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		// Both the signed request and the reply are saved under fixed looked-up names around the
		// SOAP call.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlAssinado);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = getUrlTransmissao(municipio, parametros);
		String metodo = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
		UniSoapNfseIssNet2 uniSoapNfseIssNet = new UniSoapNfseIssNet2(url, metodo, CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		uniSoapNfseIssNet.setEnvelope(getXmlCabecalhoVersao2(parametros, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")), xmlAssinado);

		String xmlConsulta = uniSoapNfseIssNet.consumirEx(getSslConnectionFactory(url), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), xmlConsulta);
		ConsultarUrlNfseResposta respostaConsultaNfse = (ConsultarUrlNfseResposta) XStreamUtil.toObject(xmlConsulta,ConsultarUrlNfseResposta.class);
		String urlNfse = null;

		// Each level of the reply is null-checked; when any is missing the method returns null
		// instead of failing.
		if(respostaConsultaNfse != null && respostaConsultaNfse.getListaLinks() != null && respostaConsultaNfse.getListaLinks().getLinks() != null)
		{
			// Links are scanned in reply order, and the first non-empty viewing URL stops the
			// loop.
			for (TcLinks tcLinks : respostaConsultaNfse.getListaLinks().getLinks())
			{
				if(!Util.stringNullOrEmpty(tcLinks.getUrlVisualizacaoNfse()))
				{
					urlNfse = tcLinks.getUrlVisualizacaoNfse();
					break;
				}
			}
		}

		return urlNfse;
	}

	@Override
	@SuppressFBWarnings("NM_VERY_CONFUSING")
	protected String getCodigoNbs(Servico servico, TcDadosServico2 dadosServico)
	{
		// A null or empty NBS code becomes null; any other value is returned unchanged.
		return !Util.stringNullOrEmpty(servico.getCodigoNbs()) ? servico.getCodigoNbs() : null;
	}
}
