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

	/** Average rate of the month of the date at the branch: the one recorded for the costs, else the ICMS one. */
	public java.math.BigDecimal buscarAliquotaMediaPrevista(br.telnerio.commons.core.sistema.Sessao sessao, java.time.LocalDate data, Long idFilial) {
		return getDao().buscarAliquotaPorPeriodo(data, idFilial);
	}

	/** Average rates recorded for the month of the date at the branch, or null. */
	public CustoAliquotaCredPresumidoPE buscarPorPeriodo(java.time.LocalDate data, Long idFilial) {
		return getDao().buscarPorPeriodo(data, idFilial);
	}
}
