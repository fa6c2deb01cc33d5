package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;

public class OrcamentoFaturamentoRN {

	private static OrcamentoFaturamentoRN instance;

	private final OrcamentoFaturamentoCommonDAO dao = new OrcamentoFaturamentoCommonDAO();

	public static synchronized OrcamentoFaturamentoRN getInstance() {
		if (instance == null) {
			instance = new OrcamentoFaturamentoRN();
		}
		return instance;
	}
}
