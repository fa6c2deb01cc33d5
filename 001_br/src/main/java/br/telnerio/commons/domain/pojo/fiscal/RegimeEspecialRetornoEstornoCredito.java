/*
 * Mutable holder that joins a filtering flag with a NotaFiscal and a Remessa; both objects carry
 * @BDTransient, while the flag does not. Each accessor only reads or writes its own field.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.core.util.Remessa;

public class RegimeEspecialRetornoEstornoCredito extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * This is a primitive boolean, so a new instance starts with false and, unlike the object
	 * fields, the flag can never be null.
	 */
	private boolean filtrarNota;
	@BDTransient
	private NotaFiscal notaFiscal;
	@BDTransient
	private Remessa remessa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isFiltrarNota() {
		return filtrarNota;
	}

	public void setFiltrarNota(boolean filtrarNota) {
		this.filtrarNota = filtrarNota;
	}

	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	public Remessa getRemessa() {
		return remessa;
	}

	public void setRemessa(Remessa remessa) {
		this.remessa = remessa;
	}
}
