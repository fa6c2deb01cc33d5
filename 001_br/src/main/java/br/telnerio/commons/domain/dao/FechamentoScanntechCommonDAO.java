/*
 * Reads Scanntech closing records for branches: single lookups by branch, date and processing
 * type, a capped list of daily closings still waiting to be sent, and closings to include within a
 * configured retroactive window. Most queries are built from Condicao and USelect objects and
 * handed to the inherited buscarPor and buscarLista. The last method instead runs raw SQL through
 * SqlNativo and maps each row by hand.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FechamentoScanntech;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FechamentoScanntechCommonDAO extends AbstractDAO<FechamentoScanntech> {

	/**
	 * Matches branch and date by equality, with the processing type fixed to daily closings rather
	 * than taken from a parameter; getFechamento is the variant that takes the type as an
	 * argument.
	 */
	public FechamentoScanntech buscarPorDataIdFilialTipoFechamento(Long idFilial, LocalDate data) {
		return buscarPor(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, data),
				new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.CIERRESDIARIOS.getId().intValue()));
	}

	/**
	 * Returns at most 350 rows when enviarEmMassa is set and 500 otherwise, sorted by two columns;
	 * the result is an immutable empty list when no branch ids are collected.
	 */
	public List<FechamentoScanntech> getListaPendenteEnvio(List<Filial> filiaisUsuario, boolean considerarSemValorVendaLiquida,
			boolean enviarEmMassa) {
		List<Long> lstIdFiliais = new ArrayList<>();

		for (Filial filial : filiaisUsuario) {
			lstIdFiliais.add(filial.getId());
		}

		// Stops before any query is built when there are no branches, so the branch filter below
		// is never given an empty array.
		if (Util.listNullOrEmpty(lstIdFiliais)) {
			return Collections.emptyList();
		}

		// Daily closings still to be sent, dated before today, for the given branches
		USelect subSelect = new USelect(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
		subSelect.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));

		subSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.CIERRESDIARIOS.getId().intValue()));
		// Three statuses count as still to send: pending, resend, and closed with no movement.
		subSelect.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusTransacaoScanntech.PENDENTE.getId(),
				StatusTransacaoScanntech.REENVIO.getId(), StatusTransacaoScanntech.FECHAMENTO_SEM_MOVIMENTO.getId() }));

		// Strictly before the current date from DataHoraFactory, so a closing dated today is only
		// picked up from the next day on.
		subSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, DataHoraFactory.getData()));

		subSelect.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, lstIdFiliais.toArray(new Long[0])));

		// The outer query keeps only rows of this DAO's table whose value appears among the
		// subselect's results, then applies its own ordering and limit.
		USelect select = new USelect(getTabela(), new Condicao("", Operador.CONTIDO_EM, subSelect));

		select.add(new Referencia(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));

		// Adds a coalesced reference and an equality condition to the outer query only; the
		// subselect filters stay the same either way.
		if (considerarSemValorVendaLiquida) {
			select.add(new Referencia(new Coalesce(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ""),
					ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		}
		// For example, with 1,000 eligible closings, a bulk send gets the first 350 in the
		// ordering above and a normal call gets the first 500.
		if (enviarEmMassa) {
			select.setLimit(350);
		} else {
			select.setLimit(500);
		}

		return buscarLista(select);
	}

	/**
	 * Same lookup as buscarPorDataIdFilialTipoFechamento, but any processing type can be
	 * requested.
	 */
	public FechamentoScanntech getFechamento(Long idFilial, LocalDate dataFechamento, int tipoProcessamentoScanntech) {
		return buscarPor(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
				new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataFechamento),
				new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProcessamentoScanntech));
	}

	public List<FechamentoScanntech> buscaFechamentosParaIncluir(Sessao sessao) {

		List<FechamentoScanntech> fecha = new ArrayList<>();

		Filial filial = null;
		// A missing session or session branch leaves filial null, and that null is passed to the
		// configuration lookup as is.
		if ((sessao != null) && (sessao.getFilial() != null)) {
			filial = sessao.getFilial();
		}
		int maximoDiasEnvioRetroativo = ConfiguracaoScanntechCommonRN.getInstance().getMaximoDiasEnvioRetroativo(filial);

		// The day count is concatenated as text between two fixed SQL fragments; because it is an
		// int, only digits and a minus sign can reach the statement.
		SqlNativo sql = new SqlNativo(new StringBuilder().append(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).append(maximoDiasEnvioRetroativo)
				.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")).toString());
		sql.executaQuery();

		while (sql.next()) {
			// Only the pdv, closing date and branch id are filled; every other field of the pojo
			// keeps its default.
			FechamentoScanntech pojo = new FechamentoScanntech();
			pojo.setPdv(sql.getInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
			pojo.setDataFechamento(sql.getDate(""));
			pojo.setIdFilial(sql.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));

			fecha.add(pojo);
		}
		// Closed once the loop has read every row; the list is empty if the query returns nothing.
		sql.close();
		return fecha;
	}
}
