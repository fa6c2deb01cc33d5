/*
 * Describes a size grid by code, name and list of size labels; the setter keeps the caller's list
 * reference, not a copy, so later changes to that list show through getTamanhos.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import java.util.List;

public class ProdutoTamanhoGestor {

	private String codGrade;
	private String grade;
	private List<String> tamanhos;

	public String getCodGrade() {
		return codGrade;
	}

	public void setCodGrade(String codGrade) {
		this.codGrade = codGrade;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public List<String> getTamanhos() {
		return tamanhos;
	}

	public void setTamanhos(List<String> tamanhos) {
		this.tamanhos = tamanhos;
	}
}
