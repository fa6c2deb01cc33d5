/*
 * Holds a group record with an id, an integer code and a name, plus a selection flag marked
 * BDTransient; equality and hashing build on the superclass result and then use only the id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.Objects;

public class GrupoEntrega extends AbstractPojo {

	@BDTransient
	private boolean selecionado;
	private Long id;
	private Integer codigo;
	private String nome;

	public GrupoEntrega() {
		super();
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	@Override
	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String toString() {
		return nome;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Objects.hash(id) gives 31 plus the id hash, or 31 for null; id 5L adds 36.
		return prime * super.hashCode() + Objects.hash(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		GrupoEntrega other = (GrupoEntrega) obj;
		// Two null ids count as equal here.
		return Objects.equals(id, other.id);
	}

}
