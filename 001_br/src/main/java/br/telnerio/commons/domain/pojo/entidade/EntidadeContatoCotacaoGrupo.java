/*
 * Links an entity contact to a hierarchy entry by id, with its own id exposed through the
 * AbstractPojo overrides. The three-argument constructor fills everything except id, which stays
 * null until setId is called.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class EntidadeContatoCotacaoGrupo extends AbstractPojo {

	private Long id;

	private Long idEntidadeContato;

	private Long idHierarquia;

	@BDTransient
	private String nomeGrupo;


	public EntidadeContatoCotacaoGrupo(Long idEntidadeContato, Long idHierarquia,
			String nomeGrupo) {
		this.idEntidadeContato = idEntidadeContato;
		this.idHierarquia = idHierarquia;
		this.nomeGrupo = nomeGrupo;
	}

	public EntidadeContatoCotacaoGrupo() {
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidadeContato() {
		return idEntidadeContato;
	}

	public void setIdEntidadeContato(Long idCotacaoContato) {
		this.idEntidadeContato = idCotacaoContato;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public String getNomeGrupo() {
		return nomeGrupo;
	}

	public void setNomeGrupo(String nomeGrupo) {
		this.nomeGrupo = nomeGrupo;
	}

}
