/*
 * Links an operation nature (idNaturezaOperacao) to a CFOP code within a branch, as a mutable bean
 * whose accessors only read or write their fields.
 */
package br.telnerio.commons.domain.pojo;

public class NaturezaOperacaoCfopXml extends
		AbstractPojo {

	private Long id;
	private Long idNaturezaOperacao;
	/**
	 * Kept as a String code rather than an id, so any leading zeros a caller passes are preserved.
	 */
	private String codigoCfop;
	private Long idFilial;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(
			Long id) {
		this.id = id;
	}

	public Long getIdNaturezaOperacao() {
		return this.idNaturezaOperacao;
	}

	public void setIdNaturezaOperacao(
			Long idNaturezaOperacao) {
		this.idNaturezaOperacao = idNaturezaOperacao;
	}

	public String getCodigoCfop() {
		return this.codigoCfop;
	}

	public void setCodigoCfop(
			String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(
			Long idFilial) {
		this.idFilial = idFilial;
	}

}
