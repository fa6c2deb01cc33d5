/*
 * Models a point-of-sale payment method as a flat set of int codes, flags and amounts, built from
 * persisted Finalizador records. The static loaders fetch every record through FinalizadorRN and
 * convert each one with toFinalizadorPdv, which unpacks bit fields and nullable enums into
 * primitives. Unless every record is requested, they keep only the codes listed in the control's
 * configuration and add a fiscal printer index and a drawer-opening flag read from parallel
 * configuration lists. Which path runs depends on control.isNfceOuSat() and control.isMEI(). The
 * instance predicates then classify a method by its document type id.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.Tef.ErroTef;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mutable bean with no equality override, so two instances for the same code are distinct objects.
 * getFinalizador and getFinalizadorPixSaque return objects from the control's own list, so setters
 * called on a result change the shared instance.
 */
public class FinalizadorPdv {

    /**
     * Values for tipoFinalizador. toFinalizadorPdv always stores 0x0, the FINALIZADOR_COMUM value,
     * so other values appear only when a caller sets them afterwards.
     */
    public static final int FINALIZADOR_COMUM = 0x0;
    public static final int FINALIZADOR_ARREDONDAMENTO = 0x1;
    public static final int FINALIZADOR_DESCONTO_SUBTOTAL = 0x2;
    public static final int FINALIZADOR_FINANCIAMENTO = 0x3;

    /* DOCUMENTO */
    public static final int DOCUMENTO_CMC7 = 0x2;
    public static final int DOCUMENTO_POS_CREDITO = 0x3;
    public static final int DOCUMENTO_POS_DEBITO = 0x4;
    public static final int DOCUMENTO_CREDITO = 0x5;
    public static final int DOCUMENTO_CHEQUE = 0x8;
    public static final int DOCUMENTO_PRE_PAGO = 0xD;
    public static final int TICKET_REFEICAO = 0x12;
    public static final int ABATIMENTO_PONTOS = 0x13;

    /* TIPO VENCIMENTO */
    public static final int TIPO_VENCIMENTO_DIA_COMPRA = 0x0;
    public static final int TIPO_VENCIMENTO_DIA_CLIENTE = 0x1;

    /* TIPO CARTAO PROPRIO */
    public static final int SEM_CARTAO_PROPRIO = 0x0;

    /* TIPO RETAGUARDA */
    public static final int SEM_RETAGUARDA = 0x0;
    public static final int RETAGUARDA_CONTAS_RECEBER = 0x1;
    public static final int RETAGUARDA_CONTAS_PAGAR = 0x2;
    public static final int RETAGUARDA_CONTA_CORRENTE = 0x3;

    /* TIPO PARCELA */
    public static final int SEM_PARCELAMENTO = 0x0;
    public static final int PARCELAMENTO_MENSAL = 0x1;
    public static final int PARCELAMENTO_CONDICAO_PAGAMENTO = 0x2;
    public static final int PARCELAMENTO_UNICO = 0x3;

    /* TIPO VERIFICACAO */
    public static final int SEM_VERIFICACAO = 0x0;
    public static final int VERIFICACAO_AUTORIZACAO_SUPERVISOR = 0x1;

    /* TIPO IMPRESSAO */
    public static final int TIPO_IMPRESSAO_NORMAL = 0x0;
    /**
     * TIPO_IMPRESSAO_NAO_IMPRIMIR is 0x2, the default toFinalizadorPdv applies when a record has
     * no print type, so a record without a print type maps to this value.
     */
    public static final int TIPO_IMPRESSAO_IMPRIME_VIA_CAIXA = 0x1;
    public static final int TIPO_IMPRESSAO_IMPRIME_VIA_CLIENTE = 0x3;
    public static final int TIPO_IMPRESSAO_NAO_IMPRIMIR = 0x2;

    /* TIPO ENTRADA */
    public static final int ENTRADA_NAO = 0x0;
    /**
     * isEntrada and isPrazo read these codes: ENTRADA_NAO (0) counts only as prazo, ENTRADA_SIM
     * (1) only as entrada, and ENTRADA_PRAZO (2) as both.
     */
    public static final int ENTRADA_SIM = 0x1;
    public static final int ENTRADA_PRAZO = 0x2;

    /**
     * The troco field receives TipoTroco ids from toFinalizadorPdv, with TipoTroco.SEM_TROCO used
     * when the record has none.
     */
    public static final int SEM_TROCO = 0x0;
    public static final int TROCO_DINHEIRO = 0x1;
    public static final int TROCO_CONTRAVALE = 0x2;

