/*
 * Looks up product-change records and checks whether a product was sold on a given day. The two
 * list-style lookups gather Condicao objects in a list and hand them as an array to the inherited
 * buscarPor or buscarLista. The other two methods build a USelect by hand, run it through Sql,
 * read at most the first row and close the Sql before returning. produtoPossuiVendaNaData runs its
 * second query only when the first finds no row, so it returns true if either query matches.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.DadosProdutoAlterado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class DadosProdutoAlteradoDAO extends AbstractDAO<DadosProdutoAlterado> {
	
	/**
	 * Combines equality on idProduto with a date column at or after data, and returns whatever the
	 * inherited buscarPor yields for those conditions together.
	 */
	public DadosProdutoAlterado buscarAlteracaoPosterior(Long idProduto, LocalDate data) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
		
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * A null dataInicio adds no lower bound, so every record up to dataFim is included; dataFim is
	 * always added as an inclusive upper bound.
	 */
	public List<DadosProdutoAlterado> buscarListaPorProduto(Long idProduto, LocalDate dataInicio, LocalDate dataFim) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		if (dataInicio != null) {
			condicoes.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		condicoes.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	public LocalDate buscarInicioUsoDaDescricaoProduto(Long idProduto) {
		// Limit 1 together with the two orderings means only the first row in that order is read.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL((GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))));
		select.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Ordem(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem("", true));
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		// Stays null when the product has no matching row, so callers must handle a null result.
		LocalDate dataTime = null;
		if (sql.next()) {
			// The returned date is the stored date moved one day forward; a stored last day of a
			// month becomes the first day of the next month.
			dataTime = sql.getDate(NfceMensagemUtil.IiIIiiiiiiIiiI("")).plusDays(1);
		}
		
		// The Sql is closed only after the value has been read, because the row cannot be read
		// once it is closed.
		sql.close();
		
		return dataTime;
	}
		
	/**
	 * First query: a joined lookup limited to own-emission documents
	 * (TipoEmissaoNotaFiscal.PROPRIA), matched by produto.getId() and the exact day.
	 */
	public boolean produtoPossuiVendaNaData(LocalDate data, Produto produto) {
		USelect select = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfceMensagemUtil.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		select.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Only row existence matters; next() returning true means at least one match.
		boolean retorno = sql.next();
		sql.close();
		
		// A match in the first query is enough, so the second query is skipped.
		if (retorno) {
			return retorno;
		}
		
		// Second query: matches the product by produto.getCodigo() instead of getId(), on the same
		// day.
		select = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfceMensagemUtil.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", NfceMensagemUtil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, data));
		select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
		// The explicit E and the parentheses group the OR below, so it reads as day and code AND
		// (operation type in VENDA/VENDA_MANUAL OR flag equal to SIM); without them the OR could
		// bypass the day and code filters.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.setLimit(1);
		
		sql = new Sql(select);
		sql.executaQuery();
		retorno = sql.next();
		sql.close();
		
		return retorno;
	}
	
}
