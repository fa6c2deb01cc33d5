/*
 * Defines a CADASTROS table through Tabela with the same column and key layout as
 * AdministradoraCartaoTaxaTB, but it takes its identifiers from ObservacaoFiscoCFE and Chave. It
 * has six columns, a unique key and a candidate key, and no foreign keys. The constructor also
 * sets the primary key and marks the table resettable.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class BandeiraAdmCartaoTaxaTB extends Tabela {

	public BandeiraAdmCartaoTaxaTB() {
		super(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one flagged notNull.
		serial("", "").notNull();
		bigInt(Chave.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
		bigInt(Chave.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
		smallInt(Chave.IiIIiiiiiiIiiI(""), "");
		// The two percentage columns share Dominio.PERCENTUAL, so any change to that domain
		// affects both.
		dominio(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, "");
		dominio(Chave.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, "");
	}

	
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""),
				ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""),
				ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""));
	}
}
