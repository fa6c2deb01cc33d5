/*
 * Loads and deletes the NCM entries linked to one fiscal rule. Both methods build an equality
 * condition on the given rule id and pass it to the AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalNcm;

import java.util.List;

public class RegraFiscalNcmDAO extends AbstractDAO<RegraFiscalNcm> {

    /**
     * Returns a list of every row whose column named by
     * CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("") equals the rule id, built by buscarLista.
     */
    public List<RegraFiscalNcm> buscarPorIdRegra(Long idRegraFiscal) {
        return buscarLista(new Condicao(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    /**
     * Deletes, through the caller's session, the rows whose ResponseCompraFinalCresceVenda-named
     * column equals the rule id.
     */
    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        excluir(sessao, new Condicao(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
