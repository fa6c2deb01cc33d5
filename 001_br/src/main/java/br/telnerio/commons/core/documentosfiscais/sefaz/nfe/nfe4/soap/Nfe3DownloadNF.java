/*
 * Gives a UniSoapNfe3 client its endpoint text, SOAP action and log file name. The constructor
 * only forwards the URL and the transmitter to the parent, and no envelope or response handling is
 * overridden.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe3;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;

public class Nfe3DownloadNF extends UniSoapNfe3 {

	public Nfe3DownloadNF(String urlWS, TransmissorNfeLocal gerenciadorArquivoNFE) {
		super(urlWS, gerenciadorArquivoNFE);
	}

	@Override
	public String getURLSoap() {
		return InformacaoCorrecaoCTe.getString("");
	}

	@Override
	public String getAcaoSoap() {
		return ConsultaProdutoImagemEcommerceTrayCommerce.getString("");
	}
	
	/**
	 * Reuses the lookup call that getURLSoap makes.
	 */
	@Override
	protected String getNomeArquivoLog() {
		return InformacaoCorrecaoCTe.getString("");
	}
	
}
