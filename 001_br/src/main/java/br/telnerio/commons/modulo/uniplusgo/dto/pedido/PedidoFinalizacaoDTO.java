/*
 * A QuiosqueRequest that carries a PedidoDTO together with the printer model and the
 * FinalizacaoModo to use with it; all three start null and are set by the caller.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

public class PedidoFinalizacaoDTO extends QuiosqueRequest {

	/**
	 * Held by reference, so edits to the PedidoDTO after setPedido show in this request.
	 */
	private PedidoDTO pedido;

	private ModeloImpressoraNaoFiscal modeloImpressora;

	private FinalizacaoModo modo;

	public PedidoDTO getPedido() {
		return pedido;
	}

	public void setPedido(PedidoDTO pedido) {
		this.pedido = pedido;
	}

	public ModeloImpressoraNaoFiscal getModeloImpressora() {
		return modeloImpressora;
	}

	public void setModeloImpressora(ModeloImpressoraNaoFiscal modeloImpressora) {
		this.modeloImpressora = modeloImpressora;
	}

	public FinalizacaoModo getModo() {
		return modo;
	}

	public void setModo(FinalizacaoModo modo) {
		this.modo = modo;
	}

}
