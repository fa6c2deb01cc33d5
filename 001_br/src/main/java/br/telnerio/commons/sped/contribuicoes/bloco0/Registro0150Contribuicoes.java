package br.telnerio.commons.sped.contribuicoes.bloco0;

public class Registro0150Contribuicoes {

	private boolean pertenceFilial;

	public boolean isPertenceFilial() {
		return pertenceFilial;
	}

	public void setPertenceFilial(boolean pertenceFilial) {
		this.pertenceFilial = pertenceFilial;
	}
}
