/*
 * Dialog that shows the ICMS amounts of an asset's invoice item: own operation, ST, freight and
 * rate differential, as read from the AtivoNotaFiscalItem getters. The constructor copies these
 * values into four number fields and then makes the dialog visible itself, so callers only need to
 * construct it. Nothing in this class writes values back to the item.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import javax.swing.JPanel;

public class JanelaCiapAtivo extends UnicoDialog {

    private UnicoNumberField editIcms;

    private UnicoNumberField editIcmsST;

    private UnicoNumberField editIcmsFrete;

    private UnicoNumberField editIcmsDiferencialAliquota;

    /**
     * A null ativoItem throws NullPointerException on the first setValor line, before the dialog
     * is shown.
     */
    public JanelaCiapAtivo(AtivoNotaFiscalItem ativoItem) {
        super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        // The fields are filled through their lazy getters, so it does not matter whether
        // criarContentPanel has already run: both use the same instances. Because the fields have
        // no initializers, an instance created while super(...) ran is not reset afterwards.
        this.getEditIcms().setValor(ativoItem.getValorICMSOperacaoPropria());
        this.getEditIcmsST().setValor(ativoItem.getValorICMSST());
        this.getEditIcmsFrete().setValor(ativoItem.getValorICMSFrete());
        this.getEditIcmsDiferencialAliquota().setValor(ativoItem.getValorICMSDiferencialAliquota());
        // Called last so the dialog appears with all four values already set.
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formledade = new UnicoFormPanel();
        UnicoForm formular = new UnicoForm("");

        formular.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditIcms(), 12, false, true);
        formular.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditIcmsST(), 12, false, true);
        formular.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditIcmsFrete(), 12, false, true);
        formular.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditIcmsDiferencialAliquota(), 12, false, true);
        formledade.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), formular, true);

        return formledade;
    }

    /**
     * All four fields use behaviour 2 and the same addFormComponente flags; they differ only in
     * the value they show.
     */
    public UnicoNumberField getEditIcms() {
        if (editIcms == null) {
            editIcms = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            editIcms.setComportamentoAtual(2);
        }
        return editIcms;
    }

    public UnicoNumberField getEditIcmsST() {
        if (editIcmsST == null) {
            editIcmsST = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            editIcmsST.setComportamentoAtual(2);
        }
        return editIcmsST;
    }

    public UnicoNumberField getEditIcmsFrete() {
        if (editIcmsFrete == null) {
            editIcmsFrete = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            editIcmsFrete.setComportamentoAtual(2);
        }
        return editIcmsFrete;
    }

    public UnicoNumberField getEditIcmsDiferencialAliquota() {
        if (editIcmsDiferencialAliquota == null) {
            editIcmsDiferencialAliquota = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            editIcmsDiferencialAliquota.setComportamentoAtual(2);
        }
        return editIcmsDiferencialAliquota;
    }
}
