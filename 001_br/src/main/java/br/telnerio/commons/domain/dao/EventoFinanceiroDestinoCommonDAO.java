/*
 * Looks up and deletes financial event destination rows through AbstractDAO helpers. Each method
 * builds one or more Condicao filters from an id the caller supplies.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.List;

public class EventoFinanceiroDestinoCommonDAO extends AbstractDAO<EventoFinanceiroDestino> {

	public List<EventoFinanceiroDestino> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
		return buscarLista(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro));
	}

	public List<EventoFinanceiroDestino> buscarPorIdEventoFinanceiroComDocumentosGerados(Long idEventoFinanceiro) {
		// Narrows the id match with two more conditions: one column must be non-null and another
		// must be greater than zero, so rows lacking those values are left out.
		return buscarLista(new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro),
		new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
		new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
	}
	
	public EventoFinanceiroDestino buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
		// buscarPor yields a single entity, unlike the two list lookups above.
		return buscarPor(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
	}
	
	public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
		// Deletes all rows matching idFinanceiro through excluirLista, using the caller's session.
		excluirLista(sessao, new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
	}
}
