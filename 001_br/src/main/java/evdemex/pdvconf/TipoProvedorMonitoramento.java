/*
 * Lists the monitoring provider options, with DESATIVADO at id 0 for none and two providers at ids
 * 1 and 2. toString returns the label.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProvedorMonitoramento implements AbstractEnum<Integer> {

	DESATIVADO(0, "Desativado"),
	GATECASH(1, "Gatecash"),
	CASH_NEXTOP(2, "Cash Nextop");

	private final Integer id;
	private final String descricao;

	TipoProvedorMonitoramento(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}
