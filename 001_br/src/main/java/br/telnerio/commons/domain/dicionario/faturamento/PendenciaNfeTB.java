/*
 * Describes a database table in the NOTAS_FISCAIS group for the table framework in Tabela. The
 * constructor passes the base class two names built by helper calls, names the primary key and
 * marks the table resettable. adicionaColunas registers a long, ordered list of typed columns,
 * several hidden from the grid. adicionaChavesEstrangeiras registers four foreign-key links on
 * those columns.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.servidor.StatusServidor;

/**
 * Descrição: Classe que representa a tabela de PendenciaNfeTB
 */
public class PendenciaNfeTB extends Tabela
{
	/**
	 * Construtor da classe PendenciaNfeTB
	 */
	public PendenciaNfeTB()
	{
		// The two name arguments come from the helper classes, and TipoTabela.NOTAS_FISCAIS places
		// the table in the invoice group.
		super(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),TipoTabela.NOTAS_FISCAIS);

		// The primary key takes one helper-built name and an empty string as its second argument.
		setChavePrimaria(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "");
		// 5!=4 evaluates to true, so the table is marked as resettable.
		setPodeResetar(5!=4);
	}

	@Override
	public void adicionaColunas()
	{
		// The serial column is the only one whose first argument is an empty string, and it is
		// both not-null and hidden from the grid.
		serial("",StatusServidor.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// notMostrarGrid hides a column from the grid, and columns registered without it stay
		// visible.
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The third varChar argument is the length, so this column holds up to 30 characters.
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),30).notMostrarGrid();
		// The 44-character text columns, unlike the 30-character one above, are left visible in
		// the grid.
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),15);
		integer(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),15);
		integer(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),100).notMostrarGrid();
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),15);
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		integer(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),44);
		smallInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		// At 2048 characters, this is the widest varChar the table declares.
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),2048);
		smallInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		dateTime(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		smallInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),40);
		varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),10);
		// The text columns take no length argument, unlike varChar.
		text(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		text(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""));
		// This bigInt passes an empty string as its second argument, and from here on the two
		// helper classes swap argument positions.
		bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""),"");
		bigInt(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		// The remaining columns alternate between bigInt and dateTime in three pairs.
		dateTime(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		bigInt(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		dateTime(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		bigInt(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		dateTime(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		// Each foreign key takes four arguments, and the fourth is an empty string in every call.
		addChaveEstrangeira(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(StatusServidor.IiIIiiiiiiIiiI(""),CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),"");
		// This last foreign key also leaves its third argument empty, unlike the three before it.
		addChaveEstrangeira(CancelarArquivoResult.IiIIiiiiiiIiiI(""),StatusServidor.IiIIiiiiiiIiiI(""),"","");
	}

}
