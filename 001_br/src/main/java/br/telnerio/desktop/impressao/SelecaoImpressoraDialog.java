/*
 * A dialog that lets the user pick one printer configuration for a print-model type and remembers
 * that choice per user. The constructor fills the combo with the given configurations. It
 * preselects a configuration when the user's stored IMPRESSAO preference names a nonzero id that
 * still resolves. On save, the selected configuration id is written back as the preference.
 * getImpressoraSelecionada lets the caller read the choice afterwards.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioModeloImpressaoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.util.List;

import javax.swing.JPanel;

public class SelecaoImpressoraDialog extends UnicoDialog {

    private UnicoComboBox comboImpressora;

    private TipoModelo tipoModelo;

    public SelecaoImpressoraDialog(TipoModelo tipoModelo, List<ConfiguracaoImpressora> configuracoes) {
        super(NfeManagerView.IIiiIiiiiIIii(""));
        this.tipoModelo = tipoModelo;
        getComboImpressora().add(configuracoes);

        PreferenciaUsuarioModeloImpressao preferencia = PreferenciaUsuarioModeloImpressaoRN.getInstance()
                .buscarPorIdUsuarioTipoImpressao(tipoModelo, FormaUtilizacaoModeloImpressao.IMPRESSAO, Contexto
                        .getInstance().getUsuario().getId());
        // Both checks matter: a missing preference, or one whose configuration id is null or zero,
        // leaves nothing to preselect, and the combo keeps its default.
        if (preferencia != null && !Util.longNullOuZero(preferencia.getIdConfiguracaoImpressora())) {
            ConfiguracaoImpressora impressora = ConfiguracaoImpressoraRN.getInstance().buscarPorId(
                    preferencia.getIdConfiguracaoImpressora());
            if (impressora != null) {
                getComboImpressora().setSelectedItem(impressora);
            }
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        // 0x7e & 0x1f is 30; (1 & 0) is 0 and (3 & 2) is 2, so the flags are false then true.
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), getComboImpressora(),
                0x7e & 0x1f, (1 & 0) != 0, (3 & 2) != 0);

        return form;
    }

    public UnicoComboBox getComboImpressora() {
        if (comboImpressora == null) {

            comboImpressora = new UnicoComboBox(AtualizadorArquivos.IIiiIiiiiIIii(""));
            // (0 ^ 4) is 4, so true is passed to setObrigatorio.
            comboImpressora.setObrigatorio((0 ^ 4) != 0);
        }

        return comboImpressora;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // The superclass call runs first; if it throws UnicoMensagemUsuarioException, no
        // preference is written.
        super.gravarObjeto();
        ConfiguracaoImpressora impressora = (ConfiguracaoImpressora) getComboImpressora().getSelectedItem();
        // With nothing selected, nothing is stored and any earlier preference stays as it was.
        if (impressora != null) {
            PreferenciaUsuarioModeloImpressaoRN.getInstance().gravarPreferencia(Contexto.getInstance().getSessao(),
                    tipoModelo, FormaUtilizacaoModeloImpressao.IMPRESSAO, impressora.getId(), null);

        }
    }

    /**
     * Reads the live combo selection, so the result reflects the user's choice even if
     * gravarObjeto was never called.
     */
    public ConfiguracaoImpressora getImpressoraSelecionada() {
        return (ConfiguracaoImpressora) getComboImpressora().getSelectedItem();
    }
}
