package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;

import java.util.Map;

/**
 * Classe responsável por retornar as configurações padrão de um widget.
 * 
 *
 */
public class ConfiguracaoFactory {

	private ConfiguracaoFactory() {
		// não fazer nada
	}

	/**
	 * Retorna um mapa com a chave representando o parâmetro, e o valor representa a classe que o parâmetro mapeia.
	 * 
	 */
	public static Map<String, ValorTipo> get(TipoWidget tipoWidget) {
		Map<String, ValorTipo> map = null;
		switch (tipoWidget) {
		case VENDAS:
			map = ConfiguracaoVendas.getConfiguracoes();
			break;

		case TICKET_MEDIO:
			map = ConfiguracaoTicketMedio.getConfiguracoes();
			break;

		case RANKING_PRODUTOS:
			map = ConfiguracaoRankingProdutos.getConfiguracoes();
			break;

		default:
			map = null;
			break;
		}

		return map;
	}
}
