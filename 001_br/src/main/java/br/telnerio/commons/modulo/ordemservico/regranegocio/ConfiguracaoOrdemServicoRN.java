/*
 * Business rules for ConfiguracaoOrdemServico, built on ConfiguracaoOrdemServicoCommonRN with a
 * new ConfiguracaoOrdemServicoCommonDAO. getDao narrows the inherited DAO to the type handed to
 * super, and getInstance obtains the object from PoolRegraNegocio instead of constructing a new
 * one.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoOrdemServicoCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ConfiguracaoOrdemServicoRN extends ConfiguracaoOrdemServicoCommonRN {

	public ConfiguracaoOrdemServicoRN() {
		super(new ConfiguracaoOrdemServicoCommonDAO());
	}

	@Override
	protected ConfiguracaoOrdemServicoCommonDAO getDao() {
		return (ConfiguracaoOrdemServicoCommonDAO) super.getDao();
	}

	public static ConfiguracaoOrdemServicoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoOrdemServicoRN.class);
	}
}
