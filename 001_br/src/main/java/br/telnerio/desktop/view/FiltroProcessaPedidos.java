/*
 * Builds the filter panel for processing orders: a from/to date pair, a client picker, and, when
 * the expedition module is active, state, city and route combos, plus an optional
 * conference-status combo and an apply button. Every component is created lazily by its getter, so
 * initComponents and outside callers share the same instances. The panel runs no filtering itself;
 * callers attach the filter action through setAcaoExecutaFiltro and then read the getters. The
 * state and city combos are coupled: a new state value, or focus leaving the state editor, makes
 * the city combo reload its list for that state.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;

import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Arrays;

public class FiltroProcessaPedidos extends UnicoFormPanel<AbstractPojo> {
    private UnicoButton btnAplicarFiltro;
    private UnicoEntidadeComponente comboCliente;
    private UnicoDateField txtDataAte;
    private UnicoDateField txtDataDe;
    private UnicoDateField editDataInicialEntrega;
    private UnicoDateField editDataFinalEntrega;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoEnumComboBox<StatusConferencia> comboConferencia;

    public FiltroProcessaPedidos() {
        this.initComponents();
    }

    /**
     * The only public way to reach the private apply button; whatever filtering the caller wants
     * runs from the listener given here.
     */
    public void setAcaoExecutaFiltro(final ActionListener actionListener) {
        this.getBtnAplicarFiltro().addActionListener(actionListener);
    }

    private void initComponents() {
        // Fields appear in the order they are added below, so the dates come first and the apply
        // button always comes last.
        final UnicoForm form = new UnicoForm(FormUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), this.getTxtDataDe(), 15, false, false);
        form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), this.getTxtDataAte(), 15, false, false);
        // With the expedition module active the client field is joined by state, city and route.
        // Without it only the client is added, with a different label call and final flag.
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", this.getComboCliente(), 70, false, true);
            form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getComboEstado(), 10, false);
            form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getComboCidade(), 35, false);
            form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getComboRota(), 40, false);
        } else {
            form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), "", this.getComboCliente(), 70, false, false);
        }
        // The conference combo needs two conditions: the CONFERENCIA feature must be active and
        // boolean property 908 must be set for the context's filial. If either fails,
        // getComboConferencia is never called here.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 908)) {
            form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), this.getComboConferencia(), 25, false, false);
        }
        final String linkNome = ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("");
        final String dica = "";
        final UnicoButton component = this.getBtnAplicarFiltro();
        final int largura = 15;
        boolean b2 = false;
        final boolean b3 = false;
        // Adds the apply button at width 15 after every optional filter, so it ends the form
        // whichever branches ran above.
        form.addFormComponente(linkNome, dica, component, largura, b2, b3);
        this.add(FormUtil.IIiiIiiiiIIii(""), form, true);
        // Packs the form after it has been added to the panel, once all components are present.
        this.packAllForms();
    }

    /**
     * Client picker for CLIENTE entities. Inactive records get the NAO_PERMITIR behaviour.
     */
    public UnicoEntidadeComponente getComboCliente() {
        if (this.comboCliente == null) {
            this.comboCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            this.comboCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return this.comboCliente;
    }

    public UnicoDateField getTxtDataDe() {
        if (this.txtDataDe == null) {
            this.txtDataDe = new UnicoDateField(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return this.txtDataDe;
    }

    public UnicoDateField getTxtDataAte() {
        if (this.txtDataAte == null) {
            this.txtDataAte = new UnicoDateField(FormUtil.IIiiIiiiiIIii(""));
        }
        return this.txtDataAte;
    }

    /**
     * initComponents does not place these two delivery-date fields on the form. They are built
     * with an empty label and reach callers only through these getters.
     */
    public UnicoDateField getEditDataInicialEntrega() {
        if (this.editDataInicialEntrega == null) {
            this.editDataInicialEntrega = new UnicoDateField("");
        }
        return this.editDataInicialEntrega;
    }

    public UnicoDateField getEditDataFinalEntrega() {
        if (this.editDataFinalEntrega == null) {
            this.editDataFinalEntrega = new UnicoDateField("");
        }
        return this.editDataFinalEntrega;
    }

    /**
     * Private, so outside code can only add listeners to it through setAcaoExecutaFiltro.
     */
    private UnicoButton getBtnAplicarFiltro() {
        if (this.btnAplicarFiltro == null) {
            this.btnAplicarFiltro = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            this.btnAplicarFiltro.setText(FormUtil.IIiiIiiiiIIii(""));
        }
        return this.btnAplicarFiltro;
    }

    /**
     * Route combo whose data comes from RotaCommonRN.
     */
    public UnicoAutoCompletionComboBox getComboRota() {
        if (this.comboRota == null) {
            (this.comboRota = new UnicoAutoCompletionComboBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 1341)).setRegraNegocio(RotaCommonRN.getInstance());
        }
        return this.comboRota;
    }

    /**
     * City combo with no fixed data source. Its loader reads the state combo's id: a null or zero
     * id returns null, otherwise it returns CidadeRN's list for that state. Setting
     * loadDataOnFocus makes it reload whenever it gains focus, so the list follows the current
     * state.
     */
    public UnicoAutoCompletionComboBox getComboCidade() {
        if (this.comboCidade == null) {
            (this.comboCidade = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 15)).setCarregarComboboxListener(() -> {
                final Long valorLong;
                if (!Util.longNullOuZero(valorLong = this.getComboEstado().getValorLong())) {
                    return CidadeRN.getInstance().getComboPorEstado(valorLong);
                }
                return null;
            });
            this.comboCidade.setLoadDataOnFocus(true);
        }
        return this.comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (this.comboEstado == null) {
            (this.comboEstado = new UnicoAutoCompletionComboBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 16) {
                @Override
                public void setValor(final Object o) {
                    super.setValor(o);
                    FiltroProcessaPedidos.this.carregaComboCidade();
                }
            }).setRegraNegocio(EstadoRN.getInstance());
            // Starts with no state selected, so the city loader finds no state id until the user
            // picks one.
            this.comboEstado.setSelectedIndex(-1);
            // Typing into the editor does not go through setValor, so losing focus triggers the
            // same city refresh.
            this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(final FocusEvent focusEvent) {
                    FiltroProcessaPedidos.this.carregaComboCidade();
                }
            });
        }
        return this.comboEstado;
    }

    /**
     * Refreshes cities only when the state has both a selected item and a value. Clearing the
     * state therefore leaves the last loaded city list in place rather than emptying it.
     */
    final void carregaComboCidade() {
        if ((this.getComboEstado().getSelectedItem() != null) && (this.getComboEstado().getValor() != null)) {
            this.getComboCidade().atualizaDados();
        }
    }

    /**
     * Offers only three statuses: PENDENTE, CONFERIDO and CONFERIDO_COM_DIVERGENCIA.
     */
    public UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
        if (comboConferencia == null) {
            comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class, Arrays.asList(StatusConferencia.PENDENTE, StatusConferencia.CONFERIDO, StatusConferencia.CONFERIDO_COM_DIVERGENCIA), true, "");
        }
        return comboConferencia;
    }
}
