/*
 * An empty class with no fields or methods, so it holds no data.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

public class EntradaFGF {

}
