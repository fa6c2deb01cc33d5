/*
 * Represents one document from a distribution batch, identified by nSU and access key, with its
 * XML stored as gzip-compressed Base64. getXmlDecode unpacks that text, and getObjeto parses it
 * with XStreamUtil into an NFSe or an Evento depending on tipoDocumento. isEvento checks the same
 * type value that getObjeto uses for its Evento branch.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import java.time.LocalDateTime;

public class LoteDFEResponse {

	public int nSU;
	public String chaveAcesso;
	public String tipoDocumento;
	public String tipoEvento;
	public String arquivoXml;
	public LocalDateTime dataHoraGeracao;
	
	public int getnSU() {
		return nSU;
	}
	public void setnSU(int nSU) {
		this.nSU = nSU;
	}
	public String getChaveAcesso() {
		return chaveAcesso;
	}
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}
	public String getTipoDocumento() {
		return tipoDocumento;
	}
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
	public String getTipoEvento() {
		return tipoEvento;
	}
	public void setTipoEvento(String tipoEvento) {
		this.tipoEvento = tipoEvento;
	}
	public String getArquivoXml() {
		return arquivoXml;
	}
	public void setArquivoXml(String arquivoXml) {
		this.arquivoXml = arquivoXml;
	}
	public LocalDateTime getDataHoraGeracao() {
		return dataHoraGeracao;
	}
	public void setDataHoraGeracao(LocalDateTime dataHoraGeracao) {
		this.dataHoraGeracao = dataHoraGeracao;
	}
	
	public boolean isEvento() {
		// equals is called on the CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") result with
		// tipoDocumento as the argument; getObjeto compares against the same value but ignores
		// case.
		return CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("").equals(this.getTipoDocumento());
	}
	
	public String getXmlDecode() {
		LoteDFEResponse self = this;
		String xmlDecode = null;

		if (self.arquivoXml != null) {	
			xmlDecode = Util.decodeBase64GZip(self.arquivoXml);
			// The result stays null when arquivoXml is null or Util.decodeBase64GZip returns null.
			// Otherwise every occurrence of the EmitenteIMendes.IiIIiiiiiiIiiI("") text is
			// replaced by a space.
			if (xmlDecode != null) {
				xmlDecode = xmlDecode.replace(	EmitenteIMendes.IiIIiiiiiiIiiI(""), " ");
			}
		}

		return xmlDecode;
	}
	
	/**
	 * The caller chooses E and the cast is unchecked, so a mismatched E fails with
	 * ClassCastException at the caller's assignment. An empty tipoDocumento selects NFSe, and
	 * unmatched types return null. Any Throwable is caught and yields null, including the
	 * NullPointerException from a null tipoDocumento.
	 */
	@SuppressWarnings({ "unchecked" })
	public <E> E getObjeto() {
		LoteDFEResponse self = this;

		E objeto = null;
		String xmlDecode = self.getXmlDecode();
		if (xmlDecode != null) {
			try {
				if (self.tipoDocumento.equalsIgnoreCase("")) {
					objeto = (E) XStreamUtil.toObject(xmlDecode, NFSe.class);
				} else if (self.tipoDocumento.equalsIgnoreCase(	CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) {
					objeto = (E) XStreamUtil.toObject(xmlDecode, Evento.class);
				}
			} catch (Throwable tr) {
				objeto = null;
			}
		}
		return objeto;
	}

}
