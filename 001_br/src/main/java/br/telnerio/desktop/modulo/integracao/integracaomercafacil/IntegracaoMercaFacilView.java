/*
 * Settings panel for the Mercafacil integration, adding query and send URL fields to the directory
 * and period inherited from IntegracaoView. The constructor schedules init on the Swing event
 * thread. init loads the saved URLs and directory from filial properties, then asks
 * SincronizaIntegracaoMercaFacil for the last sync data to prefill the period. getPanelAdicional
 * builds the extra form and places a notice panel before it when a boolean filial property is set.
 * Both URL fields are created lazily and reused, so init and the form share the same instances.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.SincronizaIntegracaoMercaFacil;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.time.LocalDate;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class IntegracaoMercaFacilView extends IntegracaoView {

    private UnicoTextField txtUrlConsulta;
    private UnicoTextField txtUrlEnvio;

    /**
     * This constructor is package-private, so instances are created within this package, as
     * IntegracaoMercaFacil.getView does.
     */
    IntegracaoMercaFacilView() {
        init();
    }

    private void init() {
        // Because of invokeLater, the values arrive only after construction returns. Code that
        // reads the fields right after creating the view can still find them empty.
        SwingUtilities.invokeLater(() -> {
            // 3 & 4 is 0, so the period is not mandatory.
            setPeriodoObrigatorio((3 & 4) != 0);
            // Each value is read from a filial property under its numeric key. The query URL read
            // here is also the one passed to the sync lookup below.
            String url = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x27f7 & 0x59ba);
            String urlEnvio = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x4bc7 & 0x36fd);
            getTxtDiretorio().setValor(PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 0x75bf & 0xbf3));
            getTxtUrlConsulta().setValor(url);
            getTxtUrlEnvio().setValor(urlEnvio);
            try {
                final HashMap maxDataMovimento = SincronizaIntegracaoMercaFacil.getDataUltimaSincronizacao(url);
                // A null map means no earlier sync is known, and the period is left unchanged.
                if ((maxDataMovimento) == null) {
                    return;
                }
                // The start date is cast from one map entry. The end becomes today minus one day,
                // since 3 & 5 is 1. A failing lookup or a wrong value type is caught and only
                // logged, so the URL fields are still filled.
                setDataInicial((LocalDate) maxDataMovimento.get(FilialItem.IIiiIiiiiIIii("")));
                setDataFinal(DataHoraFactory.getData().minusDays(3 & 5));
            } catch (Throwable t) {
                UnicoTratamentoExcecao.logar(t);
            }
        });
    }

    @Override
    public UnicoFormPanel getPanelAdicional() {
        UnicoFormPanel panelForm = new UnicoFormPanel();
        panelForm.setTitulo(FilialItem.IIiiIiiiiIIii(""));
        // The notice label is added only when this boolean filial property is true. Its panel is
        // padded by 0x6b & 0x1e, which is 10, on every side.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x2f47 & 0x51ff)) {
            UnicoPanel panel = new UnicoPanel(new BorderLayout());
            panel.setTitulo("");
            UnicoPanel panelLabel = new UnicoPanel(new BorderLayout());
            panelLabel.setBorder(BorderFactory.createEmptyBorder((0x6b & 0x1e), (0x6b & 0x1e), (0x6b & 0x1e), (0x6b & 0x1e)));
            panelLabel.add(new JLabel(LicencaView.IIiiIiiiiIIii("")));
            panelForm.add(FilialItem.IIiiIiiiiIIii(""), panelLabel, (2 ^ 3) != 0);
        }
        UnicoForm form = new UnicoForm();
        // The two URL fields get the same size argument and differ only in the last flag. 3 ^ 2
        // gives true for the query URL, and 3 >> 2 gives false for the send URL.
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getTxtUrlConsulta(), (0x7a & 0x5f), (3 >> 2) != 0, (3 ^ 2) != 0);
        form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getTxtUrlEnvio(), (0x7a & 0x5f), (3 >> 2) != 0, (3 >> 2) != 0);

        UnicoLabel modelo = new UnicoLabel(LicencaView.IIiiIiiiiIIii(""));
        // 3 & 4 is 0, so this label is shown without the label suffix.
        modelo.setUtilizarSufixoLabel((3 & 4) != 0);
        form.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                modelo, (0x55bf & 0x2afe), (2 ^ 3) != 0);
        panelForm.add(LicencaView.IIiiIiiiiIIii(""), form, (0x7c & 0x63) != 0);
        return panelForm;
    }

    public UnicoTextField getTxtUrlConsulta() {
        if (txtUrlConsulta == null) {
            txtUrlConsulta = new UnicoTextField((0x67 & 0x7c), FilialItem.IIiiIiiiiIIii(""));
        }
        return txtUrlConsulta;
    }

    public UnicoTextField getTxtUrlEnvio() {
        if (txtUrlEnvio == null) {
            txtUrlEnvio = new UnicoTextField((0x67 & 0x7c), LicencaView.IIiiIiiiiIIii(""));
        }
        return txtUrlEnvio;
    }
}
