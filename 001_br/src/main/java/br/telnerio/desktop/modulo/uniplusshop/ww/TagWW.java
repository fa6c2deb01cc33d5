/*
 * List window for Tag records backed by the TagRN singleton. Each call to criaTransacaoFilha opens
 * a new TagTransacao with this window's id, and the business rule is set before montaJanela runs.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class TagWW extends JanelaTrabalharCom<TagRN> {

	public TagWW() {
        super(null, GeraDocumentacao.IIiiIiiiiIIii(""));
        this.setRegraNegocio(TagRN.getInstance());
        this.montaJanela();
        this.setColunaDescricao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		
	}

	@Override
	protected JanelaTransacao<TagView> criaTransacaoFilha() {
		return new TagTransacao(this.getId(), GeraDocumentacao.IIiiIiiiiIIii("") );
	}

}
