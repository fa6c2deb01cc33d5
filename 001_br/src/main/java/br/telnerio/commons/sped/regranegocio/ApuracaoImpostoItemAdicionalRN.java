/*
 * Business rules for the additional rows that belong to an ApuracaoImpostoItem, keyed by the
 * parent item id. It passes lookup and bulk deletion by parent to the DAO. ApuracaoImpostoItemRN
 * inserts these rows after each parent and deletes them before it.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoItemAdicionalDAO;

import java.util.List;

public class ApuracaoImpostoItemAdicionalRN extends AbstractRegraNegocio<ApuracaoImpostoItemAdicional, ApuracaoImpostoItemAdicionalDAO> {

	public ApuracaoImpostoItemAdicionalRN() {
		super(new ApuracaoImpostoItemAdicionalDAO());
	}

	public static ApuracaoImpostoItemAdicionalRN getInstance() {
		return (ApuracaoImpostoItemAdicionalRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ApuracaoImpostoItemAdicionalRN.class);
	}

	public List<ApuracaoImpostoItemAdicional> buscaPorApuracaoImpostoItem(Long pIdApuracaoImpostoItem) {
		return getDao().buscaPorApuracaoImpostoItem(pIdApuracaoImpostoItem);
	}
	/**
	 * Removes every row of one parent in a single DAO call. ApuracaoImpostoItemRN calls it before
	 * deleting the parent item.
	 */
	public void excluirPorApuracaoImpostoItem(Sessao pSessao, Long pIdApuracaoImpostoItem) {
		getDao().excluirPorApuracaoImpostoItem(pSessao, pIdApuracaoImpostoItem);
	}

}
