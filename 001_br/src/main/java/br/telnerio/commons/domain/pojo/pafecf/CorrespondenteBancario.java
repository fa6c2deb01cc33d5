/*
 * Carries one amount (valor) with a documento string, tied to an operation through idOperacao. All
 * three start null.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class CorrespondenteBancario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String documento;
	private Long idOperacao;
	/**
	 * BigDecimal keeps the amount exact. Compare with compareTo, since equals treats 10.0 and
	 * 10.00 as different.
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

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
