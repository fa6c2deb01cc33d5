/*
 * Cancels a sale item picked by a scanned or typed product code, which may be preceded by a
 * quantity entered with a configured multiplier character. Input arrives through trataItem, which
 * either stores a quantity and prompts again or stores the code and calls cancelaItem. cancelaItem
 * resolves the product and asks the operation how much can be cancelled. While a quantity, serial
 * number or lot is missing, it opens the matching action with itself as the return action. The
 * current-item fields carry state between these steps, and zeraVariaveisTemporarias clears them
 * after every error.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.Model.KitProduto;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;

import java.math.BigDecimal;
import java.util.List;

public class CancelaItemAcao extends AbstractCancelaItemAcao {

    private static final String MSG_PRODUTO_OK = ValidacaoControle.IIiiIiiIIiIi("");
    private static final String ERR_PRODUTO_NAO_CADASTRADO = KitProduto.IIiiIiiIIiIi("");
    private static final String ERR_PRODUTO_NAO_LOCALIZADO = ValidacaoControle.IIiiIiiIIiIi("");
    /**
     * Quantity to cancel; zero means none was entered, and cancelaItem turns that into one.
     */
    private BigDecimal quantidadeAtual;
    private String codigoProdutoAtual;
    /**
     * True while the quantity was not typed by the operator; setaQuantidade clears it, and it is
     * passed to the product lookup and used as the missing-quantity flag when the operation
     * returns no quantity.
     */
    private boolean quantidadeDefault;
    private String numeroSerieAtual;
    /**
     * Product resolved for the current code, cached so that a later cancelaItem call skips the
     * lookup; null until resolved.
     */
    private ProdutoPdv produto;
    /**
     * An empty value turns off quantity entry in trataItem.
     */
    private String caracterMultiplicador = getPC().getConfiguracao().getString(KitProduto.IIiiIiiIIiIi(""));
    /**
     * Defaults to 0 (5 >> 3); with 0 the quantity is always read after the first character,
     * otherwise the digits may come before a trailing multiplier.
     */
    private int formatoMultiplicador = getPC().getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi(""), 5 >> 3);

    public CancelaItemAcao(Acao retorno) {
        super(retorno);
        // Starts with an empty code and serial, zero quantity and the default flag set, so executa
        // only shows the prompt.
        zeraVariaveisTemporarias();
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(KitProduto.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ValidacaoControle.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-3), KitProduto.IIiiIiiIIiIi(""));
        // Zero and one show the plain prompt; any other quantity, such as 3 set through the
        // multiplier, is formatted into the prompt text.
        if (quantidadeAtual.compareTo(BigDecimal.ZERO) == 0 || quantidadeAtual.compareTo(BigDecimal.ONE) == 0) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(ValidacaoControle.IIiiIiiIIiIi(""), 0x77 & 0x1c, (3 & 5) != 0);
        } else {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(KitProduto.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(Util.getCasasDecimais(quantidadeAtual)), 5 >> 3), 0x15 & 0x7e, 5 >> 2 != 0);
        }
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(-(-1) != 0);
        // A code set through setaProduto before executa runs is cancelled at once, without waiting
        // for input.
        if (!codigoProdutoAtual.isEmpty()) {
            cancelaItem();
        }
    }

    @Override
    public void trataRequisicaoFuncao(int requisicao) {
        // Option 3 was enabled in executa; it opens kit cancellation with this action as the
        // return action.
        if (requisicao == -(-3)) {
            getPC().executaAcao(new CancelaKitAcao(this));
        }
    }

    @Override
    protected void trataItem(String codigoBarra) {
        // entrada com o caractere multiplicador informa a quantidade em vez do produto
        if (!caracterMultiplicador.isEmpty() && codigoBarra.contains(caracterMultiplicador)) {
            int quantidade = 0;
            // With '*' as the multiplier, '*3' gives substring(1) = '3'; with a nonzero format,
            // '3*' drops the last character through left(length - 1) = '3'. With format 0 the
            // first character is dropped even when the multiplier is somewhere else.
            if (formatoMultiplicador == 0 || codigoBarra.startsWith(caracterMultiplicador)) {
                quantidade = Util.string2int(codigoBarra.substring(-(-1)));
            } else {
                quantidade = Util.string2int(Util.left(codigoBarra, codigoBarra.length() - (3 >> 1)));
            }
            // A zero or negative quantity is rejected; a positive one prompts for the product
            // again and shows the new quantity.
            if (quantidade > 0) {
                setaQuantidade(new BigDecimal(quantidade));
                getPC().getPainelEntradaSaida().leituraAlfanumerica(ValidacaoControle.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(Util.getCasasDecimais(quantidadeAtual)), 2 & 5), 0x55 & 0x3e, -(-1) != 0);
            } else {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(KitProduto.IIiiIiiIIiIi(""), -(-1) != 0);
            }
        } else {
            setaProduto(codigoBarra);
            // A new code clears any earlier serial, so cancelaItem asks for the serial again when
            // the product needs one.
            setaNumeroSerie("");
            cancelaItem();
        }
    }

    public void setaNumeroSerie(String numeroSerie) {
        this.numeroSerieAtual = numeroSerie;
    }

    public void setaQuantidade(BigDecimal quantidade) {
        this.quantidadeAtual = quantidade;
        // 3 >> 2 is 0, so the flag becomes false: a quantity given here is not a default.
        this.quantidadeDefault = 3 >> 2 != 0;
    }

    public void setaProduto(String codigoProduto) {
        this.codigoProdutoAtual = codigoProduto;
    }

    private void zeraVariaveisTemporarias() {
        setaProduto("");
        setaNumeroSerie("");
        quantidadeAtual = BigDecimal.ZERO;
        quantidadeDefault = -(-1) != 0;
        // leitura and motivoCancelamento are inherited fields, reset together with this class's
        // own state.
        leitura = 5 >> 2;
        motivoCancelamento = null;
        produto = null;
    }

    @Override
    protected void cancelaItem() {
        // When no quantity was entered, one unit is cancelled.
        if (quantidadeAtual.compareTo(BigDecimal.ZERO) == 0) {
            quantidadeAtual = BigDecimal.ONE;
        }
        if (produto == null) {
            produto = ProdutoPdv.getProduto(codigoProdutoAtual, quantidadeAtual, quantidadeDefault, getPC());
        }
        // For an unknown or criticized product, the message is shown, all state is reset and the
        // action waits for a new code.
        if (produto == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidacaoControle.IIiiIiiIIiIi(""), -(-1) != 0);
            zeraVariaveisTemporarias();
            return;
        } else if (produto.isCriticado()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(produto.getCritica(), -(-1) != 0);
            zeraVariaveisTemporarias();
            return;
        }
        final Operacao operacao = getPC().getOperacaoContexto().getOperacao();
        // Without an operation id there is no sale to cancel against, so the entry is rejected.
        if (!Util.longNullOuZero(operacao.getId())) {
            BigDecimal qtd = null;
            // A positive quantity from the operation replaces the entered one and marks it as
            // present; null sets the flag to quantidadeDefault; zero or negative leaves the
            // product's own flag unchanged.
            if ((qtd = ItemUtil.getInstance().getQuantidadeItemParaCancelar(produto, numeroSerieAtual, operacao.getId())) != null) {
                if (qtd.compareTo(BigDecimal.ZERO) > 0) {
                    setaQuantidade(qtd);
                    produto.setFaltaQuantidade((3 ^ 3) != 0);
                }
            } else {
                produto.setFaltaQuantidade(quantidadeDefault);
            }
        } else {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(KitProduto.IIiiIiiIIiIi(""), 3 >> 1 != 0);
            zeraVariaveisTemporarias();
            return;
        }
        // Checks run in this order: quantity, serial number, manual lot. Each missing value opens
        // its own action with this one as the return action, and the item is searched only when
        // nothing is missing.
        if (produto.isFaltaQuantidade()) {
            getPC().executaAcao(new QuantidadeAcao(this, produto));
        } else if (produto.isNumeroSerie() && numeroSerieAtual.isEmpty()) {
            getPC().executaAcao(new NumeroSerieAcao(this, produto.getCodigo()));
        } else if (LoteCommonRN.getInstance().isLoteManual(getFilial(), produto) && produto.getLote() == null) {
            getPC().executaAcao(new NumeroLoteAcao(this, produto));
        } else {
            List<DetalheItem> itens = null;
            if (Util.listNullOrEmpty((itens = ItemUtil.getInstance().getItemParaCancelar(produto, quantidadeAtual, numeroSerieAtual, operacao.getId())))) {
                erro(ValidacaoControle.IIiiIiiIIiIi(""));
            } else {
                DetalheItem item;
                // Only an item with no freight, no other expenses and no customer-account hash may
                // be cancelled here; when none qualifies, the error text is chosen from the
                // blocking items.
                if ((item = getPrimeiroItemSemFreteSemOutrasDespesas(itens)) == null) {
                    erro(getErroFreteOutrasDespesas(itens));
                } else {
                    // The loyalty-card balance is checked only when the return action is a sale
                    // action; the third argument is true (2 ^ 3 = 1).
                    if (retorno instanceof VendaAcao) {
                        ((VendaAcao) retorno).validaSaldoCartaoFidelidade(produto, quantidadeAtual, (2 ^ 3) != 0);
                    }
                    cancelarItem(item);
                }
            }
        }
    }

    /**
     * Scans in list order: the first item with freight or a customer-account hash decides the
     * message; if only other expenses block the items, the final message is returned.
     */
    private String getErroFreteOutrasDespesas(List<DetalheItem> itens) {
        for (DetalheItem itm : itens) {
            if (!Util.bigDecimalNullOrZero(itm.getItem().getFrete())) {
                return KitProduto.IIiiIiiIIiIi("");
            } else if (itm.getItem().getHashContaClienteItem() != null) {
                return ValidacaoControle.IIiiIiiIIiIi("");
            }
        }
        return KitProduto.IIiiIiiIIiIi("");
    }

    private DetalheItem getPrimeiroItemSemFreteSemOutrasDespesas(List<DetalheItem> itens) {
        for (DetalheItem itm : itens) {
            if (Util.bigDecimalNullOrZero(itm.getItem().getFrete()) && Util.bigDecimalNullOrZero(itm.getItem().getOutrasDespesas()) && (itm.getItem().getHashContaClienteItem() == null))
                return itm;
        }
        return null;
    }

    private void erro(String mensagem) {
        // Shows the message with the retry flag true (4 ^ 5 = 1) and clears state, so the next
        // input starts fresh.
        getPC().getPainelEntradaSaida().retomaLeituraComErro(mensagem, (4 ^ 5) != 0);
        zeraVariaveisTemporarias();
    }
}
