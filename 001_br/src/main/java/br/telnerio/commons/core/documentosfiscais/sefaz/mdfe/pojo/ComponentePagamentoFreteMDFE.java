/*
 * Maps one freight payment component of an MDF-e, with a type code, an amount and a description.
 * The type can be set from raw text or from the TipoComponentePagamento enum.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoComponentePagamento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.math.BigDecimal;

public class ComponentePagamentoFreteMDFE {

	@XStreamAlias("tpComp")
	private String tipo;

	@XStreamAlias("vComp")
	private BigDecimal valor;

	@XStreamAlias("xComp")
	private String descricao;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * The enum id is formatted as at least two digits: id 1 gives "01", 12 gives "12", 123 gives
	 * "123", and null clears the field. A bare null literal is ambiguous between the two setTipo
	 * overloads and must be cast.
	 */
	public void setTipo(TipoComponentePagamento tipo) {
		this.tipo = tipo == null ? null : String.format("%02d", tipo.getId());
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
