/*
 * Maintains the per-filial, per-period product rows tied to Registro0200 and reads them back.
 * excluirPorPeriodoEFilial and incluirRegistros build native SQL text by concatenation and run it
 * with SqlNativo.executaComandoSql. buscarUltimaMovimentacaoProdutoSped uses the USelect builder
 * instead to read one earlier date for a product.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoEnvioSped;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;

import java.time.LocalDate;
import java.util.Collection;

public class ProdutoEnvioSpedDAO extends AbstractDAO<ProdutoEnvioSped> {

	public void excluirPorPeriodoEFilial(Sessao sessao, LocalDate periodoIni, Filial filial) {
		StringBuilder sql = new StringBuilder();
		// The filial id and the period start, formatted by Util.formataDataHora, are placed
		// straight into the statement text between fixed fragments, so filial must not be null.
		sql.insert(0, ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).append(filial.getId())
				.append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(periodoIni, "")).append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));

		SqlNativo.executaComandoSql(sql.toString());
	}

	public void incluirRegistros(Filial filial, Collection<Registro0200> registros, LocalDate periodoIni) {
		// All registros go into one statement: a leading fragment, then one row group per
		// registro, so the whole collection is written by a single executaComandoSql call.
		StringBuilder sql = new StringBuilder(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));

		// One server timestamp is taken before the loop, so every row written in this call carries
		// the same value.
		Long valor = DataHoraFactory.getCurrentTimeMillisServidor(true);
		// i starts at 1 so it equals registros.size() on the last element. For example, with 3
		// registros the separator is added after rows 1 and 2 only. An empty collection leaves
		// only the leading fragment in the statement.
		int i = 1;
		for (Registro0200 registro : registros) {
			sql.append(new StringBuilder(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).append(valor).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).toString());
			sql.append(new StringBuilder().append(registro.getIdProduto()).append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).toString());
			sql.append(new StringBuilder().append(filial.getId()).append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).toString());
			sql.append(new StringBuilder(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(periodoIni, ""))
					.append(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).toString());
			// Separator between rows, except after the last one
			if (i != registros.size()) {
				sql.append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
			}

			i++;
		}

		SqlNativo.executaComandoSql(sql.toString());
	}

	/**
	 * Filters by product id and a date strictly before data, orders on one column and keeps only
	 * the first row. Returns that row's date, or null when no earlier row exists.
	 */
	public LocalDate buscarUltimaMovimentacaoProdutoSped(LocalDate data, Filial filial, Long idProduto) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, data));
		select.add(new Ordem(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		LocalDate dataUltimaMovimentacao = null;
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			dataUltimaMovimentacao = sql.getDate(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return dataUltimaMovimentacao;
	}

}
