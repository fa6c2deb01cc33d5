/*
 * Empty class: no fields or methods, so an instance carries no data.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

public class AlertaFiscalTributacaoEntrada {

}
