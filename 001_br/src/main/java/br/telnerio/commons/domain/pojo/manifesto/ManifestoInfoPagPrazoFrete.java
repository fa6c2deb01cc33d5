/*
 * Mutable record holding a BigDecimal valor and a vencimento under the Long
 * idManifestoInfoPagFrete link. Its accessors store and return values unchecked.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ManifestoInfoPagPrazoFrete extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idManifestoInfoPagFrete;
	private BigDecimal valor;
	/**
	 * vencimento is a String, not a date type, so no parsing or format check happens here;
	 * whatever text is set comes back unchanged.
	 */
	private String vencimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifestoInfoPagFrete() {
		return idManifestoInfoPagFrete;
	}

	public void setIdManifestoInfoPagFrete(Long idManifestoInfoPagFrete) {
		this.idManifestoInfoPagFrete = idManifestoInfoPagFrete;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getVencimento() {
		return vencimento;
	}

	public void setVencimento(String vencimento) {
		this.vencimento = vencimento;
	}
}
