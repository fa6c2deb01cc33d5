package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

public class TefProvedor {

}
