/*
 * Builds and runs queries over supplier-promotion records. getPromocaoPorFornecedorPeriodoPauta
 * executes nothing; it returns a USelect for the caller to run or embed. Its conditions are added
 * in sequence, and explicit OperadorLogico and Separador entries group the OR clauses inside
 * parentheses so that they do not weaken the AND chain. buscaPromocaoPorFornecedorMobile first
 * collects ids with a raw Sql query, then loads the full records through buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.CriarSessao;

public class PromocaoFornecedorCommonDAO extends AbstractDAO<PromocaoFornecedor> {

	public PromocaoFornecedorCommonDAO() {
	}

	/**
	 * Null arguments get defaults before any condition is built. A null date becomes
	 * DataHoraFactory's current date. A null branch becomes 0, so the branch IN list is {-1, 0}.
	 */
	public USelect getPromocaoPorFornecedorPeriodoPauta(Long fkFornecedor, Long fkFilial, LocalDate data, TipoPromocao tipoPromocao, Long idGrupo) {
		USelect usql = null;
		if (data == null) {
			data = DataHoraFactory.getData();
		}
		if (fkFilial == null) {
			fkFilial = 0L;
		}
		usql = new USelect(this.getTabela());
		usql.add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", ""));
		usql.add(new ColunaSQL("", "", PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", "", CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, fkFornecedor));
		// These two comparisons put the date inside a closed range: one column must be on or
		// before it and the other on or after it. A promotion whose range starts and ends on the
		// same day therefore matches on that day.
		usql.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
		usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
		// For fkFilial 5 the list is {-1, 5}, so rows holding either that branch or -1 both match.
		usql.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[] { -1L, fkFilial }));
		usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// PRAZO adds one strict equality on its id. Any other type, null included, instead accepts
		// rows whose column differs from PRAZO's id or is null. That OR is wrapped in parentheses
		// after an explicit AND so it stays bound to this test.
		if (tipoPromocao == TipoPromocao.PRAZO) {
			usql.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
		} else {
			usql.add(new Condicao(OperadorLogico.E));
			usql.add(new Condicao(Separador.ABRE_PARENTESIS));
			usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPromocao.PRAZO.getId().intValue()));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// The group test is always enclosed in parentheses. When idGrupo is null or zero, only the
		// IS NULL test remains inside, so only rows without that value match.
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		// A nonzero idGrupo places an equality on it, joined by OR, ahead of the null test within
		// the same parentheses.
		if (!Util.longNullOuZero(idGrupo)) {
			usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
			usql.add(new Condicao(OperadorLogico.OU));
			usql.add(new Ordem(CriarSessao.IiIIiiiiiiIiiI("")));
		}
		usql.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		return usql;
	}

	public List<PromocaoFornecedor> buscarListaFornecedorPorIdPromocao(Long fkPromocaoFornecedor) {
		return this.buscarLista(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, fkPromocaoFornecedor));
	}

	/**
	 * Returns an empty list when no row matches the EMPRESA responsible id, and skips the second
	 * query in that case.
	 */
	public List<PromocaoFornecedor> buscaPromocaoPorFornecedorMobile() {
		List<Long> promocaoFotoId;
		List<PromocaoFornecedor> promocoesFoto = new ArrayList<PromocaoFornecedor>();
		USelect u = new USelect(this.getTabela());
		u.add(new ColunaSQL("", ""));
		u.add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		u.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
		Sql sql = new Sql(u);
		sql.executaQuery();
		promocaoFotoId = new ArrayList<Long>();
		while (sql.next()) {
			promocaoFotoId.add(sql.getLong(""));
		}
		sql.close();
		// Guarding on emptiness keeps the IN condition from being built with an empty array.
		if (!Util.listNullOrEmpty(promocaoFotoId)) {
			promocoesFoto = this.buscarLista(new Condicao("", Operador.CONTIDO_EM, promocaoFotoId.toArray(new Long[promocaoFotoId.size()])));
		}
		return promocoesFoto;
	}

}
