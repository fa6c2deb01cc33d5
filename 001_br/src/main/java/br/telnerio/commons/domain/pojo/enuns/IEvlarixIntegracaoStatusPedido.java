/*
 * Declares two getters: a description string and an Integer grid order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public interface IEvlarixIntegracaoStatusPedido {

    String getDescricao();

    Integer getOrdemGrid();
}
