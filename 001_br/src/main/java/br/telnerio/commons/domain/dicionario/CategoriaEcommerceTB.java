/*
 * Defines a resettable CADASTROS table with a serial key and two bigInt columns. It is the only
 * class here that also overrides adicionaChavesEstrangeiras, to register two foreign keys.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CategoriaEcommerceTB extends Tabela
{
	public CategoriaEcommerceTB()
	{
		super(Remessa.decodificar(""), ObservacaoFisco.decodificar(""), TipoTabela.CADASTROS);
		setChavePrimaria(Remessa.decodificar(""), "");
		setPodeResetar(true);
	}
	
	protected void adicionaColunas() 
	{
		// The key column is the only column in this document flagged notMostrarGrid.
		serial("", ObservacaoFisco.decodificar("")).notNull().notMostrarGrid();
		bigInt(Remessa.decodificar(""), ObservacaoFisco.decodificar(""));
		bigInt(Remessa.decodificar(""), ObservacaoFisco.decodificar(""));
	}
	
	protected void adicionaChavesEstrangeiras() 
	{
		// Each foreign key takes three decoded strings and an empty literal last, mirroring the
		// trailing empty argument of setChavePrimaria.
		addChaveEstrangeira(Remessa.decodificar(""), ObservacaoFisco.decodificar(""), Remessa.decodificar(""), "");
		addChaveEstrangeira(ObservacaoFisco.decodificar(""), Remessa.decodificar(""), ObservacaoFisco.decodificar(""), "");
	}
}
