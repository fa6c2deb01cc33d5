/*
 * Wraps a list of ClienteAsaas under data; unlike ResponseCobranca it carries no hasMore flag.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.ClienteAsaas;
import java.util.List;

public class ResponseCliente {

	private List<ClienteAsaas> data;

	public List<ClienteAsaas> getData() {
		return data;
	}

	public void setData(List<ClienteAsaas> data) {
		this.data = data;
	}
}
