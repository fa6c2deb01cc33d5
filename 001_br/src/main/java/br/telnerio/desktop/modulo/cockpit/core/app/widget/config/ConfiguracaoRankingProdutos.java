package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe responsável pelas configurações do widget.
 * 
 *
 */
public class ConfiguracaoRankingProdutos {

	/** Chave que representa o parâmetro Tamanho do ranking. */
	public static final String TAMANHO_RANKING = "Tamanho do ranking";

	/**
	 * Retorna um mapa com a chave representando o parâmetro, e o valor representa a classe que o parâmetro mapeia.
	 * 
	 */
	public static Map<String, ValorTipo> getConfiguracoes() {
		Map<String, ValorTipo> parametros = new HashMap<String, ValorTipo>();
		ValorTipo valorTipo = new ValorTipo();
		valorTipo.valor = 10;
		valorTipo.tipo = int.class;
		parametros.put(TAMANHO_RANKING, valorTipo);
		return parametros;
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}

	public static String getTextoCabecalho(Object texto) {
		return (String) texto;
	}
}
