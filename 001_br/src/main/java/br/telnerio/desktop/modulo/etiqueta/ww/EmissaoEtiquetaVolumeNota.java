/*
 * Dialog that loads a nota fiscal by id, prefills its volume range, lets the user choose a label
 * model of the VOLUME_NOTA layout and, on the dialog's save action, validates the range and opens
 * the generated label report. Each form component is created lazily by its getter, so the
 * constructor, criarContentPanel and imprimirEtiquetas all share one instance per field. A
 * QuantidadeVolumeFocusListener attached to the quantity field writes the quantity into the
 * end-volume field whenever the quantity field loses focus. Printing reads only the current field
 * values and the note loaded at construction.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaVolumeNota;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaVolumeNota;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.math.BigDecimal;

import javax.swing.JPanel;

/**
 * Emissão de Etiquetas de Volume de Nota fiscal.
 * 
 */
public final class EmissaoEtiquetaVolumeNota extends UnicoDialog {

    public static final long serialVersionUID = 5255244978171454244L;

    /**
     * Loaded once in the constructor; imprimirEtiquetas reads its client, carrier and branch ids
     * and places it on the label. It stays null when the lookup finds nothing.
     */
    private NotaFiscal notaFiscal;

    private UnicoCheckBox checkPreVisualizar;

    /**
     * Its value is read as the Long id of the chosen label model.
     */
    private UnicoAutoCompletionComboBox comboModeloEtiqueta;

    /**
     * Total number of volumes; it is the upper bound for both the start and the end volume.
     */
    private UnicoNumberField txtQuantidadeVolume;

    /**
     * Overwritten by the focus listener each time the quantity field loses focus, so a manual end
     * value is replaced if the quantity is edited afterwards.
     */
    private UnicoNumberField txtVolumeFinal;

    private UnicoNumberField txtVolumeInicial;

