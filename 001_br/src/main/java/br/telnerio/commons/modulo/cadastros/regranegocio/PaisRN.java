package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.PaisCommonDAO;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.regranegocio.PaisCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class PaisRN extends PaisCommonRN {

	public PaisRN() {
		super(new PaisCommonDAO());
	}

	@Override
	protected PaisCommonDAO getDao() {
		return (PaisCommonDAO) super.getDao();
	}

	/** Country by its BACEN code written as text; null when the code is empty or not a number. */
	public Pais buscarPorCodigoBacen(String codigoBacen) {
		String digitos = codigoBacen == null ? "" : codigoBacen.trim();
		return digitos.matches("\\d+") ? buscarPorCodigoBacen(Integer.valueOf(digitos)) : null;
	}

	public static PaisRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PaisRN.class);
	}
}
