/*
 * Plain holder for one SMS provider setup: an EnumProvedorSMS choice, usuario and senha strings, a
 * device string and a longNumber flag, all set and read through paired accessors with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class ConfProvedorSMS extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String device;
	/**
	 * Primitive, so a fresh instance reads false until setLongNumber is called.
	 */
	private boolean longNumber;
	/**
	 * Only field here carrying the BDTransient annotation from the dao.annotations package.
	 */
	@BDTransient
	private EnumProvedorSMS provedor;
	private String senha;
	private String usuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public boolean isLongNumber() {
		return longNumber;
	}

	public void setLongNumber(boolean longNumber) {
		this.longNumber = longNumber;
	}

	public EnumProvedorSMS getProvedor() {
		return provedor;
	}

	public void setProvedor(EnumProvedorSMS provedor) {
		this.provedor = provedor;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
