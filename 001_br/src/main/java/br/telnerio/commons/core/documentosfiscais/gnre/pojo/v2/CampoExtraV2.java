package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

/**
 * campoExtra of a GNRE item: the code of the extra field required by the state and its value.
 */
public class CampoExtraV2 {

	private String codigo;

	private String valor;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
