/*
 * Keeps per-account, per-branch and per-fiscal-year balance records and builds trial-balance rows
 * from them. Posting batches are first grouped by geraLancamentos into entries keyed by account,
 * month, year and branch. gravaSaldoContabil then adds each entry's credit and debit amounts into
 * month-numbered properties of the stored SaldoContabil, and descontabilizaSaldoContabil subtracts
 * them. After either change the later months and the year-end balance are recalculated, the record
 * is saved, and the same entry is applied to each parent account up the chain. encerraExercicio
 * validates a year's configuration, posts a closing batch per branch through that same path, marks
 * the year closed and advances book order numbers, and transfereSaldo carries year-end balances
 * into the next year's opening month.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LancamentoSaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.MesContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabilBalancete;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoLote;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SaldoContabilCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.contabilidade.dao.SaldoContabilDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaldoContabilRN extends SaldoContabilCommonRN {

    /**
     * Filled on the first getInstance call from the business-rule pool and returned unchanged by
     * every later call.
     */
    private static SaldoContabilRN instance;

    public SaldoContabilRN() {
        super(new SaldoContabilDAO());
    }

    /**
     * Returns the pooled instance rather than a fresh one, so every caller shares the DAO held by
     * that instance.
     */
    public static SaldoContabilRN getInstance() {
        if (SaldoContabilRN.instance == null) {
            SaldoContabilRN.instance = PoolRegraNegocio.getInstance().getRegraNegocio(SaldoContabilRN.class);
        }
        return SaldoContabilRN.instance;
    }

    @Override
    public SaldoContabilDAO getDao() {
        return (SaldoContabilDAO) super.getDao();
    }

    /**
     * Builds trial-balance rows in these steps: check the arguments, wrap each stored balance,
     * filter by account, merge per account when no single account is asked for, accumulate the
     * chosen months, fold the profit and loss rows of a closed year into one, and sort by account
     * code. Either idConta or idEmpresa must be given, and idExercicio is always required. Each
     * check throws UnicoMensagemUsuarioException before any query runs.
     */
    public List<SaldoContabilBalancete> buscaDadosParaBalancete(boolean apenasAtivas, List<MesContabil> meses, Integer nivel, Long idConta, Long idExercicio, Long idFilial, boolean apenasAnaliticas, Long idEmpresa) throws UnicoMensagemUsuarioException {
        if (idExercicio == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        List<SaldoContabilBalancete> ret = new ArrayList<>();
        if (idConta == null && idEmpresa == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        for (SaldoContabil sc : getDao().buscaDadosParaBalancete(nivel, idConta, idExercicio, idFilial, idEmpresa)) {
            SaldoContabilBalancete scb = new SaldoContabilBalancete();
            scb.setSaldoContabil(sc);
            ContaContabil c = ContaContabilRN.getInstance().buscarPorId(sc.getIdContaContabil());
            // Rows whose account cannot be found, or whose id is null or zero, are dropped from
            // the result without any error.
            if (c != null && c.getId() != null && c.getId().longValue() != 0) {
                List<ContaContabil> filhos = ContaContabilRN.getInstance().buscaContaPorContaPai(c.getId());
                // An account is flagged as having children only when the child query returns at
                // least one account and the account itself is not an agglutinating one.
                if (filhos != null && filhos.size() > 0 && !c.isContaAglutinadora()) {
                    scb.setPossuiFilhos(0 < 1);
                }
                // With apenasAnaliticas, a row is kept only when looking up an agglutinating
                // account from its parent id returns null. Otherwise it is skipped, and in both
                // cases the code continues so the later ret.add is not reached a second time.
                if (apenasAnaliticas) {
                    ContaContabil aglutinadora = ContaContabilRN.getInstance().buscaContaAglutinadora(c.getIdContaPai());
                    if (aglutinadora != null) {
                        continue;
                    }
                    ret.add(scb);
                    continue;
                }
                ret.add(scb);
            }
        }
        // With no specific account, the query can return several rows for the same account, for
        // example one per branch, and these are merged into one. Example: account 10 with rows for
        // branch 1 and branch 2 yields the branch 1 row with branch 2 merged into it by
        // agruparBalancete. The first row's SaldoContabil is changed in place, and the HashMap
        // loses the query order, which the final sort restores.
        if (idConta == null) {
            Map<Long, SaldoContabilBalancete> valoresAgrupadosPorConta = new HashMap<>();
            for (SaldoContabilBalancete scb2 : ret) {
                SaldoContabilBalancete scb3 = valoresAgrupadosPorConta.get(scb2.getSaldoContabil().getIdContaContabil());
                if (scb3 == null) {
                    valoresAgrupadosPorConta.put(scb2.getSaldoContabil().getIdContaContabil(), scb2);
                } else {
                    agruparBalancete(scb3, scb2);
                }
            }
            ret = new ArrayList<>(valoresAgrupadosPorConta.values());
        }
        // Month accumulation only runs when a month list is given and apenasAtivas is set. The
        // caller's list is sorted in place by month id, so the first month processed is the
        // earliest one.
        if (meses != null && apenasAtivas) {
            Collections.sort(meses, new Comparator<MesContabil>() {
                @Override
                public int compare(MesContabil o1, MesContabil o2) {
                    // A null month compares equal to anything, so nulls keep no defined position.
                    // A null id on a non-null month throws a NullPointerException.
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    return o1.getId().compareTo(o2.getId());
                }
            });
            for (SaldoContabilBalancete scb4 : ret) {
                // indiceMes is only read by the first-month test and is incremented before the
                // last soma call of each pass.
                int indiceMes = 0;
                for (MesContabil m : meses) {
                    scb4.soma(m.getId(), IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                    // this value is only added for the first month of the period
                    if (indiceMes == 0) {
                        scb4.soma(m.getId(), IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                    }
                    scb4.soma(m.getId(), IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                    scb4.soma(m.getId(), IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                    indiceMes++;
                    scb4.soma(m.getId().intValue(), IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                }
                // Computed from the accumulated fields after all months are summed. Example:
                // initial 100, credits 30 and debits 50 give a final of 80.
                scb4.setSaldoFinalAcumulado(scb4.getSaldoInicialAcumulado().add(scb4.getValorCreditoAcumulado()).subtract(scb4.getValorDebitoAcumulado()));
            }
        }
        // The year is loaded after the rows are built, so a missing year fails only after the
        // balance queries have run.
        ExercicioContabil b = ExercicioContabilRN.getInstance().buscarPorId(idExercicio);
        if (b == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        // Applies only to a closed year listed for the whole company: the rows of the configured
        // profit account and loss account are replaced by a single result row. The scan stops as
        // soon as both rows are found.
        if (b.isEncerrado() && idConta == null) {
            ConfiguracaoContabilidade cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(b.getId());
            if (cc == null) {
                throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }
            Long idContaPrejuizo = cc.getIdContaPrejuizo();
            Long idContaLucro = cc.getIdContaLucro();
            SaldoContabilBalancete balanceteLucro = null;
            SaldoContabilBalancete balancetePrejuizo = null;
            Iterator<SaldoContabilBalancete> it = ret.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SaldoContabilBalancete scb5 = it.next();
                if (scb5.getSaldoContabil().getIdContaContabil().equals(idContaLucro)) {
                    balanceteLucro = scb5;
                } else if (scb5.getSaldoContabil().getIdContaContabil().equals(idContaPrejuizo)) {
                    balancetePrejuizo = scb5;
                }
                if (balanceteLucro != null && balancetePrejuizo != null) {
                    break;
                }
            }
            // If either row is missing, nothing is merged and both rows, if present, stay as they
            // are.
            if (balanceteLucro != null && balancetePrejuizo != null) {
                SaldoContabilBalancete saldoEncerramento = new SaldoContabilBalancete();
                // Without month accumulation, both stored balances are merged into a fresh row.
                // The row is labelled with the loss account when the combined year-end balance is
                // below zero, and with the profit account otherwise, so zero counts as profit.
                if (!apenasAtivas) {
                    agruparBalancete(saldoEncerramento, balanceteLucro);
                    agruparBalancete(saldoEncerramento, balancetePrejuizo);
                    if (saldoEncerramento.getSaldoContabil().getSaldoFinalExercicio().compareTo(BigDecimal.ZERO) < 0) {
                        saldoEncerramento.getSaldoContabil().setIdContaContabil(idContaPrejuizo);
                    } else {
                        saldoEncerramento.getSaldoContabil().setIdContaContabil(idContaLucro);
                    }
                } else {
                    // With month accumulation, each accumulated field is added field by field. The
                    // final value is the sum of each row's initial plus credits minus debits.
                    // Example: profit 0+500-100 = 400 and loss 0+50-300 = -250 give 150, which is
                    // labelled with the profit account.
                    saldoEncerramento.setMovimentoAcumulado(balanceteLucro.getMovimentoAcumulado().add(balancetePrejuizo.getMovimentoAcumulado()));
                    saldoEncerramento.setSaldoInicialAcumulado(balanceteLucro.getSaldoInicialAcumulado().add(balancetePrejuizo.getSaldoInicialAcumulado()));
                    saldoEncerramento.setValorDebitoAcumulado(balanceteLucro.getValorDebitoAcumulado().add(balancetePrejuizo.getValorDebitoAcumulado()));
                    saldoEncerramento.setValorCreditoAcumulado(balanceteLucro.getValorCreditoAcumulado().add(balancetePrejuizo.getValorCreditoAcumulado()));
                    saldoEncerramento.setValorOrcadoAcumulado(balanceteLucro.getValorOrcadoAcumulado().add(balancetePrejuizo.getValorOrcadoAcumulado()));
                    saldoEncerramento.setSaldoFinalAcumulado(balanceteLucro.getSaldoInicialAcumulado().add(balanceteLucro.getValorCreditoAcumulado()).subtract(balanceteLucro.getValorDebitoAcumulado()).add(balancetePrejuizo.getSaldoInicialAcumulado().add(balancetePrejuizo.getValorCreditoAcumulado()).subtract(balancetePrejuizo.getValorDebitoAcumulado())));
                    if (saldoEncerramento.getSaldoFinalAcumulado().compareTo(BigDecimal.ZERO) < 0) {
                        saldoEncerramento.getSaldoContabil().setIdContaContabil(idContaPrejuizo);
                    } else {
                        saldoEncerramento.getSaldoContabil().setIdContaContabil(idContaLucro);
                    }
                }
                // Removes the two original rows before adding the merged one, so the result never
                // holds both the separate rows and their sum.
                ret.remove(balanceteLucro);
                ret.remove(balancetePrejuizo);
                ret.add(saldoEncerramento);
            }
        }
        if (ret.size() > 0) {
            // Sorts by the account's full code. Rows with a null code compare equal to every other
            // row.
            Collections.sort(ret, new Comparator<SaldoContabilBalancete>() {
                @Override
                public int compare(SaldoContabilBalancete o1, SaldoContabilBalancete o2) {
                    if (o1 == null || o2 == null || o1.getCodigoExtenso() == null || o2.getCodigoExtenso() == null) {
                        return 0;
                    }
                    return o1.getCodigoExtenso().compareTo(o2.getCodigoExtenso());
                }
            });
        }
        return ret;
    }

    /**
     * Merges the wrapped SaldoContabil of saldoAgregado into that of saldoAcumulado through the
     * inherited agruparSaldoContabil. Only the first argument's record is meant to change.
     */
    public void agruparBalancete(SaldoContabilBalancete saldoAcumulado, SaldoContabilBalancete saldoAgregado) {
        agruparSaldoContabil(saldoAcumulado.getSaldoContabil(), saldoAgregado.getSaldoContabil());
    }

    /**
     * Posts batches to the balances. A null list does nothing, and each grouped entry starts at
     * its own account and then moves up through the parent accounts.
     */
    public void gravaSaldoContabil(Sessao sessao, List<LoteContabilizado> lotes) throws UnicoMensagemUsuarioException {
        Map<String, LancamentoSaldoContabil> lancamentos = null;
        if (lotes != null) {
            lancamentos = geraLancamentos(lotes);
        }
        if (lancamentos != null) {
            for (LancamentoSaldoContabil l : lancamentos.values()) {
                calculaSaldoFiscalContabilizacao(sessao, l, l.getIdConta());
            }
        }
    }

    /**
     * Reverses earlier postings for the given batches with the same grouping. It fails if a
     * balance record for an account in the chain does not exist.
     */
    public void descontabilizaSaldoContabil(Sessao sessao, List<LoteContabilizado> lotes) throws UnicoMensagemUsuarioException {
        Map<String, LancamentoSaldoContabil> lancamentos = null;
        if (lotes != null) {
            lancamentos = geraLancamentos(lotes);
        }
        if (lancamentos != null) {
            for (LancamentoSaldoContabil l : lancamentos.values()) {
                calculaSaldoFiscalDescontabilizacao(sessao, l, l.getIdConta());
            }
        }
    }

    /**
     * Groups the items of all batches into one entry each, using a string key made from the
     * account id, month id, year id and branch id. Month, year, branch and date are copied from
     * the batch that creates the entry. Any item whose movement type is not CREDITO is added to
     * the debit total. A null id or a null month in a batch or item throws a NullPointerException.
     */
    protected Map<String, LancamentoSaldoContabil> geraLancamentos(List<LoteContabilizado> lotes) {
        Map<String, LancamentoSaldoContabil> ret = new HashMap<>();
        for (LoteContabilizado l : lotes) {
            for (LoteContabilizadoItem item : l.getLancamentos()) {
                LancamentoSaldoContabil lancamento = ret.get(item.getIdContaContabil().toString() + IcmsCTe.IiIIiiiiiiIiiI("") + l.getMes().getId().toString() + InstrucoesBanrisul.IiIIiiiiiiIiiI("") + l.getIdExercicio().toString() + IcmsCTe.IiIIiiiiiiIiiI("") + l.getIdFilial().toString());
                if (lancamento == null) {
                    lancamento = new LancamentoSaldoContabil();
                    ret.put(item.getIdContaContabil().toString() + InstrucoesBanrisul.IiIIiiiiiiIiiI("") + l.getMes().getId().toString() + IcmsCTe.IiIIiiiiiiIiiI("") + l.getIdExercicio().toString() + InstrucoesBanrisul.IiIIiiiiiiIiiI("") + l.getIdFilial().toString(), lancamento);
                    lancamento.setIdConta(item.getIdContaContabil());
                    lancamento.setMes(l.getMes());
                    lancamento.setIdExercicioContabil(l.getIdExercicio());
                    lancamento.setIdFilial(l.getIdFilial());
                    lancamento.setData(l.getData());
                }
                if (item.getTipoMovimento().equals(TipoMovimentoContabil.CREDITO)) {
                    lancamento.somaTotalCredito(item.getValor());
                } else {
                    lancamento.somaTotalDebito(item.getValor());
                }
            }
        }
        return ret;
    }

    /**
     * Applies one grouped entry to an account's balance and then, recursively, to each ancestor
     * until a parent id is null or zero. A record that does not exist yet is created with the
     * entry's date range. An existing record has its first and last movement dates widened to
     * include the entry's dates. Only amounts above zero are added, so zero or negative totals
     * leave the monthly properties untouched.
     */
    protected void calculaSaldoFiscalContabilizacao(Sessao sessao, LancamentoSaldoContabil lancamento, Long idConta) throws UnicoMensagemUsuarioException {
        SaldoContabil saldoFisc = getDao().buscaSaldoContabil(lancamento.getIdExercicioContabil(), idConta, lancamento.getIdFilial());
        if (saldoFisc == null) {
            saldoFisc = new SaldoContabil();
            saldoFisc.setIdContaContabil(idConta);
            saldoFisc.setIdExercicio(lancamento.getIdExercicioContabil());
            saldoFisc.setIdFilial(lancamento.getIdFilial());
            saldoFisc.setDataPrimeiraMovimentacao(lancamento.getMenorData());
            saldoFisc.setDataUltimaMovimentacao(lancamento.getMaiorData());
        } else {
            if (saldoFisc.getDataPrimeiraMovimentacao() == null) {
                saldoFisc.setDataPrimeiraMovimentacao(lancamento.getMenorData());
            }
            if (saldoFisc.getDataUltimaMovimentacao() == null) {
                saldoFisc.setDataUltimaMovimentacao(lancamento.getMaiorData());
            }
            if (lancamento.getMenorData().compareTo(saldoFisc.getDataPrimeiraMovimentacao()) < 0) {
                saldoFisc.setDataPrimeiraMovimentacao(lancamento.getMenorData());
            }
            if (lancamento.getMaiorData().compareTo(saldoFisc.getDataUltimaMovimentacao()) > 0) {
                saldoFisc.setDataUltimaMovimentacao(lancamento.getMaiorData());
            }
        }
        if (lancamento.getValorCredito().compareTo(BigDecimal.ZERO) > 0) {
            somaValor(saldoFisc, IcmsCTe.IiIIiiiiiiIiiI(""), lancamento.getMes().getId(), lancamento.getValorCredito());
        }
        if (lancamento.getValorDebito().compareTo(BigDecimal.ZERO) > 0) {
            somaValor(saldoFisc, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), lancamento.getMes().getId(), lancamento.getValorDebito());
        }
        // The recalculation starts at the month after the posted one, so the change carries into
        // every later month and into the year-end balance. Example: a posting in month 3 rewrites
        // months 4 to 12.
        recalculaSaldosExercicio(saldoFisc, lancamento.getMes().getId().intValue() + 1);
        // A record with no id is inserted and any other record is updated, so a record created
        // above is saved only once.
        if (saldoFisc.getId() == null) {
            incluir(saldoFisc, sessao);
        } else {
            alterar(saldoFisc, sessao);
        }
        // The account is looked up after its balance is saved, so a missing account throws after
        // that level has been written.
        ContaContabil conta = ContaContabilRN.getInstance().buscarPorId(idConta);
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        } else if (conta.getIdContaPai() != null && !conta.getIdContaPai().equals(0L)) {
            calculaSaldoFiscalContabilizacao(sessao, lancamento, conta.getIdContaPai());
        }
    }

    /**
     * Mirror of the posting path: it subtracts credit and debit totals that are above zero from
     * the existing record and recalculates from the following month. It then repeats for each
     * ancestor account, and a missing balance or a missing account throws.
     */
    protected void calculaSaldoFiscalDescontabilizacao(Sessao sessao, LancamentoSaldoContabil lancamento, Long idConta) throws UnicoMensagemUsuarioException {
        SaldoContabil saldoFisc = getDao().buscaSaldoContabil(lancamento.getIdExercicioContabil(), idConta, lancamento.getIdFilial());
        if (saldoFisc == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        if (lancamento.getValorCredito().compareTo(BigDecimal.ZERO) > 0) {
            subtraiValor(saldoFisc, IcmsCTe.IiIIiiiiiiIiiI(""), lancamento.getMes().getId(), lancamento.getValorCredito());
        }
        if (lancamento.getValorDebito().compareTo(BigDecimal.ZERO) > 0) {
            subtraiValor(saldoFisc, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), lancamento.getMes().getId(), lancamento.getValorDebito());
        }
        // Starts at the month after the reversed one, the same as in the posting path.
        recalculaSaldosExercicio(saldoFisc, lancamento.getMes().getId().intValue() + (-(-1)));
        alterar(saldoFisc, sessao);
        ContaContabil conta = ContaContabilRN.getInstance().buscarPorId(idConta);
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        } else if (conta.getIdContaPai() != null && !conta.getIdContaPai().equals(0L)) {
            calculaSaldoFiscalDescontabilizacao(sessao, lancamento, conta.getIdContaPai());
        }
    }

    /**
     * For each month i from mesInicial to 12, reads three month i-1 properties and writes month
     * i's property as dbSldVi plus creditos minus debitos. Each month therefore builds on the one
     * just written. At month 12 it also sets the year-end balance from month 12's values. Example:
     * mesInicial 4 rewrites months 4 to 12 in order and then the year-end balance.
     */
    public void recalculaSaldosExercicio(SaldoContabil saldo, Integer mesInicial) {
        // A null mesInicial throws on unboxing. Values above 12 skip the loop entirely.
        for (int i = mesInicial.intValue(); i <= 12; i++) {
            BigDecimal creditos = (BigDecimal) getValor(saldo, IcmsCTe.IiIIiiiiiiIiiI(""), i - 1);
            BigDecimal debitos = (BigDecimal) getValor(saldo, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), i - 1);
            BigDecimal dbSldVi = (BigDecimal) getValor(saldo, IcmsCTe.IiIIiiiiiiIiiI(""), i - 1);
            setValor(saldo, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), i, dbSldVi.add(creditos.subtract(debitos)));
            if (i == 12) {
                BigDecimal totalCreditoExercicio = (BigDecimal) getValor(saldo, IcmsCTe.IiIIiiiiiiIiiI(""), i);
                BigDecimal totalDebitoExercicio = (BigDecimal) getValor(saldo, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), i);
                saldo.setSaldoFinalExercicio(((BigDecimal) getValor(saldo, IcmsCTe.IiIIiiiiiiIiiI(""), i)).add(totalCreditoExercicio.subtract(totalDebitoExercicio)));
            }
        }
        // mesInicial 13 comes from a posting in month 12. No later month exists in that case, so
        // only the year-end balance is recomputed from month 12's properties.
        if (mesInicial.intValue() == 13) {
            BigDecimal totalCreditoExercicio2 = (BigDecimal) getValor(saldo, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 12);
            BigDecimal totalDebitoExercicio2 = (BigDecimal) getValor(saldo, IcmsCTe.IiIIiiiiiiIiiI(""), 12);
            saldo.setSaldoFinalExercicio(((BigDecimal) getValor(saldo, InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 12)).add(totalCreditoExercicio2.subtract(totalDebitoExercicio2)));
        }
    }

    /**
     * The property name is the column prefix followed by the month number, for example a prefix
     * with month 3 becomes the prefix plus "3". The current value must be a non-null BigDecimal or
     * the cast or the subtract call fails.
     */
    public void subtraiValor(SaldoContabil saldo, String nomeColuna, Integer mes, BigDecimal valor) {
        BeanUtil.set(saldo, nomeColuna + mes, ((BigDecimal) BeanUtil.get(saldo, nomeColuna + mes, new Object[0])).subtract(valor));
    }

    /**
     * Overwrites the property named by the prefix plus the month number, with no arithmetic.
     */
    public void setValor(SaldoContabil saldo, String nomeColuna, Integer mes, BigDecimal valor) {
        BeanUtil.set(saldo, nomeColuna + mes, valor);
    }

    /**
     * Returns an account's balance at a date. The year is found from the date's calendar year and
     * the company, and a missing year throws. The base value is the stored monthly property for
     * the date's month, or zero when the account has no balance record. For any day other than the
     * first, the result is adjusted using the items returned for the previous day.
     */
    public BigDecimal buscaSaldoConta(Long idEmpresa, Long idConta, Long idFilial, LocalDate data) throws UnicoMensagemUsuarioException {
        BigDecimal saldoConta = BigDecimal.ZERO;
        ExercicioContabil exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(data.getYear(), idEmpresa);
        if (exercicioContabil == null) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        SaldoContabil saldoContabil = getDao().buscaSaldoContabil(exercicioContabil.getId(), idConta, idFilial);
        if (saldoContabil != null) {
            saldoConta = (BigDecimal) getValor(saldoContabil, IcmsCTe.IiIIiiiiiiIiiI(""), data.getMonthValue());
        }
        // On the first day of a month the stored monthly value is returned unchanged, because no
        // earlier days of that month exist.
        if (data.getDayOfMonth() != 1) {
            LocalDate dataAnterior = data.minusDays(1);
            List<LoteContabilizadoItem> lancametos = LoteContabilizadoItemRN.getInstance().buscaItensParaSaldoDia(idConta, idFilial, dataAnterior);
            if (lancametos != null) {
                BigDecimal creditos = BigDecimal.ZERO;
                BigDecimal debitos = BigDecimal.ZERO;
                for (LoteContabilizadoItem item : lancametos) {
                    if (item.getTipoMovimento().equals(TipoMovimentoContabil.CREDITO)) {
                        creditos = item.getValor();
                    } else {
                        debitos = item.getValor();
                    }
                }
                // A null item list leaves the monthly value unchanged. An empty list adds zero and
                // subtracts zero.
                saldoConta = saldoConta.add(creditos).subtract(debitos);
            }
        }
        return saldoConta;
    }

    /**
     * Closes a fiscal year for the session's company. It checks the configuration, the three
     * configured accounts, the year and the company before anything is written. The year must
     * still be open, all three accounts must belong to it, the year must belong to the session
     * company, and the company must have a SPED accounting type.
     */
    public void encerraExercicio(Sessao sessao, Long idExercicio, LocalDate data) throws UnicoMensagemUsuarioException {
        ConfiguracaoContabilidade cc = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(idExercicio);
        if (cc == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        ContaContabil contaResultado = ContaContabilRN.getInstance().buscarPorId(cc.getIdContaResultado());
        if (contaResultado == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        ContaContabil contaLucro = ContaContabilRN.getInstance().buscarPorId(cc.getIdContaLucro());
        if (contaLucro == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        ContaContabil contaPrejuizo = ContaContabilRN.getInstance().buscarPorId(cc.getIdContaPrejuizo());
        if (contaPrejuizo == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        ExercicioContabil ec = ExercicioContabilRN.getInstance().buscarPorId(idExercicio);
        if (ec == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (ec.isEncerrado() || ec.getDataEncerramento() != null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (!contaResultado.getIdExercicioContabil().equals(ec.getId())) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (!contaLucro.getIdExercicioContabil().equals(ec.getId())) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (!contaPrejuizo.getIdExercicioContabil().equals(ec.getId())) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (!ec.getIdEmpresa().equals(sessao.getFilial().getIdEmpresa())) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        Empresa e = EmpresaRN.getInstance().buscarPorId(sessao.getFilial().getIdEmpresa());
        if (e == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        if (e.getTipoContabilizacaoSped() == null) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        }
        // Each branch of the company gets its own closing batch and balance updates, one branch
        // after another.
        List<Filial> filiais = FilialRN.getInstance().getFiliaisPorEmpresa(sessao.getFilial().getIdEmpresa());
        for (Filial f : filiais) {
            encerraExercicio(sessao, idExercicio, contaResultado, contaLucro, contaPrejuizo, f.getId(), data);
        }
        // The year is marked closed only after every branch has been processed, so an exception
        // from any branch leaves the year open.
        ec.setDataEncerramento(data);
        ec.setEncerrado(true);
        ExercicioContabilRN.getInstance().alterar(ec, sessao);
        // The book order number is advanced on the company for centralised SPED accounting and on
        // every branch for decentralised accounting. A missing or empty number is reset. Otherwise
        // it is parsed and increased by one, for example "7" becomes "8", and a value that is not
        // numeric throws NumberFormatException.
        if (e.getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.CENTRALIZADA)) {
            if (e.getNumeroOrdemLivro() == null || e.getNumeroOrdemLivro().isEmpty()) {
                e.setNumeroOrdemLivro("");
            } else {
                e.setNumeroOrdemLivro(Integer.valueOf(Integer.parseInt(e.getNumeroOrdemLivro()) + (-(-1))).toString());
            }
            EmpresaRN.getInstance().alterar(e, sessao);
        } else if (e.getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.DESCENTRALIZADA)) {
            for (Filial f2 : filiais) {
                if (f2.getNumeroOrdemLivro() == null || f2.getNumeroOrdemLivro().isEmpty()) {
                    f2.setNumeroOrdemLivro("");
                } else {
                    f2.setNumeroOrdemLivro(Integer.valueOf(Integer.parseInt(f2.getNumeroOrdemLivro()) + 1).toString());
                }
                FilialRN.getInstance().alterar(f2, sessao);
            }
        }
    }

    /**
     * Closes one branch. First it records every result-nature balance's year-end value in
     * saldoContaAntesEncerramento. Then, for analytical result accounts, it builds a closing batch
     * that moves each nonzero year-end balance into the result account and moves the net total to
     * the profit or loss account.
     */
    protected void encerraExercicio(Sessao sessao, Long idExercicio, ContaContabil contaResultado, ContaContabil contaLucro, ContaContabil contaPrejuizo, Long idFilial, LocalDate localDate) throws UnicoMensagemUsuarioException {
        List<SaldoContabil> lista = getDao().buscaSaldoContabil(idExercicio, idFilial, null, null, new NaturezaContaContabil[] {NaturezaContaContabil.RESULTADO});
        if (lista != null) {
            for (SaldoContabil saldoContabil : lista) {
                saldoContabil.setSaldoContaAntesEncerramento(saldoContabil.getSaldoFinalExercicio());
                alterar(saldoContabil, sessao);
            }
        }
        // The second query keeps only analytical accounts. Their parents still receive the closing
        // amounts through the ancestor recursion in the posting path.
        List<SaldoContabil> lista2 = getDao().buscaSaldoContabil(idExercicio, idFilial, TipoContaContabil.ANALITICA, null, new NaturezaContaContabil[] {NaturezaContaContabil.RESULTADO});
        if (lista2 != null && lista2.size() > 0) {
            LoteContabilizado lote = new LoteContabilizado();
            lote.setTipoLote(TipoLote.ENCERRAMENTO);
            lote.setIdExercicio(idExercicio);
            lote.setIdFilial(idFilial);
            lote.setData(localDate);
            lote.setDataHoraContabilizacao(DataHoraFactory.getDataHora());
            lote.setDescricao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            lote.setIdUsuario(sessao.getUsuario().getId());
            lote.setMes(MesContabil.getById(localDate.getMonthValue()));
            BigDecimal totalResultado = BigDecimal.ZERO;
            BigDecimal totalResultadoComprovacao = BigDecimal.ZERO;
            // Each nonzero balance produces a credit and debit pair for its absolute value. A
            // positive balance debits the account and credits the result account, and a negative
            // balance does the reverse. Example: a balance of +1000 debits the account 1000 and
            // credits the result account 1000, while -600 credits the account 600 and debits the
            // result account 600.
            for (SaldoContabil saldo : lista2) {
                BigDecimal valorResultado = saldo.getSaldoFinalExercicio();
                // Adds the absolute value of every balance, so this total is above zero only when
                // at least one balance is nonzero.
                totalResultadoComprovacao = totalResultadoComprovacao.add(valorResultado.abs());
                if (valorResultado.compareTo(BigDecimal.ZERO) != 0) {
                    LoteContabilizadoItem credito = new LoteContabilizadoItem();
                    lote.getLancamentos().add(credito);
                    credito.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                    credito.setValor(valorResultado.abs());
                    LoteContabilizadoItem debito = new LoteContabilizadoItem();
                    lote.getLancamentos().add(debito);
                    debito.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                    debito.setValor(valorResultado.abs());
                    ContaContabil umaConta = ContaContabilRN.getInstance().buscarPorId(saldo.getIdContaContabil());
                    if (umaConta == null) {
                        throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                    }
                    // The signed sum decides the closing pair's direction. In the example above it
                    // is 1000 - 600 = 400.
                    totalResultado = totalResultado.add(valorResultado);
                    if (valorResultado.compareTo(BigDecimal.ZERO) > 0) {
                        debito.setIdContaContabil(saldo.getIdContaContabil());
                        debito.setHistorico(IcmsCTe.IiIIiiiiiiIiiI(""));
                        credito.setIdContaContabil(contaResultado.getId());
                        credito.setHistorico(InstrucoesBanrisul.IiIIiiiiiiIiiI("") + umaConta.getCodigoExtensoFormatado());
                    } else {
                        credito.setIdContaContabil(saldo.getIdContaContabil());
                        credito.setHistorico(IcmsCTe.IiIIiiiiiiIiiI(""));
                        debito.setIdContaContabil(contaResultado.getId());
                        debito.setHistorico(InstrucoesBanrisul.IiIIiiiiiiIiiI("") + umaConta.getCodigoExtensoFormatado());
                    }
                }
            }
            // The batch is saved only when some balance was nonzero. If the signed total is
            // exactly zero, a zero-valued pair still goes to the profit side, because only a
            // negative total selects the loss account.
            if (totalResultadoComprovacao.compareTo(BigDecimal.ZERO) > 0) {
                LoteContabilizadoItem credito2 = new LoteContabilizadoItem();
                lote.getLancamentos().add(credito2);
                credito2.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                credito2.setValor(totalResultado.abs());
                LoteContabilizadoItem debito2 = new LoteContabilizadoItem();
                lote.getLancamentos().add(debito2);
                debito2.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                debito2.setValor(totalResultado.abs());
                // A negative total debits the loss account and credits the result account. Zero or
                // above credits the profit account and debits the result account. With the total
                // of 400, the profit account is credited 400.
                if (totalResultado.compareTo(BigDecimal.ZERO) < 0) {
                    credito2.setIdContaContabil(contaResultado.getId());
                    credito2.setHistorico(IcmsCTe.IiIIiiiiiiIiiI(""));
                    debito2.setIdContaContabil(contaPrejuizo.getId());
                    debito2.setHistorico(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                } else {
                    credito2.setIdContaContabil(contaLucro.getId());
                    credito2.setHistorico(IcmsCTe.IiIIiiiiiiIiiI(""));
                    debito2.setIdContaContabil(contaResultado.getId());
                    debito2.setHistorico(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                }
                // The batch value is the sum of the absolute balances plus the absolute net. In
                // the example that is 1600 + 400 = 2000.
                lote.setValorLote(totalResultadoComprovacao.add(totalResultado.abs()));
                // The batch is saved first so it carries its id, and is then posted to the
                // balances through the normal posting path. That path recalculates from the month
                // after the closing month.
                lote.setId(LoteContabilizadoRN.getInstance().gravar(0, lote, sessao));
                List<LoteContabilizado> lotes = new ArrayList<>();
                lotes.add(lote);
                gravaSaldoContabil(sessao, lotes);
            }
        }
    }

    /**
     * Carries each nonzero year-end balance of the current year into the opening property of the
     * matching account and branch in the new year. Both years must belong to the given company,
     * and that is checked before any change.
     */
    public void transfereSaldo(Sessao sessao, ExercicioContabil exercicioAtual, ExercicioContabil novoExercicio, Long idEmpresa) throws UnicoMensagemUsuarioException {
        if (!exercicioAtual.getIdEmpresa().equals(idEmpresa)) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        if (!novoExercicio.getIdEmpresa().equals(idEmpresa)) {
            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        // Every new-year balance with a nonzero opening value is first reset to zero and saved.
        // Accounts whose previous-year balance is now zero therefore do not keep a stale opening
        // value.
        List<SaldoContabil> lista = getDao().buscaSaldoContabil(novoExercicio.getId(), idEmpresa);
        HashMap<String, SaldoContabil> map = new HashMap<>();
        if (lista != null) {
            for (SaldoContabil s : lista) {
                if (s.getSaldoInicial1().compareTo(BigDecimal.ZERO) != 0) {
                    s.setSaldoInicial1(BigDecimal.ZERO);
                    alterar(s, sessao);
                }
                // The key joins the account id and the branch id as text, so a match here requires
                // the same account id in both years.
                map.put(s.getIdContaContabil() + "" + s.getIdFilial(), s);
            }
        }
        List<SaldoContabil> lista2 = getDao().buscaSaldoContabil(exercicioAtual.getId(), idEmpresa);
        if (lista2 != null) {
            for (SaldoContabil s2 : lista2) {
                if (s2.getSaldoFinalExercicio() != null && s2.getSaldoFinalExercicio().compareTo(BigDecimal.ZERO) != 0) {
                    // Null and zero year-end balances are skipped, so no new record is created for
                    // them.
                    SaldoContabil novo = map.get(s2.getIdContaContabil() + "" + s2.getIdFilial());
                    // When the ids differ between years, the account is found in the new year by
                    // its full code. A new-year account that cannot be found throws. The balance
                    // record is then looked up by code and branch, and a new one is built when
                    // that lookup returns none.
                    if (novo == null) {
                        String codigoConta = "";
                        ContaContabil conta = ContaContabilRN.getInstance().buscarPorId(s2.getIdContaContabil());
                        if (conta != null) {
                            codigoConta = conta.getCodigoExtenso();
                        }
                        ContaContabil novaConta = ContaContabilRN.getInstance().buscaContaContabil(sessao, codigoConta, novoExercicio.getId());
                        if (novaConta == null) {
                            throw new UnicoMensagemUsuarioException(IcmsCTe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
                        }
                        novo = getDao().buscaSaldoContabil(novoExercicio.getId(), codigoConta, s2.getIdFilial());
                        if (novo == null) {
                            novo = new SaldoContabil();
                            novo.setIdExercicio(novoExercicio.getId());
                            novo.setIdFilial(s2.getIdFilial());
                            novo.setIdContaContabil(novaConta.getId());
                        }
                    }
                    // The opening value goes in month 1 and the recalculation starts at month 2.
                    // It therefore flows through months 2 to 12 and into the new year-end balance.
                    novo.setSaldoInicial1(s2.getSaldoFinalExercicio());
                    recalculaSaldosExercicio(novo, -(-2));
                    // Records without an id, or with id zero, are inserted and all others are
                    // updated.
                    if (novo.getId() == null || novo.getId().equals(0L)) {
                        incluir(novo, sessao);
                    } else {
                        alterar(novo, sessao);
                    }
                }
            }
        }
    }
}
