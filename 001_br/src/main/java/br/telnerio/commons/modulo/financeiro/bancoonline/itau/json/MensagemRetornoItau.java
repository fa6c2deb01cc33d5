package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import java.util.List;

public class MensagemRetornoItau {

	private List<Object> campos;

	public List<Object> getCampos() {
		return campos;
	}

	public void setCampos(List<Object> campos) {
		this.campos = campos;
	}
}
