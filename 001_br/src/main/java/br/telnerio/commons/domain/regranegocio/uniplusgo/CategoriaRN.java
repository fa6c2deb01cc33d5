package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.dao.CategoriaCommonDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CategoriaRN extends AbstractRegraNegocio<Categoria, CategoriaCommonDAO> {

	public CategoriaRN() {
		super(new CategoriaCommonDAO());
	}

	public CategoriaRN(CategoriaCommonDAO dao) {
		super(dao);
	}

	public static CategoriaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaRN.class);
	}
}
