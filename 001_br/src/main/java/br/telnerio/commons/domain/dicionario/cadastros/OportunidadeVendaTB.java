/*
 * Declares a registry table with a serial key, four bigint columns, a 1024-character text column,
 * a small integer bound to StatusOportunidadeVenda and a date-time column. It also adds one
 * foreign key with atributos 3.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.StatusOportunidadeVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

public class OportunidadeVendaTB extends Tabela {

	public OportunidadeVendaTB() {
		super(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
		setChavePrimaria(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// 2 ^ 3 is 1, so setPodeResetar receives true.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", InformacaoCFECanc.IiIIiiiiiiIiiI("")).notNull();
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		bigInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		bigInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
		// 0x675f & 0x1ca0 is 0x400, or 1024 characters.
		varChar("", "", 0x675f & 0x1ca0);
		// The doubled semicolon is an empty statement and has no effect.
		smallInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").classeEnum(StatusOportunidadeVenda.class);;
		dateTime(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
			// -(-3) is 3, the same atributos value used by every other foreign key in this package
			// that sets one.
			addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""),
					AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
	}

}
