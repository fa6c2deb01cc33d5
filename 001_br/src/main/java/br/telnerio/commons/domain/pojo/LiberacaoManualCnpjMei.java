/*
 * Holds an id and a CNPJ as a plain string. Nothing here checks the CNPJ's format or check digits,
 * so callers must validate it.
 */
package br.telnerio.commons.domain.pojo;


public class LiberacaoManualCnpjMei extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cnpj;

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
}
