/*
 * Lets the operator choose one of a product's packagings during a sale. executa lists the
 * packagings as numbered options showing unit code and conversion factor. A chosen option copies
 * the unit, factor, barcode, description, id and price settings onto the product, then returns to
 * the sale action. Escape clears the sold-product panel and the sale's temporary values before
 * returning.
 */
package Sistema.Control;

import Sistema.Model.KitProduto;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Embalagem;

import java.math.BigDecimal;

public class EmbalagemAcao extends AbstractAcao {

    private final VendaAcao vendaAcao;
    private final ProdutoPdv produto;
    private final BigDecimal quantidade;

    public EmbalagemAcao(VendaAcao vendaAcao, ProdutoPdv produto, BigDecimal quantidade) {
        this.vendaAcao = vendaAcao;
        this.produto = produto;
        this.quantidade = quantidade;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(KitProduto.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().habilitaMensagem(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        getPC().getPainelProdutoVendido().escreveNomeProduto(produto.getDescricao());
        int i = 0;
        for (Embalagem e : produto.getEmbalagens()) {
            // Options are numbered from 1, so packagings beyond the 24th get no menu option.
            if (i < 24) {
                // Half-even rounding to the packaging's own decimal places: 2.5 with 2 places
                // shows as 2.50, and 1.005 with 2 places shows as 1.00.
                String fator = e.getFatorConversao().setScale(e.getCasasDecimais(), BigDecimal.ROUND_HALF_EVEN).toString();
                getPC().getPainelMenu().habilitaOpcao(++i, e.getCodigoUnidadeMedida()
                        + KitProduto.IIiiIiiIIiIi("")
                        + fator
                        + ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            }
        }
    }

    @Override
    public void trataRequisicaoFuncao(int i) {
        // Option n maps to list index n - 1, matching the ++i numbering in executa.
        Embalagem embalagem = produto.getEmbalagens().get(i - 1);
        // A packaging with more than four decimal places is refused with a message, leaving the
        // product unchanged and this menu active.
        if (embalagem.getCasasDecimais() > 4) {
            getPC().exibeMensagem(KitProduto.IIiiIiiIIiIi(""),
                    ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
            return;
        }
        produto.setUnidade(embalagem.getCodigoUnidadeMedida());
        produto.setFatorConversao(embalagem.getFatorConversao());
        produto.setCodigoBarras(embalagem.getCodigoBarras());
        produto.setDescricaoEmbalagem(embalagem.getDescricao());
        produto.setIdEmbalagem(embalagem.getId());
        // Counts as priced only when the packaging has an id and a price strictly above zero.
        produto.setEmbalagemComPreco(embalagem.getId() != null && embalagem.getPreco().compareTo(BigDecimal.ZERO) > 0);
        produto.configurarPrecoEmbalagem(embalagem, quantidade);
        produto.setSelecionouEmbalagem(true);
        getPC().executaAcao(vendaAcao);
    }

    @Override
    public void trataRequisicaoControle(int i) {
        if (i == 27) {//ESCAPE
            getPC().getPainelProdutoVendido().reset();
            vendaAcao.zeraVariaveisTemporarias();
            getPC().executaAcao(vendaAcao);
        }
    }
}
