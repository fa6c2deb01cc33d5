/*
 * Lists outgoing invoices in a grid and lets the user get a PIN for a selection of them. The
 * constructor loads the grid without filters, hides the standard buttons, and adds the filter
 * panel and two action buttons. The filter panel's action replaces the grid controller using the
 * chosen dates and client. Both buttons call processarNotas and differ only in the txZero flag
 * passed on to NumeroPinRN. processarNotas requires every selected invoice to load, to share one
 * client and to have no conflicting carrier before it asks for a PIN.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NumeroPinRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PinWW extends JanelaTrabalharCom<NotaFiscalRN> {

	private FiltroProcessaNotas panelFiltro;

	private UnicoButton btnGerarPin;

	public PinWW() {

		super(null, UnicoFormItem.IIiiIiiiiIIii(""));

		// The first grid has no date range and no client; aplicaFiltro makes the same getGridPin
		// call with the filter's values.
		getTablePanel().setGridControler(
				NotaFiscalRN.getInstance().getGridPin(Contexto.getInstance().getSessao(),
						TipoNotaFiscal.SAIDA, null, null, null));
		// Each flag expression is constantly false (3^3 is 0, 2&5 is 0, 3>>2 and 5>>3 are 0).
		// Include, edit, delete, view, print and audit are therefore all hidden, and only the PIN
		// buttons act on the rows.
		setBtnIncluirVisible((3 ^ 3) != 0);
		setBtnAlterarVisible((2 & 5) != 0);
		setBtnExcluirVisible((2 & 5) != 0);
		setBtnVisualizarVisible(3 >> 2 != 0);
		setBtnImprimirVisible(3 >> 2 != 0);
		setBtnAuditoriaVisible(5 >> 3 != 0);

		montaJanela();
		addPainelTrabalho(getPanelFiltro(), 3 ^ 3);
		// Each getter creates its button once, so these calls register the same instances the
		// getters return later.
		addButtonAcao(btnGerarPinTx());
		addButtonAcao(btnGerarPinTxZero());

		JPanel teste = new JPanel();
		teste.setBackground(Color.RED);
		teste.setForeground(Color.RED);
		teste.setSize(0x3B & 0x76, 0x76 & 0x3B);

	}

	/**
	 * Built lazily by btnGerarPinTx(); the txZero variant is kept in btnGerarPin instead.
	 */
	private UnicoButton btnGerarPinTx;

	/**
	 * Creates the button on the first call. Its listener runs processarNotas(false) and passes any
	 * UnicoMensagemUsuarioException to UnicoTratamentoExcecao.
	 */
	public UnicoButton btnGerarPinTx() {

		if (btnGerarPinTx == null) {
			btnGerarPinTx = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnGerarPinTx.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			btnGerarPinTx.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					try {
						processarNotas(false);
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}

			});
		}
		return btnGerarPinTx;

	}

	/**
	 * Uses the same lazy pattern as btnGerarPinTx, but stores the button in the btnGerarPin field
	 * and passes txZero as true.
	 */
	public UnicoButton btnGerarPinTxZero() {

		if (btnGerarPin == null) {
			btnGerarPin = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnGerarPin.setNomeAcao(UnicoFormItem.IIiiIiiiiIIii(""));
			btnGerarPin.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					try {
						processarNotas(true);
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}

			});
		}
		return btnGerarPin;
	}

	/**
	 * Created on first use; the listener installed here is what connects the panel's filter action
	 * to aplicaFiltro.
	 */
	public FiltroProcessaNotas getPanelFiltro() {

		if (panelFiltro == null) {
			panelFiltro = new FiltroProcessaNotas();
			panelFiltro.setAcaoExecutaFiltro(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					aplicaFiltro();
				}

			});
		}
		return panelFiltro;

	}

	/**
	 * Reads the filter fields and puts in a new grid controller instead of filtering the current
	 * rows, then atualizaTabela reloads the table from it.
	 */
	private void aplicaFiltro() {

		LocalDate dataDe = panelFiltro.getTxtDataDe().getLocalDate();
		LocalDate dataAte = panelFiltro.getTxtDataAte().getLocalDate();

		Long idEntidade = panelFiltro.getComboCliente().getValor();

		getTablePanel().setGridControler(
				NotaFiscalRN.getInstance().getGridPin(Contexto.getInstance().getSessao(),
						TipoNotaFiscal.SAIDA, dataDe, dataAte, idEntidade));
		getTablePanel().atualizaTabela();

	}

	/**
	 * The first selected invoice sets cliente, and any later invoice with a different client stops
	 * with an error. transp is the first carrier found, and invoices without a carrier skip the
	 * carrier check. For example, carriers A, none, A pass, while A, B fails. If any check fails,
	 * no PIN is requested.
	 */
	public void processarNotas(boolean txZero) throws UnicoMensagemUsuarioException {

		List<String> chaves = new ArrayList();
		List<Long> selecionados = getTablePanel().getIdsSelecionados("");
		Entidade cliente = null;
		Entidade transp = null;
		int verificaNotas;

		// verificaNotas starts at 0 (3^3).
		for (verificaNotas = 3 ^ 3; verificaNotas < selecionados.size(); verificaNotas++) {
			Long idNota = selecionados.get(verificaNotas);

			Entidade entidade = null;
			Entidade transportadora = null;

			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNota);

			if (notaFiscal != null) {
				entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
				// A null or zero carrier id means the invoice has no carrier, so transportadora
				// stays null.
				if (!Util.longNullOuZero(notaFiscal.getIdTransportadora()))
					transportadora = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdTransportadora());
			}

			if (cliente == null)
				cliente = entidade;

			if (transp == null)
				transp = transportadora;

			// Reached when the first selected invoice could not be loaded, because its entidade
			// then stays null.
			if (cliente == null) {
				MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
				return;
			}

			// This also catches a later invoice that failed to load, since cliente.equals(null) is
			// false.
			if (!cliente.equals(entidade)) {
				MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
				return;
			}
			
			if(transp != null && transportadora != null) {
				if(!transp.equals(transportadora)) {
					MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
					return;
				}
			}

			// A missing invoice has already returned above, so every id that reaches this point
			// adds a key.
			if (notaFiscal != null)
				chaves.add(notaFiscal.getChaveNfe());
		}

		// With an empty selection the loop never runs, so this error is shown.
		if (Util.listNullOrEmpty(chaves)) {
			MensagemSistema.showMensagemErro(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
			return;
		}
		String pin = NumeroPinRN.getInstance().getPin(chaves,
				Contexto.getInstance().getSessao(), txZero, cliente, transp);

		StringBuilder msg = new StringBuilder();
		// 3&4 is 0, so the label text goes at the start and the PIN is appended after it.
		msg.insert(3 & 4, UnicoFormItem.IIiiIiiiiIIii("")).append(pin);

		MensagemSistema.showMensagemAtencao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), msg.toString());

	}

	/**
	 * This list opens no child transaction window.
	 */
	protected JanelaTransacao criaTransacaoFilha() {

		return null;
	}
}
