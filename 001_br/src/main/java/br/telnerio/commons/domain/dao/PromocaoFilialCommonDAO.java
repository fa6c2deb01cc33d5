/*
 * Looks up records that link promotions to branches. Simple lookups pass one equality or IN
 * condition to the inherited buscarLista. The other methods build a USelect and read rows through
 * Sql, which is opened, iterated with next and then closed. getPromocaoPorProdutoPeriodoPauta
 * nests a product-level subquery from PromocaoProdutoCommonRN inside a branch-level query.
 * buscaPromocaoPorFilialMobile works in two passes: it collects ids first, then loads the full
 * records for them.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.regranegocio.PromocaoProdutoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PromocaoFilialCommonDAO extends AbstractDAO<PromocaoFilial> {

	public PromocaoFilialCommonDAO() {
	}

	/**
	 * Overloaded by key type: this version takes a String key and the other takes a Long, and each
	 * builds a single equality condition for buscarLista.
	 */
	public List<PromocaoFilial> buscaFiliaisPromocao(String fkProduto) {
		return this.buscarLista(new Condicao("", Operador.IGUAL, fkProduto));
	}

	public List<PromocaoFilial> buscaFiliaisPromocaoScanntech(String fkProduto) {
		return this.buscarLista(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, fkProduto));
	}

	public List<PromocaoFilial> buscaFiliaisPromocao(Long fkProduto) {
		return this.buscarLista(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, fkProduto));
	}

	/**
	 * Returns the id read from the first matching row, or null when nothing matches. Only the
	 * first row is read, so when several rows match, the result follows the order in which the
	 * database returns them.
	 */
	public Long getPromocaoPorProdutoPeriodoPauta(Long fkFilial, Long fkProduto, Long fkFornecedor, LocalDate data, TipoPromocao tipo, Long idGrupo, boolean apenasAtivos) {
		Long fkPromocao = null;
		// The subquery filters by product, supplier, date, type, group and active flag. The branch
		// is not passed to it and is applied only in the outer query below.
		USelect usql = PromocaoProdutoCommonRN.getInstance().getPromocaoPorProdutoPeriodoPauta(fkProduto, fkFornecedor, data, tipo, idGrupo, apenasAtivos);
		USelect u = new USelect(this.getTabela());
		u.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
		u.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, fkFilial));
		// CONTIDO_EM with a USelect operand embeds the whole subquery as an IN list, so rows match
		// when the referenced key is among the subquery's results.
		u.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, usql));
		Sql sql = new Sql(u);
		sql.executaQuery();
		if (sql.next()) {
			fkPromocao = sql.getLong(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return fkPromocao;
	}

	/**
	 * Returns an empty list, and runs no second query, when no row passes the filter.
	 */
	public List<PromocaoFilial> buscaPromocaoPorFilialMobile() {
		List<Long> promocaoFilialId;
		List<PromocaoFilial> promocoesFilial = new ArrayList<PromocaoFilial>();
		USelect u = new USelect(this.getTabela());
		u.add(new ColunaSQL("", ""));
		u.add(new Referencia(TcCompNfseGiss.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")));
		// The filter compares against the id of ResponsavelPromocao.EMPRESA, passed as an int.
		u.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
		Sql sql = new Sql(u);
		sql.executaQuery();
		promocaoFilialId = new ArrayList<Long>();
		while (sql.next()) {
			promocaoFilialId.add(sql.getLong(""));
		}
		sql.close();
		// This guard skips buscarLista when no ids were collected, so an IN condition is never
		// built from an empty array.
		if (!Util.listNullOrEmpty(promocaoFilialId)) {
			promocoesFilial = this.buscarLista(new Condicao("", Operador.CONTIDO_EM, promocaoFilialId.toArray(new Long[promocaoFilialId.size()])));
		}
		return promocoesFilial;
	}


}
