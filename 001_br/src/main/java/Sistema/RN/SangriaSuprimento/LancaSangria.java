package Sistema.RN.SangriaSuprimento;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

/**
 * Sangria do caixa (retirada de dinheiro) fora do fechamento.
 */
public class LancaSangria extends LancaSangriaSuprimento {

	public LancaSangria() {
		super(TipoOperacao.SANGRIA);
	}
}
