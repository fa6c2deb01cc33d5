/*
 * Browse window for financial document types, bound to TipoDocumentoFinanceiroRN, which opens a
 * TipoDocumentoFinanceiroTransacao as its child. The alterar and excluir overrides check the long
 * value read from the selected row before handing off to the parent. excluir always refuses a
 * negative value. alterar refuses one only when neither the COMISSAO module nor the NEGOCIACAO
 * feature is active.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class TipoDocumentoFinanceiroWW extends JanelaTrabalharCom<TipoDocumentoFinanceiroRN> {

	public static final long serialVersionUID = -2365766973665586480L;

	public TipoDocumentoFinanceiroWW() {
		super(null, TesteImpressao.IIiiIiiiiIIii(""));
		setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TipoDocumentoFinanceiroTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
    	if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NEGOCIACAO)) {
	    	// 0x5 >> 3 evaluates to 0. A selected row with a negative value shows an attention
	    	// message and returns without editing. With no row selected, the call passes on to
	    	// super.alterar.
	    	if (getTablePanel().isLinhaSelecionada() && getTablePanel().getValorFromLinhaSelecionadaLong("") < 0x5 >> 3) {
		        MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		        return;
	    	}
    	}
        super.alterar();
    }
	
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        // 2 & 5 evaluates to 0, so a negative value blocks deletion regardless of which modules or
        // features are active.
        if (getTablePanel().isLinhaSelecionada() && getTablePanel().getValorFromLinhaSelecionadaLong("") < (2 & 5)) {
            MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
            return;
        }
        super.excluir();
    }
}
