/*
 * How entries of a return file are validated: by nosso numero only (1), by document number only
 * (2), or by both (3); toString returns the description text.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoValidacaoArquivoRetorno implements AbstractEnum<Integer> {

	APENAS_NOSSO_NUMEROS(1, "Apenas Nosso Numeros"),
	APENAS_NUMEROS_DO_DOCUMENTO(2, "Apenas Numeros Do Documento"),
	NUMERO_DOC_E_NOSSO_NUMERO(3, "Numero Doc E Nosso Numero");

	private final Integer id;
	private final String descricao;

	TipoValidacaoArquivoRetorno(Integer id, String descricao) {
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

	/**
	 * Returns the constant with an equal Integer id, e.g. getById(3) is NUMERO_DOC_E_NOSSO_NUMERO;
	 * null or an unknown id yields null.
	 */
	public static TipoValidacaoArquivoRetorno getById(Integer id) {
		for (TipoValidacaoArquivoRetorno valor : values()) {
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
