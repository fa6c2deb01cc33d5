/*
 * Swing form for a Complemento that points to a menu item instead of a product: an auto-completion
 * combo of items, an overwrite-item-data checkbox, a price and a status. The price stays disabled
 * and at its default of zero unless the checkbox is selected. bindComplemento fills the fields
 * from a Complemento. atualizarComplemento writes them back, sets the product id to 0, and asks
 * ComplementoRN to load transient data for the current session.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.math.BigDecimal;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ComplementoItemForm extends UnicoForm {

    private UnicoAutoCompletionComboBox cmbItem;
    private UnicoNumberField txtPreco;
    private UnicoEnumComboBox<Status> cmbStatus;
    /**
     * Package-visible; its change listener controls only the price field.
     */
    UnicoCheckBox chkSobrescreverDadosItem;

    public ComplementoItemForm(boolean ativo) {
        super();


        // Each row gets ativo; unlike the product form, no extra button depends on it.
        addFormComponente(
                WhatsAppEnvio.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                getCmbItem(), 30, ativo, false
        );
        addFormComponente(
                WhatsAppEnvio.IIiiIiiiiIIii(""), null,
                getChkSobrescreverDadosItem(), 30, ativo, true
        );
        addFormComponente(
                ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""),
                getTxtPreco(), 15, ativo, true
        );
        addFormComponente(
                ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""),
                getCmbStatus(), 15, ativo, true
        );


    }

    public UnicoAutoCompletionComboBox getCmbItem() {
        if (cmbItem == null) {
            cmbItem = new UnicoAutoCompletionComboBox(
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                    null
            );
            // 2 >= 3 - 1 is 2 >= 2, which is true, so an item is mandatory.
            cmbItem.setObrigatorio(2 >= 3 - 1);
            // Supplies the controller that fills the combo with items of type PADRAO. The session
            // is read from Contexto inside getCombo, so each call uses the session current at that
            // moment.
            cmbItem.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return ItemRN.getInstance().getCombo(ItemTipo.PADRAO, Contexto.getInstance().getSessao());
                }
            });
        }

        return cmbItem;
    }


    public UnicoEnumComboBox<Status> getCmbStatus() {
        if (cmbStatus == null) {
            cmbStatus = new UnicoEnumComboBox<>(
                    Status.class,
                    WhatsAppEnvio.IIiiIiiiiIIii("")
            );
            // New records start as DISPONIVEL.
            cmbStatus.setValorDefault(Status.DISPONIVEL);
        }

        return cmbStatus;
    }

    public UnicoNumberField getTxtPreco() {
        if (txtPreco == null) {
            txtPreco = new UnicoNumberField("",
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            // 5 >> 1 is 2, so prices have two decimal places, as in the product form; the field
            // starts disabled with a default of zero.
            txtPreco.setCasasDecimais(5 >> 1);
            txtPreco.setValorDefault(BigDecimal.ZERO);
            txtPreco.setEnabled(false);
        }

        return txtPreco;
    }

    public UnicoCheckBox getChkSobrescreverDadosItem() {
        if (chkSobrescreverDadosItem == null) {
            chkSobrescreverDadosItem = new UnicoCheckBox(
                    WhatsAppEnvio.IIiiIiiiiIIii(""),
                    ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")
            );

            // As with any button ChangeListener, this fires on rollover and press as well, so it
            // works out the state again from isSelected each time.
            chkSobrescreverDadosItem.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    final boolean b = chkSobrescreverDadosItem.isSelected();

                    getTxtPreco().setEnabled(b);
                    // Unchecked means the item's own price applies, so the typed price goes back
                    // to zero.
                    if (!b ) {
                        getTxtPreco().aplicaValorDefault();
                    }
                }
            });
        }

        return chkSobrescreverDadosItem;
    }


    /**
     * The checkbox is set last, so if it changes from selected to unselected the listener resets
     * the bound price to zero, and if it ends selected the price field is enabled.
     */
    protected void bindComplemento(Complemento complemento) {
        getCmbItem().setValor(complemento.getIdItem());
        getTxtPreco().setValor(complemento.getPreco());
        getCmbStatus().setValor(complemento.getStatus());

        getChkSobrescreverDadosItem().setSelected(
                complemento.isSobrescreverDadosItem());
    }

    protected void atualizarComplemento(Complemento complemento) {
        final Long item = getCmbItem().getValorLong();
        final BigDecimal preco = getTxtPreco().getValor();
        final Status status = (Status) getCmbStatus().getValor();

        final boolean sobrescreverDadosItem
                = getChkSobrescreverDadosItem().isSelected();

        // The item id comes from getValorLong on the combo's selection.
        complemento.setIdItem(item);

        // The product id is set to 0 rather than null, so a complement saved from this form
        // carries a zero product id next to its item id.
        complemento.setIdProduto(Long.valueOf(0L));

        complemento.setPreco(preco);
        complemento.setStatus(status);
        complemento.setSobrescreverDadosItem(sobrescreverDadosItem);

        // Runs after all fields are copied, so ComplementoRN works on the edited values.
        ComplementoRN.getInstance()
                .carregarTransients(complemento, Contexto.getInstance().getSessao());
    }

}
