/*
 * Exposes indirect export declarations through its pooled instance, with a lookup by invoice item
 * id that passes to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DeclaracaoExportacaoIndiretaDAO;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoIndireta;

import java.util.List;

public class DeclaracaoExportacaoIndiretaRN extends AbstractRegraNegocio<DeclaracaoExportacaoIndireta, DeclaracaoExportacaoIndiretaDAO> {

	public DeclaracaoExportacaoIndiretaRN() {
		super(new DeclaracaoExportacaoIndiretaDAO());
	}

	public DeclaracaoExportacaoIndiretaRN(DeclaracaoExportacaoIndiretaDAO dao) {
		super(dao);
	}

	public static DeclaracaoExportacaoIndiretaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DeclaracaoExportacaoIndiretaRN.class);
	}

	/**
	 * Returns the declarations linked to one invoice item, as the DAO finds them.
	 */
	public List<DeclaracaoExportacaoIndireta> buscarExportacaoIndiretaPorItem(Long idNotaFiscalItem) {
		return getDao().buscarExportacaoIndiretaPorItem(idNotaFiscalItem);
	}

}
