package br.telnerio.commons.modulo.integracao.beemore;

public class BeemoreRequest {

}
