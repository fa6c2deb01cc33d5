package br.telnerio.commons.sped.fiscal.blocod;

public class RegistroD197 {

}
