/*
 * Generates, lists and reverses PIS/COFINS movements for fixed-asset items within a monthly
 * fixed-asset register. gerarMovimentosPisCofins is the main path. For a pending register it
 * fetches the eligible items through BemCommonRN, checks each one against its own settings and its
 * last stored movement, and works out a parcel number and base value. The base value comes either
 * from the acquisition cost split into parcels or from the month's depreciation movement. It then
 * stores the movement and marks the item finished on its last one. estonarPisCofins undoes a
 * register by deleting its movements and passing the items back to BemCommonRN, while the grid
 * builders and existence checks only read through the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoAtivoPisCofinsCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoAtivoPisCofins;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoDepreciacao;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.MetodoApropriacaoPisCofinsAtivo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe que possui as regras de negocio relacionadas a movimento do ativo Pis e Cofins.
 *
 */
public class MovimentoAtivoPisCofinsCommonRN extends AbstractRegraNegocio<MovimentoAtivoPisCofins, MovimentoAtivoPisCofinsCommonDAO> {

    /**
     * Creates the rule with a new DAO of its own; the second constructor lets the caller supply
     * the DAO instead.
     */
    public MovimentoAtivoPisCofinsCommonRN() {
        super(new MovimentoAtivoPisCofinsCommonDAO());
    }

    public MovimentoAtivoPisCofinsCommonRN(MovimentoAtivoPisCofinsCommonDAO abstractDAO) {
        super(abstractDAO);
    }

