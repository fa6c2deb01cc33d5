/*
 * In executa, adds three columns and then a table. In executarPatch, runs a native SQL update and,
 * guarded by changeSetJaExecutado, deletes the grid views found through VisaoGridRN.
 * StatusPedidoCarteiraDigital supplies the first column argument, the table argument and the grid
 * lookup key. GeradorDeCodigoDeBarras supplies the second column arguments and the value given to
 * SqlNativo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.modulo.cadastros.regranegocio.VisaoGridRN;

import java.util.List;

@DBChangeset("6.11.109")
public class ChangeSet308482 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 
				GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 
				GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 
				GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		
		// Unlike ChangeSet30704, the table call here comes after the column calls.
		adicionarTabela(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// This update runs on every executarPatch call, because it comes before the
		// changeSetJaExecutado check.
		Sql sql = new SqlNativo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		sql.executaUpdate();
		sql.close();
		// The grid views below are only removed on the first run of this changeset
		if (changeSetJaExecutado()) return;
		List<VisaoGrid> excluirVisaoBarraFinanceiro = VisaoGridRN.getInstance().buscarListaPorTabela(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		for (VisaoGrid visaoBarraFinanceiro : excluirVisaoBarraFinanceiro) {
			// Sessao.createSessao() is called once per view; an empty list from
			// buscarListaPorTabela deletes nothing.
			VisaoGridRN.getInstance().excluir(visaoBarraFinanceiro, Sessao.createSessao());
		}
	}
	
}
