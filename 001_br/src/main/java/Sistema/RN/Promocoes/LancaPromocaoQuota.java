/*
 * Works out quota-limited promotional discounts for the items of the current point-of-sale
 * operation and returns them grouped per promotion. lancar filters the eligible items into the
 * shared field itens, looks up one active promotion detail per product, hierarchy and family code
 * through SQL, groups the details under their Promocao by id, and drops promotions not meant for
 * this branch or not valid. It then gets the quantities already sold, either from the remote
 * server or from PromocaoQuotaHelper, and applies product, then group, then family promotions.
 * Matched items are removed from itens, so each item is discounted at most once. The items passed
 * in are changed in place, and the results collect in descontosAplicados.
 */
package Sistema.RN.Promocoes;

import Sistema.Control.PdvControl;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.LoginUtil;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoDetalhe;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;
import evdemex.helper.PromocaoQuotaHelper;
import evdemex.pojo.Cliente;

/**
 * Each instance reads the session, branch, operation context, identified client and today's date
 * once, when it is constructed. A long-lived instance keeps those values even if the sale's client
 * changes afterwards.
 */
public class LancaPromocaoQuota {

    /**
     * The field initializers run in declaration order, so pc must come first: filial and contexto
     * read from it, and cliente reads from contexto. The value hoje is the date bound in all three
     * promotion queries.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Filial filial = pc.getSessao().getFilial();
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final Cliente cliente = contexto.getClienteIdentificado();
    private final LocalDate hoje = DataHoraFactory.getData();

    /**
     * The working pool of items that can still receive a quota promotion, kept in id order. It is
     * rebuilt by every lancar call and shrinks as each promotion detail takes its items.
     */
    private List<ItemDescontoAplicada> itens;
    /**
     * The result list that lancar returns. The first aplicarPromocao overload adds one entry for
     * each promotion that discounted at least one item.
     */
    private List<DescontoAplicado> descontosAplicados;

