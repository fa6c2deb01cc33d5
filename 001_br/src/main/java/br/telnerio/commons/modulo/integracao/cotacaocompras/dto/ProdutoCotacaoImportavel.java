/*
 * Read-only contract for an imported product, identified by an internal code and an EAN.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

public interface ProdutoCotacaoImportavel {

	String getCodigoInterno();

	String getEan();

}
