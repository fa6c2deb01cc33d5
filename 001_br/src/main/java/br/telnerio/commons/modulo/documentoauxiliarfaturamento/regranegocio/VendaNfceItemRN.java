package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceItemDAO;

public class VendaNfceItemRN {

	private static VendaNfceItemRN instance;

	private final VendaNfceItemDAO dao = new VendaNfceItemDAO();

	public static synchronized VendaNfceItemRN getInstance() {
		if (instance == null) {
			instance = new VendaNfceItemRN();
		}
		return instance;
	}
}
