/*
 * List window for sends, with a grid supplied by EnvioDotzRN for the current session. All standard
 * buttons are hidden, leaving only a resend action. Resending takes the span of the selected rows
 * and passes it, with a progress window and a client, to a background worker. getValorLinha lets
 * code in the package read table cells by row and column id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.integracaodotz.ClientDotzRetaguarda;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;

public class EnvioDotzWW extends JanelaTrabalharCom<EnvioDotzRN> {

	private UnicoButton btnReenviar;

	public EnvioDotzWW() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
		getTablePanel().setGridControler(EnvioDotzRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));

		// os envios sao gerados pelas vendas do PDV: aqui apenas se consulta e reenvia
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnDuplicarVisible(false);
		setBtnVisualizarVisible(false);

		montaJanela();
		addButtonAcao(getBtnReenviar());
	}

	Object getValorLinha(int linha, String coluna) {
		return getTable().getValorPorIdColuna(coluna, linha);
	}

	private UnicoButton getBtnReenviar() {
		if (btnReenviar == null) {
			btnReenviar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnReenviar.addActionListener(evento -> reenviarSelecionados());
		}
		return btnReenviar;
	}

	private void reenviarSelecionados() {
		int[] linhas = getTable().getSelectedRows();
		if (linhas == null || linhas.length == 0) {
			return;
		}
		// JTable returns the selected rows in ascending order, so this is a contiguous span:
		// selecting rows 2, 5 and 9 covers 2 to 9, including the unselected rows between them,
		// with a progress maximum of 8.
		int linhaInicial = linhas[0];
		int linhaFinal = linhas[linhas.length - 1];

		JanelaProgresso janelaProgresso = new JanelaProgresso(true);
		janelaProgresso.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
		janelaProgresso.setProgressoMaximo(linhaFinal - linhaInicial + 1);
		new EnvioDotzWorker(this, linhaInicial, linhaFinal, janelaProgresso, new ClientDotzRetaguarda()).execute();
		janelaProgresso.setVisible(true);
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// No child window exists, which matches the hidden include, change and view buttons.
		return null;
	}

}
