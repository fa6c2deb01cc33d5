/*
 * Wraps a ConciliacaoBancariaArquivoView built for the given account id in a transaction window
 * with a null title, a relabelled close button and a hidden save button.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public class ConciliacaoBancariaArquivoTransacao extends JanelaTransacao<ConciliacaoBancariaArquivoView> {
	public static final long serialVersionUID = 1L;

	public ConciliacaoBancariaArquivoTransacao(Long idConta) {
		super(null, GerenciadorBackup.IIiiIiiiiIIii(""));
		setFormPanel(new ConciliacaoBancariaArquivoView(idConta));
		getBtnFechar().setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
	}

	@Override
	public UnicoButton getBtnGravar() {
		UnicoButton btnGravar = super.getBtnGravar();
		// 3 ^ 3 is 0, so this always passes false and hides the button on every call.
		btnGravar.setVisible((3 ^ 3) != 0);
		return btnGravar;
	}
}
