/*
 * Lists a product's packagings with their prices in a panel, lets the operator move through them
 * and either select one or go back with ESC. Selecting copies the packaging's unit, conversion
 * factor, barcode, description, id and price into the product and runs the return action, starting
 * a new sale first when that action is a standby screen. ESC hands the unchanged product back to
 * the price query action. Prices come from the packaging itself when it has no id, otherwise from
 * the product price with any promotion applied.
 */
package Sistema.Control;

import Sistema.Model.ConsultaEmbalagemPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Promocoes.PromocaoUtil;
import Sistema.Util.AutorizaEcf;
import Sistema.View.PanelConsultaEmbalagem;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ConsultaEmbalagemAcao extends AbstractAcaoFormPanel<PanelConsultaEmbalagem> {
    
    private static final int TECLA_SELECIONA = 1;
    
    private PanelConsultaEmbalagem panelConsultaEmbalagem;
    
    private ConsultaPrecoAcao retornoAoPressionarESC;
    private Acao retornoAoSelecionar;
    private ProdutoPdv produto;
    
    /**
     * Defaults to true in the constructor; with false the select option is not offered in the
     * menu.
     */
    private boolean permiteSelecionar;

    public ConsultaEmbalagemAcao(ConsultaPrecoAcao retornoAoPressionarESC, Acao retornoAoSelecionar, ProdutoPdv produto) {
        super();
        this.retornoAoPressionarESC = retornoAoPressionarESC;
        this.retornoAoSelecionar = retornoAoSelecionar;
        this.produto = produto;
        this.panelConsultaEmbalagem = new PanelConsultaEmbalagem();
        this.permiteSelecionar = true;
    }

    public void setPermiteSelecionar(boolean permiteSelecionar) {
        this.permiteSelecionar = permiteSelecionar;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");
        
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        // The select option is offered only when the ECF is ready and selection is allowed.
        if (getPC().isEcfAptaTrabalho() && this.permiteSelecionar) {
            getPC().getPainelMenu().habilitaOpcao(TECLA_SELECIONA, AutorizaEcf.IIiiIiiIIiIi(""));
        }
        
        
        // Prices are worked out once here, when the panel is filled, and are not recalculated
        // while it is open.
        panelConsultaEmbalagem.setEmbalagens(getListaEmbalagens());
        PdvControl.getPdvControl().setaAreaDisplay(panelConsultaEmbalagem);
        
        getPC().getPainelProdutoVendido().escreveNomeProduto(new StringBuilder().insert(0, produto.getCodigo())
                .append(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")).append(produto.getDescricao()).toString());
        getPC().mostraPainelProdutoVendido(true, true);
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        if (tecla == TECLA_SELECIONA) {
            // Nothing happens when no row is selected.
            final ConsultaEmbalagemPdv embalagemSelecionada = panelConsultaEmbalagem.getEmbalagemSelecionada();
            if (embalagemSelecionada != null) {
                final Embalagem embalagem = embalagemSelecionada.getEmbalagem();
                produto.setUnidade(embalagem.getCodigoUnidadeMedida());
                produto.setFatorConversao(embalagem.getFatorConversao());
                produto.setCodigoBarras(embalagem.getCodigoBarras());
                produto.setDescricaoEmbalagem(embalagem.getDescricao());
                produto.setIdEmbalagem(embalagem.getId());
                // A packaging with decimal places (e.g. 3) marks the product as still missing a
                // quantity; 0 leaves it false.
                produto.setFaltaQuantidade(embalagem.getCasasDecimais() > 0);

                // The price shown in the panel, promotion included, is set before
                // configurarPrecoEmbalagem is called with a factor of one.
                produto.setPreco(embalagemSelecionada.getPreco());
                produto.configurarPrecoEmbalagem(embalagem, BigDecimal.ONE);

                // From standby a new sale operation is started and a fresh VendaAcao replaces the
                // return target, so the next check sends the product to it.
                if(retornoAoSelecionar instanceof StandbyAcao) {
                    new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
                    retornoAoSelecionar = new VendaAcao("", false);
                }

                if (retornoAoSelecionar instanceof VendaAcao) {
                    ((VendaAcao) retornoAoSelecionar).setVoltandoSelecaoProduto(true);
                    ((VendaAcao) retornoAoSelecionar).setaObjetoProduto(produto);
                }

                // Releases the scale held by the price query action before leaving for the
                // selected target; the ESC path returns to that action instead.
                retornoAoPressionarESC.liberarBalanca();

                getPC().restauraPainelAreaDisplay();
                getPC().executaAcao(retornoAoSelecionar);
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        switch (tecla) {
            case KeyEvent.VK_UP:
                panelConsultaEmbalagem.moveParaCima();
                break;

            case 40:
                panelConsultaEmbalagem.moveParaBaixo();
                break;

            case KeyEvent.VK_ESCAPE:
                // The price query action gets the product back so it can show it again.
                retornoAoPressionarESC.setProdutoAtual(produto);
                getPC().mostraPainelProdutoVendido(false, true);
                getPC().executaAcao(retornoAoPressionarESC);
                break;
        }
    }

    private List<ConsultaEmbalagemPdv> getListaEmbalagens() {
        final List<ConsultaEmbalagemPdv > listaEmbalagens = new ArrayList<>(produto.getEmbalagens().size());
        for(Embalagem embalagem : produto.getEmbalagens()) {
            listaEmbalagens.add(new ConsultaEmbalagemPdv(embalagem, getPrecoEmbalagem(embalagem)));
        }
        
        return listaEmbalagens;
    }
    
    private BigDecimal getPrecoEmbalagem(Embalagem embalagem) {
        // A packaging without an id uses its own stored price and skips the promotion lookup.
        if(embalagem.getId() == null) {
            return embalagem.getPreco();
        }
        
        final BigDecimal preco = ProdutoPdv.getPrecoEmbalagem(produto, embalagem);
        final BigDecimal precoPromocao = getPrecoPromocao(embalagem, preco);
        
        if(precoPromocao != null) {
            return precoPromocao;
        }
        
        return preco;
    }

    private BigDecimal getPrecoPromocao(Embalagem embalagem, BigDecimal preco) {
        final Promocao promocao = new PromocaoUtil().getPromocaoEmbalagem(produto, embalagem, 0);
        
        if(promocao != null) {
            // A positive percentage discounts the computed price and rounds HALF_EVEN to the
            // product's price decimals, so a result of 8.505 at 2 places becomes 8.50. Otherwise
            // the promotion's fixed price replaces it.
            if(promocao.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                return Util.valorComDesconto(preco, promocao.getPercentual(), produto.getCasasDecimaisPreco()).
                        setScale(produto.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            } else {
                return promocao.getPreco();
            }
        }
        
        // Null tells getPrecoEmbalagem that no promotion applies, so the computed price is kept.
        return null;
    }
    
}
