/*
 * Builds a dialog form with two required combo boxes, both filled by one routine with the modelo
 * values of the current branch's series whose codigo matches the NFC-e model id. Each combo is
 * created and filled the first time its getter is called, and criarContentPanel calls both
 * getters, so the series lookup runs while the content panel is built.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class CorrigiContigenciaNumeroDuplicadoView extends UnicoDialog {

    private UnicoComboBox comboSerieFiltrada;
    private UnicoComboBox comboSerie;

    public CorrigiContigenciaNumeroDuplicadoView() {
        super(FocusAdapterNumberFieldImposto.decodificarTexto(""));

    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm();
        // The getters build and fill each combo on first use, so this row and the next are where
        // the series query runs.
        form.addFormComponente(RenderizadorArvoreComRecorte.decodificarTexto(""), FocusAdapterNumberFieldImposto.decodificarTexto(""), this.getComboSerieFiltrada(), 30, true);
        form.addFormComponente(RenderizadorArvoreComRecorte.decodificarTexto(""), FocusAdapterNumberFieldImposto.decodificarTexto(""), this.getComboSerie(), 30, true);

        formPanel.add(form, RenderizadorArvoreComRecorte.decodificarTexto(""));


        return formPanel;
    }

    public UnicoComboBox getComboSerieFiltrada() {
        // The null check makes each combo built and filled once; later calls return the same
        // instance, so populaCombo never appends a second set of items.
        if (Objects.isNull(comboSerieFiltrada)) {
            this.comboSerieFiltrada = new UnicoComboBox("");
            this.comboSerieFiltrada.setObrigatorio(true);
            this.populaCombo(this.comboSerieFiltrada);
        }
        return comboSerieFiltrada;
    }

    public UnicoComboBox getComboSerie() {
        if (Objects.isNull(comboSerie)) {
            this.comboSerie = new UnicoComboBox("");
            this.comboSerie.setObrigatorio(true);
            this.populaCombo(this.comboSerie);

        }
        return comboSerie;
    }

    /**
     * Reads every series, keeps those whose idfilial equals the id of the branch held in Contexto
     * and whose codigo equals the NFC-e model id, then sorts ascending by modelo; a null branch,
     * or a series with a null idfilial or codigo, throws NullPointerException here.
     */
    private void populaCombo(UnicoComboBox combo) {
        final Filial filial = Contexto.getInstance().getFilial();

        final List<Serie> series = SerieRN.getInstance().buscarLista().stream()
                .filter(s -> s.getIdfilial().equals(filial.getId())
                        && s.getCodigo().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()))
                .sorted(Comparator.comparing(Serie::getModelo))
                .collect(Collectors.toList());

        // The blank item leads the list so no series is chosen by default; it is added even when
        // no series match, leaving the combo with only this entry.
        combo.addItem("");

        series.forEach((serie) -> {
            // Items are the modelo values, not Serie objects, so a selection yields only that
            // value.
            combo.addItem(serie.getModelo());
        });
    }
}
