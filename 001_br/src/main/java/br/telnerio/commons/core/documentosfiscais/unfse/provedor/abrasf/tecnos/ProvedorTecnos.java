/*
 * Sends, cancels and queries service invoices (NFS-e) through one ABRASF-style SOAP provider,
 * building on ProvedorAbrasf. Sending a batch follows a fixed chain: enviarRps waits, has
 * montaXmlEnvioVersao2 build the batch, signs and trims it, posts it with a header from
 * getXmlCabecalho, and, when a protocol comes back, hands over to consultarEnvioLote.
 * consultarEnvioLote waits again, queries the batch and fetches each authorized note's XML.
 * cancelarRps and consultarRps follow the same pattern: build the request, save it, pick the
 * production or homologation URL from the municipality, call SOAP, save the reply and map it into
 * a RetornoProvedor. The class keeps no fields; it reaches the transmitter's file storage and the
 * municipality table through inherited methods.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos;

import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ExigibilidadeIss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.CancelarNfseRespostaTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.ConsultarLoteRpsEnvioTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.ConsultarNfseRpsEnvioTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.ConsultarNfseRpsRespostaTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.EnviarLoteRpsSincronoEnvioTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.EnviarLoteRpsSincronoRespostaTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosConstrucaoCivilTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDeclaracaoPrestacaoServicoTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDeclaracaoPrestacaoServicoTecnosPai;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfDeclaracaoPrestacaoServicoTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcListaRpsTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcLoteRpsTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcPrestadorTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcServicoTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcValoresDeclaracaoServicoTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.UniSoapNfseTecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemAlertaRetorno2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.geracaoarquivo.pafecf.RegistroZ4;

/**
 * Every request goes through a new UniSoapNfseTecnos, and both the sent and the received XML are
 * written to getDiretorioXML before the reply is parsed, so the raw exchange is stored even when
 * parsing or mapping fails.
 */
public class ProvedorTecnos extends ProvedorAbrasf {

	/**
	 * The transmitter is handed to the superclass, and getTransmissor() later returns it to reach
	 * the file storage used for every saved XML.
	 */
	public ProvedorTecnos(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	@Override
	public Parametro[] getParametro() {
		// A new nine-entry array is built on each call, so a caller that changes the array does
		// not affect later callers.
		Parametro[] p = new Parametro[9];
		p[0] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[1] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[2] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[3] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[4] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[5] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[6] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[7] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		p[8] = new Parametro(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "", RegistroZ4.IiIIiiiiiiIiiI(""));
		return p;
	}

	@Override
	protected String getCodigoTributacaoMunicipio(Servico servico) {
		// This uses the superclass code when it is present. When that code is null or empty, the
		// service's list item code is used instead. For example, a blank municipal code with item
		// code "1401" yields "1401". The superclass method is called a second time on the
		// non-empty path.
		if (Util.stringNullOrEmpty(super.getCodigoTributacaoMunicipio(servico))) {
			return servico.getCodigoItemListaServico();
		} else {
			return super.getCodigoTributacaoMunicipio(servico);
		}
	}
	
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> notas) throws UnicoMensagemUsuarioException {
		// The listener is told before the wait below, so the user sees progress during the pause.
		listener.mandarMensagem(CancelarArquivoResult.IiIIiiiiiiIiiI(""), false);

		final Integer TEMPO_ESPERA_PADRAO = 3;

		Integer tempoEspera;
		// The wait comes from a parameter. A missing parameter or a non-numeric value both fall
		// back to the default: "5" gives 5, "abc" gives 3.
		try {
			tempoEspera = Integer.valueOf(parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			tempoEspera = TEMPO_ESPERA_PADRAO;
		}
		// The seconds value is multiplied by 1000 before Util.espera is called, so the default
		// becomes 3000.
		Util.espera(tempoEspera * 1000);

		boolean incluirListaRps = true;

		// Signing runs on the finished batch XML, so any change to the text must happen inside
		// montaXmlEnvioVersao2, before this call.
		String xmlEnvio = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, notas, incluirListaRps), incluirListaRps);

