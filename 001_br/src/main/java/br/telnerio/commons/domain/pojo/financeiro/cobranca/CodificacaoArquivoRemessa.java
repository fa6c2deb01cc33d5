package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodificacaoArquivoRemessa implements AbstractEnum<Integer> {

	UTF8(1, "Utf8");

	private final Integer id;
	private final String descricao;

	CodificacaoArquivoRemessa(Integer id, String descricao) {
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

	public static CodificacaoArquivoRemessa getById(Integer id) {
		for (CodificacaoArquivoRemessa valor : values()) {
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
