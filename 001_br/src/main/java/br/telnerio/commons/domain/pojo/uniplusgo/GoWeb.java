/*
 * Configures ordering for a branch: an active flag, the menu and theme ids, a theme type, a
 * point-of-sale number, the pedirComanda flag and a token string.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoTemaGoWeb;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GoWeb extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Both booleans are primitives, so a new instance starts inactive and with pedirComanda false.
	 */
	private boolean ativo;
	private Long idCardapio;
	private Long idFilial;
	private Long idTema;
	/**
	 * A boxed Integer, so it may be null, and unboxing it into an int would then throw
	 * NullPointerException.
	 */
	private Integer pdv;
	private boolean pedirComanda;
	private TipoTemaGoWeb tipoTema;
	/**
	 * Stored as a plain String with no format check.
	 */
	private String token;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public Long getIdCardapio() {
		return idCardapio;
	}

	public void setIdCardapio(Long idCardapio) {
		this.idCardapio = idCardapio;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdTema() {
		return idTema;
	}

	public void setIdTema(Long idTema) {
		this.idTema = idTema;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public boolean isPedirComanda() {
		return pedirComanda;
	}

	public void setPedirComanda(boolean pedirComanda) {
		this.pedirComanda = pedirComanda;
	}

	public TipoTemaGoWeb getTipoTema() {
		return tipoTema;
	}

	public void setTipoTema(TipoTemaGoWeb tipoTema) {
		this.tipoTema = tipoTema;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
