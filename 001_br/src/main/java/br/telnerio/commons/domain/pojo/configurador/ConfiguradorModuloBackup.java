/*
 * Holds the same modulo data as ConfiguradorModulo: an Integer code, an ativo flag and a Long id,
 * plus descricao, licenciado, habilitar and a ConfiguradorFuncionalidade list marked @BDTransient.
 * It has no tipoDivergencia field and only the implicit no-argument constructor, so every field
 * starts null or false.
 */
package br.telnerio.commons.domain.pojo.configurador;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.List;

public class ConfiguradorModuloBackup extends AbstractPojo {

	private Long id;
	
	private Integer modulo;
	
	private boolean ativo;
	
	@BDTransient
	private String descricao;
	
	@BDTransient
	private boolean licenciado;
	
	@BDTransient
	private List<ConfiguradorFuncionalidade> funcionalidades;
	
	@BDTransient
	private boolean habilitar;

	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public Integer getModulo() {
		return modulo;
	}

	public void setModulo(Integer modulo) {
		this.modulo = modulo;
	}

	public boolean isLicenciado() {
		return licenciado;
	}

	public void setLicenciado(boolean licenciado) {
		this.licenciado = licenciado;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until setFuncionalidades runs.
	 */
	public List<ConfiguradorFuncionalidade> getFuncionalidades() {
		return funcionalidades;
	}

	public void setFuncionalidades(List<ConfiguradorFuncionalidade> funcionalidades) {
		this.funcionalidades = funcionalidades;
	}
	
	/**
	 * Yields descricao as stored, including null when it was never set.
	 */
	@Override
	public String toString() {
		return descricao;
	}

	public boolean isHabilitar() {
		return habilitar;
	}

	public void setHabilitar(boolean habilitar) {
		this.habilitar = habilitar;
	}
}
