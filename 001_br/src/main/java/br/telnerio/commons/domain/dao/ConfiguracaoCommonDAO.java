/*
 * Queries configuration rows by program, optional program id or branch, and deletes them by
 * branch, all through the inherited AbstractDAO finders. A null id either drops its condition or
 * ends the call early.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoCommonDAO extends AbstractDAO<Configuracao> {

	/**
	 * The programaId condition is added only when it is non-null, so a null id matches on the
	 * program alone.
	 */
	public Configuracao buscarPorChave(int programa, Long programaId) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, programa));
		if (programaId != null)
			condicoes.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, programaId));
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Asks buscarPor for at most one row under the given order, so the first row in that order is
	 * returned when several match.
	 */
	public Configuracao buscarPrimeiraPorChave(int programa) {
		Configuracao configuracao = buscarPor(
				1,
				new Ordem(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")),
				new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, programa));
		return configuracao;
	}

	/**
	 * Converts the list to Integer[] for CONTIDO_EM, so a row matches if it has any listed
	 * program; a null list throws NullPointerException.
	 */
	public List<Configuracao> buscarLista(List<Integer> programas) {
		return buscarLista(new Condicao(
				RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				programas.toArray(new Integer[programas.size()])));
	}

	/**
	 * A row must satisfy both conditions: its program is in the list and its branch id is equal.
	 */
	public List<Configuracao> buscarListaPorIdFilial(List<Integer> programas, Long idFilial) {
		return buscarLista(
				new Condicao(
						ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
						Operador.CONTIDO_EM,
						programas.toArray(new Integer[programas.size()])),
				new Condicao(
						RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
						Operador.IGUAL,
						idFilial));
	}

	/**
	 * Returns null without querying when idFilial is null.
	 */
	public List<Configuracao> buscarListaPorIdFilial(Long idFilial) {
		if (idFilial == null)
			return null;
		return buscarLista(
				new Condicao(
						ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
						Operador.IGUAL,
						idFilial));
	}

	/**
	 * When idFilial is null, nothing is deleted.
	 */
	public void excluirPorIdFilial(Sessao sessao, Long idFilial) {
		if (idFilial != null)
			excluir(sessao, new Condicao(
					RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""),
					Operador.IGUAL,
					idFilial));
	}

}
