package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

/**
 * The Class GradeValor.
 */
public class GradeValor extends AbstractPojo implements Comparable<Integer> {

	/**
	 * Fields from here through posicao are compared in equals. The BDTransient flags below are
	 * left out of both equals and hashCode.
	 */
	private Long id;

	private Long idGrade;

	private int ordem;

	private String valor;

	private boolean inativo;

	private int numMaxCombinacao;

	private String cor;

	private int posicao;

	/**
	 * selecionado, informarCor and permiteExcluir are not compared in equals or hashCode, so
	 * toggling them leaves an instance's hash unchanged while it sits in a set or map.
	 */
	@BDTransient
	private boolean selecionado;
	
	@BDTransient
	private boolean informarCor;

	@BDTransient
	private boolean permiteExcluir;

	/**
	 * Instantiates a new grade valor.
	 */
	public GradeValor() {
		super();
	}

	/**
	 * Instantiates a new grade valor.
	 *
	 * @param valor
	 *            the valor
	 * @param ordem
	 *            the ordem
	 */
	public GradeValor(Long id, int ordem, String valor) {
		// This constructor leaves cor null and posicao 0, and both count in equals.
		super();
		this.id = id;
		this.ordem = ordem;
		this.valor = valor;
	}

	/**
	 * Instantiates a new grade valor.
	 *
	 * @param id
	 *            the id
	 * @param ordem
	 *            the ordem
	 * @param valor
	 *            the valor
	 * @param cor
	 *            the cor
	 */
	public GradeValor(Long id, int ordem, String valor, String cor, int posicao) {
		super();
		this.id = id;
		this.ordem = ordem;
		this.valor = valor;
		this.cor = cor;
		this.posicao = posicao;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#getId()
	 */
	@Override
	public Long getId() {
		return id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Gets the id grade.
	 *
	 * @return the id grade
	 */
	public Long getIdGrade() {
		return idGrade;
	}

	/**
	 * Sets the id grade.
	 *
	 * @param idGrade
	 *            the idGrade to set
	 */
	public void setIdGrade(Long idGrade) {
		this.idGrade = idGrade;
	}

	/**
	 * Gets the ordem.
	 *
	 * @return the ordem
	 */
	public int getOrdem() {
		return ordem;
	}

	/**
	 * Sets the ordem.
	 *
	 * @param ordem
	 *            the ordem to set
	 */
	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns valor as is, so an instance with no valor set returns null.
		return valor;
	}

	/**
	 * Gets the valor.
	 *
	 * @return the valor
	 */
	public String getValor() {
		return valor;
	}

	/**
	 * Sets the valor.
	 *
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * @return the inativo
	 */
	public boolean isInativo() {
		return inativo;
	}

	/**
	 * @param inativo
	 *            the inativo to set
	 */
	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	/**
	 * Gets the num max combinacao.
	 *
	 * @return the num max combinacao
	 */
	@Deprecated
	public int getNumMaxCombinacao() {
		// Deprecated but still compared in equals and hashCode, so setting it changes equality.
		return numMaxCombinacao;
	}

	/**
	 * Sets the num max combinacao.
	 *
	 * @param numMaxCombinacao
	 *            the num max combinacao to set
	 */
	@Deprecated
	public void setNumMaxCombinacao(int numMaxCombinacao) {
		this.numMaxCombinacao = numMaxCombinacao;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Integer id) {
		// Orders by ordem against a bare Integer, not another GradeValor: ordem 3 against 5 gives
		// -2. A null argument throws NullPointerException when unboxed.
		return getOrdem() - id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Mixes the same fields equals compares except cor, so equal values still share a hash,
		// while values differing only in cor collide.
		final int prime = 31;
		GradeValor other = (GradeValor) this;
		int result = super.hashCode();
		result = prime * result + ((other.id == null) ? 0 : other.id.hashCode());
		result = prime * result + ((other.idGrade == null) ? 0 : other.idGrade.hashCode());
		result = prime * result + other.numMaxCombinacao;
		result = prime * result + (other.inativo ? 1 : 0);
		result = prime * result + other.ordem;
		result = prime * result + ((other.valor == null) ? 0 : other.valor.hashCode());
		result = prime * result + other.posicao;
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// A GradeValor is equal to another only if AbstractPojo.equals also agrees.
		if (!super.equals(obj))
			return false;
		// Requires the exact same class, so a subclass instance never equals a GradeValor with the
		// same fields.
		if (getClass() != obj.getClass())
			return false;
		GradeValor other = (GradeValor) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (idGrade == null) {
			if (other.idGrade != null)
				return false;
		} else if (!idGrade.equals(other.idGrade))
			return false;
		if (numMaxCombinacao != other.numMaxCombinacao)
			return false;
		if (inativo != other.inativo)
			return false;
		if (ordem != other.ordem)
			return false;
		if (valor == null) {
			if (other.valor != null)
				return false;
		} else if (!valor.equals(other.valor))
			return false;
		if (cor == null) {
			if (other.cor != null)
				return false;
		} else if (!cor.equals(other.cor))
			return false;
		if (posicao != other.posicao)
			return false;
		return true;
	}

	/**
	 * @return the selecionado
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	/**
	 * @param selecionado
	 *            the selecionado to set
	 */
	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	/**
	 * @return the cor
	 */
	public String getCor() {
		return cor;
	}

	/**
	 * @param cor
	 *            the cor to set
	 */
	public void setCor(String cor) {
		this.cor = cor;
	}

	/**
	 * @return the informarCor
	 */
	public boolean isInformarCor() {
		return informarCor;
	}

	/**
	 * @param informarCor
	 *            the informarCor to set
	 */
	public void setInformarCor(boolean informarCor) {
		this.informarCor = informarCor;
	}

	/**
	 * @return the posicao
	 */
	public int getPosicao() {
		return posicao;
	}

	/**
	 * @param posicao
	 *            the posicao to set
	 */
	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	/**
	 * @return the permiteExcluir
	 */
	public boolean isPermiteExcluir() {
		return permiteExcluir;
	}

	/**
	 * @param permiteExcluir
	 *            the permiteExcluir to set
	 */
	public void setPermiteExcluir(boolean permiteExcluir) {
		this.permiteExcluir = permiteExcluir;
	}

}
