package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.modulo.financeiro.dao.FluxoCaixaProjecaoDAO;

public class FluxoCaixaProjecaoRN {

	private static FluxoCaixaProjecaoRN instance;

	private final FluxoCaixaProjecaoDAO dao = new FluxoCaixaProjecaoDAO();

	public static synchronized FluxoCaixaProjecaoRN getInstance() {
		if (instance == null) {
			instance = new FluxoCaixaProjecaoRN();
		}
		return instance;
	}
}
