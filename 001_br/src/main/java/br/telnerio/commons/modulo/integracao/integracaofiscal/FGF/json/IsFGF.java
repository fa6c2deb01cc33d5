/*
 * An empty class with no fields or methods; it carries no data.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class IsFGF {

}
