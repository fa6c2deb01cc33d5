package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

public class BandeiraResponse {

}
