/*
 * Sends RPS batches to a municipal NFS-e SOAP service, cancels single notes and queries batches by
 * protocol. Request XML is built from SIAT and DSF xstream types through XStreamUtil, and replies
 * are parsed back into them. Each operation runs in a set order: build the XML, sign it for send
 * and cancel, save it through the transmitter's file storage under getDiretorioXML, pick the
 * endpoint from the municipality found by IBGE code, send it, check the start of the reply, save
 * the reply, then fold errors and alerts into one RetornoProvedor. Batches of up to 20 RPS are
 * answered in one call. Larger batches are followed by a polling loop that queries the batch until
 * it is processed.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums.OperacaoDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums.TributacaoDSF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveNFSeRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ConsultaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Deducao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Deducoes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erro;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Erros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Item;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Lote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoConsultaLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.RetornoEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.ReqConsultaLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.ReqEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on ServicoBaseNFSE for getTransmissor(), which supplies the file storage and the SSL
 * socket factory used below. The class holds no fields of its own, so each call builds its own XML
 * and a fresh UniSoapNfseSIAT client, and calls share no state.
 */
public class ProvedorSIAT extends ServicoBaseNFSE implements Provedor {

	/**
	 * Hands the transmitter to ServicoBaseNFSE. Every later file save and the SSL socket factory
	 * are reached through getTransmissor().
	 */
	public ProvedorSIAT(TransmissorNfseLocal app) {
		super(app);

	}

	@Override
	public NaturezaOperacao[] getNaturezaOperacao() {
		return null;
	}

	@Override
	public Parametro[] getParametro() {
		// Declares seven configuration entries for this provider. The array length must match the
		// number of assignments below, or a slot is left null for callers. The seventh entry
		// passes its texts in a different argument order from the first six.
		Parametro[] parametros = new Parametro[7];
		parametros[0] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[1] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[2] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[3] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[4] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[5] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		parametros[6] = new Parametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
				PdfParaLeitura.IiIIiiiiiiIiiI(""));

