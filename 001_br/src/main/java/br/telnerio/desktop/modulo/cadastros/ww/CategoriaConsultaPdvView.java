/*
 * Builds the edit form for a CategoriaConsultaPdv record from a number field, a text field and a
 * check box. Each one is created lazily by its getter and placed into a single UnicoForm that is
 * added to the panel. The constructor runs initComponents before naming the number field as the
 * sequencer component, so that field already exists and sits in the form by then.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

public class CategoriaConsultaPdvView extends UnicoFormPanel<CategoriaConsultaPdv> {

    private UnicoNumberField textCodigo;

    private UnicoTextField textDescricao;

    private UnicoCheckBox checkInativo;

    public CategoriaConsultaPdvView() {
        initComponents();
        this.setComponenteSequenciador(getTextCodigo());
    }

    private void initComponents() {
        final UnicoForm form = new UnicoForm("");

        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "",
                getTextCodigo(), 0x7a & 0xf, 3 >> 1 != 0);
        // The same description field is passed to two consecutive addFormComponente calls with
        // different labels; its getter returns the one cached instance both times.
        form.addFormComponente("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTextDescricao(), 0x37 & 0x7f, (4 ^ 5) != 0);
        form.addFormComponente("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTextDescricao(), 0x77 & 0x3f, -(-1) != 0);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada
                .IIiiIiiiiIIii(""), getCheckInativo(), 0x37 & 0x5c, (2 ^ 3) != 0);

        this.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form);
    }

    private UnicoNumberField getTextCodigo() {
        // Lazy creation means initComponents and the constructor both receive the same instance
        // once it exists.
        if (textCodigo == null) {
            textCodigo = new UnicoNumberField("");
        }
        return textCodigo;
    }

    private UnicoTextField getTextDescricao() {
        if (textDescricao == null) {
            textDescricao = new UnicoTextField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // The flag is (3 & 5) = 1, which is non-zero, so setObrigatorio receives true.
            textDescricao.setObrigatorio((3 & 5) != 0);
        }
        return textDescricao;
    }

    private UnicoCheckBox getCheckInativo() {
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
        return checkInativo;
    }

}
