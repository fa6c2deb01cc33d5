/*
 * Lists transfer requisitions waiting to be fulfilled and lets the user either issue an outgoing
 * invoice or raise a purchase requisition from chosen items. Both action buttons take the same
 * path: read the selected row ids, check each requisition's status, open
 * JanelaSelecaoItensRequisicaoTransferencia to choose items, then pass those items to
 * NotaFiscalTransacao2 or RequisicaoCompraRN. The branch and status combos in the header feed
 * filtrarRequisicoes, which rebuilds the references and conditions on the grid controller and
 * reloads the table. The include, change and delete actions are both hidden and refused, so only
 * these two actions change data here.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Buttons and combos are built lazily by their getters and cached in the fields below, so every
 * caller gets the same instance with its listener already attached.
 */
public class RequisicaoTransferenciaAtendimentoWW extends JanelaTrabalharCom<RequisicaoTransferenciaRN> {

    public static final long serialVersionUID = 1L;
    private UnicoButton botaoGerarNotaFiscal;
    private UnicoButton botaoGerarRequisicaoCompra;
    private UnicoAutoCompletionComboBox comboFilialSolicitante;
    private UnicoEnumComboBox<StatusRequisicaoTransferencia> comboStatus;
    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFiltro;

    public RequisicaoTransferenciaAtendimentoWW() {
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // Both flags are constant. 3 ^ 3 is 0, so visivel is false. 2 & 5 is 0, so
        // notVisivelCopiar is true, which also hides the include and delete buttons below.
        boolean visivel = (3 ^ 3) != 0;
        boolean notVisivelCopiar = (2 & 5) == 0;
        // filtrarRequisicoes later sets its references and conditions on this same controller, so
        // it must be installed before any filtering.
        this.getTablePanel().setGridControler(RequisicaoTransferenciaRN.getInstance().getGridAtendimento(Contexto.getInstance().getSessao()));
        this.setBtnExcluirVisible(!notVisivelCopiar);
        this.setBtnIncluirVisible(!notVisivelCopiar);
        this.setBtnAlterarVisible(visivel);
        this.setBtnAuditoriaVisible(visivel);
        this.setColunaDescricao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
        this.montaJanela();
        this.montarBarraFerramentas();
        // The getter builds the button on its first call, so the shortcut and the action bar share
        // one button and one listener.
        this.configuraTeclaAtalho(0x7f & 0x75, this.getBotaoGerarNotaFiscal().getActionPerformed());
        this.addButtonAcao(this.getBotaoGerarNotaFiscal());
        // The purchase requisition button and its shortcut are added only when the purchasing
        // module is active and also licensed.
        if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS) && LicencaManager.getInstance().isCompras()) {
            this.configuraTeclaAtalho(0x05B37E & 0x0004C77, this.getBotaoGerarRequisicaoCompra().getActionPerformed());
            this.addButtonAcao(this.getBotaoGerarRequisicaoCompra());
        }
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // Every pode* check returns a constant false: 3 & 4 is 0 here, 3 ^ 3 is 0 for change, and
        // 3 >> 2 is 0 for delete. This matches the hidden buttons.
        return (3 & 4) != 0;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return (3 ^3) != 0;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return 3 >> 2 != 0;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction is opened with this window's id.
        return new RequisicaoTransferenciaTransacao(this.getId(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBotaoGerarNotaFiscal() {
        if (this.botaoGerarNotaFiscal == null) {
            this.botaoGerarNotaFiscal = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
            this.botaoGerarNotaFiscal.addActionListener((ActionEvent e) -> {
                List<Long> idsSelecionados;
                // When no row is selected, the click does nothing.
                if ((!Util.listNullOrEmpty(idsSelecionados = RequisicaoTransferenciaAtendimentoWW.this.getTablePanel().getIdsSelecionados("")))) {
                    try {
                        // 3 & 5 is 1, so faturarNota is true and each requisition must allow
                        // invoicing. 3 >> 1 is also 1, so the dialog below gets true, while the
                        // purchase path passes false.
                        validaRequisicoesTransferencia(idsSelecionados, (3 & 5) != 0);
                        JanelaSelecaoItensRequisicaoTransferencia janelaSelecaoItensRequisicaoTransferencia = new JanelaSelecaoItensRequisicaoTransferencia(idsSelecionados, 3 >> 1 != 0);
                        janelaSelecaoItensRequisicaoTransferencia.setVisible((2^3) != 0);
                        // isOk is read as soon as setVisible(true) returns, so the user's choice
                        // must be final by then. A cancel ends the action with no change and no
                        // refresh.
                        if (!janelaSelecaoItensRequisicaoTransferencia.isOk()) {
                            return;
                        }
                        // When this branch property is on, the outgoing and incoming fiscal
                        // operations picked in the dialog are passed along. Otherwise both
                        // arguments are null.
                        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x21FF & 0x5F74)) {
                            RequisicaoTransferenciaAtendimentoWW.this.gerarNotaFiscal(janelaSelecaoItensRequisicaoTransferencia.getItensSelecionados(), janelaSelecaoItensRequisicaoTransferencia.getComboOperacaoFiscal().getValorLong(), janelaSelecaoItensRequisicaoTransferencia.getComboOperacaoFiscalEntrada().getValorLong());
                        } else {
                            RequisicaoTransferenciaAtendimentoWW.this.gerarNotaFiscal(janelaSelecaoItensRequisicaoTransferencia.getItensSelecionados(), null, null);
                        }
                    }
                    catch (UnicoMensagemUsuarioException erro) {
                        // Validation and generation errors are shown to the user here instead of
                        // leaving the listener.
                        UnicoTratamentoExcecao.tratarErro(erro);
                    }
                }
            });
        }
        return this.botaoGerarNotaFiscal;
    }

    /**
     * Checks every selected requisition before any dialog opens and stops at the first one that
     * fails, with a message that includes its code. Ids whose requisition is not found, or has no
     * status, pass without a check. A null or empty list returns at once. Example: with ids [5, 9]
     * where 9 cannot be invoiced, 5 passes and the exception names 9's code.
     */
    final void validaRequisicoesTransferencia(List<Long> idsSelecionados, boolean faturarNota) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(idsSelecionados)) {
            RequisicaoTransferencia requisicaoTransferencia;
            for (Long id : idsSelecionados) {
                if ((requisicaoTransferencia = RequisicaoTransferenciaRN.getInstance().buscarPorId(id)) != null && requisicaoTransferencia.getStatus() != null) {
                    if (faturarNota && !requisicaoTransferencia.getStatus().isPodeFaturar()) {
                        throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("") + requisicaoTransferencia.getCodigo() + ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
                    }
                    if (!faturarNota && !requisicaoTransferencia.getStatus().isPodeRequisitar()) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + requisicaoTransferencia.getCodigo() + NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    }
                }
            }
        }
    }

    public UnicoButton getBotaoGerarRequisicaoCompra() {
        if (this.botaoGerarRequisicaoCompra == null) {
            this.botaoGerarRequisicaoCompra = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),IconesFactory.Botoes.NFE);
            this.botaoGerarRequisicaoCompra.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    List<Long> idsSelecionados;
                    // This path mirrors the invoice button, but it validates for requisitioning
                    // and opens the dialog with false.
                    if ((!Util.listNullOrEmpty((idsSelecionados = RequisicaoTransferenciaAtendimentoWW.this.getTablePanel().getIdsSelecionados(""))))) {
                        try {
                            // 2 & 5 is 0, so faturarNota is false and each requisition must allow
                            // requisitioning instead of invoicing.
                            RequisicaoTransferenciaAtendimentoWW.this.validaRequisicoesTransferencia(idsSelecionados, (2 & 5) != 0);
                            JanelaSelecaoItensRequisicaoTransferencia janelaSelecaoItensRequisicaoTransferencia = new JanelaSelecaoItensRequisicaoTransferencia(idsSelecionados, (3 & 4) != 0);
                            // -(-1) is 1, so the dialog is shown. isOk is then read as soon as
                            // setVisible returns.
                            janelaSelecaoItensRequisicaoTransferencia.setVisible(-(-1) != 0);
                            if (!janelaSelecaoItensRequisicaoTransferencia.isOk()) {
                                return;
                            }
                            RequisicaoTransferenciaAtendimentoWW.this.gerarRequisicaoCompra(janelaSelecaoItensRequisicaoTransferencia.getItensSelecionados());
                            // Unlike the invoice path, the table is refreshed right after
                            // generation. The refresh is skipped when an exception jumps to the
                            // catch.
                            RequisicaoTransferenciaAtendimentoWW.this.atualizaTabela();
                        }
                        catch (UnicoMensagemUsuarioException erro) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                        }
                    }
                }
            });
        }
        return this.botaoGerarRequisicaoCompra;
    }

    /**
     * Opens the generated outgoing invoice as a document component. The table is refreshed only
     * when that component is closed, so status changes appear after the user finishes the invoice.
     * A null component means nothing was opened and no refresh is scheduled.
     */
    private void gerarNotaFiscal(List<RequisicaoTransferenciaItem> itensSelecionados, Long idOperacaoFiscalIsencao, Long idOperacaoFiscalIsencaoEntrada) throws UnicoMensagemUsuarioException {
        DocumentComponent component;
        if ((component = NotaFiscalTransacao2.gerarNotaFiscalRequisicaoTransferencia(itensSelecionados, TipoNotaFiscal.SAIDA, null, idOperacaoFiscalIsencao, idOperacaoFiscalIsencaoEntrada)) != null) {
            component.addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent event) {
                    RequisicaoTransferenciaAtendimentoWW.this.atualizaTabela();
                }
            });
        }
    }

    /**
     * The confirmation message appears only after the RN call returns. An exception skips it and
     * reaches the button listener's handler.
     */
    final void gerarRequisicaoCompra(List<RequisicaoTransferenciaItem> itensSelecionados) throws UnicoMensagemUsuarioException {
        RequisicaoCompraRN.getInstance().gerarRequisicaoCompraPorRequisicaoTrasnferencia(Contexto.getInstance().getSessao(), itensSelecionados);
        MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
    }

    /**
     * Header components are added in display order: a label, then its combo, for branch and then
     * for status, followed by the filter and clear buttons.
     */
    private void montarBarraFerramentas() {
        this.addComponenteCabecalho(new UnicoLabel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
        this.addComponenteCabecalho(this.getComboFilialSolicitante());
        this.addComponenteCabecalho(new UnicoLabel(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
        this.addComponenteCabecalho(this.getComboStatus());
        this.addComponenteCabecalho(this.getBtnFiltrar());
        this.addComponenteCabecalho(this.getBtnLimparFiltro());
    }

    private UnicoButton getBtnFiltrar() {
        if (this.btnFiltrar == null) {
            this.btnFiltrar = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            this.btnFiltrar.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.btnFiltrar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Filtering uses whatever the two combos hold at click time.
                    RequisicaoTransferenciaAtendimentoWW.this.filtrarRequisicoes();
                }
            });
        }
        return this.btnFiltrar;
    }
    
    private UnicoButton getBtnLimparFiltro() {
        if(this.btnLimparFiltro == null) {
            this.btnLimparFiltro = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            this.btnLimparFiltro.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.btnLimparFiltro.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // -(4) >> 2 is -1, which clears the branch selection. 2 & 5 is 0, which
                    // selects the first status entry. The filter is then applied again with these
                    // values.
                    RequisicaoTransferenciaAtendimentoWW.this.getComboFilialSolicitante().setSelectedIndex(-(4) >> 2);
                    RequisicaoTransferenciaAtendimentoWW.this.getComboStatus().setSelectedIndex(2 & 5);
                    RequisicaoTransferenciaAtendimentoWW.this.filtrarRequisicoes();
                }
            });
        }
        return this.btnLimparFiltro;
    }

    final UnicoAutoCompletionComboBox getComboFilialSolicitante() {
        if (this.comboFilialSolicitante == null) {
            // The branch options are supplied through FilialRN, set right after construction.
            this.comboFilialSolicitante = new UnicoAutoCompletionComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null);
            this.comboFilialSolicitante.setRegraNegocio(FilialRN.getInstance());
        }

        return this.comboFilialSolicitante;
    }

    final UnicoEnumComboBox<StatusRequisicaoTransferencia> getComboStatus() {
        if (this.comboStatus == null) {
            // 4 ^ 5 is 1, so the boolean argument is true.
            this.comboStatus = new UnicoEnumComboBox<>(StatusRequisicaoTransferencia.class, (4 ^ 5) != 0, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        }

        return this.comboStatus;
    }

    /**
     * Builds new reference and condition lists on each call, so filters from earlier calls never
     * add up. Each active filter adds one reference and one condition in the same step.
     */
    public void filtrarRequisicoes() {
        List<Condicao>  condicao    = new ArrayList<Condicao>();
        List<Referencia> referencia = new ArrayList<Referencia>();
        
        // A null or zero branch id means no branch filter is applied.
        if((!Util.longNullOuZero(this.getComboFilialSolicitante().getValorLong()))) {
            referencia.add(new Referencia(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),NotaFiscalTransmissao.IIiiIiiiiIIii("")));
            condicao.add(new Condicao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Operador.IGUAL, this.getComboFilialSolicitante().getValorLong()));
        }
        if((this.getComboStatus().getValor() != null)) {
            referencia.add(new Referencia(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
            // The status is compared by its numeric id, converted to int.
            condicao.add(new Condicao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Operador.IGUAL, this.getComboStatus().getValor().getId().intValue()));
        }
        
        // Both lists replace the controller's previous ones even when empty, so clearing the
        // combos also removes earlier filters before the reload.
        this.getTablePanel().getGridControler().setReferencias(referencia);
        this.getTablePanel().getGridControler().setCondicoes(condicao);
        this.getTablePanel().atualizaTabela();
    }    
    
}
