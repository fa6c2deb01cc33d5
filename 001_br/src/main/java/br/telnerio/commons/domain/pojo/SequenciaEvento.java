/*
 * Holds a record id, a lote id and a sequence number, with plain getters and setters and no other
 * logic.
 */
package br.telnerio.commons.domain.pojo;


public class SequenciaEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long lote;
	/**
	 * Primitive int, so it reads 0 until set, while lote and id stay null.
	 */
	private int sequencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getLote() {
		return lote;
	}

	public void setLote(Long lote) {
		this.lote = lote;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
}
