/*
 * Dialog that asks the user for a TipoDocumentoFinalizador through an enum combo and returns the
 * choice from getTipoDocumento. criarContentPanel puts the combo on a single form inside a
 * UnicoFormPanel and packs it. The combo is built lazily. On that first build, the
 * points-redemption type is removed when the loyalty-card feature is inactive, and the
 * gift-voucher type when its feature is inactive.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import javax.swing.JPanel;

public class FinalizadorTipoDocumentoView extends UnicoDialog {

    /**
     * Created once by getComboTipoDocumento; removeItem relies on it already being assigned.
     */
    private UnicoEnumComboBox<TipoDocumentoFinalizador> comboTipoDocumento;

    public FinalizadorTipoDocumentoView() {
        super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm formDados = new UnicoForm("");

        formDados.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getComboTipoDocumento(),
                40, false, true);

        UnicoFormPanel panel = new UnicoFormPanel<>();
        // 9 ^ 10 is 3 and -3 != 0, so the flag is true.
        panel.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), formDados, -(9 ^ 10) != 0);
        panel.packAllForms();
        return panel;
    }

    private UnicoEnumComboBox<TipoDocumentoFinalizador> getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoEnumComboBox<>(TipoDocumentoFinalizador.class, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // Feature flags are read only on the first call, so a later change in the active
            // features neither adds nor removes items in the existing combo.
            removeItem(TipoDocumentoFinalizador.ABATIMENTO_PONTOS, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE));
            removeItem(TipoDocumentoFinalizador.VALE_PRESENTE, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_PRESENTE));
        }
        return comboTipoDocumento;
    }

    // Remove o tipo do combo quando a funcionalidade correspondente nao esta ativa
    private void removeItem(TipoDocumentoFinalizador pTipo, boolean pFuncionalidadeAtiva) {
        if (!pFuncionalidadeAtiva) {
            comboTipoDocumento.removeItem(pTipo);
        }
    }

    public TipoDocumentoFinalizador getTipoDocumento() {
        // Goes through the lazy getter, so the combo exists even if the content panel has not been
        // built yet; the selected item is cast to the combo's enum type.
        return (TipoDocumentoFinalizador) getComboTipoDocumento().getSelectedItem();
    }
}