		// Everything before the marker, plus the two characters where the marker starts, is cut
		// off. If the marker is absent, indexOf returns -1, and substring(1) then removes only the
		// first character.
		int inicioTag = xmlEnvio.indexOf(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		// After this assignment both variables hold the trimmed signed text, and that text is what
		// gets saved, sent and attached to the result.
		String xmlEnvioLimpo = xmlEnvio = xmlEnvio.substring(inicioTag + 2);

		// The outgoing batch is stored under a timestamped name before transmission, so it is kept
		// even if the SOAP call throws.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RegistroZ4.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlEnvioLimpo);
		
		MunicipiosNfseUnico munUniforme = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = "";
		// The environment parameter is compared with a fixed literal: on a match the
		// municipality's production URL is used, otherwise its homologation URL.
		if (parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")).equals(""))
			url = munUniforme.getUrlProducao();
		else
			url = munUniforme.getUrlHomologacao();

		// A fixed endpoint suffix is appended to the municipality base URL. The namespace and
		// operation below select the SOAP action for sending a batch synchronously.
		url = url + CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String namepace = RegistroZ4.IiIIiiiiiiIiiI("");
		String operacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");

		UniSoapNfseTecnos soap = new UniSoapNfseTecnos(url, namepace, operacao);
		// The envelope pairs a freshly built header with the trimmed body.
		soap.setEnvelope(getXmlCabecalho(parametros), xmlEnvioLimpo);
		String xmlRetorno = soap.consumirEx(null, RegistroZ4.IiIIiiiiiiIiiI(""));

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlRetorno);

		// The reply may fail to map, so every later use of enviarLoteTecnosResposta checks it for
		// null first.
		EnviarLoteRpsSincronoRespostaTecnos enviarLoteTecnosResposta = (EnviarLoteRpsSincronoRespostaTecnos) XStreamUtil.toObject(xmlRetorno, new Class[] { EnviarLoteRpsSincronoRespostaTecnos.class });
		listener.mandarMensagem(RegistroZ4.IiIIiiiiiiIiiI(""), true);
		StringBuilder mensagem = new StringBuilder();
		if (enviarLoteTecnosResposta != null) {
			ListaMensagemRetorno listaMensagemRetorno = enviarLoteTecnosResposta.getListaMensagemRetorno();
			if (listaMensagemRetorno != null) {
				// Each returned message adds its code, a separator, its text, a line break and its
				// correction, so a user sees how to fix every rejected item.
				for (TcMensagemRetorno msgRetorno : listaMensagemRetorno.getMensagemRetorno()) {
					if (mensagem.length() > 0)
						mensagem.append("");
					mensagem.append(msgRetorno.getCodigo()).append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(msgRetorno.getMensagem()).append(Util.lineSeparator).append(msgRetorno.getCorrecao());
				}
			}
		}
		listener.mandarMensagem(RegistroZ4.IiIIiiiiiiIiiI(""), true);

		String protocolo = null;
		// A protocol is taken only when the reply was parsed and carries one; either missing piece
		// leads to the rejection path.
		if (enviarLoteTecnosResposta != null && enviarLoteTecnosResposta.getProtocolo() != null)
			protocolo = enviarLoteTecnosResposta.getProtocolo().toString();
		if (!Util.stringNullOrEmpty(protocolo)) {
			// With a protocol, the final status comes from the batch query, not from this reply.
			// The batch number and the sent XML are added to that query's result.
			RetornoProvedor retorno = consultarEnvioLote(proxy, signature, parametros, prestador, protocolo);
			return retorno.comCodigoLote(enviarLoteTecnosResposta.getNumeroLote().toString()).comXmlEnvio(xmlEnvioLimpo);
		}
		// Without a protocol the send is reported as REJEITADA, with a fixed heading followed by
		// all provider messages collected above.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(CancelarArquivoResult.IiIIiiiiiiIiiI("") + Util.newLine() + mensagem.toString());
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {

		// The reason is stored on the same Rps object that is passed on to build the cancellation
		// XML.
		rps.comMotivoCancelamento(motivo);

		String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador);
		// The substitution is done before signing, so the signature covers the replaced text.
		// Doing it after signing would change signed content.
		String xmlEnvioLimpo = xmlEnvio.replace(RegistroZ4.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		xmlEnvio = signature.assinarDocumentoDeCancelamento(xmlEnvioLimpo);

		String url = "";
		// Unlike the send path, the saved copy here is the signed request, exactly as it is sent.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RegistroZ4.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlEnvio);
		MunicipiosNfseUnico munUniforme = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		if (parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")).equals(""))
			url = munUniforme.getUrlProducao();
		else
			url = munUniforme.getUrlHomologacao();
		url = url + CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String namepace = RegistroZ4.IiIIiiiiiiIiiI("");
		String operacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");

		UniSoapNfseTecnos soap = new UniSoapNfseTecnos(url, namepace, operacao);
		soap.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
		String xmlRetorno = soap.consumirEx(null, RegistroZ4.IiIIiiiiiiIiiI(""));

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlRetorno);

		CancelarNfseRespostaTecnos cancelarNfseRespostaTecnos = (CancelarNfseRespostaTecnos) XStreamUtil.toObject(xmlRetorno, new Class[] { CancelarNfseRespostaTecnos.class });

		// The status starts as REJEITADA and becomes CANCELADA only when the reply, its
		// cancellation return, the cancellation block and the confirmation are all present.
		StatusNfse status = StatusNfse.REJEITADA;
		if (cancelarNfseRespostaTecnos != null && cancelarNfseRespostaTecnos.getRetornoCancelamento() != null && cancelarNfseRespostaTecnos.getRetornoCancelamento().getNfseCancelamento() != null)
			if (cancelarNfseRespostaTecnos.getRetornoCancelamento().getNfseCancelamento().getConfirmacao() != null)
				status = StatusNfse.CANCELADA;
		StringBuilder msgRetorno = new StringBuilder();

		// A null list covers both an unparsed reply and a reply without messages, so the loop
		// below is skipped in either case.
		List<TcMensagemRetorno> listaMensagemRetorno = cancelarNfseRespostaTecnos != null && cancelarNfseRespostaTecnos.getMensagemRetorno() != null ? cancelarNfseRespostaTecnos.getMensagemRetorno().getMensagemRetorno() : null;

		if (listaMensagemRetorno != null) {
			for (TcMensagemRetorno mensagem : listaMensagemRetorno) {
				if (msgRetorno.length() > 0)
					msgRetorno.append(RegistroZ4.IiIIiiiiiiIiiI(""));
				// Only message texts are joined here, without the code and correction added on the
				// send path.
				msgRetorno.append(mensagem.getMensagem());
			}
		}
		// Both XMLs are returned, so the caller can keep the signed request and the raw reply.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(msgRetorno.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(xmlRetorno);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String fantasia, String serie, String tipoRps, String servico, String rps, String cnaeMunicipio, Long idRps, String idUnico, LocalDate data) throws UnicoMensagemUsuarioException {
		String url;
		// The query is built only from the provider, RPS number and series; it is not passed
		// through the signature before sending.
		String xmlEnvio = montaXmlConsultaVersao2(parametros, prestador, rps, serie);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlEnvio);

		MunicipiosNfseUnico munUniforme = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		if (parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")).equals(""))
			url = munUniforme.getUrlProducao();
		else
			url = munUniforme.getUrlHomologacao();
		url = url + CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String namepace = RegistroZ4.IiIIiiiiiiIiiI("");
		String operacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");

		UniSoapNfseTecnos soap = new UniSoapNfseTecnos(url, namepace, operacao);
		soap.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
		String xmlRetorno = soap.consumirEx(null, RegistroZ4.IiIIiiiiiiIiiI(""));
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlRetorno);

		// A reply without the expected marker is read as a bare error list. Its messages and
		// corrections are thrown as UnicoMensagemUsuarioException, so callers get an exception
		// rather than a REJEITADA result.
		if (!xmlRetorno.contains(RegistroZ4.IiIIiiiiiiIiiI(""))) {
			ListaMensagemRetorno lista = (ListaMensagemRetorno) XStreamUtil.toObject(xmlRetorno, new Class[] { ListaMensagemRetorno.class });
			StringBuilder erros = new StringBuilder();
			for (TcMensagemRetorno mensagem : lista.getMensagemRetorno()) {
				if (erros.length() > 0)
					erros.append(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
				erros.append(mensagem.getMensagem());
				erros.append(RegistroZ4.IiIIiiiiiiIiiI(""));
				erros.append(mensagem.getCorrecao());
			}
			throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), erros.toString());
		}

