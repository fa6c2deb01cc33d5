/*
 * Dialog for editing a list of indirect-sender entries: a form with NF-e key, CNPJ, item number
 * and quantity sits above a table with insert, alter and delete buttons. The field idx holds the
 * table row being edited, and -1 means a new entry. alterar sets idx from the selection and copies
 * that row into the form. limparCampos resets idx to -1 and empties the form. The OK button's
 * incluir checks the key, writes the form into a new or existing entry and refreshes the table.
 * Each component is created lazily by its getter.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemRemetenteIndireto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaRemetenteIndireto extends UnicoDialog
{
	private UnicoTextField editChaveNfe;
	private UnicoMaskField editCnpj;
	private UnicoNumberField editNumeroItem;
	private UnicoNumberField editQuantidade;
	private UnicoTable<NotaFiscalItemRemetenteIndireto> table;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;
	private UnicoButton btnInserir;
	private UnicoButton btnOK;
	/**
	 * -4 >> 2 is -1, because the arithmetic shift keeps the sign. It means no row is being edited,
	 * so OK creates a new entry; alterar sets it and limparCampos resets it.
	 */
	private int idx = -4 >> 2;

	public JanelaRemetenteIndireto(List<NotaFiscalItemRemetenteIndireto> colecao)
	{
		super(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// The table works on a new ArrayList, so inserts and deletions change only the table's own
		// list. The entries themselves are shared with the caller, so entries changed in place are
		// changed for the caller too. A null collection is passed on as null.
		getTable().setFonteDados(colecao != null ? new ArrayList<>(colecao) : null);
		setSize(new Dimension(600, 300));
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel()
	{
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		UnicoFormPanel panel1 = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm("");
		// 5 >> 2 is 1, so the last option is true for the key field; the CNPJ field below uses the
		// five-argument overload.
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditChaveNfe(), 46, false, 5 >> 2 != 0);
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditCnpj(), 20, false);
		String titulo = TesteImpressao.IIiiIiiiiIIii("");
		String dica = CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
		UnicoNumberField editNumeroItem = getEditNumeroItem();
		int flag = 3 >> 2;
		// 3 >> 2 is 0, so both options are false for the item number field.
		form.addFormComponente(titulo, dica, editNumeroItem, 5, flag != 0, flag != 0);
		String titulo2 = TesteImpressao.IIiiIiiiiIIii("");
		UnicoNumberField editQuantidade = getEditQuantidade();
		int flag2 = 3 >> 2;
		// Here the title slot is empty and the text goes in the hint position, again with both
		// options false.
		form.addFormComponente("", titulo2, editQuantidade, 13, flag2 != 0, flag2 != 0);
		// The OK button sits inside the form, so incluir is started from the form and not from the
		// table's button panel.
		form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", getBtnOK(), 20, false, true);
		// -(-(63 - 62)) is 1, so the boolean argument here is true.
		panel1.add(TesteImpressao.IIiiIiiiiIIii(""), form, -(-(63 - 62)) != 0);
		UnicoTableBotoesPanel panel2 = new UnicoTableBotoesPanel();
		panel2.setTitulo("");
		panel2.setTable(getTable());
		panel2.addBotao(getBtnInserir());
		panel2.addBotao(getBtnAlterar());
		panel2.addBotao(getBtnExcluir());
		panel.add(panel1, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		panel.add(panel2, TesteImpressao.IIiiIiiiiIIii(""));
		panel1.packAllForms();
		return panel;
	}

	public UnicoTextField getEditChaveNfe()
	{
		if (editChaveNfe == null)
		{
			// 44 matches the digit count of an NF-e access key; the validator from the next method
			// is attached to this field.
			editChaveNfe = new UnicoTextField(44, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			editChaveNfe.addValidador(getValidadorChaveNfeEntrada());
		}
		return editChaveNfe;
	}

	public UnicoValidadorListener getValidadorChaveNfeEntrada()
	{
		// Builds a new validator on each call. It defers to
		// Util.validaChaveFiscalQuantidadeCaracteres, whose UnicoMensagemUsuarioException rejects
		// the text; incluir relies on this through validar().
		return new UnicoValidadorListener()
		{
			@Override
			public void validaCampo(UnicoFormComponent elmt, String newText) throws UnicoMensagemUsuarioException
			{
				Util.validaChaveFiscalQuantidadeCaracteres(newText);
			}
		};
	}

	public UnicoMaskField getEditCnpj()
	{
		if (editCnpj == null)
		{
			editCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), TesteImpressao.IIiiIiiiiIIii(""));
		}
		return editCnpj;
	}

	public UnicoNumberField getEditNumeroItem()
	{
		if (editNumeroItem == null)
		{
			editNumeroItem = new UnicoNumberField("", CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return editNumeroItem;
	}

	public UnicoNumberField getEditQuantidade()
	{
		if (editQuantidade == null)
		{
			editQuantidade = new UnicoNumberField(10, 5, TesteImpressao.IIiiIiiiiIIii(""));
		}
		return editQuantidade;
	}

	public UnicoTable<NotaFiscalItemRemetenteIndireto> getTable()
	{
		if (table == null)
		{
			table = new UnicoTable<>(getColunasTableModel());
		}
		return table;
	}

	private List<UnicoTableModelTwoColuna> getColunasTableModel()
	{
		// A raw list of two columns whose last constructor arguments are 80 and 20.
		List colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 20));
		return colunas;
	}

	public UnicoButton getBtnAlterar()
	{
		if (btnAlterar == null)
		{
			btnAlterar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterar.addActionListener(e -> alterar());
		}
		return btnAlterar;
	}

	private void alterar()
	{
		// idx is taken before the selection is checked, so it follows the selected row even when
		// no object comes back and the form keeps its old contents.
		idx = getTable().getSelectedRow();
		NotaFiscalItemRemetenteIndireto objetoSelecionado;
		if ((objetoSelecionado = getTable().getObjetoSelecionado()) != null)
		{
			getEditChaveNfe().setValor(objetoSelecionado.getChaveNfe());
			getEditCnpj().setValor(objetoSelecionado.getCnpj());
			getEditNumeroItem().setValor(objetoSelecionado.getNumeroItem());
			getEditQuantidade().setValor(objetoSelecionado.getQuantidade());
			// Focus returns to the key field so editing starts from the first field.
			UtilDesktop.setFocoNoComponente(getEditChaveNfe());
		}
	}

	public UnicoButton getBtnInserir()
	{
		if (btnInserir == null)
		{
			btnInserir = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnInserir.addActionListener(e -> limparCampos());
		}
		return btnInserir;
	}

	private void limparCampos()
	{
		// Back to -1 so the next OK creates a new entry; the quantity is reset to zero and not to
		// null.
		idx = -4 >> 2;
		getEditChaveNfe().setValor(null);
		getEditCnpj().setValor(null);
		getEditNumeroItem().setValor(null);
		getEditQuantidade().setValor(BigDecimal.ZERO);
		UtilDesktop.setFocoNoComponente(getEditChaveNfe());
	}

	public UnicoButton getBtnExcluir()
	{
		if (btnExcluir == null)
		{
			btnExcluir = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.addActionListener(e -> excluir());
		}
		return btnExcluir;
	}

	private void excluir()
	{
		int selectedRow;
		// -4 >> 2 is -1, so any selected row index of 0 or more is removed; with no selection
		// nothing happens.
		if ((selectedRow = getTable().getSelectedRow()) > -4 >> 2)
		{
			getTable().remover(selectedRow);
			// Clearing also resets idx, so a pending alteration cannot point at a row index that
			// shifted after the removal.
			limparCampos();
		}
	}

	public UnicoButton getBtnOK()
	{
		if (btnOK == null)
		{
			btnOK = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnOK.addActionListener(event -> incluir());
		}
		return btnOK;
	}

	private void incluir()
	{
		// A blank key only moves focus back to the field, so a blank form never creates an entry.
		if (Util.stringNullOrEmpty(getEditChaveNfe().getValorString()))
		{
			UtilDesktop.setFocoNoComponente(getEditChaveNfe());
			return;
		}
		else
		{
			// A key that fails its validator also stops here with focus on the field, before any
			// entry is touched.
			if (!getEditChaveNfe().validar())
			{
				UtilDesktop.setFocoNoComponente(getEditChaveNfe());
				return;
			}
		}
		NotaFiscalItemRemetenteIndireto item;
		NotaFiscalItemRemetenteIndireto itemAtual;
		// idx -1 indica inclusão de um novo item; caso contrário altera a linha escolhida
		if (idx == -4 >> 2)
		{
			// For a new entry nothing is in the table yet; it is appended below once its fields
			// are set.
			item = new NotaFiscalItemRemetenteIndireto();
			itemAtual = item;
		}
		else
		{
			// For an existing entry the table's own object is edited in place, so the model
			// already holds the changes.
			item = getTable().getObjeto(idx);
			itemAtual = item;
		}
		// item and itemAtual are the same object, so the setters on either one update a single
		// entry.
		item.setChaveNfe(getEditChaveNfe().getValorString());
		itemAtual.setCnpj(getEditCnpj().getValorString());
		itemAtual.setNumeroItem(getEditNumeroItem().getValor().intValue());
		itemAtual.setQuantidade(getEditQuantidade().getValor());
		if (idx == -4 >> 2)
		{
			// Only new entries are appended. With idx 2, for example, the row-2 object was changed
			// in place and nothing is added.
			getTable().getModelo().add(itemAtual);
		}
		// Refreshes the table in both cases; limparCampos then empties the form and sets idx back
		// to -1.
		getTable().fireTableDataChanged();
		limparCampos();
	}
}
