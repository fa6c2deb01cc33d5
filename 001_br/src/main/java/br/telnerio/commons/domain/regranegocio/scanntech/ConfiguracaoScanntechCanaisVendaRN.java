/*
 * Business rules for the Scanntech sales-channel configuration, adding to the inherited CRUD a
 * lookup that returns the stored configuration.
 */
package br.telnerio.commons.domain.regranegocio.scanntech;

import br.telnerio.commons.domain.dao.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVendaDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoScanntechCanaisVendaRN extends AbstractRegraNegocio<ConfiguracaoScanntechCanaisVenda, ConfiguracaoScanntechCanaisVendaDAO> {

	public ConfiguracaoScanntechCanaisVendaRN() {
		super(new ConfiguracaoScanntechCanaisVendaDAO());
	}

	public ConfiguracaoScanntechCanaisVendaRN(ConfiguracaoScanntechCanaisVendaDAO dao) {
		super(dao);
	}

	public static ConfiguracaoScanntechCanaisVendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoScanntechCanaisVendaRN.class);
	}

	/** The configuration of the Scanntech sales channels (a single record), or null when not configured yet. */
	public ConfiguracaoScanntechCanaisVenda buscar() {
		// Asks the DAO for at most 1 row ordered by id, so if several rows exist, only the first
		// in that order is returned.
		java.util.List<ConfiguracaoScanntechCanaisVenda> lista = getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Ordem(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID), 1);
		// isEmpty is called directly, so this relies on buscarLista returning a list rather than
		// null.
		return lista.isEmpty() ? null : lista.get(0);
	}
}
