/*
 * Binds a TResultLote_GNRE element through XStream and fills resultado. The getResultado override
 * returns it as the ResultadoProcessamentoLote type parameter that ResultadoLote declares.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TResultLote_GNRE")
public class ResultadoLoteV2 extends ResultadoLote<ResultadoProcessamentoLote> {

	private ResultadoProcessamentoLote	resultado;

	@Override
	public ResultadoProcessamentoLote getResultado() {
		return resultado;
	}

	public void setResultado(ResultadoProcessamentoLote resultado) {
		this.resultado = resultado;
	}
}
