package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.domain.pojo.Produto;
import java.math.BigDecimal;

public class OrderItem {

	private String item;
	private String quantity;
	private BigDecimal unitPrice;
	private String saleFee;
	private String idItemEcommerce;
	private String valorTarifaVendaEcommerce;
	private Produto produto;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getSaleFee() {
		return saleFee;
	}

	public void setSaleFee(String saleFee) {
		this.saleFee = saleFee;
	}

	public String getIdItemEcommerce() {
		return idItemEcommerce;
	}

	public void setIdItemEcommerce(String idItemEcommerce) {
		this.idItemEcommerce = idItemEcommerce;
	}

	public String getValorTarifaVendaEcommerce() {
		return valorTarifaVendaEcommerce;
	}

	public void setValorTarifaVendaEcommerce(String valorTarifaVendaEcommerce) {
		this.valorTarifaVendaEcommerce = valorTarifaVendaEcommerce;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