    private long id;
    private int codigo;
    private String nome;
    private String abreviacao;
    private int tecla;
    private int teclaVenda;
    private int teclaRecebimento;
    private int teclaValePresente;
    /**
     * Raw entrada code, left undecoded so that value 2 can answer true to both isEntrada and
     * isPrazo.
     */
    private int entrada;
    private int troco;
    private int tipoDocumento;
    private int integracao;
    private boolean venda;
    private boolean recebimento;
    private boolean recebimentoNegociacao;
    private boolean cartaoFidelidade;
    private boolean sangria;
    private boolean doacao;
    private boolean adiantamento;
    private boolean prePago;
    private boolean ticketRefeicao;
    private boolean valePresente;
    private boolean recargaCelular;
    private boolean garantiaEstendida;
    private boolean cadastraCliente;
    /**
     * Fiscal printer index. Only the two ECF loaders set it from configuration, so objects from
     * the other paths keep the constructor's 0.
     */
    private int finalizadorImpressoraFiscal;
    private int numeroCupomVinculadoImpressoraFiscal;
    private boolean cliente;
    private int tipoParcela;
    /**
     * Copied from the record's isValor flag. The constructor default of true holds only for
     * objects not built by toFinalizadorPdv.
     */
    private boolean valor;
    private boolean data;
    private boolean cpf;
    private int numeroMaximoParcelas;
    private String tipoDocumentoRetaguarda;
    private String tipoCobrancaRetaguarda;
    private int tipoVencimento;
    private int tipoImpressao;
    private int tipoVerificacao;
    private int tipoRetaguarda;
    private int tipoCartaoProprio;
    private int formatoContasPagar;
    private BigDecimal valorMaximo;
    private BigDecimal valorMinimoParcela;
    private int tipoFinalizador;
    private int tipoEdicaoParcela;
    private boolean pularParaMes;
    /**
     * Set only by getFinalizadoresHabilitados. Objects from getFinalizadoresTodos keep Java's
     * default of false.
     */
    private boolean abreGaveta;
    /**
     * True when this method's code equals an integer read from configuration. See
     * toFinalizadorPdv.
     */
    private boolean contrato;
    private int quantidadeMaxima;
    private int diasUso;
    private boolean precisaSenhaVenda;
    private boolean precisaSenhaRecebimento;
    private boolean precisaSenhaDoacao;
    private String modeloComprovanteCredito;
    private BigDecimal cartaoFidelidadeValor;
    private int cartaoFidelidadePontos;
    /**
     * No loader in this class sets rapido, so it stays false unless a caller uses setRapido.
     */
    private boolean rapido;
    private boolean banco;
    private boolean agencia;
    private boolean conta;
    private boolean emitente;
    private int linhasEntreParcelas;
    private Long idPlanoConta;
    private boolean informarAutorizacaoPOS;
    private boolean agruparCentavosPrimeiraParcela;
    private String nomeRede;
    /**
     * Holds the branch-specific account when one exists, otherwise the record's own account. See
     * getIdContaCorrente.
     */
    private Long idContaCorrente;
    private BigDecimal percentualDesconto;
    private BigDecimal percentualAcrescimo;
    /**
     * Either an immutable empty set or a HashSet of parsed operations. See
     * toOperacoesDescontoAcrescimo.
     */
    private Set<TipoOperacao> operacoesDescontoAcrescimo;
    private boolean imprimirEncargosFinanceiros;
    private boolean posIntegrado;
    private boolean geraCupomPromocional;
    private boolean valeGas;

    /**
     * Defaults for a standalone instance. toFinalizadorPdv overwrites almost all of them,
     * including the true defaults for venda, recebimento and valePresente. Only
     * finalizadorImpressoraFiscal and numeroCupomVinculadoImpressoraFiscal keep these values after
     * conversion, unless an ECF loader sets the first.
     */
    public FinalizadorPdv(){
        codigo = 0x0;
        nome = "";
        abreviacao = "";
        // Entrada 1 means a default instance reports isEntrada true and isPrazo false.
        entrada = 0x1;
        troco = 0x0;
        integracao = 0x0;
        venda = true;
        recebimento = true;
        recebimentoNegociacao = true;
        cartaoFidelidade = true;
        valePresente = true;
        finalizadorImpressoraFiscal = 0x0;
        numeroCupomVinculadoImpressoraFiscal = 0x0;
        cliente = false;
        tipoParcela = 0x0;
        valor = true;
        data = false;
        cpf = false;
        numeroMaximoParcelas = 0x0;
        tipoDocumentoRetaguarda = "";
        tipoCobrancaRetaguarda = "";
        tipoVencimento = 0x0;
        tipoImpressao = 0x0;
        tipoVerificacao = 0x0;
        tipoRetaguarda = 0x0;
        tipoCartaoProprio = 0x0;
        formatoContasPagar = 0x0;
        valorMaximo = BigDecimal.ZERO;
        valorMinimoParcela = BigDecimal.ZERO;
        tipoFinalizador = 0x0;
    }

    public static List<FinalizadorPdv> getFinalizadores(final PdvControl control, final boolean todosFinalizadores){
        return todosFinalizadores ? getFinalizadoresTodos(control) : getFinalizadores(control);
    }

    /**
     * The list is presized to the record count, and its order follows FinalizadorRN.buscarLista().
     */
    private static List<FinalizadorPdv> getFinalizadoresTodos(final PdvControl control){
        final List<Finalizador> allFinalizadores = FinalizadorRN.getInstance().buscarLista();
        final List<FinalizadorPdv> pdvs = new ArrayList<>(allFinalizadores.size());
        allFinalizadores.forEach( finalizador -> pdvs.add(toFinalizadorPdv(control,finalizador)) );

        return pdvs;
    }

    /**
     * ECF handling applies only when the control is neither NFC-e/SAT nor MEI. In the other modes
     * the plain enabled list is returned, without fiscal printer indexes.
     */
    private static List<FinalizadorPdv> getFinalizadores(final PdvControl control){
        return !control.isNfceOuSat() && !control.isMEI() ? getFinalizadoresEcf(control) : getFinalizadoresHabilitados(control);
    }

