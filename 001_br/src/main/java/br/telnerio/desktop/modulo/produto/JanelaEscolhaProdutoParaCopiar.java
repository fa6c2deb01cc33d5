/*
 * Asks the user for a product to copy from and which of its parts to copy, through a product
 * prompt and five checkboxes. Each component is created lazily by its getter. The constructor's
 * calls fix the starting values, with only the copy-items box on, and criarContentPanel places
 * those same instances in one form. The product is checked twice. A focus listener clears any
 * product whose IPPT is not MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE and copies its production
 * flag into a checkbox. gravarObjeto then rejects an empty or invalid choice and throws when the
 * IPPT id does not match the expected value.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

public class JanelaEscolhaProdutoParaCopiar extends UnicoDialog {

    public static final long serialVersionUID = -2695810392907644147L;


    /**
     * Package-visible and built lazily by getEditProduto. Read it through the getter so the prompt
     * exists and its focus listener is attached.
     */
    UnicoPromptTextFieldProduto editProduto;
    private UnicoTextField editDescricaoProduto;
    private UnicoCheckBox checkCopiarItens;
    private UnicoCheckBox checkCopiarModoDePreparo;
    private UnicoCheckBox checkCopiarEspecificacao;
    private UnicoCheckBox checkCopiarQuantidadePadrao;
    private UnicoCheckBox checkRegistraProducaoSubItens;

    public JanelaEscolhaProdutoParaCopiar() {
        super(FilialItem.IIiiIiiiiIIii(""));
        
        // With this setting, the window's close button does not hide or dispose the dialog on its
        // own.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // These getter calls also create the checkboxes, so the values set here are the ones
        // criarContentPanel later lays out.
        getCheckCopiarItens().setValor(true);
        getCheckCopiarModoDePreparo().setValor(false);
        getCheckCopiarEspecificacao().setValor(false);
        getCheckCopiarQuantidadePadrao().setValor(false);
        getCheckRegistraProducaoSubItens().setValor(false);
    }


    
    @Override
    protected JPanel criarContentPanel() {
        JanelaEscolhaProdutoParaCopiar cpc = this;
        UnicoFormPanel panelGeral = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");

        // The prompt and its text display are added as two separate components. Both come from the
        // single editProduto instance.
        form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), cpc.getEditProduto(), 25, false, false);
        form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), "", cpc.getEditProduto()
                .getTextDisplay(), 44, false, true);
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), "", cpc.getCheckCopiarItens(), 20, false, true);
        form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), "", cpc.getCheckCopiarModoDePreparo(), 25, false, true);
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), "", cpc.getCheckCopiarEspecificacao(), 25, false, true);
        form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), "", cpc.getCheckCopiarQuantidadePadrao(), 28, false, true);
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), "", cpc.getCheckRegistraProducaoSubItens(), 40, false, true);
        panelGeral.add(WrapLayout.IIiiIiiiiIIii(""), form, true);

        return panelGeral;
    }
    
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// An invalid or empty product only marks the dialog as not ok and returns, without
		// throwing from this method.
		if (!getEditProduto().validar() || getEditProduto().getValor() == null) {
			setOk(false);
			return;
		}
		// Compares the IPPT id rather than the enum the focus listener uses, so a product that was
		// entered without the field ever losing focus is still checked here.
		if (!getEditProduto().getValor().getIppt().getId().equals(FilialItem.IIiiIiiiiIIii(""))) {
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
		}
		
	}


    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(null);
            editProduto.setObrigatorio(true);

            // Only products manufactured by the taxpayer are accepted
            editProduto.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    // Temporary focus loss, such as switching to another window, is ignored, so
                    // the check runs only when focus really moves on.
                    if (!e.isTemporary()) {
                        Produto p = editProduto.getValor();
                        if (p == null) {
                            return;
                        }
                        // A rejected product is cleared, focus is put back on the prompt, and an
                        // information balloon is shown next to it.
                        if (p.getIppt() != IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE) {
                            getEditProduto().setValor((Produto) null);
                            UtilDesktop.setFocoNoComponente(getEditProduto());
                            MensagemSistema.showMensagemBalaoInformacao(editProduto,
									ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                        }

                        // p still refers to the product read before any clearing, so the checkbox
                        // takes its flag for rejected products as well.
                        getCheckRegistraProducaoSubItens().setValor(p.isRegistraProducaoSubItens());

                    }
                }
            });
        }
        return editProduto;
    }

    public UnicoTextField getEditDescricaoProduto() {
        if (editDescricaoProduto == null) {
            editDescricaoProduto = new UnicoTextField(150, "");

        }
        return editDescricaoProduto;
    }


    /**
     * Each checkbox getter builds its box once, from two strings given by WrapLayout and
     * FilialItem, and returns the same instance afterwards.
     */
    public UnicoCheckBox getCheckCopiarItens() {
        if (checkCopiarItens == null) {
            checkCopiarItens = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
        }
        return checkCopiarItens;
    }

    public UnicoCheckBox getCheckCopiarModoDePreparo() {
        if (checkCopiarModoDePreparo == null) {
            checkCopiarModoDePreparo = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
        }
        return checkCopiarModoDePreparo;
    }

    public UnicoCheckBox getCheckCopiarEspecificacao() {
        if (checkCopiarEspecificacao == null) {
            checkCopiarEspecificacao = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
        }
        return checkCopiarEspecificacao;
    }

    public UnicoCheckBox getCheckCopiarQuantidadePadrao() {
        if (checkCopiarQuantidadePadrao == null) {
            checkCopiarQuantidadePadrao = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
        }
        return checkCopiarQuantidadePadrao;
    }

    public UnicoCheckBox getCheckRegistraProducaoSubItens() {
        if (checkRegistraProducaoSubItens == null) {
            checkRegistraProducaoSubItens = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""),
					FilialItem.IIiiIiiiiIIii(""));
        }
        return checkRegistraProducaoSubItens;
    }

}
