package br.telnerio.commons.modulo.produto.regranegocio;

public class CalculoBonificacao {

}
