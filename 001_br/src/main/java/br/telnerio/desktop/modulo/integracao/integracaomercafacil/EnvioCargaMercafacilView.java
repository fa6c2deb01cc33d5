/*
 * Form panel with two checkboxes choosing which Mercafacil loads to send: products and operators.
 * EnvioCargaMercafacilTransacao reads them through the public getters in grava. Both are created
 * lazily and start selected, so by default both loads are sent.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

/**
 * View para seleção da carga que será atualizada na Mercafacil
 */
@SuppressWarnings("serial")
public class EnvioCargaMercafacilView extends UnicoFormPanel {

    private UnicoCheckBox chkProduto;
    private UnicoCheckBox chkUsuario;

    public EnvioCargaMercafacilView() {
        initComponents();
    }

    private void initComponents() {
        // Alias of this panel; the getters are called through it, so each checkbox is created on
        // first use.
        EnvioCargaMercafacilView envioCargaMercafacilView = EnvioCargaMercafacilView.this;
        UnicoForm formPrincipal = new UnicoForm("");
        // 0x36 & 0x7b is 0x32 (50); the two flag expressions evaluate to false and true.
        formPrincipal.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null,
                envioCargaMercafacilView.getChkProduto(), 0x36 & 0x7b, (0x3 >> 0x2) != 0, (0x4 ^ 0x5) != 0);
        // Same arguments as the product row: 0x73 & 0x3e is also 0x32, and the flags are false and
        // true.
        formPrincipal.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
                envioCargaMercafacilView.getChkUsuario(), 0x73 & 0x3e, (0x2 & 0x5) != 0, (0x3 & 0x5) != 0);
        envioCargaMercafacilView.add(FilialItem.IIiiIiiiiIIii(""), formPrincipal);
    }

    public UnicoCheckBox getChkProduto() {
        // Created once and cached, so the form and the transacao share the same checkbox.
        if (chkProduto == null) {
            chkProduto = new UnicoCheckBox("", "");
            // (0x5 >> 0x2) is 1, so the product load starts selected.
            chkProduto.setSelected((0x5 >> 0x2) != 0);
        }
        return chkProduto;
    }

    public UnicoCheckBox getChkUsuario() {
        if (chkUsuario == null) {
            chkUsuario = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
            // (0x4 ^ 0x5) is 1, so the operator load also starts selected.
            chkUsuario.setSelected((0x4 ^ 0x5) != 0);
        }
        return chkUsuario;
    }
}
