package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

public class NotaFiscalEcommerceMadeiraMadeira {

	private ClienteEcommerceMadeiraMadeira cliente;
	private FilialEcommerceMadeiraMadeira filial;
	private TransportadoraEcommerceMadeiraMadeira transportadora;
	private String frete;
	private String despesa;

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

	public TransportadoraEcommerceMadeiraMadeira getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(TransportadoraEcommerceMadeiraMadeira transportadora) {
		this.transportadora = transportadora;
	}

	public String getFrete() {
		return frete;
	}

	public void setFrete(String frete) {
		this.frete = frete;
	}

	public String getDespesa() {
		return despesa;
	}

	public void setDespesa(String despesa) {
		this.despesa = despesa;
	}
}