		ConsultarNfseRpsRespostaTecnos consultarNfseRpsRespostaTecnos = (ConsultarNfseRpsRespostaTecnos) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarNfseRpsRespostaTecnos.class });
		StringBuilder msgRetorno = new StringBuilder();

		// AGUARDANDO_RETORNO remains the status when the reply has no note list at all, which
		// means the note is not processed yet.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
		if (consultarNfseRpsRespostaTecnos.getListaNfse() != null)
			if (!Util.listNullOrEmpty(consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse())) {
				// Only the first note in the list decides the outcome: a cancellation block gives
				// CANCELADA, otherwise AUTORIZADA.
				if (((TcCompNfse2) consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse().get(0)).getNfseCancelamento() != null) {
					status = StatusNfse.CANCELADA;
					msgRetorno.append(RegistroZ4.IiIIiiiiiiIiiI(""));
				} else {
					status = StatusNfse.AUTORIZADA;
					msgRetorno.append(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
				}
			} else {
				// A note list that is present but empty means the RPS produced no note, which is
				// reported as REJEITADA.
				status = StatusNfse.REJEITADA;
				msgRetorno.append(RegistroZ4.IiIIiiiiiiIiiI(""));
			}
		ListaMensagemAlertaRetorno2 lista2 = consultarNfseRpsRespostaTecnos.getListaNfse() != null ? consultarNfseRpsRespostaTecnos.getListaNfse().getListaMensagemAlertaRetorno() : null;
		if (lista2 != null)
			for (TcMensagemRetorno mensagem : lista2.getMensagemRetorno()) {
				// An alert whose code starts with a fixed prefix forces REJEITADA, even after
				// AUTORIZADA or CANCELADA were set above. Every alert text is appended either way.
				if (mensagem.getCodigo().startsWith(CancelarArquivoResult.IiIIiiiiiiIiiI("")))
					status = StatusNfse.REJEITADA;
				if (msgRetorno.length() > 0)
					msgRetorno.append(RegistroZ4.IiIIiiiiiiIiiI(""));
				msgRetorno.append(mensagem.getMensagem());
			}
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(msgRetorno.toString()).comXmlRetorno(xmlRetorno);
		if (consultarNfseRpsRespostaTecnos.getListaNfse() != null)
			if (!Util.listNullOrEmpty(consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse())) {
				// Link, RPS number, NFS-e number and verification code all come from the first
				// note. This walk assumes that the nested invoice, declaration and RPS blocks are
				// present.
				String linkNota = ((TcCompNfse2) consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse().get(0)).getNfse().getInfNfse().getLinkNota();
				String numeroRpsRetorno = ((TcCompNfse2) consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse().get(0)).getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String numeroNfse = ((TcCompNfse2) consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse().get(0)).getNfse().getInfNfse().getNumero();
				String codigoAutenticidade = ((TcCompNfse2) consultarNfseRpsRespostaTecnos.getListaNfse().getCompNfse().get(0)).getNfse().getInfNfse().getCodigoVerificacao();
				// comNumeroNotaFiscal receives the RPS number and comNumero receives the number
				// assigned by the provider.
				retorno.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(linkNota).comCodigoAutenticidade(codigoAutenticidade);
			}
		return retorno;
	}

	/**
	 * Builds the RPS query body: the type is fixed to RPS, the provider's document goes into Cnpj
	 * for legal persons and into Cpf otherwise, and the corporate name is upper-cased as in the
	 * send path.
	 */
	protected String montaXmlConsultaVersao2(Parametros parametros, Prestador prestador, String rps, String serie) throws UnicoMensagemUsuarioException {
		TcIdentificacaoRps identificacaoRps = new TcIdentificacaoRps();
		identificacaoRps.setNumero(rps);
		identificacaoRps.setSerie(serie);
		identificacaoRps.setTipo(TipoRps.RPS.getCodigo());

		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcPrestadorTecnos tcPrestador = new TcPrestadorTecnos();
		tcPrestador.setCpfCnpj(tcCpfCnpj);
		tcPrestador.setRazaoSocial(prestador.getRazaoSocial().toUpperCase());
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

		ConsultarNfseRpsEnvioTecnos consultar = new ConsultarNfseRpsEnvioTecnos();
		consultar.setXmlns(getUrlProvedor(parametros));
		consultar.setIdentificacaoRps(identificacaoRps);
		consultar.setPrestador(tcPrestador);

		// The first flag passed to toXml differs from the one used for the header and the batch.
		// The query body is serialized with the same setting in both query builders.
		return XStreamUtil.toXml(consultar, false, true, new Class[] { ConsultarNfseRpsEnvioTecnos.class });
	}

	/**
	 * A new header is built for each SOAP request. It carries the provider namespace, blank schema
	 * namespaces and two fixed version values.
	 */
	private String getXmlCabecalho(Parametros parametros) {
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setXmlns(getUrlProvedor(parametros));
		cabecalho.setXmlnsXsd("");
		cabecalho.setXmlnsXsi("");
		cabecalho.setVersao(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		cabecalho.setVersaoDados(RegistroZ4.IiIIiiiiiiIiiI(""));

		return XStreamUtil.toXml(cabecalho, true, true, new Class[] { Cabecalho.class });
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// The same constant is returned whatever parametros holds. It becomes the xmlns of the
		// header and of every request body.
		return CancelarArquivoResult.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> notas, boolean assinado) throws UnicoMensagemUsuarioException {
		// The batch number comes from a parameter plus one. For example, a stored "41" yields
		// NumeroLote "42" and an Id built from 42. A non-numeric value starts from 0, so the
		// number becomes "1"; a missing parameter still throws.
		Integer idLote;

		// This is a 1-based position of the note in the batch, handed to getIdNfse.
		int nroItem = 0;
		List<TcDeclaracaoPrestacaoServicoTecnosPai> listaDps = new ArrayList<>();

		// One provider document object is shared by every note's provider block and by the batch
		// header.
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		try {
			idLote = Integer.parseInt(parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException e) {
			idLote = 0;
		}

		for (Rps nota : notas) {

			nroItem++;

			TcPrestadorTecnos tcPrestador = new TcPrestadorTecnos();
			tcPrestador.setCpfCnpj(tcCpfCnpj);
			tcPrestador.setRazaoSocial(prestador.getRazaoSocial().toUpperCase());
			tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

			TcCpfCnpj tcCpfCnpjTomador = new TcCpfCnpj();
			// The buyer's document goes into Cnpj or Cpf according to the buyer's legal-person
			// flag.
			if (nota.getTomador().isPessoaJuridica()) {
				tcCpfCnpjTomador.setCnpj(nota.getTomador().getCpfCnpjAlfaNumerico());
			} else {
				tcCpfCnpjTomador.setCpf(nota.getTomador().getCpfCnpjAlfaNumerico());
			}

			TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();
			tcIdentificacaoTomador.setCpfCnpj(tcCpfCnpjTomador);

			// Blank registrations are replaced by a fixed literal rather than left null, so the
			// element is still written.
			if (!Util.stringNullOrEmpty(nota.getTomador().getInscricaoMunicipal())) {
				tcIdentificacaoTomador.setInscricaoMunicipal(nota.getTomador().getInscricaoMunicipal());
			} else {
				tcIdentificacaoTomador.setInscricaoMunicipal("");
			}
			if (!Util.stringNullOrEmpty(nota.getTomador().getInscricaoEstadual())) {
				tcIdentificacaoTomador.setInscricaoEstadual(nota.getTomador().getInscricaoEstadual());
			} else {
				tcIdentificacaoTomador.setInscricaoEstadual("");
			}

			TcContato tcContato = new TcContato();
			// The e-mail is added even when it is blank. The phone is added only when it is
			// present, with its first character removed: "X1234" becomes "1234".
			tcContato.addEmail(nota.getTomador().getEmail());
			if (!Util.stringNullOrEmpty(nota.getTomador().getTelefone())) {
				tcContato.addTelefone(nota.getTomador().getTelefone().substring(1));
			}

			TcEndereco2 tcEndereco = new TcEndereco2();
			tcEndereco.setBairro(nota.getTomador().getBairro());
			tcEndereco.setCep(nota.getTomador().getCep());
			tcEndereco.setCodigoMunicipio(nota.getTomador().getCodigoIBGEMunicipio());
			tcEndereco.setCodigoPais(nota.getTomador().getCodigoPais());
			tcEndereco.setComplemento(nota.getTomador().getComplemento());
			tcEndereco.setEndereco(nota.getTomador().getLogradouro());
			tcEndereco.setNumero(nota.getTomador().getNumero());
			tcEndereco.setUf(nota.getTomador().getUf());

			TcDadosTomador2 tcTomador = new TcDadosTomador2();
			tcTomador.setIdentificacaoTomador(tcIdentificacaoTomador);
			tcTomador.setContato(tcContato);
			tcTomador.setEndereco(tcEndereco);
			tcTomador.setRazaoSocial(nota.getTomador().getRazaoSocial());

			TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
			tcIdentificacaoRps.setNumero(nota.getNumeroNotaFiscal());
			tcIdentificacaoRps.setSerie(nota.getSerie());
			tcIdentificacaoRps.setTipo(TipoRps.RPS.getCodigo());

			TcInfRps2Tecnos tcInfRps = new TcInfRps2Tecnos();
			tcInfRps.setDataEmissao(nota.getDataHoraEmissao());
			tcInfRps.setIdentificacaoRps(tcIdentificacaoRps);

			TcIdentificacaoRps rpsSubstituido = new TcIdentificacaoRps();
			rpsSubstituido.setNumero("");
			rpsSubstituido.setSerie("");
			rpsSubstituido.setTipo("");
			tcInfRps.setRpsSubstituido(rpsSubstituido);

			// Every RPS is declared with status NORMAL, so this builder never sends a
			// substitution.
			tcInfRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

			// This flag is overwritten for each service, so the last service decides it. For
			// services flagged true then false, false is sent.
			boolean enviarIncetivoFiscal = false;
			List<TcDadosServicoTecnos> listaTcDadosServico = new ArrayList<TcDadosServicoTecnos>();
			// These two flags ensure the observation and the payment text are appended to the
			// first service's description only, not repeated on later services.
			boolean temObservacao = false;
			boolean temFormaPagamento = false;
			for (Servico servicoNota : nota.getServicos()) {
				enviarIncetivoFiscal = servicoNota.isIncentivoFiscal();

				TcValoresDeclaracaoServicoTecnos tcValoresDeclaracaoServicoTecnos = new TcValoresDeclaracaoServicoTecnos();
				// The gross value fills both the CRS calculation base and the service value. The
				// discount fills both the deductions and the unconditional discount.
				tcValoresDeclaracaoServicoTecnos.setBaseCalculoCRS(servicoNota.getValorBruto());
				tcValoresDeclaracaoServicoTecnos.setIrrfIndenizacao(BigDecimal.ZERO);
				tcValoresDeclaracaoServicoTecnos.setValorServicos(servicoNota.getValorBruto());
				tcValoresDeclaracaoServicoTecnos.setValorDeducoes(servicoNota.getValorDesconto());

				tcValoresDeclaracaoServicoTecnos.setValorPis(servicoNota.getValorRetencaoPIS());
				tcValoresDeclaracaoServicoTecnos.setValorCofins(servicoNota.getValorRetencaoCOFINS());
				tcValoresDeclaracaoServicoTecnos.setValorInss(servicoNota.getValorRetencaoINSS());
				tcValoresDeclaracaoServicoTecnos.setValorIr(servicoNota.getValorRetencaoIR());
				tcValoresDeclaracaoServicoTecnos.setValorCsll(servicoNota.getValorRetencaoCSLL());
				tcValoresDeclaracaoServicoTecnos.setOutrasRetencoes(servicoNota.getValorOutrasRetencoes());
				tcValoresDeclaracaoServicoTecnos.setValorIss(servicoNota.getValorIss());
				tcValoresDeclaracaoServicoTecnos.setAliquota(servicoNota.getAliquotaISS());
				tcValoresDeclaracaoServicoTecnos.setDescontoIncondicionado(servicoNota.getValorDesconto());
				tcValoresDeclaracaoServicoTecnos.setDescontoCondicionado(servicoNota.getValorDescontoCondicionado());
		
				// IBS (municipal and state) and CBS rates and amounts are copied per service, next
				// to the ISS values.
				tcValoresDeclaracaoServicoTecnos.setIbsMunicipal(servicoNota.getAliquotaIbsMun());
				tcValoresDeclaracaoServicoTecnos.setValorIbsMunicipal(servicoNota.getValorIbsMun());
				tcValoresDeclaracaoServicoTecnos.setIbsEstadual(servicoNota.getAliquotaIbsUf());
				tcValoresDeclaracaoServicoTecnos.setValorIbsEstadual(servicoNota.getValorIbsUf());
				tcValoresDeclaracaoServicoTecnos.setCbs(servicoNota.getAliquotaCbs());
				tcValoresDeclaracaoServicoTecnos.setValorCbs(servicoNota.getValorCbs());

				TcDadosServicoTecnos tcDadosServicoTecnos = new TcDadosServicoTecnos();

				// The CNAE code is set only when it is present, which avoids sending an empty
				// element.
				if (!Util.stringNullOrEmpty(this.getCodigoCnae(servicoNota))) {
					tcDadosServicoTecnos.setCodigoCnae(this.getCodigoCnae(servicoNota));
				}
				// The place where the service is performed falls back to the provider's
				// municipality when the note has none.
				tcDadosServicoTecnos.setCodigoMunicipio(!Util.stringNullOrEmpty(nota.getCodigoIBGEMunicipioPrestacaoServico()) ? nota.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
				tcDadosServicoTecnos.setCodigoPais(nota.getTomador().getCodigoPais());

				// The override of getCodigoTributacaoMunicipio above already falls back to the
				// item list code, so this is empty only when both codes are missing.
				if (!Util.stringNullOrEmpty(this.getCodigoTributacaoMunicipio(servicoNota))) {
					tcDadosServicoTecnos.setCodigoTributacaoMunicipio(this.getCodigoTributacaoMunicipio(servicoNota));
				}

				String discriminacao = servicoNota.getDescricao().replaceAll("", " ");
				if (!temObservacao && isEnviarObservacao(parametros) && !Util.stringNullOrEmpty(nota.getObservacao())) {
					// CRLF is replaced before LF, so "a\r\nb" becomes "a b". In the opposite order
					// it would leave "a\r b".
					discriminacao = discriminacao + CancelarArquivoResult.IiIIiiiiiiIiiI("") + nota.getObservacao().replaceAll("\r\n", " ").replaceAll("\n", " ");
					temObservacao = true;
				}

				if (!temFormaPagamento && isEnviarFormaPagamento(parametros) && !Util.listNullOrEmpty(nota.getFaturas())) {
					temFormaPagamento = true;
					StringBuilder formaPagamento = new StringBuilder();
					formaPagamento.append(RegistroZ4.IiIIiiiiiiIiiI(""));
					// Each invoice adds a space, its sequence, its number, its value formatted by
					// Util.formataNumero and its due date formatted by Util.formataDataHora, all
					// separated by fixed literals.
					for (Fatura fatura : nota.getFaturas()) {
						formaPagamento.append(" ");
						formaPagamento.append(fatura.getSequencia());
						formaPagamento.append("");
						formaPagamento.append(fatura.getNumero());
						formaPagamento.append(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
						formaPagamento.append(Util.formataNumero(fatura.getValor(), ""));
						formaPagamento.append(RegistroZ4.IiIIiiiiiiIiiI(""));
						formaPagamento.append(Util.formataDataHora(fatura.getDataVencimento(), CancelarArquivoResult.IiIIiiiiiiIiiI("")));
						formaPagamento.append("");
					}
					discriminacao = discriminacao + formaPagamento.toString();
				}

				tcDadosServicoTecnos.setDiscriminacao(discriminacao);

				if (servicoNota.getExigibilidadeIss() != null) {
					tcDadosServicoTecnos.setExigibilidadeISS(servicoNota.getExigibilidadeIss().getId());
				}
				// The NBS code is formatted and sent only when it has at least nine characters;
				// shorter codes are left out.
				if (!Util.stringNullOrEmpty(servicoNota.getCodigoNbs()) && servicoNota.getCodigoNbs().length() >= 9) {
					tcDadosServicoTecnos.setCodigoNBS(Util.formatarString(servicoNota.getCodigoNbs(), RegistroZ4.IiIIiiiiiiIiiI("")));
				}
				tcDadosServicoTecnos.setCodigoServicoNacional(servicoNota.getCodigoServicoNacional());

				tcDadosServicoTecnos.setIssRetido(servicoNota.isIssRetido() ? "" : "");
				tcDadosServicoTecnos.setItemListaServico(this.getCodigoItemListaServico(servicoNota, parametros));
				// The incidence municipality is the provider's when the service is taxed there;
				// otherwise it is the service location, here without the provider fallback used
				// for CodigoMunicipio.
				tcDadosServicoTecnos.setMunicipioIncidencia(servicoNota.isTributaMunicipioPrestador() ? prestador.getCodigoIBGEMunicipio() : nota.getCodigoIBGEMunicipioPrestacaoServico());
				// The process number is the batch Id without its first five characters. With a
				// four-digit year, that removes the year and the first character of the CPF/CNPJ.
				tcDadosServicoTecnos.setNumeroProcesso(this.getIdLote(idLote + 1, prestador.getCpfCnpjAlfaNumerico()).substring(5));
				tcDadosServicoTecnos.setResponsavelRetencao(servicoNota.isIssRetido() ? "" : "");
				tcDadosServicoTecnos.setValores(tcValoresDeclaracaoServicoTecnos);
				listaTcDadosServico.add(tcDadosServicoTecnos);
			}
			TcServicoTecnos servicoTecnos = new TcServicoTecnos();
			servicoTecnos.setTcDadosServico(listaTcDadosServico);

			TcInfDeclaracaoPrestacaoServicoTecnos tcInfDeclaracaoPrestacaoServicoTecnos = new TcInfDeclaracaoPrestacaoServicoTecnos();
			// Competence and taxable-event date both take the emission date and time.
			tcInfDeclaracaoPrestacaoServicoTecnos.setCompetencia(nota.getDataHoraEmissao());
			tcInfDeclaracaoPrestacaoServicoTecnos.setConstrucaoCivil(this.getDadosConstrucaoCivilTecnos(nota));
			tcInfDeclaracaoPrestacaoServicoTecnos.setId(this.getIdNfse(nroItem, prestador.getCpfCnpjAlfaNumerico(), nota.getNumeroNotaFiscal()));
			tcInfDeclaracaoPrestacaoServicoTecnos.setIdCidade(prestador.getCodigoIBGEMunicipio());
			tcInfDeclaracaoPrestacaoServicoTecnos.setIncentivoFiscal(enviarIncetivoFiscal ? "" : "");
			tcInfDeclaracaoPrestacaoServicoTecnos.setIntermediario(null);
			// The nature of the operation comes from the note's second additional setting, whose
			// enum class is ExigibilidadeIss according to getClasseEnumConfiguracaoAdicional2.
			tcInfDeclaracaoPrestacaoServicoTecnos.setNaturezaOperacao(nota.getConfiguracaoAdicional2());
			tcInfDeclaracaoPrestacaoServicoTecnos.setNumeroParcelas(0);
			tcInfDeclaracaoPrestacaoServicoTecnos.setOptanteSimplesNacional(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? "" : "");
			tcInfDeclaracaoPrestacaoServicoTecnos.setPrestador(tcPrestador);
			// When no special regime is set, a fixed literal is sent instead of null.
			tcInfDeclaracaoPrestacaoServicoTecnos.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : "");
			tcInfDeclaracaoPrestacaoServicoTecnos.setRps(tcInfRps);
			tcInfDeclaracaoPrestacaoServicoTecnos.setServico(servicoTecnos);
			tcInfDeclaracaoPrestacaoServicoTecnos.setTomador(tcTomador);
			tcInfDeclaracaoPrestacaoServicoTecnos.setDataFatoGerador(nota.getDataHoraEmissao());

			// The approximate tax burden (percentage and amount) is sent separately for the
			// federal, municipal and state levels.
			tcInfDeclaracaoPrestacaoServicoTecnos.setPercentualCargaTributaria(nota.getPercentualAproximadoTributosFederal());
			tcInfDeclaracaoPrestacaoServicoTecnos.setValorCargaTributaria(nota.getValorAproximadoTributosFederal());
			tcInfDeclaracaoPrestacaoServicoTecnos.setPercentualCargaTributariaMunicipal(nota.getPercentualAproximadoTributosMunicipal());
			tcInfDeclaracaoPrestacaoServicoTecnos.setValorCargaTributariaMunicipal(nota.getValorAproximadoTributosMunicipal());
			tcInfDeclaracaoPrestacaoServicoTecnos.setPercentualCargaTributariaEstadual(nota.getPercentualAproximadoTributosEstadual());
			tcInfDeclaracaoPrestacaoServicoTecnos.setValorCargaTributariaEstadual(nota.getValorAproximadoTributosEstadual());

			tcInfDeclaracaoPrestacaoServicoTecnos.setOutrasInformacoes("");
			tcInfDeclaracaoPrestacaoServicoTecnos.setSiglaUF("");
			tcInfDeclaracaoPrestacaoServicoTecnos.setNomeDependentesIRRF("");
			tcInfDeclaracaoPrestacaoServicoTecnos.setServicoByNomeIRRF("");
			tcInfDeclaracaoPrestacaoServicoTecnos.setDeclaraTrocaEnquadramento(0);
			tcInfDeclaracaoPrestacaoServicoTecnos.setEnquadContribuinte("");
			TcDeclaracaoPrestacaoServicoTecnos declaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServicoTecnos();
			declaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServicoTecnos);

			TcDeclaracaoPrestacaoServicoTecnosPai tcDeclaracaoPrestacaoServicoTecnosPai = new TcDeclaracaoPrestacaoServicoTecnosPai();
			tcDeclaracaoPrestacaoServicoTecnosPai.setTcDeclaracaoPrestacaoServico(declaracaoPrestacaoServico);
			listaDps.add(tcDeclaracaoPrestacaoServicoTecnosPai);
		}
		TcListaRpsTecnos listaRps = new TcListaRpsTecnos();
		listaRps.setRps(listaDps);

		TcLoteRpsTecnos loteRps = new TcLoteRpsTecnos();
		// The Id and NumeroLote both use idLote + 1, so they stay consistent with the process
		// number set on each service.
		loteRps.setId(this.getIdLote(idLote + 1, prestador.getCpfCnpjAlfaNumerico()));
		loteRps.setCpfCnpj(tcCpfCnpj);
		loteRps.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		loteRps.setListaRps(listaRps);
		loteRps.setNumeroLote(String.valueOf(idLote + 1));
		// The quantity is the size of the input list. An empty list gives 0 and an empty RPS list.
		loteRps.setQuantidadeRps(notas.size());
		loteRps.setVersao(CancelarArquivoResult.IiIIiiiiiiIiiI(""));

		EnviarLoteRpsSincronoEnvioTecnos enviarLoteRps = new EnviarLoteRpsSincronoEnvioTecnos();
		enviarLoteRps.setXmlns(getUrlProvedor(parametros));
		enviarLoteRps.setLoteRps(loteRps);

		return XStreamUtil.toXml(enviarLoteRps, true, true, new Class[] { EnviarLoteRpsSincronoEnvioTecnos.class });
	}

	private boolean isEnviarFormaPagamento(Parametros parametros) {
		try {
			// A missing parameter turns the payment text off. Otherwise the value is compared,
			// ignoring case, with a fixed literal.
			return parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			return false;
		}
	}

	private boolean isEnviarObservacao(Parametros parametros) {
		try {
			// Works the same way for the observation: a missing parameter means false, otherwise
			// the value is compared ignoring case.
			return parametros.getString(CancelarArquivoResult.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			return false;
		}
	}

	protected String getIdLote(Integer numeroLote, String cpfCnpj) throws UnicoMensagemUsuarioException {
		// The batch Id is the current year, then the provider document, then the batch number
		// passed through Util.zeroEsquerda with width 16.
		return "" + DataHoraFactory.getData().getYear() + cpfCnpj + Util.zeroEsquerda(numeroLote.toString(), 16);
	}

	protected String getIdNfse(int indice, String cpfCnpj, String numeroNota) throws UnicoMensagemUsuarioException {
		// The RPS declaration Id is the provider document followed by the note number passed
		// through Util.zeroEsquerda with width 16.
		return "" + cpfCnpj + Util.zeroEsquerda(numeroNota, 16);
	}

	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) {
		// Only digits are kept and the result is divided by 100 exactly: "14.01" becomes "1401"
		// and then "14.01", while "1400" becomes "14". Input without digits returns null, and then
		// no item code is set.
		String item = Util.apenasNumeros(servico.getCodigoItemListaServico());

		if (Util.stringNullOrEmpty(item)) {
			return null;
		} else {
			item =  new BigDecimal(item).divide(new BigDecimal(100)).toString();
			return item;
		}
	}

	/**
	 * Called only after a send that returned a protocol. It waits again, using the same parameter
	 * and default as enviarRps, before asking for the batch result.
	 */
	private RetornoProvedor consultarEnvioLote(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {

		final Integer TEMPO_ESPERA_PADRAO = 3;

		Integer tempoEspera;
		try {
			tempoEspera = Integer.valueOf(parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")));

		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			tempoEspera = TEMPO_ESPERA_PADRAO;
		}
		Util.espera(tempoEspera * 1000);

		// The batch query goes out unsigned, so the saved copy and the sent body are the same
		// text.
		String xmlEnvio = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
		String xmlEnvioLimpo = xmlEnvio;
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlEnvioLimpo);

		MunicipiosNfseUnico munUniforme = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = "";
		if (parametros.getString(RegistroZ4.IiIIiiiiiiIiiI("")).equals(""))
			url = munUniforme.getUrlProducao();
		else
			url = munUniforme.getUrlHomologacao();

		url = url + CancelarArquivoResult.IiIIiiiiiiIiiI("");

		String namepace = RegistroZ4.IiIIiiiiiiIiiI("");
		String operacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");

		UniSoapNfseTecnos soap = new UniSoapNfseTecnos(url, namepace, operacao);
		soap.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
		String xmlRetorno = soap.consumirEx(null, RegistroZ4.IiIIiiiiiiIiiI(""));
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CancelarArquivoResult.IiIIiiiiiiIiiI(""), xmlRetorno);

		ConsultarLoteRpsResposta2 consultarLoteRpsResposta = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarLoteRpsResposta2.class });
		
		// Batch-level messages are joined by text only, and they become the message of the overall
		// result.
		StringBuilder mensagem = new StringBuilder();
		
		if(consultarLoteRpsResposta.getListaMensagemRetorno() != null) {
			for (TcMensagemRetorno msgRetorno : consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append("");
				}
				mensagem.append(msgRetorno.getMensagem());
			}
		}

		// No status is set on the overall result; each note's status is set in its own
		// NFSeRetornoLote below.
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlRetorno(xmlRetorno);

		if (consultarLoteRpsResposta.getListaNfse() != null) {
			List<TcCompNfse2> listaCompNfse = consultarLoteRpsResposta.getListaNfse().getCompNfse();
			// Each returned note makes one more request through buscarXmlNfse to fetch its
			// authorized XML, so the number of calls grows with the batch size.
			for (TcCompNfse2 compNfse : listaCompNfse) {
				String numeroNota = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String nfseNumero = compNfse.getNfse().getInfNfse().getNumero();
				String linkNota = compNfse.getNfse().getInfNfse().getLinkNota();
				String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

				String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoAutenticidade, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, nfseNumero, numeroNota, null, protocolo);
				// A note counts as AUTORIZADA only when the provider returned a verification code;
				// otherwise it is REJEITADA.
				NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroNota).comNumeroNfse(nfseNumero).comLinkNfse(linkNota).comCodigoVerificacao(codigoAutenticidade).comStatus(!Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(xmlAutorizado);

				// The note message is a fixed prefix followed by the description of the status set
				// just above.
				nfseRetorno.comMensagem(RegistroZ4.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());

				retorno.addNfseRetornoLote(nfseRetorno);
			}
		}
		return retorno;
	}

	@Override
	protected String montaXmlConsultaLoteVersao2(Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcPrestadorTecnos tcPrestador = new TcPrestadorTecnos();
		tcPrestador.setCpfCnpj(tcCpfCnpj);
		tcPrestador.setRazaoSocial(prestador.getRazaoSocial().toUpperCase());
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());

		ConsultarLoteRpsEnvioTecnos consultarLoteRpsEnvio = new ConsultarLoteRpsEnvioTecnos();
		consultarLoteRpsEnvio.setXmlns(getUrlProvedor(parametros));
		consultarLoteRpsEnvio.setPrestador(tcPrestador);
		consultarLoteRpsEnvio.setProtocolo(protocolo);

		return XStreamUtil.toXml(consultarLoteRpsEnvio, false, true, new Class[] { ConsultarLoteRpsEnvioTecnos.class });
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		// This returns true only when the parameter is non-empty and, upper-cased, starts with a
		// fixed literal. A missing parameter gives false instead of an exception.
		try {
			String resultado = parametros.getString(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
			return (!Util.stringNullOrEmpty(resultado) && resultado.toUpperCase().startsWith("")) ? true : false;
		} catch (UnicoMensagemUsuarioException e) {
			return false;
		}
	}

	/**
	 * Returns null unless a CEI, an ART or a construction-site city is present, so ordinary notes
	 * carry no construction block. Each optional site field is copied only when it is non-empty.
	 */
	public TcDadosConstrucaoCivilTecnos getDadosConstrucaoCivilTecnos(Rps rps) {
		TcDadosConstrucaoCivilTecnos tcDados = null;
		if (!Util.stringNullOrEmpty(rps.getNumeroCei()) || !Util.stringNullOrEmpty(rps.getNumeroArt()) || !Util.stringNullOrEmpty(rps.getCodigoCidadeObra())) {
			tcDados = new TcDadosConstrucaoCivilTecnos();
			// The construction location and the renovation flag are set to fixed values whenever
			// the block is created.
			tcDados.setLocalConstrucao(RegistroZ4.IiIIiiiiiiIiiI(""));
			if (!Util.stringNullOrEmpty(rps.getNumeroCei())) {
				tcDados.setCodigoObra(rps.getNumeroCei());
			}
			if (!Util.stringNullOrEmpty(rps.getNumeroArt())) {
				tcDados.setArt(rps.getNumeroArt());
			}
			tcDados.setReformaCivil("");
			if (!Util.stringNullOrEmpty(rps.getNumeroMatricula())) {
				tcDados.setCib(Util.stringNullOrEmpty(rps.getNumeroMatricula()) ? "" : rps.getNumeroMatricula());
			}

			if (!Util.stringNullOrEmpty(rps.getNumeroObra())) {
				tcDados.setNumeroObra(rps.getNumeroObra());
			}
			if (!Util.stringNullOrEmpty(rps.getBairroObra())) {
				tcDados.setBairroObra(rps.getBairroObra());
			}
			if (!Util.stringNullOrEmpty(rps.getCepObra())) {
				tcDados.setCepObra(rps.getCepObra());
			}
			if (!Util.stringNullOrEmpty(rps.getCodigoCidadeObra())) {
				tcDados.setCidadeObra(rps.getCodigoCidadeObra());
			}
			if (!Util.stringNullOrEmpty(rps.getComplementoLocalObra())) {
				tcDados.setComplementoObra(rps.getComplementoLocalObra());
			}
			if (!Util.stringNullOrEmpty(rps.getLogradouroObra())) {
				tcDados.setEnderecoObra(rps.getLogradouroObra());
			}
			if (!Util.stringNullOrEmpty(rps.getUfObra())) {
				tcDados.setEstadoObra(rps.getUfObra());
			}
		}

		return tcDados;
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		// This is the label for the second additional setting. Its value reaches the batch as the
		// nature of the operation.
		return CancelarArquivoResult.IiIIiiiiiiIiiI("");
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		// The enum returned here defines the choices for the second additional setting, which
		// montaXmlEnvioVersao2 copies into NaturezaOperacao.
		return ExigibilidadeIss.class;
	}

}
