package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

import java.util.List;

public class AssociacaoEcommerceDAO extends AbstractDAO<AssociacaoEcommerce> {

	public AssociacaoEcommerce buscarAssociacaoEcommercePorIdDeTipoAssociacao(Long idAssociacaoEcommerce,
			TipoAssociacaoEcommerce idTipoAssociacao, Long idEcommerce) {
		// Takes a Long association id; the two methods below run the same three-condition lookup
		// with a String key or a String id.
		return buscarPor(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idAssociacaoEcommerce),
				new Condicao(Endereco.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idTipoAssociacao.getId().intValue()),
				new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idEcommerce));
	}

	public AssociacaoEcommerce buscarAssociacaoEcommercePorChaveDeTipoAssociacao(String chaveAssociacaoEcommerce,
			TipoAssociacaoEcommerce tipoAssociacao, Long idEcommerce) {
		// Has the same shape as the id lookup above, but matches a free String key value.
		return buscarPor(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				chaveAssociacaoEcommerce), new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						tipoAssociacao.getId().intValue()),
				new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
	}

	public AssociacaoEcommerce buscarAssociacaoEcommercePorIdParaTipoAssociacao(String idAssociacaoEcommerce,
			TipoAssociacaoEcommerce tipoAssociacao, Long idEcommerce) {
		return buscarPor(new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idAssociacaoEcommerce),
				new Condicao(Endereco.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, tipoAssociacao.getId().intValue()),
				new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
	}

	/**
	 * Returns every association of one type for one e-commerce rather than a single record.
	 */
	public List<AssociacaoEcommerce> buscaListaTipoAssociacao(TipoAssociacaoEcommerce tipoAssociacao, Long idEcommerce) {
		return buscarLista(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoAssociacao.getId().intValue()),
				new Condicao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
						Operador.IGUAL, idEcommerce));
	}

	public List<AssociacaoEcommerce> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		// Uses a single condition on the configuration id, with no type filter.
		return buscarLista(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idConfiguracaoEcommerce));
	}
}
