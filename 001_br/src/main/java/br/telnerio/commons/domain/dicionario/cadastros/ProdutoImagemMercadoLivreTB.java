/*
 * Defines a CADASTROS table for image data. It has a hidden serial key, a bigInt, two varChar
 * columns (100 and 50 characters), a bytea and a text column that stay off the grid, and a yes/no
 * flag. The constructor sets the primary key and allows reset, and one foreign key is declared in
 * adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProdutoImagemMercadoLivreTB extends Tabela {

	public ProdutoImagemMercadoLivreTB() {
		super(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Chave.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);

	}

	@Override
	public void adicionaColunas() {

		serial("", FileUtilDesktop.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""));
		varChar(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), 100);
		// The binary and long-text columns chain notMostrarGrid, like the serial key, so only the
		// shorter columns keep their default grid setting.
		bytea(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")).notMostrarGrid();
		text(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), 50);
		// The smallInt flag is bound to EnumSimNao through classeEnum, so it holds that enum's
		// yes/no values.
		smallInt(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {

	    // Only this foreign key in these tables chains descricao, here with an empty string.
	    addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").descricao("");
	}

}
