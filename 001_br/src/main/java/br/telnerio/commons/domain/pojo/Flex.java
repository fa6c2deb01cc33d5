package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Flex extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idVendedor;
	/**
	 * The setters do not check that porcMinFlexPed stays at or below porcMaxFlexPed, and they do
	 * not fix whether these hold fractions or whole percents; null is accepted for each.
	 */
	private BigDecimal porcMaxFlexPed;
	private BigDecimal porcMaxGerarFlexPed;
	private BigDecimal porcMinFlexPed;
	private BigDecimal saldoFlex;
	/**
	 * Starts at 0, and this class defines no values for it, so any meaning comes from the code
	 * that sets it.
	 */
	private int status;
	private LocalDate validade;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public BigDecimal getPorcMaxFlexPed() {
		return porcMaxFlexPed;
	}

	public void setPorcMaxFlexPed(BigDecimal porcMaxFlexPed) {
		this.porcMaxFlexPed = porcMaxFlexPed;
	}

	public BigDecimal getPorcMaxGerarFlexPed() {
		return porcMaxGerarFlexPed;
	}

	public void setPorcMaxGerarFlexPed(BigDecimal porcMaxGerarFlexPed) {
		this.porcMaxGerarFlexPed = porcMaxGerarFlexPed;
	}

	public BigDecimal getPorcMinFlexPed() {
		return porcMinFlexPed;
	}

	public void setPorcMinFlexPed(BigDecimal porcMinFlexPed) {
		this.porcMinFlexPed = porcMinFlexPed;
	}

	public BigDecimal getSaldoFlex() {
		return saldoFlex;
	}

	public void setSaldoFlex(BigDecimal saldoFlex) {
		this.saldoFlex = saldoFlex;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public LocalDate getValidade() {
		return validade;
	}

	public void setValidade(LocalDate validade) {
		this.validade = validade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
