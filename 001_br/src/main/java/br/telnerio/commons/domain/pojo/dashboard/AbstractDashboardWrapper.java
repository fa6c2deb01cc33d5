/*
 * Generic base wrapper that adds one timestamp, dataResumo, to AbstractWrapper and leaves the key
 * type PK to subclasses.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

import java.time.LocalDateTime;

public abstract class AbstractDashboardWrapper<PK> extends AbstractWrapper<PK> {

	private LocalDateTime dataResumo;

	public LocalDateTime getDataResumo() {
		return dataResumo;
	}

	public void setDataResumo(LocalDateTime dataResumo) {
		this.dataResumo = dataResumo;
	}
}
