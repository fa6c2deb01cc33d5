/*
 * Reads and clears per-user menu access rows. buscarAcessosComLimite builds a USelect with three
 * columns, a Referencia, two filters, an ordering and a row limit, runs it, and maps each row into
 * an AcessoMenuUsuario; buscarMaisUsados only delegates to it. Removal goes two ways:
 * resetarRankingPorUsuario deletes the session user's rows through the inherited excluir, and
 * resetarRankingTodosUsuarios truncates the whole table through SGBDManager.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AcessoMenuUsuario;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class AcessoMenuUsuarioCommonDAO extends AbstractDAO<AcessoMenuUsuario> {

	public List<AcessoMenuUsuario> buscarMaisUsados(Long idUsuario, int limite) {
		return buscarAcessosComLimite(idUsuario, limite);
	}

	/**
	 * Returns rows in query order. An empty result gives an empty list, never null.
	 */
	public List<AcessoMenuUsuario> buscarAcessosComLimite(Long idUsuario, int limite) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AtmTransferReference.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		// Rows whose column equals this fixed constant are left out, on top of the user filter on
		// the next condition.
		select.add(new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0xf7803 ^ 0x3a72));
		select.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		// The second Ordem argument, -(-1) != 0, evaluates to true.
		select.add(new Ordem(AtmTransferReference.IiIIiiiiiiIiiI(""), -(-1) != 0));
		select.setLimit(limite);
		List<AcessoMenuUsuario> lista = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Each row builds a new AcessoMenuUsuario from two integer columns, a constant false flag
		// ((3 ^ 3) != 0) and the requested idUsuario.
		while (sql.next()) {
			lista.add(new AcessoMenuUsuario(sql.getInt(NfceMensagemUtil.IiIIiiiiiiIiiI("")), (3 ^ 3) != 0, sql.getInt(AtmTransferReference.IiIIiiiiiiIiiI("")), idUsuario));
		}
		// Reached only when the loop ends normally.
		sql.close();
		return lista;
	}

	public AcessoMenuUsuario buscarPorIdPrograma(int idPrograma, Long idUsuario) {
		return buscarPor(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrograma), new Condicao(AtmTransferReference.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}

	/**
	 * Only rows matching the session's user id are deleted. Other users' rows stay.
	 */
	public void resetarRankingPorUsuario(Sessao sessao) throws UnicoMensagemUsuarioException {
		excluir(sessao, new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdUsuario()));
	}

	/**
	 * Empties the whole table in one call, so no condition applies and every user's rows go.
	 */
	public void resetarRankingTodosUsuarios() throws UnicoMensagemUsuarioException {
		SGBDManager.getInstance().truncarTabela(getTabela());
	}

}
