/*
 * Describes one additional-field definition that XStream maps to a campoAdicional element: an
 * integer code, a type, a required flag, a size, a number of decimal places and a title. The type
 * enum and the required flag use the project's own converters instead of XStream's defaults, so
 * their text form in the XML is decided by those converters.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("campoAdicional")
public class CampoAdicional {

	/**
	 * The numeric fields are Integer, not int, so a field with no element stays null instead of 0.
	 * Callers must check for null before unboxing.
	 */
	private Integer codigo;
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoCampoAdicional tipo;
	/**
	 * obrigatorio is a primitive, so an absent value reads as false, never null.
	 */
	@XStreamConverter(value = XStreamUnicoBooleanConverter.class)
	private boolean obrigatorio;
	private Integer tamanho;
	private Integer casasDecimais;
	private String titulo;

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public TipoCampoAdicional getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampoAdicional tipo) {
		this.tipo = tipo;
	}

	public Integer getTamanho() {
		return tamanho;
	}

	public void setTamanho(Integer tamanho) {
		this.tamanho = tamanho;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

}
