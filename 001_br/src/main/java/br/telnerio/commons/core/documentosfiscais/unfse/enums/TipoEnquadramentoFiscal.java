package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Tax regime of the service provider. The number is the id of the filial's regime.
 */
public enum TipoEnquadramentoFiscal {

	SIMPLES_NACIONAL(1, "Simples Nacional"),
	LUCRO_PRESUMIDO(2, "Lucro presumido"),
	LUCRO_REAL(3, "Lucro real"),
	MEI(4, "Microempreendedor individual");

	private final int numero;
	private final String descricao;

	private TipoEnquadramentoFiscal(int numero, String descricao) {
		this.numero = numero;
		this.descricao = descricao;
	}

	public int getNumero() {
		return numero;
	}

	/**
	 * The number as text, as the layouts write the regime.
	 */
	public String getCodigo() {
		return String.valueOf(numero);
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Null when no regime has the number.
	 */
	public static TipoEnquadramentoFiscal getPorNumero(Number numero) {
		if (numero == null) {
			return null;
		}
		for (TipoEnquadramentoFiscal tipo : values()) {
			if (tipo.numero == numero.intValue()) {
				return tipo;
			}
		}
		return null;
	}
}
