/*
 * Sends batches of RPS (provisional service receipts), cancels notes and queries notes against one
 * municipal NFS-e SOAP service, on top of the ABRASF provider base. Each operation builds
 * version-1 XML with inherited builders and signs it where required. It saves request and response
 * XML through the transmitter's file storage and posts the envelope with UniSoapNfseISSDigital
 * over the transmitter's SSL socket factory. The reply is parsed by XStreamUtil into version-1
 * response classes and mapped into a RetornoProvedor. Sending is a chain: submit, poll the lot
 * situation, fetch the lot, then fetch each note's XML. The small overrides at the end change
 * values the base class writes into that XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issdigital;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Each public operation is self-contained: it reads the municipality from the prestador's IBGE
 * code and picks the URL itself, so calls need no particular order.
 */
public class ProvedorISSDigital extends ProvedorAbrasf {

	public ProvedorISSDigital(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	/**
	 * Returns null when the submit reply has neither a protocol nor a message list; an empty
	 * protocol with messages throws instead; otherwise the result carries the lot's messages and
	 * one entry per note returned.
	 */
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {

		// Assigned only in the protocol branch, so every other path that reaches the return yields
		// null.
		RetornoProvedor retorno = null;
		// The same header is reused by all three SOAP calls below: submit, situation poll and lot
		// query.
		String cabecalhoSoap = getXmlCabecalhoVersao1(parametros, false);

		String xmlDocumento = montaXmlEnvioVersao1(parametros, prestador, listaRps, false);
		// Signing must happen before the cut below, so the sent body keeps the signature.
		xmlDocumento = assinatura.assinarDocumentoDeEnvio(xmlDocumento, false);
		// Keeps the text starting two characters past the first match of the marker string; this
		// trimmed body is what is saved, sent and reported as the sent XML.
		String xmlDadosSoap = (xmlDocumento.substring(xmlDocumento.indexOf(NewDataSetSmarapd.IiIIiiiiiiIiiI("")) + 2));

		// The file name embeds the current date and time, so repeated sends do not overwrite each
		// other's request file.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + NewDataSetSmarapd.IiIIiiiiiiIiiI(""), xmlDadosSoap);

		listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), false);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		// An empty value for this parameter selects the production URL; any other value, including
		// a non-empty flag, selects the homologation URL.
		String url = parametros.getString(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String action = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");

		String actionEx = NewDataSetSmarapd.IiIIiiiiiiIiiI("");

		UniSoapNfseISSDigital soap = new UniSoapNfseISSDigital(url, action, NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(cabecalhoSoap, xmlDadosSoap);

		// Blocks until the service answers; the raw reply is saved before parsing, so it is on
		// disk even if parsing fails.
		final String xmlRetorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

		listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), true);

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), xmlRetorno);

		// The protocol in this reply is the key for both the situation poll and the lot query that
		// follow.
		EnviarLoteRpsResposta1 respostaXml = XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta1.class);
		if(Util.stringNullOrEmpty(respostaXml.getProtocolo())) {
			// Both the list and its inner message collection must be present to build the error
			// text.
			if(respostaXml.getListaMensagemRetorno() != null && respostaXml.getListaMensagemRetorno().getMensagemRetorno() != null) {
				StringBuilder mensagem = new StringBuilder();
				for (TcMensagemRetorno msg : respostaXml.getListaMensagemRetorno().getMensagemRetorno()) {
					if(mensagem.length() > 0) {
						mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
					}
					mensagem.append(msg.getMensagem());
				}
				// All messages are joined into one text so the user sees every reason at once.
				throw new UnicoMensagemUsuarioException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), mensagem.toString());
			}
		} else {
			listener.mandarMensagem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), true);

			// Built once and reused on every poll, since only the protocol identifies the lot.
			String xmlConsulta = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, respostaXml.getProtocolo());

			int loop = 1;

			String xmlConsultaSituacaoLoteRps = null;
			ConsultarSituacaoLoteRpsResposta1 respostaSituacao = null;

			// A second SOAP client with the other action is needed because the action is fixed at
			// construction.
			soap = new UniSoapNfseISSDigital(url, actionEx, NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
			soap.setEnvelope(cabecalhoSoap, xmlConsulta);

			// consulta a situação do lote a cada 5 segundos até ela assumir uma das situações de parada
			while (loop == 1) {

				// The wait comes before the first query, so the service gets five seconds before
				// it is asked at all.
				Util.espera(5000);

				xmlConsultaSituacaoLoteRps = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

				respostaSituacao = XStreamUtil.toObject(xmlConsultaSituacaoLoteRps, ConsultarSituacaoLoteRpsResposta1.class);

				// The loop continues while the situation differs from both the empty string and
				// the second value; matching either one ends polling.
				loop = !respostaSituacao.getSituacao().equals("") && !respostaSituacao.getSituacao().equals(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")) ? 1 : 0;
			}

			// Runs only after polling ends, so the lot query sees a final situation.
			xmlConsulta = montaXmlConsultaLoteVersao1(parametros, prestador, respostaXml.getProtocolo());

			soap = new UniSoapNfseISSDigital(url, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
			soap.setEnvelope(cabecalhoSoap, xmlConsulta);

			// This reply, not the submit reply, becomes the XML returned to the caller.
			String xmlRetornoLote = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), xmlRetornoLote);

			ConsultarLoteRpsResposta1 respostaLote = XStreamUtil.toObject(xmlRetornoLote, ConsultarLoteRpsResposta1.class);
			StringBuilder mensagem = new StringBuilder();

			// Plain messages and lot-level messages come in two separate lists; both are merged
			// into one builder.
			ListaMensagemRetorno listaMensagem = respostaLote.getListaMensagemRetorno();
			if(listaMensagem != null && listaMensagem.getMensagemRetorno() != null) {
				for (TcMensagemRetorno msg : listaMensagem.getMensagemRetorno()) {
					if(mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(msg.getMensagem());
				}
			}

			ListaMensagemRetornoLote2 listaMensagemLote = respostaLote.getListaMensagemRetornoLote();
			if(listaMensagemLote != null && listaMensagemLote.getMensagemRetorno() != null) {
				for (TcMensagemRetornoLote msg : listaMensagemLote.getMensagemRetorno()) {
					if(mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(msg.getMensagem());
				}
			}

			// Combines data from two replies: lot number and protocol from the submit reply,
			// messages and XML from the lot query.
			retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString())
					.comXmlRetorno(xmlRetornoLote)
					.comXmlEnvio(xmlDadosSoap)
					.comCodigoLote(respostaXml.getNumeroLote().toString())
					.comCodigoAutenticidade(respostaXml.getProtocolo());

			// A lot with no note list leaves the result with only its messages.
			if (respostaLote.getListaNfse() != null) {
				for (TcCompNfse1 compNfse : respostaLote.getListaNfse().getCompNfse()) {
					// Each note supplies its RPS number, its note number and its verification
					// code, read from the same InfNfse node.
					String numero = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
					String numeroNota = compNfse.getNfse().getInfNfse().getNumero();
					String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

					// Fetches the note's XML through the inherited buscarXmlNfse, passing the RPS
					// serie, note number, RPS number and the lot protocol; this runs once per note
					// inside the loop.
					String xmlNfse = buscarXmlNfse(proxy, assinatura, parametros, prestador,
							codigoAutenticidade, compNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(),
							null, numeroNota, numero, null, respostaXml.getProtocolo());

					// A note without a verification code is marked rejected, one with a code
					// authorised; for example an empty code gives REJEITADA.
					NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numero).comNumeroNfse(numeroNota).comLinkNfse(null)
							.comCodigoVerificacao(codigoAutenticidade)
							.comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
							.comXmlAutorizado(xmlNfse);
					// The message is set after the builder chain because it reads the status the
					// chain just assigned.
					nfseRetornoLote.comMensagem(NewDataSetSmarapd.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());
					retorno.addNfseRetornoLote(nfseRetornoLote);
				}
			}
		}

		return retorno;
	}

	@Override
	public BigDecimal getValorIss(Servico servico) {
		// ISS is reported only when Util.bigDecimalNullOrZero holds for the retained ISS; with a
		// retained value present this returns null.
		return Util.bigDecimalNullOrZero(servico.getValorIssRetido()) ? servico.getValorIss() : null;
	}

	/**
	 * Always null, so no retained ISS amount is supplied by this provider.
	 */
	@Override
	public BigDecimal getValorIssRetido(Servico servico) {
		return null;
	}

	/**
	 * Stores the reason on the RPS first, since the cancellation XML builder reads it from there.
	 */
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
		rps.comMotivoCancelamento(motivo);

		String cabecalhoSoap = getXmlCabecalhoVersao1(parametros);

		String xmlCancelamento = assinatura.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao1(parametros, rps, prestador));
		// The signed request is saved before sending, with a timestamped name like the one in
		// enviarRps.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + NewDataSetSmarapd.IiIIiiiiiiIiiI(""), xmlCancelamento);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		// Same rule as in enviarRps: empty parameter value means production.
		String url = parametros.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String action = NewDataSetSmarapd.IiIIiiiiiiIiiI("");
		String nameSpace = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");

		UniSoapNfseISSDigital soap = new UniSoapNfseISSDigital(url, action, nameSpace);
		soap.setEnvelope(cabecalhoSoap,  xmlCancelamento);

		String xmlRetorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), xmlRetorno);

		CancelarNfseResposta1 resposta = XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta1.class);
		// Starts as rejected; only a confirmation inside the cancellation reply upgrades it.
		StatusNfse status = StatusNfse.REJEITADA;
		// Requires both the cancellation block and its confirmation; a reply carrying only
		// messages stays REJEITADA.
		if(resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getNfseCancelamento().getConfirmacao() != null) {
			status = StatusNfse.CANCELADA;
		}

		// A missing message list becomes null and is skipped, leaving an empty message.
		List<TcMensagemRetorno> listaMensagens = resposta.getListaMensagemRetorno() != null ? resposta.getListaMensagemRetorno().getMensagemRetorno() : null;
		StringBuilder mensagem = new StringBuilder();
		if(listaMensagens != null) {
			for (TcMensagemRetorno msg : listaMensagens) {
				if(mensagem.length() > 0) {
					mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(msg.getMensagem());
			}
		}

		// Both the signed request and the raw reply are returned so the caller can store them.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString()).comXmlEnvio(xmlCancelamento).comXmlRetorno(xmlRetorno);
	}

	/**
	 * Of its many arguments this uses numeroNfse and numeroRps to build the query; the others go
	 * unused here.
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String serie, String numeroRps, String tipoRps, String chaveAcesso, String numeroNfse, String motivo, Long autorizacao, String inscricaoMunicipal, LocalDate inicio) throws UnicoMensagemUsuarioException {
		String cabecalhoSoap = getXmlCabecalhoVersao1(parametros, false);
		String xmlConsulta = montaXmlConsultaVersao1(parametros, prestador, numeroNfse, numeroRps, false);

		// Header and query body are saved as two separate files before the call; the reply is not
		// saved.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), cabecalhoSoap);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), xmlConsulta);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		String url = parametros.getString(NewDataSetSmarapd.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String action = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
		String nameSpace = NewDataSetSmarapd.IiIIiiiiiiIiiI("");

		UniSoapNfseISSDigital soap = new UniSoapNfseISSDigital(url, action, nameSpace);
		soap.setEnvelope(cabecalhoSoap, xmlConsulta);

		String xmlRetorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");

		ConsultarNfseRpsResposta1 consulta = XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta1.class);
		StringBuilder mensagem = new StringBuilder();

		// Stays AGUARDANDO_RETORNO when the reply has neither a note nor messages matching the
		// codes checked below.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
		if(consulta.getCompNfse() != null) {
			// A note with a cancellation block counts as cancelled; any other note found counts as
			// authorised.
			if(consulta.getCompNfse().getNfseCancelamento() != null) {
				status = StatusNfse.CANCELADA;
				mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
			} else {
				status = StatusNfse.AUTORIZADA;
				mensagem.append(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
			}
		}

		ListaMensagemRetorno listaMensagem = consulta.getListaMensagemRetorno();
		if(listaMensagem != null) {
			for (TcMensagemRetorno msg : listaMensagem.getMensagemRetorno()) {
				// A message whose code starts with the first value or equals the second overrides
				// any earlier status with REJEITADA, even when a note was found.
				if(msg.getCodigo().startsWith(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")) || msg.getCodigo().equals(NewDataSetSmarapd.IiIIiiiiiiIiiI(""))) {
					status = StatusNfse.REJEITADA;
				}
				if(mensagem.length() > 0) {
					mensagem.append(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(msg.getMensagem());
			}
		}

		// Status and messages are always set; note data is added only when a note came back.
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString());

		if (consulta.getCompNfse() != null) {
			String numero = consulta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
			String numeroNota = consulta.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoAutenticidade = consulta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			// The raw reply XML is attached only in this branch, so a reply without a note returns
			// no XML.
			retornoProvedor.comNumeroNotaFiscal(numero).comNumero(numeroNota).comLinkNFSe(null)
					.comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(xmlRetorno);
		}

		return retornoProvedor;
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// A fixed value, independent of the parameters passed.
		return NewDataSetSmarapd.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getVersaoLote1() {
		// Empty for this provider.
		return "";
	}

	/**
	 * Keeps only digits and reads them as a number divided by 100: "07.01" gives "0701", then 701,
	 * then "7.01"; "14.01" gives "14.01".
	 */
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) {
		String servicoNovo = Util.apenasNumeros(servico.getCodigoItemListaServico());

		// A code with no digits, or a null code, yields null instead of a number.
		if (Util.stringNullOrEmpty(servicoNovo))
			return null;

		BigDecimal iss = new BigDecimal(servicoNovo);

		// Division by 100 always terminates in decimal, so divide without a scale cannot throw
		// here.
		return iss.divide(new BigDecimal(100)).toString();
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		// Always true, so the base class groups items by service code for every parameter set.
		return true;
	}

	/**
	 * The RPS retention amounts are reported as the PIS, COFINS, CSLL, INSS and IR values in this
	 * and the four overrides below.
	 */
	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps) {
		return rps.getValorRetencaoCOFINS();
	}

	@Override
	protected BigDecimal getValorCsll(Rps rps) {
		return rps.getValorRetencaoCSLL();
	}

	@Override
	protected BigDecimal getValorInss(Rps rps) {
		return rps.getValorRetencaoINSS();
	}

	@Override
	protected BigDecimal getValorIr(Rps rps) {
		return rps.getValorRetencaoIR();
	}

}
