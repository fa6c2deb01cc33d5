/*
 * Declares a table of type OUTRAS to the Tabela framework. The constructor sets its primary key
 * and allows reset, adicionaColunas lists its columns, and adicionaChavesEstrangeiras adds four
 * foreign keys. Some columns have explicit types such as bigint, date, dateTime, numeric and
 * varchar. Others are bound to the QUANTIDADE or PRECO6 domains, and one smallint column is tied
 * to EnumPrecificado.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class PrecificacaoTB extends Tabela {
	
	public PrecificacaoTB() {
		super(Join.obterTexto(""), ComandaItem.obterTexto(""), TipoTabela.OUTRAS);
		
		setChavePrimaria(Join.obterTexto(""), "");
		
		// (3 | 1) is 3, which is not 0, so the reset flag is always true.
		setPodeResetar((3 | 1) != 0);
	}

	@Override
	public void adicionaColunas() {
		
		// The serial column is required and hidden in the grid. As in the other tables, its first
		// argument is the empty string.
		serial("", ComandaItem.obterTexto("")).notNull().notMostrarGrid();
		bigInt(Join.obterTexto(""), ComandaItem.obterTexto(""));
		bigInt(Join.obterTexto(""), ComandaItem.obterTexto(""));
		bigInt(Join.obterTexto(""), ComandaItem.obterTexto(""));
		dateTime(Join.obterTexto(""), ComandaItem.obterTexto(""));
		// Domain-bound columns take their type from the named Dominio constant instead of a size
		// given in this call.
		dominio(Join.obterTexto(""), Dominio.QUANTIDADE, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.QUANTIDADE, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		dominio(Join.obterTexto(""), Dominio.PRECO6, ComandaItem.obterTexto(""));
		// Read as SQL precision and scale, numeric(15, 6) holds 15 digits with 6 after the point,
		// which leaves at most 9 before it.
		numeric(Join.obterTexto(""), ComandaItem.obterTexto(""), 15, 6);
		numeric(Join.obterTexto(""), ComandaItem.obterTexto(""), 15, 6);
		numeric(Join.obterTexto(""), ComandaItem.obterTexto(""), 15, 6);
		numeric(Join.obterTexto(""), ComandaItem.obterTexto(""), 15, 6);
		// Like the serial column, this smallint gets the empty string as its first argument.
		smallInt("", Join.obterTexto(""));
		
		bigInt(ComandaItem.obterTexto(""), Join.obterTexto(""));
		bigInt(ComandaItem.obterTexto(""), Join.obterTexto(""));
		date(ComandaItem.obterTexto(""), Join.obterTexto(""));
		// classeEnum attaches EnumPrecificado to this smallint column, the only column here tied
		// to an enum.
		smallInt(ComandaItem.obterTexto(""), Join.obterTexto("")).classeEnum(EnumPrecificado.class);
		numeric(ComandaItem.obterTexto(""), Join.obterTexto(""), 15, 6);
		numeric(ComandaItem.obterTexto(""), Join.obterTexto(""), 15, 6);
		numeric(ComandaItem.obterTexto(""), Join.obterTexto(""), 15, 6);
		numeric(ComandaItem.obterTexto(""), Join.obterTexto(""), 15, 6);
		numeric(ComandaItem.obterTexto(""), Join.obterTexto(""), 15, 6);
		dominio(ComandaItem.obterTexto(""), Dominio.PRECO6, Join.obterTexto(""));
		dominio(ComandaItem.obterTexto(""), Dominio.PRECO6, Join.obterTexto(""));
		dominio(ComandaItem.obterTexto(""), Dominio.PRECO6, Join.obterTexto(""));
		dominio(ComandaItem.obterTexto(""), Dominio.PRECO6, Join.obterTexto(""));
		// The last column is a varchar with a maximum length of 20.
		varChar(ComandaItem.obterTexto(""), Join.obterTexto(""), 20);
		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ComandaItem.obterTexto(""), Join.obterTexto(""), ComandaItem.obterTexto(""), "");
		// The second and third foreign keys pass the empty string as both of their last two
		// arguments. The first and fourth pass it only as the last.
		addChaveEstrangeira(Join.obterTexto(""), ComandaItem.obterTexto(""), "", "");
		addChaveEstrangeira(Join.obterTexto(""), ComandaItem.obterTexto(""), "", "");
		addChaveEstrangeira(Join.obterTexto(""), ComandaItem.obterTexto(""), Join.obterTexto(""), "");
	}
	
}
