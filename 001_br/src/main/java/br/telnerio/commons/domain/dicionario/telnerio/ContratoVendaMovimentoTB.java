/*
 * Declares a table of type TipoTabela.OUTRAS on the same pattern: the constructor hands
 * identifier, description and type to Tabela and sets the primary key on the serial column. Its
 * columns combine several bigInt columns, a dateTime, a varChar, an enum-backed smallInt and a
 * text column. adicionaChavesEstrangeiras then declares five foreign keys.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoContratoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class ContratoVendaMovimentoTB extends Tabela
{

	public ContratoVendaMovimentoTB() 
    {
		super(FechamentoCancelamento.IiIIiiiiiiIiiI("M=ho=.;==;=;8lo."), KeyInfo.IiIIiiiiiiIiiI("=8co=/..A<.?"), TipoTabela.OUTRAS);
		
		//Seta a chave primária
		setChavePrimaria(FechamentoCancelamento.IiIIiiiiiiIiiI("M=ho=.;==;=;8lo."), "8;==:=2");
    }
	
	@Override
	public void adicionaColunas() 
	{		
		serial("8;==:=2", KeyInfo.IiIIiiiiiiIiiI("8;==:=2")).notNull().notMostrarGrid();		
		bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI("~L;8lo.:Dz"), KeyInfo.IiIIiiiiiiIiiI("8lo.:2"));
		bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI("_:o=;<8lo.:"), KeyInfo.IiIIiiiiiiIiiI("~ePoMxCD"));
		dateTime(FechamentoCancelamento.IiIIiiiiiiIiiI("l;8lo.:8.:=;::2"),KeyInfo.IiIIiiiiiiIiiI("_oc.;<P.M<D"));
		// This bigInt is the only column in this table given an empty description.
		bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI("8C.:L?<8lo.:"), "");
		varChar(KeyInfo.IiIIiiiiiiIiiI("_oc.;<=;:;<~LLs"),FechamentoCancelamento.IiIIiiiiiiIiiI("lQ6<co=/o6l/2M=;"),50);
		// This column is mapped to TipoMovimentacaoContratoVenda with classeEnum, but unlike the
		// enum column in ContratoVendaClienteFinalTB it declares no valorDefault.
		smallInt(KeyInfo.IiIIiiiiiiIiiI("8lo.:=;:;<8:?."),FechamentoCancelamento.IiIIiiiiiiIiiI("_o8co=/..A<.?AM=8C.M/<.=;:;"))
		.classeEnum(TipoMovimentacaoContratoVenda.class);
		bigInt(KeyInfo.IiIIiiiiiiIiiI("#<l:?=?LQQ;EM<.D"), FechamentoCancelamento.IiIIiiiiiiIiiI("8;<8lo.6w8L:"));
		bigInt(KeyInfo.IiIIiiiiiiIiiI("8;6;8lo.:"), FechamentoCancelamento.IiIIiiiiiiIiiI("8;;W<.CS/.2"));
		// text takes no length argument, unlike the varChar above.
		text(KeyInfo.IiIIiiiiiiIiiI("8lo.:.8xM"), FechamentoCancelamento.IiIIiiiiiiIiiI(";P<?-.;"));
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		// Each of the five calls passes four arguments, and each ends with a raw literal rather
		// than an IiIIiiiiiiIiiI result.
		addChaveEstrangeira(KeyInfo.IiIIiiiiiiIiiI("8;<8lo.=8<.oO.;.<2"), FechamentoCancelamento.IiIIiiiiiiIiiI("8;==:=2"), 
				KeyInfo.IiIIiiiiiiIiiI("_os8<.oO.;.<") , "_oo.");	
		
		// The second argument repeats the KeyInfo expression that is the first argument of the
		// previous call. The fourth call uses it again, so changing that expression touches three
		// keys.
		addChaveEstrangeira(FechamentoCancelamento.IiIIiiiiiiIiiI("M=8lo.:2"), KeyInfo.IiIIiiiiiiIiiI("8;<8lo.=8<.oO.;.<2"), 
				FechamentoCancelamento.IiIIiiiiiiIiiI("Z.=8lo.:8;<6PC"), "_oo.");		
		
		addChaveEstrangeira(KeyInfo.IiIIiiiiiiIiiI("_o8ce68lo."), FechamentoCancelamento.IiIIiiiiiiIiiI("8;==:=2"), 
				KeyInfo.IiIIiiiiiiIiiI("_os8ce6") , "M=ho=.LPM.");	
		
		addChaveEstrangeira(FechamentoCancelamento.IiIIiiiiiiIiiI("M/8C=.P=6:/"), KeyInfo.IiIIiiiiiiIiiI("8;<8lo.=8<.oO.;.<2"), 
				FechamentoCancelamento.IiIIiiiiiiIiiI("IxP="), "_os<ce6");		
	
		// Here the third argument is also a raw literal, and the fourth is empty.
		addChaveEstrangeira(KeyInfo.IiIIiiiiiiIiiI("_o_ol;C=.>/.?"), FechamentoCancelamento.IiIIiiiiiiIiiI("8;:;<==/../"), "_ofl;C=.>/.?" , "");
	}
}
