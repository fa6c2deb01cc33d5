/*
 * Implements a dialog for editing a product's list of per-state MVA rows: a form on top and a
 * table with include, alter and delete buttons below it. Widgets are built lazily by their
 * getters, so the constructor, the layout and the listeners all share one instance of each. The
 * caller fills the table through setMvas and reads the edited list back with getMvas. The
 * produtoMva field links the buttons: alterarMva points it at a table row, gravarMva writes the
 * form into it (or appends a new row when it is null), and limparCampos resets it. Focus listeners
 * keep each side's state and fiscal-incentive combos mutually exclusive.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.domain.regranegocio.TipoEntidadeOperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoEntidadeOperacaoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.IncentivoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoMVAEstadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ProdutoMVAEstadoView extends UnicoDialog {

	/**
	 * Buttons are created on first use by their getters, so the key shortcuts and the table panel
	 * share the same instances.
	 */
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoGravar;
	private UnicoAutoCompletionComboBox comboTipoEntidade;

	UnicoAutoCompletionComboBox comboEstadoOrigem;
	UnicoAutoCompletionComboBox comboEstadoDestino;
	UnicoAutoCompletionComboBox comboIncentivoFiscalOrigem;
	UnicoAutoCompletionComboBox comboIncentivoFiscalDestino;
	UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsSt;
	private UnicoNumberField txtPercMva;
	private UnicoNumberField txtPercRedMva;

	private UnicoTable<ProdutoMVAEstado> table;
	/**
	 * Row currently being edited; it is a reference taken from the table's data source, so
	 * gravarMva edits that row in place. Null means the next save appends a new row.
	 */
	private ProdutoMVAEstado produtoMva;

	/**
	 * Binds F2, F3 and F4 to the include, alter and delete button actions; calling the getters
	 * here creates those buttons before the content is laid out.
	 */
	public ProdutoMVAEstadoView() {
		super(TemaFactory.IIiiIiiiiIIii(""));
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F2, KeyEvent.VK_UNDEFINED, getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F3, KeyEvent.VK_UNDEFINED, getBotaoAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F4, KeyEvent.VK_UNDEFINED, getBotaoExcluir().getActionPerformed());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel retorno = new UnicoPanel(new BorderLayout());
		retorno.add(getFormMva(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		retorno.add(getPanelTable(), TemaFactory.IIiiIiiiiIIii(""));
		return retorno;
	}

	/**
	 * Builds the eight table columns; only the sixth and seventh share the BigDecimal renderer,
	 * and the last one is the widest at 150.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer();

		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 110));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 110));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100, bigDecimalRenderer));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100, bigDecimalRenderer));
		colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 150));

		return colunas;
	}

	/**
	 * Created once and reused, so setMvas, getMvas and the button handlers all work on the same
	 * table and data source.
	 */
	private UnicoTable<ProdutoMVAEstado> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<ProdutoMVAEstado>(getColunasTable());
			this.table.setPreferredScrollableViewportSize(new Dimension(880, 250));
		}
		return this.table;
	}

	/**
	 * Builds a new panel on each call, with the three row buttons sized 70 by 50 beside the shared
	 * table.
	 */
	private UnicoTableBotoesPanel getPanelTable() {
		UnicoTableBotoesPanel retorno = new UnicoTableBotoesPanel();
		retorno.setLarguraPadraoBotao(70);
		retorno.setAlturaPadraoBotao(50);
		retorno.addBotao(getBotaoIncluir());
		retorno.addBotao(getBotaoAlterar());
		retorno.addBotao(getBotaoExcluir());
		retorno.setTable(getTable());
		return retorno;
	}

	/**
	 * Nine components go on one form, with the save button last. The trailing booleans are
	 * constant expressions; for the origin state combo, 3 >> 2 != 0 is false and -(-1) != 0 is
	 * true.
	 */
	private UnicoFormPanel getFormMva() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboEstadoOrigem(), 15, 3 >> 2 != 0, -(-1) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboIncentivoFiscalOrigem(), 30, (3 ^ 3) != 0, (3 & 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboEstadoDestino(), 15, 3 >> 2 != 0, (3 & 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboIncentivoFiscalDestino(), 30, (3 & 4) != 0, (4 ^ 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboModalidadeBcIcmsSt(), 30, (2 & 5) != 0, (4 ^ 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtPercMva(), 15, (3 ^ 3) != 0, (3 ^ 3) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtPercRedMva(), 15, 5 >> 3 != 0, (3 & 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboTipoEntidade(), 30, (2 & 5) != 0, (2 & 5) != 0);
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getBotaoGravar(), 15, 3 >> 2 != 0, -(-1) != 0);
		UnicoFormPanel retorno = new UnicoFormPanel();
		retorno.add(TemaFactory.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
		retorno.packAllForms();
		return retorno;
	}

	/**
	 * Replaces the table's data source and repaints it; any later include, alter or delete changes
	 * that list.
	 */
	public void setMvas(List<ProdutoMVAEstado> lista) {
		getTable().setFonteDados(lista);
		getTable().fireTableDataChanged();

	}

	/**
	 * Returns the table's data source, which gravarMva appends to and excluirMva removes from.
	 */
	public List<ProdutoMVAEstado> getMvas() {
		return getTable().getFonteDados();
	}

	final UnicoNumberField getTxtPercMva() {
		if (txtPercMva == null) {
			txtPercMva = new UnicoNumberField("", AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}
		return txtPercMva;
	}

	final UnicoNumberField getTxtPercRedMva() {
		if (txtPercRedMva == null) {
			txtPercRedMva = new UnicoNumberField("", TemaFactory.IIiiIiiiiIIii(""));
		}
		return txtPercRedMva;
	}

	final UnicoAutoCompletionComboBox getComboEstadoOrigem() {
		if (this.comboEstadoOrigem == null) {
			this.comboEstadoOrigem = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 16);
			this.comboEstadoOrigem.setRegraNegocio(EstadoRN.getInstance());
			// When the editor loses focus, a chosen origin state clears and disables the origin
			// incentive (2 & 5 is 0, so false) and moves focus to the destination state. An empty
			// state enables the incentive (3 & 5 is 1) and sends focus to it, so each origin is
			// given by a state or by an incentive but never both.
			this.comboEstadoOrigem.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					if (!Util.longNullOuZero(comboEstadoOrigem.getValorLong())) {
						getComboIncentivoFiscalOrigem().setValor(null);
						getComboIncentivoFiscalOrigem().setEnabled((2 & 5) != 0);
						getComboEstadoDestino().requestFocus();
					} else {
						getComboIncentivoFiscalOrigem().setEnabled((3 & 5) != 0);
						getComboIncentivoFiscalOrigem().requestFocus();
					}
				}
			});
		}
		return this.comboEstadoOrigem;
	}

	final UnicoAutoCompletionComboBox getComboEstadoDestino() {
		if (this.comboEstadoDestino == null) {
			this.comboEstadoDestino = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 16);
			this.comboEstadoDestino.setRegraNegocio(EstadoRN.getInstance());
			// Same exclusive rule as the origin side: a chosen destination state clears and
			// disables the destination incentive and jumps to the modality combo; an empty one
			// enables the incentive and focuses it.
			this.comboEstadoDestino.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					if (!Util.longNullOuZero(comboEstadoDestino.getValorLong())) {
						getComboIncentivoFiscalDestino().setValor(null);
						getComboIncentivoFiscalDestino().setEnabled((3 & 4) != 0);
						getComboModalidadeBcIcmsSt().requestFocus();
					} else {
						getComboIncentivoFiscalDestino().setEnabled(-(-1) != 0);
						getComboIncentivoFiscalDestino().requestFocus();
					}
				}
			});
		}
		return this.comboEstadoDestino;
	}

	final UnicoAutoCompletionComboBox getComboIncentivoFiscalOrigem() {
		if (this.comboIncentivoFiscalOrigem == null) {
			this.comboIncentivoFiscalOrigem = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 225);
			this.comboIncentivoFiscalOrigem.setRegraNegocio(IncentivoFiscalRN.getInstance());
			// Reverse of the origin state listener: picking an incentive clears and disables the
			// origin state ((3 ^ 3) != 0 is false), and leaving it empty re-enables the state.
			this.comboIncentivoFiscalOrigem.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					if (!Util.longNullOuZero(comboIncentivoFiscalOrigem.getValorLong())) {
						getComboEstadoOrigem().setValor(null);
						getComboEstadoOrigem().setEnabled((3 ^ 3) != 0);
					} else {
						getComboEstadoOrigem().setEnabled(-(-1) != 0);
					}
				}
			});
		}
		return this.comboIncentivoFiscalOrigem;
	}

	final UnicoAutoCompletionComboBox getComboIncentivoFiscalDestino() {
		if (this.comboIncentivoFiscalDestino == null) {
			this.comboIncentivoFiscalDestino = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 225);
			this.comboIncentivoFiscalDestino.setRegraNegocio(IncentivoFiscalRN.getInstance());
			// Mirrors the origin incentive listener for the destination side.
			this.comboIncentivoFiscalDestino.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evento) {
					if (!Util.longNullOuZero(comboIncentivoFiscalDestino.getValorLong())) {
						getComboEstadoDestino().setValor(null);
						getComboEstadoDestino().setEnabled((3 ^ 3) != 0);
					} else {
						getComboEstadoDestino().setEnabled(-(-1) != 0);
					}
				}
			});
		}
		return this.comboIncentivoFiscalDestino;
	}

	final UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsSt() {
		if (this.comboModalidadeBcIcmsSt == null) {
			this.comboModalidadeBcIcmsSt = new UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt>(ModalidadeDeterminacaoBcIcmsSt.class, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
			// Enables and resets the percentage fields to match the modality. Example: PAUTA_VALOR
			// gives percMvaDispensado false and ehPautaOuCargaMedia true, so the MVA field stays
			// enabled while the reduction field is disabled and set to zero. Any value other than
			// the four named here disables both fields and zeros both.
			this.comboModalidadeBcIcmsSt.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evento) {
					ModalidadeDeterminacaoBcIcmsSt valor = ((ModalidadeDeterminacaoBcIcmsSt) comboModalidadeBcIcmsSt.getValor());

					// A null selection counts here, so a freshly cleared form leaves both
					// percentage fields enabled.
					boolean percMvaDispensado = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(valor) || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(valor) || (valor == null);
					boolean ehPautaOuCargaMedia = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(valor) || ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(valor);

					getTxtPercMva().setEnabled((percMvaDispensado || ehPautaOuCargaMedia));
					getTxtPercRedMva().setEnabled(percMvaDispensado);

					if (!percMvaDispensado) {
						getTxtPercRedMva().setValor(BigDecimal.ZERO);
					}
					if (!percMvaDispensado && !ehPautaOuCargaMedia) {
						getTxtPercMva().setValor(BigDecimal.ZERO);
					}
				}
			});

		}
		return this.comboModalidadeBcIcmsSt;
	}

	/**
	 * No listener is attached here; its id is only read at save time and passed to the duplicate
	 * check.
	 */
	public UnicoAutoCompletionComboBox getComboTipoEntidade() {

		if (comboTipoEntidade == null) {

			comboTipoEntidade = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 1438);
			comboTipoEntidade.setRegraNegocio(TipoEntidadeOperacaoFiscalRN.getInstance());

		}
		return comboTipoEntidade;

	}

	/**
	 * Include only clears the form; the row is added later by gravarMva, because produtoMva is
	 * then null.
	 */
	private UnicoButton getBotaoIncluir() {
		if (this.botaoIncluir == null) {
			this.botaoIncluir = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					limparCampos();
				}
			});
		}
		return this.botaoIncluir;
	}

	private UnicoButton getBotaoAlterar() {
		if (this.botaoAlterar == null) {
			this.botaoAlterar = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.botaoAlterar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					alterarMva();
				}
			});
		}
		return this.botaoAlterar;
	}

	private UnicoButton getBotaoExcluir() {
		if (this.botaoExcluir == null) {
			this.botaoExcluir = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					excluirMva();
				}
			});
		}
		return this.botaoExcluir;
	}

	private UnicoButton getBotaoGravar() {
		if (this.botaoGravar == null) {
			this.botaoGravar = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.botaoGravar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gravarMva();
				}
			});
		}
		return this.botaoGravar;
	}

	/**
	 * Returns the form to new-row mode. All four state and incentive combos are re-enabled, since
	 * each of these expressions evaluates to true, which undoes any disabling left by the focus
	 * listeners. Focus then goes back to the origin state.
	 */
	private void limparCampos() {
		produtoMva = null;
		getComboEstadoOrigem().setValor(null);
		getComboEstadoOrigem().setEnabled((4 ^ 5) != 0);
		getComboEstadoDestino().setValor(null);
		getComboEstadoDestino().setEnabled(-(-1) != 0);
		getComboIncentivoFiscalOrigem().setValor(null);
		getComboIncentivoFiscalDestino().setValor(null);
		getComboIncentivoFiscalOrigem().setEnabled((3 >> 1) != 0);
		getComboIncentivoFiscalDestino().setEnabled((4 ^ 5) != 0);
		getComboModalidadeBcIcmsSt().setValor(null);
		getTxtPercMva().setValor(null);
		getTxtPercRedMva().setValor(null);
		getComboTipoEntidade().setValor(null);
		UtilDesktop.setFocoNoComponente(getComboEstadoOrigem());
	}

	/**
	 * -4 >> 2 is -1, so a row is loaded only when the selected index is zero or more.
	 */
	private void alterarMva() {
		int linhaSelecionada;
		if ((linhaSelecionada = getTable().getSelectedRow()) > (-4 >> 2)) {
			// Keeps the row object itself rather than a copy, so the next save overwrites this row
			// instead of appending one.
			produtoMva = (ProdutoMVAEstado) getTable().getFonteDados().get(linhaSelecionada);
			getComboEstadoOrigem().setValor(produtoMva.getIdEstadoOrigem());
			getComboEstadoDestino().setValor(produtoMva.getIdEstadoDestino());
			getComboIncentivoFiscalOrigem().setValor(produtoMva.getIdIncentivoFiscalOrigem());
			getComboIncentivoFiscalDestino().setValor(produtoMva.getIdIncentivoFiscalDestino());
			// The modality is set before the percentages. If this change runs the modality
			// listener, its zeroing happens first and the stored values written next are kept.
			getComboModalidadeBcIcmsSt().setValor(produtoMva.getModalidadeBcIcmsSt());
			getTxtPercMva().setValor(produtoMva.getPercMva());
			getTxtPercRedMva().setValor(produtoMva.getPercRedMva());
			getComboTipoEntidade().setValor(produtoMva.getIdTipoEntidade());
			getComboEstadoOrigem().requestFocus();
		}
	}

	/**
	 * Removes the selected row from the data source, then clears the form so produtoMva no longer
	 * points at the removed row.
	 */
	private void excluirMva() {
		int linhaSelecionada;
		if ((linhaSelecionada = getTable().getSelectedRow()) > (-4 >> 2)) {
			getTable().getFonteDados().remove(linhaSelecionada);
			getTable().fireTableDataChanged();
			limparCampos();
		}
	}

	private void gravarMva() {
		// Each side needs a state or a fiscal incentive; the first empty side shows a warning,
		// takes focus and stops the save before any row is touched.
		if (Util.longNullOuZero(getComboEstadoOrigem().getValorLong()) && Util.longNullOuZero(getComboIncentivoFiscalOrigem().getValorLong())) {
			MensagemSistema.showMensagemAtencao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
			getComboEstadoOrigem().requestFocus();
			return;
		} else if (Util.longNullOuZero(getComboEstadoDestino().getValorLong()) && Util.longNullOuZero(getComboIncentivoFiscalDestino().getValorLong())) {
			MensagemSistema.showMensagemAtencao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
			getComboEstadoDestino().requestFocus();
			return;
		}
		// Valida o novo registro contra os demais já existentes na tabela
		Iterator<ProdutoMVAEstado> itr = getTable().getFonteDados().iterator();
		// The form is checked against every other row; the row being edited is skipped by equals
		// so it is not compared with itself. The first rule error reported by the business class
		// shows its message and aborts, leaving the list unchanged.
		while (itr.hasNext()) {
			ProdutoMVAEstado mvaEstado = (ProdutoMVAEstado) itr.next();
			if ((produtoMva == null) || (!produtoMva.equals(mvaEstado))) {
				try {
					ProdutoMVAEstadoRN.getInstance().validarProdutoMvaEstado(mvaEstado, getComboEstadoOrigem().getValorLong(), getComboIncentivoFiscalOrigem().getValorLong(), getComboEstadoDestino().getValorLong(), getComboIncentivoFiscalDestino().getValorLong(), getComboTipoEntidade().getValorLong());
				} catch (UnicoMensagemUsuarioException e) {
					MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMensagemSemCodigoDeErro());
					return;
				}
			}
		}
		// The new row is appended before its fields are set; this works because the list holds the
		// same reference that is filled in below.
		if (produtoMva == null) {

			produtoMva = new ProdutoMVAEstado();
			getTable().getFonteDados().add(produtoMva);
		}

		produtoMva.setIdEstadoOrigem(getComboEstadoOrigem().getValorLong());
		produtoMva.setIdEstadoDestino(getComboEstadoDestino().getValorLong());
		produtoMva.setIdIncentivoFiscalOrigem(getComboIncentivoFiscalOrigem().getValorLong());
		produtoMva.setIdIncentivoFiscalDestino(getComboIncentivoFiscalDestino().getValorLong());
		produtoMva.setModalidadeBcIcmsSt((ModalidadeDeterminacaoBcIcmsSt) getComboModalidadeBcIcmsSt().getValor());
		produtoMva.setPercMva(getTxtPercMva().getValor());
		produtoMva.setPercRedMva(getTxtPercRedMva().getValor());
		produtoMva.setIdTipoEntidade(getComboTipoEntidade().getValorLong());

		// Fills the display names now because limparCampos, called next, sets produtoMva to null.
		carregarNomesPojo();

		limparCampos();
		// Refreshes the table only after the row has been added or edited and its display names
		// filled.
		getTable().fireTableDataChanged();
	}

	/**
	 * Looks up each stored id and copies the state codes, incentive names and entity type
	 * description onto the row for the table to show. A null id or a failed lookup leaves that
	 * display field as it was.
	 */
	private void carregarNomesPojo() {
		if (produtoMva != null) {
			Long idEstadoOrigem = produtoMva.getIdEstadoOrigem();
			Long idEstadoDestino = produtoMva.getIdEstadoDestino();
			Long idIncentivoFiscalOrigem = produtoMva.getIdIncentivoFiscalOrigem();
			Long idIncentivoFiscalDestino = produtoMva.getIdIncentivoFiscalDestino();
			Long idTipoEntidade = produtoMva.getIdTipoEntidade();

			Estado estado;
			if ((idEstadoOrigem != null) && ((estado = EstadoRN.getInstance().buscarPorId(idEstadoOrigem))) != null) {
				produtoMva.setCodigoEstadoOrigem(estado.getCodigo());
			}
			if ((idEstadoDestino != null) && ((estado = EstadoRN.getInstance().buscarPorId(idEstadoDestino))) != null) {
				produtoMva.setCodigoEstadoDestino(estado.getCodigo());
			}

			IncentivoFiscal incentivoFiscal;
			if ((idIncentivoFiscalOrigem != null) && (((incentivoFiscal = IncentivoFiscalRN.getInstance().buscarPorId(idIncentivoFiscalOrigem))) != null)) {
				produtoMva.setNomeIncentivoFiscalOrigem(incentivoFiscal.getNome());
			}
			if ((idIncentivoFiscalDestino != null) && (((incentivoFiscal = IncentivoFiscalRN.getInstance().buscarPorId(idIncentivoFiscalDestino))) != null)) {
				produtoMva.setNomeIncentivoFiscalDestino(incentivoFiscal.getNome());
			}
			// The entity type is the only field blanked when its id is null or zero, so removing
			// the type from a row also clears the description shown for it.
			if (!Util.longNullOuZero(idTipoEntidade)) {
				TipoEntidadeOperacaoFiscal tipoEntidade;
				if ((tipoEntidade = TipoEntidadeOperacaoFiscalCommonRN.getInstance().buscarPorId(idTipoEntidade)) != null) {
					produtoMva.setDescricaoTipoEntidade(tipoEntidade.getDescricao());
				}
			} else {
				produtoMva.setDescricaoTipoEntidade("");
			}

		}
	}

}
