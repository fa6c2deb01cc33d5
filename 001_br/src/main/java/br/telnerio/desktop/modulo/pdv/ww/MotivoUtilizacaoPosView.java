/*
 * Builds the form for a MotivoUtilizacaoPos record around one required description field, created
 * lazily by its getter so every reference points to one instance. A validator on that field calls
 * validarTamanho, which reads the value and throws a user-facing exception when it is null or
 * shorter than the limit. Form validation therefore rejects a description that is too short.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.MotivoUtilizacaoPos;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

public class MotivoUtilizacaoPosView extends UnicoFormPanel<MotivoUtilizacaoPos> {

    private UnicoTextField txtDescricao;

    public MotivoUtilizacaoPosView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // Both calls go through the getter, so each passes the same text field instance.
        form.addFormComponente("", Desconto.IIiiIiiiiIIii(""), getTxtDescricao(), 45, true);
        form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtDescricao(), 45, true);
        add(ComprovanteVasilhame.IIiiIiiiiIIii(""), form, true);
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(Desconto.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
            // The lambda ignores its arguments and rereads the field, so the check always uses the
            // field's current value.
            txtDescricao.addValidador((UnicoFormComponent component, String value) -> {
                validarTamanho();
            });
        }
        return txtDescricao;
    }

    // The description must have at least 15 characters
    private void validarTamanho() throws UnicoMensagemUsuarioException {
        String desc = getTxtDescricao().getValorString();
        // For example, "Troca de POS" has 12 characters and is rejected, while a 15-character text
        // passes; a null value also fails.
        if (desc == null || desc.length() < 15) {
            throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")
            );
        }
    }

}
