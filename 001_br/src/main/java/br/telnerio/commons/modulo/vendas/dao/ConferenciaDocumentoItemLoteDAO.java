/*
 * Reads and deletes ConferenciaDocumentoItemLote rows matching a single id: each method wraps the
 * id in one equality Condicao and hands it to the inherited AbstractDAO buscarLista or
 * excluirLista.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemLote;

import java.util.List;

public class ConferenciaDocumentoItemLoteDAO extends AbstractDAO<ConferenciaDocumentoItemLote> {

    public List<ConferenciaDocumentoItemLote> buscarListaPorIdItem(Long id) {
        // The column name comes from a static helper call, and the id is passed into the condition
        // as given.
        return buscarLista(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    /**
     * Only deletion takes the caller's Sessao, which goes straight to excluirLista; its column
     * name comes from a different helper class than the lookup's.
     */
    public void excluirListaPorIdItem(Sessao sessao, Long id) {
        excluirLista(sessao, new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
