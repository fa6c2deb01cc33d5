/*
 * Provides the desktop transaction window for financial document discounts, pairing a
 * DescontoDocumentoFinanceiroView form with the DescontoDocumentoFinanceiroRN rule. The static
 * factory builds a mode-0 window preloaded with given items and opens it as a document only if
 * rows remain. For modes other than 0, setIdBinding reloads items and the card/other radio choice
 * from the stored discount. The isModoEfetivo flag, fixed at construction, locks most fields,
 * keeping close, save, date and net value enabled, and adds a no-future-date check to the pre-save
 * validation.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import com.jidesoft.document.DocumentComponent;

import java.util.List;

import javax.swing.SwingUtilities;

public class DescontoDocumentoFinanceiroTransacao extends JanelaTransacao<DescontoDocumentoFinanceiroView> {

	/**
	 * Starts false because 5 >> 3 is 0; the constructor always overwrites it.
	 */
	private boolean isModoEfetivo = (5 >> 3) != 0;

	public DescontoDocumentoFinanceiroTransacao(String title, String iconResource, boolean isModoEfetivo) {
		super(title, iconResource);
		this.isModoEfetivo = isModoEfetivo;
		setFormPanel(new DescontoDocumentoFinanceiroView());
		setRegraNegocio(DescontoDocumentoFinanceiroRN.getInstance());
	}

	public static DocumentComponent gerarDocumentoDesconto(List<DescontoDocumentoFinanceiroItem> itens) throws UnicoMensagemUsuarioException {
		// The last argument evaluates to false, so the window is not in effective mode.
		DescontoDocumentoFinanceiroTransacao descontoTransacao = new DescontoDocumentoFinanceiroTransacao(null, ImportarPedidoRN.IIiiIiiiiIIii(""), (5 >> 3) != 0);
		// 2 & 5 is 0, so setIdBinding below skips loading the stored discount by id.
		descontoTransacao.setModo(2 & 5);
		descontoTransacao.eventoExibirTransacao();
		descontoTransacao.getFormPanel().eventoMostraFormPanel(descontoTransacao);
		descontoTransacao.setIdBinding(null);
		// Both flags evaluate to true.
		descontoTransacao.getFormPanel().carregaItens(itens, (-(-1) != 0), (-(-1) != 0));

		// Returns null instead of opening a window when loading left the table empty.
		if (descontoTransacao.getFormPanel().getTable().getFonteDados().size() == 0) {
			return null;
		}

		return TrabalharComFrame.addDocument(descontoTransacao);
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);

		if (getModo() != 0) {
			getFormPanel().setIdDescontoAlterado((Long) id);
			// The second flag is true unless the mode is 4 (5 >> 2 is 1); the third is always
			// false.
			getFormPanel().carregaItens(DescontoDocumentoFinanceiroItemRN.getInstance().getListByIdDesconto((Long) id), getModo() != -(-4) ? (5 >> 2) != 0 : false, false);
			DescontoDocumentoFinanceiro descontoDocumentoFinanceiro = DescontoDocumentoFinanceiroRN.getInstance().buscarPorId((Long) id);

			if (descontoDocumentoFinanceiro != null) {
				getFormPanel().getRadCartaoDebitoCredito().setSelected(descontoDocumentoFinanceiro.isCartaoDebitoCredito());
				// Selects exactly one radio, mirroring the stored card flag.
				getFormPanel().getRadOutrosDocumentos().setSelected(!descontoDocumentoFinanceiro.isCartaoDebitoCredito() ? (-(-1) != 0) : false);
			}
		}

		// Applies in every mode, including 0.
		if (isModoEfetivo) {
			desabilitaCampos();
		}
	}

	@Override
	protected DescontoDocumentoFinanceiro getObjeto() throws UnicoMensagemUsuarioException {
		DescontoDocumentoFinanceiro obj = (DescontoDocumentoFinanceiro) super.getObjeto();
		// The card radio is the only source of this flag on the saved object.
		obj.setCartaoDebitoCredito(getFormPanel().getRadCartaoDebitoCredito().isSelected());

		return obj;
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// 5 >> 1 is 2, so mode 2 skips these checks but still runs the parent's.
		if (getModo() != 5 >> 1) {
			if (Util.listNullOrEmpty(getFormPanel().getItens())) {
				throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
			}

			// In effective mode a date later than today is rejected; a null date passes this
			// check.
			if (isModoEfetivo && getFormPanel().getEditData() != null && getFormPanel().getEditData().getLocalDate().compareTo(DataHoraFactory.getData()) > 0) {
				throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
			}

			// validação pré-gravação
			getFormPanel().validaTiposDocumentos(getFormPanel().getComboTipoDocumentoFinanceiro().getValorLong());

			if (getFormPanel().getRadCartaoDebitoCredito().isSelected()) {
				// valida o vencimento dos documentos de cartão com a data informada
				getFormPanel().validaVencimentoDocumentosCartaoDebitoCredito(getFormPanel().getEditData().getLocalDate());
			}
		}

		super.verificaGravar();
	}

	private void desabilitaCampos() {
		// flag is 0, so both arguments are false.
		int flag = (3 >> 2);
		configuraCampos(this, (flag != 0), (flag != 0));

		// Queued on the event dispatch thread, so these settings run after events already waiting
		// there.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getBtnFechar().setText("");
				getBtnFechar().setEnabled(-(-1) != 0);
				getBtnGravar().setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
				// Both this and the next two conditions evaluate to true (3 & 5 and 4 ^ 5 are 1),
				// re-enabling save, the date and the net value.
				getBtnGravar().setEnabled((3 & 5) != 0);
				getFormPanel().getEditData().setEnabled((4 ^ 5) != 0);
				getFormPanel().getTxtValorLiquidoDesconto().setEnabled(-(-1) != 0);
			}
		});
	}

	public boolean isModoEfetivo() {
		return isModoEfetivo;
	}
}
