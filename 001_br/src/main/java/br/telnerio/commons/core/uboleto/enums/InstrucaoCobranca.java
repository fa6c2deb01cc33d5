package br.telnerio.commons.core.uboleto.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Collection instructions of a bank slip: protest
 */
public enum InstrucaoCobranca implements AbstractEnum<Integer> {

	SEM_INSTRUCAO(1, "Sem instrucao"),
	PROTESTAR_X_DIAS_CORRIDOS(2, "Protestar x dias corridos"),
	PROTESTAR_X_DIAS_UTEIS(3, "Protestar x dias uteis"),
	PROTESTAR_3_DIAS_UTEIS(4, "Protestar 3 dias uteis"),
	PROTESTAR_4_DIAS_UTEIS(5, "Protestar 4 dias uteis"),
	PROTESTAR_5_DIAS_UTEIS(6, "Protestar 5 dias uteis"),
	PROTESTAR_10_DIAS_UTEIS(7, "Protestar 10 dias uteis"),
	PROTESTAR_15_DIAS_UTEIS(8, "Protestar 15 dias uteis"),
	PROTESTAR_20_DIAS_UTEIS(9, "Protestar 20 dias uteis"),
	NAO_PROTESTAR(10, "Nao protestar"),
	NAO_PROTESTAR_SEM_INSTRUCAO(11, "Nao protestar sem instrucao"),
	DEVOLVER(12, "Devolver"),
	DEVOLVER_15_DIAS(13, "Devolver 15 dias"),
	DEVOLVER_30_DIAS(14, "Devolver 30 dias"),
	NAO_DEVOLVER(15, "Nao devolver"),
	NEGATIVACAO(16, "Negativacao"),
	NEGATIVACAO_SEM_PROTESTO(17, "Negativacao sem protesto"),
	NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO(18, "Negativacao sem protesto com instrucao"),
	NEGATIVACAO_AUTOMATICA(19, "Negativacao automatica"),
	NEGATIVACAO_EXPRESSA(20, "Negativacao expressa"),
	NAO_RECEBER(21, "Nao receber"),
	COBRAR_MULTA_APOS_4_DIA_VENCIMENTO(22, "Cobrar multa apos 4 dia vencimento"),
	COBRAR_JUROS(23, "Cobrar juros");

	private final Integer id;
	private final String descricao;

	private InstrucaoCobranca(Integer id, String descricao) {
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
	 * Null for an unknown id.
	 */
	public static InstrucaoCobranca getPorId(Integer id) {
		for (InstrucaoCobranca valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}
}
