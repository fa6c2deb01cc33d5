/*
 * Reads and deletes links between printer configurations and print model types through the
 * inherited AbstractDAO finders, each method using one equality condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfImpressoraTipoModelo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import java.util.List;
import java.util.stream.Collectors;

public class ConfImpressoraTipoModeloDAO extends AbstractDAO<ConfImpressoraTipoModelo> {

	public List<ConfImpressoraTipoModelo> buscarPorIdConfImpressora(Long idConfImpressora) {
		return buscarLista(new Condicao(
				DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				idConfImpressora));
	}

	/**
	 * Matches on the model type's id converted to int and maps the matching links to their
	 * printer-configuration ids; returns null, not an empty list, when nothing matches.
	 */
	public List<Long> buscarListIdConfImpressoraPorTipoModelo(TipoModelo tipoNota) {
		List<ConfImpressoraTipoModelo> imprTipoModelo = buscarLista(new Condicao(
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				tipoNota.getId().intValue()));
		if (!Util.listNullOrEmpty(imprTipoModelo))
			return imprTipoModelo.stream()
					.map(ConfImpressoraTipoModelo::getIdConfiguracaoImpressora)
					.collect(Collectors.toList());
		return null;
	}

	/**
	 * Deletes every link of the given printer configuration within the session.
	 */
	public void excluirPorIdConfImpressora(Sessao sessao, Long id) {
		excluir(sessao, new Condicao(
				DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

}
