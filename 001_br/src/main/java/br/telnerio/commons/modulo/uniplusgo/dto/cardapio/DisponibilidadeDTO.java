package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public class DisponibilidadeDTO {

	private Long id;
	private String descricao;
	private String dias;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDias() {
		return dias;
	}

	public void setDias(String dias) {
		this.dias = dias;
	}
}
