package br.telnerio.commons.modulo.notafiscal.regranegocio;

public class TransmissaoPDVNotaFiscalRN {

}
