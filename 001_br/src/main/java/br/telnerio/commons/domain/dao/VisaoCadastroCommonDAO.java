/*
 * Fetches VisaoCadastro records for a profile id and a table name or alias through the inherited
 * buscarPor. The two lookups named Atual add a condition that a column equals the constant 1. They
 * also return null early, without querying, when the table or alias argument is missing.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VisaoCadastro;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import evlarix.integracao.ifood.jsonv2.Message;

public class VisaoCadastroCommonDAO extends AbstractDAO<VisaoCadastro>{
	
	public VisaoCadastro getVisaoCadastroPorIdPerfilTabela(Long id, String tabela){
		return buscarPor(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
							new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
	}

	/**
	 * Only a null tabela short-circuits here, so an empty string still reaches the query.
	 */
	public VisaoCadastro getVisaoAtualCadastroPorIdPerfilTabela(Long id, String tabela) {
		if(tabela == null)return null;
		return buscarPor(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
							new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
							new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
	}

	/**
	 * The guard calls Util.stringNullOrEmpty rather than a plain null test, so how a blank alias
	 * is treated depends on that helper. Otherwise the query filters on the constant 1, the
	 * profile id and the alias.
	 */
	public VisaoCadastro getVisaoAtualCadastroPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		if(Util.stringNullOrEmpty(aliasTabela)){
			return null;
		}
		return buscarPor(new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
						new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
						new Condicao(Message.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
	}
}
