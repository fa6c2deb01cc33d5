package br.telnerio.commons.domain.pojo;


public class RetornoUpdateAbstractPojo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public RetornoUpdateAbstractPojo() {
	}

	/**
	 * Id and change time (milliseconds) the database returned for the written row.
	 */
	public RetornoUpdateAbstractPojo(Long id, Long currentTimeMillis) {
		this.id = id;
		setCurrentTimeMillis(currentTimeMillis);
	}
}
