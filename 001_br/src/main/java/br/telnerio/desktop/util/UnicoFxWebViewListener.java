package br.telnerio.desktop.util;

/**
 * Avisado quando a pagina exibida no navegador embutido termina de carregar outra URL.
 */
public interface UnicoFxWebViewListener {

	void aoTrocarURL(String url);
}
