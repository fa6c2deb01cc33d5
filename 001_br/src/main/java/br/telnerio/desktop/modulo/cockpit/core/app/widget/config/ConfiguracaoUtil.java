package br.telnerio.desktop.modulo.cockpit.core.app.widget.config;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.config.ValorTipo;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitLogger;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Classe utilitária de configuração.
 * 
 *
 */
public class ConfiguracaoUtil {

	/**
	 * Retorna a matriz com os paramêtros {@link ValorTipo} do widget. Se não houver configurações para o widget, a
	 * matriz retornará null.
	 * 
	 */
	public static Object[][] getDadosTabela(TipoWidget tipoWidget, String valorTipoSerializado) {

		/**
		 * coluna 0: parâmetro. <br/>
		 * coluna 1: valor. <br/>
		 * coluna 2: tipo (Class) do valor. <br/>
		 */
		Object[][] dadosDoWidget = null;

		Map<String, ValorTipo> valorTipoMap = ConfiguracaoUtil.getConfiguracoes(tipoWidget, valorTipoSerializado);
		if (valorTipoMap != null && !valorTipoMap.isEmpty()) {
			int i = 0;
			dadosDoWidget = new Object[valorTipoMap.size()][3];

			for (Iterator<Map.Entry<String, ValorTipo>> iterator = valorTipoMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, ValorTipo> entry = iterator.next();

				dadosDoWidget[i][0] = entry.getKey();
				dadosDoWidget[i][1] = entry.getValue().valor;
				dadosDoWidget[i++][2] = entry.getValue().tipo;
			}
		}

		return dadosDoWidget;
	}

	/**
	 * Transforma os dados da matriz na string json.
	 * 
	 */
	public static String dadosTabelaParaJson(Object[][] dados) {
		String json = "";
		if (dados != null && dados.length > 0) {
			Map<String, ValorTipo> configuracoes = new HashMap<>();

			for (int i = 0; i < dados.length; i++) {
				String parametro = (String) dados[i][0];
				Object valor = dados[i][1];
				@SuppressWarnings("rawtypes")
				Class tipo = (Class) dados[i][2];

				ValorTipo valorTipo = new ValorTipo();
				valorTipo.valor = valor;
				valorTipo.tipo = tipo;

				configuracoes.put(parametro, valorTipo);
			}
			json = JSONUtil.getJSONObject(configuracoes).toString();
		}

		return json;
	}

	/**
	 * Retorna um mapa com a chave representando o parâmetro, e o valor representa a classe que o parâmetro mapeia. A
	 * string representando o {@link Map} é uma string JSON.
	 * 
	 * @param valorTipoSerializado valor de {@link ValorTipo} serializado
	 */
	public static Map<String, ValorTipo> getConfiguracoes(TipoWidget tipoWidget, String valorTipoSerializado) {
		Map<String, ValorTipo> valorTipoMap = ConfiguracaoFactory.get(tipoWidget);

		if (valorTipoMap != null && valorTipoSerializado != null && !valorTipoSerializado.isEmpty()) {
			try {
				Map<String, ValorTipo> valoresJaPreenchidos = (Map<String, ValorTipo>) JSONUtil.getObjectMap(
						valorTipoSerializado, String.class, ValorTipo.class);
				if (valoresJaPreenchidos != null) {
					for (Map.Entry<String, ValorTipo> config : valorTipoMap.entrySet()) {
						String chave = config.getKey();
						if (valoresJaPreenchidos.containsKey(chave)) {
							config.setValue(valoresJaPreenchidos.get(chave));
						}
					}
				}
			} catch (Throwable e) {
				CockpitLogger.erro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
				CockpitLogger.erro(e);
			}
		}
		return valorTipoMap;
	}


	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
