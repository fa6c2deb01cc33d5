/*
 * Ties an AbstractDocumentoFinanceiro to an order by adding only an idPedido reference, null until
 * set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;

public class PedidoDocumentoFinanceiro extends AbstractDocumentoFinanceiro {

    private Long idPedido;

    public Long getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Long idPedido) {
        this.idPedido = idPedido;
    }

}
