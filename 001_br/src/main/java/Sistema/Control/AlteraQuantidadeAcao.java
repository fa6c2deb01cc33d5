/*
 * Changes the quantity of an item already entered in the current sale, through a two-step numeric
 * prompt: first the item number, then the new quantity. executa checks that an operation exists
 * and, depending on configuration, requires a supervisor login before prompting. trataEntradaDados
 * sends each entry to buscarItem or tratarQuantidade according to the leitura field, while
 * detalheItemAlterar and supervisor carry state between the two steps. An accepted quantity
 * removes the item's old value from the sale total, recalculates price and discounts, saves the
 * item and adds the new value back. Kit parents also rescale their components, and then promotions
 * are re-totalled and control returns to a fresh VendaAcao.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.AlteraItem;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.View.JanelaGradePdvManager;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evdemex.helper.VariacaoHelper;
import java.awt.event.KeyEvent;

public class AlteraQuantidadeAcao extends AbstractAcao {

    /**
     * Reading phases: leitura starts at LEITURA_ITEM and changes to LEITURA_QTD only after
     * buscarItem accepts an item, so a rejected quantity keeps the prompt in the quantity phase.
     */
    private static final int LEITURA_ITEM = 0;
    private static final int LEITURA_QTD = 1;

    private final Operacao operacao;
    private int leitura = LEITURA_ITEM;
    /**
     * Stays null when configuration skips the supervisor login, and is passed as-is to
     * GravaSupervisorControlePdv.gravar.
     */
    private UsuarioPdv supervisor;
    private DetalheItem detalheItemAlterar;
    private final VendaAcao vendaAcao;

    public AlteraQuantidadeAcao(VendaAcao vendaAcao) {
        // The operation is captured when the action is built, so executa tests the id of that
        // captured operation.
        this.operacao = getPC().getOperacaoContexto().getOperacao();
        this.vendaAcao = vendaAcao;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve("", getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("");
        // Without an operation id or a supervisor release, the ESC handling leaves for the sale
        // screen.
        if ((operacao.getId() != null) && liberadoPeloSupervisor()) {
            getPC().getOperacaoContexto().setUltimoItemLancado(null);
            getPC().getPainelEntradaSaida().leituraNumerica("", 10,
                    0, false, false);
        } else {
            // 27 = tecla ESC
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
        }
    }

    private boolean liberadoPeloSupervisor() {
        // A configuration value of zero disables the supervisor requirement, and any other value
        // forces a login.
        if (getPC().getConfiguracao().getInt("") == 0) {
            return true;
        }
        supervisor = LoginUtil.executaLogin(
                TipoLiberacaoSupervisorPdv.ALTERAR_QUANTIDADE, 1, "",
                "", 0
        );
        // The login yields null when nobody authorises, which blocks the change.
        return supervisor != null;
    }

    @Override
    public void trataEntradaDados(String entrada) {
        if (leitura == LEITURA_ITEM) {
            Integer idItem = Util.string2Integer(entrada);
            buscarItem(idItem);
        } else if (leitura == LEITURA_QTD) {
            BigDecimal numeroItem = Util.string2BigDecimal(entrada);
            tratarQuantidade(numeroItem);
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // 27 = tecla ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new VendaAcao("", true));
        }
    }

    private void buscarItem(Integer idItem) {
        // The item number is looked up only within the current operation's id.
        detalheItemAlterar = ItemUtil.getInstance().getItem(idItem, operacao.getId(), true);
        // Each rejection resumes the same reading with an error, so the operator can type another
        // item number.
        if (detalheItemAlterar == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(
                    "" + idItem + "", true);
            return;
        }
        Item item = detalheItemAlterar.getItem();
        if (item.isCancelado()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro("", true);
            return;
        }
        // Items with a serial number, kit components and items tied to a customer account hash
        // cannot be changed here; components only change through their kit parent.
        if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro("", true);
            return;
        }
        if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(
                    "" + idItem + "", true);
            return;
        }
        if (item.getHashContaClienteItem() != null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro("", true);
            return;
        }
        // Shows the current quantity, formatted with the item's own decimal places, next to the
        // product name.
        String sItem = String.join("",
                Util.formataNumero(item.getQuantidade(), Util.getMascaraQuantidade(item.getDecimaisQuantidade())),
                "",
                item.getUnidadeMedida()
        );
        getPC().getPainelProdutoVendido().escrever(item.getNomeProduto(), sItem);

        // Switching the phase before the prompt makes the next entry go to tratarQuantidade, and
        // the prompt accepts the item's number of decimals.
        leitura = LEITURA_QTD;
        getPC().getPainelEntradaSaida().leituraNumerica(
                "" + item.getUnidadeMedida(), 10, item.getDecimaisQuantidade(), true, false);
    }

    private void tratarQuantidade(BigDecimal novaQuantidade) {
        Item item = detalheItemAlterar.getItem();
        BigDecimal quantidade = item.getQuantidade();
        // compareTo ignores scale, so 2.0 and 2.00 count as the same quantity and are rejected.
        if (quantidade.compareTo(novaQuantidade) == 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro("", true);
            return;
        }
        if (novaQuantidade.compareTo(BigDecimal.ZERO) <= 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro("", true);
            return;
        }
        ProdutoPdv produto = detalheItemAlterar.getProduto();
        // Clears any earlier flag, because validarEstoqueProduto sets criticado when stock is
        // insufficient.
        produto.setCriticado(false);

        // Only an increase is checked against stock, and only for the extra amount: going from 3
        // to 5 checks 2 units.
        BigDecimal diferenca = novaQuantidade.subtract(quantidade);
        if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
            vendaAcao.validarEstoqueProduto(produto, diferenca, 0);
            if (produto.isCriticado()) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(produto.getCritica(), true);
                return;
            }
        }

        if (VariacaoRN.getInstance().isVariacao(Long.valueOf(produto.getId()))
                && VariacaoRN.getInstance().isVariacaoAtiva(Long.valueOf(produto.getId()))) {
            // The grid receives the quantity truncated to an int, so 2.5 becomes 2; cancelling the
            // grid leaves the item unchanged and stays in this action.
            JanelaGradePdvManager jgpManager = new JanelaGradePdvManager(produto, novaQuantidade.intValue());
            jgpManager.setVisible(true);
            if (!jgpManager.isOk()) {
                return;
            }
            produto.setVariacoes(jgpManager.getMapVariacoes());
        }

        if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            alterarKit(novaQuantidade, detalheItemAlterar);
        } else {
            alterarItemNormal(novaQuantidade, detalheItemAlterar);
        }

        // Promotions are re-totalled over the whole sale after the change, before returning to the
        // sale screen.
        new TotalizaDescontoPromocoes().totalizar();

        getPC().executaAcao(new VendaAcao("", true));
    }

    private void alterarKit(BigDecimal novaQuantidade, DetalheItem item) {
        // The parent's old quantity must be read before alterarItem overwrites it, because each
        // component ratio is based on it.
        BigDecimal qtdKitPai = item.getItem().getQuantidade();
        alterarItem(novaQuantidade, item);
        Long sequencial = item.getItem().getId();
        // Components are expected at consecutive ids right after the parent; the loop stops at the
        // first missing id or non-component item.
        while (true) {
            sequencial++;
            DetalheItem proximoItem = ItemUtil.getInstance().getItem(sequencial, false);
            if (proximoItem == null) {
                break;
            }
            if (proximoItem.getItem().getKit() != TipoKit.KIT_COMPONENTE) {
                break;
            }
            BigDecimal quantidadeFilho = proximoItem.getItem().getQuantidade();

            // The per-parent-unit ratio is rounded to the component's decimals: parent 2 with
            // child 6 gives 3, so a new parent quantity of 5 gives a child quantity of 15.
            BigDecimal divide = quantidadeFilho.divide(qtdKitPai, proximoItem.getItem().getDecimaisQuantidade(), RoundingMode.HALF_EVEN);
            BigDecimal quantidade = novaQuantidade.multiply(divide);

            // Components go through alterarItemNormal so that they update the total and the
            // screen; the parent goes only through alterarItem, which skips the total for KIT_PAI.
            alterarItemNormal(quantidade, proximoItem);
        }
    }

    private void alterarItemNormal(BigDecimal novaQuantidade, DetalheItem item) {
        // The old value is removed before alterarItem, since subtrairValores reads the pre-change
        // price, discount and surcharge.
        subtrairValores(item);
        String descricaoVariacao = alterarItem(novaQuantidade, item);
        getPC().getPainelProdutoVendido().escreveItem(item, 0);
        getPC().getPainelVenda().alterarItem(item, descricaoVariacao);
    }

    private void subtrairValores(DetalheItem item) {
        Item i = item.getItem();
        // The false flag here, against true in alterarItem, separates removing the old value from
        // adding the new one.
        BigDecimal desconto = i.getDescontoItemMaisPromocao().setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal valorItem = i.getPrecoBruto().subtract(desconto).add(i.getAcrescimoItem());
        SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(valorItem, false,
                ItemUtil.getInstance().getNumeroItens(item), item);
    }

    private String alterarItem(BigDecimal novaQuantidade, DetalheItem item) {
        String descricaoVariacao = null;
        Item itemPojo = item.getItem();
        ProdutoPdv produto = item.getProduto();
        BigDecimal quantidade = itemPojo.getQuantidade();
        // Both discounts are derived while the item still holds its old quantity.
        BigDecimal descontoItem = getDescontoItem(itemPojo, novaQuantidade, quantidade);
        BigDecimal descontoPromocao = getDescontoPromocao(itemPojo, produto, novaQuantidade);
        // For example, 3 units at 4.99 give a gross price of 14.97.
        BigDecimal precoBruto = novaQuantidade.multiply(itemPojo.getPrecoUnitario())
                .setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal valorItem = precoBruto.subtract(descontoItem).subtract(descontoPromocao)
                .add(itemPojo.getAcrescimoItem());

        // The new values are set on the item and then saved through AlteraItem.
        itemPojo.setQuantidade(novaQuantidade);
        itemPojo.setPrecoBruto(precoBruto);
        itemPojo.setDescontoItem(descontoItem);
        itemPojo.setDescontoPromocao(descontoPromocao);

        // Variation text is rebuilt only when the product carries a variation map, such as one
        // filled by the grid.
        if (!Util.mapNullOrEmpty(produto.getVariacoes())) {
            itemPojo.setVariacoes(VariacaoHelper.toString(produto.getVariacoes()));
            itemPojo.setDescricaoAdicional(VariacaoHelper.getDescricao(produto.getId(), itemPojo.getVariacoes()));
            descricaoVariacao = String.join("", itemPojo.getNomeProduto(), itemPojo.getDescricaoAdicional());
        }

        new AlteraItem(itemPojo).alterar();

        // Kit parents neither touch the sale total nor record a supervisor entry; their components
        // carry those values.
        if (itemPojo.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
            SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(valorItem, true,
                    ItemUtil.getInstance().getNumeroItens(item), item);
            gravarSupervisor(itemPojo, quantidade);
        }
        return descricaoVariacao;
    }

    private BigDecimal getDescontoItem(Item itemPojo, BigDecimal novaQuantidade, BigDecimal quantidade) {
        // A normal item keeps its absolute discount, while a component's discount is scaled: 1.00
        // at quantity 2 becomes 1.50 at quantity 3.
        BigDecimal descontoItem = itemPojo.getDescontoItem().setScale(2, RoundingMode.HALF_EVEN);
        if (itemPojo.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
            descontoItem = (novaQuantidade.multiply(descontoItem)).divide(quantidade, 2, RoundingMode.HALF_EVEN);
        }
        return descontoItem;
    }

    private BigDecimal getDescontoPromocao(Item itemPojo, ProdutoPdv produto, BigDecimal novaQuantidade) {
        BigDecimal descontoPromocao = BigDecimal.ZERO;
        // The promotion discount is recalculated only if the item already had one, as the
        // product's per-unit promotion discount times the new quantity.
        if (itemPojo.getDescontoPromocao().compareTo(BigDecimal.ZERO) > 0) {
            descontoPromocao = produto.getDescontoPromocao().multiply(novaQuantidade)
                    .setScale(2, RoundingMode.HALF_EVEN);
        }
        return descontoPromocao;
    }

    private void gravarSupervisor(Item item, BigDecimal quantidadeAnterior) {
        String mascara = Util.getMascaraPreco(item.getDecimaisQuantidade());
        // The complement records the old quantity, the new quantity and the unit, using a mask
        // built from the quantity's decimals.
        String complemento = new StringBuilder()
                .insert(0, "")
                .append(Util.formataNumero(quantidadeAnterior, mascara))
                .append("")
                .append(Util.formataNumero(item.getQuantidade(), mascara))
                .append("")
                .append(item.getUnidadeMedida())
                .toString();
        ControleSupervisorPdv csp = new ControleSupervisorPdv();
        csp.setTipoLiberacao(TipoLiberacaoSupervisorPdv.ALTERAR_QUANTIDADE);
        csp.setIdItem(item.getId());
        csp.setIdOperacao(operacao.getId());
        csp.setComplemento(complemento);
        // The record is written with the supervisor from executa, which is null when no login was
        // required.
        GravaSupervisorControlePdv.gravar(csp, supervisor);
    }
}
