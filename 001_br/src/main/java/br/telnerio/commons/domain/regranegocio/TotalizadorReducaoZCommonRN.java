/*
 * Business rule for Z-reduction totalizers. It holds a TotalizadorReducaoZCommonDAO, either
 * created here or injected, and a shared instance comes from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TotalizadorReducaoZCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;

public class TotalizadorReducaoZCommonRN extends AbstractRegraNegocio<TotalizadorReducaoZ, TotalizadorReducaoZCommonDAO> {

	public TotalizadorReducaoZCommonRN() {
		super(new TotalizadorReducaoZCommonDAO());
	}

	public TotalizadorReducaoZCommonRN(TotalizadorReducaoZCommonDAO dao) {
		super(dao);
	}

	public static TotalizadorReducaoZCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TotalizadorReducaoZCommonRN.class);
	}
}
