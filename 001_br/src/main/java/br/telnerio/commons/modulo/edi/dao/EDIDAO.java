/*
 * Builds EDI queries on top of EDICommonDAO: getSelectCombo assembles a USelect and hands it back
 * without running it, while getOrdemVariacao builds its own USelect, runs it through Sql, reads
 * one int from the first row and closes the Sql. Apart from one empty column, the names given to
 * the query pieces come from IiIIiiiiiiIiiI on LimiteCreditoFormaPgmtoREST and IProvedorSMS.
 */
package br.telnerio.commons.modulo.edi.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.EDICommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.edi.TipoEDI;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class EDIDAO extends EDICommonDAO {

	/**
	 * The query is returned unexecuted, so running and closing it is up to the caller;
	 * tipoEdiCarga and its id must be non-null because getId().intValue() is called on them.
	 */
	public USelect getSelectCombo(TipoEDI tipoEdiCarga) {
		USelect select = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));// Valor Vazio
		select.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEdiCarga.getId().intValue()));
		select.add(new Ordem(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
		return select;
	}

	/**
	 * Busca a ordem da variação do produto na posição informada, cuja linha
	 * começa com o texto informado.
	 *
	 * @return a ordem encontrada ou 0 caso não encontre
	 */
	public int getOrdemVariacao(Produto produto, String linha, int posicao) {
		// 0 is returned both when no row matches and when the stored order is 0.
		int ordem = 0;
		USelect select = new USelect(IProvedorSMS.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, posicao));
		// The prefix is trimmed first, so a linha of "  AB " matches rows starting with "AB"; a
		// null linha fails here before the query runs.
		select.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, linha.trim()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Only the first row is read.
		if (sql.next()) {
			ordem = sql.getInt(IProvedorSMS.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return ordem;
	}

}
