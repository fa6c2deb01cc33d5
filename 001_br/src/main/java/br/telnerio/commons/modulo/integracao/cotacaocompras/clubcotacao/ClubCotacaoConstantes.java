/*
 * Fixed settings for the quotation service client: base address, request timeout in seconds, and
 * the page cap that bounds order listing.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.clubcotacao;

public final class ClubCotacaoConstantes {

	public static final String URL_BASE_PRODUCAO = "https://api.clubdacotacao.com.br/v3/api";

	public static final int TIMEOUT_SEGUNDOS = 60;

	public static final int MAX_PAGINAS = 1000;

	private ClubCotacaoConstantes() {
	}
}
