/*
 * Declares a minimal table through Tabela with a non-null serial column, one required bigInt
 * column and a single foreign key built with the six-argument addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SaldoFiscalTB extends Tabela {
	
	public SaldoFiscalTB() {
		super(GrupoIBSUF.texto(""), TcIdentificacaoTomadorGiss.texto(""), TipoTabela.OUTRAS);
		setChavePrimaria(GrupoIBSUF.texto(""), "");			
	}
	
	@Override
	public void adicionaColunas() {	
		serial("", TcIdentificacaoTomadorGiss.texto("")).notNull();	
		// This column is declared notNull like the serial column, so neither column of this table
		// allows empty values.
		bigInt(GrupoIBSUF.texto(""), TcIdentificacaoTomadorGiss.texto("")).notNull();	
	}

	@Override
	public void adicionaChavesEstrangeiras() {	
		addChaveEstrangeira(GrupoIBSUF.texto(""), TcIdentificacaoTomadorGiss.texto(""),GrupoIBSUF.texto(""), "", TcIdentificacaoTomadorGiss.texto(""), GrupoIBSUF.texto(""));		
	}	
}
