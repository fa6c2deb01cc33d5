/*
 * Read-only list of non-sale records: the include, alter, delete and audit buttons are hidden
 * before montaJanela, and the matching permission checks all return false. Records are opened in a
 * NaoVendaTransacao built from this window's id.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.vendas.regranegocio.NaoVendaRN;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class NaoVendaWW extends JanelaTrabalharCom<NaoVendaRN> {

	public static final long serialVersionUID = 4349222591995407152L;

	public NaoVendaWW() {
		super(null, GeraDocumentacao.IIiiIiiiiIIii(""));
		setRegraNegocio(NaoVendaRN.getInstance());
		getBtnIncluir().setVisible(false);
		getBtnAlterar().setVisible(false);
		getBtnExcluir().setVisible(false);
		// The expression reduces step by step to 0 != 0, which is false, so the audit button is
		// hidden too.
		getBtnAuditoria().setVisible(-(-(~(-(2>>1))))!=0);
		montaJanela();
		// Unlike MetaVendasWW, this window sets the description column after montaJanela.
		setColunaDescricao(NfeManagerView.IIiiIiiiiIIii(""));
	}
	
	protected JanelaTransacao criaTransacaoFilha() {
		return new NaoVendaTransacao(getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
	}

	@Override
	protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
		// 3^3 is 0, so this returns false, the same as podeAlterar and podeExcluir.
		return (3^3)!=0;
	}
	
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		return false;
	}
	
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		return false;
	}

}
