/*
 * Reads, deletes and totals disassembly items through the AbstractDAO base. The list and delete
 * methods each pass one equality condition on the disassembly id. The total method builds a
 * USelect with a SUM column on this DAO's table and falls back to zero when there is no row.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;

import java.math.BigDecimal;
import java.util.List;

public class DesmontagemItemDAO extends AbstractDAO<DesmontagemItem> {
	
	public List<DesmontagemItem> buscarListaItensPorDesmontagem(Long idDesmontagem){
		return this.buscarLista(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
	
	/**
	 * Uses excluir rather than excluirLista, and passes the caller's Sessao and an equality
	 * condition on the disassembly id.
	 */
	public void excluirItensPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		this.excluir(sessao, new Condicao(MPConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
	
	/**
	 * Sums only rows whose product column equals idProduto and whose order column is at least
	 * ordemMinima. The bound is inclusive, so an ordemMinima of 5 counts rows with order 5, 6 and
	 * higher.
	 */
	public BigDecimal buscarQuantidadeEntradaPorProdutoDesmontagem(Long idProduto, Long ordemMinima) {
		USelect select = new USelect(this.getTabela());
		BigDecimal resultado = BigDecimal.ZERO;
		Sql sql = null;
		// The aggregate's empty column and alias match the empty name read back by getBigDecimal.
		select.add(new ColunaSQL(Funcao.SUM, "", ""));
		select.add(new Referencia(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(MPConfig.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(MPConfig.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, ordemMinima));
		
		
		sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			resultado = sql.getBigDecimal("");
		}
		sql.close();
		
		return resultado;
	}
}
