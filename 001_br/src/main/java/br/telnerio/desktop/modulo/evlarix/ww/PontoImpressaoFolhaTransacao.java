/*
 * Edits a print point whose printer driver comes either from a combo list or from a free text
 * field. After the base class binds a record, setIdBinding puts the form into combo mode or
 * free-text mode, depending on whether the stored printer is one of the combo's items. getObjeto
 * does the reverse: it writes back the driver from whichever source the "other driver" checkbox
 * selects. Both methods rely on that checkbox, so a reopened record saves the driver it showed.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import javax.swing.DefaultComboBoxModel;

public class PontoImpressaoFolhaTransacao extends JanelaTransacao<PontoImpressaoFolhaView> {

    /**
     * Installs the view as the form panel and the shared business-rule instance used for loading
     * and saving.
     */
    public PontoImpressaoFolhaTransacao(String id, String titulo) {
        super(id, titulo);
        final PontoImpressaoFolhaView pontoImpressaoFolhaView = new PontoImpressaoFolhaView();
        setFormPanel(pontoImpressaoFolhaView);
        PontoImpressaoFolhaRN rn = PontoImpressaoFolhaRN.getInstance();
        setRegraNegocio(rn);
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        PontoImpressao fatDesempenhoConsulta;
        // This runs after super.setIdBinding, so the original object is the record just bound;
        // when it is null the driver controls keep their current state.
        if((fatDesempenhoConsulta = getFormPanel().getObjetoOriginal()) != null)
        {
            DefaultComboBoxModel defaultComboBoxModel = (DefaultComboBoxModel) getFormPanel().getComboDriver().getModel();
            // Impressora fora da lista de drivers: usa o campo de driver livre
            if (defaultComboBoxModel.getIndexOf(fatDesempenhoConsulta.getImpressora()) == -1) {
                getFormPanel().getComboDriver().setEnabled(false);
                getFormPanel().getTxtOutroDriver().setEnabled(true);
                getFormPanel().getCheckOutroDriver().setSelected(true);
                getFormPanel().getTxtOutroDriver().setText(fatDesempenhoConsulta.getImpressora());
            } else {
                getFormPanel().getComboDriver().setEnabled(true);
                getFormPanel().getTxtOutroDriver().setEnabled(false);
                ((PontoImpressaoFolhaView) getFormPanel()).getComboDriver().setSelectedItem(fatDesempenhoConsulta.getImpressora());
            }
        }
    }

    @Override
    protected PontoImpressao getObjeto() throws UnicoMensagemUsuarioException {
        PontoImpressao pontoImpressao = (PontoImpressao) super.getObjeto();
        // A ticked checkbox takes the text exactly as typed, even if empty; otherwise the combo's
        // selected item is used, which is null when nothing is selected.
        if(getFormPanel().getCheckOutroDriver().isSelected()){
            pontoImpressao.setImpressora(getFormPanel().getTxtOutroDriver().getText());
        } else {
            pontoImpressao.setImpressora((String) getFormPanel().getComboDriver().getSelectedItem());
        }
        return pontoImpressao;
    }
}
