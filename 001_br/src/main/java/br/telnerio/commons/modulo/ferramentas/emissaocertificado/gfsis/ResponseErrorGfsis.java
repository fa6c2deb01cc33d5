package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import java.util.List;

public class ResponseErrorGfsis {

	private List<Object> erros;

	public List<Object> getErros() {
		return erros;
	}

	public void setErros(List<Object> erros) {
		this.erros = erros;
	}
	public String Erro;
}
