package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResponsavelPromocao implements AbstractEnum<Integer> {

	EMPRESA(1, "Empresa"),
	SCANNTECH(2, "Scanntech"),
	CRESCE_VENDAS(3, "Cresce Vendas");

	private final Integer id;
	private final String descricao;

	ResponsavelPromocao(Integer id, String descricao) {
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

	public static ResponsavelPromocao getById(Integer id) {
		for (ResponsavelPromocao valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Ids of the owners whose promotions are kept in the base and applied by the system itself
	 * (the company's own and the ones imported from Scanntech); Cresce Vendas promotions come from its service.
	 */
	public static Integer[] getPromocoesSistema() {
		return new Integer[] { EMPRESA.getId(), SCANNTECH.getId() };
	}

	/**
	 * Ids of the owners whose promotions compete with the promotions of the given owner for the same product:
	 * promotions applied by the system compete with each other, an external owner only with itself.
	 */
	public static Integer[] getResponsaveisConcorrentes(ResponsavelPromocao responsavel) {
		if (responsavel == null || isPromocaoSistema(responsavel)) {
			return getPromocoesSistema();
		}
		return new Integer[] { responsavel.getId() };
	}

	private static boolean isPromocaoSistema(ResponsavelPromocao responsavel) {
		for (Integer id : getPromocoesSistema()) {
			if (id.equals(responsavel.getId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
