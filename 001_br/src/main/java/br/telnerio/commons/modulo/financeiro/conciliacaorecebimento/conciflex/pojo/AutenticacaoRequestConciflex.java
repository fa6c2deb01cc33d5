package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

public class AutenticacaoRequestConciflex {

}