    /**
     * A non-empty configuration string is split into entries and handled by the newer format. An
     * empty one falls back to the positional compatibility format.
     */
    private static List<FinalizadorPdv> getFinalizadoresEcf(final PdvControl control){
        final String configuration = control.getConfiguracao().getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), "");
        return !configuration.isEmpty() ? getFinalizadoresEcfNovaConfiguracao(control, configuration.split(ErroTef.IIiiIiiIIiIi(""))) : getFinalizadoresEcfCompatibilidade(control);
    }

    /**
     * Positional format: the i-th configured value becomes the fiscal index of the i-th enabled
     * method, in database order. Mapping happens only when the two counts match exactly. Example:
     * 3 enabled methods and 3 values give 3 mapped methods, but 2 values give an empty list.
     */
    private static List<FinalizadorPdv> getFinalizadoresEcfCompatibilidade(final PdvControl control){
        final List<FinalizadorPdv> finalizadores = new ArrayList<>();
        final List<FinalizadorPdv> habilitados = getFinalizadoresHabilitados(control);
        final String[] configuracaoGuilhaute = control.getConfiguracao().getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), "").split(ErroTef.IIiiIiiIIiIi(""));
        // String.split on an empty configuration value yields one empty element, so an empty
        // setting matches only when exactly one method is enabled.
        if( configuracaoGuilhaute.length == habilitados.size() ) {
            for(int i = 0x0; i < configuracaoGuilhaute.length; i++) {
                habilitados.get(i).setFinalizadorImpressoraFiscal(Util.string2int(configuracaoGuilhaute[i]));
                finalizadores.add(habilitados.get(i));
            }
        }

        return finalizadores;
    }

    /**
     * Newer format: each entry carries a method code and a fiscal index. The result follows
     * configuration order, not database order. Codes not found among the enabled methods are
     * silently dropped.
     */
    private static List<FinalizadorPdv> getFinalizadoresEcfNovaConfiguracao(final PdvControl control, final String[] indexesEcf){
        final List<FinalizadorPdv> finalizadores = new ArrayList<>();
        final List<FinalizadorPdv> habilitados = getFinalizadoresHabilitados(control);
        final int quantidade = indexesEcf.length;
        for(int i = 0x0; i < quantidade; ++i) {
            final String indexEcf = indexesEcf[i];
            // Each entry must split into at least two parts, because index 1 is read without a
            // length check.
            final String[] idecf = indexEcf.split(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            final int codigo = Util.string2Integer(idecf[0x0]);
            // Matches by integer code against the freshly loaded enabled list. If a code is
            // configured twice, the same object is added twice and keeps the fiscal index of the
            // later entry.
            final FinalizadorPdv finalizador = habilitados.stream().filter(item -> item.getCodigo() == codigo).findFirst().orElse(null);
            if( finalizador != null ) {
                finalizador.setFinalizadorImpressoraFiscal(Util.string2int(idecf[0x1]));
                finalizadores.add(finalizador);
            }
        }

        return finalizadores;
    }

    /**
     * A method counts as enabled when the decimal text of its code equals an element of the
     * configured code list. Its position in that list selects the matching element of the drawer
     * list. The result keeps database order and includes each record at most once.
     */
    private static List<FinalizadorPdv> getFinalizadoresHabilitados(final PdvControl control){
        final String gavetas = control.getConfiguracao().getString(ErroTef.IIiiIiiIIiIi(""), "");
        final String[] ecfs = control.getConfiguracao().getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), "").split(ErroTef.IIiiIiiIIiIi(""));
        final String[] gavetasVetor = gavetas.split(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        final List<FinalizadorPdv> finalizadores = new ArrayList<>();

        List<Finalizador> allFinalizadores = FinalizadorRN.getInstance().buscarLista();
        for (Finalizador finalizador : allFinalizadores) {
            // Integer.toString gives a value such as "3". A configured "03" or " 3" therefore
            // never matches, because the comparison is exact string equality.
            final String codigoFin = Integer.toString(finalizador.getCodigo());

            // posicao do codigo do finalizador na configuracao, ou -1 se nao estiver habilitado
            int posicao = -0x1;
            for(int i = 0x0; i < ecfs.length; i++) {
                if( ecfs[i].equals(codigoFin) ) {
                    posicao = i;
                    break;
                }
            }

            if( posicao >= 0x0 ) {
                final FinalizadorPdv finalizadorPdv = toFinalizadorPdv(control, finalizador);
                // && binds tighter than ||, so an empty drawer setting opens the drawer for every
                // method. Otherwise the drawer opens only when an element exists at the same
                // position and equals the marker string, and the bounds check comes before the
                // array access. Example: code at position 2 with a drawer list of 2 elements gives
                // false.
                finalizadorPdv.setAbreGaveta(gavetas.isEmpty() || posicao < gavetasVetor.length && gavetasVetor[posicao].equals(ErroTef.IIiiIiiIIiIi("")));
                finalizadores.add(finalizadorPdv);
            }
        }

        return finalizadores;
    }

    /**
     * Converts one persisted record into a PDV object. Nullable enum references become int ids
     * with fallbacks, and packed int flags become booleans. Each call also queries the branch
     * account through getIdContaCorrente and reads the contract code from configuration.
     */
    private static FinalizadorPdv toFinalizadorPdv(final PdvControl control, final Finalizador finalizador){
        final FinalizadorPdv finalizadorPdv = new FinalizadorPdv();
        finalizadorPdv.setId(finalizador.getId());
        finalizadorPdv.setCodigo(finalizador.getCodigo());
        finalizadorPdv.setNome(finalizador.getNome());
        finalizadorPdv.setAbreviacao(finalizador.getAbreviacao());
        finalizadorPdv.setTecla(finalizador.getTecla());
        finalizadorPdv.setTeclaVenda(finalizador.getTeclaVenda());
        finalizadorPdv.setTeclaRecebimento(finalizador.getTeclaRecebimento());
        finalizadorPdv.setTeclaValePresente(finalizador.getTeclaValePresente());
        // A missing entrada becomes 0, which isPrazo treats as prazo only.
        finalizadorPdv.setEntrada(finalizador.getEntrada() != null ? finalizador.getEntrada().getId().intValue() : 0x0);
        finalizadorPdv.setTroco(finalizador.getTroco() != null ? finalizador.getTroco().getId() : TipoTroco.SEM_TROCO.getId() );
        finalizadorPdv.setTipoDocumento(finalizador.getTipoDocumento() != null ? finalizador.getTipoDocumento().getId() : TipoDocumentoFinalizador.SEM_DOCUMENTO.getId() );
        finalizadorPdv.setIntegracao(finalizador.getIntegracao());
        finalizadorPdv.setIdPlanoConta(finalizador.getIdPlanoConta());

        final int venda = finalizador.getVenda();
        // Bit 0x1 enables the method for sales and bit 0x4 requires a password. Example: venda 5
        // (0b101) gives both true, and 4 gives a password flag on a method not enabled for sales.
        finalizadorPdv.setVenda((venda & 0x0000001 ) == 0x0000001 );
        finalizadorPdv.setPrecisaSenhaVenda((venda & 0x0000004 ) == 0x0000004 );

        finalizadorPdv.setInformarAutorizacaoPOS( finalizador.isInformarAutorizacaoPOS()  );

        final int recebimento = finalizador.getRecebimento();
        // Same layout as venda, plus bit 0x2 for negotiation receipts. Example: recebimento 3
        // gives receipt and negotiation, with no password.
        finalizadorPdv.setRecebimento( (recebimento & 0x0000001 ) == 0x0000001 );
        finalizadorPdv.setRecebimentoNegociacao( (recebimento & 0x0000002) == 0x0000002 );
        finalizadorPdv.setPrecisaSenhaRecebimento( (recebimento & 0x0000004) == 0x0000004 );

        final int doacao = finalizador.getDoacao();
        finalizadorPdv.setDoacao( (doacao & 0x0000001) == 0x0000001);
        finalizadorPdv.setPrecisaSenhaDoacao( (doacao & 0x0000004) == 0x0000004);

        finalizadorPdv.setValePresente( finalizador.isValePresente() );
        // Sangria is an exact comparison with 1, not a bit test, so a value of 3 gives false.
        finalizadorPdv.setSangria( finalizador.getSangria() == 0x1 );
        finalizadorPdv.setAdiantamento( finalizador.isAdiantamento() );
        finalizadorPdv.setPrePago( finalizador.isPrePago() );
        finalizadorPdv.setTicketRefeicao( finalizador.isTicketRefeicao() );
        finalizadorPdv.setGarantiaEstendida( finalizador.isGarantiaEstendida() );
        finalizadorPdv.setCliente( finalizador.isCliente() );
        finalizadorPdv.setTipoParcela( finalizador.getTipoParcela() != null ? finalizador.getTipoParcela().getId().intValue() : 0x0 );
        finalizadorPdv.setValor( finalizador.isValor() );
        finalizadorPdv.setData( finalizador.isData() );
        finalizadorPdv.setCpf( finalizador.isCpf() );
        finalizadorPdv.setBanco( finalizador.isBanco() );
        finalizadorPdv.setAgencia( finalizador.isAgencia() );
        finalizadorPdv.setConta( finalizador.isConta() );
        finalizadorPdv.setEmitente( finalizador.isEmitente() );
        finalizadorPdv.setRecargaCelular( finalizador.isRecargaCelular() );
        finalizadorPdv.setCadastraCliente(finalizador.isCadastraCliente());
        finalizadorPdv.setNumeroMaximoParcelas(finalizador.getMaximoParcelas());
        finalizadorPdv.setTipoDocumentoRetaguarda( finalizador.getTipoDocumentoRetaguarda() );
        finalizadorPdv.setTipoCobrancaRetaguarda( finalizador.getTipoCobrancaRetaguarda() );
        finalizadorPdv.setTipoVencimento( finalizador.getTipoVencimento() != null ? finalizador.getTipoVencimento().getId().intValue() : 0x0 );
        // The boolean is stored as 0 or 1, the SEM_VERIFICACAO and
        // VERIFICACAO_AUTORIZACAO_SUPERVISOR values.
        finalizadorPdv.setTipoVerificacao( finalizador.isTipoVerificacao() ? 0x1 : 0x0 );
        finalizadorPdv.setTipoRetaguarda( finalizador.getTipoRetaguarda() != null ? finalizador.getTipoRetaguarda().getId().intValue() : 0x0 );
        // The fallback 2 equals TIPO_IMPRESSAO_NAO_IMPRIMIR, so a record with no print type is
        // treated as not printing.
        finalizadorPdv.setTipoImpressao( finalizador.getTipoImpressao() != null ? finalizador.getTipoImpressao().getId().intValue() : 2 );
        finalizadorPdv.setTipoCartaoProprio( finalizador.getTipoCartaoProprio() );
        finalizadorPdv.setFormatoContasPagar( finalizador.getFormatoContasPagar() );
        finalizadorPdv.setValorMaximo(finalizador.getValorMaximo());
        finalizadorPdv.setTipoEdicaoParcela(finalizador.getTipoEdicaoParcela());
        // Only an exact 1 turns the skip-to-month flag on.
        finalizadorPdv.setPularParaMes(finalizador.getPularParames() == 0x1);
        finalizadorPdv.setDiasUso(finalizador.getDiasUso());
        finalizadorPdv.setQuantidadeMaxima(finalizador.getQuantidadeMaxima());
        finalizadorPdv.setValorMinimoParcela(finalizador.getValorMinimoParcela());
        finalizadorPdv.setModeloComprovanteCredito(finalizador.getModeloComprovante());
        finalizadorPdv.setTipoFinalizador(0x0);
        finalizadorPdv.setNomeRede(finalizador.getNomeRede());
        finalizadorPdv.setCartaoFidelidade(finalizador.isCartaoFidelidade());
        finalizadorPdv.setCartaoFidelidadePontos(finalizador.getCartaoFidelidadePontos());
        finalizadorPdv.setCartaoFidelidadeValor(finalizador.getCartaoFidelidadeValor());
        // Needs a session with a current branch, since getIdContaCorrente reads
        // filialAtual.getId().
        finalizadorPdv.setIdContaCorrente(getIdContaCorrente(finalizador, control.getSessao().getFilial()));
        finalizadorPdv.setLinhasEntreParcelas(finalizador.getLinhasEntreParcelas());
        finalizadorPdv.setAgruparCentavosPrimeiraParcela(finalizador.isAgruparCentavosPrimeiraParcela());
        // The configured integer defaults to -1, so with no setting no method matches unless its
        // code is -1. At most one code value can be the contract method.
        finalizadorPdv.setContrato(control.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), -0x1) == finalizador.getCodigo().intValue());
        finalizadorPdv.setPercentualDesconto(finalizador.getPercentualDesconto());
        finalizadorPdv.setPercentualAcrescimo(finalizador.getPercentualAcrescimo());
        finalizadorPdv.setPosIntegrado(finalizador.isPosIntegrado());
        // The record stores operations as a delimited string of TipoOperacao ids, and the result
        // is parsed here into a set.
        finalizadorPdv.setOperacoesDescontoAcrescimo(toOperacoesDescontoAcrescimo(finalizador.getOperacoesDescontoAcrescimo()));
        finalizadorPdv.setGeraCupomPromocional(finalizador.isGeraCupomPromocional());
        finalizadorPdv.setImprimirEncargosFinanceiros(finalizador.isImprimirEncargosFinanceiros());
        finalizadorPdv.setValeGas(finalizador.isValeGas());

        if( finalizadorPdv.getTipoParcela() > 0x0 && finalizadorPdv.getTipoParcela() == 0x3) {
            finalizadorPdv.setTipoParcela(0x3);
        }

        return finalizadorPdv;
    }

    /**
     * Parses a delimited list of TipoOperacao ids. Null or empty input returns
     * Collections.emptySet(), which is immutable, so callers adding to the set get an
     * UnsupportedOperationException. Ids that EnumUtils.getPorId cannot resolve are skipped, and
     * repeated ids collapse into one element of the HashSet.
     */
    private static Set<TipoOperacao> toOperacoesDescontoAcrescimo(final String operacoes){
        if( Util.stringNullOrEmpty(operacoes) ) {
            return Collections.emptySet();
        }

        final Set<TipoOperacao> operacoesDescontoAcrescimo = new HashSet<>();
        final String[] split;
        final int length = (split = operacoes.split(ErroTef.IIiiIiiIIiIi(""))).length;
        for(int i = 0x0; i < length; ++i) {
            final String operacao = split[i];
            final TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, Util.string2Integer(operacao));
            if( tipoOperacao != null ) {
                operacoesDescontoAcrescimo.add(tipoOperacao);
            }
        }

        return operacoesDescontoAcrescimo;
    }

    /**
     * Prefers the account linked to this method for the current branch and falls back to the
     * record's own idContaCorrente when no link exists. Either result may be null.
     */
    private static Long getIdContaCorrente(final Finalizador finalizador, final Filial filialAtual){
        final FinalizadorContaCorrente finalizadorContaCorrente
                = FinalizadorContaCorrenteRN.getInstace().buscarPorFinalizadorFilial(finalizador.getId(), filialAtual.getId());
        if( finalizadorContaCorrente != null ) {
            return finalizadorContaCorrente.getIdContaCorrente();
        }

        return finalizador.getIdContaCorrente();
    }

    /**
     * Returns the base key boxed as Integer. getTecla(TipoOperacao) applies the per-operation
     * overrides.
     */
    public Integer getTecla() {
        return tecla;
    }

    public int getEntrada() {
        return entrada;
    }

    public String getModeloComprovanteCredito() {
        return modeloComprovanteCredito;
    }

    public void setModeloComprovanteCredito(String modeloComprovanteCredito) {
        this.modeloComprovanteCredito = modeloComprovanteCredito;
    }

    /**
     * Linear search of the list the control already holds, with no database access. Returns the
     * first object with the code, or null when none matches, so callers must handle null.
     */
    public static FinalizadorPdv getFinalizador(final PdvControl control, final int codigo){
        final List<FinalizadorPdv> finalizadores = control.getFinalizadores();
        for(int i = 0x0; i < finalizadores.size(); i++) {
            final FinalizadorPdv finalizador = finalizadores.get(i);
            if( finalizador.getCodigo() == codigo ) {
                return finalizador;
            }
        }

        return null;
    }

    /**
     * Looks up the method whose code is stored in configuration. If there is none, takes the first
     * method in the control's list with document type TEF or TEF_CARTEIRA_DIGITAL_PIX. The result
     * is still null when neither lookup finds a method.
     */
    public static FinalizadorPdv getFinalizadorPixSaque(final PdvControl control) {
        FinalizadorPdv finalizador = getFinalizador(control, control.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi("")));
        if( finalizador == null ) {
            finalizador = control.getFinalizadores().stream()
                    .filter(item -> item.getTipoDocumento() == TipoDocumentoFinalizador.TEF.getId()
                            || item.getTipoDocumento() == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX.getId())
                    .findFirst().orElse(null);
        }

        return finalizador;
    }

    public int getCodigo(){
        return codigo;
    }

    public void setCodigo(int codigo){
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome){
        this.nome = nome;
    }

    public String getAbreviacao(){
        return abreviacao;
    }

    public void setAbreviacao(String abreviacao){
        this.abreviacao = abreviacao;
    }

    /**
     * True for codes 1 and 2. Any code outside 0..2 makes both isEntrada and isPrazo false.
     */
    public boolean isEntrada(){
        return entrada == 0x1 || entrada == 0x2;
    }

    /**
     * True for codes 0 and 2, so code 2 answers true here and in isEntrada.
     */
    public boolean isPrazo(){
        return entrada == 0x0 || entrada == 0x2;
    }

    public void setEntrada(int entrada){
        this.entrada = entrada;
    }

    public int getTroco(){
        return troco;
    }

    public void setTroco(int troco){
        this.troco = troco;
    }

    public int getTipoDocumento(){
        return tipoDocumento;
    }

    public void setTipoDocumento(int tipoDocumento){
        this.tipoDocumento = tipoDocumento;
    }

    public int getTipoImpressao() {
        return tipoImpressao;
    }

    public void setTipoImpressao(int tipoImpressao) {
        this.tipoImpressao = tipoImpressao;
    }

    public int getIntegracao(){
        return integracao;
    }

    public void setIntegracao(int integracao){
        this.integracao = integracao;
    }

    public boolean isVenda(){
        return venda;
    }

    public void setVenda(boolean venda){
        this.venda = venda;
    }

    public boolean isRecebimento(){
        return recebimento;
    }

    public void setRecebimento(boolean recebimento){
        this.recebimento = recebimento;
    }

    public boolean isSangria(){
        return sangria;
    }

    public void setSangria(boolean sangria){
        this.sangria = sangria;
    }

    public boolean isValePresente(){
        return valePresente;
    }

    public void setValePresente(boolean valePresente){
        this.valePresente = valePresente;
    }

    public int getFinalizadorImpressoraFiscal(){
        return finalizadorImpressoraFiscal;
    }

    public void setFinalizadorImpressoraFiscal(int finalizadorImpressoraFiscal){
        this.finalizadorImpressoraFiscal = finalizadorImpressoraFiscal;
    }

    public int getNumeroCupomVinculadoImpressoraFiscal(){
        return numeroCupomVinculadoImpressoraFiscal;
    }

    public void setNumeroCupomVinculadoImpressoraFiscal(int numeroCupomVinculadoImpressoraFiscal){
        this.numeroCupomVinculadoImpressoraFiscal = numeroCupomVinculadoImpressoraFiscal;
    }

    public boolean isCliente(){
        return cliente;
    }

    public void setCliente(boolean cliente){
        this.cliente = cliente;
    }

    public boolean isValor(){
        return valor;
    }

    public void setValor(boolean valor){
        this.valor = valor;
    }

    public boolean isData(){
        return data;
    }

    public void setData(boolean data){
        this.data = data;
    }

    public boolean isCpf(){
        return cpf;
    }

    public void setCpf(boolean cpf){
        this.cpf = cpf;
    }

    public int getNumeroMaximoParcelas() {
        return numeroMaximoParcelas;
    }

    public void setNumeroMaximoParcelas(final int numeroMaximoParcelas){
        this.numeroMaximoParcelas = numeroMaximoParcelas;
    }

    public String getTipoDocumentoRetaguarda(){
        return tipoDocumentoRetaguarda;
    }

    public void setTipoDocumentoRetaguarda(String tipoDocumentoRetaguarda) {
        this.tipoDocumentoRetaguarda = tipoDocumentoRetaguarda;
    }

    public String getTipoCobrancaRetaguarda() {
        return tipoCobrancaRetaguarda;
    }

    public void setTipoCobrancaRetaguarda(String tipoCobrancaRetaguarda) {
        this.tipoCobrancaRetaguarda = tipoCobrancaRetaguarda;
    }

    public int getTipoVencimento() {
        return tipoVencimento;
    }

    public void setTipoVencimento(int tipoVencimento) {
        this.tipoVencimento = tipoVencimento;
    }

    public int getTipoRetaguarda() {
        return tipoRetaguarda;
    }

    public void setTipoRetaguarda(final int tipoRetaguarda) {
        this.tipoRetaguarda = tipoRetaguarda;
    }

    public int getTipoCartaoProprio() {
        return tipoCartaoProprio;
    }

    public void setTipoCartaoProprio(final int tipoCartaoProprio) {
        this.tipoCartaoProprio = tipoCartaoProprio;
    }

    public int getFormatoContasPagar() {
        return formatoContasPagar;
    }

    public void setFormatoContasPagar(final int formatoContasPagar) {
        this.formatoContasPagar = formatoContasPagar;
    }

    public int getTipoParcela() {
        return tipoParcela;
    }

    public void setTipoParcela(final int tipoParcela){
        this.tipoParcela = tipoParcela;
    }

    public BigDecimal getValorMaximo() {
        return valorMaximo;
    }

    public void setValorMaximo(final BigDecimal valorMaximo) {
        this.valorMaximo = valorMaximo;
    }

    public void setValorMinimoParcela(final BigDecimal valorMinimoParcela) {
        this.valorMinimoParcela = valorMinimoParcela;
    }

    public BigDecimal getValorMinimoParcela() {
        return valorMinimoParcela;
    }

    public int getTipoFinalizador() {
        return tipoFinalizador;
    }

    public void setTipoFinalizador(final int tipoFinalizador) {
        this.tipoFinalizador = tipoFinalizador;
    }

    /**
     * Starts from the base key and replaces it with the override for VENDA, RECEBIMENTO or
     * VALE_PRESENTE when that override is positive. Example: tecla 5, teclaVenda 0 returns 5 for
     * VENDA, and teclaVenda 7 returns 7. Any other operation, or null, returns the base key.
     */
    public int getTecla(final TipoOperacao operacao) {
        int teclaParaRetornar = tecla;
        if( operacao == TipoOperacao.VENDA && teclaVenda > 0x0 ) {
            teclaParaRetornar = teclaVenda;
        }

        if( operacao == TipoOperacao.RECEBIMENTO && teclaRecebimento > 0x0 ) {
            teclaParaRetornar = teclaRecebimento;
        }

        if( operacao == TipoOperacao.VALE_PRESENTE && teclaValePresente > 0x0 ) {
            teclaParaRetornar = teclaValePresente;
        }

        return teclaParaRetornar;
    }

    public void setTecla(int tecla) {
        this.tecla = tecla;
    }

    public int getTeclaRecebimento() {
        return teclaRecebimento;
    }

    public void setTeclaRecebimento(int teclaRecebimento) {
        this.teclaRecebimento = teclaRecebimento;
    }

    public int getTeclaValePresente() {
        return teclaValePresente;
    }

    public void setTeclaValePresente(int teclaValePresente) {
        this.teclaValePresente = teclaValePresente;
    }

    public int getTeclaVenda() {
        return teclaVenda;
    }

    public void setTeclaVenda(int teclaVenda) {
        this.teclaVenda = teclaVenda;
    }

    public int getTipoVerificacao() {
        return tipoVerificacao;
    }

    public void setTipoVerificacao(int tipoVerificacao) {
        this.tipoVerificacao = tipoVerificacao;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTipoEdicaoParcela() {
        return tipoEdicaoParcela;
    }

    public void setTipoEdicaoParcela(int tipoEdicaoParcela) {
        this.tipoEdicaoParcela = tipoEdicaoParcela;
    }

    public boolean isPularParaMes() {
        return pularParaMes;
    }

    public void setPularParaMes(final boolean pularParaMes) {
        this.pularParaMes = pularParaMes;
    }

    public boolean isAbreGaveta() {
        return abreGaveta;
    }

    public void setAbreGaveta(final boolean abreGaveta) {
        this.abreGaveta = abreGaveta;
    }

    public boolean isDoacao() {
        return doacao;
    }

    public void setDoacao(final boolean doacao) {
        this.doacao = doacao;
    }

    public boolean isContrato() {
        return contrato;
    }

    public void setContrato(final boolean contrato) {
        this.contrato = contrato;
    }

    public boolean isRecebimentoNegociacao() {
        return recebimentoNegociacao;
    }

    public void setRecebimentoNegociacao(final boolean recebimentoNegociacao) {
        this.recebimentoNegociacao = recebimentoNegociacao;
    }

    public int getDiasUso() {
        return diasUso;
    }

    public void setDiasUso(final int diasUso) {
        this.diasUso = diasUso;
    }

    public int getQuantidadeMaxima() {
        return quantidadeMaxima;
    }

    public void setQuantidadeMaxima(final int quantidadeMaxima) {
        this.quantidadeMaxima = quantidadeMaxima;
    }

    public boolean isPrecisaSenhaDoacao() {
        return precisaSenhaDoacao;
    }

    public void setPrecisaSenhaDoacao(final boolean precisaSenhaDoacao) {
        this.precisaSenhaDoacao = precisaSenhaDoacao;
    }

    public boolean isPrecisaSenhaRecebimento() {
        return precisaSenhaRecebimento;
    }

    public void setPrecisaSenhaRecebimento(boolean precisaSenhaRecebimento) {
        this.precisaSenhaRecebimento = precisaSenhaRecebimento;
    }

    public boolean isPrecisaSenhaVenda() {
        return precisaSenhaVenda;
    }

    public void setPrecisaSenhaVenda(boolean precisaSenhaVenda) {
        this.precisaSenhaVenda = precisaSenhaVenda;
    }

    public boolean isCartaoFidelidade() {
        return cartaoFidelidade;
    }

    public void setCartaoFidelidade(boolean cartaoFidelidade) {
        this.cartaoFidelidade = cartaoFidelidade;
    }

    public BigDecimal getCartaoFidelidadeValor() {
        return cartaoFidelidadeValor;
    }

    public void setCartaoFidelidadeValor(BigDecimal cartaoFidelidadeValor) {
        this.cartaoFidelidadeValor = cartaoFidelidadeValor;
    }

    public int getCartaoFidelidadePontos() {
        return cartaoFidelidadePontos;
    }

    public void setCartaoFidelidadePontos(int cartaoFidelidadePontos) {
        this.cartaoFidelidadePontos = cartaoFidelidadePontos;
    }

    public void setRecargaCelular(boolean recargaCelular) {
        this.recargaCelular = recargaCelular;
    }

    public boolean isRecargaCelular() {
        return recargaCelular;
    }

    public void setRapido(boolean rapido) {
        this.rapido = rapido;
    }

    public boolean isRapido() {
        return rapido;
    }

    public boolean isBanco() {
        return banco;
    }

    public void setBanco(boolean banco) {
        this.banco = banco;
    }

    public boolean isAgencia() {
        return agencia;
    }

    public void setAgencia(boolean agencia) {
        this.agencia = agencia;
    }

    public boolean isConta() {
        return conta;
    }

    public void setConta(boolean conta) {
        this.conta = conta;
    }

    public boolean isEmitente() {
        return emitente;
    }

    public void setEmitente(boolean emitente) {
        this.emitente = emitente;
    }

    public boolean isCadastraCliente() {
        return cadastraCliente;
    }

    public void setCadastraCliente(final boolean cadastraCliente){
        this.cadastraCliente = cadastraCliente;
    }

    public boolean isAdiantamento() {
        return adiantamento;
    }

    public void setAdiantamento(final boolean adiantamento) {
        this.adiantamento = adiantamento;
    }

    public boolean isGarantiaEstendida() {
        return garantiaEstendida;
    }

    public void setGarantiaEstendida(final boolean garantiaEstendida) {
        this.garantiaEstendida = garantiaEstendida;
    }

    /**
     * Code and abbreviation joined by a separator string from the ErroTef helper, for example in
     * list displays.
     */
    @Override
    public String toString() {
        return codigo + ErroTef.IIiiIiiIIiIi("") + abreviacao;
    }

    public int getLinhasEntreParcelas() {
        return linhasEntreParcelas;
    }

    public void setLinhasEntreParcelas(final int linhasEntreParcelas) {
        this.linhasEntreParcelas = linhasEntreParcelas;
    }

    public boolean isPrePago() {
        return prePago;
    }

    public void setPrePago(final boolean prePago) {
        this.prePago = prePago;
    }

    public Long getIdPlanoConta() {
        return idPlanoConta;
    }

    public void setIdPlanoConta(final Long idPlanoConta) {
        this.idPlanoConta = idPlanoConta;
    }

    public boolean isInformarAutorizacaoPOS() {
        return informarAutorizacaoPOS;
    }

    public void setInformarAutorizacaoPOS(boolean informarAutorizacaoPOS) {
        this.informarAutorizacaoPOS = informarAutorizacaoPOS;
    }

    public boolean isTicketRefeicao() {
        return ticketRefeicao;
    }

    public void setTicketRefeicao(boolean ticketRefeicao) {
        this.ticketRefeicao = ticketRefeicao;
    }

    public boolean isAgruparCentavosPrimeiraParcela() {
        return agruparCentavosPrimeiraParcela;
    }

    public void setAgruparCentavosPrimeiraParcela(boolean agruparCentavosPrimeiraParcela) {
        this.agruparCentavosPrimeiraParcela = agruparCentavosPrimeiraParcela;
    }

    /**
     * 0x1 is PARCELAMENTO_MENSAL.
     */
    public boolean isParcelamentoMensal(){
        return getTipoParcela() == 0x1;
    }

    /**
     * Union of isTef and isPos. It covers four TEF document ids and two POS ids, and excludes PIX,
     * CARTEIRA_DIGITAL and CARTEIRA_DIGITAL_PIX_INTEGRACAO, which have their own predicates.
     */
    public boolean isTefEPos(){
        return isTef() || isPos();
    }

    public boolean isPos(){
        return getTipoDocumento() == TipoDocumentoFinalizador.POS_CREDITO.getId()
                || getTipoDocumento() == TipoDocumentoFinalizador.POS_DEBITO.getId();
    }

    /**
     * TEF_CARTEIRA_DIGITAL_PIX counts as TEF here, while isPix checks the separate PIX id.
     */
    public boolean isTef(){
        return getTipoDocumento() == TipoDocumentoFinalizador.TEF.getId()
                || getTipoDocumento() == TipoDocumentoFinalizador.TEF_CREDITO.getId()
                || getTipoDocumento() == TipoDocumentoFinalizador.TEF_DEBITO.getId()
                || getTipoDocumento() == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX.getId();
    }

    public boolean isPix(){
        return getTipoDocumento() == TipoDocumentoFinalizador.PIX.getId();
    }

    public boolean isCarteiraDigital(){
        return getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId();
    }

    public boolean isResgateDotz(){
        return getTipoDocumento() == TipoDocumentoFinalizador.RESGATE_DOTZ.getId();
    }

    public boolean isPixCarteiraDigitalComIntegracao(){
        return getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId();
    }

    /**
     * A method counts as cash either by a case-insensitive name match with a helper string or by
     * the DINHEIRO document id. A method with another document type still counts as cash if its
     * name matches, and a null name throws before the id check runs.
     */
    public boolean isDinheiro(){
        return getNome().equalsIgnoreCase(EnvioCompraCresceVendas.IIiiIiiIIiIi("")) || getTipoDocumento() == TipoDocumentoFinalizador.DINHEIRO.getId();
    }

    public boolean isCrediario(){
        return getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO.getId();
    }

    public boolean isCheque(){
        return getTipoDocumento() == TipoDocumentoFinalizador.CHEQUE.getId();
    }

    public boolean isContraVale(){
        return getTipoDocumento() == TipoDocumentoFinalizador.CONTRA_VALE.getId();
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(final String nomeRede) {
        this.nomeRede = nomeRede;
    }

    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(final Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public BigDecimal getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(final BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public BigDecimal getPercentualAcrescimo() {
        return percentualAcrescimo;
    }

    public void setPercentualAcrescimo(final BigDecimal percentualAcrescimo) {
        this.percentualAcrescimo = percentualAcrescimo;
    }

    public boolean isPosIntegrado() {
        return posIntegrado;
    }

    public void setPosIntegrado(boolean posIntegrado) {
        this.posIntegrado = posIntegrado;
    }

    /**
     * Returns the stored set itself, so changes through this reference affect the object, and the
     * set may be the immutable empty set.
     */
    public Set<TipoOperacao> getOperacoesDescontoAcrescimo() {
        return operacoesDescontoAcrescimo;
    }

    public void setOperacoesDescontoAcrescimo(final Set<TipoOperacao> operacoesDescontoAcrescimo) {
        this.operacoesDescontoAcrescimo = operacoesDescontoAcrescimo;
    }

    public boolean isGeraCupomPromocional() {
        return geraCupomPromocional;
    }

    public void setGeraCupomPromocional(final boolean geraCupomPromocional) {
        this.geraCupomPromocional = geraCupomPromocional;
    }

    public boolean isImprimirEncargosFinanceiros() {
        return imprimirEncargosFinanceiros;
    }

    public void setImprimirEncargosFinanceiros(final boolean gerarEncargosFinanceiros) {
        imprimirEncargosFinanceiros = gerarEncargosFinanceiros;
    }

    public boolean isValeGas() {
        return valeGas;
    }

    public void setValeGas(final boolean valeGas) {
        this.valeGas = valeGas;
    }

    // Decifra o texto usando como chave o nome do metodo e da classe que chamou este metodo
    public static String IIiiIiiIIiIi(Object obj){
        // The LinkageError is never thrown and serves only to capture the stack. Element 0 is this
        // method, and element 1 is its direct caller.
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the method name before the class name, so the key reads method name
        // followed by fully qualified class name.
        final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        final int ultimaPosicaoChave = chave.length() - 1;
        final String cifrado = (String) obj;
        final int tamanho = cifrado.length();
        final char[] decifrado = new char[tamanho];
        final int mascaraPar = 70;
        final int mascaraImpar = 123;
        // Walks both the input and the key from their last characters backward.
        int posicaoChave = ultimaPosicaoChave;
        int i = tamanho - 1;
        while (i >= 0) {
            // The last character of each pair uses mask 123. Example for a 5-character input:
            // index 4 uses key position k with 123, index 3 uses k with 70, index 2 uses k-1 with
            // 123, index 1 uses k-1 with 70, and index 0 uses k-2 with 123.
            decifrado[i] = (char) (mascaraImpar ^ (cifrado.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            // An odd-length input ends on a single character handled by the 123 branch, so this
            // break stops before index -1 is read.
            if (i < 0) {
                break;
            }

            // The earlier character of the pair uses mask 70 with the same key character, and the
            // key moves back only once per pair.
            decifrado[i] = (char) (mascaraPar ^ (cifrado.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            // The key wraps to its last character when exhausted, so inputs longer than twice the
            // key length reuse it cyclically.
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }

        return new String(decifrado);
    }

}
