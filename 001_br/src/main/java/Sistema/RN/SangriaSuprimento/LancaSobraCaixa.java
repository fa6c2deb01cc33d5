package Sistema.RN.SangriaSuprimento;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

/**
 * Sobra de caixa apurada no fechamento do operador, lancada como operacao do PDV.
 */
public class LancaSobraCaixa extends LancaSangriaSuprimento {

	public LancaSobraCaixa() {
		super(TipoOperacao.SOBRA_CAIXA);
		// o valor sai no relatorio do fechamento, sem comprovante proprio
		setImprimirComprovante(false);
	}
}
