/*
 * Handles the Simples Nacional service tables linked to a branch: listing them, deleting them, and
 * picking the one that applies on a date. It overrides getTabela, so the table name comes from
 * TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI. The date pick filters on that column and
 * keeps the first row of the ordering.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacionalServico;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import java.time.LocalDate;
import java.util.List;

public class FilialTabelaSimplesNacionalServicoCommonDAO extends AbstractDAO<FilialTabelaSimplesNacionalServico> {

	@Override
	public String getTabela() {
		// This string is returned as this DAO's table name in place of the inherited value.
		return TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("");
	}

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// Runs in the caller's Sessao; the filter column comes from
		// FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI.
		this.excluirLista(sessao, new Condicao[] {
				new Condicao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	/**
	 * Montar lista de tabelas do Simples Nacional de servico vinculadas a filial.
	 * 
	 * @param idFilial
	 * @return
	 */
	public List<FilialTabelaSimplesNacionalServico> buscarListaPorFilial(Long idFilial) {
		return buscarLista(new Condicao[] {
				new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	public FilialTabelaSimplesNacionalServico buscarTabelaSimplesNacionalPorPeriodo(Long idFilial, LocalDate data) {
		// Selects the rows for idFilial whose column from
		// FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI is at most data, ordered by that
		// column with the flag true.
		List<FilialTabelaSimplesNacionalServico> simples = buscarLista(
				new Ordem(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), true),
				new Condicao[] { new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
						new Condicao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data) });
		// Returns null when nothing is on or before data, so callers must check before using the
		// result.
		if (Util.listNullOrEmpty(simples)) {
			return null;
		}

		// Only the first row of the ordering is returned; any other rows are discarded.
		return simples.get(0);
	}
}
