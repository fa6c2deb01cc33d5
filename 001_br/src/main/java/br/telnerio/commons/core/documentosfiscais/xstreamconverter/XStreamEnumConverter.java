/*
 * Converts AbstractEnum values to and from their id. Writing emits String.valueOf(getId()).
 * Reading may first left-pad the text with Util.zeroEsquerda and keep only digits. It then turns
 * the text into an int when the target enum's declared method, named by
 * TcInfRps2Tecnos.IiIIiiiiiiIiiI, returns Integer, and finally finds the constant with
 * EnumUtils.getPorId. The constructors set both fields, and nothing changes them afterwards.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.lang.reflect.Method;

public class XStreamEnumConverter implements Converter {

	/**
	 * False unless a constructor sets it; when true, reading keeps only the output of
	 * Util.apenasNumeros.
	 */
	private boolean apenasNumeros;
	/**
	 * Zero, the default, turns left-padding off during reading.
	 */
	private int tamanhoValor;

	public XStreamEnumConverter() {
	}

	public XStreamEnumConverter(boolean apenasNumeros) {
		this.apenasNumeros = apenasNumeros;
	}

	public XStreamEnumConverter(int tamanho) {
		this.tamanhoValor = tamanho;
	}

	public XStreamEnumConverter(boolean apenasNumeros, int tamanho) {
		this.apenasNumeros = apenasNumeros;
		this.tamanhoValor = tamanho;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

		if( value != null ) {
			// The cast means any value that is not an AbstractEnum throws ClassCastException.
			writer.setValue(String.valueOf( ( (AbstractEnum) value ).getId() ));
		}
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		Object id = reader.getValue();

		if (id != null) {

			// Padding runs before the digit filter, so the filter works on the padded text.
			if (tamanhoValor != 0) {
				id = Util.zeroEsquerda(id.toString(), tamanhoValor);
			}
			if (apenasNumeros) {
				id = Util.apenasNumeros(id.toString());
			}
		}

		try {
			// Se o retorno do método for Integer, converte o valor, pois o
			// parse feito na string não funciona
			Method m = context.getRequiredType().getDeclaredMethod(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));

			if (m.getReturnType() == Integer.class) {
				// This cast assumes id is still a String, which holds because every step above
				// produces a String.
				id = Util.string2int((String) id);
			}
		} catch (NoSuchMethodException | SecurityException e) {
			// A missing method becomes a UnicoException, so an enum without it cannot be read
			// through this converter.
			throw new UnicoException(RetencaoInfisc.IiIIiiiiiiIiiI(""), e);
		}

		return EnumUtils.getPorId(context.getRequiredType(), id);
	}
}
