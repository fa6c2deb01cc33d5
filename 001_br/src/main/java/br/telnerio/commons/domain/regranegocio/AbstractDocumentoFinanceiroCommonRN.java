/*
 * Builds and checks installment lists (parcelas) for financial documents. Two static helpers
 * compare the sum of non-card installments with the total minus change. gerarParcelas reads a
 * payment condition and optional entity overrides, then chooses one of two modes: fixed monthly
 * due day or day offsets from the order date. It computes each due date, with contract and weekend
 * adjustments, creates one E per date and settles rounding and down-payment differences.
 * calcularValorTotalFinanceiro sums item totals minus withholdings. Settings come from
 * CacheSistema, per-branch PropriedadeRN flags and the module and feature managers.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

import evdemex.CriarSessao;

/**
 * gerarParcelas creates E by reflection from the generic superclass's first type argument, so a
 * subclass must bind E in its own extends clause or in its direct parent's.
 */
public class AbstractDocumentoFinanceiroCommonRN<E extends AbstractDocumentoFinanceiro, DAO extends AbstractDocumentoFinanceiroCommonDAO<E>>
        extends AbstractRegraNegocio<E, DAO> {

    public static AbstractDocumentoFinanceiroCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AbstractDocumentoFinanceiroCommonRN.class);
    }

    public AbstractDocumentoFinanceiroCommonRN(DAO dao) {
        super(dao);
    }

    /**
     * Card debit/credit installments are excluded, so only other installments count. A null or
     * empty list gives zero. For example, 50.00 in cash plus 30.00 on card sums to 50.00.
     */
    public static BigDecimal somarParcelas(List<? extends AbstractDocumentoFinanceiro> parcelas) {
        if (Util.listNullOrEmpty(parcelas)) {
            return BigDecimal.ZERO;
        }

        return parcelas.stream().filter(parcela -> !parcela.isCartaoDebitoCredito()).map(AbstractDocumentoFinanceiro::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * A null total counts as zero. With no change the total is returned unchanged. For example,
     * total 100.00 and change 10.00 gives 90.00 to split into installments.
     */
    public static BigDecimal calcularValorParaParcelar(BigDecimal valorTotal, BigDecimal valorTroco) {
        BigDecimal valor = valorTotal == null ? BigDecimal.ZERO : valorTotal;

        if (Util.bigDecimalNullOrZero(valorTroco)) {
            return valor;
        }
        return valor.subtract(valorTroco);
    }

    /**
     * True when Util.isBigDecimalDiferente finds no difference between the non-card sum and the
     * total minus change.
     */
    public static boolean isParcelasConferem(List<? extends AbstractDocumentoFinanceiro> parcelas, BigDecimal valorTotal, BigDecimal valorTroco) {
        return !Util.isBigDecimalDiferente(somarParcelas(parcelas), calcularValorParaParcelar(valorTotal, valorTroco));
    }

    /**
     * Método responsável por gerar parcelas
     */
    public List<E> gerarParcelas(Long idCondicaoPagamento, BigDecimal valorTotal, boolean considerarEntidade,
                                 Long idEntidade, Long idTipoDocumentoFinanceiro, LocalDate dataDetalhada,
                                 LocalDate dataPedido, int diaVencimentoNF,
                                 LocalDate proximoMesDiaVencimentoNF, Filial filial, BigDecimal valorEntrada) throws UnicoMensagemUsuarioException {

        int diaVencimento = 0, diaLimite = 0, quantidadeParcelas = 0, mesesCarencia;
        String[] prazosTemp = null;
        int[] prazos = null;
        boolean ehVencimentoFixo = false;
        LocalDate vencimentoAtual = null, vencimentoNF = null;
        BigDecimal somatoria = BigDecimal.ZERO, valorParcela = BigDecimal.ZERO;
        CondicaoPagamento condicaoPagamento = CacheSistema.getInstance().getCondicaoPagamento(idCondicaoPagamento);
        boolean considerarVencimentoNfPadrao = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1070);
        List<E> parcelas = new ArrayList<>();
        // Returns an empty list for an unknown condition or a non-positive total. valorTotal
        // itself must be non-null, because compareTo is called on it.
        if (condicaoPagamento == null || valorTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return parcelas;
        }

        diaVencimento = condicaoPagamento.getDiaVencimento();
        diaLimite = condicaoPagamento.getDiaLimite();
        mesesCarencia = condicaoPagamento.getMesesCarencia();
        Entidade entidade = null;

        // Entity due day and limit day replace the condition's values only when they are positive.
        if (considerarEntidade && (entidade = CacheSistema.getInstance().getEntidade(idEntidade)) != null) {
            if (entidade.getDiaVencimento() > 0) {
                diaVencimento = entidade.getDiaVencimento();
            }

            if (entidade.getDiaLimite() > 0) {
                diaLimite = entidade.getDiaLimite();
            }
        }

        // Fixed monthly mode is used when there is no prazos string and either the parcel count is
        // not positive or a due day is set. It also needs a positive parcel count, or a
        // user-message exception is thrown.
        if (Util.stringNullOrEmpty(condicaoPagamento.getPrazos()) && (condicaoPagamento.getParcelas() <= 0 || diaVencimento != 0)) {
            if (condicaoPagamento.getParcelas() <= 0) {
                throw new UnicoMensagemUsuarioException(CriarSessao.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            }
            quantidadeParcelas = condicaoPagamento.getParcelas();
            ehVencimentoFixo = true;
        } else {
            if (condicaoPagamento.getParcelas() > 0) {
                // A positive parcel count is turned into a prazo string by CondicaoPagamentoRN and
                // split. This path keeps diaVencimento, which later triggers the date revalidation
                // step.
                prazosTemp = CondicaoPagamentoRN.getInstance().numeroParcelas2Prazo(condicaoPagamento.getParcelas()).split(CriarSessao.IiIIiiiiiiIiiI(""));
            } else {
                prazosTemp = condicaoPagamento.getPrazos().split(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                // prazos em dias dispensam o dia de vencimento
                diaVencimento = 0;
            }

            TipoDocumentoFinanceiro tpFin;

            // Client or supplier advance types collapse to one installment with an empty prazo,
            // which means a zero-day offset.
            if (idTipoDocumentoFinanceiro != null && (tpFin = CacheSistema.getInstance().getTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro)) != null
                    && (TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE.equals(tpFin.getAcao()) || TipoAcaoFinanceiro.ADIANTAMENTO_FORNECEDOR.equals(tpFin.getAcao()))) {
                prazosTemp = new String[1];
                prazosTemp[0] = "";
            }

            quantidadeParcelas = prazosTemp.length;
            prazos = new int[quantidadeParcelas];
            // Empty prazo entries leave their offset at the array default of 0.
            for (int i = 0; i < prazosTemp.length; i++) {
                if (!prazosTemp[i].isEmpty()) {
                    prazos[i] = Integer.parseInt(prazosTemp[i]);
                }
            }
        }

        if (valorTotal.compareTo(BigDecimal.ZERO) > 0 && quantidadeParcelas > 0) {
            // The divide call keeps valorTotal's scale and rounds up. For example, 100.00 / 3
            // gives 33.34 each, and the 0.02 excess is removed from the last installment further
            // down.
            valorParcela = valorTotal.divide(new BigDecimal(quantidadeParcelas), RoundingMode.CEILING);
        }

        // AJUSTE --------------------------------------//
        if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)
                || PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 149))
                && dataDetalhada != null) {
            // When the detailed-order feature or branch property 149 is on, the detailed date
            // replaces the order date as the base for all due dates.
            dataPedido = dataDetalhada;
        }

        // Without an order date no installments are generated and an empty list is returned.
        if (dataPedido != null) {
            LocalDate proximo;
            LocalDate hoje = dataPedido;
            boolean utilizarContrato = ModuloManager.getInstance().isAtivo(Modulo.CONTRATO);
            boolean vencimentoDiaFixo = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 260);

            for (int i = 0; i < quantidadeParcelas; i++) {
                if (ehVencimentoFixo) {
                    int mes = 0, ano = 0;

                    // The first installment falls in the next month unless branch property 260 is
                    // on and the order day is not past diaLimite. For example, an order on the
                    // 20th with limit 15 moves to next month.
                    if (i == 0) {
                        ano = hoje.getYear();
                        if (hoje.getDayOfMonth() > diaLimite || !vencimentoDiaFixo) {
                            mes = hoje.getMonthValue() + 1;
                        } else {
                            mes = hoje.getMonthValue();
                        }
                    } else {
                        ano = vencimentoNF != null ? vencimentoNF.getYear() : 0;
                        mes = vencimentoNF != null ? (vencimentoNF.getMonthValue() + 1) : 0;
                    }

                    // Rolls a month past December into January of the following year.
                    if (mes == 13) {
                        mes = 1;
                        ano += 1;
                    }

                    // Only the first installment is built from month and year. diaVencimento is
                    // lowered to that month's length, and the lowered value stays in use for later
                    // installments too. For example, day 31 in a 30-day month becomes 30.
                    if (vencimentoAtual == null) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.set(Calendar.MONTH, mes - 1);
                        cal.set(Calendar.YEAR, ano);
                        int diaNoCalendario = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                        if (diaVencimento > diaNoCalendario) {
                            diaVencimento = diaNoCalendario;
                        }

                        proximo = DataHoraFactory.of(ano, mes, diaVencimento);

                        // Grace months push only the first fixed due date forward. Later dates
                        // follow from it because they start from vencimentoAtual.
                        if (!Util.intNullOuZero(mesesCarencia)) {
                            proximo = proximo.plusMonths(mesesCarencia);
                        }
                    } else {
                        // Later installments start one month after the previous weekend-adjusted
                        // date. The day is then reset to diaVencimento, or to the month's last day
                        // when that month is shorter.
                        proximo = vencimentoAtual.plusMonths(1);
                        LocalDate ultimoDiaDoMes = proximo.with(TemporalAdjusters.lastDayOfMonth());

                        boolean ehDiaValido = diaVencimento <= ultimoDiaDoMes.getDayOfMonth();

                        if (proximo.getDayOfMonth() != diaVencimento && ehDiaValido) {
                            proximo = DataHoraFactory.of(proximo.getYear(), proximo.getMonthValue(), diaVencimento);
                        } else if (!ehDiaValido) {
                            proximo = ultimoDiaDoMes;
                        }
                    }
                    // vencimentoNF keeps a parallel fixed-day schedule without weekend shifts. Its
                    // month is what the i > 0 branch above reads.
                    if (vencimentoNF == null) {
                        vencimentoNF = DataHoraFactory.of(ano, mes, diaVencimento);
                    } else {
                        vencimentoNF = vencimentoNF.plusMonths(1);
                        LocalDate ultimoDiaDoMes = vencimentoNF.with(TemporalAdjusters.lastDayOfMonth());

                        boolean ehDiaValido = diaVencimento <= ultimoDiaDoMes.getDayOfMonth();

                        if (vencimentoNF.getDayOfMonth() != diaVencimento && ehDiaValido) {
                            vencimentoNF = DataHoraFactory.of(vencimentoNF.getYear(), vencimentoNF.getMonthValue(), diaVencimento);
                        } else if (!ehDiaValido) {
                            vencimentoNF = ultimoDiaDoMes;
                        }
                    }
                } else {
                    // Offset mode: each due date is the base date plus that installment's prazo in
                    // days, not cumulative.
                    proximo = dataPedido.plusDays(prazos != null ? prazos[i] : 0);
                }
                // Rebuilds the date and moves it one month ahead if it lands before the base date.
                // It then leaves the loop on the first successful pass.
                if (diaVencimento > 0) {
                    for (int j = diaVencimento; ; j--) {
                        try {
                            proximo = DataHoraFactory.of(proximo.getYear(), proximo.getMonthValue(), proximo.getDayOfMonth());
                            if (proximo.isBefore(dataPedido)) {
                                proximo = proximo.plusMonths(1);
                            }
                            break;
                        } catch (DateTimeException ignored) {
                        }
                    }
                }

                // With the contract module and an NF due day from 1 to 31, every date is replaced.
                // The base is proximoMesDiaVencimentoNF when given, else that day in the order's
                // month, or in the next month when the day has passed. Later installments add i
                // months, or prazos[i] days in offset mode. Example: order on Mar 20 with day 10
                // gives Apr 10; i = 2 gives Jun 10.
                if (utilizarContrato && diaVencimentoNF > 0 && diaVencimentoNF <= 31) {
                    int mes = dataPedido.getMonthValue();
                    int ano = dataPedido.getYear();

                    if (dataPedido.getDayOfMonth() > diaVencimentoNF && ++mes == 13) {
                        mes = 1;
                        ano = ano + 1;
                    }
                    proximo = proximoMesDiaVencimentoNF != null ? proximoMesDiaVencimentoNF : Util.getDataValida(ano, mes, diaVencimentoNF);

                    if (i > 0) {
                        if (ehVencimentoFixo || prazos == null) {
                            proximo = proximo.plusMonths(i);
                        } else {
                            proximo = proximo.plusDays(prazos[i]);
                        }
                    }
                }

                somatoria = somatoria.add(valorParcela);
                // Weekend handling from FinanceiroDadoRN yields the stored due date. It also
                // becomes the seed for the next fixed-mode installment.
                vencimentoAtual = FinanceiroDadoRN.getInstance().validaFinalDeSemana(proximo, filial);
                try {
                    Class claz;
                    // If the direct superclass is not parameterized, the lookup goes one level
                    // higher. Instantiation failures are wrapped in UnicoException.
                    if (this.getClass().getGenericSuperclass() instanceof ParameterizedType) {
                        claz = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    } else {
                        claz = (Class) ((ParameterizedType) ((Class) this.getClass().getGenericSuperclass()).getGenericSuperclass()).getActualTypeArguments()[0];
                    }
                    E doc = (E) claz.newInstance();
                    doc.setVencimento(vencimentoAtual);
                    doc.setValor(valorParcela);
                    parcelas.add(doc);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new UnicoException(CriarSessao.IiIIiiiiiiIiiI(""), e);
                }
            }
        }

        //AJUSTE PARA DISTRIBUIR O VALOR DE ENTRADA NAS PARCELAS -----------------------------//
        if (!parcelas.isEmpty()) {
            // The down payment is spread only when branch property 1070 is on, the entity is
            // considered, the entry is positive and there are at least two installments.
            boolean modificarParcelas = considerarVencimentoNfPadrao && considerarEntidade && !Util.bigDecimalNullOrZero(valorEntrada) && parcelas.size() > 1;
            if (modificarParcelas) {
                BigDecimal valorSemEntrada = valorTotal.subtract(valorEntrada);
                // The remainder is divided by all installments, including the first, rounded
                // HALF_DOWN, and the first installment also receives the entry. For example, total
                // 1000.00, entry 200.00 and 4 installments give 200.00 each and 400.00 first. A
                // non-positive share cancels this step.
                if (!Util.bigDecimalNullOrZeroOrMenorZero(valorParcela = valorSemEntrada.divide(new BigDecimal(parcelas.size()), RoundingMode.HALF_DOWN))) {
                    parcelas.get(0).setValor(valorEntrada.add(valorParcela));

                    for (int i = 1; i < parcelas.size(); i++) {
                        parcelas.get(i).setValor(valorParcela);
                    }
                } else {
                    modificarParcelas = false;
                }
            }

            //adicionar valores restantes nas parcelas --------------//
            BigDecimal somaTotalParcelas = parcelas.stream().map(AbstractDocumentoFinanceiro::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Remainder between the total and the current sum. Positive means installments fall
            // short; negative means rounding overshot.
            BigDecimal valorParcelarAinda = valorTotal.subtract(somaTotalParcelas);
            BigDecimal valorUltimaParcela;
            // If the last installment would drop to zero or below, the remainder is moved in fixed
            // steps from the last installment backwards. The first installment is skipped when it
            // holds the entry. The loop ends only when the remainder reaches exactly zero.
            if (Util.bigDecimalNullOrZeroOrMenorZero(valorUltimaParcela = parcelas.get(parcelas.size() - 1).getValor().add(valorParcelarAinda))) {
                BigDecimal valorAjuste = new BigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                while (valorParcelarAinda.compareTo(BigDecimal.ZERO) != 0) {
                    for (int i = parcelas.size() - 1; i >= (modificarParcelas ? 1 : 0); i--) {
                        AbstractDocumentoFinanceiro p = parcelas.get(i);
                        if (valorParcelarAinda.compareTo(BigDecimal.ZERO) != 0) {
                            if (valorParcelarAinda.compareTo(BigDecimal.ZERO) > 0) {
                                valorParcelarAinda = valorParcelarAinda.subtract(valorAjuste);
                                p.setValor(p.getValor().add(valorAjuste));
                            } else {
                                valorParcelarAinda = valorParcelarAinda.add(valorAjuste);
                                p.setValor(p.getValor().subtract(valorAjuste));
                            }
                        }
                    }
                }
            } else {
                // Otherwise the last installment absorbs the whole remainder, e.g. 33.34 - 0.02 =
                // 33.32.
                parcelas.get(parcelas.size() - 1).setValor(valorUltimaParcela);
            }
        }
        return parcelas;
    }

    /**
     * Método responsável por calcular valor total do financeiro
     */
    public BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itens, Filial
            filial, BigDecimal frete) {
        // itens must not be null.
        BigDecimal totalFinanceiro = BigDecimal.ZERO;

        boolean ehIntegracaoFinanceiroAtivada = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 204);
        boolean utilizarCalculoImpostoPedidoOrcamento = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
        CacheSistema cs = CacheSistema.getInstance();

        for (ItemTributavelInterface item : itens) {
            ItemTributavelInterface c = item;
            // Kit parent items are left out of the total.
            if (c.getTipoKit() != TipoKit.KIT_PAI.getId()) {
                boolean for3 = false;
                NaturezaOperacao naturezaOperacao = cs.getNaturezaOperacao(c.getIdCfop());

                // An item counts unless the integration property is on and its nature's
                // integration is NENHUM. A missing nature or integration always counts.
                if (naturezaOperacao != null && ehIntegracaoFinanceiroAtivada && naturezaOperacao.getIntegracao() != null) {
                    for3 = !naturezaOperacao.getIntegracao().equals(TipoIntegracaoFinanceiro.NENHUM);
                } else {
                    for3 = true;
                }

                if (for3) {
                    // Funrural and ISS withholding are always taken off counted items.
                    totalFinanceiro = totalFinanceiro.add(c.getTotal().subtract(c.getFunrural()).subtract(c.getRetencaoISS()));

                    // Without a nature, DAV items add freight, insurance and other expenses, but
                    // only while pedido/orçamento tax calculation is off.
                    if (naturezaOperacao == null) {
                        if (item instanceof AbstractDavItem && !utilizarCalculoImpostoPedidoOrcamento) {
                            totalFinanceiro = totalFinanceiro.add(c.getFrete()).add(c.getSeguro()).add(c.getOutrasDespesas());
                        }
                    }

                    // Each withholding flag on the nature subtracts its matching tax from the
                    // total.
                    if (naturezaOperacao != null) {
                        if (naturezaOperacao.isReterContribuicaoSocial()) {
                            totalFinanceiro = totalFinanceiro.subtract(c.getContribuicaoSocial());
                        }

                        if (naturezaOperacao.isReterImpostoRenda()) {
                            totalFinanceiro = totalFinanceiro.subtract(c.getImpostoRenda());
                        }

                        if (naturezaOperacao.isReterInss()) {
                            totalFinanceiro = totalFinanceiro.subtract(c.getInss());
                        }

                        if (naturezaOperacao.isReterPisCofins()) {
                            totalFinanceiro = totalFinanceiro.subtract(c.getPisRetido()).subtract(c.getCofinsRetido());
                        }
                    }
                }

            }
        }

        // Header freight is added once, after all items, when it is non-null and non-zero.
        if (!Util.bigDecimalNullOrZero(frete)) {
            totalFinanceiro = totalFinanceiro.add(frete);
        }

        return totalFinanceiro;
    }
}
