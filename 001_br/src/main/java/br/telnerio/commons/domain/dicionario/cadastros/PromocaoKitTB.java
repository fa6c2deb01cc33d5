/*
 * Declares a Tabela subclass of type CADASTROS whose constructor hands two computed strings to the
 * superclass, sets a primary key and allows reset, while the overridden hooks add nine column
 * calls and one foreign key. Every string argument other than the empty literal comes from a
 * static IiIIiiiiiiIiiI call on one of two imported classes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

public class PromocaoKitTB extends Tabela {

	public PromocaoKitTB() {
		super(
			ProdutoGestor.IiIIiiiiiiIiiI(""), 
			TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
			TipoTabela.CADASTROS
		);
		
		setChavePrimaria(ProdutoGestor.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(ProdutoGestor.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// The masked integer argument evaluates to 9, since 0x39 & 0x4F keeps only bits 0x08 and
		// 0x01.
		varChar("", ProdutoGestor.IiIIiiiiiiIiiI(""), 0x39 & 0x4F);
		smallInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
		smallInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// Here 0x3C & 0x6B evaluates to 40 (0x28).
		varChar(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), 0x3C & 0x6B);
		// The two integer arguments evaluate to 15 and 6 (0x5F & 0x2F, 0x57 & 0x2E).
		numeric("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x5F & 0x2F, 0x57 & 0x2E);
		// These evaluate to 15 and 2 (0x3F & 0x4F, 1 ^ 3).
		numeric("", ProdutoGestor.IiIIiiiiiiIiiI(""), 0x3F & 0x4F, 1 ^ 3);
        smallInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
	}
	
	@Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }
	
}
