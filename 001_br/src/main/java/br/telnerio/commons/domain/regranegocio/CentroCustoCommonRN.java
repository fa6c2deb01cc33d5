package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CentroCustoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;

public class CentroCustoCommonRN extends AbstractRegraNegocio<CentroCusto, CentroCustoCommonDAO> {

	public CentroCustoCommonRN() {
		super(new CentroCustoCommonDAO());
	}

	public CentroCustoCommonRN(CentroCustoCommonDAO dao) {
		super(dao);
	}

	public static CentroCustoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CentroCustoCommonRN.class);
	}

	/** The analytic cost centres (the ones entries are made to), by id and description. */
	public java.util.List<CentroCusto> getComboWeb() {
		return getDao().getComboSemPaisWeb();
	}

	/**
	 * The cost centres below idCentroCusto, added to filhos (a new list when null): its children only, or with
	 * recursivo their children too, down every level.
	 */
	public java.util.List<CentroCusto> buscaCentroCustoFilhos(Long idCentroCusto, java.util.List<CentroCusto> filhos, boolean recursivo) {
		java.util.List<CentroCusto> lista = filhos != null ? filhos : new java.util.ArrayList<>();
		if (idCentroCusto == null) {
			return lista;
		}
		for (CentroCusto filho : getDao().buscaCentroCustoPorPai(idCentroCusto)) {
			lista.add(filho);
			if (recursivo) {
				buscaCentroCustoFilhos(filho.getId(), lista, true);
			}
		}
		return lista;
	}
}
