/*
 * Builds the edit form for a Tara record, with each field created on the first call to its getter
 * and then reused. Ticking the variable checkbox shows the maximum field and retitles the minimum
 * item; clearing it hides the maximum and sets it to zero. A validator on the maximum requires it
 * to be strictly above the minimum.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.math.BigDecimal;
import java.util.Map;

import javax.swing.JComponent;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class TaraView extends UnicoFormPanel<Tara> {

    private UnicoNumberField txtCodigo;
    private UnicoTextField txtDescricao;
    private UnicoCheckBox chkVariavel;
    private UnicoNumberField txtMinima;
    private UnicoNumberField txtMaxima;
    private UnicoForm formGeral;

    public TaraView() {
        super(EstacionamentoPdvConfForm.traduzir(""), ChamadaMenu.traduzir(""));
        add(EstacionamentoPdvConfForm.traduzir(""), getFormGeral(), true);
        // The code field is both the default component and the sequencer, and is the same instance
        // already placed in the form by getFormGeral.
        setComponentDefault(getTxtCodigo());
        setComponenteSequenciador(getTxtCodigo());
    }

    private UnicoForm getFormGeral() {
        if(formGeral == null) {
            // The form is assigned before its fields are created, so the checkbox listener can
            // already read formGeral through its item map.
            formGeral = new UnicoForm("");
            formGeral.addFormComponente(ChamadaMenu.traduzir(""), EstacionamentoPdvConfForm.traduzir(""), getTxtCodigo(), 10, true);
            formGeral.addFormComponente("", ChamadaMenu.traduzir(""), getTxtDescricao(), 50, true);
            formGeral.addFormComponente(EstacionamentoPdvConfForm.traduzir(""), ChamadaMenu.traduzir(""), getChkVariavel(), 10, true);
            formGeral.addFormComponente(EstacionamentoPdvConfForm.traduzir(""), ChamadaMenu.traduzir(""), getTxtMinima(), 15, false);
            formGeral.addFormComponente(EstacionamentoPdvConfForm.traduzir(""), ChamadaMenu.traduzir(""), getTxtMaxima(), 15, true);
        }
        return formGeral;
    }

    public UnicoNumberField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("");
        }
        return txtCodigo;
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(EstacionamentoPdvConfForm.traduzir(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoCheckBox getChkVariavel() {
        if (chkVariavel == null) {
            chkVariavel = new UnicoCheckBox(ChamadaMenu.traduzir(""));
            chkVariavel.addItemListener(e -> variavelListener());
        }
        return chkVariavel;
    }

    public UnicoNumberField getTxtMinima() {
        if (txtMinima == null) {
            txtMinima = new UnicoNumberField("");
            txtMinima.setComportamentoAtual(1);
            txtMinima.setMsgComportamento(EstacionamentoPdvConfForm.traduzir(""));
        }
        return txtMinima;
    }

    public UnicoNumberField getTxtMaxima() {
        if (txtMaxima == null) {
            txtMaxima = new UnicoNumberField("");
            txtMaxima.setComportamentoAtual(1);
            // Hidden at creation; variavelListener shows it only while the checkbox is ticked.
            txtMaxima.setVisible(false);
            // Runs validarMaximaListener on every validation, e.g. minimum 2 with maximum 2 fails,
            // with maximum 3 passes.
            txtMaxima.addValidador((componente, value) -> validarMaximaListener());
            txtMaxima.setMsgComportamento(ChamadaMenu.traduzir(""));
        }
        return txtMaxima;
    }

    private void variavelListener() {
        boolean isVariavel = chkVariavel.isSelected();

        Map<String, UnicoFormItem> mapItens = formGeral.getMapItens();
        // Items are looked up by translated title, so these keys must match the titles given to
        // addFormComponente in getFormGeral.
        JComponent componente = (JComponent) mapItens.get(EstacionamentoPdvConfForm.traduzir("")).getComponent();
        componente.setVisible(isVariavel);
        // Visibility follows the checkbox while enabling follows the transaction mode: in mode 4
        // the field can show but stays disabled.
        componente.setEnabled(getTransacao().getModo() != 4);

        UnicoFormItem itemMinimo = mapItens.get(ChamadaMenu.traduzir(""));
        // The minimum item's title and its behaviour message both switch with the checkbox, so
        // they stay in step.
        String nome = isVariavel ? EstacionamentoPdvConfForm.traduzir("") : ChamadaMenu.traduzir("");
        itemMinimo.setTitulo(nome);
        getTxtMinima().setMsgComportamento(nome);

        if(!isVariavel) {
            // A non-variable record keeps its hidden maximum at zero instead of a stale value.
            getTxtMaxima().setValor(BigDecimal.ZERO);
        }
        // Re-lays out the forms so the shown or hidden field and the new title take effect.
        repackAllForms();
    }

    private void validarMaximaListener() throws UnicoMensagemUsuarioException {
        BigDecimal valor = getTxtMinima().getValor();
        // Equal values throw as well, so the maximum must be strictly greater than the minimum.
        if(getTxtMaxima().getValor().compareTo(valor) <= 0) {
            throw new UnicoMensagemUsuarioException(
                    EstacionamentoPdvConfForm.traduzir(""),
                    ChamadaMenu.traduzir("")
            );
        }
    }
}
