/*
 * A dialog that collects a start date-time and a free-text note and returns them as a new
 * RetiradaCarregamento. The fields are built lazily by their getters and stored, so the
 * constructor, the form panel and getCarregamento all work on the same component instances. The
 * start date-time is pre-filled with the value from DataHoraFactory when the dialog is created.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;

import javax.swing.JPanel;

public class JanelaCarregamentoRetirada extends UnicoDialog {
    private UnicoFormPanel panelCampos;
    private UnicoDateTimeField dataHoraInicio;
    private UnicoTextField observacao;

    public JanelaCarregamentoRetirada() {
        super(FilaSMSUtil.IIiiIiiiiIIii(""));
        // The getter creates the date-time field if it does not exist yet, and the form later
        // reuses that same instance, so this preset value is what the user sees.
        getDataHoraInicio().setLocalDateTime(DataHoraFactory.getDataHora());
    }

    protected JPanel criarContentPanel() {
        return getPanelCampos();
    }

    /**
     * The panel and its form are built only on the first call and cached, so repeated calls do not
     * add the components a second time.
     */
    private UnicoFormPanel getPanelCampos(){
        if(panelCampos == null){
            panelCampos = new UnicoFormPanel();
            UnicoForm form = new UnicoForm("");
            form.addFormComponente(LicencaView.IIiiIiiiiIIii(""),  FilaSMSUtil.IIiiIiiiiIIii(""),  getDataHoraInicio(), 25, false, true);
            form.addFormComponente(LicencaView.IIiiIiiiiIIii(""),  FilaSMSUtil.IIiiIiiiiIIii(""), getObservacao(), 71, false, true);
            // packAllForms runs after the form is added, so the layout covers both components.
            panelCampos.add(LicencaView.IIiiIiiiiIIii(""), form, false);
            panelCampos.packAllForms();
        }
        return panelCampos;
    }

    private UnicoDateTimeField getDataHoraInicio(){
        if( dataHoraInicio == null ){
            dataHoraInicio = new UnicoDateTimeField( FilaSMSUtil.IIiiIiiiiIIii("") );
        }
        return dataHoraInicio;
    }

    private UnicoTextField getObservacao(){
        if( observacao == null ){
            observacao = new UnicoTextField( 500, LicencaView.IIiiIiiiiIIii("") );
        }
        return observacao;
    }

    /**
     * Each call builds a fresh object from the values the fields hold at that moment; it does not
     * check whether the dialog was confirmed.
     */
    public RetiradaCarregamento getCarregamento(){
        RetiradaCarregamento carregamento = new RetiradaCarregamento();
        carregamento.setDataHoraInicio( getDataHoraInicio().getLocalDateTime() );
        carregamento.setObservacao( getObservacao().getValorString() );
        return carregamento;
    }
}
