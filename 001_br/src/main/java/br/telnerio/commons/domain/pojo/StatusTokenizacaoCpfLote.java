package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTokenizacaoCpfLote implements AbstractEnum<Integer> {

	ERRO_PROCESSAMENTO(1, "Erro Processamento"),
	AGUARDANDO_PROCESSAMENTO(2, "Aguardando Processamento"),
	EMPTY_BATCH(3, "Empty Batch"),
	PROCESSANDO(4, "Processando"),
	ERRO_ENVIO(5, "Erro Envio"),
	SUCESSO(6, "Sucesso");

	private final Integer id;
	private final String descricao;

	StatusTokenizacaoCpfLote(Integer id, String descricao) {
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

	public static StatusTokenizacaoCpfLote getById(Integer id) {
		for (StatusTokenizacaoCpfLote valor : values()) {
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

	/** Status of the batch as the tokenization service answers it (the constant's name, case and separators aside). */
	public static StatusTokenizacaoCpfLote getPorStatusJson(String status) {
		if (status == null) {
			return ERRO_PROCESSAMENTO;
		}
		String normalizado = status.trim().replace(' ', '_').replace('-', '_');
		for (StatusTokenizacaoCpfLote valor : values()) {
			if (valor.name().equalsIgnoreCase(normalizado)) {
				return valor;
			}
		}
		return ERRO_PROCESSAMENTO;
	}

	/** The status texts the tokenization service uses for this status in its JSON (the first is the one sent back). */
	public String[] getStatusJson() {
		return new String[] { name() };
	}

	/** The batch was accepted by the service (waiting, being processed or done). */
	public boolean isStatusOk() {
		return this == AGUARDANDO_PROCESSAMENTO || this == PROCESSANDO || this == SUCESSO;
	}

	/** Status of the Scanntech processing record for the batch status. */
	public br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech getStatusTransacaoScanntech() {
		return isStatusOk() ? br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech.ENVIADO
				: br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech.TOKENIZACAO_CPF_PROCESSADO_COM_ERRO;
	}
}
