/*
 * Defines a small CADASTROS table on Tabela. It has a non-null serial column, a bigInt, a
 * two-character varChar and one foreign key. Every computed name comes from IiIIiiiiiiIiiI on
 * AtualizaStatusPedidoEcommerceWooCommerce or SolicitarCadastroProdutoResponse.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

public class FilialTributacaoPafSNTB extends Tabela {

	public FilialTributacaoPafSNTB() {
		super(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		serial("",
				SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

		// The final argument 2 sets the varChar length, so storing longer values means changing
		// this number.
		varChar(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 2);
		
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The foreign key takes two computed names followed by two empty literals.
		addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""),
				"", "");
	}
}
