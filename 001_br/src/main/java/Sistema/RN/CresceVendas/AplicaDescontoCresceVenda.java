/*
 * Asks a remote service, through the client that ClientCresceVendasFactory builds for the
 * session's branch, for discounts on the current sale, and records them in the shared
 * OperacaoContexto totals. aplicar first clears any earlier integration discounts and promotion.
 * It then sends the sale's items, applies the per-item discounts and, after that, the subtotal
 * discount. The order matters because the subtotal check reads the item promotion stored by the
 * first step and adds it onto the items before prorating. Each item discount is split across
 * matching sale items by quantity, and any rounding remainder goes to one entry.
 */
package Sistema.RN.CresceVendas;

import Sistema.Control.PdvControl;
import Sistema.RN.ConsomeEndPoint;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.RateioOperacao;
import Sistema.Remoto.Model.Limite;
import Sistema.View.DoInBackGround;
import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendasFactory;
import br.telnerio.commons.core.integracaocrescevendas.GeraDescontoCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ItemCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ListaItemCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraCresceVenda;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AplicaDescontoCresceVenda {

    /**
     * Fields initialise in textual order, so pc must come before contexto and contexto before
     * operacao; an instance keeps working on the operation that was current when it was created.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    private OperacaoContexto contexto = pc.getOperacaoContexto();

    private Operacao operacao = contexto.getOperacao();

    public void aplicar() {
        // Nothing happens unless the operation is a sale, a consumer CPF/CNPJ is set and the
        // feature is licensed; after that the work is handed to DoInBackGround as a lambda.
        if (!operacao.getTipo().isVenda() || Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())
                || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS)) {
            return;
        }
        new DoInBackGround(Limite.IIiiIiiIIiIi("")).executar(() -> {
            // The totals and promotion are reset before the request, so an empty response or one
            // with no discounts leaves no discount from an earlier call.
            contexto.getTotalizadores().setValorDescontoIntegracao(BigDecimal.ZERO);
            contexto.getTotalizadores().setValorDescontoSubtotalIntegracao(BigDecimal.ZERO);
            contexto.setPromocaoIntegracao(null);

            new ConsomeEndPoint(TecladoNumericoPdv.IIiiIiiIIiIi("")).consumir(() -> {
                ClientCresceVendas pdv = ClientCresceVendasFactory.getPdv(pc.getSessao().getFilial());
                // Items are read from storage by operation id, and this same list is both sent and
                // then changed in memory (promotion quantity and discount) by the steps below.
                List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
                ResponseCompraCresceVenda resposta = pdv
                        .enviarCompra(new GeraDescontoCresceVendas(operacao, itens).gerar());
                pc.getLog().escreve(Limite.IIiiIiiIIiIi(""), TecladoNumericoPdv.IIiiIiiIIiIi(""), resposta.getShopId());
                // When the response has no discounts nothing is applied, but a returned user token
                // is still stored on the operation.
                if (resposta.getDiscounts() != null) {
                    // Must run before the subtotal step, because it stores the promotion that
                    // somarDescontoItensCresceVendas later reads.
                    aplicarDescontoItens(resposta.getDiscounts(), itens);
                    aplicarDescontoSubTotal(resposta.getDiscounts().getSubTotal(), itens);
                }
                UsuarioCresceVendas user = resposta.getUser();
                if (user != null) {
                    operacao.setIdClienteIntegracao(user.getToken());
                }
            });
        });
    }

    /**
     * A subtotal discount that is zero, negative or at least the sale total is ignored; with a
     * total of 50.00, a discount of 50.00 is dropped. Otherwise it reaches the totals only when
     * every prorated item keeps a positive net price.
     */
    private void aplicarDescontoSubTotal(BigDecimal desconto, List<Item> itens) throws UnicoMensagemUsuarioException {
        if (desconto.compareTo(BigDecimal.ZERO) <= 0
                || desconto.compareTo(contexto.getTotalizadores().getValorTotalVenda()) >= 0) {
            return;
        }
        if (isDescontoSubTotalValido(desconto, itens)) {
            contexto.getTotalizadores().setValorDescontoSubtotalIntegracao(desconto);
        }
    }

    /**
     * Calcula o desconto no subtotal se nenhum item com o desconto for menor ou
     * igual a 0. Se algum item ficar com o preço 0 ou menor, sera impedido de
     * aplicar o desconto.
     *
     * @param desconto
     * @param itens
     * @return true se pode aplicar o desconto
     */
    private boolean isDescontoSubTotalValido(BigDecimal desconto, List<Item> itens) {
        // Adds the item-level promotion onto the items' descontoPromocao first, so the net prices
        // checked below carry both discounts; this changes the items in the passed list.
        somarDescontoItensCresceVendas(itens);
        CalculoImpostoOperacao ci = new CalculoImpostoOperacao(pc.getSessao());
        RateioOperacao rn = new RateioOperacao();
        // Spreads the subtotal discount over the items and recalculates taxes for each one. It
        // stops at the first item whose net price is zero or less, showing the discount and that
        // item's counter.
        for (Item item : rn.getItensRateado(itens, true, desconto)) {
            ci.calcular(item);
            if (item.getPrecoLiquido().compareTo(BigDecimal.ZERO) <= 0) {
                pc.exibeMensagem(Limite.IIiiIiiIIiIi(""),
                        TecladoNumericoPdv.IIiiIiiIIiIi("") + Util.formataNumero(desconto, Limite.IIiiIiiIIiIi(""))
                                + TecladoNumericoPdv.IIiiIiiIIiIi("") + item.getContador()
                                + Limite.IIiiIiiIIiIi(""));
                return false;
            }
        }
        return true;
    }

    /**
     * Sums promotion discounts per item id, and the merge function adds duplicate ids: entries of
     * 1.00 and 0.50 for id 7 give 1.50. Items with no entry gain zero.
     */
    private void somarDescontoItensCresceVendas(List<Item> itens) {
        DescontoAplicado promocaoIntegracao = contexto.getPromocaoIntegracao();
        if (promocaoIntegracao == null || Util.listNullOrEmpty(promocaoIntegracao.getItens())) {
            return;
        }
        Map<Long, BigDecimal> promocoes = promocaoIntegracao.getItens().stream().collect(
                Collectors.toMap(ItemDescontoAplicada::getId, ItemDescontoAplicada::getDescontoPromocao, BigDecimal::add));
        itens.forEach(item -> {
            item.setDescontoPromocao(
                    item.getDescontoPromocao().add(promocoes.getOrDefault(item.getId(), BigDecimal.ZERO)));
        });
    }

    /**
     * If the response carries no item list, this returns early and leaves the promotion null, as
     * the reset set it.
     */
    private void aplicarDescontoItens(ListaItemCresceVendas lista, List<Item> itens) {
        if (lista.getItens() == null) {
            return;
        }

        BigDecimal desconto = BigDecimal.ZERO;
        List<ItemDescontoAplicada> descontosAplicados = new ArrayList<>();
        DescontoAplicado promocao = null;
        for (ItemCresceVendas e : lista.getItens()) {
            // Response items whose discountValue is not positive are skipped. If none qualify, a
            // promotion with an empty list and a zero total is still stored below.
            if (e.getDiscountValue().compareTo(BigDecimal.ZERO) > 0) {
                ratearDesconto(e, itens, descontosAplicados);
                desconto = desconto.add(e.getDiscountValue());
            }
        }
        promocao = new DescontoAplicado(descontosAplicados);
        promocao.setDescricao(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        promocao.setTipo(Limite.IIiiIiiIIiIi(""));
        promocao.setDescontos(desconto);

        contexto.setPromocaoIntegracao(promocao);
        contexto.getTotalizadores().setValorDescontoIntegracao(desconto);
    }

    /**
     * Matches items that are neither cancelled nor a kit parent, when either the EAN or the
     * product code equals the code in the response.
     */
    private boolean filtrarItem(Item item, ItemCresceVendas cresceVenda) {
        if (!item.isCancelado() && item.getKit() != TipoKit.KIT_PAI) {
            return (item.getEan().equals(cresceVenda.getCode()) || item.getProduto().equals(cresceVenda.getCode()));
        }
        return false;
    }

    private void ratearDesconto(ItemCresceVendas cresceVenda, List<Item> itens, List<ItemDescontoAplicada> descontos) {
        // The response quantity is handed out over matching items in list order: 5 over items of 3
        // and 4 units gives 3 and 2. Once it is used up the loop stops, so later items keep their
        // previous quantidadePromocao.
        List<Item> checkItem = itens.stream().filter(e -> filtrarItem(e, cresceVenda)).collect(Collectors.toList());
        BigDecimal qtdRestante = cresceVenda.getQuantity();
        for (Item item : checkItem) {
            if (qtdRestante.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            BigDecimal qtd;
            if (qtdRestante.compareTo(item.getQuantidade()) > 0) {
                qtd = item.getQuantidade();
                qtdRestante = qtdRestante.subtract(item.getQuantidade());
            } else {
                qtd = qtdRestante;
                qtdRestante = BigDecimal.ZERO;
            }
            item.setQuantidadePromocao(qtd);
        }
        ItemDescontoAplicada promoMax = null;
        BigDecimal descontoElegivel = BigDecimal.ZERO;
        // Stops at the first matching item whose promotion quantity is zero.
        for (Item item : checkItem) {
            if (item.getQuantidadePromocao().compareTo(BigDecimal.ZERO) == 0) {
                break;
            }

            // The per-unit discount times the promotion quantity is rounded to cents, half-even:
            // 0.335 × 3 = 1.005 becomes 1.00.
            BigDecimal descontoItem = cresceVenda.getDiscountItem().multiply(item.getQuantidadePromocao()).setScale(2,
                    RoundingMode.HALF_EVEN);
            descontoElegivel = descontoElegivel.add(descontoItem);

            ItemDescontoAplicada itemPromo = new ItemDescontoAplicada();
            itemPromo.setId(item.getId());
            itemPromo.setSinonimo(item.getSinonimo());
            itemPromo.setNomeProduto(item.getNomeProduto());
            itemPromo.setPrecoUnitario(item.getPrecoUnitario());
            itemPromo.setPauta(item.getPauta());
            itemPromo.setDescontoPromocao(descontoItem);
            itemPromo.setQuantidadePromocao(item.getQuantidadePromocao());
            itemPromo.setTipoDesconto(TipoDescontoPdv.PROMOCAO_CRESCE_VENDAS);

            itemPromo.setDescontoItem(BigDecimal.ZERO);
            itemPromo.setDescontoPromocaoAbatido(BigDecimal.ZERO);
            descontos.add(itemPromo);
            // promoMax starts as the first entry and is replaced only by a later entry with the
            // same promotion quantity, so it ends as the last entry whose quantity equals the
            // first one's.
            if (promoMax == null || item.getQuantidadePromocao().compareTo(promoMax.getQuantidadePromocao()) == 0) {
                promoMax = itemPromo;
            }
        }

        // Ajustar menos um vetor para que o rateio bata
        BigDecimal diff = cresceVenda.getDiscountValue().subtract(descontoElegivel);
        // The gap between the response's discountValue and the sum of the rounded parts goes to
        // promoMax. For example, a per-unit discount of 0.333 on three single-unit items gives
        // 0.33 each, or 0.99 in total; against 1.00 the diff is 0.01, so promoMax gets 0.34.
        if (promoMax != null && diff.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal descontoAjustado = promoMax.getDescontoPromocao().add(diff);
            promoMax.setDescontoPromocao(descontoAjustado);
        }

    }

    /**
     * Returns its argument cast to String; null gives null, and any other type throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String iIiiIiiiiiiI(Object texto) {
        return (String) texto;
    }
}
