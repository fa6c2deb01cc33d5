/*
 * Runs the gourmet self-checkout product-selection screen. The constructor starts loading the
 * groups in the background, and choosing a group loads its products or combos and its banner. Item
 * selection, quantity changes, menu functions and the start of each display go to the current
 * IEstado. The setEstado methods swap that state between selling, pizza combining and combo
 * building. The cart is handed to the subtotal screen, and cancelling chooses between the initial
 * action and the sale-cancel action.
 */
package Sistema.Control.Selfcheckout.Gourmet.Acao;

import Sistema.Control.AbstractAcao;
import Sistema.Control.Selfcheckout.Gourmet.Estado.EstadoCombinarPizza;
import Sistema.Control.Selfcheckout.Gourmet.Estado.EstadoMontarCombo;
import Sistema.Control.Selfcheckout.Gourmet.Estado.EstadoVender;
import Sistema.Control.Selfcheckout.Gourmet.Estado.IEstado;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ComboContexto;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.GrupoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ProdutoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Worker.CarregarBannerGrupoWorker;
import Sistema.Control.Selfcheckout.Gourmet.Worker.ListarCombosWorker;
import Sistema.Control.Selfcheckout.Gourmet.Worker.ListarGruposWorker;
import Sistema.Control.Selfcheckout.Gourmet.Worker.ListarProdutosWorker;
import Sistema.Control.Selfcheckout.SelfCheckoutAcaoFactory;
import Sistema.Control.Selfcheckout.SelfCheckoutCancelaVendaAcao;
import Sistema.Control.Selfcheckout.TimeoutAcao;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanel;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanelListener;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.domain.pojo.enuns.TipoGrupoGourmetSelfCheckout;

import java.awt.image.BufferedImage;

public class GourmetSelfCheckoutVendaAcao extends AbstractAcao implements GourmetSelfCheckoutVendaPanelListener, TimeoutAcao {
    
    /**
     * This is the current state, and each setEstado method replaces it and calls inicia. executa,
     * trataRequisicaoFuncao, itemSelecionado and addQuantidade all forward to it.
     */
    private IEstado estado;
    /**
     * Stays null until a group is chosen. It is kept so carregarUltimoGrupoSelecionado can reload
     * that group's list.
     */
    private GrupoVenda ultimoGrupoSelecionado;
    
    /**
     * Field initializers run before the constructor body, so the panel exists when
     * setEstadoInicial and ListarGruposWorker use it.
     */
    GourmetSelfCheckoutVendaPanel panel = new GourmetSelfCheckoutVendaPanel(this);
    private GourmetSelfCheckoutCarrinho carrinho;
    
    public GourmetSelfCheckoutVendaAcao() {
        // The no-argument constructor starts with a new cart.
        this(new GourmetSelfCheckoutCarrinho());
    }

    public GourmetSelfCheckoutVendaAcao(GourmetSelfCheckoutCarrinho carrinho) {
        super();
        this.carrinho = carrinho;
        setEstadoInicial();
        // The group list model is filled in the background. The constructor returns before the
        // loading finishes.
        new ListarGruposWorker(this.panel.getGruposListModel(), this).execute();
    }
    
    @Override
    public void executa() {
        this.getPC().getLog().escreve(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        
        this.getPC().getPdv().esconderPainelDireita();
        this.getPC().setaAreaDisplay(panel);
        this.getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        this.getPC().setaAreaAuxiliar1Default(false);
        
        // The count is refreshed on each display, so it reflects quantity edits made on the
        // subtotal screen.
        this.panel.setQuantidadeItens(this.carrinho.getQuantidadeItens());
        this.estado.executa(this);
    }
    
    @Override
    public void trataRequisicaoFuncao(int funcao) {
        this.estado.trataRequisicaoFuncao(this, funcao);
    }

    @Override
    public void grupoSelecionado(GrupoVenda grupoVenda) {
        GrupoGourmetSelfCheckout grupo = grupoVenda.getGrupo();
        this.ultimoGrupoSelecionado = grupoVenda;
        // COMBO groups list combos and PRODUTO groups list products. Any other type leaves the
        // product list as it was, but the banner is still loaded.
        if(grupo.getTipo() == TipoGrupoGourmetSelfCheckout.COMBO)
            new ListarCombosWorker(this.panel.getProdutosListModel(), grupo).execute();
        
        else if(grupo.getTipo() == TipoGrupoGourmetSelfCheckout.PRODUTO)
            new ListarProdutosWorker(
                    this.panel.getProdutosListModel(), 
                    grupo.getIdGrupoEvlarix(), 
                    grupo.getDescricao())
        .execute();
        
        // The banner title comes from the captured grupo, not from the venda argument passed to
        // the callback.
        new CarregarBannerGrupoWorker(grupoVenda) {
            @Override
            protected void imagemCarregada(GrupoVenda venda, BufferedImage imagem) {
                GourmetSelfCheckoutVendaAcao.this.panel.mostrarBanner(grupo.getDescricao(), imagem);
            }
        }.execute();
        
    }

    @Override
    public void itemSelecionado(ItemVenda itemVenda) {
        this.estado.itemSelecionado(this, itemVenda);
    }
    
    @Override
    public void irParaSubtotal() {
        // Nothing happens with an empty cart. Each call builds a new subtotal screen that shares
        // this cart and returns here.
        if(!carrinho.isVazio()) {
            this.getPC().executaAcao(new GourmetSelfCheckoutSubtotalizaAcao(carrinho, this));
        }
    }
    
    @Override
    public void addQuantidade(ItemVenda itemVenda, int quantidade) {
        this.estado.addQuantidade(this, itemVenda, quantidade);
    }
    
    @Override
    public void interromperAcao() {
        
    }

    public GourmetSelfCheckoutVendaPanel getPanel() {
        return this.panel;
    }
    
    public GourmetSelfCheckoutCarrinho getCarrinho() {
        return this.carrinho;
    }
    
    public void setEstadoInicial() {
        this.estado = new EstadoVender();
        this.estado.inicia(this);
    }

    public void setEstadoCombinar(ProdutoVenda produto) {
        this.estado = new EstadoCombinarPizza(produto);
        this.estado.inicia(this);
    }

    public void setEstadoMontarCombo(ComboContexto combo) {
        this.estado = new EstadoMontarCombo(combo);
        this.estado.inicia(this);
    }
    
    public void carregarUltimoGrupoSelecionado() {
        if(this.ultimoGrupoSelecionado != null)
            this.grupoSelecionado(this.ultimoGrupoSelecionado);
    }
    
    public void confirmarCancelarPedido() {
        // With an empty cart the order is cancelled without asking. Otherwise it is cancelled only
        // if the user confirms.
        if(this.carrinho.isVazio() || this.getPC().confirma(
                null,
                BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                ImpressaoComprovanteMei.IIiiIiiIIiIi(""),
                        false)) {
            
            this.cancelarPedido();
        }
    }
    
    private void cancelarPedido() {
        // If the sale total in the operation context is null or zero, control goes to the
        // factory's initial action. Otherwise it goes through SelfCheckoutCancelaVendaAcao.
        if (Util.bigDecimalNullOrZero(
                this.getPC().getOperacaoContexto().getTotalizadores().getValorTotalVenda())) {
            this.getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
        } else {
            this.getPC().executaAcao(new SelfCheckoutCancelaVendaAcao());
        }
    }

}
