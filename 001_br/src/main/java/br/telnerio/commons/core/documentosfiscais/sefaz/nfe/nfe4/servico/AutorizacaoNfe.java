/*
 * Builds and sends a version 4 authorization lot. The public autorizar serializes and signs each
 * note, removes a fixed fragment from the signed text, and concatenates the results. For NF-e, it
 * also saves each signed XML on its NotaFiscal and logs the lot. It then wraps the notes in an
 * envelope carrying version, lot id and sync indicator, and hands the text to the private
 * overload. That overload checks the URL, optionally validates the schema and posts through
 * Nfe4AutorizacaoSoap. The signed notes, parsed back into objects, are attached to the result.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4AutorizacaoSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutorizacaoNfe extends ServicoNfe<TransmissorNfe4Local> {
	
	public AutorizacaoNfe(TransmissorNfe4Local transmissor) {
		super(transmissor);
	}

	public RetornoEnvioNFE autorizar(Sessao sessao, String idLote, HashMap<Long, NfeXML> xmls, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// For NFC-e this is false, which skips the database update, the clipboard copy and all
		// three logXml calls.
		boolean salvarXml = !this.getTransmissor().isNfce();
		StringBuilder xmlDistribuicao = new StringBuilder();
		List<NfeXML> xmlsLidos = new ArrayList<NfeXML>();

		// HashMap iteration order is unspecified, so notes enter the lot in map order, not
		// insertion order; the key is the NotaFiscal id.
		for (Map.Entry<Long, NfeXML> notaFiscalEntry : xmls.entrySet()) {
			NfeXML nfe = notaFiscalEntry.getValue();
			String xml = XStreamUtil.toXml(nfe, false, NfeXML.class);
			// Signing happens before the replace below, and the resulting string is the one
			// stored, logged, sent and parsed back.
			xml = this.getTransmissor().getAssinatura().assinarDocumento(xml);
			xml = xml.replace(DetalheEventoNFE.IiIIiiiiiiIiiI(""), "");
			xmlDistribuicao.append(xml);
			// Parsing the signed text back gives the caller objects that match exactly what goes
			// into the lot.
			xmlsLidos.add((NfeXML) XStreamUtil.toObject(xml, NfeXML.class));
			if (salvarXml) {
				NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(notaFiscalEntry.getKey());
				// A missing record is skipped silently, but its XML still stays in the lot.
				if (nota != null) {
					nota.setArquivoXmlAssinado(xml.getBytes(StandardCharsets.UTF_8));
					NotaFiscalRN.getInstance().alterar(nota, sessao);
				}
			}
		}

		if (salvarXml) {
			this.enviarXml2Clipboard(xmlDistribuicao.toString());
			this.logarXml(PedidoEvento.IiIIiiiiiiIiiI(""), xmlDistribuicao.toString());
		}

		// Processamento síncrono (1) apenas quando o lote tem uma única nota
		int indicadorSincrono = xmls.size() == 1 ? 1 : 0;
		StringBuilder xml = new StringBuilder(DetalheEventoNFE.IiIIiiiiiiIiiI(""));
		xml.append(getTransmissor().getVersao().getVersaoXml()).append(PedidoEvento.IiIIiiiiiiIiiI(""));
		xml.append(DetalheEventoNFE.IiIIiiiiiiIiiI("")).append(idLote).append(PedidoEvento.IiIIiiiiiiIiiI(""));
		xml.append(DetalheEventoNFE.IiIIiiiiiiIiiI("")).append(indicadorSincrono).append(PedidoEvento.IiIIiiiiiiIiiI(""));
		// The notes are appended as already-signed text, so they are never re-serialized after
		// signing.
		xml.append(xmlDistribuicao);
		xml.append(DetalheEventoNFE.IiIIiiiiiiIiiI(""));

		if (salvarXml) {
			this.logarXml(idLote + PedidoEvento.IiIIiiiiiiIiiI(""), xml.toString());
		}
		
		
		RetornoEnvioNFE retorno = this.autorizar(xml.toString(), validarSchema);

		// xmlsLidos keeps the same order in which the notes were appended to the lot.
		retorno.setXmlsAssinados(xmlsLidos);

		return retorno;
	}

	private RetornoEnvioNFE autorizar(String xmlLote, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// A null or empty URL stops the send before schema validation or any network call.
		String url = this.getTransmissor().getUrl(DetalheEventoNFE.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(url)) {
			throw new UnicoMensagemUsuarioException(PedidoEvento.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""));
		}

		if (validarSchema) {
			// Validation covers the whole lot text, envelope included, not each note separately.
			this.validarSchema(PedidoEvento.IiIIiiiiiiIiiI(""),xmlLote);
		}

		try {
			Nfe4AutorizacaoSoap autorizacao = new Nfe4AutorizacaoSoap(url, this.getTransmissor());
			autorizacao.setXmlEnvio(xmlLote);
			return (RetornoEnvioNFE) autorizacao.consumir(RetornoEnvioNFE.class);
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			if (e instanceof UnicoTimeOutException || (e.getMessage() != null && e.getMessage().contains(DetalheEventoNFE.IiIIiiiiiiIiiI("")))) {
				throw new UnicoTimeOutException(PedidoEvento.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), e);
			} else {
				throw new UnicoMensagemUsuarioException(PedidoEvento.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

}
