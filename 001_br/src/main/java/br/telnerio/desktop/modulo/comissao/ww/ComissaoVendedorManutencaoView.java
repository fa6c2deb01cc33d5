/*
 * A Swing panel for reviewing and maintaining commission entries of one commissioned entity. The
 * user picks branches, an entity, a date range and whether to show zero values, and the filter
 * button loads matching entries from ComissaoVendedorRN into a table. Any data change on the table
 * recomputes credit, debit and net totals shown below it. Include, alter, delete and transfer
 * actions (also on F2, F3, F4 and F6) write through ComissaoVendedorRN and then reload or update
 * the table. Alter and delete act only on entries whose commission type is MANUAL.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.table.TableCellRenderer;

/**
 * Widget fields stay null until their getter first runs, and each getter creates and wires its
 * component only on that first call. Code here reaches the widgets through the getters, so the
 * same instance that was placed in the layout is the one read and changed later.
 */
public class ComissaoVendedorManutencaoView extends UnicoFormPanel<ComissaoVendedor> {

	public static final long serialVersionUID = 1L;

	/**
	 * Componentes.
	 */
	private UnicoPromptTextFieldEntidade editVendedor;
	UnicoDateField editPeriodoInicial;
	private UnicoDateField editPeriodoFinal;
	private UnicoCheckBox checkBoxMostrarZerados;
	private UnicoTable<ComissaoVendedor> tableComissoes;
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoTransferencia;
	private UnicoButton botaoLimparFormulario;
	private UnicoNumberField txtTotalDebitos;
	private UnicoNumberField txtTotalCreditos;
	private UnicoNumberField txtTotalLiquido;
	private UnicoEscolhaEmpresaFilial comboFilial;

	public ComissaoVendedorManutencaoView() {
		// The layout must be set before initComponents, because that method adds its regions with
		// BorderLayout constraints.
		this.setLayout(new BorderLayout());

		this.initComponents();

		/* Defini o componente que recebe o foco inicialmente. */
		this.setComponentDefault(this.getEditVendedor());

		// Each function key is bound with modifier 0, so the bare key runs the same action
		// listener as the matching button. The buttons already exist at this point because
		// initComponents created them through their getters.
		final int btIncluir = KeyEvent.VK_F2;
		final int btAlterar = KeyEvent.VK_F3;
		final int btExcluir = KeyEvent.VK_F4;
		final int btTransfer = KeyEvent.VK_F6;

		Janela.configuraTeclaAtalho(this, btIncluir, 0, this.getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, btAlterar, 0, this.getBotaoAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, btExcluir, 0, this.getBotaoExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, btTransfer, 0, this.getBotaoTransferencia().getActionPerformed());
	}

