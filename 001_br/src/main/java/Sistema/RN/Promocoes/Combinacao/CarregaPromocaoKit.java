/*
 * Finds the kit promotion that applies to a sale item and loads it from the database into caches
 * held by the current operation context. A lookup tries the EAN first, then the product code, then
 * the family code. Each key is resolved by a query built on a shared base select, which filters on
 * a flag, a date window containing today and a CRM restriction. The first returned id that passes
 * the common validity rule and the branch check wins, and that id is then loaded once into a
 * PromocaoKit with its items, gifts, discounts and card BINs.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.PromocaoItemKit;
import Sistema.Model.PromocaoKit;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evdemex.pojo.Cliente;

public class CarregaPromocaoKit {
    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * These fields are set when the object is built, so PdvControl must already hold its operation
     * context at that point. The four maps belong to that context, so every instance working on
     * the same context shares one cache.
     */
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    /**
     * The per-key maps also cache misses as null values, which is why lookups test containsKey
     * rather than comparing get to null.
     */
    private final Map<String, PromocaoKit> mapProduto = contexto.getPromocoesKitProduto();
    private final Map<String, PromocaoKit> mapEan = contexto.getPromocoesKitEan();
    private final Map<String, PromocaoKit> mapFamilia = contexto.getPromocoesKitFamilia();
    /**
     * Keyed by promotion id; holds fully loaded promotions reused by all three key lookups.
     */
    private final Map<Long, PromocaoKit> mapPromocoes = contexto.getPromocoesKit();

    /**
     * The order gives priority: a hit on the EAN stops the search, and the family code is
     * consulted only when both the EAN and the product code found nothing. For example, an item
     * whose EAN has no promotion but whose product code does gets the product promotion, even if
     * its family also has one.
     */
    public PromocaoKit getPromocao(String codigoProduto, String ean, String codigoFamilia) {
        PromocaoKit retorno = null;
        if ((retorno = getPromocaoEan(ean)) == null) {
            if ((retorno = getPromocaoProduto(codigoProduto)) == null) {
                retorno = getPromocaoFamilia(codigoFamilia);
            }
        }
        return retorno;
    }

    public PromocaoKit getPromocaoEan(String ean) {
        if (Util.stringNullOrEmpty(ean))
            return null;

        // A cached null means an earlier query found nothing for this EAN, so it returns null
        // without touching the database.
        if (mapEan.containsKey(ean))
            return mapEan.get(ean);

        Long idPromocao = null;

        if ((idPromocao = getIdPromocao(getSelectEan(ean))) != null) {
            PromocaoKit promocao = getPromocao(idPromocao);
            mapEan.put(ean, promocao);
            return promocao;
        }
        // Stores the miss so the same EAN is not queried again within this context.
        mapEan.put(ean, null);
        return null;
    }

    /**
     * Unlike the EAN and family lookups there is no empty check here, so any code, including an
     * empty one, is queried once and then cached.
     */
    public PromocaoKit getPromocaoProduto(String codigoProduto) {
        if (mapProduto.containsKey(codigoProduto))
            return mapProduto.get(codigoProduto);

        Long idPromocao = null;

        if ((idPromocao = getIdPromocao(getSelectProduto(codigoProduto))) != null) {
            PromocaoKit promocao = getPromocao(idPromocao);
            mapProduto.put(codigoProduto, promocao);
            return promocao;
        }
        mapProduto.put(codigoProduto, null);
        return null;
    }

    /**
     * Same cache-then-query pattern as the EAN lookup, using the family filter.
     */
    private PromocaoKit getPromocaoFamilia(String familia) {
        if (Util.stringNullOrEmpty(familia))
            return null;

        if (mapFamilia.containsKey(familia))
            return mapFamilia.get(familia);

        Long idPromocao = null;

        if ((idPromocao = getIdPromocao(getSelectFamilia(familia))) != null) {
            PromocaoKit promocao = getPromocao(idPromocao);
            mapFamilia.put(familia, promocao);
            return promocao;
        }
        mapFamilia.put(familia, null);
        return null;
    }

    /**
     * Runs the given select and walks its rows in the order returned, keeping the first one that
     * passes isPromocaoValida; returns null when no row qualifies or there are no rows.
     */
    private Long getIdPromocao(USelect select) {
        String filial = pc.getSessao().getCodigoFilial();
        Long promocao = null;

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            // The id checked for validity is read from one column, while the value returned is
            // read from another column of the same row.
            Long id = sql.getLong(VasilhameTotalizacao.IIiiIiiIIiIi(""));

            // Validation runs per row and may issue its own branch query, so a long result set
            // costs one extra query per rejected row.
            if (isPromocaoValida(filial, id)) {
                promocao = sql.getLong(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
                break;
            }
        }

        // Reached both after the break and after the last row, so the query is always closed
        // before returning.
        sql.close();

        return promocao;
    }

    /**
     * Builds the base select that the product, EAN and family variants extend with their own key
     * and item-type conditions. The date is read once, so both bounds of the window compare
     * against the same day.
     */
    private USelect getSelect() {
        LocalDate data = DataHoraFactory.getData();
        USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(new Coalesce(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Together with the next condition this keeps only rows whose start is on or before today
        // and whose end is on or after today; a promotion ending today still matches.
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, data));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, data));
        // Stays true unless a CRM promotion list for the customer is found below, and decides
        // whether the generic restriction at the end is added.
        boolean validarCRM = true;
        if (ConfiguracaoScanntechCommonRN.getInstance().isCrmAtivo()) {
            List<Long> promocoes = null;
            // The customer is read only when a context exists; with no customer, or a document
            // that is not a CPF, no CRM ids are fetched and promocoes stays null.
            Cliente cliente = pc.getOperacaoContexto() != null ? pc.getOperacaoContexto().getCliente() : null;
            if (cliente != null && CPFCNPJ.isCPF(cliente.getCpfCnpj())) {
                String cpf = Util.apenasNumeros(cliente.getCpfCnpj());
                if (!Util.stringNullOrEmpty(cpf)) {
                    promocoes = PromocaoRN.getInstance().buscarIdsPromocaoScanntechCrmPorCPF(cpf);
                }
            }
            // Both a null list and an empty list fall through to the generic restriction, so
            // CRM-specific filtering happens only when the customer has at least one CRM promotion
            // id.
            if (!Util.listNullOrEmpty(promocoes)) {
                validarCRM = false;
                select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
                select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
                // Limits results to the ids returned for this customer's CPF.
                select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, promocoes.toArray(new Long[] {})));
            }
        }
        // Sem promoções CRM do cliente: aceita apenas promoções que não são exclusivas de CRM
        if (validarCRM) {
            // The logical AND and the parentheses are added as separate tokens, so the OR inside
            // stays grouped and does not widen the earlier conditions.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        return select;
    }

    /**
     * Adds the product key and the PRODUTO item type to a fresh base select; each call rebuilds
     * the base, so the date and CRM state are current.
     */
    private USelect getSelectProduto(String codigoProduto) {
        USelect select = getSelect();
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, codigoProduto));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, TipoPromocaoItemKit.PRODUTO.getId().intValue()));
        return select;
    }

    /**
     * Uses the same PRODUTO item type as the product variant; only the compared column differs.
     */
    private USelect getSelectEan(String ean) {
        USelect select = getSelect();
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, ean));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, TipoPromocaoItemKit.PRODUTO.getId().intValue()));
        return select;
    }

    /**
     * Matches family-level item rows, which are later expanded into individual products when the
     * promotion is loaded.
     */
    private USelect getSelectFamilia(String familia) {
        USelect select = getSelect();
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, familia));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, TipoPromocaoItemKit.FAMILIA.getId().intValue()));
        return select;
    }

    /**
     * computeIfAbsent records nothing when the loader returns null, so an id with no header row is
     * queried again on every later call, while a found promotion is built once per context.
     */
    private PromocaoKit getPromocao(Long id) {
        return mapPromocoes.computeIfAbsent(id, (unused) -> {
            PromocaoKit promocao = null;
            USelect select = new USelect(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
            select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi(""), ImpressoraFiscalProxy.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")));
            select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, id));
            Sql sql = new Sql(select);
            sql.executaQuery();
            // Only the first header row is used; the id passed in is set directly rather than read
            // back from the row.
            if (sql.next()) {
                promocao = new PromocaoKit();
                promocao.setId(id);
                promocao.setCodigoPromocao(sql.getString(VasilhameTotalizacao.IIiiIiiIIiIi("")));
                // The description joins two columns with a fixed separator between them.
                promocao.setDescricao(new StringBuilder().append(sql.getString(ImpressoraFiscalProxy.IIiiIiiIIiIi(""))).append(VasilhameTotalizacao.IIiiIiiIIiIi("")).append(sql.getString(ImpressoraFiscalProxy.IIiiIiiIIiIi(""))).toString());
                promocao.setDataInicial(sql.getDate(VasilhameTotalizacao.IIiiIiiIIiIi("")));
                promocao.setDataFinal(sql.getDate(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
                promocao.setSequencia(sql.getInt(VasilhameTotalizacao.IIiiIiiIIiIi("")));
                promocao.setPautaPreco(sql.getLong(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
                promocao.setValor(sql.getBigDecimal(VasilhameTotalizacao.IIiiIiiIIiIi("")));
                promocao.setQuantidade(sql.getBigDecimal(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
                promocao.setTipo(EnumUtils.getPorId(TipoPromocaoKit.class, sql.getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""))));
                promocao.setLimitePromocao(sql.getInt(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
                // Any positive value turns on EAN mode, which makes addItem key items by the
                // alternative column.
                promocao.setBuscarPeloEan(sql.getInt(VasilhameTotalizacao.IIiiIiiIIiIi("")) > 0 ? true : false);

                // Items are loaded before BINs, and both depend on the code and sequence set
                // above, so these calls must follow the setters.
                addItens(promocao);
                addBins(promocao);
            }
            sql.close();
            return promocao;
        });
    }

    /**
     * Loads the promotion's item rows by promotion code and sequence, sending each row either to
     * family expansion or to addItem.
     */
    private void addItens(PromocaoKit promocao) {
        USelect select = new USelect(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, promocao.getCodigoPromocao()));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, promocao.getSequencia()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            TipoPromocaoItemKit tipo = EnumUtils.getPorId(TipoPromocaoItemKit.class, sql.getInt(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));

            // A family row does not become an item itself; it is replaced by one entry per product
            // of that family.
            if (tipo == TipoPromocaoItemKit.FAMILIA) {
                explodirFamilia(promocao, sql.getLong(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            } else {
                addItem(promocao, sql);
            }
        }

        sql.close();
    }

    /**
     * Each product found for the family goes into the plain item map with zero quantity and zero
     * percent. Because the map is keyed by product, a product already present from an earlier row
     * is overwritten.
     */
    private void explodirFamilia(PromocaoKit promocao, Long familiaProduto) {
        USelect select = new USelect(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, familiaProduto));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            String item = sql.getString(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
            PromocaoItemKit itemPromocao = new PromocaoItemKit();
            itemPromocao.setProduto(item);
            itemPromocao.setQuantidade(BigDecimal.ZERO);
            itemPromocao.setPercentual(BigDecimal.ZERO);
            promocao.getItens().put(item, itemPromocao);
        }

        sql.close();
    }

    /**
     * Classifies one item row into exactly one of three maps, keyed by product or EAN depending on
     * the promotion's EAN mode.
     */
    private void addItem(PromocaoKit promocao, Sql sql) {
        String item = promocao.isBuscarPeloEan() ? sql.getString(VasilhameTotalizacao.IIiiIiiIIiIi("")) : sql.getString(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));

        PromocaoItemKit itemPromocao = new PromocaoItemKit();
        itemPromocao.setProduto(item);
        itemPromocao.setQuantidade(sql.getBigDecimal(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        itemPromocao.setPercentual(sql.getBigDecimal(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        // Only the exact value 1 marks a gift; any other value, including 2, leaves it a normal
        // item.
        itemPromocao.setBrinde(sql.getInt(VasilhameTotalizacao.IIiiIiiIIiIi("")) == 1 ? true : false);

        // Gift status is checked first, so a gift row with percent 10 goes to brindes, a non-gift
        // with percent 10 goes to descontos, and a non-gift with percent 0 goes to itens.
        if (itemPromocao.isBrinde()) {
            promocao.getBrindes().put(item, itemPromocao);
        } else if (itemPromocao.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
            promocao.getDescontos().put(item, itemPromocao);
        } else {
            promocao.getItens().put(item, itemPromocao);
        }
    }

    /**
     * Appends every card BIN row for this promotion id and sequence; nothing is deduplicated here.
     */
    private void addBins(PromocaoKit promocao) {
        USelect select = new USelect(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Condicao(VasilhameTotalizacao.IIiiIiiIIiIi(""), Operador.IGUAL, promocao.getId()));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, promocao.getSequencia()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            PromocaoKitBinCartao bin = new PromocaoKitBinCartao();
            bin.setBinCartao(sql.getString(VasilhameTotalizacao.IIiiIiiIIiIi("")));
            bin.setTipo(sql.getInt(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
            promocao.getBinCartoes().add(bin);
        }

        sql.close();
    }

    /**
     * Short-circuit: the branch query runs only for ids that already pass the common validity
     * rule.
     */
    private boolean isPromocaoValida(String filial, Long id) {
        return PromocaoCommonRN.getInstance().isPromocaoValida(id) && filialPertencePromocao(filial, id);
    }

    /**
     * Returns true when the promotion has no branch rows at all, meaning it is not restricted, or
     * when one of its rows equals the current branch. For example, rows A and B with branch C give
     * qtd 2 and existe false, so the result is false, while zero rows give qtd 0 and true.
     */
    private boolean filialPertencePromocao(String filial, Long id) {
        boolean existe = false;
        int qtd = 0;

        USelect select = new USelect(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(VasilhameTotalizacao.IIiiIiiIIiIi("")));
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // The loop stops advancing once a match is found, so qtd counts rows only up to the first
        // match.
        while (sql.next() && !existe) {
            qtd++;
            existe = sql.getString(VasilhameTotalizacao.IIiiIiiIIiIi("")).equals(filial);
        }
        sql.close();

        if (qtd != 0 && !existe) {
            return false;
        }

        return true;
    }

    // Decodifica texto com XOR alternado, percorrendo do último caractere para o primeiro
    public static String decodificar(Object xx) {
        // The argument is cast to String, so any other type throws ClassCastException.
        String str = (String) xx;
        int tamanhoString = str.length();
        char[] chars = new char[tamanhoString];
        // Two XOR keys come from constant expressions: y is applied to the last character and
        // every second one before it, and x to the characters in between.
        int x = ((-(-3) ^ -(-5)) << -(-3) ^ -(-4));
        int y = -(-2) ^ -(-5);

        // The loop walks backward two characters per pass. For a string of length 3, index 2 uses
        // y, index 1 uses x and index 0 uses y; for length 2, index 1 uses y and index 0 uses x.
        for (int i = tamanhoString - 1; i >= 0; i--) {
            chars[i] = (char) (str.charAt(i) ^ y);
            i--;

            // For odd lengths the second decrement reaches -1 after index 0 is handled, so the
            // loop exits before reading out of range.
            if (i < 0) {
                break;
            }

            chars[i] = (char) (str.charAt(i) ^ x);
        }

        return new String(chars);
    }

    /**
     * Returns its argument cast to String without changing it; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
