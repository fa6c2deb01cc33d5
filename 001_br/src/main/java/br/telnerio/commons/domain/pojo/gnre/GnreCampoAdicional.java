/*
 * Defines one additional field: an Integer codigo, a titulo, a TipoCampoAdicional type, a length,
 * optional decimal places, a required flag and a Long idReceita, all set and read without checks.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GnreCampoAdicional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Integer, so it is null when never set, whereas tamanho is a primitive int that reads 0 until
	 * set.
	 */
	private Integer casasDecimais;
	/**
	 * Same name and Integer type as GnreValorCampoAdicional.codigo, whose tipo also uses
	 * TipoCampoAdicional; nothing here matches a value to its definition.
	 */
	private Integer codigo;
	private Long idReceita;
	private boolean obrigatorio;
	private int tamanho;
	private TipoCampoAdicional tipo;
	private String titulo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Long getIdReceita() {
		return idReceita;
	}

	public void setIdReceita(Long idReceita) {
		this.idReceita = idReceita;
	}

	public boolean getObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	public TipoCampoAdicional getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoAdicional tipo) {
		this.tipo = tipo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
