package br.telnerio.commons.sped.contribuicoes.blococ;

public class RegistroC110Contribuicoes {

	private String idNotaFiscal;

	public String getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(String idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}
}
