/*
 * Links a promotion, by its id, to a finalizador identified by an Integer code. The display name
 * sits in a BDTransient field that is not derived from the code here.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class PromocaoFinalizador extends AbstractPojo {
	
	private Long id;
	private Long idPromocao;
	/**
	 * Boxed Integer, so it may be null when unset.
	 */
	private Integer finalizador;
	@BDTransient
	private String nomeFinalizador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}
	
	public Integer getFinalizador() {
		return finalizador;
	}

	public void setFinalizador(Integer finalizador) {
		this.finalizador = finalizador;
	}

	/**
	 * Stays null until setNomeFinalizador is called. The class never looks it up from finalizador.
	 */
	public String getNomeFinalizador() {
		return nomeFinalizador;
	}

	public void setNomeFinalizador(String nomeFinalizador) {
		this.nomeFinalizador = nomeFinalizador;
	}

}
