/*
 * Form panel for an Observacao with a required numeric code and a required description in one form
 * section. The code field is the default component and the sequencer component, and it starts with
 * no default value.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.math.BigDecimal;

public class ObservacaoView extends UnicoFormPanel<Observacao> {

    private UnicoTextField txtDescricao;
    private UnicoNumberField txtCodigo;

    public ObservacaoView() {
        super(Desconto.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        // Fields come through their getters so the lazily created instances are the ones placed in
        // the form.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, true);
        form.addFormComponente("", WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);

        add(Desconto.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(WindowListenerBuilder.IIiiIiiiiIIii(""));
            // Marked mandatory together with the code field, so neither can be left empty.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    private UnicoNumberField getTxtCodigo() {

        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("");
            txtCodigo.setObrigatorio(true);
            // A null default leaves the code empty on a new record. The cast selects the
            // BigDecimal overload of setValorDefault.
            txtCodigo.setValorDefault((BigDecimal) null);
            // These registrations run only once because the field is built only once, on first
            // access.
            setComponentDefault(txtCodigo);

            setComponenteSequenciador(txtCodigo);
        }

        return txtCodigo;
    }
}
