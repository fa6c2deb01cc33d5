/*
 * Dialog that asks for a PDV number and a description for the session's branch. Its fields are
 * built lazily by their getters, laid out in one form by criarContentPanel and read back through
 * getPdv and getDescricao. The number field rejects a number already configured for the branch
 * and, on focus loss, proposes a default description.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.awt.event.FocusEvent;

import javax.swing.JPanel;

public class NumeroPdvDialog extends UnicoDialog {
    private UnicoNumberField txtPdv;
    private UnicoTextField txtDescricao;

    public NumeroPdvDialog() {
        super(FilialItem.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        final NumeroPdvDialog instance = this;
        UnicoForm form = new UnicoForm();

        // Both fields go into a single form, which is added to the panel and packed before the
        // panel is returned.
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""),
                               instance.getTxtPdv(), 0x1f & 0x6f, (3 & 4) != 0, -(-1) != 0);
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""),
                               instance.getTxtDescricao(), 0x7b & 0x36, 5 >> 3 != 0, 3 >> 1 != 0);

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(FilialItem.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
        panel.packAllForms();
        return panel;
    }

    /**
     * The field is created on the first call only, so the validator and focus listener are
     * attached once and never stack up.
     */
    private UnicoNumberField getTxtPdv() {
        if (txtPdv == null) {
            txtPdv = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii(""));
            txtPdv.setComportamentoAtual(4 ^ 5);
            txtPdv.addValidador((component, valor) -> {
                String texto = valor;
                validarNumeroPdv();
            });
            txtPdv.addFocusListener((FocusLostListener) event -> {
                FocusEvent evento = event;
                ajustarDescricao();
            });
        }
        return txtPdv;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(0x7e & 0x3d, FilialItem.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(5 >> 2 != 0);
        }
        return txtDescricao;
    }

    /**
     * Looks up a local PDV configuration by the session's branch id and the entered number. Any
     * match means the number is taken, and the thrown message ends with that number.
     */
    private void validarNumeroPdv() throws UnicoMensagemUsuarioException {
        int intValue = getTxtPdv().getValor().intValue();
        if (PdvConfLocalRN.getInstance().buscarPorFilialPdv(Contexto.getInstance().getSessao().getIdFilial(), intValue) != null) {
            throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""), new StringBuilder().insert(3 >> 2, FilialItem.IIiiIiiiiIIii("")).append(intValue).toString());
        }
    }

    private void ajustarDescricao() {
        final NumeroPdvDialog instance = this;
        int intValue = instance.getTxtPdv().getValor().intValue();
        String text = instance.getTxtDescricao().getText();
        // The description is replaced only while it is empty or still starts with the generated
        // prefix, so text typed by the user survives. For example, number 3 on an empty field
        // gives the prefix plus 3; changing the number to 5 later replaces that with the prefix
        // plus 5; a zero number leaves the field alone.
        if (intValue > 0 && (text.isEmpty() || text.startsWith(FilialItem.IIiiIiiiiIIii("")))) {
            instance.getTxtDescricao().setText(new StringBuilder().insert(3 ^ 3, FilialItem.IIiiIiiiiIIii("")).append(intValue).toString());
        }
    }

    public Integer getPdv() {
        return getTxtPdv().getValor().intValue();
    }

    public String getDescricao() {
        return getTxtDescricao().getText();
    }
}
