/*
 * Checks whether a kiosk order or menu entries can be served from stock, but only when the global
 * PDV setting that blocks negative-stock sales is "1"; otherwise every check passes. For an order,
 * validarPedido reads one balance per distinct product code, then sums what each product needs
 * across items and complements. It flags products whose balance would drop below zero, then walks
 * the order again to attach each flagged product to the item UUID that used it. forEachItem drives
 * both walks, so they skip and include the same lines. Balances come from SaldoEstoqueHelper for
 * the session's branch and, when that feature is on, the user's working stock location.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCardapioTipo;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque.ValidacaoEstoqueItemDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque.ValidacaoEstoqueResultDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoItemDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoValidacaoResultDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.estoque.ItemSemEstoqueDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import evdemex.helper.SaldoEstoqueHelper;

public class GoQuiosqueEstoqueHelper {

    /**
     * Supplies the branch, the user and the configuration scope for every stock and setting
     * lookup.
     */
    private final Sessao sessao;

    public GoQuiosqueEstoqueHelper(Sessao sessao) {
        this.sessao = sessao;
    }

    public PedidoValidacaoResultDTO validarPedido(PedidoDTO pedido) {
        PedidoValidacaoResultDTO resultDTO = new PedidoValidacaoResultDTO();

        // With blocking off, the result is returned empty, so no item is ever reported as lacking
        // stock.
        if (!isBloqueiaEstoqueNegativo()) {
            return resultDTO;
        }

        // Balances are read for every item and complement, including pizza lines that forEachItem
        // later skips, so every code summed below has a balance and the lookup on saldosAtuais
        // never yields null. The balance call still runs for a repeated code, but the first value
        // is kept.
        Map<String, BigDecimal> saldosAtuais = new HashMap<>();
        pedido.getItens().forEach(item -> {
            saldosAtuais.putIfAbsent(item.getCodigoProduto(), getSaldoEstoque(item.getCodigoProduto()));

            for (PedidoComplementoDTO complemento : item.getComplementos()) {
                saldosAtuais.putIfAbsent(complemento.getCodigoProduto(), getSaldoEstoque(complemento.getCodigoProduto()));
            }
        });

        Map<String, BigDecimal> quantidadesNecessarias = new HashMap<>();
        forEachItem(
                pedido,
                item -> {
                    // Combo and pizza lines never reach here, so only the product of a plain item
                    // is counted for the item itself.
                    BigDecimal quantidade = new BigDecimal(item.getQuantidade());

                    quantidadesNecessarias.merge(item.getCodigoProduto(), quantidade, BigDecimal::add);
                },
                (item, complemento) -> {
                    // A complement's need scales with its item's quantity: an item quantity of 2
                    // with a complement quantity of 3 adds 6 to that complement's product code,
                    // and merge sums the same code across all lines.
                    BigDecimal quantidade = new BigDecimal(item.getQuantidade() * complemento.getQuantidade());

                    quantidadesNecessarias.merge(complemento.getCodigoProduto(), quantidade, BigDecimal::add);
                }
        );

        Map<String, ProdutoCriticado> produtosCriticados = new HashMap<>();
        for (Map.Entry<String, BigDecimal> quantidadeNecessaria : quantidadesNecessarias.entrySet()) {
            String codigo = quantidadeNecessaria.getKey();
            BigDecimal quantidade = quantidadeNecessaria.getValue();
            BigDecimal saldo = saldosAtuais.get(codigo);

            // A product is flagged when balance minus total need is negative: balance 5 and need 6
            // gives -1 and is flagged, while a need of exactly 5 gives 0 and passes.
            if (saldo.subtract(quantidade).compareTo(BigDecimal.ZERO) < 0) {
                ProdutoCriticado criticado = new ProdutoCriticado(codigo, quantidade, saldo);

                produtosCriticados.put(codigo, criticado);
            }
        }

        // The requested quantity reported is the order-wide total for the product, so two items
        // sharing one product both list the same totals under their own UUIDs.
        forEachItem(
                pedido,
                item -> {
                    ProdutoCriticado criticado = produtosCriticados.get(item.getCodigoProduto());

                    if (criticado != null) {
                        resultDTO.getItensSemEstoque().putIfAbsent(item.getUuid(), new ArrayList<>());

                        resultDTO.getItensSemEstoque()
                                 .get(item.getUuid())
                                 .add(new ItemSemEstoqueDTO(
                                         criticado.getCodigo(),
                                         item.getNome(),
                                         criticado.getQuantidadeSolicitada(),
                                         criticado.getSaldo()));
                    }
                },
                (item, complemento) -> {
                    ProdutoCriticado criticado = produtosCriticados.get(complemento.getCodigoProduto());

                    if (criticado != null) {
                        resultDTO.getItensSemEstoque().putIfAbsent(item.getUuid(), new ArrayList<>());

                        resultDTO.getItensSemEstoque()
                                 .get(item.getUuid())
                                 .add(new ItemSemEstoqueDTO(
                                         criticado.getCodigo(),
                                         complemento.getNome(),
                                         criticado.getQuantidadeSolicitada(),
                                         criticado.getSaldo()));
                    }
                }
        );

        return resultDTO;
    }

    /**
     * Pizza items are skipped entirely, complements included; combo items contribute only their
     * complements; every other item is passed first, then each of its complements.
     */
    private void forEachItem(PedidoDTO pedido,
                             Consumer<PedidoItemDTO> itemConsumer,
                             BiConsumer<PedidoItemDTO, PedidoComplementoDTO> complementoConsumer) {
        for (PedidoItemDTO item : pedido.getItens()) {
            // Desconsidera produtos pizza
            if (item.getTipo() == ItemTipo.PIZZA) {
                continue;
            }
            if (item.getTipo() != ItemTipo.COMBO) {
                itemConsumer.accept(item);
            }

            for (PedidoComplementoDTO complemento : item.getComplementos()) {
                complementoConsumer.accept(item, complemento);
            }
        }
    }

    /**
     * Only while blocking is on does a type other than ITEM or COMPLEMENTO come back unavailable;
     * with blocking off, every entry is available.
     */
    private ValidacaoEstoqueResultDTO validarCardapio(ItemCardapioTipo tipo, Long id) {
        boolean disponivel = true;

        if (isBloqueiaEstoqueNegativo()) {
            switch (tipo) {
                case ITEM:
                    disponivel = isCardapioItemDisponivel(id);
                    break;
                case COMPLEMENTO:
                    disponivel = isCardapioComplementoDisponivel(id);
                    break;
                default:
                    disponivel = false;
                    break;
            }
        }

        return new ValidacaoEstoqueResultDTO(tipo, id, disponivel);
    }

    /**
     * Gives one result per input, in the same order; null or empty input yields a new empty list.
     */
    public List<ValidacaoEstoqueResultDTO> validarCardapio(List<ValidacaoEstoqueItemDTO> resultDTOSs) {
        if (Util.listNullOrEmpty(resultDTOSs)) {
            return new ArrayList<>();
        }

        return resultDTOSs.stream()
                          .map(validacaoEstoqueItemDTO -> validarCardapio(validacaoEstoqueItemDTO.getTipoItem(),
                                                                              validacaoEstoqueItemDTO.getIdItem()))
                          .collect(Collectors.toList());
    }

    /**
     * naturezaEstoque is fixed at 0 for both queries. For any blocking form other than the two
     * handled, the balance stays zero, so any positive need is flagged and stocked menu entries
     * read as unavailable.
     */
    private BigDecimal getSaldoEstoque(Long idProduto) {
        Long idLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
                ? sessao.getUsuario().getIdLocalEstoqueTrabalho()
                : null;
        Long idFilial = sessao.getIdFilial();
        int naturezaEstoque = 0;

        BigDecimal saldo = BigDecimal.ZERO;

        switch (getEnumFormaBloqueioEstoque()) {
            case POR_SALDO_ATUAL:
                saldo = new SaldoEstoqueHelper().getSaldoEstoque(idProduto, naturezaEstoque, idFilial, idLocalEstoque);
                break;
            case POR_SALDO_PREVISTO:
                saldo = new SaldoEstoqueHelper().getSaldoPrevistoEstoque(
                        idProduto, naturezaEstoque, 0L, null, idFilial, idLocalEstoque);
                break;
            default:
                break;
        }

        return saldo;
    }

    /**
     * An unknown product code yields a zero balance, so any quantity of it is flagged.
     */
    private BigDecimal getSaldoEstoque(String codigoProduto) {
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);

        if (produto == null) {
            return BigDecimal.ZERO;
        }

        return getSaldoEstoque(produto.getId());
    }

    /**
     * A missing item is unavailable, combos and pizzas are always available, and other items need
     * a balance strictly above zero, so a zero balance hides the item.
     */
    private boolean isCardapioItemDisponivel(Long idItem) {
        Item item = ItemRN.getInstance().buscarPorId(idItem);

        if (item == null) {
            return false;
        }

        if (item.getTipo() == ItemTipo.COMBO || item.getTipo() == ItemTipo.PIZZA) {
            return true;
        }

        return getSaldoEstoque(item.getIdProduto()).compareTo(BigDecimal.ZERO) > 0;
    }

    private boolean isCardapioComplementoDisponivel(Long idComplemento) {
        Complemento complemento = ComplementoRN.getInstance().buscarPorId(idComplemento);

        if (complemento == null) {
            return false;
        }

        // A cross-sell complement linked to a nonzero item id takes that item's availability
        // instead of its own product's balance.
        if (complemento.getTipo() == GrupoComplementoTipo.CROSS_SELL && !Util.longNullOuZero(complemento.getIdItem())) {
            return isCardapioItemDisponivel(complemento.getIdItem());
        }

        // Não valida se for sabor, borda, massa ou tamanho
        if (complemento.getTipo() == GrupoComplementoTipo.SABOR || complemento.getTipo() == GrupoComplementoTipo.BORDA
            || complemento.getTipo() == GrupoComplementoTipo.MASSA || complemento.getTipo() == GrupoComplementoTipo.TAMANHO) {
            return true;
        }

        return getSaldoEstoque(complemento.getIdProduto()).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Only the exact value "1" turns blocking on; an absent setting falls back to "0".
     */
    private boolean isBloqueiaEstoqueNegativo() {
        String conf = PdvConfGlobalRN.getInstance().getString("Pdv.BloqueiaVendaEstoqueNegativo", "0", sessao);

        return conf.equals("1");
    }

    private EnumFormaBloqueioEstoque getEnumFormaBloqueioEstoque() {
        String conf = PdvConfGlobalRN.getInstance().getString("Pdv.FormaBloqueioEstoque", "0", sessao);

        // Throws NumberFormatException if the stored setting is not an integer.
        int idFormaBloqueio = Integer.parseInt(conf);

        return EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, idFormaBloqueio);
    }

    /**
     * Throws ClassCastException for non-String input, and the output always has the input's
     * length. The last character always takes k1, so the key for the first character depends on
     * length parity: for length 3, indices 2, 1, 0 take k1, k2, k1, while for length 2, index 1
     * takes k1 and index 0 takes k2.
     */
    public static String decifrar(Object o) {
        String condificado = (String) o;
        int tamanho = condificado.length();
        char[] resultado = new char[tamanho];

        // Chaves XOR alternadas, aplicadas a partir do último caractere
        int k1 = 100;
        int k2 = 50;

        for (int i = tamanho - 1; i >= 0;) {
            resultado[i] = (char) (condificado.charAt(i) ^ k1);
            i--;

            // Stops odd-length input after its first character took k1, so the second write never
            // uses a negative index.
            if (i < 0) {
                break;
            }

            resultado[i] = (char) (condificado.charAt(i) ^ k2);
            i--;
        }

        String a = new String(resultado);

        return a;
    }

    /**
     * Holds a product flagged by validarPedido, with its total requested quantity across the order
     * and the balance read during that check.
     */
    private static final class ProdutoCriticado {
        private String codigo;

        private BigDecimal quantidadeSolicitada;

        private BigDecimal saldo;

        public ProdutoCriticado(String codigo, BigDecimal quantidadeSolicitada, BigDecimal saldo) {
            this.codigo = codigo;
            this.quantidadeSolicitada = quantidadeSolicitada;
            this.saldo = saldo;
        }

        public String getCodigo() {
            return codigo;
        }

        public BigDecimal getQuantidadeSolicitada() {
            return quantidadeSolicitada;
        }

        public BigDecimal getSaldo() {
            return saldo;
        }
    }

    /**
     * Only casts the argument: a String comes back unchanged, null comes back as null, and any
     * other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour: no transformation is applied to the text.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
