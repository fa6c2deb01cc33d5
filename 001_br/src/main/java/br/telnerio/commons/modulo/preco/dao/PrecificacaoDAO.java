package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.PrecificacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Precificacao;

import java.util.List;

public class PrecificacaoDAO extends PrecificacaoCommonDAO {

	/** Drops the pricing work rows the user left. */
	public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
		excluirLista(sessao, new Condicao("idusuario", Operador.IGUAL, idUsuario));
	}

	/** Pricing work rows of the user, in the order they were made. */
	public List<Precificacao> buscaListaPorIdUsuario(Long idUsuario) {
		return buscarLista(new Ordem(COLUNA_ID), new Condicao("idusuario", Operador.IGUAL, idUsuario));
	}
}