    /**
     * Default constructor
     * 
     * @param idNotaFiscal
     *            O identificador da nota fiscal que as etiquetas serao emitidas
     */
    public EmissaoEtiquetaVolumeNota(final Long idNotaFiscal) {
        super(ItemFiltro.IIiiIiiiiIIii(""));
        notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        // With no note found the fields are left unset, so any values must come from the user.
        if (notaFiscal != null) {
            // Defaults select every volume: a note with quantity 12 gives quantity 12, start 1 and
            // end 12.
            getTxtQuantidadeVolume().setValor(notaFiscal.getQuantidade());
            getTxtVolumeInicial().setValor(BigDecimal.ONE);
            getTxtVolumeFinal().setValor(notaFiscal.getQuantidade());
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        // Every row is added through the lazy getters, so these are the same components the
        // constructor already filled.
        final UnicoForm formulario = new UnicoForm("");
        formulario.addFormComponente(
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""),
                getComboModeloEtiqueta(), 50, false, true);
        formulario.addFormComponente(
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""),
                getTxtQuantidadeVolume(), 15, false, true);
        formulario.addFormComponente(
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""),
                getTxtVolumeInicial(), 15, false, false);
        formulario.addFormComponente(
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""),
                getTxtVolumeFinal(), 15, false, true);
        formulario.addFormComponente(
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "",
                getCheckPreVisualizar(), 50, false, true);

        final UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(ItemFiltro.IIiiIiiiiIIii(""), formulario, true);

        return formPanel;
    }

    /**
     * <p>
     * Getter do atributo checkPreVisualizar.
     * </p>
     * 
     * @return checkPreVisualizar
     */
    public UnicoCheckBox getCheckPreVisualizar() {
        // Created on first access only; later calls return the same checkbox that
        // imprimirEtiquetas reads.
        if (checkPreVisualizar == null) {
            checkPreVisualizar = new UnicoCheckBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            checkPreVisualizar.setText(ItemFiltro.IIiiIiiiiIIii(""));
        }
        return checkPreVisualizar;
    }

    /**
     * <p>
     * Getter do atributo comboModeloEtiqueta.
     * </p>
     * 
     * @return comboModeloEtiqueta
     */
    public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
        if (comboModeloEtiqueta == null) {
            comboModeloEtiqueta = new UnicoAutoCompletionComboBox(
                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            // The listener supplies the combo contents restricted to LayoutEtiqueta.VOLUME_NOTA,
            // so only volume-label models can be chosen.
            comboModeloEtiqueta.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.VOLUME_NOTA);
                }
            });
            comboModeloEtiqueta.setLoadDataOnFocus(false);
        }
        return comboModeloEtiqueta;
    }

    /**
     * <p>
     * Getter do atributo txtQuantidadeVolume.
     * </p>
     * 
     * @return txtQuantidadeVolume
     */
    public UnicoNumberField getTxtQuantidadeVolume() {
        if (txtQuantidadeVolume == null) {
            txtQuantidadeVolume = new UnicoNumberField("", ItemFiltro
                    .IIiiIiiiiIIii(""));
            // On focus lost the listener copies the quantity into the end-volume field, turning
            // zero into one: typing 5 sets the end to 5, typing 0 sets it to 1.
            txtQuantidadeVolume.addFocusListener(new QuantidadeVolumeFocusListener(this));
        }
        return txtQuantidadeVolume;
    }

    /**
     * <p>
     * Getter do atributo txtVolumeFinal.
     * </p>
     * 
     * @return txtVolumeFinal
     */
    public UnicoNumberField getTxtVolumeFinal() {
        if (txtVolumeFinal == null) {
            txtVolumeFinal = new UnicoNumberField("", ConfiguradorPainelPrecoApp
                    .IIiiIiiiiIIii(""));
        }
        return txtVolumeFinal;
    }

    /**
     * <p>
     * Getter do atributo txtVolumeInicial.
     * </p>
     * 
     * @return txtVolumeInicial
     */
    public UnicoNumberField getTxtVolumeInicial() {
        if (txtVolumeInicial == null) {
            txtVolumeInicial = new UnicoNumberField("", ItemFiltro
                    .IIiiIiiiiIIii(""));
        }
        return txtVolumeInicial;
    }

    private void imprimirEtiquetas() throws UnicoMensagemUsuarioException {
        // BigDecimal.intValue drops any fraction, so an entry of 2.7 is treated as 2 in every
        // check below.
        final int quantidadeVolumes = getTxtQuantidadeVolume().getValor().intValue();
        final int volumeInicial = getTxtVolumeInicial().getValor().intValue();
        final int volumeFinal = getTxtVolumeFinal().getValor().intValue();

        // The quantity must be positive before the range is checked against it.
        if (quantidadeVolumes <= 0) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp
                    .IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
        // (3 & 5) evaluates to 1, so the start volume must lie between 1 and the quantity.
        if (volumeInicial < (3 & 5) || volumeInicial > quantidadeVolumes) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp
                    .IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
        // The end must lie between the start and the quantity: with quantity 10, start 3 and end 2
        // is rejected, while 3 to 10 passes.
        if (volumeFinal > quantidadeVolumes || volumeFinal < volumeInicial) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp
                    .IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }

        // Null when no model is selected. The range checks above already ran, so a range error is
        // reported before a missing model.
        final Long idModaloEtiqueta = (Long) getComboModeloEtiqueta().getValor();
        if (idModaloEtiqueta == null) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp
                    .IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
        final ModeloEtiqueta modeloEtiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(
                idModaloEtiqueta, true);

        // Client, carrier and branch are fetched by the ids stored on the note and attached to the
        // single label object.
        final Entidade cliente = EntidadeRN.getInstance().buscarPorId(
                notaFiscal.getIdEntidade());
        final Entidade transportadora = EntidadeRN.getInstance().buscarPorId(
                notaFiscal.getIdTransportadora());
        final Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());

        // One object carries the whole range through its start, end and total values, rather than
        // one object per volume.
        final EtiquetaVolumeNota etiquetaVolumeNota = new EtiquetaVolumeNota();
        etiquetaVolumeNota.setNotaFiscal(notaFiscal);
        etiquetaVolumeNota.setFilial(filial);
        etiquetaVolumeNota.setCliente(cliente);
        etiquetaVolumeNota.setTransportadora(transportadora);
        etiquetaVolumeNota.setQuantidadeVolume(quantidadeVolumes);
        etiquetaVolumeNota.setVolumeInicial(volumeInicial);
        etiquetaVolumeNota.setVolumeFinal(volumeFinal);

        final ModeloEtiquetaVolumeNota modeloVolumeNota = new ModeloEtiquetaVolumeNota();
        modeloVolumeNota.setModeloEtiqueta(modeloEtiqueta);
        // The model wrapper receives a one-element array holding that single label object.
        modeloVolumeNota.setEtiquetas(new EtiquetaVolumeNota[]{etiquetaVolumeNota});

        final boolean isPreview = getCheckPreVisualizar().isSelected() == false;
        final EtiquetaJasperRelatorio geradorJasperRelatorio = new EtiquetaJasperRelatorio();
        final Sessao sessao = Contexto.getInstance().getSessao();
        // Besides the session and the model, the call passes null and two arguments that each
        // evaluate to 1 (3 >> 1). The resulting report is handed to JanelaRelatorio.visualizar.
        JanelaRelatorio.visualizar(isPreview, geradorJasperRelatorio.getRelatorio(sessao,
                modeloVolumeNota, null, 3 >> 1, 3 >> 1), null);

    }

    /**
     * @see br.telnerio.desktop.UnicoDialog#gravarObjeto()
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // The dialog's save action prints instead of persisting. Any UnicoMensagemUsuarioException
        // from the checks propagates to the caller, so a failed check stops before any lookup or
        // report is made.
        imprimirEtiquetas();
    }

}
