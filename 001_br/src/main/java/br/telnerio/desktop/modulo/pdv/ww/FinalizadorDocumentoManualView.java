/*
 * Sets up the finalizer configuration screen for manually issued documents on top of
 * FinalizadorView. Its form holds only the print-type combo, the customer checkbox and the
 * supervisor-password checkbox, and its exception set is loyalty card, prepaid and gift voucher.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorDocumentoManualView extends FinalizadorView {

    public FinalizadorDocumentoManualView(TipoDocumentoFinalizador tipo) {
        super(tipo);
    }

    /**
     * The combo row is added first and its items are replaced afterwards, so the form shows the
     * item list from habilitarOpcoesTipoImpressao.
     */
    @Override
    public void adicionarOutrosComponentes(final UnicoForm ui) {
        ui.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""),
                ConsultaPreco.IIiiIiiiiIIii(""),
                getComboTipoImpressao(),
                0x2a & 0x7d,
                3 >> 1 != 0,
                3 >> 1 != 0);
        ui.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""),
                "",
                getChkCliente(),
                0xf & 0x7f,
                5 >> 3 != 0);
        ui.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""),
                "",
                getChkExigeSenhaSupervisor(),
                0x1f & 0x6f,
                (3 & 5) != 0);

        this.habilitarOpcoesTipoImpressao();
    }

    /**
     * Returns a new HashSet on each call.
     */
    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(getChkCartaoFidelidade(), getChkPrePago(), getChkValePresente());
    }

    /**
     * Clearing first keeps the combo at exactly these four print options, in this order, however
     * often it is called.
     */
    private void habilitarOpcoesTipoImpressao() {
        getComboTipoImpressao().removeAllItems();
        getComboTipoImpressao().addItem(TipoImpressaoCrediario.IMPRIMIR);
        getComboTipoImpressao().addItem(TipoImpressaoCrediario.IMPRIMIR_VIA_CAIXA);
        getComboTipoImpressao().addItem(TipoImpressaoCrediario.IMPRIMIR_VIA_CLIENTE);
        getComboTipoImpressao().addItem(TipoImpressaoCrediario.NAO_IMPRIMIR);
      
    }

}
