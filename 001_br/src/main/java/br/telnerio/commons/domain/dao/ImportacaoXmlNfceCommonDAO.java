/*
 * Finds ImportacaoXmlNfce records by uuid and deletes them by uuid or by user id, each through one
 * equality Condicao passed to inherited AbstractDAO methods.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNfce;

import java.util.List;

import evlarix.integracao.food99.json.Merchant;

public class ImportacaoXmlNfceCommonDAO extends AbstractDAO<ImportacaoXmlNfce>{
	
	/**
	 * Returns a list, so several records may share one uuid.
	 */
	public List<ImportacaoXmlNfce> buscarPorUuid(String uuid) {
		return buscarLista(new Condicao(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
	}
	
	public void excluirPorUuid(Sessao sessao, String uuid) {
		excluir(sessao, new Condicao(Merchant.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
	}

	/**
	 * Compares against a Long user id, unlike the String uuid filters above.
	 */
	public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
		excluir(sessao, new Condicao(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}
}
