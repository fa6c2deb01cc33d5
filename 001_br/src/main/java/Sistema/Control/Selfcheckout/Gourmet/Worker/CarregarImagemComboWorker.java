/*
 * Supplies a combo's image bytes to CarregarImagemWorker; subclasses provide the target size and
 * the callback that shows the result.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboVenda;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.CombinacaoRN;

public abstract class CarregarImagemComboWorker extends CarregarImagemWorker<ComboVenda> {

	public CarregarImagemComboWorker(ComboVenda comboVenda) {
		super(comboVenda);
	}

	@Override
	protected byte[] getBytesImagem(ComboVenda comboVenda) {
		Combinacao combinacao = comboVenda.getCombo();
		// Lazy attributes must be loaded before getImagem has data. The image is cleared right
		// after, so the combination does not keep the bytes.
		CombinacaoRN.getInstance().carregarAtributosLazy(combinacao);
		byte[] imagemBytes = combinacao.getImagem();
		combinacao.setImagem(null);

		return imagemBytes;
	}
}
