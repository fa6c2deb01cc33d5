/*
 * Declares a table of type OUTRAS with a single-column primary key, three columns and one foreign
 * key whose descricao is set on the object the key call returns.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

public class WidgetDadosTB extends Tabela {

	public WidgetDadosTB() {
		super(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""),TipoTabela.OUTRAS);
		
		this.setChavePrimaria(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),new String[]{""});
	}

	@Override
	public void adicionaColunas() {
		serial("", UBoleto.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI("")).notNull();
		// The bytea column is required yet kept out of the grid, like the serial column above it.
		bytea(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// descricao is chained onto the object that addChaveEstrangeira returns, so it applies to
		// this key only.
		addChaveEstrangeira(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "")
				.descricao(UBoleto.IiIIiiiiiiIiiI(""));
	}
}
