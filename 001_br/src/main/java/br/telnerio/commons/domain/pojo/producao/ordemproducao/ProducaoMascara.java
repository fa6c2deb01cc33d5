/*
 * Pairs a mascara string with a tipo that, unlike ProducaoIndicador's TipoCampoExtra, is a free
 * String. Any text is therefore accepted, and comparisons are sensitive to case and spelling.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoMascara extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String mascara;
	private String tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMascara() {
		return mascara;
	}

	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
