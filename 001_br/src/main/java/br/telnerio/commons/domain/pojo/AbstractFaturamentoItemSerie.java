package br.telnerio.commons.domain.pojo;


public abstract class AbstractFaturamentoItemSerie extends AbstractDavItemSerie {

	public static final long serialVersionUID = 1L;

}
