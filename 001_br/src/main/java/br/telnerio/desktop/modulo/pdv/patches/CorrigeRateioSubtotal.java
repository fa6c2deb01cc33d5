/*
 * For each Reducao Z in the period, this code compares its totals per tributação with the totals
 * of the matching sales operations and moves UM_CENTAVO steps between items until they agree. It
 * then recomputes ICMS, PIS and COFINS from each item's net price. corrigirValores runs the
 * rebalancing first and the tax recalculation second, so taxes are computed from the adjusted
 * prices. Rebalancing first pairs one item going down with one going up inside the same operation.
 * It then falls back to single-item moves, which also change the operation and its first payment.
 * The diferencas map is shared mutable state across these methods and is updated after every
 * write.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.blocox.AbstractAnaliseMovimentoEcf;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Ajusta o rateio do desconto no subtotal das operações do período, para que os totalizadores
 * por tributação das operações coincidam com os das Reduções Z.
 */
public class CorrigeRateioSubtotal extends AbstractAnaliseMovimentoEcf {

    /**
     * Every adjustment in this class moves a price, discount, rounding, payment or difference by
     * exactly this amount. A difference that is not a whole multiple of it can never reach zero
     * and stays pending once the operations run out.
     */
    private static final BigDecimal UM_CENTAVO = new BigDecimal(FilialItem.IIiiIiiiiIIii(""));

    /**
     * Captured once at construction and used for all item, operation and payment writes;
     * corrigirIcmsPisCofins reads the session from Contexto again instead.
     */
    private final Sessao sessao = Contexto.getInstance().getSessao();

    /**
     * Both Reducao Z conditions treat these bounds as inclusive, while the item query in
     * corrigirIcmsPisCofins compares its end column with MENOR_QUE.
     */
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;

    /**
     * Construtor.
     *
     * @param periodoInicial LocalDate
     * @param periodoFinal LocalDate
     */
    public CorrigeRateioSubtotal(LocalDate periodoInicial, LocalDate periodoFinal) {
        // No null check is made; the dates go straight into the Condicao objects of the queries.
        this.periodoInicial = periodoInicial;
        this.periodoFinal = periodoFinal;
    }

    /**
     * Correção do rateio de desconto nas operações do período.
     *
     * @throws UnicoMensagemUsuarioException UnicoMensagemUsuarioException
     */
    public void corrigirValores() throws UnicoMensagemUsuarioException {
        // Order matters: tax values are rebuilt from precoLiquido, so they must run after the cent
        // moves have changed it.
        this.analisarValores();
        this.corrigirIcmsPisCofins();
    }

    /**
     * Analisa os valores da operação x total das Reduções Z.
     *
     * @throws UnicoMensagemUsuarioException UnicoMensagemUsuarioException
     */
    private void analisarValores() throws UnicoMensagemUsuarioException {
        // Builds the query of Reducao Z ids whose date columns fall within the inclusive period;
        // each id is read at the getLong call below.
        USelect select = new USelect(FilialItem.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, this.periodoFinal));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarPorId(sql.getLong(""));
            // Both maps are keyed by tributação and come from the inherited totalizer helpers, one
            // from the Reducao Z record and one from its operations.
            Map<String, BigDecimal> totalReducaoZ = this.getTotalizadoresReducaoZ(reducaoZ);

            Map<String, BigDecimal> totalOperacoes = this.getTotalizadoresOperacao(reducaoZ);

