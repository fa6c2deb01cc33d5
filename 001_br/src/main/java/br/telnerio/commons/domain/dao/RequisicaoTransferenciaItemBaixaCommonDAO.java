/*
 * Reads, sums and deletes baixa records for requisition transfer items on top of AbstractDAO, with
 * the table and every column name supplied as strings returned by static calls. Filtered lists go
 * through buscarLista and deletions through excluir with the caller's Sessao. The sum builds its
 * own USelect, runs it with Sql and reads one value.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RequisicaoTransferenciaItemBaixaCommonDAO extends AbstractDAO<RequisicaoTransferenciaItemBaixa> {

	/**
	 * The item id condition is always present; tipoMovimento narrows the result only when
	 * non-null, and comNotaFiscal adds a not-null test plus a greater-than-zero test.
	 */
	public List<RequisicaoTransferenciaItemBaixa> buscaMovimentacoesPorItemRequisicao(TipoMovimento tipoMovimento, Long idRequisicaoItem, boolean comNotaFiscal){
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicaoItem));
		if(tipoMovimento != null){
			condicoes.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
		}
		if(comNotaFiscal){
			condicoes.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			condicoes.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		}
		
		// buscarLista takes an array, so the variable-length list is converted here.
		return buscarLista(Util.lista2Array(Condicao.class, condicoes));
	}
	
	/**
	 * Unlike the list query, tipoMovimento is dereferenced with no null check, so callers must
	 * pass one, and idsRequisicaoItem must not be null either.
	 */
	public BigDecimal buscaQuantidadePorItemRequisicao(TipoMovimento tipoMovimento, List<Long> idsRequisicaoItem, boolean comNotaFiscal){
		USelect usql = new USelect(getTabela());
		
		usql.add(new ColunaSQL(Funcao.SUM, "", ""));
		usql.add(new Referencia(Contribuinte.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
		
		usql.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
		usql.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsRequisicaoItem.toArray(new Long[idsRequisicaoItem.size()])));

		// Each branch adds one more reference, a not-null test and a greater-than-zero test, on
		// columns chosen by comNotaFiscal.
		if(comNotaFiscal){
			usql.add(new Referencia(Contribuinte.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			usql.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));			
		}
		else {
			usql.add(new Referencia(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			usql.add(new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		}
	
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		
		// Only the first row is read before the statement is closed.
		sql.next();
		
		BigDecimal result = sql.getBigDecimal("");
		sql.close();
		
		// SUM over no matching rows gives SQL NULL, which becomes zero here; an id list with no
		// baixas returns BigDecimal.ZERO.
		return result == null ? BigDecimal.ZERO : result;
	}
	
	/**
	 * Deletes by a single equality condition through excluir, inside the caller's Sessao.
	 */
	public void excluiBaixaPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem)
	{
		this.excluir(sessao, new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
	}
	
	public void excluiBaixaPorIdRequisicaoTransferenciaItem(Sessao sessao, Long idRequisicaoTransferenciaItem)
	{
		this.excluir(sessao, new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicaoTransferenciaItem));
	}
	
	public List<RequisicaoTransferenciaItemBaixa> buscaListaPorIdRequisicaoCompraItem(Long id){
		return buscarLista(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	/**
	 * The sum query builds its USelect from this table name.
	 */
	@Override
	public String getTabela() {
		return RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("");
	}

}
