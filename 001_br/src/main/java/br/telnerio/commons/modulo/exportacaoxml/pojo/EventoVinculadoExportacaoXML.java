/*
 * Describes one event linked to an exported document: its type, whether XML exists, its date and a
 * sequence number.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.time.LocalDate;

public class EventoVinculadoExportacaoXML extends AbstractPojoSimplificado {

	private TipoEventoVinculadoExportacaoXML tipo;

	private boolean possuiXml;
	
	private LocalDate data;
	
	/**
	 * Primitive, so an event whose sequence was never set reads 0 instead of null.
	 */
	private int sequencia;
	
	public TipoEventoVinculadoExportacaoXML getTipo() {
		return tipo;
	}
	
	public void setTipo(TipoEventoVinculadoExportacaoXML tipo) {
		this.tipo = tipo;
	}
	
	public boolean isPossuiXml() {
		return possuiXml;
	}
	
	public void setPossuiXml(boolean possuiXml) {
		this.possuiXml = possuiXml;
	}
	
	public LocalDate getData() {
		return data;
	}
	
	public void setData(LocalDate data) {
		this.data = data;
	}
	
	public int getSequencia() {
		return sequencia;
	}
	
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
	
	
	
}
