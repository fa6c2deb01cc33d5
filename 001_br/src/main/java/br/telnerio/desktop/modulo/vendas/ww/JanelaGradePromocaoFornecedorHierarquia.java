/*
 * Edits a list of promotion rows, each tying a product hierarchy to either a fixed value or a
 * percentage. The hierarchy combo and the two number fields form the input form of a
 * UnicoCadastroLista, whose table holds the rows. When a row is included, the listener looks up
 * the hierarchy by id and stores its name on the row, rejecting ids that are not found.
 * gravarObjeto copies the table rows into dados, which getDados exposes, and setDados pushes a
 * list back into the table. The value and percentage fields re-run habilitaCamposValorPercentual
 * on each key release and whenever a row is loaded for editing.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.IncluirObjetoListener;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaGradePromocaoFornecedorHierarquia extends UnicoDialog {

	public static final long serialVersionUID = 7494371949807318798L;
	private boolean listaVazia;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoNumberField txtGruposPercentual;
	private UnicoNumberField txtGruposValor;
	private UnicoCadastroLista cadastroPromocaoFornecedorHierarquia;
	/**
	 * Starts as an empty list, so getDados returns an empty list rather than null if neither
	 * gravarObjeto nor setDados has stored rows.
	 */
	private List<PromocaoFornecedorHierarquia> dados;
	
	public JanelaGradePromocaoFornecedorHierarquia(Boolean booleano) {
		super(LicencaView.IIiiIiiiiIIii(""));
		dados = new ArrayList<PromocaoFornecedorHierarquia>();
		listaVazia = booleano;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getComboHierarquia(), 50, false, false);
		
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getTxtGruposValor(), 20, false, false);
		
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getTxtGruposPercentual(), 20, false, false);
		
		// The anonymous subclass hooks two list events: clearing the form re-enables the list
		// component, and loading a row for editing re-applies the value/percentage enabling to the
		// values just placed in the fields.
		cadastroPromocaoFornecedorHierarquia = new UnicoCadastroLista<PromocaoFornecedorHierarquia>(PromocaoFornecedorHierarquia.class, getColunasPromocaoHierarquia()){

			@Override
			public void limparCampos() {
				super.limparCampos();
				this.setEnabled(true);
			}
			@Override
			public void alterar() throws UnicoMensagemUsuarioException {
				super.alterar();
				// Runs after super.alterar so it reads the field values of the row being edited,
				// not the previous ones.
				habilitaCamposValorPercentual();
			}
		
		};
		
		cadastroPromocaoFornecedorHierarquia.setFormCampos(form);
		// Gives the table a preferred visible height of 180 pixels, keeping its current width.
		cadastroPromocaoFornecedorHierarquia.getTable().setPreferredScrollableViewportSize(new Dimension(cadastroPromocaoFornecedorHierarquia.getTable().getWidth(), 180));
		// Called when a row is included or altered; the returned object is what the list keeps.
		cadastroPromocaoFornecedorHierarquia.setIncluirObjetoListener(new IncluirObjetoListener<PromocaoFornecedorHierarquia>() {
		
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public PromocaoFornecedorHierarquia incluirObjeto(PromocaoFornecedorHierarquia FornecedorHierarquia, boolean alterando) throws UnicoMensagemUsuarioException {
				// A null row is passed back unchanged without any lookup.
				if (FornecedorHierarquia != null) {
					Hierarquia hierarquia = (Hierarquia) HierarquiaGrupoProdutoRN.getInstance().buscarPorId(FornecedorHierarquia.getIdHierarquia());
					if (hierarquia != null) {
						// The name is copied onto the row so the table can display it without
						// another lookup.
						FornecedorHierarquia.setNomeHierarquia(hierarquia.getNome());
						return FornecedorHierarquia;
					} else {
						// An id with no matching hierarchy raises a user message instead of adding
						// the row.
						throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
					}
				} else {
					return FornecedorHierarquia;
				}
			}
		});	
		
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), cadastroPromocaoFornecedorHierarquia, true);
		// The F10 and Escape shortcuts are bound only when a button panel exists, because they
		// delegate to the OK and cancel buttons' actions.
		if (getPanelBotoes() != null) {
			Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
			Janela.configuraTeclaAtalho(panel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		}
		
		return panel;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// An empty table leaves dados as it was, so saving with no rows keeps the previous list.
		if(cadastroPromocaoFornecedorHierarquia.getTable().getFonteDados().size() > 0){
			setDados(cadastroPromocaoFornecedorHierarquia.getTable().getFonteDados());
		}
	}
	
	@Override
	protected void acaoCancelar() throws UnicoMensagemUsuarioException {
		super.acaoCancelar();
	}
	
	public void setVisibleButtonOk(boolean visible){
		getBotaoOk().setVisible(visible);
	}
	
	public void setTextButtonCancel(String texto){
		getBotaoCancelar().setText(texto);
	}
	
	public List<PromocaoFornecedorHierarquia> getDados() {
		return dados;
	}

	public void setDados(List<PromocaoFornecedorHierarquia> dados) {
		this.dados = dados;
		// The table is given the same list reference that dados holds and is then told to repaint
		// all rows.
		cadastroPromocaoFornecedorHierarquia.getTable().setFonteDados(dados);
		cadastroPromocaoFornecedorHierarquia.getTable().fireTableDataChanged();
	}
	
	private List<UnicoTableModelTwoColuna> getColunasPromocaoHierarquia() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna(LicencaView.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 250));
		colunas.add(new UnicoTableModelTwoColuna(LicencaView.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(10, 2)));
		colunas.add(new UnicoTableModelTwoColuna(LicencaView.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(10, 2)));
		
		return colunas;
	}
	
	public UnicoHierarquiaComponente getComboHierarquia() {
		// Lazy creation makes every call return the same combo, so the form and later calls share
		// one instance.
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoRN.getInstance());
		}
		return comboHierarquia;
	}
	
	public UnicoNumberField getTxtGruposPercentual() {
		if(txtGruposPercentual == null) {
			txtGruposPercentual = new UnicoNumberField("", LicencaView.IIiiIiiiiIIii(""));
			// Each key release in this field re-evaluates which of the two fields may be edited.
			txtGruposPercentual.addKeyListener(habilitaCamposGrupos());
		}
		return txtGruposPercentual;
	}
	
	public UnicoNumberField getTxtGruposValor() {
		if(txtGruposValor == null) {
			txtGruposValor = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			txtGruposValor.addKeyListener(habilitaCamposGrupos());
		}
		return txtGruposValor;
	}
	
	public KeyListener habilitaCamposGrupos() {
		return new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				habilitaCamposValorPercentual();
			} 
		};
	}
	
	/**
	 * Reads both fields and disables the opposite one when a value is above zero. For example,
	 * valor 5 and percentual 0 disable percentual and leave valor enabled. Clearing valor back to
	 * 0 re-enables percentual. If a loaded row has both values above zero, both fields end up
	 * disabled.
	 */
	public void habilitaCamposValorPercentual() {
		BigDecimal valor = getTxtGruposValor().getValor();
		BigDecimal percentual = getTxtGruposPercentual().getValor();
		
		// Valor and percentual are mutually exclusive: filling one disables the other
		if(valor.compareTo(BigDecimal.ZERO) > 0){
			getTxtGruposPercentual().setEnabled(false);
		}else {
			getTxtGruposPercentual().setEnabled(true);
		}
		if(percentual.compareTo(BigDecimal.ZERO) > 0) {
			getTxtGruposValor().setEnabled(false);
		}else {
			getTxtGruposValor().setEnabled(true);
		}
	}

}
