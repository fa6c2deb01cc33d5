package br.telnerio.desktop.modulo.gnre.ww;

/**
 * Processo executado pela janela de processamento da GNRE.
 */
public enum TipoProcessoJanelaGNRE {
	PROCESSAR_GNRES,
	CARREGAR_CONFIG_ESTADOS
}
