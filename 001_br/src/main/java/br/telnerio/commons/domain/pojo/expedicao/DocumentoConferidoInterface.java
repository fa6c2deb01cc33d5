/*
 * Contract for documents whose check status, check time and checking user can be read and set.
 * Default methods derive from these whether checking is allowed and whether it has happened.
 */
package br.telnerio.commons.domain.pojo.expedicao;

import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import java.time.LocalDateTime;

public interface DocumentoConferidoInterface {

	LocalDateTime getDataConferencia();

	Long getId();

	Long getIdUsuarioConferencia();

	String getIdentificadorDocumento();

	String getNomeCampoConferencia();

	StatusConferencia getStatusConferencia();

	void setDataConferencia(LocalDateTime dataConferencia);

	void setIdUsuarioConferencia(Long idUsuarioConferencia);

	void setStatusConferencia(StatusConferencia statusConferencia);

	/**
	 * Documents that have no state of their own that forbids it may be checked.
	 */
	default boolean permiteConferencia() {
		return true;
	}

	/**
	 * Returns true only for a non-null status other than PENDENTE, so a null status counts as not
	 * checked.
	 */
	default boolean isConferido() {
		return getStatusConferencia() != null && !StatusConferencia.PENDENTE.equals(getStatusConferencia());
	}
}
