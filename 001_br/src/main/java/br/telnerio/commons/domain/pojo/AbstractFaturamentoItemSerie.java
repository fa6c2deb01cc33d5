package br.telnerio.commons.domain.pojo;


public abstract class AbstractFaturamentoItemSerie extends AbstractPojo {

	public static final long serialVersionUID = 1L;

}
