/*
 * Provides the branch list window, where the Include button stays visible only while the license
 * allows more branches than are registered, and opening a row builds a branch edit window that
 * receives the NFS-e model of the selected branch. When price per branch is active and cost/price
 * management is not, the window also gets a price replication action bound to F6. That action asks
 * for confirmation, lets the user pick a source branch and then a target branch, and runs the copy
 * in a SwingWorker behind a progress window. The worker reports completion through the shared
 * terminouReplicacao flag, which the action listener reads after the copy call returns.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.licenca.JanelaEscolherFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class FilialWW extends JanelaTrabalharCom<FilialRN> {

    public static final long serialVersionUID = 6340079346887425342L;

    private UnicoButton botaoReplicarPrecos;

    /**
     * Set to true by the background worker only after replicaPrecoEntreFilial returns without an
     * exception; the button listener reads it to decide whether to show the completion message,
     * then resets it to false.
     */
    private boolean terminouReplicacao = Boolean.FALSE;

    public FilialWW() {
        super(null, "");
        setRegraNegocio(FilialRN.getInstance());
        setColunaDescricao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        // Needs the business rule set on the line before, because habilitarIncluir queries
        // FilialRN for the current branch list.
        setBtnIncluirVisible(this.habilitarIncluir());
        getTablePanel().setColunasCustomizavel(FilialRN.getInstance().getColunaCostumizavelFilialWW(Contexto.getInstance().getSessao()));
        montaJanela();
        // The replication button and its F6 shortcut are added only when both license conditions
        // hold, so getbotaoReplicarPrecos is never called otherwise.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)
                && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            this.addButtonAcao(getbotaoReplicarPrecos());
            this.configuraTeclaAtalho(KeyEvent.VK_F6, this.getbotaoReplicarPrecos().getActionPerformed());
        }
        // The column configurator may be null, so the customizable columns are pushed to it only
        // when it exists.
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(FilialRN.getInstance().getColunaCostumizavelFilialWW(Contexto.getInstance().getSessao()));
        }
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        try {
            // A null or zero id skips the lookup, so the edit window receives a null NFS-e model;
            // if no branch is found for the id, the model is also null.
            Long valorFromLinhaSelecionadaLong = this.getValorFromLinhaSelecionadaLong("");
            ModeloNfse nfse = null;
            if (!Util.longNullOuZero(valorFromLinhaSelecionadaLong)) {
                Filial filial = FilialRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
                nfse = filial != null ? filial.getParametroNFSE().getModeloNfse() : null;
            }
            return new FilialTransacao(this.getId(), ComprovanteVasilhame.IIiiIiiiiIIii(""), false, nfse);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
        return null;
    }

    /**
     * Compares the licensed branch count with the number of registered branches. For example, a
     * license for 3 with 2 registered returns true, but with 3 registered it returns false, which
     * hides Include.
     */
    private boolean habilitarIncluir() {
        if (LicencaManager.getInstance().getQuantidadeFiliais() > FilialRN.getInstance().buscarLista().size()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Creates the button once and reuses it, so the listener is attached only once even though the
     * constructor calls this getter twice.
     */
    public UnicoButton getbotaoReplicarPrecos() {
        if (botaoReplicarPrecos == null) {
            botaoReplicarPrecos = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            botaoReplicarPrecos.setNomeAcao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            botaoReplicarPrecos.addActionListener(e -> {
                if (MensagemSistema.showMensagemPerguntaYESNO(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                    List<Filial> filiais = FilialRN.getInstance().buscarLista();
                    if (!Util.listNullOrEmpty(filiais)) {
                        JanelaEscolherFilial janelaFilialOrigem = new JanelaEscolherFilial();
                        janelaFilialOrigem.getTable().setFonteDados(filiais);
                        janelaFilialOrigem.setTitle(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                        janelaFilialOrigem.setVisible(true);
                        // Canceling the chooser leaves the source null, which ends the flow with
                        // no message.
                        Filial filialOrigem = janelaFilialOrigem.isOk() ? janelaFilialOrigem.getFilial() : null;
                        if (filialOrigem != null) {
                            // The source branch is removed from the loaded list, so it cannot be
                            // offered or picked as the target.
                            filiais.removeIf(filiaAux -> filiaAux.getId().equals(filialOrigem.getId()));
                            Filial filialDestino = null;
                            // 3 >> 1 evaluates to 1. With two or more remaining branches the user
                            // picks the target; with exactly one it is taken automatically; with
                            // none the target stays null and the message at the else branch is
                            // shown.
                            if (filiais.size() > 3 >> 1) {
                                JanelaEscolherFilial janelaFilialDestino = new JanelaEscolherFilial();
                                janelaFilialDestino.getTable().setFonteDados(filiais);
                                janelaFilialDestino.setTitle(ComprovanteVasilhame.IIiiIiiiiIIii("") + filialOrigem.getCodigo() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + filialOrigem.getNome());
                                janelaFilialDestino.setVisible(true);
                                // Canceling the target chooser also leaves the target null and
                                // leads to the same message as having no other branch.
                                filialDestino = janelaFilialDestino.isOk() ? janelaFilialDestino.getFilial() : null;
                            } else if (filiais.size() == 3 >> 1) {
                                filialDestino = filiais.get(0); //so resta uma filial, ela eh a filial destino.
                            }
                            if (filialDestino != null) {
                                // Replication runs only when the ids differ; otherwise an
                                // information message naming both branches is shown.
                                if (!filialDestino.getId().equals(filialOrigem.getId())) {
                                    try {
                                        this.replicaPrecoNovaFilial(Contexto.getInstance().getSessao(), filialOrigem, filialDestino);
                                    } catch (UnicoMensagemUsuarioException ex) {
                                        UnicoTratamentoExcecao.tratarErro(ex);
                                    }
                                } else {
                                    MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                                            AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + filialOrigem.getCodigo()
                                            + ComprovanteVasilhame.IIiiIiiiiIIii("") + filialOrigem.getNome()
                                            + ComprovanteVasilhame.IIiiIiiiiIIii("") + filialDestino.getCodigo()
                                            + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + filialDestino.getNome()
                                            + AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                                }
                            } else {
                                MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""),
                                        AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                    // Reached after replicaPrecoNovaFilial returns. The message shows only if the
                    // worker has already set the flag by then, and the reset makes each later
                    // click start from false.
                    if (this.terminouReplicacao) {
                        MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                        this.terminouReplicacao = Boolean.FALSE;
                    }
                }
            });
        }
        return botaoReplicarPrecos;
    }

    /**
     * Builds a determinate progress window that the price-replication business method updates
     * while it runs on the worker thread.
     */
    private void replicaPrecoNovaFilial(Sessao sessao, Filial filialOrigem, Filial filialDestino) throws UnicoMensagemUsuarioException {
        JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        progresso.getProgressBar().setStringPainted(true);
        progresso.getProgressBar().setIndeterminate(Boolean.FALSE);
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                FormacaoPrecoProdutoRN.getInstance().replicaPrecoEntreFilial(sessao, progresso, filialOrigem, filialDestino);
                // Runs only when the replication call returns normally; if it throws, the flag
                // stays false and no completion message follows.
                FilialWW.this.terminouReplicacao = Boolean.TRUE;
                progresso.setVisible(Boolean.FALSE);
                return Boolean.TRUE;
            }

        };
        // The worker is started before the progress window is shown, and the worker hides that
        // window when it finishes.
        worker.execute();
        progresso.setVisible(Boolean.TRUE);
    }

}
