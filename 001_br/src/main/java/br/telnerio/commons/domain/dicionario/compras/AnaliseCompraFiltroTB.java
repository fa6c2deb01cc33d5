/*
 * Declares a purchasing table for the Tabela model. The constructor sets its identity, primary key
 * and reset flag, adicionaColunas declares its columns in order, and adicionaChavesEstrangeiras
 * links it to other tables. The names come from static helper calls, so the actual column and
 * table names are whatever those helpers return.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.AckEvent;

public class AnaliseCompraFiltroTB extends Tabela {
	
	public AnaliseCompraFiltroTB() {
		// Passes two names and TipoTabela.COMPRAS up to Tabela; every table in this package passes
		// the same TipoTabela value.
		super(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
				
		setChavePrimaria(UBoleto.IiIIiiiiiiIiiI(""), "");
		// Marks the table as resettable, the same flag each table in this package sets.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial key column chains notNull and notMostrarGrid, so the builder that serial
		// returns must support these fluent calls.
		serial("", AckEvent.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(UBoleto.IiIIiiiiiiIiiI(""), "");
		bigInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		bigInt(UBoleto.IiIIiiiiiiIiiI(""), "");
		bigInt(AckEvent.IiIIiiiiiiIiiI(""), ""); 
		bigInt(UBoleto.IiIIiiiiiiIiiI(""), "");
		bigInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		bigInt(UBoleto.IiIIiiiiiiIiiI(""), "");
		bigInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		bigInt(UBoleto.IiIIiiiiiiIiiI(""), "");
		
		// Two date columns follow the nine bigint columns declared above.
		date(AckEvent.IiIIiiiiiiIiiI(""), "");
		date(UBoleto.IiIIiiiiiiIiiI(""), "");
		
		smallInt(AckEvent.IiIIiiiiiiIiiI(""), ""); 
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), "");

		// This is the one fixed-width text column, given a length of 1.
		character(AckEvent.IiIIiiiiiiIiiI(""), "",1);
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), ""); 
		smallInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), ""); 
		smallInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), ""); 
		smallInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), ""); 
		smallInt(AckEvent.IiIIiiiiiiIiiI(""), "");
		
		smallInt(UBoleto.IiIIiiiiiiIiiI(""), ""); 
		
		// The trailing 12 and 2 sit where SQL's NUMERIC(precision, scale) puts them. Read that
		// way, the largest value is 9999999999.99: ten integer digits and two decimals.
		numeric(AckEvent.IiIIiiiiiiIiiI(""), "",12, 2);
		
		// Four binary columns close the declaration.
		bytea(UBoleto.IiIIiiiiiiIiiI(""), "");
		bytea(AckEvent.IiIIiiiiiiIiiI(""), "");
		bytea(UBoleto.IiIIiiiiiiIiiI(""), "");
		bytea(AckEvent.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Only the first four keys chain descricao with an extra name; the remaining five call
		// addChaveEstrangeira without it.
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "").descricao(AckEvent.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "").descricao(AckEvent.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "").descricao(AckEvent.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "").descricao(AckEvent.IiIIiiiiiiIiiI(""));
		
		// This key passes empty strings for both trailing arguments, where the others pass a name
		// as the third.
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), "", "");
		
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), "");
	}

}
