/*
 * Builds a form panel for transit guide data: a guide-type enum combo, number and series text
 * fields, and a state combo backed by EstadoRN. The constructor adds the inner panel produced by
 * getPanel. Each component is created lazily on the first getter call and then reused, so the form
 * and outside callers work with the same instances.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGuiaTransito;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

public class NotaFiscalViewGuiasTransito extends UnicoFormPanel<AbstractPojo> {

    private UnicoEnumComboBox<TipoGuiaTransito> comboTipoGuia;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoTextField editNumero;
    private UnicoTextField editSerie;

    public NotaFiscalViewGuiasTransito() {
        this.add(ComprovanteVasilhame.obterRotulo(""), getPanel(), true);
    }

    /**
     * Each call builds a new panel and form but places in it the same cached components returned
     * by the getters.
     */
    public UnicoFormPanel<NotaFiscal> getPanel() {
        UnicoFormPanel<NotaFiscal> panel = new UnicoFormPanel<NotaFiscal>();
        UnicoForm frm = new UnicoForm();
        frm.setTabela(MetaVendasFaixaView.obterTabela(""));
        frm.addFormComponente(ComprovanteVasilhame.obterRotulo(""), MetaVendasFaixaView.obterTabela(""), getComboTipoGuia(), 0x73 & 0x3e, true);
        frm.addFormComponente(ComprovanteVasilhame.obterRotulo(""), MetaVendasFaixaView.obterTabela(""), getEditNumero(), 0x7f & 0xf, false);
        frm.addFormComponente(ComprovanteVasilhame.obterRotulo(""), MetaVendasFaixaView.obterTabela(""), getEditSerie(), 0x5f & 0x2f, true);
        frm.addFormComponente(ComprovanteVasilhame.obterRotulo(""), MetaVendasFaixaView.obterTabela(""), getComboEstado(), 0x6f & 0x1f, false);
        panel.add(ComprovanteVasilhame.obterRotulo(""), frm, true);
        return panel;
    }

    /**
     * Created on first access and cached; later calls return the same combo, so selections survive
     * repeated getter calls.
     */
    public UnicoEnumComboBox<TipoGuiaTransito> getComboTipoGuia() {
        if (comboTipoGuia == null) {
            comboTipoGuia = new UnicoEnumComboBox<TipoGuiaTransito>(TipoGuiaTransito.class, (2 ^ 3) != 0, "");
        }
        return comboTipoGuia;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            // The business rule is attached right after construction, so the combo's lookups go
            // through EstadoRN.
            comboEstado = new UnicoAutoCompletionComboBox(MetaVendasFaixaView.obterTabela(""), 0x12 & 0x7d);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
        }
        return comboEstado;
    }

    public UnicoTextField getEditNumero() {
        // Lazily created like the other components, so getPanel and any external caller share one
        // field instance.
        if (editNumero == null) {
            editNumero = new UnicoTextField("");
        }
        return editNumero;
    }

    public UnicoTextField getEditSerie() {
        if (editSerie == null) {
            editSerie = new UnicoTextField("");
        }
        return editSerie;
    }
}
