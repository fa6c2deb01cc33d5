/*
 * Declares a CADASTROS table on Tabela with four columns and one foreign key. The constructor sets
 * the names and the primary key, and every name that is not a literal empty string comes from an
 * IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

public class PermissaoTB extends Tabela {

	public PermissaoTB() {
		super(Endereco.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Endereco.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column and the final smallInt are notNull; the bigInt and integer
		// columns accept nulls.
		serial("", ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).notNull();
		bigInt(Endereco.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		integer(Endereco.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
		smallInt(Endereco.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).notNull();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Endereco.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), "");
	}
}
