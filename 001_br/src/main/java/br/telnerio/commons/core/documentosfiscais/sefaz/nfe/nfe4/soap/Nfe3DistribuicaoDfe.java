/*
 * Fixes the endpoint text, SOAP action and log file name of a UniSoapNfe3 client that works
 * against a TransmissorNfeLocal. Everything else, the envelope included, comes from UniSoapNfe3.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe3;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class Nfe3DistribuicaoDfe extends UniSoapNfe3 {

	public Nfe3DistribuicaoDfe(String urlWS, TransmissorNfeLocal gerenciadorArquivoNFE) {
		super(urlWS, gerenciadorArquivoNFE);
	}

	@Override
	public String getURLSoap() {
		return ImportaAtoCotepe1704_E15.getString("");
	}

	@Override
	public String getAcaoSoap() {
		return ItemDTO.getString("");
	}
	
	/**
	 * Uses the same lookup call as getURLSoap, so the log file name and the URL text come from one
	 * source.
	 */
	@Override
	protected String getNomeArquivoLog() {
		return ImportaAtoCotepe1704_E15.getString("");
	}
	
}
