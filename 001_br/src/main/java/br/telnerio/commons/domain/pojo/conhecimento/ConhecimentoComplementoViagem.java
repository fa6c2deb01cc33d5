/*
 * Plain bean linking one idConhecimento to one idServico with a BigDecimal valor; all fields start
 * null and the accessors pass values through unchanged.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ConhecimentoComplementoViagem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idConhecimento;
	private Long idServico;
	/**
	 * Kept as BigDecimal, so an amount such as 10.50 keeps its exact decimal digits; the scale is
	 * whatever the caller set, and nothing here rounds.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConhecimento() {
		return idConhecimento;
	}

	public void setIdConhecimento(Long idConhecimento) {
		this.idConhecimento = idConhecimento;
	}

	public Long getIdServico() {
		return idServico;
	}

	public void setIdServico(Long idServico) {
		this.idServico = idServico;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
