/*
 * Defines a database view as a Visao subclass. The constructor hands the superclass two
 * identifiers, and adicionaColunas declares the view's typed columns one after another.
 * adicionaChavesEstrangeiras then registers its foreign keys, and getSQL supplies the query text.
 * Every name and string comes from a call to IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

public class TotalEstoquePorMovimentoEstoqueVW extends Visao{

	/**
	 * Both superclass arguments are computed through IiIIiiiiiiIiiI calls at construction time, so
	 * each instance gets them before any column is declared.
	 */
	public TotalEstoquePorMovimentoEstoqueVW() {
		super(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaColunas() {
		
		// Three bigInt columns open the declaration list, each taking two IiIIiiiiiiIiiI-derived
		// arguments.
		bigInt(	ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")	);
		bigInt(	ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")	);
		bigInt(	ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")	);
		
		dominio(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO,PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		dominio(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO,PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		smallInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		// 1^3 is bitwise XOR, which gives 2, so this varChar gets a size of 2. classeEnum ties its
		// values to TipoProduto.
		varChar(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 1^3).classeEnum(TipoProduto.class);
		// Unlike its neighbours, this call passes an empty string as its first argument, with
		// QUANTIDADE as the domain.
		dominio("", Dominio.QUANTIDADE,ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Eight numeric columns follow, each passing the same 16 and 6 sizing arguments, so
		// changing one leaves the rest untouched.
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
		numeric(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 16, 6);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The second key passes empty strings for its last two arguments, whereas the first
		// repeats an IiIIiiiiiiIiiI call in its third.
		addChaveEstrangeira(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "", "");
	}

	@Override
	public String getSQL() {
		// The query text is whatever this single call returns; nothing else in the class builds
		// SQL.
		return ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
	}
	
}
