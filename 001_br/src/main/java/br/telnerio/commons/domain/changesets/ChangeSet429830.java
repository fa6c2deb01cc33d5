/*
 * Adds three columns in executa and runs one native SQL command in executarPatch, under version
 * 6.12.76. Every string passed comes from IiIIiiiiiiIiiI on PedidoEvento or BancoDadosClassPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import unico.importacao.BancoDadosClassPatch;

@DBChangeset("6.12.76")
public class ChangeSet429830 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The three additions run in sequence. If one throws UnicoMensagemUsuarioException, the
		// later ones are not attempted.
		this.adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		
		this.adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		
		// This override neither calls super.executarPatch nor consults changeSetJaExecutado, so
		// this statement is the only work done in the patch step.
		String sql = PedidoEvento.IiIIiiiiiiIiiI("");
		
		SqlNativo.executaComandoSql(sql);
		
	}
}
