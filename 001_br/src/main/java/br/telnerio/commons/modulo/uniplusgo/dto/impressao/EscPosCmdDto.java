package br.telnerio.commons.modulo.uniplusgo.dto.impressao;

public class EscPosCmdDto {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
