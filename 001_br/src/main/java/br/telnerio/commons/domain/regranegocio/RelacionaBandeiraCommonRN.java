/*
 * Business rule for RelacionaBandeira records with only the inherited operations, bound to a
 * RelacionaBandeiraCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RelacionaBandeiraCommonDAO;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;

public class RelacionaBandeiraCommonRN extends AbstractRegraNegocio<RelacionaBandeira, RelacionaBandeiraCommonDAO> {

	public RelacionaBandeiraCommonRN() {
		super(new RelacionaBandeiraCommonDAO());
	}

	public RelacionaBandeiraCommonRN(RelacionaBandeiraCommonDAO dao) {
		super(dao);
	}

	/**
	 * Hands back the rule PoolRegraNegocio keeps for this class instead of constructing one.
	 */
	public static RelacionaBandeiraCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RelacionaBandeiraCommonRN.class);
	}
}
