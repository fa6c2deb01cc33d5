/*
 * Builds a list window showing the events of one invoice, given by id, with buttons to transmit,
 * cancel, e-mail or WhatsApp the selected event. The constructor loads the grid for that id and
 * adds the action buttons. It also hooks up a renderer and a selection listener, and both look up
 * each event's status through NotaFiscalEventoRN. The selection listener enables each button from
 * that status. The button handlers act on the selected row's id, and transmit and cancel refresh
 * the table afterwards. Adding or editing an event goes through a child transaction built with the
 * invoice id and the event author.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarNotificacaoEvento;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Objects;

public class NotaFiscalEventoWW extends JanelaTrabalharCom<NotaFiscalEventoRN> {

	/**
	 * Fixed for the window's life: it filters the grid and is handed to each child transaction
	 * together with autorEvento.
	 */
	private final Long idNotaFiscal;
	private final AutorEvento autorEvento;

	/**
	 * Buttons start null and are built on the first call to their getter.
	 */
	private UnicoButton btnTransmitir;
	private UnicoButton btnCancelarEvento;
	private UnicoButton btnEnviarEmail;
	private UnicoButton btnEnviarWhatsApp;

	public NotaFiscalEventoWW(Long idNotaFiscal, AutorEvento autorEvento) {
		super(null, MetaVendasFaixaView.IIiiIiiiiIIii(""));

		this.idNotaFiscal = idNotaFiscal;
		this.autorEvento = autorEvento;

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);

		// If no invoice has this id, the title from the super call is kept, and the grid is still
		// loaded for the id.
		if (notaFiscal != null) {
			this.setTitulo(GeraHelpSet.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal());
		}

		getTablePanel().setGridControler(NotaFiscalEventoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idNotaFiscal));
		setBtnImprimirVisible(false);
		setBtnAuditoriaVisible(false);

		this.montaJanela();
		this.setColunaDescricao(MetaVendasFaixaView.IIiiIiiiiIIii(""));

		this.addButtonAcao(getBtnTransmitir());
		this.addButtonAcao(getBtnCancelarEvento());
		this.addButtonAcao(getBtnEnviarEmail());
		this.addButtonAcao(getBtnEnviarWhatsApp());
		// Audit is hidden just above and shown again here, as it is then added as an action
		// button.
		getBtnAuditoria().setVisible(true);
		this.addButtonAcao(getBtnAuditoria());
		configurarGrid();
	}

	private void configurarGrid() {
		// Only the status column is coloured by event status; every other cell is set to white
		// explicitly.
		getTablePanel().setConfiguradorTableCellRenderer((componente, row, column) -> {
			if (column == getTable().getIndexColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""))) {
				Long idNotaFiscalEvento = (Long) getTable().getValorPorIdColuna("", row);

				// Falls back to the NORMAL status colour when the status lookup for the row's id
				// returns null.
				Color cor = StatusNotaFiscalEvento.NORMAL.getPaleta().getCor();
				final StatusNotaFiscalEvento statusNotaFiscalEvento = NotaFiscalEventoRN.getInstance()
						.getStatusEvento(idNotaFiscalEvento);
				if (statusNotaFiscalEvento != null) {
					cor = statusNotaFiscalEvento.getPaleta().getCor();
				}

				componente.setBackground(cor);
			} else {
				componente.setBackground(Color.WHITE);
			}
		});

		// Configurando o comportamento da tabela
		this.getTable().getSelectionModel().addListSelectionListener(e -> {
			// With no row selected, in view-only mode, or when the status is null, the buttons
			// keep whatever enabled state they had before.
			if (isLinhaSelecionada() && !isApenasVisualizar()) {
				final Long idNotaFiscalEvento = getValorFromLinhaSelecionadaLong("");

				final StatusNotaFiscalEvento statusNotaFiscalEvento = NotaFiscalEventoRN.getInstance()
						.getStatusEvento(idNotaFiscalEvento);
				if (statusNotaFiscalEvento != null) {
					// Transmit, edit and delete share the isPodeTransmitir flag, so an event can
					// only be changed while it can still be transmitted.
					getBtnTransmitir().setEnabled(statusNotaFiscalEvento.isPodeTransmitir());
					getBtnAlterar().setEnabled(statusNotaFiscalEvento.isPodeTransmitir());
					getBtnExcluir().setEnabled(statusNotaFiscalEvento.isPodeTransmitir());

					getBtnEnviarEmail().setEnabled(statusNotaFiscalEvento.isPodeEnviarEmail());
					getBtnEnviarWhatsApp().setEnabled(statusNotaFiscalEvento.isPodeEnviarWhatsApp());

					getBtnCancelarEvento().setEnabled(statusNotaFiscalEvento.isPodeCancelar());
				}
			}
		});
	}

	@Override
	protected JanelaTransacao<NotaFiscalEventoView> criaTransacaoFilha() {
		return new NotaFiscalEventoTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""), this.idNotaFiscal, autorEvento);
	}

	public UnicoButton getBtnTransmitir() {
		// Created once and left disabled until a row selection enables it; F9 triggers the same
		// action as a click.
		if (Objects.isNull(btnTransmitir)) {
			btnTransmitir = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.TRANSFERIR);
			btnTransmitir.setEnabled(false);
			btnTransmitir.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
			btnTransmitir.addActionListener(e -> transmitirEvento());

			configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
		}

		return btnTransmitir;
	}

	public UnicoButton getBtnEnviarEmail() {
		// Same lazy pattern as transmit, bound to F8.
		if (Objects.isNull(btnEnviarEmail)) {
			btnEnviarEmail = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""),
					MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
			btnEnviarEmail.setEnabled(false);
			btnEnviarEmail.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
			btnEnviarEmail.addActionListener(e -> enviarNotificacao(TipoNotificacao.EMAIL));

			configuraTeclaAtalho(KeyEvent.VK_F8, btnEnviarEmail.getActionPerformed());
		}

		return btnEnviarEmail;
	}

	public UnicoButton getBtnEnviarWhatsApp() {
		// Same lazy pattern, bound to F7.
		if (Objects.isNull(btnEnviarWhatsApp)) {
			btnEnviarWhatsApp = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.WHATSAPP);
			btnEnviarWhatsApp.setEnabled(false);
			btnEnviarWhatsApp.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
			btnEnviarWhatsApp.addActionListener(e -> enviarNotificacao(TipoNotificacao.WHATSAPP));

			configuraTeclaAtalho(KeyEvent.VK_F7, btnEnviarWhatsApp.getActionPerformed());
		}

		return btnEnviarWhatsApp;
	}

	public UnicoButton getBtnCancelarEvento() {
		// Same lazy pattern, bound to F6; the selection listener enables it from isPodeCancelar.
		if (Objects.isNull(btnCancelarEvento)) {
			btnCancelarEvento = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CANCELAR);
			btnCancelarEvento.setNomeAcao(GeraHelpSet.IIiiIiiiiIIii(""));
			btnCancelarEvento.setEnabled(false);
			btnCancelarEvento.addActionListener(e -> cancelarEvento());

			configuraTeclaAtalho(KeyEvent.VK_F6, btnCancelarEvento.getActionPerformed());
		}

		return btnCancelarEvento;
	}

	private void transmitirEvento() {
		// Returns silently when no row is selected, so no id is read from an empty selection.
		if (!isLinhaSelecionada()) {
			return;
		}

		try {
			NfeManagerView.getInstance().enviarEvento(getValorFromLinhaSelecionadaLong(""));
			MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""),
					GeraHelpSet.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			atualizaTabela();
		}
	}

	private void cancelarEvento() {
		if (!isLinhaSelecionada()) {
			return;
		}

		try {
			// Same flow as transmit: the selected event id goes to NfeManagerView, a message
			// confirms success, and the table refreshes in every case.
			NfeManagerView.getInstance().cancelarEvento(getValorFromLinhaSelecionadaLong(""));
			MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""),
					GeraHelpSet.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			atualizaTabela();
		}
	}

	private void enviarNotificacao(TipoNotificacao tipoNotificacao) {
		if (!isLinhaSelecionada()) {
			return;
		}

		// A new dialog is built on each call for the chosen channel; unlike transmit and cancel,
		// the table is not reloaded afterwards.
		final JanelaEnviarNotificacaoEvento janelaEnviarNotificacao = new JanelaEnviarNotificacaoEvento(
				tipoNotificacao);

		janelaEnviarNotificacao.setIdNotaFiscalEvento(getValorFromLinhaSelecionadaLong(""));
		janelaEnviarNotificacao.setVisible(true);
	}
}
