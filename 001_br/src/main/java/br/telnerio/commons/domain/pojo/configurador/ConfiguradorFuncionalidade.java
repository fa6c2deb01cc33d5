/*
 * Holds one funcionalidade setting: a Long id, a Long idModulo, an Integer code and an ativo flag.
 * It also carries four fields marked @BDTransient (descricao, licenciado, editavel and
 * tipoDivergencia), which callers fill in alongside them. ConfiguradorModulo and
 * ConfiguradorModuloBackup keep these objects in their funcionalidades lists.
 */
package br.telnerio.commons.domain.pojo.configurador;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoDivergenciaModuloFuncionalidadeBackup;

public class ConfiguradorFuncionalidade extends AbstractPojo {

	private Long id;
	
	private Long idModulo;
	
	private Integer funcionalidade;
	
	private boolean ativo;
	
	@BDTransient
	private String descricao;
	
	@BDTransient
	private boolean licenciado;
	
	@BDTransient
	private boolean editavel;
	
	@BDTransient
	private TipoDivergenciaModuloFuncionalidadeBackup tipoDivergencia;
	
	public ConfiguradorFuncionalidade() {
    }

    /**
     * The Integer argument named modulo is stored in funcionalidade, not in a module field.
     * idModulo stays null, and editavel and tipoDivergencia keep their defaults of false and null.
     */
    public ConfiguradorFuncionalidade(Integer modulo, String descricao, boolean licenciado, boolean ativo) {
        super();
        this.ativo = ativo;
        this.funcionalidade = modulo;
        this.descricao = descricao;
        this.licenciado = licenciado;
    }
    
	@Override
	public Long getId() {
		return id;
	}

	/**
	 * Never returns null. A null descricao is replaced by an empty string and written back to the
	 * field, so the first call on an unset description changes the object's state.
	 */
	public String getDescricao() {
		if(descricao == null)
			descricao = "";
		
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

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Integer getFuncionalidade() {
		return funcionalidade;
	}

	public void setFuncionalidade(Integer funcionalidade) {
		this.funcionalidade = funcionalidade;
	}

	public boolean isLicenciado() {
		return licenciado;
	}

	public void setLicenciado(boolean licenciado) {
		this.licenciado = licenciado;
	}

	public Long getIdModulo() {
		return idModulo;
	}

	public void setIdModulo(Long idModulo) {
		this.idModulo = idModulo;
	}

	public boolean isEditavel() {
		return editavel;
	}

	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	public TipoDivergenciaModuloFuncionalidadeBackup getTipoDivergencia() {
		return tipoDivergencia;
	}

	public void setTipoDivergencia(TipoDivergenciaModuloFuncionalidadeBackup tipoDivergencia) {
		this.tipoDivergencia = tipoDivergencia;
	}    
}
