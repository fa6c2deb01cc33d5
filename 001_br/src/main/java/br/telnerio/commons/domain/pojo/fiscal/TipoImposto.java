package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoImposto implements AbstractEnum<Integer> {

	IPI(1, "Ipi"),
	PIS(2, "Pis"),
	COFINS(3, "Cofins"),
	ICMS(4, "Icms"),
	ICMS_ST(5, "Icms St"),
	ICMS_DIFAL(6, "Icms Difal"),
	FCP(7, "Fcp");

	private final Integer id;
	private final String descricao;

	TipoImposto(Integer id, String descricao) {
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

	public static TipoImposto getById(Integer id) {
		for (TipoImposto valor : values()) {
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

	/** PIS and COFINS, assessed in the PIS/COFINS ledger. */
	public boolean isPisCofins() {
		return this == PIS || this == COFINS;
	}

	/** The ICMS taxes (own, substitution, DIFAL and its poverty fund), assessed in the ICMS ledger. */
	public boolean isIcms() {
		return this == ICMS || this == ICMS_ST || this == ICMS_DIFAL || this == FCP;
	}
}
