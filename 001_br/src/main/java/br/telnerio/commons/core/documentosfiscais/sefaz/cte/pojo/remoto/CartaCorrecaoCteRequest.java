/*
 * Carries the inputs for one event request on a CT-e: issuer CNPJ, access key, event time, the
 * event object and its sequence number, all held through plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDateTime;

public class CartaCorrecaoCteRequest extends PojoRemoto {
	
	private String cnpj;
	
	private String chaveCTe;
	
	private LocalDateTime dataEvento;

	/**
	 * The annotation only silences the FindBugs check for a non-serializable instance field in a
	 * serializable class; it has no runtime effect.
	 */
	@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
	private EventoCartaCorrecaoCTe evento;
	
	/**
	 * A primitive int, so an unset sequence reads as 0 rather than null.
	 */
	private int sequencia;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
	}

	public LocalDateTime getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(LocalDateTime dataEvento) {
		this.dataEvento = dataEvento;
	}


	public EventoCartaCorrecaoCTe getEvento() {
		return evento;
	}

	public void setEvento(EventoCartaCorrecaoCTe evento) {
		this.evento = evento;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
	
	

}
