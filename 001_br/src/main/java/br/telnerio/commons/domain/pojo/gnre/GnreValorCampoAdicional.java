package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GnreValorCampoAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Object codigo;
	private Long idGnre;
	private String tipo;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getCodigo() {
		return codigo;
	}

	public void setCodigo(Object codigo) {
		this.codigo = codigo;
	}

	public Long getIdGnre() {
		return idGnre;
	}

	public void setIdGnre(Long idGnre) {
		this.idGnre = idGnre;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
