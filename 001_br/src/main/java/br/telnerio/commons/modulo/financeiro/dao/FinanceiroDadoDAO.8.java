package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	private USelect getSelectWidgetWeb(List<Long> ids, Operador operador, LocalDate data, TipoFinanceiro tipo) {
		USelect select = new USelect(getTabela())
				.add(new ColunaSQL(Funcao.SUM, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
						TcCompNfse1.IiIIiiiiiiIiiI(""), new Object[0]))
				.add(new ColunaSQL(Funcao.COUNT, "", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new Object[0]))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Referencia("", ""))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
				.add(new Condicao("", operador, data))
				.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()))
				.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		// optional filter by the given ids
		if (!Util.listNullOrEmpty(ids)) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}
		return select;
	}

	public List<FinanceiroDado> buscaFinanceirosDeEventosOrigem(List<Long> ids) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			FinanceiroDado dado = new FinanceiroDado();
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setEvento(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setId(sql.getLong(""));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}

	public List<FinanceiroDado> buscarFinanceiroPedidoEcommerce(Long idEcommerce, LocalDate dataInicial, Long idMinimo) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();

		USelect subconsulta1 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta1.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
		subconsulta1.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect subconsulta2 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta2.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
		subconsulta2.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(subconsulta1));
		select.add(new ColunaSQL(subconsulta2));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 32));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
		select.add(new Condicao(OperadorLogico.E));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		select.add(new Condicao(OperadorLogico.OU));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			FinanceiroDado dado = new FinanceiroDado();
			dado.setId(sql.getLong(""));
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setParcela(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setVencimento(sql.getDate(""));
			dado.setPagamento(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setValor(sql.getBigDecimal(""));
			dado.setSaldo(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setEmissao(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setIdConfiguracaoEcommerce(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setCodigoEcommerce(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setCurrentTimeMillis(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}

	public List<FinanceiroDado> buscarFinanceiroNotaFiscalEcommerce(Long idEcommerce, LocalDate dataInicial,
			Long idMinimo) {
		List<FinanceiroDado> financeiros = new ArrayList<FinanceiroDado>();

		USelect subconsulta1 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta1.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta1.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect subconsulta2 = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""));
		subconsulta2.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		subconsulta2.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcCompNfse1.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
				new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(subconsulta1));
		select.add(new ColunaSQL(subconsulta2));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.E));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		select.add(new Condicao(OperadorLogico.OU));

		select.add(new Condicao(Separador.ABRE_PARENTESIS)); // (
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )
		select.add(new Condicao(Separador.FECHA_PARENTESIS)); // )

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			FinanceiroDado dado = new FinanceiroDado();
			dado.setId(sql.getLong(""));
			dado.setIdOrigem(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setTipoOrigem(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setParcela(sql.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setVencimento(sql.getDate(""));
			dado.setPagamento(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setValor(sql.getBigDecimal(""));
			dado.setSaldo(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setEmissao(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setEvento(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setIdConfiguracaoEcommerce(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			dado.setCodigoEcommerce(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
			dado.setCurrentTimeMillis(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			financeiros.add(dado);
		}
		sql.close();

		return financeiros;
	}

}
