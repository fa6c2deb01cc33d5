/*
 * Ties ConfiguracaoConciliadoraRecebimento to its table through AbstractDAO and gives a lookup for
 * one configuration row.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;

public class ConfiguracaoConciliadoraRecebimentoDAO extends AbstractDAO<ConfiguracaoConciliadoraRecebimento> {

	@Override
	public String getTabela() {
		return Itens.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Retorna a primeira configuração de conciliação encontrada
	 */
	public ConfiguracaoConciliadoraRecebimento buscarConfiguracao() {
		// Passes 1 and an Ordem to buscarPor, keeping only rows whose condition column is not
		// null; that ordering decides which row comes first.
		return buscarPor(1, new Ordem("", true), new Condicao(EnderecoSimples.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
	}

}
