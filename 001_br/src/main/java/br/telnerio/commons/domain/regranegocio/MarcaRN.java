package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MarcaDAO;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.core.sql.usql.USelect;

public class MarcaRN extends AbstractRegraNegocio<Marca, MarcaDAO> {

	public MarcaRN() {
		super(new MarcaDAO());
	}

	public MarcaRN(MarcaDAO dao) {
		super(dao);
	}

	public static MarcaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MarcaRN.class);
	}

	public USelect getSelectCombo() {
		return getDao().getSelectCombo();
	}

	public USelect getSelectCombo(Long idFabricante) {
		return getDao().getSelectCombo(idFabricante);
	}
}
