/*
 * List window for Serie records backed by SerieRN, with an extra action button, also reachable
 * through F6, that opens the print layout for the selected series. New and edited records open in
 * a SerieTransacao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.impressao.ModeloImpressaoTransacao;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class SerieWW extends JanelaTrabalharCom<SerieRN> {

	private UnicoButton btnLayout;

	public SerieWW() {
		super(null, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		setRegraNegocio(SerieRN.getInstance());
		setColunaDescricao(FilaSMSUtil.IIiiIiiiiIIii("")); //$NON-NLS-1$
		montaJanela();
		// getBtnLayout creates the button here, so the F6 shortcut and the added action button
		// share one instance and one listener.
		configuraTeclaAtalho(KeyEvent.VK_F6, getBtnLayout().getActionPerformed());
		addButtonAcao(getBtnLayout());
	}

	public UnicoButton getBtnLayout() {
		if (btnLayout == null) {
			btnLayout = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), //$NON-NLS-1$ //$NON-NLS-2$
					IconesFactory.Botoes.GRADEPRODUTO);
			btnLayout.setNomeAcao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			btnLayout.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// With no row selected, the button does nothing.
					if (isLinhaSelecionada()) {
						try {
							// The selected row's id becomes the key of a NOTAFISCAL print model,
							// which opens as a document in the main frame. A user-message failure
							// is shown through UnicoTratamentoExcecao instead of propagating.
							Long id = getValorFromLinhaSelecionadaLong(""); //$NON-NLS-1$
							ModeloImpressaoTransacao imp = new ModeloImpressaoTransacao(TipoModelo.NOTAFISCAL, id);
							TrabalharComFrame.addDocument(imp);
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return btnLayout;
	}

	/**
	 * Each call builds a new transaction window that shares this window's id.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new SerieTransacao(getId(), FilaSMSUtil.IIiiIiiiiIIii("")); //$NON-NLS-1$
	}
}