            // Correction runs only when both sides have the same number of tributações and equal
            // grand totals. In that case the gaps only reflect how the subtotal discount was
            // split, and moving steps between tributações cannot change the day's total.
            if (totalOperacoes.size() == totalReducaoZ.size()) {

                BigDecimal somaReducao = this.sum(totalReducaoZ);
                BigDecimal somaOperacoes = this.sum(totalOperacoes);
                if (somaOperacoes.subtract(somaReducao).compareTo(BigDecimal.ZERO) == 0) {
                    // Example: Z {T1: 100.00, T2: 50.00} and operations {T1: 100.02, T2: 49.98}
                    // give equal sums and diferencas {T1: +0.02, T2: -0.02}.
                    Map<String, BigDecimal> diferencas = this.getDiferencas(totalOperacoes, totalReducaoZ);
                    if (diferencas.size() > 0) {
                        this.corrigirDuasTributacaoPorCupom(reducaoZ, diferencas);
                    }
                }
            }
        }
        sql.close();
    }

    /**
     * Corrige operações com apenas duas tributações no cupom.
     *
     * @param reducaoZ ReducaoZ
     * @param diferencas Map String BigDecimal
     * @throws UnicoMensagemUsuarioException Exception
     */
    private void corrigirDuasTributacaoPorCupom(ReducaoZ reducaoZ, Map<String, BigDecimal> diferencas) throws UnicoMensagemUsuarioException {
        boolean corrigiu;
        do {
            corrigiu = false;
            // Re-runs the operations query of this Reducao Z on each outer pass, so the rows are
            // fetched again after earlier writes.
            Sql sqlOperacoes = new Sql(this.getUSelectOperacoes(reducaoZ));
            sqlOperacoes.executaQuery();
            while (this.possuiDiferenca(diferencas) && sqlOperacoes.next()) {
                // getOperacao reloads the full operation with its items sorted by descending net
                // price, so filtrarItem picks the most expensive eligible item.
                Operacao operacao = this.getOperacao(sqlOperacoes.getLong(""));
                boolean achouDiferencaPorOperacao = true;
                // Keeps pairing inside the same operation while it still has eligible items on
                // both sides; each pass moves one step down and one step up.
                while (achouDiferencaPorOperacao && this.possuiDiferenca(diferencas)) {
                    achouDiferencaPorOperacao = false;
                    Item itemSubtrair = null;
                    Item itemSomar = null;
                    //Inicialmente vamos procurar um item com a tributação com a diferença negativa para somar o centavo a este item.
                    for (Map.Entry<String, BigDecimal> diferencaTributacao : diferencas.entrySet()) {
                        // A negative difference means the operations are below the Reducao Z for
                        // that tributação, so an item there must gain. HashMap iteration order
                        // decides which tributação is tried first.
                        if (diferencaTributacao.getValue().compareTo(BigDecimal.ZERO) < 0) {
                            //Procurar pelo item para avaliar o preço final.
                            Item item = this.filtrarItem(operacao, diferencaTributacao.getKey());
                            if (item != null) {
                                itemSomar = item;
                                break;
                            }
                        }
                    }
                    //Em seguida vamos procurar um item com a tributação com a diferença positiva para subtrair o centavo.
                    for (Map.Entry<String, BigDecimal> diferencaTributacao : diferencas.entrySet()) {
                        // A positive difference means the operations exceed the Reducao Z, so an
                        // item of that tributação loses a step.
                        if (diferencaTributacao.getValue().compareTo(BigDecimal.ZERO) > 0) {
                            //Procurar pelo item para avaliar o preço final.
                            Item item = this.filtrarItem(operacao, diferencaTributacao.getKey());
                            if (item != null) {
                                itemSubtrair = item;
                                break;
                            }
                        }
                    }
                    // Both items are required. One goes down and one goes up by the same step, so
                    // the operation total and its payments stay the same, which is why
                    // gravarOperacao is not called here. Example with c = UM_CENTAVO: diffs {T1:
                    // +c, T2: -c}, a T1 item loses c and a T2 item gains c, and both diffs become
                    // zero.
                    if (itemSubtrair != null && itemSomar != null) {
                        this.gravarItem(itemSubtrair, true);
                        this.gravarItem(itemSomar, false);
                        this.atualizarDiferencas(itemSubtrair, itemSomar, diferencas);
                        achouDiferencaPorOperacao = true;
                    }
                }
            }
            sqlOperacoes.close();
        } while (this.possuiDiferenca(diferencas) && corrigiu);

        //Diferenças restantes são corrigidas uma tributação por cupom.
        if (this.possuiDiferenca(diferencas)) {
            // Leftovers occur when no single operation holds eligible items on both a positive and
            // a negative tributação.
            this.corrigirUmaTributacaoPorCupom(reducaoZ, diferencas);
        }
    }

    /**
     * Corrige as operações com apenas uma tributação.
     *
     * @param reducaoZ ReducaoZ
     * @param diferencas Map String BigDecimal
     * @throws UnicoMensagemUsuarioException Exception
     */
    private void corrigirUmaTributacaoPorCupom(ReducaoZ reducaoZ, Map<String, BigDecimal> diferencas) throws UnicoMensagemUsuarioException {
        // Single-item mode changes the operation total, so each operation gets at most one change
        // (see the break). The operation and its first payment are rewritten together with the
        // item.
        Sql sqlOperacoes = new Sql(this.getUSelectOperacoes(reducaoZ));
        sqlOperacoes.executaQuery();
        while (this.possuiDiferenca(diferencas) && sqlOperacoes.next()) {
            Operacao operacao = this.getOperacao(sqlOperacoes.getLong(""));
            for (Map.Entry<String, BigDecimal> diferencaTributacao : diferencas.entrySet()) {
                if (diferencaTributacao.getValue().compareTo(BigDecimal.ZERO) != 0) {
                    Item item = this.filtrarItem(operacao, diferencaTributacao.getKey());
                    if (item != null) {
                        // A positive gap lowers the item's net price and the operation value. A
                        // negative gap raises them, and atualizarDiferencas moves the matching
                        // difference one step toward zero.
                        if (diferencaTributacao.getValue().compareTo(BigDecimal.ZERO) > 0) {
                            this.gravarItem(item, true);
                            this.gravarOperacao(operacao, true);
                            this.atualizarDiferencas(item, null, diferencas);
                        } else {
                            this.gravarItem(item, false);
                            this.gravarOperacao(operacao, false);
                            this.atualizarDiferencas(null, item, diferencas);
                        }
                        break;
                    }
                }
            }

        }
        sqlOperacoes.close();
    }

    /**
     * Corrige os valores de icms, pis e cofins dos itens com base no preço líquido.
     * @throws UnicoMensagemUsuarioException Exception
     */
    private void corrigirIcmsPisCofins() throws UnicoMensagemUsuarioException {
        // Selects item ids for the period with an exclusive end bound, two columns equal to zero,
        // and an OR of two parenthesized groups; each group requires a positive column that
        // differs from another value.
        USelect select = new USelect(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("")));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.MENOR_QUE, this.periodoFinal));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.DIFERENTE, new ColunaSQL(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.DIFERENTE, UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.DIFERENTE, new ColunaSQL(FilialItem.IIiiIiiiiIIii(""))));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Item item = ItemRN.getInstance().buscarPorId(sql.getLong(""));
            // Recalculation happens only when a base is already positive, so items with a zero
            // base keep zero taxes. Tax is precoLiquido × percentage ÷ CEM at two places with
            // HALF_EVEN. With CEM at one hundred, 10.05 at 18 gives 1.809, stored as 1.81.
            if (item.getBaseIcms().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal icms = item.getPrecoLiquido().multiply(item.getPercentualIcms()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
                item.setBaseIcms(item.getPrecoLiquido());
                item.setIcms(icms);
            }
            if (item.getBasePisCofins().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal pis = item.getPrecoLiquido().multiply(item.getPercentualPis()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
                BigDecimal cofins = item.getPrecoLiquido().multiply(item.getPercentualCofins()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
                // The PIS/COFINS base becomes the net price, the same value given to the ICMS base
                // above.
                item.setBasePisCofins(item.getPrecoLiquido());
                item.setPis(pis);
                item.setCofins(cofins);
            }
            // Saved for every selected row, even when neither base was positive and nothing
            // changed.
            ItemRN.getInstance().alterar(item, Contexto.getInstance().getSessao());
        }

        sql.close();

    }

    /**
     * Grava a alteração do centavo no item.
     * @param item Item
     * @param somarCentavo boolean
     * @throws UnicoMensagemUsuarioException Exception
     */
    private void gravarItem(Item item, boolean somarCentavo) throws UnicoMensagemUsuarioException {
        // The true branch lowers the net price. To offset it, a positive subtotal discount grows
        // by the step; otherwise a positive rounding shrinks by it. When neither is positive, only
        // the price moves.
        if (somarCentavo) {
            item.setPrecoLiquido(item.getPrecoLiquido().subtract(UM_CENTAVO));
            if (item.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
                item.setDescontoSubtotal(item.getDescontoSubtotal().add(UM_CENTAVO));
            } else {
                if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
                    item.setArredondamento(item.getArredondamento().subtract(UM_CENTAVO));
                }
            }
        } else {
            // Mirror of the branch above: the price rises, a positive discount shrinks, or a
            // positive rounding grows.
            item.setPrecoLiquido(item.getPrecoLiquido().add(UM_CENTAVO));
            item.setCodigoColecao(3);
            if (item.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
                item.setDescontoSubtotal(item.getDescontoSubtotal().subtract(UM_CENTAVO));
            } else {
                if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
                    item.setArredondamento(item.getArredondamento().add(UM_CENTAVO));
                }
            }
        }
        item.setCodigoColecao(2);
        // Each call persists at once, so a failure later in a loop leaves earlier steps already
        // saved.
        ItemRN.getInstance().alterar(item, this.sessao);
    }

    /**
     * Grava a alteração no valor total da operação.
     * @param operacao Operacao
     * @param somarCentavo boolean
     * @throws UnicoMensagemUsuarioException Exception
     */
    private void gravarOperacao(Operacao operacao, boolean somarCentavo) throws UnicoMensagemUsuarioException {
        // Applies the same rule as gravarItem to the operation: valorLiquido moves, and the
        // positive discount or rounding absorbs the opposite change.
        if (somarCentavo) {
            operacao.setValorLiquido(operacao.getValorLiquido().subtract(UM_CENTAVO));
            if (operacao.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
                operacao.setDescontoSubtotal(operacao.getDescontoSubtotal().add(UM_CENTAVO));
            } else {
                if (operacao.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
                    operacao.setArredondamento(operacao.getArredondamento().subtract(UM_CENTAVO));
                }
            }
        } else {
            operacao.setValorLiquido(operacao.getValorLiquido().add(UM_CENTAVO));
            if (operacao.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
                operacao.setDescontoSubtotal(operacao.getDescontoSubtotal().subtract(UM_CENTAVO));
            } else {
                if (operacao.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
                    operacao.setArredondamento(operacao.getArredondamento().add(UM_CENTAVO));
                }
            }
        }
        OperacaoRN.getInstance().alterar(operacao, this.sessao);

        //Caso seja atualizada a operação o pagamento também deve ser atualizado.
        if (!Util.collectionNullOrEmpty(operacao.getPagamentos())) {
            Pagamento pagamento = operacao.getPagamentos().stream().findFirst().get();
            BigDecimal valorParcela = pagamento.getValorParcela();
            BigDecimal valorTotal = pagamento.getValorTotal();
            if (somarCentavo) {
                valorParcela = valorParcela.subtract(UM_CENTAVO);
                // valorTotal follows only when parcela and total were equal before the change.
                // Example: parcela 50.00 and total 50.00 both move; parcela 25.00 with total 50.00
                // moves only the parcela.
                if (pagamento.getValorParcela().compareTo(pagamento.getValorTotal()) == 0) {
                    valorTotal = valorTotal.subtract(UM_CENTAVO);
                }
            } else {
                valorParcela = valorParcela.add(UM_CENTAVO);
                if (pagamento.getValorParcela().compareTo(pagamento.getValorTotal()) == 0) {
                    valorTotal = valorTotal.add(UM_CENTAVO);
                }
            }
            pagamento.setValorParcela(valorParcela);
            pagamento.setValorTotal(valorTotal);
            PagamentoRN.getInstance().alterar(pagamento, this.sessao);
        }
    }

    /**
     * Faz o tratamento nas diferenças dos valores apos ter sido feito o rateio,
     * subtraindo e/ou incrementando o valor do centavo da respectiva tributação.
     *
     * @param menosCentavo
     * @param maisCentavo
     * @param diferencas
     */
    private void atualizarDiferencas(Item menosCentavo, Item maisCentavo, Map<String, BigDecimal> diferencas) {
        // Either argument may be null. The item's tributação came from a diferencas key through
        // filtrarItem, so the get finds a value. menosCentavo lowers its difference and
        // maisCentavo raises its difference.
        if (menosCentavo != null) {
            diferencas.put(menosCentavo.getTributacao(), diferencas.get(menosCentavo.getTributacao()).subtract(UM_CENTAVO));
        }
        if (maisCentavo != null) {
            diferencas.put(maisCentavo.getTributacao(), diferencas.get(maisCentavo.getTributacao()).add(UM_CENTAVO));
        }
    }

    /**
     * Retorna o SQL para buscar as operações que se encaixam na mesma REDUÇÃO Z.
     *
     * @param reducaoZ ReducaoZ
     * @return USelect
     */
    private USelect getUSelectOperacoes(ReducaoZ reducaoZ) {
        // Picks VENDA operations whose date and serial number equal the Reducao Z's and that have
        // one further column equal to zero, in the order given by the three Ordem entries.
        USelect select = new USelect(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        select.add(new Referencia(FilialItem.IIiiIiiiiIIii("")));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.IGUAL, reducaoZ.getData()));
        select.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.IGUAL, reducaoZ.getNumeroSerie()));
        select.add(new Condicao(FilialItem.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        select.add(new Ordem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), true));
        select.add(new Ordem(FilialItem.IIiiIiiiiIIii(""), true));
        select.add(new Ordem(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
        return select;
    }

    /**
     * Recupera a operação atualizada.
     * @param idOperacao Long
     * @return Operacao
     */
    private Operacao getOperacao(Long idOperacao) {
        // Reloaded on every call so that items changed in earlier passes are seen with their
        // current prices.
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);
        // Descending by precoLiquido, so the first match in filtrarItem has the highest price and
        // the most room to change.
        operacao.getItens().sort((i1, i2) -> i2.getPrecoLiquido().compareTo(i1.getPrecoLiquido()));
        return operacao;
    }

    /**
     * Retorna um Map com tributação X Diferença.
     *
     * @param totalOperacao Map String BigDecimal
     * @param totalReducaoZ Map String BigDecimal
     * @return Map String BigDecimal
     */
    private Map<String, BigDecimal> getDiferencas(Map<String, BigDecimal> totalOperacao, Map<String, BigDecimal> totalReducaoZ) {
        // Difference is operations minus Reducao Z per tributação, and only non-zero entries are
        // kept. An empty result means nothing to correct, and the caller then skips the
        // correction.
        Map<String, BigDecimal> diferencas = new HashMap<>(totalOperacao.size());

        for (Map.Entry<String, BigDecimal> entry2 : totalReducaoZ.entrySet()) {
            BigDecimal valorOperacao = totalOperacao.get(entry2.getKey());
            // Keys are taken from the Reducao Z map; the lookup in the operations map relies on
            // both maps sharing the same tributação keys.
            BigDecimal diferenca = valorOperacao.subtract(entry2.getValue());
            if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                diferencas.put(entry2.getKey(), diferenca);
            }
        }
        return diferencas;
    }

    /**
     * Verifica no Map se há alguma diferença entre os valores.
     *
     * @param diferencas Map String BigDecimal
     * @return boolean
     */
    private boolean possuiDiferenca(Map<String, BigDecimal> diferencas) {
        // Returns true at the first non-zero entry; an empty map or all-zero values give false,
        // which ends every correction loop.
        for (Map.Entry<String, BigDecimal> entry : diferencas.entrySet()) {
            if (entry.getValue().compareTo(BigDecimal.ZERO) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filtra dentro da operação um item capaz de ter seu valor alterado.
     *
     * @param operacao Operacao
     * @param tributacao String
     * @return Item ou null caso não exista
     */
    private Item filtrarItem(Operacao operacao, String tributacao) {
        // An item qualifies when it has the same tributação, is not cancelled, is not a kit
        // parent, and has a net price strictly above UM_CENTAVO. That last rule means a one-step
        // decrease can never bring its price to zero or below.
        Optional<Item> item = operacao.getItens().stream()
                .filter(i -> i.getTributacao().equals(tributacao) && !i.isCancelado()
                        && i.getKit() != TipoKit.KIT_PAI && i.getPrecoLiquido().compareTo(UM_CENTAVO) > 0).findFirst();
        if (item.isPresent()) {
            return item.get();
        } else {
            return null;
        }
    }

}
