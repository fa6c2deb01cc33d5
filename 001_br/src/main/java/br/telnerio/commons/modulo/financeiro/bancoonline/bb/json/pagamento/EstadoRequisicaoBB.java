package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento;

public class EstadoRequisicaoBB {

}
