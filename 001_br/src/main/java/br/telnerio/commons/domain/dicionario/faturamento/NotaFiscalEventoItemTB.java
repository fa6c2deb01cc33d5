/*
 * Abstract base for the NotaFiscalEvento item tables shown. The constructor registers name,
 * description and type and marks the table resettable. adicionaColunas declares the shared
 * columns, and adicionaChavesEstrangeirasBase builds two shared foreign keys from an entity string
 * each subclass supplies. Subclasses that add columns call super.adicionaColunas() first.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

public abstract class NotaFiscalEventoItemTB extends Tabela {

	public NotaFiscalEventoItemTB(String nome, String descricao, TipoTabela tipo) {
		super(nome, descricao, tipo);
		// Set after super, so every subclass table is flagged as resettable.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// The serial column is required and hidden from the grid; the chained calls act on the
		// column that serial returns.
		serial("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		bigInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		smallInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		numeric(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 13, 2);
		// Sizes 11,4 keep four decimal places, against two in the 13,2 columns above.
		numeric("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 11, 4);
		smallInt(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 6);
		// The last two columns take their types from the CODIGOPRODUTO and NOME_PRODUTO domains
		// instead of explicit sizes.
		dominio(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		dominio(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	protected void adicionaChavesEstrangeirasBase(String entidade) {
		// Each key name is prefix + entidade + suffix, so tables passing different entity strings
		// get distinct names; a null entidade is concatenated as the text null.
		addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("") + entidade + TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
				TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("") + entidade + TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
				TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}
}
