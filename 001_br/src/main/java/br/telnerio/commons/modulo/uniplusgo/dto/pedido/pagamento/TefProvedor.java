package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

/**
 * TEF provider that processed a kiosk card payment.
 */
public enum TefProvedor {

    MSITEF,
    UNITEF
}
