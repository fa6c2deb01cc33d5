/*
 * Builds and runs payment-condition queries on top of the inherited AbstractDAO finders.
 * getSelectCombo assembles a USelect with ordering, references, columns and a chain of conditions,
 * then appends optional filters in this order: financial document type, scope, profile permission,
 * and payment type with value. buscaCondicoesPagamentoPorEscopoWeb reuses that select, adds
 * columns, an optional text filter and a row limit, then runs it and maps each row into a
 * CondicaoPagamento. The two short finders at the end pass a single condition to buscarPor or
 * buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CondicaoPagamentoCommonDAO extends AbstractDAO<CondicaoPagamento> {

	/**
	 * Passes null for document type, payment type and value, so only the scope and permission
	 * filters can apply.
	 */
	public USelect getSelectCombo(Sessao sessao, EscopoCondicaoPagamento escopoCondicaoPagamento) {
		return getSelectCombo(sessao, escopoCondicaoPagamento, null, null, null);
	}

	/**
	 * Each optional filter is added only when its inputs are present, and the select is returned
	 * without being run so that callers can extend it.
	 */
	public USelect getSelectCombo(Sessao sessao, EscopoCondicaoPagamento escopoCondicaoPagamento, Long idTipoDocumento,
			TipoCondicaoPagamento tipoCondicaoPagamento, BigDecimal valorCondicao) {
		USelect select = new USelect(getTabela());
		select.add(new Ordem(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));

		// Adiciona Filtro de Tipo Documento Financeiro
		if (!Util.longNullOuZero(idTipoDocumento)) {
			// Reads the links between the document type and payment conditions through the
			// business-rule layer; if the type has no linked conditions, no filter is added and
			// every condition stays eligible.
			List<TipoDocumentoFinanceiroCondicaoPagamento> lista = TipoDocumentoFinanceiroCondicaoPagamentoCommonRN
					.getInstance().buscarListaPorTipoDocumento(idTipoDocumento);
			if (!Util.listNullOrEmpty(lista)) {
				// Collects the linked condition ids into an array for CONTIDO_EM; for example,
				// links to conditions 3 and 7 give [3, 7].
				Long[] idsCondicoes = lista.stream().map(TipoDocumentoFinanceiroCondicaoPagamento::getIdCondicaoPagamento)
						.toArray(Long[]::new);
				select.add(new Condicao("", Operador.CONTIDO_EM, idsCondicoes));
			}
		}

		// A null scope or COMPRA_VENDA adds no scope filter. Any other scope keeps rows equal to
		// that scope, rows equal to COMPRA_VENDA, and rows with a null value. The parentheses keep
		// these OU alternatives from escaping the leading E.
		if (escopoCondicaoPagamento != null && escopoCondicaoPagamento != EscopoCondicaoPagamento.COMPRA_VENDA) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(
					new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, escopoCondicaoPagamento.getId()
							.intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EscopoCondicaoPagamento.COMPRA_VENDA
					.getId()
					.intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Gets the permission filter for the user's profile and the CONDICAO_PAGAMENTO event,
		// passing the administrator flag; a null result adds no restriction.
		Condicao condicaoPerfilPermissao = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(
				sessao.getUsuario().getIdPerfil(),
				EEventos.CONDICAO_PAGAMENTO,
				"",
				sessao.getUsuario().isAdministrador());
		if (condicaoPerfilPermissao != null) {
			// Wraps the returned condition in parentheses after E, so any OU inside it stays
			// grouped.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(condicaoPerfilPermissao);
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Needs both a payment type and a value; if either is null, this block is skipped.
		if (tipoCondicaoPagamento != null && valorCondicao != null) {
			select.add(new Referencia(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));
			// compareTo treats any zero scale, such as 0.00, as zero; that case adds a
			// zero-equality condition and returns early instead of adding the second reference and
			// the value condition.
			if (valorCondicao.compareTo(BigDecimal.ZERO) == 0) {
				select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
				return select;
			}
			select.add(new Referencia(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, valorCondicao));
		}

		return select;
	}

	/**
	 * Retorna uma lista de condições de pagamento.
	 * 
	 * @param escopo
	 * @param limite
	 * @return List<CondicaoPagamento>
	 */
	public List<CondicaoPagamento> buscaCondicoesPagamentoPorEscopoWeb(Sessao sessao,
			EscopoCondicaoPagamento escopo, String descricao, int limite, TipoCondicaoPagamento tipoCondicaoPagamento,
			BigDecimal valorCondicao, Long idTipoDocumento) {
		List<CondicaoPagamento> listaCondicaoPagamento = new ArrayList<>();
		CondicaoPagamento condicao;

		// Starts from the combo select, so its scope, document-type, permission and value filters
		// apply before the columns, description filter and limit added here.
		USelect select = getSelectCombo(sessao, escopo, idTipoDocumento, tipoCondicaoPagamento, valorCondicao);
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		// A null or empty description adds no text filter.
		if (!Util.stringNullOrEmpty(descricao))
			select.add(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao));
		select.setLimit(limite);

		// Runs the query and turns each row, in order, into one CondicaoPagamento through the
		// five-argument constructor.
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			condicao = new CondicaoPagamento(sql.getLong(""),
					sql.getString(""),
					sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")),
					sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI(""))
			);

			listaCondicaoPagamento.add(condicao);
		}

		// Closes the cursor once all rows are read; if no row matched, the list is returned empty.
		sql.close();

		return listaCondicaoPagamento;
	}

	/**
	 * Returns the single row whose column equals the given term.
	 */
	public CondicaoPagamento buscarPorPrazo(String prazo) {
		return buscarPor(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, prazo));
	}

	/**
	 * Lists the rows whose scope value is any of the given ids.
	 */
	public List<CondicaoPagamento> buscarListaCondPagtoPorEscopos(Integer[] valores) {
		return buscarLista(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, valores));
	}
}
