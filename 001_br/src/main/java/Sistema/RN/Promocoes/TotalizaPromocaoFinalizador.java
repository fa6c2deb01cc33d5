/*
 * Applies price promotions tied to payment methods (finalizadores) while a sale is being paid.
 * totalizar runs for each chosen finalizer. On the first call it loads the eligible items and
 * looks up each item's promotion. Only if every finalizer in use belongs to those promotions does
 * it continue: it discounts each item by the price difference, groups items per promotion code,
 * stores the total in TotalizadoresOperacao and the accepted finalizers in OperacaoContexto, and
 * writes a payment-panel line. On later calls, that stored total and finalizer set decide whether
 * the discount stays or is cancelled. An empty item load flags the context so later calls return
 * at once.
 */
package Sistema.RN.Promocoes;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TotalizaPromocaoFinalizador {

    private PdvControl pc;
    private OperacaoContexto contexto;
    private TotalizadoresOperacao totalizador;

    public TotalizaPromocaoFinalizador() {
        this.pc = PdvControl.getPdvControl();
        this.contexto = pc.getOperacaoContexto();
        this.totalizador = contexto.getTotalizadores();
    }

    public void totalizar(FinalizadorPdv finalizadorPdv) {
        // Only sales qualify. The flag checked here is set at the empty-load branch below, so a
        // sale with no eligible items is queried only once.
        if (contexto.getOperacao().getTipo() != TipoOperacao.VENDA
                || contexto.isSemPromocaoFinalizador() || pc.isParametroEvlarix()) {
            return;
        }

        // Promoção já aplicada: cancela se o finalizador não participa dela
        if (totalizador.getValorPromocaoFinalizador().compareTo(BigDecimal.ZERO) > 0) {
            if (!contexto.getFinalizadoresPromocao().contains(finalizadorPdv.getCodigo())) {
                cancelarPromocaoFinalizador();
            }
            // Returns whether or not it cancelled, so the discount is never computed a second time
            // on top of an existing one.
            return;
        }

        List<ItemDescontoAplicada> itens = new CarregaItemPromocao(contexto.getOperacao().getId())
                .getItensPromocaoFinalizador();

        if (itens.isEmpty()) {
            contexto.setSemPromocaoFinalizador(true);
            return;
        }

        // Index-aligned with itens, holding null for items without a promotion. The loop below
        // therefore walks both lists by position.
        List<Promocao> promocoes = getPromocoes(itens);
        Set<Integer> finalizadores = getFinalizadores(promocoes);

        // The discount applies only if the current finalizer and every earlier payment belong to
        // the promotions' finalizers.
        if (isPossuiFinalizadorSemPromocao(finalizadorPdv, finalizadores)) {
            return;
        }

        Map<String, DescontoAplicado> descontos = new HashMap<>();
        BigDecimal totalDesconto = BigDecimal.ZERO;

        for (int i = 0; i < itens.size(); i++) {
            ItemDescontoAplicada item = itens.get(i);
            Promocao promocao = promocoes.get(i);

            if (promocao == null) {
                continue;
            }

            // For example, a unit price of 10.00, a promotion price of 8.50 and 3 units give
            // (10.00 − 8.50) × 3 = 4.50, rounded to 2 places half-even.
            BigDecimal desconto = item.getPrecoUnitario()
                    .subtract(promocao.getPreco())
                    .multiply(item.getQuantidade())
                    .setScale(2, RoundingMode.HALF_EVEN);

            // Items whose promotion price is not below their sold price are left untouched.
            if (desconto.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            item.setPromocao(promocao.getCodigoPromocao());
            item.setDescontoPromocao(desconto);
            item.setPercentualDescontoPromocao(promocao.getPercentual());
            item.setTipoDesconto(TipoDescontoPdv.PROMOCAO_VALOR);

            // One DescontoAplicado per promotion code, shared by all items of that promotion.
            descontos.computeIfAbsent(promocao.getCodigoPromocao(), codigo -> novoDescontoAplicado(promocao))
                    .getItens().add(item);

            totalDesconto = totalDesconto.add(desconto);
        }

        if (descontos.isEmpty()) {
            return;
        }

        // Appended to the context's existing list, not replacing it.
        descontos.values().forEach(contexto.getPromocoesFinalizador()::add);
        totalizador.setValorPromocaoFinalizador(totalDesconto);
        // This stored set is what the already-applied branch checks on the next call.
        contexto.setFinalizadoresPromocao(finalizadores);
        pc.getPainelPagamento().escreveItem(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), totalDesconto,
                false, TipoLinhaPagamento.PROMOCAO_FINALIZADOR);
    }

    private void cancelarPromocaoFinalizador() {
        // Reads the value before zeroing it, because the panel needs the amount to cancel its
        // line.
        BigDecimal desconto = totalizador.getValorPromocaoFinalizador();
        contexto.getPromocoesFinalizador().clear();
        totalizador.setValorPromocaoFinalizador(BigDecimal.ZERO);
        pc.getPainelPagamento().cancelarUltimaLinha(TipoLinhaPagamento.PROMOCAO_FINALIZADOR, desconto);
    }

    private Set<Integer> getFinalizadores(List<Promocao> promocoes) {
        Set<Integer> finalizadores = new HashSet();
        for (Promocao promocao : promocoes) {
            if (promocao != null) {
                finalizadores.addAll(promocao.getFinalizadores());
            }
        }
        return finalizadores;
    }

    private List<Promocao> getPromocoes(List<ItemDescontoAplicada> itensDescontados) {
        PromocaoUtil promocaoUtil = new PromocaoUtil();
        List<Promocao> todasPromocoes = new ArrayList(itensDescontados.size());

        for (ItemDescontoAplicada item : itensDescontados) {
            ProdutoPdv produto = ProdutoPdv.getProduto(item.getProduto(), pc);
            // Overwrites the looked-up product's price with the price the item was sold at, before
            // the promotion lookup.
            produto.setPreco(item.getPrecoUnitario());

            Promocao promocao;

            // A conversion factor above 1 means a package sale, so the promotion is looked up for
            // that package by its id.
            if (item.getFatorConversao().compareTo(BigDecimal.ONE) > 0) {
                promocao = promocaoUtil.getPromocaoEmbalagem(produto,
                        EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem()), 0);
            } else {
                promocao = promocaoUtil.getPromocaoProduto(produto, 0);
            }

            todasPromocoes.add(promocao);
        }
        return todasPromocoes;
    }

    private DescontoAplicado novoDescontoAplicado(Promocao prom) {
        DescontoAplicado dp = new DescontoAplicado();
        dp.setCodigoPromocao(prom.getCodigoPromocao());
        dp.setDescricao(prom.getNome());
        dp.setTipo(AbstractControle.IIiiIiiIIiIi(""));
        dp.setAplicarFinalizacao(true);
        return dp;
    }

    /**
     * Returns true, blocking the discount, as soon as the current finalizer or any recorded
     * payment uses a finalizer outside the set.
     */
    private boolean isPossuiFinalizadorSemPromocao(FinalizadorPdv finalizadorPdv, Set<Integer> finalizadores) {
        if (!finalizadores.contains(finalizadorPdv.getCodigo())) {
            return true;
        }
        for (DetalhePagamento detalhe : contexto.getDetalhePagamentos()) {
            if (!finalizadores.contains(detalhe.getFinalizador().getCodigo())) {
                return true;
            }
        }
        return false;
    }

    // Decodifica o texto aplicando XOR alternado a partir do último caractere
    public static String decodificarTexto(Object objetoCriptografado) {
        // A non-String argument throws ClassCastException, null fails at length(), and an empty
        // string returns an empty string.
        String textoCriptografado = (String) objetoCriptografado;
        final int tamanho = textoCriptografado.length();
        char[] caracteres = new char[tamanho];
        final int chaveA = 52;
        final int chaveB = 110;
        int posicao = tamanho - 1;

        while (posicao >= 0) {

            // The last character uses chaveA, the one before it chaveB, and so on back to the
            // start. The post-decrement inside charAt moves to the previous position after each
            // read.
            caracteres[posicao] = (char) (textoCriptografado.charAt(posicao--) ^ chaveA);

            // Stops when a string of odd length has used its first character with chaveA.
            if (posicao < 0) {
                break;
            }

            caracteres[posicao] = (char) (textoCriptografado.charAt(posicao--) ^ chaveB);
        }
        return new String(caracteres);
    }


    /**
     * Returns the argument cast to String. Null comes back as null, and any other type throws
     * ClassCastException. decodeString and getTexto below do the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
