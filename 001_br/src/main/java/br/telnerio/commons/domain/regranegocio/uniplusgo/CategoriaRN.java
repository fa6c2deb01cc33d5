package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.modulo.uniplusgo.dao.CategoriaDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CategoriaRN extends AbstractRegraNegocio<Categoria, CategoriaDAO> {

	public CategoriaRN() {
		super(new CategoriaDAO());
	}

	public CategoriaRN(CategoriaDAO dao) {
		super(dao);
	}

	public static CategoriaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaRN.class);
	}
}
