/*
 * Business rules for returns. Besides the inherited operations and the pooled instance, the class
 * exposes one DAO update, atualizarCampoNotaFiscalGerada, which takes no arguments and so acts on
 * whatever rows the DAO selects.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DevolucaoCommonDAO;
import br.telnerio.commons.domain.pojo.Devolucao;

public class DevolucaoCommonRN extends AbstractRegraNegocio<Devolucao, DevolucaoCommonDAO> {

	public DevolucaoCommonRN() {
		super(new DevolucaoCommonDAO());
	}

	public DevolucaoCommonRN(DevolucaoCommonDAO dao) {
		super(dao);
	}

	public static DevolucaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoCommonRN.class);
	}

	public void atualizarCampoNotaFiscalGerada() {
		getDao().atualizarCampoNotaFiscalGerada();
	}
}
