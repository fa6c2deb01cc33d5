package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.UnidademedidaCommonDAO;
import br.telnerio.commons.domain.pojo.Unidademedida;

public class UnidademedidaCommonRN extends AbstractRegraNegocio<Unidademedida, UnidademedidaCommonDAO> {

	public UnidademedidaCommonRN() {
		super(new UnidademedidaCommonDAO());
	}

	public UnidademedidaCommonRN(UnidademedidaCommonDAO dao) {
		super(dao);
	}

	public static UnidademedidaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UnidademedidaCommonRN.class);
	}

	public int getCasasDecimais(Long id) {
		return getDao().getCasasDecimais(id);
	}
}
