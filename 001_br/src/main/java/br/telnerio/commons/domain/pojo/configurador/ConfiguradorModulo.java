/*
 * Holds one modulo setting: an Integer code with an ativo flag and a Long id. It also has fields
 * marked @BDTransient for its descricao, its licenciado and habilitar flags, a divergence type and
 * its child ConfiguradorFuncionalidade list. The children are linked only by holding them in the
 * list. Each child carries its own idModulo, which nothing here sets or checks against id.
 */
package br.telnerio.commons.domain.pojo.configurador;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoDivergenciaModuloFuncionalidadeBackup;

import java.util.List;

public class ConfiguradorModulo extends AbstractPojo {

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
	
	@BDTransient
	private TipoDivergenciaModuloFuncionalidadeBackup tipoDivergencia;
	
    public ConfiguradorModulo() {
    }

    /**
     * Leaves id, funcionalidades and tipoDivergencia null and habilitar false, so callers set
     * those afterwards.
     */
    public ConfiguradorModulo(Integer modulo, String descricao, boolean licenciado, boolean ativo) {
        super();
        this.ativo = ativo;
        this.modulo = modulo;
        this.descricao = descricao;
        this.licenciado = licenciado;
    }
    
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
	 * Returns the stored list itself, so edits made through it change this module. The list is
	 * null until setFuncionalidades is called.
	 */
	public List<ConfiguradorFuncionalidade> getFuncionalidades() {
		return funcionalidades;
	}

	public void setFuncionalidades(List<ConfiguradorFuncionalidade> funcionalidades) {
		this.funcionalidades = funcionalidades;
	}
	
	/**
	 * Returns descricao unchanged, so the result is null whenever descricao was never set.
	 * ConfiguradorFuncionalidade.getDescricao instead substitutes an empty string.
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

	public TipoDivergenciaModuloFuncionalidadeBackup getTipoDivergencia() {
		return tipoDivergencia;
	}

	public void setTipoDivergencia(TipoDivergenciaModuloFuncionalidadeBackup tipoDivergencia) {
		this.tipoDivergencia = tipoDivergencia;
	}
}
