package br.telnerio.desktop.modulo.cockpit.core.api.widget.view;

/**
 * Visão de um widget do cockpit, que recebe os dados consultados pelo controle.
 */
public interface IWidgetView {

	/**
	 * @param dados linhas da consulta do widget
	 */
	void setDados(Object[][] dados);
}
