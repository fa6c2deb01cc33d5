/*
 * Pairs an identifier with two int values, versaoDB and propriedade. Being primitives, they read 0
 * until set, so an unset value cannot be told apart from an explicit 0.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ControleAtualizacao extends AbstractPojo {

	public static final long serialVersionUID = 7121534535999434671L;
	
	private Long id;
	private int versaoDB;
	private int propriedade;	
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getVersaoDB() {
		return versaoDB;
	}

	public void setVersaoDB(int versaoDB) {
		this.versaoDB = versaoDB;
	}

	public int getPropriedade() {
		return propriedade;
	}

	public void setPropriedade(int propriedade) {
		this.propriedade = propriedade;
	}
}
