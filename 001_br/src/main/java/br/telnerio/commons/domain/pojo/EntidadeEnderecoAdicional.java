/*
 * Attaches an extra address and contact to an entity, holding the two as object references and the
 * entity as an id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class EntidadeEnderecoAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private Contato contato;
	@BDTransient
	private Endereco endereco;
	private Long idEntidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Contato getContato() {
		return contato;
	}

	public void setContato(Contato contato) {
		this.contato = contato;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
}
