package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

/**
 * Situação da nota fiscal de um pedido, como a plataforma a devolve na baixa da nota.
 */
public enum StatusNFEcommerceMadeiraMadeira {
	REQUESTED,
	READY,
	PENDING,
	DONE
}
