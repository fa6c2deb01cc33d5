/*
 * Holds one self-checkout Gourmet counter order: a ContaCliente created with the cart, plus the
 * list of combinations applied to its items. Each public method that changes items, optionals or
 * combinations ends with recalcularConta, which recomputes each item's total and net value and
 * then the order subtotal and total. When a quantity changes or an item is removed, the
 * combination holding that item is re-evaluated, and its discount is recomputed before the totals.
 * persistirConta writes the order and its items in one transaction. The first call assigns the
 * order number and opens the account; later calls only update it.
 */
package Sistema.Control.Selfcheckout.Gourmet;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.OpcionalDisponivel;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Model.Financiamento;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.evlarix.OperacoesEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Mantém o estado do pedido do self-checkout Gourmet.
 */
public class GourmetSelfCheckoutCarrinho {

    /**
     * Shared by every cart instance; the session is read once, when the class is initialised, and
     * is reused for pricing and persistence.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();
    private static final Sessao SESSAO = PC.getSessao();

    /**
     * The single order this cart edits; it is created in the constructor and never replaced, so
     * every method works on the same item list.
     */
    private ContaCliente conta;
    /**
     * Each entry refers to items already in conta; excluirItem discards entries that no longer
     * hold any item.
     */
    private List<CombinacaoAplicada> combosAplicados = new ArrayList<>();

    public GourmetSelfCheckoutCarrinho() {
        this.conta = criarConta();
    }

    /**
     * Opening time and date come from the same instant, so they always agree; the order number is
     * left unset so persistirConta recognises the order as new.
     */
    private ContaCliente criarConta() {
        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        LocalDateTime agora = DataHoraFactory.getDataHora();

        ContaCliente novaConta = new ContaCliente();
        novaConta.setTipoIntegracao(TipoIntegracaoEvlarix.GOURMET_SELF_CHECKOUT);
        novaConta.setNomeIntegracao(TipoIntegracaoEvlarix.GOURMET_SELF_CHECKOUT.getDescricao());
        novaConta.setHoraAbertura(agora);
        novaConta.setData(agora.toLocalDate());
        novaConta.setTipoPedido(TipoPedidoEvlarix.BALCAO);

        return novaConta;
    }

    public ContaCliente getConta() {
        return conta;
    }

    /**
     * Builds an item with quantity 1 and no promotion data, appends it to the order and returns
     * that same instance, which callers later pass to addQuantidadeItem, addOpcionais or
     * excluirItem.
     */
    public ContaClienteItem addProduto(ProdutoVenda produto, List<ProdutoVenda> combinados) {

        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + produto.getNome());

        Produto p = produto.getProduto();
        Unidademedida um = UnidademedidaRN.getInstance().buscarPorId(p.getIdUnidadeMedida());
        BigDecimal qtdeInicial = BigDecimal.ONE;

        Long valorUnitarioItemPromocao = null;
        Long itemPromocao = null;
        Long porcentagemDescontoPromocao = null;

        ContaClienteItem novoItem = new ContaClienteItem();

        novoItem.setTipoIntegracao(TipoIntegracaoEvlarix.GOURMET_SELF_CHECKOUT);
        novoItem.setIdProduto(p.getId());
        novoItem.setIdGrupo(p.getIdGrupoEvlarix());
        novoItem.setCodigoProdutoDigitado(p.getCodigo());
        novoItem.setCodigoProduto(p.getCodigo());
        novoItem.setNomeProduto(Util.removerAcentosPdv(p.getNome()));
        novoItem.setDecimaisPreco(p.getCasasDecimais());
        // True only for the TRUNCAMENTO rounding rule; every other IAT value leaves the price
        // untruncated.
        novoItem.setTruncarPreco(p.getIat() == IAT.TRUNCAMENTO);
        novoItem.setQuantidade(qtdeInicial);
        novoItem.setUnidade(um);

        // The three promotion arguments are all null, so the item is priced from the product
        // alone.
        novoItem.setValores(SESSAO, p, valorUnitarioItemPromocao, itemPromocao, porcentagemDescontoPromocao);

