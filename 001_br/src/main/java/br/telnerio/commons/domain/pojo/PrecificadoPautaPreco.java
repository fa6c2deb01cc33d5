/*
 * Data holder for one price (preco) tied to a pair of ids, idPrecificado and idPauta, plus its own
 * id; all four fields are nullable wrappers that stay null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PrecificadoPautaPreco extends AbstractPojo {
	/**
	 * Fixed at 1; changing it makes instances serialized with the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idPrecificado;
	private Long idPauta;
	private BigDecimal preco;
	

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPrecificado() {
		return idPrecificado;
	}
	
	public void setIdPrecificado(Long idPrecificado) {
		this.idPrecificado = idPrecificado;
	}

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

}
