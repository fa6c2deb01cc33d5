/*
 * Reads and deletes price-list links of an entity through inherited AbstractDAO calls, each built
 * from Condicao equality tests.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadePautaPreco;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import java.util.List;

public class EntidadePautaPrecoDAO extends AbstractDAO<EntidadePautaPreco> {

    /**
     * Returns every row matching the entity id, as a list.
     */
    public List<EntidadePautaPreco> buscarListaPorIdEntidade(Long idEntidade) {
        return this.buscarLista(
                new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade)
        );
    }

    /**
     * Expects one row for the pair of ids and returns it through buscarPor. The first parameter
     * goes into the condition built from ResultadoSincronizarAnuncios, the second into the one
     * built from Autorizadora.
     */
    public EntidadePautaPreco buscarPorIdEntidadePauta(Long idEntidadePauta, Long idEntidade) {
        return this.buscarPor(
                new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadePauta),
                new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade)
        );
    }

    /**
     * Uses excluirLista rather than excluir, with a single equality condition on the id; the
     * Sessao is passed on unchanged.
     */
    public void excluirPorIdEntidade(Sessao info, Long idEntidade) {
        this.excluirLista(info,
                new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade)
        );
    }

}
