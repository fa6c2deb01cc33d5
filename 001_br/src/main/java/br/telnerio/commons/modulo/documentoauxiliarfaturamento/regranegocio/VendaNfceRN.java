package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceDAO;

public class VendaNfceRN {

	private static VendaNfceRN instance;

	private final VendaNfceDAO dao = new VendaNfceDAO();

	public VendaNfce buscarPorIdNfce(Long idNfce) {
		return dao.buscarPorIdNfce(idNfce);
	}

	public static synchronized VendaNfceRN getInstance() {
		if (instance == null) {
			instance = new VendaNfceRN();
		}
		return instance;
	}
}
