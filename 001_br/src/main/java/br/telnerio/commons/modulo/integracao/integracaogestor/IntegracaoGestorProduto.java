package br.telnerio.commons.modulo.integracao.integracaogestor;

public class IntegracaoGestorProduto {

}