    /**
     * Returns the instance held by PoolRegraNegocio instead of building a new one.
     */
    public static MovimentoAtivoPisCofinsCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoAtivoPisCofinsCommonRN.class);
    }

    /**
     * Obtem o grid com os movimentos Pis Cofins de um registro ativo imobilizado.
     */
    public GridControler getGridPorCalculo(Sessao sessao, Long id) {
        // Column list for the grid of one register; the first two columns pass width 0 and false,
        // while the rest pass width 50 and true.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), 0, false, new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), 50, true, new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));

        // The grid gets two default references, a default condition matching the given id and a
        // default ordering, so every query it runs is limited to that id.
        GridControler grid = new GridControler(sessao, this, colunas, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        grid.addReferenciaDefault(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        grid.setOrdemDefault(new Ordem(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));

        return grid;
    }

    /**
     * Obtem o grid por ativo com os movimentos Pis Cofins.
     */
    public GridControler getGridPorAtivo(Sessao sessao, Long id) {
        // Same column layout as getGridPorCalculo except the second-to-last column, with the id
        // condition applied through a different column.
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), 0, false, new String[]{VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 50, true));

        GridControler grid = new GridControler(sessao, this, colunas, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
        grid.addReferenciaDefault(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        // This reference is added after the condition and passes two arguments, unlike the
        // single-argument references in getGridPorCalculo.
        grid.addReferenciaDefault(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI("")));
        grid.setOrdemDefault(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

        return grid;
    }

    /**
     * Verifica se o ativo informado possui movimento pis cofins.
     */
    public boolean verificaSeAtivoPossuiMovimento(Long idAtivo) {
        // Delegates entirely to the DAO; no extra rule is applied here.
        return getDao().verificaSeAtivoPossuiMovimento(idAtivo);
    }

    /**
     * Gera os movimentos Pis e Cofins para o registro ativo imobilizado informado.
     */
    public void gerarMovimentosPisCofins(Sessao sessao, RegistroAtivoImobilizado registroAtivo) throws UnicoMensagemUsuarioException {
        // Runs before any read or write in this method.
        verificaInicioTransacao();
        // Generation only proceeds for a register still PENDENTE whose month and year have no
        // movement yet for the session's branch; otherwise the else branch throws, so a month
        // cannot be generated twice for the same branch.
        if (registroAtivo.getSituacao().equals(SituacaoRegistroAtivoImobilizado.PENDENTE) && !getDao().verificarSePossuiMovimentoParaPeriodo(
                registroAtivo.getMes(), registroAtivo.getAno(), sessao.getIdFilial())) {
            List<Bem> listaBens = BemCommonRN.getInstance().buscarBensParaCalculoPisCofins(registroAtivo, sessao.getFilial());
            for (Bem bem : listaBens) {
                LocalDate dataEntrada = bem.getDataEntrada();
                LocalDate dataMovimentacao;
                // An item counts as leaving in this period only when it has an exit date, its
                // PIS/COFINS status is SAIDA, and that exit date falls in the register's month and
                // year.
                boolean baixarBem = bem.getDataSaida() != null && bem.getStatusPisCofins().equals(StatusAtivoPisCofins.SAIDA) && bem.getDataSaida().getMonthValue() == registroAtivo.getMes().getId() && bem.getDataSaida().getYear() == Integer.parseInt(registroAtivo.getAno());
                if (!baixarBem) {
                    // Items not leaving are dated on the last day of the reference month: the
                    // first day plus one month minus one day, e.g. month 2 of a non-leap year
                    // gives day 28.
                    dataMovimentacao = DataHoraFactory.of(Integer.parseInt(registroAtivo.getAno()), registroAtivo.getMes().getId(), 1).plusMonths(1).minusDays(1);
                } else {
                    dataMovimentacao = bem.getDataSaida();
                }

                // The parcel number depends only on the entry month and the register's month, not
                // on how many movements were stored before.
                Integer numeroParcela = buscarNumeroParcela(dataEntrada, registroAtivo.getAno(), registroAtivo.getMes());

                // Validation must come before the method check below, since it guarantees that the
                // appropriation method and, for acquisition cost, the parcel indicator are not
                // null.
                validarBem(bem);

                MovimentoAtivoPisCofins movimentoPisCofins = new MovimentoAtivoPisCofins();
                movimentoPisCofins.setAliquotaCofins(bem.getAliquotaCofins());
                movimentoPisCofins.setAliquotaPis(bem.getAliquotaPis());
                movimentoPisCofins.setCst(bem.getCstPisCofins());
                movimentoPisCofins.setDataMovimentacao(dataMovimentacao);
                movimentoPisCofins.setIdAtivoImobilizado(bem.getId());
                movimentoPisCofins.setIdRegistroAtivoImobilizado(registroAtivo.getId());
                movimentoPisCofins.setIndicadorParcelas(bem.getIndicadorParcelasPisCofins());
                movimentoPisCofins.setMetodoApropriacao(bem.getMetodoApropriacaoPisCofins());
                movimentoPisCofins.setNumeroParcelas(bem.getNumeroParcelasPisCofins());

                BigDecimal valorBaseCalculo;
                BigDecimal valorPis;
                BigDecimal valorCofins;
                boolean ultimaMovimentacao;
                if (bem.getMetodoApropriacaoPisCofins().equals(MetodoApropriacaoPisCofinsAtivo.CUSTO_AQUISICAO)) {

                    // When the indicator carries a fixed parcel count, that count wins; otherwise
                    // the item's own PIS/COFINS parcel count is used.
                    Integer numeroParcelas = bem.getIndicadorParcelasPisCofins().isPossuiNumeroParcelas() ? Integer.valueOf(bem.getIndicadorParcelasPisCofins().getNumeroParcelas()) : bem.getNumeroParcelasPisCofins();
                    if (numeroParcelas > 0) {
                        // The movement is the last one exactly when the current parcel number
                        // equals the total parcel count.
                        ultimaMovimentacao = numeroParcelas.equals(numeroParcela);
                        // A parcel number beyond the total means the item should already be
                        // finished, so the else branch throws instead of creating an extra parcel.
                        if (numeroParcela <= numeroParcelas) {
                            BigDecimal valorOperacao = bem.getValorBem();
                            // The item value is divided with 10 decimals and then rounded to 2,
                            // both HALF_EVEN, e.g. 100.00 over 3 parcels gives 33.33 per parcel.
                            valorBaseCalculo = valorOperacao.divide(new BigDecimal(numeroParcelas), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                            if (ultimaMovimentacao) {
                                // A ultima parcela absorve a diferenca de arredondamento
                                valorBaseCalculo = valorBaseCalculo.add(valorOperacao.subtract(valorBaseCalculo.multiply(new BigDecimal(numeroParcelas))));
                            }
                            // Both taxes use the same base with the item's own rates, passing 2 as
                            // the scale argument.
                            valorPis = Util.valorDesconto(valorBaseCalculo, bem.getAliquotaPis(), 2);
                            valorCofins = Util.valorDesconto(valorBaseCalculo, bem.getAliquotaCofins(), 2);

                            movimentoPisCofins.setNumeroParcela(numeroParcela);
                            movimentoPisCofins.setValorOperacao(valorOperacao);
                            movimentoPisCofins.setValorBaseCalculo(valorBaseCalculo);
                            movimentoPisCofins.setValorCofins(valorCofins);
                            movimentoPisCofins.setValorPis(valorPis);
                        } else {
                            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                        }
                    } else {
                        // A total parcel count of zero or less cannot be split and is rejected.
                        throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                    }
                } else {
                    // In the depreciation method the base comes from this register's depreciation
                    // movement for the item, and exactly one must exist; none or several make the
                    // else branch throw.
                    List<MovimentoDepreciacao> listaMovimentosDepreciacao = MovimentoDepreciacaoCommonRN.getInstance().buscarPorAtivoERegistroAtivo(registroAtivo, bem);
                    if (listaMovimentosDepreciacao.size() == 1) {
                        MovimentoDepreciacao movimentoDepreciacao = listaMovimentosDepreciacao.get(0);
                        // Here the last movement is the one made while the item's depreciation
                        // status is FINALIZADA, not a parcel count.
                        ultimaMovimentacao = bem.getStatusDepreciacao().equals(StatusDepreciacao.FINALIZADA);
                        valorBaseCalculo = movimentoDepreciacao.getValorDepreciado();
                        valorPis = Util.valorDesconto(valorBaseCalculo, bem.getAliquotaPis(), 2);
                        valorCofins = Util.valorDesconto(valorBaseCalculo, bem.getAliquotaCofins(), 2);

                        movimentoPisCofins.setNumeroParcela(numeroParcela);
                        movimentoPisCofins.setValorBaseCalculo(valorBaseCalculo);
                        movimentoPisCofins.setValorCofins(valorCofins);
                        // The operation value is set to the depreciated amount itself, unlike the
                        // acquisition branch where it holds the full item value.
                        movimentoPisCofins.setValorOperacao(valorBaseCalculo);
                        movimentoPisCofins.setValorPis(valorPis);
                    } else {
                        throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                    }
                }

                // Each movement is stored as soon as it is built, so an exception on a later item
                // comes after earlier items' movements were already included.
                incluir(movimentoPisCofins, sessao);

                // On the last movement the item is closed: status FINALIZADA, write-off date equal
                // to this movement's date, and the change saved through BemCommonRN.
                if (ultimaMovimentacao) {
                    bem.setStatusPisCofins(StatusAtivoPisCofins.FINALIZADA);
                    bem.setDataBaixaPisCofins(dataMovimentacao);
                    BemCommonRN.getInstance().alterar(bem, sessao);
                }
            }
        } else {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Valida os dados do bem informado para gerar o movimento Pis Cofins.
     *
     * @param bem O Bem que sera validado.
     * @throws UnicoMensagemUsuarioException Quando os dados do bem estiver em desacordo com as regras de negocio.
     */
    private void validarBem(Bem bem) throws UnicoMensagemUsuarioException {
        // Both rates must be non-null and non-zero, since every tax value is derived from them.
        if (Util.bigDecimalNullOrZero(bem.getAliquotaPis()) || Util.bigDecimalNullOrZero(bem.getAliquotaCofins())) {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }

        // A CST is required; one whose taxed flag is explicitly false is rejected, while a null
        // flag is accepted.
        if (bem.getCstPisCofins() == null || (bem.getCstPisCofins().getTributado() != null && !bem.getCstPisCofins().getTributado())) {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }

        if (bem.getMetodoApropriacaoPisCofins() == null) {
            throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }

        // Acquisition-cost items also need a parcel indicator, and either a fixed count from the
        // indicator or a positive count of their own.
        boolean metodoAprorpriacaoCI = bem.getMetodoApropriacaoPisCofins().equals(MetodoApropriacaoPisCofinsAtivo.CUSTO_AQUISICAO);
        if (metodoAprorpriacaoCI) {
            if (bem.getIndicadorParcelasPisCofins() == null) {
                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            }

            if (!bem.getIndicadorParcelasPisCofins().isPossuiNumeroParcelas() && bem.getNumeroParcelasPisCofins() <= 0) {
                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            }
        }

        // When the item already has movements, its current settings must match the most recent
        // one, so that parcels of one item are never computed under different rules.
        MovimentoAtivoPisCofins ultimoMovimento = getDao().buscarUltimoMovimentoAtivo(bem.getId());
        if (ultimoMovimento != null) {

            // Rates are compared with compareTo, so values that differ only in scale, such as 1.65
            // and 1.650, still count as equal.
            boolean validarAliquotaPis = bem.getAliquotaPis().compareTo(ultimoMovimento.getAliquotaPis()) == 0;
            boolean validarAliquotaCofins = bem.getAliquotaCofins().compareTo(ultimoMovimento.getAliquotaCofins()) == 0;
            if (!validarAliquotaPis || !validarAliquotaCofins) {
                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            }

            if (!bem.getCstPisCofins().equals(ultimoMovimento.getCst())) {
                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            }

            if (!bem.getMetodoApropriacaoPisCofins().equals(ultimoMovimento.getMetodoApropriacao())) {
                throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            }

            if (metodoAprorpriacaoCI) {
                if (!bem.getIndicadorParcelasPisCofins().equals(ultimoMovimento.getIndicadorParcelas())) {
                    throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                }

                // The item's own parcel count only has to match when the indicator carries no
                // fixed count, since otherwise the indicator already decides it.
                if (!bem.getIndicadorParcelasPisCofins().isPossuiNumeroParcelas() && !bem.getNumeroParcelasPisCofins().equals(ultimoMovimento.getNumeroParcelas())) {
                    throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                }

                // The item value must equal the operation value stored on the last movement,
                // because every parcel's base is that value divided by the count.
                if (ultimoMovimento.getValorOperacao().compareTo(bem.getValorBem()) != 0) {
                    throw new UnicoMensagemUsuarioException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Realiza o calculo para obter o numero da parcela de acordo com a data de entrada do bem e a referencia do movimento.
     */
    private int buscarNumeroParcela(LocalDate dataEntradaBem, String ano, MesFiscal mesFiscal) {
        // Both dates are moved to day 1 of their month, so only the month difference counts and
        // the entry day is ignored.
        LocalDate referencia = DataHoraFactory.of(Integer.parseInt(ano), mesFiscal.getId(), 1);

        LocalDate data1 = DataHoraFactory.of(dataEntradaBem.getYear(), dataEntradaBem.getMonth(), 1);

        // Whole months between the entry month and the reference month, plus 1, so the entry month
        // itself is parcel 1; e.g. entry in month 3 and reference month 5 of the same year give 2
        // months, hence parcel 3.
        return Long.valueOf(ChronoUnit.MONTHS.between(data1, referencia)).intValue() + (1);
    }

    /**
     * Verifica se a filial informada possui movimentos Pis Cofins.
     */
    public boolean verificaSeFilialPossuiMovimento(Long idFilial) {
        return getDao().verificaSeFilialPossuiMovimento(idFilial);
    }

    /**
     * Estorna as operacoes realizadas durante o processamento do registro ativo imobilizado informado.
     */
    public void estonarPisCofins(Sessao sessao, RegistroAtivoImobilizado registroAtivo) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        // Deletes this register's movements first, then hands the items to BemCommonRN so the
        // statuses set during generation can be reverted.
        getDao().excluirPorRegistroAtivo(sessao, registroAtivo);
        BemCommonRN.getInstance().estornarAtivosBaixadosPisCofins(sessao, registroAtivo);
    }
}
