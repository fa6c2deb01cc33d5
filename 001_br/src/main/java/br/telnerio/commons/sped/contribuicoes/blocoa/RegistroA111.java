package br.telnerio.commons.sped.contribuicoes.blocoa;

public class RegistroA111 {

}
