/*
 * A dialog that collects a reference month and year, and optionally a fiscal operation, for a list
 * of sale contracts. criarContentPanel builds the form. It adds the fiscal operation combo only
 * when a branch property is on and preselects that combo from another property. gravarObjeto
 * checks the reference date against every contract. If any contract fails, it throws one user
 * message that lists every failure.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.List;

import javax.swing.JPanel;

public class JanelaContratoVendaNotaFiscal extends UnicoDialog {
    
    public static final long serialVersionUID = 6245838966757319470L;
    private UnicoDateField editMesAnoReferencia;
    /**
     * Contracts checked by gravarObjeto; the list is iterated directly, so it must be non-null by
     * the time the dialog saves.
     */
    private List<ContratoVenda> contratos;
    /**
     * Created lazily by getComboOperacaoFiscal; stays null when the branch property keeps it off
     * the form.
     */
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;

    
    public JanelaContratoVendaNotaFiscal(List<ContratoVenda> contratos) {
        super(ShortCutUtil.traduzir(""));
        this.contratos = contratos;
    }
    
    
    /**
     * @see UnicoDialog#criarContentPanel()
     */
    @Override
    protected JPanel criarContentPanel() {
        // The OK button label is replaced before the form is built.
        getBotaoOk().setText(WhatsAppEnvio.traduzir(""));
        UnicoFormPanel painel = new UnicoFormPanel<>();
        painel.setTitulo(""); //$NON-NLS-1$
        
        UnicoForm form = new UnicoForm();
        // The date field is added as required; its getter creates it on first use.
        form.addFormComponente(ShortCutUtil.traduzir(""), WhatsAppEnvio.traduzir(""), getEditMesAnoReferencia(), 15, true);
        // a operação fiscal só é pedida quando a propriedade da filial está ativa
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
            form.addFormComponente(ShortCutUtil.traduzir(""), 
                    WhatsAppEnvio.traduzir(""), getComboOperacaoFiscal(),
                    50, true, false);
            // The default operation id comes from a branch property and is set on the combo, so
            // the user starts with it selected.
            Long operacaoFiscalPadrao = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 351);
            getComboOperacaoFiscal().setValor(operacaoFiscalPadrao);
        }
        
        
        painel.add(ShortCutUtil.traduzir(""), form, true);
        return painel;
    }
    
    
    /**
     * @return editMesAnoReferencia
     */
    public UnicoDateField getEditMesAnoReferencia() {
        // Lazy creation gives the form and gravarObjeto one shared field instance, so the date
        // read on save is the one the user entered.
        if (editMesAnoReferencia == null) {
            editMesAnoReferencia = new UnicoDateField(WhatsAppEnvio.traduzir(""));
            editMesAnoReferencia.setMascara(ShortCutUtil.traduzir(""));
            editMesAnoReferencia.setObrigatorio(true);
        }
        return editMesAnoReferencia;
    }
    
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        String temPendencia = "";
        // Every contract is validated, and a non-null message from isDataReferenciaValida marks
        // that contract as failing.
        for (ContratoVenda contrato : contratos) {
            String mensagem = ContratoVendaNotaFiscalRN.getInstance()
                    .isDataReferenciaValida(getEditMesAnoReferencia().getLocalDate(), contrato);
            if (mensagem != null) {
                // The first message is taken as is, and later ones are prefixed with a translated
                // separator, e.g. three failures give m1 + sep + m2 + sep + m3.
                temPendencia += temPendencia.isEmpty()? mensagem : WhatsAppEnvio.traduzir("") + mensagem;
            }
        }
        // All failures are reported in a single exception; when none fail, the method returns
        // normally.
        if (!Util.stringNullOrEmpty(temPendencia)) {
            throw new UnicoMensagemUsuarioException(ShortCutUtil.traduzir(""), temPendencia);
        }
        
    }
    /**
     * @return comboOperacaoFiscal
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        // The combo is bound to the fiscal operation rules object and marked required, though it
        // only appears on the form when the property checked in criarContentPanel is on.
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox(WhatsAppEnvio.traduzir(""), 226);
            comboOperacaoFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
            comboOperacaoFiscal.setObrigatorio(true);
        }
        return comboOperacaoFiscal;
    }
}
