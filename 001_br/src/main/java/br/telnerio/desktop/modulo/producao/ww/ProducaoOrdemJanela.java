/*
 * Records one event (such as a stop, conclusion or reopening) on a production order that is loaded
 * by id when the dialog is built. The constructor fetches the order and sets the title, then
 * schedules `atualizaCampos` to adjust the form for the event type. The form has a stop-reason
 * combo and an observation text area; both are created lazily, so the form layout and the deferred
 * update act on the same instances. On save, a conclusion first asks the user whether to cancel or
 * generate automatic appointments. The event is then written inside a transaction, and the held
 * order is replaced by the returned one.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMotivoParadaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProducaoOrdemJanela extends UnicoDialog {

    /**
     * Replaced by the order that `gravarEventoOrdem` returns, so after a save it holds the
     * persisted state rather than the copy loaded in the constructor.
     */
    ProducaoOrdem ordem;
    private final TipoEventoProducaoOrdem tipoEvento;

    private UnicoAutoCompletionComboBox comboMotivoParada;
    private UnicoTextArea txtObservacao;


    /**
     * The second parameter is the event type despite its name; `id` is looked up right away, so an
     * unknown id aborts construction with a user message.
     */
    public ProducaoOrdemJanela(Long id, TipoEventoProducaoOrdem ordem) throws UnicoMensagemUsuarioException {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        this.ordem = getProducaoOrdem(id);
        this.tipoEvento = ordem;
        setTitle(getTitulo(this.ordem, ordem));
        atualizaCampos();
    }

    @Override
    @SuppressWarnings("Duplicates")
    protected JPanel criarContentPanel() {

        UnicoFormPanel panel = new UnicoFormPanel<>();
        UnicoForm form = new UnicoForm();
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboMotivoParada(),
                                 50,
                                 false,
                                 true);
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtObservacao(),
                                 50,
                                 5,
                                 false,
                                 true);
        panel.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

    /**
     * Lazy creation lets `criarContentPanel` and `atualizaCampos` share one combo; the visibility
     * set later applies to the component actually placed in the form.
     */
    private UnicoAutoCompletionComboBox getComboMotivoParada() {
        if (comboMotivoParada == null) {
            comboMotivoParada = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 826);
            comboMotivoParada.setRegraNegocio(ProducaoMotivoParadaRN.getInstance());
            // Marked mandatory once for every event type; `atualizaCampos` only hides it when the
            // event is not `PARADA`.
            comboMotivoParada.setObrigatorio(true);
        }
        return comboMotivoParada;
    }

    /**
     * Optional by default and capped at 1000 characters; `atualizaCampos` makes it mandatory for
     * `REABRIR` events.
     */
    private UnicoTextArea getTxtObservacao() {
        if (txtObservacao == null) {
            txtObservacao = new UnicoTextArea(MetaVendasFaixaView.IIiiIiiiiIIii(""), 20, 100);
            txtObservacao.setObrigatorio(false);
            txtObservacao.setTamanhoMaximo(1000);
        }
        return txtObservacao;
    }

    private ProducaoOrdem getProducaoOrdem(Long id) throws UnicoMensagemUsuarioException {
        final ProducaoOrdem ordem = ProducaoOrdemRN.getInstance().buscarPorId(id);
        // A missing order becomes a user-facing exception instead of a null order, which
        // `getTitulo` would otherwise dereference.
        if (ordem == null) {
            throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return ordem;
    }

    private String getTitulo(ProducaoOrdem producaoOrdem, TipoEventoProducaoOrdem ordem) {
        // The title is the event description, a fixed separator text, then the order code.
        return ordem.getDescricao() + ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") + producaoOrdem.getCodigo();
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {

        final Sessao sessao = Contexto.getInstance().getSessao();
        List apontamentos = new ArrayList<>();

        // Only conclusions run this check; for other events `apontamentos` stays an empty list.
        if (TipoEventoProducaoOrdem.CONCLUSAO.equals(tipoEvento)) {
            final ProducaoApontamentoValidacaoUtil.ResultadoConclusaoOp resultado = ProducaoApontamentoValidacaoUtil.confirmarConclusaoSemApontamentoCompleto(sessao, ordem);
            // Returning here skips the transaction entirely, so nothing is written.
            if (resultado.isCancelar()) {
                return;
            }

            if (resultado.isApontarAutomaticamente()) {
                apontamentos = ProducaoApontamentoValidacaoUtil.prepararApontamentosAutomaticos(sessao, ordem);
            }
        }

        // The transaction wraps only the event write; the confirmation and the appointment
        // preparation above run outside it.
        UnicoTransacao.beginTransaction();
        // Passes the observation text and the selected stop-reason id, read from the form fields
        // at save time.
        ordem = ProducaoApontamentoValidacaoUtil.gravarEventoOrdem(sessao, ordem, tipoEvento, getTxtObservacao().getValorSring(), getComboMotivoParada().getValorLong(), apontamentos);
        UnicoTransacao.commit();
    }

    private void atualizaCampos() {
        // `invokeLater` runs these changes on the Swing event thread after the constructor
        // returns. `tipoEvento` must be non-null here, because `equals` is called on it.
        SwingUtilities.invokeLater(() -> {
            getComboMotivoParada().setVisible(tipoEvento.equals(TipoEventoProducaoOrdem.PARADA));
            getTxtObservacao().setObrigatorio(tipoEvento.equals(TipoEventoProducaoOrdem.REABRIR));
            // Repacks the forms so that hiding the combo or changing the required flag is
            // reflected in the layout.
            getPanelGeral().repackAllForms();
        });
    }
}
