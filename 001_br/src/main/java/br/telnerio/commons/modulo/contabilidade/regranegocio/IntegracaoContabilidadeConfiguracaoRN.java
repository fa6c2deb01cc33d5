/*
 * Business-rule class for accounting-integration configuration built on its common RN. It passes a
 * new common DAO to the superclass, narrows getDao back to that DAO type for subclass use, and
 * obtains instances through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.dao.IntegracaoContabilidadeConfiguracaoCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.IntegracaoContabilidadeConfiguracao;
import br.telnerio.commons.domain.regranegocio.IntegracaoContabilidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class IntegracaoContabilidadeConfiguracaoRN extends IntegracaoContabilidadeConfiguracaoCommonRN {

	public IntegracaoContabilidadeConfiguracaoRN() {
		super(new IntegracaoContabilidadeConfiguracaoCommonDAO());
	}

	@Override
	protected IntegracaoContabilidadeConfiguracaoCommonDAO getDao() {
		// The cast holds because the constructor passes exactly this type.
		return (IntegracaoContabilidadeConfiguracaoCommonDAO) super.getDao();
	}

	public static IntegracaoContabilidadeConfiguracaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IntegracaoContabilidadeConfiguracaoRN.class);
	}
}
