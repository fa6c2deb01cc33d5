/*
 * Browse window listing TextoGenerico records through the TextoGenericoRN singleton. Each record
 * it opens gets its own TextoGenericoTransacao edit window.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class TextoGenericoWW extends JanelaTrabalharCom<TextoGenericoRN> {

	public static final long serialVersionUID = 8906606528395151027L;
	
	public TextoGenericoWW() {
		super(null, GoConfigCampo.IIiiIiiiiIIii(""));
		// The business rule is set before montaJanela builds the window, and the description
		// column is set after it.
		setRegraNegocio(TextoGenericoRN.getInstance());
		montaJanela();
		setColunaDescricao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
	}

	/**
	 * Each child transaction reuses this window's id.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TextoGenericoTransacao(getId(), GoConfigCampo.IIiiIiiiiIIii(""));
	}
}
