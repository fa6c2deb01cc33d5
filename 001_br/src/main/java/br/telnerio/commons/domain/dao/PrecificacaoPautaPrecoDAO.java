/*
 * Data access for PrecificacaoPautaPreco rows, built on the generic buscarLista, buscarPor and
 * excluirLista inherited from AbstractDAO. Each method wraps its id arguments in equality
 * conditions and hands them to one of those methods. The column names come from decodificar calls
 * on ResultadoBaixaSicoob and InformacaoIPIDevolvidoNFE.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import java.util.List;

public class PrecificacaoPautaPrecoDAO extends AbstractDAO<PrecificacaoPautaPreco> {
    
    /**
     * Returns every row whose column from ResultadoBaixaSicoob.decodificar equals idPrecificacao.
     * The same column is the second filter in buscarPorIdPrecificacaoPauta.
     */
    public List<PrecificacaoPautaPreco> buscarListaPorIdPrecificacao(Long idPrecificacao) {
        return buscarLista(new Condicao(ResultadoBaixaSicoob.decodificar(""), Operador.IGUAL, idPrecificacao));
    }
    
    public PrecificacaoPautaPreco buscarPorIdPrecificacaoPauta(Long idPauta, Long idPrecificacao) {
        // Passes one equality condition per id to buscarPor and returns a single row.
        return buscarPor(
                new Condicao(InformacaoIPIDevolvidoNFE.decodificar(""), Operador.IGUAL, idPauta),
                new Condicao(ResultadoBaixaSicoob.decodificar(""), Operador.IGUAL, idPrecificacao)
        );
    }
    
    /**
     * Deletes through the Sessao the caller supplies rather than opening its own.
     */
    public void excluirPorIdPrecificacao(Sessao sessao, Long idPrecificacao) {
        excluirLista(sessao, new Condicao(InformacaoIPIDevolvidoNFE.decodificar(""), Operador.IGUAL, idPrecificacao));
    }
}
