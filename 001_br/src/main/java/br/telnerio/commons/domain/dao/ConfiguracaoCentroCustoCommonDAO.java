/*
 * Reads and deletes a company's cost-center configuration through the inherited AbstractDAO
 * finders, each using one equality condition on the company id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoCentroCustoCommonDAO extends AbstractDAO<ConfiguracaoCentroCusto> {

	/**
	 * Returns the single configuration that matches the company id, passing a one-element
	 * condition array to buscarPor.
	 */
	public ConfiguracaoCentroCusto buscaConfiguracao(Long idEmpresa) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Deletes the matching rows for that company within the session.
	 */
	public void excluirPorIdEmpresa(Sessao sessao, Long idEmpresa) {
		excluir(sessao, new Condicao(
				PromptControler.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,
				idEmpresa));
	}

}
