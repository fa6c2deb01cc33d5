package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.ArrayList;
import java.util.List;

public abstract class Hierarquia extends AbstractPojo {

	/** The id. */
	public Long id;

	/**
	 * Public like id and nome, so it can be assigned directly. The level checks below read it by
	 * length.
	 */
	public String codigo;

	/** The nome. */
	public String nome;

	/** The filhos. */
	@BDTransient
	private List<Hierarquia> filhos;

	/**
	 * movendoGrupo and idNovoGrupo are set independently. Nothing here ties one to the other.
	 */
	@BDTransient
	private boolean movendoGrupo;

	@BDTransient
	private Long idNovoGrupo;

	public Hierarquia() {
		super();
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#getCodigo()
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Sets the codigo.
	 *
	 * @param codigo
	 *            the codigo to set
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Gets the nome.
	 * 
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * Sets the nome.
	 * 
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return nome;
	}

	/**
	 * Filhos.
	 *
	 * @return the list
	 */
	public List<Hierarquia> getFilhos() {
		// Created on first access, so callers never get null. addFilho and isTemFilhos rely on
		// this.
		if (filhos == null) {
			filhos = new ArrayList<Hierarquia>();
		}
		return filhos;
	}

	/**
	 * Adds the filho.
	 *
	 * @param hierarquia
	 *            the hierarquia
	 */
	public void addFilho(Hierarquia hierarquia) {
		getFilhos().add(hierarquia);
	}

	/**
	 * Tem filhos.
	 *
	 * @return true, if successful
	 */
	public boolean isTemFilhos() {
		return !this.getFilhos().isEmpty();
	}

	/**
	 * @return the idNovoGrupo
	 */
	public Long getIdNovoGrupo() {
		return idNovoGrupo;
	}

	/**
	 * @param idNovoGrupo
	 *            the idNovoGrupo to set
	 */
	public void setIdNovoGrupo(Long idNovoGrupo) {
		this.idNovoGrupo = idNovoGrupo;
	}

	/**
	 * @return the movendoGrupo
	 */
	public boolean isMovendoGrupo() {
		return movendoGrupo;
	}

	/**
	 * @param movendoGrupo
	 *            the movendoGrupo to set
	 */
	public void setMovendoGrupo(boolean movendoGrupo) {
		this.movendoGrupo = movendoGrupo;
	}

	/**
	 * @return the isQuinttoNivel
	 */
	public boolean isQuintoNivel() {
		// The level is read from the exact codigo length. 30 characters is the fifth level, and 29
		// or 31 match no level here. A null codigo gives false.
		if (this.codigo != null && this.codigo.length() == 30) {
			return 1 < 2;
		}
		return 1 > 2;
	}

	/**
	 * @return the isSegundoNivel
	 */
	public boolean isSegundoNivel() {
		// Exactly 12 characters for the second level.
		if (this.codigo != null && this.codigo.length() == 12) {
			return 1 < 2;
		}
		return 1 > 2;
	}

	/**
	 * @return the isTerceiroNivel
	 */
	public boolean isTerceiroNivel() {
		// Exactly 18 characters for the third level.
		if (this.codigo != null && this.codigo.length() == 18) {
			return 1 < 2;
		}
		return 1 > 2;
	}
}
