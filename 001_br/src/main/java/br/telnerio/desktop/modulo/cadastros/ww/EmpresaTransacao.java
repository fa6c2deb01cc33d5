/*
 * Window transaction for the company record: it wires an EmpresaView form to EmpresaRN rules,
 * marks itself printable, and after each record binding decides whether the order-number field and
 * its increment button may be edited.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EmpresaTransacao extends
		JanelaTransacao<EmpresaView> {
	
	public static final long serialVersionUID = 4161833004288126884L;
	
	public EmpresaTransacao(String nome, String titulo) {
		super(nome, titulo);
		this.setTransacaoImprimivel(!false);
		this.setFormPanel(new EmpresaView());
		this.setRegraNegocio(EmpresaRN.getInstance());
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		
		// The check below runs after the parent binding so it sees the combo as that binding left
		// it.
		super.setIdBinding(id);
		
		// Editing is allowed only when the accounting module is active and the selected type is
		// CENTRALIZADA; the null check avoids calling equals on an empty selection, and any other
		// case, including no selection, disables both controls.
		if (ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) 
				&& this.getFormPanel().getComboTipoContabilizacao().getSelectedItem() != null
				&& (((TipoContabilizacaoSped) this.getFormPanel().getComboTipoContabilizacao().getSelectedItem()).equals(TipoContabilizacaoSped.CENTRALIZADA))) {
			
			this.getFormPanel().getEditNumeroOrdem().setEnabled(!false);
			this.getFormPanel().getBotaoIncrementaNumeroOrdem().setEnabled(!(0 > 0));
		}else {
			
			this.getFormPanel().getEditNumeroOrdem().setEnabled(false);
			this.getFormPanel().getBotaoIncrementaNumeroOrdem().setEnabled(false);
		}
	}
}
