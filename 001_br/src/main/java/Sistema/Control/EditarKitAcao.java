/*
 * Lets the operator replace the product or quantity of each component of a kit before the kit is
 * sold. executa first applies any pending selection, then lists every component as a numbered menu
 * option and opens a code read. A function key selects a component, the typed code is stored and
 * executa runs again to apply it. When the new product needs a quantity, QuantidadeAcao runs with
 * this action, and setQuantidadeSelecionada holds the quantity for the next executa. An empty
 * entry with nothing selected, or ESC, returns to the VendaAcao.
 */
package Sistema.Control;

import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

/**
 * Edicao dos componentes de um kit antes da venda: a tecla de cada componente pede o codigo do produto que o
 * substitui (e a quantidade, quando o produto a exige); ENTER sem codigo ou ESC voltam para a venda do kit.
 */
public class EditarKitAcao extends AbstractAcao {

    private final VendaAcao vendaAcao;
    private final ProdutoPdv kit;
    /**
     * Index into the kit's component list; -1 means no component is being edited.
     */
    private int componenteSelecionado = -1;
    /**
     * Code typed for the selected component, waiting to be applied. An empty string means the
     * operator gave up the swap.
     */
    private String codigoProdutoSelecionado;
    /**
     * Quantity waiting to be applied; only values above zero change the component.
     */
    private BigDecimal quantidadeSelecionada;

    public EditarKitAcao(VendaAcao vendaAcao, ProdutoPdv kit) {
        this.vendaAcao = vendaAcao;
        this.kit = kit;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        // Applied before the menu is rebuilt, so the listed descriptions and quantities already
        // show the change.
        aplicaSelecao();
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        List<ComponenteKit> componentes = getComponentes();
        for (int i = 0; i < componentes.size(); i++) {
            ComponenteKit componente = componentes.get(i);
            // Options are numbered from 1, so component i maps to key i+1. For example, the third
            // component is option 3. Each label shows the description and the quantity formatted
            // with that quantity's own number of decimal places.
            getPC().getPainelMenu().habilitaOpcao(i + 1, componente.getProduto().getDescricao()
                    + IIiiIiiIIiIi("") + Util.formataNumero(componente.getQuantidade(),
                    Util.getMascaraQuantidade(Util.getCasasDecimais(componente.getQuantidade())), 0));
        }
        getPC().getPainelEntradaSaida().leituraAlfanumerica(IIiiIiiIIiIi(""), 20);
        // Accepts ENTER with no text, which trataEntradaDados uses to leave the editor or to
        // cancel a swap.
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    }

    private List<ComponenteKit> getComponentes() {
        return kit.getListaComponentesKit();
    }

    private void aplicaSelecao() throws UnicoMensagemUsuarioException {
        // Nothing is selected, so there is nothing to apply.
        if (componenteSelecionado < 0) {
            return;
        }
        ComponenteKit componente = getComponentes().get(componenteSelecionado);
        if (codigoProdutoSelecionado != null) {
            String codigo = codigoProdutoSelecionado;
            // Cleared at once, so running executa again never applies the same code twice, even
            // after the not-found branch.
            codigoProdutoSelecionado = null;
            // An empty code deselects the component and leaves it unchanged.
            if (codigo.isEmpty()) {
                componenteSelecionado = -1;
                return;
            }
            ProdutoPdv produto = ProdutoPdv.getProduto(codigo, getPC());
            if (produto == null) {
                // An unknown code shows the message but keeps the selection, so the next code
                // typed still targets the same component.
                getPC().exibeMensagem(IIiiIiiIIiIi(""), IIiiIiiIIiIi("") + codigo);
                return;
            }
            // The product is replaced before its quantity is known. When the product needs one,
            // QuantidadeAcao takes over and the selection stays set, so a later executa applies
            // the quantity to this component.
            componente.setProduto(produto);
            if (produto.isFaltaQuantidade()) {
                getPC().executaAcao(new QuantidadeAcao(this, produto));
                return;
            }
        }
        // Also reached when only a quantity is pending. Zero or a negative value is discarded: 0
        // keeps the old quantity, and 2 replaces it.
        if (quantidadeSelecionada != null) {
            if (quantidadeSelecionada.compareTo(BigDecimal.ZERO) > 0) {
                componente.setQuantidade(quantidadeSelecionada);
            }
            quantidadeSelecionada = null;
        }
        componenteSelecionado = -1;
    }

    @Override
    public void trataRequisicaoFuncao(int opcao) throws UnicoMensagemUsuarioException {
        // Keys below 1 or above the number of components are ignored; with four components, F5
        // does nothing.
        if (opcao < 1 || opcao > getComponentes().size()) {
            return;
        }
        componenteSelecionado = opcao - 1;
        getPC().getPainelEntradaSaida().leituraAlfanumerica(IIiiIiiIIiIi(""), 20);
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    }

    @Override
    public void trataEntradaDados(String codigo) throws UnicoMensagemUsuarioException {
        // With no component selected, an empty entry leaves the editor, and any text is rejected
        // so the read resumes with an error.
        if (componenteSelecionado < 0) {
            if (Util.stringNullOrEmpty(codigo)) {
                voltarParaVenda();
            } else {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(IIiiIiiIIiIi(""), true);
            }
            return;
        }
        // The code is trimmed, and null becomes empty, which aplicaSelecao treats as a cancel.
        setCodigoProdutoSelecionado(codigo == null ? "" : codigo.trim());
        executa();
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            // The first ESC only drops the selection and redraws the menu; the next ESC returns to
            // the sale.
            if (componenteSelecionado >= 0) {
                componenteSelecionado = -1;
                executa();
            } else {
                voltarParaVenda();
            }
        }
    }

    private void voltarParaVenda() {
        getPC().executaAcao(vendaAcao);
    }

    public void setCodigoProdutoSelecionado(String codigoProdutoSelecionado) {
        this.codigoProdutoSelecionado = codigoProdutoSelecionado;
    }

    public void setQuantidadeSelecionada(BigDecimal quantidadeSelecionada) {
        this.quantidadeSelecionada = quantidadeSelecionada;
    }

    /**
     * Returns its argument cast to String.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
