/*
 * Holds one driver entry of a manifest: the manifest and driver ids, a flag incluidoPorEvento, and
 * event details (sequence number, registration time, protocol and XML text). Getters and setters
 * store values unchanged with no checks. nomeMotorista is marked @BDTransient and is the only
 * value toString shows.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDateTime;

public class ManifestoCondutorVeiculo extends AbstractPojo {

	public static final long serialVersionUID = -1L;

	private Long id;
	private Long idManifesto;
	private Long idMotorista;
	/**
	 * Primitive boolean, so it reads false until set, while the Integer, time and String event
	 * fields below start as null.
	 */
	private boolean incluidoPorEvento;
	private Integer sequenciaEvento;
	private LocalDateTime dataRegistroEvento;
	private String protocoloEvento;
	private String arquivoXmlEvento;
	
	/**
	 * No code here fills this from idMotorista, so callers must set it themselves.
	 */
	@BDTransient
	private String nomeMotorista;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Long getIdMotorista() {
		return idMotorista;
	}

	public void setIdMotorista(Long idMotorista) {
		this.idMotorista = idMotorista;
	}

	public String getNomeMotorista() {
		return nomeMotorista;
	}

	public void setNomeMotorista(String nomeMotorista) {
		this.nomeMotorista = nomeMotorista;
	}

	public boolean isIncluidoPorEvento() {
		return incluidoPorEvento;
	}

	public void setIncluidoPorEvento(boolean incluidoPorEvento) {
		this.incluidoPorEvento = incluidoPorEvento;
	}
	
	public Integer getSequenciaEvento() {
		return sequenciaEvento;
	}

	public void setSequenciaEvento(Integer sequenciaEvento) {
		this.sequenciaEvento = sequenciaEvento;
	}

	public LocalDateTime getDataRegistroEvento() {
		return dataRegistroEvento;
	}

	public void setDataRegistroEvento(LocalDateTime dataRegistroEvento) {
		this.dataRegistroEvento = dataRegistroEvento;
	}

	public String getProtocoloEvento() {
		return protocoloEvento;
	}

	public void setProtocoloEvento(String protocoloEvento) {
		this.protocoloEvento = protocoloEvento;
	}

	public String getArquivoXmlEvento() {
		return arquivoXmlEvento;
	}

	public void setArquivoXmlEvento(String arquivoXmlEvento) {
		this.arquivoXmlEvento = arquivoXmlEvento;
	}
	
	/**
	 * Returns only the driver name, so an entry whose nomeMotorista was never set prints as null.
	 */
	@Override
	public String toString() {
		return nomeMotorista;
	}	

}
