/*
 * Dialog that records the pickup of one or more service orders: it collects the pickup date and
 * time, the user who hands the orders over and the name of the person who collects them. On save
 * it passes these values, with the whole list, to OrdemServicoRN.retirarOrdemServico. The input
 * components are created lazily by their getters and are shared by the form layout and the prefill
 * logic. The constructor stores the list and then prefills the fields, so the list must hold at
 * least one order; an empty list makes get(0) throw IndexOutOfBoundsException.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.util.List;

import javax.swing.JPanel;

public class JanelaRetiradaOrdemServico
        extends UnicoDialog {

    private UnicoFormPanel panelCampos;
    private UnicoDateTimeField dataRetirada;
    private UnicoPromptTextFieldUsuario usuarioRetirada;
    private UnicoTextField responsavelRetirada;
    /**
     * Orders being picked up; set once by the constructor and read both when prefilling and when
     * saving.
     */
    private List<OrdemServico> listaOrdemServico;

    /**
     * The list must be assigned before iniciaComponentes runs, since prefilling reads it; swapping
     * the two lines would throw a NullPointerException.
     */
    JanelaRetiradaOrdemServico(List<OrdemServico> listaOrdemServico) {
        super(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        this.listaOrdemServico = listaOrdemServico;
        iniciaComponentes();
    }

    @Override
    protected JPanel criarContentPanel() {
        return getPanelCampos();
    }

    public UnicoDateTimeField getDataRetirada() {
        if (dataRetirada == null) {
            dataRetirada = new UnicoDateTimeField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            dataRetirada.setObrigatorio(true);
        }
        return dataRetirada;
    }

    public UnicoTextField getResponsavelRetirada() {
        if (responsavelRetirada == null) {
            responsavelRetirada = new UnicoTextField(500, CPTerminalProtocolo.IIiiIiiiiIIii(""));
            responsavelRetirada.setObrigatorio(true);
        }
        return responsavelRetirada;
    }

    public UnicoPromptTextFieldUsuario getUsuarioRetirada() {
        if (usuarioRetirada == null) {
            usuarioRetirada = new UnicoPromptTextFieldUsuario();
        }

        return usuarioRetirada;
    }

    /**
     * Built once: the date, the user prompt, the user's display text and the responsible name each
     * get their own row. Because this method and iniciaComponentes use the same lazy getters,
     * values set there appear in these components whichever runs first.
     */
    public UnicoFormPanel getPanelCampos() {
        if (panelCampos == null) {
            JanelaRetiradaOrdemServico janelaRetiradaOrdemServico = this;
            janelaRetiradaOrdemServico.panelCampos = new UnicoFormPanel<>();

            UnicoForm form = new UnicoForm("");
            form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    janelaRetiradaOrdemServico.getDataRetirada(), 25, false, true);
            form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    janelaRetiradaOrdemServico.getUsuarioRetirada(), 20, false, false);
            form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null,
                    janelaRetiradaOrdemServico.getUsuarioRetirada().getTextDisplay(), 50, false, true);
            form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                    janelaRetiradaOrdemServico.getResponsavelRetirada(), 71, false, true);
            janelaRetiradaOrdemServico.panelCampos.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), form, false);
            janelaRetiradaOrdemServico.panelCampos.packAllForms();
        }
        return panelCampos;
    }

    public void iniciaComponentes() {
        JanelaRetiradaOrdemServico janelaRetiradaOrdemServico = this;
        // With several orders, any pickup data already stored on them is ignored: the fields
        // default to now, the session user and the client name of the first order only, so for
        // three orders the responsible name comes from list.get(0).
        if (janelaRetiradaOrdemServico.listaOrdemServico.size() > 1) {
            getDataRetirada().setLocalDateTime(DataHoraFactory.getDataHora());
            getUsuarioRetirada().setValor(Contexto.getInstance().getSessao().getUsuario());
            getResponsavelRetirada().setValor(listaOrdemServico.get(0).getNomeCliente());
        } else {
            OrdemServico ordemServico = listaOrdemServico.get(0);

            // A single order that already has a pickup date shows its stored pickup data, with the
            // user looked up by the stored id; without a date it gets the same defaults as the
            // multi-order case.
            if (ordemServico.getDataHoraRetirada() != null) {
                getDataRetirada().setLocalDateTime(ordemServico.getDataHoraRetirada());
                getUsuarioRetirada().setValor(UsuarioRN.getInstance().buscarPorId(ordemServico.getIdUsuarioEntrega()));
                getResponsavelRetirada().setText(ordemServico.getNomeResponsavelRetirada());
            } else {

                getDataRetirada().setLocalDateTime(DataHoraFactory.getDataHora());
                getUsuarioRetirada().setValor(Contexto.getInstance().getSessao().getUsuario());
                getResponsavelRetirada().setValor(listaOrdemServico.get(0).getNomeCliente());
            }
        }
    }

    /**
     * Every order in the list is saved with the same date, user id and responsible name; the
     * field's Date is converted to LocalDateTime first, and a UnicoMensagemUsuarioException from
     * the rule class propagates to the caller.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        OrdemServicoRN.getInstance().retirarOrdemServico(Contexto.getInstance().getSessao(),
                listaOrdemServico,
                DataHoraFactory.date2LocalDateTime(getDataRetirada().getValor()),
                getUsuarioRetirada().getValor().getId(),
                getResponsavelRetirada().getValorString());
    }
}
