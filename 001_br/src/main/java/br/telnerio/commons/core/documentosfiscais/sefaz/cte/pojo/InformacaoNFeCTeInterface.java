package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

/**
 * An NF-e carried by a CT-e, full or simplified layout: its access key.
 */
public interface InformacaoNFeCTeInterface {

	String getChave();
}
