/*
 * Declares a database table schema as a Tabela subclass. The constructor passes the table's names
 * and the OUTRAS category to the superclass and sets the primary key. The overridden hooks then
 * add the columns in order, each chained with its constraints, plus a unique key. Two
 * small-integer columns are bound to enum classes through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.goomer;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.StatusPedidoGoomer;

public class PedidoGoomerTB extends Tabela {

		public PedidoGoomerTB() {
		super(OperatorMercafacil.IiIIiiiiiiIiiI(""), 
				ObservacaoFisco.IiIIiiiiiiIiiI(""), 
				TipoTabela.OUTRAS);

		setChavePrimaria(
				OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is required and hidden from grid display.
		serial("", ObservacaoFisco.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""),10).notNull();
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""),10).notNull();
		// The status is stored as a small integer bound to the status enum and may not be null.
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI("")).classeEnum(StatusPedidoGoomer.class).notNull();
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""),40);
		dateTime("", OperatorMercafacil.IiIIiiiiiiIiiI("")).notNull();
		
		// Precision 12 with scale 2 leaves 10 digits before the point, so the largest value is
		// 9999999999.99.
		numeric("", ObservacaoFisco.IiIIiiiiiiIiiI(""), 12, 2).notNull();
		text(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
		
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""),60);
		bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
		
		// Unlike the status column, this enum-bound column has no notNull, so a row may leave it
		// empty.
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
		
		text(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
	}

	@Override
		public void adicionaChavesUnicas() {
			// The unique key spans two columns, so a row repeating the same pair is rejected.
			addChaveUnica(OperatorMercafacil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
	}
}
