/*
 * Describes one day's sales closing as JSON: the closing date, the number of movements, the net
 * and cancelled amounts, and the number of cancellations. Both amount fields start at
 * BigDecimal.ZERO, and their getters put zero back if null was set, so readers and serialization
 * never see a null total.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FechamentoDiario {

	/**
	 * The explicit serializer lets this LocalDate be written even when the mapper has no Java time
	 * module registered.
	 */
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonProperty("fechaVentas")
	private LocalDate dataFechamento;
	
	/**
	 * Primitive counts default to 0 when they are never set.
	 */
	@JsonProperty("cantidadMovimientos")
	private int quantidadeMovimento;
	
	@JsonProperty("montoVentaLiquida")
	private BigDecimal totalLiquido = BigDecimal.ZERO;
	
	@JsonProperty("montoCancelaciones")
	private BigDecimal totalCancelado = BigDecimal.ZERO;
	
	@JsonProperty("cantidadCancelaciones")
	private int quantidadeCancelado;

	public LocalDate getDataFechamento() {
		return dataFechamento;
	}

	public void setDataFechamento(LocalDate data) {
		this.dataFechamento = data;
	}

	public int getQuantidadeMovimento() {
		return quantidadeMovimento;
	}

	public void setQuantidadeMovimento(int quantidadeMovimento) {
		this.quantidadeMovimento = quantidadeMovimento;
	}

	public BigDecimal getTotalLiquido() {
		// A null left by setTotalLiquido(null) is replaced with zero and stored, so after one call
		// the field itself holds zero; Jackson serializes through this getter, so it emits 0.
		if(totalLiquido == null) {
			totalLiquido = BigDecimal.ZERO;
		}
		return totalLiquido;
	}

	public void setTotalLiquido(BigDecimal totalLiquido) {
		this.totalLiquido = totalLiquido;
	}

	public BigDecimal getTotalCancelado() {
		if(totalCancelado == null) {
			totalCancelado = BigDecimal.ZERO;
		}
		return totalCancelado;
	}

	public void setTotalCancelado(BigDecimal totalCancelado) {
		this.totalCancelado = totalCancelado;
	}

	public int getQuantidadeCancelado() {
		return quantidadeCancelado;
	}

	public void setQuantidadeCancelado(int quantidadeCancelado) {
		this.quantidadeCancelado = quantidadeCancelado;
	}
	
	


}
