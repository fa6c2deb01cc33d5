package br.telnerio.commons.sped.contribuicoes.blococ;

public class RegistroC509 {

}
