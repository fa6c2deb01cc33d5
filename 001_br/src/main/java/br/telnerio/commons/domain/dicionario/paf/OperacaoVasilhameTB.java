/*
 * Declares a PAF_ECF table whose constructor sets a name, a description, a resettable flag and a
 * primary key. The table has a serial column, two required bigint columns and a varchar column of
 * width 256.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.InicializacaoPDVWindowsUtil;

public class OperacaoVasilhameTB extends Tabela
{
	public OperacaoVasilhameTB()
	{
		super(	InicializacaoPDVWindowsUtil.decifra(""),
				PagamentoSelfParking.decifra(""),
				TipoTabela.PAF_ECF);
		
		// 6 >> 1 is 3 and 3 != 0 is true, so this always calls setPodeResetar(true).
		setPodeResetar(6 >> 1 != 0);
		// The primary key is given as a one-element array holding a literal.
		setChavePrimaria(InicializacaoPDVWindowsUtil.decifra(""), new String[] {"" });
	}
	
	@Override
	public void adicionaColunas()
	{
		serial("", PagamentoSelfParking.decifra("")).notNull();
		bigInt(InicializacaoPDVWindowsUtil.decifra(""), PagamentoSelfParking.decifra("")).notNull();
		bigInt(InicializacaoPDVWindowsUtil.decifra(""), PagamentoSelfParking.decifra("")).notNull();
		varChar(InicializacaoPDVWindowsUtil.decifra(""), PagamentoSelfParking.decifra(""), 256);
	}
}
