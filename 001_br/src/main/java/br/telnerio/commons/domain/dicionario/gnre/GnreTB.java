/*
 * Defines a table schema in the NOTAS_FISCAIS group by extending Tabela. The constructor sets the
 * table names, a primary key and the reset flag. adicionaChavesEstrangeiras registers five foreign
 * keys, and adicionaColunas declares the columns in order. Every table and column name comes from
 * an IiIIiiiiiiIiiI call on CancelaPedidoShipayResponse or StockBatch. Seven columns are tied to
 * enum classes through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GnreTB extends Tabela {
	
	public GnreTB(){
		// The super call must come first in a Java constructor, so the two IiIIiiiiiiIiiI results
		// and TipoTabela.NOTAS_FISCAIS are given to Tabela before any key or flag below is set.
		super(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		// The key is one name plus a one-element array, so only one column is listed here; adding
		// entries to the array would list more columns.
		setChavePrimaria(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), new String[]{""});
		
		// The reset flag is set to true here in the constructor, so it already holds once the
		// object is built, before either override runs.
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		// Each of the five addChaveEstrangeira calls takes four strings. The first three come from
		// IiIIiiiiiiIiiI on the two classes, in an order that alternates from call to call.
		// Swapping arguments within a call changes which name goes into which position.
		addChaveEstrangeira(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "", "");
		
		addChaveEstrangeira(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
		
	}
	
	@Override
	public void adicionaColunas() {
		
		// notNull and notMostrarGrid are chained onto the object that serial returns, so both
		// apply to this one column and to no later one.
		serial("", StockBatch.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		
		bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		
		bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		
		date("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		// classeEnum ties TipoReceita to this integer column. The same chained call later ties
		// TipoValorExigido, EnumSimNao, StatusGnre, TipoAmbiente and VersaoGnre to other columns.
		integer(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoReceita.class);
		
		// varChar takes a trailing length, 6 here. Later columns use 2, 50, 30, 10, 48 and 44, and
		// changing a number changes only that column's declared size.
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 6);
		
		integer(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 2);
		
		bigInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 50);
		
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		date(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 30);
		
		date("", StockBatch.IiIIiiiiiiIiiI(""));
		
		date(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		
		// Of the varChar columns, only this 2-length one carries an enum class, TipoValorExigido.
		varChar(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoValorExigido.class);
		
		// The numeric columns all pass 12 and 2. Read as SQL precision and scale, that allows
		// values up to 9999999999.99, which is ten integer digits and two decimals.
		numeric("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		numeric(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		// EnumSimNao is attached to two smallInt columns, this one and a later one, so both share
		// the same set of values.
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
		bigInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		bigInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		integer(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		integer(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		// StatusGnre and the TipoAmbiente column after it are both smallInt, so each enum is
		// stored in the same small integer type.
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(StatusGnre.class);
		
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		
		bigInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 10);
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 48);
		
		varChar(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 44);
		
		date(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		bigInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		numeric(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		numeric(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		numeric(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
		// This is the only dateTime column. Every other time column is declared with date.
		dateTime(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
		// VersaoGnre is the last enum binding. Only one text column follows it.
		smallInt(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(VersaoGnre.class);
		
		text(StockBatch.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
		
	}

}
