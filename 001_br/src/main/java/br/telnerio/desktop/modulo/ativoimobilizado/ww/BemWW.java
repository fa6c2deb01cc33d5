/*
 * Desktop window for fixed assets (Bem) that lists them in a table and offers actions on the
 * selected row: CIAP activation, component lookup, exit by sale note, finishing a construction,
 * and opening depreciation and PIS/COFINS movement windows. The constructor builds the window,
 * registers each lazily created button as an action, then attaches the table listener and the
 * function-key shortcuts. Each time the row selection changes, the listener reads the asset's
 * CIAP, depreciation and PIS/COFINS statuses and enables or disables the buttons. Each handler
 * reloads the asset by id through BemRN, checks its status again, may ask for confirmation or a
 * date, calls the business rule and then refreshes the table. The podeIncluir, podeAlterar and
 * podeExcluir overrides decide whether create, edit and delete are allowed.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.regranegocio.BemCommonRN;
import br.telnerio.commons.domain.regranegocio.ComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoAtivoPisCofinsCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoDepreciacaoCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.BemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Typed on Bem and BemRN, so the inherited list and CRUD logic work with this entity and its rule
 * class.
 */
public class BemWW extends AbstractAtivoImobilizadoWW<Bem, BemRN> {

    /**
     * Each button field stays null until its getter first runs; code reaches the buttons only
     * through those getters, which build them once.
     */
    private UnicoButton btnEfetivarCiap;
    private UnicoButton btnConsultarComponentes;
    private UnicoButton btnSaida;
    private UnicoButton btnFinalizarConstrucao;
    private UnicoButton btnMovimentoDepreciacao;
    private UnicoButton btnPisCofins;

    public BemWW() {
        super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        // Shortcut mapping: F7 CIAP activation, F8 components, F9 finish construction, F10 exit;
        // the movement and PIS/COFINS buttons get no key.
        int teclaEfetivarCIAP = KeyEvent.VK_F7;
        int teclaSaida = KeyEvent.VK_F10;
        int teclaFinalizarConstrucao = KeyEvent.VK_F9;
        int teclaConsultarComponentes = KeyEvent.VK_F8;
        this.setRegraNegocio(BemRN.getInstance());
        this.montaJanela();
        this.addButtonAcao(getBtnEfetivarCiap());
        this.addButtonAcao(getBtnConsultarComponentes());
        this.addButtonAcao(getBtnFinalizarConstrucao());
        this.addButtonAcao(getBtnSaida());
        this.addButtonAcao(getBtnMovimentoCIAP());
        this.addButtonAcao(getBtnMovimentoDepreciacao());
        this.addButtonAcao(getBtnPisCofins());
        // Runs after montaJanela and the button registration, so the listener and renderer it
        // attaches work on the table and the same button instances that were just added.
        this.configuraTable();
        // Each key is bound to the listener taken from the same cached button, so the key and a
        // click run the same handler.
        this.configuraTeclaAtalho(teclaEfetivarCIAP, getBtnEfetivarCiap().getActionPerformed());
        this.configuraTeclaAtalho(teclaConsultarComponentes, getBtnConsultarComponentes().getActionPerformed());
        this.configuraTeclaAtalho(teclaFinalizarConstrucao, getBtnFinalizarConstrucao().getActionPerformed());
        this.configuraTeclaAtalho(teclaSaida, getBtnSaida().getActionPerformed());
    }

    @Override
    protected Bem getAtivoSelecionado() {
        // The asset is always loaded fresh by id instead of taken from the table row, so handlers
        // see its current statuses.
        Long idAtivoSelecionado = getIdAtivoSelecionado();
        // When longNullOuZero accepts the id, returns null without a query; every caller treats
        // null as "nothing selected".
        if (Util.longNullOuZero(idAtivoSelecionado)) {
            return null;
        }
        return BemRN.getInstance().buscarPorId(idAtivoSelecionado);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction window is built with this window's getId() value.
        return new BemTransacao(getId(), ComprovanteVasilhame.IIiiIiiiiIIii(""));
    }

