/*
 * Abstract base for lot rows: an id, a lot code and lot id, a quantity, and issue and expiry
 * dates, each a plain nullable field. It overrides the inherited id accessors so they read and
 * write its own id field.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public abstract class AbstractItemLote extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	private String codigoLote;

	public String getCodigoLote() {
		return codigoLote;
	}

	public void setCodigoLote(String codigoLote) {
		this.codigoLote = codigoLote;
	}

	private LocalDate emissao;

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	private Long idLote;

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	private BigDecimal quantidade;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Nothing here checks that vencimento falls after emissao, or that quantidade is positive or
	 * non-null.
	 */
	private LocalDate vencimento;

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}
}
