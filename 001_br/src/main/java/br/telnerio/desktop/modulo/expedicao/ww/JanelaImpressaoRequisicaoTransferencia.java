/*
 * Dialog that collects print settings for transfer requisitions: an output panel and an ordering
 * choice from the OrdenacaoImpressaoRequisicaoTransferencia enum. The constructor sets the title
 * and relabels the OK button. criarContentPanel places the output panel and a form holding the
 * combo box in one form panel. Both components are built lazily by their getters, so every call
 * returns the same instance, and anything read through them reflects what the user edited.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.domain.pojo.enuns.OrdenacaoImpressaoRequisicaoTransferencia;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;

import javax.swing.JPanel;

public class JanelaImpressaoRequisicaoTransferencia extends UnicoDialog {

    private SaidaImpressaoPanel saidaImpressaoPanel;
    private UnicoEnumComboBox<OrdenacaoImpressaoRequisicaoTransferencia> comboBoxOrdenacao;

    public JanelaImpressaoRequisicaoTransferencia(UnicoFormPanel formPanel) {
        super(FilialItem.IIiiIiiiiIIii(""));
        this.getBotaoOk().setText(GerenciadorTarefas.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm informacoesForm = new UnicoForm();
        // The combo box gets a width of 30, and the two flags are passed to UnicoForm as they
        // stand.
        informacoesForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), getComboBoxOrdenacao(), 30, false, true);
        formPanel.add(FilialItem.IIiiIiiiiIIii(""), getSaidaImpressaoPanel(), true);
        formPanel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), informacoesForm, true);
        return formPanel;
    }

    public SaidaImpressaoPanel getSaidaImpressaoPanel() {
        if (saidaImpressaoPanel == null) {
            saidaImpressaoPanel = new SaidaImpressaoPanel(0);
        }
        return saidaImpressaoPanel;
    }

    public UnicoEnumComboBox<OrdenacaoImpressaoRequisicaoTransferencia> getComboBoxOrdenacao() {
        if (comboBoxOrdenacao == null) {
            comboBoxOrdenacao = new UnicoEnumComboBox<>(OrdenacaoImpressaoRequisicaoTransferencia.class, FilialItem.IIiiIiiiiIIii(""));
        }
        return comboBoxOrdenacao;
    }


}
