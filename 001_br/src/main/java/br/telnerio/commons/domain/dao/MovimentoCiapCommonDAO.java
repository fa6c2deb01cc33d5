/*
 * Reads and deletes movement rows of the table that getTabela returns, filtered by asset, fiscal
 * period with branch, or asset register. The existence checks each build a USelect limited to one
 * row, run it through Sql, take whether a first row came back, and close the Sql before returning.
 * The other methods pass Condicao filters to the inherited buscarLista and excluir, or sum one
 * column for a register. The methods hold no state of their own, so they can be called in any
 * order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoCiap;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MovimentoCiapCommonDAO extends AbstractDAO<MovimentoCiap> {

	/**
	 * Same filter on idAtivo as verificaSeAtivoPossuiMovimento, but the selected column is built
	 * from three parts instead of one.
	 */
	public boolean verificaSePossuiMovimento(Long idAtivo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar(""), ProdutoNFE.decodificar("")));
		select.add(new Condicao(ECommerceWSClient.decodificar(""), Operador.IGUAL, idAtivo));
		// Only whether any row exists matters, so the limit of 1 stops the scan at the first
		// match.
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		// next() is false when no row matches. The flag is read before close because the result is
		// no longer available afterwards.
		boolean possui = sql.next();
		sql.close();
		return possui;
	}

	public boolean verificaSeAtivoPossuiMovimento(Long idAtivo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ProdutoNFE.decodificar("")));
		select.add(new Condicao(ECommerceWSClient.decodificar(""), Operador.IGUAL, idAtivo));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean possui = sql.next();
		sql.close();
		return possui;
	}

	/**
	 * mesFiscal and its id must be non-null, since intValue() is called on the id; the three
	 * Referencia entries are added before the conditions that use them.
	 */
	public boolean verificarSePossuiMovimentoParaPeriodo(MesFiscal mesFiscal, String periodoApuracao, Long idFilial) {
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(ProdutoNFE.decodificar("")));
		select.add(new Referencia(ECommerceWSClient.decodificar(""), ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar("")));
		select.add(new Referencia(ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar(""), ProdutoNFE.decodificar("")));
		select.add(new Referencia(ECommerceWSClient.decodificar(""), ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar("")));

		select.add(new Condicao(ProdutoNFE.decodificar(""), Operador.IGUAL, mesFiscal.getId().intValue()));
		select.add(new Condicao(ECommerceWSClient.decodificar(""), Operador.IGUAL, periodoApuracao));
		select.add(new Condicao(ProdutoNFE.decodificar(""), Operador.IGUAL, idFilial));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		boolean possuiMovimento = sql.next();
		sql.close();
		return possuiMovimento;
	}

	/**
	 * Returns true when at least one row of the asset has a mode other than the given one. For
	 * example, rows in modes 1 and 2 checked against mode 1 give true.
	 */
	public boolean possuiModoApropriacaoInvalido(Long idAtivo, ModoApropriacaoComponenteCIAP modoApropriacao) {

		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(ECommerceWSClient.decodificar(""), Operador.IGUAL, idAtivo));
		condicoes.add(new Condicao(ProdutoNFE.decodificar(""), Operador.DIFERENTE, modoApropriacao.getId().intValue()));

		// The list is turned into an array sized to match, to fit the Condicao varargs of
		// buscarLista.
		List<MovimentoCiap> lista = buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
		return !Util.listNullOrEmpty(lista);
	}

	public void excluirPorRegistroAtivo(Sessao sessao, RegistroAtivoImobilizado registroAtivo) {
		// Runs inside the caller's sessao and removes every row whose register column equals the
		// register id.
		excluir(sessao, new Condicao(ECommerceWSClient.decodificar(""), Operador.IGUAL, registroAtivo.getId()));
	}

	public BigDecimal buscarValorPassivelApropriacaoPorRegistroAtivo(RegistroAtivoImobilizado registroAtivo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar("")));
		select.add(new Referencia(ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar("")));
		select.add(new Referencia(ProdutoNFE.decodificar(""), ECommerceWSClient.decodificar("")));

		select.add(new Condicao(ProdutoNFE.decodificar(""), Operador.IGUAL, registroAtivo.getId()));
		// The strict greater-than leaves zero and negative values out of the sum.
		select.add(new Condicao(ECommerceWSClient.decodificar(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// valor keeps BigDecimal.ZERO only when the query returns no row at all.
		BigDecimal valor = BigDecimal.ZERO;
		if (sql.next()) {
			valor = sql.getBigDecimal(ProdutoNFE.decodificar(""));
		}

		sql.close();
		return valor;
	}

}
