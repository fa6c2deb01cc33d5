/*
 * Declares a stock table keyed by a hidden serial column. It holds four big-integer columns, a
 * plain small integer, one QUANTIDADE-domain amount, six PRECO6-domain amounts and a text field.
 * The constructor passes the identity and TipoTabela.ESTOQUE to Tabela and marks the table
 * resettable. The overridden Tabela methods add the columns and three foreign keys. No unique key
 * is declared in this class, so nothing here stops two rows from repeating the same column values.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class FechamentoEstoqueProdutoTB extends Tabela {

	public FechamentoEstoqueProdutoTB() {
		super(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
		setChavePrimaria(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas(){
		serial("", "").notNull().notMostrarGrid();
		bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull();
		// The second argument is left empty here, while every other big-integer column takes one
		// from a helper call.
		bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").notNull();
		// This is the only one of the four big-integer columns without notNull, so rows may leave
		// it null while the other three are required.
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
		// Unlike the small integers in the other stock tables, this one has no classeEnum, so
		// nothing here ties its values to an enum.
		smallInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// This is the one column on the QUANTIDADE domain; its first argument is empty, unlike the
		// PRECO6 columns that follow.
		dominio("", Dominio.QUANTIDADE, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		// Six columns share the PRECO6 domain with the amount columns of the other stock tables,
		// so a change to that domain affects all of them at once.
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		dominio(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		text(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras(){
		// Three foreign keys are declared, each with a helper-resolved third argument and an empty
		// fourth.
		addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
	}
}
