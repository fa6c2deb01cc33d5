/*
 * Describes a contact person of an entity: name, phone, mobile, email, contact type by id and by
 * description, and the product groups tied to the contact. Each accessor reads or writes its own
 * field directly, with no format check on phone, mobile or email.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.entidade.EntidadeContatoCotacaoGrupo;
import java.util.List;

public class EntidadeContato extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String celular;
	/**
	 * A description stored next to idTipoContato; nothing here keeps the two in agreement, so each
	 * must be set.
	 */
	private String descricaoTipoContato;
	private String email;
	@BDTransient
	private List<EntidadeContatoCotacaoGrupo> gruposDeProdutosContato;
	/**
	 * Id of the owning entity; null until set, as for every field here.
	 */
	private Long idEntidade;
	private Long idTipoContato;
	private String nome;
	private String telefone;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getDescricaoTipoContato() {
		return descricaoTipoContato;
	}

	public void setDescricaoTipoContato(String descricaoTipoContato) {
		this.descricaoTipoContato = descricaoTipoContato;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<EntidadeContatoCotacaoGrupo> getGruposDeProdutosContato() {
		return gruposDeProdutosContato;
	}

	public void setGruposDeProdutosContato(List<EntidadeContatoCotacaoGrupo> gruposDeProdutosContato) {
		this.gruposDeProdutosContato = gruposDeProdutosContato;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdTipoContato() {
		return idTipoContato;
	}

	public void setIdTipoContato(Long idTipoContato) {
		this.idTipoContato = idTipoContato;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
