package br.telnerio.commons.modulo.integracao.integracaomercafacil.util;

public class MercaFacilAux {

	private String filial;

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}
}
