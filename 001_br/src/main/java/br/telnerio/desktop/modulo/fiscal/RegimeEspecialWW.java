/*
 * Lists special-regime records through RegimeEspecialRN, allows duplicating them, and opens
 * RegimeEspecialTransacao windows to edit them. It also adds an action button that generates a
 * credit-reversal invoice for the selected row. That flow asks for an output and a date in a
 * dialog, runs the generation inside a SQL transaction and commits. It then shows the returned
 * remittance report, if there is one, and either opens the invoice window filtered to the new
 * invoice or shows a warning that carries the invoice number.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialRetornoEstornoCredito;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalWW2;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.Collections;

public class RegimeEspecialWW extends JanelaTrabalharCom<RegimeEspecialRN> {

    private UnicoButton botaoNotaEstorno;

    public RegimeEspecialWW() {
        super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        setRegraNegocio(RegimeEspecialRN.getInstance());
        setBtnDuplicarVisible(true);
        montaJanela();
        // The button comes from the lazy getter, so the instance put in the action bar is the one
        // that holds the listener.
        this.addButtonAcao(getBotaoNotaEstorno());
    }

    @Override
    protected JanelaTransacao<RegimeEspecialView> criaTransacaoFilha() {
        // The child edit window receives this window's id.
        return new RegimeEspecialTransacao(getId(), ConfiguracaoVendas.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBotaoNotaEstorno() {
        // The button is built once, so the listener is attached only once however often the getter
        // is called.
        if (botaoNotaEstorno == null) {
            botaoNotaEstorno = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            botaoNotaEstorno.addActionListener((ActionEvent evt) -> {
                // Without a selected row, a click does nothing.
                if (isLinhaSelecionada()) {
                    NotaFiscalEstornoCreditoDialog dialog = new NotaFiscalEstornoCreditoDialog();
                    dialog.setVisible(true);
                    // Generation runs only when the user confirms the dialog.
                    if (dialog.isOk()) {
                        try {
                            // The transaction opens before generation and is committed after it.
                            // If generation throws UnicoMensagemUsuarioException, the commit is
                            // skipped and control goes straight to tratarErro.
                            ConnectionSql.inicioTransacao();
                            // Passes the session, the chosen report output, the selected row's
                            // long value and the date typed in the dialog.
                            RegimeEspecialRetornoEstornoCredito credito = RegimeEspecialRN.getInstance().gerarNotaEstornoCredito(Contexto.getInstance().getSessao(),
                                    dialog.getSaidaRelatorio(), getValorFromLinhaSelecionadaLong(""), dialog.getEditData().getLocalDate());
                            ConnectionSql.commit();
                            // The remittance report is shown only after the commit, so it reflects
                            // the stored data.
                            if (credito.getRemessa() != null) {
                                JanelaRelatorio2.visualizar(credito.getRemessa());
                            }
                            // With no invoice in the result, the flow stops after the optional
                            // report.
                            if (credito.getNotaFiscal() == null) {
                                return;
                            }
                            if (credito.isFiltrarNota()) {
                                // Takes the window of the program registered under 202 in the
                                // command bar, adds it as a document, then fetches it again by id
                                // as NotaFiscalWW2. It filters that window to the single new
                                // invoice, using its emission date as both the start and the end
                                // of the range.
                                JanelaTrabalharCom janela = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(202).getJanela();
                                TrabalharComFrame.addDocument(janela);
                                ((NotaFiscalWW2) TrabalharComFrame.getJanela(janela.getId())).filtrarPorID(Collections.singletonList(credito.getNotaFiscal().getId()), credito.getNotaFiscal().getEmissao(), credito.getNotaFiscal().getEmissao());
                            } else if (credito.getNotaFiscal() != null) {
                                // Reached when an invoice exists but filtering is not requested:
                                // the warning text is built around the invoice number.
                                MensagemSistema.showMensagemAtencao(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                                        ConfiguracaoVendas.IIiiIiiiiIIii("") + credito.getNotaFiscal().getNumeroNotaFiscal() + ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return botaoNotaEstorno;
    }

}
