package Sistema.RN.SangriaSuprimento;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

/**
 * Falta de caixa apurada no fechamento do operador, lancada como operacao do PDV.
 */
public class LancaFaltaCaixa extends LancaSangriaSuprimento {

	public LancaFaltaCaixa() {
		super(TipoOperacao.FALTA_CAIXA);
		// o valor sai no relatorio do fechamento, sem comprovante proprio
		setImprimirComprovante(false);
	}
}
