/*
 * Sends, cancels and queries service-invoice RPS records through a municipal SOAP service,
 * building on ProvedorAbrasf's version 2 XML builders and signing the XML with SignatureNFSe.
 * enviarRps builds, signs and archives the envelope. It then sends a single RPS through a
 * synchronous call, or several as a batch whose returned protocol feeds a delayed lot query in
 * consultarEnvioLoteVersao2. Each network call picks the production or homologation URL of the
 * municipality found from the provider's IBGE code, sends through a new UniSoapNfseDSF2 and turns
 * the reply into a RetornoProvedor, folding its message lists into one text. The remaining
 * overrides answer base-class hooks with this provider's identifiers, dates, codes and flags.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * Declares no fields of its own: the transmitter, file storage and SSL factory all come through
 * ProvedorAbrasf getters, so each request method builds its own UniSoapNfseDSF2 connection and
 * shares nothing between calls.
 */
public class ProvedorDSF2 extends ProvedorAbrasf {

	/**
	 * The transmitter goes to the base class; getTransmissor later returns it to reach the file
	 * storage that archives the sent and cancelled XML.
	 */
	public ProvedorDSF2(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	@Override
	public Parametro[] getParametro() {
		Parametro[] parametros = super.getParametro();

		// Arrays.copyOf keeps the inherited entries in their order and adds one null slot at the
		// end, which the next statement fills, so the result always has exactly one more entry
		// than super.getParametro().
		parametros = Arrays.copyOf(parametros, parametros.length + 1);
		parametros[parametros.length - 1] = new Parametro(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
														  "",
														  FiltroGridWrapper.IiIIiiiiiiIiiI(""));

		return parametros;
	}


	/**
	 * Sends the RPS list. The exact size decides the route: one element means the synchronous
	 * service, and any other size, including an empty list, means the batch service. The
	 * synchronous route reads NFS-e records straight from the reply. The batch route gets a
	 * protocol and then polls for the outcome, or returns REJEITADA with the reply's messages when
	 * no protocol comes back.
	 */
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException {
		boolean isEnvioSincrono = rps.size() == 1;
		listener.mandarMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
		// The synchronous flag is passed to the builder and later to the signer, so the envelope
		// body and its signature match the service chosen.
		String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rps, isEnvioSincrono);

		// Two regex replacements run on the built XML before signing; they must stay before
		// assinarDocumentoDeEnvio, since changing the text after signing would no longer match the
		// signature.
		xmlEnvio = xmlEnvio.replaceAll(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		xmlEnvio = xmlEnvio.replaceAll(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		xmlEnvio = signatureNFSe.assinarDocumentoDeEnvio(xmlEnvio, isEnvioSincrono);
		// The signed envelope is archived before it is sent, under a name holding the current date
		// and time, so a copy exists even when the call below throws.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), FiltroGridWrapper.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlEnvio);

		String url;
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// Production URL when the environment parameter equals the literal it is compared with,
		// homologation URL otherwise; getString may throw UnicoMensagemUsuarioException, which
		// propagates to the caller.
		if (parametros.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")).equals("")){
			url = municipio.getUrlProducao();
		} else {
			url = municipio.getUrlHomologacao();
		}

		RetornoProvedor retornoProvedor;
		if (isEnvioSincrono){
			StringBuilder mensagemRetorno = new StringBuilder();
			UniSoapNfseDSF2 connect = new UniSoapNfseDSF2(url, null, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

			connect.setEnvelope(this.getXmlCabecalhoVersao2(parametros, FiltroGridWrapper.IiIIiiiiiiIiiI("")), xmlEnvio);

			// consumir posts the envelope with an SSL factory built for this URL and maps the SOAP
			// answer onto EnviarLoteRpsSincronoResposta2.
			EnviarLoteRpsSincronoResposta2 envioLoteRpsSincronoResposta = connect.consumir(this.getSslConnectionFactory(url), EnviarLoteRpsSincronoResposta2.class);
			listener.mandarMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);

			ListaMensagemRetorno listaMensagemRetorno = envioLoteRpsSincronoResposta.getListaMensagemRetorno();
			// General messages become "code, separator, text, line break, correction" entries;
			// lot-level messages for individual RPS are then appended by appendMensagemLote into
			// the same builder.
			if( listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
				for (TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno()){
					if (mensagemRetorno.length() > 0) {
						mensagemRetorno.append("");
					}
					mensagemRetorno.append(mensagem.getCodigo())
								   .append(FiltroGridWrapper.IiIIiiiiiiIiiI(""))
								   .append(mensagem.getMensagem())
								   .append(Util.lineSeparator)
								   .append(mensagem.getCorrecao());
				}
			}
			appendMensagemLote(envioLoteRpsSincronoResposta.getListaMensagemRetornoLote(), mensagemRetorno);

			retornoProvedor = RetornoProvedor.novoRetornoProvedor()
											 .comMensagem(mensagemRetorno.toString())
											 .comXmlEnvio(xmlEnvio);

			// Both the list and its CompNfse must be present; a reply carrying only errors leaves
			// the result with the message text and no NFS-e entries.
			if (envioLoteRpsSincronoResposta.getListaNfse() !=null &&
				envioLoteRpsSincronoResposta.getListaNfse().getCompNfse() != null) {
				for (TcCompNfse2 tcCompNfse : envioLoteRpsSincronoResposta.getListaNfse().getCompNfse()) {
					String numeroRps = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
					String numeroNota = tcCompNfse.getNfse().getInfNfse().getNumero();
					String codigoVerificacao = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
					String linkNota = getLink(numeroNota, parametros);

					// A follow-up query fetches the authorised XML for each returned NFS-e, keyed
					// by verification code, series, note number and RPS number; no protocol exists
					// on this path, so that argument is null.
					String xmlAutorizado = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao, tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNota, numeroRps, null, null);
					// Status is AUTORIZADA unless Util.stringNullOrEmpty flags the verification
					// code, in which case the entry is REJEITADA; the message is set next from the
					// chosen status's description.
					NFSeRetornoLote lote = NFSeRetornoLote.novaNFSeRetorno()
														  .comNumeroRps(numeroRps)
														  .comNumeroNfse(numeroNota)
														  .comLinkNfse(linkNota)
														  .comCodigoVerificacao(codigoVerificacao)
														  .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
														  .comXmlAutorizado(xmlAutorizado);
					lote.comMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + lote.getStatus().getDescricao());
					retornoProvedor.addNfseRetornoLote(lote);
				}
			}
		} else {
			// The batch route uses a different constructor argument and header argument from the
			// synchronous one, so the two calls address different operations on the same URL.
			UniSoapNfseDSF2 connect = new UniSoapNfseDSF2(url, null, FiltroGridWrapper.IiIIiiiiiiIiiI(""));

			connect.setEnvelope(this.getXmlCabecalhoVersao2(parametros, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")), xmlEnvio);
			EnviarLoteRpsResposta2 envioLoteRpsResposta = connect.consumir(this.getSslConnectionFactory(url), EnviarLoteRpsResposta2.class);
			listener.mandarMensagem(FiltroGridWrapper.IiIIiiiiiiIiiI(""), true);
			listener.mandarMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);

			// A protocol from the batch reply means the lot was accepted for processing; the lot
			// query then supplies the NFS-e outcomes, and the lot number and sent XML are added
			// onto that result.
			String protocolo = envioLoteRpsResposta.getProtocolo();
			if ( !Util.stringNullOrEmpty(protocolo) ){
				retornoProvedor = consultarEnvioLoteVersao2(proxy, signatureNFSe, parametros, prestador, protocolo)
						.comCodigoLote(envioLoteRpsResposta.getNumeroLote())
						.comXmlEnvio(xmlEnvio);
			} else {
				// With no protocol, every message is folded in with a separator between entries;
				// the final text is a fixed prefix plus a newline and those messages, or just the
				// prefix when the reply had none.
				StringBuilder mensagemRetorno = new StringBuilder();
				if ( envioLoteRpsResposta.getListaMensagemRetorno() !=null &&
					 envioLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null ) {
					for (TcMensagemRetorno mensagem : envioLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno()){
						if (mensagemRetorno.length() > 0) {
							mensagemRetorno.append(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
						}
						mensagemRetorno.append(mensagem.getCodigo())
									   .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
									   .append(mensagem.getMensagem())
									   .append(Util.lineSeparator)
									   .append(mensagem.getCorrecao());
					}
				}
				retornoProvedor = RetornoProvedor.novoRetornoProvedor()
												 .comStatusNfse(StatusNfse.REJEITADA)
												 .comMensagem(FiltroGridWrapper.IiIIiiiiiiIiiI("") + (mensagemRetorno.length() > 0 ? "\n" + mensagemRetorno.toString() : ""));
			}
		}

		return retornoProvedor;
	}

	/**
	 * Builds the printable link only when the link parameter is present, as prefix + note number +
	 * middle text + that parameter; a lookup failure is swallowed and yields null, so callers
	 * never fail because of the link.
	 */
	private String getLink(String numeroNota, Parametros parametros) {
		String linkNota = null;
		try { if ( !Util.stringNullOrEmpty(parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) ){
					linkNota = FiltroGridWrapper.IiIIiiiiiiIiiI("")+numeroNota+AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")+parametros.getString(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				}
		} catch (UnicoMensagemUsuarioException e1) {
			linkNota = null;
		}
		return linkNota;
	}

	/**
	 * Waits, then queries the lot by protocol and turns each NFS-e in the reply into an
	 * NFSeRetornoLote. The wait comes from a parameter in seconds: "3" waits 3 * 1000 = 3000 ms.
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
		RetornoProvedor retornoProvedor;

		int tempoEspera;
		try {
			tempoEspera = Integer.parseInt(parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			// Fallback wait when the parameter is missing or not an integer (Integer.parseInt
			// rejects null and non-numeric text): 0x4e & 0x3b = 0x0a, so 10 seconds.
			tempoEspera = 0x4e & 0x3b;
		}
		// The pause gives the service time to process the lot before it is queried; it blocks the
		// calling thread for the whole interval.
		Util.espera(tempoEspera * 1000);

		String xmlConsultaLoteContent = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

		String url;
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		if (parametros.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")).equals("")){
			url = municipio.getUrlProducao();
		} else {
			url = municipio.getUrlHomologacao();
		}
		UniSoapNfseDSF2 connect = new UniSoapNfseDSF2(url, null, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		connect.setEnvelope(this.getXmlCabecalhoVersao2(parametros, FiltroGridWrapper.IiIIiiiiiiIiiI("")), xmlConsultaLoteContent);
		ConsultarLoteRpsResposta2 consultarLoteRpsResposta = connect.consumir(this.getSslConnectionFactory(url), ConsultarLoteRpsResposta2.class);

		StringBuilder mensagemRetorno = new StringBuilder();
		ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno();
		if( listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
			for (TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno()){
				if (mensagemRetorno.length() > 0) {
					mensagemRetorno.append("");
				}
				// Unlike enviarRps, only the message text is kept here, without code or
				// correction.
				mensagemRetorno.append(mensagem.getMensagem());
			}
		}
		appendMensagemLote(consultarLoteRpsResposta.getListaMensagemRetornoLote(), mensagemRetorno);

		// The XML returned is explicitly null here; enviarRps then adds the sent XML and lot
		// number onto this object.
		retornoProvedor = RetornoProvedor.novoRetornoProvedor()
										  .comMensagem(mensagemRetorno.toString())
										  .comXmlRetorno(null);

		if (consultarLoteRpsResposta.getListaNfse() != null){
			List<TcCompNfse2> compNfse = consultarLoteRpsResposta.getListaNfse().getCompNfse();

			for (TcCompNfse2 tcCompNfse : compNfse) {
				String numeroRps = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String numeroNota = tcCompNfse.getNfse().getInfNfse().getNumero();
				String codigoVerificacao = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
				String linkNota = getLink(numeroNota, parametros);

				// Same per-NFS-e handling as the synchronous path in enviarRps, except that the
				// lot protocol is passed on to buscarXmlNfse.
				String xmlAutorizado = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao, tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNota, numeroRps, null, protocolo);
				NFSeRetornoLote lote = NFSeRetornoLote.novaNFSeRetorno()
													  .comNumeroRps(numeroRps)
													  .comNumeroNfse(numeroNota)
													  .comLinkNfse(linkNota)
													  .comCodigoVerificacao(codigoVerificacao)
													  .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
													  .comXmlAutorizado(xmlAutorizado);
				lote.comMensagem(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + lote.getStatus().getDescricao());
				retornoProvedor.addNfseRetornoLote(lote);
			}
		}

		return retornoProvedor;
	}

	/**
	 * Appends one line per lot message, "prefix, RPS number, separator, code, separator, text". A
	 * line separator goes before every entry, whether or not the builder already holds text, and
	 * one more after the last entry; an absent or empty list adds nothing.
	 */
	private void appendMensagemLote(ListaMensagemRetornoLote2 listaMensagemRetornoLote, StringBuilder mensagemRetorno) {
		if (listaMensagemRetornoLote != null && !Util.listNullOrEmpty(listaMensagemRetornoLote.getMensagemRetorno())){
			for (TcMensagemRetornoLote tcMensagemRetornoLote : listaMensagemRetornoLote.getMensagemRetorno()) {
				if (mensagemRetorno.length() > 0) {
					mensagemRetorno.append(Util.lineSeparator);
				} else if (mensagemRetorno.length() == 0) {
					mensagemRetorno.append(Util.lineSeparator);
				}
				mensagemRetorno.append(FiltroGridWrapper.IiIIiiiiiiIiiI(""))
							   .append(tcMensagemRetornoLote.getIdentificacaoRps().getNumero())
							   .append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
							   .append(tcMensagemRetornoLote.getCodigo())
							   .append(FiltroGridWrapper.IiIIiiiiiiIiiI(""))
							   .append(tcMensagemRetornoLote.getMensagem());
			}
			mensagemRetorno.append(Util.lineSeparator);
		}
	}


	/**
	 * Cancels the RPS's NFS-e. The justification is stored on the Rps before the cancellation XML
	 * is built, so it appears in the signed request. The result is CANCELADA only when the reply
	 * carries a RetCancelamento, otherwise REJEITADA, with any messages appended line by line.
	 */
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String justificativa) throws UnicoMensagemUsuarioException {
		rps.comMotivoCancelamento(justificativa);
		String xmlAssinado = signatureNFSe.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(rps, prestador));

		// Keeps the signed XML from two characters past the first occurrence of a looked-up
		// marker; if the marker is absent, indexOf gives -1 and the substring starts at index 1,
		// dropping only the first character.
		xmlAssinado = xmlAssinado.substring(xmlAssinado.indexOf(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) + 2);
		// The trimmed, signed request is archived under a name built from the RPS number before
		// the service is called.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), FiltroGridWrapper.IiIIiiiiiiIiiI("") + rps.getNumero() + AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlAssinado);

		String url;
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		if (parametros.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")).equals("")){
			url = municipio.getUrlProducao();
		} else {
			url = municipio.getUrlHomologacao();
		}
		UniSoapNfseDSF2 connect = new UniSoapNfseDSF2(url, null, AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		connect.setEnvelope(this.getXmlCabecalhoVersao2(parametros, FiltroGridWrapper.IiIIiiiiiiIiiI("")), xmlAssinado);
		CancelarNfseResposta2 cancelarNfseResposta = connect.consumir(this.getSslConnectionFactory(url), CancelarNfseResposta2.class);

		StringBuilder mensagemRetorno = new StringBuilder();
		StatusNfse status = StatusNfse.REJEITADA;
		if (cancelarNfseResposta.getRetCancelamento() != null){
			status = StatusNfse.CANCELADA;
			mensagemRetorno.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}

		// Each message gets a line separator before it, including the first, so the text starts
		// with a line break when no cancellation confirmation preceded it.
		if (cancelarNfseResposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno())){
			for (TcMensagemRetorno mensagem : cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno()){
				if (mensagemRetorno.length() > 0) {
					mensagemRetorno.append(Util.lineSeparator);
				} else if (mensagemRetorno.length() == 0) {
					mensagemRetorno.append(Util.lineSeparator);
				}
				mensagemRetorno.append(mensagem.getMensagem());
			}
		}
		// The reply object is serialised back to XML with XStreamUtil so the caller receives both
		// the request sent and the answer received.
		return RetornoProvedor.novoRetornoProvedor()
							  .comStatusNfse(status)
							  .comMensagem(mensagemRetorno.toString())
							  .comXmlEnvio(xmlAssinado)
							  .comXmlRetorno(XStreamUtil.toXml(cancelarNfseResposta, true, new Class[]{CancelarNfseResposta2.class}));
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		return FiltroGridWrapper.IiIIiiiiiiIiiI("");
	}

	/**
	 * Queries a single NFS-e by RPS using only the provider, emission date and series; the other
	 * arguments go unused except numeroNfs, which feeds the link. Status starts as REJEITADA,
	 * becomes CANCELADA or AUTORIZADA from the returned CompNfse, and reverts to REJEITADA when a
	 * message code matches either prefix tested below.
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String chaveAcesso,
										String serie, String numeroNfe, String numeroNfs, String dataEmissao, String cpfCnpjDestinatario, Long valorNfe,
										String codigoServico, LocalDate competencia) throws UnicoMensagemUsuarioException {
		String url;
		StatusNfse status = StatusNfse.REJEITADA;
		String xmlConsulta = montaXmlConsultaVersao2(prestador, dataEmissao, serie);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		if (parametros.getString(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).equals("")){
			url = municipio.getUrlProducao();
		} else {
			url = municipio.getUrlHomologacao();
		}
		// Unlike the other calls, this connection receives a non-null second constructor argument.
		UniSoapNfseDSF2 connect = new UniSoapNfseDSF2(url, FiltroGridWrapper.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		connect.setEnvelope(this.getXmlCabecalhoVersao2(parametros, FiltroGridWrapper.IiIIiiiiiiIiiI("")), xmlConsulta);
		ConsultarNfseRpsResposta2 consultarNfseRpsResposta = connect.consumir(this.getSslConnectionFactory(url), ConsultarNfseRpsResposta2.class);

		StringBuilder mensagemRetornoAplicacao = new StringBuilder();

		// A present NfseCancelamento inside CompNfse takes precedence: the note is reported as
		// cancelled even though an authorised NFS-e is also returned.
		if (consultarNfseRpsResposta.getCompNfse() != null){
			if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null){
				mensagemRetornoAplicacao.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
				status = StatusNfse.CANCELADA;
			} else {
				mensagemRetornoAplicacao.append(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				status = StatusNfse.AUTORIZADA;
			}
		}

		ListaMensagemRetorno listaMensagemRetorno = consultarNfseRpsResposta.getListaMensagemRetorno();
		if ( listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {

			for (TcMensagemRetorno mensagem : listaMensagemRetorno.getMensagemRetorno()){
				// The code checks run after the status above is set, so a matching message
				// overrides both CANCELADA and AUTORIZADA; messages are still appended either way.
				if (mensagem.getCodigo().startsWith(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")) || mensagem.getCodigo().startsWith("")){
					status = StatusNfse.REJEITADA;
				}
				if (mensagemRetornoAplicacao.length() > 0) {
					mensagemRetornoAplicacao.append(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				}
				mensagemRetornoAplicacao.append(mensagem.getCodigo())
										.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
										.append(mensagem.getMensagem())
										.append(Util.lineSeparator)
										.append(mensagem.getCorrecao());
			}
		}

		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor()
												 .comStatusNfse(status)
												 .comMensagem(mensagemRetornoAplicacao.toString())
												 .comXmlRetorno(XStreamUtil.toXml(consultarNfseRpsResposta, true, new Class[]{ConsultarNfseRpsResposta2.class}));

		if( consultarNfseRpsResposta.getCompNfse() != null){
			String numeroRpsConsultado = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfseConsultado = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoVerificacao = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			String linkNFSe = getLink(numeroNfs, parametros);


			// The RPS number read from the reply goes into comNumeroNotaFiscal and the NFS-e
			// number into comNumero, along with the link and the verification code as the
			// authenticity code.
			retorno.comNumeroNotaFiscal(numeroRpsConsultado)
				   .comNumero(numeroNfseConsultado)
				   .comLinkNFSe(linkNFSe)
				   .comCodigoAutenticidade(codigoVerificacao);
		}

		return retorno;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String xmlRetorno) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> documentos) throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * Declares that a municipal service code is required for this provider.
	 */
	@Override
	public boolean isCodigoMunicipalServicoObrigatorio() {
		return true;
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio() {
		return false;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico() {
		// The mask evaluates to 0x26ff & 0x59ff = 0x00ff, so the additional service information
		// may hold up to 255 characters.
		return 0x26ff & 0x59ff;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String justificativa, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		return FiltroGridWrapper.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional3() {
		return null;
	}

	/**
	 * The first additional setting is chosen from the NaturezaOperacao enum, whatever municipality
	 * is passed.
	 */
	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
		return NaturezaOperacao.class;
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
		return null;
	}

	/**
	 * Items sharing a service code are grouped when sent, but not when printed (see the next
	 * method).
	 */
	@Override
	public boolean isAgruparItensPorCodigoServico( Parametros parametros) {
		return true;
	}

	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao( Parametros parametros) throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	protected String getVersaoLote2(Parametros parametros) {
		return AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
	}

	/**
	 * Takes the base class's service-list code and, when present, parses it as a BigDecimal and
	 * divides it by Util.CEM at scale 5 >> 1 = 2 with half-even rounding, so the result always has
	 * two decimal places. Non-numeric text makes new BigDecimal throw NumberFormatException.
	 */
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		String ItemListaServico = super.getCodigoItemListaServico(servico, parametros);
		if( !Util.stringNullOrEmpty(ItemListaServico) ){
			ItemListaServico = new BigDecimal(ItemListaServico).divide(Util.CEM, 5 >> 1, RoundingMode.HALF_EVEN).toString();
		}
		return ItemListaServico;
	}

	/**
	 * Builds the provider block from scratch: the same alphanumeric document goes into the CNPJ
	 * field for a legal entity and into the CPF field otherwise, never both, plus the municipal
	 * registration.
	 */
	@Override
	public TcPrestador2 getTcPrestador(Prestador prestador) {
		TcCpfCnpj cpfCnpj = new TcCpfCnpj();
		if( prestador.isPessoaJuridica()) {
			cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}
		TcPrestador2 tcPrestador = new TcPrestador2();
		tcPrestador.setCpfCnpj(cpfCnpj);
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		return tcPrestador;
	}

	/**
	 * Element id is a looked-up prefix followed by the note number after Util.tiraZerosDaFrente.
	 */
	@Override
	public String getIdInfRps(Rps rps) {
		return FiltroGridWrapper.IiIIiiiiiiIiiI("") + Util.tiraZerosDaFrente(rps.getNumeroNotaFiscal());
	}

	/**
	 * Concatenates prefix, processed note number, series and RPS type code with no separator, e.g.
	 * number "12", series "A", type code "1" give prefix + "12A1".
	 */
	@Override
	public String getIdDeclaracaoPrestacaoServico(Rps rps) {
		return AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + Util.tiraZerosDaFrente(rps.getNumeroNotaFiscal()) + rps.getSerie() + rps.getTipoRps().getCodigo();
	}

	/**
	 * Competence is always the first day of the RPS competence month: day 17 of a given month and
	 * year becomes day 1 of that same month and year.
	 */
	@Override
	public LocalDate getDataCompetencia(Rps rps) {
		return DataHoraFactory.of(rps.getDataCompetencia().getYear(), rps.getDataCompetencia().getMonthValue(), 1);
	}

	/**
	 * The cancellation element id follows the same prefix-plus-number pattern as getIdInfRps, but
	 * uses the NFS-e number from the identification.
	 */
	@Override
	public String getIdInfPedidoCancelamento(TcIdentificacaoNfse2 identificacaoNfse) {
		return FiltroGridWrapper.IiIIiiiiiiIiiI("") + Util.tiraZerosDaFrente(identificacaoNfse.getNumero());
	}

	/**
	 * Same number transformation used inside the ids above, so ids and the note number field stay
	 * consistent.
	 */
	@Override
	public String getNumeroNotaFiscal(Rps rps) {
		return Util.tiraZerosDaFrente(rps.getNumeroNotaFiscal());
	}

	@Override
	public NaturezaOperacao[] getNaturezaOperacao() {
		return null;
	}
}
