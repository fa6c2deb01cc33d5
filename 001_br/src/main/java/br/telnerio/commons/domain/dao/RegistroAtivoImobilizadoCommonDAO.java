/*
 * Reads and removes RegistroAtivoImobilizado rows for a branch. Two period queries sort the same
 * two columns, one with the Ordem flag set and one without. Each takes a single row through
 * setLimit(1) and turns it into a LocalDate whose third part is fixed at 1.
 * possuiRegistroCalculado tests for any row with the CONCLUIDO situation, and the remaining
 * methods delegate to AbstractDAO's buscarPor and excluir.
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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.time.LocalDate;

public class RegistroAtivoImobilizadoCommonDAO extends AbstractDAO<RegistroAtivoImobilizado> {

	/**
	 * Returns null when the branch has no rows, since the date is only built after sql.next()
	 * succeeds.
	 */
	public LocalDate getUltimaDataRegistro(Long idFilial) {
		LocalDate data = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		// Both orderings pass true, which is the only difference from getDataPrimeiroRegistro, so
		// the two methods read opposite ends of the same sorted set.
		select.add(new Ordem(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			// The first column is read as a string and parsed, so a non-numeric value throws
			// NumberFormatException. For example, "2023" and 7 become DataHoraFactory.of(2023, 7,
			// 1).
			data = DataHoraFactory.of(
					Integer.parseInt(sql.getString(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""))), 
					sql.getInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")),
					1);
		}
		sql.close();
		return data;
	}
	
	public LocalDate getDataPrimeiroRegistro(Long idFilial) {
		LocalDate data = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Ordem(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		// A limit of 1 keeps only the first row under the default ordering of both columns.
		select.setLimit(1);
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			data = DataHoraFactory.of(
					Integer.parseInt(sql.getString(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""))), 
					sql.getInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")),
					1);
		}
		sql.close();
		return data;
	}

	@SuppressWarnings("unchecked")
	public RegistroAtivoImobilizado buscaPorFilialAnoMes(Long idFilial, String ano, MesFiscal mesFiscal) {
		// mesFiscal must be non-null because its id is unboxed with intValue(). All three equality
		// conditions must match for buscarPor to return a row.
		return buscarPor(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ano),
				new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, mesFiscal.getId().intValue()));
	}

	/**
	 * Answers with sql.next() on a query limited to one row, so it returns true as soon as any
	 * matching row exists and false on an empty result.
	 */
	public boolean possuiRegistroCalculado(Long idFilial) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoRegistroAtivoImobilizado.CONCLUIDO.getId().intValue()));
		select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.setLimit(1);
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean possui = sql.next();
		sql.close();
		return possui;
	}

	@SuppressWarnings("unchecked")
	public void excluirPorFilial(Sessao sessao) {
		// Deletes through the given session every row whose derived column equals
		// sessao.getIdFilial(), so the session decides which branch is cleared.
		excluir(sessao,
				new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
	}
	
}
