/*
 * Detail transaction for SAT operations; it sets an OperacaoSatView and inherits everything else.
 */
package br.telnerio.desktop.modulo.pdv.ww;

public class OperacaoSatTransacao extends OperacaoDocumentoEletronicoTransacao<OperacaoSatView> {

	public OperacaoSatTransacao(String label, String nomePatternTransacao) {
		super(label, nomePatternTransacao);
		this.setFormPanel(new OperacaoSatView());
	}

}
