/*
 * Holds one sale item for the point-of-sale screen and builds it from a catalog Produto. The
 * lookup methods first resolve a typed or scanned code to a Produto. They try an alternate EAN,
 * the product EAN, a packaging barcode and then a reference or code. getObjeto copies the catalog
 * data and works out the price from the base price, price schedule (pauta), payment-condition
 * factor, promotion and packaging. validarProduto then records the first problem it finds in
 * critica and criticado. Every price change goes through ajustarPreco, so the price scale and the
 * demonstration price stay consistent. The methods share the PdvControl singleton, the Contexto
 * filial and the feature flags.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.PromocaoUtil;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.estoque.LoteItemInterface;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEmpresaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.TaraRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.helper.CfopHelper;
import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

/**
 * Lot handling is exposed through isPossuiLote and getMetodoLote. equals and hashCode use only
 * codigo, so two instances of the same product built from different packaging or pautas compare
 * equal.
 */
public class ProdutoPdv
implements LoteItemInterface {
    /**
     * Whenever demonstration mode is on, ajustarPreco and setPrecoDemonstracao put this fixed
     * value in place of every price that is not zero.
     */
    public static final BigDecimal PRECO_EM_DEMONSTRACAO = new BigDecimal(CarregaItemPromocao.IIiiIiiIIiIi(""));
    /**
     * Compiled once and shared by all instances. validarProduto records a critique when the ICMS
     * tributação code does not match this pattern in full.
     */
    private static final Pattern PATTERNTRIBUTACAO = Pattern.compile(TerminalFactory.IIiiIiiIIiIi(""));
    private long id;
    private String codigo;
    /**
     * The code the operator typed or scanned, which may be an EAN, a packaging barcode or a
     * reference, while codigo is always the catalog code; getCodigoVendavel uses it first.
     */
    private String codigoOriginal;
    private String descricao;
    private String nome;
    /**
     * The raw terminal name, which may be null, whereas descricao falls back to the product name
     * when this is empty.
     */
    private String nomePdv;
    private String unidade;
    /**
     * The number of decimal places a quantity may have; the setter caps it at 4, and
     * validarProduto compares the quantity's scale against it.
     */
    private int casasDecimaisUnidade;
    /**
     * Always 2 or 3 after ajustarCasasDecimaisPreco; kits and demonstration mode force 2.
     */
    private int casasDecimaisPreco;
    private Tributacao tributacao;
    private String fornecedor;
    private Long idFornecedor;
    private String hierarquia;
    private int inativo;
    private boolean numeroSerie;
    private boolean possuiLote;
    private MetodoLote metodoLote;
    private String observacao;
    /**
     * The current selling price after pauta, payment factor, promotion and packaging adjustments
     * have been applied in that order.
     */
    private BigDecimal preco;
    /**
     * A snapshot of the base price taken before pauta and promotion adjustments; getPrecoEmbalagem
     * multiplies it by the packaging factor, and a price-replacing promotion measures its abated
     * discount from it.
     */
    private BigDecimal precoOriginal;
    /**
     * Keeps the base unit price even after packaging changes precoOriginal in
     * configurarPrecoEmbalagem.
     */
    private BigDecimal precoSemEmbalagemOriginal;
    private BigDecimal precoMinimoVenda;
    /**
     * The gap between preco and the promotion price when the promotion does not replace the price;
     * it stays zero when the promotion replaces it.
     */
    private BigDecimal descontoPromocao;
    private BigDecimal percentualPromocao;
    /**
     * Set only by a price-replacing promotion, as precoOriginal minus the promotion price, so the
     * discount can be reported even though preco already includes it.
     */
    private BigDecimal descontoPromocaoAbatido;
    private String promocao;
    private String tabelaFinanciamento;
    private int pularParaMes;
    private int variacao;
    private boolean kit;
    private boolean kitInteligente;
    /**
     * The first problem found for the item; critica() records a message only while this is empty,
     * so later checks do not replace it.
     */
    private String critica;
    /**
     * Set to true when critica is filled; validarProduto returns at once when it is already true.
     */
    private boolean criticado;
    private String kitPai;
    private String tipoProduto;
    private boolean truncar;
    /**
     * Tells the caller whether the operator still has to enter a quantity; validarProduto and the
     * packaging lookup path recompute it.
     */
    private boolean faltaQuantidade;
    private boolean selecionouEmbalagem;
    private String referencia;
    private String codigoBarras;
    private List<ComponenteKit> listaComponentesKit;
    /**
     * The stock balance filled only by getListItens when balance lookup is enabled.
     */
    private BigDecimal saldoTemporario;
    private boolean pesavel;
    private boolean venderPeloPrecoTotal;
    private BigDecimal precoPauta1;
    private BigDecimal precoPauta2;
    private BigDecimal precoPauta3;
    private BigDecimal precoPauta4;
    private BigDecimal quantidadePauta1;
    private BigDecimal quantidadePauta2;
    private BigDecimal quantidadePauta3;
    private BigDecimal quantidadePauta4;
    /**
     * Price schedules keyed by filial id, each with one entry per pauta; filled only when
     * PAUTA_PRECO_CADASTRO is active.
     */
    private Map<Long, List<ProdutoPdvPautaPreco>> pautasPreco;
    /**
     * The base price before the pauta and payment-factor adjustments; ajustarCasasDecimaisPreco
     * rescales it together with preco, so it must never be null when a price is adjusted.
     */
    private BigDecimal precoPautaSem;
    /**
     * The pauta in force when the item was built; validarProduto reads it to word the zero-price
     * critique.
     */
    private Long pauta;
    private int origem;
    private boolean pedeVendedor;
    private boolean podeSerBrinde;
    private boolean brinde;
    private String ippt;
    private String iat;
    /**
     * Maps a variation number to a quantity; filled from an alternate EAN that carries a
     * variation.
     */
    private Map<Integer, Integer> variacoes;
    private List<Embalagem> embalagens;
    /**
     * Null reads as ONE through the getter; getObjeto resets it to ONE and atribuirEmbalagem sets
     * the packaging factor.
     */
    private BigDecimal fatorConversao;
    private boolean alteraPreco;
    private int cartaoFidelidadePontos;
    private String tipoVendaProduto;
    private int codigoColecao;
    private Long idEmbalagem;
    private Embalagem embalagem;
    private boolean embalagemComPreco;
    private String descricaoEmbalagem;
    private Long idFamilial;
    private String familia;
    private Lote lote;
    private String ncm;
    private boolean ncmInativo;
    private String cest;
    private Promocao promocaoValor;
    private Promocao promocaoPrazo;
    private CstPisCofins cstPisCofins;
    private BigDecimal aliquotaPis;
    private BigDecimal aliquotaCofins;
    private BigDecimal percentualReducaoPisCofins;
    private NaturezaOperacao cfop;
    private String codigoAnp;
    private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;
    private Long idFilialRetirada;
    private Long idLocalEstoqueRetirada;
    private Long idLeiComplementar;
    private boolean produtoPaiFichaTecnica;
    private List<ComponenteFichaTecnica> listaComponenteFichaTecnica;
    private BigDecimal precoCusto;
    private int contadorPromocao;
    private Long idCfopDefaultVendaNfce;
    private boolean conferirPeso;
    private boolean vendidoPelaEtiquetaBalanca;
    private String endereco;
    private String eanTributavel;
    private String codigoBeneficioFiscal;
    private Long idBeneficioFiscal;
    /**
     * Set when a promotion limit cuts the quantity that gets the promotion price; the getter
     * returns zero when it is unset.
     */
    private BigDecimal quantidadePromocao;
    private TipoProdutoEspecifico tipoProdutoEspecifico;
    private Long idFabricante;
    private String informacaoAdicional;
    private String codigoAnvisa;
    private String motivoIsencaoCodigoAnvisa;
    private boolean multiplicavel;
    private BigDecimal pesoBruto;
    private BigDecimal pesoConferencia;
    private Long idVasilhame;
    /**
     * Starts true for every new instance; this code does not change it.
     */
    private boolean faltaVasilhame = true;
    private Produto prodUnico;
    private BigDecimal percToleranciaConferencia;
    private TipoGeracaoProducao tipoGeracaoProducao;
    private boolean naoCobrarTaxaServico;
    private Tara tara;
    private Long idBeneficioFiscalCredPresu;
    private String codigoBeneficioFiscalCredPresu;
    private boolean liberadoVendaSemPesoCadastrado;

    /**
     * Used for barcodes that embed a product code and a variation. The product code comes from the
     * characters at indices 1 to 7 with leading zeros removed, and the variation comes from
     * indices 8 to 11.
     */
    public static ProdutoPdv getProdutoCodigoBarras(String codigoBarras, BigDecimal quantidade, Boolean faltaQuantidade, PdvControl pdvControl) {
        String codigo = ProdutoPdv.getCodigoProdutoDoCodigoBarrasVariacao(codigoBarras);
        ProdutoPdv pdv = ProdutoPdv.getProduto(codigo, quantidade, faltaQuantidade, pdvControl);
        if (pdv != null) {
            // The variation is set only after a successful lookup, and it is 0 when the barcode's
            // check digit does not match.
            pdv.setVariacao(ProdutoPdv.getVariacaoProdutoCodigoBarras(codigoBarras));
        }
        return pdv;
    }

    /**
     * A direct catalog-code lookup with quantity 1 and no packaging selection; it returns null
     * when no product has that code, because getObjeto returns null for a null Produto.
     */
    public static ProdutoPdv getProdutoPeloCodigo(String codigo) {
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
        return ProdutoPdv.getObjetoValidado(produto, BigDecimal.ONE, false, false, codigo);
    }

    /**
     * Packaging is applied after validation here, so its price, unit and decimals replace those of
     * the already validated object without a new round of checks.
     */
    public static ProdutoPdv getProduto(String codigo, Produto produto, Embalagem embalagem) {
        ProdutoPdv produtoPdv = ProdutoPdv.getObjetoValidado(produto, BigDecimal.ONE, false, false, codigo);
        ProdutoPdv.atribuirEmbalagem(produtoPdv, embalagem);
        return produtoPdv;
    }

    public static ProdutoPdv getProduto(String codigo, BigDecimal quantidade, Boolean faltaQuantidade, PdvControl pdvControl) {
        // Busca pelo EAN alternativo, pelo EAN do produto, pelo código de barras da embalagem e, conforme a configuração, pela referência ou pelo código
        ProdutoEan produtoEan;
        Produto produto;
        // This path runs only when the multiple-barcode feature is on, the alternate EAN exists
        // and is active (inativo 0), and its product still exists. Any failed condition falls
        // through to the product's own EAN.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)
                && (produtoEan = ProdutoEanRN.getInstance().buscarPorEan(codigo)) != null
                && produtoEan.getInativo().compareTo(0) == 0
                && (produto = ProdutoRN.getInstance().buscarPorId(produtoEan.getIdProduto())) != null) {
            ProdutoPdv produtoPdv = ProdutoPdv.getObjetoValidado(produto, quantidade, faltaQuantidade, true, codigo);
            // A variation on the alternate EAN is recorded with the requested quantity truncated
            // to an int, so 2.5 becomes 2.
            if (produtoEan.getVariacao() > 0) {
                Map<Integer, Integer> variacoes = new HashMap<>();
                variacoes.put(produtoEan.getVariacao(), quantidade.intValue());
                produtoPdv.setVariacoes(variacoes);
            }
            return produtoPdv;
        }
        // The second attempt matches the EAN stored on the product itself; a hit skips packaging
        // and the configured reference or code search.
        produto = ProdutoRN.getInstance().buscarPorEan(codigo, false);
        if (produto != null) {
            return ProdutoPdv.getObjetoValidado(produto, quantidade, faltaQuantidade, true, codigo);
        }
        Embalagem embalagem;
        // On a packaging-barcode match the object is built first, then the packaging is attached
        // and only then validated. This lets the packaging-type and filial checks in
        // validarProduto see idEmbalagem.
        if ((embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigo)) != null
                && embalagem.getInativo().compareTo(0) == 0
                && (produto = ProdutoRN.getInstance().buscarPorId(embalagem.getIdProduto())) != null) {
            ProdutoPdv produtoPdv = ProdutoPdv.getObjeto(produto, codigo, quantidade);
            ProdutoPdv.atribuirEmbalagem(produtoPdv, embalagem);
            ProdutoPdv.validarProduto(produtoPdv, quantidade, faltaQuantidade, true);
            // This overrides what validarProduto set: a null request always asks for quantity, and
            // a true request asks only when the packaging allows decimals. For example, true with
            // a packaging of 0 decimals gives false.
            produtoPdv.setFaltaQuantidade(faltaQuantidade == null || faltaQuantidade && embalagem.getCasasDecimais() > 0);
            // Recomputes the price from the packaging and looks up the promotion again, because
            // the price set by atribuirEmbalagem came from the unit price.
            produtoPdv.configurarPrecoEmbalagem(embalagem, quantidade);
            return produtoPdv;
        }
        // The configured search mode picks the fallback: 1 tries only the reference, 2 tries the
        // code and then the reference, and any other value goes straight to the final code lookup.
        int tipoBusca = pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi(""));
        if (tipoBusca == 1) {
            produto = ProdutoRN.getInstance().buscarPorReferencia(codigo);
            if (produto != null) {
                return ProdutoPdv.getObjetoValidado(produto, quantidade, faltaQuantidade, false, codigo);
            }
        } else if (tipoBusca == 2) {
            produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
            if (produto != null) {
                return ProdutoPdv.getObjetoValidado(produto, quantidade, faltaQuantidade, false, codigo);
            }
            produto = ProdutoRN.getInstance().buscarPorReferencia(codigo);
            if (produto != null) {
                return ProdutoPdv.getObjetoValidado(produto, quantidade, faltaQuantidade, false, codigo);
            }
        }
        // The last resort is a catalog-code lookup; when it also finds nothing, the method returns
        // null.
        return ProdutoPdv.getObjetoValidado(ProdutoRN.getInstance().buscarPorCodigo(codigo), quantidade, faltaQuantidade, false, codigo);
    }

    /**
     * A null packaging leaves the item unchanged. Otherwise the price, unit, decimals, factor,
     * weight and barcode switch to the packaging's values.
     */
    private static void atribuirEmbalagem(ProdutoPdv produtoPdv, Embalagem embalagem) {
        if (embalagem == null) {
            return;
        }
        // A packaging with its own positive price uses that price directly and is flagged
        // embalagemComPreco. Otherwise the current unit price is multiplied by the factor, so 2.50
        // with factor 12 gives 30.00.
        if (embalagem.getPreco().compareTo(BigDecimal.ZERO) > 0) {
            ProdutoPdv.ajustarPreco(produtoPdv, embalagem.getPreco());
            produtoPdv.setPrecoPautaSem(embalagem.getPreco());
            produtoPdv.setEmbalagemComPreco(true);
        } else {
            BigDecimal precoEmbalagem = produtoPdv.getPreco().multiply(embalagem.getFatorConversao());
            ProdutoPdv.ajustarPreco(produtoPdv, precoEmbalagem);
            produtoPdv.setPrecoPautaSem(precoEmbalagem);
        }
        produtoPdv.setIdEmbalagem(embalagem.getId());
        produtoPdv.setDescricaoEmbalagem(embalagem.getDescricao());
        produtoPdv.setUnidade(embalagem.getCodigoUnidadeMedida());
        produtoPdv.setFatorConversao(embalagem.getFatorConversao());
        produtoPdv.setCasasDecimaisUnidade(embalagem.getCasasDecimais());
        // When the packaging has no weight of its own, it is derived from the product's gross
        // weight. For example, 0.5 times factor 12 gives 6.
        BigDecimal peso = embalagem.getPeso();
        if (Util.bigDecimalNullOrZero(peso) && !Util.bigDecimalNullOrZero(produtoPdv.getPesoBruto())) {
            peso = produtoPdv.getPesoBruto().multiply(embalagem.getFatorConversao());
        }
        produtoPdv.setPesoBruto(peso);
        // The barcode is replaced only when the packaging has one, so a packaging without a
        // barcode keeps the product EAN.
        if (!Util.stringNullOrEmpty(embalagem.getCodigoBarras())) {
            produtoPdv.setCodigoBarras(embalagem.getCodigoBarras());
        }
        produtoPdv.setEmbalagem(embalagem);
    }

    /**
     * A null Produto yields null without validation. Otherwise the critique fields of the returned
     * object must be checked before the item is sold.
     */
    public static ProdutoPdv getObjetoValidado(Produto produto, BigDecimal quantidade, Boolean faltaQuantidade, boolean permiteEmbalagem, String codigo) {
        ProdutoPdv produtoPdv = ProdutoPdv.getObjeto(produto, codigo, quantidade);
        if (produtoPdv != null) {
            ProdutoPdv.validarProduto(produtoPdv, quantidade, faltaQuantidade, permiteEmbalagem);
        }
        return produtoPdv;
    }

    /**
     * This overload sets no variation and always builds kit components.
     */
    private static ProdutoPdv getObjeto(Produto produto, String codigo, BigDecimal quantidade) {
        return ProdutoPdv.getObjeto(produto, codigo, null, quantidade, false);
    }

    /**
     * Builds the item from the catalog, the current filial and the current operation context, but
     * does not validate it. It returns null only when produto is null.
     */
    private static ProdutoPdv getObjeto(Produto produto, String codigo, Integer variacao, BigDecimal quantidade, boolean ignorarKit) {
        PdvControl pdvControl = PdvControl.getPdvControl();
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        Filial filial = Contexto.getInstance().getFilial();
        ProdutoPdv produtoPdv = null;
        if (produto != null) {
            HierarquiaGrupoProduto hierarquiaGrupoProduto = ProdutoPdv.getGrupoProduto(produto);
            Unidademedida unidademedida = null;
            // The unit is looked up by id first, and by the unit code text when there is no id or
            // the id finds nothing.
            if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
                unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            }
            if (unidademedida == null) {
                unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());
            }
            FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
            String cest = produto.getCest();
            Cest cestCadastro;
            // A CEST record referenced by id replaces the CEST text stored on the product.
            if (!Util.longNullOuZero(produto.getIdCest()) && (cestCadastro = CestRN.getInstance().buscarPorId(produto.getIdCest())) != null) {
                cest = cestCadastro.getCodigo();
            }
            FormacaoPrecoProduto formacaoPrecoProduto = null;
            // The per-filial price formation is loaded only when the price rules ask for it, and
            // it is used further down only when its price is positive.
            if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
                formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());
            }
            produtoPdv = new ProdutoPdv();
            produtoPdv.setId(produto.getId());
            produtoPdv.setTipoProduto(produto.getTipo().getId());
            produtoPdv.setMultiplicavel(produto.isMultiplicavel());
            produtoPdv.setCodigo(produto.getCodigo());
            produtoPdv.setCodigoOriginal(codigo);
            produtoPdv.setCodigoBarras(produto.getEan());
            produtoPdv.setReferencia(produto.getReferencia());
            produtoPdv.setCstPisCofins(produto.getCstPis());
            produtoPdv.setAliquotaPis(produto.getAliquotaPis());
            produtoPdv.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
            produtoPdv.setAliquotaCofins(produto.getAliquotaCofins());
            produtoPdv.setCodigoAnp(produto.getCodigoAnp());
            produtoPdv.setCest(cest);
            produtoPdv.setEndereco(produto.getEndereco());
            produtoPdv.setEanTributavel(produto.getEanTributavel());
            produtoPdv.setTipoProdutoEspecifico(produto.getProdutoEspecifico());
            produtoPdv.setIdFabricante(produto.getIdFabricante());
            produtoPdv.setInformacaoAdicional(produto.getInformacaoAdicional());
            produtoPdv.setCodigoAnvisa(produto.getCodigoAnvisa());
            produtoPdv.setMotivoIsencaoCodigoAnvisa(produto.getMotivoIsencaoCodigoAnvisa());
            produtoPdv.setPesoBruto(produto.getPeso());
            produtoPdv.setIdVasilhame(produto.getIdVasilhame());
            produtoPdv.setPercToleranciaConferencia(produto.getPercToleranciaConferencia());
            produtoPdv.setProdUnico(produto);
            // Two separate lookups fill the operation benefit and the presumed-credit benefit;
            // each stays null when none applies to this product, filial and state.
            BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(produto, filial.getId(), filial.getIdEstado());
            if (beneficioFiscal != null) {
                produtoPdv.setIdBeneficioFiscal(beneficioFiscal.getId());
                produtoPdv.setCodigoBeneficioFiscal(beneficioFiscal.getCodigo());
            }
            if ((beneficioFiscal = BeneficioFiscalRN.getInstance().buscarBeneficioCreditoPresumidoOperacao(produto, filial.getId(), filial.getIdEstado())) != null) {
                produtoPdv.setIdBeneficioFiscalCredPresu(beneficioFiscal.getId());
                produtoPdv.setCodigoBeneficioFiscalCredPresu(beneficioFiscal.getCodigo());
            }
            if (familiaProduto != null) {
                produtoPdv.setIdFamilial(familiaProduto.getId());
                produtoPdv.setFamilia(familiaProduto.getCodigo());
            }
            Ncm ncm;
            // Only the inactive flag comes from this lookup; the NCM code itself is set from the
            // product text just below and may be replaced later.
            if (!Util.longNullOuZero(produto.getIdNcm()) && (ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm())) != null) {
                produtoPdv.setNcmInativo(ncm.isInativo());
            }
            produtoPdv.setNcm(produto.getNcm());
            produtoPdv.setIdLeiComplementar(produto.getIdLeiComplementar());
            // The terminal name is preferred for the printed description, with the full name as a
            // fallback; the setter also removes accents.
            if (!Util.stringNullOrEmpty(produto.getNomeEcf())) {
                produtoPdv.setDescricao(produto.getNomeEcf());
            } else {
                produtoPdv.setDescricao(produto.getNome());
            }
            produtoPdv.setNome(produto.getNome());
            produtoPdv.setNomePdv(produto.getNomeEcf());
            // The salesperson prompt is required when either the product group or the product asks
            // for it.
            if (hierarquiaGrupoProduto != null) {
                produtoPdv.setHierarquia(hierarquiaGrupoProduto.getCodigo());
                produtoPdv.setPedeVendedor(hierarquiaGrupoProduto.isPedeVendedor() || produto.isPedeVendedor());
            } else {
                // Without a group the hierarchy is empty, so the per-level financing-table loop
                // further down runs zero times.
                produtoPdv.setHierarquia("");
                produtoPdv.setPedeVendedor(produto.isPedeVendedor());
            }
            if (unidademedida != null) {
                produtoPdv.setUnidade(unidademedida.getCodigo());
                produtoPdv.setCasasDecimaisUnidade(unidademedida.getCasasdecimais());
            }
            // When an NCM record is found by id, its code replaces the text copied from the
            // product a few lines above.
            if ((ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm())) != null) {
                produtoPdv.setNcm(ncm.getCodigo());
            }
            produtoPdv.setTipoGeracaoProducao(produto.getTipoGeracaoProducao());
            produtoPdv.setNaoCobrarTaxaServico(produto.isNaoCobrarTaxaServico());
            produtoPdv.setIdFornecedor(produto.getIdFornecedor());
            produtoPdv.setPodeSerBrinde(produto.isPodeSerBrinde());
            produtoPdv.setCodigoColecao(produto.getCodigoColecao());
            // Both plain kits and smart kits count as kits, so kit rules apply to both, while
            // kitInteligente tells them apart.
            produtoPdv.setKit(produto.isKit() || produto.isKitInteligente());
            produtoPdv.setKitInteligente(produto.isKitInteligente());
            // Origin falls back to 0 when the product has none.
            produtoPdv.setOrigem(produto.getOrigem() != null ? produto.getOrigem().getId().intValue() : 0);
            produtoPdv.setInativo(produto.isInativo() ? 1 : 0);
            produtoPdv.setPesavel(produto.isPesavel());
            produtoPdv.setVenderPeloPrecoTotal(produto.isVenderPeloPrecoTotal());
            produtoPdv.setNumeroSerie(produto.isNumeroSerie());
            produtoPdv.setPossuiLote(produto.isPossuiLote());
            produtoPdv.setMetodoLote(produto.getMetodoLote());
            produtoPdv.setObservacao(produto.getObservacao());
            produtoPdv.setCartaoFidelidadePontos(produto.getCartaoFidelidadePontos());
            // With per-filial price schedules active, the list of schedules is copied. Otherwise
            // only the four fixed pauta quantities and prices are kept.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                produtoPdv.setPautasPreco(ProdutoPdv.getPautasPrecoUnico(produtoPdv, produto));
            } else {
                produtoPdv.setQuantidadePauta1(produto.getQuantidadePauta1());
                produtoPdv.setQuantidadePauta2(produto.getQuantidadePauta2());
                produtoPdv.setQuantidadePauta3(produto.getQuantidadePauta3());
                produtoPdv.setQuantidadePauta4(produto.getQuantidadePauta4());
                produtoPdv.setPrecoPauta1(produto.getPrecoPauta1());
                produtoPdv.setPrecoPauta2(produto.getPrecoPauta2());
                produtoPdv.setPrecoPauta3(produto.getPrecoPauta3());
                produtoPdv.setPrecoPauta4(produto.getPrecoPauta4());
            }
            produtoPdv.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());
            // With cost and price management active the base price starts at zero, so the item
            // gets a price only from a positive price formation below.
            produtoPdv.setPrecoPautaSem(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) ? BigDecimal.ZERO : produto.getPreco());
            produtoPdv.setConferirPeso(produto.isConferirPeso());
            if (produto.getIppt() != null) {
                produtoPdv.setIppt(produto.getIppt().getId());
            }
            if (produto.getIat() != null) {
                produtoPdv.setIat(produto.getIat().getId());
            }
            // Truncation is turned on when the IAT code equals one fixed code, compared without
            // regard to case; getIat never returns null.
            produtoPdv.setTruncar(TerminalFactory.IIiiIiiIIiIi("").equalsIgnoreCase(produtoPdv.getIat()));
            produtoPdv.setPrecoCusto(CustoFactory.getCusto(produtoPdv.getId(), filial).getCusto());
            if (variacao != null) {
                produtoPdv.setVariacao(variacao.intValue());
            }
            // A positive per-filial price formation overrides the product price as the base price.
            if (formacaoPrecoProduto != null && formacaoPrecoProduto.getPreco().compareTo(BigDecimal.ZERO) > 0) {
                produtoPdv.setPrecoPautaSem(formacaoPrecoProduto.getPreco());
            }
            // The base price is captured as both originals before pauta, payment factor or
            // promotion change the price, because packaging and promotion math rely on these
            // unadjusted values.
            produtoPdv.setPrecoOriginal(produtoPdv.getPrecoPautaSem());
            produtoPdv.setPrecoSemEmbalagemOriginal(produtoPdv.getPrecoPautaSem());
            // From here on preco and precoPautaSem carry the price scale chosen by
            // ajustarCasasDecimaisPreco.
            ProdutoPdv.ajustarPreco(produtoPdv, produtoPdv.getPrecoPautaSem());
            produtoPdv.setTipoVendaProduto(produto.getTipoProduto() != null ? produto.getTipoProduto().getId() : TipoProduto.MERCADORIA_PARA_REVENDA.getId());
            if (operacaoContexto != null) {
                Long pautaPrecos = operacaoContexto.getPautaPrecos();
                CartaoFidelidadeConfiguracao configuracao;
                // A loyalty-card pauta replaces the operation's pauta only when all of these hold:
                // the client is identified and has a card, the feature is on, the terminal is
                // online and the card configuration uses differentiated prices.
                if (operacaoContexto.isClienteIdentificado() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE) && pdvControl.isModoOnline()
                        && (configuracao = CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar()) != null
                        && configuracao.isUsarPrecoDiferenciado() && operacaoContexto.getClienteIdentificado().isCartaofidelidade()) {
                    pautaPrecos = configuracao.getPautaPreco();
                }
                // The no-pauta and unidentified-pauta markers leave the base price alone, but the
                // pauta is still stored below.
                if (!pautaPrecos.equals(OperacaoContexto.SEM_PAUTA_PRECOS) && !pautaPrecos.equals(OperacaoContexto.PAUTA_PRECOS_NAO_IDENTIFICADA)) {
                    BigDecimal precoPauta = BigDecimal.ZERO;
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        Map<Long, List<ProdutoPdvPautaPreco>> pautasPreco = produtoPdv.getPautasPreco();
                        List<ProdutoPdvPautaPreco> precosFilial;
                        Optional<ProdutoPdvPautaPreco> precoPautaFilial;
                        final Long pautaSelecionada = pautaPrecos;
                        // The per-filial schedule is searched for the first entry of the selected
                        // pauta in the current filial; when there is none, the pauta price stays
                        // zero.
                        if (!Util.mapNullOrEmpty(pautasPreco)
                                && !Util.listNullOrEmpty(precosFilial = pautasPreco.get(filial.getId()))
                                && (precoPautaFilial = precosFilial.stream().filter(produtoPdvPautaPreco -> produtoPdvPautaPreco.getIdPauta().equals(pautaSelecionada)).findFirst()).isPresent()) {
                            precoPauta = precoPautaFilial.get().getPreco();
                        }
                    } else if (pautaPrecos.compareTo(Long.valueOf(4)) <= 0) {
                        // Pautas fixas lidas dos atributos precoPauta1..4 do produto
                        precoPauta = (BigDecimal)BeanUtil.get(produto, new StringBuilder().append(CarregaItemPromocao.IIiiIiiIIiIi("")).append(pautaPrecos).toString(), new Object[0]);
                    }
                    // When the pauta gives no price and the configuration flag is 1, the base
                    // price is used. For example, pauta 2 has no price, so 10.00 is kept. Without
                    // the flag the price becomes zero, and validation then names the pauta in its
                    // critique.
                    if (precoPauta.compareTo(BigDecimal.ZERO) == 0 && pdvControl.getConfiguracao().getInt(TerminalFactory.IIiiIiiIIiIi("")) == 1) {
                        precoPauta = produtoPdv.getPrecoPautaSem();
                    }
                    // The pauta price is applied even when it is zero, so a missing pauta price
                    // leaves the item at zero.
                    ProdutoPdv.ajustarPreco(produtoPdv, precoPauta);
                }
                // The pauta is stored in every case, markers included, because validarProduto
                // compares it against those markers.
                produtoPdv.setPauta(pautaPrecos);
                CondicaoPagamentoPdv condicaoPagamentoDav;
                // A positive payment-condition factor above one multiplies the price, so 1.10
                // times 20.00 gives 22.00. A factor below one is a discount rate, so 0.05 turns
                // 20.00 into 19.00. A factor of exactly one changes nothing.
                if (operacaoContexto.getCondicaoPagamentoDav() != null && (condicaoPagamentoDav = operacaoContexto.getCondicaoPagamentoDav()).getFator().compareTo(BigDecimal.ZERO) > 0) {
                    if (condicaoPagamentoDav.getFator().compareTo(BigDecimal.ONE) > 0) {
                        ProdutoPdv.ajustarPreco(produtoPdv, condicaoPagamentoDav.getFator().multiply(produtoPdv.getPreco()));
                    } else if (condicaoPagamentoDav.getFator().compareTo(BigDecimal.ONE) < 0) {
                        ProdutoPdv.ajustarPreco(produtoPdv, produtoPdv.getPreco().subtract(condicaoPagamentoDav.getFator().multiply(produtoPdv.getPreco())));
                    }
                }
            }
            produtoPdv.setAlteraPreco(produto.isAlteraPrecoPdv());
            produtoPdv.setPedeVendedor(produto.isPedeVendedor() || produtoPdv.isPedeVendedor());
            // Tributação has to be set before setarCfop and validarProduto, since both read its
            // ICMS code.
            produtoPdv.setTributacao(new TributacaoHelper().getTributacao(filial, produto, pdvControl.getModeloNotaFiscal(), pdvControl.getConfiguracao().getString(CarregaItemPromocao.IIiiIiiIIiIi(""))));
            produtoPdv.setIdCfopDefaultVendaNfce(produto.getIdCfopSaidaNfce());
            ProdutoPdv.setarCfop(produtoPdv, produto, pdvControl);
            // The promotion is applied to the price that already includes the pauta and the
            // payment factor, using the full requested quantity to check any promotion limit.
            ProdutoPdv.atribuirPromocao(produtoPdv, quantidade);
            // The financing table is resolved from least to most specific. The terminal default
            // comes first, then the group and then the product. The per-filial hierarchy levels
            // follow, and last the promotion, with each later non-empty value winning.
            produtoPdv.setTabelaFinanciamento(pdvControl.getConfiguracao().getString(TerminalFactory.IIiiIiiIIiIi("")));
            if (hierarquiaGrupoProduto != null && !Util.stringNullOrEmpty(hierarquiaGrupoProduto.getTabelaFinanciamento())) {
                produtoPdv.setTabelaFinanciamento(hierarquiaGrupoProduto.getTabelaFinanciamento());
            }
            if (!Util.stringNullOrEmpty(produto.getTabelaFinanciamento())) {
                produtoPdv.setTabelaFinanciamento(produto.getTabelaFinanciamento());
            }
            // Cada nível da hierarquia ocupa 6 caracteres; o nível mais específico com tabela definida prevalece
            StringBuilder hierarquiaNivel = new StringBuilder();
            // Integer division ignores a tail shorter than six characters. For example, a
            // 12-character hierarchy gives two levels, queried first with the first six characters
            // and then with all twelve.
            int qtdNivel = produtoPdv.getHierarquia().length() / 6;
            for (int qtdNiveis = 0; qtdNiveis < qtdNivel; ++qtdNiveis) {
                hierarquiaNivel.append(produtoPdv.getHierarquia().substring(qtdNiveis * 6, qtdNiveis * 6 + 6));
                Sql sqlHierarquiaFilial = ProdutoPdv.getSqlHierarquiaFilial(hierarquiaNivel.toString(), filial.getCodigo());
                sqlHierarquiaFilial.executaQuery();
                String tabelaFinanciamentoNivel;
                // A value found for the filial at any level replaces even a table defined on the
                // product itself.
                if (sqlHierarquiaFilial.next() && !Util.stringNullOrEmpty(tabelaFinanciamentoNivel = sqlHierarquiaFilial.getString(CarregaItemPromocao.IIiiIiiIIiIi("")))) {
                    produtoPdv.setTabelaFinanciamento(tabelaFinanciamentoNivel);
                }
                // Each level's query is closed before the next one opens.
                sqlHierarquiaFilial.close();
            }
            String tabelaFinanciamentoPromocao;
            // A promotion's financing table takes precedence over every table resolved above.
            if (!Util.stringNullOrEmpty(tabelaFinanciamentoPromocao = ProdutoPdv.buscaTabelaFinanciamentoPromocao(produtoPdv))) {
                produtoPdv.setTabelaFinanciamento(tabelaFinanciamentoPromocao);
            }
            // The factor is reset to one because the item starts in the product's own unit;
            // packaging code sets it later.
            produtoPdv.setFatorConversao(BigDecimal.ONE);
            // Kits are priced at two decimals, with ties rounded down, so 10.005 becomes 10.00.
            // The ignorarKit flag from getListItens skips both the rounding and the component
            // loading.
            if (produtoPdv.isKit() && !ignorarKit) {
                produtoPdv.setCasasDecimaisPreco(2);
                ProdutoPdv.ajustarPreco(produtoPdv, produtoPdv.getPreco().setScale(2, RoundingMode.HALF_DOWN));
                if (produtoPdv.isKitInteligente()) {
                    produtoPdv.setListaComponentesKit(new KitInteligenteUtil().getItens(produtoPdv));
                    // A smart kit's price becomes the sum of its components and is set directly,
                    // without going through ajustarPreco.
                    produtoPdv.setPreco(ProdutoPdv.getPrecoTotalKitInteligente(produtoPdv.getListaComponentesKit()));
                } else {
                    produtoPdv.setListaComponentesKit(new ComponenteKitUtil().getListComponentesKit(produtoPdv));
                }
            }
            // A top-level item has an empty parent kit code.
            produtoPdv.setKitPai("");
            EmbalagemRN embalagemRN = EmbalagemRN.getInstance();
            Long idProduto = produtoPdv.getId();
            TipoEmbalagem[] tiposEmbalagem = new TipoEmbalagem[]{TipoEmbalagem.VENDA, TipoEmbalagem.COMPRAVENDA};
            // Only active packaging of the sale and purchase-and-sale types is offered; the true
            // argument is passed to the lookup as given.
            List<Embalagem> embalagens = embalagemRN.buscarListaAtivaPorTipo(idProduto, true, tiposEmbalagem);
            if (!Util.collectionNullOrEmpty(embalagens)) {
                // Packaging bound to another filial is dropped; packaging with no filial stays
                // available to every filial.
                embalagens.removeIf(embalagem -> !Util.longNullOuZero(embalagem.getIdFilial()) && embalagem.getIdFilial().compareTo(filial.getId()) != 0);
                // A unidade do próprio produto entra como primeira opção de embalagem
                Embalagem embalagemUnidade = new Embalagem();
                // The first entry is a unit pseudo-packaging with factor 1, the current price and
                // no id, so configurarPrecoEmbalagem leaves it alone when it is chosen.
                embalagemUnidade.setCodigoUnidadeMedida(produtoPdv.getUnidade());
                embalagemUnidade.setCodigoProduto(produtoPdv.getCodigo());
                embalagemUnidade.setFatorConversao(BigDecimal.ONE);
                embalagemUnidade.setPreco(produtoPdv.getPreco());
                embalagemUnidade.setCodigoBarras(produtoPdv.getCodigoBarras());
                embalagemUnidade.setCasasDecimais(produtoPdv.getCasasDecimaisUnidade());
                // The unit option is added only when at least one real packaging is left, so a
                // product without packaging gets no unit entry.
                embalagens.add(0, embalagemUnidade);
            }
            // The list may be empty or null, and validarProduto treats both as no packaging.
            produtoPdv.setEmbalagens(embalagens);
            Tara tara;
            // A tare is attached only when the product references one that exists.
            if (!Util.longNullOuZero(produto.getIdTara()) && (tara = TaraRN.getInstance().buscarPorId(produto.getIdTara())) != null) {
                produtoPdv.setTara(tara);
            }
        }
        return produtoPdv;
    }

    /**
     * Each component's price times its quantity is rounded to two decimals, with ties to even,
     * before being added. For example, 1.25 times 0.5 gives 0.625, which rounds to 0.62. An empty
     * list gives zero.
     */
    private static BigDecimal getPrecoTotalKitInteligente(List<ComponenteKit> componentes) {
        BigDecimal subTotal = BigDecimal.ZERO;
        Iterator<ComponenteKit> iterator = componentes.iterator();
        while (iterator.hasNext()) {
            ComponenteKit componenteKit = iterator.next();
            subTotal = subTotal.add(componenteKit.getProduto().getPreco().multiply(componenteKit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN));
        }
        return subTotal;
    }

    /**
     * The pauta schedules are loaded into the Produto itself when it has none yet. Each one is
     * then copied into a ProdutoPdvPautaPreco linked back to this item. The result is never null,
     * only empty.
     */
    private static Map<Long, List<ProdutoPdvPautaPreco>> getPautasPrecoUnico(ProdutoPdv produtoPdv, Produto produto) {
        Map<Long, List<ProdutoPdvPautaPreco>> produtoPdvPautaPreco = new HashMap<>();
        if (Util.mapNullOrEmpty(produto.getPautasPreco())) {
            produto.setPautasPreco(ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(produto.getId()));
        }
        if (!Util.mapNullOrEmpty(produto.getPautasPreco())) {
            Iterator<?> iterator = produto.getPautasPreco().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iterator.next();
                Long idFilial = (Long)entry.getKey();
                List<ProdutoPdvPautaPreco> precos = new ArrayList<>();
                for (Object item : (List<?>)entry.getValue()) {
                    ProdutoPautaPreco produtoPautaPreco = (ProdutoPautaPreco)item;
                    ProdutoPdvPautaPreco produtoPdvPautaPreco2 = new ProdutoPdvPautaPreco();
                    produtoPdvPautaPreco2.setProdutoPdv(produtoPdv);
                    produtoPdvPautaPreco2.setCodigoFilial(produtoPautaPreco.getCodigoFilial());
                    produtoPdvPautaPreco2.setIdFilial(produtoPautaPreco.getIdFilial());
                    produtoPdvPautaPreco2.setIdPauta(produtoPautaPreco.getIdPauta());
                    produtoPdvPautaPreco2.setNomePauta(produtoPautaPreco.getNomePauta());
                    produtoPdvPautaPreco2.setPreco(produtoPautaPreco.getPreco());
                    produtoPdvPautaPreco2.setQuantidade(produtoPautaPreco.getQuantidade());
                    precos.add(produtoPdvPautaPreco2);
                }
                produtoPdvPautaPreco.put(idFilial, precos);
            }
        }
        return produtoPdvPautaPreco;
    }

    /**
     * True only on NFC-e or SAT, for a non-kit whose type equals one fixed code, when the NCM is
     * empty. getNcm turns null into an empty string.
     */
    public boolean isNCMObrigatorioNaoInformado() {
        if (PdvControl.getPdvControl().isNfceOuSat() && !this.isKit() && this.getTipoProduto().equals(TerminalFactory.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(this.getNcm())) {
            return true;
        }
        return false;
    }

    /**
     * Records at most one message through critica(), the first check to fail. A few checks call
     * setCritica directly and replace whatever was recorded before them.
     */
    private static void validarProduto(ProdutoPdv produtoPdv, BigDecimal quantidade, Boolean faltaQuantidade, boolean permiteEmbalagem) {
        // An item already critiqued is returned untouched, so a CFOP error set by setarCfop during
        // building is never replaced here.
        if (produtoPdv.isCriticado()) {
            return;
        }
        PdvControl pdvControl = PdvControl.getPdvControl();
        Filial filial = pdvControl.getSessao().getFilial();
        Tributacao tributacao = produtoPdv.getTributacao();
        // This clears any message that was left without the criticado flag, so only checks from
        // this run remain.
        produtoPdv.setCritica("");
        produtoPdv.setCriticado(false);
        // A purchase-only packaging is rejected. On a multi-filial license, a packaging bound to
        // another filial is also rejected.
        if (!Util.longNullOuZero(produtoPdv.getIdEmbalagem())) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(produtoPdv.getIdEmbalagem());
            if (embalagem != null) {
                if (embalagem.getTipoEmbalagem() == TipoEmbalagem.COMPRA) {
                    produtoPdv.setCriticado(true);
                    produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
                } else if (LicencaManager.getInstance().isMultiFilial() && !Util.longNullOuZero(embalagem.getIdFilial()) && embalagem.getIdFilial().compareTo(pdvControl.getSessao().getIdFilial()) != 0) {
                    // setCriticado is set before critica(), but the message is still stored
                    // because critica() looks only at the message being empty.
                    produtoPdv.setCriticado(true);
                    produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
                }
            }
        }
        if (produtoPdv.isNCMObrigatorioNaoInformado()) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        // The fiscal checks on NCM status and CEST apply only on NFC-e or SAT and never to kits.
        // CEST is required only when the CEST setting is 1, the product type matches and the ICMS
        // code is the substitution code.
        if (pdvControl.isNfceOuSat() && !produtoPdv.isKit()) {
            if (produtoPdv.isNcmInativo()) {
                produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
            }
            boolean usarCestNfce = pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1;
            boolean tributacaoSt = tributacao.getTributacaoIcms().equals(TerminalFactory.IIiiIiiIIiIi(""));
            if (usarCestNfce && produtoPdv.getTipoProduto().equals(CarregaItemPromocao.IIiiIiiIIiIi("")) && tributacaoSt && Util.stringNullOrEmpty(produtoPdv.getCest())) {
                produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
            }
        }
        // SAT and MFE need a PIS/COFINS CST; setarCfop may already have filled it from the CFOP
        // while the item was built.
        if (pdvControl.isSatOuMfe() && produtoPdv.getCstPisCofins() == null) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        // Na descarga de pré-vendas não se exige CEST/NCM para impressão
        boolean validarCestNcm = false;
        // The NCM and CEST printing checks apply only when the terminal prints them.
        if (pdvControl.imprimirCestNCM()) {
            OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
            validarCestNcm = !(operacaoContexto != null && operacaoContexto.getOperacao() != null && operacaoContexto.getOperacao().getTipo() == TipoOperacao.DESCARGA_PREVENDAS);
        }
        if (validarCestNcm) {
            if (!produtoPdv.isKit() && produtoPdv.getTipoProduto().equals(TerminalFactory.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(produtoPdv.getNcm())) {
                produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
            }
            if (!produtoPdv.isKit() && produtoPdv.getTipoProduto().equals(TerminalFactory.IIiiIiiIIiIi("")) && tributacao.getTributacaoIcms().equals(CarregaItemPromocao.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(produtoPdv.getCest())) {
                produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
            }
        }
        // An inactive product is blocked when the configuration value is 0, with its observation
        // as the message when it has one. getObservacao is expected to be non-null here.
        if (produtoPdv.getInativo() == 1 && pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 0) {
            if (produtoPdv.getObservacao().isEmpty()) {
                produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
            } else {
                produtoPdv.critica(produtoPdv.getObservacao());
            }
        }
        // A zero or negative price is rejected except on smart kits. When a real pauta is in
        // force, its number is appended to the message, so the operator sees which schedule lacks
        // a price.
        if (produtoPdv.getPreco().compareTo(BigDecimal.ZERO) <= 0 && !produtoPdv.isKitInteligente()) {
            if (!produtoPdv.getPauta().equals(OperacaoContexto.SEM_PAUTA_PRECOS) && !produtoPdv.getPauta().equals(OperacaoContexto.PAUTA_PRECOS_NAO_IDENTIFICADA)) {
                produtoPdv.critica(new StringBuilder().insert(0, TerminalFactory.IIiiIiiIIiIi("")).append(produtoPdv.getPauta()).toString());
            } else {
                produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
            }
        }
        // Code, description, unit and, for one product type, hierarchy are each checked for
        // emptiness in that order, and only the first missing one is reported.
        if (Util.stringNullOrEmpty(produtoPdv.getCodigo())) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(produtoPdv.getDescricao())) {
            produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(produtoPdv.getUnidade())) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        if (produtoPdv.getTipoProduto().equals(TerminalFactory.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(produtoPdv.getHierarquia())) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        if (pdvControl.isNfceOuSat()) {
            // Unit decimals are limited to 4 on NFC-e or SAT and to 3 on other document models.
            // For example, a 4-decimal unit is rejected only off NFC-e or SAT.
            if (produtoPdv.getCasasDecimaisUnidade() > 4) {
                produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi("") + produtoPdv.getUnidade() + CarregaItemPromocao.IIiiIiiIIiIi("") + produtoPdv.getCasasDecimaisUnidade());
            }
        } else if (produtoPdv.getCasasDecimaisUnidade() > 3) {
            produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi("") + produtoPdv.getUnidade() + CarregaItemPromocao.IIiiIiiIIiIi("") + produtoPdv.getCasasDecimaisUnidade());
        }
        // The line total, price times quantity, must reach a fixed minimum; smart kits are exempt
        // because their price is the sum of their components.
        BigDecimal valTotal = Util.valorTotal(produtoPdv.getPreco(), quantidade);
        if (!produtoPdv.isKitInteligente() && valTotal.compareTo(new BigDecimal(TerminalFactory.IIiiIiiIIiIi(""))) < 0) {
            produtoPdv.critica(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        // The quantity may not have more decimals than the unit allows. For example, 1.5 for a
        // unit with 0 decimals is rejected.
        if (Util.getCasasDecimais(quantidade) > produtoPdv.getCasasDecimaisUnidade()) {
            produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi("") + produtoPdv.getCasasDecimaisUnidade() + CarregaItemPromocao.IIiiIiiIIiIi(""));
        }
        // Any packaging in the list counts, including the unit pseudo-packaging added by
        // getObjeto.
        boolean possuiEmbalagem = false;
        if (!Util.collectionNullOrEmpty(produtoPdv.getEmbalagens())) {
            possuiEmbalagem = true;
        }
        boolean possuiCodigoBarrasEmbalagem = false;
        if (possuiEmbalagem) {
            possuiCodigoBarrasEmbalagem = EmbalagemRN.getInstance().isPossuiCodBarraEmbalagem(produtoPdv.getEmbalagens());
        }
        // Packaging selection is flagged only when the caller allows packaging and at least one
        // packaging has a barcode.
        produtoPdv.setSelecionouEmbalagem(permiteEmbalagem && possuiCodigoBarrasEmbalagem);
        // A null request leaves faltaQuantidade unchanged. A false request sets it to false.
        if (faltaQuantidade != null) {
            produtoPdv.setFaltaQuantidade(faltaQuantidade);
            if (faltaQuantidade.booleanValue()) {
                // A true request keeps asking only for a unit with decimals. A unit without
                // decimals asks only when packaging exists and either packaging is not allowed or
                // no packaging has a barcode. For example, 0 decimals, a barcoded packaging and
                // permission give false.
                boolean valor = produtoPdv.getCasasDecimaisUnidade() > 0;
                if (!valor && possuiEmbalagem) {
                    valor = !permiteEmbalagem || !possuiCodigoBarrasEmbalagem;
                }
                produtoPdv.setFaltaQuantidade(valor);
            }
        }
        // A kit must be sold in whole units, so a unit with decimals is rejected for it.
        if (produtoPdv.isKit() && produtoPdv.getCasasDecimaisUnidade() > 0) {
            produtoPdv.critica(TerminalFactory.IIiiIiiIIiIi(""));
        }
        // A smart kit needs its license for the CNPJ of the session filial, and the filial code is
        // appended to the message.
        if (produtoPdv.isKitInteligente() && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.KIT_INTELIGENTE, pdvControl.getSessao().getFilial().getCnpj())) {
            produtoPdv.critica(new StringBuilder().insert(0, CarregaItemPromocao.IIiiIiiIIiIi("")).append(filial.getCodigo()).toString());
        }
        // The full product code, description and ICMS code are built into the message so the
        // operator can find the wrong record.
        if (!PATTERNTRIBUTACAO.matcher(tributacao.getTributacaoIcms()).matches()) {
            produtoPdv.critica(new StringBuilder().insert(0, TerminalFactory.IIiiIiiIIiIi("")).append(produtoPdv.getCodigo()).append(CarregaItemPromocao.IIiiIiiIIiIi("")).append(produtoPdv.getDescricao()).append(TerminalFactory.IIiiIiiIIiIi("")).append(tributacao.getTributacaoIcms()).toString());
        }
        // Critiques on the value or term promotion are passed on, but only when no earlier check
        // has already recorded a message.
        if (produtoPdv.getPromocaoValor() != null && produtoPdv.getPromocaoValor().isCriticado()) {
            produtoPdv.critica(produtoPdv.getPromocaoValor().getCritica());
        }
        if (produtoPdv.getPromocaoPrazo() != null && produtoPdv.getPromocaoPrazo().isCriticado()) {
            produtoPdv.critica(produtoPdv.getPromocaoPrazo().getCritica());
        }
        // The company check and the manufactured-product rule below call setCritica directly, so
        // when they fail they replace any earlier message.
        ProdutoPdv.validaProdutoPorEmpresa(produtoPdv, pdvControl.getSessao().getFilial().getIdEmpresa());
        // The ficha técnica components are loaded only for products that have one; the rule below
        // needs this flag.
        produtoPdv.setProdutoPaiFichaTecnica(FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(produtoPdv.getId()));
        if (produtoPdv.isProdutoPaiFichaTecnica()) {
            produtoPdv.setListaComponenteFichaTecnica(ComponenteFichaTecnicaUtil.getIntance().getListComponenteFichaTecnica(produtoPdv));
        }
        // When the configuration value is 1, a product manufactured by the taxpayer is blocked
        // unless it has a ficha técnica.
        if (produtoPdv.getTipoProduto().equals(TipoRegistroProduto.PRODUTO.getId()) && produtoPdv.getIppt().equals(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()) && !produtoPdv.isProdutoPaiFichaTecnica() && pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1) {
            produtoPdv.setCriticado(true);
            produtoPdv.setCritica(TerminalFactory.IIiiIiiIIiIi(""));
        }
        // In demonstration mode, six price attributes are set to the demonstration price, but only
        // when they are not zero. Price decimals are fixed at 2.
        if (pdvControl.isDemonstracao()) {
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, CarregaItemPromocao.IIiiIiiIIiIi(""));
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, TerminalFactory.IIiiIiiIIiIi(""));
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, CarregaItemPromocao.IIiiIiiIIiIi(""));
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, TerminalFactory.IIiiIiiIIiIi(""));
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, CarregaItemPromocao.IIiiIiiIIiIi(""));
            ProdutoPdv.setPrecoDemonstracao(produtoPdv, TerminalFactory.IIiiIiiIIiIi(""));
            produtoPdv.setCasasDecimaisPreco(2);
        }
    }

    /**
     * The group is looked up by id when one exists, otherwise by the hierarchy code text; either
     * lookup may return null.
     */
    private static HierarquiaGrupoProduto getGrupoProduto(Produto produto) {
        if (!Util.longNullOuZero(produto.getIdHierarquia())) {
            return HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
        }
        return HierarquiaGrupoProdutoRN.getInstance().buscarPorCodigo(produto.getHierarquia());
    }

    /**
     * The query is filtered by the hierarchy prefix of one level and by the filial code. The
     * caller runs it, reads it and closes it.
     */
    private static Sql getSqlHierarquiaFilial(String hierarquia, String codigoFilial) {
        USelect uSelect = new USelect(CarregaItemPromocao.IIiiIiiIIiIi(""));
        uSelect.add(new ColunaSQL(TerminalFactory.IIiiIiiIIiIi("")));
        uSelect.add(new Referencia(CarregaItemPromocao.IIiiIiiIIiIi("")));
        uSelect.add(new Referencia(TerminalFactory.IIiiIiiIIiIi("")));
        uSelect.add(new Condicao(CarregaItemPromocao.IIiiIiiIIiIi(""), Operador.IGUAL, hierarquia));
        uSelect.add(new Condicao(TerminalFactory.IIiiIiiIIiIi(""), Operador.IGUAL, codigoFilial));
        return new Sql(uSelect);
    }

    /**
     * A shortcut with quantity 1 and no quantity prompt.
     */
    public static ProdutoPdv getProduto(String codigo, PdvControl pdvControl) {
        return ProdutoPdv.getProduto(codigo, BigDecimal.ONE, false, pdvControl);
    }

    /**
     * Returns null when neither promotion has a table. When both have one, the term promotion wins
     * because it is checked second.
     */
    private static String buscaTabelaFinanciamentoPromocao(ProdutoPdv produtoPdv) {
        String tabFinanciamento = null;
        if (produtoPdv.getPromocaoValor() != null && !produtoPdv.getPromocaoValor().getCodigoTabelaFinanciamento().isEmpty()) {
            tabFinanciamento = produtoPdv.getPromocaoValor().getCodigoTabelaFinanciamento();
        }
        if (produtoPdv.getPromocaoPrazo() != null && !produtoPdv.getPromocaoPrazo().getCodigoTabelaFinanciamento().isEmpty()) {
            tabFinanciamento = produtoPdv.getPromocaoPrazo().getCodigoTabelaFinanciamento();
        }
        return tabFinanciamento;
    }

    /**
     * Builds unvalidated items from each result row. Kit expansion follows the caller, and a
     * configured flag makes the product reference the original code. When balance lookup is on and
     * the terminal is not on the cloud, each item's stock balance is read. The first null balance
     * turns lookup off for the remaining rows.
     */
    public static List<ProdutoPdv> getListItens(Sql sql, boolean ignorarKit, PdvControl pdvControl) {
        boolean truncarEmbalagem = pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1;
        boolean verSaldo = pdvControl.getConfiguracao().getInt(TerminalFactory.IIiiIiiIIiIi("")) == 1;
        EnumFormaBloqueioEstoque formaBloqueio = EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, Integer.valueOf(pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi(""))));
        SaldoEstoqueRequest saldo = ProdutoPdv.getRequest(pdvControl);
        ArrayList<ProdutoPdv> produtos = new ArrayList<ProdutoPdv>();
        sql.executaQuery();
        while (sql.next()) {
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(sql.getString(TerminalFactory.IIiiIiiIIiIi("")));
            String codigo = produto.getCodigo();
            // The code chosen here becomes codigoOriginal, which getCodigoVendavel prefers.
            if (truncarEmbalagem && !Util.stringNullOrEmpty(produto.getReferencia())) {
                codigo = produto.getReferencia();
            }
            // getObjeto is used without validarProduto, so the listed items carry no critique.
            ProdutoPdv item = ProdutoPdv.getObjeto(produto, codigo, null, BigDecimal.ONE, ignorarKit);
            if (verSaldo && !pdvControl.isConectadoCloud()) {
                saldo.setCodigoProduto(item.getCodigo());
                BigDecimal saldoProduto = EstoqueUtil.getInstance().getSaldo(formaBloqueio, saldo);
                item.setSaldoTemporario(saldoProduto);
                // After one null balance the remaining rows are listed without balances instead of
                // repeating lookups that fail.
                if (saldoProduto == null) {
                    verSaldo = false;
                }
            }
            produtos.add(item);
        }
        return produtos;
    }

    /**
     * The filial and the user's stock location go into the request only when the configuration
     * value is 0. Otherwise the request carries only the product code set for each row.
     */
    private static SaldoEstoqueRequest getRequest(PdvControl pdvControl) {
        SaldoEstoqueRequest saldo = new SaldoEstoqueRequest();
        if (pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 0) {
            saldo.setIdFilial(pdvControl.getSessao().getIdFilial());
            saldo.setIdLocalEstoque(pdvControl.getUsuario().getIdLocalEstoque());
        }
        return saldo;
    }

    /**
     * The first message wins: later calls are ignored while a message is stored, and setCritica is
     * the only way to replace it.
     */
    public void critica(String critica) {
        if (Util.stringNullOrEmpty(this.critica)) {
            this.critica = critica;
            this.criticado = true;
        }
    }

    public String getCodigo() {
        return this.codigo;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getUnidade() {
        return this.unidade;
    }

    /**
     * Cuts the unit code to at most three characters for fields of that size.
     */
    public String getUnidade3Chars() {
        return Util.left(this.unidade, 3);
    }

    public int getCasasDecimaisUnidade() {
        return this.casasDecimaisUnidade;
    }

    public int getCasasDecimaisPreco() {
        return this.casasDecimaisPreco;
    }

    public BigDecimal getPreco() {
        return this.preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getPrecoOriginal() {
        return this.precoOriginal;
    }

    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public BigDecimal getPrecoSemEmbalagemOriginal() {
        return this.precoSemEmbalagemOriginal;
    }

    public void setPrecoSemEmbalagemOriginal(BigDecimal precoSemEmbalagemOriginal) {
        this.precoSemEmbalagemOriginal = precoSemEmbalagemOriginal;
    }

    /**
     * A null minimum price is replaced by zero the first time it is read, so later reads return
     * the stored zero.
     */
    public BigDecimal getPrecoMinimoVenda() {
        if (this.precoMinimoVenda == null) {
            this.precoMinimoVenda = BigDecimal.ZERO;
        }
        return this.precoMinimoVenda;
    }

    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    /**
     * Reads the field directly, unlike getDescontoPromocao, so atribuirPromocao must have run
     * first. For example, 10.00 minus 1.50 gives 8.50.
     */
    public BigDecimal getPrecoComDesconto() {
        return this.preco.subtract(this.descontoPromocao);
    }

    /**
     * The same subtraction applied to the base price without pauta.
     */
    public BigDecimal getPrecoPautaSemComDesconto() {
        return this.precoPautaSem.subtract(this.descontoPromocao);
    }

    public String getFornecedor() {
        return this.fornecedor;
    }

    public String getHierarquia() {
        return this.hierarquia;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoOriginal() {
        return this.codigoOriginal;
    }

    /**
     * Precedence runs from the typed code to the catalog code when that is empty. A barcode
     * replaces either of them, the code may then be normalized, and with its flag the reference
     * replaces everything. The result is cut to the configured length, 14 by default. A null
     * pdvControl skips the last three steps.
     */
    public String getCodigoVendavel(PdvControl pdvControl) {
        String code = this.codigoOriginal;
        if (code == null || code.isEmpty()) {
            code = this.codigo;
        }
        if (!Util.stringNullOrEmpty(this.codigoBarras)) {
            code = this.codigoBarras;
        }
        if (pdvControl != null) {
            if (pdvControl.getConfiguracao().getInt(TerminalFactory.IIiiIiiIIiIi("")) == 1) {
                code = Util.trataCodigoProduto(code);
            }
            if (pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1 && !Util.stringNullOrEmpty(this.referencia)) {
                code = this.referencia;
            }
            code = Util.left(code, pdvControl.getConfiguracao().getInt(TerminalFactory.IIiiIiiIIiIi(""), 14));
        }
        return code;
    }

    public void setCodigoOriginal(String codigoOriginal) {
        this.codigoOriginal = codigoOriginal;
    }

    /**
     * Accents are removed on every assignment, so the description never keeps them.
     */
    public void setDescricao(String descricao) {
        this.descricao = Util.removerAcentosPdv(descricao);
    }

    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomePdv() {
        return this.nomePdv;
    }

    public void setNomePdv(String nomePdv) {
        this.nomePdv = nomePdv;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    /**
     * Values above 4 are stored as 4, and smaller values, including negatives, are stored as
     * given.
     */
    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        if (casasDecimaisUnidade > 4) {
            this.casasDecimaisUnidade = 4;
        } else {
            this.casasDecimaisUnidade = casasDecimaisUnidade;
        }
    }

    public void setCasasDecimaisPreco(int casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public void setHierarquia(String hierarquia) {
        this.hierarquia = hierarquia;
    }

    public int getInativo() {
        return this.inativo;
    }

    public void setInativo(int inativo) {
        this.inativo = inativo;
    }

    public String getObservacao() {
        return this.observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Returns zero instead of null, so callers doing arithmetic do not need a null check.
     */
    public BigDecimal getDescontoPromocao() {
        if (this.descontoPromocao != null) {
            return this.descontoPromocao;
        }
        return BigDecimal.ZERO;
    }

    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    public BigDecimal getPercentualPromocao() {
        return this.percentualPromocao;
    }

    public void setPercentualPromocao(BigDecimal percentualPromocao) {
        this.percentualPromocao = percentualPromocao;
    }

    /**
     * Returns zero instead of null, like getDescontoPromocao.
     */
    public BigDecimal getDescontoPromocaoAbatido() {
        if (this.descontoPromocaoAbatido != null) {
            return this.descontoPromocaoAbatido;
        }
        return BigDecimal.ZERO;
    }

    public void setDescontoPromocaoAbatido(BigDecimal descontoPromocaoAbatido) {
        this.descontoPromocaoAbatido = descontoPromocaoAbatido;
    }

    public String getPromocao() {
        return this.promocao;
    }

    public void setPromocao(String promocao) {
        this.promocao = promocao;
    }

    public String getTabelaFinanciamento() {
        return this.tabelaFinanciamento;
    }

    public void setTabelaFinanciamento(String tabelaFinanciamento) {
        this.tabelaFinanciamento = tabelaFinanciamento;
    }

    public int getVariacao() {
        return this.variacao;
    }

    public void setVariacao(int variacao) {
        this.variacao = variacao;
    }

    public String getCritica() {
        return this.critica;
    }

    public void setCritica(String critica) {
        this.critica = critica;
    }

    public boolean isCriticado() {
        return this.criticado;
    }

    public void setCriticado(boolean criticado) {
        this.criticado = criticado;
    }

    public String getKitPai() {
        return this.kitPai;
    }

    public void setKitPai(String kitPai) {
        this.kitPai = kitPai;
    }

    /**
     * An empty type is reported as one fixed default code, so the type comparisons in validation
     * never see null.
     */
    public String getTipoProduto() {
        if (Util.stringNullOrEmpty(this.tipoProduto)) {
            return CarregaItemPromocao.IIiiIiiIIiIi("");
        }
        return this.tipoProduto;
    }

    public void setTipoProduto(String tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    public boolean isKit() {
        return this.kit;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    public boolean isKitInteligente() {
        return this.kitInteligente;
    }

    public void setKitInteligente(boolean kitInteligente) {
        this.kitInteligente = kitInteligente;
    }

    public List<ComponenteKit> getListaComponentesKit() {
        return this.listaComponentesKit;
    }

    public void setListaComponentesKit(List<ComponenteKit> listaComponentesKit) {
        this.listaComponentesKit = listaComponentesKit;
    }

    public boolean isNumeroSerie() {
        return this.numeroSerie;
    }

    public void setNumeroSerie(boolean numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public boolean isTruncar() {
        return this.truncar;
    }

    public void setTruncar(boolean truncar) {
        this.truncar = truncar;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFaltaQuantidade() {
        return this.faltaQuantidade;
    }

    public void setFaltaQuantidade(boolean faltaQuantidade) {
        this.faltaQuantidade = faltaQuantidade;
    }

    public int getPularParaMes() {
        return this.pularParaMes;
    }

    public void setPularParaMes(int pularParaMes) {
        this.pularParaMes = pularParaMes;
    }

    public String getReferencia() {
        return this.referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getCodigoBarras() {
        return this.codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public BigDecimal getSaldoTemporario() {
        return this.saldoTemporario;
    }

    public void setSaldoTemporario(BigDecimal saldoTemporario) {
        this.saldoTemporario = saldoTemporario;
    }

    public boolean isPesavel() {
        return this.pesavel;
    }

    public void setPesavel(boolean pesavel) {
        this.pesavel = pesavel;
    }

    public boolean isVenderPeloPrecoTotal() {
        return this.venderPeloPrecoTotal;
    }

    public void setVenderPeloPrecoTotal(boolean venderPeloPrecoTotal) {
        this.venderPeloPrecoTotal = venderPeloPrecoTotal;
    }

    public BigDecimal getPrecoPauta1() {
        return this.precoPauta1;
    }

    public void setPrecoPauta1(BigDecimal precoPauta1) {
        this.precoPauta1 = precoPauta1;
    }

    public BigDecimal getPrecoPauta2() {
        return this.precoPauta2;
    }

    public void setPrecoPauta2(BigDecimal precoPauta2) {
        this.precoPauta2 = precoPauta2;
    }

    public BigDecimal getPrecoPauta3() {
        return this.precoPauta3;
    }

    public void setPrecoPauta3(BigDecimal precoPauta3) {
        this.precoPauta3 = precoPauta3;
    }

    public BigDecimal getPrecoPauta4() {
        return this.precoPauta4;
    }

    public void setPrecoPauta4(BigDecimal precoPauta4) {
        this.precoPauta4 = precoPauta4;
    }

    public BigDecimal getPrecoPautaSem() {
        return this.precoPautaSem;
    }

    public void setPrecoPautaSem(BigDecimal precoPautaSem) {
        this.precoPautaSem = precoPautaSem;
    }

    public Long getPauta() {
        return this.pauta;
    }

    public void setPauta(Long pauta) {
        this.pauta = pauta;
    }

    public boolean isPedeVendedor() {
        return this.pedeVendedor;
    }

    public void setPedeVendedor(boolean pedeVendedor) {
        this.pedeVendedor = pedeVendedor;
    }

    /**
     * An empty IPPT is reported as one fixed default code, so the equals call in validarProduto
     * gets a value.
     */
    public String getIppt() {
        if (Util.stringNullOrEmpty(this.ippt)) {
            return TerminalFactory.IIiiIiiIIiIi("");
        }
        return this.ippt;
    }

    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    /**
     * An empty IAT is reported as one fixed default code, and getObjeto compares the result to
     * decide truncation.
     */
    public String getIat() {
        if (Util.stringNullOrEmpty(this.iat)) {
            return CarregaItemPromocao.IIiiIiiIIiIi("");
        }
        return this.iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public Map<Integer, Integer> getVariacoes() {
        return this.variacoes;
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }

    public boolean isPodeSerBrinde() {
        return this.podeSerBrinde;
    }

    public void setPodeSerBrinde(boolean podeSerBrinde) {
        this.podeSerBrinde = podeSerBrinde;
    }

    public boolean isBrinde() {
        return this.brinde;
    }

    public void setBrinde(boolean brinde) {
        this.brinde = brinde;
    }

    public List<Embalagem> getEmbalagens() {
        return this.embalagens;
    }

    public void setEmbalagens(List<Embalagem> embalagens) {
        this.embalagens = embalagens;
    }

    /**
     * Null is read as a factor of one, the product's own unit.
     */
    public BigDecimal getFatorConversao() {
        if (this.fatorConversao == null) {
            return BigDecimal.ONE;
        }
        return this.fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public boolean isAlteraPreco() {
        return this.alteraPreco;
    }

    public void setAlteraPreco(boolean alteraPreco) {
        this.alteraPreco = alteraPreco;
    }

    /**
     * Each of the four quantity getters returns zero instead of null.
     */
    public BigDecimal getQuantidadePauta1() {
        if (this.quantidadePauta1 != null) {
            return this.quantidadePauta1;
        }
        return BigDecimal.ZERO;
    }

    public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
        this.quantidadePauta1 = quantidadePauta1;
    }

    public BigDecimal getQuantidadePauta2() {
        if (this.quantidadePauta2 != null) {
            return this.quantidadePauta2;
        }
        return BigDecimal.ZERO;
    }

    public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
        this.quantidadePauta2 = quantidadePauta2;
    }

    public BigDecimal getQuantidadePauta3() {
        if (this.quantidadePauta3 != null) {
            return this.quantidadePauta3;
        }
        return BigDecimal.ZERO;
    }

    public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
        this.quantidadePauta3 = quantidadePauta3;
    }

    public BigDecimal getQuantidadePauta4() {
        if (this.quantidadePauta4 != null) {
            return this.quantidadePauta4;
        }
        return BigDecimal.ZERO;
    }

    public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
        this.quantidadePauta4 = quantidadePauta4;
    }

    public Map<Long, List<ProdutoPdvPautaPreco>> getPautasPreco() {
        return this.pautasPreco;
    }

    public void setPautasPreco(Map<Long, List<ProdutoPdvPautaPreco>> pautasPreco) {
        this.pautasPreco = pautasPreco;
    }

    public int getCartaoFidelidadePontos() {
        return this.cartaoFidelidadePontos;
    }

    public void setCartaoFidelidadePontos(int cartaoFidelidadePontos) {
        this.cartaoFidelidadePontos = cartaoFidelidadePontos;
    }

    public int getOrigem() {
        return this.origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public BigDecimal getPrecoCusto() {
        return this.precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    /**
     * Runs a query filtered by the given product code and returns the codes in the order the
     * database gives them; the list is empty when no row matches.
     */
    public static List<String> getCodigosKitDoProduto(String codigo) {
        Sql query;
        USelect select = new USelect(TerminalFactory.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(CarregaItemPromocao.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), new String[]{CarregaItemPromocao.IIiiIiiIIiIi("")}));
        select.add(new Referencia(TerminalFactory.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), new String[]{TerminalFactory.IIiiIiiIIiIi("")}));
        select.add(new Condicao(CarregaItemPromocao.IIiiIiiIIiIi(""), Operador.IGUAL, codigo));
        ArrayList<String> codigos = new ArrayList<String>();
        query = new Sql(select);
        query.executaQuery();
        while (query.next()) {
            codigos.add(query.getString(TerminalFactory.IIiiIiiIIiIi("")));
        }
        query.close();
        return codigos;
    }

    /**
     * The product is loaded through the normal lookup and stored as is, even when that lookup
     * returns null. Components are keyed by component code, so a repeated code keeps its last row.
     */
    public static KitProduto getKitProduto(PdvControl pdvControl, String codigo) {
        Sql query;
        ProdutoPdv produtoPdv = ProdutoPdv.getProduto(codigo, pdvControl);
        KitProduto kitProduto = new KitProduto();
        kitProduto.setProduto(produtoPdv);
        USelect select = new USelect(CarregaItemPromocao.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(TerminalFactory.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), new String[]{TerminalFactory.IIiiIiiIIiIi("")}));
        select.add(new ColunaSQL(CarregaItemPromocao.IIiiIiiIIiIi("")));
        select.add(new Referencia(TerminalFactory.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), new String[]{TerminalFactory.IIiiIiiIIiIi("")}));
        select.add(new Condicao(CarregaItemPromocao.IIiiIiiIIiIi(""), Operador.IGUAL, codigo));
        query = new Sql(select);
        query.executaQuery();
        while (query.next()) {
            String codigoProduto = query.getString(TerminalFactory.IIiiIiiIIiIi(""));
            BigDecimal quantidade = query.getBigDecimal(CarregaItemPromocao.IIiiIiiIIiIi(""));
            KitComponente componente = new KitComponente();
            componente.setProduto(codigoProduto);
            componente.setQuantidade(quantidade);
            kitProduto.getComponentes().put(codigoProduto, componente);
        }
        query.close();
        return kitProduto;
    }

    /**
     * Only a 13-character input has its check digit checked, and a mismatch gives null. Any input
     * needs at least 8 characters for the substring below.
     */
    public static String getCodigoProdutoDoCodigoBarrasVariacao(String codProd) {
        String codigoProduto;
        if (codProd.length() == 13) {
            String digitoCalculado = Util.getDigitoCodigoBarras(codProd.substring(0, codProd.length() - 1));
            if (!digitoCalculado.equals(codProd.substring(codProd.length() - 1, codProd.length()))) {
                return null;
            }
        }
        codigoProduto = codProd.substring(1, 8);
        // Remove os zeros à esquerda; um código só de zeros é mantido
        int inicio = 0;
        // Leading zeros are removed, so "0001234" becomes "1234". An all-zero code keeps inicio at
        // 0 and stays as it is.
        for (int i = 0; i < codigoProduto.length(); ++i) {
            if (codigoProduto.charAt(i) != '0') {
                inicio = i;
                break;
            }
        }
        if (inicio > 0) {
            codigoProduto = codigoProduto.substring(inicio, codigoProduto.length());
        }
        return codigoProduto;
    }

    /**
     * The check digit is verified for any length, and a mismatch gives variation 0. Otherwise the
     * four characters at indices 8 to 11 are parsed with Util.string2int.
     */
    private static int getVariacaoProdutoCodigoBarras(String codigoBarras) {
        String digitoCalculado = Util.getDigitoCodigoBarras(codigoBarras.substring(0, codigoBarras.length() - 1));
        String digitoVer = codigoBarras.substring(codigoBarras.length() - 1, codigoBarras.length());
        if (!digitoCalculado.equals(digitoVer)) {
            return 0;
        }
        return Util.string2int(codigoBarras.substring(8, 12));
    }

    /**
     * Returns zero when the filial has no price formation for the product.
     */
    public static BigDecimal getPrecoMinimoVendaPorFilial(Long idProduto, Sessao sessao) {
        FormacaoPreco formacaoPreco;
        BigDecimal precoMinimoVenda = BigDecimal.ZERO;
        if (Objects.nonNull(formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, idProduto))) {
            precoMinimoVenda = formacaoPreco.getPrecoMinimoVenda();
        }
        return precoMinimoVenda;
    }

    /**
     * Skipped for smart kits and when filial property 584 is true. A positive price passed in is
     * compared instead of the item price. The item is blocked when that price is at or below cost,
     * so a cost of 8.00 blocks a sale at 8.00.
     */
    public static void validarPrecoCustoComPrecoVenda(ProdutoPdv produtoPdv, Sessao sessao, BigDecimal precoVenda) {
        if (!produtoPdv.isKitInteligente() && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 584)) {
            BigDecimal precoReferente = produtoPdv.getPreco();
            if (precoVenda.compareTo(BigDecimal.ZERO) > 0) {
                precoReferente = precoVenda;
            }
            if (precoReferente.compareTo(CustoFactory.getCusto(Long.valueOf(produtoPdv.getId()), sessao.getFilial()).getCusto()) <= 0) {
                produtoPdv.setCriticado(true);
                produtoPdv.setCritica(TerminalFactory.IIiiIiiIIiIi(""));
            }
        }
    }

    /**
     * When the per-company feature is on and a company is known, a product of the matching type
     * must be linked to that company. Otherwise the message is replaced.
     */
    private static void validaProdutoPorEmpresa(ProdutoPdv produtoPdv, Long idEmpresa) {
        if (produtoPdv != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && !Util.longNullOuZero(idEmpresa) && produtoPdv.getTipoProduto().equalsIgnoreCase(CarregaItemPromocao.IIiiIiiIIiIi("")) && ProdutoEmpresaRN.getInstance().buscaProduto(produtoPdv.getId(), idEmpresa) == null) {
            produtoPdv.setCriticado(true);
            produtoPdv.setCritica(TerminalFactory.IIiiIiiIIiIi(""));
        }
    }

    public String getTipoVendaProduto() {
        return this.tipoVendaProduto;
    }

    public void setTipoVendaProduto(String tipoVendaProduto) {
        this.tipoVendaProduto = tipoVendaProduto;
    }

    public int getCodigoColecao() {
        return this.codigoColecao;
    }

    public void setCodigoColecao(int codigoColecao) {
        this.codigoColecao = codigoColecao;
    }

    public Long getIdEmbalagem() {
        return this.idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public String getDescricaoEmbalagem() {
        return this.descricaoEmbalagem;
    }

    public void setDescricaoEmbalagem(String descricaoEmbalagem) {
        this.descricaoEmbalagem = descricaoEmbalagem;
    }

    @Override
    public boolean isPossuiLote() {
        return this.possuiLote;
    }

    public void setPossuiLote(boolean possuiLote) {
        this.possuiLote = possuiLote;
    }

    @Override
    public MetodoLote getMetodoLote() {
        return this.metodoLote;
    }

    public void setMetodoLote(MetodoLote metodoLote) {
        this.metodoLote = metodoLote;
    }

    public Lote getLote() {
        return this.lote;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    /**
     * Returns an empty string instead of null, as do getCest and getFamilia, so emptiness checks
     * work without null checks.
     */
    public String getNcm() {
        if (this.ncm != null) {
            return this.ncm;
        }
        return "";
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCest() {
        if (this.cest != null) {
            return this.cest;
        }
        return "";
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public Promocao getPromocaoPrazo() {
        return this.promocaoPrazo;
    }

    public void setPromocaoPrazo(Promocao promocaoPrazo) {
        this.promocaoPrazo = promocaoPrazo;
    }

    public Promocao getPromocaoValor() {
        return this.promocaoValor;
    }

    public void setPromocaoValor(Promocao promocaoValor) {
        this.promocaoValor = promocaoValor;
    }

    public CstPisCofins getCstPisCofins() {
        return this.cstPisCofins;
    }

    public void setCstPisCofins(CstPisCofins cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
    }

    public BigDecimal getAliquotaPis() {
        return this.aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return this.aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getPercentualReducaoPisCofins() {
        return this.percentualReducaoPisCofins;
    }

    public void setPercentualReducaoPisCofins(BigDecimal percentualReducaoPisCofins) {
        this.percentualReducaoPisCofins = percentualReducaoPisCofins;
    }

    public NaturezaOperacao getCfop() {
        return this.cfop;
    }

    public void setCfop(NaturezaOperacao cfop) {
        this.cfop = cfop;
    }

    public Long getIdFamilial() {
        return this.idFamilial;
    }

    public void setIdFamilial(Long idFamilia) {
        this.idFamilial = idFamilia;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public String getFamilia() {
        if (this.familia != null) {
            return this.familia;
        }
        return "";
    }

    public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
        return this.tipoRetiradaEntregaItem;
    }

    public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
        this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
    }

    public Long getIdFilialRetirada() {
        return this.idFilialRetirada;
    }

    public void setIdFilialRetirada(Long idFilialRetirada) {
        this.idFilialRetirada = idFilialRetirada;
    }

    public Long getIdLocalEstoqueRetirada() {
        return this.idLocalEstoqueRetirada;
    }

    public void setIdLocalEstoqueRetirada(Long idLocalEstoqueRetirada) {
        this.idLocalEstoqueRetirada = idLocalEstoqueRetirada;
    }

    public boolean isProdutoPaiFichaTecnica() {
        return this.produtoPaiFichaTecnica;
    }

    public void setProdutoPaiFichaTecnica(boolean produtoPaiFichaTecnica) {
        this.produtoPaiFichaTecnica = produtoPaiFichaTecnica;
    }

    public List<ComponenteFichaTecnica> getListaComponenteFichaTecnica() {
        return this.listaComponenteFichaTecnica;
    }

    public void setListaComponenteFichaTecnica(List<ComponenteFichaTecnica> listaComponenteFichaTecnica) {
        this.listaComponenteFichaTecnica = listaComponenteFichaTecnica;
    }

    public Long getIdLeiComplementar() {
        return this.idLeiComplementar;
    }

    public void setIdLeiComplementar(Long idLeiComplementar) {
        this.idLeiComplementar = idLeiComplementar;
    }

    public String getCodigoAnp() {
        return this.codigoAnp;
    }

    public void setCodigoAnp(String codigoAnp) {
        this.codigoAnp = codigoAnp;
    }

    public Long getIdFornecedor() {
        return this.idFornecedor;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public boolean isNcmInativo() {
        return this.ncmInativo;
    }

    public void setNcmInativo(boolean ncmInativo) {
        this.ncmInativo = ncmInativo;
    }

    public int getContadorPromocao() {
        return this.contadorPromocao;
    }

    public void setContadorPromocao(int contadorPromocao) {
        this.contadorPromocao = contadorPromocao;
    }

    public Long getIdCfopDefaultVendaNfce() {
        return this.idCfopDefaultVendaNfce;
    }

    public void setIdCfopDefaultVendaNfce(Long idCfopDefaultVendaNfce) {
        this.idCfopDefaultVendaNfce = idCfopDefaultVendaNfce;
    }

    /**
     * True only when the full lookup, validation included, finds nothing and the code contains at
     * least one letter. A purely numeric unknown code is therefore not searchable.
     */
    public static boolean isPesquisavel(String codigo) {
        boolean pesquisavel = false;
        if (ProdutoPdv.getProduto(codigo, BigDecimal.ONE, null, PdvControl.getPdvControl()) == null) {
            for (int posicao = 0; posicao < codigo.length(); ++posicao) {
                if (!Character.isLetter(codigo.charAt(posicao))) continue;
                pesquisavel = true;
            }
        }
        return pesquisavel;
    }

    /**
     * Every price change goes through here, so demonstration mode overrides the value and the
     * scale is reapplied each time. precoPautaSem has to be set beforehand because it is rescaled
     * too.
     */
    private static void ajustarPreco(ProdutoPdv produtoPdv, BigDecimal preco) {
        produtoPdv.setPreco(preco);
        if (PdvControl.getPdvControl().isDemonstracao()) {
            produtoPdv.setPreco(PRECO_EM_DEMONSTRACAO);
            produtoPdv.setPrecoPautaSem(PRECO_EM_DEMONSTRACAO);
        }
        ProdutoPdv.ajustarCasasDecimaisPreco(produtoPdv);
    }

    /**
     * Three or more decimals keep three, otherwise two, rounding ties to even. For example, 4.1234
     * becomes 4.123 and 4.5 becomes 4.50. The base price is forced to the same scale.
     */
    private static void ajustarCasasDecimaisPreco(ProdutoPdv produtoPdv) {
        int casasDecimaisPreco = 2;
        if (Util.getCasasDecimais(produtoPdv.getPreco()) >= 3) {
            casasDecimaisPreco = 3;
        }
        produtoPdv.setCasasDecimaisPreco(casasDecimaisPreco);
        produtoPdv.setPreco(produtoPdv.getPreco().setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
        produtoPdv.setPrecoPautaSem(produtoPdv.getPrecoPautaSem().setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
    }

    /**
     * Applies only on NFC-e or SAT. The destination state comes from the identified client,
     * otherwise from the identified consumer's state, otherwise it stays null.
     */
    public static void setarCfop(ProdutoPdv produtoPdv, Produto produto, PdvControl pdvControl) {
        if (!pdvControl.isNfceOuSat()) {
            return;
        }
        String estadoDestino = null;
        if (pdvControl.getOperacaoContexto() != null) {
            if (pdvControl.getOperacaoContexto().isClienteIdentificado()) {
                estadoDestino = pdvControl.getOperacaoContexto().getClienteIdentificado().getEstado();
            } else if (pdvControl.getOperacaoContexto().isConsumidorIdentificado() && pdvControl.getOperacaoContexto().getConsumidorEstado() != null) {
                estadoDestino = pdvControl.getOperacaoContexto().getConsumidorEstado().getCodigo();
            }
        }
        try {
            // When the product has no PIS/COFINS CST of its own on SAT or MFE, it takes the CST
            // and rates from the CFOP found.
            NaturezaOperacao cfop = new CfopHelper().getCfop(pdvControl.getSessao(), produto, produtoPdv.getTributacao(), estadoDestino, pdvControl.getCfopDocFiscal());
            produtoPdv.setCfop(cfop);
            if (cfop == null) {
                return;
            }
            if (pdvControl.isSatOuMfe() && produtoPdv.getCstPisCofins() == null) {
                produtoPdv.setCstPisCofins(cfop.getCstpis());
                produtoPdv.setAliquotaPis(cfop.getAliquotapis());
                produtoPdv.setAliquotaCofins(cfop.getAliquotacofins());
            }
        }
        catch (UnicoMensagemUsuarioException e) {
            // A CFOP error sets the critique directly; because criticado is true, validarProduto
            // later returns without running its checks.
            produtoPdv.setCriticado(true);
            produtoPdv.setCritica(e.getMensagemSemCodigo());
        }
    }

    /**
     * Reads and writes the named property by reflection; zero or null values stay as they are, so
     * a missing pauta price is not turned into a demonstration price.
     */
    private static void setPrecoDemonstracao(ProdutoPdv produtoPdv, String atributo) {
        BigDecimal valor = (BigDecimal)BeanUtil.get(produtoPdv, atributo, new Object[0]);
        if (!Util.bigDecimalNullOrZero(valor)) {
            BeanUtil.set(produtoPdv, atributo, PRECO_EM_DEMONSTRACAO);
        }
    }

    /**
     * Looks up the promotion of kind 0 for the item and applies it with the context's pauta.
     */
    public static void atribuirPromocao(ProdutoPdv produtoPdv, BigDecimal quantidade) {
        PromocaoUtil promocaoUtil = new PromocaoUtil();
        ProdutoPdv.atribuirPromocao(quantidade, produtoPdv, promocaoUtil.getPromocaoProduto(produtoPdv, 0));
    }

    /**
     * Uses pauta 0 when there is no operation context or the context holds -1; otherwise the
     * context's pauta must match the promotion.
     */
    public static void atribuirPromocao(BigDecimal quantidade, ProdutoPdv produtoPdv, Promocao promocao) {
        PdvControl pdvControl = PdvControl.getPdvControl();
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        Long pauta = 0L;
        if (operacaoContexto != null && !operacaoContexto.getPautaPrecos().equals(-1L)) {
            pauta = operacaoContexto.getPautaPrecos();
        }
        ProdutoPdv.atribuirPromocao(quantidade, produtoPdv, promocao, pauta);
    }

    /**
     * Clears the previous promotion state first so a rejected promotion never leaves an old
     * discount behind. The given promotion is still stored as promocaoValor. Returns false when it
     * is null, has finalizers, its pauta does not match, or its limit is used up.
     */
    public static boolean atribuirPromocao(BigDecimal quantidade, ProdutoPdv produtoPdv, Promocao promocao, Long pautaPrecos) {
        PdvControl pdvControl = PdvControl.getPdvControl();
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        produtoPdv.setPromocao("");
        produtoPdv.setDescontoPromocao(BigDecimal.ZERO);
        produtoPdv.setPercentualPromocao(BigDecimal.ZERO);
        produtoPdv.setPularParaMes(0);
        produtoPdv.setPromocaoValor(promocao);
        if (promocao == null) {
            return false;
        }
        if (promocao.temFinalizadores()) {
            return false;
        }
        // Promoção com pauta -1 vale para qualquer pauta de preços
        if (!promocao.getPautaPreco().equals(Long.valueOf(-1)) && !promocao.getPautaPreco().equals(pautaPrecos)) {
            return false;
        }
        // The limit is the quantity already sold in this operation plus the quantity requested.
        // For example, with a limit of 10, 7 sold and 5 requested, only 3 units get the promotion.
        // With 10 already sold, the promotion is rejected.
        if (promocao.getLimitePromocao() > 0) {
            BigDecimal qtdVendida = BigDecimal.ZERO;
            if (operacaoContexto != null && operacaoContexto.getOperacao().getId() != null) {
                qtdVendida = ProdutoPdv.getQtdVendidadePromocao(operacaoContexto.getOperacao().getId(), promocao.getCodigoPromocao());
            }
            BigDecimal limitePromocao = new BigDecimal(promocao.getLimitePromocao());
            if (qtdVendida.add(quantidade).compareTo(limitePromocao) > 0) {
                BigDecimal novaQuantidade = limitePromocao.subtract(qtdVendida);
                if (novaQuantidade.compareTo(BigDecimal.ZERO) <= 0) {
                    produtoPdv.setPromocao("");
                    produtoPdv.setDescontoPromocao(BigDecimal.ZERO);
                    produtoPdv.setPercentualPromocao(BigDecimal.ZERO);
                    produtoPdv.setPularParaMes(0);
                    return false;
                }
                produtoPdv.setQuantidadePromocao(novaQuantidade);
            }
        }
        produtoPdv.setPromocao(promocao.getCodigoPromocao());
        produtoPdv.setPularParaMes(promocao.getPularParaMes());
        // The discount is taken from the price before any replacement, so it reflects the price
        // after pauta and payment factor.
        BigDecimal desconto = produtoPdv.getPreco().subtract(promocao.getPreco());
        // A price-replacing promotion becomes the new price and base price, with a zero unit
        // discount. The abated amount is measured from the original, so 12.00 against 9.90 gives
        // 2.10. Otherwise the difference and the percentage are stored as the discount.
        if (promocao.isPrecoPromocaoSubstituiPrecoProduto()) {
            ProdutoPdv.ajustarPreco(produtoPdv, promocao.getPreco());
            produtoPdv.setPrecoPautaSem(promocao.getPreco());
            produtoPdv.setDescontoPromocao(BigDecimal.ZERO);
            BigDecimal precoOriginal = produtoPdv.getPrecoOriginal();
            produtoPdv.setDescontoPromocaoAbatido(precoOriginal.subtract(promocao.getPreco()));
        } else {
            produtoPdv.setDescontoPromocao(desconto);
            produtoPdv.setPercentualPromocao(promocao.getPercentual());
        }
        Promocao promocaoPrazo;
        // When the promotion allows it and the configuration value is 1, a term promotion of kind
        // 3 replaces the promotion code and the month skip, while the value discount already
        // applied stays.
        if (promocao.isAplicaPromocaoPrazo() && pdvControl.getConfiguracao().getInt(CarregaItemPromocao.IIiiIiiIIiIi("")) == 1 && (promocaoPrazo = new PromocaoUtil().getPromocaoProduto(produtoPdv, 3)) != null) {
            produtoPdv.setPromocaoPrazo(promocaoPrazo);
            produtoPdv.setPularParaMes(promocaoPrazo.getPularParaMes());
            produtoPdv.setPromocao(promocaoPrazo.getCodigoPromocao());
        }
        return true;
    }

    /**
     * Acts only on real packaging, which has an id, so the unit pseudo-packaging is ignored. The
     * packaging price becomes both the price and the original price, and then a packaging
     * promotion, a scaled product promotion or none is applied.
     */
    public void configurarPrecoEmbalagem(Embalagem embalagem, BigDecimal quantidade) {
        if (embalagem.getId() != null) {
            BigDecimal precoEmbalagem = ProdutoPdv.getPrecoEmbalagem(this, embalagem);
            this.setPreco(precoEmbalagem);
            this.setPrecoOriginal(precoEmbalagem);
            PromocaoUtil promocaoUtil = new PromocaoUtil();
            Promocao promocaoEmbalagem = promocaoUtil.getPromocaoEmbalagem(this, embalagem, 0);
            if (promocaoEmbalagem != null) {
                ProdutoPdv.atribuirPromocao(quantidade, this, promocaoEmbalagem);
            } else if (embalagem.getPreco().compareTo(BigDecimal.ZERO) == 0 && this.getPromocaoValor() != null) {
                // Without a packaging price, the product promotion price is multiplied by the
                // factor and written back into that promotion object, so 2.00 with factor 6 gives
                // 12.00.
                BigDecimal precoPromocao = this.getPromocaoValor().getPreco().multiply(embalagem.getFatorConversao()).setScale(this.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
                this.getPromocaoValor().setPreco(precoPromocao);
                ProdutoPdv.atribuirPromocao(quantidade, this, this.getPromocaoValor());
            } else {
                // When neither kind of promotion applies, atribuirPromocao with null clears the
                // promotion fields.
                ProdutoPdv.atribuirPromocao(quantidade, this, null);
            }
        }
    }

    /**
     * A packaging with its own price uses it at the item's price scale, so 29.9 becomes 29.90.
     * Otherwise precoOriginal is multiplied by the factor, so 2.50 times 12 gives 30.00.
     */
    public static BigDecimal getPrecoEmbalagem(ProdutoPdv produtoPdv, Embalagem embalagem) {
        if (embalagem.getPreco().compareTo(BigDecimal.ZERO) > 0) {
            return embalagem.getPreco().setScale(produtoPdv.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        }
        return produtoPdv.getPrecoOriginal().multiply(embalagem.getFatorConversao()).setScale(produtoPdv.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
    }

    /**
     * Sums a quantity column over rows of this operation and promotion where a third column equals
     * 0, and reads the single result row. The query is closed before the value is returned.
     */
    private static BigDecimal getQtdVendidadePromocao(Long idOperacao, String promocao) {
        USelect select = new USelect(TerminalFactory.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Funcao.SUM, CarregaItemPromocao.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), new Object[0]));
        select.add(new Referencia(CarregaItemPromocao.IIiiIiiIIiIi("")));
        select.add(new Referencia(TerminalFactory.IIiiIiiIIiIi("")));
        select.add(new Referencia(CarregaItemPromocao.IIiiIiiIIiIi("")));
        select.add(new Condicao(TerminalFactory.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
        select.add(new Condicao(CarregaItemPromocao.IIiiIiiIIiIi(""), Operador.IGUAL, promocao));
        select.add(new Condicao(TerminalFactory.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
        Sql query = new Sql(select);
        query.executaQuery();
        query.next();
        BigDecimal qtd = query.getBigDecimal(CarregaItemPromocao.IIiiIiiIIiIi(""));
        query.close();
        return qtd;
    }

    public boolean isVendidoPelaEtiquetaBalanca() {
        return this.vendidoPelaEtiquetaBalanca;
    }

    public void setVendidoPelaEtiquetaBalanca(boolean vendidoPelaEtiquetaBalanca) {
        this.vendidoPelaEtiquetaBalanca = vendidoPelaEtiquetaBalanca;
    }

    public boolean isConferirPeso() {
        return this.conferirPeso;
    }

    public void setConferirPeso(boolean conferirPeso) {
        this.conferirPeso = conferirPeso;
    }

    public String getEndereco() {
        return this.endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getEanTributavel() {
        return this.eanTributavel;
    }

    public void setEanTributavel(String eanTributavel) {
        this.eanTributavel = eanTributavel;
    }

    public String getCodigoBeneficioFiscal() {
        return this.codigoBeneficioFiscal;
    }

    public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
        this.codigoBeneficioFiscal = codigoBeneficioFiscal;
    }

    public Long getIdBeneficioFiscal() {
        return this.idBeneficioFiscal;
    }

    public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
        this.idBeneficioFiscal = idBeneficioFiscal;
    }

    public Tributacao getTributacao() {
        return this.tributacao;
    }

    public void setTributacao(Tributacao tributacao) {
        this.tributacao = tributacao;
    }

    public TipoProdutoEspecifico getTipoProdutoEspecifico() {
        return this.tipoProdutoEspecifico;
    }

    public void setTipoProdutoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
        this.tipoProdutoEspecifico = tipoProdutoEspecifico;
    }

    /**
     * Returns zero while no promotion limit has cut the quantity.
     */
    public BigDecimal getQuantidadePromocao() {
        if (this.quantidadePromocao != null) {
            return this.quantidadePromocao;
        }
        return BigDecimal.ZERO;
    }

    public void setQuantidadePromocao(BigDecimal quantidadePromocao) {
        this.quantidadePromocao = quantidadePromocao;
    }

    public Long getIdFabricante() {
        return this.idFabricante;
    }

    public void setIdFabricante(Long idFabricante) {
        this.idFabricante = idFabricante;
    }

    public String getInformacaoAdicional() {
        return this.informacaoAdicional;
    }

    public void setInformacaoAdicional(String informacaoAdicional) {
        this.informacaoAdicional = informacaoAdicional;
    }

    public String getCodigoAnvisa() {
        return this.codigoAnvisa;
    }

    public void setCodigoAnvisa(String codigoAnvisa) {
        this.codigoAnvisa = codigoAnvisa;
    }

    public String getMotivoIsencaoCodigoAnvisa() {
        return this.motivoIsencaoCodigoAnvisa;
    }

    public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
        this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
    }

    public boolean isMultiplicavel() {
        return this.multiplicavel;
    }

    /**
     * A null weight becomes zero the first time it is read, and atribuirEmbalagem relies on this
     * when deriving a packaging weight.
     */
    public BigDecimal getPesoBruto() {
        if (this.pesoBruto == null) {
            this.pesoBruto = BigDecimal.ZERO;
        }
        return this.pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public BigDecimal getPesoConferencia() {
        return this.pesoConferencia;
    }

    public void setPesoConferencia(BigDecimal pesoConferencia) {
        this.pesoConferencia = pesoConferencia;
    }

    public void setMultiplicavel(boolean multiplicavel) {
        this.multiplicavel = multiplicavel;
    }

    public Long getIdVasilhame() {
        return this.idVasilhame;
    }

    public void setIdVasilhame(Long idVasilhame) {
        this.idVasilhame = idVasilhame;
    }

    public boolean isFaltaVasilhame() {
        return this.faltaVasilhame;
    }

    public void setFaltaVasilhame(boolean faltaVasilhame) {
        this.faltaVasilhame = faltaVasilhame;
    }

    public Produto getProdUnico() {
        return this.prodUnico;
    }

    public void setProdUnico(Produto prodUnico) {
        this.prodUnico = prodUnico;
    }

    public boolean isEmbalagemComPreco() {
        return this.embalagemComPreco;
    }

    public void setEmbalagemComPreco(boolean embalagemComPreco) {
        this.embalagemComPreco = embalagemComPreco;
    }

    public TipoGeracaoProducao getTipoGeracaoProducao() {
        return this.tipoGeracaoProducao;
    }

    public void setTipoGeracaoProducao(TipoGeracaoProducao tipoGeracaoProducao) {
        this.tipoGeracaoProducao = tipoGeracaoProducao;
    }

    /**
     * A null tolerance is stored as zero the first time it is read.
     */
    public BigDecimal getPercToleranciaConferencia() {
        if (this.percToleranciaConferencia == null) {
            this.percToleranciaConferencia = BigDecimal.ZERO;
        }
        return this.percToleranciaConferencia;
    }

    public void setPercToleranciaConferencia(BigDecimal percToleranciaConferencia) {
        this.percToleranciaConferencia = percToleranciaConferencia;
    }

    public boolean isNaoCobrarTaxaServico() {
        return this.naoCobrarTaxaServico;
    }

    public void setNaoCobrarTaxaServico(boolean naoCobrarTaxaServico) {
        this.naoCobrarTaxaServico = naoCobrarTaxaServico;
    }

    public Tara getTara() {
        return this.tara;
    }

    public void setTara(Tara tara) {
        this.tara = tara;
    }

    public Long getIdBeneficioFiscalCredPresu() {
        return this.idBeneficioFiscalCredPresu;
    }

    public void setIdBeneficioFiscalCredPresu(Long idBeneficioFiscalCredPresu) {
        this.idBeneficioFiscalCredPresu = idBeneficioFiscalCredPresu;
    }

    public String getCodigoBeneficioFiscalCredPresu() {
        return this.codigoBeneficioFiscalCredPresu;
    }

    public void setCodigoBeneficioFiscalCredPresu(String codigoBeneficioFiscalCredPresu) {
        this.codigoBeneficioFiscalCredPresu = codigoBeneficioFiscalCredPresu;
    }

    public Embalagem getEmbalagem() {
        return this.embalagem;
    }

    public void setEmbalagem(Embalagem embalagem) {
        this.embalagem = embalagem;
    }

    /**
     * The code and description joined by a fixed separator.
     */
    @Override
    public String toString() {
        return new StringBuilder().insert(0, this.codigo).append(TerminalFactory.IIiiIiiIIiIi("")).append(this.descricao).toString();
    }

    /**
     * Hashes only codigo, matching equals, so sets and maps treat items with the same code as one.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.codigo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        ProdutoPdv other = (ProdutoPdv)obj;
        return Objects.equals(this.codigo, other.codigo);
    }

    public boolean isLiberadoVendaSemPesoCadastrado() {
        return this.liberadoVendaSemPesoCadastrado;
    }

    public void setLiberadoVendaSemPesoCadastrado(boolean liberadoVendaSemPesoCadastrado) {
        this.liberadoVendaSemPesoCadastrado = liberadoVendaSemPesoCadastrado;
    }

    public boolean isSelecionouEmbalagem() {
        return this.selecionouEmbalagem;
    }

    public void setSelecionouEmbalagem(boolean selecionouEmbalagem) {
        this.selecionouEmbalagem = selecionouEmbalagem;
    }
}
