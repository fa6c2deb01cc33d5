/*
 * Holds the coupon block of a full order. Jackson maps the JSON keys code, discount and type onto
 * the three fields, and the accessors only read and write those fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class CupomPedidoCompletoEcommerceTrayEcommerce {
	
	@JsonProperty("code")
	private String codigo;
	
	@JsonProperty("discount")
	private BigDecimal desconto;
	
	@JsonProperty("type")
	private String tipo;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	
	
	


	/**
	 * Casts its argument to String. A null argument comes back as null, and any object that is not
	 * a String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
