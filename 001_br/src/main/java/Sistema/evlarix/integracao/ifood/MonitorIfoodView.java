/*
 * Shows iFood orders in the generic integration monitor view, created with type IFOOD. It colors
 * each order row by its iFood status and internal situation. It opens dialogs for store
 * interruptions, order cancellation and resolving integration critiques, and passes the user's
 * choices to the inherited controller. ocultarCamposIntegracao is empty, so no integration fields
 * are hidden.
 */
package Sistema.evlarix.integracao.ifood;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.DateHourInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.Model.KitProduto;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.View.BannerImagemProduto;
import Sistema.evlarix.CriticasIntegracaoEvlarixDialog;
import Sistema.evlarix.integracao.MotivoCancelamentoDialog;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorView;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoIfood;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import evlarix.pojo.StatusPedidoIfood;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.CriticaIntegracaoEvlarixRN;

public class MonitorIfoodView extends EvlarixIntegracaoMonitorView<PedidoIfood> {

    public MonitorIfoodView() {
        super(TipoIntegracaoEvlarix.IFOOD);
    }

    @Override
    protected void ocultarCamposIntegracao() {
    }

    @Override
    protected Color getCorFundoLinhaPedido(PedidoIfood value) {
        // The iFood status is checked before the internal situation. An order that is CANCELADO
        // but internally EM_ENTREGA is therefore red, not green. Any case that matches no branch
        // stays white.
        Color color = Color.white;
        if (value.getStatus() == StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_USUARIO) {
            color = UnicoPaletaCor.RED.getCor();
        }else if(value.getStatus() == StatusPedidoIfood.CANCELADO){
            color = UnicoPaletaCor.RED.getCor();
        } else if (value.getSituacaoPedidoInterno() == SituacaoEvlarix.EM_PREPARO) {
            color = UnicoPaletaCor.YELLOW.getCor();

        } else if (value.getSituacaoPedidoInterno() == SituacaoEvlarix.PRONTO) {
            color = UnicoPaletaCor.YELLOW.getCor();

        } else if (value.getSituacaoPedidoInterno() == SituacaoEvlarix.EM_ENTREGA) {
            color = UnicoPaletaCor.GREEN.getCor();
        }
        return color;
    }


    @Override
    protected void mostrarJanelaInterrupcoes() {
        Dialog window = new Dialog(PC.getFrame(), BannerImagemProduto.IIiiIiiIIiIi(""), true, false);

        TextInput inputDescricao = new TextInput(255);
        DateHourInput inicio = new DateHourInput();
        DateHourInput fim = new DateHourInput();

        inputDescricao.enviaTeclaAcao(false);
        inicio.enviaTeclaAcao(false);
        fim.enviaTeclaAcao(false);

        // The default interruption window starts now and ends one hour later, for example 14:00 to
        // 15:00.
        inicio.setValor(DataHoraFactory.getDataHora());
        fim.setValor(DataHoraFactory.getDataHora().plusHours(1));

        FormPanel form = new FormPanel(Densidade.ALTA);
        form.addComponent(inputDescricao, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
        form.addComponent(inicio, BannerImagemProduto.IIiiIiiIIiIi(""), true);
        form.addComponent(fim, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), true);

        BotaoEvlarix add = new BotaoEvlarix(BannerImagemProduto.IIiiIiiIIiIi(""));
        BotaoEvlarix remove = new BotaoEvlarix(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        // 4 ^ 5 is 1, so i > 0 is true and both buttons stay focusable.
        int i = 4 ^ 5;

        add.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A blank or null description shows a message and returns before anything is sent
                // to the controller.
                if (Util.stringNullOrEmpty(inputDescricao.getText())) {
                    PC.exibeMensagem(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), KitProduto.IIiiIiiIIiIi(""));
                    return;
                }

                // The interruption is registered with the text and the two chosen date-times. The
                // dialog is not closed here, so several interruptions can be added in one session.
                controller.cadastrarInterrupcao(
                        inputDescricao.getText(),
                        inicio.getValor(),
                        fim.getValor()
                );
            }
        });

        remove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removes every interruption at once, with no confirmation and no selection of a
                // single one.
                controller.removerTodasInterrupcoes();
            }
        });

        add.setPreferredSize(new Dimension(110, 36));
        remove.setPreferredSize(new Dimension(110, 36));

        add.setFocusable(i > 0);
        remove.setFocusable(i > 0);

        JPanel footer = new JPanel(new FlowLayout(1));
        // 1 > 2 is false, so the footer is transparent and shows the dialog background.
        footer.setOpaque(1 > 2);
        footer.add(add);
        footer.add(remove);

        JPanel root = new JPanel(new BorderLayout());
        // true ^ true is false, so the root panel is also non-opaque.
        root.setOpaque(true ^ true);
        int ii = 5;
        // Adds an empty 5-pixel margin on every side around the form and footer.
        root.setBorder(BorderFactory.createEmptyBorder(ii, ii, ii, ii));
        root.add(form, BannerImagemProduto.IIiiIiiIIiIi(""));
        root.add(footer, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));

        window.add(root);
        window.setLocationRelativeTo(null);
        window.setSize(new Dimension(350, 200));
        // This second placement runs after setSize, so centering over the frame uses the final
        // 350x200 size.
        window.setLocationRelativeTo(PC.getFrame());
        window.desabilitaMenuFiscal();
        window.setDefaultCloseOperation(1);
        // (2 | 1) is 3, so the condition is true and the dialog is shown.
        window.setVisible((2 | 1) > 0);
    }

    @Override
    protected void cancelarPedido(PedidoIfood pedido) {
        // Orders already canceled or awaiting cancellation by iFood only get a message, which
        // stops a second cancellation request.
        if (pedido.getStatus() == StatusPedidoIfood.CANCELADO || pedido.getStatus() == StatusPedidoIfood.AGUARDANDO_CANCELAMENTO_IFOOD) {
            PC.exibeMensagem(BannerImagemProduto.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
            return;
        }

        // The cancellation reasons are fetched from the controller for this specific order, and
        // the dialog shows the order number.
        List motivos = controller.getMotivosCancelamentoPedido(pedido);
        MotivoCancelamentoDialog dialog = new MotivoCancelamentoDialog(pedido.getOrderNumber(), motivos);
        // 1 ^ 2 is 3, so the dialog is shown. clicouOK and motivoSelecionado are read right after
        // setVisible returns.
        dialog.setVisible((1 ^ 2) > 0);
        if (dialog.clicouOK) {
            controller.cancelarPedido(pedido, dialog.motivoSelecionado);
        }
    }

    @Override
    public boolean mostrarJanelaResolucaoCriticas(PedidoIfood pedido) {
        // Critiques are looked up by the order's iFood id together with the IFOOD integration
        // type.
        List criticaIntegracaoUnichefs = CriticaIntegracaoEvlarixRN.buscar(pedido.getOrderId(), TipoIntegracaoEvlarix.IFOOD);
        CriticasIntegracaoEvlarixDialog dialog = new CriticasIntegracaoEvlarixDialog(criticaIntegracaoUnichefs);
        // 3 >> 1 is 1, so the condition is true and the dialog is displayed.
        dialog.setVisible((3 >> 1) > 0);
        // Returns true only when no critique is left to solve after the dialog closes.
        return !dialog.existeCriticaParaSolucionar();
    }

}
