/*
 * Database changeset tagged "6.11.1" with two steps, both built from values of
 * DetalheEventoCTe.IiIIiiiiiiIiiI and TcCompNfse1.IiIIiiiiiiIiiI. executa makes twelve
 * adicionarColuna calls and four adicionarTabela calls. executarPatch runs three native SQL
 * commands through the static SqlNativo.executaComandoSql.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.1")
public class Changeset32841 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// These eleven adicionarColuna calls each pair a DetalheEventoCTe value as the first
		// argument with a TcCompNfse1 value as the second.
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		// The four adicionarTabela calls alternate between DetalheEventoCTe and TcCompNfse1
		// values, two from each.
		adicionarTabela(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		adicionarTabela(TcCompNfse1.IiIIiiiiiiIiiI(""));
		adicionarTabela(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		adicionarTabela(TcCompNfse1.IiIIiiiiiiIiiI(""));
		// This last adicionarColuna call, unlike the eleven above, runs after the adicionarTabela
		// calls.
		adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		
		// The commands run one at a time, each with a single value. An exception from one ends
		// executarPatch before the remaining commands run.
		SqlNativo.executaComandoSql(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(TcCompNfse1.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		
	}

}
