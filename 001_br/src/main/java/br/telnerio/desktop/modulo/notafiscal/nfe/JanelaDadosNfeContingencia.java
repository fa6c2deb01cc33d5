/*
 * Dialog that collects the reason, date and time for issuing an NF-e in contingency, with the date
 * and time prefilled from the current moment. The content panel places an explanatory label above
 * a form with the reason, date and time fields. Each field is created lazily by its getter, so the
 * constructor and criarContentPanel always work on the same instances whichever runs first. The
 * reason is mandatory and must have at least 15 characters.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaDadosNfeContingencia extends UnicoDialog
{
    public static final long serialVersionUID = -8687596488922121997L;

    private UnicoTextField editMotivo;
    private UnicoDateField editData;
    private UnicoMaskField editHora;
    private UnicoLabel labelMensagem1;

    public JanelaDadosNfeContingencia()
    {
        super(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        // Closing from the title bar does nothing, so the dialog stays open until code dismisses
        // it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Date and time are taken separately from DataHoraFactory, and the time is formatted as
        // text for the hour-with-seconds mask field.
        getEditData().setLocalDate(DataHoraFactory.getData());
        getEditHora().setValor(Util.localDateTime2String(DataHoraFactory.getDataHora(), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
    }

    @Override
    protected JPanel criarContentPanel()
    {
        final UnicoFormPanel formNetworkUsuario = new UnicoFormPanel();
        // The outer panel is given an empty title; only the label and the form carry content.
        formNetworkUsuario.setTitulo("");
        formNetworkUsuario.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), getLabelMensagem1(), true);

        final UnicoForm formulario = new UnicoForm();
        formulario.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), getEditMotivo(), 80, true);
        formulario.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), getEditData(), 15, false);
        formulario.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), getEditHora(), 15, true);

        formNetworkUsuario.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), formulario, true);

        return formNetworkUsuario;
    }

    public UnicoDateField getEditData()
    {
        if (editData == null)
        {
            editData = new UnicoDateField(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        }
        return editData;
    }

    public UnicoMaskField getEditHora()
    {
        if (editHora == null)
        {
            // The mask comes from TipoMascara.HORA_COM_SEGUNDOS, matching the text produced in the
            // constructor.
            editHora = new UnicoMaskField(TipoMascara.HORA_COM_SEGUNDOS.getId(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        return editHora;
    }

    public UnicoTextField getEditMotivo()
    {
        if (editMotivo == null)
        {
            // 256 is passed as the field's size, and the field is also marked mandatory so an
            // empty reason is refused.
            editMotivo = new UnicoTextField(256, ComprovanteVasilhame.IIiiIiiiiIIii(""));
            editMotivo.setObrigatorio(true);
            editMotivo.addValidador(new UnicoValidadorListener()
            {

                @Override
                public void validaCampo(final UnicoFormComponent componente, final String novoValor) throws UnicoMensagemUsuarioException
                {
                    // A reason of 14 characters is rejected and one of 15 is accepted; the
                    // exception carries the message shown to the user.
                    if (novoValor.length() < 15)
                    {
                        throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                    }

                }
            });
        }
        return editMotivo;
    }

    public UnicoLabel getLabelMensagem1()
    {
        if (labelMensagem1 == null)
        {
            labelMensagem1 = new UnicoLabel();
            // The label text is set once, when the label is first created.
            labelMensagem1.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        return labelMensagem1;
    }
}
