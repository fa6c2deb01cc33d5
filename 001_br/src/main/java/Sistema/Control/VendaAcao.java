/*
 * Runs the point-of-sale sales screen: VendaAcao loads its key codes, prefixes and flags in
 * setaPdvControl, then executa and trataEntradaDados route each typed or scanned code to one of
 * several paths: variation barcode, scale label, multiplier, description or reference search, DAV
 * import, or plain product lookup. vendeProduto runs one product through a chain of criticisms and
 * prompts, and hands control to another action whenever data is missing. The sale itself ends in
 * vendeItem, which turns an AtributosVenda into DetalheItem records that gravaImprimeItem queues
 * for the fiscal printer. descarregaDav feeds a whole DAV into that same vendeItem path. Per-item
 * state lives in fields that zeraVariaveisTemporarias resets, while the sale as a whole lives in
 * the shared OperacaoContexto and its totalizers.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ConferenciaPeso;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import evdemex.pojo.DavPdv;
import java.util.concurrent.ExecutionException;
import br.telnerio.commons.core.execoes.UnicoException;
import Sistema.WS.Printerready;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Control.Selfcheckout.SelfCheckoutVendaAcao;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.SubTotalizaVenda;
import Sistema.View.JanelaAguardarVenda;
import Sistema.View.JanelaPromocoes;
import Sistema.evlarix.AgrupamentoEvlarixPdvAcao;
import Sistema.evlarix.OperacoesEvlarix;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evdemex.pojo.Cliente;
import Sistema.Model.Financiamento;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.ValidaDavPdv;
import br.telnerio.commons.core.util.MascaraCodigoBarras;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.util.List;
import evdemex.pojo.ItemDav;
import Sistema.Model.AtributosVenda;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.View.JanelaNumeroLote;
import Sistema.View.JanelaNumeroSerie;
import Sistema.View.JanelaProdutoFarmaceutico;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import java.time.LocalDate;
import java.util.ArrayList;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import Sistema.RN.Promocoes.PromocaoUtil;
import Sistema.View.JanelaGradePdvManager;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import Sistema.Model.ComponenteKit;
import Sistema.Model.DetalheItem;
import Sistema.RN.EstoqueUtil;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import Sistema.Model.ComponenteFichaTecnicaUtil;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import java.util.Collection;
import javax.swing.SwingWorker;
import Sistema.Model.ComponenteFichaTecnica;
import Sistema.RN.Operacao.ItemUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import java.awt.event.KeyEvent;

/**
 * Tela de vendas: classe que lida com eventos da tela de vendas do PDV.
 */
public class VendaAcao implements Acao {

