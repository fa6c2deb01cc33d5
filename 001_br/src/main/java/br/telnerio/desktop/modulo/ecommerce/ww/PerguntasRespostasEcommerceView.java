/*
 * Swing panel that lists e-commerce questions with their answers, filtered by status, e-commerce
 * configuration and a date range, and sends an answer for the selected question. Each component is
 * built lazily by its getter on first request, and initComponets pulls in the whole tree through
 * getFormPanelPrincipal. Filter changes, the consult and sync buttons, F5, F11 and a sent answer
 * all reload through buscarPerguntas, which asks PerguntasRespostasEcommerceRN for the list and
 * replaces the table's data. Selecting a row copies its question and answer into the two text
 * areas, and the answer can be edited only while the status is NAO_RESPONDIDO.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.PerguntasRespostasEcommerceRN;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;

public class PerguntasRespostasEcommerceView extends UnicoFormPanel<PerguntasRespostasEcommerce> {
	private UnicoFormPanel<?> formPanelPrincipal;
	private UnicoForm formFiltro;
	private UnicoFormPanel<?> formPanelFiltro;
	private UnicoEnumComboBox<StatusPerguntaRespostaEcommerce> comboStatusPerguntas;
	private UnicoAutoCompletionComboBox comboConfiguracaoEcommerce;
	private UnicoDateField txtDataInicial;
	private UnicoDateField txtDataFinal;
	private UnicoButton btnConsulta;
	private UnicoButton btnFiltroSincronizar;

	private UnicoFormPanel<?> formPanelTabelaPergunta;
	private UnicoTableBotoesPanel panelTabelaBotao;
	private UnicoTable<PerguntasRespostasEcommerce> tabelaPergunta;

	private UnicoFormPanel<?> formPanelPergunta;
	private UnicoForm formPergunta;
	private UnicoTextArea txtPergunta;

	private UnicoFormPanel<?> formPanelResposta;
	private UnicoForm formResposta;
	private UnicoTextArea txtResposta;

	/**
	 * Builds the components, binds the shortcut keys, then loads the unanswered questions so the
	 * table matches the status combo's default.
	 */
	public PerguntasRespostasEcommerceView() {
		super();

		initComponets();

		// The keys reuse the buttons' own action handlers, so F5 and F11 run exactly the same code
		// as a click.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBtnConsulta().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F11, 0, getBtnFiltroSincronizar().getActionPerformed());

		// This explicit load is needed because the combo's default is set before its item listener
		// is attached, so no event fires for it.
		buscarPerguntas(StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO);

	}

	/**
	 * Adding the main panel forces creation of every nested panel and field through the lazy
	 * getters.
	 */
	private void initComponets() {
		add(GeraHelpSet.IIiiIiiiiIIii(""), getFormPanelPrincipal(), true);
	}

	/**
	 * Holds the filter panel above the table panel.
	 */
	private UnicoFormPanel<?> getFormPanelPrincipal() {
		if (this.formPanelPrincipal == null) {
			this.formPanelPrincipal = new UnicoFormPanel<>();
			this.formPanelPrincipal.setTitulo("");
			this.formPanelPrincipal.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), getFormPanelFiltro(), true);
			this.formPanelPrincipal.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormPanelTabelaPergunta(), true);
		}
		return this.formPanelPrincipal;
	}

	private UnicoFormPanel<?> getFormPanelFiltro() {
		if (this.formPanelFiltro == null) {
			this.formPanelFiltro = new UnicoFormPanel<>();
			this.formPanelFiltro.setTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			this.formPanelFiltro.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormFiltro(), true);
		}
		return this.formPanelFiltro;
	}

	private UnicoForm getFormFiltro() {
		if (this.formFiltro == null) {
			this.formFiltro = new UnicoForm();
			this.formFiltro.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getComboStatusPerguntas(), 20, false, false);
			this.formFiltro.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getComboConfiguracaoEcommerce(), 30, false, false);
			this.formFiltro.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtDataInicial(), 12, false, false);
			this.formFiltro.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtDataFinal(), 12, false, false);
			this.formFiltro.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getBtnConsulta(), 18, false, false);
			this.formFiltro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getBtnFiltroSincronizar(), 20, false, true);
		}
		return this.formFiltro;
	}

	private UnicoEnumComboBox<StatusPerguntaRespostaEcommerce> getComboStatusPerguntas() {
		if (this.comboStatusPerguntas == null) {
			this.comboStatusPerguntas = new UnicoEnumComboBox<>(StatusPerguntaRespostaEcommerce.class, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			// Set before the listener is added, so choosing this default does not trigger a
			// reload.
			this.comboStatusPerguntas.setValor(StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO);
			// The listener does not check the event's state change, so it reloads for every item
			// event the combo fires.
			this.comboStatusPerguntas.addItemListener((ItemEvent e) -> {
				buscarPerguntas((StatusPerguntaRespostaEcommerce) getComboStatusPerguntas().getSelectedItem());
			});
		}

		return comboStatusPerguntas;
	}

	private UnicoAutoCompletionComboBox getComboConfiguracaoEcommerce() {
		if (this.comboConfiguracaoEcommerce == null) {
			this.comboConfiguracaoEcommerce = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), null);
			// The combo's options come from ConfiguracaoEcommerceCommonRN whenever the combo asks
			// this listener to load them.
			this.comboConfiguracaoEcommerce.setCarregarComboboxListener(() -> {
				return ConfiguracaoEcommerceCommonRN.getInstance().getComboPergutasRespostas();
			});
			// Changing the configuration reloads with whatever status is currently selected.
			this.comboConfiguracaoEcommerce.addItemListener((ItemEvent e) -> {
				buscarPerguntas((StatusPerguntaRespostaEcommerce) getComboStatusPerguntas().getSelectedItem());
			});
		}
		return this.comboConfiguracaoEcommerce;
	}

	private UnicoDateField getTxtDataInicial() {
		if (this.txtDataInicial == null) {
			this.txtDataInicial = new UnicoDateField(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return this.txtDataInicial;
	}

	private UnicoDateField getTxtDataFinal() {
		if (this.txtDataFinal == null) {
			this.txtDataFinal = new UnicoDateField(GeraHelpSet.IIiiIiiiiIIii(""));
			// Only the final date gets a default, from DataHoraFactory.getData(); the initial date
			// starts empty and is passed to the query as whatever getLocalDate returns for it.
			this.txtDataFinal.setValor(DataHoraFactory.getData());
		}
		return this.txtDataFinal;
	}

	private UnicoButton getBtnConsulta() {
		if (this.btnConsulta == null) {
			this.btnConsulta = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.REFRESH);
			this.btnConsulta.addActionListener((ActionEvent e) -> {
				// Passing null makes buscarPerguntas fall back to the status selected in the
				// combo.
				buscarPerguntas(null);
			});
		}
		return this.btnConsulta;
	}

	private UnicoButton getBtnFiltroSincronizar() {
		if (this.btnFiltroSincronizar == null) {
			this.btnFiltroSincronizar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			this.btnFiltroSincronizar.addActionListener((ActionEvent arg0) -> {
				try {
					// Synchronizes questions for the selected configuration id within the current
					// session; if it throws, the reload below is skipped and the message goes to
					// UnicoTratamentoExcecao.
					PerguntasRespostasEcommerceRN.getInstance().sincronizarPerguntar(Contexto.getInstance().getSessao(), getComboConfiguracaoEcommerce().getValorLong());
					buscarPerguntas((StatusPerguntaRespostaEcommerce) getComboStatusPerguntas().getSelectedItem());
				} catch (UnicoMensagemUsuarioException uex) {
					UnicoTratamentoExcecao.tratarErro(uex);
				}
			});
		}
		return this.btnFiltroSincronizar;
	}

	private UnicoFormPanel<?> getFormPanelTabelaPergunta() {
		if (this.formPanelTabelaPergunta == null) {
			this.formPanelTabelaPergunta = new UnicoFormPanel<>();
			this.formPanelTabelaPergunta.setTitulo("");
			this.formPanelTabelaPergunta.add(GeraHelpSet.IIiiIiiiiIIii(""), getPanelTabelaBotao(), true);
			this.formPanelTabelaPergunta.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), getFormPanelPergunta(), true);
			this.formPanelTabelaPergunta.add(GeraHelpSet.IIiiIiiiiIIii(""), getFormPanelResposta(), true);
		}
		return this.formPanelTabelaPergunta;
	}

	public UnicoTableBotoesPanel getPanelTabelaBotao() {
		if (this.panelTabelaBotao == null) {
			this.panelTabelaBotao = new UnicoTableBotoesPanel();
			this.panelTabelaBotao.setTitulo("");
			this.panelTabelaBotao.setLarguraPadraoBotao(80);
			this.panelTabelaBotao.setTable(getTabelaPergunta(), 22, 30);
			this.panelTabelaBotao.setSize(new Dimension(900, 200));
		}
		return this.panelTabelaBotao;
	}

	public UnicoTable<PerguntasRespostasEcommerce> getTabelaPergunta() {
		if (this.tabelaPergunta == null) {
			this.tabelaPergunta = new UnicoTable<PerguntasRespostasEcommerce>(getColunasTabelaPerguntas());
			this.tabelaPergunta.setPreferredScrollableViewportSize(new Dimension(900, 200));
			// Copies the selected question into the text areas; when the selection is empty the
			// row is -1 and both areas keep their previous content.
			this.tabelaPergunta.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
				int linha = this.tabelaPergunta.getSelectedRow();
				PerguntasRespostasEcommerce el = null;
				if (linha >= 0 && (el = this.tabelaPergunta.getObjeto(linha)) != null) {
					getTxtPergunta().setText(el.getPergunta());
					// Cleared first so a question with no answer does not show the text left from
					// the previously selected row.
					getTxtResposta().setText("");
					if (!Util.stringNullOrEmpty(el.getResposta())) {
						getTxtResposta().setText(el.getResposta());
					}
					// Only unanswered questions can be answered, so the answer area is disabled
					// for any other status.
					getTxtResposta().setEnabled(StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO.equals(el.getStatus()));
				}
			});
			this.tabelaPergunta.setSortable(true);
			// 0 is ListSelectionModel.SINGLE_SELECTION, so one row at a time, which the selection
			// listener, enviarResposta and limpaDados rely on when they read getSelectedRow.
			this.tabelaPergunta.setSelectionMode(0);
			// 0 is JTable.AUTO_RESIZE_OFF, so the column widths given in getColunasTabelaPerguntas
			// are kept as set.
			this.tabelaPergunta.setAutoResizeMode(0);
			this.tabelaPergunta.configurarColunas();
		}
		return this.tabelaPergunta;
	}

	/**
	 * Defines seven columns, each with two strings and a width; the third and sixth render
	 * LocalDateTime values, and the widths sum to 1020 against the 900 preferred viewport width.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTabelaPerguntas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 150));
		colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 120));
		colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), 110, new LocalDateTimeCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", 100));

		colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 280));
		colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 110, new LocalDateTimeCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 150));
		return colunas;

	}

	private UnicoFormPanel<?> getFormPanelPergunta() {
		if (this.formPanelPergunta == null) {
			this.formPanelPergunta = new UnicoFormPanel<>();
			this.formPanelPergunta.setTitulo(GeraHelpSet.IIiiIiiiiIIii(""));
			this.formPanelPergunta.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), getFormPergunta(), true);
		}
		return this.formPanelPergunta;
	}

	private UnicoForm getFormPergunta() {
		if (this.formPergunta == null) {
			this.formPergunta = new UnicoForm();
			this.formPergunta.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getTxtPergunta(), 170, 4, false, false);
		}
		return this.formPergunta;
	}

	private UnicoTextArea getTxtPergunta() {
		if (this.txtPergunta == null) {
			this.txtPergunta = new UnicoTextArea(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 4, 140);
			// The question is display-only; only the answer area is ever enabled.
			this.txtPergunta.setEnabled(false);
		}
		return this.txtPergunta;
	}

	private UnicoFormPanel<?> getFormPanelResposta() {
		if (this.formPanelResposta == null) {
			this.formPanelResposta = new UnicoFormPanel<>();
			this.formPanelResposta.setTitulo(GeraHelpSet.IIiiIiiiiIIii(""));
			this.formPanelResposta.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), getFormResposta(), true);
		}
		return this.formPanelResposta;
	}

	private UnicoForm getFormResposta() {
		if (this.formResposta == null) {
			this.formResposta = new UnicoForm();
			this.formResposta.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getTxtResposta(), 170, 4, false, false);
		}
		return this.formResposta;
	}

	private UnicoTextArea getTxtResposta() {
		if (this.txtResposta == null) {
			this.txtResposta = new UnicoTextArea(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 4, 160);
		}
		return this.txtResposta;
	}

	/**
	 * Reloads the table for the given status, or for the combo's status when null, using the
	 * selected configuration id and both dates as the other filters. For example, the consult
	 * button passes null, so with the combo on NAO_RESPONDIDO the query runs for NAO_RESPONDIDO.
	 * limpaDados runs first, so an answer being typed for an unanswered selected row is discarded
	 * on every reload.
	 */
	private void buscarPerguntas(StatusPerguntaRespostaEcommerce status) {
		this.limpaDados();
		if (status == null) {
			status = (StatusPerguntaRespostaEcommerce) this.getComboStatusPerguntas().getSelectedItem();
		}

		List<PerguntasRespostasEcommerce> lista = PerguntasRespostasEcommerceRN.getInstance().buscarLista(this.getComboConfiguracaoEcommerce().getValorLong(), status, this.getTxtDataInicial().getLocalDate(), this.getTxtDataFinal().getLocalDate());
		// Fills extra data into the fetched list in place before it becomes the table's source.
		PerguntasRespostasEcommerceRN.getInstance().carregaDadosPerguntasRepostas(lista);
		this.getTabelaPergunta().setFonteDados(lista);
		// Without this notification the table would keep painting the old rows.
		this.getTabelaPergunta().fireTableDataChanged();
	}

	/**
	 * Sends the typed answer for the selected question and then reloads with the current status.
	 * An empty answer throws a user message before anything is changed, and with no row selected
	 * nothing is sent and no error is raised.
	 */
	public void enviarResposta() throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(this.getTxtResposta().getValorSring()))
			throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		int linha = this.getTabelaPergunta().getSelectedRow();
		PerguntasRespostasEcommerce el = null;
		if (linha >= 0 && (el = this.getTabelaPergunta().getObjeto(linha)) != null) {
			// The answer is written onto the row's object itself before it is passed to
			// enviarResposta.
			el.setResposta(this.getTxtResposta().getValorSring());
			PerguntasRespostasEcommerceRN.getInstance().enviarResposta(Contexto.getInstance().getSessao(), el);
			this.buscarPerguntas((StatusPerguntaRespostaEcommerce) this.getComboStatusPerguntas().getSelectedItem());
		}

	}

	/**
	 * Clears the answer text only when the selected row is unanswered; the question text and
	 * answered rows are left untouched, and with no selection nothing changes.
	 */
	public void limpaDados() {

		int linha = this.getTabelaPergunta().getSelectedRow();
		PerguntasRespostasEcommerce el = null;
		if (linha >= 0 && (el = this.getTabelaPergunta().getObjeto(linha)) != null) {
			if (StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO.equals(el.getStatus())) {
				this.getTxtResposta().setText("");
			}
		}

	}

}
