/*
 * Sends RPS lots to a municipal NFS-e web service, cancels and queries notes, and supplies
 * provider-specific values that the ProvedorAbrasf base class writes into its XML. enviarRps
 * builds and signs the lot XML with base-class helpers, saves it, and posts it. When a protocol
 * comes back, it polls the lot situation with a five-second wait before each query, then fetches
 * the lot and the authorized XML of each note. cancelarRps and consultarRps follow the same steps:
 * build the XML, save it, pick the homologation or production URL from the prestador's
 * municipality, post it with UniSoapNfseContass, and parse the reply into a RetornoProvedor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.contass;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Declares no fields, so every call reaches the transmitter, file storage and XML builders through
 * inherited ProvedorAbrasf members.
 */
public class ProvedorContass extends ProvedorAbrasf
{

	public ProvedorContass(TransmissorNfseLocal transmissor)
	{
		super(transmissor);
	}

	@Override
	public Parametro[] getParametro()
	{
		// The array size fixes the count at eleven, and every slot must be assigned or callers
		// would find null entries.
		Parametro[] parametros = new Parametro[11];
		parametros[0] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[1] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[2] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[3] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[4] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[5] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[6] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[7] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[8] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		parametros[9] = new Parametro(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		parametros[10] = new Parametro(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), "", RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		return parametros;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException
	{
		String xml = null;
		RetornoProvedor retornoProvedor = null;

		// One call builds the lot for every RPS in listaRps, so the single protocol returned below
		// covers the whole list.
		String xmlEnvio = montaXmlEnvioVersao1(parametros, prestador, listaRps, false);

		// Signing has to come before the cut below, because the text that is saved and posted is
		// the signed XML.
		xml = signatureNFSe.assinarDocumentoDeEnvio(xmlEnvio, true);

		// Keeps the text starting two characters after the first occurrence of the marker; if the
		// marker is absent, indexOf gives -1 and the cut starts at index 1.
		xmlEnvio = xml.substring(xml.indexOf(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")) + 2);
		// The file name joins a prefix, the current date-time and a suffix, so each send keeps its
		// own file, while the reply below is saved under a fixed name each time.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), xmlEnvio);

		listener.mandarMensagem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// The homologation URL is the default; only when the parameter value equals the compared
		// literal is it replaced by the production URL.
		String urlServico = municipio.getUrlHomologacao();

		if (parametros.getString(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).equals(""))
			urlServico = municipio.getUrlProducao();

		// A new client is created for each request, and its envelope carries the signed lot XML.
		UniSoapNfseContass uniSoapTransmissorContass = new UniSoapNfseContass(urlServico, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
		uniSoapTransmissorContass.setEnvelope("", xmlEnvio);

		// Blocks until the service replies; this call uses the transmitter's socket factory,
		// whereas the polling calls below ask getSslConnectionFactory for one matching urlServico.
		String stringXmlRetorno = uniSoapTransmissorContass.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

		listener.mandarMensagem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), stringXmlRetorno);

		EnviarLoteRpsResposta1 enviarLoteRpsResposta = (EnviarLoteRpsResposta1) XStreamUtil.toObject(stringXmlRetorno, EnviarLoteRpsResposta1.class);

		String protocolo = null;
		// A non-empty protocol means the lot was accepted for later processing; without one, only
		// the error branch further down can apply.
		if (!Util.stringNullOrEmpty(enviarLoteRpsResposta.getProtocolo()))
		{
			listener.mandarMensagem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
			boolean possuiRetorno = false;
			protocolo = enviarLoteRpsResposta.getProtocolo();

			// polls the lot situation until the provider reports a final state
			while (!possuiRetorno)
			{
				// The five-second sleep runs before every query, including the first, so the
				// service has time to process the lot before it is asked.
				Util.espera(5000);
				String xmlConsultaSituacao = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo, false);

				UniSoapNfseContass uniSoapConsultaSituacaoLoteContass = new UniSoapNfseContass(urlServico, ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				uniSoapConsultaSituacaoLoteContass.setEnvelope(xmlConsultaSituacao);
				String stringXmlRetornoSituacao = uniSoapConsultaSituacaoLoteContass.consumirEx(getSslConnectionFactory(urlServico), "");

				ConsultarSituacaoLoteRpsResposta1 consultarSituacaoLoteRpsResposta = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(stringXmlRetornoSituacao,
						ConsultarSituacaoLoteRpsResposta1.class);

				// The loop repeats while the situation differs from both compared values and stops
				// as soon as it equals either one.
				if (!consultarSituacaoLoteRpsResposta.getSituacao().equals("") && !consultarSituacaoLoteRpsResposta.getSituacao().equals(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")))
				{
					continue;
				}
				possuiRetorno = true;
			}

			// The full lot is fetched only after the situation is final, so ListaNfse reflects
			// completed processing.
			String xmlConsulta = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo, false);
			UniSoapNfseContass uniSoapConsultaLoteContass = new UniSoapNfseContass(urlServico, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
			uniSoapConsultaLoteContass.setEnvelope(xmlConsulta);
			String stringXmlRetornoCon = uniSoapConsultaLoteContass.consumirEx(getSslConnectionFactory(urlServico), "");

			ConsultarLoteRpsResposta1 consultarLoteRpsResposta = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(stringXmlRetornoCon, ConsultarLoteRpsResposta1.class);

			StringBuilder mensagens = new StringBuilder();
			ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno();
			if (listaMensagemRetorno != null)
				if (listaMensagemRetorno.getMensagemRetorno() != null)
					for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno())
					{
						// The separator goes only between messages, so one message yields no
						// separator and three messages yield two.
						if (mensagens.length() > 0)
							mensagens.append("");
						mensagens.append(mensagemRetorno.getMensagem());
					}

			// The lot number comes from the send reply and the protocol is stored as the
			// authenticity code; the XML kept is the lot-query reply, not the send reply.
			retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagens.toString()).comXmlRetorno(stringXmlRetornoCon).comXmlEnvio(xmlEnvio).comCodigoLote(enviarLoteRpsResposta.getNumeroLote()).comCodigoAutenticidade(protocolo);

			if (consultarLoteRpsResposta.getListaNfse() != null)
			{
				for (TcCompNfse1 tcCompNfse : consultarLoteRpsResposta.getListaNfse().getCompNfse())
				{
					String numeroRps = tcCompNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
					String numero = tcCompNfse.getNfse().getInfNfse().getNumero();
					String linkNfse = null;
					String codigoVerificacao = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
					String serie = tcCompNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie();

					// Makes one extra request per note to fetch its authorized XML, using the
					// verification code, series and numbers taken from the lot reply.
					String xmlAutorizado = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao, serie, null, numero, numeroRps, null, null);

					// The status depends only on the verification code: "ABC123" gives AUTORIZADA,
					// and null or empty gives REJEITADA; the link stays null.
					NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numero).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comLinkNfse(linkNfse).comXmlAutorizado(xmlAutorizado);

					nfseRetornoLote.comMensagem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());

					retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
				}
			}
		} else if (enviarLoteRpsResposta.getListaMensagemRetorno() != null && enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null)
		{
			// Reached when no protocol came back: the joined messages are thrown to halt the
			// caller. If the reply also carries no messages, neither branch runs and null is
			// returned.
			StringBuilder mensagens = new StringBuilder();
			for (TcMensagemRetorno mensagemRetorno : enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno())
			{
				if (mensagens.length() > 0)
					mensagens.append(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
				mensagens.append(mensagemRetorno.getMensagem());
			}

			throw new UnicoMensagemUsuarioException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), mensagens.toString());
		}

