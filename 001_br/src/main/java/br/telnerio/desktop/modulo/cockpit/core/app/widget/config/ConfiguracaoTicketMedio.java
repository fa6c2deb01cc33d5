package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe responsável pelas configurações do widget.
 * 
 *
 */
public class ConfiguracaoTicketMedio {

	/** Chave que representa o parâmetro Dado horizontal */
	public static final String DADO_HORIZONTAL = "Dado horizontal";

	/**
	 * Retorna um mapa com a chave representando o parâmetro, e o valor representa a classe que o parâmetro mapeia.
	 * 
	 */
	public static Map<String, ValorTipo> getConfiguracoes() {
		Map<String, ValorTipo> parametros = new HashMap<String, ValorTipo>();
		ValorTipo dadoHorizontal = new ValorTipo();
		dadoHorizontal.valor = DadoHorizontalTicketMedio.MES.ordinal();
		dadoHorizontal.tipo = DadoHorizontalTicketMedio.class;
		parametros.put(DADO_HORIZONTAL, dadoHorizontal);
		return parametros;
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String getTextoTicket(Object texto) {
		return (String) texto;
	}
}
