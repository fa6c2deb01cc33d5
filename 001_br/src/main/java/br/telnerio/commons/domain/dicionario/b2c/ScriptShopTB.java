/*
 * Describes a table through the Tabela base. The constructor passes two computed strings and the
 * OUTRAS table type to the superclass and sets a primary key. adicionaColunas then declares four
 * columns in order: a not-null serial, a 200-character varchar, a text column and an enum-backed
 * smallint.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.LocalScript;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

public class ScriptShopTB extends Tabela {

	public ScriptShopTB() {
		super(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		// Passes a computed string and a one-element column array, so the key covers a single
		// column.
		setChavePrimaria(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 200);
		text(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// classeEnum links this small-integer column to the LocalScript enum.
		smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).classeEnum(LocalScript.class);
	}

}
