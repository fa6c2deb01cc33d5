package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe responsável pelas configurações do widget.
 * 
 *
 */
public class ConfiguracaoVendas {

	/** Chave que representa o parâmetro Dado horizontal */
	public static final String DADO_HORIZONTAL = "Dado horizontal";

	/** Chave que representa o parâmetro Dado vertical */
	public static final String DADO_VERTICAL = "Dado vertical";

	/**
	 * Retorna um mapa com a chave representando o parâmetro, e o valor representa a classe que o parâmetro mapeia.
	 * 
	 */
	public static Map<String, ValorTipo> getConfiguracoes() {
		Map<String, ValorTipo> parametros = new HashMap<String, ValorTipo>();
		ValorTipo dadoHorizontal = new ValorTipo();
		dadoHorizontal.valor = DadoHorizontalVendas.MES.ordinal();
		dadoHorizontal.tipo = DadoHorizontalVendas.class;

		ValorTipo dadoVertical = new ValorTipo();
		dadoVertical.valor = DadoVerticalVendas.QUANTIDADE.ordinal();
		dadoVertical.tipo = DadoVerticalVendas.class;

		parametros.put(DADO_HORIZONTAL, dadoHorizontal);
		parametros.put(DADO_VERTICAL, dadoVertical);
		return parametros;
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
