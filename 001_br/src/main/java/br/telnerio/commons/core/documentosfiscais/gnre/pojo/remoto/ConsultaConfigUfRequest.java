/*
 * Holds an estado string and a receita Integer for a remote request built on PojoRemoto; both stay
 * null until their setters are called.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaConfigUfRequest extends PojoRemoto {
	private String	estado;
	private Integer	receita;

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Integer getReceita() {
		return receita;
	}

	public void setReceita(Integer receita) {
		this.receita = receita;
	}
}
