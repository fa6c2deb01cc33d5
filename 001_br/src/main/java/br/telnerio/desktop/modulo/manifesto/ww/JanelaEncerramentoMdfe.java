/*
 * Shows a dialog that collects a closing date, a state and a city, and uses them to close one
 * manifest through MdfeManagerView. The date field and both combos are created lazily by their
 * getters, and the panel is built from them once. Choosing a state makes the city combo reload,
 * and the city combo's loader reads the chosen state every time it loads. gravarObjeto validates
 * the form, fetches the manifest by the id given to the constructor, closes it and then reports
 * the manifest number to the user.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class JanelaEncerramentoMdfe extends UnicoDialog {
    
    public static final long serialVersionUID = 1L;
    
    private UnicoDateField txtData;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoFormPanel panelInformacoes;
    private Long idManifesto;
    
    /**
     * Only the id is kept here; the manifest itself is fetched when gravarObjeto runs.
     */
    public JanelaEncerramentoMdfe(Long idManifesto) {
        super(ConsultaPreco.IIiiIiiiiIIii(""));
        this.idManifesto = idManifesto;
    }
    
    @Override
    protected JPanel criarContentPanel() {
        return getPanelInformacoes();
    }
    
    /**
     * Built on the first call only, and later calls return the same panel, so the rows below are
     * added exactly once.
     */
    public UnicoFormPanel getPanelInformacoes() {
        if (panelInformacoes == null) {
            panelInformacoes = new UnicoFormPanel();
            
            UnicoForm form = new UnicoForm(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // The last two arguments evaluate to 15 and true. The next two rows pass 30 and 50,
            // each with true.
            form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtData(), 0x7f & 0xf, 5 >> 2 != 0);
            form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboEstado(), 0x3f & 0x5e, (2 ^ 3) != 0);
            form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboCidade(), 0x3a & 0x77, -(-1) != 0);
            
            panelInformacoes.add(ConsultaPreco.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
            
            // Runs after the form is added, so the packing covers all three rows.
            panelInformacoes.packAllForms();
        }
        return panelInformacoes;
    }
    
    /**
     * The field is required because (3 & 5) is 1. The default date-time is taken when the field is
     * first created, not when the dialog is saved.
     */
    public UnicoDateField getTxtData() {
        if (txtData == null) {
            txtData = new UnicoDateField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            txtData.setObrigatorio((3 & 5) != 0);
            txtData.setValorDefault(DataHoraFactory.getDataHora());
        }
        return txtData;
    }
    
    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ConsultaPreco.IIiiIiiiiIIii(""), null);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            comboEstado.setObrigatorio((4 ^ 5) != 0);
            // A change of selection also fires a DESELECTED event for the old item. The check
            // against 1, the value of ItemEvent.SELECTED, makes the cities reload once per new
            // state and not twice.
            comboEstado.addItemListener(new ItemListener() {
                
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == -(-1)) {
                        getComboCidade().atualizaDados();
                    }
                }
            });
        }
        return comboEstado;
    }
    
    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null);
            comboCidade.setObrigatorio(-(-1) != 0);
            
            // The loader reads the state combo each time it runs, so cities always follow the
            // current state. With no state chosen it returns null.
            comboCidade.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                
                @Override
                public UnicoComboboxControler getCombo() {
                    if (getComboEstado().getValorLong() != null) {
                        return CidadeRN.getInstance().getComboPorEstado(getComboEstado().getValorLong());
                    }
                    return null;
                }
            });
        }
        return comboCidade;
    }
    
    /**
     * validaForm runs first, so a missing required field throws before any lookup or closing call.
     * The message at the end appears only if encerrarMDFe returns without throwing. insert at 2 &
     * 5, which is 0, places text at the start of an empty builder and acts like append.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        getPanelInformacoes().validaForm();
        
        ManifestoDocumento manifestoDocumento = ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);
        MdfeManagerView.getInstance().encerrarMDFe(manifestoDocumento, getTxtData().getLocalDate(),
                                                   getComboEstado().getValorLong(),
                                                   getComboCidade().getValorLong());
        MensagemSistema.showMensagemInformacao(ConsultaPreco.IIiiIiiiiIIii(""),
                                               new StringBuilder().insert(2 & 5,
                                                                          ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).append(manifestoDocumento
                                                                                                                                           .getNumeroManifesto()).append(ConsultaPreco.IIiiIiiiiIIii("")).toString());
    }
}
