package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.GrupoComplementoDAO;

public class GrupoComplementoRN extends AbstractRegraNegocio<GrupoComplemento, GrupoComplementoDAO> {

	public GrupoComplementoRN() {
		super(new GrupoComplementoDAO());
	}

	public GrupoComplementoRN(GrupoComplementoDAO dao) {
		super(dao);
	}

	public static GrupoComplementoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoComplementoRN.class);
	}
}
