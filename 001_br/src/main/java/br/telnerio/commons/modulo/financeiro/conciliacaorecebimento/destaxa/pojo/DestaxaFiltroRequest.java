package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo;

public class DestaxaFiltroRequest {

}
