/*
 * Data access for classification records, built with the USelect query builder and run through
 * Sql. buscarPorIdObjetoData searches a caller-chosen table for the first row whose given field
 * equals a value and whose validity window covers a date. It then copies three id columns and that
 * field onto a new instance of a caller-given class. getSelectCombo only builds a query and runs
 * nothing.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.time.LocalDate;

public class ClassificacaoTributariaIbsCbsDAO extends AbstractDAO<ClassificacaoTributariaIbsCbs> {

	/**
	 * Returns an unexecuted query over this DAO's table, ordered by one column and listing two
	 * column specifications, for the caller to run.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(AdditionalInfo.IiIIiiiiiiIiiI("")), null, new ColunaSQL("","")
				, new ColunaSQL(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Returns null when no row matches. data must be non-null because its year is read first, and
	 * valor must be a Long or a String because any other type is cast to String.
	 */
	public ClassificacaoTributariaInterface buscarPorIdObjetoData(final Class<?> classe, final String nomeTabela,
			final String campo, final String valorReferencia, final Object valor, final LocalDate data) {

		// A copy keeps the caller's date unchanged: 2025-06-15 is queried as 2026-01-01, while
		// 2026-03-10 is used as given.
		LocalDate auxData = data;

		// datas anteriores a 2026 são consultadas como 01/01/2026
		if (auxData.getYear() < 2026)
			auxData = DataHoraFactory.of(2026, 1, 1);

		USelect select = new USelect(nomeTabela);
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		// The field is lowercased for the SQL column and for reading the result, but the bean
		// property set at the end uses campo exactly as passed.
		select.add(new ColunaSQL(campo.toLowerCase()));

		select.add(new Referencia(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
				valorReferencia));
		select.add(new Referencia(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
				valorReferencia));

		if (valor instanceof Long) {
			select.add(new Condicao(campo.toLowerCase(), Operador.IGUAL, (Long) valor));
		} else {
			select.add(new Condicao(campo.toLowerCase(), Operador.IGUAL, (String) valor));
		}

		// Each bracket passes when its null-checked column is null or when the compared column
		// lies on the right side of auxData: first at or before it, then at or after it.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, auxData));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, auxData));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Only the first row the database returns is read.
		select.setLimit(1);

		ClassificacaoTributariaInterface classificacao = null;

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			try {
				// classe needs an accessible no-argument constructor and must implement
				// ClassificacaoTributariaInterface, or the cast fails; instantiation errors are
				// only logged.
				classificacao = (ClassificacaoTributariaInterface) classe.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				LogSistema.escreve(Log.ERRO, GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
			}
			// Values are copied by property name through BeanUtil: three long columns and then the
			// field's raw object.
			BeanUtil.set(classificacao, "", sql.getLong(""));
			BeanUtil.set(classificacao, AdditionalInfo.IiIIiiiiiiIiiI(""), sql.getLong(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
			BeanUtil.set(classificacao, AdditionalInfo.IiIIiiiiiiIiiI(""), sql.getLong(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")));
			BeanUtil.set(classificacao, campo, sql.getObject(campo.toLowerCase()));
		}
		// The statement is closed after reading, whether or not a row was found.
		sql.close();

		return classificacao;
	}

}
