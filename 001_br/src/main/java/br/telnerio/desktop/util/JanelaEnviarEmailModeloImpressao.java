/*
 * Extends the email dialog with a mandatory combo of print models usable for email. The combo is
 * loaded when the dialog is built and preselected from the user's saved email preference. After
 * each send, depoisEnviar stores the chosen model back as that preference, so the next dialog of
 * the same TipoModelo opens with it. Subclasses supply the TipoModelo that drives both the lookup
 * and the storage.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioModeloImpressaoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;

import java.util.List;

import unnamed.Textos;

public abstract class JanelaEnviarEmailModeloImpressao extends JanelaEnviarEmail {

    private UnicoComboBox comboModelo;

    public JanelaEnviarEmailModeloImpressao() {
        super();

        // Runs after the base constructor, so getTipoModelo() is called before a subclass's own
        // fields are initialised, and implementations must not depend on those fields.
        carregarComboModelo();
    }

    @Override
    protected UnicoForm criaFormCampos() {
        UnicoForm form = super.criaFormCampos();

        // The base getFormCampos calls this first, so the model combo is added before the
        // recipient fields.
        form.addFormComponente(Textos.texto(""), Textos.texto(""), getComboModelo(), 40, false, true);
        return form;
    }

    protected UnicoComboBox getComboModelo() {
        if (comboModelo == null) {
            comboModelo = new UnicoComboBox(Textos.texto(""));
            comboModelo.setObrigatorio(true);
        }
        return comboModelo;
    }

    protected void carregarComboModelo() {
        // Without a model type nothing is loaded and the combo stays empty.
        if (this.getTipoModelo() != null) {
            // Models are listed for both email-only and print-and-email usage.
            List<ModeloImpressaoCabecalho> listaModelos =
                    ModeloImpressaoCabecalhoRN.getInstance().buscarListaPorTipoModelo(Contexto.getInstance().getSessao(), this.getTipoModelo(),
                            FormaUtilizacaoModeloImpressao.EMAIL, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);

            getComboModelo().add(listaModelos);

            if (getComboModelo().getItemCount() > 0) {
                PreferenciaUsuarioModeloImpressao preferenciaUsuarioModeloImpressao =
                        PreferenciaUsuarioModeloImpressaoRN.getInstance().buscarPorIdUsuarioTipoImpressao(this.getTipoModelo(),
                                FormaUtilizacaoModeloImpressao.EMAIL, Contexto.getInstance().getUsuario().getId());
                if (preferenciaUsuarioModeloImpressao != null) {

                    // An id that is null or zero means no model was saved, so the lookup is
                    // skipped.
                    if (!Util.longNullOuZero(preferenciaUsuarioModeloImpressao.getIdModeloImpressao())) {
                        ModeloImpressaoCabecalho modeloImpressaoCabecalho =
                                ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(preferenciaUsuarioModeloImpressao.getIdModeloImpressao());

                        if (modeloImpressaoCabecalho != null) {
                            getComboModelo().setSelectedItem(modeloImpressaoCabecalho);
                        }
                    }
                }
                // Falls back to the first model when no preference exists or the saved model is no
                // longer found.
                if (getComboModelo().getSelectedIndex() < 0) {
                    getComboModelo().setSelectedIndex(0);
                }
            }
        }
    }

    @Override
    protected void depoisEnviar() throws UnicoMensagemUsuarioException {
        // The base done() calls this before it reads the send result, so the preference is
        // recorded even when the send reports failure or throws.
        ModeloImpressaoCabecalho modelo = (ModeloImpressaoCabecalho) getComboModelo().getValor();
        if (modelo != null) {
            PreferenciaUsuarioModeloImpressaoRN.getInstance().gravarPreferencia(Contexto.getInstance().getSessao(), this.getTipoModelo(),
                    FormaUtilizacaoModeloImpressao.EMAIL, modelo.getId(), null);
        }
    }

    public abstract TipoModelo getTipoModelo();
}
