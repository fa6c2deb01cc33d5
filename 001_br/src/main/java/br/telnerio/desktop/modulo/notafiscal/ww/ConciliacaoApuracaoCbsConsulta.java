/*
 * A work window for document reconciliation: it shows ConciliacaoApuracaoCbsView and adds three
 * action buttons, each created lazily by its own getter. The open button reads the view's selected
 * document and sends it to one of three openers: a PDV sale operation, a transport document or a
 * nota fiscal. Each opener builds a transaction window, shows it in mode 4, binds the document id
 * and a number-based title complement, and adds it to TrabalharComFrame. The refresh button checks
 * the view's credential before asking the view to update from the Receita, then reports the
 * outcome. The DARF button only shows an information balloon.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cte.ww.ConhecimentoTransporteTransacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoNfceTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

public class ConciliacaoApuracaoCbsConsulta extends Janela {
    private static final long serialVersionUID = 1L;
    private final ConciliacaoApuracaoCbsView view = new ConciliacaoApuracaoCbsView();
    private UnicoButton btnGerarDarf;
    private UnicoButton btnAtualizarReceita;
    private UnicoButton btnAbrirNota;

    /**
     * The buttons are added in the order open, DARF, refresh, and each getter builds its button on
     * this first call.
     */
    public ConciliacaoApuracaoCbsConsulta() {
        super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        addPainelTrabalho(view);
        addButtonAcao(getBtnAbrirNota());
        addButtonAcao(getBtnGerarDarf());
        addButtonAcao(getBtnAtualizarReceita());
    }

    /**
     * The field stays null until the first call, so the listener is attached only once no matter
     * how often the getter runs.
     */
    private UnicoButton getBtnAbrirNota() {
        if (btnAbrirNota == null) {
            btnAbrirNota = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnAbrirNota.setNomeAcao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            btnAbrirNota.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnAbrirNota.addActionListener(event -> abrirNota());
        }
        return btnAbrirNota;
    }

    private UnicoButton getBtnGerarDarf() {
        if (btnGerarDarf == null) {
            btnGerarDarf = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.DINHEIRO);
            btnGerarDarf.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnGerarDarf.setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            // This listener calls nothing else; it only shows a fixed information balloon anchored
            // on the button.
            btnGerarDarf.addActionListener(event ->
                    MensagemSistema.showMensagemBalaoInformacao(this.btnGerarDarf,
                            AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));
        }
        return btnGerarDarf;
    }

    private UnicoButton getBtnAtualizarReceita() {
        if (btnAtualizarReceita == null) {
            btnAtualizarReceita = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            btnAtualizarReceita.setNomeAcao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            btnAtualizarReceita.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnAtualizarReceita.addActionListener(event -> {
                // A failed credential check shows the exception message as a warning balloon and
                // returns before the view contacts the Receita.
                try {
                    view.validarCredencial();
                } catch (UnicoMensagemUsuarioException e) {
                    MensagemSistema.showMensagemBalaoAtencao(btnAtualizarReceita, e.getMessage());
                    return;
                }
                List<String> mensagens = view.atualizarDaReceita();
                // A null list ends the action with no message. An empty list means no messages
                // came back and gives an information balloon. Otherwise all messages are joined
                // into one warning dialog.
                if (mensagens == null) {
                    return;
                }
                if (mensagens.isEmpty()) {
                    MensagemSistema.showMensagemBalaoInformacao(btnAtualizarReceita,
                            AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                    return;
                }
                MensagemSistema.showMensagemAtencao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                        AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")
                                + String.join(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), mensagens));
            });
        }
        return btnAtualizarReceita;
    }

    /**
     * The checks run in order, and the first two apply only when the document has no nota fiscal
     * id. A document with both an operation id and a nota fiscal id therefore opens as a nota
     * fiscal. A document with both an operation id and a transport id, but no nota fiscal id,
     * opens as a PDV sale.
     */
    private void abrirNota() {
        DocumentoConciliacaoApuracaoCbs documento = view.getDocumentoSelecionado();
        if (documento != null && documento.getIdNotaFiscal() == null && documento.getIdOperacao() != null) {
            abrirVendaPdv(documento.getIdOperacao(), documento.getNumero());
            return;
        }
        if (documento != null && documento.getIdNotaFiscal() == null && documento.getIdConhecimentoTransporte() != null) {
            abrirConhecimento(documento.getIdConhecimentoTransporte(), documento.getNumero());
            return;
        }
        // This branch covers an empty selection and a document with none of the three ids.
        if (documento == null || documento.getIdNotaFiscal() == null) {
            MensagemSistema.showMensagemBalaoInformacao(
                    view.getComponenteAvisoDocumento(),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            return;
        }
        // Without the note direction, the purchases view decides whether it is an incoming note
        boolean entrada = documento.getNotaSaida() != null
                ? !documento.getNotaSaida().booleanValue()
                : view.isVisaoCompras();
        try {
            // For example, a getNotaSaida of TRUE gives entrada false, so the window opens as
            // SAIDA with program id 202. FALSE gives ENTRADA with 203.
            NotaFiscalTransacao2 janela = new NotaFiscalTransacao2(getId(),
                    entrada ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    entrada ? TipoNotaFiscal.ENTRADA : TipoNotaFiscal.SAIDA, false, false, null);
            // The three openers share this sequence: set the mode, show the transaction, show its
            // form panel, and only then bind the id and set the title and program.
            janela.setModo(4);
            janela.eventoExibirTransacao();
            janela.getFormPanel().eventoMostraFormPanel(janela);
            janela.setIdBinding(documento.getIdNotaFiscal());
            janela.setComplementoTitulo(complementoTitulo(documento.getNumero()));
            janela.setIdPrograma(entrada ? 203 : 202);
            TrabalharComFrame.addDocument(janela);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void abrirVendaPdv(Long idOperacao, Long numero) {
        try {
            OperacaoNfceTransacao janela = new OperacaoNfceTransacao(getId(), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            janela.setModo(4);
            janela.eventoExibirTransacao();
            janela.getFormPanel().eventoMostraFormPanel(janela);
            janela.setIdBinding(idOperacao);
            janela.setComplementoTitulo(complementoTitulo(numero));
            janela.setIdPrograma(1000032);
            TrabalharComFrame.addDocument(janela);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void abrirConhecimento(Long idConhecimento, Long numero) {
        try {
            // The transport type is read from the stored record by id. When the stored value
            // matches no TipoCte, the window falls back to NORMAL.
            TipoCte tipo = EnumUtils.getPorId(TipoCte.class,
                    Util.all2Atring(ConhecimentoTransporteCommonRN.getInstance()
                            .buscarValorPorID(idConhecimento, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""))));
            ConhecimentoTransporteTransacao janela = new ConhecimentoTransporteTransacao(getId(),
                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                    tipo != null ? tipo : TipoCte.NORMAL, null);
            janela.setModo(4);
            janela.eventoExibirTransacao();
            janela.getFormPanel().eventoMostraFormPanel(janela);
            janela.setIdBinding(idConhecimento);
            janela.setComplementoTitulo(complementoTitulo(numero));
            janela.setIdPrograma(216);
            TrabalharComFrame.addDocument(janela);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * A null number gives a null title complement. Otherwise it gives the decimal text, for
     * example 1234 becomes "1234".
     */
    private static String complementoTitulo(Long numero) {
        if (numero == null) {
            return null;
        }
        return String.valueOf(numero);
    }

}
