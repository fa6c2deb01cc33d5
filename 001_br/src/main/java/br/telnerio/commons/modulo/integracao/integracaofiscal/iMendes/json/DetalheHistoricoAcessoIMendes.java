/*
 * An empty class without fields or methods; its instances carry no data.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

public class DetalheHistoricoAcessoIMendes {

}
