/*
 * Computes and checks the "flex" of sale items and orders: the difference between the charged
 * value and the price-list value. isFlex decides whether the product, payment condition and price
 * list all allow it, and totaisFlex builds per-item values and limits. calcularFlexItem stores the
 * item's flex, list unit price and flex id on the item. validaFlex checks that item against
 * product limits, then sums flex over the item list and hands off to validaFlexPedido.
 * validaFlexPedido applies order limits from totaisFlexPedido and the vendor's flex balance and
 * expiry, throwing UnicoMensagemUsuarioException on each violation.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.FlexRN;

import java.math.BigDecimal;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.pojo.Tributacao;

public class FlexUtil {

    /**
     * Map keys for order-level totals built by totaisFlexPedido and read by validaFlexPedido.
     */
    private static final String VALOR_PAUTA_VENDA = "precoPautaVenda";
    private static final String FLEX_VENDA = "flexVenda";
    private static final String FLEX_MAX_GERAR_VENDA = "flexMaxGerarVenda";
    private static final String FLEX_MAX_VENDA = "flexMaxVenda";
    private static final String FLEX_MIN_VENDA = "flexMinVenda";

    /**
     * PORC_FLEX_MAX_VENDA shares its string with PORC_FLEX_MAX_PROD, but the order and product
     * keys never meet in one map, so the two do not collide.
     */
    private static final String PORC_FLEX_MAX_GERAR_VENDA = "porcFlexMaxGerar";
    private static final String PORC_FLEX_MAX_VENDA = "porcflexMax";
    private static final String PORC_FLEX_MIN_VENDA = "porcflexMin";

    /**
     * Map keys for per-item totals built by totaisFlex and read by getValorFlexItem,
     * calcularFlexItem and validaFlex.
     */
    private static final String VALOR_PAUTA = "precoPauta";
    private static final String VALOR_VENDA = "precoVenda";
    private static final String FLEX_PRODUTO = "flexProduto";
    private static final String FLEX_MAX_GERAR_PROD = "flexGerarMaxProduto";
    private static final String FLEX_MAX_PROD = "flexMaxProduto";
    private static final String FLEX_MIN_PROD = "flexMinProduto";

    private static final String PORC_FLEX_MAX_GERAR_PROD = "porcFlexGerarMax";
    private static final String PORC_FLEX_MAX_PROD = "porcflexMax";
    private static final String PORC_FLEX_MIN_PROD = "porcflexMin";

    
    /**
     * Returns true only when all three sources allow flex; a null product, null payment condition
     * or null idPauta each make the result false. Where the flag is read for the price list
     * depends on whether the PAUTA_PRECO_CADASTRO feature is active: from the PautaPreco entity if
     * so, from the older rule otherwise.
     */
    private static boolean isFlex(Sessao sessao ,CondicaoPagamento condicaoPagamento, Long idPauta, Produto prod) {
        
        boolean podeSerFlex = false;
        boolean podeSerFlexProd = false;
        boolean podeSerFlexCond = false;
        boolean podeSerFlexPauta = false; 
        if (prod != null) {
            podeSerFlexProd = prod.isPodeSerFlex();
        }
        if (condicaoPagamento != null) {
            podeSerFlexCond = condicaoPagamento.isPodeSerFlex();
        }
        if (idPauta != null) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(idPauta);
                if (pautaPreco != null) {
                    podeSerFlexPauta = pautaPreco.isFlex();
                }
            } else {
                podeSerFlexPauta = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().isPautaPodeSerFlex(sessao, idPauta);
            }
        }
        
        if (podeSerFlexProd && podeSerFlexCond && podeSerFlexPauta) {
            podeSerFlex = true;
        }
        return podeSerFlex;
    }

    /**
     * Item totals: valorVenda is unit price times quantity, and flexProd is valorVenda minus list
     * price times quantity. For example, price 10, quantity 3 and list price 9 give 30 - 27 = 3.
     * If no list price is found, valorPauta and all limits stay zero, so flexProd equals the whole
     * sale value.
     */
    private static HashMap<String, BigDecimal> totaisFlex(Produto produto, Long idPauta, Sessao sessao, AbstractDavItem item) {
        BigDecimal pautaPreco = BigDecimal.ZERO;
        BigDecimal quantidadeDouble = item.getQuantidade();
        BigDecimal precoVenda = item.getPrecoUnitario();
        BigDecimal valorVenda = precoVenda.multiply(quantidadeDouble);
        BigDecimal valorPauta = BigDecimal.ZERO;
        // The list price is looked up per branch, product, price list and packaging, so the same
        // product can yield different flex per embalagem.
        ProdutoPreco valor = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), idPauta, item.getIdEmbalagem()));

        if (valor != null) {
            pautaPreco = valor.getPreco();
            if (!Util.bigDecimalNullOrZero(pautaPreco)) {
                valorPauta = pautaPreco.multiply(quantidadeDouble);
            }
        }
       
        // Positive flexProd means sold above the list price; negative means a discount below it.
        BigDecimal flexProd = valorVenda.subtract(valorPauta);
        BigDecimal cem = new BigDecimal("100");
        // Percentages are turned into fractions rounded HALF_UP to two decimals, so 12.5 becomes
        // 0.13, not 0.125. Any precision beyond whole percent tenths is lost.
        BigDecimal porcMaxGerar = produto.getPorcMaxGerarFlex().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal porcMax = produto.getPorcentagemMaxFlex().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal porcMin = produto.getPorcentagemMinFlex().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        // flexMaxGerar is the positive ceiling: list price 9, quantity 3 and 13% give 3.51.
        // flexMax and flexMin are negated, so with porcMax 20% flexMax is -5.40, and a discount is
        // compared against these negative bounds.
        BigDecimal flexMaxGerar = pautaPreco.multiply(porcMaxGerar).multiply(quantidadeDouble);
        BigDecimal flexMax = pautaPreco.multiply(porcMax).multiply(quantidadeDouble).negate();
        BigDecimal flexMin = pautaPreco.multiply(porcMin).multiply(quantidadeDouble).negate();

        HashMap<String, BigDecimal> map = new HashMap<>();
        map.put(VALOR_VENDA, valorVenda);
        // VALOR_PAUTA holds the unit list price, not the total; calcularFlexItem stores it as the
        // item's valorPauta, which totaisFlexPedido later multiplies by quantity.
        map.put(VALOR_PAUTA, pautaPreco);
        map.put(FLEX_PRODUTO, flexProd);
        map.put(FLEX_MAX_GERAR_PROD, flexMaxGerar);
        map.put(FLEX_MAX_PROD, flexMax);
        map.put(FLEX_MIN_PROD, flexMin);
        // The percentage entries keep the raw values as entered (for example 20), not the
        // fractions used in the limits above.
        map.put(PORC_FLEX_MAX_GERAR_PROD, produto.getPorcMaxGerarFlex());
        map.put(PORC_FLEX_MAX_PROD, produto.getPorcentagemMaxFlex());
        map.put(PORC_FLEX_MIN_PROD, produto.getPorcentagemMinFlex());
        return map;
    }

    /**
     * Returns flexProd for the item, or zero when isFlex rejects the combination; it does not
     * modify the item.
     */
    public static BigDecimal getValorFlexItem(Sessao sessao, AbstractDavItem item, Produto produto, CondicaoPagamento condicaoPagamento, Long idPauta) {

        BigDecimal valorFlex = BigDecimal.ZERO;
        if (isFlex(sessao,condicaoPagamento, idPauta, produto)) {
            HashMap<String, BigDecimal> totais = totaisFlex(produto, idPauta, sessao, item);
            valorFlex = totais.get(FLEX_PRODUTO);
        }
        return valorFlex;
    }

    /**
     * Writes idFlex, valorFlex and valorPauta onto the item only when flex is allowed and the
     * vendor's current flex record is in date. Otherwise the item keeps whatever values it had.
     */
    public static void calcularFlexItem(Sessao sessao, AbstractDavItem item, Produto produto, Entidade vendedor, CondicaoPagamento condicaoPagamento, Long idPauta) {
        if (isFlex(sessao,condicaoPagamento, idPauta, produto)) {
      
            HashMap<String, BigDecimal> totais = totaisFlex(produto, idPauta, sessao, item);
            BigDecimal pautaPreco = totais.get(VALOR_PAUTA);
            BigDecimal flexProd = totais.get(FLEX_PRODUTO);
            BigDecimal flexMin = totais.get(FLEX_MIN_PROD);
            boolean valida = flexProd.compareTo(BigDecimal.ZERO) >= 0 ? true : false;
            boolean validaMin = flexProd.compareTo(BigDecimal.ZERO) < 0 ? true : false;                   
            Flex flex = FlexRN.getInstance().buscarFlexValidoPorVendedor(vendedor.getId());
            // DAYS.between(validade, today) is zero or negative while today is on or before the
            // validity date. With validity on day 10, day 8 gives -2 and is valid, while day 11
            // gives 1 and is not. A flex record with no id is also treated as not valid.
            boolean diasValidade = (flex.getId() != null && ChronoUnit.DAYS.between(flex.getValidade(), DataHoraFactory.getData()) <= 0); 
            validaMin = flexMin.compareTo(BigDecimal.ZERO) != 0 ? validaMin  : flexProd.compareTo(BigDecimal.ZERO) < 0 ? true : false;
            if ((validaMin || valida) && diasValidade) {
                item.setIdFlex(flex.getId());
                item.setValorFlex(flexProd);
                item.setValorPauta(pautaPreco);
            }
        }
    }

    /**
     * Returns false at once for items without a flex id or with zero flex. Per-item limit breaches
     * throw. Otherwise the result comes from validaFlexPedido over the whole list, or false when
     * the list is empty or the vendor has no flex record.
     */
    public static boolean validaFlex(Sessao sessao, AbstractDavItem item, Produto produto, Entidade vendedor, Entidade cliente, List<AbstractDavItem> itens, Filial filial,
            CondicaoPagamento condicaoPagamento, Long idPauta) throws UnicoMensagemUsuarioException {
        if (item.getIdFlex() == null || item.getValorFlex().compareTo(BigDecimal.ZERO) == 0 ) {
            return false;
        }
        if (isFlex(sessao,condicaoPagamento, idPauta, produto)) {
         
            HashMap<String, BigDecimal> totais = totaisFlex(produto, idPauta, sessao, item);
            BigDecimal flexProd = totais.get(FLEX_PRODUTO);
            BigDecimal flexMaxGerar = totais.get(FLEX_MAX_GERAR_PROD);
            BigDecimal flexMax = totais.get(FLEX_MAX_PROD);
            BigDecimal flexMin = totais.get(FLEX_MIN_PROD);
            BigDecimal porcFlexMaxGerar = totais.get(PORC_FLEX_MAX_GERAR_PROD);
            BigDecimal porcFlexMax = totais.get(PORC_FLEX_MAX_PROD);
            BigDecimal porcFlexMin = totais.get(PORC_FLEX_MIN_PROD);
            
            // Rejects positive flex above the generation ceiling, but only when a ceiling
            // percentage is configured (greater than zero).
            if (porcFlexMaxGerar.compareTo(BigDecimal.ZERO) > 0 && flexProd.compareTo(BigDecimal.ZERO) > 0 && (flexProd.compareTo(flexMaxGerar) > 0)) {             
                // Each message joins decoded text with the flex value and the breached limit,
                // formatted through Util.formataNumero.
                final String msg1 = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexProd, 5) + Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMaxGerar, 5);
                throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), msg1);
            }
            
            // flexMin is negative, so flexProd > flexMin means a discount smaller than the
            // minimum. With flexMin -2.70, a flexProd of -1 throws and -3 passes this check.
            if (porcFlexMin.compareTo(BigDecimal.ZERO) > 0 && flexProd.compareTo(BigDecimal.ZERO) < 0 && (flexProd.compareTo(flexMin) > 0)) {
                final String msg2 = Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexProd, 5) + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMin, 5);
                throw new UnicoMensagemUsuarioException(Tributacao.IiIIiiiiiiIiiI(""), msg2);
            }
            
            // Rejects a discount deeper than the maximum. With flexMax -5.40, a flexProd of -6
            // throws.
            if (porcFlexMax.compareTo(BigDecimal.ZERO) > 0 && flexProd.compareTo(BigDecimal.ZERO) < 0 && (flexProd.compareTo(flexMax) < 0)) {
                final String msg2 = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexProd, 5) + Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMax, 5);
                throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), msg2);
            }
        }
        if (!Util.listNullOrEmpty(itens)) {
            // Removing and re-adding moves the item to the end, so it is counted once even if the
            // list already held an equal element. This mutates the caller's list.
            itens.remove(item);
            itens.add(item);
            // Each item's flex is recomputed through getValorFlexItem, using the produto,
            // condicaoPagamento and idPauta passed to this method for every element.
            BigDecimal valorFlex = itens.stream().map((i) -> {
                return FlexUtil.getValorFlexItem(sessao,i, produto,condicaoPagamento,idPauta);
            }).reduce(BigDecimal.ZERO, BigDecimal::add);
            Flex flex = FlexRN.getInstance().buscarFlexValidoPorVendedor(vendedor.getId());
            boolean valido = false;
            if (flex != null) {
                valido = validaFlexPedido(flex, itens, filial, cliente, valorFlex);
            }
           return valido;
        }
               
        return false;
    }
    
    /**
     * Returns true right away when the summed flex is null or zero, after only querying whether
     * the branch allows a negative balance. Limit, expiry and balance failures all throw; a true
     * result means every check passed.
     */
    private static boolean validaFlexPedido(Flex flex, List<AbstractDavItem> itens, Filial filial, Entidade cliente, BigDecimal valorFlex) throws UnicoMensagemUsuarioException {
        boolean flexNegativo = FlexRN.getInstance().isFlexNegativo(filial);
        if(valorFlex == null || valorFlex.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        // Only items already marked by calcularFlexItem (non-null, non-zero idFlex) take part in
        // the order totals and the balance deduction.
        List<AbstractDavItem> itensFlex = itens.stream().filter(i -> {
            return i.getIdFlex() != null && i.getIdFlex() != 0;
        }).collect(Collectors.toList());
        HashMap<String, BigDecimal> totais = totaisFlexPedido(flex, cliente, itensFlex);
        BigDecimal flexVenda = totais.get(FLEX_VENDA);
        BigDecimal flexMaxGerar = totais.get(FLEX_MAX_GERAR_VENDA);
        BigDecimal flexMax = totais.get(FLEX_MAX_VENDA);
        BigDecimal flexMin = totais.get(FLEX_MIN_VENDA);
        BigDecimal porcFlexMaxGerar = totais.get(PORC_FLEX_MAX_GERAR_VENDA);
        BigDecimal porcFlexMax = totais.get(PORC_FLEX_MAX_VENDA);
        BigDecimal porcFlexMin = totais.get(PORC_FLEX_MIN_VENDA);
        
        // The same three limit checks as validaFlex, applied to order totals. Here flexVenda is
        // the sum over flagged items of price minus list price, each times its quantity.
        if (porcFlexMaxGerar.compareTo(BigDecimal.ZERO) > 0 && flexVenda.compareTo(BigDecimal.ZERO) > 0 && (flexVenda.compareTo(flexMaxGerar) > 0)) {             
            final String msg1 = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexVenda, 5) + Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMaxGerar, 5);
            throw new UnicoMensagemUsuarioException(Tributacao.IiIIiiiiiiIiiI(""), msg1);
        }
        
        if (porcFlexMin.compareTo(BigDecimal.ZERO) > 0 && flexVenda.compareTo(BigDecimal.ZERO) < 0 && (flexVenda.compareTo(flexMin) > 0)) {
            final String msg2 = Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexVenda, 5) + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMin, 5);
            throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), msg2);
        }
        
        if (porcFlexMax.compareTo(BigDecimal.ZERO) > 0 && flexVenda.compareTo(BigDecimal.ZERO) < 0 && (flexVenda.compareTo(flexMax) < 0)) {
            final String msg2 = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(flexVenda, 5) + Tributacao.IiIIiiiiiiIiiI("") + Util.formataNumero(flexMax, 5);
            throw new UnicoMensagemUsuarioException(Tributacao.IiIIiiiiiiIiiI(""), msg2);
        }
        
        // Balance is the record's value plus the saldo from FlexRN, minus the flex already on
        // flagged items. For example, 100 + 20 - 30 = 90 becomes saldoFlex, and adding a valorFlex
        // of -95 leaves -5.
        BigDecimal totalCarneFlex = flex.getValor();
        totalCarneFlex = totalCarneFlex.add(FlexRN.getInstance().buscarSaldoFlex(flex.getId()));
        BigDecimal flexCarneEmitido = itensFlex.stream().map(AbstractDavItem::getValorFlex).reduce(BigDecimal.ZERO, BigDecimal::add);
        totalCarneFlex = totalCarneFlex.subtract(flexCarneEmitido);
        BigDecimal saldoFlex = totalCarneFlex;
        totalCarneFlex = totalCarneFlex.add(valorFlex);
        
        // The expiry check runs after the limit checks, so an out-of-limit order on an expired
        // record reports the limit error first.
        boolean diasValidade = (ChronoUnit.DAYS.between(flex.getValidade(), DataHoraFactory.getData()) <= 0 ? true : false);
        if (!diasValidade) {
            throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""));
        }
        // When the branch allows a negative flex balance, a total below zero is accepted and the
        // method returns true.
        boolean possuiLimiteFlex = flexNegativo;
        if (!possuiLimiteFlex && (totalCarneFlex.compareTo(BigDecimal.ZERO) < 0)) {
            throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")+Util.formataNumero(saldoFlex,5)+CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+Util.formataNumero(valorFlex, 5));
        }
        if (!possuiLimiteFlex && (totalCarneFlex.compareTo(BigDecimal.ZERO) < 0)) {
            return false;
        }
        return true;
    }
    
    /**
     * Builds order totals from items whose valorPauta has already been set. A null valorPauta or
     * quantity on any item would fail the stream arithmetic.
     */
    private static HashMap<String, BigDecimal> totaisFlexPedido(Flex flex, Entidade cliente, Collection<AbstractDavItem> itens) {
        HashMap<String, BigDecimal> map = new HashMap<>();
        // Defaults of zero keep every key present even when the collection is empty.
        map.put(VALOR_VENDA, BigDecimal.ZERO);
        map.put(VALOR_PAUTA_VENDA, BigDecimal.ZERO);
        map.put(FLEX_VENDA, BigDecimal.ZERO);
        map.put(FLEX_MAX_GERAR_VENDA, BigDecimal.ZERO);
        map.put(FLEX_MAX_VENDA, BigDecimal.ZERO);
        map.put(FLEX_MIN_VENDA, BigDecimal.ZERO);
        map.put(PORC_FLEX_MAX_GERAR_VENDA, BigDecimal.ZERO);
        map.put(PORC_FLEX_MAX_VENDA, BigDecimal.ZERO);
        map.put(PORC_FLEX_MIN_VENDA, BigDecimal.ZERO);
        BigDecimal cem = new BigDecimal("100");
        // Porcentagens apenas para flex
        BigDecimal porcMaxGerarClienteAux = BigDecimal.ZERO;
        BigDecimal porcMaxGerarAux = BigDecimal.ZERO;
        // A customer-specific generation percentage takes precedence when it is above zero. A null
        // customer or a zero value falls back to the flex record's order percentage. For example,
        // a customer at 15 gives 0.15; a customer at 0 uses the record's value.
        if (cliente != null && BigDecimal.ZERO.compareTo(cliente.getPorcMaxGerarFlex()) < 0){
            porcMaxGerarClienteAux = cliente.getPorcMaxGerarFlex().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        } else {
            porcMaxGerarAux = flex.getPorcMaxGerarFlexPed().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        }
        BigDecimal porcMaxGerar = BigDecimal.ZERO.compareTo(porcMaxGerarClienteAux) < 0 ? porcMaxGerarClienteAux : porcMaxGerarAux;
        BigDecimal porcMax = flex.getPorcMaxFlexPed().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal porcMin = flex.getPorcMinFlexPed().divide(cem, 2, BigDecimal.ROUND_HALF_UP);
        
        BigDecimal valorVenda = itens.stream().map(i -> i.getPrecoUnitario().multiply(i.getQuantidade())).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorPautaVenda = itens.stream().map(i -> i.getValorPauta().multiply(i.getQuantidade())).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal flexVenda = valorVenda.subtract(valorPautaVenda);
        // flexMax and flexMin are negated sums, like the per-item limits, so discounts compare
        // against negative bounds. flexMaxGerar stays positive.
        BigDecimal flexMax = itens.stream().map(i -> ((i.getValorPauta().multiply(i.getQuantidade())).multiply(porcMax))).reduce(BigDecimal.ZERO, BigDecimal::add).negate();
        BigDecimal flexMin = itens.stream().map(i -> (i.getValorPauta().multiply(i.getQuantidade())).multiply(porcMin)).reduce(BigDecimal.ZERO, BigDecimal::add).negate();
        BigDecimal flexMaxGerar = itens.stream().map(i -> ((i.getValorPauta().multiply(i.getQuantidade())).multiply(porcMaxGerar))).reduce(BigDecimal.ZERO, BigDecimal::add);
        map.put(VALOR_VENDA, valorVenda);
        map.put(VALOR_PAUTA_VENDA, valorPautaVenda);
        map.put(FLEX_VENDA, flexVenda);
        map.put(FLEX_MAX_GERAR_VENDA, flexMaxGerar);
        map.put(FLEX_MAX_VENDA, flexMax);
        map.put(FLEX_MIN_VENDA, flexMin);
        // The percentage entries come from the flex record even when the customer's percentage set
        // flexMaxGerar. So the generation check in validaFlexPedido runs only if the record's own
        // percentage is above zero.
        map.put(PORC_FLEX_MAX_GERAR_VENDA, flex.getPorcMaxGerarFlexPed());
        map.put(PORC_FLEX_MAX_VENDA, flex.getPorcMaxFlexPed());
        map.put(PORC_FLEX_MIN_VENDA, flex.getPorcMinFlexPed());       
        return map;
    }

    // Decodifica o texto do fim para o início, alternando duas chaves XOR
    public static String IiIIiiiiiiIiiI(Object texto) {
        // Expects a String; a non-String argument fails the cast and a null fails on length().
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];

        // Characters are taken from the end: the last uses primeiraChave, the one before
        // segundaChave, and the two alternate toward index zero.
        int segundaChave = 43;
        int indice = tamanho - 1;
        int primeiraChave = 60;
        while (indice >= 0) {
            decodificado[indice] = (char) (codificado.charAt(indice--)
                    ^ primeiraChave);
            // Stops after the first key when an odd-length text has no character left for the
            // second key.
            if (indice < 0) break;
            decodificado[indice] = (char) (codificado.charAt(indice--)
                    ^ segundaChave);
        }
        return new String(decodificado);
    }
}
