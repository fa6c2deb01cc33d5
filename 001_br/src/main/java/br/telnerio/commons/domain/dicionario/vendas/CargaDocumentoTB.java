/*
 * Defines a sales-type table through the Tabela model, built by the constructor and three
 * overridden methods. The constructor sets the names, primary key and reset flag, then the methods
 * declare columns, foreign keys and indexes. The columns are a serial key, eight bigInt columns,
 * eight text columns of fixed lengths, one smallInt and one column bound to the LOGRADOURO domain.
 * The last three foreign keys also set a descricao, while the first five do not.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import evdemex.helper.FinanceiroHelper;

public class CargaDocumentoTB extends Tabela {

	public CargaDocumentoTB() {

		super(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		
		// The key array holds a single column, so the key is not composite; a composite key would
		// need more names in the array.
		setChavePrimaria(DRECustosOperacionais.IiIIiiiiiiIiiI(""), new String[] { "" });

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		
		// Only this serial column and the first bigInt below are declared notNull; every other
		// column is declared without that constraint.
		serial("", FinanceiroHelper.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		// The varChar lengths in this method are 6, 60, 9, 60, 60, 2, 40 and 40 characters, and
		// each column holds no more than its own length.
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 6);
		// Unlike the other columns, this one takes its definition from Dominio.LOGRADOURO rather
		// than from a type and size given inline.
		dominio(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Dominio.LOGRADOURO, FinanceiroHelper.IiIIiiiiiiIiiI(""));
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 60);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 9);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 60);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 60);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 2);
		smallInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 40);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), 40);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), "");
		// This foreign key and the two after it also receive a descricao string, which the five
		// above do not.
		addChaveEstrangeira(FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), "").descricao(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), "").descricao(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(FinanceiroHelper.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), "").descricao(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaIndices() {
		
		// Each addIndice call passes a one-element array, so each index covers one column; a
		// multi-column index would need more names in that array.
		addIndice(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") });
		addIndice(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") });
		addIndice(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") });
		addIndice(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") });
	}
	
}
