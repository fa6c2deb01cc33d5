/*
 * Data access for PrecificadoPautaPreco rows on top of AbstractDAO. Each lookup and delete is a
 * plain equality condition on a column whose name comes from PafEcfConfig.decodificar or
 * PerfilItemEdicao.decodificar. It passes those conditions to buscarLista, buscarPor or
 * excluirLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.PrecificadoPautaPreco;

import java.util.List;

import evdemex.PafEcfConfig;

public class PrecificadoPautaPrecoDAO extends AbstractDAO<PrecificadoPautaPreco> {
    
    public List<PrecificadoPautaPreco> buscarListaPorIdPrecificado(Long idPrecificado) {
        return buscarLista(new Condicao(PafEcfConfig.decodificar(""), Operador.IGUAL, idPrecificado));
    }
    
    /**
     * Builds one condition for idPauta and one for idPrecificado, then lets buscarPor return a
     * single PrecificadoPautaPreco.
     */
    public PrecificadoPautaPreco buscarPorIdPrecificadoPauta(Long idPauta, Long idPrecificado) {
        return buscarPor(
                new Condicao(PerfilItemEdicao.decodificar(""), Operador.IGUAL, idPauta),
                new Condicao(PafEcfConfig.decodificar(""), Operador.IGUAL, idPrecificado)
        );
    }
    
    /**
     * Uses the caller's Sessao for the delete, like the precificação pauta DAO does.
     */
    public void excluirPorIdPrecificado(Sessao sessao, Long idPrecificado) {
        excluirLista(sessao, new Condicao(PerfilItemEdicao.decodificar(""), Operador.IGUAL, idPrecificado));
    }
}
