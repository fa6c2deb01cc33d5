package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Which value of the guide the state requires to be filled in.
 */
public enum TipoValorExigido implements AbstractEnum<Integer> {

	VALOR_PRINCIPAL(1, "Valor principal", "11"),
	VALOR_TOTAL(2, "Valor total", "21");

	private final Integer id;
	private final String descricao;
	private final String codigoTipo;

	private TipoValorExigido(Integer id, String descricao, String codigoTipo) {
		this.id = id;
		this.descricao = descricao;
		this.codigoTipo = codigoTipo;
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
	 * Code of the value kind (tipo attribute of valor) in the GNRE XML: the ICMS value, principal or total.
	 */
	public String getCodigoTipo() {
		return codigoTipo;
	}
}
