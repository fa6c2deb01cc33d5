/*
 * Finds printer configurations by combining two lookups. ConfImpressoraTipoModeloRN gives the ids
 * of the printers linked to a template type, and the DAO then filters those ids by print type.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoImpressoraDAO;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;

import java.util.List;

public class ConfiguracaoImpressoraRN extends AbstractRegraNegocio<ConfiguracaoImpressora, ConfiguracaoImpressoraDAO> {

	public ConfiguracaoImpressoraRN() {
		super(new ConfiguracaoImpressoraDAO());
	}

	public ConfiguracaoImpressoraRN(ConfiguracaoImpressoraDAO dao) {
		super(dao);
	}

	public static ConfiguracaoImpressoraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoImpressoraRN.class);
	}

	/** Impressoras do tipo de impressao configuradas para o tipo de modelo (null quando nenhuma tem o modelo). */
	public List<ConfiguracaoImpressora> buscarListaPorTipoModeloTipoImpressao(TipoModelo tipoModelo, TipoImpressao tipoImpressao) {
		// The order matters: the id list for the template type is fetched first and passed in, so
		// the result must match both the print type and the template.
		return getDao().buscarListaPorTipoImpressao(tipoImpressao,
				ConfImpressoraTipoModeloRN.getInstance().buscarListaIdConfImpressoraPorTipoModelo(tipoModelo));
	}
}
