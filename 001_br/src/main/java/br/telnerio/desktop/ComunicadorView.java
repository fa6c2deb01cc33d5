package br.telnerio.desktop;

/**
 * Permite a um componente informar à tela o fornecedor usado no seu filtro.
 */
public interface ComunicadorView {

	Long getIdFornecedor();
}
