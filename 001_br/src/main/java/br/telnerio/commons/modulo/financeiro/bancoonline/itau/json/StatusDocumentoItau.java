package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class StatusDocumentoItau {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
