/*
 * A dialog for editing the delivery history of a load document: a standard history chosen in a
 * combo whose options depend on the status, plus a free complement text. The constructor copies an
 * existing record into the fields and can lock them for viewing only. getHistorico reads the
 * fields back into the record it was given, or into a new one, and returns null when both fields
 * are blank. The status is kept in a field because the combo loads its options through a listener
 * that reads it later, not when the combo is created.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;
import br.telnerio.commons.modulo.expedicao.regranegocio.HistoricoEntregaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.ExceptionHandler;

import javax.swing.JPanel;

public class JanelaHistoricoBaixaCarga extends UnicoDialog {
    private UnicoAutoCompletionComboBox comboHistoricoPadrao;
    private UnicoTextArea editComplemento;
    private CargaDocumentoHistoricoEntrega historico;
    private StatusCargaDocumento status;

    public JanelaHistoricoBaixaCarga(CargaDocumentoHistoricoEntrega historico, StatusCargaDocumento status,
                                     boolean modoLeitura) {
        super(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        this.historico = historico;
        this.status = status;

        // With a null record the fields start blank, and getHistorico creates a new record only if
        // the user fills something in.
        if(historico != null) {
            getEditComplemento().setValor(historico.getHistoricoComplementar());
            getComboHistoricoPadrao().setValor(historico.getIdHistoricoEntregaPadrao());
        }

        // In read-only mode both inputs are disabled, OK is hidden and the cancel button is
        // relabelled, so closing is the only action left.
        if( modoLeitura ){
            getEditComplemento().setEnabled(false);
            getComboHistoricoPadrao().setEnabled(false);
            getBotaoOk().setVisible(false);
            getBotaoCancelar().setText(ExceptionHandler.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Unlike a cached panel, a new panel and form are built on every call and wrap the same lazily
     * created components.
     */
    protected JPanel criarContentPanel() {
        UnicoFormPanel painel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm();

        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),  ExceptionHandler.IIiiIiiiiIIii(""), getComboHistoricoPadrao(), 50, false, true);
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),  ExceptionHandler.IIiiIiiiiIIii(""), getEditComplemento(), 70, 5, true, true, false, true, true);

        painel.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), form);
        return painel;
    }

    public UnicoAutoCompletionComboBox getComboHistoricoPadrao() {
        if(comboHistoricoPadrao == null) {
            comboHistoricoPadrao = new UnicoAutoCompletionComboBox( ExceptionHandler.IIiiIiiiiIIii(""), null);
            // The listener asks HistoricoEntregaRN for the combo each time the options are loaded,
            // using whatever status the dialog holds at that moment.
            comboHistoricoPadrao.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                public UnicoComboboxControler getCombo() {
                    return HistoricoEntregaRN.getInstance().getCombo(status);
                }
            });
        }
        return comboHistoricoPadrao;
    }

    public UnicoTextArea getEditComplemento(){
        if(editComplemento == null){
            editComplemento = new UnicoTextArea(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            editComplemento.setColumns(15);
            editComplemento.setRows(5);
        }
        return editComplemento;
    }

    public CargaDocumentoHistoricoEntrega getHistorico(){
        // Both blank means no history: for example, a combo value of 0 or null with an empty
        // complement discards even a record passed to the constructor and returns null.
        if(Util.longNullOuZero(getComboHistoricoPadrao().getValorLong()) &&
                Util.stringNullOrEmpty(getEditComplemento().getValorSring())) {
            historico = null;

        } else {
            // An existing record is updated in place, so the caller's original object sees these
            // changes.
            if(historico == null)
                historico = new CargaDocumentoHistoricoEntrega();

            HistoricoEntrega padrao;
            String descricao = "";
            // The description is copied from the standard history found by id; if none is found,
            // for example when only a complement was typed and the combo is empty, the description
            // stays an empty string.
            if((padrao = HistoricoEntregaRN.getInstance().buscarPorId(getComboHistoricoPadrao().getValorLong())) != null)
                descricao = padrao.getDescricao();

            // The id is stored even when no standard history was found, so it can be 0 or null
            // while the complement carries the text.
            historico.setIdHistoricoEntregaPadrao(getComboHistoricoPadrao().getValorLong());
            historico.setHistoricoComplementar(getEditComplemento().getValorSring());
            historico.setDescricaoHistoricoPadrao(descricao);
        }

        return historico;
    }
}
