package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

/**
 * Written as one element whose text is valor and whose tipo is an attribute.
 */
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "valor" }) public class DocumentoOrigem {

	@XStreamAsAttribute
	private String	tipo;

	private String	valor;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
