/*
 * Root <tributacoes> element of the response; its segments are bound as a list of SegmentoFGF.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("tributacoes")
public class TributacoesFGF { 

	@XStreamImplicit(itemFieldName="segmento")
	private List<SegmentoFGF> listaSegmentos; 

	
	public List<SegmentoFGF> getListaSegmentos() {
		return listaSegmentos;
	}

	public void setListaSegmentos(List<SegmentoFGF> listaSegmentos) {
		this.listaSegmentos = listaSegmentos;
	}
}
