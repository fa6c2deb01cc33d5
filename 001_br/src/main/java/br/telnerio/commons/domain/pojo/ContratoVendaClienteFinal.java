/*
 * Ties a final client, given by cnpj and razaoSocial, to a sales contract through idContrato.
 */
package br.telnerio.commons.domain.pojo;


public class ContratoVendaClienteFinal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cnpj;
	/**
	 * Only the contract's key is held; the key and both strings stay null until set.
	 */
	private Long idContrato;
	private String razaoSocial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
}
