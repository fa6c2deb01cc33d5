/*
 * Lists variation templates, backed by VariacaoTemplateRN. Including and editing are routed to a
 * JanelaGradeProduto window instead of a child transaction, so criaTransacaoFilha yields none.
 * Print, view and audit are hidden and refused. Each action reloads the list through refresh when
 * it finishes.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoTemplateRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class VariacaoTemplateWW extends JanelaTrabalharCom<VariacaoTemplateRN> {

	public static final long serialVersionUID = -3662045350984067917L;

	public VariacaoTemplateWW() {

		super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

		setRegraNegocio(VariacaoTemplateRN.getInstance());
		setBtnImprimirVisible(false);
		setBtnVisualizarVisible(false);
		getBtnAuditoria().setVisible(false);
		montaJanela();
		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {			
		// A null id opens the grid window for a new template.
		JanelaGradeProduto jgp = new JanelaGradeProduto(null);
		jgp.setVisible(true);
		// Reloads the list once setVisible returns, so changes made in the grid window appear.
		refresh();
		
	}
	
	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		
		// Does nothing when no row is selected.
		if (isLinhaSelecionada()) {
			
			// Reads the selected row's template id from its column, then opens the grid window for
			// that id.
			final Long id = getValorFromLinhaSelecionadaLong(WrapLayout.IIiiIiiiiIIii(""));
			
			JanelaGradeProduto jgp = new JanelaGradeProduto(id);
			jgp.setVisible(true);
			refresh();
		}
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {

		if (isLinhaSelecionada()) {

			final Long id = getValorFromLinhaSelecionadaLong(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

			// A reply of 1 to the yes/no question ends the method without deleting or refreshing.
			if (MensagemSistema.showMensagemPerguntaYESNO(WrapLayout.IIiiIiiiiIIii(""),
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")) == 1) {
				return;

			}

			// The delete runs through a new VariacaoTemplateRN in the current session, keyed by
			// the row's id.
			final VariacaoTemplateRN vtrn = new VariacaoTemplateRN();
			vtrn.excluirPorCodigo(Contexto.getInstance().getSessao(), id);
			refresh();
		}
	}

	@Override
	protected boolean podeVisualizar() throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	protected boolean podeImprimir() throws UnicoMensagemUsuarioException {
		return false;
	}

}
