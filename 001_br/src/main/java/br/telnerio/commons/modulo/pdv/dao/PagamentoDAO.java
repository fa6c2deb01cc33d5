/*
 * Queries point-of-sale payment records using the buscarPor and buscarLista helpers inherited from
 * PagamentoCommonDAO. Most lookups pass Condicao filters to those helpers. The return-settlement
 * total instead builds its own USelect with a SUM column and runs it through Sql directly. The NSU
 * lookup requires exactly one match, and the credit-voucher lookup reduces the matching payments
 * to distinct operation ids.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class PagamentoDAO extends PagamentoCommonDAO {

	public Pagamento buscarPorUuid(UUID uuid) {
		// The UUID is compared in string form, so a null argument throws NullPointerException
		// before any query runs.
		return this.buscarPor(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid.toString()));
	}
	
	/**
	 * Sums one column over the payments that match the customer document, branch and terminal,
	 * plus a fixed zero condition, and leaves out the return given by codDevolucao; filial and pdv
	 * are converted, so null values throw.
	 */
	public BigDecimal getTotalBaixaDevolucao(String cpf, Long filial, Integer pdv, Long codDevolucao) {
		USelect s = new USelect(getTabela());
		s.add(new ColunaSQL(Funcao.SUM, InformacaoDesconto.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		s.add(new Referencia("", "", InformacaoDesconto.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, codDevolucao));
		s.add(new Condicao("", Operador.IGUAL, cpf));
		s.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.toString()));
		s.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv.intValue()));
		s.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		
		Sql sql = new Sql(s);
		sql.executaQuery();
		// The result of next() is not checked because an aggregate without grouping returns one
		// row; the sum is then read by the alias given to the SUM column.
		sql.next();
		BigDecimal total = sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sql.close();
		return total;
	}

	public List<Pagamento> buscarPorGrupo(Long codPagamento, int operacao){
		return this.buscarLista(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, codPagamento)	,
				new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao));
	}
	
	public String buscarSmartPosTransactionIdPorNsu(String nsu) throws UnicoMensagemUsuarioException {
		// Either of two columns may hold the NSU, so the OR pair is wrapped in explicit
		// parentheses to keep it apart from the filters that follow.
		List<Pagamento> p = this.buscarLista(new Ordem("", true), 
				new Condicao(Separador.ABRE_PARENTESIS), new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu), 
				new Condicao(OperadorLogico.OU), new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu), new Condicao(Separador.FECHA_PARENTESIS),
				new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
				new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		// With no match the caller gets a user-facing exception whose message ends with the NSU,
		// instead of a null id.
		if (Util.listNullOrEmpty(p)) {
			throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") + nsu);
		}
		// Several payments sharing one NSU are rejected rather than picking one, so the returned
		// transaction id is never ambiguous.
		if (p.size() > 1) {
			throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") + nsu);
		}
		return p.get(0).getSmartPosTransactionId();
	}
	

	/** Operations that have a payment made with the credit voucher (document) of a return. */
	public List<Long> buscarIdsOperacaoPorDocumentoContraVale(String documentoContraVale) {
		List<Long> ids = new java.util.ArrayList<>();
		for (Pagamento pagamento : buscarLista(new Condicao("documentocontravale", Operador.IGUAL, documentoContraVale))) {
			// Null operation ids are skipped, and contains keeps each id once in first-seen order;
			// no matching payment gives an empty list.
			if (pagamento.getIdOperacao() != null && !ids.contains(pagamento.getIdOperacao())) {
				ids.add(pagamento.getIdOperacao());
			}
		}
		return ids;
	}
}
