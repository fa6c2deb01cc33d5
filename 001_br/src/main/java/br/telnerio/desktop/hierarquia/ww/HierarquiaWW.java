/*
 * Base window for browsing and editing a tree of hierarchy records shown in a tree table. Users
 * can add top-level groups and subgroups, edit, delete, and move groups, either through a chooser
 * dialog or by drag and drop inside the table. Each action reads the selected row's id, loads the
 * record through hierarquiaRN, opens the subclass's view from createHierarquiaView, and refreshes
 * the table when the user confirms. Moves go through moverGrupo: getValidarMoverGrupo computes and
 * checks a new code under the target parent, and moverGrupo then rewrites the codes of the moved
 * record and of the records returned by buscarHierarquiasFilhas.
 */
package br.telnerio.desktop.hierarquia.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.TreeTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * E lets a subclass keep its own business-rules type in hierarquiaRN, while the superclass is
 * parameterised with the base HierarquiaRN.
 */
public abstract class HierarquiaWW<E extends HierarquiaRN> extends JanelaTreeTrabalharCom<HierarquiaRN> {

    /**
     * Key used to find the code column's index in the tree controller. The drag source and the
     * drop target both read this same column, so the dragged id and the target row's id come from
     * the same place.
     */
    private static final String COLUNA_CODIGO = "";
    private List<ColunaSQL> colunasSQL;
    /**
     * Shared by every action for lookup (buscarPorId), persistence, code generation and move
     * checks. It is protected so subclasses can reach the typed E.
     */
    protected E hierarquiaRN; //NOSONAR 
    private UnicoButton botaoIncluirGrupo;
    private UnicoButton botaoIncluirSubGrupo;
    private UnicoButton botaoAlterarGrupo;
    private UnicoButton botaoExcluirGrupo;
    private UnicoSplitButton botaoOutrasOpcoes; 
    private UnicoMenuItem menuItemMoverGrupo;
    /**
     * Package-visible because the dialog in moverSolicitandoGrupo resets it to null and
     * moverGrupo's caller reads its value after the dialog closes.
     */
    UnicoTreeCombobox comboGrupo;
    /**
     * Fixed at construction. When false, no filter panel is built and executaFiltro returns at
     * once.
     */
    private boolean possuiFiltroInativos;
	private UnicoCheckBox checkInativo;

