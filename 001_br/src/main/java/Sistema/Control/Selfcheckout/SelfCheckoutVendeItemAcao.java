/*
 * Sells one self-checkout item: it resolves a product, optionally verifies its weight on a
 * conference scale, then registers the sale. vender looks the code up directly or as a scale-label
 * barcode and then chooses a path. Weighable items still lacking a quantity go to a weighing
 * action. Otherwise, with a conference scale present, readings are checked; without one the item
 * is sold directly. During verification continuaCapturandoPeso handles each RetornoBalanca and
 * returns whether to keep capturing. It compares readings with contexto's accumulated verified
 * weight and the product's expected gross weight, and either sells, keeps reading or opens help.
 * produto, quantidade, qtdLeituraBalanca, ajudaHabilitada and ultimoPesoNaoConferido carry state
 * between those calls.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.Acao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.VendeItemSelfCheckout;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.View.PanelMensagemComImagem;

import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.JWindow;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class SelfCheckoutVendeItemAcao extends SelfCheckoutComunicacaoBalancaAcao
{
    /**
     * Menu option ids used both when the options are enabled and when trataRequisicaoFuncao
     * dispatches them.
     */
    private static final int AJUDA  = 1;
    private static final int VOLTAR = 2;
    /**
     * Holds the accumulated verified weight; each item's added weight is computed as the reading
     * minus this value, and it advances to the reading once an item is accepted.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    /**
     * Last stable reading that opened help, so the same unchanged reading does not open help
     * again.
     */
    private BigDecimal ultimoPesoNaoConferido = BigDecimal.ZERO;
    private final VendeItemSelfCheckout vendeItem;
    private final Acao acaoRetorno;
    private ProdutoPdv produto;
    /**
     * Starts at one; a scale label or a measured weight difference can overwrite it before the
     * sale.
     */
    private BigDecimal quantidade = BigDecimal.ONE;
    private String etiquetaDigitoIdentificacao;
    private int etiquetaTipo;
    private int etiquetaTamanhoCodigo;
    private int etiquetaTamanhoValor;
    private boolean descondideraZerosEsquerda;
    private boolean ajudaHabilitada;
    /**
     * Reading limit before help for items whose quantity is not multiplied.
     */
    private static final int MAX_LEITURA_BALANCA = 5;
    /**
     * Counts stable readings since venderProdutoConferenciaPeso reset it to zero.
     */
    private int qtdLeituraBalanca;
    private int maxLeituraProdMultiplicado;
    private JWindow avisoConferencia;
    private Timer timerAvisoConferencia;
    /**
     * Time in epoch milliseconds after which the timer closes the verification notice window.
     */
    private long fimAvisoConferencia;
    /**
     * Weight text built when help opens and passed on to the weight-release action.
     */
    private String linhasDiferencaPeso = "";

    public SelfCheckoutVendeItemAcao(Acao acao)
    {
        this(acao, new VendeItemSelfCheckout());
    }

    public SelfCheckoutVendeItemAcao(Acao acaoRetorno, VendeItemSelfCheckout checkout)
    {
        super(new NovaBalanca().getBalancaConferencia());
        this.acaoRetorno = acaoRetorno;
        vendeItem = checkout;
        // Label and limit settings are read once here, so a configuration change only applies to a
        // new instance.
        inicializarConfiguracoes();
    }

    @Override
    public void executa()
    {
        // Only prepares input and display; the sale itself begins when vender is called.
        getPC().getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
        getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
        getPC().getPainelVenda().scroll();
    }

    private void inicializarConfiguracoes()
    {
        // Label settings: the identifying prefix, the label type (0 means the value field is a
        // quantity, any other value means a total price), the code and value field lengths, and
        // whether leading zeros are dropped from the code.
        etiquetaDigitoIdentificacao = getPC().getConfiguracao()
                        .getString(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        etiquetaTipo = getPC().getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        etiquetaTamanhoCodigo = getPC().getConfiguracao()
                        .getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        etiquetaTamanhoValor = getPC().getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        descondideraZerosEsquerda = (getPC().getConfiguracao()
                        .getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")) == 1);
        // Reading limit for multiplied quantities, with 30 passed as the default.
        maxLeituraProdMultiplicado = getPC().getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""), 30);
    }

    @Override
    public void trataRequisicaoFuncao(int funcao)
    {
        // Narration is stopped first so it does not overlap whatever action comes next.
        getNarrador().interromper();
        if (funcao == AJUDA) {
            // Capture is stopped before leaving so no further readings act on this item.
            pararThreadCapturaPeso();
            getPC().executaAcao(new SelfCheckoutLiberacaoPesoAcao(produto, this, "", linhasDiferencaPeso, false));
        }
        else if (funcao == VOLTAR) {
            pararThreadCapturaPeso();
            getPC().executaAcao(acaoRetorno);
        }
    }

    public void setQuantidade(BigDecimal quantidade)
    {
        this.quantidade = quantidade;
    }

    public void setProduto(ProdutoPdv produto)
    {
        this.produto = produto;
    }

    public void setSupervisorConferenciaPeso(UsuarioPdv pdv)
    {
        vendeItem.setSupervisorConferenciaPeso(pdv);
    }

    public void vender(String codigo)
    {
        ProdutoPdv produto;
        // A null product returns to acaoRetorno; getProduto has already narrated the reason.
        if ((produto = getProduto(codigo)) == null) {
            getPC().executaAcao(acaoRetorno);
        }
        else {
            vender(produto);
        }
    }

    public void vender(ProdutoPdv produtoVenda)
    {
        produto = produtoVenda;
        // A product with no registered weight may need release first, in which case none of the
        // sale paths below run.
        if (isLiberadoVenderProdutoSemPesoConfigurado()) {
            getPC().getLog().escreve(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                            LancaSangriaSuprimento.IIiiIiiIIiIi(""), produtoVenda);
            // The scale brand id comes from configuration; an unknown id falls back to
            // DESABILITADO.
            final MarcaBalanca marcaBalanca = EnumUtils.getPorId(MarcaBalanca.class,
                            Integer.valueOf(getPC().getConfiguracao()
                                            .getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""))),
                            MarcaBalanca.DESABILITADO);
            // Weighable products still lacking a quantity are weighed first instead of being
            // verified.
            if ((marcaBalanca != MarcaBalanca.DESABILITADO) && produtoVenda.isPesavel()
                            && produtoVenda.isFaltaQuantidade()) {
                getPC().executaAcao(new SelfCheckoutPesagemAcao(produtoVenda));
            }
            else if (balanca != null) {
                venderProdutoConferenciaPeso();
            }
            else {
                venderProduto();
            }
        }
        else {
            getPC().executaAcao(new SelfCheckoutLiberacaoProdutoSemPesoAcao(produto, new SelfCheckoutVendaAcao()));
        }
    }

    /**
     * Tries the plain code first, then the label barcode, and then applies checks in order:
     * inactive (unless configuration allows it), null or zero price, quantity above one for a
     * non-multipliable product, and missing mandatory NCM. Each failure narrates a message and
     * returns null. The quantity check uses the field, which label parsing may have just set.
     */
    public ProdutoPdv getProduto(String codigo)
    {
        ProdutoPdv produto;
        if ((produto = ProdutoPdv.getProduto(codigo, getPC())) != null) {
            // A weighable product with decimal units must still be weighed, because the plain code
            // carries no quantity.
            produto.setFaltaQuantidade(produto.isPesavel() && (produto.getCasasDecimaisUnidade() > 0));
        }
        else if ((produto = getProdutoEtiqueta(codigo)) == null) {
            getNarrador().exibirMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                            MensagemNarracao.PRODUTO_CODIGO_NAO_ENCONTRADO, MarcadorNarracao.CODIGO, codigo);
            return null;
        }
        if ((produto.getInativo() == 1) && (getPC().getConfiguracao()
                        .getInt(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")) == 0)) {
            getNarrador().exibirMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""), MensagemNarracao.PRODUTO_INATIVO,
                            MarcadorNarracao.PRODUTO, produto.toString());
            return null;
        }
        if (Util.bigDecimalNullOrZero(produto.getPreco())) {
            getNarrador().exibirMensagem(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                            MensagemNarracao.PRODUTO_SEM_PRECO, MarcadorNarracao.PRODUTO, produto.toString());
            return null;
        }
        if (!produto.isMultiplicavel() && (quantidade.compareTo(BigDecimal.ONE) > 0)) {
            getNarrador().exibirMensagem(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                            MensagemNarracao.PRODUTO_NAO_MULTIPLICAVEL, MarcadorNarracao.PRODUTO, produto.toString());
            return null;
        }
        if (produto.isNCMObrigatorioNaoInformado()) {
            getNarrador().exibirMensagem(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                            MensagemNarracao.PRODUTO_SEM_NCM);
            return null;
        }
        return produto;
    }

    private ProdutoPdv getProdutoEtiqueta(String codigo)
    {
        // Only 13-character codes that start with the configured prefix and pass the barcode check
        // are treated as labels.
        if (!codigo.startsWith(etiquetaDigitoIdentificacao) || (codigo.length() != 13)
                        || !Util.getCodigoBarrasValido(codigo)) {
            return null;
        }
        // The code field starts at index 1, right after a one-character prefix. With a 4-digit
        // field, a label beginning "201234" yields "0123", or "123" when leading zeros are
        // dropped.
        String codigoProduto = codigo.substring(1, 1 + etiquetaTamanhoCodigo);
        if (descondideraZerosEsquerda) {
            codigoProduto = Integer.toString(Util.string2int(codigoProduto));
        }
        ProdutoPdv produto;
        if ((produto = ProdutoPdv.getProduto(codigoProduto, getPC())) == null) {
            return null;
        }
        // The label supplies the quantity, so the product is no longer flagged as missing one; for
        // decimal-unit products the label quantity also becomes the expected gross weight.
        quantidade = getQuantidade(codigo, produto);
        produto.setVendidoPelaEtiquetaBalanca(true);
        produto.setFaltaQuantidade(false);
        if (produto.getCasasDecimaisUnidade() > 0) {
            produto.setPesoBruto(quantidade);
        }
        return produto;
    }

    /**
     * The value field ends just before the last character, the check digit. With a length of 5 on
     * a 13-character code it is substring(7, 12).
     */
    private BigDecimal getQuantidade(String codigoBarras, ProdutoPdv produtoPdv)
    {
        final String valor = codigoBarras.substring(codigoBarras.length() - etiquetaTamanhoValor - 1,
                        codigoBarras.length() - 1);
        if (etiquetaTipo == 0) {
            // Type 0 example: value "01250" with 3 unit decimals gives 1.250.
            return Util.string2BigDecimal(valor, 0).movePointLeft(produtoPdv.getCasasDecimaisUnidade());
        }
        else {
            // Etiqueta com o valor total: a quantidade sai do valor dividido pelo preço.
            return Util.string2BigDecimal(valor, 0).movePointLeft(produtoPdv.getCasasDecimaisPreco())
                            .divide(produtoPdv.getPrecoComDesconto(), produtoPdv.getCasasDecimaisUnidade(),
                                            RoundingMode.HALF_EVEN);
        }
    }

    /**
     * Sets up the Help/Back menu and the bag panel, resets the reading counter, keeps text input
     * open and starts capturing weight.
     */
    private void venderProdutoConferenciaPeso()
    {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaOpcao(AJUDA, LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                        TipoBotaoPdv.AUTOATENDIMENTO);
        getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR,
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
        setupPainelColoqueProdutoSacola();
        getNarrador().itemLido(contexto.getPesoConferencia());
        qtdLeituraBalanca = 0;
        aguardarLeituraDuranteConferencia();
        iniciarThreadCapturaPeso();
    }

    /**
     * Returns false to stop capturing. A matching reading sells the item and moves the verified
     * weight up to this reading. When the reading count exceeds the limit, help opens only if the
     * reading differs from the last failing reading and from the verified weight. For example,
     * with a limit of 5 the sixth mismatching reading opens help.
     */
    private boolean vendeProdutoComPesoBrutoConfigurado(BigDecimal peso, int maxLeituraProdMultiplicado)
    {
        qtdLeituraBalanca++;
        final BigDecimal diferenca = peso.subtract(contexto.getPesoConferencia()); // Peso dentro do saco.
        produto.setPesoConferencia(diferenca);
        mostraInformacaoPeso(peso, getPesoBrutoTotal());
        if (isPesoOk(peso)) {
            finalizarBalanca();
            logarPesoConferido(diferenca);
            contexto.setPesoConferencia(peso);
            // Shown again after contexto is updated, so the display reflects the new verified
            // weight.
            mostraInformacaoPeso(peso, getPesoBrutoTotal());
            venderProduto();
            return false;
        }
        else if ((qtdLeituraBalanca > maxLeituraProdMultiplicado) && (peso.compareTo(ultimoPesoNaoConferido) != 0)
                        && (peso.compareTo(contexto.getPesoConferencia()) != 0)) {
            finalizarBalanca();
            logarPesoConferido(diferenca);
            habilitarAjuda(diferenca);
            ultimoPesoNaoConferido = peso;
            ajudaHabilitada = true;
            return false;
        }
        return true;
    }

    /**
     * Acts only while ajudaHabilitada is false; callers set it afterwards, so a later failure does
     * not rebuild the screen. When the global setting is on, a supervisor credential is requested:
     * capture stops on a separate thread and the release action opens with its last argument true.
     * Otherwise the message is only narrated and the customer uses the Help option.
     */
    private void habilitarAjuda(BigDecimal diferenca)
    {
        if (!ajudaHabilitada) {
            final String texto = getNarrador().getTexto(MensagemNarracao.VENDA_NAO_PODE_CONTINUAR);
            linhasDiferencaPeso = getLinhasDiferencaPeso(diferenca);
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaOpcao(AJUDA, LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                            TipoBotaoPdv.AUTOATENDIMENTO);
            getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR,
                            ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            setupPainelMensagem(Util.stringNullOrEmpty(linhasDiferencaPeso) ? texto
                            : texto + LancaSangriaSuprimento.IIiiIiiIIiIi("") + linhasDiferencaPeso);
            if (PdvConfGlobalRN.getInstance().isHabilitado(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                            getPC().getSessao())) {
                getNarrador().narrar(MensagemNarracao.VENDA_NAO_PODE_CONTINUAR,
                                MensagemNarracao.PEDIDO_CREDENCIAL_SUPERVISOR);
                new Thread(this::pararThreadCapturaPeso).start();
                getPC().executaAcao(new SelfCheckoutLiberacaoPesoAcao(produto, this, texto, linhasDiferencaPeso, true));
            }
            else {
                getNarrador().narrar(MensagemNarracao.VENDA_NAO_PODE_CONTINUAR);
            }
        }
    }

    /**
     * Used when no expected weight exists: any increase larger than the oscillation is accepted as
     * the item's weight. For unit-sold weighable items the per-unit weight is stored, for example
     * 1.500 added for quantity 3 gives 0.500. Otherwise the whole difference is stored. A
     * weighable item not sold by label then takes the measured difference as its quantity.
     */
    private boolean vendeProdutoSemPesoBrutoConfigurado(BigDecimal peso)
    {
        final BigDecimal diferenca = peso.subtract(contexto.getPesoConferencia());
        mostraInformacaoPeso(peso);
        qtdLeituraBalanca++;
        if ((diferenca.abs().compareTo(getOscilacaoMaxima()) > 0) && (diferenca.compareTo(BigDecimal.ZERO) > 0)) {
            finalizarBalanca();
            if (produto.isPesavel() && (produto.getCasasDecimaisUnidade() == 0)) {
                // quantidade must not be zero here, or the division throws.
                produto.setPesoBruto(diferenca.divide(quantidade, 3, RoundingMode.HALF_EVEN));
                produto.setPesoConferencia(diferenca.divide(quantidade, 3, RoundingMode.HALF_EVEN));
            }
            else {
                produto.setPesoBruto(diferenca);
                produto.setPesoConferencia(diferenca);
                if (produto.isPesavel() && !produto.isVendidoPelaEtiquetaBalanca()) {
                    quantidade = diferenca;
                }
            }
            logarPesoConferido(diferenca);
            contexto.setPesoConferencia(peso);
            mostraInformacaoPeso(peso, getPesoBrutoTotal());
            venderProduto();
            return false;
        }
        // This path uses a fixed limit of 30 readings, not the configured one.
        if (qtdLeituraBalanca > 30) {
            solicitaAjuda(diferenca);
            return false;
        }
        // Waits one second between readings on this path.
        Util.espera(TimeUnit.SECONDS.toMillis(1));
        return true;
    }

    private void solicitaAjuda(BigDecimal diferenca)
    {
        finalizarBalanca();
        logarPesoConferido(diferenca);
        habilitarAjuda(diferenca);
        // Set after habilitarAjuda so the first call still builds the help screen.
        ajudaHabilitada = true;
    }

    /**
     * The registration, the narration and the return to acaoRetorno run off the event thread.
     * done() calls get() so that failures reach TrataExceptionSwingWorker, and focus is restored
     * whatever happens.
     */
    public void venderProduto()
    {
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
        {
            @Override
            protected Object doInBackground()
            {
                vendeItem.venderProduto(produto, quantidade);
                getNarrador().itemNaSacola();
                getPC().executaAcao(acaoRetorno);
                return null;
            }

            @Override
            protected void done()
            {
                try {
                    get();
                } catch (InterruptedException | ExecutionException exception) {
                    new TrataExceptionSwingWorker().tratar(exception);
                } finally {
                    getPC().retomaFoco();
                }
            }

        };
        worker.execute();
    }

    /**
     * Accepts when |reading − verified weight − expected weight| ≤ oscillation + percentage of
     * expected + tolerance between scales. Example: expected 1.000 at 5% gives 0.050; with
     * oscillation 0.010 the limit is 0.060, so an added 1.045 passes and 1.080 fails.
     */
    private boolean isPesoOk(BigDecimal peso)
    {
        final BigDecimal ZERO = BigDecimal.ZERO;
        final BigDecimal pesoBrutoTotal = getPesoBrutoTotal();
        final BigDecimal diferenca = peso.subtract(contexto.getPesoConferencia()).subtract(pesoBrutoTotal).abs();
        final BigDecimal oscilacaoMaxima = getOscilacaoMaxima();
        BigDecimal toleranciaPercentual = getPercentualTolerancia();
        BigDecimal toleranciaEntreBalancas = ZERO;
        BigDecimal calculoToleranciaPercentual = ZERO;
        final BigDecimal percToleranciaConferencia = produto.getPercToleranciaConferencia();
        // A positive product-specific percentage overrides the general one.
        if (percToleranciaConferencia.compareTo(ZERO) > 0) {
            toleranciaPercentual = percToleranciaConferencia;
        }
        final boolean UNIDADE_POR_KG = (produto.getCasasDecimaisUnidade() == 0);
        // Tolerance between scales applies only to weighable items sold in decimal units.
        if (produto.isPesavel() && !UNIDADE_POR_KG) {
            toleranciaEntreBalancas = getToleranciaEntreBalancas();
        }
        if (toleranciaPercentual.compareTo(ZERO) > 0) {
            calculoToleranciaPercentual = pesoBrutoTotal.multiply(toleranciaPercentual).divide(Util.CEM, 3,
                            RoundingMode.HALF_EVEN);
        }
        if (diferenca.compareTo(oscilacaoMaxima.add(calculoToleranciaPercentual).add(toleranciaEntreBalancas)) <= 0) {
            return true;
        }
        else {
            return false;
        }
    }

    private void logarPesoConferido(BigDecimal peso)
    {
        // Logs the expected weight, the measured one, and expected minus measured.
        final BigDecimal diferenca = getPesoBrutoTotal().subtract(peso);
        getPC().getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), produto,
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""), getPesoBrutoTotal(),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), peso,
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""), diferenca);
    }

    /**
     * Returns zero for a decimal-unit weighable item with no gross weight, which sends
     * continuaCapturandoPeso to the no-expected-weight path. For a multiplied quantity the unit
     * weight is scaled, for example 0.350 × 4 = 1.400.
     */
    public BigDecimal getPesoBrutoTotal()
    {
        if (produto.isPesavel() && (produto.getCasasDecimaisUnidade() > 0)
                        && Util.bigDecimalNullOrZero(produto.getPesoBruto())) {
            return BigDecimal.ZERO;
        }
        BigDecimal pesoBruto = produto.getPesoBruto();
        if (isQuantidadeMultiplicada()) {
            pesoBruto = pesoBruto.multiply(quantidade);
        }
        return pesoBruto;
    }

    private boolean isQuantidadeMultiplicada()
    {
        // The quantity is a count only for unit-sold or non-weighable items; for decimal-unit
        // weighable items it is itself a weight.
        return (quantidade.compareTo(BigDecimal.ONE) > 0) && ((produto.getCasasDecimaisUnidade() == 0)
                        || !produto.isPesavel());
    }

    @Override
    protected void tratarBalancaNaoInicializada()
    {
        // A scale that fails to start is handled like pressing Back.
        trataRequisicaoFuncao(VOLTAR);
    }

    /**
     * Unstable readings are only displayed. Stable positive readings choose a path: no expected
     * weight, a multiplied quantity with the configured limit, or MAX_LEITURA_BALANCA. Zero or
     * negative readings simply keep capturing.
     */
    @Override
    protected boolean continuaCapturandoPeso(RetornoBalanca retorno)
    {
        boolean continuaCapturando = true;
        final BigDecimal peso = retorno.getPeso();
        mostraInformacaoPeso(peso, retorno.isInstavel());
        final boolean PROD_MULTIPLICADO = isQuantidadeMultiplicada();
        if (!retorno.isInstavel()) {
            getNarrador().pesoLido(peso, getOscilacaoMaxima());
        }
        if (!retorno.isInstavel() && (peso.compareTo(BigDecimal.ZERO) > 0)) {
            if (getPesoBrutoTotal().compareTo(BigDecimal.ZERO) == 0) {
                continuaCapturando = vendeProdutoSemPesoBrutoConfigurado(peso);
            }
            else if (PROD_MULTIPLICADO) {
                continuaCapturando = vendeProdutoComPesoBrutoConfigurado(peso, maxLeituraProdMultiplicado);
            }
            else {
                continuaCapturando = vendeProdutoComPesoBrutoConfigurado(peso, MAX_LEITURA_BALANCA);
            }
        }
        if (continuaCapturando && PROD_MULTIPLICADO) {
            String texto = getNarrador().getTexto(MensagemNarracao.COLOQUE_PRODUTO_BALANCA_CONFERENCIA);
            // For multiplied items still being captured, the panel appends the readings left,
            // computed as the limit minus the count plus one. For example, a limit of 30 after 10
            // readings shows 21.
            if ((qtdLeituraBalanca <= maxLeituraProdMultiplicado)
                            && ((peso.compareTo(ultimoPesoNaoConferido) != 0)
                                            || (peso.compareTo(contexto.getPesoConferencia()) != 0))) {
                texto += ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")
                                + (maxLeituraProdMultiplicado - qtdLeituraBalanca + 1)
                                + LancaSangriaSuprimento.IIiiIiiIIiIi("");
            }
            setupPainelSacola(texto);
        }
        return continuaCapturando;
    }

    private boolean isLiberadoVenderProdutoSemPesoConfigurado()
    {
        boolean liberadoVendaProdutoSemPeso = true;
        // Restricted only when the product is not flagged as allowed, its gross weight is at most
        // zero and the global setting is on. It is then allowed only if the price is below the
        // configured minimum: with 50.00, a price of 49.90 passes and 50.00 needs release.
        if (!produto.isLiberadoVendaSemPesoCadastrado()
                        && ((produto.getPesoBruto()).compareTo(BigDecimal.ZERO) <= 0)
                        && PdvConfGlobalRN.getInstance().isHabilitado(
                                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                                        getPC().getSessao())) {
            final BigDecimal vrMinimoLiberado = getPC().getConfiguracao()
                            .getBigDecimal(LancaSangriaSuprimento.IIiiIiiIIiIi(""), 2);
            // A partir desse valor, o produto sem peso cadastrado precisa de liberação.
            liberadoVendaProdutoSemPeso = (produto.getPreco()).compareTo(vrMinimoLiberado) < 0;
        }
        return liberadoVendaProdutoSemPeso;
    }

    @Override
    public void trataEntradaDados(String entrada)
    {
        getPC().getLog().escreve(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                        LancaSangriaSuprimento.IIiiIiiIIiIi(""));
        // Input typed or scanned during verification shows the wait notice unless help is already
        // open.
        if ((balanca != null) && !ajudaHabilitada) {
            mostrarAvisoConferencia();
        }
        aguardarLeituraDuranteConferencia();
    }

    private void aguardarLeituraDuranteConferencia()
    {
        // Called again after each input so the panel keeps accepting entries.
        getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
    }

    private void mostrarAvisoConferencia()
    {
        // The end time is the later of the value narrarSemInterromper returns and five seconds
        // from now. Each new input can extend it while reusing the window already shown.
        fimAvisoConferencia = java.lang.Math.max(
                        getNarrador().narrarSemInterromper(MensagemNarracao.AGUARDE_CONFERENCIA_PESO),
                        System.currentTimeMillis() + getTempoAvisoConferenciaMs());
        if (avisoConferencia != null) {
            return;
        }
        avisoConferencia = mostrarAvisoDestacado(
                        new PanelMensagemComImagem(
                                        getNarrador().getTexto(MensagemNarracao.AGUARDE_CONFERENCIA_PESO),
                                        EvdeMexImagem.BALANCA.escalar(100)));
        // Every 250 ms the timer checks the window: leaving this action or opening help also
        // interrupts the narration, while a passed end time just closes it.
        timerAvisoConferencia = new Timer(250, evento -> {
            if ((getPC().getAcaoAtual() != this) || ajudaHabilitada) {
                getNarrador().interromperSeNarrando(MensagemNarracao.AGUARDE_CONFERENCIA_PESO);
                fecharAvisoConferencia();
            }
            else if (System.currentTimeMillis() >= fimAvisoConferencia) {
                fecharAvisoConferencia();
            }
        });
        timerAvisoConferencia.start();
    }

    /**
     * Safe to call twice; clearing both fields lets the next notice create a new window and timer.
     */
    private void fecharAvisoConferencia()
    {
        if (timerAvisoConferencia != null) {
            timerAvisoConferencia.stop();
            timerAvisoConferencia = null;
        }
        if (avisoConferencia != null) {
            avisoConferencia.dispose();
            avisoConferencia = null;
        }
    }

    private long getTempoAvisoConferenciaMs()
    {
        return TimeUnit.SECONDS.toMillis(5);
    }

    /**
     * Callers pass the weight added since the last verified reading. A product line, wrapped at 40
     * characters and HTML-escaped, is added when a global setting is on. Weight lines are added
     * only when a global string setting matches, the expected weight is non-zero and a value was
     * given. For example, expected 1.000 and added 1.200 gives a difference of +0.200.
     */
    private String getLinhasDiferencaPeso(BigDecimal pesoLido)
    {
        final List<String> linhas = new ArrayList<>();
        if (PdvConfGlobalRN.getInstance().isHabilitado(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                        getPC().getSessao())) {
            Util.quebrarTextoEmLinhas(LancaSangriaSuprimento.IIiiIiiIIiIi("") + produto.getCodigoVendavel(getPC())
                            + ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")
                            + produto.getDescricao(), 40).stream().map(Util::escaparHtml).forEach(linhas::add);
        }
        final BigDecimal pesoBrutoTotal = getPesoBrutoTotal();
        if (PdvConfGlobalRN.getInstance()
                        .getString(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getPC().getSessao())
                        .equals(LancaSangriaSuprimento.IIiiIiiIIiIi(""))
                        && !Util.bigDecimalNullOrZero(pesoBrutoTotal) && (pesoLido != null)) {
            final BigDecimal diferenca = pesoLido.subtract(pesoBrutoTotal);
            // A prefix is added only for a positive difference; a negative one already carries its
            // minus sign.
            final String sinal = diferenca.signum() > 0 ? ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")
                            : "";
            linhas.add(LancaSangriaSuprimento.IIiiIiiIIiIi("") + formatarPeso(pesoBrutoTotal));
            linhas.add(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") + formatarPeso(pesoLido));
            linhas.add(LancaSangriaSuprimento.IIiiIiiIIiIi("") + sinal + formatarPeso(diferenca));
        }
        return String.join(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), linhas);
    }

    private String formatarPeso(BigDecimal valor)
    {
        // Formats the weight with a configured pattern and appends a fixed suffix.
        return Util.formataNumero(valor, LancaSangriaSuprimento.IIiiIiiIIiIi(""))
                        + ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
    }
}
