/*
 * Dialog that asks for a new code for an entity of a given type. The entity type's description is
 * lowercased and used in the window title and in the text field's label. The text field carries a
 * validator that asks EntidadeRN whether the typed value already exists as a unique code in the
 * current session and rejects it with a user message if it does. The constructor ends by making
 * the dialog visible.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import javax.swing.JPanel;

public class AlteraCodigoEntidadeDialog extends UnicoDialog {
    private UnicoTextField txtCodigoNovo;

    /**
     * Holds the lowercased type description, which getTxtCodigoNovo appends to the field text.
     */
    private String tipo;

    public AlteraCodigoEntidadeDialog(TipoEntidade tipo) {
        super(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + tipo.getDescricao().toLowerCase());
        // tipo is assigned before setVisible, and getTxtCodigoNovo reads it when it builds the
        // field.
        this.tipo = tipo.getDescricao().toLowerCase();
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtCodigoNovo(), 30, false, false);
        painel.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), form, true);
        return painel;
    }

    public UnicoTextField getTxtCodigoNovo() {
        if (txtCodigoNovo == null) {
            // Built once; the second argument joins a label with the stored type text.
            txtCodigoNovo = new UnicoTextField(14, CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + tipo);
            txtCodigoNovo.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent e, String val)
                        throws UnicoMensagemUsuarioException {
                    // Each validation queries the business rule with the current session, so a
                    // code already in use fails immediately instead of at save time.
                    if (EntidadeRN.getInstance().existeCodigoUnico(Contexto.getInstance().getSessao(),
                            val)) {
                        throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""),
                                PainelDePrecoMain.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtCodigoNovo;
    }

}
