package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.CustoAliquotaCredPresumidoPE;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CustoAliquotaCredPresumidoPEDAO;

public class CustoAliquotaCredPresumidoPERN extends AbstractRegraNegocio<CustoAliquotaCredPresumidoPE, CustoAliquotaCredPresumidoPEDAO> {

	public CustoAliquotaCredPresumidoPERN() {
		super(new CustoAliquotaCredPresumidoPEDAO());
	}

	@Override
	protected CustoAliquotaCredPresumidoPEDAO getDao() {
		return (CustoAliquotaCredPresumidoPEDAO) super.getDao();
	}

	public static CustoAliquotaCredPresumidoPERN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoAliquotaCredPresumidoPERN.class);
	}
}
