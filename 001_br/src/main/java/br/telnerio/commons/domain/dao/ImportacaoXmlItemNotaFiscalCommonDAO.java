/*
 * Reads and deletes ImportacaoXmlItemNotaFiscal records by the id of their import, each through
 * one equality Condicao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ImportacaoXmlItemNotaFiscal;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class ImportacaoXmlItemNotaFiscalCommonDAO extends AbstractDAO<ImportacaoXmlItemNotaFiscal> {

	public List<ImportacaoXmlItemNotaFiscal> buscarListaPorIdImportacao(Long id) {
		
		return buscarLista(new Condicao(AdditionalFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	/**
	 * Deletes through excluirLista rather than the excluir used by the other DAOs here, passing
	 * the caller's Sessao and the import id as the only filter.
	 */
	public void excluirPorImportacao(Sessao sessao, Long idImportacao) {
		excluirLista(sessao, new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idImportacao));
	}
}
