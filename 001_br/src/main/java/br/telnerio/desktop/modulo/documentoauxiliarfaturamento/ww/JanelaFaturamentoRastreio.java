/*
 * Provides a dialog that edits the shipment tracking data of one order. The constructor loads the
 * order into the lazily created tracking form. criarContentPanel places that same form in the
 * dialog, and getPedido copies the edited values back into the order.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaFaturamentoRastreio extends  UnicoDialog {

    private FaturamentoRastreioView formRastreio;
    private final Pedido pedido;

    public JanelaFaturamentoRastreio(Pedido pedido) {
        super(TesteImpressao.IIiiIiiiiIIii(""));
        this.pedido = pedido;
        // Goes through the lazy getter, so the constructor and criarContentPanel use one form
        // instance, whichever of them reaches it first.
        getFormRastreio().carregarDadosRastreio(pedido);
    }

    @Override
    protected JPanel criarContentPanel() {
        this.getBotaoOk().setText(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        this.getBotaoCancelar().setText(TesteImpressao.IIiiIiiiiIIii(""));

        UnicoFormPanel panel = new UnicoFormPanel<>();
        // The third argument, (4 ^ 5) != 0, evaluates to true.
        panel.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getFormRastreio(), (4 ^ 5) != 0);
        return panel;
    }

    /**
     * Creates the form on first access and returns the same instance afterwards.
     */
    private FaturamentoRastreioView getFormRastreio() {
        if (formRastreio == null) {
            formRastreio = new FaturamentoRastreioView();
        }
        return formRastreio;
    }

    /**
     * Changes the order object that was passed in, writing the tracking code, URL, dispatch time
     * and service from the form, and returns that same object.
     */
    public Pedido getPedido() {
        pedido.setCodigoRastreio(getFormRastreio().getEdiCodigoRastreio().getValorString());
        pedido.setUrlRastreio(getFormRastreio().getEdiUrlRastreio().getValorString());
        pedido.setDataHoraDespacho(getFormRastreio().getEditDataHoraDespacho().getLocalDateTime());
        pedido.setServicoRastreio(getFormRastreio().getEditServicoRastreio().getValorString());
        return pedido;
    }

}
