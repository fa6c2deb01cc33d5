/*
 * Postpones a financial entry's due date, optionally charging interest and a fine against
 * chart-of-accounts entries. The constructor refuses to open when the PLANO_DE_CONTAS feature is
 * active and branch property 438 or 439 is null or zero. Otherwise it builds
 * FinanceiroProrrogacaoView for the entry and shows it. The grava override validates the new date
 * and accounts, collects cost-center splits and hands everything to
 * FinanceiroDadoRN.gravarLancamentoProrrogacao. The depoisGravar override refreshes the partner's
 * billing for the same entry.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class FinanceiroProrrogacaoTransacao extends JanelaTransacao<FinanceiroProrrogacaoView> {

    /**
     * Entry being postponed; grava reads its current due date, and it is passed both to
     * persistence and to the billing refresh.
     */
    private FinanceiroDado financeiro;

    public FinanceiroProrrogacaoTransacao(String janela, String title, FinanceiroDado financeiro) throws UnicoMensagemUsuarioException {
        super(janela, title);
        FinanceiroDado financeiro1 = financeiro;
        // The two property checks apply only with the chart-of-accounts feature on; a null or zero
        // value for either aborts construction with a user message.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            if (Util.longNullOuZero(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(), 438))) {
                throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            }

            if (Util.longNullOuZero(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(), 439))) {
                throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            }
        }
        this.financeiro = financeiro1;
        // The view receives the same entry, then is shown with this transaction as its owner.
        this.setFormPanel(new FinanceiroProrrogacaoView(financeiro1));
        this.getFormPanel().eventoMostraFormPanel(this);
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        LocalDate vencimentoNovo = getFormPanel().getEditNovoVencimento().getLocalDate();

        // The new date must be today or later and strictly after the current due date. Example:
        // today the 10th, current due the 5th: the 8th fails the first test, the 12th passes both,
        // and the 5th itself would fail the second.
        if (vencimentoNovo.compareTo(DataHoraFactory.getData()) >= 0 && vencimentoNovo.compareTo(financeiro.getVencimento()) > 0) {
            String observacao = getFormPanel().getEditObservacao().getValorString();
            BigDecimal valorJuros = getFormPanel().getEditValorJuros().getValor();
            BigDecimal valorMulta = getFormPanel().getEditValorMulta().getValor();
            Long idPlanoContasJuros = getFormPanel().getPainelJuros().getComboPlanoContas().getValor();
            Long idPlanoContasMulta = getFormPanel().getPainelMulta().getComboPlanoContas().getValor();

            HierarquiaPlanoContas hierarquiaPlanoContasJuros = null;
            HierarquiaPlanoContas hierarquiaPlanoContasMulta = null;

            // With the feature off both hierarchies stay null, so no account checks run and no
            // splits are gathered, yet the raw ids are still passed on.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                if (idPlanoContasJuros != null) {
                    hierarquiaPlanoContasJuros = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getPainelJuros().getComboPlanoContas().getValor());
                }
                if (idPlanoContasMulta != null) {
                    hierarquiaPlanoContasMulta = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getPainelMulta().getComboPlanoContas().getValor());
                }

                // Nonzero interest needs an existing account; a null or zero amount is allowed
                // without one. The fine follows the same rule below.
                if (hierarquiaPlanoContasJuros == null && !Util.bigDecimalNullOrZero(valorJuros)) {
                    throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
                }

                if (hierarquiaPlanoContasMulta == null && !Util.bigDecimalNullOrZero(valorMulta)) {
                    throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
                }
            }

            boolean utilizaRateio = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
            List rateiosJuros = null;
            // Splits are read only when the account demands a cost center, the amount is nonzero
            // and the CENTRO_CUSTO feature is on; otherwise null is passed.
            if (hierarquiaPlanoContasJuros != null &&
                    hierarquiaPlanoContasJuros.isCentroCustoObrigatorio() &&
                    !Util.bigDecimalNullOrZero(valorJuros)) {
                if (utilizaRateio) {
                    try {
                        rateiosJuros = this.getFormPanel().getPainelJuros().getPainelRateio().getRateios();
                    } catch (UnicoMensagemUsuarioException u) {
                        // Switches the view's tab before rethrowing so the user sees the panel
                        // whose split failed validation.
                        getFormPanel().selecionaTab("");
                        throw u;
                    }
                }
            }

            List rateiosMulta = null;
            if (hierarquiaPlanoContasMulta != null &&
                    hierarquiaPlanoContasMulta.isCentroCustoObrigatorio() &&
                    !Util.bigDecimalNullOrZero(valorMulta)) {
                if (utilizaRateio) {
                    try {
                        rateiosMulta = this.getFormPanel().getPainelMulta().getPainelRateio().getRateios();
                    } catch (UnicoMensagemUsuarioException u) {
                        getFormPanel().selecionaTab("");
                        throw u;
                    }
                }
            }

            // Passes null splits for any side where none were collected.
            FinanceiroDadoRN.getInstance().gravarLancamentoProrrogacao(
                    sessao,
                    financeiro,
                    vencimentoNovo,
                    valorJuros,
                    valorMulta,
                    observacao,
                    idPlanoContasJuros,
                    rateiosJuros,
                    idPlanoContasMulta,
                    rateiosMulta);
        } else {
            // Reached when the date rule above fails; nothing is written.
            throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Uses the context session rather than the one given to grava, and passes null as the
        // third argument.
        FinanceiroDadoRN.getInstance().atualizarCobrancaParceiro(this.financeiro, Contexto.getInstance().getSessao(), null);
    }
}
