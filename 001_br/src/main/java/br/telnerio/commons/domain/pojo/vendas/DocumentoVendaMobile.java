/*
 * Holds the header of a sale document: client, branch, point-of-sale code, number, series, status,
 * issue date and document total, all as plain fields behind accessors. The id accessors override
 * those declared by AbstractPojo, and no method does more than read or write one field.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class DocumentoVendaMobile extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cliente;
	private String codigoPDV;
	/**
	 * Although the name mentions date and time, the type is LocalDate, which stores only year,
	 * month and day, so no time of day is kept.
	 */
	private LocalDate dataHoraEmissao;
	private String filial;
	private String numeroDocumento;
	private String serieDocumento;
	private String status;
	/**
	 * Defaults to null, and nothing here sums item values into it.
	 */
	private BigDecimal valorTotalDocumento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getCodigoPDV() {
		return codigoPDV;
	}

	public void setCodigoPDV(String codigoPDV) {
		this.codigoPDV = codigoPDV;
	}

	public LocalDate getDataHoraEmissao() {
		return dataHoraEmissao;
	}

	public void setDataHoraEmissao(LocalDate dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getSerieDocumento() {
		return serieDocumento;
	}

	public void setSerieDocumento(String serieDocumento) {
		this.serieDocumento = serieDocumento;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getValorTotalDocumento() {
		return valorTotalDocumento;
	}

	public void setValorTotalDocumento(BigDecimal valorTotalDocumento) {
		this.valorTotalDocumento = valorTotalDocumento;
	}
}
