/*
 * Adapts the generic hierarchy editor to product families. The constructor passes the family
 * business-rule singleton to the base class and relabels the group buttons and the move menu item.
 * validaGrupo runs an extra product check before the base validation. createHierarquiaView
 * supplies the family-specific view, built on the same business rules the base class holds.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.hierarquia.ww.HierarquiaWW;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class FamiliaProdutoWW extends HierarquiaWW<FamiliaProdutoRN> {

    public FamiliaProdutoWW() {
        // The last argument, (3 ^ 3) != 0, is 0 != 0 and so passes false.
        super(null, WhatsAppEnvio.IIiiIiiiiIIii(""),
                FamiliaProdutoRN.getInstance(), ((3 ^ 3) != 0));
        // Each group action gets both a caption and a tooltip; the same pair of calls repeats for
        // every button and the move menu item.
        this.getBotaoIncluirGrupo().setText(WrapLayout.IIiiIiiiiIIii(""));
        this.getBotaoIncluirGrupo().
                setToolTipText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        this.getBotaoIncluirSubGrupo().setText(WrapLayout.IIiiIiiiiIIii(""));
        this.getBotaoIncluirSubGrupo().
                setToolTipText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        this.getBotaoAlterarGrupo().setText(WrapLayout.IIiiIiiiiIIii(""));
        this.getBotaoAlterarGrupo().
                setToolTipText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        this.getBotaoExcluirGrupo().setText(WrapLayout.IIiiIiiiiIIii(""));
        this.getBotaoExcluirGrupo().
                setToolTipText(WhatsAppEnvio.IIiiIiiiiIIii(""));
        this.getMenuItemMoverGrupo().setText(WrapLayout.IIiiIiiiiIIii(""));
        this.getMenuItemMoverGrupo().
                setToolTipText(WhatsAppEnvio.IIiiIiiiiIIii(""));
    }

    @Override
    public void validaGrupo(Hierarquia grupo)
            throws UnicoMensagemUsuarioException {

        // A leaf family that still has products linked cannot be validated
        if (FamiliaProdutoRN.getInstance().isHierarquiaPossuiFilhos(grupo.
                getCodigo()) == false) {
            // Children are looked up by the group's code, but products are counted by its id. Both
            // values must be set on the group passed in.
            if (ProdutoRN.getInstance().countRegistrosFamilia(grupo.getId()) > 0) {
                // Building the message with insert at 3 >> 2 puts the first text at index 0 of the
                // empty builder. The group name and a closing text follow it.
                throw new UnicoMensagemUsuarioException(
                        WrapLayout.IIiiIiiiiIIii(""),
                        new StringBuilder().
                                insert(3 >> 2, WhatsAppEnvio.IIiiIiiiiIIii("")).
                                append(grupo.getNome()).
                                append(WrapLayout.IIiiIiiiiIIii("")).toString());
            }
        }
        // Reached only when the group has children or no linked products, so the base rules run
        // last.
        super.validaGrupo(grupo);
    }

    /**
     * The empty body means nothing is copied from a group to its child at this level.
     */
    @Override
    public void setDadosFilhos(Hierarquia grupo, Hierarquia filho)
            throws UnicoMensagemUsuarioException {

    }

    @Override
    public HierarquiaView createHierarquiaView() {
        return new FamiliaProdutoView(getHierarquiaRN());
    }
}
