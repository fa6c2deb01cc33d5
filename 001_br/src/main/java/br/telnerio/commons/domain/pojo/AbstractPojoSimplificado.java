package br.telnerio.commons.domain.pojo;

/**
 * Base of the simplified objects: plain serializable data with no id and no table of their own,
 * usable wherever a pojo is expected (forms, tables).
 */
public abstract class AbstractPojoSimplificado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/** A simplified object has no id of its own. */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}
}
