/*
 * Form for an MDF-e freight payment event. Two whole-number fields hold the trip count and the
 * trip reference number, and a PanelPagamentoFrete below them holds the payment data. Every
 * component is built once by its public getter, so initComponents and outside callers share the
 * same instances. The trip count field is registered as the panel's default component.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;

/**
 * Evento de pagamento do frete de um MDF-e: quantidade de viagens, numero de referencia da viagem e os
 * pagamentos do frete (informacoes, componentes e prazos).
 */
public class EventoPagamentoFreteMdfeView extends UnicoFormPanel<ManifestoEventoPagFrete> {

    public static final long serialVersionUID = -1L;
    private UnicoNumberField txtQuantidadeViagem;
    private UnicoNumberField txtNumeroReferenciaViagem;
    private PanelPagamentoFrete panelPagamentoFrete;

    public EventoPagamentoFreteMdfeView() {
        super();
        this.initComponents();
    }

    private void initComponents() {
        // Registers the trip count field as the default component. This goes through the same
        // getter that the form uses below, so both refer to one field.
        this.setComponentDefault(this.getTxtQuantidadeViagem());
        final UnicoForm form = new UnicoForm("");
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtQuantidadeViagem(), 15, false);
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), this.getTxtNumeroReferenciaViagem(), 15, true);
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), form, true);
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), this.getPanelPagamentoFrete(), true);
    }

    public UnicoNumberField getTxtQuantidadeViagem() {
        if (this.txtQuantidadeViagem == null) {
            this.txtQuantidadeViagem = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
            // Zero decimal places, so the trip count is entered as a whole number.
            this.txtQuantidadeViagem.setCasasDecimais(0);
        }
        return this.txtQuantidadeViagem;
    }

    public UnicoNumberField getTxtNumeroReferenciaViagem() {
        if (this.txtNumeroReferenciaViagem == null) {
            this.txtNumeroReferenciaViagem = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
            // Also zero decimal places, so the reference number is a whole number as well.
            this.txtNumeroReferenciaViagem.setCasasDecimais(0);
        }
        return this.txtNumeroReferenciaViagem;
    }

    public PanelPagamentoFrete getPanelPagamentoFrete() {
        // Created on first access and then reused, so the panel added to the form is the one that
        // callers of this getter receive.
        if (this.panelPagamentoFrete == null) {
            this.panelPagamentoFrete = new PanelPagamentoFrete(false);
        }
        return this.panelPagamentoFrete;
    }
}
