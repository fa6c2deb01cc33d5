/*
 * Plain record pairing an idRevenda with an idContador under its own id; every accessor reads or
 * writes its field directly with no checks, so any value may be null.
 */
package br.telnerio.commons.domain.pojo;

public class ContadorRevenda extends AbstractPojo {

	private Long id;
	private Long idRevenda;
	private Long idContador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdRevenda() {

		return idRevenda;
	}

	public void setIdRevenda(Long idRevenda) {
		this.idRevenda = idRevenda;
	}

	public Long getIdContador() {
		return idContador;
	}

	public void setIdContador(Long idContador) {
		this.idContador = idContador;
	}

}
