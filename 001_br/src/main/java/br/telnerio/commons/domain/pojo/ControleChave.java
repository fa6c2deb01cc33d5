/*
 * Key and value pair stored as two strings under a numeric id, with equality and hashing based on
 * the id alone at this level.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Objects;

public class ControleChave extends AbstractPojo {

	private Long id;
	private String chave;
	private String valor;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;

	}

	public String getChave() {
		return this.chave;
	}

	public void setChave(String chave) {
		this.chave = chave;

	}

	public String getValor() {
		return this.valor;
	}

	public void setValor(String valor) {
		this.valor = valor;

	}

	@Override
	public int hashCode() {
		// The hash comes from the id only and ignores chave and valor. For id 5, Objects.hash
		// gives 31+5=36, and 36 times 31 gives 1116. A null id gives 31*31=961.
		final int prime = 31;
		return prime * Objects.hash(this.id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		final ControleChave other = (ControleChave) obj;
		return Objects.equals(this.id, other.id);
	}

}
