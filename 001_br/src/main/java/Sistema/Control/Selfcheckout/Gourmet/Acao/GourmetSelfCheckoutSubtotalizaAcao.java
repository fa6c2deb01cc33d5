/*
 * Shows the subtotal screen of a gourmet self-checkout order, with the cart items, the total, the
 * consumer document and the take-away or dine-in mode, plus the cancel, back, CPF,
 * consumption-mode and pay buttons. executa hides the side panels, builds the menu, sets the mode
 * from configuration, groups the cart items and refreshes the panel. Every edit from the panel
 * goes to the cart and then to atualizarView. The cart is shared with the
 * GourmetSelfCheckoutVendaAcao that opened this screen, so going back keeps the order. Paying
 * persists and closes the account in the background and then hands control to
 * SelfCheckoutSubtotalizaAcao.
 */
package Sistema.Control.Selfcheckout.Gourmet.Acao;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Control.Selfcheckout.Gourmet.GourmetSelfCheckoutCarrinho;
import Sistema.Control.Selfcheckout.SelfCheckoutSubtotalizaAcao;
import Sistema.Control.Selfcheckout.TimeoutAcao;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.View.DoInBackGround;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutSubtotalizaPanel;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutSubtotalizaPanelListener;
import Sistema.evlarix.OperacoesEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.math.BigDecimal;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;

public class GourmetSelfCheckoutSubtotalizaAcao extends AbstractAcao implements GourmetSelfCheckoutSubtotalizaPanelListener, TimeoutAcao{

    /**
     * The menu buttons are enabled with these function numbers in executa, and
     * trataRequisicaoFuncao dispatches on the same numbers, so both places must stay in step.
     */
    private static final int CANCELAR = 1;
    private static final int VOLTAR = 2;
    private static final int MODO_CONSUMO = 3; // VIAGEM / LOCAL
    private static final int INCLUIR_CPF = 4; 
    private static final int PAGAR = 5;
    
