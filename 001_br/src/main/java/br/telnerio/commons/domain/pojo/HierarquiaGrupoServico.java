package br.telnerio.commons.domain.pojo;


/**
 * Group of the service hierarchy; id, codigo and nome come from Hierarquia.
 */
public class HierarquiaGrupoServico extends Hierarquia {

	public static final long serialVersionUID = 1L;

}
