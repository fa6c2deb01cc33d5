/*
 * Shows a work-with list of the supplier rows that belong to one promotion. A button, also bound
 * to F6, opens PromocaoFornecedorHierarquiaWW for the selected row. The promotion id is passed in
 * once, kept in a field, and reused for the grid query, the button action and every child
 * PromocaoFornecedorTransacao.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Promocao.
 * 
 */
public class PromocaoFornecedorWW extends JanelaTrabalharCom<PromocaoFornecedorRN> {

	private UnicoButton btnHierarquia;
	Long idPromocao;

	/**
	 * Construtor da classe.
	 * 
	 * @param idPromocao
	 *            Id da promoção.
	 */
	public PromocaoFornecedorWW(Long idPromocao) {
		super(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		this.idPromocao = idPromocao;
		// The grid controller is fetched for the current session and this promotion id, and is
		// installed before montaJanela() builds the window.
		this.getTablePanel()
				.setGridControler(PromocaoFornecedorRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idPromocao));
		this.setColunaDescricao(ShortCutUtil.IIiiIiiiiIIii(""));
		this.montaJanela();

		// The F6 shortcut gets the same action as the button, so a key press and a click run the
		// identical listener.
		this.configuraTeclaAtalho(KeyEvent.VK_F6, this.getBtnHierarquia().getActionPerformed());
		addButtonAcao(getBtnHierarquia(), 5);

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// A new or edited row gets the window id, an empty description and the promotion id, so
		// the transaction stays tied to this promotion.
		return new PromocaoFornecedorTransacao(getId(), "", idPromocao);
	}

	public UnicoButton getBtnHierarquia() {
		// The button is built on the first call only. Later calls, such as the one from
		// addButtonAcao, return the same instance.
		if (btnHierarquia == null) {
			btnHierarquia = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					ShortCutUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.PROMOCAOFORNECEDORHIERARQUIA);
			btnHierarquia.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			btnHierarquia.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// If no row is selected, the click does nothing.
					if (isLinhaSelecionada()) {
						try {
							// The selected row's column value is read as a Long and passed with
							// the promotion id. A UnicoMensagemUsuarioException raised while the
							// window is built goes to UnicoTratamentoExcecao and is not
							// propagated.
							TrabalharComFrame.addDocument(new PromocaoFornecedorHierarquiaWW(idPromocao,
									getValorFromLinhaSelecionadaLong(MetaVendasPainelItemView.IIiiIiiiiIIii(""))));
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			});
		}
		return this.btnHierarquia;
	}

}
