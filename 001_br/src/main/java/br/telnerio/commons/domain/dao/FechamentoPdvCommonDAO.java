/*
 * Finds PDV closings (FechamentoPdv) by user, branch, status and date. getObjeto extends the
 * inherited row mapping so each mapped closing also carries its cashier user, its closing user and
 * its branch. Two methods build a USelect that is ordered and limited to one row, then reload that
 * row through buscarPorId. The other two pass their conditions straight to the inherited
 * buscarPor. All four return null when no row matches.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FechamentoPdvCommonDAO extends AbstractDAO<FechamentoPdv> {

	/**
	 * The base mapping runs first so that the ids are filled before they are used; each mapped
	 * closing then costs three more lookups, two through UsuarioCommonRN and one through
	 * FilialCommonRN.
	 */
	@Override
	protected FechamentoPdv getObjeto(Sql sql) {
		FechamentoPdv fechamentoPdv = super.getObjeto(sql);

		fechamentoPdv.setUsuarioCaixa(UsuarioCommonRN.getInstance().buscarPorId(fechamentoPdv.getIdUsuario()));
		fechamentoPdv.setUsuarioFechamento(UsuarioCommonRN.getInstance().buscarPorId(fechamentoPdv.getIdUsuarioFechamento()));
		fechamentoPdv.setFilial(FilialCommonRN.getInstance().buscarPorId(fechamentoPdv.getIdFilial()));

		return fechamentoPdv;
	}

	/**
	 * Each status is turned into its id for CONTIDO_EM; for example, passing ABERTO and
	 * PENDENTE_SUPRIMENTO yields a two-element array. The branch always comes from the session. A
	 * null or zero idUsuario drops the user condition, so a closing of any user in that branch can
	 * be returned.
	 */
	public FechamentoPdv buscarFechamentoPorIdUsuarioStatus(Sessao sessao, Long idUsuario, StatusFechamentoPdv... status) {
		Integer[] statusId = new Integer[status.length];
		for (int i = 0; i < status.length; i++) {
			statusId[i] = status[i].getId();
		}

		FechamentoPdv retorno = null;

		USelect u = new USelect(this.getTabela());
		u.add(new ColunaSQL(""));
		u.add(new Referencia(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(""));
		u.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		u.add(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusId));
		u.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));

		if (!Util.longNullOuZero(idUsuario)) {
			u.add(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		}

		// The ordering, together with a limit of 1, decides which single matching row is picked.
		u.add(new Ordem(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), true));
		u.setLimit(1);

		Sql resultado = new Sql(u);
		resultado.executaQuery();

		if (resultado.next()) {
			// Only the id is read from this row; the full closing, with its related objects, is
			// loaded again by buscarPorId.
			retorno = buscarPorId(resultado.getLong(""));
		}

		resultado.close();

		return retorno;
	}

	/**
	 * Compares one column against data with MENOR_IGUAL_QUE and another against idFechamentoAtual
	 * with MENOR_QUE. It accepts three statuses, including PENDENTE_FECHAMENTO, which the two
	 * methods below leave out.
	 */
	public FechamentoPdv buscarFechamentoAbertoRetroativoPorUsuario(Long idUsuario, LocalDate data, Long idFechamentoAtual) {
		Integer[] status = new Integer[] {
				StatusFechamentoPdv.ABERTO.getId(),
				StatusFechamentoPdv.PENDENTE_SUPRIMENTO.getId(),
				StatusFechamentoPdv.PENDENTE_FECHAMENTO.getId() };

		return buscarPor(
				new Condicao("", Operador.MENOR_IGUAL_QUE, data),
				new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario),
				new Condicao("", Operador.MENOR_QUE, idFechamentoAtual),
				new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status)
				);
	}

	/**
	 * The branch is given explicitly here instead of coming from a session. The conditions are
	 * gathered in a list and converted to an array for buscarPor.
	 */
	public FechamentoPdv buscarFechamentoAbertoOuPendente(Long idFilial, Long idUsuario, LocalDate data) {
		List<Condicao> conds = new ArrayList<>();

		Integer[] status = new Integer[] {
				StatusFechamentoPdv.ABERTO.getId(),
				StatusFechamentoPdv.PENDENTE_SUPRIMENTO.getId() };

		conds.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
		conds.add(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
		conds.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		conds.add(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		return buscarPor(conds.toArray(new Condicao[0]));
	}

	/**
	 * Follows the same select-then-reload pattern as buscarFechamentoPorIdUsuarioStatus, but with
	 * fixed statuses. The user condition is added without a null or zero check, and the date must
	 * match exactly.
	 */
	public FechamentoPdv buscarFechamentoAbertoPorData(Sessao sessao, Long idUsuario, LocalDate data) {
		Integer[] status = new Integer[] {
				StatusFechamentoPdv.ABERTO.getId(),
				StatusFechamentoPdv.PENDENTE_SUPRIMENTO.getId() };

		FechamentoPdv retorno = null;

		USelect u = new USelect(this.getTabela());
		u.add(new ColunaSQL(""));
		u.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(""));
		u.add(new Referencia(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
		u.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
		u.add(new Condicao(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		u.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		// IGUAL here, in contrast to MENOR_IGUAL_QUE in buscarFechamentoAbertoOuPendente, matches
		// only data itself and not earlier dates.
		u.add(new Condicao("", Operador.IGUAL, data));
		u.add(new Ordem(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), true));
		u.setLimit(1);

		Sql resultado = new Sql(u);
		resultado.executaQuery();

		if (resultado.next()) {
			retorno = buscarPorId(resultado.getLong(""));
		}

		resultado.close();

		return retorno;
	}
}