    protected void configuraTable() {
        // Fires on every selection change; it only updates button states, and each change queries
        // the three statuses and the component check.
        this.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                // With no row selected, or in view-only mode, the buttons keep whatever state they
                // had before.
                if (isLinhaSelecionada() && !isApenasVisualizar()) {
                    Long idAtivoSelecionado = getIdAtivoSelecionado();
                    StatusCIAP statusCIAP = BemCommonRN.getInstance().getStatusCiap(idAtivoSelecionado);
                    StatusDepreciacao statusDepreciacao = BemCommonRN.getInstance().getStatusDepreciacao(idAtivoSelecionado);
                    StatusAtivoPisCofins statusPisCofins = BemCommonRN.getInstance().getStatusPisCofins(idAtivoSelecionado);
                    boolean isPossuiBem = ComponenteCommonRN.getInstance().verificaSeBemPossuiComponentes(idAtivoSelecionado);
                    // A null CIAP status disables activation and exit here, because the ternaries
                    // fall back to false.
                    boolean isPermiteEfetivarBemPrincipalCiap = statusCIAP != null ? statusCIAP.isPermiteEfetivar() : false;
                    boolean isPermiteEfetuarSaida = (statusCIAP != null) ? statusCIAP.isPermiteEfetuarSaida() : false;
                    boolean isPermiteEfetuarSaidaDepreciacao = (statusDepreciacao != null) ? statusDepreciacao.isPermiteEfetuarSaida() : false;
                    boolean isPermiteEfetuarSaidaPisCofins = (statusPisCofins != null) ? statusPisCofins.isPermiteEfetuarSaida() : false;
                    // equals on the constant tolerates a null status and simply gives false.
                    boolean isStatusConstrucao = StatusCIAP.CONSTRUCAO_EM_ANDAMENTO.equals(statusCIAP);
                    // Unlike the ternaries above, a null status passes this test:
                    // !SEM_CALCULO.equals(null) is true, so the movement button is enabled for an
                    // asset without a CIAP status.
                    boolean isPermiteEfetivarMovimentoCIAP = !StatusCIAP.SEM_CALCULO.equals(statusCIAP);
                    boolean isPermiteEfetivarMovimentoDepreciacao = !StatusDepreciacao.SEM_CALCULO.equals(statusDepreciacao);
                    boolean isPermiteEfetivarMovimentoPisCofins = !StatusAtivoPisCofins.SEM_CALCULO.equals(statusPisCofins);

                    getBtnConsultarComponentes().setEnabled(isPossuiBem);
                    getBtnEfetivarCiap().setEnabled(isPermiteEfetivarBemPrincipalCiap);
                    // Exit needs all three statuses to allow it; for example, CIAP allowing exit
                    // while the depreciation status is null still leaves the button disabled.
                    getBtnSaida().setEnabled(isPermiteEfetuarSaida && isPermiteEfetuarSaidaDepreciacao && isPermiteEfetuarSaidaPisCofins);
                    getBtnFinalizarConstrucao().setEnabled(isStatusConstrucao);
                    getBtnMovimentoCIAP().setEnabled(isPermiteEfetivarMovimentoCIAP);
                    getBtnMovimentoDepreciacao().setEnabled(isPermiteEfetivarMovimentoDepreciacao);
                    getBtnPisCofins().setEnabled(isPermiteEfetivarMovimentoPisCofins);
                }
            }
        });
        // The renderer colours a status cell from its status enum's palette; the column index is
        // looked up by name on every render call.
        getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {

            @Override
            public void configuraRenderer(Component component, int row, int column) {
                Color cor = null;
                // STATUS CIAP
                if (column == getTable().getIndexColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
                    // The status id is read from another column of the same row and mapped to the
                    // enum by EnumUtils.getPorId; an unknown id yields null and no colour.
                    StatusCIAP status = EnumUtils.getPorId(StatusCIAP.class, getTable().getValueAt(row, getTable().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))));
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                } else if (column == getTable().getIndexColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
                    StatusDepreciacao status = EnumUtils.getPorId(StatusDepreciacao.class, getTable().getValueAt(row, getTable().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))));
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                } else if (column == getTable().getIndexColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
                    StatusAtivoPisCofins status = EnumUtils.getPorId(StatusAtivoPisCofins.class, getTable().getValueAt(row, getTable().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))));
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                }
                if (cor != null) {
                    component.setBackground(cor);
                } else {
                    // Swing reuses renderer components across cells, so cells without a status
                    // colour must be reset to white or they would keep an earlier cell's
                    // background.
                    component.setBackground(Color.WHITE);
                }
            }
        });
    }

    /**
     * Created on first call; the constructor's call creates it, and later calls return the same
     * instance with one listener.
     */
    protected UnicoButton getBtnEfetivarCiap() {
        if (btnEfetivarCiap == null) {
            btnEfetivarCiap = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            btnEfetivarCiap.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {

                    try {
                        // The status is checked again here against the freshly loaded asset,
                        // because the button state was set when the row was selected.
                        Bem bem = getAtivoSelecionado();
                        if (bem != null && bem.getStatusCiap() != null && bem.getStatusCiap().isPermiteEfetivar()) {
                            // Goes on only when the dialog returns 0, the first answer option.
                            if (MensagemSistema.showMensagemPerguntaYESNO(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")) == 0) {
                                JanelaDataMovimentoAtivo jDataEfetivarCiap = new JanelaDataMovimentoAtivo(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                                // A date is required: if the date dialog is not confirmed, nothing
                                // is activated and the table is not refreshed.
                                if (jDataEfetivarCiap.isOk()) {
                                    BemRN.getInstance().efetivarAtivoParaCiap(Contexto.getInstance().getSessao(), bem, jDataEfetivarCiap.getEditData().getLocalDate());
                                    // BemWW.this is needed inside the anonymous listener to reach
                                    // the window's own atualizaTabela.
                                    BemWW.this.atualizaTabela();
                                }
                            }
                        }
                    } catch (UnicoMensagemUsuarioException ume) {
                        UnicoTratamentoExcecao.tratarErro(ume);
                    }
                }
            });
        }
        return btnEfetivarCiap;
    }

    /**
     * Opens the component list of the selected asset as a new document window.
     */
    public UnicoButton getBtnConsultarComponentes() {
        if (btnConsultarComponentes == null) {
            btnConsultarComponentes = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
            btnConsultarComponentes.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    Bem bem = getAtivoSelecionado();
                    // The component check is repeated at click time, so an asset without
                    // components never opens an empty window even if the button was left enabled.
                    if (bem != null && ComponenteCommonRN.getInstance().verificaSeBemPossuiComponentes(bem.getId())) {
                        try {
                            // The window title is a fixed prefix followed by the asset
                            // description.
                            TrabalharComFrame.addDocument(new ComponenteWW(bem.getId(), ComprovanteVasilhame.IIiiIiiiiIIii("") + bem.getDescricao()));
                        } catch (UnicoMensagemUsuarioException ume) {
                            UnicoTratamentoExcecao.tratarErro(ume);
                        }
                    }
                }
            });
        }
        return btnConsultarComponentes;
    }

    public UnicoButton getBtnSaida() {
        if (btnSaida == null) {
            btnSaida = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
            // Exit flow: pick sale-note items in a dialog, then record the exit inside an SQL
            // transaction and refresh the list.
            btnSaida.addActionListener(e -> {
                Bem bem = getAtivoSelecionado();
                // permiteEfetuarSaida is evaluated on the loaded Bem, separate from the status
                // flags the table listener used to enable the button.
                if (bem != null && BemCommonRN.getInstance().permiteEfetuarSaida(bem)) {
                    JanelaImportarNotaSaidaAtivo janelaNotaSaida = new JanelaImportarNotaSaidaAtivo(bem.getId());
                    janelaNotaSaida.setVisible(true);
                    // isOk is read after setVisible returns; when the dialog is cancelled nothing
                    // is written.
                    if (janelaNotaSaida.isOk()) {
                        try {
                            // The selected items are read before the transaction opens, so only
                            // efetuarSaida and the commit run inside it.
                            List itens = janelaNotaSaida.buscarItensSelecionados();
                            ConnectionSql.inicioTransacao();
                            BemRN.getInstance().efetuarSaida(Contexto.getInstance().getSessao(), bem, itens);
                            ConnectionSql.commit();
                            atualizaTabela();
                        } catch (UnicoMensagemUsuarioException ume) {
                            UnicoTratamentoExcecao.tratarErro(ume);
                        }
                    }
                }
            });
        }
        return btnSaida;
    }

    /**
     * Finishing a construction is offered only while the CIAP status is CONSTRUCAO_EM_ANDAMENTO.
     */
    public UnicoButton getBtnFinalizarConstrucao() {
        if (btnFinalizarConstrucao == null) {
            btnFinalizarConstrucao = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            btnFinalizarConstrucao.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    Bem bem = getAtivoSelecionado();
                    if (bem != null && StatusCIAP.CONSTRUCAO_EM_ANDAMENTO.equals(bem.getStatusCiap())) {
                        if (MensagemSistema.showMensagemPerguntaYESNO(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")) == 0) {
                            try {
                                JanelaDataMovimentoAtivo jDataFinalizarConstrucao = new JanelaDataMovimentoAtivo(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                                if (jDataFinalizarConstrucao.isOk()) {
                                    // The transaction wraps only the finalizarConstrucao call, and
                                    // it opens only after the date has been confirmed.
                                    ConnectionSql.inicioTransacao();
                                    BemCommonRN.getInstance().finalizarConstrucao(Contexto.getInstance().getSessao(), bem, jDataFinalizarConstrucao.getEditData().getLocalDate());
                                    ConnectionSql.commit();
                                    BemWW.this.atualizaTabela();
                                }
                            } catch (UnicoMensagemUsuarioException ume) {
                                UnicoTratamentoExcecao.tratarErro(ume);
                            }
                        }
                    }
                }
            });
        }
        return btnFinalizarConstrucao;
    }

    /**
     * Opens the depreciation movements of the selected asset in a new document window.
     */
    public UnicoButton getBtnMovimentoDepreciacao() {
        if (btnMovimentoDepreciacao == null) {
            btnMovimentoDepreciacao = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnMovimentoDepreciacao.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    try {
                        Bem bem = getAtivoSelecionado();
                        // Because && short-circuits, the movement query runs only when the
                        // depreciation status is not SEM_CALCULO; an asset with no movements opens
                        // nothing.
                        if (bem != null && !StatusDepreciacao.SEM_CALCULO.equals(bem.getStatusDepreciacao()) && MovimentoDepreciacaoCommonRN.getInstance().verificaSeAtivoPossuiMovimento(bem.getId())) {
                            TrabalharComFrame.addDocument(new MovimentoDepreciacaoWW(bem.getDescricao(), bem));

                        }
                    } catch (UnicoMensagemUsuarioException ume) {
                        UnicoTratamentoExcecao.tratarErro(ume);
                    }
                }
            });
        }
        return btnMovimentoDepreciacao;
    }

    /**
     * Opens the PIS/COFINS movements of the selected asset; despite the field name, the button
     * works like the depreciation one.
     */
    public UnicoButton getBtnPisCofins() {
        if (btnPisCofins == null) {
            btnPisCofins = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnPisCofins.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    try {
                        Bem bem = getAtivoSelecionado();
                        // Same guard as for depreciation, applied to the PIS/COFINS status and its
                        // movements.
                        if (bem != null && !StatusAtivoPisCofins.SEM_CALCULO.equals(bem.getStatusPisCofins()) && MovimentoAtivoPisCofinsCommonRN.getInstance().verificaSeAtivoPossuiMovimento(bem.getId())) {
                            TrabalharComFrame.addDocument(new MovimentoAtivoPisCofinsWW(bem.getDescricao(), bem));

                        }
                    } catch (UnicoMensagemUsuarioException ume) {
                        UnicoTratamentoExcecao.tratarErro(ume);
                    }
                }
            });
        }
        return btnPisCofins;
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // Runs before the superclass check; its return value is ignored, and any
        // UnicoMensagemUsuarioException it raises ends podeIncluir before super is asked.
        ComponenteCommonRN.getInstance().verificaModoImplantacao(Contexto.getInstance().getFilial());
        return super.podeIncluir();
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        Bem bem = getAtivoSelecionado();
        if (bem != null) {
            // Editing requires that the asset's implementation-mode flag match the current branch
            // parameter.
            boolean modoImplantacao = Contexto.getInstance().getFilial().getParametroAtivoImobilizado().isModoImplantacao();
            // Example: with the branch in implementation mode and an asset saved outside it, the
            // first message is thrown; in the reverse case the second one is. Equal flags fall
            // through to the business-rule check.
            if (bem.isModoImplantacao() != modoImplantacao) {
                if (modoImplantacao) {
                    throw new UnicoMensagemUsuarioException(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
                } else {
                    throw new UnicoMensagemUsuarioException(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
                }
            }
            return BemCommonRN.getInstance().permiteAlterarAtivo(bem);
        }
        // With no selection, editing is denied quietly, without an exception.
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        Bem ativo = getAtivoSelecionado();
        if (ativo != null) {
            // Deletion is decided entirely by BemCommonRN; with no selected asset the method
            // returns false.
            return BemCommonRN.getInstance().permiteExcluirAtivo(ativo);
        }
        return false;
    }
}
