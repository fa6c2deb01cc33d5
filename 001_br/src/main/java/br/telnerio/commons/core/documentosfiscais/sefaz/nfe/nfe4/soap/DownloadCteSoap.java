/*
 * Configures a UniSoapCte4 client with a fixed endpoint text, SOAP action and log file name. It
 * also replaces the envelope with a plain wrap of the payload between an opening text and a
 * closing text.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.UniSoapCte4;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.helper.FechamentoPdvHelper;

public class DownloadCteSoap extends UniSoapCte4 {

	public DownloadCteSoap(String urlWS, TransmissorCte4Local gerenciadorArquivoNFE) {
		super(urlWS, gerenciadorArquivoNFE);
	}

	@Override
	public String getURLSoap() {
		return RegistroUsuarioResponse.getString("");
	}

	@Override
	public String getAcaoSoap() {
		return FechamentoPdvHelper.getString("");
	}
	
	@Override
	protected String getNomeArquivoLog() {
		return RegistroUsuarioResponse.getString("");
	}
	
	/**
	 * 3 & 4 evaluates to 0, so the opening text goes at the start of the empty builder. The
	 * envelope is the opening text, then the second argument (xmlCabecalho), then the closing
	 * text.
	 */
	@Override
	public String getEnvelope(String dados, String xmlCabecalho) {
		return new StringBuilder().insert(3& 4, FechamentoPdvHelper.getString(""))
				.append(xmlCabecalho)
				.append(RegistroUsuarioResponse.getString(""))
				.toString();
	}
	
}
