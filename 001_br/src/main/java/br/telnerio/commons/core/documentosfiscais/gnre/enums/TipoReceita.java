/*
 * Lists the GNRE revenue codes the system handles as six-digit integer ids, and getCodigo also
 * exposes each one as a string.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * GNRE revenue codes handled by the system.
 */
public enum TipoReceita implements AbstractEnum<Integer> {

	/**
	 * The constants come in pairs that differ only between per operation and per period: 100102
	 * and 100110 for the final-consumer ICMS, 100129 and 100137 for the poverty fund.
	 */
	ICMS_CONSUMIDOR_FINAL_OUTRAUF_OPERACAO(100102, "ICMS consumidor final não contribuinte outra UF por operação"),
	ICMS_CONSUMIDOR_FINAL_OUTRAUF_APURACAO(100110, "ICMS consumidor final não contribuinte outra UF por apuração"),
	ICMS_FCP_OPERACAO(100129, "ICMS Fundo de Combate à Pobreza por operação"),
	ICMS_FCP_APURACAO(100137, "ICMS Fundo de Combate à Pobreza por apuração");

	private final Integer id;
	private final String descricao;

	private TipoReceita(Integer id, String descricao) {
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
	 * The revenue code as written in the GNRE.
	 */
	public String getCodigo() {
		// String.valueOf gives the plain digits with no padding; for example, 100102 becomes
		// "100102".
		return String.valueOf(id);
	}
}
