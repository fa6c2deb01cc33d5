/*
 * Declares the schema of one table for the Tabela base, using the TipoAjusteEstoque,
 * StatusAjusteEstoque and TipoContagemEstoque enums. The constructor fixes the table's identity,
 * category and primary key. adicionaColunas declares its columns in sequence, and
 * adicionaChavesEstrangeiras declares its foreign keys. Names and keys come from the two
 * IiIIiiiiiiIiiI lookup helpers or from literals, so altering any argument changes the generated
 * table.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoContagemEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AjusteEstoqueTB extends Tabela {
	public AjusteEstoqueTB() {
		// The base constructor receives two lookup results plus the NAO_UTILIZADO_NO_CONCENTRADOR
		// category, which sets this table's TipoTabela.
		super(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		// The primary key pairs a lookup result with a literal, not with a column object, so it
		// must match a name declared in adicionaColunas.
		setChavePrimaria(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
		// Enables the base class's resettable flag for this table.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one here declared notNull, and it is also excluded from
		// the grid.
		serial("", "").notNull().notMostrarGrid();
		varChar("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), 20);
		// This starts a run of six bigInt columns, and only this first one carries notMostrarGrid.
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		// This is a date-only column; the single dateTime column is declared at the end of the
		// method.
		date("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// classeEnum ties this smallInt column to TipoAjusteEstoque, so its values follow that
		// enum.
		smallInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoAjusteEstoque.class);
		// At 500 characters, this is the widest text column; the other varChar is capped at 20.
		varChar(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 500);
		// This bigInt column and the date below it are both marked notMostrarGrid.
		bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
		date(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The second enum-bound smallInt column, tied to StatusAjusteEstoque.
		smallInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).classeEnum(StatusAjusteEstoque.class);
		bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		date(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// Twelve consecutive dominio columns all use Dominio.CAMPO_EXTRA and differ only in their
		// lookup arguments.
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		dominio(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		// The third enum-bound smallInt column, tied to TipoContagemEstoque.
		smallInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoContagemEstoque.class);
		dateTime(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Seven foreign keys follow, and each one takes four arguments. These first two pass
		// literals in both trailing positions.
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "", "");
		// Only this key and the next chain a descricao onto the foreign key.
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "").descricao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "").descricao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "");
		// Here the lookup helpers appear in the reverse order of the neighbouring keys.
		addChaveEstrangeira(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "");
	}
}
