/*
 * Each collection instruction has an Integer id, a label for choosing it and the text printed on
 * the slip. Eight texts hold a %s that the caller fills with String.format; getPorId resolves a
 * stored id back to its constant.
 */
package br.telnerio.commons.core.uboleto.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Collection instructions of a bank slip: protest, return or credit-bureau registration after due
 * date. The instruction is the text printed on the slip; %s takes the days or the date.
 */
public enum InstrucaoCobranca implements AbstractEnum<Integer> {

	/**
	 * Three constants print nothing: SEM_INSTRUCAO, NAO_PROTESTAR_SEM_INSTRUCAO and NAO_DEVOLVER
	 * have an empty text.
	 */
	SEM_INSTRUCAO(1, "Sem instrução", ""),
	/**
	 * String.format(getInstrucao(), 5) gives "Protestar após 5 dias corridos do vencimento.";
	 * texts without %s come back unchanged.
	 */
	PROTESTAR_X_DIAS_CORRIDOS(2, "Protestar após X dias corridos", "Protestar após %s dias corridos do vencimento."),
	PROTESTAR_X_DIAS_UTEIS(3, "Protestar após X dias úteis", "Protestar após %s dias úteis do vencimento."),
	PROTESTAR_3_DIAS_UTEIS(4, "Protestar após 3 dias úteis", "Protestar após 3 dias úteis do vencimento."),
	PROTESTAR_4_DIAS_UTEIS(5, "Protestar após 4 dias úteis", "Protestar após 4 dias úteis do vencimento."),
	PROTESTAR_5_DIAS_UTEIS(6, "Protestar após 5 dias úteis", "Protestar após 5 dias úteis do vencimento."),
	PROTESTAR_10_DIAS_UTEIS(7, "Protestar após 10 dias úteis", "Protestar após 10 dias úteis do vencimento."),
	PROTESTAR_15_DIAS_UTEIS(8, "Protestar após 15 dias úteis", "Protestar após 15 dias úteis do vencimento."),
	PROTESTAR_20_DIAS_UTEIS(9, "Protestar após 20 dias úteis", "Protestar após 20 dias úteis do vencimento."),
	NAO_PROTESTAR(10, "Não protestar", "Não protestar."),
	NAO_PROTESTAR_SEM_INSTRUCAO(11, "Não protestar (sem instrução)", ""),
	/**
	 * Here %s follows "após" without "dias", so it takes a whole date or phrase rather than a
	 * count.
	 */
	DEVOLVER(12, "Devolver", "Não receber após %s."),
	DEVOLVER_15_DIAS(13, "Devolver após 15 dias", "Não receber após 15 dias do vencimento."),
	DEVOLVER_30_DIAS(14, "Devolver após 30 dias", "Não receber após 30 dias do vencimento."),
	NAO_DEVOLVER(15, "Não devolver", ""),
	/**
	 * Ids 16 to 18 share one text and differ only in id and label; ids 19 and 20 add "automática"
	 * or "expressa".
	 */
	NEGATIVACAO(16, "Negativar", "Sujeito a negativação após %s dias do vencimento."),
	NEGATIVACAO_SEM_PROTESTO(17, "Negativar sem protesto", "Sujeito a negativação após %s dias do vencimento."),
	NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO(18, "Negativar sem protesto, com instrução", "Sujeito a negativação após %s dias do vencimento."),
	NEGATIVACAO_AUTOMATICA(19, "Negativação automática", "Sujeito a negativação automática após %s dias do vencimento."),
	NEGATIVACAO_EXPRESSA(20, "Negativação expressa", "Sujeito a negativação expressa após %s dias do vencimento."),
	NAO_RECEBER(21, "Não receber após o vencimento", "Não receber após o vencimento."),
	COBRAR_MULTA_APOS_4_DIA_VENCIMENTO(22, "Cobrar multa após o 4º dia do vencimento", "Cobrar multa após o 4º dia do vencimento."),
	COBRAR_JUROS(23, "Cobrar juros", "Cobrar juros após o vencimento.");

	private final Integer id;
	private final String descricao;
	private final String instrucao;

	private InstrucaoCobranca(Integer id, String descricao, String instrucao) {
		this.id = id;
		this.descricao = descricao;
		this.instrucao = instrucao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public String getInstrucao() {
		return instrucao;
	}

	/**
	 * Null for an unknown id.
	 */
	public static InstrucaoCobranca getPorId(Object id) {
		// A null id returns null; an unknown id also returns null, so callers must check the
		// result.
		if (id == null) {
			return null;
		}
		for (InstrucaoCobranca valor : values()) {
			// Compares text, so Integer 5, Long 5L and " 5" all match id 5, while "05" does not,
			// since it trims but keeps the zero.
			if (valor.id.toString().equals(id.toString().trim())) {
				return valor;
			}
		}
		return null;
	}
}
