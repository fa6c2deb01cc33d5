/*
 * Lists EDI layout types, each tied to the TipoDadoEDI it reads. Only COLETOR_DADOS exists, and it
 * is paired with ARQUIVO_TEXTO.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEDI implements AbstractEnum<Integer> {

	COLETOR_DADOS(1, "Coletor Dados", TipoDadoEDI.ARQUIVO_TEXTO);

	private final Integer id;
	private final String descricao;
	private final TipoDadoEDI tipoDado;

	TipoEDI(Integer id, String descricao, TipoDadoEDI tipoDado) {
		this.id = id;
		this.descricao = descricao;
		this.tipoDado = tipoDado;
	}

	/**
	 * Kind of data the layout reads: a data collector delivers a text file.
	 */
	public TipoDadoEDI getTipoDado() {
		return tipoDado;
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
	 * Returns the constant whose id equals the argument, or null when none does. With a single
	 * constant, only id 1 resolves.
	 */
	public static TipoEDI getById(Integer id) {
		for (TipoEDI valor : values()) {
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
