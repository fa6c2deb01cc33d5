/*
 * Lists the text encodings a remittance file can use; it has one constant, UTF8, whose id and
 * description are both the charset name.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodificacaoArquivoRemessa implements AbstractEnum<String> {

	UTF8("UTF-8", "UTF-8");

	private final String id;
	private final String descricao;

	CodificacaoArquivoRemessa(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Linear scan of values() by id: getById("UTF-8") returns UTF8, while null or any other
	 * string, even "utf-8", returns null because equals is case-sensitive.
	 */
	public static CodificacaoArquivoRemessa getById(String id) {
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
