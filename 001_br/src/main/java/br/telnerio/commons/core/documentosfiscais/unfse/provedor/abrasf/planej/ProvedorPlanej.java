/*
 * Issues, cancels and queries NFS-e service invoices for one ABRASF-based provider, on top of the
 * shared flow inherited from ProvedorAbrasf. Each operation builds its request XML with an
 * inherited montaXml* method, stores it through the transmitter's file storage, wraps it in a SOAP
 * envelope with the header from getXmlCabecalho, sends it with UniSoapNfsePlanej to the
 * municipality's URL, and parses the reply with XStreamUtil into a RetornoProvedor. For each note
 * in a reply, a public link is built from the provider site plus a Base64 payload of the note's
 * fields. The BigDecimal getters feed RPS totals to the inherited XML builders.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.planej;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import evdemex.processa.ProcessaProducao;

/**
 * Relies on the parent for montaXml*, getUrlTransmissao, getMunicipio, getDiretorioXML,
 * buscarXmlNfse and getTransmissor; here only the SOAP calls, reply parsing and value mapping are
 * defined.
 */
public class ProvedorPlanej extends ProvedorAbrasf {

	public ProvedorPlanej(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	/**
	 * Returns a fixed string that ignores parametros; getXmlCabecalho uses it as the header's
	 * namespace.
	 */
	@Override
	protected String getUrlProvedor(Parametros parametros) {
		return GCredPresNFE.IiIIiiiiiiIiiI("");
	}

	@Override
	public Parametro[] getParametro() {
		// 24 - 17 gives 7 slots, and the index expressions 24 - 24 through 24 - 18 fill positions
		// 0 to 6, so every slot is set.
		Parametro[] parametros = new Parametro[24 - 17];
		parametros[24 - 24] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 23] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 22] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 21] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 20] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 19] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		parametros[24 - 18] = new Parametro(ProcessaProducao.IiIIiiiiiiIiiI(""), "",
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		return parametros;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listenerMensagem, Proxy proxy,
			SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRps)
					throws UnicoMensagemUsuarioException {
		// The false flag has no effect on the path taken (see enviarRpsVersao2).
		return enviarRpsVersao2(listenerMensagem, proxy, signatureNFSe, parametros, prestador, listaRps, false);
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
		// Records the reason on the Rps before cancelarRpsVersao2 builds the cancellation XML from
		// it.
		rps.comMotivoCancelamento(motivo);
		return this.cancelarRpsVersao2(signatureNFSe, parametros, prestador, rps, motivo);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, String protocolo, String numeroNota, String codigoAutenticidade,
			String arquivoXmlEnvio, String numeroRps, String serieRps, Long codigoLote,
			String linkNFSeConsultado, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
		// Only numeroNota and numeroRps shape the query; numeroRps must parse as an int or a
		// NumberFormatException escapes from consultaRpsVersao2.
		return this.consultaRpsVersao2(parametros, prestador, numeroNota, numeroRps);
	}

	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signatureNFSe,
			Parametros parametros, Prestador prestador, String protocolo)
					throws UnicoMensagemUsuarioException {
		// Seconds to wait before querying the lot, read from parametros; a missing or non-numeric
		// value falls back to 3, which waits 3 * 1000 = 3000 ms.
		int segundos;
		try {
			segundos = Integer.parseInt(parametros.getString(ProcessaProducao.IiIIiiiiiiIiiI("")));
		}catch (NumberFormatException | UnicoMensagemUsuarioException ignored) {
			segundos = 3;
		}
		Util.espera(segundos * 1000);
		// The query is keyed by the protocol that the asynchronous send returned.
		String xmlEnvio = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

		String urlTrasmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

		String nomeMetodoConsumirWs = GCredPresNFE.IiIIiiiiiiIiiI("");
		UniSoapNfsePlanej soapNfse = new UniSoapNfsePlanej(urlTrasmissao, nomeMetodoConsumirWs,
				ProcessaProducao.IiIIiiiiiiIiiI(""));
		soapNfse.setEnvelope(this.getXmlCabecalho(parametros), xmlEnvio);

		// The reply is read as text and parsed below; any transport failure surfaces from
		// consumirEx.
		String xmlRetorno = soapNfse.consumirEx(null, GCredPresNFE.IiIIiiiiiiIiiI(""));

		List<TcCompNfse2> listaNfseRetorno;
		StringBuilder mensagem = new StringBuilder();

		ConsultarLoteRpsResposta2 consultarLoteRpsResposta = (ConsultarLoteRpsResposta2) XStreamUtil
				.toObject(xmlRetorno, ConsultarLoteRpsResposta2.class);
		// Messages from both the general list and the lot-specific list are joined into one string
		// for the result.
		ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null) {
			for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
				if (mensagem.length() > 0)
					mensagem.append("");
				mensagem.append(msg.getMensagem());
			}
		}

		ListaMensagemRetornoLote2 listaMensagemRetornoLote;
		if ((listaMensagemRetornoLote = consultarLoteRpsResposta.getListaMensagemRetornoLote()) != null
				&& !Util.listNullOrEmpty(listaMensagemRetornoLote.getMensagemRetorno())) {
			for (TcMensagemRetornoLote msg : listaMensagemRetornoLote.getMensagemRetorno()) {
				if (mensagem.length() > 0)
					mensagem.append("");
				mensagem.append(msg.getMensagem());
			}
		}

		String numeroRps, numeroNfse, codigoVerificacao, dataEmissao, linkRetorno;
		String cnpjCpf;

		// The raw reply is kept on the result so callers can inspect it even when no notes came
		// back.
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
				.comMensagem(mensagem.toString())
				.comXmlRetorno(xmlRetorno);
		NFSeRetornoLote nfseLote;

		// Without ListaNfse the result carries only the messages and no NFSeRetornoLote entries.
		if (consultarLoteRpsResposta.getListaNfse() != null) {
			listaNfseRetorno = consultarLoteRpsResposta.getListaNfse().getCompNfse();

			for (TcCompNfse2 compNfse : listaNfseRetorno) {

				// Each getter in this chain must return non-null; a missing level in the reply
				// throws NullPointerException.
				numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
						.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps()
						.getNumero();

				numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
				codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
				dataEmissao = Util.formataDataHora(compNfse.getNfse().getInfNfse().getDataEmissao(),
						ProcessaProducao.IiIIiiiiiiIiiI(""));
				cnpjCpf = getCnpjCpf(compNfse.getNfse().getInfNfse()
						.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
						.getTomador().getIdentificacaoTomador().getCpfCnpj());


				// Payload for the public link: a prefix, part of the site address, then the
				// provider's CNPJ, the customer's CNPJ/CPF, the NFS-e number, the verification
				// code and the formatted issue date, joined by fixed separators.
				StringBuilder sb = new StringBuilder();
				sb.insert(0, ProcessaProducao.IiIIiiiiiiIiiI(""));
				// 3 >> 1 is 1, so the second piece of the split site address is used; the address
				// must split into at least two pieces or an ArrayIndexOutOfBoundsException is
				// thrown.
				sb.append(prestador.getSitePrefeitura().split(GCredPresNFE.IiIIiiiiiiIiiI(""))[3 >> 1]);
				sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
				sb.append(prestador.getCpfCnpjAlfaNumerico());
				sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
				sb.append(cnpjCpf);
				sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
				sb.append(numeroNfse);
				sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
				sb.append(codigoVerificacao);
				sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
				sb.append(dataEmissao);

				StringBuilder link = new StringBuilder();
				// The link starts with the first piece of the site address, then a fixed segment,
				// then the payload encoded as UTF-8 bytes in standard Base64.
				link.insert(0, prestador.getSitePrefeitura().split(ProcessaProducao.IiIIiiiiiiIiiI(""))[0]);
				link.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
				link.append(Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8)));

				linkRetorno = link.toString();
				// One extra request per note fetches the authorized XML; the lot protocol is
				// passed along here.
				String xmlRps = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador,
						codigoVerificacao, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
								.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
						null, numeroNfse, numeroRps, null, protocolo);

				// A non-empty verification code marks the note AUTORIZADA; a null or empty one
				// marks it REJEITADA.
				nfseLote = NFSeRetornoLote.novaNFSeRetorno()
						.comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkRetorno)
						.comCodigoVerificacao(codigoVerificacao)
						.comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
						.comXmlAutorizado(xmlRps);

				// The per-note message is a fixed prefix followed by the status description.
				nfseLote.comMensagem(ProcessaProducao.IiIIiiiiiiIiiI("") + nfseLote.getStatus().getDescricao());

				retornoProvedor.addNfseRetornoLote(nfseLote);
			}
		}

		return retornoProvedor;
	}

	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listenerMensagem, Proxy proxy,
			SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRps, boolean sincronoSolicitado)
					throws UnicoMensagemUsuarioException {
		// o envio é sempre feito de forma síncrona, independente do valor solicitado
		boolean sincrono = true;
		// 3 < 2 is false, so this first message is sent with the flag off.
		listenerMensagem.mandarMensagem(GCredPresNFE.IiIIiiiiiiIiiI(""), 3 < 2);
		// The envelope XML is built and signed for the synchronous variant.
		String xml = signatureNFSe.assinarDocumentoDeEnvio(
				montaXmlEnvioVersao2(parametros, prestador, listaRps, sincrono), sincrono);

		// Drops everything up to two characters past the marker's position; if the marker is
		// absent, indexOf gives -1 and substring(1) drops only the first character.
		int r = xml.indexOf(ProcessaProducao.IiIIiiiiiiIiiI(""));
		String xmlEnvio = xml.substring(r + 2);

		// 2 & 5 is 0, so the prefix is inserted at the start of the file name, followed by the
		// current date-time and a fixed suffix.
		this.getTransmissor()
				.getFileStorage()
				.saveFileXML(this.getDiretorioXML(parametros),
						new StringBuilder().insert(2 & 5, GCredPresNFE.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
								.append(ProcessaProducao.IiIIiiiiiiIiiI("")).toString(),
						xmlEnvio);

		String urlTrasmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

		// sincrono is set to true above, so this branch is the one taken.
		if (sincrono) {
			String nomeMetodoConsumirWs = GCredPresNFE.IiIIiiiiiiIiiI("");
			UniSoapNfsePlanej soapNfse = new UniSoapNfsePlanej(urlTrasmissao, nomeMetodoConsumirWs,
					ProcessaProducao.IiIIiiiiiiIiiI(""));
			soapNfse.setEnvelope(this.getXmlCabecalho(parametros), xmlEnvio);
			String xmlRetorno = soapNfse.consumirEx(null, GCredPresNFE.IiIIiiiiiiIiiI(""));

			EnviarLoteRpsSincronoResposta2 enviarLoteRpsSincronoResposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil
					.toObject(xmlRetorno, EnviarLoteRpsSincronoResposta2.class);

			// Reported after the reply has been parsed, so a parse failure never reaches this
			// message.
			listenerMensagem.mandarMensagem(ProcessaProducao.IiIIiiiiiiIiiI(""), true);

			StringBuilder mensagem = new StringBuilder();

			ListaMensagemRetorno listaMensagemRetorno = enviarLoteRpsSincronoResposta.getListaMensagemRetorno();
			if (listaMensagemRetorno != null) {
				for (TcMensagemRetorno p : listaMensagemRetorno.getMensagemRetorno()) {
					if (mensagem.length() > 0)
						mensagem.append("");
					mensagem.append(p.getMensagem());
				}
			}
			// The result carries the sent XML; the raw reply is not attached here.
			RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
					.comMensagem(mensagem.toString())
					.comXmlEnvio(xmlEnvio);
			// Notes are read only when the reply has ListaNfse; otherwise only the joined messages
			// are returned.
			if (enviarLoteRpsSincronoResposta.getListaNfse() != null) {
				List<TcCompNfse2> listaNfseRetorno = enviarLoteRpsSincronoResposta.getListaNfse().getCompNfse();

				String numeroRps, numeroNfse, codigoVerificacao, dataEmissao, linkRetorno;
				String cnpjCpf;
				for (TcCompNfse2 compNfse : listaNfseRetorno) {

					numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
							.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps()
							.getNumero();

					numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
					codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
					dataEmissao = Util.formataDataHora(compNfse.getNfse().getInfNfse().getDataEmissao(),
							GCredPresNFE.IiIIiiiiiiIiiI(""));
					// getCnpjCpf picks the customer's CNPJ, or the CPF when no CNPJ is present.
					cnpjCpf = getCnpjCpf(compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
							.getInfDeclaracaoPrestacaoServico().getTomador().getIdentificacaoTomador().getCpfCnpj());

					StringBuilder sb = new StringBuilder();
					sb.insert(0, GCredPresNFE.IiIIiiiiiiIiiI(""));
					sb.append(prestador.getSitePrefeitura().split(ProcessaProducao.IiIIiiiiiiIiiI(""))[3 >> 1]);
					sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
					sb.append(prestador.getCpfCnpjAlfaNumerico());
					sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
					sb.append(cnpjCpf);
					sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
					sb.append(numeroNfse);
					sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
					sb.append(codigoVerificacao);
					sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
					sb.append(dataEmissao);

					StringBuilder link = new StringBuilder();
					link.insert(0, prestador.getSitePrefeitura().split(GCredPresNFE.IiIIiiiiiiIiiI(""))[0]);
					link.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
					link.append(Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8)));

					linkRetorno = link.toString();
					// Same per-note fetch as in the lot query, but with no protocol, because the
					// synchronous reply has none.
					String xmlRps = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao,
							compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
									.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
							null, numeroNfse, numeroRps, null, null);

					NFSeRetornoLote nfse = NFSeRetornoLote.novaNFSeRetorno()
							.comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkRetorno)
							.comCodigoVerificacao(codigoVerificacao)
							.comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
							.comXmlAutorizado(xmlRps);
					nfse.comMensagem(GCredPresNFE.IiIIiiiiiiIiiI("") + nfse.getStatus().getDescricao());
					retornoProvedor.addNfseRetornoLote(nfse);
				}
			}
			return retornoProvedor;
		} else {
			String nomeMetodoConsumirWs = ProcessaProducao.IiIIiiiiiiIiiI("");
			UniSoapNfsePlanej soapNfse = new UniSoapNfsePlanej(urlTrasmissao, nomeMetodoConsumirWs,
					GCredPresNFE.IiIIiiiiiiIiiI(""));
			soapNfse.setEnvelope(this.getXmlCabecalho(parametros), xmlEnvio);

			String xmlRetorno = soapNfse.consumirEx(null, ProcessaProducao.IiIIiiiiiiIiiI(""));

			EnviarLoteRpsResposta2 objetoRetorno = (EnviarLoteRpsResposta2) XStreamUtil
					.toObject(xmlRetorno, EnviarLoteRpsResposta2.class);
			listenerMensagem.mandarMensagem(GCredPresNFE.IiIIiiiiiiIiiI(""), true);
			listenerMensagem.mandarMensagem(ProcessaProducao.IiIIiiiiiiIiiI(""), 2 < 3);
			// A protocol means the lot was accepted for later processing; its absence means the
			// provider refused it outright.
			String protocolo = objetoRetorno.getProtocolo() != null ? objetoRetorno.getProtocolo() : null;
			if (!Util.stringNullOrEmpty(protocolo)) {
				// The lot query waits and then reads the notes; the lot number and sent XML are
				// added to its result.
				return consultarEnvioLoteVersao2(proxy, signatureNFSe, parametros, prestador, protocolo)
						.comCodigoLote(objetoRetorno.getNumeroLote())
						.comXmlEnvio(xmlEnvio);
			} else {
				// Without a protocol, the provider's messages are joined and attached below the
				// fixed rejection text, on a new line, only when there are any.
				StringBuilder msg = new StringBuilder();
				if (objetoRetorno.getListaMensagemRetorno() != null
						&& objetoRetorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
					for (TcMensagemRetorno m : objetoRetorno.getListaMensagemRetorno().getMensagemRetorno()) {
						if (msg.length() > 0) {
							msg.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
						}
						msg.append(m.getMensagem());
					}
				}
				return RetornoProvedor.novoRetornoProvedor()
						.comStatusNfse(StatusNfse.REJEITADA)
						.comMensagem(ProcessaProducao.IiIIiiiiiiIiiI("")
								+ (msg.length() > 0 ? "\n" + msg : ""));
			}
		}
	}

	private RetornoProvedor cancelarRpsVersao2(SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
			Rps rps, String motivo) throws UnicoMensagemUsuarioException {
		// Sets the reason again, so the Rps carries it even when this method is reached without
		// cancelarRps.
		rps.comMotivoCancelamento(motivo);
		String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador);
		xmlEnvio = signatureNFSe.assinarDocumentoDeCancelamento(xmlEnvio);

		// Same trimming as in the send path, applied after signing so the signature stays inside
		// the kept part.
		int r = xmlEnvio.indexOf(GCredPresNFE.IiIIiiiiiiIiiI(""));
		xmlEnvio = xmlEnvio.substring(r + 2);
		// salva o arquivo enviado
		this.getTransmissor()
				.getFileStorage()
				.saveFileXML(this.getDiretorioXML(parametros),
						new StringBuilder().insert(3 & 4, ProcessaProducao.IiIIiiiiiiIiiI(""))
								.append(rps.getNumero()).append(GCredPresNFE.IiIIiiiiiiIiiI("")).toString(),
						xmlEnvio);

		String urlTrasmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

		String nomeMetodoConsumirWs = ProcessaProducao.IiIIiiiiiiIiiI("");
		UniSoapNfsePlanej soapNfse = new UniSoapNfsePlanej(urlTrasmissao, nomeMetodoConsumirWs, 
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		soapNfse.setEnvelope(this.getXmlCabecalho(parametros), xmlEnvio);

		String xmlRetorno = soapNfse.consumirEx(null, ProcessaProducao.IiIIiiiiiiIiiI(""));


		String mensagem;
		StringBuilder msgBuilder = new StringBuilder();
		// Starts as REJEITADA and changes only when the reply confirms the cancellation.
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		// A reply that does not begin with the expected text is not parsed; it becomes the message
		// as is, and the status stays REJEITADA.
		if(!xmlRetorno.startsWith(GCredPresNFE.IiIIiiiiiiIiiI(""))) {
			mensagem = xmlRetorno;
		}else {
			CancelarNfseResposta2 objetoRetorno = (CancelarNfseResposta2) XStreamUtil
					.toObject(xmlRetorno, CancelarNfseResposta2.class);

			// The presence of RetCancelamento alone is treated as a confirmed cancellation.
			if (objetoRetorno.getRetCancelamento()!= null) {
				statusNfse = StatusNfse.CANCELADA;
				msgBuilder.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			}

			// Provider messages follow the confirmation text, separated by a fixed string.
			if (objetoRetorno.getListaMensagemRetorno() != null) {
				for (TcMensagemRetorno msg : objetoRetorno.getListaMensagemRetorno().getMensagemRetorno()) {
					if (msgBuilder.length() > 0)
						msgBuilder.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
					msgBuilder.append(msg.getMensagem());
				}
			}
			mensagem = msgBuilder.toString();

		}

		// Both the sent and the received XML are kept for auditing, whatever the outcome.
		return RetornoProvedor.novoRetornoProvedor()
				.comStatusNfse(statusNfse)
				.comMensagem(mensagem)
				.comXmlEnvio(xmlEnvio)
				.comXmlRetorno(xmlRetorno);
	}

	private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String numeroNota,
			String numeroRps) throws UnicoMensagemUsuarioException {
		// Parsing and re-concatenating strip leading zeros, so "000015" is sent as "15"; a
		// non-numeric value throws NumberFormatException.
		String xmlEnvio = montaXmlConsultaVersao2(prestador, "" + Integer.parseInt(numeroRps), numeroNota);

		this.getTransmissor()
		.getFileStorage()
		.saveFileXML(this.getDiretorioXML(parametros),
				new StringBuilder().insert(3 & 4, ProcessaProducao.IiIIiiiiiiIiiI(""))
				.append(Util.formataDataHora(DataHoraFactory.getDataHora(), ""))
				.append(GCredPresNFE.IiIIiiiiiiIiiI("")).toString(),
				xmlEnvio);
		String urlTrasmissao = this.getUrlTransmissao(this.getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);

		String nomeMetodoConsumirWs = ProcessaProducao.IiIIiiiiiiIiiI("");
		UniSoapNfsePlanej soapNfse = new UniSoapNfsePlanej(urlTrasmissao, nomeMetodoConsumirWs, 
				GCredPresNFE.IiIIiiiiiiIiiI(""));
		soapNfse.setEnvelope(this.getXmlCabecalho(parametros), xmlEnvio);

		String xmlRetorno = soapNfse.consumirEx(null, ProcessaProducao.IiIIiiiiiiIiiI(""));

		ConsultarNfseRpsResposta2 objetoRetorno = (ConsultarNfseRpsResposta2) XStreamUtil
				.toObject(xmlRetorno, ConsultarNfseRpsResposta2.class);

		StringBuilder mensagem = new StringBuilder();
		// Stays AGUARDANDO_RETORNO only when the reply has neither a note nor any message.
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		if (objetoRetorno.getCompNfse() != null) {
			// A note that carries NfseCancelamento is reported as CANCELADA; any other returned
			// note is AUTORIZADA.
			if (objetoRetorno.getCompNfse().getNfseCancelamento() != null) {
				statusNfse = StatusNfse.CANCELADA;
				mensagem.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
			} else {
				statusNfse = StatusNfse.AUTORIZADA;
				mensagem.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			}

		}

		ListaMensagemRetorno listaMensagemRetorno;
		// The message loop runs after the note check, so a REJEITADA set here overrides CANCELADA
		// or AUTORIZADA.
		if ((listaMensagemRetorno = objetoRetorno.getListaMensagemRetorno()) != null) {
			for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
				if (msg.getCodigo().startsWith(GCredPresNFE.IiIIiiiiiiIiiI("")) || msg.getCodigo().startsWith("")) {
					statusNfse = StatusNfse.REJEITADA;
				}

				if (mensagem.length() > 0)
					mensagem.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
				mensagem.append(msg.getMensagem());
			}
		}

		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse)
				.comMensagem(mensagem.toString());

		// Note fields and the link are filled only when a note was returned; the link is built the
		// same way as in the send path.
		if (objetoRetorno.getCompNfse() != null) {
			// número do RPS retornado
			String numeroRpsRetorno = objetoRetorno.getCompNfse().getNfse().getInfNfse()
					.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps()
					.getIdentificacaoRps().getNumero();

			String numeroNfse = objetoRetorno.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoVerificacao = objetoRetorno.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			String dataEmissao = Util.formataDataHora(objetoRetorno.getCompNfse().getNfse().getInfNfse().getDataEmissao(),
					GCredPresNFE.IiIIiiiiiiIiiI(""));
			String cnpjCpf = getCnpjCpf(objetoRetorno.getCompNfse().getNfse().getInfNfse()
					.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getTomador()
					.getIdentificacaoTomador().getCpfCnpj());


			StringBuilder sb = new StringBuilder();
			sb.insert(0, GCredPresNFE.IiIIiiiiiiIiiI(""));
			sb.append(prestador.getSitePrefeitura().split(ProcessaProducao.IiIIiiiiiiIiiI(""))[3 >> 1]);
			sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			sb.append(prestador.getCpfCnpjAlfaNumerico());
			sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
			sb.append(cnpjCpf);
			sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			sb.append(numeroNfse);
			sb.append(GCredPresNFE.IiIIiiiiiiIiiI(""));
			sb.append(codigoVerificacao);
			sb.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			sb.append(dataEmissao);

			StringBuilder link = new StringBuilder();
			link.insert(0, prestador.getSitePrefeitura().split(GCredPresNFE.IiIIiiiiiiIiiI(""))[0]);
			link.append(ProcessaProducao.IiIIiiiiiiIiiI(""));
			link.append(Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8)));

			// comNumeroNotaFiscal receives the RPS number read from the reply, and comNumero the
			// NFS-e number.
			retorno.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(link.toString())
			.comCodigoAutenticidade(codigoVerificacao).comXmlRetorno(xmlRetorno);
		}

		return retorno;
	}

	/**
	 * Header XML placed in every envelope; its namespace comes from getUrlProvedor, and both
	 * version fields are fixed strings.
	 */
	private String getXmlCabecalho(Parametros parametros) {
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setXmlns(this.getUrlProvedor(parametros));
		cabecalho.setVersao(GCredPresNFE.IiIIiiiiiiIiiI(""));
		cabecalho.setVersaoDados(ProcessaProducao.IiIIiiiiiiIiiI(""));

		return XStreamUtil.toXml(cabecalho, true, Cabecalho.class);
	}

	@Override
	protected BigDecimal getValorTotal(Rps rps) {

		// Sums the service values starting from zero, so an Rps with no services totals 0; a null
		// value on any service throws NullPointerException.
		return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorDescontoCondicionado(Rps rps) {
		// Conditional discounts are summed per service in the same way.
		return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
		// Unconditional discounts are summed per service in the same way.
		return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorOutrasRetencoes(Rps rps) {
		// Retention and tax values are read as stored on the Rps, not summed per service as in the
		// three getters above.
		return rps.getValorOutrasRetencoes();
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

	@Override
	protected BigDecimal getValorIss(Parametros parametros,Prestador prestador, Rps rps, Servico servico) {
		// The same Rps-level ISS value is returned whatever servico is passed.
		return rps.getValorISS();
	}

	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}

	@Override
	protected BigDecimal getValorBaseCalculoISS(Rps rps) {
		return rps.getValorBaseCalculoISS();
	}

	@Override
	protected BigDecimal getValorIssRetido(Rps rps) {
		return rps.getValorISSRetido();
	}

	@Override
	protected BigDecimal getValorLiquidoNfse(Rps rps) {
		// Federal retentions are summed first; for example, PIS 6.50 + COFINS 30 + CSLL 10 + INSS
		// 0 + IR 15 = 61.50.
		BigDecimal descontos = rps.getValorRetencaoPIS()
				.add(rps.getValorRetencaoCOFINS())
				.add(rps.getValorRetencaoCSLL())
				.add(rps.getValorRetencaoINSS())
				.add(rps.getValorRetencaoIR());
		// Continuing the example: a net value of 1000 minus retained ISS of 20 minus 61.50 gives
		// 918.50; any null value throws NullPointerException.
		return rps.getValorLiquido()
				.subtract(rps.getValorISSRetido())
				.subtract(descontos);
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		// Returns true for any parametros without reading them.
		return true;
	}
	
	@Override
	protected String getCodigoItemListaServico(Servico itemRps, Parametros parametros) {
		// Keeps only the digits; an empty result, for example when the code has no digits, yields
		// null.
		String cod = Util.apenasNumeros(itemRps.getCodigoItemListaServico());
		if (Util.stringNullOrEmpty(cod))
			return null;

		BigDecimal codItem = new BigDecimal(cod);
		// Dividing by 100 places the decimal point: "1401" becomes 14.01, "0701" becomes 7.01, and
		// "1400" becomes 14, because exact division keeps scale 0 when no fraction remains.
		codItem = codItem.divide(new BigDecimal(100));

		return codItem.toString();
	}

	@Override
	public String getNumeroNotaFiscal(Rps rps) {
		// Parsing drops leading zeros: "000123" becomes "123"; a non-numeric number throws
		// NumberFormatException.
		int idRps = Integer.parseInt(rps.getNumeroNotaFiscal());
		return "" + idRps;
	}

	private String getCnpjCpf(TcCpfCnpj cpfCnpj) {
		String cnpjCpf;
		// Prefers the CNPJ; when it is null or empty, the CPF is returned, and it may itself be
		// null.
		if (Util.stringNullOrEmpty((cnpjCpf = cpfCnpj.getCnpj()))) {
			cnpjCpf = cpfCnpj.getCpf();
		}
		return cnpjCpf;
	}
}
