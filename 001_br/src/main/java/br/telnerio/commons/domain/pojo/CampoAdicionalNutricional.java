package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.CampoAdicional;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;

public class CampoAdicionalNutricional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private CampoAdicional campoAdicional;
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

	public CampoAdicional getCampoAdicional() {
		return campoAdicional;
	}

	public void setCampoAdicional(CampoAdicional campoAdicional) {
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
