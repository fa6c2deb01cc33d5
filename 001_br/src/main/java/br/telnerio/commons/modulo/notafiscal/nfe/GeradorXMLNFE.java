package br.telnerio.commons.modulo.notafiscal.nfe;

public class GeradorXMLNFE {

}
