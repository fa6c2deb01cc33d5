/*
 * Adds a non-fiscal printer model to the QuiosqueRequest fields; the model stays null until
 * setModeloImpressora is called.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.impressao;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

public class PaginaTesteDto extends QuiosqueRequest {

	private ModeloImpressoraNaoFiscal modeloImpressora;


	public ModeloImpressoraNaoFiscal getModeloImpressora() {
		return modeloImpressora;
	}


	public void setModeloImpressora(ModeloImpressoraNaoFiscal modeloImpressora) {
		this.modeloImpressora = modeloImpressora;
	}
	
	
	
}
