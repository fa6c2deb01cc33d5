/*
 * Handles entry of a new quantity for one item of an exchange. `executa` opens a numeric prompt,
 * and `trataEntradaDados` checks the typed value against the original quantity and, for items with
 * variations, against the original per-variation split chosen in a grid window. It then rescales
 * discount, surcharge, gross and net values and returns to the `TrocaItemAcao` given in the
 * constructor. That action is shared state: its form panel receives the net-value change, and
 * control goes back to it after a valid entry or on control code 27.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.View.JanelaGradePdvManager;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.Map;

import evdemex.helper.VariacaoHelper;

public class TrocaQuantidadeAcao extends AbstractAcao {

    /**
     * Exchange line being edited in place; every setter call in this class mutates it directly.
     */
    private TrocaPdvItem itemTroca;
    private TrocaItemAcao acao;

    public TrocaQuantidadeAcao(TrocaPdvItem itemTroca, TrocaItemAcao acao) {
        this.itemTroca = itemTroca;
        this.acao = acao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        getPC().getLog().escreve(GravarItem.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        // Quantity entry uses the item's own number of decimal places.
        getPC().getPainelEntradaSaida().leituraNumerica(GravarItem.IIiiIiiIIiIi(""), 10,
                itemTroca.getDecimaisQuantidade(), true, false);

    }

    @Override
    public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {

        BigDecimal quantidadeTroca = Util.string2BigDecimal(entrada);
        // Rejects quantities above the original and zero, then re-prompts; the prompt stays open
        // rather than the action ending.
        if (quantidadeTroca.compareTo(itemTroca.getQuantidadeOriginal()) > 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), true);
            return;
        }
        if (quantidadeTroca.compareTo(BigDecimal.ZERO) == 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(GravarItem.IIiiIiiIIiIi(""), true);
            return;
        }
        if (!Util.stringNullOrEmpty(itemTroca.getVariacoes())) {
            ProdutoPdv p = ProdutoPdv.getProdutoPeloCodigo(itemTroca.getProduto());
            if (p != null) {
                // The grid receives the quantity as an int, so a fractional quantity is truncated,
                // e.g. 2.5 becomes 2.
                JanelaGradePdvManager janela = new JanelaGradePdvManager(p, quantidadeTroca.intValue());
                janela.setVisible(true);
                if (!janela.isOk()) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), true);
                    return;
                }
                // Compares the grid's chosen split against the item's original variations parsed
                // into a map.
                String msgErro = verificaSeDistribuicaoValida(p, janela.getMapVariacoes(), VariacaoHelper.toMap(itemTroca.getVariacoesOriginal()));
                if (msgErro != null) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(msgErro, true);
                    return;
                }

                itemTroca.setVariacoes(janela.getStringVariacoes());
                // Rebuilds the display name as product description, a separator and the
                // description of the newly chosen variations.
                itemTroca.setNomeProduto(new StringBuilder().insert(5 & 2, p.getDescricao()).append(GravarItem.IIiiIiiIIiIi("")).append(VariacaoHelper.getDescricao(Long.valueOf(p.getId()), itemTroca.getVariacoes())).toString());
            }
        }

        BigDecimal novoAcrescimo, novoDesconto, novoValorBruto, novoValorLiquido;

        // An unchanged quantity restores the original discount and surcharge exactly, avoiding
        // rounding drift from prorating.
        if (quantidadeTroca.compareTo(itemTroca.getQuantidadeOriginal()) == 0) {
            itemTroca.setDesconto(itemTroca.getDescontoOriginal());
            itemTroca.setAcrescimo(itemTroca.getAcrescimoOriginal());
        } else {
            // Prorates by unit share: divide to scale 3 half-even, multiply, then scale 2
            // half-even. Example: discount 1.00 over 3 units, exchanging 2: 0.333 × 2 = 0.666,
            // giving 0.67. A null or zero original leaves the current value untouched.
            if (!Util.bigDecimalNullOrZero(itemTroca.getDescontoOriginal())) {
                novoDesconto = itemTroca.getDescontoOriginal().divide(itemTroca.getQuantidadeOriginal(),
                        -(-3), 6 & 0x7f).multiply(quantidadeTroca).setScale(5 >> 1, 0x7e & 7);
                itemTroca.setDesconto(novoDesconto);
            }
            if (!Util.bigDecimalNullOrZero(itemTroca.getAcrescimoOriginal())) {
                novoAcrescimo = itemTroca.getAcrescimoOriginal().divide(itemTroca.getQuantidadeOriginal(),
                        -(-3), 0x6f & 0x16).multiply(quantidadeTroca).setScale(5 >> 1, 0x4f & 0x36);
                itemTroca.setAcrescimo(novoAcrescimo);
            }
        }

        novoValorBruto = quantidadeTroca.multiply(itemTroca.getPrecoUnitario());
        novoValorLiquido = novoValorBruto.add(itemTroca.getAcrescimo()).subtract(itemTroca.getDesconto());

        // Runs before `setValorLiquido` so the panel still sees the old net value alongside the
        // new one.
        if (itemTroca.isSelecionado()) {
            acao.getFormPanel().atualizaValor(itemTroca.getValorLiquido(), novoValorLiquido);
        }

        itemTroca.setQuantidade(quantidadeTroca);
        itemTroca.setValorBruto(novoValorBruto);
        itemTroca.setValorLiquido(novoValorLiquido);

        getPC().executaAcao(acao);
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {

        if (controle == (0x1f & 0x7b)) {
            getPC().executaAcao(acao);
        }
    }

    /**
     * Returns null when every variation with a nonzero chosen quantity exists in the original with
     * at least that quantity. Otherwise it returns a message for the first offending entry, naming
     * the variation looked up by product and the map key as order. Example: original {1:2}, chosen
     * {1:3} gives a message ending with 2.
     */
    private String verificaSeDistribuicaoValida(ProdutoPdv produto, Map<Integer, Integer> mapVariacoes, Map<Integer, Integer> mapOriginal) {

        for (Map.Entry<Integer, Integer> entry : mapVariacoes.entrySet()) {
            if (Util.intNullOuZero(entry.getValue())) {
                continue;
            }
            Integer iQuantidade = mapOriginal.get(entry.getKey());
            if (Util.intNullOuZero(iQuantidade)) {
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(Long.valueOf(produto.getId()), TipoVariacao.TIPO_VARIACAO.getId(), entry.getKey(), null, 3 >> 1 != 0);
                return new StringBuilder().insert(5 >> 3, ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(variacao.getDescricao()).append(GravarItem.IIiiIiiIIiIi("")).toString();
            } else if (entry.getValue().compareTo(iQuantidade) > 0) {
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(Long.valueOf(produto.getId()), TipoVariacao.TIPO_VARIACAO.getId(), entry.getKey(), null, -(-1) != 0);
                return new StringBuilder().insert(2 & 5, ValidaNumeracaoNfce.IIiiIiiIIiIi("")).append(variacao.getDescricao()).append(GravarItem.IIiiIiiIIiIi("")).append(iQuantidade).toString();
            }
        }
        return null;
    }
}
