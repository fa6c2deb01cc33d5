/*
 * Declares a registry table of eight columns: a serial key, four bigint columns, a small integer
 * bound to EnumSimNao, a date-time and a text column. One foreign key is added with atributos 3.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class OportunidadeVendaCienciaTB extends Tabela {

	public OportunidadeVendaCienciaTB() {
		super(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
		setChavePrimaria(GoWebPdvRequests.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// -(-1) is 1, so the reset flag is always true.
		setPodeResetar(-(-1) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).notNull();
		bigInt(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		bigInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		bigInt(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		smallInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class);
		bigInt(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		dateTime(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		// 0x7bb8 & 0x17cf is 0x1388. That gives 5000 characters, the largest text limit in this
		// package.
		varChar(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "", 0x7bb8 & 0x17cf);
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
			// -(-3) evaluates to 3.
			addChaveEstrangeira(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""),
					PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
	}

}
