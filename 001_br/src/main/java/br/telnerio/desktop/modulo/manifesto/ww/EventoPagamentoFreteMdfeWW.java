/*
 * Lists the freight-payment events of one manifest and controls which actions are available for
 * each. The grid comes from getGridPorIdManifesto for the given manifest. A cell renderer colours
 * the status column from the status enum's palette, and all other cells are white. Button states
 * are set twice: habilitaDesabilitaBotoes runs at construction and after each atualizaTabela, and
 * the selection listener then refines them by row count and status. The transmit button sends the
 * selected event and refreshes the table. Child edit windows get the same idManifesto.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete;
import br.telnerio.commons.domain.regranegocio.ManifestoEventoPagFreteCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;

public class EventoPagamentoFreteMdfeWW extends JanelaTrabalharCom<ManifestoEventoPagFreteCommonRN> {
	public static final long serialVersionUID = -1L;

	private Long idManifesto;
	private UnicoButton btnTransmitir;

	public EventoPagamentoFreteMdfeWW(Long idManifesto) {
		super(null, ExceptionHandler.IIiiIiiiiIIii(""));
		this.idManifesto = idManifesto;

		this.getTablePanel().setGridControler(ManifestoEventoPagFreteCommonRN.getInstance().getGridPorIdManifesto(Contexto.getInstance().getSessao(), idManifesto));

		this.setBtnImprimirVisible(false);
		this.setBtnAuditoriaVisible(false);
		
		montaJanela();
		
		setColunaDescricao(UnicoFormItem.IIiiIiiiiIIii(""));
		
		this.addButtonAcao(getBtnTransmitir());
		// In the status column the row's status id is looked up through buscarValoresPorID and
		// mapped with EnumUtils.getPorId. When no enum matches, the background is left untouched.
		this.getTablePanel().setConfiguradorTableCellRenderer((c, l, col) -> {
			if (col == this.getTable().getIndexColuna(ExceptionHandler.IIiiIiiiiIIii(""))) {
				Long status_id = (Long) this.getTable().getValorPorIdColuna("", l);
				StatusEventoPagamentoFrete status = EnumUtils.getPorId(StatusEventoPagamentoFrete.class,
						ManifestoEventoPagFreteCommonRN.getInstance().buscarValoresPorID(status_id, UnicoFormItem.IIiiIiiiiIIii("")).get(ExceptionHandler.IIiiIiiiiIIii("")));

				if (status != null) {
					c.setBackground(status.getPaleta().getCor());
				}
			} else {
				c.setBackground(Color.WHITE);
			}
		});

		// Acts only with a row selected and outside view-only mode, with NORMAL passed to getPorId
		// as the fallback. Example: one selected row with status AUTORIZADA gives cancelado false,
		// so transmit, alter and delete are disabled, and include is disabled because a row
		// exists.
		this.getTable().getSelectionModel().addListSelectionListener((e) -> {
			if (isLinhaSelecionada() && !isApenasVisualizar()) {
				Long status_id = getValorFromLinhaSelecionadaLong("");
				boolean temLinhas = this.getTable().getRowCount() > 0;
				StatusEventoPagamentoFrete status = EnumUtils.getPorId(StatusEventoPagamentoFrete.class,
						ManifestoEventoPagFreteCommonRN.getInstance().buscarValoresPorID(status_id, ExceptionHandler.IIiiIiiiiIIii("")).get(UnicoFormItem.IIiiIiiiiIIii("")), StatusEventoPagamentoFrete.NORMAL);
				boolean cancelado = temLinhas && !StatusEventoPagamentoFrete.AUTORIZADA.equals(status);

				this.getBtnTransmitir().setEnabled(cancelado);
				this.getBtnAlterar().setEnabled(cancelado);
				this.getBtnIncluir().setEnabled(!temLinhas);
				this.getBtnExcluir().setEnabled(cancelado);
			}
		});
	
		habilitaDesabilitaBotoes();
	}

	private void habilitaDesabilitaBotoes() {
		// temDados is true only for an empty table. With 0 rows all four buttons are enabled; with
		// 1 or more all are disabled until a selection triggers the listener.
		boolean temDados = !(this.getTable().getRowCount() > 0);

		this.getBtnTransmitir().setEnabled(temDados);
		this.getBtnAlterar().setEnabled(temDados);
		this.getBtnIncluir().setEnabled(temDados);
		this.getBtnExcluir().setEnabled(temDados);
	}

	@Override
	public void atualizaTabela() {
		// A refresh can change the row count, so the button rules are applied again afterwards.
		super.atualizaTabela();

		habilitaDesabilitaBotoes();
	}

	private UnicoButton getBtnTransmitir() {
		if (btnTransmitir == null) {
			btnTransmitir = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR);
			btnTransmitir.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			// A wait cursor is shown during transmission, and UnicoMensagemUsuarioException is
			// passed to tratarErro before the default cursor is restored.
			btnTransmitir.addActionListener((e) -> {
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					transmitirEvento();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				this.setCursor(Cursor.getDefaultCursor());
			});

			configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
		}
		return btnTransmitir;
	}

	private void transmitirEvento() throws UnicoMensagemUsuarioException {
		// Does nothing without a selected row. After sending, atualizaTabela reloads the grid and
		// resets the buttons.
		if (isLinhaSelecionada()) {
			MdfeManagerView.getInstance().enviarEventoPagamentoFrete(getValorFromLinhaSelecionadaLong(""));

			MensagemSistema.showMensagemInformacao(UnicoFormItem.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
			this.atualizaTabela();
		}
	}

	@Override
	protected JanelaTransacao<EventoPagamentoFreteMdfeView> criaTransacaoFilha() {
		// The child window receives this window's id and the same idManifesto, so events it saves
		// stay tied to this manifest.
		return new EventoPagamentoFreteMdfeTransacao(getId(), UnicoFormItem.IIiiIiiiiIIii(""), idManifesto);
	}
}
