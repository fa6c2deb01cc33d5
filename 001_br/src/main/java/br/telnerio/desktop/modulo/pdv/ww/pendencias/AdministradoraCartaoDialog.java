/*
 * Dialog that asks the user to pick a card administrator from an obligatory autocompletion combo
 * loaded for the current session. getAdministradora turns the selected id into the administrator
 * record. Subclasses reach the same combo through the protected getter to add fields that depend
 * on it.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

import javax.swing.JPanel;

public class AdministradoraCartaoDialog extends UnicoDialog {

    /**
     * Read once at construction and later passed to the combo's loader each time it loads.
     */
    private final Sessao sessao;

    private UnicoAutoCompletionComboBox comboAdministradora;

    public AdministradoraCartaoDialog() {
        // (3 ^ 3) != 0 evaluates to false for the second constructor flag.
        super(NotaFiscalTransmissao.IIiiIiiiiIIii(""), (3 ^ 3) != 0); //$NON-NLS-1$
        sessao = Contexto.getInstance().getSessao();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm unicoForm = new UnicoForm(""); //$NON-NLS-1$
        unicoForm.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                                    this.getComboAdministradora(), 40, 3 >> 2 != 0, (2 ^ 3) != 0);

        UnicoFormPanel uf = new UnicoFormPanel();
        uf.add(GerenciadorTarefas.IIiiIiiiiIIii(""), unicoForm, (4 ^ 5) != 0); //$NON-NLS-1$
        uf.packAllForms();
        return uf;
    }

    /**
     * Creates the combo lazily so that the content panel, subclasses and getAdministradora all
     * work on one instance, which is marked obligatory.
     */
    protected UnicoAutoCompletionComboBox getComboAdministradora() {
        if (this.comboAdministradora == null) {
            this.comboAdministradora = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null); //$NON-NLS-1$
            this.comboAdministradora.setCarregarComboboxListener(() -> AdministradoraCartaoRN.getInstance().getCombo(sessao));

            this.comboAdministradora.setObrigatorio(true);
        }
        return this.comboAdministradora;
    }

    public AdministradoraCartao getAdministradora() {
        return AdministradoraCartaoRN.getInstance().buscarPorId(this.getComboAdministradora().getValorLong());
    }


}
