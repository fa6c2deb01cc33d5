package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Freight modality of the carrier of an RPS. The number is the one of the note's freight type
 * (modFrete) and the code is that number as text, as the providers' layouts expect it.
 */
public enum TipoFrete {

	EMITENTE(0, "Por conta do emitente"),
	DESTINATARIO(1, "Por conta do destinatário"),
	TERCEIROS(2, "Por conta de terceiros"),
	PROPRIO_REMETENTE(3, "Transporte próprio por conta do remetente"),
	PROPRIO_DESTINATARIO(4, "Transporte próprio por conta do destinatário"),
	SEM_FRETE(9, "Sem frete");

	private final Integer numero;
	private final String descricao;

	private TipoFrete(Integer numero, String descricao) {
		this.numero = numero;
		this.descricao = descricao;
	}

	public Integer getNumero() {
		return numero;
	}

	public String getCodigo() {
		return String.valueOf(numero);
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Null for an unknown number.
	 */
	public static TipoFrete getPorNumero(Integer numero) {
		for (TipoFrete tipo : values()) {
			if (tipo.numero.equals(numero)) {
				return tipo;
			}
		}
		return null;
	}
}
