/*
 * Shows an order's existing shipping label again, with the object code, service and package format
 * fields filled in from the stored pre-posting response and locked against editing. The
 * constructor loads the order, then queues a task on the Swing event thread that checks the order
 * and its label and fills the fields from the order's saved JSON. OK prints the label through the
 * superclass before running the superclass OK handling. An extra button asks for confirmation,
 * asks the carrier API to cancel the label for this order, and closes the window.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.transporte;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoFormatoObjetoInformado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoServicoCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.ResponsePrePostagemApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.correios.ProcessarApiCorreios;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaReimprimeEtiquetaTransporte  extends JanelaEtiquetaTransporte {

    /**
     * Created lazily by its getter, so the form exists only once the content panel asks for it.
     */
    private UnicoForm formEtiquetaTransporte;
    /**
     * Set once in the constructor and read by the queued fill task, the print action and the
     * cancel button; it may be null if no order matches the id.
     */
    private final Pedido pedido;
    private UnicoButton btnCancelarEtiqueta;
    private UnicoTextField txtCodigoObjeto;

    public JanelaReimprimeEtiquetaTransporte(Long idPedido) {
        super(UnicoFocusTracker.IIiiIiiiiIIii(""));

        getBotaoOk().setText(ChamadaMenu.IIiiIiiiiIIii(""));
        getBotaoOk().setIcone(IconesFactory.Botoes.IMPRIMIR);
        addBotao(getBtnCancelarEtiqueta());

        // The service and format come from the label that already exists, so both combos only
        // display values and cannot be changed.
        getComboBoxServicoCorreios().setEnabled(false);
        getComboFormatoObjeto().setEnabled(false);

        // The lookup runs on the constructor's thread, but a missing order is only reported later
        // inside the queued task.
        pedido = PedidoRN.getInstance().buscarPorIdLazy(idPedido);

        // Queues the checks and field filling as a later task on the Swing event thread instead of
        // doing them inside the constructor.
        SwingUtilities.invokeLater(() -> {
            try {
                if (this.pedido == null) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                            UnicoFocusTracker.IIiiIiiiiIIii(""));
                }
                // Reprinting needs both the stored label and a non-empty object code; missing
                // either one raises a user message and no field is filled.
                if (this.pedido.getEtiquetaPrePostagem() == null ||
                    Util.stringNullOrEmpty(this.pedido.getCodigoObjetoPrePostagem())) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),
                            UnicoFocusTracker.IIiiIiiiiIIii(""));
                }

                // If the stored JSON does not parse to a response object, the task returns quietly
                // and leaves the fields at their defaults.
                ResponsePrePostagemApiCorreios responsePrePostagem = JSONUtil.getObject(this.pedido.getJsonPrePostagemCorreio(), ResponsePrePostagemApiCorreios.class);
                if (responsePrePostagem == null) {
                    return;
                }

                // Each field is filled only when its code is non-empty and matches a known enum
                // value; an unknown service code such as one with no enum match leaves the combo
                // unchanged.
                if (!Util.stringNullOrEmpty(responsePrePostagem.getCodigoServico())) {
                    CodigoServicoCorreios codigoServicoCorreios = EnumUtils.getPorId(CodigoServicoCorreios.class, responsePrePostagem.getCodigoServico());
                    if (codigoServicoCorreios != null) {
                        getComboBoxServicoCorreios().setValor(codigoServicoCorreios);
                    }
                }

                if (!Util.stringNullOrEmpty(responsePrePostagem.getCodigoFormatoObjetoInformado())) {
                    CodigoFormatoObjetoInformado codigoFormatoObjetoInformado = EnumUtils.getPorId(CodigoFormatoObjetoInformado.class, responsePrePostagem.getCodigoFormatoObjetoInformado());
                    if (codigoFormatoObjetoInformado != null) {
                        getComboFormatoObjeto().setValor(codigoFormatoObjetoInformado);
                    }
                }

                if (!Util.stringNullOrEmpty(responsePrePostagem.getCodigoObjeto())) {
                    getTxtCodigoObjeto().setValor(responsePrePostagem.getCodigoObjeto());
                }
            } catch (UnicoMensagemUsuarioException e) {
                // Only user-message exceptions are caught here, so they are shown as dialogs
                // instead of escaping the event thread.
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();

        panel.add(UnicoFocusTracker.IIiiIiiiiIIii(""), getFormEtiquetaTransporte(), true);

        return panel;
    }

    /**
     * Builds four rows (object code, service, format, label size), each with width 50, in that
     * order.
     */
    private UnicoForm getFormEtiquetaTransporte() {
        if (formEtiquetaTransporte == null) {
            formEtiquetaTransporte = new UnicoForm("");
            formEtiquetaTransporte.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getTxtCodigoObjeto(),
                    50, false, true);
            formEtiquetaTransporte.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboBoxServicoCorreios(),
                    50, false, true);
            formEtiquetaTransporte.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboFormatoObjeto(),
                    50, false, true);
            formEtiquetaTransporte.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboTamanhoEtiqueta(),
                    50, false, true);
        }
        return formEtiquetaTransporte;
    }

    private UnicoTextField getTxtCodigoObjeto() {
        if (txtCodigoObjeto == null) {
            txtCodigoObjeto = new UnicoTextField(ChamadaMenu.IIiiIiiiiIIii(""));
            txtCodigoObjeto.setEnabled(false);
            // Sets the field's maximum length, although the field stays disabled and is only
            // filled by code.
            txtCodigoObjeto.setTamanhoMaximo(0x7b & 0x27);
        }
        return txtCodigoObjeto;
    }

    private UnicoButton getBtnCancelarEtiqueta() {
        if (btnCancelarEtiqueta == null) {
            btnCancelarEtiqueta = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            // A failing cancellation call skips the success message and dispose, so the window
            // stays open after the error is shown.
            btnCancelarEtiqueta.addActionListener(e -> {
                try {
                    if (MensagemSistema.showMensagemPerguntaYESNO(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {

                        // The cancellation uses the current session and the id of the order loaded
                        // in the constructor.
                        new ProcessarApiCorreios().enviaCancelamentoEtiqueta(Contexto.getInstance().getSessao(), pedido.getId());

                        MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));

                        dispose();
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnCancelarEtiqueta;
    }

    /**
     * Prints first; if printing throws, the superclass OK handling is skipped.
     */
    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        super.imprimirEtiqueta(pedido);

        super.acaoOk();
    }
}
