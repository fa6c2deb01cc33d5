/*
 * Adapts a UniSoapNfe client for authorization requests. It rewrites the raw response text after
 * the parent's consumirEx returns, and it saves the response to a file only when isNfce() is
 * false.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class Nfe4AutorizacaoSoap extends UniSoapNfe {

	public Nfe4AutorizacaoSoap(String urlWS, TransmissorNfeLocal gerenciadorArquivoNFE) {
		super(urlWS, gerenciadorArquivoNFE);
	}

	@Override
	public String getURLSoap() {
		return TransactionStartRequest.getString("");
	}

	@Override
	public String getAcaoSoap() {
		return ImportaAtoCotepe1704_E15.getString("");
	}

	@Override
	protected String getNomeArquivoLog() {
		return TransactionStartRequest.getString("");
	}

	/**
	 * When the response contains the marker text, every occurrence of a second text is replaced by
	 * that marker; a response without the marker is returned unchanged. contains is called
	 * directly on the parent's result, so that result is expected to be non-null.
	 */
	@Override
	public String consumirEx(SSLConnectionSocketFactory sslsf, String url) throws UnicoMensagemUsuarioException {
		String retorno = super.consumirEx(sslsf, url);
		
		if (retorno.contains(ImportaAtoCotepe1704_E15.getString(""))) {
			retorno = retorno.replace(TransactionStartRequest.getString(""), ImportaAtoCotepe1704_E15.getString(""));
		}
		
		return retorno;
	}
	
	/**
	 * When isNfce() is true the response is not written to a file; in every other case the
	 * parent's saving logic runs.
	 */
	@Override
	protected void gravarRetornoEmArquivo(String retorno) {
		if (!isNfce()) {
			super.gravarRetornoEmArquivo(retorno);
		}
	}
}
