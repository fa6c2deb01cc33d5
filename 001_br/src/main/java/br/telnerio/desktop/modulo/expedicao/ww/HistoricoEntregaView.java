/*
 * Form panel for HistoricoEntrega with a code field, a description field and a status combo.
 * initComponents adds all three to one UnicoForm through lazy getters. Each getter builds its
 * component on first call and returns the same instance afterwards. Unlike the route
 * classification form, neither text field is marked required here.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

public class HistoricoEntregaView extends UnicoFormPanel<HistoricoEntrega> {

    private UnicoTextField editCodigo;
    private UnicoTextField editDescricao;
    private UnicoEnumComboBox<StatusCargaDocumento> comboStatus;

    public HistoricoEntregaView() {
        initComponents();
    }

    private void initComponents() {

        // One form holds all three inputs. It is added to the panel once the components exist.
        UnicoForm form = new UnicoForm();

        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""),
                "", getEditCodigo(), 20, true);

        form.addFormComponente("",
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);

        form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getComboStatus(), 20, true);


        add(SpoolerApp.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField(20, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // The code field is the panel's sequencer component. It is registered only when the
            // field is first created.
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            // The description field is built with a size argument of 255, while the code field is
            // built with 20.
            editDescricao = new UnicoTextField(255, SpoolerApp.IIiiIiiiiIIii(""));
        }
        return editDescricao;
    }

    public UnicoEnumComboBox<StatusCargaDocumento> getComboStatus() {
        if (comboStatus == null) {
            // The combo lists only the constants returned by
            // StatusCargaDocumento.getListaParaHistorico, not every StatusCargaDocumento value.
            comboStatus = new UnicoEnumComboBox<>(StatusCargaDocumento.class, StatusCargaDocumento.getListaParaHistorico(), "");
        }
        return comboStatus;
    }

}
