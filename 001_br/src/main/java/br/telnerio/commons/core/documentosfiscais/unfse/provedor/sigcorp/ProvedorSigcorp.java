/*
 * Builds, signs, stores and sends NFS-e requests to a municipal SOAP service, on top of the parent
 * provider's XML helpers. enviarRps is the main path: montaXmlEnvioVersao2 turns each Rps, with
 * its Prestador and first Servico, into one RPS declaration inside a numbered batch. The signed
 * text is trimmed, saved through the transmitter's file storage and posted, and the protocol that
 * comes back feeds consultarEnvioLote, which polls the batch and then calls consultarRps for each
 * RPS. cancelarRps and consultarRps follow the same build, save and post pattern. Every network
 * call picks production or homologation URLs from a parameter, and geraUniSoapCidade and
 * getCabecalhoCidade choose the SOAP client and header by municipality.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.CBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSFedRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSUfRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSMunTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSUFTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.sigcorp.MotivoCancelamentoSigcorp;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcLoteRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc.IBSCBSSig;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc.TcEndereco2Sigcorp;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provider that combines the parent's tax-value getters and header helpers with its own layout for
 * batch, cancellation and query messages; the interface hooks near the end mostly return fixed
 * values.
 */
public class ProvedorSigcorp extends ProvedorAbrasf implements Provedor {

	/**
	 * The transmitter kept by the parent is later read through getTransmissor for file storage and
	 * for the SSL socket factory used on every SOAP call.
	 */
	public ProvedorSigcorp(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	@Override
	public Parametro[] getParametro() {
		// The parent's parameter array is copied one slot longer and the extra Parametro goes in
		// the last index, so a parent array of 5 entries becomes 6 with the new one at index 5.
		final Parametro[] parametros = super.getParametro();
		Parametro[] parametrosAtualizado = Arrays.copyOf(parametros, parametros.length+1);
		parametrosAtualizado[parametrosAtualizado.length-1] = new Parametro(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "", ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		return parametrosAtualizado;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, final List<Rps> rps) throws UnicoMensagemUsuarioException {
		// Because this flag is false, the asynchronous batch type is built, no synchronous suffix
		// is added to the SOAP action or header, and the reply is read in the else branch.
		boolean sincrono = false;
		listenerProcessoNfse.mandarMensagem(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), false);
		// The environment is chosen by comparing one parameter with a fixed value; if the
		// parameter is missing, getString throws UnicoMensagemUsuarioException and the send stops
		// before any XML is built.
		boolean isProducao = (parametros.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).equals(""));

		String xmlAssinado = montaXmlEnvioVersao2(parametros, prestador, rps, sincrono);
		// Both replacements run before signing, so the signature covers the altered text;
		// replaceAll reads its first argument as a regular expression.
		xmlAssinado = xmlAssinado.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		xmlAssinado = xmlAssinado.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		xmlAssinado = signatureNFSe.assinarDocumentoDeEnvio(xmlAssinado, sincrono);

		// The signed text is cut at a marker and two characters from its start are skipped; if
		// indexOf finds nothing it returns -1, and substring(1) then drops only the first
		// character.
		int index = xmlAssinado.indexOf(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		String xmlEnvioLote = xmlAssinado.substring(index + 2);
		EventosCommons.getInstance().executaClipboard(xmlEnvioLote);
		// The batch is saved under a name made of a fixed prefix, the current date and time and a
		// fixed suffix, so repeated sends do not overwrite each other.
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), xmlEnvioLote);
		
