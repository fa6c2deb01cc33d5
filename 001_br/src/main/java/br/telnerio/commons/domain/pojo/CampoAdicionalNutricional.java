/*
 * One extra nutrition value: a BigDecimal amount tied by idValorNutricional to a nutrition record,
 * plus a constant of the BalancaToledoCampoAdicionalNutricional enum.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.BalancaToledoCampoAdicionalNutricional;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;

public class CampoAdicionalNutricional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private BalancaToledoCampoAdicionalNutricional campoAdicional;
	private Long idValorNutricional;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BalancaToledoCampoAdicionalNutricional getCampoAdicional() {
		return campoAdicional;
	}

	public void setCampoAdicional(BalancaToledoCampoAdicionalNutricional campoAdicional) {
		this.campoAdicional = campoAdicional;
	}

	public Long getIdValorNutricional() {
		return idValorNutricional;
	}

	public void setIdValorNutricional(Long idValorNutricional) {
		this.idValorNutricional = idValorNutricional;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