        // A non-null list, even an empty one, replaces the display name with a prefix plus the
        // group name; each combined product is copied with its own quantity.
        if (combinados != null) {
            novoItem.setNomeProduto(Financiamento.IIiiIiiIIiIi("") + produto.getNomeGrupo());
            novoItem.setNumMaxCombinacao(produto.getNumMaxCombinacao());
            for (ProdutoVenda pdv : combinados) {
                ContaClienteItemCombinacao combinacao = new ContaClienteItemCombinacao();
                combinacao.setIdProduto(pdv.getProduto().getId());
                combinacao.setNome(pdv.getProduto().getNome());
                combinacao.setCodigoProduto(pdv.getProduto().getCodigo());
                combinacao.setQtd(pdv.getQuantidade());

                novoItem.getCombinados().add(combinacao);
            }
        }

        // The item must be in the list before recalcularConta runs, or it would be left out of the
        // order totals.
        conta.getItens().add(novoItem);

        recalcularConta();

        PC.getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), novoItem.toStringCompleto());

        return novoItem;
    }

    /**
     * The net value is read back from the total just set, so the two setters must stay in this
     * order; for example, a total of 30.00 with a promotion discount of 5.00 gives a net value of
     * 25.00.
     */
    private void recalcularItem(ContaClienteItem item) {
        BigDecimal valorTotalItem = ContaClienteRN.getInstance().getValorTotalItem(item);
        item.setValorTotal(valorTotalItem);
        item.setValorLiquido(item.getValorTotal().subtract(item.getDescontoPromocao()));
    }

    /**
     * qtd may be negative: a quantity of 2 plus -1 keeps the item at 1, while 1 plus -1 reaches 0
     * and removes it through excluirItem. The combination is re-evaluated before the totals are
     * recalculated, so the new discount is reflected in the totals.
     */
    public void addQuantidadeItem(ContaClienteItem item, BigDecimal qtd) {
        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + item.getCodigoProduto() + Financiamento.IIiiIiiIIiIi("") + qtd);

        BigDecimal novaQtd = item.getQuantidade().add(qtd);
        if (novaQtd.compareTo(BigDecimal.ZERO) > 0) {
            item.setQuantidade(novaQtd);
            validarComboAssociado(item);
            recalcularConta();
        } else {
            excluirItem(item);
        }
    }

    /**
     * Positive increments on a SEM optional are ignored, which keeps it at quantity 1. A negative
     * one still works: 1 plus -1 reaches 0 and removes it. An optional that belongs to no item is
     * left unchanged.
     */
    public void addQuantidadeOpcional(ContaClienteItemOpcional opcional, BigDecimal qtd) {
        PC.getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi("") + opcional.getNome() + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + qtd);

        if (opcional.getComSem() == EnumComSem.SEM && qtd.compareTo(BigDecimal.ZERO) > 0) {
            // Não é permitido adicionar SEM mais de uma vez
            return;
        }

        ContaClienteItem itemPai = buscarItemPorOpcional(opcional);
        if (itemPai == null) return;

        BigDecimal novaQtd = opcional.getQuantidade().add(qtd);
        if (novaQtd.compareTo(BigDecimal.ZERO) > 0) {
            opcional.setQuantidade(novaQtd);
            recalcularConta();
        } else {
            excluirOpcional(opcional);
        }
    }

    /**
     * Matching uses the lists' contains, so equality follows ContaClienteItemOpcional.equals; the
     * first item in the order that holds the optional is returned.
     */
    private ContaClienteItem buscarItemPorOpcional(ContaClienteItemOpcional opcional) {
        for (ContaClienteItem i : conta.getItens()) {
            if (i.getOpcionaisTipoCom().contains(opcional)) {
                return i;
            } else if (i.getOpcionaisTipoSem().contains(opcional)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Optionals are appended without merging, so passing the same choice twice adds a second
     * entry. A COM optional keeps the quantity offered, for example 2 becomes 2. An accepted SEM
     * optional is always stored with quantity 1.
     */
    public void addOpcionais(ContaClienteItem item, List<OpcionalDisponivel> opcionais) {
        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + item.getNomeProduto());

        for (OpcionalDisponivel opc : opcionais) {
            boolean adicionar = true;

            if (opc.getTipo() == EnumComSem.COM && opc.getQuantidade() == 0) {
                //Se quantidade do com for 0, ele não é definido na lista
                adicionar = false;
            } else if (opc.getTipo() == EnumComSem.SEM && opc.getQuantidade() == 1) {
                //Se quantidade do sem for 1, ele não é definido na lista
                adicionar = false;
            }

            if (adicionar) {
                ContaClienteItemOpcional novoOpcional = new ContaClienteItemOpcional();
                novoOpcional.setComSem(opc.getTipo());
                novoOpcional.setIdOpcional(opc.getId());
                novoOpcional.setNome(opc.getNome());
                novoOpcional.setPorcao(opc.getPorcao());
                novoOpcional.setValor(opc.getPrecoUnitario());

                if (opc.getTipo() == EnumComSem.COM) {
                    // The offered quantity is a whole number (it is compared with ==), so it is
                    // converted to BigDecimal here.
                    novoOpcional.setQuantidade(BigDecimal.valueOf(opc.getQuantidade()));
                    item.getOpcionaisTipoCom().add(novoOpcional);
                } else {
                    novoOpcional.setQuantidade(BigDecimal.ONE);
                    item.getOpcionaisTipoSem().add(novoOpcional);
                }
            }
        }

        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), item.toStringCompleto());

        recalcularConta();
    }

    /**
     * Every item is recomputed first, so the subtotal and total read fresh values. With no items,
     * both are set to zero directly, without calling ContaClienteRN.
     */
    private void recalcularConta() {

        // Alterar o valor de todos os produtos
        for (ContaClienteItem item : conta.getItens()) {
            recalcularItem(item);
        }

        if (conta.getItens().isEmpty()) {
            conta.setValorSubTotal(BigDecimal.ZERO);
            conta.setValorTotal(BigDecimal.ZERO);
            return;
        }

        // Calcula o subtotal
        conta.setValorSubTotal(ContaClienteRN.getInstance().calcularSubtotal(null, conta.getItens()));

        // Calcula o total de todos os produtos
        conta.setValorTotal(ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens()));
    }

    /**
     * The count is whatever ContaClienteRN derives from the item list, narrowed to int by
     * intValue; isVazio depends on it.
     */
    public int getQuantidadeItens() {
        return ContaClienteRN.getInstance().getNumeroDeItensDaConta(conta.getItens()).intValue();
    }

    public boolean isVazio() {
        return getQuantidadeItens() == 0;
    }

    /**
     * Can be called repeatedly. An order without a number, whether null or zero, is first numbered
     * and opened for the session user. After that the order is saved, items without an id are
     * inserted and items with an id are updated, all inside one UnicoTransacao.
     */
    public ContaCliente persistirConta() throws UnicoMensagemUsuarioException {
        PC.getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));

        UnicoTransacao.persistir(() -> {

            if (Util.longNullOuZero(conta.getNumeroConta())) {
                conta.setNumeroConta(OperacoesEvlarix.gerarNumeroPedido(conta));

                ContaClienteRN.getInstance().abrirConta(SESSAO, conta, PC.getSessao().getUsuario().getId());
            }

            ContaClienteRN.getInstance().alteraOuCriaContaCliente(conta, SESSAO);

            // A null id marks an item that has never been stored, including items added after an
            // earlier persistirConta call.
            for (ContaClienteItem item : conta.getItens()) {
                if (item.getId() == null) {
                    ContaClienteRN.getInstance().incluirItemNaConta(SESSAO, conta, item);
                } else {
                    ContaClienteRN.getInstance().alterarItemDaConta(SESSAO, conta, item);
                }
            }

        });

        PC.getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), conta.toString());

        return conta;
    }

    /**
     * After the item leaves the order, the combinations are searched in order. The first one that
     * still has items after the removal gets its discount recomputed and ends the search. For
     * example, removing A from a combination holding A and B leaves B and re-evaluates the
     * combination.
     */
    public void excluirItem(ContaClienteItem item) {
        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + item.getProduto());

        conta.getItens().remove(item);

        // Desaloca item de eventuais combinações
        Iterator<CombinacaoAplicada> iterator = combosAplicados.iterator();
        while (iterator.hasNext()) {
            CombinacaoAplicada combo = iterator.next();
            if (combo.getItens().contains(item)) {
                combo.getItens().remove(item);

                if (!combo.getItens().isEmpty()) {
                    validarCombo(combo);
                    break;
                }

                // Combinação sem itens é descartada e a busca continua
                iterator.remove();
            }
        }

        recalcularConta();
    }

    /**
     * The list is chosen by COM versus SEM; any value other than COM is removed from the SEM list.
     */
    public void excluirOpcional(ContaClienteItemOpcional opcional) {
        PC.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + opcional.getNome());

        ContaClienteItem itemPai = buscarItemPorOpcional(opcional);
        if (itemPai == null) return;

        if (opcional.getComSem() == EnumComSem.COM) {
            itemPai.getOpcionaisTipoCom().remove(opcional);
        } else {
            itemPai.getOpcionaisTipoSem().remove(opcional);
        }

        recalcularConta();
    }

    /**
     * The discount is computed before recalcularConta, so the item net values already include it.
     */
    public void addCombo(CombinacaoAplicada combo) {
        combosAplicados.add(combo);
        validarCombo(combo);
        recalcularConta();
    }

    /**
     * The number of applications computed by the combination is handed straight to its own
     * discount method.
     */
    private void validarCombo(CombinacaoAplicada combo) {
        combo.aplicarDesconto(combo.calcularAplicacoes());
    }

    /**
     * Only the first combination containing the item is re-evaluated.
     */
    private void validarComboAssociado(ContaClienteItem item) {
        for (CombinacaoAplicada combo : combosAplicados) {
            if (combo.getItens().contains(item)) {
                validarCombo(combo);
                return;
            }
        }
    }

    /**
     * Used by agruparItens so that items taking part in a combination or offer keep their own
     * lines.
     */
    private boolean itemEstaEmAlgumaCombinacao(ContaClienteItem item) {
        for (CombinacaoAplicada c : combosAplicados) {
            if (c.getItens().contains(item)) return true;
        }
        return false;
    }

    /**
     * Merges plain items with the same product code into the first one found in the order. For
     * example, three lines of code X with quantities 1, 2 and 1 become one line of quantity 4.
     * Items with optionals, combined products or a combination stay separate.
     */
    public void agruparItens() {

        List<ContaClienteItem> itensAgrupaveis = new ArrayList<>();

        // 1. Filtrar apenas os itens elegíveis
        for (ContaClienteItem item : conta.getItens()) {
            // Regra 1: Não pode ter opcionais "COM"
            if (!Util.listNullOrEmpty(item.getOpcionaisTipoCom())) continue;

            // Regra 1: Não pode ter opcionais "SEM"
            if (!Util.listNullOrEmpty(item.getOpcionaisTipoSem())) continue;

            // Regra 2: Não pode ser combinado
            if (!Util.listNullOrEmpty(item.getCombinados())) continue;

            // Regra 3: Não pode participar de promoções (Combo/Oferta)
            if (itemEstaEmAlgumaCombinacao(item)) continue;

            itensAgrupaveis.add(item);
        }

        // Mapa para localizar rapidamente o "Item Âncora" de cada código de produto
        Map<String, ContaClienteItem> anchorsMap = new HashMap<>();

        // 2. Processar o agrupamento
        for (ContaClienteItem item : itensAgrupaveis) {
            String codigo = item.getCodigoProduto();

            if (anchorsMap.containsKey(codigo)) {
                // Já existe um âncora para este produto
                ContaClienteItem anchor = anchorsMap.get(codigo);

                // Regra 4: Somar a quantidade ao item âncora
                anchor.setQuantidade(anchor.getQuantidade().add(item.getQuantidade()));

                // Removal goes through the order's list, not the filtered list being iterated, so
                // the loop is not disturbed.
                conta.getItens().remove(item);

            } else {
                // Primeiro item encontrado com este código: ele vira o âncora
                anchorsMap.put(codigo, item);
            }
        }


        // Totals are recomputed once after all merges, using the summed anchor quantities.
        recalcularConta();
    }
}
