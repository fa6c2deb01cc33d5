/*
 * Maps toma3, which carries only the service taker as a TomadorServico enum converted by
 * XStreamEnumConverter. Unlike Tomador4CTe, it has no identity, contact or address fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias(value = "toma3")
public class Tomador3CTe {

	@XStreamAlias(value = "toma")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TomadorServico tomador;

	public TomadorServico getTomador() {
		return tomador;
	}

	public void setTomador(TomadorServico tomador) {
		this.tomador = tomador;
	}

}
