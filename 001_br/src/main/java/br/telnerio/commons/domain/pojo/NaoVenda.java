/*
 * Holds one no-sale record as a mutable bean: the seller, customer and branch ids, a justification
 * code with optional complementary text, and when the event happened. Every accessor reads or
 * writes its field with no defaults or checks.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class NaoVenda extends
		AbstractPojo {
	public static final long serialVersionUID = 5749650058301899395L;

	private Long id;
	private Long idVendedor;
	private Long idCliente;
	/**
	 * Stored as a String code, not a numeric id like the other references.
	 */
	private String codigoJustificativa;
	/**
	 * Date and time sit in two separate fields, a LocalDate and a full LocalDateTime; nothing here
	 * keeps their date parts equal, so a caller that sets one should also set the other.
	 */
	private LocalDate dataNaoVenda;
	private LocalDateTime horaNaoVenda;
	private Long idFilial;
	private String complementoJustificativa;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(
			Long id) {
		this.id = id;
	}

	public Long getIdVendedor() {
		return this.idVendedor;
	}

	public void setIdVendedor(
			Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public Long getIdCliente() {
		return this.idCliente;
	}

	public void setIdCliente(
			Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getCodigoJustificativa() {
		return this.codigoJustificativa;
	}

	public void setCodigoJustificativa(
			String codigoJustificativa) {
		this.codigoJustificativa = codigoJustificativa;
	}

	public LocalDate getDataNaoVenda() {
		return this.dataNaoVenda;
	}

	public void setDataNaoVenda(
			LocalDate dataNaoVenda) {
		this.dataNaoVenda = dataNaoVenda;
	}

	public LocalDateTime getHoraNaoVenda() {
		return this.horaNaoVenda;
	}

	public void setHoraNaoVenda(
			LocalDateTime horaNaoVenda) {
		this.horaNaoVenda = horaNaoVenda;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(
			Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getComplementoJustificativa() {
		return this.complementoJustificativa;
	}

	public void setComplementoJustificativa(
			String complementoJustificativa) {
		this.complementoJustificativa = complementoJustificativa;
	}

}
