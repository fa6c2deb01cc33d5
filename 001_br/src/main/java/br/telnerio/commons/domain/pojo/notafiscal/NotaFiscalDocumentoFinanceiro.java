package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Documento financeiro da nota fiscal.
 */
public class NotaFiscalDocumentoFinanceiro extends AbstractDocumentoFinanceiro {

	/** Variavel idNotaFiscal. */
	private Long idNotaFiscal;

	/**
	 * Retorna o valor do idNotaFiscal.
	 * 
	 * @return o valor do idNotaFiscal.
	 */
	public Long getIdNotaFiscal() {
		return this.idNotaFiscal;
	}

	/**
	 * Configura o valor do idNotaFiscal.
	 * 
	 * @param aIdNotaFiscal
	 *            a ser configurado.
	 */
	public void setIdNotaFiscal(final Long aIdNotaFiscal) {
		this.idNotaFiscal = aIdNotaFiscal;
	}

}
