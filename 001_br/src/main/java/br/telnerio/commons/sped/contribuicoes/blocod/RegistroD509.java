package br.telnerio.commons.sped.contribuicoes.blocod;

public class RegistroD509 {

}