    /**
     * The tree controller is attached before montaJanela and before executaFiltro, because
     * executaFiltro reads it through getTreeTablePanel().getTreeControler().
     */
    public HierarquiaWW(String titulo, String janelaId, E hierarquiaRN, boolean possuiFiltroInativos) {
        super(titulo, janelaId);
        this.hierarquiaRN = hierarquiaRN;
        this.possuiFiltroInativos = possuiFiltroInativos;
        getTreeTablePanel().setTreeControler(hierarquiaRN.getTreeController(Contexto.getInstance().getSessao()));
        montaJanela();

        if (possuiFiltroInativos) {
            criarPainelDeFiltro();
        }

        
        this.setComponenteDefault(getTreeTablePanel().getFilterField());
        // F2 to F5 run the same action as the include, include-subgroup, alter and delete buttons.
        // Each getter builds its button on first call, so these calls also create the buttons. The
        // other-options button has no shortcut.
        this.configuraTeclaAtalho(KeyEvent.VK_F2, getBotaoIncluirGrupo().getActionPerformed());
        this.addButtonAcao(getBotaoIncluirGrupo());
        this.configuraTeclaAtalho(KeyEvent.VK_F3, getBotaoIncluirSubGrupo().getActionPerformed());
        this.addButtonAcao(getBotaoIncluirSubGrupo());
        this.configuraTeclaAtalho(KeyEvent.VK_F4, getBotaoAlterarGrupo().getActionPerformed());
        this.addButtonAcao(getBotaoAlterarGrupo());
        this.configuraTeclaAtalho(KeyEvent.VK_F5, getBotaoExcluirGrupo().getActionPerformed());
        this.addButtonAcao(getBotaoExcluirGrupo());
		this.addButtonAcao(getBotaoOutrasOpcoes());
		
		/*
		 * Correção para drag and drop dentro do treetable
		 */
		getTreeTablePanel().getTreeTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTreeTablePanel().getTreeTable().setDragEnabled(true);
		// With USE_SELECTION the drop point is reported as a table row, which importData reads
		// through JTable.DropLocation.getRow.
		getTreeTablePanel().getTreeTable().setDropMode(DropMode.USE_SELECTION);
		AutoFilterTableHeader header = new AutoFilterTableHeader(getTreeTablePanel().getTreeTable());
		// The header replaces the default one but keeps its auto-filter switched off.
		header.setAutoFilterEnabled(false);
		getTreeTablePanel().getTreeTable().setTableHeader(header);
		
		// The handler only supports MOVE. The dragged payload is the selected row's code-column
		// value as text, and on drop it is parsed back to a Long and passed with the target row to
		// moverGrupoDragDrop.
		getTreeTablePanel().getTreeTable().setTransferHandler(new TransferHandler() {
			
			@Override
			public int getSourceActions(JComponent c) {
				return MOVE;
			}

			@Override
			public Transferable createTransferable(JComponent c) {
				TreeTable tabela = (TreeTable) c;
				int index = tabela.getSelectedRow();
				int idx = getTreeTablePanel().getTreeControler().getIndexColunaSQL(COLUNA_CODIGO);
				// The cell value is turned into a string so it can travel in a StringSelection.
				String identificador = Util.all2Atring(tabela.getModel().getValueAt(index, idx));
				return new StringSelection(identificador);
			}

			@Override
			public boolean canImport(TransferHandler.TransferSupport info) {
				// Only real drops are accepted, so clipboard paste into the table is refused.
				if (!info.isDrop()) {
					return false;
				}
				return true;
			}

			@Override
			public boolean importData(TransferHandler.TransferSupport info) {
		
				if (!canImport(info)) {
					return false;
				}
		
				// The cast holds because this handler is installed only on the tree table.
				JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
				int linhaDestino = dl.getRow();
		
				// Obtem o código do item que está sendo movido
				String codigo = "";
				try {
					// If the payload cannot be read as a string, the drop is refused and nothing
					// moves.
					codigo = (String) info.getTransferable().getTransferData(DataFlavor.stringFlavor);
				} catch (UnsupportedFlavorException ufe) {
					return false;
				} catch (IOException ioe) {
					return false;
				}
				// The method returns true even when the move is rejected, because
				// moverGrupoDragDrop shows the user-message exception itself instead of passing it
				// up.
				moverGrupoDragDrop(Long.parseLong(codigo), linhaDestino);
		
				return true;
			}
		});
        // Applies the initial filter once the window and the controller are ready. It does nothing
        // when possuiFiltroInativos is false.
        executaFiltro();
    }

	private void criarPainelDeFiltro() {
		UnicoForm filterForm = new UnicoForm();
        filterForm.setMargem(1, 1, 1, 1);
        // The checkbox is added to a small form placed in the window header.
        filterForm.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckInativo(), 12, false, false);
        filterForm.pack();
        
