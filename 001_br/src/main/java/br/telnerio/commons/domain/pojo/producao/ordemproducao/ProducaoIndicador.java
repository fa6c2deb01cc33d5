/*
 * Defines an entry by codigo, descricao, a mascara string and a TipoCampoExtra tipo, all plain
 * fields with no cross-checks between them.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;

public class ProducaoIndicador extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String descricao;
	private String mascara;
	/**
	 * Nothing here checks that mascara suits the chosen TipoCampoExtra. Both are set and read
	 * independently, and either may be null.
	 */
	private TipoCampoExtra tipo;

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

	public String getMascara() {
		return mascara;
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public TipoCampoExtra getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoExtra tipo) {
		this.tipo = tipo;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