    /**
     * Set to true by habilitaTelaVendas and never cleared; vendeProduto rebuilds the menu only
     * while it is still false, so the menu is not rebuilt for every item.
     */
    private boolean telaVendasHabilitada;
    /**
     * Configured character that marks a quantity in the input. When it is empty, every multiplier
     * branch in executa and trataEntradaDados is skipped.
     */
    private String caracterMultiplicador;
    /**
     * Inclusive upper bound for a quantity given with the multiplier character in
     * extraiMultiplicador; zero or negative values are rejected separately.
     */
    private int quantidadeMaximaVendida;
    /**
     * Ceiling that setaQuantidade and getQuantidadeEtiqueta apply to quantities while the point of
     * sale runs in demonstration mode.
     */
    private static final BigDecimal QUANTIDADE_DEMONSTRACAO = new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi(""));
    /**
     * Quick finalizer codes read from four configuration keys. Index i belongs to function key i +
     * 1 and to menu option i + 1, and a code above zero counts as configured.
     */
    private int[] codigoFinalizadorRapido;
    /**
     * Finalizers resolved from the codes at the same index. A null entry makes the matching key do
     * nothing in trataRequisicaoFuncao and hides the option in habilitaTelaVendas.
     */
    private FinalizadorPdv[] objetofinalizadorRapido;
    /**
     * Set when the configured value is above zero. It turns on the stock checks in vendeProduto,
     * in the variation grade window and in validarDescargaDav.
     */
    private boolean bloqueiaVendaEstoqueNegativo;
    /**
     * True only when the configured value is 2. It lets a supervisor login clear a stock criticism
     * at the end of the four-argument validarEstoqueProduto.
     */
    private boolean liberaBloqueioEstoqueSupervisor;
    /**
     * Chooses which of two labels the item discount key shows in habilitaTelaVendas.
     */
    private boolean acrescimoItemHabilitado;
    /**
     * Branch of the current session, read once in the constructor. It is used for branch
     * properties, manual lot rules and the Simples Nacional tax check.
     */
    private final Filial filial;
    /**
     * Prefix that marks a 12- or 13-character variation barcode in vendeCodigoDeBarra.
     * setaPdvControl turns a null value into an empty string, and an empty string turns prefix
     * mode off.
     */
    private String identificacaoBarrasProdutoVariacao;
    /**
     * Barcode mask read from branch property 147. When it is present, vendeCodigoDeBarra uses mask
     * mode and ignores the prefix.
     */
    private String mascaraCodigoBarrasVariacao;
    /**
     * Variation chosen for the current item, where 0 means none. vendeProduto checks a positive
     * value against VariacaoRN before selling.
     */
    private int idVariacaoAtual;
    private static final String MSG_PRODUTO_OK = ReducaoZPdv.IIiiIiiIIiIi("");
    private static final String ERR_PRODUTO_NAO_CADASTRADO = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");

    /**
     * True only when the configuration enables it and the VASILHAME feature is active. It gates
     * both the container prompt in vendeProduto and the container total key.
     */
    private boolean controleVasilhame;

    /**
     * Code about to be sold. It is set by the constructor, by typed entries or by setaProduto, and
     * cleared whenever a search action takes over the input.
     */
    private String codigoProdutoAtual;

    /**
     * While false, the ESC cancel and aguardarVenda do nothing. processaDav clears it during the
     * background DAV fetch and restores it in its finally block.
     */
    boolean podeCancelar;

    /**
     * Set by descarregaDavAutoatendimento. It replaces the DAV-reuse confirmation with strict item
     * checks, and skips the financing summary and the consumer identification prompt.
     */
    private boolean autoatendimento;

    /**
     * Shared operation state taken from PdvControl. executa reads it again after an account
     * import, since the import goes through PdvControl.
     */
    private OperacaoContexto operacaoContexto;

    /**
     * Totalizers of the current operation, read for sale value, item count and loyalty points
     * already redeemed.
     */
    private TotalizadoresOperacao totalizadores;

    /**
     * Function key codes read from configuration. trataRequisicaoFuncao compares them in a fixed
     * order, and habilitaTelaVendas places them in the menu.
     */
    private int teclaConsultaPreco;
    private int teclaItemRapido;
    private int teclaCancelaItem;
    private int teclaAberturaGaveta;
    private int teclaSubtotal;
    private int teclaFinanciamento;
    private int teclaValorEconomizado;
    private int teclaIdentificaVenda;
    private int teclaMensagemCupomFiscal;
    private int teclaIdentificacaoDescontoItem;

    /**
     * Scale label settings. Type 0 reads a quantity and any other non-negative type reads a total
     * value; the two sizes are the digit counts for the value and for the product code inside the
     * label.
     */
    private int balancaEtiquetaTipo;
    private int balancaEtiquetaTamanhoValor;
    private int balancaEtiquetaTamanhoCodigo;
    /**
     * Leading text that a 13-character code must start with to be parsed as a scale label in
     * isEtiquetaBalancaPendente.
     */
    private String balancaEtiquetaDigitoIdentificacao;

    /**
     * When this is empty, vendeProduto never asks for the seller, even for products that require
     * one.
     */
    private String caracterIdentificacaoVendedor;
    /**
     * When true, the product code cut out of a scale label goes through an int conversion, which
     * drops its leading zeros.
     */
    private boolean balancaDescondideraZerosEsquerda;
    private int teclaQuantidade;
    private int teclaAlterarQuantidade;
    /**
     * Character that turns the input into a description search. executa accepts it anywhere in the
     * code, trataEntradaDados only at the start, and both drop the first character before
     * searching.
     */
    private String caracterPesquisaPorDescricao;

    private int teclaAguardarVenda;

    /**
     * Obtained from PdvControl.getPdvControl() in the constructor. It provides all screen,
     * printer, configuration and session access.
     */
    final PdvControl pdvControl;
    /**
     * DAV prefixes, uppercased when read so the uppercased input matches regardless of case. An
     * empty prefix disables that DAV type in both isDav and vendeProduto.
     */
    private String prefixoPrevendasUnico;
    private String prefixoPedidoUnico;
    private String prefixoOrcamentoUnico;
    private int teclaTotalizacaoVasilhame;
    private String prefixoOrdemServicoUnico;
    /**
     * Multiplier format taken from the input panel at construction. A nonzero value lets
     * extraiMultiplicador read a quantity that comes before a trailing multiplier character.
     */
    private final int formatoMultiplicador;
    /**
     * Product resolved for the current item. When it is null, vendeProduto looks it up;
     * setaObjetoProduto fills it so that lookup is skipped.
     */
    private ProdutoPdv produto;
    /**
     * Stays true until a quantity is set explicitly. It is passed to the ProdutoPdv lookups
     * together with the quantity.
     */
    private boolean quantidadeDefault;
    /**
     * While true, a product sold by total price opens PrecoTotalAcao. setaQuantidadePorPrecoTotal
     * clears it so the next pass continues with the sale.
     */
    private boolean precoTotalDefault;
    private BigDecimal quantidadeAtual;
    /**
     * Quantity that weight reconference replaced, carried into the item; it is zero when there was
     * no replacement.
     */
    private BigDecimal quantidadeAnterior;
    private Long idProdutoAtual;
    private String numeroSerieAtual;
    private String vendedorAtual;
    /**
     * Unit price typed by the operator. Zero means the catalog price applies, and a positive value
     * feeds the discount or surcharge logic in vendeItem.
     */
    private BigDecimal precoAlterado;
    /**
     * Supervisor and minimum price that go onto the item when a price below the minimum was
     * released; getItemAtributosVenda writes them only when the supervisor is set.
     */
    private UsuarioPdv supervisorPrecoMinimo;

    private BigDecimal precoMinimoVenda;

    /**
     * Whether the code was typed rather than scanned. It is read again from PdvControl on each
     * entry and passed into AtributosVenda.
     */
    private boolean digitado;

    /**
     * Supervisor who released the quantity. It is also filled when weight reconference needed a
     * supervisor.
     */
    private UsuarioPdv supervisorQuantidade;
    /**
     * Loyalty points still available in a redemption sale, computed in executa. It stays null when
     * no customer is identified, and then validaSaldoCartaoFidelidade returns a message for every
     * redemption item.
     */
    private BigDecimal pontosCartao;
    /**
     * Account that executa imports when it runs. It is cleared after the attempt so the import
     * happens only once.
     */
    private Long numeroContaParaFechar;

    private TipoPedidoEvlarix tipoContaParaFechar;

    /**
     * Makes sure the kit edit question is asked once per item, even though vendeProduto runs again
     * after other prompts.
     */
    private boolean editouKit;
    /**
     * Set when control comes back from a product selection, so executa does not open the reference
     * selection again for the same code.
     */
    private boolean voltandoSelecaoProduto;

    /**
     * Weight reconference helper kept for the life of this action. It decides when vendeProduto
     * must ask for the weight again and which quantity results.
     */
    private final ConferenciaPeso conferenciaPeso;
    /**
     * Weight typed for reconference. It stays zero until a quantity action supplies one, and
     * zeraVariaveisTemporarias resets it.
     */
    private BigDecimal quantidadeConferencia;

    /**
     * Builds the action and loads a DAV immediately. descarregaDav reads prefixes, the stock flag
     * and the financing settings, so the configuration must be loaded first.
     */
    public VendaAcao(DavPdv dav, boolean aguardarListarProduto) {
        this("", aguardarListarProduto, 0);

        // The delegated constructor does not call setaPdvControl, so it is called here, after
        // filial is set, because branch properties are read from it.
        this.setaPdvControl(pdvControl);
        try {
            this.descarregaDav(dav);
        } catch (UnicoMensagemUsuarioException e) {

            // A failure while loading is shown to the operator instead of being rethrown. The
            // message prefix depends on whether the DAV type is 1.
            String mensagem = (dav.getTipoDav() == 1 ? MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") : ReducaoZPdv.IIiiIiiIIiIi("")) + e.getMensagemSemCodigo();

            pdvControl.exibeMensagem(e.getCodigoErro(), mensagem);
        }
    }

    /**
     * Shortcut for the main constructor with no variation.
     */
    public VendaAcao(String codigoProduto, boolean aguardarListarProduto) {
        this(codigoProduto, aguardarListarProduto, 0);
    }

    /**
     * Main constructor. It captures the shared context, totalizers and branch, resets the per-item
     * state and stores the code for executa to sell.
     */
    public VendaAcao(String codigoProduto, boolean aguardarListarProduto, int idVariacao) {

        this.pdvControl = PdvControl.getPdvControl();
        operacaoContexto = pdvControl.getOperacaoContexto();
        totalizadores    = operacaoContexto.getTotalizadores();
        filial           = pdvControl.getSessao().getFilial();

        // The reset must come before the code is stored, because zeraVariaveisTemporarias also
        // clears codigoProdutoAtual through setaProduto.
        zeraVariaveisTemporarias();

        codigoProdutoAtual = codigoProduto;
        digitado           = pdvControl.isDigitado();
        idVariacaoAtual    = idVariacao;

        // Only a fresh sale screen clears the sale panel and the log. Instances built with true,
        // such as the ones handed to IdentificaConsumidor, leave both untouched.
        if (!aguardarListarProduto) {
            pdvControl.getPainelVenda().reset();
            pdvControl.getLog().limparLog();

        }
        // The multiplier format is read once; trataEntradaDados still reads the live panel value
        // for its trailing-multiplier check.
        this.formatoMultiplicador = pdvControl.getPainelEntradaSaida().getFormatoMultiplicador();
        this.conferenciaPeso = new ConferenciaPeso();
    }

    /**
     * Loads every key code, prefix and flag from configuration. The filial field must already be
     * set, because branch properties 112 and 147 are read with it.
     */
    @Override
    public void setaPdvControl(PdvControl control) {
        codigoFinalizadorRapido = new int[4];
        objetofinalizadorRapido = new FinalizadorPdv[4];
        // Each quick finalizer key is the base configuration name followed by 1 to 4, that is the
        // loop index plus one.
        for (int i = 0; i < 4; i++) {
            int codFinalizadorRapido = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + String.valueOf(i + 1));
            codigoFinalizadorRapido[i] = codFinalizadorRapido;

            objetofinalizadorRapido[i] = FinalizadorPdv.getFinalizador(control, codFinalizadorRapido);
        }
        this.teclaSubtotal = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        // A configured third quick finalizer replaces the subtotal key with 10, and a configured
        // fourth replaces the drawer key with 13.
        if (this.codigoFinalizadorRapido[2] > 0) {
            this.teclaSubtotal = 10;
        }
        this.teclaAberturaGaveta = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        if (this.codigoFinalizadorRapido[3] > 0) {
            this.teclaAberturaGaveta = 13;
        }
        this.teclaItemRapido = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.teclaFinanciamento = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        this.teclaCancelaItem = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.teclaConsultaPreco = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        this.teclaQuantidade = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.teclaIdentificacaoDescontoItem = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        // The identify-sale key is 0 when PdvControl reports no fields to identify.
        this.teclaIdentificaVenda = control.existemCamposParaIdentificar() ? control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) : 0;
        this.teclaMensagemCupomFiscal = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        // The prefixes are uppercased here so isDav and vendeProduto can compare them against
        // uppercased input.
        this.prefixoPrevendasUnico = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi("")).toUpperCase();
        this.prefixoOrcamentoUnico = control.getConfiguracao().getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")).toUpperCase();
        this.prefixoPedidoUnico = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi("")).toUpperCase();
        this.prefixoOrdemServicoUnico = control.getConfiguracao().getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")).toUpperCase();
        this.balancaEtiquetaDigitoIdentificacao = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.balancaEtiquetaTipo = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        this.balancaEtiquetaTamanhoCodigo = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.balancaDescondideraZerosEsquerda = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
        this.balancaEtiquetaTamanhoValor = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.caracterMultiplicador = control.getConfiguracao().getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        this.caracterPesquisaPorDescricao = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi(""));
        this.quantidadeMaximaVendida = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        // Any positive value turns on stock blocking. The next setting enables a supervisor
        // release only when it equals 2.
        this.bloqueiaVendaEstoqueNegativo = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) > 0;
        this.liberaBloqueioEstoqueSupervisor = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 2;

        //Configuração para produto com variacao
        this.identificacaoBarrasProdutoVariacao = PropriedadeRN.getInstance().getPropriedadeString(filial, 112);
        this.mascaraCodigoBarrasVariacao = PropriedadeRN.getInstance().getPropriedadeString(filial, 147);

        this.acrescimoItemHabilitado = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;

        this.teclaValorEconomizado = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));

        this.teclaAguardarVenda = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));

        this.teclaTotalizacaoVasilhame = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        this.controleVasilhame = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1 && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VASILHAME);

        // A null property, or one equal to the compared constant, leaves the prefix empty, so
        // vendeCodigoDeBarra never enters prefix mode.
        if (identificacaoBarrasProdutoVariacao == null || identificacaoBarrasProdutoVariacao.equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            identificacaoBarrasProdutoVariacao = "";
        }

        this.caracterIdentificacaoVendedor = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi(""));
        // The change-quantity key is loaded only for NFC-e, SAT or MEI; otherwise it keeps its
        // default of 0.
        if (control.isNfceOuSat() || control.isMEI())
            this.teclaAlterarQuantidade = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
    }

    /**
     * Starts or resumes the sales screen and sells codigoProdutoAtual if one was given. The checks
     * run in a fixed order, so a DAV prefix wins over barcode, search and multiplier handling.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Self-checkout uses its own sale action and skips everything below.
        if (pdvControl.isSelfCheckout()) {
            pdvControl.executaAcao(new SelfCheckoutVendaAcao());
            return;
        }

        // Without a comanda or account, when the setting requires one, control goes to
        // ComandaCatracaAcao before anything is sold.
        if (precisaTravarComandaCatraca()) {
            pdvControl.executaAcao(new ComandaCatracaAcao(this));
            return;
        }
        pdvControl.getLog().escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.setaAreaAuxiliar1Default();
        pdvControl.mostraPainelProdutoVendido(true);
        podeCancelar = true;
        // A pending quantity of 0 or 1 shows the plain prompt. Any other quantity is shown inside
        // the prompt so the operator sees it will apply to the next item.
        if (quantidadeAtual.compareTo(BigDecimal.ZERO) == 0 || quantidadeAtual.compareTo(BigDecimal.ONE) == 0) {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
        } else {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(
                            Util.getCasasDecimais(quantidadeAtual)), 0),
                    20, true);
        }
        habilitaTelaVendas();

        new EscreveConsumidor().escrever();
        // The redemption balance is the customer's accumulated points minus the points already
        // redeemed in this sale; for example, 500 − 120 leaves 380 points.
        if (operacaoContexto.isClienteIdentificado() && isResgateProdutoCartaoFidelidade()) {
            pontosCartao = operacaoContexto.getClienteIdentificado().getPontosAcumulados()
                    .subtract(operacaoContexto.getTotalizadores().getPontosResgatadosCartaoFidelidade());
            pdvControl.getPainelProdutoVendido().setSaldoPontos(pontosCartao);
        }
        if (!codigoProdutoAtual.isEmpty()) {
            //Se o usuário informou uma dav para importar.
            if (isDav(codigoProdutoAtual)) {
                // A code that starts with a DAV prefix goes straight to vendeProduto, which loads
                // the DAV.
                vendeProduto();
                //Vemos se foi um código de barra.
            } else if (vendeCodigoDeBarra(codigoProdutoAtual)) {
                //vende por código de barras.

            } else if (!caracterPesquisaPorDescricao.isEmpty() && codigoProdutoAtual.contains(caracterPesquisaPorDescricao)) {
                //Antes de procurar o produto, verificamos se a pesquisa por descrição está ativa.
                pdvControl.executaAcao(new SelecaoProdutoAcao(this, codigoProdutoAtual.substring(1), null));
                codigoProdutoAtual = "";
            } else if (ProdutoPdv.isPesquisavel(codigoProdutoAtual) && pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1) {
                //Ativamos a pesquisa por descrição se for texto
                pdvControl.executaAcao(new SelecaoProdutoAcao(this, codigoProdutoAtual, null));
                codigoProdutoAtual = "";
            } else {
                // Reference search depends on its own setting and is checked only after the
                // multiplier cases below.
                boolean pesquisaPorReferencia = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
                // A leading multiplier character only stores the quantity; the product comes in
                // the next entry.
                if (!caracterMultiplicador.isEmpty() && codigoProdutoAtual.startsWith(caracterMultiplicador)) {
                    //Verificamos se a o código do produto começa a leitura com quantidade.
                    extraiMultiplicador(codigoProdutoAtual);
                } else if (!caracterMultiplicador.isEmpty() && codigoProdutoAtual.contains(caracterMultiplicador)) {
                    //Verificamos se a o código do produto tem o caracter multiplicador, por isso ele irá conter como 2 * 0222
                    vendeProdutoComMultiplicador(codigoProdutoAtual);
                } else if (!voltandoSelecaoProduto
                        && pesquisaPorReferencia
                        && ProdutoRN.getInstance().getCountPorReferencia(codigoProdutoAtual) > 1) {
                    // The reference selection opens only when more than one product shares the
                    // reference and the code is not returning from a selection, which avoids
                    // reopening the same list.
                    pdvControl.executaAcao(new SelecaoProdutoPorReferenciaAcao(this, codigoProdutoAtual));
                    codigoProdutoAtual = "";
                } else {
                    //Após todos os casos o próximo é usando o método padrão.
                    vendeProduto();
                }
            }

        }

        // The restaurant mode layout is redrawn after any sale attempt.
        if (pdvControl.getPdv().isModoEvlarix()) {
            pdvControl.evlarixLayout();
        }

        // Account import runs only when the operation is not already tied to a client account. The
        // context and totalizers are read again afterwards, because the import goes through
        // PdvControl's operation.
        if (getNumeroContaParaFechar() != null) {
            if (pdvControl.getOperacaoContexto().getOperacao().getHashContaCliente() == null) {
              ContaCliente contaCliente= ContaClienteRN.getInstance().buscarContaEmAberto(getNumeroContaParaFechar(), getTipoContaParaFechar(), pdvControl.getSessao().getIdFilial());
                OperacoesEvlarix.importarContaNaVendaPdv(contaCliente, ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId()));
                operacaoContexto = pdvControl.getOperacaoContexto();
                totalizadores = operacaoContexto.getTotalizadores();
                habilitaTelaVendas();
                pdvControl.getPainelVenda().scroll();
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
            } else {
                // An operation already tied to an account refuses the import and resets the item
                // state.
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                habilitaTelaVendas();
            }
            // The pending account is cleared in both branches, so a later executa does not import
            // it again.
            setNumeroContaParaFechar(null);
            setTipoContaParaFechar(null);
            identificarConsumidorSeNecessario();
        }
    }

    /**
     * Dispatches a function key. The print queue is drained first, so the key acts only after
     * queued printing has finished.
     */
    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
        // The item discount key is handled before the barcode reader is disabled, and only when
        // the sale has a value above zero.
        if (tecla == teclaIdentificacaoDescontoItem) {
            if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                descontoItem();
            }
        } else {
            // The barcode reader stays off for every other key until habilitaTelaVendas turns it
            // on again.
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
            if (tecla == teclaAberturaGaveta) {
                // The drawer opens only when no code is pending in the input.
                if (Util.stringNullOrEmpty(codigoProdutoAtual)) {
                    AbreGavetaAcao.executaAcao(this);
                } else {
                    pdvControl.exibeMensagem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            } else if (tecla == teclaQuantidade) {
                // The typed buffer becomes the quantity. A value of zero or less opens
                // QuantidadeAcao to ask for one instead.
                final BigDecimal qtd = Util.string2BigDecimalAceitaPonto(pdvControl.getPainelEntradaSaida().getBufferTeclado());
                if (qtd.compareTo(BigDecimal.ZERO) > 0) {
                    boolean continuar = true;
                    // When the setting is 1, a supervisor must release the quantity, and a refused
                    // login discards it.
                    if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
                        if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE, 1, "", ReducaoZPdv.IIiiIiiIIiIi(""), 0) == null) {
                            continuar = false;
                        }
                    }
                    if (continuar) {
                        setaQuantidade(qtd);
                        // Running this action again redraws the prompt with the new quantity.
                        pdvControl.executaAcao(this);
                    }
                } else {
                    pdvControl.executaAcao(new QuantidadeAcao(this, null));
                }
            } else if (tecla == teclaAlterarQuantidade) {
                pdvControl.executaAcao(new AlteraQuantidadeAcao(this));
            } else if (isFinanciamento(tecla)) {
                if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                    subtotalizaFinanciamento();
                }
            } else if (tecla == teclaSubtotal) {
                if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                    // For NFC-e, the NFC-e setup is checked before subtotalling.
                    if (pdvControl.isNfce()) {
                        pdvControl.getNfceUtil().verificaNfceConfigurada();
                    }
                    new SubTotalizaVenda(this, null).subtotalizar(true);
                }
            } else if (tecla == teclaCancelaItem) {
                pdvControl.executaAcaoVerificaSupervisor(new CancelaItemDelegateAcao(this), this);
            } else if (tecla == teclaConsultaPreco) {
                pdvControl.executaAcaoVerificaSupervisor(new ConsultaPrecoAcao(this), this);
            } else if (tecla == teclaItemRapido) {
                if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
                    pdvControl.executaAcao(new CategoriaConsultaAcao(this));
                } else {
                    pdvControl.executaAcao(new SelecaoItemRapidoAcao(this));
                }
            } else if (tecla == teclaIdentificaVenda) {
                // The VendaAcao passed is built with true, so coming back does not reset the sale
                // panel or the log.
                new IdentificaConsumidor().identificar(true, new VendaAcao("", true));
            } else if (tecla == teclaMensagemCupomFiscal) {
                mensagemCupomFiscal();
            } else if (tecla == teclaValorEconomizado) {
            	new JanelaPromocoes(operacaoContexto.getListaDescontosPromocoes());
            } else if(tecla == teclaAguardarVenda) {
            	aguardarVenda();
            } else if (tecla == teclaTotalizacaoVasilhame) {
                pdvControl.executaAcao(new TotalizacaoVasilhameAcao());
            } else if(tecla == 36) {
            	// tecla de mesa
            	pdvControl.executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.MESA, this, this));
            }else if (tecla == 35) {
            	// tecla de comanda
            	pdvControl.executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.COMANDA, this, this));
            } else if (tecla - 1 < objetofinalizadorRapido.length && objetofinalizadorRapido[tecla - 1] != null && totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                // Keys 1 to 4 select the quick finalizer at index key − 1 when the sale has a
                // value. A customer with a non-empty finalizer list must include that finalizer's
                // code, or a message is shown instead.
                boolean aceitaConsumidor = true;
                FinalizadorPdv finalizadorRapido = objetofinalizadorRapido[tecla - 1];
                Cliente consumidor = operacaoContexto.getClienteIdentificado();
                if (consumidor != null) {
                    if (!Util.collectionNullOrEmpty(consumidor.getFinalizadores())) {
                        aceitaConsumidor = consumidor.temFinalizador(finalizadorRapido.getCodigo());
                    }
                }
                if (aceitaConsumidor) {
                    // The subtotal starts with the quick finalizer's own key preselected.
                    new SubTotalizaVenda(this, finalizadorRapido.getTecla()).subtotalizar(true);
                } else {
                    pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + finalizadorRapido.getNome() + ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            }
        }
    }

    /**
     * Parks the sale for later recovery. It asks for a name, prefilled with the identified
     * customer's name when there is one, marks the operation AGUARDANDO_RECUPERACAO, then cancels
     * with false.
     */
    private void aguardarVenda() {
        // Ignored while a DAV fetch is running.
        if (!podeCancelar) return;
        if (isValorVendidoMaiorDoQueZero()) {
            Operacao operacao = operacaoContexto.getOperacao();
            String nomeConsumidor = operacao.getConsumidorNome();
            Cliente consumidor = operacaoContexto.getClienteIdentificado();
            if (consumidor != null && !Util.stringNullOrEmpty(consumidor.getNome()))
                nomeConsumidor = consumidor.getNome();
            boolean continuar = true;
            // When the setting is 1, a supervisor release recorded against the operation id is
            // required.
            if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
                if (LoginUtil.verificaGravaSupervisor(TipoLiberacaoSupervisorPdv.AGUARDAR_VENDA, operacao.getId()) == null)
                    continuar = false;
            }
            if (continuar) {
            	JanelaAguardarVenda janela = new JanelaAguardarVenda(nomeConsumidor);
            	if (janela.isConfirmado()) {
            		operacao.setConsumidorNome(janela.getNomeConsumidor());
            		operacao.setStatusAguardarVenda(StatusAguardarVenda.AGUARDANDO_RECUPERACAO);
            		cancelarVenda(false);
            	}
                
            }
        } else {
            pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Stores a quantity typed with the multiplier character without selling anything; the product
     * code arrives in the next entry. With character x, 'x3' uses substring(1), and '3x' drops the
     * last character when formatoMultiplicador is nonzero; both give 3.
     */
    private void extraiMultiplicador(String entrada) {
        boolean liberado = true;
        int limiteQtd = pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0);
        // When the limit setting is 1, a supervisor must release any typed quantity.
        if (limiteQtd == 1) {
            if (LoginUtil.executaLogin(
                    TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE,
                    1, "", MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
                    0) == null) {
                liberado = false;
            }
        }
        if (liberado) {
            BigDecimal qtd;
            BigDecimal qtdFinal;
            if (formatoMultiplicador != 0 && !entrada.startsWith(caracterMultiplicador)) {
                qtdFinal = Util.string2BigDecimal(Util.left(entrada, entrada.length() - 1));
                qtd = qtdFinal;
            } else {
                qtdFinal = Util.string2BigDecimal(entrada.substring(1));
                qtd = qtdFinal;
            }
            // The quantity is accepted only within (0, quantidadeMaximaVendida]; with a maximum of
            // 100, both 0 and 150 are rejected with an error.
            if (qtdFinal.compareTo(BigDecimal.ZERO) > 0 && qtdFinal.compareTo(new BigDecimal(quantidadeMaximaVendida)) <= 0) {
                setaQuantidade(qtd);
                // The prompt now shows the stored quantity, matching what executa shows.
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(Util.getCasasDecimais(quantidadeAtual)), 0), 20, true);
            } else {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            }
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        }
    }

    /**
     * With messages on, the financing summary is shown for the given list. With messages off, the
     * list is not used and a plain subtotal starts.
     */
    public void subtotalizaVendaComTabelaFinanciamentoEspecifico(List<Financiamento> financiamentos, boolean exibirMensagens)
            throws UnicoMensagemUsuarioException {
        if (exibirMensagens) {
            pdvControl.executaAcao(new ResumoFinanciamentoAcao(financiamentos, true));
        } else {
            SubTotalizaVenda subTotalizaVenda = new SubTotalizaVenda(this, null);
            subTotalizaVenda.subtotalizar(true);
        }
    }

    /**
     * Tries to sell a variation barcode and returns true when the input was consumed. Mask mode
     * returns true only after a variation is found and sold, so unmatched input falls through to
     * the caller; prefix mode returns true for any matching 12- or 13-character code, even an
     * unknown one.
     */
    private boolean vendeCodigoDeBarra(String codigoBarra) {
        boolean ret = false;
        // Mask mode: MascaraCodigoBarras splits the code into a product code and variation parts,
        // and VariacaoRN resolves the variation id for that product.
        if (!Util.stringNullOrEmpty(mascaraCodigoBarrasVariacao)) {
            final MascaraCodigoBarras mascaraCodigoBarras = new MascaraCodigoBarras(mascaraCodigoBarrasVariacao,
                    codigoBarra);
            if (mascaraCodigoBarras.getCodigoProduto() != null && !mascaraCodigoBarras.getCodigoProduto().isEmpty()) {
                final ProdutoPdv produtoPdv = ProdutoPdv.getProduto(mascaraCodigoBarras.getCodigoProduto(), BigDecimal.ONE,
                        false, pdvControl);
                if (produtoPdv != null) {
                    idVariacaoAtual = VariacaoRN.getInstance().getIdVariacao(produtoPdv.getId(), mascaraCodigoBarras);
                    if (idVariacaoAtual > 0) {
                        ret = true;
                        setaNumeroSerie("");
                        setaProduto(produtoPdv.getId(), mascaraCodigoBarras.getCodigoProduto());
                        vendeProduto();
                    }
                }
            }

        } else {
            // Prefix mode applies only when the prefix is non-empty and the code is 12 or 13
            // characters long.
            if (codigoBarra != null && !identificacaoBarrasProdutoVariacao.isEmpty()
                    && codigoBarra.startsWith(identificacaoBarrasProdutoVariacao)
                    && (codigoBarra.length() == 12 || codigoBarra.length() == 13)) {
                ret = true;
                String codigoProduto = ProdutoPdv.getCodigoProdutoDoCodigoBarrasVariacao(codigoBarra);
                if (codigoProduto == null) {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + codigoBarra,
                            ReducaoZPdv.IIiiIiiIIiIi(""));
                    zeraVariaveisTemporarias();
                } else {
                    // Characters 8 to 11 hold the variation id; '2000123400056' gives '0005',
                    // which is 5.
                    idVariacaoAtual = Util.string2int(codigoBarra.substring(8, 12));
                    setaNumeroSerie("");
                    // Id 0 makes vendeProduto look the product up by code.
                    setaProduto(0L, codigoProduto);
                    vendeProduto();
                }

            }
        }
        return ret;
    }

    /**
     * Handles each entry typed or scanned while the screen waits. Unlike executa, the description
     * character must start the input, DAV codes are excluded from the searchable check, and a
     * trailing multiplier is accepted when the format is 1.
     */
    @Override
    public void trataEntradaDados(String entrada)
            throws UnicoMensagemUsuarioException {
        digitado = pdvControl.isDigitado();
        boolean pesquisaPorReferencia = (pdvControl.getConfiguracao().getInt(
                MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1);
        // Variation barcodes are tried before anything else, so a matching prefix code never
        // reaches the search or the multiplier.
        if (vendeCodigoDeBarra(entrada)) {
            return;
        }
        // The search text is the entry without its first character.
        if (!caracterPesquisaPorDescricao.isEmpty()
                && entrada.startsWith(caracterPesquisaPorDescricao)) {
            pdvControl.executaAcao(new SelecaoProdutoAcao(this, entrada.substring(1), null));
            return;
        }
        // Searchable text becomes a description search unless it is a DAV code, which must reach
        // vendeProduto.
        if (ProdutoPdv.isPesquisavel(entrada)
                && (pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1
                && !isDav(entrada))) {
            pdvControl.executaAcao(new SelecaoProdutoAcao(this, entrada, null));
            return;
        }
        // Leading and trailing multiplier forms only store a quantity. A multiplier in the middle
        // sells code and quantity together.
        if (!caracterMultiplicador.isEmpty() && entrada.startsWith(caracterMultiplicador)) {
            extraiMultiplicador(entrada);
        } else if (!caracterMultiplicador.isEmpty() && entrada.endsWith(caracterMultiplicador) && pdvControl.getPainelEntradaSaida().getFormatoMultiplicador() == 1) {
            extraiMultiplicador(entrada);
        } else if (!caracterMultiplicador.isEmpty() && entrada.contains(caracterMultiplicador)) {
            vendeProdutoComMultiplicador(entrada);
            return;
        } else if (pesquisaPorReferencia && ProdutoRN.getInstance().getCountPorReferencia(entrada) > 1) {
            pdvControl.executaAcao(new SelecaoProdutoPorReferenciaAcao(this, entrada));
            return;
        } else {
            // Default path: sell by code with id 0 and no serial, so vendeProduto performs the
            // lookup.
            setaProduto(0L, entrada);
            setaNumeroSerie("");
            vendeProduto();
        }
    }

    /**
     * Rejects a DAV before any item is sold. It checks, in order: missing, criticized,
     * ValidaDavPdv rules, stock when blocking is on, the financing table, then either self-service
     * completeness or reuse of a DAV already used.
     */
    public void validarDescargaDav(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        // Item state is cleared first, so leftovers from a typed item do not mix with DAV items.
        zeraVariaveisTemporarias();
        pdvControl.limpaVisor();
        if (davPdv == null) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        } else if (davPdv.isCriticado()) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), davPdv.getCritica());
        }

        new ValidaDavPdv(davPdv).validar();
        String mensagemValidacao;
        // Stock is checked only with blocking on; the first criticism becomes the exception
        // message.
        if (bloqueiaVendaEstoqueNegativo && (mensagemValidacao = validaSaldoEstoqueDav(davPdv)) != null) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), mensagemValidacao);
        }

        // This check also stores the DAV's table in the context when it passes.
        if ((mensagemValidacao = validaTabelaFinanciamentoDav(davPdv)) != null) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), mensagemValidacao);
        }

        if (autoatendimento) {
            validarDavAutoatendimento(davPdv);
        } else {
            boolean bloquearCarregamento = false;
            // A DAV already used needs the operator to confirm and then a supervisor login.
            // Refusing either one blocks loading.
            if (OperacaoUtil.getInstance().isDavUtilizado(davPdv)) {
                bloquearCarregamento = !pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""),
                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), false);
                if (!bloquearCarregamento) {
                    bloquearCarregamento = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO,
                            1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == null;
                }
            }
            if (bloquearCarregamento) {
                throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            }
        }
    }

    /**
     * Self-service entry point. The flag must be set before descarregaDav so that validation and
     * identification follow the self-service rules; it stays set for this action.
     */
    public void descarregaDavAutoatendimento(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        autoatendimento = true;
        descarregaDav(davPdv);
    }

    /**
     * Rejects future-delivery DAVs. It also rejects the first non-cancelled item that would need a
     * dialog in descarregaDav: a missing serial, a manual lot without an id, or a pharmaceutical
     * item without a lot or ANVISA code. The message names the item's code and description.
     */
    private void validarDavAutoatendimento(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        if (davPdv.isVendaEntregaFutura()) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }

        ItemDav itemDavInvalido = davPdv.getItensDav().stream()
                .filter(itemDav -> !itemDav.isCancelado())
                .filter(itemDav -> {
                    if (itemDav.isProdutoComNumeroSerie() && Util.stringNullOrEmpty(itemDav.getNumeroserie())) {
                        return true;
                    }
                    ProdutoPdv produtoPdv = ProdutoPdv.getProdutoPeloCodigo(itemDav.getProduto());
                    if (LoteCommonRN.getInstance().isLoteManual(filial, produtoPdv) && Util.longNullOuZero(itemDav.getIdLote())) {
                        return true;
                    }
                    if (itemDav.getProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO) {
                        return Util.longNullOuZero(itemDav.getIdLote()) || Util.stringNullOrEmpty(itemDav.getCodigoAnvisa());
                    }
                    return false;
                })
                .findFirst()
                .orElse(null);

        if (itemDavInvalido != null) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")
                    + itemDavInvalido.getProduto()
                    + ReducaoZPdv.IIiiIiiIIiIi("") + itemDavInvalido.getDescricao() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }


    /**
     * Loads a DAV into the sale in two passes. The first pass collects missing serials, lots and
     * pharmaceutical data through dialogs and throws on any refusal, so nothing is sold for an
     * incomplete DAV. The second pass turns each item into a ProdutoPdv and sells it through
     * vendeItem, then moves the customer, freight, financing, due date and stock location into the
     * operation.
     */
    final void descarregaDav(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        validarDescargaDav(davPdv);

        // Cancelled items skip data collection, but they are still sold in the second pass.
        for (final ItemDav ITEMDAV : davPdv.getItensDav()) {
            if (ITEMDAV.isCancelado()) {
                continue;
            }
            // An empty serial left in the dialog aborts the whole load.
            if (ITEMDAV.isProdutoComNumeroSerie() && Util.stringNullOrEmpty(ITEMDAV.getNumeroserie())) {
                final JanelaNumeroSerie serie = new JanelaNumeroSerie();
                serie.setValores(ITEMDAV.getProduto(), ITEMDAV.getDescricao());
                serie.setVisible(true);
                ITEMDAV.setNumeroserie(serie.getNumeroSerieInformado());
                if (Util.stringNullOrEmpty(ITEMDAV.getNumeroserie())) {
                    throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                }
            }

            ProdutoPdv produtoDav = ProdutoPdv.getProdutoPeloCodigo(ITEMDAV.getProduto());
            // A manual-lot product without a lot id opens the lot dialog; closing it without a lot
            // aborts.
            if (LoteCommonRN.getInstance().isLoteManual(this.filial, produtoDav) && Util.longNullOuZero(ITEMDAV.getIdLote())) {
                final JanelaNumeroLote lote = new JanelaNumeroLote();
                lote.setValores(ITEMDAV.getIdProduto(), ITEMDAV.getProduto(), ITEMDAV.getDescricao());
                lote.setVisible(true);
                if (lote.getLote() == null) {
                    throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                }
                // The chosen lot id is written back to the item so the second pass can resolve it.
                ITEMDAV.setIdLote(lote.getLote().getId());
            }

            Lote lote;
            if (ITEMDAV.getProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO) {
                // The dialog opens when the lot id finds nothing or the ANVISA code is empty. The
                // lot found, which may be null, seeds the product shown in the dialog.
                if ((lote = LoteRN.getInstance().buscarPorId(ITEMDAV.getIdLote())) == null || Util.stringNullOrEmpty(ITEMDAV.getCodigoAnvisa())) {

                    produtoDav.setLote(lote);
                    JanelaProdutoFarmaceutico janela = new JanelaProdutoFarmaceutico(produtoDav);
                    janela.setVisible(true);

                    // The dialog's values are copied back to the item before the OK check; a
                    // refusal then aborts the load.
                    ITEMDAV.setCodigoAnvisa(produtoDav.getCodigoAnvisa());
                    ITEMDAV.setMotivoIsencaoCodigoAnvisa(produtoDav.getMotivoIsencaoCodigoAnvisa());
                    ITEMDAV.setLote(produtoDav.getLote());

                    if (!janela.isOk()) {
                        throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                    }
                }
            }

        }

        if (!Util.stringNullOrEmpty(davPdv.getVendedor())) {
            this.operacaoContexto.setVendedorAtual(davPdv.getVendedor());
        }

        // The customer is set after every item is complete and before any is sold.
        setClienteDav(davPdv);

        // Registered as the current action; processaDav checks getAcaoAtual to decide whether to
        // redraw the sales screen afterwards.
        this.pdvControl.setAcaoAtual(this);

        this.pdvControl.getLog()
                .escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + davPdv.getNumeroDav() +
                        ReducaoZPdv.IIiiIiiIIiIi("") + davPdv.getDataDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + davPdv.getTipoDav());

        // Accumulators for this pass: freight and other expenses of non-kit items, the price list,
        // and the last item's month skip, which the financing below uses.
        boolean possuiRetirada = false;
        BigDecimal frete = BigDecimal.ZERO;
        BigDecimal outrasDespesas = BigDecimal.ZERO;
        Long pautaPreco = davPdv.getPautaPreco();
        int pularParaMes = 0;
        Operacao operacao = this.operacaoContexto.getOperacao();

        for (final ItemDav ITEMDAV : davPdv.getItensDav()) {

            // A cancelled item above Util._9999 is capped there and loses its item and promotion
            // discounts before it is sold and then cancelled.
            if (ITEMDAV.isCancelado() && ITEMDAV.getQuantidade().compareTo(Util._9999) > 0) {
                ITEMDAV.setQuantidade(Util._9999);
                ITEMDAV.setDescontoitem(BigDecimal.ZERO);
                ITEMDAV.setDescontopromocao(BigDecimal.ZERO);
            }

            // Uses the catalog product when found, or an empty one otherwise. Either way the
            // fields below are overwritten from the DAV item, so the sold item follows the DAV's
            // prices and taxes.
            ProdutoPdv produto = ProdutoPdv.getProdutoPeloCodigo(ITEMDAV.getProduto());
            if (produto == null) {
                produto = new ProdutoPdv();
            }

            produto.setId(ITEMDAV.getIdProduto());
            produto.setCodigo(ITEMDAV.getProduto());
            produto.setVariacao(ITEMDAV.getVariacao());
            produto.setDescricao(ITEMDAV.getDescricao());
            produto.setCasasDecimaisPreco(ITEMDAV.getCasasDecimaisPreco());
            produto.setCasasDecimaisUnidade(ITEMDAV.getCasasDecimaisQuantidade());
            // The code shown for the item is the synonym when the item has one.
            produto.setCodigoOriginal(Util.stringNullOrEmpty(ITEMDAV.getSinonimo()) ? ITEMDAV.getProduto() : ITEMDAV.getSinonimo());
            produto.setCritica("");
            produto.setCriticado(false);
            produto.setDescontoPromocao(ITEMDAV.getDescontopromocao());
            produto.setFornecedor(ITEMDAV.getFornecedor());
            produto.setHierarquia(ITEMDAV.getHierarquia());
            produto.setInativo(0);
            produto.setNumeroSerie(!ITEMDAV.getNumeroserie().isEmpty());
            produto.setObservacao("");
            produto.setPreco(ITEMDAV.getPrecounitario());
            produto.setPromocao(ITEMDAV.getPromocao());
            produto.setCstPisCofins(ITEMDAV.getCstPisCofins());
            produto.setAliquotaPis(ITEMDAV.getAliquotaPis());
            produto.setAliquotaCofins(ITEMDAV.getAliquotaCofins());
            produto.setPercentualReducaoPisCofins(ITEMDAV.getPercentualReducaoPisCofins());
            produto.setIat(ITEMDAV.getIat());
            produto.setIppt(ITEMDAV.getIppt());
            produto.setBrinde(ITEMDAV.isBrinde());
            produto.setCest(ITEMDAV.getCest());
            produto.setNcm(ITEMDAV.getNcm());
            produto.setIdCfopDefaultVendaNfce(ITEMDAV.getIdCfopDefaultVendaNfce());
            produto.setCodigoAnvisa(ITEMDAV.getCodigoAnvisa());


            // A lot object collected in the first pass wins. Otherwise a stored lot id is
            // resolved.
            if (ITEMDAV.getLote() != null) {
                produto.setLote(ITEMDAV.getLote());
            } else if (!Util.longNullOuZero(ITEMDAV.getIdLote())) {
                produto.setLote(LoteRN.getInstance().buscarPorId(ITEMDAV.getIdLote()));
            }

            // With per-item price lists active, the item's list replaces the DAV's. The value left
            // after the loop, from the last item, goes into the context.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
                pautaPreco = ITEMDAV.getPautaPreco();
            }

            produto.setPauta(pautaPreco);
            // The DAV's table applies unless the item carries a non-empty one. When the item's
            // table is non-null and both are empty, the product's own table is looked up; a null
            // item table keeps the DAV's.
            String tabelaFinanciamento = davPdv.getTabelaFinanciamento();

            if (ITEMDAV.getTabelaFinanciamento() != null) {
                if (!ITEMDAV.getTabelaFinanciamento().isEmpty()) {
                    tabelaFinanciamento = ITEMDAV.getTabelaFinanciamento();
                }
                if (tabelaFinanciamento.isEmpty()) {
                    ProdutoPdv novoProdutoPdv = ProdutoPdv.getProduto(produto.getCodigo(), BigDecimal.ONE, null, this.pdvControl);
                    tabelaFinanciamento = novoProdutoPdv.getTabelaFinanciamento();

                }
            }

            produto.setTabelaFinanciamento(tabelaFinanciamento);
            pularParaMes = ITEMDAV.getPularParaMes();
            produto.setPularParaMes(pularParaMes);
            produto.setTipoProduto(ITEMDAV.getTipoProduto());
            produto.setTributacao(ITEMDAV.getTributacaoIcms());

            produto.setUnidade(ITEMDAV.getUnidade());
            produto.setFatorConversao(ITEMDAV.getFatorConversao());
            produto.setIdEmbalagem(ITEMDAV.getIdEmbalagem());
            produto.setDescricaoEmbalagem(ITEMDAV.getDescricaoEmbalagem());
            produto.setKit(ITEMDAV.isKit());
            produto.setKitPai(ITEMDAV.getKitpai());
            produto.setListaComponentesKit(ITEMDAV.isKit() ? new ComponenteKitUtil().getListComponentesKit(produto) : null);

            produto.setTipoRetiradaEntregaItem(ITEMDAV.getTipoRetiradaEntregaItem());
            produto.setIdFilialRetirada(ITEMDAV.getIdFilialRetirada());
            produto.setIdLocalEstoqueRetirada(ITEMDAV.getIdLocalEstoqueRetirada());
            produto.setCodigoBeneficioFiscal(ITEMDAV.getCodigoBenificioFiscal());
            produto.setIdBeneficioFiscal(ITEMDAV.getIdBeneficioFiscal());
            produto.setIdBeneficioFiscalCredPresu(ITEMDAV.getIdBeneficioFiscalCreditoPresumido());
            produto.setCodigoBeneficioFiscalCredPresu(ITEMDAV.getCodigoBenificioFiscalCreditoPresumido());


            // seta o CFOP do produto a partir dos dados do item
            Produto produtoCorp = new Produto();
            // A temporary Produto carries only IPPT, type and the NFC-e CFOP, so
            // ProdutoPdv.setarCfop can derive the CFOP from the DAV item's data.
            produtoCorp.setIppt(EnumUtils.getPorId(IPPT.class, ITEMDAV.getIppt()));
            produtoCorp.setTipo(EnumUtils.getPorId(TipoRegistroProduto.class, ITEMDAV.getTipoProduto()));
            produtoCorp.setIdCfopSaidaNfce(ITEMDAV.getIdCfopDefaultVendaNfce());
            ProdutoPdv.setarCfop(produto, produtoCorp, this.pdvControl);

            // Any delivery or pickup item with a DAV customer marks the operation as a DAV
            // delivery. The route is copied from the DAV customer only when a consumer is
            // identified.
            if (TipoRetiradaEntregaItem.ENTREGA.equals(ITEMDAV.getTipoRetiradaEntregaItem()) ||
                    TipoRetiradaEntregaItem.RETIRADA.equals(ITEMDAV.getTipoRetiradaEntregaItem())) {
                if (davPdv.getCliente() != null) {
                    operacao.setTipoEntrega(TipoEntregaOperacao.DAV);
                    operacao.setEntregaObservacao(davPdv.getEntregaObservacao());
                    if (this.operacaoContexto.isClienteIdentificado()) {
                        operacao.setIdRota(this.operacaoContexto.getClienteDav().getIdRota());
                    }
                }
            }

            // Only non-kit items add their freight and other expenses to the totals.
            if (!ITEMDAV.isKit()) {
                frete = frete.add(ITEMDAV.getFrete());
                outrasDespesas = outrasDespesas.add(ITEMDAV.getOutrasDespesas());
            }

            // Each item goes through the same vendeItem used for typed products. The DAV and item
            // travel along, so setAtributosDav can apply the DAV's discounts.
            AtributosVenda atributosVenda = new AtributosVenda();
            atributosVenda.setProduto(produto);
            atributosVenda.setQuantidade(ITEMDAV.getQuantidade());
            atributosVenda.setNumeroSerie(ITEMDAV.getNumeroserie());
            atributosVenda.setVariacoes(ITEMDAV.getVariacoes());
            atributosVenda.setVendedor(this.operacaoContexto.getVendedorAtual());
            atributosVenda.setDav(davPdv);
            atributosVenda.setItemDav(ITEMDAV);
            vendeItem(atributosVenda);

            // Any pickup item makes the operation record possuiEntrega as NAO after the loop.
            if (ITEMDAV.getTipoRetiradaEntregaItem() == TipoRetiradaEntregaItem.RETIRADA) {
                possuiRetirada = true;
            }
        }

        // The guide customer holds only the DAV's guia code and an empty name.
        final Cliente DAVCLIENTE = new Cliente();
        DAVCLIENTE.setCodigo(davPdv.getGuia());
        DAVCLIENTE.setNome("");

        if (possuiRetirada) {
            this.operacaoContexto.setPossuiEntrega(EnumSimNao.NAO);
        }

        if (davPdv.getCliente() != null) {

            // NF-e is emitted only with the EMISSAO_NFE_PDV feature and a DAV customer whose
            // pessoa flag is 1, or is 0 together with ICMS contributor status.
            final boolean EMITIRNFE = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV) && (
                    davPdv.getCliente().getPessoaFisicaJurica() == 1
                            || (davPdv.getCliente().getPessoaFisicaJurica() == 0
                            && davPdv.getCliente().getTipoContribuinte() == TipoContribuinte.CONTRIBUINTE_ICMS));
            this.operacaoContexto.setEmitirNfe(EMITIRNFE);
        }

        if (!Util.longNullOuZero(davPdv.getIdOperacaoFiscal())) {
            this.operacaoContexto.setIdOperacaoFiscal(davPdv.getIdOperacaoFiscal());
        }
        this.operacaoContexto.setDav(davPdv);
        this.operacaoContexto.setPautaPrecos(pautaPreco);
        this.operacaoContexto.setGuia(DAVCLIENTE);
        operacao.setListaPresente(davPdv.getListaPresente());

        // For NFC-e, the integration data is copied and freight goes through
        // IncluiFreteOutrasDespesas. Otherwise the totals go straight into the subtotal
        // totalizers.
        if (this.pdvControl.isNfce()) {
            operacao.setTipoFrete(davPdv.getTipoFrete());
            operacao.setIdTransportadora(davPdv.getIdTransportadora());
            operacao.setParceiroIntegracao(davPdv.getParceiroIntegracao());
            operacao.setCnpjRequisicaoExterna(davPdv.getCnpjRequisicaoExterna());
            operacao.setCodigoRequisicaoExterna(davPdv.getCodigoRequisicaoExterna());
            operacao.setUsuarioParceiroIntegracao(davPdv.getUsuarioRequisicaoExterna());

            new IncluiFreteOutrasDespesas().incluir(frete, outrasDespesas);
        } else {
            this.operacaoContexto.getTotalizadores().setValorFreteSubTotal(frete);
            this.operacaoContexto.getTotalizadores().setValorOutrasDespesasSubTotal(outrasDespesas);
        }

        LocalDate dataVencimentoCredito = davPdv.getDataPrimeiroVencimentoNegociado();

        // A negotiated first due date that is already in the past is dropped.
        if (dataVencimentoCredito != null && dataVencimentoCredito.isBefore(DataHoraFactory.getData())) {
            dataVencimentoCredito = null;
        }

        this.operacaoContexto.setDataPrimeiroVencimentoNegociado(dataVencimentoCredito);

        boolean finalizar = true;
        // When the setting is 1, outside self-service, and the DAV has a plan, a Financiamento is
        // rebuilt from the DAV and the summary is shown; finalizar is then false.
        if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1 && !autoatendimento) {
            this.pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
            if (!davPdv.getPlano().isEmpty()) {
                final Financiamento financiamento = new Financiamento();
                financiamento.setTabelaFinanciamento(davPdv.getTabelaFinanciamento());
                financiamento.setNome("");
                financiamento.setRede("");
                financiamento.setValor(davPdv.getValor());
                financiamento.setValorMinimoParcela(BigDecimal.ZERO);
                financiamento.setPularParaMes(pularParaMes);
                financiamento.setPlano(davPdv.getPlano());
                financiamento.setParcelas(davPdv.getParcelas());
                financiamento.setEntrada(davPdv.getEntrada());
                financiamento.setEntradaVariavel(BigDecimal.ZERO);
                financiamento.setTipoTabela(0);
                financiamento.setPrestacao(davPdv.getPrestacao());
                financiamento.setTotal(davPdv.getTotal());
                financiamento.setValorCustoFinanciamentoTributado(BigDecimal.ZERO);
                financiamento.setValorCustoFinanciamentoNaoTributado(BigDecimal.ZERO);
                financiamento.setMotivoDesconto(davPdv.getMotivoDesconto());
                financiamento.setValorDesconto(davPdv.getValorDesconto());
                financiamento.setParcelaDefault(0);
                financiamento.setLinhaSelecionada(0);
                financiamento.setMotivoDesconto(0);
                financiamento.setValorDescontoFinalizador(BigDecimal.ZERO);
                financiamento.setListaFinalizadorTabelaFinanciamento(FinalizadorTabelaFinanciamento.getFinalizadoresTabelaFinanciamento(davPdv.getTabelaFinanciamento()));
                financiamento.setIndiceFinalizadorTabelaFinanciamento(0);
                financiamento.setDescontoSubtotal(BigDecimal.ZERO);
                financiamento.setMotivoDescontoSubtotal(0);
                financiamento.setUsuarioDescontoSubtotal(null);
                financiamento.setCondicaoPagamento(davPdv.getCondicaoPagamento());
                financiamento.setPrazosCondicaoPagamento(davPdv.getPrazosCondicaoPagamento());
                financiamento.setTaxa(davPdv.getTaxa());

                financiamento.setDiferenca(davPdv.getDiferenca());
                // The financing total is the DAV total when it is positive, or the DAV value
                // otherwise.
                if (davPdv.getTotal().compareTo(BigDecimal.ZERO) > 0) {
                    financiamento.setTotal(davPdv.getTotal());
                } else {
                    financiamento.setTotal(davPdv.getValor());
                }
                finalizar = false;

                // The document is the DAV number followed by its formatted date, the same form
                // used for future delivery below.
                operacao.setDocumento(davPdv.getNumeroDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataDataHora(davPdv.getDataDav(), ReducaoZPdv.IIiiIiiIIiIi("")));
                final ArrayList<Financiamento> FINANCIAMENTOS = new ArrayList<>();
                FINANCIAMENTOS.add(financiamento);

                subtotalizaVendaComTabelaFinanciamentoEspecifico(FINANCIAMENTOS, true);
            }
        }
        // Future-delivery DAVs that did not take the financing path go straight to a plain
        // subtotal.
        if (finalizar && davPdv.isVendaEntregaFutura()) {
            operacao.setDocumento(davPdv.getNumeroDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataDataHora(davPdv.getDataDav(), ReducaoZPdv.IIiiIiiIIiIi("")));
            subtotalizaVendaComTabelaFinanciamentoEspecifico(null, false);
        }

        // The stock location is set last, after every item has been sold.
        operacao.setIdLocalEstoque(davPdv.getIdLocalEstoque());
    }

    /**
     * Define o cliente do DAV na operação e solicita a identificação do
     * consumidor quando o DAV não traz cliente ou CPF/CNPJ.
     *
     * @param dav DAV
     */
    public void setClienteDav(DavPdv dav) {
        // Consumer data is copied into the operation only when one of two settings is 1.
        // Identification is asked when there is no customer or no CPF/CNPJ, except in
        // self-service.
        boolean solicitaIdentificacao = false;
        if (dav.getCliente() != null) {
            pdvControl.getOperacaoContexto().setClienteDav(dav.getCliente());
            final boolean verificaUf = pdvControl.getConfiguracao()
                    .getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1 || pdvControl
                    .getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;

            if (verificaUf) {
                pdvControl
                        .getOperacaoContexto()
                        .identificaConsumidor(dav.getCliente().getCpfCnpj(),
                                dav.getCliente().getNome(),
                                dav.getCliente().getEndereco());
            }
            if (Util.stringNullOrEmpty(dav.getCliente().getCpfCnpj())) {
                solicitaIdentificacao = true;
            }
        } else {
            solicitaIdentificacao = true;
        }

        if (solicitaIdentificacao && !autoatendimento) {
            IdentificaConsumidor identificaConsumidor;
            identificaConsumidor = new IdentificaConsumidor();

            // Portal identification is used when the setting is 2.
            identificaConsumidor
                    .identificar(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 2, null);
            pdvControl.mostraPainelProdutoVendido(true);
        }
    }

    /**
     * Inicia tela de vendas apresentando as teclas disponíveis
     */
    final void habilitaTelaVendas() {
        // Rebuilds the whole menu from scratch, so each call reflects the current operation: type,
        // client account and the settings.
        pdvControl.setaAreaDisplay(pdvControl.getPainelVenda().getPainelOperador());
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ReducaoZPdv.IIiiIiiIIiIi(""));
        //Financiamento
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaFinanciamento, ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        // Quick finalizers are hidden during a loyalty redemption.
        if (operacaoContexto.getOperacao().getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            for (int i = 0; i < 4; i++) {
                if (codigoFinalizadorRapido[i] > 0 && objetofinalizadorRapido[i] != null) {
                    pdvControl.getPainelMenu().habilitaOpcao(i + 1, objetofinalizadorRapido[i].getNome());
                }
            }
        }

        pdvControl.getPainelMenu().habilitaOpcao(teclaSubtotal, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaQuantidade, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaConsultaPreco, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaItemRapido, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaAberturaGaveta, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        //habilita valor economizado
        pdvControl.getPainelMenu().habilitaOpcao(teclaValorEconomizado, ReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaAlterarQuantidade, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        // Manual sale mode hides the receipt message option.
        if (!pdvControl.getPainelVenda().isVendaManual()) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaMensagemCupomFiscal, ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        // Item discount is offered only when the operation has no client account.
        if (operacaoContexto.getOperacao().getHashContaCliente() == null) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaIdentificacaoDescontoItem,
                    acrescimoItemHabilitado ? MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") : ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        pdvControl.getPainelMenu().habilitaOpcao(teclaCancelaItem, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        if (!isResgateProdutoCartaoFidelidade()) {
            //Observação: Esta ação não deve funcionar na operação de resgate de produto do cartão fidelidade.
            pdvControl.getPainelMenu().habilitaOpcao(teclaIdentificaVenda, ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        

        if (permiteVenderEvlarixNoPdv()) {
            // HOME and END have AWT codes 36 and 35, which trataRequisicaoFuncao maps to table
            // grouping and comanda grouping.
            pdvControl.getPainelMenu().habilitaHOME(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            pdvControl.getPainelMenu().habilitaEND(ReducaoZPdv.IIiiIiiIIiIi(""));

        }
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaAguardarVenda, ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        if (controleVasilhame) {
            pdvControl.getPainelMenu().habilitaOpcao(teclaTotalizacaoVasilhame, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }

        // Turns back on the barcode reader that trataRequisicaoFuncao switches off for keys.
        pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);

        pdvControl.getPainelInfo().setaMensagem("");
        // Marks the menu as built, so vendeProduto does not rebuild it for each item.
        telaVendasHabilitada = true;
        pdvControl.getPainelVenda().scroll();
    }

    /**
     * Indica se é permitido vender Evlarix no PDV (restaurante, configuração
     * habilitada e operação sem conta de cliente).
     */
    public boolean permiteVenderEvlarixNoPdv() {
        if (pdvControl.isRestaurante()
                && pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1
                && pdvControl.getOperacaoContexto().getOperacao().getHashContaCliente() == null) {
            return true;
        }
        return false;
    }

    /**
     * Faz o subtotal do valor para financiar
     */
    private void subtotalizaFinanciamento() {
        // The subtotal discount is applied and earlier payments cleared before the forced
        // finalizers and table are reset, so FinanciamentoAcao starts from the current total.
        SubtotalizarOperacao.getInstance().aplicaDescontoSubtotal();
        SubtotalizarOperacao.getInstance().limpaPagamentos();
        operacaoContexto.setFinalizadorForcadoAvista(0);
        operacaoContexto.setFinalizadorForcadoParcelado(0);
        operacaoContexto.setTabelaFinanciamentoForcada(null);
        limparFinalizadoresForcados();
        pdvControl.executaAcao(new FinanciamentoAcao());
    }

    /**
     * Limpa finalizador forçado
     */
    private void limparFinalizadoresForcados() {
        // Zero and null mean no forced finalizer or table.
        operacaoContexto.setFinalizadorForcadoAvista(0);
        operacaoContexto.setFinalizadorForcadoParcelado(0);
        operacaoContexto.setTabelaFinanciamentoForcada(null);
    }

    /**
     * Core sale path for one item. It resolves the product, applies criticisms one after another,
     * then either hands control to an action that needs more data or sells the item. Criticisms
     * only mark produto as criticado; one check after them shows the message and resets the item.
     * Prompt branches return without resetting fields, which leaves produto and quantidadeAtual
     * for the action that receives this instance.
     */
    private void vendeProduto() {
        // NFC-e / SAT: limite de 400 itens por operação
        if (pdvControl.isNfceOuSat() && operacaoContexto != null && totalizadores.getNumItens() >= 400) {
            // The 400-item limit shows an error and discards the item.
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true);
            zeraVariaveisTemporarias();
            return;
        }
        // Scale label: the full 13-character code is tried as a product first. Only when that
        // fails is the product code cut out and the quantity or value parsed.
        if (isEtiquetaBalancaPendente()) {
            // código completo da etiqueta, usado para extrair quantidade/valor
            String codigoEtiqueta = codigoProdutoAtual;
            // When Util.getCodigoBarrasValido rejects the code, it is looked up as typed, with the
            // current quantity.
            if (Util.getCodigoBarrasValido(codigoEtiqueta)) {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, BigDecimal.ONE, false, pdvControl);
                if (produto == null) {
                    // The product code sits right after the first character. With a code length of
                    // 4, '2012340056789' gives '0123', and with zeros dropped it gives '123'.
                    codigoProdutoAtual = codigoEtiqueta.substring(1, balancaEtiquetaTamanhoCodigo + 1);
                    if (balancaDescondideraZerosEsquerda) {
                        codigoProdutoAtual = Integer.toString(Util.string2int(codigoProdutoAtual));
                    }
                    produto = ProdutoPdv.getProduto(codigoProdutoAtual, BigDecimal.ONE, false, pdvControl);
                    if (produto == null) {
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(ReducaoZPdv.IIiiIiiIIiIi("") + codigoProdutoAtual + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                        zeraVariaveisTemporarias();
                        return;
                    }
                    produto.setVendidoPelaEtiquetaBalanca(true);
                    produto.setFaltaQuantidade(false);
                    // Packaging is marked as chosen whenever the product has any, so no packaging
                    // prompt interrupts a label sale.
                    produto.setSelecionouEmbalagem(!produto.getEmbalagens().isEmpty());
                    // Type 0 reads the quantity from the label. Other types read a total value,
                    // turn it into a quantity and mark the product as sold by total price.
                    if (balancaEtiquetaTipo == 0) {
                        quantidadeAtual = getQuantidadeEtiqueta(codigoEtiqueta, balancaEtiquetaTipo, balancaEtiquetaTamanhoValor, produto.getCasasDecimaisUnidade(), produto.getPrecoComDesconto());
                        quantidadeDefault = false;
                    } else {
                        BigDecimal valorEtiqueta = getValorEtiqueta(codigoEtiqueta, balancaEtiquetaTamanhoValor);
                        setaQuantidadePorPrecoTotal(PrecoTotalAcao.calcularQuantidadePorPrecoTotal(produto, valorEtiqueta));
                        produto.setVenderPeloPrecoTotal(true);
                    }
                }
            } else {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, quantidadeAtual, quantidadeDefault, pdvControl);
                if (produto == null) {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                    zeraVariaveisTemporarias();
                    return;
                }
            }
        }
        // DAV prefixes are checked after label handling. The text after the prefix is the DAV
        // number, and the type code sent differs per prefix: 1, 4, 5 and 2.
        if (!prefixoPrevendasUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoPrevendasUnico)) {
            processaDav(1, codigoProdutoAtual.substring(prefixoPrevendasUnico.length()));
            return;
        }
        if (!prefixoPedidoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoPedidoUnico)) {
            processaDav(4, codigoProdutoAtual.substring(prefixoPedidoUnico.length()));
            return;
        }
        if (!prefixoOrdemServicoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoOrdemServicoUnico)) {
            processaDav(5, codigoProdutoAtual.substring(prefixoOrdemServicoUnico.length()));
            return;
        }
        if (!prefixoOrcamentoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoOrcamentoUnico)) {
            processaDav(2, codigoProdutoAtual.substring(prefixoOrcamentoUnico.length()));
            return;
        }
        // Consumer identification is offered for every sale except a loyalty redemption.
        if (!isResgateProdutoCartaoFidelidade()) {
            identificarConsumidorSeNecessario();
        }
        if (!telaVendasHabilitada) {
            habilitaTelaVendas();
        }

        // Lookup by id when one was set, as vendeProdutoComMultiplicador does. Otherwise the
        // lookup is by code with the current quantity and default flag.
        if (produto == null) {
            if (!Util.longNullOuZero(idProdutoAtual)) {
                produto = ProdutoPdv.getObjetoValidado(ProdutoRN.getInstance().buscarPorId(idProdutoAtual), quantidadeAtual, quantidadeDefault, false, codigoProdutoAtual);
            } else {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, quantidadeAtual, quantidadeDefault, pdvControl);
            }
        }
        Map<Integer, Integer> mapVariacoes = null;
        // Unknown product: it is reported to monitoring, the drawer may open as an alert, the
        // virtual keyboard closes, and a sound and a message are shown before the item resets.
        if (produto == null) {
            pdvControl.getMonitoramento().produtoNaoCadastrado(codigoProdutoAtual);
            abrirGavetaComoAlerta();
            TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
            String texto = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("").toUpperCase() + ReducaoZPdv.IIiiIiiIIiIi("") + codigoProdutoAtual;
            pdvControl.getPainelProdutoVendido().escreveNomeProduto(texto);
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true);
            pdvControl.getPainelEntradaSaida().avisoSonoro();
            pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), texto + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), false);
            pdvControl.getPainelProdutoVendido().escreveNomeProduto("");
            zeraVariaveisTemporarias();
            return;
        } else {
            criticarProdutoNaoMultiplicavel(produto);
        }
        // A positive variation must exist for this product. Its map entry holds the integer part
        // of the quantity, so 2.7 becomes 2.
        if (idVariacaoAtual > 0) {
            Variacao variacao = getVariacao(produto.getId(), idVariacaoAtual);
            if (variacao == null) {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                return;
            } else {
                mapVariacoes = new HashMap<>();
                mapVariacoes.put(idVariacaoAtual, quantidadeAtual == null ? 0 : quantidadeAtual.intValue());
            }
        } else if (!Util.mapNullOrEmpty(produto.getVariacoes())) {
            // Otherwise, a product that already carries variations adopts its first key.
            idVariacaoAtual = Integer.class.cast(produto.getVariacoes().keySet().iterator().next());
        }
        // When the printer reports no rounding, products that do not truncate are criticized.
        if (pdvControl.getImpressoraFiscal().arredonda() != null
                && !produto.isTruncar()
                && !pdvControl.getImpressoraFiscal().arredonda()) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        if (!produto.isCriticado()) {
            BigDecimal valorComDesc;
            // The line value is unit price times quantity floored to cents, using the typed price
            // when there is one; for example, 0.999 × 1 floors to 0.99.
            if (precoAlterado.compareTo(BigDecimal.ZERO) > 0) {
                valorComDesc = precoAlterado.multiply(quantidadeAtual).setScale(2, RoundingMode.FLOOR);
            } else {
                valorComDesc = produto.getPrecoComDesconto().multiply(quantidadeAtual).setScale(2, RoundingMode.FLOOR);
            }
            // Line values below the minimum built from the constant are criticized, except smart
            // kits.
            if (valorComDesc.compareTo(new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) < 0 && !produto.isKitInteligente()) {
                produto.setCriticado(true);
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
            }
        }

        // ECF printers reject one tax code outright, and any tax code the printer has no totalizer
        // for.
        if (pdvControl.isPdvEcf()) {
            if (!produto.isCriticado()) {
                if (produto.getTributacao().getTributacaoIcms().equalsIgnoreCase(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
                    produto.setCriticado(true);
                    produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                } else if (pdvControl.getImpressoraFiscal().getCodigoTotalizadorImposto(produto) == null) {
                    produto.setCriticado(true);
                    produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produto.getTributacao().getTributacaoIcms() + ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            }
        }
        else if (!produto.isCriticado() && !produto.isKit() && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            // Without ECF, for non-kit products of one type, Simples Nacional needs a CST SN, and
            // other regimes reject a fully taxed CST with a zero rate.
            if (filial.isSimplesNacional()) {
                if (produto.getTributacao().getCstSN() == null) {
                    produto.setCriticado(true);
                    produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            } else {
                if (produto.getTributacao().getCst() == CstICMS.TRIBUTADO_INTEGRALMENTE && produto.getTributacao().getAliquota().compareTo(BigDecimal.ZERO) == 0) {
                    produto.setCriticado(true);
                    produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                }
            }

        }

        // A price with three decimals needs printer support.
        if (!produto.isCriticado() && produto.getCasasDecimaisPreco() == 3
                && !pdvControl.getImpressoraFiscal().podeVenderCom3CasasPrecoUnitario()) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        // Unless branch property 157 is true, a product of one type with a sale type other than
        // two accepted values is criticized. This check runs even on products already criticized.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157) && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) && !produto.getTipoVendaProduto().equals(ReducaoZPdv.IIiiIiiIIiIi("")) && !produto.getTipoVendaProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        // One financing table per sale: the first product sets the table in the context, and later
        // products with a different table are criticized.
        if (!produto.isCriticado() && pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            if (operacaoContexto.getTabelaFinanciamentoAtual() != null && !produto.getTabelaFinanciamento().equals(operacaoContexto.getTabelaFinanciamentoAtual())) {
                produto.setCriticado(true);
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
            } else {
                operacaoContexto.setTabelaFinanciamentoAtual(produto.getTabelaFinanciamento());
            }
        }

        // Gift status is asked only for products that can be gifts and for users allowed to give
        // them.
        if (produto.isPodeSerBrinde() && pdvControl.getUsuario().isPermiteDarBrindes()) {
            produto.setBrinde(pdvControl.confirma(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produto.getDescricao() + ReducaoZPdv.IIiiIiiIIiIi("")));
        }
        // Stock is checked with the current quantity and variation; the product may be criticized,
        // or released by a supervisor.
        validarEstoqueProduto(produto);

        // Products worth 0 points cannot be redeemed. For others, validaSaldoCartaoFidelidade
        // checks the balance and deducts the points when they fit.
        if (!produto.isCriticado() && !produto.isFaltaQuantidade() && isResgateProdutoCartaoFidelidade()) {
            if (produto.getCartaoFidelidadePontos() == 0) {
                produto.setCriticado(true);
                produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            } else {
                String msgRetorno = validaSaldoCartaoFidelidade(produto, quantidadeAtual, false);
                if (msgRetorno != null) {
                    produto.setCriticado(true);
                    produto.setCritica(msgRetorno);
                }
            }
        }
        ProdutoPdv.validarPrecoCustoComPrecoVenda(produto, pdvControl.getSessao(), precoAlterado);
        // When a new weight is needed, the quantity action takes over and selling stops here.
        if (conferenciaPeso.precisaRepesar(produto, quantidadeConferencia)) {
            pdvControl.getLog().escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new QuantidadeAcao(this, produto));
            return;
        }
        // A nonzero result from the reconference replaces the quantity, and the earlier one is
        // kept for the item.
        BigDecimal novaQuantidade = conferenciaPeso.conferirRepesagem(produto, quantidadeAtual, quantidadeConferencia);
        if (!Util.bigDecimalNullOrZero(novaQuantidade)) {
            quantidadeAnterior = quantidadeAtual;
            quantidadeAtual = novaQuantidade;
            if (conferenciaPeso.getSupervisor() != null) {
                supervisorQuantidade = conferenciaPeso.getSupervisor();
            }
        }

        // Rodízio items are always criticized.
        if (produto.getProdUnico() != null) {
            TipoProdutoRodizio tipoRodizio = produto.getProdUnico().getTipoRodizio();
            if (tipoRodizio == TipoProdutoRodizio.ITEM_RODIZIO) {
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                produto.setCriticado(true);
            }
        }

        // The criticism message gets the product code and the first 25 characters of its
        // description when both exist.
        if (produto.isCriticado()) {
            String msg = "";
            if (!Util.stringNullOrEmpty(produto.getCodigo()) && !Util.stringNullOrEmpty(produto.getDescricao())) {
                String codigo = produto.getCodigo();
                String descricao = Util.left(produto.getDescricao(), 25).trim();
                msg = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + codigo + ReducaoZPdv.IIiiIiiIIiIi("") + descricao + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
            }
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(produto.getCritica() + msg, ReducaoZPdv.IIiiIiiIIiIi(""));
            zeraVariaveisTemporarias();
            return;
        }

        // Sale by total price asks for the total unless setaQuantidadePorPrecoTotal already
        // supplied it.
        if (produto.isVenderPeloPrecoTotal() && precoTotalDefault) {
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new PrecoTotalAcao(this, produto));
            return;
        }

        // Price entry opens only when the product allows it, no price was typed, and the user has
        // the permission; otherwise the catalog price is used.
        if (produto.isAlteraPreco() && Util.bigDecimalNullOrZero(precoAlterado) && !produto.isVenderPeloPrecoTotal()) {
            if (pdvControl.getUsuario().isPermiteAlterarPreco()) {
                pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
                pdvControl.executaAcao(new AlteraPrecoAcao(this, produto));
                return;
            }
        }

        if (produto.isFaltaQuantidade()) {
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new QuantidadeAcao(this, produto));
            return;
        }

        // A product with packagings and none chosen goes to EmbalagemAcao with the current
        // quantity.
        if (faltaEmbalagem()) {
            pdvControl.executaAcao(new EmbalagemAcao(this, produto, quantidadeAtual));
            return;
        }

        if (produto.isNumeroSerie() && numeroSerieAtual.isEmpty()) {
            pdvControl.executaAcao(new NumeroSerieAcao(this, produto.getCodigo()));
            return;
        }

        // The seller is asked only when the product requires one, none was given and the seller
        // character is configured.
        if (produto.isPedeVendedor() && vendedorAtual.isEmpty() && !caracterIdentificacaoVendedor.isEmpty()) {
            pdvControl.executaAcao(new IdentificaVendedorAcao(this));
            return;
        }

        if (LoteCommonRN.getInstance().isLoteManual(filial, produto) && produto.getLote() == null) {
            pdvControl.executaAcao(new NumeroLoteAcao(this, produto));
            return;
        }

        // The container prompt appears once per container type in the operation, and only with
        // container control on.
        if (controleVasilhame && !Util.longNullOuZero(produto.getIdVasilhame()) && produto.isFaltaVasilhame() && !operacaoContexto.isLancouVasilhame(produto.getIdVasilhame())) {
            pdvControl.executaAcao(new VasilhameAcao(this, produto));
            return;
        }

        // Pharmaceutical data is collected inline; cancelling returns to the prompt and resets the
        // item.
        if (faltaDadosProdutoFarmaceutico()) {
            JanelaProdutoFarmaceutico janelaProdutoFarmaceutico = new JanelaProdutoFarmaceutico(produto);
            janelaProdutoFarmaceutico.setVisible(true);
            if (!janelaProdutoFarmaceutico.isOk()) {
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 20, true);
                zeraVariaveisTemporarias();
                return;
            }
        }

        String variacoes = "";
        // A variation from the code wins. Otherwise the grade window collects quantities per
        // variation, checking stock when blocking is on.
        if (isProdutoVariacaoEAtivo(produto.getId())) {

            if (!Util.mapNullOrEmpty(mapVariacoes)) {
                produto.setVariacoes(mapVariacoes);
            } else if (Util.mapNullOrEmpty(produto.getVariacoes())) {
                JanelaGradePdvManager tela = new JanelaGradePdvManager(produto, quantidadeAtual.intValue());
                tela.setVerificarEstoque(bloqueiaVendaEstoqueNegativo);
                tela.setVisible(true);
                if (!tela.isOk()) {
                    pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
                    zeraVariaveisTemporarias();
                    return;
                }
                Map<String, Object> mapRetorno = new HashMap<>();
                mapRetorno.put(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), tela.getMapVariacoes());
                mapRetorno.put(ReducaoZPdv.IIiiIiiIIiIi(""), tela.getStringVariacoes());
                produto.setVariacoes((Map<Integer, Integer>) mapRetorno.get(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            }
            variacoes = getVariacoes(produto.getVariacoes());

            // A stock criticism raised while choosing variations stops the sale here.
            if (bloqueiaVendaEstoqueNegativo && produto.isCriticado()) {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(produto.getCritica(), ReducaoZPdv.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                return;
            }

            // The abated promotion discount goes back into the price and is zeroed, then the
            // promotion is computed again for the current quantity: a price of 9.00 with 1.00
            // abated returns to 10.00 first.
            produto.setPreco(produto.getPreco().add(produto.getDescontoPromocaoAbatido()));
            produto.setDescontoPromocaoAbatido(BigDecimal.ZERO);
            PromocaoUtil util = new PromocaoUtil();
            ProdutoPdv.atribuirPromocao(quantidadeAtual, produto, util.getPromocaoProduto(produto, 0));
        }

        // When the setting is 1, the kit edit is offered once per item and needs both confirmation
        // and a supervisor login.
        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            if (produto.isKit() && !editouKit) {
                editouKit = true;
                if (pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), false)) {
                    if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.EDITAR_KIT, 1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) != null) {
                        pdvControl.executaAcao(new EditarKitAcao(this, produto));
                        return;
                    }
                }
            }
        }
        pdvControl.getPainelInfo().setaMensagem(ReducaoZPdv.IIiiIiiIIiIi(""));
        // The attributes are captured before zeraVariaveisTemporarias, which clears the very
        // fields they come from.
        AtributosVenda atributos = getAtributosVenda(variacoes);
        zeraVariaveisTemporarias();
        vendeItem(atributos);
        ProdutoPdv produtoPdv = atributos.getProduto();
        BigDecimal qtd = atributos.getQuantidade();
        pdvControl.getPainelVenda().scroll();
        // The display line is the description padded to 17, quantity plus unit to 10, and the
        // price rounded to the product's price decimals to 11.
        BigDecimal precoBruto = produtoPdv.getPrecoComDesconto();
        precoBruto = precoBruto.setScale(produtoPdv.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        String linha = Util.padl(Util.left(produtoPdv.getDescricao(), 17), 17) +
                Util.padr(Util.formataNumero(qtd, 0) + produtoPdv.getUnidade(), 10) +
                Util.padr(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(precoBruto, 0), 11);
        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), linha, 20, true);
        pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
        pdvControl.getPainelInfo().setaMensagem("");
    }

    /**
     * Gathers the per-item fields into an AtributosVenda. The seller defaults to the operation's
     * current seller.
     */
    private AtributosVenda getAtributosVenda(String variacoes){
        String vendedor = this.operacaoContexto.getVendedorAtual();
        // vendedor informado na venda: o primeiro caractere e descartado
        if (this.vendedorAtual != null && this.vendedorAtual.length() > 1) {
            vendedor = this.vendedorAtual.substring(1);
        }
        final AtributosVenda atributosVenda = new AtributosVenda();
        atributosVenda.setDigitado(this.digitado);
        atributosVenda.setProduto(this.produto);
        atributosVenda.setNumeroSerie(this.numeroSerieAtual);
        atributosVenda.setVariacoes(variacoes);
        atributosVenda.setQuantidade(this.quantidadeAtual);
        atributosVenda.setQuantidadeAnterior(this.quantidadeAnterior);
        atributosVenda.setPrecoAlterado(this.precoAlterado);
        atributosVenda.setVendedor(vendedor);
        atributosVenda.setSupervisorPrecoMinimo(this.supervisorPrecoMinimo);
        atributosVenda.setPrecoMinimoVenda(this.precoMinimoVenda);
        atributosVenda.setSupervisorQuantidade(this.supervisorQuantidade);
        return atributosVenda;
    }

    /**
     * Uses the current item's quantity and variation.
     */
    public void validarEstoqueProduto(final ProdutoPdv produto) {
        this.validarEstoqueProduto(produto, this.quantidadeAtual, this.idVariacaoAtual);
    }

    /**
     * Checks only when blocking is on, the product is not criticized, its quantity is known and
     * its type matches, using the configured blocking form.
     */
    public void validarEstoqueProduto(final ProdutoPdv produto, final BigDecimal quantidade, final int idVariacao) {
        if (!produto.isCriticado() && !produto.isFaltaQuantidade() && this.bloqueiaVendaEstoqueNegativo && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            this.validarEstoqueProduto(produto, quantidade, idVariacao, EstoqueUtil.getInstance().getFormaBloqueioEstoqueConfigurado());
        }
    }

    /**
     * A missing setting defaults to 1, which turns this check off. Otherwise a product that is
     * neither weighable nor multipliable and is sold with a quantity above 1, such as 2, is
     * criticized.
     */
    private void criticarProdutoNaoMultiplicavel(final ProdutoPdv produto) {
        if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 1) == 1) {
            return;
        }
        if (!produto.isPesavel() && !produto.isMultiplicavel() && this.quantidadeAtual.compareTo(BigDecimal.ONE) > 0) {
            produto.setCriticado(true);
            produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }

    private boolean precisaTravarComandaCatraca() {
        // True when the setting is on and there is no comanda, no client account and no pending
        // account to close.
        return this.pdvControl.getConfiguracao().isHabilitado(ReducaoZPdv.IIiiIiiIIiIi("")) && this.operacaoContexto.getOperacao().getNumeroComanda() == null && this.operacaoContexto.getOperacao().getHashContaCliente() == null && this.getNumeroContaParaFechar() == null;
    }

    private void identificarConsumidorSeNecessario() {
        // Portal mode when the setting is 2. The VendaAcao passed is built with true, so it leaves
        // the panel and log untouched.
        final boolean identificarPortal = this.pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 2;
        new IdentificaConsumidor().identificar(identificarPortal, new VendaAcao("", true));
    }

    private boolean faltaDadosProdutoFarmaceutico() {
        // Pharmaceutical items need both a lot and an ANVISA code.
        return this.produto.getTipoProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO && (this.produto.getLote() == null || Util.stringNullOrEmpty(this.produto.getCodigoAnvisa()));
    }

    private boolean isEtiquetaBalancaPendente() {
        // Label parsing applies only to a code not yet resolved, with no product id and a
        // non-negative label type, that is 13 characters long and starts with the identification
        // digit.
        if (this.produto == null && Util.longNullOuZero(this.idProdutoAtual) && this.balancaEtiquetaTipo > -1) {
            if (this.codigoProdutoAtual.startsWith(this.balancaEtiquetaDigitoIdentificacao) && this.codigoProdutoAtual.length() == 13) {
                return true;
            }
        }
        return false;
    }

    private boolean faltaEmbalagem() {
        // Packaging counts as missing when the product offers packagings, none was chosen and no
        // packaging id is set.
        return !this.produto.isSelecionouEmbalagem() && !this.produto.getEmbalagens().isEmpty() && Util.longNullOuZero(this.produto.getIdEmbalagem());
    }

    private String getVariacoes(final Map<Integer, Integer> map) {
        // Writes each entry with a non-null quantity as id, separator, quantity, terminator. The
        // capacity assumes about five characters per entry.
        final StringBuilder cod = new StringBuilder(map.size() * 5);
        for (final Map.Entry<Integer, Integer> entry : map.entrySet()) {
            final Map.Entry<Integer, Integer> entry2 = entry;
            final Integer variacao = entry2.getValue();
            if (variacao != null) {
                cod.append(entry2.getKey().toString()).append(ReducaoZPdv.IIiiIiiIIiIi("")).append(variacao).append(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            }
        }
        return cod.toString();
    }

    /**
     * Turns an AtributosVenda into DetalheItem records. A non-kit product becomes one item, with a
     * typed price turned into a discount or surcharge. A kit becomes a parent item followed by one
     * item per component, each scaled by the kit quantity.
     */
    public void vendeItem(final AtributosVenda atributosVenda) {
        if (!atributosVenda.getProduto().isKit()) {
            int precoAlterado = 0;
            BigDecimal descontoItem = BigDecimal.ZERO;
            BigDecimal acrescimoItem = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(atributosVenda.getPrecoAlterado())) {
                // Difference between catalog price and typed price at the product's price
                // decimals; a positive value means a discount.
                final BigDecimal variacaoPreco = atributosVenda.getProduto().getPreco().subtract(atributosVenda.getPrecoAlterado()).setScale(atributosVenda.getProduto().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
                if (variacaoPreco.compareTo(BigDecimal.ZERO) != 0) {
                    precoAlterado = 1;
                    // When the setting is 1 and the printer is not ECF, the typed price replaces
                    // the catalog price instead of creating a discount or surcharge.
                    if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1 && !this.pdvControl.isPdvEcf()) {
                        atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
                    }
                    else if (variacaoPreco.compareTo(BigDecimal.ZERO) > 0) {
                        // Discount example: catalog 10.00, typed 8.00 and quantity 3 give 2.00 × 3
                        // = 6.00.
                        descontoItem = variacaoPreco.multiply(atributosVenda.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                    }
                    else if (variacaoPreco.compareTo(BigDecimal.ZERO) < 0) {
                        // A surcharge needs printer support; catalog 10.00, typed 12.00 and
                        // quantity 3 give 6.00. Without support, the typed price is written into
                        // the product.
                        if (this.pdvControl.getImpressoraFiscal().isTemFuncaoAcrescimoItem()) {
                            acrescimoItem = variacaoPreco.abs().multiply(atributosVenda.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                        }
                        else {
                            atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
                        }
                    }
                }
            }
            final DetalheItem detalhe = new DetalheItem();
            final Item item = this.getItemAtributosVenda(atributosVenda);
            item.setDescontoItem(descontoItem);
            item.setAcrescimoItem(acrescimoItem);
            item.setPrecoAlterado(precoAlterado != 0);
            item.setKit(TipoKit.SEM_KIT);
            detalhe.setItem(item);
            // DAV attributes are applied last, so the DAV item's discount and surcharge replace
            // the values set above.
            if (atributosVenda.getDav() != null) {
                this.setAtributosDav(detalhe, atributosVenda.getDav(), atributosVenda.getItemDav());
            }
            detalhe.setProduto(atributosVenda.getProduto());
            detalhe.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
            this.gravaImprimeItem(detalhe);
        }
        else {
            int precoAlterado2 = 0;
            // Kit: a positive typed price replaces the price outright, and the parent's gross
            // price is the discounted price times the quantity.
            if (atributosVenda.getPrecoAlterado().compareTo(BigDecimal.ZERO) > 0) {
                precoAlterado2 = 1;
                atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
            }
            final DetalheItem detalhe2 = new DetalheItem();
            final Item item2 = this.getItemAtributosVenda(atributosVenda);
            item2.setKit(TipoKit.KIT_PAI);
            item2.setPrecoAlterado(precoAlterado2 != 0);
            item2.setPrecoBruto(atributosVenda.getProduto().getPrecoComDesconto().multiply(atributosVenda.getQuantidade()));
            detalhe2.setItem(item2);
            detalhe2.setProduto(atributosVenda.getProduto());
            detalhe2.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
            this.gravaImprimeItem(detalhe2);
            // componentes do kit sao lancados um a um, exceto item de DAV no Unico
            if (!(atributosVenda.getItemDav() != null && this.pdvControl.isUnico() || Util.collectionNullOrEmpty(atributosVenda.getProduto().getListaComponentesKit()))) {
                // The kit's financing table is passed to each component only when this setting is
                // 1.
                final boolean comCompBuscarValoresFinanciamentoKit = this.pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
                for (final ComponenteKit componenteKit : atributosVenda.getProduto().getListaComponentesKit()) {
                    if (comCompBuscarValoresFinanciamentoKit) {
                        componenteKit.getProduto().setTabelaFinanciamento(atributosVenda.getProduto().getTabelaFinanciamento());
                    }
                    final Item item3 = new Item();
                    // Component quantity and promotion amounts scale with the kit quantity: 2 per
                    // kit × 3 kits = 6.
                    item3.setQuantidade(componenteKit.getQuantidade().multiply(atributosVenda.getQuantidade()));
                    item3.setDescontoItem(componenteKit.getDescontoPromocao().multiply(atributosVenda.getQuantidade()));
                    item3.setAcrescimoItem(componenteKit.getAcrescimoPromocao().multiply(atributosVenda.getQuantidade()));
                    item3.setKit(TipoKit.KIT_COMPONENTE);
                    // Components inherit the parent's seller, and the DAV date, type and value
                    // when there is a DAV.
                    item3.setVendedor(item2.getVendedor());
                    if (atributosVenda.getDav() != null) {
                        item3.setDataDav(atributosVenda.getDav().getDataDav());
                        item3.setTipoDav(atributosVenda.getDav().getTipoDav());
                        item3.setValorDav(atributosVenda.getDav().getValor());
                    }
                    final DetalheItem detalhe3 = new DetalheItem();
                    detalhe3.setItem(item3);
                    detalhe3.setProduto(componenteKit.getProduto());
                    detalhe3.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
                    this.gravaImprimeItem(detalhe3);
                }
            }
        }
    }

    /**
     * Builds the shared Item. Promotion totals use the promotion quantity when it is above zero,
     * or the sold quantity otherwise, and any promotion amount sets the discount type
     * PROMOCAO_VALOR.
     */
    private Item getItemAtributosVenda(final AtributosVenda atributosVenda) {
        final ProdutoPdv produto = atributosVenda.getProduto();
        final BigDecimal quantidade = (produto.getQuantidadePromocao().compareTo(BigDecimal.ZERO) > 0) ? produto.getQuantidadePromocao() : atributosVenda.getQuantidade();
        final BigDecimal descontoPromocao = Util.valorTotal(produto.getDescontoPromocao(), quantidade);
        final BigDecimal descontoPromocaoAbatido = Util.valorTotal(produto.getDescontoPromocaoAbatido(), quantidade);
        TipoDescontoPdv tipoDesconto = null;
        if (!Util.bigDecimalNullOrZero(descontoPromocao) || !Util.bigDecimalNullOrZero(descontoPromocaoAbatido)) {
            tipoDesconto = TipoDescontoPdv.PROMOCAO_VALOR;
        }
        final Item item = new Item();
        item.setQuantidade(atributosVenda.getQuantidade());
        item.setQuantidadeAnterior(atributosVenda.getQuantidadeAnterior());
        item.setNumeroSerie(atributosVenda.getNumeroSerie());
        item.setVendedor(atributosVenda.getVendedor());
        item.setVariacoes(atributosVenda.getVariacoes());
        item.setDigitado(atributosVenda.isDigitado());
        item.setBrinde(produto.isBrinde());
        item.setDescontoPromocao(descontoPromocao);
        item.setDescontoPromocaoAbatido(descontoPromocaoAbatido);
        item.setPercentualDescontoPromocao(produto.getPercentualPromocao());
        item.setPeloPrecoTotal(produto.isVenderPeloPrecoTotal());
        item.setTipoDesconto(tipoDesconto);
        // Stores the sum of the unit promotion discount and the abated discount.
        item.setPrecoUnitarioComDesconto(produto.getDescontoPromocao().add(produto.getDescontoPromocaoAbatido()));
        // Supervisor code and minimum price are written only when a supervisor released the price.
        if (atributosVenda.getSupervisorPrecoMinimo() != null) {
            item.setSupervisorPrecoMinimo(atributosVenda.getSupervisorPrecoMinimo().getCodigo());
            item.setPrecoMinimoVenda(atributosVenda.getPrecoMinimoVenda());
        }
        return item;
    }

    /**
     * Copies the DAV's identity and the DAV item's discounts, surcharge, variations and kit type
     * over the defaults vendeItem set. Freight goes on the item only for NFC-e.
     */
    private void setAtributosDav(final DetalheItem detalhe, final DavPdv dav, final ItemDav itemDav) {
        final Item item = detalhe.getItem();
        item.setDataDav(dav.getDataDav());
        item.setNumeroDav(dav.getNumeroDav());
        item.setTipoDav(dav.getTipoDav());
        item.setValorDav(dav.getValor());
        item.setVendedor2(dav.getVendedor2());
        item.setItemDav(itemDav.getNumeroitem());
        item.setDescontoItem(itemDav.getDescontoitem());
        item.setAcrescimoItem(itemDav.getAcrescimoitem());
        item.setVariacoes(itemDav.getVariacoes());
        item.setMotivoDescontoItem(itemDav.getMotivodescontoitem());
        item.setBrinde(itemDav.isBrinde());
        item.setKit((TipoKit)(EnumUtils.getPorId(TipoKit.class, itemDav.getTipoKit())));
        if (this.pdvControl.isNfce())  {
            item.setFrete(itemDav.getFrete());
            item.setOutrasDespesas(itemDav.getOutrasDespesas());
        }
        detalhe.setInformacaoAdicional(itemDav.getInformacaoAdicional());
        // A cancelled DAV item is printed and then cancelled.
        detalhe.setCancelarAposImprimir(itemDav.isCancelado());
        // A discount user is looked up and recorded as the release for that item number.
        if (!Util.stringNullOrEmpty(itemDav.getUsuariodescontoitem())) {
            final UsuarioPdv usuario = UsuarioPdv.getUsuarioPeloCodigo(itemDav.getUsuariodescontoitem(), 0, this.pdvControl);
            detalhe.setUsuarioDesconto(usuario);
            this.incluirLiberacaoItemDav(itemDav.getNumeroitem(), usuario);
        }
    }

    private void incluirLiberacaoItemDav(final int numeroItem, final UsuarioPdv usuario) {
        // Keyed by DAV item number, so a repeated number keeps the last user.
        this.operacaoContexto.getLiberacoesItemDav().put(numeroItem, usuario);
    }

    /**
     * Records the item as the last one launched, tags it with the printer's partial totalizer code
     * for its product, and queues it for printing. Typed items, DAV items and each kit part all
     * pass through here.
     */
    public void gravaImprimeItem(final DetalheItem detalhe) {
        this.operacaoContexto.setUltimoItemLancado(detalhe);
        detalhe.getItem().setCodigoTotalizadorParcial(this.pdvControl.getImpressoraFiscalUtil().getCodigoTotalizadorParcial(detalhe.getProduto()));
        this.pdvControl.getImpressoraFiscalUtil().venderItemFilaImpressao(detalhe);
    }

    private void mensagemCupomFiscal() {
        this.pdvControl.executaAcao(new MensagemCupomFiscalAcao());
    }

    /**
     * ESC cancels only while podeCancelar is true, and asks for confirmation only when the sale
     * has a value. 40 and 38 are the AWT down and up arrow codes, which scroll the receipt.
     */
    @Override
    public void trataRequisicaoControle(final int tecla) {
        this.pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
        if (tecla == KeyEvent.VK_ESCAPE && this.podeCancelar) {
            boolean cancelar = true;
            if (this.isValorVendidoMaiorDoQueZero()) {
                cancelar = this.pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            }
            if (cancelar) {
                this.cancelarVenda(true);
            }
        }
        else if (tecla == 40) {
            this.pdvControl.getPainelVenda().moveCupomParaBaixo();
        }
        else if (tecla == 38) {
            this.pdvControl.getPainelVenda().moveCupomParaCima();
        }
    }

    /**
     * Cancela a venda atual. Se não houver cupom fiscal aberto, finaliza a operação e volta ao standby. Se houver cupom
     * fiscal aberto, executa a ação de cancelar venda.
     */
    private void cancelarVenda(boolean cancelar) {
        // Clears the display and item state first. Without an open fiscal receipt, the operation
        // simply ends and goes to standby; otherwise CancelaVendaAcao receives the flag, which is
        // true from ESC and false from aguardarVenda.
        pdvControl.limpaVisor();
        zeraVariaveisTemporarias();

        if(!pdvControl.getImpressoraFiscal().isCupomFiscalAberto()) {
            pdvControl.finalizaOperacao();
            pdvControl.executaAcao(new StandbyAcao());
        } else {
            pdvControl.executaAcao(new CancelaVendaAcao(cancelar));
        }
    }

    private boolean isValorVendidoMaiorDoQueZero() {
        // Sale value read from the totalizers; ESC confirmation and aguardarVenda depend on it.
        return (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * Sets the item quantity, capped at QUANTIDADE_DEMONSTRACAO in demonstration mode, and marks
     * it as explicit. A product already resolved has its quantity prompt cleared and its value
     * promotion computed again for the new quantity.
     */
    public void setaQuantidade(BigDecimal quantidade) {
        if((quantidade.compareTo(QUANTIDADE_DEMONSTRACAO) > 0) && pdvControl.isDemonstracao()) {
            quantidade = QUANTIDADE_DEMONSTRACAO;
        }
        quantidadeAtual = quantidade;
        quantidadeDefault = false;

        if(produto != null) {
            produto.setFaltaQuantidade(false);

            if(produto.getPromocaoValor() != null) {
                ProdutoPdv.atribuirPromocao(quantidade, produto, produto.getPromocaoValor());
            }
        }
    }

    public void setQuantidadeConferencia(BigDecimal quantidadeConferencia) {
        this.quantidadeConferencia = quantidadeConferencia;
    }

    /**
     * Seta quantidade a partir do preço total.
     */
    public void setaQuantidadePorPrecoTotal(BigDecimal valorTotal) {
        // The argument is already a quantity, which vendeProduto gets from
        // PrecoTotalAcao.calcularQuantidadePorPrecoTotal. Clearing precoTotalDefault keeps
        // vendeProduto from asking for the total again.
        BigDecimal quantidade = valorTotal;
        setaQuantidade(quantidade);
        precoTotalDefault = false;
    }

    /**
     * A new code drops any resolved product so vendeProduto looks it up again. An id of 0 means
     * lookup by code.
     */
    public void setaProduto(Long idProduto, String codigo) {
        idProdutoAtual = idProduto;
        codigoProdutoAtual = codigo;
        produto = null;
    }

    /**
     * Fills the product directly, so vendeProduto skips the lookup and the label parsing.
     */
    public void setaObjetoProduto(ProdutoPdv produtoObjeto) {
        idProdutoAtual = produtoObjeto.getId();
        codigoProdutoAtual = produtoObjeto.getCodigo();
        produto = produtoObjeto;
    }

    public void setaNumeroSerie(String numeroSerie) {
        numeroSerieAtual = numeroSerie;
    }

    public void setaPrecoAlterado(BigDecimal preco) {
        precoAlterado = preco;
    }

    public void setaVendedorAtual(String vendedor) {
        vendedorAtual = vendedor;
    }

    public void setSupervisorPrecoMinimo(UsuarioPdv supervisorPrecoMinimo) {
        this.supervisorPrecoMinimo = supervisorPrecoMinimo;
    }

    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    /**
     * Resets every per-item field to the state of a fresh item: quantity 1 with the default flags
     * on, and no product, code, seller, serial, typed price, variation, supervisors or kit edit.
     * Operation-level fields such as pontosCartao and the pending account are kept.
     */
    public void zeraVariaveisTemporarias() {
        setaProduto((long) BigDecimal.ZERO.intValue(), "");
        setaNumeroSerie("");
        setaVendedorAtual("");
        setaPrecoAlterado(BigDecimal.ZERO);
        this.idVariacaoAtual = BigDecimal.ZERO.intValue();
        quantidadeAtual = BigDecimal.ONE;
        quantidadeAnterior = BigDecimal.ZERO;
        quantidadeConferencia = BigDecimal.ZERO;
        quantidadeDefault = true;
        precoTotalDefault = true;
        produto = null;
        vendedorAtual = "";
        supervisorPrecoMinimo = null;
        precoMinimoVenda = BigDecimal.ZERO;
        editouKit = false;
        voltandoSelecaoProduto = false;
        supervisorQuantidade = null;
    }

    /**
     * Users allowed to give discounts, or Unico mode, open the discount action directly. Others go
     * through AutorizaDescontoAcao with a discount action that has no user. Each path reads its
     * own setting for the discount flag.
     */
    private void descontoItem() {
    	pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        UsuarioPdv usuario = pdvControl.getUsuario();
        if (usuario.podeConcederDesconto() || pdvControl.isUnico()) {
            boolean desconto = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1;
            pdvControl.executaAcao(new DescontoAcrescimoAcao(usuario, desconto));
        }
        else {
        	boolean desconto = pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;
        	pdvControl.executaAcao(new AutorizaDescontoAcao(new DescontoAcrescimoAcao(null, desconto), this));
        }
    }

    /**
     * Fetches a DAV by type and number on a SwingWorker background thread, and loads it in done on
     * the event thread. A second DAV in the same operation is refused.
     */
    private void processaDav(final int tipoDav, final String codigoDav) {
        if (operacaoContexto.getDav() != null) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            zeraVariaveisTemporarias();
            habilitaTelaVendas();
            return;
        }

        pdvControl.limpaVisor();
        pdvControl.getPainelInfo().setaMensagem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        // While the fetch runs, ESC and aguardarVenda are ignored; finally restores podeCancelar
        // whatever the outcome.
        podeCancelar = false;

        new SwingWorker<DavPdv, Void>() {
            DavPdv dav = null;

            @Override
            public DavPdv doInBackground() throws UnicoMensagemUsuarioException {
                // Runs off the event thread. An exception thrown here reaches done wrapped in
                // ExecutionException.
                return pdvControl.getClientDav().getDav(tipoDav, codigoDav, false);
            }

            @Override
            public void done() {
                try {
                    this.dav = this.get();
                    descarregaDav(this.dav);
                    // descarregaDav can start ResumoFinanciamentoAcao, so the sales screen is
                    // redrawn only while a VendaAcao is current.
                    if (pdvControl.getAcaoAtual() instanceof VendaAcao) {
                        habilitaTelaVendas();
                        pdvControl.getPainelVenda().scroll();
                        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(FinanciamentoPretendido.IIiiIiiIIiIi(""), 20, true);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // User-facing errors are unwrapped and shown on the sales screen; any other
                    // failure is rethrown as UnicoException.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        habilitaTelaVendas();
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(e.getCause().getMessage(), Printerready.IIiiIiiIIiIi(""));
                    } else {
                        throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    habilitaTelaVendas();
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(e.getMessage(), Printerready.IIiiIiiIIiIi(""));
                } finally {
                    podeCancelar = true;
                }
            }
        }.execute();
    }

    private boolean isFinanciamento(int tecla) {
        // The financing key counts only when the setting is 1; otherwise that key falls through to
        // the later checks.
        if (pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1) {
            if (tecla == teclaFinanciamento) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Sells 'code, multiplier character, quantity' in a single entry; with character x, '7891x3'
     * gives code 7891 and quantity 3. Weighable products need no release; others need a supervisor
     * login when the setting is 1. A quantity of zero or less shows an error.
     */
    private void vendeProdutoComMultiplicador(String codigo) {
        int idxMultiplicador = codigo.indexOf(caracterMultiplicador);
        String codigoProduto = codigo.substring(0, idxMultiplicador);
        Produto prod = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        BigDecimal quantidadeMultiplicador = Util.string2BigDecimalAceitaPonto(codigo.substring(idxMultiplicador + 1));
        if ((quantidadeMultiplicador).compareTo(BigDecimal.ZERO) > BigDecimal.ZERO.intValue()) {
        	boolean liberado = false;
        	
        	if(prod.isPesavel()) {
        		liberado = true;
        	} else if(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
        		if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE, (2 ^ 3), ReducaoZPdv.IIiiIiiIIiIi("")) != null) {
        			liberado = true;
        		}
        	} else {
        		liberado = true;
        	}
        	
            if (liberado) {
                setaQuantidade(quantidadeMultiplicador);
                // The id is set along with the code, so vendeProduto looks the product up by id.
                setaProduto(prod.getId(), codigoProduto);
                vendeProduto();
            }
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Método responsável por efetuar a validação das tabelas de financiamento dos produtos do DAV.
     *
     * @param davAValidar
     *         - Objeto Dav a ser validado de acordo com os itens nele contidos
     *
     * @return String
     *         - Retorna String com crítica, quando há divergência, ou nulo para tabela de financiamento do DAV.
     */
    public String validaTabelaFinanciamentoDav(DavPdv davAValidar) {
        // Runs only when the setting is 1. An item whose table differs from the current one is
        // criticized and skipped. A kit's components must share the kit item's table, and only a
        // consistent kit passes its table on to later items. The last criticism wins, and the
        // context table is stored only when there is none.
        String criticaFinanciamento = null;
        if(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            String tabelaFinanciamentoDav = operacaoContexto.getTabelaFinanciamentoAtual();

            for(ItemDav item :  davAValidar.getItensDav()){
                if((tabelaFinanciamentoDav != null) && !item.getTabelaFinanciamento().equals(tabelaFinanciamentoDav)){
                	criticaFinanciamento = ReducaoZPdv.IIiiIiiIIiIi("");
                    continue;
                }
                if(item.isKit()) {
                	boolean atualizaTabela = true;
                    for (ComponenteKit componente : ProdutoPdv.getProduto(item.getProduto(), pdvControl).getListaComponentesKit()) {
                    	ComponenteKit kit = componente;
                    	ProdutoPdv produtoKit = kit.getProduto();
                        if((produtoKit.getTabelaFinanciamento() != null) && !produtoKit.getTabelaFinanciamento().equals(item.getTabelaFinanciamento())) {
                            criticaFinanciamento = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produtoKit.getCodigo() + ReducaoZPdv.IIiiIiiIIiIi("");
                            atualizaTabela = false;
                        }
                    }
                    if(atualizaTabela) {
                    	tabelaFinanciamentoDav = item.getTabelaFinanciamento();
                    }
                }
            }
            if(criticaFinanciamento == null) {
                operacaoContexto.setTabelaFinanciamentoAtual(tabelaFinanciamentoDav); 
            }
        }
        
        return criticaFinanciamento;
    }

    /**
     * Método responsável por efetuar a validação das quantidades dos produtos em estoque para a quantidade solicitada
     * no DAV.
     *
     * @param davAValidar
     *         - Objeto Dav a ser validado de acordo com os itens nele contidos
     *
     * @return String
     *         - Retorna String com crítica, quando há estoque insuficiente, ou nulo para estoque suficiente.
     */
	public String validaSaldoEstoqueDav(DavPdv davAValidar) {
		// Sums quantities per product code over non-kit, non-cancelled items, converted by the
		// item's factor when it is positive: 2 boxes with factor 12 plus a line of 5 units give 29
		// for that code.
		String criticaEstoque = null;
		ProdutoPdv produtoPdv = null;
		Map<String, ProdutoPdv> mapaProdutos = new HashMap<String, ProdutoPdv>();

		for (ItemDav item : davAValidar.getItensDav()) {
			if (!item.isKit() && !item.isCancelado()) {
			    produtoPdv = mapaProdutos.get(item.getProduto());

				if (produtoPdv == null) {
				    produtoPdv = new ProdutoPdv();
				    produtoPdv.setId(item.getIdProduto());
				    produtoPdv.setCodigo(item.getProduto());
					produtoPdv.setVariacao(item.getVariacao());
					produtoPdv.setKit(item.isKit());
					produtoPdv.setSaldoTemporario(BigDecimal.ZERO);
					produtoPdv.setTipoProduto(item.getTipoProduto());
					// Recipe data is loaded so the four-argument check can test production inputs.
					produtoPdv.setProdutoPaiFichaTecnica(FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(produtoPdv.getId()));
					produtoPdv.setListaComponenteFichaTecnica(ComponenteFichaTecnicaUtil.getIntance().getListComponenteFichaTecnica(produtoPdv));
					
					// The pickup branch and location are copied only with the EXPEDICAO module
					// active.
					if(ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
						produtoPdv.setIdFilialRetirada(item.getIdFilialRetirada());
						produtoPdv.setIdLocalEstoqueRetirada(item.getIdLocalEstoqueRetirada());
					}
					
					produtoPdv.setTipoGeracaoProducao(item.getTipoGeracaoProducao());
					mapaProdutos.put(item.getProduto(), produtoPdv);
				}

				BigDecimal quantidade = item.getQuantidade();
				if(item.getFatorConversao().compareTo(BigDecimal.ZERO) > 0) {
					quantidade = quantidade.multiply(item.getFatorConversao());
				}
				
				produtoPdv.setSaldoTemporario(produtoPdv.getSaldoTemporario().add(quantidade));
			}
		}

		EnumFormaBloqueioEstoque formaBloqueioEstoque = null;
		Collection<ProdutoPdv> produtos = null;
		// Type 2 DAVs use the configured blocking form, and every other type uses POR_SALDO_ATUAL.
		if (davAValidar.getTipoDav() == 2) {
			formaBloqueioEstoque = EstoqueUtil.getInstance().getFormaBloqueioEstoqueConfigurado();
			produtos = mapaProdutos.values();
		}
		else {
			formaBloqueioEstoque = EnumFormaBloqueioEstoque.POR_SALDO_ATUAL;
			produtos = mapaProdutos.values();
		}

		for (ProdutoPdv produto : produtos) {
		    // Only products of the matching type are checked, once each, and the first criticism
		    // stops the loop.
		    if ((produto.getTipoProduto() != null) && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
		        validarEstoqueProduto(produto, produto.getSaldoTemporario(), produto.getVariacao(), formaBloqueioEstoque);

		        if (produto.getCritica() != null) {
		            criticaEstoque = produto.getCritica();
		            break;
		        }
		    }
		}

		return criticaEstoque;
	}

    private boolean isDav(String codigo) {
        // True when any non-empty prefix matches the uppercased code.
        return ((!prefixoPrevendasUnico.isEmpty() && codigo.toUpperCase().startsWith(prefixoPrevendasUnico)) || (!prefixoOrcamentoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoOrcamentoUnico)) || (!prefixoPedidoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoPedidoUnico)) || (!prefixoOrdemServicoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoOrdemServicoUnico)));
    }

    public BigDecimal getQuantidadeAtual() {
        return this.quantidadeAtual;
    }

    private boolean isResgateProdutoCartaoFidelidade() {
        if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Restores the sale panel's default image when the action ends.
	 */
	@Override
	public void encerra() {
		pdvControl.getPainelVenda().exibirImagemDefault();
	}

	private void abrirGavetaComoAlerta() {
		// Opens the drawer as an alert for an unknown product when the setting is 1.
		final Integer tipoAlertaAbertura = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));

		if (tipoAlertaAbertura == 1) {
			pdvControl.getImpressoraFiscal().abreGaveta();
		}
	}

    /**
     * Returns null outside a redemption, and a message when there is no balance. Points are the
     * product's points times the quantity. Exceeding the balance returns the shortfall: 50 × 3 =
     * 150 against 100 reports 50. Within the balance, the points are subtracted, or added back for
     * a return, and null is returned.
     */
    public String validaSaldoCartaoFidelidade(ProdutoPdv produtoSelecionado, BigDecimal quantidadeVendida, boolean devolucao) {
        if (operacaoContexto.getOperacao().getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            return null;
        }

        if (this.pontosCartao == null) {
            return ReducaoZPdv.IIiiIiiIIiIi("");
        }

        BigDecimal quantidadePontos = new BigDecimal(produtoSelecionado.getCartaoFidelidadePontos()).multiply(quantidadeVendida);
        if (quantidadePontos.compareTo(this.pontosCartao) > 0) {
            quantidadePontos = quantidadePontos.subtract(this.pontosCartao);
            return MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(quantidadePontos, 10).trim() + ReducaoZPdv.IIiiIiiIIiIi("");
        }

        if (devolucao) {
            this.pontosCartao = this.pontosCartao.add(quantidadePontos);
        } else {
            this.pontosCartao = this.pontosCartao.subtract(quantidadePontos);
        }
        return null;
    }

    private Variacao getVariacao(Long idProdutoPai, int idVariacao) {
        // Looks the variation up by parent product, variation type and the order value given.
        return VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProdutoPai, TipoVariacao.TIPO_VARIACAO.getId(), idVariacao, null, true);
    }

    private boolean isProdutoVariacaoEAtivo(Long codigo) {
        // Both conditions come from VariacaoRN for the same product id.
        return VariacaoRN.getInstance().isVariacao(codigo) && VariacaoRN.getInstance().isVariacaoAtiva(codigo);
    }


	/**
	 * Reads the digits just before the last character of the label, with the count taken from the
	 * second argument: a 13-character label with 5 gives substring(7, 12). Util.string2BigDecimal
	 * receives that count and 2 decimals.
	 */
	public static BigDecimal getValorEtiqueta(String codigoEtiqueta, int qtdCasasDecimais) {
		int inicioQuantidade = codigoEtiqueta.length() - qtdCasasDecimais - 1;
		int fimQuantidade = codigoEtiqueta.length() - 1;
		return Util.string2BigDecimal(codigoEtiqueta.substring(inicioQuantidade, fimQuantidade), qtdCasasDecimais, 2);
	}

	/**
	 * Reads a quantity from a scale label. With fatorConversao 0, the digits before the last
	 * character are read with qtdDecimais decimals and capped in demonstration mode. Otherwise
	 * they are read as a value with 2 decimals and turned into a count of quantidadeFracionada
	 * units.
	 */
	private BigDecimal getQuantidadeEtiqueta(String codigo, int fatorConversao, int qtdDigitos, int qtdDecimais, BigDecimal quantidadeFracionada) {
		final BigDecimal quantidadeMaxima = new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
		int inicioQuantidade = codigo.length() - qtdDigitos - 1;
		int fimQuantidade = codigo.length() - 1;
		String sQuantidade = codigo.substring(inicioQuantidade, fimQuantidade);
		if (fatorConversao == 0) {
			BigDecimal bigDecimal = Util.string2BigDecimal(sQuantidade, qtdDigitos, qtdDecimais);
			if (bigDecimal.compareTo(quantidadeMaxima) > 0 && pdvControl.isDemonstracao()) {
				return quantidadeMaxima;
			}
			return bigDecimal;
		}
		BigDecimal qtdPedido = Util.string2BigDecimal(sQuantidade, qtdDigitos, 2);
		// The first guess is the value divided by the unit price, rounded down to qtdDecimais.
		// qtdDecimais also indexes the four-entry step table, so it must be 0 to 3.
		BigDecimal qtdPedidoIndice = qtdPedido.divide(quantidadeFracionada, qtdDecimais, RoundingMode.DOWN);
		BigDecimal indice = qtdPedidoIndice;
		BigDecimal indiceGravar = qtdPedidoIndice;
		BigDecimal[] incremento = {
				BigDecimal.ONE,
				new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi("")),
				new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")),
				new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi("")) };
		// avança o índice até a quantidade calculada bater com a pedida; se passar, fica com o índice anterior
		BigDecimal quantidadeCalculada = indice.multiply(quantidadeFracionada).setScale(2, RoundingMode.DOWN);
		// Example: value 10.00, unit 3.00, 0 decimals. The guess 3 gives 9.00, so the index steps
		// by ONE to 4, which gives 12.00 and overshoots, so 3 is returned.
		while (quantidadeCalculada.compareTo(qtdPedido) != 0) {
			if (quantidadeCalculada.compareTo(qtdPedido) > 0) {
				return indiceGravar;
			}
			indiceGravar = indice;
			indice = indice.add(incremento[qtdDecimais]);
			quantidadeCalculada = indice.multiply(quantidadeFracionada).setScale(2, RoundingMode.DOWN);
		}
		return indice;
	}

	 public void setIdVariacao(int idVariacaoAtual) {
	    this.idVariacaoAtual = idVariacaoAtual;
	}

	public void setSupervisorQuantidade(UsuarioPdv supervisorQuantidade) {
		this.supervisorQuantidade = supervisorQuantidade;
	}
	
    /**
     * Criticizes the product when stock is short. A kit checks each component or its recipe
     * inputs, a recipe product checks inputs or its own balance depending on its production type,
     * and anything else checks its own balance. A supervisor may then clear the criticism.
     */
    private void validarEstoqueProduto(ProdutoPdv produto, BigDecimal quantidadePedida, int idLocalEstoque, EnumFormaBloqueioEstoque formaBloqueioEstoque) {
        if (produto.isKit() && !Util.listNullOrEmpty(produto.getListaComponentesKit())) {
            for (ComponenteKit componenteKit : produto.getListaComponentesKit()) {
                BigDecimal quantidadeComponentes = componenteKit.getQuantidade().multiply(quantidadePedida);
                if (componenteKit.getProduto().isProdutoPaiFichaTecnica() && !Util.listNullOrEmpty(componenteKit.getProduto().getListaComponenteFichaTecnica())) {
                    // A recipe component checks its inputs for the component quantity times the
                    // kit's conversion factor, plus what this sale has already launched.
                    BigDecimal quantidadeFichaTecnica = quantidadeComponentes.multiply(produto.getFatorConversao());
                    validarEstoqueInsumosFichaTecnica(componenteKit.getProduto().getListaComponenteFichaTecnica(), produto, somaQuantidadeJaLancada(produto, componenteKit.getProduto().getCodigo(), quantidadeFichaTecnica), formaBloqueioEstoque);
                } else {
                    EstoqueUtil.getInstance().criticaSaldoProduto(componenteKit.getProduto().getCodigo(), produto, 0, quantidadeComponentes, formaBloqueioEstoque);
                }
            }
        } else if (produto.isProdutoPaiFichaTecnica() && !Util.listNullOrEmpty(produto.getListaComponenteFichaTecnica())) {
            BigDecimal quantidadeFichaTecnica = quantidadePedida.multiply(produto.getFatorConversao());
            // Production on shortage: only the part the product's balance does not cover is
            // checked against its inputs; 10 requested with a balance of 4 checks inputs for 6.
            if (pdvControl.isRegistraProducaoVenda() && produto.getTipoGeracaoProducao() == TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE) {
                BigDecimal saldo = EstoqueUtil.getInstance().getSaldo(produto.getCodigo(), produto, idLocalEstoque, quantidadeFichaTecnica, formaBloqueioEstoque);
                if (saldo != null && !produto.isCriticado()) {
                    BigDecimal quantidadeProducao = quantidadeFichaTecnica.subtract(saldo);
                    if (quantidadeProducao.compareTo(BigDecimal.ZERO) > 0) {
                        validarEstoqueInsumosFichaTecnica(produto.getListaComponenteFichaTecnica(), produto, quantidadeProducao, formaBloqueioEstoque);
                    }
                }
            } else if (pdvControl.isRegistraProducaoVenda() && produto.getTipoGeracaoProducao() == TipoGeracaoProducao.VENDA) {
                // Production on every sale checks inputs for the full quantity plus what this sale
                // has already launched.
                validarEstoqueInsumosFichaTecnica(produto.getListaComponenteFichaTecnica(), produto, somaQuantidadeJaLancada(produto, produto.getCodigo(), quantidadeFichaTecnica), formaBloqueioEstoque);
            } else {
                EstoqueUtil.getInstance().criticaSaldoProduto(produto.getCodigo(), produto, idLocalEstoque, quantidadePedida, formaBloqueioEstoque);
            }
        } else {
            EstoqueUtil.getInstance().criticaSaldoProduto(produto.getCodigo(), produto, idLocalEstoque, quantidadePedida, formaBloqueioEstoque);
        }
        
        // When a supervisor release is configured, a successful login is recorded and the
        // criticism is cleared, so the sale continues.
        if (produto.isCriticado() && liberaBloqueioEstoqueSupervisor) {
            UsuarioPdv supervisor = LoginUtil.supervisorOuAvisa(
                    TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO,
                    1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
                    produto.getCritica());

            if (supervisor != null) {
                GravaSupervisorControlePdv.gravar(supervisor, null, null, TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO);

                produto.setCritica(null);
                produto.setCriticado(false);
            }
        }
    }

    /**
     * Adds the quantity already sold in this operation for the input code, as ItemUtil reports it
     * for the parent's lot id, or 0 without a lot.
     */
    private static BigDecimal somaQuantidadeJaLancada(ProdutoPdv produtoPaiFichaTecnica, String codigoInsumo, BigDecimal quantidadePedida) {
        Long idLote = produtoPaiFichaTecnica.getLote() != null ? produtoPaiFichaTecnica.getLote().getId() : 0L;
        return quantidadePedida.add(ItemUtil.getInstance().getQuantidadeVendida(codigoInsumo, idLote, null));
    }

    /**
     * Walks the recipe tree, multiplying at each level: 2 units of a product needing 0.5 of an
     * input check 1.0 of that input, and an input with its own recipe recurses with that 1.0. A
     * shortage criticizes the top product, naming the input, and the walk continues.
     */
    private static void validarEstoqueInsumosFichaTecnica(List<ComponenteFichaTecnica> listaComponenteFichaTecnica, ProdutoPdv produtoPdv, BigDecimal quantidadePedida, EnumFormaBloqueioEstoque formaBloqueioEstoque) {
        if (Util.listNullOrEmpty(listaComponenteFichaTecnica)) {
            return;
        }
        for (ComponenteFichaTecnica componenteFichaTecnica : listaComponenteFichaTecnica) {
            BigDecimal quantidadeComponentes = componenteFichaTecnica.getQuantidade().multiply(quantidadePedida);
            if (componenteFichaTecnica.getProduto().isProdutoPaiFichaTecnica()  && !Util.listNullOrEmpty(componenteFichaTecnica.getProduto().getListaComponenteFichaTecnica())) {
                validarEstoqueInsumosFichaTecnica(componenteFichaTecnica.getProduto().getListaComponenteFichaTecnica(), produtoPdv, quantidadeComponentes, formaBloqueioEstoque);
            } else {
                BigDecimal saldoProduto = EstoqueUtil.getInstance().getSaldo(componenteFichaTecnica.getProduto().getCodigo(), produtoPdv, 0, quantidadeComponentes, formaBloqueioEstoque);
                if (saldoProduto != null && quantidadeComponentes.compareTo(saldoProduto) > 0) {
                    produtoPdv.critica(ReducaoZPdv.IIiiIiiIIiIi("") + componenteFichaTecnica.getProduto());
                }
            }
        }
    }

	public Long getNumeroContaParaFechar() {
		return numeroContaParaFechar;
	}

	/**
	 * Set before the action runs; executa imports the account, and precisaTravarComandaCatraca
	 * skips the comanda lock while it is set.
	 */
	public void setNumeroContaParaFechar(Long numeroContaParaFechar) {
		this.numeroContaParaFechar = numeroContaParaFechar;
	}

	public void setTipoContaParaFechar(TipoPedidoEvlarix tipoContaParaFechar) {
		this.tipoContaParaFechar = tipoContaParaFechar;
	}

	public TipoPedidoEvlarix getTipoContaParaFechar() {
		return tipoContaParaFechar;
	}

	/**
	 * Set by the selection flow so executa skips reopening the reference selection;
	 * zeraVariaveisTemporarias clears it.
	 */
	public void setVoltandoSelecaoProduto(boolean voltandoSelecaoProduto) {
		this.voltandoSelecaoProduto = voltandoSelecaoProduto;
	}

	/**
	 * Replaces the context this action uses; totalizadores keeps the instance read earlier.
	 */
	public void setOperacaoContexto(OperacaoContexto operacaoContexto) {
		this.operacaoContexto = operacaoContexto;
	}

}