        addComponenteCabecalho(filterForm);
	}
    
    /**
     * The checkbox is built once. Each toggle reruns executaFiltro so the tree reloads at once.
     */
    public UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			checkInativo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					executaFiltro();
				}
			});
		}
		return checkInativo;
	}
    
    /**
     * Builds both lists from scratch on every call. Unchecked adds one reference plus one
     * condition comparing a column to 0. Checked passes empty lists, which replaces the
     * restriction set by an earlier call.
     */
    private void executaFiltro() {
    	
    	if (!possuiFiltroInativos) {
			return;
		}
    	
    	List<Condicao> condicoes = new ArrayList<>();
		List<Referencia> referencias = new ArrayList<>();
		
		if (!getCheckInativo().isSelected()) {
			referencias.add(new Referencia(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(ImportarPedidoRN.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
		}
    	
    	getTreeTablePanel().getTreeControler().setReferencias(referencias);
    	getTreeTablePanel().getTreeControler().setCondicoes(condicoes);
    	
    	// The tree is reloaded only after both lists are set, so one reload sees the new reference
    	// and condition together.
    	getTreeTablePanel().atualizaTree();
	}

	//NOSONAR - Metodo similar faz uso da view
    final void moverGrupoDragDrop(Long idOrigem, int indiceLinhaDestino) {

		// Encontra item que está sendo movido
		Hierarquia hierarquiaMovido = (Hierarquia) hierarquiaRN.buscarPorId(idOrigem);
		// encontra item onde está sendo movido
		Long codigoHierarquia = (Long) getTreeTablePanel().getTreeTable().getRowAt(indiceLinhaDestino)
				.getValueAt(getTreeTablePanel().getTreeControler().getIndexColunaSQL(COLUNA_CODIGO));
		// The code-column cell is cast to Long, so that column is expected to hold numeric ids.
		Hierarquia parentMove = (Hierarquia) hierarquiaRN.buscarPorId(codigoHierarquia);
		try {
			moverGrupo(hierarquiaMovido, parentMove);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

    /**
     * The split button holds the move menu item and is built only on the first call.
     */
    public UnicoSplitButton getBotaoOutrasOpcoes() {
		if (botaoOutrasOpcoes == null) {
			botaoOutrasOpcoes = new UnicoSplitButton(ChamadaMenu.IIiiIiiiiIIii(""));
			botaoOutrasOpcoes.setToolTipText(ImportarPedidoRN.IIiiIiiiiIIii(""));
			botaoOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
			this.botaoOutrasOpcoes.add(getMenuItemMoverGrupo());
		}
		return botaoOutrasOpcoes;
	}
    
    public UnicoMenuItem getMenuItemMoverGrupo() {
        if (menuItemMoverGrupo == null) {
            menuItemMoverGrupo = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            menuItemMoverGrupo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // With no selected row, a user-message exception is raised and shown, and the
                    // move dialog never opens.
                    try {
                        if (!isLinhaSelecionada()) {
                            throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                        }
                        moverSolicitandoGrupo(false);
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return menuItemMoverGrupo;
    }

    public UnicoButton getBotaoAlterarGrupo() {
        if (botaoAlterarGrupo == null) {
            botaoAlterarGrupo = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarGrupo.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoAlterarGrupo.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
            botaoAlterarGrupo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                     // Failures from alterarGrupo arrive as user-message exceptions and are shown
                     // instead of escaping the listener.
                     try {
                         alterarGrupo();
                     } catch(UnicoMensagemUsuarioException e) {
                         UnicoTratamentoExcecao.tratarErro(e);
                     }
                }
            });
        }
        return botaoAlterarGrupo;
    }

    public UnicoButton getBotaoExcluirGrupo() {
        if (botaoExcluirGrupo == null) {
            botaoExcluirGrupo = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirGrupo.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            botaoExcluirGrupo.setText(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoExcluirGrupo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Failures from excluirGrupo, such as no row or a refused deletion, are
                        // shown through tratarErro.
                        excluirGrupo();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoExcluirGrupo;
    }

    public UnicoButton getBotaoIncluirSubGrupo() {
        if (botaoIncluirSubGrupo == null) {
            botaoIncluirSubGrupo = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            botaoIncluirSubGrupo.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoIncluirSubGrupo.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
            botaoIncluirSubGrupo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                     try {
                             // A fifth-level parent makes addSubGrupo throw from validaGrupo. The
                             // message is shown here.
                             addSubGrupo();
                     } catch(UnicoMensagemUsuarioException ex) {
                         UnicoTratamentoExcecao.tratarErro(ex);
                     }
                }
            });
        }
        return botaoIncluirSubGrupo;
    }

    public UnicoButton getBotaoIncluirGrupo() {
        if (botaoIncluirGrupo == null) {
            botaoIncluirGrupo = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirGrupo.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            botaoIncluirGrupo.setText(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoIncluirGrupo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        addGrupo();
                     } catch (UnicoMensagemUsuarioException ex) {
                         UnicoTratamentoExcecao.tratarErro(ex);
                     }
                }
            });
        }
        return botaoIncluirGrupo;
    }

    /**
     * The calls in this class pass parent first and edited record second to setObjeto. Passing
     * (null, null) opens the view for a new record with no parent. The table is refreshed only if
     * the view reports OK.
     */
    final void addGrupo() throws UnicoMensagemUsuarioException {
        HierarquiaView hierarquiaView = createHierarquiaView();
        hierarquiaView.setObjeto(null, null);
        if (hierarquiaView.isOk()) {
            atualizaTabela();
        }
    }
    
    public UnicoTreeCombobox getComboMoverPara() {
        if(comboGrupo == null) {
            // Disabling last-level-only selection lets the user pick a group at any depth as the
            // move target, not just leaves.
            comboGrupo = new UnicoTreeCombobox(ImportarPedidoRN.IIiiIiiiiIIii(""), null, hierarquiaRN.getTreeComboBoxController(Contexto.getInstance().getSessao()));
            comboGrupo.setSelecionaApenasUltimoNivel(false);
        }
        return comboGrupo;
    }

    /**
     * Does nothing without a selected row. The parent is checked by validaGrupo before the view
     * opens, and the title is the view's own title with separator text and the parent's name
     * appended.
     */
    final void addSubGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) { 
            Hierarquia hierarquia = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            validaGrupo(hierarquia);
            HierarquiaView hierarquiaViewSubGrupo = createHierarquiaView();
            hierarquiaViewSubGrupo.setTitle(hierarquiaViewSubGrupo.getTitle() + ChamadaMenu.IIiiIiiiiIIii("") + hierarquia.getNome());
            hierarquiaViewSubGrupo.setObjeto(hierarquia, null);
            if(hierarquiaViewSubGrupo.isOk()) {
                atualizaTabela();
            }
        }
    }
    
    /**
     * A record on the fifth level cannot take children. The thrown message is shown by whichever
     * caller catches it.
     */
    public void validaGrupo(Hierarquia hierarquia)  throws UnicoMensagemUsuarioException {
        if(hierarquia.isQuintoNivel()) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }

    /**
     * After a confirmed edit, setDadosFilhos gets the edited record as both arguments so the
     * subclass can carry its data to the children. The refresh comes afterwards.
     */
    final void alterarGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            Hierarquia hierarquia = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            HierarquiaView hierarquiaView = createHierarquiaView();
            hierarquiaView.setObjeto(null, hierarquia);
            if (hierarquiaView.isOk()) {
                setDadosFilhos(hierarquia, hierarquia);
                atualizaTabela();
            }
        }
    }

    final void excluirGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            Hierarquia hierarquia = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            // Deletion goes ahead only when the question dialog returns 0. It runs between
            // inicioTransacao and commit, and the table is refreshed after the commit.
            if (getMensagemExclusao(hierarquia) == 0) {
                ConnectionSql.inicioTransacao();
                hierarquiaRN.excluir(hierarquia, Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                atualizaTabela();
            }
        }
    }

	/**
	 * Picks one of two confirmation texts depending on whether the selected row has children. Both
	 * include the record's name.
	 */
	public int getMensagemExclusao(Hierarquia hierarquia) {
		if(getTreeTablePanel().isLinhaSelecionadaPossuiFilhos()) {
			return  MensagemSistema.showMensagemPerguntaYESNO(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("") + hierarquia.getNome() + ImportarPedidoRN.IIiiIiiiiIIii(""));
		} else {
			return MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""),ImportarPedidoRN.IIiiIiiiiIIii("") + hierarquia.getNome() + ChamadaMenu.IIiiIiiiiIIii(""));
		}
	}

    /**
     * Subclass hook run after a confirmed edit to copy data from a record to its child records.
     */
    public abstract void setDadosFilhos(Hierarquia hierarquia, Hierarquia hierarquiaGrupoPai) throws UnicoMensagemUsuarioException;
    
    /**
     * Subclass hook supplying the edit view. The add, subgroup and edit actions each create a
     * fresh one.
     */
    public abstract HierarquiaView createHierarquiaView();

    /**
     * apenasSubGrupo changes only the dialog title. The origin record is loaded before the dialog
     * opens, and the target is read from comboGrupo once setVisible returns and the dialog reports
     * OK.
     */
    public void moverSolicitandoGrupo(final boolean apenasSubGrupo) throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            String tituloJanela = ImportarPedidoRN.IIiiIiiiiIIii("");
            if(apenasSubGrupo) {
                tituloJanela = ChamadaMenu.IIiiIiiiiIIii(""); 
            }
            final Hierarquia hierarquiaOrigem = (Hierarquia) hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            UnicoDialog unicoDialog = new UnicoDialog(tituloJanela) {
                @Override
                protected JPanel criarContentPanel() {
                    UnicoForm form = new UnicoForm();
                    // Clearing the field forces getComboMoverPara to build a new combo each time
                    // the dialog content is created, so a previous choice does not carry over.
                    comboGrupo = null;
                    form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), getComboMoverPara(), 50, true);

                    UnicoFormPanel formPanel = new UnicoFormPanel();
                    formPanel.add(form);
                    return formPanel;
                }
            };
            unicoDialog.setVisible(true);
            if (unicoDialog.isOk()) {
                // moverGrupo treats a null parent as a move to the first level.
                Hierarquia parentMove = (Hierarquia) hierarquiaRN.buscarPorId(comboGrupo.getValorLong());
                moverGrupo(hierarquiaOrigem, parentMove);
            }
        }
    }

    /**
     * Computes the new code (top-level or under parentMove), saves the moved record, then rewrites
     * each listed child's code, then updates items that reference the old code. All limits are
     * checked in getValidarMoverGrupo before the first write.
     */
    private void moverGrupo(Hierarquia hierarquiaMovido, Hierarquia parentMove) throws UnicoMensagemUsuarioException {

		String codigoAntigo = hierarquiaMovido.getCodigo();
		String novoCodigo = "";

		// Retorna todos os netos de hierarquiaMovido, se existir
		List<Hierarquia> netos = hierarquiaRN.buscarHierarquiasFilhas(hierarquiaMovido.getId());
		// The moved record is removed from the list so it is not rewritten a second time in the
		// child loop.
		if (Util.listNullOrEmpty(netos) != true) {
			// Retira da lista o próprio hierarquiaMovido
			netos.removeIf(n -> n.getId().equals(hierarquiaMovido.getId()));
		}
		
		// A null parent skips validation and takes a fresh top-level code from incrementaCodigo().
		if (parentMove == null) {
			// hierarquiaMovido irá para o primeiro nivel, incrementa o código do próprio hierarquiaMovido
			novoCodigo = hierarquiaRN.incrementaCodigo();
		} else {
			validaGrupo(parentMove);
			novoCodigo = getValidarMoverGrupo(hierarquiaMovido, parentMove, codigoAntigo, netos);
		}

		// Atualiza código do próprio item
		hierarquiaMovido.setCodigo(novoCodigo);
		hierarquiaRN.alterar(hierarquiaMovido, Contexto.getInstance().getSessao());
		
		// Atualiza código dos filhos de hierarquiaMovido, se existir e for do tipo HierarquiaGrupoProduto 
		// também atualiza o campo hierarquia na tabela item
		if (Util.listNullOrEmpty(netos) != true) {
			for (Hierarquia filho : netos) {
				// Example: with codigoAntigo "0102" and novoCodigo "0305", a child coded "010201"
				// becomes "030501".
				filho.setCodigo(filho.getCodigo().replace(codigoAntigo, novoCodigo));
				hierarquiaRN.alterar(filho, Contexto.getInstance().getSessao());
			}
		}
		
		// Item records are updated only for product-group hierarchies, and only when some item
		// references the old code.
		if(hierarquiaMovido instanceof HierarquiaGrupoProduto && ItemCommonRN.getInstance().isContemItensComHierarquia(codigoAntigo)) {
			ItemCommonRN.getInstance().atualizaHierarquia(codigoAntigo, novoCodigo);
		}

		atualizaTabela();	
    }
    
    /**
     * Runs every check before moverGrupo writes anything. Moving a record onto itself, or under a
     * record whose code starts with the moved code, is rejected. For example, moving "01" under
     * "0103" fails.
     */
    public String getValidarMoverGrupo(Hierarquia hierarquiaMovido, Hierarquia parentMove, String codigoAntigo, List<Hierarquia> netos) throws UnicoMensagemUsuarioException {
        if (parentMove.getId().equals(hierarquiaMovido.getId())) {
        	throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        } else if(parentMove.getCodigo().startsWith(hierarquiaMovido.getCodigo())) {
        	throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")+hierarquiaMovido.getNome()+ImportarPedidoRN.IIiiIiiiiIIii("")+parentMove.getNome()+ChamadaMenu.IIiiIiiiiIIii(""));
        }
        
		// Verifica se a hierarquia suporta mais alterações (código com no máximo 30 caracteres)
		String novoCodigo = hierarquiaRN.incrementaCodigo(parentMove.getCodigo());
		if (novoCodigo.length() > 30) {
			throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		} else {
			// Also checks that the moved record itself may be moved, after the length check
			// passes.
			hierarquiaRN.permiteMoverGrupo(hierarquiaMovido);
		}

		// Percorre os netos
		if (Util.listNullOrEmpty(netos) != true) {
			// Each child is checked with permiteMoverGrupo, and its code is recomputed exactly as
			// moverGrupo will rewrite it. A result over 30 characters stops the move before any
			// record is saved.
			for (Hierarquia filho : netos) {
				// Verifica se os filhos/netos suportam mais alterações
				hierarquiaRN.permiteMoverGrupo(filho);

				String codigoAux = filho.getCodigo();
				codigoAux = codigoAux.replace(codigoAntigo, novoCodigo);
				if (codigoAux.length() > 30) {
					throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
				}
			}
		}

		// Retorna novo código para hierarquiaMovido
		return novoCodigo;
    }

    public E getHierarquiaRN() {
        return this.hierarquiaRN;
    }
}
