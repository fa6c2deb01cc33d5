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

public class VendaAcao implements Acao {

    private boolean telaVendasHabilitada;
    private String caracterMultiplicador;
    private int quantidadeMaximaVendida;
    private static final BigDecimal QUANTIDADE_DEMONSTRACAO = new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi(""));
    private int[] codigoFinalizadorRapido;
    private FinalizadorPdv[] objetofinalizadorRapido;
    private boolean bloqueiaVendaEstoqueNegativo;
    private boolean liberaBloqueioEstoqueSupervisor;
    private boolean acrescimoItemHabilitado;
    private final Filial filial;
    private String identificacaoBarrasProdutoVariacao;
    private String mascaraCodigoBarrasVariacao;
    private int idVariacaoAtual;
    private static final String MSG_PRODUTO_OK = ReducaoZPdv.IIiiIiiIIiIi("");
    private static final String ERR_PRODUTO_NAO_CADASTRADO = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");

    private boolean controleVasilhame;

    private String codigoProdutoAtual;

    boolean podeCancelar;

    private boolean autoatendimento;

    private OperacaoContexto operacaoContexto;

    private TotalizadoresOperacao totalizadores;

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

    private int balancaEtiquetaTipo;
    private int balancaEtiquetaTamanhoValor;
    private int balancaEtiquetaTamanhoCodigo;
    private String balancaEtiquetaDigitoIdentificacao;

    private String caracterIdentificacaoVendedor;
    private boolean balancaDescondideraZerosEsquerda;
    private int teclaQuantidade;
    private int teclaAlterarQuantidade;
    private String caracterPesquisaPorDescricao;

    private int teclaAguardarVenda;

    final PdvControl pdvControl;
    private String prefixoPrevendasUnico;
    private String prefixoPedidoUnico;
    private String prefixoOrcamentoUnico;
    private int teclaTotalizacaoVasilhame;
    private String prefixoOrdemServicoUnico;
    private final int formatoMultiplicador;
    private ProdutoPdv produto;
    private boolean quantidadeDefault;
    private boolean precoTotalDefault;
    private BigDecimal quantidadeAtual;
    private BigDecimal quantidadeAnterior;
    private Long idProdutoAtual;
    private String numeroSerieAtual;
    private String vendedorAtual;
    private BigDecimal precoAlterado;
    private UsuarioPdv supervisorPrecoMinimo;

    private BigDecimal precoMinimoVenda;

    private boolean digitado;

    private UsuarioPdv supervisorQuantidade;
    private BigDecimal pontosCartao;
    private Long numeroContaParaFechar;

    private TipoPedidoEvlarix tipoContaParaFechar;

    private boolean editouKit;
    private boolean voltandoSelecaoProduto;

    private final ConferenciaPeso conferenciaPeso;
    private BigDecimal quantidadeConferencia;

    public VendaAcao(DavPdv dav, boolean aguardarListarProduto) {
        this("", aguardarListarProduto, 0);

        this.setaPdvControl(pdvControl);
        try {
            this.descarregaDav(dav);
        } catch (UnicoMensagemUsuarioException e) {

            String mensagem = (dav.getTipoDav() == 1 ? MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") : ReducaoZPdv.IIiiIiiIIiIi("")) + e.getMensagemSemCodigo();

            pdvControl.exibeMensagem(e.getCodigoErro(), mensagem);
        }
    }

    public VendaAcao(String codigoProduto, boolean aguardarListarProduto) {
        this(codigoProduto, aguardarListarProduto, 0);
    }

    public VendaAcao(String codigoProduto, boolean aguardarListarProduto, int idVariacao) {

        this.pdvControl = PdvControl.getPdvControl();
        operacaoContexto = pdvControl.getOperacaoContexto();
        totalizadores    = operacaoContexto.getTotalizadores();
        filial           = pdvControl.getSessao().getFilial();

        zeraVariaveisTemporarias();

        codigoProdutoAtual = codigoProduto;
        digitado           = pdvControl.isDigitado();
        idVariacaoAtual    = idVariacao;

        if (!aguardarListarProduto) {
            pdvControl.getPainelVenda().reset();
            pdvControl.getLog().limparLog();

        }
        this.formatoMultiplicador = pdvControl.getPainelEntradaSaida().getFormatoMultiplicador();
        this.conferenciaPeso = new ConferenciaPeso();
    }

    @Override
    public void setaPdvControl(PdvControl control) {
        codigoFinalizadorRapido = new int[4];
        objetofinalizadorRapido = new FinalizadorPdv[4];
        for (int i = 0; i < 4; i++) {
            int codFinalizadorRapido = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + String.valueOf(i + 1));
            codigoFinalizadorRapido[i] = codFinalizadorRapido;

            objetofinalizadorRapido[i] = FinalizadorPdv.getFinalizador(control, codFinalizadorRapido);
        }
        this.teclaSubtotal = control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""));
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
        this.teclaIdentificaVenda = control.existemCamposParaIdentificar() ? control.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) : 0;
        this.teclaMensagemCupomFiscal = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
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

        if (identificacaoBarrasProdutoVariacao == null || identificacaoBarrasProdutoVariacao.equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            identificacaoBarrasProdutoVariacao = "";
        }

        this.caracterIdentificacaoVendedor = control.getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi(""));
        if (control.isNfceOuSat() || control.isMEI())
            this.teclaAlterarQuantidade = control.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
    }

}
