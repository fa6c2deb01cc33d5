package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTokenizacaoCpfLote implements AbstractEnum<Integer> {

	ERRO_PROCESSAMENTO(1, "Erro Processamento"),
	AGUARDANDO_PROCESSAMENTO(2, "Aguardando Processamento"),
	EMPTY_BATCH(3, "Empty Batch"),
	PROCESSANDO(4, "Processando"),
	ERRO_ENVIO(5, "Erro Envio"),
	SUCESSO(6, "Sucesso");

	private final Integer id;
	private final String descricao;

	StatusTokenizacaoCpfLote(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public static StatusTokenizacaoCpfLote getById(Integer id) {
		for (StatusTokenizacaoCpfLote valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
