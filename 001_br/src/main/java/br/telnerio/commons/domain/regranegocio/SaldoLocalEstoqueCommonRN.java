package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SaldoLocalEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import java.util.List;

public class SaldoLocalEstoqueCommonRN extends AbstractRegraNegocio<SaldoLocalEstoque, SaldoLocalEstoqueCommonDAO> {

	public SaldoLocalEstoqueCommonRN() {
		super(new SaldoLocalEstoqueCommonDAO());
	}

	public SaldoLocalEstoqueCommonRN(SaldoLocalEstoqueCommonDAO dao) {
		super(dao);
	}

	public static SaldoLocalEstoqueCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoLocalEstoqueCommonRN.class);
	}

	public List<SaldoLocalEstoque> buscarListaScanntech(Long[] idFiliais, Long dataHora, int limite) {
		return getDao().buscarListaScanntech(idFiliais, dataHora, limite);
	}
}
