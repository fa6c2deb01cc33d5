/*
 * Describes one database table to the shared Tabela model. The constructor names the table, files
 * it under TipoTabela.CADASTROS and sets its primary key. adicionaColunas then declares each
 * column with an SQL type, a length or a shared Dominio. adicionaChavesEstrangeiras links columns
 * of this table to other tables. Table and column names are not written as literals: each comes
 * from an IiIIiiiiiiIiiI call on InformacoesDPS or FilaPedidoGoWebStatusDTO, so searching the
 * source for a column name will not find it here.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

/**
 * Mapeador da tabela de ProdutoResumido
 *
 */
public class ProdutoResumidoTB extends Tabela {
	/**
	 * Passes the table's two names and its category to Tabela, then names the primary key column.
	 */
	public ProdutoResumidoTB() {
		super(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// serial declares an auto-numbered integer column; here it is also required and hidden
		// from grid listings.
		serial("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));

		// varChar caps the stored text at the given number of characters, here 50.
		varChar("", InformacoesDPS.IiIIiiiiiiIiiI(""), 50);
		// A dominio column takes its type and precision from the shared Dominio constant instead
		// of a local size, so editing that constant changes every column built on it.
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, InformacoesDPS.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, InformacoesDPS.IiIIiiiiiiIiiI(""));
		// text columns, unlike varChar, are declared here with no length limit.
		text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		// PRECO6 backs three columns in this table, so a change to that domain moves all three
		// together.
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PRECO6, InformacoesDPS.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PRECO6, InformacoesDPS.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PESO, InformacoesDPS.IiIIiiiiiiIiiI(""));

		// The varChar limits in this block are 100, 6, 100, 100, 50 and then 10 twice; a longer
		// value will not fit in its column.
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 100);
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 6);
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 100);
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 100);
		integer(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		integer(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PRECO6, InformacoesDPS.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, InformacoesDPS.IiIIiiiiiiIiiI(""));
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 50);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));
		// This column and the next varChar of the same size are declared but kept out of grid
		// display.
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
		
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();		
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "");
	}
}