		return retornoProvedor;
	}

	@Override
	public BigDecimal getValorIss(Servico servico)
	{
		BigDecimal retorno = null;

		// ISS is reported only when Util.bigDecimalNullOrZero accepts the retained ISS; a retained
		// value of, say, 10.00 makes this return null.
		if (Util.bigDecimalNullOrZero(servico.getValorIssRetido()))
		{
			retorno = servico.getValorIss();
		}

		return retorno;
	}

	@Override
	public BigDecimal getValorIssRetido(Servico servico)
	{
		// Retained ISS is never reported through this override, whatever the Servico holds.
		return null;
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe SignatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String xmlEnvioCancelamento) throws UnicoMensagemUsuarioException
	{
		// The cancellation argument is stored as the RPS cancellation reason before the XML is
		// built, so the reason ends up inside the request.
		rps.comMotivoCancelamento(xmlEnvioCancelamento);

		String xml = montaXmlCancelamentoVersao1(parametros, rps, prestador);
		// Uses the cancellation signer rather than the lot signer, then applies the same marker
		// cut as enviarRps.
		xml = SignatureNFSe.assinarDocumentoDeCancelamento(xml);
		String xmlEnvio = xml.substring(xml.indexOf(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")) + 2);

		// Like the lot send, the request file name carries the current date-time, while the reply
		// below is saved under a fixed name.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), xmlEnvio);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String urlServico = municipio.getUrlHomologacao();
		if (parametros.getString(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).equals(""))
			urlServico = municipio.getUrlProducao();

		// Same URL rule as enviarRps: homologation by default, production when the parameter
		// equals the compared literal.
		UniSoapNfseContass uniSoapTransmissorContass = new UniSoapNfseContass(urlServico, ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		uniSoapTransmissorContass.setEnvelope("", xmlEnvio);

		String xmlRetorno = uniSoapTransmissorContass.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), xmlRetorno);

		// Parsed with the xstreamconverter XStreamUtil, written out in full because the imported
		// XStreamUtil has the same simple name.
		CancelarNfseResposta1 cancelarNfseResposta = (CancelarNfseResposta1) br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta1.class);

		StatusNfse statusNfse = StatusNfse.REJEITADA;
		// CANCELADA requires both a cancellation return and a confirmation inside it; any other
		// reply leaves REJEITADA.
		if (cancelarNfseResposta.getRetCancelamento() != null && cancelarNfseResposta.getRetCancelamento().getNfseCancelamento().getConfirmacao() != null)
		{
			statusNfse = StatusNfse.CANCELADA;
		}

		StringBuilder mensagens = new StringBuilder();

		List<TcMensagemRetorno> listaMensagemRetorno = cancelarNfseResposta.getListaMensagemRetorno() != null ? cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno() : null;
		if (listaMensagemRetorno != null)
			for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno)
			{
				if (mensagens.length() > 0)
					mensagens.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				mensagens.append(mensagemRetorno.getMensagem());
			}

		// Unlike enviarRps, failures are not thrown here; the caller reads the status and the
		// joined messages.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagens.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(xmlRetorno);

	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String rpsNumero, String rpsSerie, String numeroNf, String rpsNfseSerie, String rpsNfseCodVerificao, String periodoCompetencia, Long protNumero, String cpfCnpj, LocalDate dataEmissao) throws UnicoMensagemUsuarioException
	{
		// The query is built from the verification code and the RPS series, and it is posted
		// without signing.
		String xml = montaXmlConsultaVersao1(parametros, prestador, rpsNfseCodVerificao, rpsSerie, false);

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), xml);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String urlServico = municipio.getUrlHomologacao();
		if (parametros.getString(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).equals(""))
			urlServico = municipio.getUrlProducao();
		UniSoapNfseContass uniSoapTransmissorContass = new UniSoapNfseContass(urlServico, ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		uniSoapTransmissorContass.setEnvelope("", xml);

		String xmlRetorno = uniSoapTransmissorContass.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

		ConsultarNfseRpsResposta1 consultarNfseRpsResposta = (ConsultarNfseRpsResposta1) br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta1.class);

		StringBuilder mensagens = new StringBuilder();
		// AGUARDANDO_RETORNO remains the result only when the reply has no CompNfse and no message
		// code triggers a rejection.
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		if (consultarNfseRpsResposta.getCompNfse() != null)
		{
			// A cancellation block inside the note marks it CANCELADA; a note without one is taken
			// as AUTORIZADA.
			if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null)
			{
				statusNfse = StatusNfse.CANCELADA;

				mensagens.append(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
			} else
			{
				statusNfse = StatusNfse.AUTORIZADA;

				mensagens.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

			}

		}

		ListaMensagemRetorno listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null)
		{
			for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno())
			{
				// Messages are processed after the CompNfse check, so a code that starts with the
				// prefix or equals the exact code overrides CANCELADA or AUTORIZADA with
				// REJEITADA.
				if (mensagemRetorno.getCodigo().startsWith(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")) || mensagemRetorno.getCodigo().equals(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
				{
					statusNfse = StatusNfse.REJEITADA;
				}

				if (mensagens.length() > 0)
					mensagens.append(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));

				mensagens.append(mensagemRetorno.getMensagem());
			}
		}

		// The status and messages are always set; the number fields and the reply XML are added
		// below only when a note came back.
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagens.toString());

		if (consultarNfseRpsResposta.getCompNfse() != null)
		{
			String numeroRps = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
			String numero = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
			String linkNfse = null;
			String codigoVerificacao = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			// The RPS number is passed to comNumeroNotaFiscal and the NFS-e number to comNumero;
			// the verification code serves as the authenticity code.
			retornoProvedor.comNumeroNotaFiscal(numeroRps).comNumero(numero).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoVerificacao).comXmlRetorno(xmlRetorno);
		}

		return retornoProvedor;
	}

	@Override
	protected String getUrlProvedor(Parametros parametros)
	{
		// Returns the same value for any parametros; the send, cancel and query methods here take
		// their endpoint from the municipality instead.
		return RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getVersaoLote1()
	{
		// The lot version is the fixed literal returned here, independent of any parameter.
		return "";
	}

	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros)
	{
		// Reduces the service code to the digits that Util.apenasNumeros keeps; null is returned
		// when nothing remains.
		String codigoItemListaServicoSoNumeros = Util.apenasNumeros(servico.getCodigoItemListaServico());

		if (Util.stringNullOrEmpty(codigoItemListaServicoSoNumeros))
			return null;

		// The digits are read as a number and divided by 100: "1401" gives 14.01, "0105" gives
		// 1.05 with the leading zero dropped, and "1400" gives 14 because the quotient keeps scale
		// 0.
		return new BigDecimal(codigoItemListaServicoSoNumeros).divide(new BigDecimal(100)).toString();
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException
	{
		// Returns true for any parameters, so the base class merges items that share a service
		// code.
		return true;
	}

	@Override
	protected BigDecimal getValorPis(Rps rps)
	{
		// PIS is taken as the retained amount stored on the RPS, with no calculation here; COFINS,
		// CSLL, INSS and IR below follow the same rule.
		return rps.getValorRetencaoPIS();
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps)
	{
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
		// Returns the RPS's retained IR as is, so a null on the RPS passes through unchanged.
		return rps.getValorRetencaoIR();
	}
}
