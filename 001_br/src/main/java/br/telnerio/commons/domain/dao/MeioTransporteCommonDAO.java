/*
 * Builds combo queries and lists of MeioTransporte and finds one by placa through the AbstractDAO
 * helpers. The combo queries may be filtered by the id of a TipoVeiculo. getComboWeb runs its
 * query at once and maps each row into a MeioTransporte, while the other methods return a USelect
 * for the caller to run.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoVeiculo;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import java.util.List;

public class MeioTransporteCommonDAO extends AbstractDAO<MeioTransporte> {
	
	/**
	 * Pegar o select da combobox.
	 */
	public USelect getSelectCombo() {
		// Two columns, no ordering and no filter.
		return new USelect(getTabela(), null, null, new ColunaSQL("", ""), new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
	}
	
	
	public MeioTransporte buscarPorPlaca(String placa) {
		// Equality on the placa column; buscarPor yields a single object, so duplicate placas
		// depend on that helper.
		return buscarPor(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, placa));
	}
	
	
	/**
	 * tipoVeiculo must be non-null, since its getId() is read when the condition is built.
	 */
	public USelect getSelectComboPorTipoVeiculo(TipoVeiculo tipoVeiculo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVeiculo.getId()));
		select.add(new Ordem(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		return select;
	}
	
	
	/**
	 * Unlike getSelectComboPorTipoVeiculo, a null tipoVeiculo is accepted and simply lists every
	 * row.
	 */
	public List<MeioTransporte> getComboWeb(TipoVeiculo tipoVeiculo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		// The Referencia and the condition are added together, so the type filter is only applied
		// when a tipo is given.
		if (tipoVeiculo != null) {
			select.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVeiculo.getId()));
		}
		select.add(new Ordem(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
		
		Sql sqlE = new Sql(select);
		// Each result row becomes one MeioTransporte built from a long and three strings, in the
		// constructor's argument order.
		return sqlE.executaQuery((rs) -> {
			return new MeioTransporte(rs.getLong(""), rs.getString(""), rs.getString(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), rs.getString(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
		});
	}
	
}
