/*
 * Adds up the disassembled quantity recorded for one invoice item and item identifier. It builds a
 * USelect with a SUM column aliased "quantidade", filters by both arguments with equality, and
 * reads that alias from the first row. BigDecimal.ZERO is the result when there is no row.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;

import java.math.BigDecimal;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class DesmontagemDAO extends AbstractDAO<Desmontagem> {
	
	public BigDecimal buscarQuantidadeDesmontadaPorNotaFiscalItem(Long idNotaFiscalItem, String identificadorItem) {
		USelect select = new USelect(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		
		select.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("quantidade", "quantidade", DanfeNfcePagamento.IiIIiiiiiiIiiI("")));
		// The SUM alias "quantidade" is the same name that getBigDecimal reads further down.
		select.add(new ColunaSQL(Funcao.SUM, "quantidade", "quantidade"));
		
		select.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
		select.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificadorItem));
		
		BigDecimal total = BigDecimal.ZERO;
		Sql sql = null;
		sql = new Sql(select);
		
		sql.executaQuery();
		if(sql.next()){
			// The row's value replaces the zero default without any null check.
			total = sql.getBigDecimal("quantidade");
		}
		sql.close();
		
		return total;
	}
}
