/*
 * Runs the self-checkout sale screen. When executed it switches the display to the sale panel and
 * signals the light pole. It then either waits on the conference scale for a settled starting
 * weight or goes straight to barcode reading. Each preset or scanned product code is passed to a
 * new SelfCheckoutVendeItemAcao together with any pending multiplied quantity, which is used only
 * once. Menu buttons are rebuilt on the Swing event thread from the sale total and the
 * configuration, and a pressed button is routed to the matching action.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.ValeGasAcao;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.RN.VendaSacola;
import Sistema.Tef.Sitef;
import Sistema.Tef.Tef;
import Sistema.View.SelfCheckout.PosteAjudaView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public class SelfCheckoutVendaAcao extends SelfCheckoutComunicacaoBalancaAcao {

    /**
     * Button identifiers given to the menu panel and compared in trataRequisicaoFuncao; each must
     * stay unique because a press is routed by this number alone.
     */
    private static final int AJUDA = 1;
    private static final int CANCELAR_COMPRA = 2;
    private static final int CANCELAR_ITEM = 3;
    private static final int INCLUIR_COMANDA = 4;
    private static final int FLV = 5;
    private static final int DIGITAR_CODIGO = 6;
    private static final int PAGAMENTO = 7;
    private static final int QUANTIDADE = 8;
    private static final int SACOLA = 9;
    private static final int VALE_GAS = 10;
    private static final int IMPORTAR_DOCUMENTO = 11;

    private final OperacaoContexto contexto;
    private final Operacao operacao;
    private final TotalizadoresOperacao totalizadores;
    private final PosteSinalizador poste;

    /**
     * Preset product code; trataEntradaDados clears it, so a later leituraInicial waits for a scan
     * instead of selling it again.
     */
    private String codigoProduto;
    /**
     * Multiplier for the next sold item only; null or zero means no multiplier, and it is reset to
     * null after each sale.
     */
    private BigDecimal quantidadeMultiplicada;

    public SelfCheckoutVendaAcao() {
        // With both values null, executa goes to scale capture or barcode reading with no
        // multiplier.
        this(null, null);
    }

    /**
     * Se houver um código de produto neste construtor, tenta adicionar o item
     * a venda sem quantidade multiplicada.
     */
    public SelfCheckoutVendaAcao(String codigoProduto) {
        this(codigoProduto, null);
    }

    /**
     * Se houver um código de produto neste construtor, tenta adicionar o item
     * a venda.<br/>
     * <br/>
     * Se não houver um código de produto neste construtor, aguarda a leitura,
     * e o valor de quantidade setado na ação anterior será utilizado na
     * proxima leitura.<br/>
     */
    public SelfCheckoutVendaAcao(String codigoProduto, BigDecimal quantidadeMultiplicada) {
        // The superclass receives the conference scale from NovaBalanca; if the resulting balanca
        // is null, executa skips weight capture.
        super(new NovaBalanca().getBalancaConferencia());
        // Context, operation and totals are read once here, so this action keeps working on the
        // operation that was current at construction.
        this.contexto = getPC().getOperacaoContexto();
        this.operacao = contexto.getOperacao();
        this.totalizadores = contexto.getTotalizadores();
        this.poste = PosteSinalizador.getInstance();
        this.codigoProduto = codigoProduto;
        this.quantidadeMultiplicada = quantidadeMultiplicada;
    }

    @Override
    public void executa() {
    	getPC().getLog().escreve(TotalizadoresOperacao.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());

        getPC().getPainelVenda().scroll();
        getPC().getPdv().mostrarPainelAuxiliar();
        getPC().getPdv().esconderPainelEntrada();

        poste.venda();

        // With a scale, the starting weight must be settled before any item is read;
        // capturarPesoInicial calls leituraInicial itself once the weight is known.
        if (balanca != null) {
            capturarPesoInicial();
        } else {
            leituraInicial();
        }

        // Runs after either branch, whether or not weight capture has finished.
        new EscreveConsumidor().escrever();
    }

    /**
     * Dependendo do parâmetro que foi usado quando o objeto foi construido
     * captura o código de barras ou verifica se o mesmo já veio pronto.
     */
    private void leituraInicial() {
        // A preset code is sold at once, without showing the reading panel or the menu.
        if (codigoProduto != null) {
            trataEntradaDados(codigoProduto);
        } else {
            setupPainelCodigoBarrasProduto();
            getNarrador().aguardandoLeitura();
            // Typed input is limited to 30 characters, and the serial barcode reader is enabled as
            // well.
            int tamanhoMaximo = 30;
            getPC().getPainelEntradaSaida().leituraAlfanumerica("", tamanhoMaximo);
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
            habilitarOpcoes();
        }
    }

    /**
     * The flags are computed on the calling thread, and only the menu updates run inside
     * invokeLater, so the lambda reads fixed values. Example: with a total of 0.00, temValorVenda
     * is false, so Cancel item and Payment are disabled while vale gas can still appear.
     */
    public void habilitarOpcoes() {
        final boolean temValorVenda  = totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0;
        // The comanda option appears only while the operation has no customer account hash and the
        // setting equals 1.
        final boolean exibirComanda  = operacao.getHashContaCliente() == null && getPC().getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 1;
        final boolean exibirFLV      = getPC().getConfiguracao().getInt(TotalizadoresOperacao.IIiiIiiIIiIi("")) == 1;
        final boolean digitarCodigo  = getPC().getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 1;
        // This two-argument getInt defaults to 0, so a missing setting hides the quantity button.
        final boolean quantidadeMultiplicada = getPC().getConfiguracao().getInt(TotalizadoresOperacao.IIiiIiiIIiIi(""), 0) == 1;
        // Vale gas needs the licensed feature, a Sitef TEF, an enabled setting and at least one
        // product of type VALE_GAS.
        final boolean valeGas = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV) && (getPC().getTef() instanceof Sitef) &&
                                getPC().getConfiguracao().isHabilitado(Tef.IIiiIiiIIiIi("")) &&
                                !Util.listNullOrEmpty(ProdutoRN.getInstance().buscarListaPorTipoEspecifico(TipoProdutoEspecifico.VALE_GAS));
        final boolean isValeGas = valeGas;
        // Document import is offered only while no DAV is attached to the context.
        final boolean importarDocumento = contexto.getDav() == null && SelfCheckoutImportarAcao.isHabilitado();

        SwingUtilities.invokeLater(() -> {
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaOpcao(AJUDA, TotalizadoresOperacao.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO, poste.isInicializado());
            getPC().getPainelMenu().habilitaOpcao(CANCELAR_COMPRA, Tef.IIiiIiiIIiIi(""), isExibirCancelarCompra(temValorVenda));
            getPC().getPainelMenu().habilitaOpcao(CANCELAR_ITEM, TotalizadoresOperacao.IIiiIiiIIiIi(""), temValorVenda);
            getPC().getPainelMenu().habilitaOpcao(INCLUIR_COMANDA, Tef.IIiiIiiIIiIi(""), exibirComanda);
            getPC().getPainelMenu().habilitaOpcao(FLV, getNomeTeclaFlv(), exibirFLV);
            getPC().getPainelMenu().habilitaOpcao(DIGITAR_CODIGO, TotalizadoresOperacao.IIiiIiiIIiIi(""), digitarCodigo);
            getPC().getPainelMenu().habilitaOpcao(IMPORTAR_DOCUMENTO, Tef.IIiiIiiIIiIi(""), importarDocumento);
            getPC().getPainelMenu().habilitaOpcaoEspecial(VALE_GAS, TotalizadoresOperacao.IIiiIiiIIiIi(""), TipoBotaoPdv.NEUTRO, isValeGas && !temValorVenda);
            getPC().getPainelMenu().habilitaOpcaoEspecial(PAGAMENTO, Tef.IIiiIiiIIiIi(""), TipoBotaoPdv.AUTOATENDIMENTO, temValorVenda);
            // The quantity button is added only when the setting is on; unlike the other options,
            // it takes no enabled flag.
            if (quantidadeMultiplicada) {
                // Inside the lambda, this.quantidadeMultiplicada is the field, while the bare name
                // is the local flag. A multiplier above one, such as 3, is placed between the two
                // label parts; a multiplier that is null or equal to 1 gives the plain label.
                if(this.quantidadeMultiplicada != null && this.quantidadeMultiplicada.compareTo(BigDecimal.ONE) > 0){
                    getPC().getPainelMenu().habilitaOpcao(QUANTIDADE, TotalizadoresOperacao.IIiiIiiIIiIi("")+ this.quantidadeMultiplicada +Tef.IIiiIiiIIiIi(""));
                } else {
                    getPC().getPainelMenu().habilitaOpcao(QUANTIDADE, TotalizadoresOperacao.IIiiIiiIIiIi(""));
                }
            }
            getPC().getPainelMenu().habilitaOpcao(SACOLA, Tef.IIiiIiiIIiIi(""), VendaSacola.getInstance().isHabilitado());
            // Revalidate and repaint so the rebuilt buttons are laid out and drawn.
            getPC().getPainelMenu().revalidate();
            getPC().getPainelMenu().repaint();
        });
    }

    /**
     * Returns the configured label, or a fixed default when the setting is null or empty.
     */
    private String getNomeTeclaFlv() {
        final String nomeTecla = getPC().getConfiguracao().getString(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        return Util.stringNullOrEmpty(nomeTecla) ? Tef.IIiiIiiIIiIi("") : nomeTecla;
    }

    /**
     * Quando uma leitura é feita de codigo de barras ou de um codigo que já
     * veio pronto, deve acontcer uma venda fazemos isso ao passar o codigo
     * recebido para a SelfCheckoutVendeItemAcao
     */
    @Override
    public void trataEntradaDados(String codigoProduto) {
        getNarrador().interromper();
        // Cleared before selling so the preset code is not sold again if this action's reading
        // starts over.
        this.codigoProduto = null;
        SelfCheckoutVendeItemAcao vendeItemAcao = new SelfCheckoutVendeItemAcao(this);
        // The item action is run first and only then receives setQuantidade and vender, so it is
        // already the current action when the sale happens.
        getPC().executaAcao(vendeItemAcao);

        // A null or zero multiplier leaves the item action's own quantity untouched.
        if (!Util.bigDecimalNullOrZero(this.quantidadeMultiplicada)) {
            vendeItemAcao.setQuantidade(this.quantidadeMultiplicada);
        }
        vendeItemAcao.vender(codigoProduto);
        // The multiplier covers one sale only.
        this.quantidadeMultiplicada = null;
    }

    /**
     * Dependendo da funcao clicada opera de uma maneira diferente, caso for uma
     * função impossivel, não faz nada.
     */
    @Override
    public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
        // Any narration in progress stops before the button is handled.
        getNarrador().interromper();

        // Each branch returns after dispatching, so at most one action runs per press; an unknown
        // number falls through and nothing happens.
        if (AJUDA == funcao) {
            new PosteAjudaView().setVisible(true);
            return;
        }

        if (CANCELAR_COMPRA == funcao) {
            cancelarCompra();
            return;
        }

        if (CANCELAR_ITEM == funcao) {
            cancelarItem();
            return;
        }

        if (INCLUIR_COMANDA == funcao) {
            getPC().executaAcao(new SelfCheckoutComandaAcao(this));
            return;
        }

        if (DIGITAR_CODIGO == funcao) {
            // The pending multiplier is passed on so a typed code is sold with it.
            getPC().executaAcao(new SelfCheckoutDigitarCodigoAcao(this.quantidadeMultiplicada));
            return;
        }

        if (FLV == funcao) {
            getPC().executaAcao(new SelfCheckoutFLVAcao());
            return;
        }

        // Payment is ignored while the total is null or zero, even if the button is pressed.
        if (PAGAMENTO == funcao && !Util.bigDecimalNullOrZero(totalizadores.getValorTotalVenda())) {
             getPC().executaAcao(new SelfCheckoutSubtotalizaAcao(true));

            return;
        }

        if (QUANTIDADE == funcao) {
            getPC().executaAcao(new SelfCheckoutDigitarQuantidadeAcao());
            return;
        }

        if (SACOLA == funcao) {
            getPC().executaAcao(new SelfCheckoutVendaSacolaAcao());
            return;
        }

        if (VALE_GAS == funcao) {
            getPC().executaAcao(new ValeGasAcao());
            return;
        }

        // The DAV check is repeated when the button is pressed; if a DAV is attached, the press
        // does nothing.
        if (IMPORTAR_DOCUMENTO == funcao && contexto.getDav() == null) {
            getPC().executaAcao(new SelfCheckoutImportarAcao());
        }
    }

    private void cancelarItem() {
        // An empty sale has no item to cancel.
        if (Util.bigDecimalNullOrZero(totalizadores.getValorTotalVenda())) {
            return;
        }

        getPC().executaAcao(new SelfCheckoutSelecaoCancelaItemAcao());
    }

    private void cancelarCompra() {
        // Weight capture stops first, so it cannot keep running after the sale screen is left.
        pararThreadCapturaPeso();
        // An empty sale is finished at once and the factory's starting action is shown; a sale
        // with value asks for confirmation instead.
        if (Util.bigDecimalNullOrZero(totalizadores.getValorTotalVenda())) {
            getPC().finalizaOperacao();
            getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
        } else {
            getPC().executaAcao(new SelfcheckoutConfirmaCancelamentoVendaAca(this));
        }
    }

    /**
     * Se o peso da balança de conferencia já foi lido, segue para a leitura do
     * produto. Se não leu, damos a opção de cancelar a compra e iniciamos a
     * captura do peso.
     */
    private void capturarPesoInicial() {
        // A weight already stored in the context means the scale step is skipped.
        if (contexto.getPesoConferencia() != null) {
            leituraInicial();
        } else {
            // While waiting for the weight, only Cancel purchase is offered.
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaOpcao(CANCELAR_COMPRA, TotalizadoresOperacao.IIiiIiiIIiIi(""));
            setupPainelMensagem(Tef.IIiiIiiIIiIi(""));
            iniciarThreadCapturaPeso();
        }
    }

    @Override
    protected void tratarBalancaNaoInicializada() {
        // Without an initialised scale, control goes back to the factory's action instead of
        // reading products.
        getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
    }

    @Override
    protected boolean continuaCapturandoPeso(RetornoBalanca retornoBalanca) {
        BigDecimal peso = retornoBalanca.getPeso();
        mostraInformacaoPeso(peso, retornoBalanca.isInstavel());

        if (retornoBalanca.isInstavel()) {
            getPC().exibeMensagem("",TotalizadoresOperacao.IIiiIiiIIiIi(""));
            Util.espera(2000);
            return true;
        }
        if (peso.compareTo(BigDecimal.ZERO) != 0){
            if (peso.compareTo(getOscilacaoMaxima()) > 0) {
                    getNarrador().exibirMensagem("", MensagemNarracao.REMOVER_PRODUTO_BALANCA_CONFERENCIA);
                    Util.espera(2000);
                    return true;
            }  else if (peso.abs().compareTo(getOscilacaoMaxima()) > 0){
                    finalizarBalanca();
                    getPC().exibeMensagem("", Tef.IIiiIiiIIiIi(""));
                    getPC().executaAcao(SelfCheckoutAcaoFactory.getAcao());
                    return false;
                }
        }
        finalizarBalanca();
        // Stored in the context so capturarPesoInicial skips capture the next time.
        contexto.setPesoConferencia(peso);
        mostraInformacaoPeso(peso);
        leituraInicial();
        return false;
    }

    @Override
    public boolean isTelaInicial() {
    	// True only when the sale has no value, the multiplier is absent or at most one, and no
    	// screen comes before the sale.
    	boolean semValor = Util.bigDecimalNullOrZero(totalizadores.getValorTotalVenda());
    	boolean semMultiplicador = quantidadeMultiplicada == null || quantidadeMultiplicada.compareTo(BigDecimal.ONE) <= 0;
        return semValor && semMultiplicador && isSemTelaAntesDaVenda();
    }

    private boolean isExibirCancelarCompra(boolean temVenda) {
        // Cancel purchase is shown for any sale with value; for an empty sale, it is shown only
        // when a screen comes before the sale.
        return temVenda ? true : !isSemTelaAntesDaVenda();
    }

    private boolean isSemTelaAntesDaVenda() {
        // True when the initial screen is off and consumer identification is off.
        return SelfCheckoutAcao.isSemTelaInicial() && !SelfCheckoutAcao.isIdentificaConsumidor() ? true : false;
    }
}
