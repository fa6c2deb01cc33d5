/*
 * Describes the outcome of an NF-e transmission: a TipoRetornoTransmissaoNfe plus, when known, the
 * note's id, access key and number. There is no no-argument constructor, so every instance is
 * created with a return type argument, which may itself be null.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

public class RetornoTransmissaoNfe {

	private TipoRetornoTransmissaoNfe tipoRetorno;

	private Long idNotaFiscal;
	private String chaveNfe;
	private String numeroNotaFiscal;

	/**
	 * Leaves idNotaFiscal, chaveNfe and numeroNotaFiscal null.
	 */
	public RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
	
	/**
	 * The two String arguments go, in order, to chaveNfe and then numeroNotaFiscal. Swapping them
	 * still compiles, so callers must keep the order.
	 */
	public RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe tipoRetorno, Long idNotaFiscal, String chave, String nfe) {
		this.tipoRetorno = tipoRetorno;
		this.idNotaFiscal = idNotaFiscal;
		this.chaveNfe = chave;
		this.numeroNotaFiscal = nfe;
	}

	public TipoRetornoTransmissaoNfe getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(TipoRetornoTransmissaoNfe tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

}
