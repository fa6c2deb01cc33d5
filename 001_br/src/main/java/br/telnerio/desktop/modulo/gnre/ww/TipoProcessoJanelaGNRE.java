package br.telnerio.desktop.modulo.gnre.ww;

/**
 * Processo executado pela janela de processamento da GNRE.
 */
public enum TipoProcessoJanelaGNRE {
	PROCESSAR_GNRES("Processamento das GNREs"),
	CARREGAR_CONFIG_ESTADOS("Carga das configurações dos estados");

	private final String descricaoProcesso;

	TipoProcessoJanelaGNRE(String descricaoProcesso) {
		this.descricaoProcesso = descricaoProcesso;
	}

	/** Titulo da janela enquanto o processo roda. */
	public String getDescricaoProcesso() {
		return descricaoProcesso;
	}
}
