/*
 * Manages tax benefit records (BeneficioFiscal) and decides which benefit applies to a product in
 * an operation or an invoice. Lookups return null when nothing is set. They try the most specific
 * source first and fall back to the product's own fields. Validation methods throw
 * UnicoMensagemUsuarioException when a benefit is not allowed for an ICMS CST, or when one is
 * required but missing. Import reads text files line by line and inserts or updates stored
 * benefits by code.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.BeneficioFiscalDAO;
import br.telnerio.commons.domain.pojo.AbstractTributacaoEstado;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Business-rule class for BeneficioFiscal; persistence goes through the BeneficioFiscalDAO held by
 * the parent class.
 */
public class BeneficioFiscalRN extends AbstractRegraNegocio<BeneficioFiscal, BeneficioFiscalDAO> {

    public BeneficioFiscalRN() {
	super(new BeneficioFiscalDAO());

    }

    /**
     * Lets a caller supply its own DAO instead of a fresh one.
     */
    public BeneficioFiscalRN(BeneficioFiscalDAO beneficioFiscalDAO) {
	super(beneficioFiscalDAO);
    }

    /**
     * Builds a seven-column grid: the first column has width 0 and a false flag, and the rest have
     * widths 50 to 110 with the flag true.
     */
    @Override
    public GridControler<BeneficioFiscalRN> getGrid(Sessao sessao) {

	List<ColunaSQL> consultaSQL = new ArrayList<>();

	consultaSQL.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0, false));
	consultaSQL.add(new ColunaSQL("", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 50, true));
	consultaSQL.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 110, true));
	consultaSQL.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 110, true));
	consultaSQL.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 80, true));
	consultaSQL.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 50, true));
	consultaSQL.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 50, true));

	return new GridControler<BeneficioFiscalRN>(sessao, this, consultaSQL);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
	// The combo's options come straight from the DAO's combo select.
	return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Returns the instance held by PoolRegraNegocio, so callers share one object instead of
     * constructing their own.
     */
    public static BeneficioFiscalRN getInstance() {
	return (PoolRegraNegocio.getInstance().getRegraNegocio(BeneficioFiscalRN.class));
    }

    @Override
    public void validarObjeto(int acao, BeneficioFiscal beneficioFiscal, final Sessao sessao) throws UnicoMensagemUsuarioException {

	// A benefit code is accepted only with exactly 8 or 10 characters; the same length rule is
	// applied to imported lines.
	if (beneficioFiscal.getCodigo().length() != 8 && beneficioFiscal.getCodigo().length() != 10) {
	    throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
	}

    }

    /**
     * Checks the regular benefit first and then the presumed-credit benefit; the first failure
     * throws and stops the second check.
     */
    public void validarBeneficiosTributacaoEstado(Sessao sessao, AbstractTributacaoEstado tributacaoEstado) throws UnicoMensagemUsuarioException {
	validarBeneficioTributacaoEstado(sessao, tributacaoEstado, tributacaoEstado.getIdBeneficioFiscal());
	validarBeneficioTributacaoEstado(sessao, tributacaoEstado, tributacaoEstado.getIdBeneficioFiscalPresu());

    }

    private void validarBeneficioTributacaoEstado(Sessao sessao, AbstractTributacaoEstado tributacaoEstado, Long idBeneficioFiscal) throws UnicoMensagemUsuarioException {
	// A null or zero id means no benefit is set, so there is nothing to check.
	if (Util.longNullOuZero(idBeneficioFiscal)) {
	    return;
	}
	// The special NFC-e/SAT CST takes precedence; the general taxation value is used only when it
	// is null.
	if (tributacaoEstado.getTributacaoEspecialNfceSat() != null) {
	    validarBeneficioPorCST(sessao.getFilial(), idBeneficioFiscal, tributacaoEstado.getTributacaoEspecialNfceSat(), null);
	} else {
	    validarBeneficioPorTributacaoPaf(sessao.getFilial(), idBeneficioFiscal, tributacaoEstado.getTributacao(), null);
	}
    }

    /**
     * String overload: the value is turned into a TributacaoProduto through EnumUtils.getPorId
     * before the enum overload runs.
     */
    public void validarBeneficioPorTributacaoPaf(Filial filial, Long idBeneficio, String tributacao, String origemValidacao) throws UnicoMensagemUsuarioException {
	validarBeneficioPorTributacaoPaf(filial, idBeneficio, EnumUtils.getPorId(TributacaoProduto.class, tributacao), origemValidacao);
    }

    public void validarBeneficioPorTributacaoPaf(Filial filial, Long idBeneficio, TributacaoProduto tributacao, String origemValidacao) throws UnicoMensagemUsuarioException {
	// Maps TRIBUTADO, ISENTO, NAO_TRIBUTADO and SUBSTITUICAO_TRIBUTARIA to their CstICMS; any
	// other value leaves cst null, and validarBeneficioPorCST then returns without checking.
	CstICMS cst = null;
	if (TributacaoProduto.TRIBUTADO.equals(tributacao)) {
	    cst = CstICMS.TRIBUTADO_INTEGRALMENTE;
	} else if (TributacaoProduto.ISENTO.equals(tributacao)) {
	    cst = CstICMS.ISENTA;
	} else if (TributacaoProduto.NAO_TRIBUTADO.equals(tributacao)) {
	    cst = CstICMS.NAO_TRIBUTADO;
	} else if (TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.equals(tributacao)) {
	    cst = CstICMS.SUBSTITUICAO_TRIBUTARIA;
	}

	validarBeneficioPorCST(filial, idBeneficio, cst, origemValidacao);
    }

    /**
     * String overload: the CST code is turned into a CstICMS through EnumUtils.getPorId.
     */
    public void validarBeneficioPorCST(Filial filial, Long idBeneficio, String codigoCST, String origemValidacao) throws UnicoMensagemUsuarioException {
	validarBeneficioPorCST(filial, idBeneficio, EnumUtils.getPorId(CstICMS.class, codigoCST), origemValidacao);
    }

    public void validarBeneficioPorCST(Filial filial, Long idBeneficio, CstICMS cstICMS, String origemValidacao) throws UnicoMensagemUsuarioException {
	// No check is made for a missing CST, a single-phase fuel CST, a missing benefit id, or a
	// branch under Simples Nacional.
	if (cstICMS == null || cstICMS.isMonofasicoCombustivel() || Util.longNullOuZero(idBeneficio) || TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(filial.getTipoEnquadramento())) {
	    return;
	}
	// An id that matches no stored benefit is also not treated as an error.
	BeneficioFiscal beneficioFiscal = buscarPorId(idBeneficio);
	if (beneficioFiscal == null) {
	    return;
	}
	// Reads a Boolean property of the benefit whose name is a fixed prefix plus the CST id. For a
	// CST with id "40", the property read is that prefix followed by "40", so each allowed CST is
	// a separate flag on BeneficioFiscal.
	Boolean erro = (Boolean) BeanUtil.get(beneficioFiscal, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + cstICMS.getId());
	// A false flag means the benefit cannot be used with this CST. The message carries the CST id
	// and the benefit code, plus origemValidacao when it is not empty.
	if (!erro) {
	    String msg = TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + cstICMS.getId() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + beneficioFiscal.getCodigo() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
	    if (!Util.stringNullOrEmpty(origemValidacao)) {
		msg += PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + origemValidacao + TituloRegistroBanrisul.IiIIiiiiiiIiiI("");

	    }
	    throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), msg);
	}

    }

    /**
     * A product/branch/state taxation row wins whenever it exists, even if its benefit id is
     * empty. The product's operation benefit is used only when no such row is found.
     */
    public BeneficioFiscal buscarBeneficioOperacao(Produto produto, Long idFilial, Long idEstado) {
	ProdutoTributacaoEstado tributacaoEstado = ProdutoTributacaoEstadoCommonRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), idFilial, idEstado);
	Long idBeneficioFiscal = null;
	if (tributacaoEstado != null) {
	    idBeneficioFiscal = tributacaoEstado.getIdBeneficioFiscal();
	} else {
	    idBeneficioFiscal = produto.getIdBeneficioFiscalOperacao();

	}
	BeneficioFiscal beneficio = null;
	if (!Util.longNullOuZero(idBeneficioFiscal)) {
	    beneficio = buscarPorId(idBeneficioFiscal);
	}
	return beneficio;
    }

    /**
     * Same resolution as buscarBeneficioOperacao, but it reads the presumed-credit benefit ids.
     */
    public BeneficioFiscal buscarBeneficioCreditoPresumidoOperacao(Produto produto, Long idFilial, Long idEstado) {
	ProdutoTributacaoEstado tributacaoEstado = ProdutoTributacaoEstadoCommonRN.getInstance().buscarPorProdutoFilialEstado(produto.getId(), idFilial, idEstado);
	Long idBeneficioFiscalPresu = null;
	if (tributacaoEstado != null) {
	    idBeneficioFiscalPresu = tributacaoEstado.getIdBeneficioFiscalPresu();
	} else {
	    idBeneficioFiscalPresu = produto.getIdBeneficioFiscalPresu();

	}
	BeneficioFiscal beneficio = null;
	if (!Util.longNullOuZero(idBeneficioFiscalPresu)) {
	    beneficio = buscarPorId(idBeneficioFiscalPresu);
	}
	return beneficio;
    }

    /**
     * Resolves the invoice benefit in this order: the entity's fiscal incentive for the state,
     * then the CFOP/state setup, then the product fields. When tipoCreditoICMS is 1, a matching
     * tax rule can then override the result. The value passed to the lookups as the CFOP code is
     * read from notaFiscal.getEstado().
     */
    public BeneficioFiscal buscarBeneficioNotaFiscal(int tipoCreditoICMS, Long idEstado, NotaFiscal notaFiscal, Produto produto, Long idEstadoEntidadeNaoContribuinte, Filial filial,
	    Entidade entidade, ParametrosNotaFiscalInterface parametros, String origem) {
	boolean podeUtilizarProduto = false;
	Long idBeneficioFiscal = null;
	CfopEstado cfopEstado = null;
	CfopIncentivoFiscal incentivo = null;
	String codigoCFOP = notaFiscal.getEstado();
	Long idIncentivoFiscal = entidade.getIdIncentivofiscal();
	Long estadoBeneficio = idEstado;
	// For an entity that is not an ICMS contributor, the alternate state replaces idEstado in both
	// the incentive lookup and the CFOP lookup. The entity is reloaded in full from CacheSistema
	// before that check.
	if (!Util.longNullOuZero(idEstadoEntidadeNaoContribuinte)) {
	    Entidade entidadeCompleta = CacheSistema.getInstance().getEntidade(entidade.getId());
	    if (EntidadeRN.getInstance().isNaoContribuinteICMS(entidadeCompleta)) {
		estadoBeneficio = idEstadoEntidadeNaoContribuinte;
	    }
	}
	// The st field must have this length to count. On a Simples Nacional branch, "101" qualifies
	// and "40" does not; on other branches only two-character values qualify.
	int tamanhoCst = filial.isSimplesNacional() ? 3 : 2;
	if (!Util.longNullOuZero(idIncentivoFiscal)) {
	    incentivo = CfopIncentivoFiscalCommonRN.getInstance().buscarIcentivoFiscal(idIncentivoFiscal, estadoBeneficio);
	    if (incentivo != null) {
		// An incentive whose st is empty or has the wrong length is ignored, and resolution moves
		// on to the CFOP/state lookup.
		podeUtilizarProduto = !Util.stringNullOrEmpty(incentivo.getSt()) && incentivo.getSt().length() == tamanhoCst;
		if (podeUtilizarProduto) {
		    // tipoCreditoICMS 1 selects the regular benefit; any other value selects the
		    // presumed-credit benefit for the product's origin.
		    if (tipoCreditoICMS == 1) {
			idBeneficioFiscal = incentivo.getIdBeneficioFiscal();
		    } else {
			idBeneficioFiscal = incentivo.buscarIdBeneficioPresumidoPorOrigem(produto.getOrigem());
		    }
		}
	    }
	}
	// Reached when there is no incentive, none was found, or its st did not qualify.
	if (!podeUtilizarProduto) {
	    cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(codigoCFOP, estadoBeneficio);
	    if (cfopEstado != null) {
		podeUtilizarProduto = !Util.stringNullOrEmpty(cfopEstado.getSt()) && cfopEstado.getSt().length() == tamanhoCst;
		if (podeUtilizarProduto) {
		    if (tipoCreditoICMS == 1) {
			idBeneficioFiscal = cfopEstado.getIdBeneficioFiscal();
		    } else {
			idBeneficioFiscal = cfopEstado.buscarIdBeneficioPresumidoPorOrigem(produto.getOrigem());
		    }
		}
	    }
	}
	// Product-level fallback, used when neither the incentive nor the CFOP/state entry qualified.
	if (!podeUtilizarProduto) {
	    if (tipoCreditoICMS == 1) {
		idBeneficioFiscal = produto.getIdBeneficioFiscalNf();
	    } else {
		idBeneficioFiscal = produto.getIdBeneficioFiscalNfPresu();
	    }
	}

	// The tax-rule override applies only to the regular benefit, only while the REGRA_FISCAL
	// feature is active, and only if the rule applies ICMS for the branch's regime and names a
	// non-zero benefit.
	if (tipoCreditoICMS == 1) {
	    RegraFiscal filtro = null;
	    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
		filtro = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.TRIBUTOS, filial, produto, entidade, notaFiscal.getTipoDocumento(), codigoCFOP, parametros, notaFiscal.getOrigemPrincipal(), null, null, origem);
	    }
	    if (filtro != null && filtro.aplicaIcms(filial.getTipoEnquadramento()) && !Util.longNullOuZero(filtro.getIdBeneficioFiscalAplicacao())) {
		idBeneficioFiscal = filtro.getIdBeneficioFiscalAplicacao();
	    }
	}

	BeneficioFiscal beneficio = null;
	// A null or zero id yields null rather than a database lookup.
	if (!Util.longNullOuZero(idBeneficioFiscal)) {
	    beneficio = buscarPorId(idBeneficioFiscal);
	}
	return beneficio;
    }

    /**
     * Resolves the benefit for the Red51 field. Unlike buscarBeneficioNotaFiscal, this method does
     * not check the st length: the first incentive or CFOP/state row found supplies the id.
     */
    public BeneficioFiscal buscarBeneficioNotaFiscalRed51(Long idEstado, NotaFiscal notaFiscal, Produto produto, Long idEstadoEntidadeNaoContribuinte, Entidade entidade) {
	Long idBeneficioFiscal = null;
	String codigoCFOP = notaFiscal.getEstado();
	CfopTributacao tributacao = null;
	Long idIncentivoFiscal = entidade.getIdIncentivofiscal();
	Long estadoTributacao = idEstado;
	if (!Util.longNullOuZero(idEstadoEntidadeNaoContribuinte)) {
	    Entidade entidadeCompleta = CacheSistema.getInstance().getEntidade(entidade.getId());
	    if (EntidadeRN.getInstance().isNaoContribuinteICMS(entidadeCompleta)) {
		estadoTributacao = idEstadoEntidadeNaoContribuinte;
	    }
	}
	// The incentive lookup is tried even when the entity has no incentive id; the CFOP/state entry
	// is consulted only if it returns null.
	tributacao = CfopIncentivoFiscalCommonRN.getInstance().buscarIcentivoFiscal(idIncentivoFiscal, estadoTributacao);
	if (tributacao == null) {
	    tributacao = CfopEstadoCommonRN.getInstance().buscarCfopEstado(codigoCFOP, estadoTributacao);
	}
	// A found row supplies its Red51 id even when that id is empty, so the product's Red51 benefit
	// is used only when neither row exists.
	if (tributacao != null) {
	    idBeneficioFiscal = tributacao.getIdBeneficioFiscalRed51();
	} else {
	    idBeneficioFiscal = produto.getIdBeneficioFiscalNfRed51();

	}

	BeneficioFiscal beneficio = null;
	if (!Util.longNullOuZero(idBeneficioFiscal)) {
	    beneficio = buscarPorId(idBeneficioFiscal);
	}
	return beneficio;
    }

    /**
     * States are indexed by code once for all files; Collectors.toMap throws IllegalStateException
     * if two states share a code.
     */
    public void importarArquivos(Sessao sessao, List<InputStream> arquivos) throws UnicoMensagemUsuarioException {
	Map<String, Estado> mapEstados = EstadoCommonRN.getInstance().buscarLista().stream().collect(Collectors.toMap(Estado::getCodigo, Function.identity()));

	for (InputStream arquivo : arquivos) {
	    // Each stream is read into a list of lines; empty lines are skipped and every other line
	    // is processed on its own.
	    for (String linha : Util.inputStream2List(arquivo)) {
		if (!Util.stringNullOrEmpty(linha)) {
		    processarLinha(linha, mapEstados, sessao);
		}
	    }
	}
    }
    
    /**
     * Runs only when the branch's boolean property 887 is on. Each check fails when a benefit is
     * required for the state and CST but none is set. The checks cover the invoice CST and the
     * NFC-e/SAT CST under the session branch's state, then every state row by its own state and by
     * its branch's state. The first failure throws.
     */
    public void validarBeneficioFiscal(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
	if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 887)) {
	    if (isExigirBeneficio(produto.getIdBeneficioFiscalNf(), sessao.getFilial().getEstado(), produto.getSituacaoTributaria())) {
		throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + produto.getCodigo() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(produto.getEan()) ? "" : PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + produto.getEan() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
	    }
	    if (isExigirBeneficio(produto.getIdBeneficioFiscalOperacao(), sessao.getFilial().getEstado(), produto.getTributacaoEspecialNfceSat())) {
		throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getCodigo() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(produto.getEan()) ? "" : TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getEan() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	    }
	    if (!Util.listNullOrEmpty(produto.getTributacoesEstado())) {
		for (ProdutoTributacaoEstado produtoTributacaoEstado : produto.getTributacoesEstado()) {
	    	    if (!Util.stringNullOrEmpty(produtoTributacaoEstado.getEstado())) {
	    		if (isExigirBeneficio(produtoTributacaoEstado.getIdBeneficioFiscal(), produtoTributacaoEstado.getEstado(), produtoTributacaoEstado.getTributacaoEspecialNfceSat())) {
				throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
					PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + produtoTributacaoEstado.getEstado() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getCodigo() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(produto.getEan()) ? "" : TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getEan() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	    		}
	    	    }
	    	    // A row tied to a branch is checked against that branch's state; if no branch is
	    	    // found for the id, the check is skipped.
	    	    if (!Util.longNullOuZero(produtoTributacaoEstado.getIdFilial())) {
	    		Filial filialTributacao = FilialRN.getInstance().buscarPorId(produtoTributacaoEstado.getIdFilial());
	    		if (filialTributacao != null && isExigirBeneficio(produtoTributacaoEstado.getIdBeneficioFiscal(), filialTributacao.getEstado(), produtoTributacaoEstado.getTributacaoEspecialNfceSat())) {
				throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
					PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + filialTributacao.getCodigo() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getCodigo() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(produto.getEan()) ? "" : TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getEan() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	    		}
	    	    }
	    	}
	    }
	}
    }
    
    /**
     * Mass-alteration variant: it runs only the two product-level checks, with no per-state rows,
     * and its messages do not name the product.
     */
    public void validarBeneficioFiscal(Sessao sessao, ProdutoAlteracaoEmMassa produto) throws UnicoMensagemUsuarioException {
	if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 887)) {
	    if (isExigirBeneficio(produto.getIdBeneficioFiscalNf(), sessao.getFilial().getEstado(), produto.getSituacaoTributaria())) {
		throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	    }
	    if (isExigirBeneficio(produto.getIdBeneficioFiscalOperacao(), sessao.getFilial().getEstado(), produto.getTributacaoEspecialNfceSat())) {
		throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	    }
	}
    }
    
    /**
     * A set id always passes here, whatever it points to; the DAO decides whether the state and
     * CST demand a benefit.
     */
    private boolean isExigirBeneficio(Long idBeneficioFiscal, String estado, CstICMS cstICMS) {
	return Util.longNullOuZero(idBeneficioFiscal) && getDao().isExigirBeneficio(estado, cstICMS);
    }

    /**
     * Reads a single column value for the id through the DAO and casts it to String.
     */
    public String buscarCodigoPorId(Long id) {
	return (String) getDao().buscarValorPorID(id, "");
    }

    /**
     * Imports one line: it splits the line into fields, validates the code, resolves the state,
     * then creates or updates the matching stored benefits.
     */
    private void processarLinha(String linha, Map<String, Estado> mapEstados, Sessao sessao) throws UnicoMensagemUsuarioException {
	String[] campos = linha.split("");
	// Lines with fewer than 15 fields are ignored without error.
	if (campos.length < 15) {
	    return;
	}

	// Accents are removed before the same 8-or-10 length rule as validarObjeto is applied; a code
	// that fails it, or that matches the prefix check, skips the line.
	String codigoBeneficioFiscal = Util.removerAcentos(campos[0]);
	if (codigoBeneficioFiscal.length() != 8 && codigoBeneficioFiscal.length() != 10 || codigoBeneficioFiscal.startsWith("")) {
	    return;
	}

	// The first two characters of the code select the state; a code whose prefix is not a known
	// state code skips the line.
	String codigoEstado = codigoBeneficioFiscal.substring(0, 2);
	Estado estado = mapEstados.get(codigoEstado);
	if (estado == null) {
	    return;
	}

	// Stored benefits of that state are grouped by code, and this query runs again for every line.
	Map<String, List<BeneficioFiscal>> mapBeneficiosGravados = getDao().buscarListaPorEstado(codigoEstado).stream().collect(Collectors.groupingBy(BeneficioFiscal::getCodigo));

	BeneficioFiscal beneficioFiscalArquivo = ImportacaoBeneficioFiscalUtil.carregaBeneficioFiscalDoArquivo(codigoBeneficioFiscal, campos, estado);

	// Every stored record with the same code is updated from the file's values. When none exists,
	// the loop runs once over the object built from the file itself.
	for (BeneficioFiscal beneficioFiscalGravado : mapBeneficiosGravados.getOrDefault(codigoBeneficioFiscal, Collections.singletonList(beneficioFiscalArquivo))) {
	    ImportacaoBeneficioFiscalUtil.atualizaBeneficioGravado(beneficioFiscalArquivo, beneficioFiscalGravado);

	    // A record without an id is inserted, and one with an id is updated, both through the
	    // inherited incluir and alterar.
	    if (beneficioFiscalGravado.getId() == null) {
		incluir(beneficioFiscalGravado, sessao);
	    } else {
		alterar(beneficioFiscalGravado, sessao);
	    }
	}
    }
}
