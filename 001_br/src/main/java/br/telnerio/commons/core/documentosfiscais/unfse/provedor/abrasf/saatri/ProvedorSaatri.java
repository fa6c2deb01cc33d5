/*
 * Implements the ABRASF version 2 NFS-e provider on top of ProvedorAbrasf. Each send, cancel and
 * query operation builds the request XML with inherited helpers, saves a copy through the
 * transmitter's file storage, and sends it inside a UniSoapNfseSaatri SOAP call with the header
 * from getXmlCabecalho. It then maps the typed reply into a RetornoProvedor. The endpoint is
 * chosen on every call from the prestador's municipality: production or homologation, depending on
 * a configured parameter. Sending takes the asynchronous path: once a protocol comes back, it
 * waits a configured number of seconds, polls the lot and fetches each issued NFS-e's XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri;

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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

public class ProvedorSaatri extends ProvedorAbrasf {

	public ProvedorSaatri(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// Returns a fixed value whatever parametros holds; getXmlCabecalho uses it as the header
		// namespace.
		return ResponseErroApiCorreios.IiIIiiiiiiIiiI("");
	}

	@Override
	public Parametro[] getParametro() {
		// 0x2f & 0x56 evaluates to 6, so the array has six slots. The index expressions below
		// evaluate to 0, 1, 2, 3, 4 and 5, so every slot is filled exactly once and none is left
		// null.
		Parametro[] p = new Parametro[0x2f & 0x56];

		p[2 & 5] = new Parametro(ContainerContaRest.IiIIiiiiiiIiiI(""), "", ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		p[3 & 5] = new Parametro("", "", ContainerContaRest.IiIIiiiiiiIiiI(""));
		p[5 >> 1] = new Parametro(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""),
				ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		p[-(-3)] = new Parametro(ContainerContaRest.IiIIiiiiiiIiiI(""), "", ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		p[-(-4)] = new Parametro(ContainerContaRest.IiIIiiiiiiIiiI(""), "", ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		p[-(-5)] = new Parametro(ContainerContaRest.IiIIiiiiiiIiiI(""), "", ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		return p;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros,
			Prestador prestador, List<Rps> rpsList) throws UnicoMensagemUsuarioException {

		// (3 ^ 3) is 0, so the flag is false and enviarRpsVersao2 takes its asynchronous branch:
		// send the lot, then poll it by protocol.
		return enviarRpsVersao2(listener, proxy, signature, parametros, prestador, rpsList, (3 ^ 3) != 0);
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps,
			String motivoCancelamento) throws UnicoMensagemUsuarioException {
		// The motive is stored on the rps before the cancellation is built, because
		// montaXmlCancelamentoVersao2 receives only the rps and the prestador, not the motive
		// string.
		rps.comMotivoCancelamento(motivoCancelamento);
		return cancelarRpsVersao2(proxy, signature, parametros, prestador, rps, motivoCancelamento);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador,
			String numeroRps, String serieRps, String tipoRps, String numeroNfse, String codigoVerificacao, String numeroLote,
			Long protocolo, String cnpjIntermediario, LocalDate dtEmissao) throws UnicoMensagemUsuarioException {

		// codigoVerificacao is passed before numeroNfse to match consultaRpsVersao2's parameter
		// order, which differs from this method's own order.
		return consultaRpsVersao2(proxy, signature, parametros, prestador, numeroRps, serieRps, codigoVerificacao, numeroNfse, numeroLote);
	}

	/**
	 * Método que irá consultar o lote enviado
	 *
	 * @throws UnicoMensagemUsuarioException
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador,
			String protocolo) throws UnicoMensagemUsuarioException {
		Integer segundos;
		try {
			// Reads the wait before polling from the configuration; a null or non-numeric value
			// makes Integer.valueOf throw NumberFormatException.
			segundos = Integer.valueOf(parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			// Falls back to 3 when the parameter cannot be read or parsed. The wait below
			// multiplies by 0x6beb & 0x17fc, which is 1000, so the default passes 3000 to
			// Util.espera and a configured 5 passes 5000.
			segundos = -(-3);
		}
		// Aguarda os segundos configurados antes de consultar o lote
		Util.espera(segundos * (0x6beb & 0x17fc));
		// The lot query is keyed only by the protocol returned from the asynchronous send.
		String xml = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

		MunicipiosNfseUnico municipioProvedor = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// An empty value for this parameter selects the municipality's production URL; any other
		// value selects the homologation URL.
		String url = parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")).equals("") ? municipioProvedor.getUrlProducao()
				: municipioProvedor.getUrlHomologacao();
		// A new client is created for each request; this class keeps no client between calls.
		UniSoapNfseSaatri soap = new UniSoapNfseSaatri(url, ContainerContaRest.IiIIiiiiiiIiiI(""),
				parametros.getString(""), parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")),
				ContainerContaRest.IiIIiiiiiiIiiI(""));
		// Header and body are set before consumir, which parses the reply into
		// ConsultarLoteRpsResposta2.
		soap.setEnvelope(getXmlCabecalho(parametros), xml);

		ConsultarLoteRpsResposta2 respostaConsulta = soap.consumir(null, ConsultarLoteRpsResposta2.class);

		// Adiciona à resposta as mensagens de alerta e erro caso exista
		StringBuilder mensagem = new StringBuilder();
		// Messages are joined with a separator inserted only between entries. No list gives an
		// empty string, and one message gives that message alone.
		ListaMensagemRetorno listaMensagemRetorno = respostaConsulta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null) {

			for (TcMensagemRetorno ml : listaMensagemRetorno.getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append("");
				}
				mensagem.append(ml.getMensagem());
			}
		}
		// This result carries the joined text and the serialized reply; enviarRpsVersao2 adds the
		// lot number and the sent XML afterwards.
		RetornoProvedor retProv = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString())
				.comXmlRetorno(XStreamUtil.toXml(respostaConsulta, -(-1) != 0, -(-1) != 0, ConsultarLoteRpsResposta2.class));

		// Caso a resposta no XML contenha Nfse's, deve adiciona-la a resposta
		if (respostaConsulta.getListaNfse() != null) {
			// Each NFS-e in the reply becomes one NFSeRetornoLote on the result, in reply order.
			List<TcCompNfse2> compNfseList = respostaConsulta.getListaNfse().getCompNfse();
			for (TcCompNfse2 compNfse : compNfseList) {
				TcCompNfse2 finalCompNfse = compNfse;
				String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
						.getRps().getIdentificacaoRps().getNumero();
				String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
				String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

				// The public link takes the municipality site template, replaces a token with one
				// of two values chosen by the same kind of environment parameter, then appends a
				// fixed piece, the NFS-e number, another fixed piece and the verification code.
				String linkNFSe = municipioProvedor.getSitePrefeitura()
						.replace(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), parametros
								.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("") ? ResponseErroApiCorreios.IiIIiiiiiiIiiI("") : ContainerContaRest.IiIIiiiiiiIiiI(""))
						+ ResponseErroApiCorreios.IiIIiiiiiiIiiI("") + numeroNfse + ContainerContaRest.IiIIiiiiiiIiiI("") + codigoVerificacao;

				// Makes one more provider call per NFS-e to fetch its authorized XML, so a lot
				// with three notes triggers three extra requests. The series comes from the same
				// RPS identification as numeroRps.
				String nfseXml = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao,
						finalCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps()
								.getIdentificacaoRps().getSerie(),
						null, numeroNfse, numeroRps, null, null);
				// Status depends only on the verification code. For example, an entry with code
				// null or empty is REJEITADA, while one with a non-empty code is AUTORIZADA,
				// whatever its number.
				NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse)
						.comLinkNfse(linkNFSe).comCodigoVerificacao(codigoVerificacao)
						.comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
						.comXmlAutorizado(nfseXml);
				// The per-note message is a fixed prefix followed by the description of the status
				// just chosen.
				nfseRetorno
						.comMensagem(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")
								+ nfseRetorno.getStatus().getDescricao());

				retProv.addNfseRetornoLote(nfseRetorno);
			}

		}
		return retProv;
	}

	/**
	 * Builds and sends a lot. When sincrono is true it maps the synchronous reply directly;
	 * otherwise it sends asynchronously and, given a protocol, polls through
	 * consultarEnvioLoteVersao2.
	 */
	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros,
			Prestador prestador, List<Rps> rpsList, boolean sincrono) throws UnicoMensagemUsuarioException {
		String xml;

		// The listener is told that processing started before any XML is built; (3 & 4) is 0, so
		// the flag passed is false.
		listener.mandarMensagem(ContainerContaRest.IiIIiiiiiiIiiI(""), (3 & 4) != 0);

		// The sincrono flag goes into the builder so the request shape matches the branch that
		// parses the reply. The XML is then saved under a name built from the current date and
		// time.
		xml = montaXmlEnvioVersao2(parametros, prestador, rpsList, sincrono);

		// Salva o xml gerado para envio
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				ResponseErroApiCorreios.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
						+ ContainerContaRest.IiIIiiiiiiIiiI(""),
				xml);

		RetornoProvedor retorno;

		// Pega o municipio e verifica se está em ambiente de teste ou
		// produção
		MunicipiosNfseUnico municipioProvedor = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")).equals("") ? municipioProvedor.getUrlProducao()
				: municipioProvedor.getUrlHomologacao();
		UniSoapNfseSaatri soap;

		// The synchronous branch returns from inside the block and never reaches the final return.
		if (sincrono) {
			soap = new UniSoapNfseSaatri(url, ContainerContaRest.IiIIiiiiiiIiiI(""), parametros.getString(""),
					parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")),
					ContainerContaRest.IiIIiiiiiiIiiI(""));
			soap.setEnvelope(getXmlCabecalho(parametros), xml);

			EnviarLoteRpsSincronoResposta2 resposta = soap.consumir(null, EnviarLoteRpsSincronoResposta2.class);
			// (5 >> 2) is 1, so this notification passes true.
			listener.mandarMensagem(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), (5 >> 2) != 0);

			StringBuilder mensagem = new StringBuilder();
			ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
			if (listaMensagemRetorno != null) {
				for (TcMensagemRetorno ml : listaMensagemRetorno.getMensagemRetorno()) {
					if (mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(ml.getMensagem());
				}
			}

			// The synchronous result carries the sent XML and the joined messages, but no reply
			// XML or overall status; each NFS-e below has its own status.
			retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlEnvio(xml);

			if (resposta.getListaNfse() != null) {
				List<TcCompNfse2> compNfse = resposta.getListaNfse().getCompNfse();
				for (TcCompNfse2 comp : compNfse) {
					// finalComp is the same object as comp; both are used when reading the RPS
					// series.
					TcCompNfse2 finalComp = comp;
					String numeroRps = comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
							.getRps().getIdentificacaoRps().getNumero();
					String numeroNfse = comp.getNfse().getInfNfse().getNumero();
					String codigoVerificacao = comp.getNfse().getInfNfse().getCodigoVerificacao();

					String linkNFSe = municipioProvedor.getSitePrefeitura()
							.replace(ContainerContaRest.IiIIiiiiiiIiiI(""),
									parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")).equals("") ?
											ContainerContaRest.IiIIiiiiiiIiiI("") : ResponseErroApiCorreios.IiIIiiiiiiIiiI("") )
							+ (ContainerContaRest.IiIIiiiiiiIiiI("")) + numeroNfse +
							ResponseErroApiCorreios.IiIIiiiiiiIiiI("") + codigoVerificacao;
					// As in the lot query, each returned NFS-e costs one buscarXmlNfse call.
					String nfseXml = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao,
							finalComp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps()
									.getIdentificacaoRps().getSerie(),
							null, numeroNfse, numeroRps, null, null);
					NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse)
							.comLinkNfse(linkNFSe).comCodigoVerificacao(codigoVerificacao)
							.comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
							.comXmlAutorizado(nfseXml);
					nfseRetorno
							.comMensagem(ContainerContaRest.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());

					retorno.addNfseRetornoLote(nfseRetorno);
				}
			}
			return retorno;
		} else {
			// The asynchronous request uses the same URL choice, but the reply is parsed as
			// EnviarLoteRpsResposta2.
			soap = new UniSoapNfseSaatri(url, ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), parametros.getString(""),
					parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
			soap.setEnvelope(getXmlCabecalho(parametros), xml);

			EnviarLoteRpsResposta2 resposta = soap.consumir(null, EnviarLoteRpsResposta2.class);
			// (3 & 5) and (3 >> 1) are both 1, so both notifications pass true.
			listener.mandarMensagem(ContainerContaRest.IiIIiiiiiiIiiI(""), (3 & 5) != 0);

			listener.mandarMensagem(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
			// A missing protocol becomes null, so the next check treats it the same as an empty
			// one.
			String protocolo = resposta.getProtocolo() == null ? null : resposta.getProtocolo().toString();
			if (!Util.stringNullOrEmpty(protocolo)) {
				// Waits, queries the lot by protocol, then stamps the lot number and sent XML onto
				// the query result.
				retorno = consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, protocolo)
						.comCodigoLote(resposta.getNumeroLote().toString()).comXmlEnvio(xml);
			} else {
				// Without a protocol the lot counts as refused, and the provider's messages are
				// collected as the reason.
				StringBuilder mensagem = new StringBuilder();
				if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
					for (TcMensagemRetorno ml : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
						}
						mensagem.append(ml.getMensagem());
					}
				}
				// Returns REJEITADA with the joined messages, or a fixed text when the reply
				// listed none, so the message is never empty.
				return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
						.comMensagem(mensagem.length() > 0 ? mensagem.toString() : 
							ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
			}
			
		}
		// Reached only when the asynchronous send returned a protocol.
		return retorno;
	}

	/**
	 * Método que irá cancelar o envio de um rps, fazendo a requisição ao webService
	 *
	 * @throws UnicoMensagemUsuarioException
	 */
	private RetornoProvedor cancelarRpsVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador,
			Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {

		// The saved file name includes the RPS number between a fixed prefix and suffix.
		String xml = montaXmlCancelamentoVersao2(rps, prestador);

		// Salva o xml gerado para envio
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				ContainerContaRest.IiIIiiiiiiIiiI("") + rps.getNumero() + ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), xml);

		RetornoProvedor retProv;

		// Pega o municipio e verifica se está em ambiente de teste ou
		// produção
		MunicipiosNfseUnico municipioProvedor = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("") ? municipioProvedor.getUrlProducao()
				: municipioProvedor.getUrlHomologacao();
		UniSoapNfseSaatri soap = new UniSoapNfseSaatri(url, ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), parametros.getString(""),
				parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")), ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getXmlCabecalho(parametros), xml);
		CancelarNfseResposta2 cancelaNfseResposta = soap.consumir(null, CancelarNfseResposta2.class);

		// Adiciona à resposta as mensagens de alerta e erro caso exista
		StringBuilder mensagem = new StringBuilder();
		// Defaults to REJEITADA; only a cancellation record in the reply turns it into CANCELADA.
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		if (cancelaNfseResposta.getRetCancelamento() != null) {
			statusNfse = StatusNfse.CANCELADA;
			// When cancelled, a fixed text leads the message. A reply with the record and two
			// messages yields the fixed text, separator, first message, separator, second message.
			mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
		}
		if (cancelaNfseResposta.getListaMensagemRetorno() != null) {
			for (TcMensagemRetorno ml : cancelaNfseResposta.getListaMensagemRetorno().getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(ml.getMensagem());
			}
		}
		// The result carries both the sent XML and the serialized reply; (5 >> 2) is 1, so both
		// serializer flags are true.
		retProv = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString()).comXmlEnvio(xml)
				.comXmlRetorno(XStreamUtil.toXml(cancelaNfseResposta, (5 >> 2) != 0, (5 >> 2) != 0, CancelarNfseResposta2.class));

		return retProv;
	}

	/**
	 * Metodo responsavel por consultar o RPS atraves da WebService
	 *
	 * @throws UnicoMensagemUsuarioException
	 */
	private RetornoProvedor consultaRpsVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador,
			String numeroRps, String serieRps, String codigoVerificacao, String numeroNfse, String numeroLote)
			throws UnicoMensagemUsuarioException {
		// The query is built from the verification code and RPS series only; (3 >> 1) is 1, so the
		// flag is true.
		String xml = montaXmlConsultaVersao2(prestador, codigoVerificacao, serieRps, (3 >> 1) != 0);

		// Salva o xml gerado para envio
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				ContainerContaRest.IiIIiiiiiiIiiI(""), xml);

		RetornoProvedor retProv;

		// Pega o municipio e verifica se está em ambiente de teste ou
		// produção
		MunicipiosNfseUnico municipioProvedor = getMunicipio(prestador.getCodigoIBGEMunicipio());
		String url = parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")).equals("") ? municipioProvedor.getUrlProducao()
				: municipioProvedor.getUrlHomologacao();
		UniSoapNfseSaatri soap = new UniSoapNfseSaatri(url, ContainerContaRest.IiIIiiiiiiIiiI(""), parametros.getString(""),
				parametros.getString(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")), ContainerContaRest.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(getXmlCabecalho(parametros), xml);
		ConsultarNfseRpsResposta2 consultarNfseRpsResposta2 = soap.consumir(null, ConsultarNfseRpsResposta2.class);

		// Adiciona à resposta as mensagens de alerta e erro caso exista
		StringBuilder mensagem = new StringBuilder();

		// Stays AGUARDANDO_RETORNO when the reply has neither an NFS-e nor a rejecting message
		// code.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
		if (consultarNfseRpsResposta2.getCompNfse() != null) {
			// An NFS-e that carries a cancellation reports CANCELADA; otherwise it reports
			// AUTORIZADA, and each case starts the message with its own fixed text.
			if (consultarNfseRpsResposta2.getCompNfse().getNfseCancelamento() != null) {
				status = StatusNfse.CANCELADA;
				mensagem.append(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
			} else {
				status = StatusNfse.AUTORIZADA;
				mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
			}
		}

		if (consultarNfseRpsResposta2.getListaMensagemRetorno() != null) {
			for (TcMensagemRetorno ml : consultarNfseRpsResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
				TcMensagemRetorno mensagemRet = ml;
				// Runs after the NFS-e check, so a returned NFS-e with any message whose code has
				// this prefix ends as REJEITADA rather than AUTORIZADA or CANCELADA.
				if (mensagemRet.getCodigo().startsWith(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""))) {
					status = StatusNfse.REJEITADA;
				}
				if (mensagem.length() > 0) {
					mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(ml.getMensagem());
			}
		}

		// The status and the joined messages are set whether or not an NFS-e came back.
		retProv = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString());

		// Caso a resposta no XML contenha Nfse's, deve adiciona-la a resposta
		if (consultarNfseRpsResposta2.getCompNfse() != null) {
			TcCompNfse2 compNfse = consultarNfseRpsResposta2.getCompNfse();
			String numeroRpsProvedor = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
					.getRps().getIdentificacaoRps().getNumero();
			String numeroNfse2 = compNfse.getNfse().getInfNfse().getNumero();
			String codigoVerificacao2 = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
			String linkNFSe = municipioProvedor.getSitePrefeitura()
					.replace(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""),
							parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("") ?
									ResponseErroApiCorreios.IiIIiiiiiiIiiI("") : ContainerContaRest.IiIIiiiiiiIiiI(""))
					+ ResponseErroApiCorreios.IiIIiiiiiiIiiI("") + numeroNfse2 + 
					ContainerContaRest.IiIIiiiiiiIiiI("") + codigoVerificacao2;
			// The provider's RPS number goes into comNumeroNotaFiscal and the NFS-e number into
			// comNumero. The reply XML is attached only in this case, so a reply without an NFS-e
			// leaves it unset.
			retProv.comNumeroNotaFiscal(numeroRpsProvedor).comNumero(numeroNfse2).comLinkNFSe(linkNFSe)
					.comCodigoAutenticidade(codigoVerificacao2)
					.comXmlRetorno(XStreamUtil.toXml(consultarNfseRpsResposta2, (3 >> 1) != 0,
							(3 >> 1) != 0, ConsultarNfseRpsResposta2.class));
		}

		return retProv;
	}

	/**
	 * Método que retornará o cabeçalho usado nas requisições
	 * 
	 * @param parametros
	 *            obtidos na configuração
	 * @return cabeçalho no formato de XML
	 */
	private String getXmlCabecalho(Parametros parametros) {
		// The header's namespace comes from getUrlProvedor, both schema-instance attributes are
		// left blank, and the two version fields are fixed values.
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setXmlns(getUrlProvedor(parametros));
		cabecalho.setXmlnsXsd("");
		cabecalho.setXmlnsXsi("");
		cabecalho.setVersao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""));
		cabecalho.setVersaoDados(ContainerContaRest.IiIIiiiiiiIiiI(""));
		// (5 >> 2) is 1, so the serializer flag is true.
		return XStreamUtil.toXml(cabecalho, (5 >> 2) != 0, Cabecalho.class);
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps) {
		// This and the four getters below return the retention amounts recorded on the rps for
		// each tax.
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

	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		// -(-1) is 1, so services are always grouped by code, whatever the parameters say.
		return -(-1) != 0;
	}

	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Uses the national service code as the service list item.
		return servico.getCodigoServicoNacional();
	}

	@Override
	@SuppressFBWarnings("NM_VERY_CONFUSING")
	protected String getCodigoNbs(Servico servico, TcDadosServico2 dadosServico) {
		// A null or empty NBS code returns null, so an empty string never reaches the service
		// data.
		if (!Util.stringNullOrEmpty(servico.getCodigoNbs())) {
			return servico.getCodigoNbs();
		}
		return null;
	}

}
