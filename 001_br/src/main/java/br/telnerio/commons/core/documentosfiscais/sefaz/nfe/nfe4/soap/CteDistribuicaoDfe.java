/*
 * Binds a UniSoapCte4 client to a fixed endpoint text, SOAP action and log file name. It overrides
 * no envelope or response handling, so building and sending the request are left to the parent
 * class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class CteDistribuicaoDfe extends UniSoapCte4 {

	public CteDistribuicaoDfe(String urlWS, TransmissorCte4Local gerenciadorArquivoNFE) {
		super(urlWS, gerenciadorArquivoNFE);
	}

	@Override
	public String getURLSoap() {
		return RetornoEnvioWhatsApp.getString("");
	}

	@Override
	public String getAcaoSoap() {
		return ExtratoCfeFactory.getString("");
	}

	/**
	 * Uses the same lookup call as getURLSoap, so the log file name and the URL text come from one
	 * source.
	 */
	@Override
	protected String getNomeArquivoLog() {
		return RetornoEnvioWhatsApp.getString("");
	}
	
}
