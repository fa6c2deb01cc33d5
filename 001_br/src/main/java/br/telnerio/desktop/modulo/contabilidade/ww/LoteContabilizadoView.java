/*
 * A form panel for an accounting lot. It shows id, date, value and description fields above a
 * table of the lot's items. initComponents nests the form and a table panel inside a root panel.
 * The fields and the table are created lazily by their getters, so repeated calls return the same
 * instances. setFonteDados replaces the table rows and notifies the table so the new rows are
 * drawn.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class LoteContabilizadoView extends UnicoFormPanel<LoteContabilizado> {

	public static final long serialVersionUID = -285827323404647986L;

	private UnicoTextField editDescricao;
	private UnicoTable<LoteContabilizadoItem> tableLancamentos;
	private UnicoNumberField editId;
	private UnicoDateField editData;
	private UnicoNumberField editValor;

	
    public LoteContabilizadoView() {
        initComponents();
    }

    /**
     * Builds the whole layout. It is called once from the constructor, and the getters it calls
     * create the components on first use.
     */
    public void initComponents() {
        UnicoFormPanel painelRaiz = new UnicoFormPanel();
        painelRaiz.setTitulo(AtualizacaoBase.IIiiIiiiiIIii(""));

        UnicoForm form = new UnicoForm();
        form.addFormComponente("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditId(), 20, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditData(), 15, false);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValor(), 15, true);
        form.addFormComponente("", AtualizacaoBase.IIiiIiiiiIIii(""), getEditDescricao(), 43, true);
        painelRaiz.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form, true);

        UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
        // Gives the item table panel a preferred size of 700 by 230 pixels, so the layout reserves
        // room for several rows.
        painelBotoes.setPreferredSize(new Dimension(700, 230));
        painelBotoes.setTable(getTableLancamentos());
        painelRaiz.add(AtualizacaoBase.IIiiIiiiiIIii(""), painelBotoes, true);

        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelRaiz, true);
    }

    public UnicoDateField getEditData() {
        if (editData == null) {
            editData = new UnicoDateField("");
        }
        return editData;
    }

    public UnicoNumberField getEditValor() {
        if (editValor == null) {
        	editValor = new UnicoNumberField("", "");
        }
        return editValor;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
        	editDescricao = new UnicoTextField(AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return editDescricao;
    }

    /**
     * Creates the table from the five column definitions and caps the width of each one. The
     * indexes 0 to 4 match the five entries from getColunasTableModel. With fewer columns,
     * getColumn would throw an index exception.
     */
    public UnicoTable<LoteContabilizadoItem> getTableLancamentos() {
        if (tableLancamentos == null) {
        	tableLancamentos = new UnicoTable<LoteContabilizadoItem>(getColunasTableModel());
            tableLancamentos.getColumnModel().getColumn(0).setMaxWidth(250);
            tableLancamentos.getColumnModel().getColumn(1).setMaxWidth(200);
            tableLancamentos.getColumnModel().getColumn(2).setMaxWidth(150);
            tableLancamentos.getColumnModel().getColumn(3).setMaxWidth(120);
            // The last column is capped at 50 pixels, the narrowest of the five, which runs from
            // 250 down to 50.
            tableLancamentos.getColumnModel().getColumn(4).setMaxWidth(50);
        }
        return tableLancamentos;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // The capacity of 2 is only a starting size. The ArrayList grows to hold the five entries
        // added below.
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>(2);
        lista.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("")));
        lista.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("")));
        lista.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("")));
        lista.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("")));
        lista.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii("")));
        return lista;
    }

	public UnicoNumberField getEditId() {
		if (editId == null) {
			editId = new UnicoNumberField("", "");
			// `3 < 3` is false, so the id field is disabled and can only be displayed.
			editId.setEnabled(3 < 3);
		}
		return editId;
	}

	/**
	 * Replaces all rows of the item table with the given list; LoteContabilizadoTransacao calls it
	 * when a lot id is bound.
	 */
	public void setFonteDados(List<LoteContabilizadoItem> fonteDados) {
		getTableLancamentos().setFonteDados(fonteDados);
		// Fires a data-changed event after the new source is set, so the table redraws its rows
		// and row count from the new list.
		getTableLancamentos().fireTableDataChanged();
	}

}
