/*
 * Drives the conference step of a PDV closing. Binding a record loads its closing summary, hides
 * fields that do not apply to a conference, presets the status to FECHADO and focuses the
 * conferred value. Saving first asks for a confirmation choice. grava then rejects a zero
 * conferred balance, stamps the current user as the closing user and hands the record to
 * ConferenciaFechamentoPdv. A calculator button loads the calculator for the closing's operation,
 * shows it, persists it on confirmation and copies its totals into the conferred, surplus or
 * shortfall fields.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.CalculadoraFechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConferenciaFechamentoPdv;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

public class FechamentoPdvConferenciaTransacao extends JanelaTransacao<FechamentoPdvView> {

    /**
     * Created lazily by getBtnCalculadora; the constructor's call is what builds it and wires its
     * listener, once.
     */
    private UnicoButton btnCalculadora;

    public FechamentoPdvConferenciaTransacao(final String pId, final String pNome) {
        super(pId, pNome);
        setFormPanel(new FechamentoPdvView());
        setRegraNegocio(FechamentoPdvCommonRN.getInstance());
        addButtonAcao(getBtnCalculadora());
    }

    @Override
    public void setIdBinding(Object pId) throws UnicoMensagemUsuarioException {
        super.setIdBinding(pId);
        FechamentoPdvView formPanel = getFormPanel();
        // pId must be a Long, or the cast throws ClassCastException.
        formPanel.setResumoFechamento((Long)pId);
        formPanel.getTxtUsuarioConferencia().setVisible(false);
        formPanel.getTxtUsuarioConferencia().getTextDisplay().setVisible(false);
        formPanel.getComboFilial().setVisible(false);
        formPanel.getTxtSuprimentoInicial().setVisible(false);
        formPanel.getTxtDataHoraFechamento().setEnabled(false);
        formPanel.getTxtValorConferido().setEnabled(true);
        formPanel.getTxtObservacao().setEnabled(true);
        // Forced to FECHADO whatever the stored status is, so a conferred record is saved as
        // closed.
        formPanel.getCmbStatus().setValor(StatusFechamentoPdv.FECHADO);
        // Only a positive conferred balance triggers the surplus/shortfall adjustment; zero or
        // negative leaves the loaded values as they are.
        if (formPanel.getObjetoOriginal().getSaldoConferido().compareTo(BigDecimal.ZERO) > 0) {
            formPanel.ajustarValoresSobraFalta();
        }
        getFormPanel().repackAllForms();
        UtilDesktop.setFocoNoComponente(formPanel.getTxtValorConferido());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Only proceeds when the user picks the first option
        if (MensagemSistema.showMensagemEscolha(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                new String[] {ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")}) != 0) {
            // Any other returned index stops here, so the base validation and save are never
            // reached.
            return;
        }
        super.verificaGravar();
    }

    @Override
    protected void grava(Sessao pSessao) throws UnicoMensagemUsuarioException {
        FechamentoPdv fechamentoPdv = (FechamentoPdv)getObjeto();
        // compareTo is used rather than equals so that 0.00 also counts as zero; BigDecimal.equals
        // would treat 0.00 and 0 as different because of scale.
        if (fechamentoPdv.getSaldoConferido().compareTo(BigDecimal.ZERO) == 0) {
            throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        // The closing user is always the logged-in user from Contexto, overriding any value
        // already on the record.
        fechamentoPdv.setIdUsuarioFechamento(Contexto.getInstance().getUsuario().getId());
        ConferenciaFechamentoPdv conferenciaFechamentoPdv = new ConferenciaFechamentoPdv(pSessao, fechamentoPdv);
        // The base grava is not called, so conferir with the given session is the only persistence
        // done here.
        conferenciaFechamentoPdv.conferir();
    }

    private UnicoButton getBtnCalculadora() {
        if (btnCalculadora == null) {
            btnCalculadora = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            // Flow: look up the calculator, lock the conferred field, show the calculator and, on
            // OK, save it and copy its totals into the form.
            btnCalculadora.addActionListener(
                    (pActionEvent) -> {
                        try {
                            FechamentoPdv fechamentoPdv = (FechamentoPdv)getObjeto();
                            CalculadoraFechamentoPdv calculadoraFechamentoPdv =
                                    CalculadoraFechamentoPdvCommonRN.getInstance().
                                            buscarPorIdOperacao(Util.firstNonNull(fechamentoPdv.
                                                            getIdOperacao(), Long.valueOf(0L)));
                            if (null == calculadoraFechamentoPdv) {
                                throw new UnicoMensagemUsuarioException(
                                        ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                        ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                            }
                            // Disabled before the dialog opens so the conferred value comes from
                            // the calculator; it stays disabled even if the user cancels.
                            getFormPanel().getTxtValorConferido().setEnabled(false);
                            CalculadoraView calculadoraView = new CalculadoraView(calculadoraFechamentoPdv);
                            calculadoraView.setVisible(true);
                            // On cancel nothing is saved and the form values stay unchanged.
                            if (!calculadoraView.isOk())
                                return;

                            // The calculator is persisted in the context session before its totals
                            // reach the form.
                            CalculadoraFechamentoPdvCommonRN.getInstance()
                                    .alterar(calculadoraFechamentoPdv, Contexto.getInstance().getSessao());

                            getFormPanel().getTxtValorConferido().setValor(calculadoraView.getTotal());
                            // The sign of the difference picks the field. For example, 5.00 sets
                            // sobra to 5.00, while -3.00 sets falta to 3.00. Zero goes to falta as
                            // 0, and the other field is not cleared.
                            if (calculadoraView.getTotalDf().compareTo(BigDecimal.ZERO) > 0) {
                                getFormPanel().getTxtSobra().setValor(calculadoraView.getTotalDf());
                            } else {
                                getFormPanel().getTxtFalta().setValor(calculadoraView.getTotalDf().abs());
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            // Errors are shown through tratarErro instead of escaping the
                            // listener.
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
            );
        }
        return btnCalculadora;
    }
}
