package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto;

public class BaixaBoletoBBRequest {

}