		final MunicipiosNfseUnico cidadeNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// The SOAP action is the environment's base action plus a fixed suffix; the header
		// argument is a fixed value that gets an extra part only in the synchronous case.
		UniSoapNfseSigcorp soap = geraUniSoapCidade(
				cidadeNfse,
				isProducao ? cidadeNfse.getUrlProducao() : cidadeNfse.getUrlHomologacao(),
				(isProducao ? cidadeNfse.getUrlSoapActionProducao() : cidadeNfse.getUrlSoapActionHomologacao()) + ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + (sincrono ? ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") : ""),
				ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + (sincrono ? ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") : ""));

		// getCabecalhoCidade returns a header only for CABO_FRIO and null for other cities, and
		// the same header is passed again when the envelope is rebuilt for saving.
		soap.setEnvelope(getCabecalhoCidade(cidadeNfse, parametros), xmlEnvioLote);
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), soap.getEnvelope(getCabecalhoCidade(cidadeNfse, parametros), xmlEnvioLote));
		
		if (sincrono) {
			// The synchronous reply already holds the issued notes, so no polling is needed in
			// this branch.
			EnviarLoteRpsSincronoResposta2 envioSincrono = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), EnviarLoteRpsSincronoResposta2.class);
			listenerProcessoNfse.mandarMensagem(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), true);
			if (envioSincrono != null) {
				// Messages from both lists are joined into one text, and a separator goes in only
				// between entries, never before the first.
				StringBuilder mensagem = new StringBuilder();
				ListaMensagemRetorno listaMensagemRetorno = envioSincrono.getListaMensagemRetorno();
				if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {
					for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append("");
						}
						mensagem.append(mensagemRetorno.getMensagem());
					}
				}
				ListaMensagemRetornoLote2 listaMensagemRetornoLote = envioSincrono.getListaMensagemRetornoLote();
				if (listaMensagemRetornoLote != null && listaMensagemRetornoLote.getMensagemRetorno() != null) {
					for (TcMensagemRetornoLote mensagemRetornoLote : listaMensagemRetornoLote.getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append("");
						}
						mensagem.append(mensagemRetornoLote.getMensagem());
					}
				}

				RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvioLote);
				// Each returned note becomes one NFSeRetornoLote; a note with no verification code
				// is marked REJEITADA, otherwise AUTORIZADA.
				if (envioSincrono.getListaNfse() != null && envioSincrono.getListaNfse().getCompNfse() != null) {
					for (TcCompNfse2 compNfse : envioSincrono.getListaNfse().getCompNfse()) {
						String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
						String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
						String linkNfse = compNfse.getNfse().getInfNfse().getOutrasInformacoes();
						String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
						// A second request fetches the full note XML for each issued note, using
						// its verification code, RPS series and numbers.
						String xmlNfse = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao,
								compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
								null, numeroNfse, numeroRps, null, null);
						NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
								.comNumeroRps(numeroRps).comNumeroNfse(numeroNfse)
								.comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao)
								.comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
								.comXmlAutorizado(xmlNfse);

						// Each note's message is a fixed prefix followed by the description of the
						// status set just above.
						nfseRetorno.comMensagem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
						retorno.addNfseRetornoLote(nfseRetorno);
					}
				}
				return retorno;
			}
		} else {
			EnviarLoteRpsResposta2 envio = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), EnviarLoteRpsResposta2.class);
			listenerProcessoNfse.mandarMensagem(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), true);
			if (envio != null) {				
				// A protocol means the batch was accepted for processing, so the final result
				// comes from polling, and that result is then stamped with the batch number and
				// the XML that was sent.
				if (!Util.stringNullOrEmpty(envio.getProtocolo())) {
					RetornoProvedor retornoProvedorConsulta = consultarEnvioLote(isProducao, proxy, signatureNFSe, parametros, prestador, envio.getProtocolo(), rps);
					return retornoProvedorConsulta.comCodigoLote(envio.getNumeroLote()).comXmlEnvio(xmlEnvioLote);
				}
				
				// With no protocol, the batch counts as refused: the messages from both lists are
				// gathered into one text for the caller.
				StringBuilder mensagem = new StringBuilder();
				if (envio.getListaMensagemRetorno() != null && envio.getListaMensagemRetorno().getMensagemRetorno() != null) {
					for (TcMensagemRetorno mensagemRetorno : envio.getListaMensagemRetorno().getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
						}
						mensagem.append(mensagemRetorno.getMensagem());
					}
				}
				ListaMensagemRetornoLote2 listaMensagemRetornoLote = envio.getListaMensagemRetornoLote();
				if (listaMensagemRetornoLote != null) {
					for (TcMensagemRetornoLote mensagemRetornoLote : listaMensagemRetornoLote.getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append("");
						}
						mensagem.append(mensagemRetornoLote.getMensagem());
					}
				}
				
				// The newline and the collected messages are added only when at least one message
				// arrived, so an empty reply gives just the fixed prefix.
				return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
						.comMensagem(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + (mensagem.length() > 0 ? "\n" + mensagem.toString() : ""));
			}
		}
		
		// This point is reached only when the SOAP reply was read as null.
		return null;
	}
	
	/**
	 * Polls the batch status with the given protocol until the service gives a final answer or the
	 * retry limit runs out. It then asks for each RPS individually, because the batch reply is
	 * read only for its status and messages.
	 */
	private RetornoProvedor consultarEnvioLote(boolean isProducao, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, final String protocolo, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
		int tempoRepeticao;
		int maxRepeticoes;
		try {
			// Both values share one try block, so if either parameter fails to parse, both fall
			// back to the defaults. For example, a valid wait of "5" with a bad limit "x" still
			// ends with a wait of 3 and a limit of 10.
			tempoRepeticao = Integer.parseInt(parametros.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
			maxRepeticoes = Integer.parseInt(parametros.getString(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			// Valores padrão quando os parâmetros não estão configurados
			tempoRepeticao = 3;
			maxRepeticoes = 10;
		}
		
		// The query XML and the envelope are built once, before the loop, and the same envelope is
		// sent on every attempt.
		String xmlConsulta = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

		MunicipiosNfseUnico cidade = getMunicipio(prestador.getCodigoIBGEMunicipio());
		UniSoapNfseSigcorp soap = geraUniSoapCidade(cidade, 
				isProducao ? cidade.getUrlProducao() : cidade.getUrlHomologacao(), 
				(isProducao ? cidade.getUrlSoapActionProducao() : cidade.getUrlSoapActionHomologacao()) + ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 
				ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getCabecalhoCidade(cidade, parametros), xmlConsulta);
		
		// The response starts as an empty object, so if maxRepeticoes is zero or negative the loop
		// never runs and the situation check below reads this empty response.
		ConsultarLoteRpsResposta2 resposta = new ConsultarLoteRpsResposta2();
		boolean terminouConsulta = false;
		int contadorLoop = 0;
		StringBuilder mensagem = new StringBuilder();
		while(!terminouConsulta && contadorLoop < maxRepeticoes) { 
			// The wait comes before each call, including the first, and the value is in seconds,
			// turned into milliseconds. With the defaults, the loop can wait up to 3 s × 10 = 30 s
			// in total.
			Util.espera(tempoRepeticao * 1000);
			resposta = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), ConsultarLoteRpsResposta2.class);

			//Primeiro verifica o resultado da consulta ao lote
			 if (resposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(resposta.getListaMensagemRetorno().getMensagemRetorno())) {
				 TcMensagemRetorno mensagemRetorno = resposta.getListaMensagemRetorno().getMensagemRetorno().get(0);
				 
				 if (mensagemRetorno.getCodigo().equals(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
					 //Continua fazendo consulta
				 } else {
					 terminouConsulta = true;
				 }
			 } else {
				 //se não veio lista não faz a consulta novamente
				 terminouConsulta = true;
			 }
			 
			 // Batch messages build up across all attempts, so a message repeated on every poll
			 // appears once for each poll.
			 ListaMensagemRetornoLote2 listaMensagemRetornoLote = resposta.getListaMensagemRetornoLote();
				if (listaMensagemRetornoLote != null) {
					for (TcMensagemRetornoLote mensagemRetornoLote : listaMensagemRetornoLote.getMensagemRetorno()) {
						if (mensagem.length() > 0) {
							mensagem.append("");
						}
						mensagem.append(mensagemRetornoLote.getMensagem());
					}
				}
				
			 contadorLoop++;
		} 
		
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString());
		// Only a batch whose situation equals a fixed value is expanded RPS by RPS; any other
		// situation returns just the collected messages and no per-note entries.
		if (ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("").equals(resposta.getSituacao())) {
			for (Rps rps : listaRps) {
				// The RPS number sent in the query is the note's numeroNotaFiscal, and its result
				// gives the NFS-e number, link, verification code, status and returned XML.
				RetornoProvedor rRps = consultarRps(proxy, signatureNFSe, parametros, prestador, null, rps.getSerie(), rps.getModelo(), null, rps.getNumeroNotaFiscal(), null, rps.getIdNotaFiscal(), null, null);
				NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
						.comNumeroRps(rps.getNumeroNotaFiscal()).comNumeroNfse(rRps.getNumero())
						.comLinkNfse(rRps.getlinkNFSe()).comCodigoVerificacao(rRps.getCodigoAutenticidade())
						.comStatus(rRps.getStatusNfse())
						.comXmlAutorizado(rRps.getXmlRetorno());

				nfseRetorno.comMensagem(ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
				retorno.addNfseRetornoLote(nfseRetorno);
			}
		}
		
		return retorno;
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String justificativa) throws UnicoMensagemUsuarioException {
		// The environment is chosen from a parameter in the same way as in enviarRps.
		boolean isProducao = (parametros.getString(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).equals(""));
		// The justification is stored on the Rps, which the caller owns, because
		// montaXmlCancelamentoVersao2 reads the reason back from it; without this step the reason
		// would be null there.
		rps.comMotivoCancelamento(justificativa);
		String xmlCancelar = montaXmlCancelamentoVersao2(rps, prestador);
		xmlCancelar = signatureNFSe.assinarDocumentoDeCancelamento(xmlCancelar);

		// The signed text is trimmed the same way as the batch in enviarRps, and the saved file
		// name carries the RPS number.
		int index = xmlCancelar.indexOf(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		String xmlEnvioLote = xmlCancelar.substring(index + 2);
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + rps.getNumero() + ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), xmlEnvioLote);

		final MunicipiosNfseUnico cidadeNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
		UniSoapNfseSigcorp soap = geraUniSoapCidade(cidadeNfse,
				isProducao ? cidadeNfse.getUrlProducao() : cidadeNfse.getUrlHomologacao(),
				(isProducao ? cidadeNfse.getUrlSoapActionProducao() : cidadeNfse.getUrlSoapActionHomologacao()) + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), 
				ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getCabecalhoCidade(cidadeNfse, parametros), xmlEnvioLote);
		
		CancelarNfseResposta2 resposta = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), CancelarNfseResposta2.class);
		StringBuilder mensagem = new StringBuilder();
		// The status stays REJEITADA unless the reply holds a cancellation record, which by itself
		// is enough to mark the note CANCELADA, whatever messages come with it.
		StatusNfse status = StatusNfse.REJEITADA;
		if (resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getNfseCancelamento() != null) {
			status = StatusNfse.CANCELADA;
			mensagem.append(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		}
		// Messages are read from three places in a fixed order: the top-level list, the list
		// inside the cancellation return, then its single message. Each list entry becomes code,
		// separator, message, line break and correction, with an empty correction when none is
		// given.
		if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
			for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
				if(mensagem.length() > 0){
					mensagem.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
				}
				mensagem.append(mensagemRetorno.getCodigo())
				.append(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""))
				.append(mensagemRetorno.getMensagem())
				.append(Util.lineSeparator)
				.append((mensagemRetorno.getCorrecao() == null)?"":mensagemRetorno.getCorrecao());
			}
		}
		if (resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getListaMensagemRetorno() != null && resposta.getRetCancelamento().getListaMensagemRetorno().getMensagemRetorno() != null) {
			for (TcMensagemRetorno mensagemRetorno : resposta.getRetCancelamento().getListaMensagemRetorno().getMensagemRetorno()) {
				if(mensagem.length() > 0){
					mensagem.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
				}
				mensagem.append(mensagemRetorno.getCodigo())
				.append(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""))
				.append(mensagemRetorno.getMensagem())
				.append(Util.lineSeparator)
				.append((mensagemRetorno.getCorrecao() == null)?"":mensagemRetorno.getCorrecao());
			}
		}
		if (resposta.getRetCancelamento() != null && resposta.getRetCancelamento().getMensagem() != null) {
			if(mensagem.length() > 0){
				mensagem.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
			}
			mensagem.append(resposta.getRetCancelamento().getMensagem());
		}

		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvioLote);
		
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
			String codigoVerificacao, String serie, String numeroModelo, String numeroNfse, String numero, String tipoDocumento, Long codigoValidacao, String sequencial, LocalDate dataEmissao)
			throws UnicoMensagemUsuarioException {
		// Of the many parameters, only prestador, numero and serie go into the query XML;
		// parametros picks the environment and the folder where files are saved.
		boolean isProducao = (parametros.getString(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).equals(""));
		String xml = montaXmlConsultaVersao2(prestador, numero, serie);
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), xml);
		final MunicipiosNfseUnico cidadeNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
		UniSoapNfseSigcorp soap = geraUniSoapCidade(
				cidadeNfse,
				isProducao ? cidadeNfse.getUrlProducao() : cidadeNfse.getUrlHomologacao(),
				(isProducao ? cidadeNfse.getUrlSoapActionProducao() : cidadeNfse.getUrlSoapActionHomologacao()) + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
				ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getCabecalhoCidade(cidadeNfse, parametros), xml);
		// Both the bare query and the full SOAP envelope are saved, under separate fixed names.
		this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), soap.getEnvelope(getCabecalhoCidade(cidadeNfse, parametros), xml));
		
		ConsultarNfseRpsResposta2 resposta = soap.consumir(this.getTransmissor().getSslConnectionSocketFactory(), ConsultarNfseRpsResposta2.class);
		StringBuilder mensagem = new StringBuilder();
		// The status stays AGUARDANDO_RETORNO when the reply holds no note and no message code
		// matches the rejection prefix.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
		if (resposta.getCompNfse() != null && resposta.getCompNfse().getNfse() != null) {
			// A note that carries a cancellation record is reported as CANCELADA, otherwise as
			// AUTORIZADA.
			if(resposta.getCompNfse().getNfseCancelamento() != null) {
				status = StatusNfse.CANCELADA;
				mensagem.append(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			} else {
				status = StatusNfse.AUTORIZADA;
				mensagem.append(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
			}
		}
		if(resposta.getListaMensagemRetorno() != null) {
			for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
				// Any message whose code starts with a fixed prefix turns the status into
				// REJEITADA, even after a note was marked as authorized above, because the
				// messages are checked afterwards.
				if (mensagemRetorno.getCodigo().startsWith(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
					status = StatusNfse.REJEITADA;
				}
				if (mensagem.length() > 0) {
					mensagem.append(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mensagemRetorno.getMensagem());
			}
		}
		// The reply object is written back out as XML, so the caller receives it as text through
		// comXmlRetorno.
		String xmlRetorno = XStreamUtil.toXml(resposta, true, true, ConsultarNfseRpsResposta2.class);
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString()).comXmlRetorno(xmlRetorno);
		if (resposta.getCompNfse() != null && resposta.getCompNfse().getNfse() != null) {
			// The RPS number from the note goes to comNumeroNotaFiscal and the NFS-e number to
			// comNumero; consultarEnvioLote reads these values back through getNumero, getlinkNFSe
			// and getCodigoAutenticidade.
			final String numeroRps = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			final String numeroNfseRetorno = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
			final String linkNfse = resposta.getCompNfse().getNfse().getInfNfse().getLinkNota();
			final String codigoValidacaoNfse = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			retornoProvedor.comNumeroNotaFiscal(numeroRps).comNumero(numeroNfseRetorno).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoValidacaoNfse);
		}
		return retornoProvedor;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String xml) throws UnicoMensagemUsuarioException {
		return null;
		
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signatureNFSe, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Notes whose RPS status is NORMAL are printed in the RPS layout; any other status uses
		// the NFS-e layout.
		return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
	}

	@Override
	public boolean isCodigoMunicipalServicoObrigatorio() {
		return false;
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio() {
		return false;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico() {
		return 0;
	}

	@Override
	public Class getClasseEnumMotivoCancelamento() {
		// The cancellation reasons come from this enum; montaXmlCancelamentoVersao2 may split the
		// chosen text into a code and a reason.
		return MotivoCancelamentoSigcorp.class;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, String numeroRpsInicial, String numeroRpsFinal, String motivo)
			throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		return null;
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
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico cidade) {
		return null;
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

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		// Items are always grouped by service code for sending, whatever the parameters say.
		return true;
	}
	
	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
		try {
			// Grouping on print is on only when the parameter matches a fixed value, ignoring
			// case; a missing parameter turns it off and does not raise an error.
			return parametros.getString(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			return false;
		}
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// This value becomes the xmlns of the batch and cancellation messages; the parameters are
		// not read, which is why the cancellation builder can pass null.
		return ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("");
	}
	
	@Override
	protected String getVersaoLote2(Parametros parametros) {
		// This value is written as the batch version attribute in montaXmlEnvioVersao2.
		return ArquivoExportacaoXML.IiIIiiiiiiIiiI("");
	}
	
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		String codigoItemListaServico = super.getCodigoItemListaServico(servico, parametros);
		String formato;
		try {
			formato = parametros.getString(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException e) {
			formato = "";
		}
		
		if (!Util.stringNullOrEmpty(codigoItemListaServico) && formato.equals("")) {
			BigDecimal conversao = new BigDecimal(codigoItemListaServico).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
			return Util.zeroEsquerda(conversao.toString(), 5);
		}
		
		return codigoItemListaServico;
	}
	
	@Override
	public TcPrestador2 getTcPrestador(Prestador prestador) {
		// The document goes into the CNPJ field for a legal entity and into the CPF field
		// otherwise, using the alphanumeric form in both cases.
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if(prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}
		
		// This version always returns an object, so montaXmlEnvioVersao2 attaches it as the
		// batch's Prestador unless a subclass returns null.
		TcPrestador2 tcPrestador = new TcPrestador2();
		tcPrestador.setCpfCnpj(tcCpfCnpj);
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		return tcPrestador;
	}
	
	private UniSoapNfseSigcorp geraUniSoapCidade (MunicipiosNfseUnico cidadeNfse, String endPoint, String action, String soapHeaderXmls) {
		// CHAPECO gets its own SOAP client; every other municipality, CABO_FRIO included, uses the
		// CaboFrio client.
		if (MunicipiosNfseUnico.CHAPECO.equals(cidadeNfse)) {
			return new UniSoapNfseSigcorpChapeco(endPoint, action, soapHeaderXmls);
		}
		
		return new UniSoapNfseSigcorpCaboFrio(endPoint, action, soapHeaderXmls);
	}
	
	private String getCabecalhoCidade(final MunicipiosNfseUnico cidade, final Parametros parametros) throws UnicoMensagemUsuarioException {
		// Only CABO_FRIO gets a SOAP header, built by the parent with a fixed argument; the null
		// for other cities is passed straight to setEnvelope and getEnvelope.
		if (MunicipiosNfseUnico.CABO_FRIO.equals(cidade)) {
			return getXmlCabecalhoVersao2(parametros, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		}
		
		return null;
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	protected String montaXmlCancelamentoVersao2(Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException {
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcIdentificacaoNfse2 identificacaoNfse = new TcIdentificacaoNfse2();
		identificacaoNfse.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
		identificacaoNfse.setCpfCnpj(tcCpfCnpj);
		identificacaoNfse.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		// The NFS-e number is used when present; otherwise the RPS's numeroNotaFiscal identifies
		// the note to cancel.
		identificacaoNfse.setNumero(Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero());
		
		TcInfPedidoCancelamento2 infPedidoCancelamento = new TcInfPedidoCancelamento2();
		
		// The reason must be non-null here; cancelarRps sets it just before this call. When it
		// contains both markers, the code is the text before the first marker and the reason runs
		// from just after the second marker up to, but not including, the last character. For
		// example, with the second marker at index 3 in a 20-character text, the reason is
		// characters 4 to 18. Without both markers, the whole text is sent as the code.
		if(rps.getMotivoCancelamento().contains(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")) && rps.getMotivoCancelamento().contains(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))) {
			infPedidoCancelamento.setCodigoCancelamento(rps.getMotivoCancelamento().substring(0, rps.getMotivoCancelamento().indexOf(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""))));
			infPedidoCancelamento.setMotivoCancelamento(rps.getMotivoCancelamento().substring(rps.getMotivoCancelamento().indexOf(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")) + 1, rps.getMotivoCancelamento().length() - 1));
		} else {
			infPedidoCancelamento.setCodigoCancelamento(rps.getMotivoCancelamento());
		}
		// The request Id is made from the NFS-e identification, so that identification must be
		// complete before this point.
		infPedidoCancelamento.setId(getIdInfPedidoCancelamento(identificacaoNfse));
		
		infPedidoCancelamento.setIdentificacaoNfse(identificacaoNfse);
		// An access key taken from the Rps is also added to the request.
		infPedidoCancelamento.setChaveAcesso(getChaveAcesso(rps));
		TcPedidoCancelamento2 pedidoCancelamento = new TcPedidoCancelamento2();
		pedidoCancelamento.setInfPedidoCancelamento(infPedidoCancelamento);

		CancelarNfseEnvio2 envio = new CancelarNfseEnvio2();
		// getUrlProvedor ignores its argument here, so null gives the same namespace as the batch
		// message.
		envio.setXmlns(getUrlProvedor(null));
		envio.setPedido(pedidoCancelamento);

		return XStreamUtil.toXml(envio, true, true, CancelarNfseEnvio2.class);
	}
	
	/**
	 * Hook for the NBS code; the batch builder adds it only when this returns a non-empty value,
	 * so subclasses can override it to supply or suppress the code.
	 */
	protected String getCNBS(Servico servico, TcDadosServico2 dadosServico) {
		return servico.getCodigoNbs();
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> rps, boolean sincrono) throws UnicoMensagemUsuarioException {
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		List<TcDeclaracaoPrestacaoServico2> listaDeclaracaoPrestacaoServico = new ArrayList<TcDeclaracaoPrestacaoServico2>();
		for (Rps nota : rps) {
			if(nota.getServicos().size() > 1) {
				throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			}
			// No Dados do Prestador /IdentificacaoPrestador
			TcIdentificacaoPrestador2 tcPrestadorNota = new TcIdentificacaoPrestador2();
			tcPrestadorNota.setCpfCnpj(tcCpfCnpj);
			tcPrestadorNota.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
			// The password and secret phrase come from the parameters and are placed in each RPS's
			// prestador block.
			tcPrestadorNota.setSenha(getSenhaPrestador(parametros));
			tcPrestadorNota.setFraseSecreta(getFraseSecretaPrestador(parametros));

			// Identificacao do Tomador
			TcCpfCnpj tcCpfCnpjTomador = new TcCpfCnpj();
			if (nota.getTomador().isPessoaJuridica()) {
				tcCpfCnpjTomador.setCnpj(nota.getTomador().getCpfCnpjAlfaNumerico());
			} else {
				tcCpfCnpjTomador.setCpf(nota.getTomador().getCpfCnpjAlfaNumerico());
			}
			TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();
			tcIdentificacaoTomador.setCpfCnpj(tcCpfCnpjTomador);
			if (!Util.stringNullOrEmpty(nota.getTomador().getInscricaoMunicipal())) {
				tcIdentificacaoTomador.setInscricaoMunicipal(nota.getTomador().getInscricaoMunicipal());
			}

			TcContato contato = new TcContato();
			if(Util.stringNullOrEmpty(nota.getTomador().getEmail())) {
				throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			}
			contato.addEmail(nota.getTomador().getEmail());
			
			if(!Util.stringNullOrEmpty(nota.getTomador().getTelefone())) {
				// The first character of the phone number is dropped before it is added to the
				// contact.
				contato.addTelefone(nota.getTomador().getTelefone().substring(1));
			}

			TcDadosTomador2 dadosTomador = new TcDadosTomador2();
			// The parent fills the tomador's address and attaches the identification built above
			// to dadosTomador.
			getEnderecoTomador(dadosTomador, nota, tcIdentificacaoTomador);
			dadosTomador.setContato(contato);
			dadosTomador.setRazaoSocial(nota.getTomador().getRazaoSocial());
			
			
			TcIdentificacaoRps identidadeRps = new TcIdentificacaoRps();
			identidadeRps.setNumero(getNumeroNotaFiscal(nota));
			identidadeRps.setSerie(nota.getSerie());
			identidadeRps.setTipo(TipoRps.RPS.getCodigo());

			TcInfRps2 infoRps = new TcInfRps2();
			infoRps.setDataEmissao(nota.getDataEmissao());
			infoRps.setId(getIdInfRps(nota));
			infoRps.setIdentificacaoRps(identidadeRps);
			infoRps.setRpsSubstituido(null);
			infoRps.setStatus(StatusRpsAbrasf.NORMAL.getId());

			// Considera somente o primeiro serviço da nota
			Servico firstService = nota.getServicos().get(0);
			TcValoresDeclaracaoServico2 valores = new TcValoresDeclaracaoServico2();
			// Each value getter is called twice, once for the null check and once for the value,
			// and a null becomes BigDecimal.ZERO so that no value field is left empty.
			valores.setAliquota(getAliquotaISS(parametros, prestador, nota, firstService) == null ? BigDecimal.ZERO : getAliquotaISS(parametros, prestador, nota, firstService));
			valores.setDescontoCondicionado(getValorDescontoCondicionado(nota) == null ? BigDecimal.ZERO : getValorDescontoCondicionado(nota));
			valores.setDescontoIncondicionado(getValorDescontoIncondicionado(nota) == null ? BigDecimal.ZERO : getValorDescontoIncondicionado(nota));
			valores.setOutrasRetencoes(getValorOutrasRetencoes(nota) == null ? BigDecimal.ZERO : getValorOutrasRetencoes(nota));
			valores.setValorCofins(getValorCofins(nota) == null ? BigDecimal.ZERO : getValorCofins(nota));
			valores.setValorCsll(getValorCsll(nota) == null ? BigDecimal.ZERO : getValorCsll(nota));
			valores.setValorDeducoes(getValorDeducoes(nota, parametros) == null ? BigDecimal.ZERO : getValorDeducoes(nota, parametros));
			valores.setValorInss(getValorInss(nota) == null ? BigDecimal.ZERO : getValorInss(nota));
			valores.setValorIr(getValorIr(nota) == null ? BigDecimal.ZERO : getValorIr(nota));
			valores.setValorIss(getValorIss(parametros, prestador, nota, firstService) == null ? BigDecimal.ZERO : getValorIss(parametros, prestador, nota, firstService));
			valores.setValorPis(getValorPis(nota) == null ? BigDecimal.ZERO : getValorPis(nota));
			valores.setValorServicos(getValorServicos(nota) == null ? BigDecimal.ZERO : getValorServicos(nota));

			// TCDadosServico
			TcDadosServico2 dadosServico = new TcDadosServico2();
			// The place of service falls back to the prestador's city when the note has no IBGE
			// code of its own.
			dadosServico.setCodigoMunicipio(!Util.stringNullOrEmpty(nota.getCodigoIBGEMunicipioPrestacaoServico()) ? nota.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
			dadosServico.setCodigoPais(nota.getTomador().getCodigoPais());
			
			if(!Util.stringNullOrEmpty(getCodigoTributacaoMunicipio(firstService))) {
				dadosServico.setCodigoTributacaoMunicipio(getCodigoTributacaoMunicipio(firstService));
			}
			if(!Util.stringNullOrEmpty(getCodigoServicoNacional(firstService))) {
				dadosServico.setCodigoServicoNacional(getCodigoServicoNacional(firstService));
			}
			dadosServico.setMunicipioPrestacao(getCodigoMunicipioLocalPrestacao(prestador, nota));
			if(!Util.stringNullOrEmpty(getCNBS(firstService, dadosServico))) {
				dadosServico.setcNBS(getCNBS(firstService, dadosServico));
			}
			dadosServico.setDiscriminacao(getDiscriminacaoServicos(parametros, nota));
			dadosServico.setExigibilidadeISS(getExigibilidadeIss(nota, firstService));
			dadosServico.setIssRetido(getIssRetido(firstService, nota.getTomador()));
			
			// The city where the tax applies is the prestador's when the service is taxed there;
			// otherwise it is the note's place of service, which may be empty.
			dadosServico.setMunicipioIncidencia(firstService.isTributaMunicipioPrestador() ? prestador.getCodigoIBGEMunicipio() : nota.getCodigoIBGEMunicipioPrestacaoServico());
			dadosServico.setNumeroProcesso(null);
			dadosServico.setResponsavelRetencao(getResponsavelRetencao(firstService, nota.getTomador()));
			dadosServico.setValores(valores);
			
			// A list of items, when one is returned, replaces the single item code; the CNAE is
			// sent only in the single-item case, only when it is non-empty, and only when
			// isInformarCNAE allows it.
			TcListaItensServico tcListaItensServico = getListaItensServico(nota);
			if (tcListaItensServico != null) {
				dadosServico.setListaItensServico(tcListaItensServico);
			} else {
				dadosServico.setItemListaServico(getCodigoItemListaServico(firstService, parametros));
				if (!Util.stringNullOrEmpty(getCodigoCnae(firstService))) {
					if (isInformarCNAE(parametros)) {
						dadosServico.setCodigoCnae(getCodigoCnae(firstService));
					}
				}
			}

			TcDadosConstrucaoCivil dadosConstrucaoCivil = getDadosConstrucaoCivil(nota);

			TcInfDeclaracaoPrestacaoServico2 infDeclaracaoPrestacaoServico = new TcInfDeclaracaoPrestacaoServico2();
			infDeclaracaoPrestacaoServico.setCompetencia(getDataCompetencia(nota));
			infDeclaracaoPrestacaoServico.setObra(dadosConstrucaoCivil);
			infDeclaracaoPrestacaoServico.setId(getIdDeclaracaoPrestacaoServico(nota));
			infDeclaracaoPrestacaoServico.setIncentivoFiscal(firstService.isIncentivoFiscal() ? "" : "");
			infDeclaracaoPrestacaoServico.setIntermediario(null);
			infDeclaracaoPrestacaoServico.setOptanteSimplesNacional(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? "" : "");
			// The IBS/CBS block is null when the service has no tax classification code.
			infDeclaracaoPrestacaoServico.setIBSCBSSig(gerarIbsCbs(nota, firstService, prestador));
			infDeclaracaoPrestacaoServico.setPrestador(tcPrestadorNota);
			infDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
			infDeclaracaoPrestacaoServico.setRps(infoRps);
			infDeclaracaoPrestacaoServico.setServico(dadosServico);
			infDeclaracaoPrestacaoServico.setTomador(dadosTomador);
			// The production flag inside each declaration comes from the parent's isProducao, not
			// from the local check in enviarRps.
			infDeclaracaoPrestacaoServico.setProducao(this.isProducao(parametros));
			infDeclaracaoPrestacaoServico.setInformacoesComplementares(nota.getObservacao());

			TcDeclaracaoPrestacaoServico2 declaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServico2();
			declaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(infDeclaracaoPrestacaoServico);
			listaDeclaracaoPrestacaoServico.add(declaracaoPrestacaoServico);
		}

		TcListaRps2 listaRps = new TcListaRps2();
		listaRps.setRps(listaDeclaracaoPrestacaoServico);
		Integer numeroLote;
		// A batch number that does not parse falls back to 0, but a missing parameter lets
		// getString's exception propagate. The batch uses the next number: a stored "41" gives
		// batch number "42" and an Id made of the fixed prefix plus 42.
		try {
			numeroLote = Integer.parseInt(parametros.getString(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException e) {
			numeroLote = 0;
		}

		TcPrestador2 tcPrestador = getTcPrestador(prestador);

		TcLoteRps2 loteRps = new TcLoteRps2();
		loteRps.setId(ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + (numeroLote + 1));
		if (tcPrestador == null) {
			loteRps.setCpfCnpj(tcCpfCnpj);
			loteRps.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		} else {
			loteRps.setPrestador(tcPrestador);
		}
		loteRps.setListaRps(listaRps);
		loteRps.setNumeroLote(String.valueOf(numeroLote + 1));
		// The count is the size of the input list, which equals the number of declarations, since
		// every Rps either adds one or stops the build with an exception.
		loteRps.setQuantidadeRps(rps.size());
		loteRps.setVersao(getVersaoLote2(parametros));

		if (sincrono) {
			EnviarLoteRpsSincronoEnvio2 loteSincrono = new EnviarLoteRpsSincronoEnvio2();
			loteSincrono.setXmlns(getUrlProvedor(parametros));
			loteSincrono.setLoteRps(loteRps);
			loteSincrono.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

			// Serialization here uses the XStreamUtil from the xstreamconverter package, not the
			// unfse.util one imported above and used by the other builders.
			return br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toXml(loteSincrono, true, true, new Class[] { EnviarLoteRpsSincronoEnvio2.class });
		} else {
			EnviarLoteRpsEnvio2 lote = new EnviarLoteRpsEnvio2();
			lote.setXmlns(getUrlProvedor(parametros));
			lote.setLoteRps(loteRps);
			lote.setIdentificacaoRequerente(getIdentificacaoRequerente(prestador, parametros));

			return br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toXml(lote, true, true, new Class[] { EnviarLoteRpsEnvio2.class });
		}
	}
	
	/**
	 * Builds the IBS/CBS group only when the service has a tax classification code. The base comes
	 * from the note and the total from its net value, while every rate and tax amount is set to
	 * zero with scale 2, that is 0.00.
	 */
	private IBSCBSSig gerarIbsCbs(Rps nota, Servico servico, Prestador prestador) {
		IBSCBSSig ibsCbs = null;
		if(!Util.stringNullOrEmpty(servico.getCodigoClassificacaoTributaria())) {
			ibsCbs = new IBSCBSSig();
			// The city of incidence falls back to the prestador's IBGE code, but the city name is
			// left null when the note has none.
			ibsCbs.setcLocalidadeIncid(!Util.stringNullOrEmpty(nota.getCodigoIBGEMunicipioPrestacaoServico()) ? nota.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
			ibsCbs.setxLocalidadeIncid(!Util.stringNullOrEmpty(nota.getNomeMunicipioPrestacaoServico()) ? nota.getNomeMunicipioPrestacaoServico() : null);
			IBSCBSValoresRetorno valores = new IBSCBSValoresRetorno();
			valores.setvBC(nota.getBaseCalculoIbsCbs());
			IBSCBSUfRetorno uf = new IBSCBSUfRetorno();
			IBSCBSMunRetorno mun = new IBSCBSMunRetorno();
			IBSCBSFedRetorno fed = new IBSCBSFedRetorno();
			uf.setpIBSUF(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			uf.setpAliqEfetUF(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			mun.setpAliqEfetMun(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			mun.setpIBSMun(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			fed.setpAliqEfetCBS(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			fed.setpCBS(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			valores.setUf(uf);
			valores.setMun(mun);
			valores.setFed(fed);
			ibsCbs.setValores(valores);
			IBSCBSTotalRetorno totalCibs = new IBSCBSTotalRetorno();
			totalCibs.setvTotNF(nota.getValorLiquido());
			IBSTotalRetorno ibsTotal = new IBSTotalRetorno();
			CBSTotalRetorno cbsTotal = new CBSTotalRetorno();
			ibsTotal.setvIBSTot(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			IBSMunTotalRetorno ibsMunTotal = new IBSMunTotalRetorno();
			IBSUFTotalRetorno ibsUfTotal = new IBSUFTotalRetorno();
			ibsMunTotal.setvIBSMun(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			ibsUfTotal.setvIBSUF(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			ibsTotal.setgIBSMunTot(ibsMunTotal);
			ibsTotal.setgIBSUFTot(ibsUfTotal);
			cbsTotal.setvCBS(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN));
			totalCibs.setgIBS(ibsTotal);
			totalCibs.setgCBS(cbsTotal);
			ibsCbs.setTotCIBS(totalCibs);
		}
		
	    return ibsCbs;
	}
	
	@Override
	public TcDadosConstrucaoCivil getDadosConstrucaoCivil(Rps nota) {
        TcDadosConstrucaoCivil dadosConstrucaoCivil = null;

        if(!Util.stringNullOrEmpty(nota.getNumeroCei()) || !Util.stringNullOrEmpty(nota.getCodigoCidadeObra())) {
            dadosConstrucaoCivil = new TcDadosConstrucaoCivil();

            if(!Util.stringNullOrEmpty(nota.getNumeroCei())) {
                dadosConstrucaoCivil.setCodigoObra(nota.getNumeroCei());
            }

            TcEndereco2Sigcorp endereco = new TcEndereco2Sigcorp();
            if(!Util.stringNullOrEmpty(nota.getNumeroObra())) {
                endereco.setNumero(nota.getNumeroObra());
            }
            if(!Util.stringNullOrEmpty(nota.getBairroObra())) {
                endereco.setBairro(nota.getBairroObra());
            }
            if(!Util.stringNullOrEmpty(nota.getCepObra())) {
                endereco.setCep(nota.getCepObra());
            }
            if(!Util.stringNullOrEmpty(nota.getCodigoCidadeObra())) {
                endereco.setCodigoMunicipio(nota.getCodigoCidadeObra());
            }
            if(!Util.stringNullOrEmpty(nota.getComplementoLocalObra())) {
                endereco.setComplemento(nota.getComplementoLocalObra());
            }
            if(!Util.stringNullOrEmpty(nota.getLogradouroObra())) {
                endereco.setLogradouro(nota.getLogradouroObra());
            }
            if(!Util.stringNullOrEmpty(nota.getUfObra())) {
                endereco.setUf(nota.getUfObra());
            }
            
            // The address is attached only when the city code is present, so a note with only a
            // CEI gets a work code and no address.
            if(!Util.stringNullOrEmpty(nota.getCodigoCidadeObra())) {
                dadosConstrucaoCivil.setEnderecoObra(endereco);
            }
        }

        return dadosConstrucaoCivil;
    }

}
