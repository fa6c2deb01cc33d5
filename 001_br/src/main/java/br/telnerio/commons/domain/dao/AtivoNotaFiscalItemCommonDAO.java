/*
 * Links fixed assets to invoice items: it loads, deletes and checks those rows through the
 * inherited AbstractDAO operations and hand-built USelect queries. getObjeto maps one row. It
 * first lets the base class fill the item from the current row. It then runs a second query, keyed
 * on a long read from that row, to copy invoice and product details onto the item. Each of the
 * other methods builds one condition set or one limited query, and either delegates to
 * buscarLista/excluir or returns whether any row came back.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.math.RoundingMode;
import java.util.List;

public class AtivoNotaFiscalItemCommonDAO extends AbstractDAO<AtivoNotaFiscalItem> {

	/**
	 * Método responsável por construir um Objeto.
	 * 
	 * @return Objeto
	 */
	@Override
	protected AtivoNotaFiscalItem getObjeto(Sql sql) {
		// Each call to getObjeto opens and runs its own extra query, separate from the row it was
		// handed.
		USelect select = new USelect(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
		select.add(new Referencia("", ""));
		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));

		String str = UF.IiIIiiiiiiIiiI("");
		String str2 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String[] colunas = new String[3 & 5];
		colunas[5 >> 3] = UF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str, str2, colunas));

		String str3 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String str4 = UF.IiIIiiiiiiIiiI("");
		String[] colunas2 = new String[-(-1)];
		colunas2[3 & 4] = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str3, str4, colunas2));

		String str5 = UF.IiIIiiiiiiIiiI("");
		String str6 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String[] colunas3 = new String[5 >> 2];
		colunas3[3 ^ 3] = UF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str5, str6, colunas3));

		String str7 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String str8 = UF.IiIIiiiiiiIiiI("");
		String[] colunas4 = new String[3 & 5];
		colunas4[3 ^ 3] = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str7, str8, colunas4));

		String str9 = UF.IiIIiiiiiiIiiI("");
		String str10 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String[] colunas5 = new String[5 >> 2];
		colunas5[3 ^ 3] = UF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str9, str10, colunas5));

		String str11 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String str12 = UF.IiIIiiiiiiIiiI("");
		String[] colunas6 = new String[-(-1)];
		colunas6[3 >> 2] = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str11, str12, colunas6));

		// The only filter is equality with a long read from the outer row sql, which ties the
		// second query to the row being mapped right now.
		select.add(new Condicao("", Operador.IGUAL, sql.getLong(UF.IiIIiiiiiiIiiI(""))));

		Sql sql2 = new Sql(select);

		sql2.executaQuery();

		// The base mapping reads sql, not sql2. The detail fields below are set only when the
		// second query returns a row; otherwise the item keeps just its base fields.
		AtivoNotaFiscalItem objeto = super.getObjeto(sql);

		if (sql2.next()) {
			// The raw class goes to EnumUtils.getPorId, and the result is cast back to
			// TipoNotaFiscal.
			Class tipoClasse = TipoNotaFiscal.class;
			objeto.setNumeroNotaFiscal(sql2.getString(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
			objeto.setSerieNotaFiscal(sql2.getString(UF.IiIIiiiiiiIiiI("")));
			objeto.setEmissaoNotaFiscal(sql2.getDate(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
			objeto.setRazaoSocialNotaFiscal(sql2.getString(UF.IiIIiiiiiiIiiI("")));

			objeto.setCodigoProduto(sql2.getString(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
			objeto.setNomeProduto(sql2.getString(UF.IiIIiiiiiiIiiI("")));
			// The item value is forced to 2 decimals (1 ^ 3) with banker's rounding, so 10.005
			// becomes 10.00 and 10.015 becomes 10.02.
			objeto.setValorItem(sql2.getBigDecimal(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).setScale(1 ^ 3,
					RoundingMode.HALF_EVEN));
			objeto.setTipoNotaFiscal(
					(TipoNotaFiscal) EnumUtils.getPorId(tipoClasse, sql2.getString(UF.IiIIiiiiiiIiiI(""))));
			// Quantidade already came from the base mapping; only its scale changes here, to the
			// int read from the second row. For example, 3.14159 with scale 2 becomes 3.14.
			objeto.setQuantidade(objeto.getQuantidade().setScale(sql2.getInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")),
					RoundingMode.HALF_EVEN));
		}
		// Closed only after every read, since the getters above read from sql2's current row.
		sql2.close();
		return objeto;
	}

	/**
	 * Deletes the rows whose condition column equals idAtivo, inside the caller's session. It
	 * passes a one-element condition array (3 >> 1 = 1, filled at index 0) to the inherited
	 * excluir.
	 */
	public void excluirPorAtivo(Sessao sessao, Long idAtivo) {
		Long l = idAtivo;

		AtivoNotaFiscalItemCommonDAO ativoNotaFiscalItemCommonDAO = this;

		Condicao[] condicaoArr = new Condicao[3 >> 1];

		// Exclui os itens atuais do ativo
		condicaoArr[3 >> 2] = new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, l);
		ativoNotaFiscalItemCommonDAO.excluir(sessao, condicaoArr);
	}

	/**
	 * Returns the items whose condition column equals idAtivo, passing a one-element condition
	 * array (4 ^ 5 = 1, filled at index 0) to the inherited buscarLista.
	 */
	public List<AtivoNotaFiscalItem> buscarListaPorAtivo(Long idAtivo) {
		Long l = idAtivo;

		AtivoNotaFiscalItemCommonDAO ativoNotaFiscalItemCommonDAO = this;

		Condicao[] condicaoArr = new Condicao[4 ^ 5];

		// Pega a lista de itens de nota fiscal do ativo
		condicaoArr[3 ^ 3] = new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, l);

		return ativoNotaFiscalItemCommonDAO.buscarLista(condicaoArr);
	}

	/**
	 * True when at least one row of this DAO's table matches idNotaFiscal. The limit of 1 caps the
	 * result at one row, and only next() is checked.
	 */
	public boolean verificaSeNotaFiscalPossuiAtivo(Long idNotaFiscal) {
		USelect select = new USelect(getTabela());
		String str = UF.IiIIiiiiiiIiiI("");
		String str2 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		String[] colunas = new String[3 & 5];
		colunas[5 >> 3] = UF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str, str2, colunas));

		select.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));

		select.setLimit(1);

		Sql sql = new Sql(select);

		sql.executaQuery();

		boolean next = sql.next();

		sql.close();

		return next;
	}

	/**
	 * True when the asset has a row whose type column equals TipoNotaFiscal.SAIDA's id. The limit
	 * is 4 ^ 5 = 1, so at most one row comes back and only its presence matters.
	 */
	public boolean verificaAtivoPossuiSaida(Long idAtivo) {
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));

		String str = UF.IiIIiiiiiiIiiI("");
		String str2 = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");
		// Two-element array (1 ^ 3 = 2), filled at indexes 0 (2 & 5) and 1 (3 & 5).
		String[] colunas = new String[1 ^ 3];
		colunas[2 & 5] = UF.IiIIiiiiiiIiiI("");
		colunas[3 & 5] = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");

		select.add(new ColunaSQL(str, str2, colunas));

		select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAtivo));

		select.add(
				new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

		select.setLimit(4 ^ 5);

		Sql sql = new Sql(select);

		sql.executaQuery();

		boolean temSaida = sql.next();

		sql.close();

		return temSaida;
	}
}
