/*
 * List window for AtributoShop records backed by the AtributoShopRN singleton. Each call to
 * criaTransacaoFilha returns a new AtributoShopTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.regranegocio.b2c.AtributoShopRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AtributoShopWW extends JanelaTrabalharCom<AtributoShopRN> {

	public AtributoShopWW() {
        super(null, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        // The business rule is set before montaJanela runs, and the description column is set
        // after it.
        this.setRegraNegocio(AtributoShopRN.getInstance());
        this.montaJanela();
        this.setColunaDescricao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		
	}

	@Override
	protected JanelaTransacao<AtributoShopView> criaTransacaoFilha() {
		return new AtributoShopTransacao(this.getId(), ContasPagarReceberDAO.IIiiIiiiiIIii("")  );
	}

}
