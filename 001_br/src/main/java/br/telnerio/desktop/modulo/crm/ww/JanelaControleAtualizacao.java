/*
 * Dialog that edits an update-control record: a preference counter, a database version counter,
 * and a table of per-series version rows whose compilation texts come from geraCompilacao. The
 * constructor loads the record and the rows through the business-rule singletons. Getters create
 * the widgets lazily, and getPanel assembles them. Button actions change only the in-memory rows
 * and field values, and deleted rows wait in listaVersaoExclusao until gravarObjeto updates the
 * record, inserts or alters every remaining row, and then deletes the queued ones.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacao;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacaoVersao;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;
import br.telnerio.commons.modulo.crm.regranegocio.ControleAtualizacaoRN;
import br.telnerio.commons.modulo.crm.regranegocio.ControleAtualizacaoVersaoRN;
import br.telnerio.commons.modulo.crm.regranegocio.ControleSerieAtualizacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.StringCellEditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public class JanelaControleAtualizacao extends UnicoDialog {

	/**
	 * serialVersionUID
	 */
	public static final long serialVersionUID = -8337127181686515195L;
	private UnicoFormPanel panel;
	private UnicoNumberField editUltimaVersaoDB;
	private UnicoNumberField editUltimaPreferencia;
	private UnicoButton botaoIncrementaVersaoDB;
	private UnicoButton botaoIncrementaPreferencia;
	private UnicoButton botaoIncrementaCompilacao;
	private UnicoButton botaoIncrementaCompilacaoBeta;
	private UnicoButton botaoExcluirVersao;
	/**
	 * Control record loaded by atualizaValores; gravarObjeto copies the two counter fields into
	 * this same instance before saving it.
	 */
	private ControleAtualizacao objeto;
	private UnicoTable<ControleAtualizacaoVersao> table;
	private UnicoTableBotoesPanel panelTableVersao;
	private UnicoAutoCompletionComboBox comboSerie;
	private UnicoButton botaoOkCompilacao;
	/**
	 * Rows the user removed from the table, kept so gravarObjeto can delete them from storage
	 * after saving the rest; created on first use by its getter.
	 */
	private List<ControleAtualizacaoVersao> listaVersaoExclusao;

	/**
	 * Loading runs inside the constructor, so any UnicoMensagemUsuarioException raised while
	 * reading the record or the row list propagates, and the dialog is never built.
	 */
	public JanelaControleAtualizacao() throws UnicoMensagemUsuarioException {
		super(VendasDAO.IIiiIiiiiIIii(""));
		atualizaValores();
	}

	@Override
	protected JPanel criarContentPanel() {
		return getPanel();
	}

	/**
	 * Builds the layout once, in three stacked sections: a form with the series combo and its add
	 * button, the version table with its buttons, and a form pairing each counter field with its
	 * increment button.
	 */
	public UnicoFormPanel getPanel() {
		if (panel == null) {
			panel = new UnicoFormPanel();
			panel.setTitulo("");

			UnicoForm formPanel = new UnicoForm();
			formPanel.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					getComboSerie(), 40,
					false, false);

			formPanel.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					null, getBotaoOkCompilacao(), 10,
					false, true);

			panel.add(VendasDAO.IIiiIiiiiIIii(""), formPanel, true);

			panel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getPanelTableVersao(), true);

			UnicoForm formPanelNumero = new UnicoForm();
			formPanelNumero.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					getEditUltimaPreferencia(), 11,
					false, false);
			formPanelNumero.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					null, getBotaoIncrementaPreferencia(), 10,
					false, true);

			formPanelNumero.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					getEditUltimaVersaoDB(), 11,
					false, false);

			formPanelNumero.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					null, getBotaoIncrementaVersaoDB(), 10,
					false, true);

			panel.add(VendasDAO.IIiiIiiiiIIii(""), formPanelNumero, true);
		}
		return panel;
	}

	public UnicoNumberField getEditUltimaVersaoDB() {
		if (editUltimaVersaoDB == null) {
			editUltimaVersaoDB = new UnicoNumberField("", "");
			editUltimaVersaoDB.setComportamentoAtual(1);
		}
		return editUltimaVersaoDB;
	}

	public UnicoNumberField getEditUltimaPreferencia() {
		if (editUltimaPreferencia == null) {
			editUltimaPreferencia = new UnicoNumberField("", "");
			editUltimaPreferencia.setComportamentoAtual(1);
		}
		return editUltimaPreferencia;
	}

	/**
	 * Row button that raises the normal compilation number of the selected row; it does nothing
	 * when no row is selected, the text is empty, or the text lacks the expected shape.
	 */
	public UnicoButton getBotaoIncrementaCompilacao() {
		if (botaoIncrementaCompilacao == null) {
			botaoIncrementaCompilacao = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncrementaCompilacao.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = 8267821457992534079L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = getTable().getSelectedRow();
					if (index >= 0) {
						ControleAtualizacaoVersao versao = getTable().getModelo().get(index);
						String compile = versao.getCompilacao();
						if (!Util.stringNullOrEmpty(compile)) {
							// The text must contain one marker string and, once split on another
							// string, yield exactly seven pieces; any other shape leaves the row
							// untouched.
							if (compile.contains(ConfiguracaoVendas.IIiiIiiiiIIii(""))) {
								String aux[] = compile.split(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
								if (aux.length == 7) {
									// Incrementa a Compilação
									String sCompile = aux[1];
									// Piece 1 holds the counter: "4" becomes 5, while a
									// non-numeric piece such as "x" restarts it at 1.
									Integer compilacao = 0;
									try {
										compilacao = Integer.parseInt(sCompile);
										compilacao = compilacao + 1;
									} catch (NumberFormatException nfe) {
										compilacao = 1;
									}
									// Rebuilds the whole text with piece 0 as version and piece 6
									// as series, the new counter as compilation, and a fixed
									// string in the beta slot, so the beta part is reset and the
									// timestamp refreshed.
									versao.setCompilacao(geraCompilacao(aux[0], aux[6], compilacao.toString(),
											ConfiguracaoVendas.IIiiIiiiiIIii("")));
									getTable().fireTableDataChanged();
									// fireTableDataChanged clears the selection, so the same row
									// is reselected to allow repeated clicks.
									getTable().setRowSelectionInterval(index, index);
								}
							}
						}
					}
				}
			});
		}
		return botaoIncrementaCompilacao;
	}

	/**
	 * Same as the normal compilation button, but it reads and writes the beta text and uses its
	 * own marker and split strings.
	 */
	public UnicoButton getBotaoIncrementaCompilacaoBeta() {
		if (botaoIncrementaCompilacaoBeta == null) {
			botaoIncrementaCompilacaoBeta = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncrementaCompilacaoBeta.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = -874179159145648940L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int index = getTable().getSelectedRow();
					if (index >= 0) {
						ControleAtualizacaoVersao versao = getTable().getModelo().get(index);
						String compile = versao.getCompilacaoBeta();
						if (!Util.stringNullOrEmpty(compile)) {
							if (compile.contains(ImplantarHashPafNfce.IIiiIiiiiIIii(""))) {
								String aux[] = compile.split(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
								if (aux.length == 7) {
									// The beta counter is taken from piece 2 instead of piece 1,
									// with the same rule: a numeric value plus one, otherwise 1.
									String sCompile = aux[2];
									Integer compilacao = 0;
									try {
										compilacao = Integer.parseInt(sCompile);
										compilacao = compilacao + 1;
									} catch (NumberFormatException nfe) {
										compilacao = 1;
									}
									// Here a fixed string fills the compilation slot and the
									// incremented value fills the beta slot, the reverse of the
									// normal button.
									versao.setCompilacaoBeta(geraCompilacao(aux[0], aux[6], ImplantarHashPafNfce
											.IIiiIiiiiIIii(""), compilacao.toString()));
									getTable().fireTableDataChanged();
									getTable().setRowSelectionInterval(index, index);
								}
							}
						}
					}
				}
			});
		}
		return botaoIncrementaCompilacaoBeta;
	}

	public UnicoButton getBotaoExcluirVersao() {
		if (botaoExcluirVersao == null) {
			botaoExcluirVersao = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					"",
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirVersao.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = -3909814674973029170L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Removal asks for confirmation first; answering no, or confirming with no row
					// selected, changes nothing.
					if (MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NfeManagerView.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
						int linha = getTable().getSelectedRow();
						if (linha >= 0) {
							// The row is queued for deletion before leaving the model, and
							// re-sorting keeps the table ordered; storage is touched only by
							// gravarObjeto.
							getListaVersaoExclusao().add(getTable().getModelo().get(linha));
							getTable().getModelo().remove(linha);
							atualizaDados(getTable().getFonteDados());
						}
					}
				}
			});
		}
		return botaoExcluirVersao;
	}

	public UnicoButton getBotaoIncrementaPreferencia() {
		if (botaoIncrementaPreferencia == null) {
			botaoIncrementaPreferencia = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncrementaPreferencia.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = 2349449751441945373L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// A null field starts the counter at 1; otherwise it adds one, so 7 becomes 8.
					Integer lista = 1;
					if (getEditUltimaPreferencia().getValor() != null) {
						lista = getEditUltimaPreferencia().getValor().intValue() + 1;
					}
					getEditUltimaPreferencia().setValor(lista);
				}
			});
		}
		return botaoIncrementaPreferencia;
	}

	public UnicoButton getBotaoIncrementaVersaoDB() {
		if (botaoIncrementaVersaoDB == null) {
			botaoIncrementaVersaoDB = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncrementaVersaoDB.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = -320930547340506794L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Same rule as the preference counter: null gives 1, and any other value goes
					// up by one.
					Integer lista = 1;
					if (getEditUltimaVersaoDB().getValor() != null) {
						lista = getEditUltimaVersaoDB().getValor().intValue() + 1;
					}
					getEditUltimaVersaoDB().setValor(lista);
				}
			});
		}
		return botaoIncrementaVersaoDB;
	}

	public UnicoTable<ControleAtualizacaoVersao> getTable() {
		if (table == null) {
			// Widths apply to the three columns by index, in the order getColunasTableArquivoModel
			// defines them.
			table = new UnicoTable(getColunasTableArquivoModel());
			table.getColumnModel().getColumn(0).setPreferredWidth(70);
			table.getColumnModel().getColumn(1).setPreferredWidth(70);
			table.getColumnModel().getColumn(2).setPreferredWidth(100);
		}
		return table;
	}

	public List<UnicoTableModelTwoColuna> getColunasTableArquivoModel() {

		List<UnicoTableModelTwoColuna> colunas = new ArrayList(1);
		// One editor instance is shared by the first two columns; the third column is created
		// without an editor argument.
		StringCellEditor cellEditor = new StringCellEditor();

		colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii(""), cellEditor));

		colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii(""), cellEditor));

		colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii("")));

		return colunas;
	}

	public UnicoTableBotoesPanel getPanelTableVersao() {
		if (panelTableVersao == null) {
			panelTableVersao = new UnicoTableBotoesPanel();
			panelTableVersao.setTitulo(VendasDAO.IIiiIiiiiIIii(""));
			// Fixes the table area at 520 by 250 pixels, with 70-pixel buttons added in this
			// order: compilation, beta, delete.
			panelTableVersao.setPreferredSize(new Dimension(520, 250));
			panelTableVersao.setLarguraPadraoBotao(70);
			panelTableVersao.setTable(getTable());

			panelTableVersao.addBotao(getBotaoIncrementaCompilacao());
			panelTableVersao.addBotao(getBotaoIncrementaCompilacaoBeta());
			panelTableVersao.addBotao(getBotaoExcluirVersao());
		}
		return panelTableVersao;
	}

	/**
	 * Fetches the record for the current session, shows its preference and DB version values, then
	 * loads every version row, sorted by series description.
	 */
	private void atualizaValores() throws UnicoMensagemUsuarioException {
		setObjeto(ControleAtualizacaoRN.getInstance().getControleAtualizacao(Contexto.getInstance().getSessao()));

		getEditUltimaPreferencia().setValor(getObjeto().getPropriedade());
		getEditUltimaVersaoDB().setValor(getObjeto().getVersaoDB());

		atualizaDados(ControleAtualizacaoVersaoRN.getInstance().buscarLista());
	}

	public ControleAtualizacao getObjeto() {
		return objeto;
	}

	public void setObjeto(ControleAtualizacao objeto) {
		this.objeto = objeto;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		ControleAtualizacao pojo = getObjeto();
		// Both counter fields are read with intValue, so each must hold a value when saving.
		pojo.setVersaoDB(getEditUltimaVersaoDB().getValor().intValue());
		pojo.setPropriedade(getEditUltimaPreferencia().getValor().intValue());
		ControleAtualizacaoRN.getInstance().alterar(pojo, Contexto.getInstance().getSessao());

		List<ControleAtualizacaoVersao> lista;
		if ((lista = getTable().getFonteDados()) != null) {
			for (ControleAtualizacaoVersao obj : lista) {
				// A null or zero id marks a row added in this dialog, which is inserted; any other
				// row is updated.
				if (Util.longNullOuZero(obj.getId())) {
					ControleAtualizacaoVersaoRN.getInstance().incluir(obj, Contexto.getInstance().getSessao());
				} else {
					ControleAtualizacaoVersaoRN.getInstance().alterar(obj, Contexto.getInstance().getSessao());
				}
			}
		}
		// The queue is not emptied afterwards, so its entries are sent to excluir again on every
		// later save in the same dialog.
		for (ControleAtualizacaoVersao obj : getListaVersaoExclusao()) {
			ControleAtualizacaoVersaoRN.getInstance().excluir(obj, Contexto.getInstance().getSessao());
		}
	}

	public UnicoAutoCompletionComboBox getComboSerie() {
		if (comboSerie == null) {
			comboSerie = new UnicoAutoCompletionComboBox("", null);
			comboSerie.setRegraNegocio(ControleSerieAtualizacaoRN.getInstance());
		}
		return comboSerie;
	}

	public UnicoButton getBotaoOkCompilacao() {
		if (botaoOkCompilacao == null) {
			botaoOkCompilacao = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					"",
					IconesFactory.Botoes.GRAVAR);
			botaoOkCompilacao.addActionListener(new AbstractAction() {

				/**
				 * serialVersionUID
				 */
				public static final long serialVersionUID = -813519612679270140L;

				@Override
				public void actionPerformed(ActionEvent e) {
					adicionaVersao();
				}
			});
		}
		return botaoOkCompilacao;
	}

	/**
	 * Adds a row for the series chosen in the combo, with both compilation texts generated from
	 * that series' version and code.
	 */
	private void adicionaVersao() {
		Long versao = getComboSerie().getValorLong();
		// With no selection, or an id of zero, the combo keeps focus and an error message is shown
		// before returning.
		if (Util.longNullOuZero(versao)) {
			getComboSerie().grabFocus();
			MensagemSistema.showMensagemErro(VendasDAO.IIiiIiiiiIIii(""),
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			return;
		}
		List<ControleAtualizacaoVersao> lista;
		if ((lista = getTable().getFonteDados()) != null) {
			// A series may appear only once: if any existing row already carries this series id,
			// an error message is shown and nothing is added.
			for (ControleAtualizacaoVersao versaoBusca : lista) {
				if (versaoBusca.getIdControleSerieAtualizacao().equals(versao)) {
					getComboSerie().grabFocus();
					MensagemSistema.showMensagemErro(VendasDAO.IIiiIiiiiIIii(""),
							UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
					return;
				}
			}
		}
		// If the id matches no stored series, nothing is added, but the combo is still cleared
		// below.
		ControleSerieAtualizacao serie = ControleSerieAtualizacaoRN.getInstance().buscarPorId(versao);
		if (serie != null) {
			ControleAtualizacaoVersao newVersao = new ControleAtualizacaoVersao();
			newVersao.setIdControleSerieAtualizacao(versao);
			newVersao.setCompilacaoBeta(geraCompilacao(serie.getVersao(), serie.getCodigo(),
					VendasDAO.IIiiIiiiiIIii(""),
					""));
			newVersao.setCompilacao(geraCompilacao(serie.getVersao(), serie.getCodigo(), "",
					UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
			// The new row has no id, so gravarObjeto will insert it; it goes into the table's
			// current source list, which is then re-sorted.
			getTable().getFonteDados().add(newVersao);
			atualizaDados(getTable().getFonteDados());
		}
		// Clearing and refocusing the combo lets the user pick the next series right away.
		getComboSerie().setValor(null);
		getComboSerie().grabFocus();
	}

	/**
	 * Sorts the given list in place and installs that same instance as the table source, so later
	 * adds through getFonteDados alter this list.
	 */
	final void atualizaDados(List<ControleAtualizacaoVersao> lista) {
		// Ordering uses String.compareTo on the series description, which is case-sensitive; a row
		// with a null description would make the comparison fail.
		Collections.sort(lista, new Comparator<ControleAtualizacaoVersao>() {

			@Override
			public int compare(ControleAtualizacaoVersao o1, ControleAtualizacaoVersao o2) {
				return o1.getDescricaoSerie().compareTo(o2.getDescricaoSerie());
			}
		});
		getTable().setFonteDados(lista);
		getTable().fireTableDataChanged();
	}

	/**
	 * Monta o texto da compilação: versão, compilação, compilação beta, data/hora atual e série.
	 */
	final String geraCompilacao(String versao, String serie, String compilacao, String compilacaoBeta) {
		// The capacity of 50 is only the starting size; the builder grows for longer texts, and
		// insert at 0 on the empty builder acts as a plain append.
		StringBuilder builder = new StringBuilder(50);
		// The series argument comes second in the signature but goes last in the text, after the
		// current date and time formatted with a pattern string, so each call stamps a fresh time.
		builder.insert(0, versao).append(VendasDAO.IIiiIiiiiIIii(""))
				.append(compilacao).append(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))
				.append(compilacaoBeta).append(VendasDAO.IIiiIiiiiIIii(""))
				.append(Util.formataDataHora(DataHoraFactory.getData(),
						UnicoTratamentoExcecao.IIiiIiiiiIIii("")))
				.append(VendasDAO.IIiiIiiiiIIii(""))
				.append(serie);
		return builder.toString();

	}

	/**
	 * @return the listaVersaoExclusao
	 */
	public List<ControleAtualizacaoVersao> getListaVersaoExclusao() {
		// Created lazily, so the deletion queue exists before the first removal or save reads it.
		if (listaVersaoExclusao == null) {
			listaVersaoExclusao = new ArrayList<>();
		}
		return listaVersaoExclusao;
	}
}