	/**
	 * Builds three regions: the filter form, the table with its action buttons beside it, and a
	 * bottom panel with the color legends and the totals.
	 */
	public void initComponents() {
		UnicoForm form1 = new UnicoForm();
		form1.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, this.getComboFilial(), 50, true);
		form1.addFormComponente(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), this.getEditVendedor(), 20, false);
		form1.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, this.getEditVendedor().getTextDisplay(), 50, true);
		form1.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), this.getEditPeriodoInicial(), 15, false);
		form1.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), this.getEditPeriodoFinal(), 15, false);
		form1.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), this.getCheckBoxMostrarZerados(), 5, false);
		form1.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), this.getBotaoFiltrar(), 20, true);

		// The action buttons are attached to the table panel together with the table itself, so
		// they sit next to the rows they act on.
		final UnicoTableBotoesPanel unicoTableBotoesPanel = new UnicoTableBotoesPanel();
		unicoTableBotoesPanel.setLarguraPadraoBotao(110);
		unicoTableBotoesPanel.setTable(this.getTableComissoes());
		unicoTableBotoesPanel.addBotao(this.getBotaoIncluir());
		unicoTableBotoesPanel.addBotao(this.getBotaoAlterar());
		unicoTableBotoesPanel.addBotao(this.getBotaoExcluir());
		unicoTableBotoesPanel.addBotao(this.getBotaoTransferencia());
		unicoTableBotoesPanel.setPreferredSize(new Dimension(1024, 400));

		this.add(form1, FilialItem.IIiiIiiiiIIii(""));
		this.add(unicoTableBotoesPanel, GerenciadorBackup.IIiiIiiiiIIii(""));

		UnicoForm UnicoForm = new UnicoForm();
		UnicoForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), this.getTxtTotalCreditos(), 20, true);
		UnicoForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), this.getTxtTotalDebitos(), 20, true);
		UnicoForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), this.getTxtTotalLiquido(), 20, true);

		// Each legend entry pairs a palette color with a label. The table's last column is painted
		// with the color of each row's movement type, and these entries describe those colors.
		UnicoFormPanel<ComissaoVendedor> legendas = new UnicoFormPanel<>();
		legendas.add(FilialItem.IIiiIiiiiIIii(""), new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(), GerenciadorBackup.IIiiIiiiiIIii("")), false);
		legendas.add(FilialItem.IIiiIiiiiIIii(""), new UnicoLegenda(UnicoPaletaCor.RED.getCor(), GerenciadorBackup.IIiiIiiiiIIii("")), false);

		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 105));
		panel.add(legendas, FilialItem.IIiiIiiiiIIii(""));
		panel.add(UnicoForm, GerenciadorBackup.IIiiIiiiiIIii(""));
		this.add(panel, FilialItem.IIiiIiiiiIIii(""));
	}

	/**
	 * The prompt accepts three entity types: commissioned, representative and technician. The id
	 * of the chosen entity drives the search and the include and transfer dialogs.
	 */
	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (this.editVendedor == null) {
			final TipoEntidade[] tipoEntidades = new TipoEntidade[3];

			tipoEntidades[0] = TipoEntidade.COMISSIONADO;
			tipoEntidades[1] = TipoEntidade.REPRESENTANTE;
			tipoEntidades[2] = TipoEntidade.TECNICO;

			this.editVendedor = new UnicoPromptTextFieldEntidade(tipoEntidades);
		}
		return this.editVendedor;
	}

	/**
	 * The start date defaults to the first day of the current month. When its editor loses focus,
	 * the end date is moved to the last day of the chosen month.
	 */
	public UnicoDateField getEditPeriodoInicial() {
		if (this.editPeriodoInicial == null) {
			this.editPeriodoInicial = new UnicoDateField(GerenciadorBackup.IIiiIiiiiIIii(""));
			this.editPeriodoInicial.setValor(DataHoraFactory.getDateInicioMes());
			// The listener is attached to the inner editor component, because that is the part
			// that actually receives and loses focus.
			this.editPeriodoInicial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {
					LocalDate em;
					// If the start date is cleared, the end date is left as it was.
					if((em = editPeriodoInicial.getLocalDate()) != null) {
						// The month length accounts for leap years. A February start date in a
						// leap year gives the 29th, and in other years the 28th.
						getEditPeriodoFinal().setValor(
								DataHoraFactory.of(em.getYear(), em.getMonthValue(), em.getMonth().length(Year.isLeap(em.getYear()))));
					}
				}

			});
		}
		return this.editPeriodoInicial;
	}

	public UnicoDateField getEditPeriodoFinal() {
		if (this.editPeriodoFinal == null) {
			this.editPeriodoFinal = new UnicoDateField(FilialItem.IIiiIiiiiIIii(""));
			// Defaults to the last day of the current month, matching the start date's default.
			this.editPeriodoFinal.setValor(DataHoraFactory.getDateFimMes());
		}
		return this.editPeriodoFinal;
	}

	public UnicoCheckBox getCheckBoxMostrarZerados() {
		if (this.checkBoxMostrarZerados == null) {
			this.checkBoxMostrarZerados = new UnicoCheckBox(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return this.checkBoxMostrarZerados;
	}

	public UnicoTable<ComissaoVendedor> getTableComissoes() {
		if (this.tableComissoes == null) {
			// An anonymous subclass is used so that every data-change notification also refreshes
			// the totals. This covers filtering, deleting a row and clearing the form, since each
			// of them calls fireTableDataChanged.
			this.tableComissoes = new UnicoTable<ComissaoVendedor>(this.getColunasTable()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void fireTableDataChanged() {
					super.fireTableDataChanged();

					ComissaoVendedorManutencaoView.this.atualizaTotais();
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component comp = super.prepareRenderer(renderer, row, column);
					// Selected rows keep the table's normal highlight. Only unselected rows are
					// repainted.
					if (!this.isRowSelected(row)) {
						// Column index 8 is the ninth and last column built by getColunasTable. It
						// takes the palette color of the row's movement type, and all other cells
						// are painted white. Adding or reordering columns means this index must
						// change too.
						if (column == 8) {
							ComissaoVendedor objeto = this.getObjeto(row);
							comp.setBackground(objeto.getTipoMovimento().getPaletaCor().getCor());
						} else {
							comp.setBackground(UnicoPaletaCor.WHITE.getCor());
						}
						comp.setForeground(UnicoPaletaCor.BLACK.getCor());
					}
					return comp;
				}
			};

			// Alter and delete are enabled only while the selected row is MANUAL. When the
			// selection is cleared the row index is -1 and the buttons keep their previous state.
			// For that reason the delete and alter actions check the selection and the type again.
			this.tableComissoes.getSelectionModel().addListSelectionListener(e -> {
                int selectedRow = ComissaoVendedorManutencaoView.this.getTableComissoes().getSelectedRow();
                if (selectedRow > -1) {
                    ComissaoVendedorManutencaoView.this.getBotaoAlterar().setEnabled(TipoComissao.MANUAL.equals(ComissaoVendedorManutencaoView.this.getTableComissoes().getFonteDados().get(selectedRow).getTipoComissao())) ;
                    ComissaoVendedorManutencaoView.this.getBotaoExcluir().setEnabled(TipoComissao.MANUAL.equals(ComissaoVendedorManutencaoView.this.getTableComissoes().getFonteDados().get(selectedRow).getTipoComissao()));
                }
            });
		}
		return this.tableComissoes;
	}

	/**
	 * Devolve a lista de colunas da Table.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTable() {
		// Builds nine columns, index 0 to 8. One column shows dates, and the last four use a
		// BigDecimal renderer with 2 and 2 as arguments. The order must stay in line with the
		// index 8 that prepareRenderer colors.
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 70));
		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 65, new LocalDateCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 75));
		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), "", 230));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 120));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""),
				FilialItem.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2, 2)));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""),
				FilialItem.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer(2, 2)));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""),
				FilialItem.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2, 2)));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""),
				FilialItem.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2, 2)));

		return colunas;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);

			// The filter button does nothing of its own beyond running the search.
			this.botaoFiltrar.addActionListener(e -> carregaDados());
		}

		return this.botaoFiltrar;
	}

	public UnicoButton getBotaoLimparFormulario() {
		if (this.botaoLimparFormulario == null) {
			this.botaoLimparFormulario = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			this.botaoLimparFormulario.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));
			
			// Clearing the form empties the table. The resulting data-change notification then
			// resets all three totals to zero.
			this.botaoLimparFormulario.addActionListener(e -> this.limparFormulario());
		}
		
		return this.botaoLimparFormulario;
	}

	/**
	 * Searches only when an entity is chosen, and shows a warning otherwise. The chosen id, both
	 * dates (which may be null after a clear), the ids of the selected branches and the zero-value
	 * flag are passed to buscaComissoesParaManutencao.
	 */
	private void carregaDados() {
		if (this.getEditVendedor().getValor() != null) {
			Long id = this.getEditVendedor().getValor().getId();
			LocalDate inicio = this.getEditPeriodoInicial().getLocalDate();
			LocalDate fim = this.getEditPeriodoFinal().getLocalDate();
			List<ComissaoVendedor> lstComissao = ComissaoVendedorRN.getInstance().buscaComissoesParaManutencao(id, inicio, fim, this.getIdsFiliais(),
					this.getCheckBoxMostrarZerados().isSelected());
			// An empty or null result shows a warning, but it still replaces the table data, so
			// rows from an earlier search do not remain on screen.
			if (Util.listNullOrEmpty(lstComissao)) {
				MensagemSistema.showMensagemAtencao(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
			}
			this.getTableComissoes().setFonteDados(lstComissao);
			// This notification also recomputes the totals, through the table subclass.
			this.getTableComissoes().fireTableDataChanged();
		} else {
			MensagemSistema.showMensagemAtencao(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
		}

	}

	private void limparFormulario() {
		// The cast to Long selects which setValor overload receives the null.
		this.getEditVendedor().setValor((Long) null);
		this.getEditPeriodoInicial().setValor(null);
		this.getEditPeriodoFinal().setValor(null);
		this.getTableComissoes().setFonteDados(null);
		this.getTableComissoes().fireTableDataChanged();
		this.getEditVendedor().requestFocus();
	}

	public UnicoNumberField getTxtTotalDebitos() {
		if (this.txtTotalDebitos == null) {
			this.txtTotalDebitos = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
			// Totals are for display only. They are disabled and filled only by atualizaTotais.
			this.txtTotalDebitos.setEnabled(false);
		}
		return this.txtTotalDebitos;
	}

	public UnicoNumberField getTxtTotalCreditos() {
		if (this.txtTotalCreditos == null) {
			this.txtTotalCreditos = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			this.txtTotalCreditos.setEnabled(false);
		}
		return this.txtTotalCreditos;
	}

	public UnicoNumberField getTxtTotalLiquido() {
		if (this.txtTotalLiquido == null) {
			this.txtTotalLiquido = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
			this.txtTotalLiquido.setEnabled(false);
		}
		return this.txtTotalLiquido;
	}

	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (this.comboFilial == null) {
			this.comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.comboFilial;
	}

	/**
	 * Sums valorComissao separately for DEBITO and CREDITO rows, and sets net as credit minus
	 * debit. For example, credits of 100.00 and 50.00 with one debit of 30.00 give credit 150.00,
	 * debit 30.00 and net 120.00. Rows of any other movement type count in neither sum.
	 */
	final void atualizaTotais() {
		List<ComissaoVendedor> fonteDados = this.getTableComissoes().getFonteDados();

		BigDecimal debito = BigDecimal.ZERO;
		BigDecimal credito = BigDecimal.ZERO;

		// With no data source, as after clearing the form, all three totals become zero.
		if (fonteDados != null) {
			debito = fonteDados.stream().filter(vl -> TipoMovimentoComissao.DEBITO.equals(vl.getTipoMovimento()))
					.map(ComissaoVendedor::getValorComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
			credito = fonteDados.stream().filter(vl -> TipoMovimentoComissao.CREDITO.equals(vl.getTipoMovimento()))
					.map(ComissaoVendedor::getValorComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
		}

		BigDecimal liquido = credito.subtract(debito);

		this.getTxtTotalCreditos().setValor(credito);
		this.getTxtTotalDebitos().setValor(debito);
		this.getTxtTotalLiquido().setValor(liquido);
	}

	/**
	 * Collects the ids of the branches returned by the branch selector. The list is empty when the
	 * selector returns null.
	 */
	public List<Long> getIdsFiliais() {
		List<Long> idsfiliais = new ArrayList<>();
		List<Filial> filiais;

		if ((filiais = this.getComboFilial().getFiliais()) != null) {
			for (Filial filial : filiais) {
				idsfiliais.add(filial.getId());
			}
		}
		return idsfiliais;
	}

	public UnicoButton getBotaoIncluir() {
		if (this.botaoIncluir == null) {
			this.botaoIncluir = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluir.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));

			// Does nothing unless an entity is chosen. The dialog gets that entity's id, and its
			// save step inserts the new entry and then reloads the table, so the new row and the
			// updated totals appear.
			this.botaoIncluir.addActionListener(e -> {
                if (ComissaoVendedorManutencaoView.this.getEditVendedor().getValor() != null)
                    new JanelaIncluirComissaoVendedorManual(ComissaoVendedorManutencaoView.this.getEditVendedor().getValor().getId()) {
                        @Override
                        public void gravarObjeto() throws UnicoMensagemUsuarioException {
                            ComissaoVendedorRN.getInstance().incluir(this.getComissaoVendedor(), Contexto.getInstance().getSessao());
                            ComissaoVendedorManutencaoView.this.carregaDados();
                        }
                    }.setVisible(true);
            });
                    }

		return this.botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (this.botaoAlterar == null) {
			this.botaoAlterar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			this.botaoAlterar.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));

			// Alter delegates to carregaComissaoAlterar, which checks the selection and the
			// commission type itself.
			this.botaoAlterar.addActionListener(e -> {
                carregaComissaoAlterar();
            });
					}

		return this.botaoAlterar;
	}

	public UnicoButton getBotaoTransferencia() {
		if (this.botaoTransferencia == null) {
			this.botaoTransferencia = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR);
			this.botaoTransferencia.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));

			// Like include, this needs a chosen entity. Saving inserts two entries, built by
			// getComissaoVendedor with true and with false, between inicioTransacao and commit, so
			// both are written in one transaction. The table is then reloaded.
			this.botaoTransferencia.addActionListener(e -> {
                if (ComissaoVendedorManutencaoView.this.getEditVendedor().getValor() != null)
                    new JanelaTransferirComissaoVendedor(ComissaoVendedorManutencaoView.this.getEditVendedor().getValor().getId()) {
                        @Override
                        public void gravarObjeto() throws UnicoMensagemUsuarioException {
                            ConnectionSql.inicioTransacao();
                            ComissaoVendedorRN.getInstance().incluir(this.getComissaoVendedor(true), Contexto.getInstance().getSessao());
                            ComissaoVendedorRN.getInstance().incluir(this.getComissaoVendedor(false), Contexto.getInstance().getSessao());
                            ConnectionSql.commit();
                            ComissaoVendedorManutencaoView.this.carregaDados();
                        }
                    }.setVisible(true);
            });
        }
		return this.botaoTransferencia;
	}

	public UnicoButton getBotaoExcluir() {
		if (this.botaoExcluir == null) {
			this.botaoExcluir = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluir.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));

			// User-facing exceptions from the delete are passed to the shared error handler rather
			// than escaping the listener.
			this.botaoExcluir.addActionListener(e -> {
                try {
                    excluirComissao();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
                    }

		return this.botaoExcluir;
	}


	/**
	 * Checks the selection and the MANUAL type again, because the buttons can still be enabled
	 * from an earlier selection. The delete goes ahead only when the yes/no question returns 0.
	 */
	private void excluirComissao() throws UnicoMensagemUsuarioException {
		int selectedRow = this.getTableComissoes().getSelectedRow();
		if (selectedRow > -1) {
			if (TipoComissao.MANUAL.equals(this.getTableComissoes().getFonteDados().get(selectedRow).getTipoComissao())) {
				if (MensagemSistema.showMensagemPerguntaYESNO(GerenciadorBackup.IIiiIiiiiIIii(""),
						FilialItem.IIiiIiiiiIIii("")) == 0) {
					// After the backend delete, the row is removed from the in-memory list instead
					// of running the search again. The following notification refreshes the table
					// and recomputes the totals.
					ComissaoVendedorRN.getInstance().excluir(this.getTableComissoes().getFonteDados().get(selectedRow), Contexto.getInstance().getSessao());
					this.getTableComissoes().getFonteDados().remove(selectedRow);
					this.getTableComissoes().fireTableDataChanged();
				}
			}
		}
	}

	/**
	 * For a MANUAL row, opens the dialog preloaded with the selected entry, and its save step
	 * calls alterar and then reloads the table. Any other type shows a warning. Nothing opens when
	 * no entity is chosen in the filter.
	 */
	private void carregaComissaoAlterar() {
		int selectedRow = this.getTableComissoes().getSelectedRow();
		if (selectedRow > -1) {
			if (TipoComissao.MANUAL.equals(this.getTableComissoes().getFonteDados().get(selectedRow).getTipoComissao())) {

			if (this.getEditVendedor().getValor() != null)
				new JanelaIncluirComissaoVendedorManual(this.getTableComissoes().getFonteDados().get(selectedRow)) {
					@Override
					public void gravarObjeto() throws UnicoMensagemUsuarioException {
						ComissaoVendedorRN.getInstance().alterar(this.getComissaoVendedor(), Contexto.getInstance().getSessao());
							ComissaoVendedorManutencaoView.this.carregaDados();
					}
				}.setVisible(true);
			} else {
				MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""),
						FilialItem.IIiiIiiiiIIii(""));
			}
		}
	}
}
