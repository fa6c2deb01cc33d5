package br.telnerio.commons.domain.pojo;

import java.io.Serializable;

/**
 * Base of the simplified objects: plain serializable data with no id and no table of their own.
 */
public abstract class AbstractPojoSimplificado implements Serializable, Cloneable {

	public static final long serialVersionUID = 1L;
}
