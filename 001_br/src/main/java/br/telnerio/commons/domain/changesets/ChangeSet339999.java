/*
 * Schema update tagged with the DBChangeset value "6.11.129". executa runs a fixed sequence of
 * inherited AbstractChangeSet calls: one alterarColuna, then one adicionarTabela, then twenty-one
 * adicionarColuna. executarPatch runs a single native SQL statement behind an existeColuna check
 * on SGBDManager. Every argument comes from a static IiIIiiiiiiIiiI("") call on one of the two
 * imported classes, evaluated afresh at each call site. The two methods share no fields, and the
 * order in which they are invoked is left to whoever drives the AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.129")
public class ChangeSet339999 extends AbstractChangeSet {

	/**
	 * Runs the steps top to bottom. An exception from any inherited call leaves executa at once,
	 * so the steps above it have already run and the steps below it are never reached.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The alterarColuna step runs before every addition; keep it first if a later call relies
		// on its effect.
		alterarColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		// adicionarTabela precedes all the adicionarColuna calls, so any of those columns that
		// targets this table finds the table step already run.
		adicionarTabela(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));

		// Each of the twenty-one adicionarColuna calls passes a
		// TcIdentificacaoIntermediarioServico result first and a GuiaResultadoProcessamentoLote
		// result second, the reverse of the alterarColuna argument order above.
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));

		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));

		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Runs one native update only when SGBDManager's existeColuna returns true for the pair; when
	 * it returns false, the method returns without issuing any statement.
	 */
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The check uses the same argument pattern as the adicionarColuna calls:
		// TcIdentificacaoIntermediarioServico result first, GuiaResultadoProcessamentoLote result
		// second.
		if (SGBDManager.getInstance().existeColuna(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))) {
			// The statement text comes from a TcIdentificacaoIntermediarioServico IiIIiiiiiiIiiI
			// call; executaUpdate runs it, and close is reached once executaUpdate returns.
			SqlNativo sqlNativo = new SqlNativo(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
			sqlNativo.executaUpdate();
			sqlNativo.close();
		}
	}
}
