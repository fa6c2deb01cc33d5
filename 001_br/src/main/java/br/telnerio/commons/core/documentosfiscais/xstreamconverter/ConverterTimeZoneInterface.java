package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

/**
 * Conversor XStream de datas que precisa do fuso horario configurado em XStreamUtil.
 */
public interface ConverterTimeZoneInterface {

	void setTimeZone(String timeZone);
}
