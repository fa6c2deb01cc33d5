/*
 * Defines a database table filed under TipoTabela.NOTAS_FISCAIS by extending Tabela. The
 * constructor sets the table's identity, its primary key and the reset flag, and the two
 * overridden hooks declare its columns and foreign keys through Tabela's builder calls. Most name
 * arguments come from a static IiIIiiiiiiIiiI call on one of two imported classes, so the same
 * call text recurs and only the column type and size change.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;

public class NotaFiscalComprovanteEntregaTB extends Tabela {


	public NotaFiscalComprovanteEntregaTB() {

		// The same NumerosInutilizadosInfisc call is passed here and as the first argument of
		// setChavePrimaria below.
		super(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

		setChavePrimaria(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),  "");
		
		// All four tables in this package enable this reset flag in their constructors.
		setPodeResetar(true);
	}

		
	@Override
	public void adicionaColunas()  {

		// The serial is the only column here chained with notNull, and its first argument is a
		// plain literal instead of a computed call.
		serial("", ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	
		bigInt(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
		dateTime(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
		bigInt(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
		// classeEnum binds this integer column to the StatusNotaFiscalEvento enum class, and it is
		// the only column in this table with an enum binding.
		integer(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).classeEnum(StatusNotaFiscalEvento.class);
		smallInt(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")) ;
		dateTime(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 20);
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 60);
		// The two numeric columns differ only in their first size argument, 9 here and 10 on the
		// next line, and both take 6 as the second.
		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 9, 6);
		numeric(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 10, 6);
		// Each of the three bytea columns in this method is chained with notMostrarGrid, as is the
		// serial column.
		bytea(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 28);
		dateTime(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")) ;
		bytea(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bytea(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 10);
		// At 1056 this is by far the widest varChar in the table, since the others take lengths
		// from 10 to 60.
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 1056);
		varChar(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), 20);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This foreign key passes the same NumerosInutilizadosInfisc call as its first and third
		// arguments. The next one passes empty literals for its last two.
		addChaveEstrangeira(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 
				"","");
		
	}
	
}
