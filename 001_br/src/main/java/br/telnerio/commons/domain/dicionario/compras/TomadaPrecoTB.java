/*
 * Declares the schema of the main purchasing table to Tabela. The constructor registers its names,
 * the COMPRAS category and the primary key, then adicionaColunas declares the columns in sequence
 * and adicionaChavesEstrangeiras adds two foreign keys. All names come from IiIIiiiiiiIiiI calls
 * on OtherFee and GnreLoteProcessado.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

public class TomadaPrecoTB extends Tabela {

	
	
	public TomadaPrecoTB() {		
		
		super(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(OtherFee.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		
		// Only the serial column is marked notNull and notMostrarGrid; both calls act on the
		// object that serial returns.
		serial("", GnreLoteProcessado.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 14);
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 120);
		// 2 & 3 evaluates to 2, so this varChar is declared with length 2.
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 2 & 3);
		smallInt(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		
		text(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 60);
		// classeEnum binds this smallInt column to TipoFrete, making it the only enum-bound column
		// in the table.
		smallInt(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")).classeEnum(TipoFrete.class);	
		
		// 12 and 5>>1 give numeric(..., 12, 2).
		numeric(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 12, 5>>1);
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 40);
		// 110 & 57 evaluates to 40, the same length as the column declared just above.
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 110 & 57);
		varChar(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), 200);
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		// PERCENTUAL is the Dominio constant that supplies this column's type, so no explicit size
		// is given.
		dominio(OtherFee.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		// The table's only dateTime column is declared last.
		dateTime(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GnreLoteProcessado.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), "");
		
		
	}

}
