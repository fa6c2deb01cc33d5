/*
 * Edits a list of NotaFiscalDefensivoAgricola entries through an entry form and a table with
 * Incluir, Alterar and Excluir buttons. The entry form has a Receita text field, a CPF mask field
 * and a Gravar button. The field `index` holds the edit mode: -1 makes Gravar append a new object
 * to the table's data source, while a row number makes it update that row's object in place.
 * Alterar loads the selected row into the fields and sets `index`; Incluir and every successful
 * save call limparCampos, which returns to -1. The list itself lives only in the table's data
 * source.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDefensivoAgricola;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewDefensivosAgricolas extends UnicoFormPanel<AbstractPojo> {

    private UnicoTextField editReceita;
    private UnicoMaskField editCpf;
    private UnicoTable<NotaFiscalDefensivoAgricola> table;
    private UnicoTableBotoesPanel panelTable;
    private UnicoButton botaoGravar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;

    // Row being edited; -1 means a new item
    private int index = -4 >> 2;

    public NotaFiscalViewDefensivosAgricolas() {
        // Both `-(-1) != 0` flags evaluate to true.
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanel(), -(-1) != 0);
        add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelTable(), -(-1) != 0);
    }

    /**
     * Unlike the other getters this is not cached: each call builds new panels, though the fields
     * and button placed in them are the shared lazy instances.
     */
    public UnicoFormPanel<NotaFiscalDefensivoAgricola> getPanel() {
        UnicoFormPanel<NotaFiscalDefensivoAgricola> form = new UnicoFormPanel<>();
        UnicoForm panel = new UnicoForm();

        // `0x79 & 0x1f` is 25; both `(2 & 5) != 0` flags are false.
        panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getEditReceita(),
                0x79 & 0x1f, (2 & 5) != 0, (2 & 5) != 0);

        // `0x5d & 0x36` is 20; `(3 & 4)` is 0, so both flags are false.
        panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                getEditCpf(),
                0x5d & 0x36, (3 & 4) != 0, (3 & 4) != 0);

        // No second label is passed; `0x7f & 0xf` is 15 and both `(3 ^ 3) != 0` flags are false.
        panel.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                null,
                getBotaoGravar(),
                0x7f & 0xf, (3 ^ 3) != 0, (3 ^ 3) != 0);

        // `3 >> 1` is 1, so the flag is true.
        form.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), panel, 3 >> 1 != 0);
        return form;
    }

    public UnicoTextField getEditReceita() {
        if (editReceita == null) {
            // `94 & 53` evaluates to 20.
            editReceita = new UnicoTextField(94 & 53, "");
        }
        return editReceita;
    }

    public UnicoMaskField getEditCpf() {
        if (editCpf == null) {
            // The CPF mask is picked by its TipoMascara id; gravar relies on this field's isValido
            // check.
            editCpf = new UnicoMaskField(TipoMascara.CPF.getId(), "");
        }
        return editCpf;
    }

    //Tabela
    public UnicoTable<NotaFiscalDefensivoAgricola> getTable() {
        if (table == null) {
            table = new UnicoTable<>();
            table.setModelo(new UnicoTableModelTwo<>(getColunasTable()));
            // `3 ^ 3` passes 0 as the selection mode.
            table.setSelectionMode(3 ^ 3);
        }
        return table;
    }

    /**
     * Two columns; the third arguments evaluate to 95 (`127 & 95`) and 5 (`-(-6 ^ 1)` = -(-5)).
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                127 & 95));
        lista.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                -(-6 ^ 1)));
        return lista;
    }

    public UnicoTableBotoesPanel getPanelTable() {
        if (panelTable == null) {
            panelTable = new UnicoTableBotoesPanel();
            // `26362 & 6655` is 250, giving a 250 by 250 preferred size.
            panelTable.setPreferredSize(new Dimension(26362
                    & 6655, 26362
                    & 6655));
            panelTable.setTable(getTable());
            panelTable.addBotao(getBotaoIncluir());
            panelTable.addBotao(getBotaoAlterar());
            panelTable.addBotao(getBotaoExcluir());
        }
        return panelTable;
    }

    public UnicoButton getBotaoGravar() {
        if (botaoGravar == null) {
            botaoGravar = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            botaoGravar.addActionListener((ActionEvent event) -> {
                gravar();
            });
        }
        return botaoGravar;
    }

    private void gravar() {
        // An empty Receita aborts with focus on that field and leaves `index` unchanged, so a
        // pending edit stays pending.
        if (Util.stringNullOrEmpty(getEditReceita().getValorString())) {
            UtilDesktop.setFocoNoComponente(getEditReceita());
            return;
        }

        // The CPF is rejected when it has no digits once non-digits are removed, or when the mask
        // reports it invalid; the stripped text is only checked, and the raw field value is what
        // gets stored below.
        if (Util.stringNullOrEmpty(Util.apenasNumeros(getEditCpf().getValorString()))
                || !getEditCpf().isValido()) {
            UtilDesktop.setFocoNoComponente(getEditCpf());
            return;
        }

        NotaFiscalDefensivoAgricola item;

        // In new mode a fresh object is made; otherwise the object at the row saved by alterar is
        // edited in place, so it needs no re-adding.
        if (index == -4 >> 2) {
            item = new NotaFiscalDefensivoAgricola();
        } else {
            item = (NotaFiscalDefensivoAgricola) getTable().getObjeto(index);
        }

        item.setReceita(getEditReceita().getValorString());
        item.setCpfResponsavel(getEditCpf().getValorString());

        // Only new items are appended to the data source; updated ones are already in it.
        if (index == -4 >> 2) {
            getTable().getFonteDados().add(item);
        }
        // Refresh runs on both paths so an in-place edit also shows in the table.
        getTable().fireTableDataChanged();
        limparCampos();
    }

    private void limparCampos() {
        // Returning to -1 switches the next save back to appending.
        index = -4 >> 2;
        getEditReceita().setValor("");
        getEditCpf().setValor("");
        UtilDesktop.setFocoNoComponente(getEditReceita());
    }

    public UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener((ActionEvent event) -> {
                excluir();
            });
        }
        return botaoExcluir;
    }

    private void excluir() {
        // Removes the selected row; `index` is not touched here.
        getTable().excluirItemSelecionado();
    }

    public UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluir.addActionListener((ActionEvent event) -> {
                // Incluir only clears the form and enters new mode; nothing is added until Gravar
                // succeeds.
                limparCampos();
            });
        }
        return botaoIncluir;
    }

    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoAlterar.addActionListener((ActionEvent event) -> {
                alterar();
            });
        }
        return botaoAlterar;
    }

    private void alterar() {

        // The condition reads selectedRow > -1, so with no row selected nothing changes.
        if (getTable().getSelectedRow() > -4 >> 2) {
            // Remembering the row makes the next gravar update this object instead of appending.
            index = getTable().getSelectedRow();
            NotaFiscalDefensivoAgricola item = (NotaFiscalDefensivoAgricola) getTable()
                    .getObjeto(getTable().getSelectedRow());

            getEditReceita().setValor(item.getReceita());
            getEditCpf().setValor(item.getCpfResponsavel());
            UtilDesktop.setFocoNoComponente(getEditReceita());
        }

    }

}