    /**
     * True only when the quota feature is active and the CRESCE_VENDAS integration is not. lancar
     * does not test this itself, so callers must check it before calling lancar.
     */
    public boolean isAplicaPromocao() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_QUOTA) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS);
    }

    /**
     * Returns an empty list when a generic client has no CPF/CNPJ and identification is required,
     * when no promotion is found at any level, or when the server failed and a supervisor released
     * the sale. It can throw when operations are pending replication, or when the server fails and
     * the release is refused.
     */
    public List<DescontoAplicado> lancar(List<ItemDescontoAplicada> aplicados) throws UnicoMensagemUsuarioException {
        String consumidorCpfCnpj = contexto.getOperacao().getConsumidorCpfCnpj();

        // Cliente genérico sem CPF/CNPJ não recebe promoção quota quando a identificação do cliente é exigida
        if (contexto.isClienteIdentificadoDefault() && Util.stringNullOrEmpty(consumidorCpfCnpj)
                && identificarClientePromocaoQuota()) {
            return Collections.emptyList();
        }

        // Runs before any promotion lookup, so pending operations stop the whole process with an
        // exception.
        verificaReplicacaoPendente();

        // An item qualifies only when its price was not changed, it has no item discount and no
        // promotion discount yet, and its conversion factor is exactly one. compareTo ignores
        // scale, so a discount of 0.00 counts as zero. An item with conversion factor 12 is left
        // out.
        itens = aplicados.stream().filter(i -> !i.isPrecoAlterado()
                && i.getDescontoItem().compareTo(BigDecimal.ZERO) == 0
                && i.getDescontoPromocao().compareTo(BigDecimal.ZERO) == 0
                && i.getFatorConversao().compareTo(BigDecimal.ONE) == 0)
                .collect(Collectors.toList());
        // Matches are streamed from itens, so this id order decides which items use up a limited
        // quota first, unless the detail re-sorts them by price.
        itens.sort(Comparator.comparing(ItemDescontoAplicada::getId));

        logar(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), cliente.getCodigo(), LogoutSelfCheckout.IIiiIiiIIiIi(""), cliente.getNome());
        logar(ImpressoraChequeFactory.IIiiIiiIIiIi(""), consumidorCpfCnpj);

        // Codes come from every item passed in, not only the filtered ones. A promotion found for
        // a filtered-out item matches nothing in itens and adds no discount. The sets remove
        // duplicates, so each code is queried once.
        Set<String> codigosProdutos = new HashSet<>(aplicados.size());
        Set<String> codigosHierarquias = new HashSet<>(aplicados.size());
        Set<String> codigosFamilias = new HashSet<>(aplicados.size());

        aplicados.forEach(i -> {
            codigosProdutos.add(i.getProduto());
            codigosHierarquias.add(i.getHierarquia());
            codigosFamilias.add(i.getFamiliaProduto());
        });

        // Each lookup returns a map from promotion id to Promocao, already filtered by branch and
        // validity.
        Map<Long, Promocao> promocoesProduto = getPromocoesProduto(codigosProdutos);
        Map<Long, Promocao> promocoesGrupo = getPromocoesGrupo(codigosHierarquias);
        Map<Long, Promocao> promocoesFamilia = getPromocoesFamilia(codigosFamilias);

        // Se não tem nenhuma promocao cadastrada não precisa consultar as quantidades vendidas
        if (Util.mapNullOrEmpty(promocoesProduto)
                && Util.mapNullOrEmpty(promocoesGrupo)
                && Util.mapNullOrEmpty(promocoesFamilia)) {
            return Collections.emptyList();
        }

        // The request carries the client code, the consumer document, the three promotion maps and
        // the session. The operation id is added later, and only on the local path.
        PromocaoQuotaRequest requisicao = new PromocaoQuotaRequest();
        requisicao.setCodigoCliente(cliente.getCodigo());
        requisicao.setCpfCnpjCliente(consumidorCpfCnpj);
        requisicao.setPromocoesProduto(promocoesProduto);
        requisicao.setPromocoesGrupo(promocoesGrupo);
        requisicao.setPromocoesFamilia(promocoesFamilia);
        requisicao.setSessao(pc.getSessao());

        // A null response means the server call failed and a supervisor allowed the sale to go on
        // without quota discounts.
        PromocaoQuotaResponse quantidadesVendidas = getQuantidadesVendidas(requisicao);

        if (quantidadesVendidas == null) {
            return Collections.emptyList();
        }

        // A new list for each call, so results from an earlier sale never leak into this one.
        descontosAplicados = new ArrayList<>();

        // The order product, group, family matters. Items taken at one level are removed from
        // itens before the next level runs. The two functions choose the detail list and the item
        // attribute compared with each detail code.
        aplicarPromocao(promocoesProduto, quantidadesVendidas.getQuantidadesProduto(),
                Promocao::getProdutosPromocao, ItemDescontoAplicada::getProduto);
        aplicarPromocao(promocoesGrupo, quantidadesVendidas.getQuantidadesGrupo(),
                Promocao::getGruposPromocao, ItemDescontoAplicada::getHierarquia);
        aplicarPromocao(promocoesFamilia, quantidadesVendidas.getQuantidadesFamilia(),
                Promocao::getFamiliasPromocao, ItemDescontoAplicada::getFamiliaProduto);

        return descontosAplicados;
    }

    /**
     * Goes through the promotions in HashMap order. A promotion whose details matched no item, or
     * whose quota was exhausted, adds no DescontoAplicado.
     */
    private void aplicarPromocao(Map<Long, Promocao> promocoes, Map<Long, Map<String, BigDecimal>> quantidadesVendidas,
            Function<Promocao, List<? extends PromocaoDetalhe>> detalhes, Function<ItemDescontoAplicada, String> codigoFunction) {
        for (Promocao p : promocoes.values()) {
            List<ItemDescontoAplicada> itensPromocao = aplicarPromocao(p, detalhes.apply(p), quantidadesVendidas, codigoFunction);

            if (!itensPromocao.isEmpty()) {
                descontosAplicados.add(toPromocaoAplicada(p, itensPromocao));
            }
        }
    }

    /**
     * For each detail it finds the matching items still in itens, computes the quota left, caps
     * the discounted quantity, spreads that quantity over the items, computes the discounts and
     * takes the items out of the pool. It returns every item discounted under this promotion.
     */
    private List<ItemDescontoAplicada> aplicarPromocao(Promocao p, List<? extends PromocaoDetalhe> detalhes,
            Map<Long, Map<String, BigDecimal>> quantidadesVendidas, Function<ItemDescontoAplicada, String> codigoFunction) {
        logarPromocao(p);
        List<ItemDescontoAplicada> aplicados = new ArrayList<>();

        for (PromocaoDetalhe d : detalhes) {
            // Matching is exact string equality between the item attribute and the detail code.
            // Only items still in itens are considered, so an item taken by an earlier detail or
            // level is skipped.
            List<ItemDescontoAplicada> itensBatem = itens.stream()
                    .filter(i -> codigoFunction.apply(i).equals(d.getCodigoDetalhe()))
                    .collect(Collectors.toList());

            if (itensBatem.isEmpty()) {
                continue;
            }

            // The quantity sold defaults to zero when the response has no entry for the promotion
            // or the code. For example, a quota of 10 with 7 already sold leaves 3 available.
            BigDecimal quantidadeVendida = quantidadesVendidas.getOrDefault(p.getId(), Collections.emptyMap())
                    .getOrDefault(d.getCodigoDetalhe(), BigDecimal.ZERO);
            BigDecimal quotaDisponivel = d.getQuota().subtract(quantidadeVendida);

            logar(d.getClass().getSimpleName(),
                    LogoutSelfCheckout.IIiiIiiIIiIi(""), d.getCodigoDetalhe(),
                    ImpressoraChequeFactory.IIiiIiiIIiIi(""), d.getNome(),
                    LogoutSelfCheckout.IIiiIiiIIiIi(""), quantidadeVendida,
                    ImpressoraChequeFactory.IIiiIiiIIiIi(""), d.getQuota(),
                    LogoutSelfCheckout.IIiiIiiIIiIi(""), quotaDisponivel);

            // A quota that is used up, or oversold so the result is negative, gives no discount.
            // Those items stay in itens, where a group or family promotion can still take them.
            if (quotaDisponivel.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            // Desconto percentual fora de promoção de produto: prioriza os itens de maior preço bruto
            if (d.getValor().compareTo(BigDecimal.ZERO) == 0 && !isPromocaoProduto(d)) {
                // Sorts by gross price, highest first. The sort is stable, so items with the same
                // price keep their id order. With a quota of 1 and items at 5.00 and 9.00, the
                // 9.00 item gets the discount.
                itensBatem.sort(Comparator.comparing(ItemDescontoAplicada::getPrecoBruto).reversed());
            }

            // Adds up the full sale quantity of all matching items.
            BigDecimal quantidadeAdicionada = itensBatem.stream().map(ItemDescontoAplicada::getQuantidade)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // Takes the smaller of the quantity added and the quota available. Items of 2 and 3
            // units against 3 available give 3 units to discount.
            BigDecimal quantidadeDesconto = quantidadeAdicionada.compareTo(quotaDisponivel) <= 0
                    ? quantidadeAdicionada
                    : quotaDisponivel;

            // After this call itensBatem holds only the items that got a promotion quantity other
            // than zero. Only these are priced, logged and removed from the pool.
            atribuirQuantidades(itensBatem, quantidadeDesconto);
            lancarDescontos(itensBatem, p, d);
            logarItens(itensBatem);

            // Items dropped in atribuirQuantidades are not in itensBatem, so they stay in itens
            // for later levels. An item only partly covered is still removed whole.
            aplicados.addAll(itensBatem);
            // an item takes one quota promotion only: product first, then group, then family
            itens.removeAll(itensBatem);
        }

        return aplicados;
    }

    /**
     * Walks the items in order and gives each its whole quantity, rounded to its own decimal
     * places, until the running total passes the cap. The item that crosses the cap is cut by the
     * overshoot, and the loop stops. Example with quantities 2, 3, 4 and a cap of 4: the first
     * item gets 2, the second reaches a total of 5, so it gets 3 − 1 = 2, and the third item is
     * never visited.
     */
    private void atribuirQuantidades(List<ItemDescontoAplicada> itensBatem, BigDecimal quantidadeDesconto) {
        BigDecimal quantidadeTotal = BigDecimal.ZERO;

        for (ItemDescontoAplicada i : itensBatem) {
            i.setQuantidadePromocao(i.getQuantidade().setScale(i.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
            // The running total uses the unrounded quantity, while the value stored for the
            // promotion is rounded.
            quantidadeTotal = quantidadeTotal.add(i.getQuantidade());

            if (quantidadeTotal.compareTo(quantidadeDesconto) > 0) {
                BigDecimal quantidadeDiferenca = quantidadeTotal.subtract(quantidadeDesconto);

                if (quantidadeDiferenca.compareTo(BigDecimal.ZERO) > 0) {
                    i.setQuantidadePromocao(i.getQuantidadePromocao().subtract(quantidadeDiferenca)
                            .setScale(i.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
                }

                break;
            }
        }

        // Removes every item whose promotion quantity is zero. This includes items after the cut
        // that were never visited, if their value is still zero.
        itensBatem.removeIf(i -> i.getQuantidadePromocao().compareTo(BigDecimal.ZERO) == 0);
    }

    /**
     * A detail with a value above zero is a fixed promotional price. The discount is (unit price −
     * promotional price) × promotion quantity, rounded to 2 places with HALF_EVEN. For example,
     * 10.00 and 7.50 with 3 units give 7.50. Otherwise the per-unit amount comes from
     * Util.valorDesconto at 2 decimals, and it is multiplied by the quantity without further
     * rounding.
     */
    private void lancarDescontos(List<ItemDescontoAplicada> itensBatem, Promocao p, PromocaoDetalhe d) {
        for (ItemDescontoAplicada i : itensBatem) {
            BigDecimal desconto;

            if (d.getValor().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal precoPromocao = d.getValor();

                desconto = i.getPrecoUnitario().subtract(precoPromocao)
                        .multiply(i.getQuantidadePromocao())
                        .setScale(2, RoundingMode.HALF_EVEN);
            } else {
                desconto = Util.valorDesconto(i.getPrecoUnitario(), d.getPercentual(), 2)
                        .multiply(i.getQuantidadePromocao());
            }

            // The discount is stored on the item itself. A nonzero descontoPromocao keeps this
            // item out of lancar's filter on any later call.
            i.setPromocao(p.getCodigo());
            i.setDescontoPromocao(desconto);
            i.setTipoDesconto(TipoDescontoPdv.PROMOCAO_QUOTA);
        }
    }

    /**
     * Runs one query per product code. A loyalty client first gets loyalty promotions and falls
     * back to general ones; any other client gets only general ones. Details are grouped under one
     * Promocao per id.
     */
    private Map<Long, Promocao> getPromocoesProduto(Set<String> produtos) {
        Map<Long, Promocao> promocoes = new HashMap<>();

        for (String produto : produtos) {
            PromocaoProduto pp = getPromocaoProduto(produto, isClienteFidelidade());

            if (pp == null && isClienteFidelidade()) {
                pp = getPromocaoProduto(produto, false);
            }

            if (pp == null) {
                continue;
            }

            Promocao pr = promocoes.get(pp.getIdPromocao());

            if (pr == null) {
                // Each promotion is loaded once, and its product list is reset. Its details are
                // then only the ones matched here, not everything registered for it.
                pr = PromocaoRN.getInstance().buscarPorId(pp.getIdPromocao());
                pr.setProdutosPromocao(new ArrayList<>());
                promocoes.put(pp.getIdPromocao(), pr);
            }

            pr.getProdutosPromocao().add(pp);
        }

        // Filtering happens after grouping, so a promotion that is rejected takes all of its
        // details with it.
        filtrarPorFilialDiaSemana(promocoes);

        return promocoes;
    }

    /**
     * Builds a select with fixed columns and joins, filtered by the given product code, a flag
     * equal to NAO, one column at most today and another at least today, a column greater than
     * zero, the loyalty flag as 1 or 0, and the responsible party EMPRESA. It returns null when
     * there is no row.
     */
    private PromocaoProduto getPromocaoProduto(String produto, boolean isCartaoFidelidade) {
        PromocaoProduto ppRetorno = null;
        USelect s = new USelect(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")),
                ImpressoraChequeFactory.IIiiIiiIIiIi(""), new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")),
                ImpressoraChequeFactory.IIiiIiiIIiIi(""), new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, produto));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, hoje));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, hoje));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 0));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, isCartaoFidelidade ? 1 : 0));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
        Sql sql = new Sql(s);
        sql.executaQuery();

        // Only the first row is read. If several rows match, which one is used depends on the
        // order the database returns them in.
        if (sql.next()) {
            ppRetorno = new PromocaoProduto();
            ppRetorno.setIdPromocao(sql.getLong(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            ppRetorno.setProduto(sql.getString(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            ppRetorno.setNomeproduto(sql.getString(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            ppRetorno.setValor(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            ppRetorno.setPercentual(sql.getBigDecimal(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            ppRetorno.setQuota(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        }

        // The statement is closed before returning, whether or not a row was found.
        sql.close();

        return ppRetorno;
    }

    /**
     * Same flow as getPromocoesProduto, keyed by hierarchy code. The detail list is sized for the
     * number of distinct groups.
     */
    private Map<Long, Promocao> getPromocoesGrupo(Set<String> grupos) {
        Map<Long, Promocao> promocoes = new HashMap<>();

        for (String grupo : grupos) {
            PromocaoHierarquia ph = getPromocaoGrupo(grupo, isClienteFidelidade());

            if (ph == null && isClienteFidelidade()) {
                ph = getPromocaoGrupo(grupo, false);
            }

            if (ph == null) {
                continue;
            }

            Promocao pr = promocoes.get(ph.getIdPromocao());

            if (pr == null) {
                pr = PromocaoRN.getInstance().buscarPorId(ph.getIdPromocao());
                pr.setGruposPromocao(new ArrayList<>(grupos.size()));
                promocoes.put(ph.getIdPromocao(), pr);
            }

            pr.getGruposPromocao().add(ph);
        }

        filtrarPorFilialDiaSemana(promocoes);

        return promocoes;
    }

    /**
     * Same query shape as the product lookup, but it compares the hierarchy code and fills a
     * PromocaoHierarquia.
     */
    private PromocaoHierarquia getPromocaoGrupo(String grupo, boolean isCartaoFidelidade) {
        PromocaoHierarquia phRetorno = null;
        USelect s = new USelect(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi("")),
                LogoutSelfCheckout.IIiiIiiIIiIi(""), new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi("")),
                LogoutSelfCheckout.IIiiIiiIIiIi(""), new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, grupo));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, hoje));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, hoje));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 0));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, isCartaoFidelidade ? 1 : 0));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
        Sql sql = new Sql(s);
        sql.executaQuery();

        if (sql.next()) {
            phRetorno = new PromocaoHierarquia();
            phRetorno.setIdPromocao(sql.getLong(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            phRetorno.setHierarquia(sql.getString(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            phRetorno.setNomeHierarquia(sql.getString(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            phRetorno.setValor(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            phRetorno.setPercentual(sql.getBigDecimal(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            phRetorno.setQuota(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        }

        sql.close();

        return phRetorno;
    }

    /**
     * Same flow as getPromocoesProduto, keyed by family code, with the same loyalty fallback and
     * branch filter.
     */
    private Map<Long, Promocao> getPromocoesFamilia(Set<String> familias) {
        Map<Long, Promocao> promocoes = new HashMap<>();

        for (String familia : familias) {
            PromocaoFamilia pf = getPromocaoFamilia(familia, isClienteFidelidade());

            if (pf == null && isClienteFidelidade()) {
                pf = getPromocaoFamilia(familia, false);
            }

            if (pf == null) {
                continue;
            }

            Promocao pr = promocoes.get(pf.getIdPromocao());

            if (pr == null) {
                pr = PromocaoRN.getInstance().buscarPorId(pf.getIdPromocao());
                pr.setFamiliasPromocao(new ArrayList<>(familias.size()));
                promocoes.put(pf.getIdPromocao(), pr);
            }

            pr.getFamiliasPromocao().add(pf);
        }

        filtrarPorFilialDiaSemana(promocoes);

        return promocoes;
    }

    /**
     * Same query shape as the other lookups, but it compares the family code. It also reads a
     * numeric family id along with the code and name.
     */
    private PromocaoFamilia getPromocaoFamilia(String familia, boolean isCartaoFidelidade) {
        PromocaoFamilia pfRetorno = null;
        USelect s = new USelect(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
        s.add(new ColunaSQL(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new ColunaSQL(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                new String[] { ImpressoraChequeFactory.IIiiIiiIIiIi("") }));
        s.add(new Referencia(LogoutSelfCheckout.IIiiIiiIIiIi(""), ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")),
                ImpressoraChequeFactory.IIiiIiiIIiIi(""), new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Referencia(new Coalesce(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")),
                ImpressoraChequeFactory.IIiiIiiIIiIi(""), new String[] { LogoutSelfCheckout.IIiiIiiIIiIi("") }));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, familia));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, hoje));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, hoje));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, 0));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, isCartaoFidelidade ? 1 : 0));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
        Sql sql = new Sql(s);
        sql.executaQuery();

        if (sql.next()) {
            pfRetorno = new PromocaoFamilia();
            pfRetorno.setIdPromocao(sql.getLong(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            pfRetorno.setIdFamilia(sql.getLong(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            pfRetorno.setFamilia(sql.getString(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            pfRetorno.setNomeFamilia(sql.getString(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            pfRetorno.setValor(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
            pfRetorno.setPercentual(sql.getBigDecimal(ImpressoraChequeFactory.IIiiIiiIIiIi("")));
            pfRetorno.setQuota(sql.getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi("")));
        }

        sql.close();

        return pfRetorno;
    }

    /**
     * Removes a promotion unless it is both assigned to the current branch and accepted by
     * PromocaoRN.isPromocaoValida. Removing through the values view deletes the matching map
     * entries in place.
     */
    private void filtrarPorFilialDiaSemana(Map<Long, Promocao> promocoes) {
        promocoes.values().removeIf(p -> {
            if (PromocaoFilialRN.getInstance().isPromocaoParaFilial(p.getId(), filial.getId())
                    && PromocaoRN.getInstance().isPromocaoValida(p)) {
                return false;
            }

            return true;
        });
    }

    /**
     * Adds up the item discounts into one total. Item discounts of 7.50 and 2.00 give 9.50. The
     * items themselves are appended to the list that getItens returns.
     */
    private DescontoAplicado toPromocaoAplicada(Promocao promocao, List<ItemDescontoAplicada> itemDescontoAplicada) {
        BigDecimal descontoItens = itemDescontoAplicada.stream()
                .map(ItemDescontoAplicada::getDescontoPromocao)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        DescontoAplicado da = new DescontoAplicado();
        da.setCodigoPromocao(promocao.getCodigo());
        da.setDescricao(promocao.getNome());
        da.setTipo(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        da.setDescontos(descontoItens);
        // The entry keeps references to the same item objects that lancarDescontos changed.
        da.getItens().addAll(itemDescontoAplicada);

        return da;
    }

    /**
     * Only product details keep id order. Percentage group and family details are re-sorted by
     * price.
     */
    private boolean isPromocaoProduto(PromocaoDetalhe detalhe) {
        return detalhe instanceof PromocaoProduto;
    }

    /**
     * Returns false when no client is identified, so the lookups then query only non-loyalty
     * promotions.
     */
    private boolean isClienteFidelidade() {
        return cliente != null && cliente.isCartaofidelidade();
    }

    /**
     * Queries only in network operation mode with quota client identification turned on. It counts
     * operations with status REPLICAR_OPERACAO and a flag equal to NAO, and throws when the count
     * is above zero, which stops lancar.
     */
    public void verificaReplicacaoPendente() throws UnicoMensagemUsuarioException {
        // Só é necessário verificar em modo de operação em rede
        if (!pc.isModoOperacaoRede() || !identificarClientePromocaoQuota()) {
            return;
        }

        USelect s = new USelect(LogoutSelfCheckout.IIiiIiiIIiIi(""));

        s.add(new ColunaSQL(Funcao.COUNT, ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""), new Object[0]));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new Referencia(ImpressoraChequeFactory.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")));
        s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, StatusReplicacao.REPLICAR_OPERACAO.getId().intValue()));
        s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // For the default client, the filter is the consumer document typed into the operation.
        if (contexto.isClienteIdentificadoDefault()) {
            s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, contexto.getOperacao().getConsumidorCpfCnpj()));
        } else {
            // Removes the CPF/CNPJ mask so the filter compares bare characters.
            String cpfCnpjLimpo = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCpfCnpj());

            // Sem CPF/CNPJ, filtra apenas pelo código do cliente
            if (cpfCnpjLimpo.isEmpty()) {
                s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, cliente.getCodigo()));
            } else {
                // Adds AND (code = client code OR document = cleaned document), so operations
                // recorded under either key are counted.
                s.add(new Condicao(OperadorLogico.E));
                s.add(new Condicao(Separador.ABRE_PARENTESIS));
                s.add(new Condicao(ImpressoraChequeFactory.IIiiIiiIIiIi(""), Operador.IGUAL, cliente.getCodigo()));
                s.add(new Condicao(OperadorLogico.OU));
                s.add(new Condicao(LogoutSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL, cpfCnpjLimpo));
                s.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        }

        Sql sql = new Sql(s);
        sql.executaQuery();
        // A COUNT query always returns exactly one row, so the result of next() is not checked.
        sql.next();
        int operacoesPendentesReplicacao = sql.getInt(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
        sql.close();

        if (operacoesPendentesReplicacao > 0) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""),
                    ImpressoraChequeFactory.IIiiIiiIIiIi("")
            );
        }
    }

    /**
     * With client identification turned on, quantities come from the server, and the result may be
     * null. Otherwise the operation id is set on the request and the local PromocaoQuotaHelper
     * computes them.
     */
    private PromocaoQuotaResponse getQuantidadesVendidas(PromocaoQuotaRequest requisicao) throws UnicoMensagemUsuarioException {
        if (identificarClientePromocaoQuota()) {
            return getQuantidadesServidor(requisicao);
        }

        requisicao.setIdOperacao(contexto.getOperacao().getId());

        return new PromocaoQuotaHelper(requisicao).getQuantidadeVendidas();
    }

    /**
     * A successful remote call returns its response straight away. On failure the operator is
     * asked to confirm, and refusing rethrows the error. Next a supervisor must authorize
     * LIBERAR_VENDA_SEM_PROMOCAO_QUOTA, and a null login also rethrows. Only after both steps does
     * the method return null.
     */
    private PromocaoQuotaResponse getQuantidadesServidor(PromocaoQuotaRequest requisicao) throws UnicoMensagemUsuarioException {
        try {
            return pc.getRemotoClient().getPromocaoQuota(requisicao);
        } catch (UnicoMensagemUsuarioException e) {
            if (!pc.confirma(LogoutSelfCheckout.IIiiIiiIIiIi(""),
                    ImpressoraChequeFactory.IIiiIiiIIiIi(""),
                    LogoutSelfCheckout.IIiiIiiIIiIi("")
                    + e.getMensagemSemCodigoDeErro()
                    + ImpressoraChequeFactory.IIiiIiiIIiIi(""))) {
                throw e;
            }

            if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_VENDA_SEM_PROMOCAO_QUOTA, 1,
                    LogoutSelfCheckout.IIiiIiiIIiIi("")) == null) {
                throw e;
            }
        }

        return null;
    }

    /**
     * Reads the branch's boolean property 1086 on every call. It decides the skip for generic
     * clients, the replication check, and whether quantities come from the server or are computed
     * locally.
     */
    private boolean identificarClientePromocaoQuota() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1086);
    }

    /**
     * Writes the promotion code, name and date range before its details are processed.
     */
    private void logarPromocao(Promocao p) {
        logar(p.getCodigo(), ImpressoraChequeFactory.IIiiIiiIIiIi(""), p.getNome());
        logar(LogoutSelfCheckout.IIiiIiiIIiIi(""), p.getDataInicial(),
                ImpressoraChequeFactory.IIiiIiiIIiIi(""), p.getDataFinal());
    }

    /**
     * Writes one line per discounted item with its promotion quantity and discount.
     */
    private void logarItens(List<ItemDescontoAplicada> aplicadas) {
        for (ItemDescontoAplicada i : aplicadas) {
            logar(i.getProduto(),
                    LogoutSelfCheckout.IIiiIiiIIiIi(""), i.getNomeProduto(),
                    ImpressoraChequeFactory.IIiiIiiIIiIi(""), i.getQuantidadePromocao(),
                    LogoutSelfCheckout.IIiiIiiIIiIi(""), i.getDescontoPromocao());
        }
    }

    /**
     * Every log line of this class goes through here, with the same first argument to escreve.
     */
    private void logar(Object... valores) {
        pc.getLog().escreve(ImpressoraChequeFactory.IIiiIiiIIiIi(""), valores);
    }

    // Decodifica o texto usando como chave a classe e o método de quem chamou
    public static String IIiiIiiIIiIi(Object o) {
        // Index 1 of a stack trace created here is the method that called this one. The output
        // therefore depends on the caller's class and method name, and moving or renaming the
        // calling code changes the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        // Key positions start at the last character of the key and move backwards.
        int ultimaPosicaoChave = chave.length() - 1;
        int naoUtilizado = (5 << 3) ^ 1;
        // The argument must be a String, or the cast throws ClassCastException.
        String texto = (String) o;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        // The two masks alternate between the characters of each pair.
        int mascaraImpar = 4;
        int mascaraPar = 123;
        int posicaoChave = ultimaPosicaoChave;
        // Processes the text from its last character backwards, two characters at a time.
        int posicao = tamanho - 1;

        while (posicao >= 0) {
            int atual = posicao--;
            // The later character of each pair is XORed with mascaraPar and the current key
            // character.
            resultado[atual] = (char) (mascaraPar ^ (texto.charAt(atual) ^ chave.charAt(posicaoChave)));

            // With an odd length, the first character ends up alone. For a text of length 5,
            // positions 4 and 3 use the last key character, positions 2 and 1 use the one before
            // it, and position 0 uses the third from last.
            if (posicao < 0) {
                break;
            }

            int anterior = posicao--;
            // The earlier character of the pair uses mascaraImpar with the same key character.
            resultado[anterior] = (char) (mascaraImpar ^ (texto.charAt(anterior) ^ chave.charAt(posicaoChave)));
            // The key moves back one character per pair and wraps to its end, so a text longer
            // than twice the key reuses the key.
            posicaoChave--;

            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }

        return new String(resultado);
    }
}
