/*
 * Extends ServicoEcommerce, which receives the URL and the jsoup HTTP method, with the Correios
 * API authentication type. The type is fixed at construction and has no setter.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;

import org.jsoup.Connection;

public class ServicoCorreios extends ServicoEcommerce {

	private TipoAutenticacaoApiCorreios tipoAutenticacaoApiCorreios;

	public ServicoCorreios(String url, Connection.Method metodo, TipoAutenticacaoApiCorreios tipoAutenticacaoApiCorreios) {
		super(url, metodo);
		this.tipoAutenticacaoApiCorreios = tipoAutenticacaoApiCorreios;
	}

	public TipoAutenticacaoApiCorreios getTipoAutenticacaoApiCorreios() {
		return tipoAutenticacaoApiCorreios;
	}

}
