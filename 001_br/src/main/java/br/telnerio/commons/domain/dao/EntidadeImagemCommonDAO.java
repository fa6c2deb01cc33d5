/*
 * Lists and deletes the image rows of an entity, optionally narrowed to one file type. Both list
 * methods pass an Ordem to buscarLista ahead of their conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.EntidadeImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

import java.util.List;

import evlarix.unipluspos.CacheTemporario;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class EntidadeImagemCommonDAO extends AbstractDAO<EntidadeImagem> {

    /**
     * Both list methods pass the same Ordem first, so their results come back in one shared order.
     */
    public List<EntidadeImagem> buscarListaPorIdEntidade(Long idEntidade) {

        return this.buscarLista(new Ordem(""), new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

    }

    /**
     * tipo must not be null, since its id is read and converted to int for the second condition.
     * Both conditions are passed in the same buscarLista call.
     */
    public List<EntidadeImagem> buscarListaPorIdEntidadeTipoArquivo(Long idEntidade, TipoArquivoOS tipo) {

        return this.buscarLista(new Ordem(""),
                new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));

    }

    /**
     * Deletes with a single equality condition on the entity id and no file-type filter, so image
     * rows of every type that match that id are removed.
     */
    public void excluirPorIdEntidade(Sessao info, Long idEntidade) {

        this.excluir(info, new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

    }

}
