/*
 * Read-only contract for a party in an imported quote order, exposing a CNPJ and a name.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

public interface EntidadeCotacaoImportavel {

	String getCnpj();

	String getNome();

}
