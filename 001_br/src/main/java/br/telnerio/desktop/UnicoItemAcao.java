package br.telnerio.desktop;

/**
 * Componente que executa uma ação da tela (botão, item de menu), identificada pelo nome da ação.
 */
public interface UnicoItemAcao {

	String getNomeAcao();

	void setNomeAcao(String nomeAcao);
}