		return parametros;
	}

	/**
	 * Sends all given RPS as one signed batch. Returns a RetornoProvedor with the XML sent and
	 * received, the batch number, a combined error and alert message, and one NFSeRetornoLote per
	 * note in the reply. Throws UnicoMensagemUsuarioException when the municipality is unknown or
	 * the reply fails the shape check; in the second case the listener is told first.
	 */
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador,
			List<Rps> rpss) throws UnicoMensagemUsuarioException {

		UniSoapNfseSIAT soapNfse;
		String soapAction;
		String servicoUrl;
		String xmlEnvio;
		// Chooses the path by batch size: 20 RPS gives true and takes the single-call path, 21
		// gives false and takes the send-then-poll path. The same flag is also handed to
		// montaXmlEnvio.
		boolean isLoteUnitario = rpss.size() <= 20 ? true : false;
		RetornoProvedor retorno = null;

		// Resolved before anything is built, because it supplies the URLs, SOAP actions and
		// namespace. An unknown IBGE code stops the send here with an exception, before any
		// signing or saving.
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		// The batch XML is signed before it is saved or sent, so the stored request matches
		// exactly what goes on the wire.
		xmlEnvio = assinatura.assinarDocumento(montaXmlEnvio(parametros, prestador, rpss, municipio, isLoteUnitario), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

		// The request file name embeds the current date and time from DataHoraFactory, formatted
		// by Util.formataDataHora. The reply saves below pass no such timestamp.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				PdfParaLeitura.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlEnvio);

		listener.mandarMensagem(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
		// A parameter is compared with a fixed value: a match selects the municipality's
		// production URL, anything else its homologation URL. The SOAP action below is chosen by
		// the same kind of comparison.
		servicoUrl = parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();

		if (isLoteUnitario) {
			// The single-call path sends no SOAP action and goes through the transmitter's SSL
			// socket factory. The batch path below passes null for that factory.
			soapNfse = new UniSoapNfseSIAT(servicoUrl, "", PdfParaLeitura.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());

			soapNfse.setEnvelope(xmlEnvio);
			String xmlRetorno = soapNfse.consumirEx(getTransmissor().getSslConnectionSocketFactory(), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

			// A reply that does not begin with the expected prefix, or that contains a marker
			// text, counts as a failure. The listener gets a final message and the raw reply
			// becomes the exception detail, so a failed reply is neither saved nor parsed.
			if (!xmlRetorno.startsWith(PdfParaLeitura.IiIIiiiiiiIiiI("")) || xmlRetorno.contains(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
				listener.mandarMensagem("", true);
				throw new UnicoMensagemUsuarioException(PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);
			}
			listener.mandarMensagem(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), true);

			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);
			// XStreamUtil maps the reply onto RetornoEnvioLoteRPS. The code below reads the header
			// without a null check, so the reply needs a header.
			RetornoEnvioLoteRPS retornoEnvio = (RetornoEnvioLoteRPS) XStreamUtil.toObject(xmlRetorno, RetornoEnvioLoteRPS.class);

			StringBuilder listaErros = new StringBuilder();

			// Header errors are plain strings. A missing Erros element yields null, which
			// Util.listNullOrEmpty handles the same way as an empty list.
			List<String> erros = retornoEnvio.getCabecalho().getErros() != null ? retornoEnvio.getCabecalho().getErros().getErro() : null;

			if (!Util.listNullOrEmpty(erros)) {
				for (String erro : erros) {
					// A joining text is added only when the builder already holds text, so no
					// entry begins the message with one. Because the builder is shared, the alerts
					// below join onto the header errors the same way.
					if (listaErros.length() > 0) {
						listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
					}
					listaErros.append(erro);
				}
			}

			if (retornoEnvio.getAlertas() != null && !Util.listNullOrEmpty(retornoEnvio.getAlertas().getAlerta())) {
				for (Alerta alerta : retornoEnvio.getAlertas().getAlerta()) {
					if (listaErros.length() > 0) {
						listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
					}
					// Each alert adds a fixed prefix, its code, a joining text and its
					// description, in that order.
					listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
					listaErros.append(alerta.getCodigo());
					listaErros.append("");
					listaErros.append(alerta.getDescricao());
				}
			}

			// The message is the Erro list from getMensagemErro followed directly by the header
			// errors and alerts, with nothing between the two parts. With no errors and no alerts
			// it is empty.
			retorno = RetornoProvedor.novoRetornoProvedor()
					.comMensagem(getMensagemErro(retornoEnvio.getErros()) + listaErros)
					.comXmlRetorno(xmlRetorno).comXmlEnvio(xmlEnvio).comCodigoLote(retornoEnvio.getCabecalho().getNumeroLote());

			// Each note key pairs an RPS number with the issued note number and its check code. An
			// entry whose check code is null or empty is marked REJEITADA; any other entry is
			// marked AUTORIZADA and carries the full reply as its authorized XML.
			if (retornoEnvio.getChavesNFSeRPS() != null && !Util.listNullOrEmpty(retornoEnvio.getChavesNFSeRPS().getChaveNFSeRPS())) {
				for (ChaveNFSeRPS chaveNFSeRPS : retornoEnvio.getChavesNFSeRPS().getChaveNFSeRPS()) {
					String numNfse = chaveNFSeRPS.getChaveNFe().getNumeroNFe();
					String codigoVerificacao = chaveNFSeRPS.getChaveNFe().getCodigoVerificacao();
					String numero = chaveNFSeRPS.getChaveRPS().getNumeroRPS();
					NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numero).comNumeroNfse(numNfse)
							.comLinkNfse(null).comCodigoVerificacao(codigoVerificacao)
							.comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
							.comXmlAutorizado(xmlRetorno);
					nfseRetorno.comMensagem(PdfParaLeitura.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
					// The batch number is applied as protocol once per key, so a reply with no
					// keys sets no protocol here.
					retorno.addNfseRetornoLote(nfseRetorno).comProtocolo(retornoEnvio.getCabecalho().getNumeroLote());
				}
			}
		} else {
			// The batch path needs a SOAP action: the production or homologation action chosen by
			// a parameter comparison, with a fixed suffix appended.
			soapAction = (parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao()) + PdfParaLeitura.IiIIiiiiiiIiiI("");
			soapNfse = new UniSoapNfseSIAT(servicoUrl, soapAction, VendasPorFilialVenda.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());

			soapNfse.setEnvelope(xmlEnvio);
			// Null is passed where the single-call path passes the transmitter's SSL socket
			// factory.
			String xmlRetorno = soapNfse.consumirEx(null, PdfParaLeitura.IiIIiiiiiiIiiI(""));
			// Applies the same shape check as the single-call path. On failure it throws before
			// the reply is saved.
			if (!xmlRetorno.startsWith(VendasPorFilialVenda.IiIIiiiiiiIiiI("")) || xmlRetorno.contains(PdfParaLeitura.IiIIiiiiiiIiiI(""))) {
				listener.mandarMensagem("", true);
				throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlRetorno);
			}

			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);


			listener.mandarMensagem(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), true);

			// Only the batch number is taken from this reply. Its errors and alerts never reach
			// the result, which is built from the last polling reply.
			RetornoEnvioLoteRPS retornoEnvio = (RetornoEnvioLoteRPS) XStreamUtil.toObject(xmlRetorno, RetornoEnvioLoteRPS.class);

			listener.mandarMensagem(PdfParaLeitura.IiIIiiiiiiIiiI(""), true);

			// The query XML is built once, with the DSF types, and the same text is resent on
			// every poll.
			String xmlConsulta = montaXmlConsultaLote(prestador, retornoEnvio.getCabecalho().getNumeroLote(), parametros);

			RetornoConsultaLote retornoConsulta = null;
			boolean processou = false;
			// Waits 3 seconds between polls unless the parameter parses as an integer: "5" gives
			// Util.espera(5000). A non-numeric value or a failed parameter lookup keeps the value
			// 3.
			Integer tempoEspera = 3;
			try {
				tempoEspera = Integer.valueOf(parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
			} catch (NumberFormatException | UnicoMensagemUsuarioException ex) {
				// mantém o tempo de espera padrão
			}

			// Each pass waits first, then builds a fresh SOAP client, sends the query, saves the
			// reply and parses it. The loop ends on the first reply in which no alert carries one
			// specific code.
			while (!processou) {
				Util.espera((tempoEspera * 1000));
				soapNfse = new UniSoapNfseSIAT(servicoUrl, (parametros.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao()) + VendasPorFilialVenda.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""),municipio.getUrlXmlns());

				soapNfse.setEnvelope(xmlConsulta);

				xmlRetorno = soapNfse.consumirEx(null, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

				getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);

				retornoConsulta = (RetornoConsultaLote) XStreamUtil.toObject(xmlRetorno, RetornoConsultaLote.class);
				// The batch counts as processed unless an alert below carries the checked code, so
				// a reply with no alerts ends the loop.
				processou = true;
				if (retornoConsulta.getAlertas() != null && retornoConsulta.getAlertas().getAlerta() != null) {
					for (Alerta alerta : retornoConsulta.getAlertas().getAlerta()) {
						if (alerta.getCodigo().equals(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
							processou = false;
						}
					}
				}
			}

			// From here the result is built from the last polling reply, in the same order as the
			// single-call path: header errors, then alerts, with the Erro entries placed in front.
			StringBuilder listaErros = new StringBuilder();
			List<String> erros = retornoConsulta.getCabecalho().getErros() != null ? retornoConsulta.getCabecalho().getErros().getErro() : null;
			if (!Util.listNullOrEmpty(erros)) {
				for (String erro : erros) {
					if (listaErros.length() > 0) {
						listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
					}
					listaErros.append(erro);
				}
			}

			if (retornoConsulta.getAlertas() != null && !Util.listNullOrEmpty(retornoConsulta.getAlertas().getAlerta())) {
				for (Alerta alerta : retornoConsulta.getAlertas().getAlerta()) {
					if (listaErros.length() > 0) {
						listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
					}
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
					listaErros.append(alerta.getCodigo());
					listaErros.append("");
					listaErros.append(alerta.getDescricao());
				}
			}

			retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(
					getMensagemErro(retornoConsulta.getErros()) + listaErros).comXmlRetorno(xmlRetorno).comXmlEnvio(xmlEnvio).comCodigoLote(
					retornoConsulta.getCabecalho().getNumeroLote());

			if (retornoConsulta.getListaNFSe() != null && !Util.listNullOrEmpty(retornoConsulta.getListaNFSe().getConsultaNFSe())) {
				for (ConsultaNFSe consultaNFSe : retornoConsulta.getListaNFSe().getConsultaNFSe()) {
					String numNfse = consultaNFSe.getNumeroNFe();
					String codigoVerificacao = consultaNFSe.getCodigoVerificacao();
					String numero = consultaNFSe.getNumeroRPS();
					// Unlike the single-call path, these entries carry no authorized XML. Status
					// still depends only on whether a check code is present.
					NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numero).comNumeroNfse(numNfse).comLinkNfse(null)
							.comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA);
					nfseRetorno.comMensagem(VendasPorFilialVenda.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
					retorno.addNfseRetornoLote(nfseRetorno).comProtocolo(retornoConsulta.getCabecalho().getNumeroLote());
				}
			}
		}

		return retorno;
	}

	/**
	 * Usar para montar mensagem de erros retornado no XML do serviço
	 *
	 * @param erros
	 *            <Erros> <Erro> <Codigo></Codigo> <Descricao></Descricao>
	 *            </Erro> </Erros>
	 * @return mensagem de erro
	 */
	private String getMensagemErro(Erros erros) {
		// Returns an empty string when erros or its list is null, so callers can concatenate the
		// result directly.
		StringBuilder listaErros = new StringBuilder();
		if (erros != null && erros.getErro() != null) {
			for (Erro erro : erros.getErro()) {
				if (listaErros.length() > 0) {
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
				}
				// Each Erro adds its code, a joining text and its description. A joining text goes
				// between entries only, never before the first one.
				listaErros.append(erro.getCodigo());
				listaErros.append("");
				listaErros.append(erro.getDescricao());
			}
		}
		return listaErros.toString();
	}

	/**
	 * Cancels one note. It stores the reason on the Rps, builds and signs the cancellation XML,
	 * sends it and derives the status from the reply. A failed reply here throws after only the
	 * prefix test, without the marker test and with no listener message.
	 */
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, Rps rpsCancelado, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		String servicoUrl;
		String soapAction;

		// This must run before montaXmlCancelamento, which reads the reason back from the same
		// Rps.
		rpsCancelado.comMotivoCancelamento(motivoCancelamento);

		String xmlEnvio = assinatura.assinarDocumento(montaXmlCancelamento(rpsCancelado, prestador, parametros), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), PdfParaLeitura.IiIIiiiiiiIiiI("")+ Util.formataDataHora(DataHoraFactory.getDataHora(), "") + VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlEnvio);

		// Here the municipality is resolved after the request is signed and saved. An unknown IBGE
		// code therefore throws after a request file has already been written.
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		servicoUrl = parametros.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		soapAction = (parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlSoapActionProducao() : municipio.getUrlSoapActionHomologacao()) + PdfParaLeitura.IiIIiiiiiiIiiI("");
		UniSoapNfseSIAT soapNfse = new UniSoapNfseSIAT(servicoUrl, soapAction, VendasPorFilialVenda.IiIIiiiiiiIiiI(""), municipio.getUrlXmlns());

		soapNfse.setEnvelope(xmlEnvio);
		String xmlRetorno = soapNfse.consumirEx(null, PdfParaLeitura.IiIIiiiiiiIiiI(""));

		if (!xmlRetorno.startsWith(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
			throw new UnicoMensagemUsuarioException(PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);
		}
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlRetorno);


		RetornoCancelamentoNFSe retorno = (RetornoCancelamentoNFSe) XStreamUtil.toObject(xmlRetorno, RetornoCancelamentoNFSe.class);

		// Starts as REJEITADA and becomes CANCELADA only when at least one cancelled note is
		// listed. Any header error, Erro or alert found afterwards forces REJEITADA again: a reply
		// listing one cancelled note plus one alert returns REJEITADA.
		StatusNfse status = StatusNfse.REJEITADA;
		if (retorno.getNotasCanceladas() != null && retorno.getNotasCanceladas().getNota() != null && retorno.getNotasCanceladas().getNota().size() > 0) {
			status = StatusNfse.CANCELADA;
		}

		StringBuilder listaErros = new StringBuilder();
		List<String> erros = retorno.getCabecalho().getErros() != null ? retorno.getCabecalho().getErros().getErro() : null;
		if (!Util.listNullOrEmpty(erros)) {
			for (String erro : erros) {
				status = StatusNfse.REJEITADA;
				if (listaErros.length() > 0) {
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(erro);
			}
		}

		if (retorno.getErros() != null && !Util.listNullOrEmpty(retorno.getErros().getErro())) {
			for (Erro erro : retorno.getErros().getErro()) {
				status = StatusNfse.REJEITADA;
				if (listaErros.length() > 0) {
					listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(erro.getCodigo());
				listaErros.append("");
				listaErros.append(erro.getDescricao());
			}
		}

		if (retorno.getAlertas() != null && !Util.listNullOrEmpty(retorno.getAlertas().getAlerta())) {
			for (Alerta alerta : retorno.getAlertas().getAlerta()) {
				status = StatusNfse.REJEITADA;

				if (listaErros.length() > 0) {
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				listaErros.append(alerta.getCodigo());
				listaErros.append("");
				listaErros.append(alerta.getDescricao());
			}
		}

		// The result carries no per-note entries, only the status, the message and both XML texts.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(listaErros.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(
				xmlRetorno);
	}

	/**
	 * Para consultar nota é necessario somente o protocolo
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String numeroNfse,
			String numeroSerieNfse, String codigoVerificacao, String cpfCnpjTomador, String razaoSocialTomador,
			String protocolo, Long numeroRps, String serieRps, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {

		// Without a protocol nothing is built, saved or sent. The result is REJEITADA with a fixed
		// message.
		if (Util.stringNullOrEmpty(protocolo)) {
			return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(PdfParaLeitura.IiIIiiiiiiIiiI(""));
		}

		// The query XML uses the SIAT types and is not signed, unlike the send and cancel
		// requests.
		String xmlEnvio = montaXmlConsulta(prestador, protocolo);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlEnvio);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String servicoUrl = parametros.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();

		UniSoapNfseSIAT soapNfse = new UniSoapNfseSIAT(servicoUrl, "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
				municipio.getUrlXmlns());

		soapNfse.setEnvelope(xmlEnvio);
		// Like the single-call send, this passes the SSL socket factory and no SOAP action. Only
		// the prefix of the reply is checked.
		String xmlRetorno = soapNfse.consumirEx(getTransmissor().getSslConnectionSocketFactory(), PdfParaLeitura.IiIIiiiiiiIiiI(""));

		if (!xmlRetorno.startsWith(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
			throw new UnicoMensagemUsuarioException(PdfParaLeitura.IiIIiiiiiiIiiI(""), xmlRetorno);
		}

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), xmlRetorno);

		RetornoConsultaLote retornoConsulta = (RetornoConsultaLote) XStreamUtil.toObject(xmlRetorno, RetornoConsultaLote.class);

		StringBuilder listaErros = new StringBuilder();
		// AUTORIZADA only when the reply lists at least one note and carries no Erro, header error
		// or alert. Any one of those resets the status to REJEITADA.
		StatusNfse statusNfse = StatusNfse.REJEITADA;

		if (retornoConsulta.getListaNFSe() != null && !Util.listNullOrEmpty(retornoConsulta.getListaNFSe().getConsultaNFSe())) {
			statusNfse = StatusNfse.AUTORIZADA;
		}

		if (retornoConsulta.getErros() != null && retornoConsulta.getErros().getErro() != null) {
			for (Erro erro : retornoConsulta.getErros().getErro()) {
				statusNfse = StatusNfse.REJEITADA;
				if (listaErros.length() > 0) {
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(erro.getCodigo());
				listaErros.append("");
				listaErros.append(erro.getDescricao());
			}
		}

		List<String> erros = retornoConsulta.getCabecalho().getErros() != null ? retornoConsulta.getCabecalho().getErros().getErro() : null;
		if (!Util.listNullOrEmpty(erros)) {
			for (String erro : erros) {
				statusNfse = StatusNfse.REJEITADA;
				if (listaErros.length() > 0) {
					listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(erro);
			}
		}

		if (retornoConsulta.getAlertas() != null && !Util.listNullOrEmpty(retornoConsulta.getAlertas().getAlerta())) {
			for (Alerta alerta : retornoConsulta.getAlertas().getAlerta()) {
				statusNfse = StatusNfse.REJEITADA;
				if (listaErros.length() > 0) {
					listaErros.append(PdfParaLeitura.IiIIiiiiiiIiiI(""));
				}
				listaErros.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
				listaErros.append(alerta.getCodigo());
				listaErros.append("");
				listaErros.append(alerta.getDescricao());
			}
		}

		// When no errors were collected, a fixed message takes their place, so the message is
		// never empty.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(
				listaErros.length() > 0 ? listaErros.toString() : PdfParaLeitura.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Looks the municipality up by IBGE code through MunicipiosNfseUnico. A null result becomes a
	 * user-facing exception, so callers never receive null.
	 */
	private MunicipiosNfseUnico getMunicipio(String codigoMunicipio) throws UnicoMensagemUsuarioException {
		MunicipiosNfseUnico municipio = MunicipiosNfseUnico
				.getPorCodigoIBGE(codigoMunicipio);
		if (municipio == null) {
			throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
		}
		return municipio;
	}

	/**
	 * Builds the unsigned batch request: one RPS element per Rps in list order, all inside one
	 * lote, and a header with the date range, count and totals gathered in the same pass.
	 */
	protected String montaXmlEnvio(Parametros parametros, Prestador prestador, List<Rps> rpss, MunicipiosNfseUnico municipio, boolean isLoteUnitario)
			throws UnicoMensagemUsuarioException {
		ReqEnvioLoteRPS xml = new ReqEnvioLoteRPS();
		Lote lote = new Lote();
		List<RPS> rpsLista = new ArrayList<>();
		Cabecalho cabecalho = new Cabecalho();
		RPS rpsParaXML;
		Itens servicos;
		List<Item> itemLista;
		LocalDate dtInicio = null, dtFim = null;
		BigDecimal totalServicos = BigDecimal.ZERO;
		BigDecimal totalDeducoes = BigDecimal.ZERO;
		String codigoTributacao;
		BigDecimal aliquotaIss;
		BigDecimal aliquotaPis;
		BigDecimal aliquotaCofins;
		BigDecimal aliquotaInss;
		BigDecimal aliquotaIr;
		BigDecimal aliquotaCsll;

		// Keeps running values for the header: the earliest and latest emission dates and the sums
		// of services and total discounts. Example: dates of the 3rd, 1st and 5th give dtInicio
		// the 1st and dtFim the 5th. An empty list leaves both dates null and both totals at zero.
		for (Rps rps : rpss) {
			// Reset for each RPS, so every RPS takes its tax values from its own services and
			// never from the one before.
			codigoTributacao = null;
			aliquotaIss = aliquotaPis = aliquotaCofins = aliquotaInss = aliquotaIr = aliquotaCsll = null;

			if (dtInicio == null || rps.getDataEmissao().compareTo(dtInicio) < 0) {
				dtInicio = rps.getDataEmissao();
			}
			if (dtFim == null || rps.getDataEmissao().compareTo(dtFim) > 0) {
				dtFim = rps.getDataEmissao();
			}
			totalServicos = totalServicos.add(rps.getTotalServicos());
			totalDeducoes = totalDeducoes.add(rps.getValorDescontoTotal());

			servicos = new Itens();
			itemLista = new ArrayList<>();
			for (Servico servico : rps.getServicos()) {
				// Each value comes from the first service that yields a non-null one. If the first
				// service has no ISS rate and the second has 2, the RPS gets 2; later services
				// never replace a value already set.
				if (codigoTributacao == null) {
					codigoTributacao = getCodigoTributacaoMunicipio(servico);
				}
				if (aliquotaIss == null) {
					aliquotaIss = servico.getAliquotaISS();
				}
				if (aliquotaPis == null) {
					aliquotaPis = servico.getAliquotaRetencaoPIS();
				}
				if (aliquotaCofins == null) {
					aliquotaCofins = servico.getAliquotaRetencaoCOFINS();
				}
				if (aliquotaInss == null) {
					aliquotaInss = servico.getAliquotaRetencaoINSS();
				}
				if (aliquotaIr == null) {
					aliquotaIr = servico.getAliquotaRetencaoIR();
				}
				if (aliquotaCsll == null) {
					aliquotaCsll = servico.getAliquotaRetencaoCSLL();
				}

				// Every service still becomes its own item, whatever values were taken from it
				// above.
				Item item = new Item();
				item.setDiscriminacaoServico(servico.getDescricao());
				item.setQuantidade(servico.getQuantidade());
				item.setTributavel(!"".equalsIgnoreCase(servico.getTributacao()) && !"".equalsIgnoreCase(servico.getTributacao()) ? "" : "");
				item.setValorTotal(servico.getValorBruto());
				item.setValorUnitario(servico.getPrecoUnitario());
				itemLista.add(item);
			}
			servicos.setItem(itemLista);

			// A deduction block is attached only when the RPS discount is neither null nor zero.
			// Otherwise the RPS carries null deductions.
			Deducoes deducoes = null;
			if (!Util.bigDecimalNullOrZero(rps.getValorDesconto())) {
				deducoes = new Deducoes();
				List<Deducao> deducao = new ArrayList<>();
				Deducao deducaoLinha = new Deducao();
				deducaoLinha.setCPFCNPJReferencia("");
				deducaoLinha.setDeducaoPor("");
				deducaoLinha.setNumeroNFReferencia("");
				deducaoLinha.setPercentualDeduzir(BigDecimal.ZERO);
				deducaoLinha.setTipoDeducao("");
				deducaoLinha.setValorDeduzir(BigDecimal.ZERO);
				deducaoLinha.setValorTotalReferencia(BigDecimal.ZERO);
				deducao.add(deducaoLinha);
				deducoes.setDeducoes(deducao);
			}

			// The element id joins a fixed prefix with the note's id. The signature is the per-RPS
			// hash from getAssinatura, so every field that hash reads must already be set on the
			// Rps.
			rpsParaXML = new RPS();
			rpsParaXML.setId(VendasPorFilialVenda.IiIIiiiiiiIiiI("") + rps.getIdNotaFiscal());
			rpsParaXML.setAssinatura(getAssinatura(rps, prestador));
			rpsParaXML.setInscricaoMunicipalPrestador(prestador.getInscricaoMunicipal());
			rpsParaXML.setRazaoSocialPrestador(prestador.getRazaoSocial());
			rpsParaXML.setTipoRPS(PdfParaLeitura.IiIIiiiiiiIiiI(""));
			rpsParaXML.setSerieRPS("");
			rpsParaXML.setNumeroRPS(rps.getNumeroNotaFiscal());
			rpsParaXML.setDataEmissaoRPS(rps.getDataHoraEmissao());
			rpsParaXML.setSituacaoRPS("");
			rpsParaXML.setSeriePrestacao(rps.getModelo());

			// A missing tomador municipal registration is sent as a fixed value rather than left
			// out.
			if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
				rpsParaXML.setInscricaoMunicipalTomador(rps.getTomador().getInscricaoMunicipal());
			} else {
				rpsParaXML.setInscricaoMunicipalTomador("");
			}

			rpsParaXML.setRazaoSocialTomador(rps.getTomador().getRazaoSocial());
			rpsParaXML.setCPFCNPJTomador(rps.getTomador().getCpfCnpjAlfaNumerico());

			// The tomador street text needs a space in it: the part before the first space becomes
			// the street type and the rest becomes the street name. Example: "Rua das Flores"
			// gives "Rua" and "das Flores".
			String tipoLogradouro = rps.getTomador().getLogradouro().substring(0, rps.getTomador().getLogradouro().indexOf(" "));
			String logradouro = rps.getTomador().getLogradouro().substring(rps.getTomador().getLogradouro().indexOf(" ") + 1);

			rpsParaXML.setTipoLogradouroTomador(tipoLogradouro);
			rpsParaXML.setLogradouroTomador(logradouro);
			rpsParaXML.setNumeroEnderecoTomador(rps.getTomador().getNumero());
			rpsParaXML.setComplementoEnderecoTomador(rps.getTomador().getComplemento());
			rpsParaXML.setTipoBairroTomador(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
			rpsParaXML.setBairroTomador(rps.getTomador().getBairro());
			rpsParaXML.setCidadeTomador(rps.getTomador().getCodigoMunicipio());
			rpsParaXML.setCidadeTomadorDescricao(rps.getTomador().getMunicipio());
			rpsParaXML.setCEPTomador(rps.getTomador().getCep());
			rpsParaXML.setEmailTomador(rps.getTomador().getEmail());

			rpsParaXML.setCodigoAtividade(codigoTributacao);

			rpsParaXML.setAliquotaAtividade(aliquotaIss);
			// The collection type depends on the ISS withheld: a null or zero value picks one
			// fixed code, any other value picks the other.
			rpsParaXML.setTipoRecolhimento(Util.bigDecimalNullOrZero(rps.getValorISSRetido()) ? "" : PdfParaLeitura.IiIIiiiiiiIiiI(""));
			// The place of service falls back to the provider's municipality code when the RPS has
			// none.
			rpsParaXML.setMunicipioPrestacao(!Util.stringNullOrEmpty(rps.getCodigoTOMMunicipioPrestacaoServico()) ? rps.getCodigoTOMMunicipioPrestacaoServico() : prestador.getCodigoMunicipio());
			rpsParaXML.setMunicipioPrestacaoDescricao(rps.getNomeMunicipioPrestacaoServico());
			// The operation is sent only when the first additional configuration is set. Its
			// choices are the constants of the enum returned by
			// getClasseEnumConfiguracaoAdicional1.
			if (!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional1())) {
				rpsParaXML.setOperacao(rps.getConfiguracaoAdicional1());
			}
			rpsParaXML.setTributacao(rps.getTributacao());
			rpsParaXML.setValorPIS(rps.getValorRetencaoPIS());
			rpsParaXML.setValorCOFINS(rps.getValorRetencaoCOFINS());
			rpsParaXML.setValorINSS(rps.getValorRetencaoINSS());
			rpsParaXML.setValorIR(rps.getValorRetencaoIR());
			rpsParaXML.setValorCSLL(rps.getValorRetencaoCSLL());
			rpsParaXML.setAliquotaPIS(aliquotaPis);
			rpsParaXML.setAliquotaCOFINS(aliquotaCofins);
			rpsParaXML.setAliquotaINSS(aliquotaInss);
			rpsParaXML.setAliquotaIR(aliquotaIr);
			rpsParaXML.setAliquotaCSLL(aliquotaCsll);

			// The RPS observation goes into the description only when a parameter matches a fixed
			// value, ignoring case.
			rpsParaXML.setDescricaoRPS(parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") ? rps.getObservacao() : "");
			rpsParaXML.setDDDPrestador(prestador.getDdd());
			// The provider phone is sent only when its trimmed length is over 7. The untrimmed
			// text from index 7 onward is kept.
			if (!Util.stringNullOrEmpty(prestador.getTelefone()) && prestador.getTelefone().trim().length() > 7) {
				rpsParaXML.setTelefonePrestador(prestador.getTelefone().substring(7).replaceAll("", ""));
			}

			rpsParaXML.setDDDTomador(rps.getTomador().getDdd());
			if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
				// Drops the first three characters of the tomador phone, so a non-empty phone
				// needs at least three characters.
				rpsParaXML.setTelefoneTomador(rps.getTomador().getTelefone().substring(3));
			}

			rpsParaXML.setDeducoes(deducoes);
			rpsParaXML.setItens(servicos);

			rpsLista.add(rpsParaXML);
		}

		// All RPS go into a single lote with a fixed id.
		lote.setId(PdfParaLeitura.IiIIiiiiiiIiiI(""));
		lote.setRPS(rpsLista);

		cabecalho.setCodCidade(parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
		cabecalho.setRazaoSocialRemetente(prestador.getRazaoSocial());
		cabecalho.setDtInicio(dtInicio);
		cabecalho.setDtFim(dtFim);
		// The count is the size of the input list. It matches the number of RPS elements because
		// each Rps adds exactly one.
		cabecalho.setQtdRPS(rpss.size());
		cabecalho.setValorTotalDeducoes(totalDeducoes);
		cabecalho.setValorTotalServicos(totalServicos);
		cabecalho.setTransacao(PdfParaLeitura.IiIIiiiiiiIiiI(""));

		xml.setCabecalho(cabecalho);
		xml.setLote(lote);

		// Returns the XML unsigned; enviarRps signs it afterwards.
		return XStreamUtil.toXml(xml, false, true, ReqEnvioLoteRPS.class);
	}

	/**
	 * Joins fixed-width fields in a set order and returns their SHA-1 via Util.stringToSha1, so
	 * changing any field, width or position changes the hash. Util.zeroEsquerda and
	 * Util.espacosDireita give the widths: municipal registration 11, a padded field of 5, note
	 * number 12, then the formatted emission date, tax mode 2, a withholding flag, total 15,
	 * discount 15, service code 10 and tomador CPF/CNPJ 14.
	 */
	private String getAssinatura(Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException {
		StringBuilder assinatura = new StringBuilder();
		assinatura.append(Util.zeroEsquerda(prestador.getInscricaoMunicipal(), 11));
		assinatura.append(Util.espacosDireita("", 5));
		assinatura.append(Util.zeroEsquerda(rps.getNumeroNotaFiscal(), 12));
		assinatura.append(Util.formataDataHora(rps.getDataEmissao(), VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		assinatura.append(Util.espacosDireita(rps.getTributacao(),2));
		assinatura.append("");
		assinatura.append(Util.bigDecimalNullOrZero(rps.getValorISSRetido()) ? "" : "");
		// Both amounts start from BigDecimal.toString, so the scale of the value changes the text
		// that is hashed: 150.0 and 150.00 give different strings.
		assinatura.append(Util.zeroEsquerda(rps.getTotalNota().toString().replace(PdfParaLeitura.IiIIiiiiiiIiiI(""), ""), 15));
		assinatura.append(Util.zeroEsquerda(rps.getValorDesconto().toString().replace(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), ""), 15));
		// The Rps needs at least one service, and only the first service's municipal tax code
		// enters the hash.
		assinatura.append(Util.zeroEsquerda(getCodigoTributacaoMunicipio(rps.getServicos().get(0)), 10));
		assinatura.append(Util.zeroEsquerda(rps.getTomador().getCpfCnpjAlfaNumerico(), 14));
		return Util.stringToSha1(assinatura.toString());
	}

	/**
	 * Para consultar uma nota eh necessario somente do protocolo do lote que
	 * foi retornado na solicitação de envio
	 */
	protected String montaXmlConsulta(Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
		// Uses the SIAT header type with the provider's own municipality code and the protocol as
		// batch number. No send method is set.
		ReqConsultaLote consultaLote = new ReqConsultaLote();
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCodCidade(prestador.getCodigoMunicipio());
		cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
		cabecalho.setMetodoEnvio(null);
		cabecalho.setNumeroLote(protocolo);
		consultaLote.setCabecalho(cabecalho);
		return XStreamUtil.toXml(consultaLote, false, true, ReqConsultaLote.class);
	}

	protected String montaXmlConsultaLote(Prestador prestador, String protocolo, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Builds the polling query with the DSF header and request types. The city code comes from
		// a parameter rather than from the provider as in montaXmlConsulta.
		br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Cabecalho ConsultaLote = new br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Cabecalho();
		ConsultaLote.setCodCidade(parametros.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
		ConsultaLote.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
		ConsultaLote.setNumeroLote(protocolo);
		ConsultaLote.setMetodoEnvio(null);
		br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqConsultaLote env = new br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqConsultaLote();
		env.setCabecalho(ConsultaLote);
		return XStreamUtil.toXml(env, true, true, br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ReqConsultaLote.class);
	}

	protected String montaXmlCancelamento(Rps rpsCancelamento, Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Builds a request that cancels exactly one note. The header takes the city code from a
		// parameter, and the single RPS carries the note number, check code and the reason set by
		// cancelarRps. The RPS id is built from getNumero, while the lote id is built from
		// getIdNotaFiscal.
		br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Cabecalho cabecalho = new br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Cabecalho();
		cabecalho.setMetodoEnvio(null);
		cabecalho.setCodCidade(parametros.getString(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		cabecalho.setCPFCNPJRemetente(prestador.getCpfCnpjAlfaNumerico());
		cabecalho.setTransacao(PdfParaLeitura.IiIIiiiiiiIiiI(""));

		RPS rpsXML = new RPS();
		rpsXML.setId(VendasPorFilialVenda.IiIIiiiiiiIiiI("") + rpsCancelamento.getNumero());
		rpsXML.setInscricaoMunicipalPrestador(prestador.getInscricaoMunicipal());
		rpsXML.setNumeroNota(rpsCancelamento.getNumero());
		rpsXML.setCodigoVerificacao(rpsCancelamento.getCodigoVerificacao());
		rpsXML.setMotivoCancelamento(rpsCancelamento.getMotivoCancelamento());

		List<RPS> rpss = new ArrayList<>();
		rpss.add(rpsXML);

		LoteCancelamentoNFSe lote = new LoteCancelamentoNFSe();
		lote.setId(PdfParaLeitura.IiIIiiiiiiIiiI("") + rpsCancelamento.getIdNotaFiscal());
		lote.setNota(rpss);

		ReqCancelamentoNFSe xml = new ReqCancelamentoNFSe();
		xml.setCabecalho(cabecalho);
		xml.setLote(lote);

		return XStreamUtil.toXml(xml, true, true, ReqCancelamentoNFSe.class);
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String arquivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> listaArquivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe assinatura, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Prints the RPS layout while the RPS status is NORMAL and the NFS-e layout for any other
		// status.
		return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
	}

	@Override
	public boolean isCodigoMunicipalServicoObrigatorio() {
		return false;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico() {
		return 0;
	}

	@Override
	public Class getClasseEnumMotivoCancelamento() {
		return null;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String numeroDe, String numeroAte, String motivo) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio() {
		return false;
	}

	protected String getCodigoTributacaoMunicipio(Servico servico) {
		return servico.getCodigoTributacaoMunicipio();
	}

	protected String getCodigoCnae(Servico servico) {
		return servico.getCodigoCNAE();
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		return VendasPorFilialVenda.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
		// Returns OperacaoDSF whatever municipality is given. montaXmlEnvio sends the chosen value
		// as the RPS operation.
		return OperacaoDSF.class;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumSituacaoTributariaNFSe() {
		// Returns TributacaoDSF as the enum of tax situations for this provider.
		return TributacaoDSF.class;
	}

	public String buscarXmlNfse(Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador, String numeroNfse,
			String numeroSerieNfse, String codigoVerificacao, String cpfCnpjTomador, String razaoSocialTomador,
			String protocolo) throws UnicoMensagemUsuarioException {

		// Delegates to consultarRps with no RPS number, series or date and returns the XML held by
		// that result. consultarRps reads only the protocol, provider and parameters for the
		// lookup.
		return consultarRps(proxy, assinatura, parametros, prestador,
				numeroNfse, numeroSerieNfse, codigoVerificacao, cpfCnpjTomador,
				razaoSocialTomador, protocolo, null, null, null).getXmlRetorno();
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		return false;
	}

	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	public boolean isUtilizaDadosDaObra() {
		return false;
	}

	/**
	 * Retorno o diretorio onde será salvo os arquivos XML
	 *
	 * @param parametros
	 * @return diretorio onde serão salvos os arquivos xml
	 * @throws UnicoMensagemUsuarioException
	 */
	public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
		String diretorio;
		try {
			// A failed parameter lookup is treated like an empty value, so a default directory is
			// used instead of throwing.
			diretorio = parametros.getString(PdfParaLeitura.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException ex) {
			diretorio = "";
		}
		if (Util.stringNullOrEmpty(diretorio)) {
			diretorio = VendasPorFilialVenda.IiIIiiiiiiIiiI("");
		}
		// The file separator is always appended, so callers pass the directory and file name
		// separately to saveFileXML without adding one.
		diretorio += Util.fileSeparator;
		return diretorio;
	}
}
