package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

public class ProdutoTamanhoGestor {

	private String codGrade;
	private String grade;
	private String tamanhos;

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

	public String getTamanhos() {
		return tamanhos;
	}

	public void setTamanhos(String tamanhos) {
		this.tamanhos = tamanhos;
	}
}
