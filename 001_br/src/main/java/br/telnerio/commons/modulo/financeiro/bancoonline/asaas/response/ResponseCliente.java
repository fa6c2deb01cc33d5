package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.ClienteAsaas;

public class ResponseCliente {

	private ClienteAsaas data;

	public ClienteAsaas getData() {
		return data;
	}

	public void setData(ClienteAsaas data) {
		this.data = data;
	}
}
