/*
 * Lists and deletes agricultural-pesticide rows linked to one invoice, delegating both to
 * AbstractDAO with a single equality condition on an invoice-id column.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDefensivoAgricola;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.util.List;

public class NotaFiscalDefensivoAgricolaDAO extends AbstractDAO<NotaFiscalDefensivoAgricola> {

    /**
     * Returns all rows whose invoice column equals idNotaFiscal.
     */
    public List<NotaFiscalDefensivoAgricola> buscarListaPorNotaFiscal(Long idNotaFiscal) {

        return buscarLista(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Deletes through the caller's Sessao, so it takes part in whatever unit of work that session
     * holds.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {

        excluir(sessao, new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }
}
