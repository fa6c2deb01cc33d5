/*
 * Declares a table of type TipoTabela.OUTRAS with a serial key, a bigInt, a numeric column, a
 * smallInt and two varChars. Its one foreign key is the only one in these tables that is given a
 * description.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import evlarix.microterminal.MicroTerminalFactory;

public class EcfAutorizadaHistoricoTB extends Tabela
{

	public EcfAutorizadaHistoricoTB()
    {
		super(FechamentoPdvItem.IiIIiiiiiiIiiI("$8;.<y"), MicroTerminalFactory.IiIIiiiiiiIiiI("$lo:=o;:"), TipoTabela.OUTRAS);
		
		//Seta a chave primária
		setChavePrimaria(FechamentoPdvItem.IiIIiiiiiiIiiI("$8;.<y"), "8;==:=2");
    }
	
	@Override
	public void adicionaColunas()
	{		
		// Unlike the key columns of the other tables, this serial is not chained with
		// notMostrarGrid.
		serial("8;==:=2", MicroTerminalFactory.IiIIiiiiiiIiiI("8;==:=2")).notNull();		
		bigInt(FechamentoPdvItem.IiIIiiiiiiIiiI("~:?Co<.2M"), MicroTerminalFactory.IiIIiiiiiiIiiI("<oL?l.:<2M"));
		// The values 18 and 2 are read as precision and scale: 18 digits in all with 2 after the
		// point, so at most 16 before it, for example 9999999999999999.99.
		numeric(FechamentoPdvItem.IiIIiiiiiiIiiI("$8C=<(>8C=<sc."), MicroTerminalFactory.IiIIiiiiiiIiiI(";8;c:8;c="), 18,2);
		smallInt(FechamentoPdvItem.IiIIiiiiiiIiiI("LQ;8.o"), MicroTerminalFactory.IiIIiiiiiiIiiI("~xGE"));
		varChar(FechamentoPdvItem.IiIIiiiiiiIiiI("_o8lo:.;c"), MicroTerminalFactory.IiIIiiiiiiIiiI("8lo:.;c"),20);
		varChar(FechamentoPdvItem.IiIIiiiiiiIiiI("$<8;-s=?oz"), MicroTerminalFactory.IiIIiiiiiiIiiI("$<8;-s~?CS>."),80);
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		// addChaveEstrangeira returns a value on which descricao can be chained. That is how this
		// key gets its description.
		addChaveEstrangeira(FechamentoPdvItem.IiIIiiiiiiIiiI("$8;.<y6;:=l8;==:=2"), MicroTerminalFactory.IiIIiiiiiiIiiI("$lo:=o;:"), FechamentoPdvItem.IiIIiiiiiiIiiI("$8lo:.;c2L"), "")
		.descricao(MicroTerminalFactory.IiIIiiiiiiIiiI("$lo:i8c:?l.;c."));
	}
}
