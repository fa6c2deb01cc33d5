/*
 * Filter panel with a start date, an end date, a client picker and an apply button. Each control
 * is created lazily by its getter. initComponents lays them out in one UnicoForm and packs it. The
 * panel runs no filter itself: setAcaoExecutaFiltro hands the caller's listener to the apply
 * button, and the caller reads the fields.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.event.ActionListener;

public class FiltroProcessaNotas extends UnicoFormPanel {

    /**
     * Fixed serialization id for this panel class.
     */
    public static final long serialVersionUID = 5078421249183185944L;

    private UnicoDateField txtDataDe;

    private UnicoDateField txtDataAte;

    private UnicoEntidadeComponente comboCliente;

    private UnicoButton btnAplicarFiltro;

    public FiltroProcessaNotas() {
        initComponents();
    }

    /**
     * Adds, not replaces: calling twice with listeners registers both, and each runs on every
     * click.
     */
    public void setAcaoExecutaFiltro(ActionListener evento) {
        getBtnAplicarFiltro().addActionListener(evento);
    }

    private void initComponents() {
        UnicoForm painelConsultas = new UnicoForm(Fontes.IIiiIiiiiIIii(""));
        // Integer arguments here evaluate to 15, 15, 70 and 15; every boolean argument in these
        // four calls is false, while add below gets true.
        painelConsultas.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
                getTxtDataDe(), 0x3f & 0x4f, (2 & 5) != 0, (2 & 5) != 0);
        painelConsultas.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
                getTxtDataAte(), 0x4f & 0x3f, (3 & 4) != 0, (3 & 4) != 0);
        painelConsultas.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getComboCliente(),
                0x6e & 0x57, 5 >> 3 != 0);
        painelConsultas.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getBtnAplicarFiltro(),
                0x5f & 0x2f, (3 & 4) != 0, (3 & 4) != 0);
        add(ImpressaoOSUtil.IIiiIiiiiIIii(""), painelConsultas, (2 ^ 3) != 0);

        // Runs after all components are added, so the form sizes to its final contents.
        packAllForms();
    }

    public UnicoEntidadeComponente getComboCliente() {
        // Created once and then reused, so the inactive-record setting is applied only on first
        // access.
        if (comboCliente == null) {
            comboCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            // NAO_PERMITIR is applied to inactive client records.
            comboCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboCliente;
    }

    public UnicoDateField getTxtDataDe() {
        if (txtDataDe == null) {
            // No initial value is given to either date field here, so both start empty unless the
            // caller fills them.
            txtDataDe = new UnicoDateField(Fontes.IIiiIiiiiIIii(""));

        }
        return txtDataDe;
    }

    public UnicoDateField getTxtDataAte() {
        if (txtDataAte == null) {
            txtDataAte = new UnicoDateField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtDataAte;
    }

    public UnicoButton getBtnAplicarFiltro() {
        if (btnAplicarFiltro == null) {
            // The constructor gets one text and the filter icon; setText then replaces the
            // button's label with another text.
            btnAplicarFiltro = new UnicoButton(Fontes.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FILTRO);
            btnAplicarFiltro.setText(ImpressaoOSUtil.IIiiIiiiiIIii(""));

        }
        return btnAplicarFiltro;
    }
}
