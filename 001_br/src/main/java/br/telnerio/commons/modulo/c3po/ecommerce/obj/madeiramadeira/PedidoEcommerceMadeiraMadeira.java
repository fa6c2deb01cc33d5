package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import java.util.List;

public class PedidoEcommerceMadeiraMadeira {

	private ClienteEcommerceMadeiraMadeira cliente;
	private FilialEcommerceMadeiraMadeira filial;
	private List<Object> transportadora;
	private String idPedidoEcommerce;
	private String dataRetornoNf;
	private String items;
	private String pedidoVenda;

	public ClienteEcommerceMadeiraMadeira getCliente() {
		return cliente;
	}

	public void setCliente(ClienteEcommerceMadeiraMadeira cliente) {
		this.cliente = cliente;
	}

	public FilialEcommerceMadeiraMadeira getFilial() {
		return filial;
	}

	public void setFilial(FilialEcommerceMadeiraMadeira filial) {
		this.filial = filial;
	}

	public List<Object> getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(List<Object> transportadora) {
		this.transportadora = transportadora;
	}

	public String getIdPedidoEcommerce() {
		return idPedidoEcommerce;
	}

	public void setIdPedidoEcommerce(String idPedidoEcommerce) {
		this.idPedidoEcommerce = idPedidoEcommerce;
	}

	public String getDataRetornoNf() {
		return dataRetornoNf;
	}

	public void setDataRetornoNf(String dataRetornoNf) {
		this.dataRetornoNf = dataRetornoNf;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getPedidoVenda() {
		return pedidoVenda;
	}

	public void setPedidoVenda(String pedidoVenda) {
		this.pedidoVenda = pedidoVenda;
	}
	private StatusPedidoEcommerce status;

	public StatusPedidoEcommerce getStatus() {
		return status;
	}
}
