/*
 * Generates, lists and reverses monthly depreciation movements for fixed assets.
 * gerarMovimentosDepreciacao walks the assets chosen for a register's month and year. For each one
 * it decides whether to depreciate and whether this is the first or last month, validates it
 * against its latest stored movement, and computes the amount by the register's calculation mode.
 * It then saves one movement and writes the new balance and status back through BemCommonRN.
 * estonarDepreciacao undoes a register by adding each movement's amount back to its asset and
 * deleting the movement. Both start by calling verificaInicioTransacao; the two grid builders only
 * filter the stored movements for display.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoDepreciacaoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoDepreciacao;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MovimentoDepreciacaoCommonRN extends AbstractRegraNegocio<MovimentoDepreciacao, MovimentoDepreciacaoCommonDAO> {

    /**
     * Builds its own DAO; the other constructor takes one from the caller, for example to share
     * it.
     */
    public MovimentoDepreciacaoCommonRN() {
        super(new MovimentoDepreciacaoCommonDAO());
    }

    public MovimentoDepreciacaoCommonRN(MovimentoDepreciacaoCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the pooled instance, so callers share one object instead of building a new one each
     * time.
     */
    public static MovimentoDepreciacaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoDepreciacaoCommonRN.class);
    }

    /**
     * Builds a read-only grid of the movements of one calculation, using default references, an
     * equality filter on idCalculo and a fixed default order.
     */
    public GridControler getGridPorCalculo(Sessao sessao, Long idCalculo) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 0, false, new String[]{TenantNaoPermitidoException.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 50, true, new String[]{TenantNaoPermitidoException.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));


        GridControler grid = new GridControler<>(sessao, this, colunas, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
        grid.addReferenciaDefault(new Referencia(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(
                new Condicao(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCalculo));
        grid.setOrdemDefault(new Ordem(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Same kind of grid as getGridPorCalculo, but filtered by idAtivo, and one column is marked
     * for totalling so the grid can sum it.
     */
    public GridControler getGridPorAtivo(Sessao sessao, Long idAtivo) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 0, false, new String[]{TenantNaoPermitidoException.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));
        ColunaSQL c;
        colunas.add(c = new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));
        c.setTotalizar(true);
        colunas.add(new ColunaSQL(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 50, true));

        GridControler grid = new GridControler<>(sessao, this, colunas, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
        grid.addReferenciaDefault(new Referencia(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(
                new Condicao(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAtivo));
        grid.addReferenciaDefault(new Referencia(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")));
        grid.setOrdemDefault(new Ordem(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        return grid;
    }

    public boolean verificaSeAtivoPossuiMovimento(Long id) {
        return getDao().verificaSeAtivoPossuiMovimento(id);
    }

    /**
     * Writes at most one movement per asset for the register's month; everything happens inside
     * the current transaction, so a thrown exception partway stops the remaining assets.
     */
    public void gerarMovimentosDepreciacao(Sessao sessao, RegistroAtivoImobilizado entidade) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        // Precondition: the register must still be PENDENTE and the branch must have no movement
        // for that month and year yet; otherwise the run is refused before any asset is touched.
        if (!entidade.getSituacao().equals(SituacaoRegistroAtivoImobilizado.PENDENTE) || getDao().verificarSePossuiMovimentoParaPeriodo(entidade.getMes(), entidade.getAno(), sessao.getIdFilial()))
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));

        List<Bem> bens = BemCommonRN.getInstance().buscarBensParaCalculoDepreciacao(entidade, sessao.getFilial());
        Iterator<Bem> iterator = bens.iterator();
        while (iterator.hasNext()) {
            Bem bem = iterator.next();

            final LocalDate dataEntrada = bem.getDataEntrada();
            // One month after entry; used only in the first-depreciation test below.
            final LocalDate dataInicioDepreciacao = bem.getDataEntrada().plusMonths(1);
            // A full month counts as 30 days, whatever the calendar month's length.
            int diasPrimeiroMes = 30;

            //Tratativa especial para meses iguais, onde o bem entrou no mesmo mes/ano do registro
            boolean bemEntrouEDepreciouNoMesmoMes =
                    dataEntrada.getMonthValue() == entidade.getMes().getId().intValue() && dataEntrada.getYear() == Integer.parseInt(entidade.getAno());
            // Acts as a flag: 1 only when the register's month and year are the asset's entry
            // month and year.
            int mesesCalcular = bemEntrouEDepreciouNoMesmoMes ? 1 : 0;

            //Entrada apos o primeiro dia do mes: conta os dias restantes de um mes de 30 dias
            if (bem.getDataEntrada().getDayOfMonth() > 1) {
                // Days left in a 30-day month, for example entry on day 10 gives 20. Entry on day
                // 30 gives 0 and day 31 gives -1; proportional mode skips both in the entry month.
                diasPrimeiroMes = 30 - dataEntrada.getDayOfMonth();
            }

            ModoCalculoDepreciacao modoCalculoDepreciacao = entidade.getModoCalculoDepreciacao();
            BigDecimal percentual = bem.getPercentualDepreciacao();
            BigDecimal totalBem = bem.getValorBem();
            // True only for an asset with status SAIDA whose exit date falls in the register's
            // month and year; such an asset is prorated up to its exit day.
            boolean bemSaiuEDepreciouNesteMes =
                    bem.getDataSaida() != null && bem.getStatusDepreciacao().equals(StatusDepreciacao.SAIDA)
                            && bem.getDataSaida().getMonthValue() == entidade.getMes().getId().intValue()
                            && bem.getDataSaida().getYear() == Integer.parseInt(entidade.getAno());

            // The movement is dated on the exit day for an asset leaving this month, and otherwise
            // on the last day of the register's month: day 1, plus one month, minus one day.
            LocalDate dataMovimento = bemSaiuEDepreciouNesteMes ? bem.getDataSaida() : DataHoraFactory.of(Integer.parseInt(entidade.getAno()), entidade.getMes().getId().intValue(), 1).plusMonths(1).minusDays(1);

            boolean isUltimoMes = verificaUltimoMes(bem, modoCalculoDepreciacao, diasPrimeiroMes, entidade);
            // Only the entry month can be skipped; every other month depreciates.
            boolean calcular = calcularDepreciacao(mesesCalcular != 0, modoCalculoDepreciacao, diasPrimeiroMes);

            if (!calcular) {
                continue;
            }

            // True always in the entry month; otherwise it also needs the asset to have no
            // movement yet, plus the checks on the month after entry.
            boolean primeiraDepreciacao = mesesCalcular != 0 ||
                    (!getDao().verificaSeAtivoPossuiMovimento(bem.getId()) && (dataInicioDepreciacao.getMonthValue() == entidade.getMes().getId().intValue()
                            && dataInicioDepreciacao.getMonthValue() == Integer.parseInt(
                            entidade.getAno())));
            validarBem(bem, modoCalculoDepreciacao, primeiraDepreciacao);

            // The first-depreciation branch is tested before the exit and last-month branches, so
            // a first month never takes the whole balance.
            BigDecimal valorDepreciacao = calcularValorDepreciacao(primeiraDepreciacao,
                    modoCalculoDepreciacao, totalBem, percentual, diasPrimeiroMes, isUltimoMes, bem,
                    bemSaiuEDepreciouNesteMes);
            BigDecimal saldoAtual = bem.getSaldoDepreciacao().subtract(valorDepreciacao);

            // In the last month the balance must land exactly on zero; any remainder aborts the
            // run instead of leaving a residue on the asset.
            if (isUltimoMes && saldoAtual.compareTo(BigDecimal.ZERO) != 0) {
                throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
            }

            MovimentoDepreciacao movimento = new MovimentoDepreciacao();
            movimento.setCalculoDepreciacao(modoCalculoDepreciacao);
            movimento.setDataMovimentacao(dataMovimento);
            movimento.setIdAtivoImobilizado(bem.getId());
            movimento.setIdRegistroAtivoImobilizado(entidade.getId());
            movimento.setValorBem(bem.getValorBem());
            movimento.setPercentualDepreciacao(percentual);
            movimento.setSaldoDepreciacao(saldoAtual);
            movimento.setValorDepreciado(valorDepreciacao);
            // The movement is saved before the asset, so the asset's new balance always matches
            // the saldo stored on the newest movement, which validarBem checks next month.
            this.incluir(movimento, sessao);

            if (isUltimoMes) {
                // Only an asset still DEPRECIANDO is closed: it becomes FINALIZADA with a zero
                // balance and a closing date. An asset in any other status, for example SAIDA,
                // just keeps the computed balance.
                if (bem.getStatusDepreciacao().equals(StatusDepreciacao.DEPRECIANDO)) {
                    bem.setStatusDepreciacao(StatusDepreciacao.FINALIZADA);
                    bem.setSaldoDepreciacao(BigDecimal.ZERO);
                    bem.setDataBaixaDepreciacao(movimento.getDataMovimentacao());
                } else{
                    bem.setSaldoDepreciacao(saldoAtual);
                }
            }  else {
                if (primeiraDepreciacao) {
                    // The start date is recorded only on the first movement and only when that
                    // month is not also the last.
                    bem.setDataInicioDepreciacao(movimento.getDataMovimentacao());
                }
                bem.setSaldoDepreciacao(saldoAtual);
            }
            BemCommonRN.getInstance().alterar(bem, sessao);
        }
    }

    /**
     * For normal assets the end month is the entry date plus a month count derived from the
     * installment count, which comes from the percentage. The count is reduced by one when the
     * entry month counts as a full installment: proportional with 30 days, 15-day mode with at
     * least 15 days, or first-month mode always. Other modes keep 0 months, so only the entry
     * month is last. For example, with 60 installments and entry on day 1 in proportional mode,
     * the last month is entry plus 59. Assets in implantation mode use the count of movements
     * instead.
     */
    private boolean verificaUltimoMes(Bem bem, ModoCalculoDepreciacao modoCalculoDepreciacao, int diasPrimeiroMes, RegistroAtivoImobilizado entidade) {
        if (!bem.isModoImplantacao()) {
            boolean retorno;
            int parcelas = Util.CEM.divide(bem.getPercentualDepreciacao()).multiply(new BigDecimal("")).intValue();
            int meses = 0;
            Bem bemSelecionado = null;

            if (modoCalculoDepreciacao.equals(ModoCalculoDepreciacao.PROPORCIONAL)) {
                if (diasPrimeiroMes == 30) {
                    bemSelecionado = bem;
                    meses = parcelas - 1;
                } else {
                    bemSelecionado = bem;
                    meses = parcelas;
                }
            } else if (modoCalculoDepreciacao.equals(ModoCalculoDepreciacao.INTEGRAL_15_DIAS)) {
                if (diasPrimeiroMes >= 15) {
                    bemSelecionado = bem;
                    meses = parcelas - 1;
                } else {
                    bemSelecionado = bem;
                    meses = parcelas;
                }
            } else if (modoCalculoDepreciacao.equals(ModoCalculoDepreciacao.INTEGRAL_PRIMEIRO_MES)) {
                meses = parcelas - 1;
                bemSelecionado = bem;
            } else {
                bemSelecionado = bem;
            }

            // The result is true only when the end date's month and year equal the register's
            // month and year.
            LocalDate dataFimDepreciacao = bemSelecionado.getDataEntrada().plusMonths(meses);
            retorno = dataFimDepreciacao.getMonthValue() == entidade.getMes().getId().intValue() && dataFimDepreciacao.getYear() == Integer.parseInt(entidade.getAno()) ? true : false;
            return retorno;
        }

        // Implantation assets compare recorded movements with the remaining installments; for
        // example, 12 remaining and 11 recorded leaves 1, which counts as the last month.
        int movimentos = ((MovimentoDepreciacaoCommonDAO) this.getDao()).buscarListaPorAtivo(bem).size();
        int i = (bem.getParcelasRestantesDepreciacao() - movimentos) <= 1 ? 1 : 0;
        return i != 0;
    }

    /**
     * Rejects an asset whose data cannot continue the chain of movements; each check throws a user
     * message and stops the whole run.
     */
    private void validarBem(Bem bem, ModoCalculoDepreciacao modoCalculoDepreciacao, boolean primeiraDepreciacao) throws UnicoMensagemUsuarioException {
        // On the first movement nothing has been depreciated yet, so the balance must still equal
        // the asset value.
        if (primeiraDepreciacao && bem.getValorBem().compareTo(bem.getSaldoDepreciacao()) != 0) {
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
        }

        if (Util.bigDecimalNullOrZero(bem.getValorBem())) {
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
        }

        if (Util.bigDecimalNullOrZero(bem.getPercentualDepreciacao())) {
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
        }

        // A zero or negative balance means nothing is left to depreciate.
        if (bem.getSaldoDepreciacao().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
        }

        // The asset's percentage, balance, value and the register's mode must all match the latest
        // stored movement; a change to any of these between months is refused rather than mixed
        // into the series.
        MovimentoDepreciacao ultimoMovimento = getDao().buscarUltimoMovimentoAtivo(bem.getId());
        if (ultimoMovimento != null) {
            if (ultimoMovimento.getPercentualDepreciacao().compareTo(bem.getPercentualDepreciacao()) != 0)
                throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
            if (ultimoMovimento.getSaldoDepreciacao().compareTo(bem.getSaldoDepreciacao()) != 0)
                throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
            if (ultimoMovimento.getValorBem().compareTo(bem.getValorBem()) != 0)
                throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
            if (!ultimoMovimento.getCalculoDepreciacao().equals(modoCalculoDepreciacao))
                throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Answers false only in the entry month: in 15-day mode when fewer than 15 days remain, and in
     * proportional mode when no days remain.
     */
    private boolean calcularDepreciacao(boolean mesEntradaBem, ModoCalculoDepreciacao modoCalculoDepreciacao, int diasPrimeiroMes) {
        if (mesEntradaBem) {
            if (ModoCalculoDepreciacao.INTEGRAL_15_DIAS.equals(modoCalculoDepreciacao) && diasPrimeiroMes < 15) {
                return false;
            } else if (ModoCalculoDepreciacao.PROPORCIONAL.equals(modoCalculoDepreciacao) && diasPrimeiroMes <= 0) {
                return false;
            }
        }
        return true;
    }

    private BigDecimal calcularValorDepreciacao(boolean isPrimeiraDepreciacao, ModoCalculoDepreciacao modoCalculoDepreciacao, BigDecimal totalBem, BigDecimal percentual, int diasPrimeiroMes, boolean isUltimoMes, Bem bem, boolean bemSaiuEDepreciouNesteMes) throws UnicoMensagemUsuarioException {
        // Base monthly amount: the Util.valorDesconto value of the total at the percentage,
        // divided by a fixed divisor at 10 decimals, then rounded to 2 decimals with HALF_EVEN.
        BigDecimal valorDepreciacao = Util.valorDesconto(totalBem, percentual, 2).divide(
                new BigDecimal(""), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

        if (isPrimeiraDepreciacao) {
            if (ModoCalculoDepreciacao.PROPORCIONAL.equals(modoCalculoDepreciacao) && diasPrimeiroMes < 30) {
                // The daily rate is rounded to cents before multiplying, so for example a rate
                // that rounds to 3.33 over 20 days gives 66.60, which can differ by cents from
                // exact proration.
                BigDecimal aCadaDia = valorDepreciacao.divide(new BigDecimal(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                return aCadaDia.multiply(new BigDecimal(diasPrimeiroMes));
            }
        } else if (bemSaiuEDepreciouNesteMes) {
            int dia = bem.getDataSaida().getDayOfMonth();
            // An exit on day 30 or 31 keeps the full monthly amount; earlier days are prorated by
            // day number.
            if (dia < 30) {
                valorDepreciacao = valorDepreciacao.divide(new BigDecimal(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""))
                        , 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(dia));
            }
        } else if (isUltimoMes) {
            // The last month takes the whole remaining balance, so the asset ends at exactly zero.
            valorDepreciacao = bem.getSaldoDepreciacao();
            MovimentoDepreciacao ultimoMovimento = getDao().buscarUltimoMovimentoAtivo(bem.getId());
            if (ultimoMovimento != null) {
                // After a partial first month in proportional mode, the final remainder must be
                // smaller than the previous month's amount; otherwise the run is refused.
                if (ModoCalculoDepreciacao.PROPORCIONAL.equals(modoCalculoDepreciacao) && diasPrimeiroMes > 0 && diasPrimeiroMes < 30) {
                    if (valorDepreciacao.compareTo(ultimoMovimento.getValorDepreciado()) >= 0) {
                        throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
                    }
                } else if (valorDepreciacao.subtract(ultimoMovimento.getValorDepreciado()).abs().compareTo(new BigDecimal("")) > 0) {

                    if (!bem.isModoImplantacao()) {
                        throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        }
        return valorDepreciacao;
    }

    public boolean verificaSeFilialPossuiMovimento(Long filialId) {
        return getDao().verificaSeFilialPossuiMovimento(filialId);
    }

    /**
     * Reverses a register: each movement's amount goes back onto its asset's balance before the
     * movement is deleted. A missing asset still has its movement deleted.
     */
    public void estonarDepreciacao(Sessao sessao, RegistroAtivoImobilizado registro) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        List<MovimentoDepreciacao> depreciacoes = this.getDao().buscarPorRegistroAtivo(registro);
        Iterator<MovimentoDepreciacao> iterator = depreciacoes.iterator();
        while (iterator.hasNext()) {
            MovimentoDepreciacao movimento = iterator.next();
            Bem bem = BemCommonRN.getInstance().buscarPorId(movimento.getIdAtivoImobilizado());

            if (bem != null) {
                bem.setSaldoDepreciacao(bem.getSaldoDepreciacao().add(movimento.getValorDepreciado()));
                BemCommonRN.getInstance().alterar(bem, sessao);
            }

            this.getDao().excluir(sessao, movimento);
        }
        // Runs after all balances are restored, so assets closed in this period are reopened with
        // their full balances in place.
        BemCommonRN.getInstance().estornarAtivosBaixadosDepreciacaoNoPeriodo(sessao, registro);
    }

    /**
     * Lists the movements that belong to both the given register and the given asset.
     */
    public List<MovimentoDepreciacao> buscarPorAtivoERegistroAtivo(RegistroAtivoImobilizado registroAtivoImobilizado, AbstractAtivoImobilizado ativoImobilizado) {
        return ((MovimentoDepreciacaoCommonDAO) this.getDao()).buscarPorAtivoERegistroAtivo(registroAtivoImobilizado, ativoImobilizado);
    }
}
