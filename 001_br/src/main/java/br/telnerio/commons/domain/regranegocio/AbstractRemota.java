package br.telnerio.commons.domain.regranegocio;

/**
 * Base of the rules that may run on a remote server: their state travels by serialization.
 */
public abstract class AbstractRemota implements java.io.Serializable {

	public static final long serialVersionUID = 1L;
}
