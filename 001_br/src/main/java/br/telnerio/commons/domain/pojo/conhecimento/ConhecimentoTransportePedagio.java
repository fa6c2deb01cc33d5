/*
 * Plain bean tying one idConhecimento to a supplier given in two forms: idFornecedor and the text
 * fornecedor.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConhecimentoTransportePedagio extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Stored apart from idFornecedor. Setting either one leaves the other untouched, so a caller
	 * that changes the id must also refresh this text.
	 */
	private String fornecedor;
	private Long idConhecimento;
	private Long idFornecedor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public Long getIdConhecimento() {
		return idConhecimento;
	}

	public void setIdConhecimento(Long idConhecimento) {
		this.idConhecimento = idConhecimento;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}
}