   private static final String LABEL_PARA_VIAGEM = VerificaSuprimentoInicial.IIiiIiiIIiIi(""); 
   private static final String LABEL_PARA_CONSUMO_LOCAL = FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""); 
   
   private GourmetSelfCheckoutCarrinho carrinho;
   private GourmetSelfCheckoutVendaAcao vendaAcao;
   
   private GourmetSelfCheckoutSubtotalizaPanel panel;
   private GourmetSelfCheckoutSubtotalizaPanel.ModeloItensSubtotal modeloItens;

    public GourmetSelfCheckoutSubtotalizaAcao(GourmetSelfCheckoutCarrinho carrinho, GourmetSelfCheckoutVendaAcao vendaAcao) {
        super();
        this.carrinho = carrinho;
        this.vendaAcao = vendaAcao;
        // The panel is built once for each instance, with this object as its listener, and its
        // item model is kept so atualizarView can refill it.
        this.panel = new GourmetSelfCheckoutSubtotalizaPanel(this);
        this.modeloItens =  this.panel.getModelo();
    }
    
    @Override
    public void executa() {
        this.getPC().getLog().escreve(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        
        this.getPC().getPdv().esconderPainelAuxiliar();
        this.getPC().getPdv().esconderPainelDireita();
        this.getPC().getPdv().esconderPainelEntrada();
        
        this.getPC().setaAreaDisplay(this.panel);
        
        this.getPC().getPainelMenu().iniciaMenu();
        this.getPC().getPainelMenu().habilitaOpcao(CANCELAR, 
                VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 
                TipoBotaoPdv.NEGATIVO);
        
        this.getPC().getPainelMenu().habilitaOpcao(VOLTAR, 
                FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 
                TipoBotaoPdv.AUTOATENDIMENTO);                 
        
        this.getPC().getPainelMenu().habilitaOpcao(INCLUIR_CPF, 
                VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 
                TipoBotaoPdv.NEUTRO);
        
        // Pay is enabled only when the cart has items. pagar checks again because the cart can be
        // emptied later through the quantity callbacks.
        this.getPC().getPainelMenu().habilitaOpcaoEspecial(PAGAR, 
                FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 
                TipoBotaoPdv.AUTOATENDIMENTO,
                !this.carrinho.isVazio());
        
        this.getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        
        // The mode is set before atualizarView so the panel and the mode button show it. Items are
        // grouped before the refresh so the list shows the grouped lines.
        this.configurarModoConsumo();
        this.carrinho.agruparItens();
        this.atualizarView();
    }
    
    /**
     * The configured integer picks the mode: 0 fixes take-away, 1 fixes dine-in, 2 and 3 start as
     * take-away or dine-in and add a toggle button. Any other value leaves the flag as it was and
     * adds no button. Each executa runs this again, so an earlier toggle is replaced by the
     * configured default.
     */
    private void configurarModoConsumo() {
        int modo;
        if((modo = this.getPC().getConfiguracao().getInt(
            VerificaSuprimentoInicial.IIiiIiiIIiIi("")))==0) {
            
            this.carrinho.getConta().setParaViagem(true);
            
        } else if(modo == 1) {
            
            this.carrinho.getConta().setParaViagem(false);
            
        } else if(modo == 2) {
            
            this.carrinho.getConta().setParaViagem(true);
            this.habilitarMenuModoConsumo();
            
        } else if(modo == 3) {
            
            this.carrinho.getConta().setParaViagem(false);
            this.habilitarMenuModoConsumo();
        }
    }
    
    /**
     * The button's first label is chosen from the flag that was just set, and atualizarView swaps
     * it later with trocaTextoBotao.
     */
    private void habilitarMenuModoConsumo() {
        if(this.carrinho.getConta().isParaViagem())
            this.getPC().getPainelMenu().habilitaOpcao(MODO_CONSUMO, 
                    FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 
                    TipoBotaoPdv.NEUTRO);
        else
            this.getPC().getPainelMenu().habilitaOpcao(MODO_CONSUMO, 
                    VerificaSuprimentoInicial.IIiiIiiIIiIi(""), 
                    TipoBotaoPdv.NEUTRO);
    }

    /**
     * Copies the cart's items, total, document and mode into the panel, then sets the mode
     * button's text to match the flag.
     */
    public void atualizarView() {
        this.modeloItens.setItens(this.carrinho.getConta().getItens());
        this.panel.setValorTotal(this.carrinho.getConta().getValorTotal());
        this.panel.setDocumentoConsumidor(this.carrinho.getConta().getDocumento());
        this.panel.setParaViagem(this.carrinho.getConta().isParaViagem());
        
        if(this.carrinho.getConta().isParaViagem())
            this.getPC().getPainelMenu().trocaTextoBotao(MODO_CONSUMO, 
                    FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        else
            this.getPC().getPainelMenu().trocaTextoBotao(MODO_CONSUMO, 
                    VerificaSuprimentoInicial.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        // Function numbers that match no constant are ignored.
        if(funcao == VOLTAR) this.voltar();
        else if(funcao == CANCELAR) this.vendaAcao.confirmarCancelarPedido();
        else if(funcao == PAGAR) this.pagar();
        else if(funcao == INCLUIR_CPF) this.incluirCpf();
        else if(funcao == MODO_CONSUMO) this.paraViagem();
    }
    
    /**
     * Flips the flag (for example from take-away to dine-in), and the refresh updates both the
     * panel and the button label.
     */
    private void paraViagem() {
        this.carrinho.getConta().setParaViagem(!this.carrinho.getConta().isParaViagem());
        this.atualizarView();
    }
    
    private void incluirCpf() {
        // The identification screen gets this object so it can store the typed document through
        // setDocumentoConsumidor.
        this.getPC().executaAcao(new GourmetSelfCheckoutIdentificaAcao(this));
    }
    
    private void voltar() {
        // The same sale screen instance is run again, and it shows the same cart.
        this.getPC().executaAcao(this.vendaAcao);
    }

    @Override
    public void addQuantidadeItem(ContaClienteItem item, BigDecimal quantidade) {
        this.carrinho.addQuantidadeItem(item, quantidade);
        this.atualizarView();
    }

    @Override
    public void addQuantidadeOpcional(ContaClienteItemOpcional opcional, BigDecimal quantidade) {
        this.carrinho.addQuantidadeOpcional(opcional, quantidade);
        this.atualizarView();
    }

    @Override
    public void interromperAcao() {
        
    }

    private void pagar() {
        // An empty cart does nothing. Otherwise fecharConta runs through DoInBackGround, and the
        // next screen opens only if executar returns true.
        if(this.carrinho.isVazio()) return;
        
        DoInBackGround bg = new DoInBackGround(
            FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
                
        if(bg.executar(
            () -> {	fecharConta(); })) {
            this.getPC().executaAcao(new SelfCheckoutSubtotalizaAcao(false, this));
        };
    }

    /**
     * The cart is persisted first to get the ContaCliente entity. Then the fiscal cupom totals and
     * the sale panel are reset, and the account is closed locally with its items. Last, the
     * document is copied to the operation and the cart is stored in the operation context. An
     * exception at any step skips the steps after it.
     */
    private void fecharConta() throws UnicoMensagemUsuarioException {
        ContaCliente entity = this.carrinho.persistirConta();
        this.getPC().getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        this.getPC().getPainelVenda().reset();
        
        OperacoesEvlarix.fecharContaLocal(entity, entity.getItens(), null, false, false);
        this.getPC().getOperacaoContexto().getOperacao().setConsumidorCpfCnpj(entity.getDocumento());
        this.getPC().getOperacaoContexto().setCarrinhoGourmetSelfCheckout(this.carrinho);
    }
    
    /**
     * Only stores the document on the account. The panel shows it at the next atualizarView.
     */
    public void setDocumentoConsumidor(String documento) {
        this.carrinho.getConta().setDocumento(documento);
    }
    
}
