/*
 * Edits a list of identifier objects shown in a one-column table, with a text field and save
 * button above it and include, alter and delete buttons beside it. setLista sorts the caller's
 * list and makes it the table's data source. The buttons then change that data source directly,
 * and getLista hands it back for the caller to persist. The field objeto carries state between
 * alterarIdentificador and gravarIdentificador. When it holds a row, a save overwrites that row's
 * identifier; when it is null, a save builds a new instance of the constructor's class and appends
 * it.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.IAdmBandeiraIdentificador;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.ImplantarHashPafNfce;

public class AdmBandeiraIdentificadorView extends UnicoFormPanel {

    /**
     * Instantiated by reflection in novoObjeto, so it needs an accessible no-argument constructor;
     * otherwise saving a new row throws UnicoException.
     */
    private Class<? extends IAdmBandeiraIdentificador> clazz;

    private UnicoTable<IAdmBandeiraIdentificador> table;
    private UnicoTextField txtIdentificador;
    private UnicoButton btnGravar;
    private UnicoButton btnIncluir;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;

    /**
     * Row being edited. alterarIdentificador sets it, and incluirIdentificador and every
     * successful save clear it; null means the next save adds a new row.
     */
    private IAdmBandeiraIdentificador objeto;

    /**
     * Construtor.
     *
     * @param clazz classe usada para criar novos identificadores
     */
    public AdmBandeiraIdentificadorView(Class<? extends IAdmBandeiraIdentificador> clazz) {
        super();
        this.clazz = clazz;
        initComponents();
    }

    /**
     * Instanciar Inicializar Componentes
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm();
        form.setTitulo("");
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtIdentificador(), 40, false, false);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBtnGravar(), 10, false, false);
        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), form, true);

        UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();

        tablePanel.setTitulo(PainelMensagemHTML.IIiiIiiiiIIii(""));
        tablePanel.setLarguraPadraoBotao(90);
        tablePanel.setTable(getTable());
        
        tablePanel.addBotao(getBtnIncluir());
        tablePanel.addBotao(getBtnAlterar());
        tablePanel.addBotao(getBtnExcluir());

        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), tablePanel, true);
    }

    private UnicoButton getBtnGravar() {
        // Each getter builds its component once, so initComponents and the action handlers work on
        // the same instances.
        if (btnGravar == null) {
            btnGravar = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravar.addActionListener((ActionEvent evento) -> {
                gravarIdentificador();
            });
        }
        return btnGravar;
    }

    private UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnIncluir.addActionListener((ActionEvent evento) -> {
                incluirIdentificador();
            });
        }
        return btnIncluir;
    }

    private UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.addActionListener((ActionEvent evento) -> {
                alterarIdentificador();
            });
        }
        return btnAlterar;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener((ActionEvent evento) -> {
                excluirIdentificador();
            });
        }
        return btnExcluir;
    }

    private UnicoTextField getTxtIdentificador() {
        if (txtIdentificador == null) {
            txtIdentificador = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return txtIdentificador;
    }

    private void gravarIdentificador() {
        try {
            String valor = getTxtIdentificador().getValorString();
            // A null or empty value is rejected before any lookup; the catch below shows the
            // message and nothing changes.
            if (Util.stringNullOrEmpty(valor)) {
                throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
            }

            // The duplicate check is an exact, case-sensitive String.equals against every row
            // currently in the table.
            for (IAdmBandeiraIdentificador obj : getTable().getFonteDados()){
                if (obj.getIdentificador().equals(valor)){
                    throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
                }
            }
            
            // The new object is appended first and gets its identifier on the next statement, so
            // the list never keeps a row without text once this method finishes normally.
            if (objeto == null) {
                objeto = novoObjeto();
                getTable().getFonteDados().add(objeto);
            }

            objeto.setIdentificador(getTxtIdentificador().getValorString());

            // Clearing objeto and the field returns the form to insert mode for the next entry.
            objeto = null;
            getTxtIdentificador().setValor("");

            // The list was changed directly, so the model must be told to repaint.
            getTable().getModelo().fireTableDataChanged();
        } catch (UnicoMensagemUsuarioException ex) {
            MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ex.getMessage());
        } finally {
            getTxtIdentificador().requestFocus();
        }
    }

    /**
     * Switches to insert mode: the next save creates a new row instead of overwriting the last one
     * loaded.
     */
    private void incluirIdentificador() {
        objeto = null;
        getTxtIdentificador().setValor("");
    }

    private void alterarIdentificador() {
        // getSelectedRow returns -1 with no selection, and then nothing happens; selecting row 2,
        // for example, loads the third row's identifier into the field for editing.
        int selected = getTable().getSelectedRow();
        if (selected > -1) {
            objeto = (IAdmBandeiraIdentificador) this.getTable().getObjeto(selected);
            getTxtIdentificador().setValor(objeto.getIdentificador());
        }
    }

    private void excluirIdentificador() {
        int selected = getTable().getSelectedRow();
        if (selected > -1) {
            // Removes by the selected index from the data source with List.remove(int); with no
            // selection (-1) nothing is removed.
            getTable().getFonteDados().remove(selected);
            getTable().getModelo().fireTableDataChanged();
        }
    }

    private IAdmBandeiraIdentificador novoObjeto() {
        try {
            // Class.newInstance reports failures as checked exceptions, which are wrapped in
            // UnicoException here.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new UnicoException(PainelMensagemHTML.IIiiIiiiiIIii(""), e);
        }
    }

    private UnicoTable<IAdmBandeiraIdentificador> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunasTable());
            table.setPreferredScrollableViewportSize(new Dimension(400, 200));
            // The table never takes keyboard focus, which keeps typing going to the identifier
            // field.
            table.setFocusable(false);
        }
        return table;
    }

    /**
     * Instanciar Colunas Table
     *
     * @return List<UnicoTableModelTwoColuna>
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")));
        return colunas;
    }

    public void setLista(List<IAdmBandeiraIdentificador> list) {
        // Sorts the caller's list in place by String natural order of identifier; for example
        // "VISA", "AMEX" becomes "AMEX", "VISA".
        list.sort((p1, p2) -> {
            return p1.getIdentificador().compareTo(p2.getIdentificador());
        });
        this.getTable().setFonteDados(list);
    }

    /**
     * Returns the table's data source with every include, alter and delete applied, for the owning
     * window to persist.
     */
    public List<IAdmBandeiraIdentificador> getLista() {
        return getTable().getFonteDados();
    }

}
