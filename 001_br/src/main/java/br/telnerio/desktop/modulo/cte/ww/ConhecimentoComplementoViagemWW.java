/*
 * Lists the trip-complement entries of one transport document in a grid with a totals row, and
 * opens ConhecimentoComplementoViagemTransacao to add or edit them. The podeManipular flag gates
 * insert, edit, delete, double-click edit and the invoice button. It starts from the constructor
 * and is recomputed after a generated invoice window closes, based on whether the document's
 * complement status is FECHADO. The invoice button can ask for a fiscal operation before calling
 * gerarNotaFiscal. The traceability button looks up history for the document and shows it when
 * there is any.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComplementoViagemRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

/**
 * Janela para trabalhar com o History do conhecimento para gerenciar os serviços da conta de complemento de frete.
 */
public class ConhecimentoComplementoViagemWW extends JanelaTrabalharCom<ConhecimentoComplementoViagemRN> {

    /**
     * Document whose entries are shown; it is used for the grid query, child windows, invoice
     * generation and the traceability lookup.
     */
    Long idConhecimento;
    private UnicoButton botaoGerarNotaFiscal;
    /**
     * Read again at each check, so a change made through setPodeManipular affects later clicks and
     * the pode* answers. It does not remove the invoice button, which is added only in the
     * constructor.
     */
    boolean podeManipular;
    private UnicoButton btnRastreabilidade;

    public ConhecimentoComplementoViagemWW(Long idConhecimento, String escope, boolean podeManipular) {
        super(null, escope);
        this.idConhecimento = idConhecimento;
        this.podeManipular = podeManipular;
        // The grid is bound to this document's entries before the window is assembled and the
        // totals row is turned on.
        getTablePanel().setGridControler(ConhecimentoComplementoViagemRN.getInstance().getGrid(Contexto.getInstance().getSessao(),
                idConhecimento));
        montaJanela();
        getTablePanel().doUseTotalizador(true);

        // The invoice button and its F6 shortcut are registered only when manipulation is allowed
        // at construction; the traceability button is always added.
        if (podeManipular) {
            addButtonAcao(getBotaoGerarNotaFiscal());
            configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoGerarNotaFiscal().getActionPerformed());
        }
        addButtonAcao(getBtnRastreabilidade());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each child edit window receives this window's id and the document id, which the
        // transaction writes into the saved entry.
        return new ConhecimentoComplementoViagemTransacao(getId(), idConhecimento);
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        // Insert, edit, delete and double-click edit all return the current flag value rather than
        // a snapshot, so they follow any later status change.
        return podeManipular;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return podeManipular;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return podeManipular;
    }

    @Override
    protected boolean podeAlterarDuploClickGrid() throws UnicoMensagemUsuarioException {
        return podeManipular;
    }

    public UnicoButton getBotaoGerarNotaFiscal() {
        if (botaoGerarNotaFiscal == null) {
            botaoGerarNotaFiscal = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
                    VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
            botaoGerarNotaFiscal.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Checked again on click because the flag can turn false after an invoice
                        // window closes while the button stays on the toolbar; in that case an
                        // error message is shown instead.
                        if (podeManipular) {
                            List<Long> lista = new ArrayList<Long>();
                            // Only this single document id is sent to invoice generation.
                            lista.add(idConhecimento);

                            // propriedade 372: escolher a operação fiscal antes de gerar a nota
                            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
                                JanelaEscolhaOperacaoFiscal t = new JanelaEscolhaOperacaoFiscal();
                                // propriedade 360: operação fiscal padrão
                                t.getComboOperacaoFiscal().setValor(
                                        PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 360));
                                t.setVisible(true);

                                // A cancelled chooser (isOk false) generates nothing; when
                                // property 372 is off, generation runs with a null operation
                                // instead.
                                if (t.isOk()) {
                                    Long IdOperacaoFiscal = t.getComboOperacaoFiscal().getValorLong();
                                    gerarNotaFiscal(lista, IdOperacaoFiscal);
                                }
                            } else {
                                gerarNotaFiscal(lista, null);
                            }
                        } else {
                            MensagemSistema.showMensagemErro(TesteImpressao.IIiiIiiiiIIii(""),
                                    MouseListenerBuilder.IIiiIiiiiIIii(""));
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Business-rule errors from the property lookups or from generation go to
                        // the common error handler instead of escaping the listener.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoGerarNotaFiscal;
    }

    public UnicoButton getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnRastreabilidade.addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    List list;
                    // Does nothing when no row is selected. The lookup then uses the document id,
                    // not the selected row, so every row gives the same result.
                    if (isLinhaSelecionada()) {
                        list = ConhecimentoComplementoViagemRN.getInstance().buscarListaRastreabilidade(idConhecimento);
                        // A null or empty result opens no window.
                        if (!Util.listNullOrEmpty(list)) {
                            new JanelaRastreabilidade(list).setVisible(true);
                        }
                    }
                }
            });
        }
        return btnRastreabilidade;
    }

    /**
     * Método chamado ao clicar no botão de gerar notafiscal na conta de complemento de frete.
     *
     * @throws UnicoMensagemUsuarioException
     */
    final void gerarNotaFiscal(List<Long> lista, Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
        // Generates an outbound invoice for the listed documents with the fixed argument 22 and
        // the chosen operation or null. It then listens for the invoice window closing.
        NotaFiscalTransacao2.gerarNotaFiscal(lista, 22, TipoNotaFiscal.SAIDA, null,
                idOperacaoFiscal, false).addDocumentComponentListener(new DocumentComponentAdapter() {
                    @Override
                    public void documentComponentClosed(DocumentComponentEvent e) {
                        // On close, the grid is reloaded and the document is read again, so the
                        // flag reflects any status change the invoice made. If the document is not
                        // found, the flag stays unchanged. Example: status FECHADO gives
                        // podeManipular false; any other status gives true.
                        atualizaTabela();
                        ConhecimentoTransporte ct = ConhecimentoTransporteRN.getInstance().buscarPorId(idConhecimento);

                        if (ct != null) {
                            setPodeManipular(!(StatusConhecimentoComplementoViagem.FECHADO.equals(ct.getStatusComplementoViagem())));
                        }
                    }
                });
    }

    /**
     * Only updates the flag; buttons already on the toolbar stay, so gated actions depend on the
     * checks made at each call.
     */
    public void setPodeManipular(boolean podeManipular) {
        this.podeManipular = podeManipular;
    }
}
