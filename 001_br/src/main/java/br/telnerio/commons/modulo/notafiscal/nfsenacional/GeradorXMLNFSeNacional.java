/*
 * Turns one outgoing service invoice into a DPS object for the national NFS-e, filling every group
 * of the declaration from the invoice, its items, the session branch and the customer. gerarXml is
 * the only entry point: it loads the items, rejects invoices that cannot be declared, and stores
 * the invoice, branch and customer in fields. gerarInformacoesDPS then calls one private generator
 * per group, and each reads those fields. The emission city, place-of-service city and discount
 * total are computed lazily into fields, and gerarXml does not clear them, so on a reused instance
 * they keep what the first computation produced. Most per-invoice values come from the first item,
 * so the item list must not be empty, and generation can save rounding corrections to the invoice
 * and items through the business-rule singletons.
 */
package br.telnerio.commons.modulo.notafiscal.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.DestinatarioServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeApuracaoSimplesNacionalNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeEspecialTributacaoNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.SituacaoSimplesNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEmitenteDPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoOperacaoGovernamentalBensImoveis;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoPISCOFINS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.BeneficioMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.CodigoServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Endereco;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EntidadeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSDiferimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTributacaoRegular;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTributos;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValores;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesAtividadeEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesComplementaresServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDeducaoReducao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesObra;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesTributacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesValores;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.LocalPrestacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Pessoa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.RegimeTributacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Servico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TotalTributacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoPisCofins;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValorServicoPrestado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValorTributosAproximados;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NFSeIbsCbsUtil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class GeradorXMLNFSeNacional {

	/**
	 * Assigned by gerarXml only after the entry checks pass; every generator reads it, and the
	 * PIS/COFINS rounding step may change and save its tax totals.
	 */
	private NotaFiscal notaFiscal;
	/**
	 * Branch taken from the session; supplies the provider setting, environment, tax regime and
	 * the branch's own identification and address.
	 */
	private Filial filial;
	/**
	 * Customer loaded by the invoice's entity id; used for taker data, taker city and the
	 * governmental-entity type.
	 */
	private Entidade entidade;
	/**
	 * Lazily resolved by getCidadeEmissao and then reused by every later call.
	 */
	private Cidade cidadeEmissao;
	/**
	 * Lazily resolved by getCidadePrestacaoServico; shared by the place-of-service group and the
	 * incidence-city check.
	 */
	private Cidade cidadePrestacao;
	/**
	 * Items of the invoice, reloaded on each gerarXml call; the rounding step edits these same
	 * objects in memory, so the sums taken afterwards see the adjusted values.
	 */
	private List<NotaFiscalItem> itens;
	/**
	 * Product lookup cache, recreated per gerarXml call so the first-item product and the per-item
	 * products in gerarCodigoServico come from one cache.
	 */
	private CacheLocal cacheLocal;
	/**
	 * Lazy discount total from getValorDesconto; null means not yet computed.
	 */
	private BigDecimal desconto;
	/**
	 * Session passed to the save calls made while correcting PIS/COFINS rounding.
	 */
	private Sessao sessao;
	
	/**
	 * Holds no state of its own; gerarXml sets every field before any generator uses it.
	 */
	public GeradorXMLNFSeNacional() {}

	
	/**
	 * Validates the invoice, fills the shared fields and builds the DPS, then applies the
	 * per-provider namespace and version changes. The items and session are stored before the
	 * checks, because the product-item check needs the items. The invoice itself is stored only
	 * after all three checks pass. A failed check raises a user-facing exception and leaves the
	 * invoice field unchanged.
	 */
	public DPS gerarXml(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		this.cacheLocal = new CacheLocal();
		this.itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
		this.sessao = sessao;
		// Any single item whose type matches the product type rejects the whole invoice, so only
		// service items can be declared.
		if (this.itens.stream().anyMatch(it -> TipoRegistroProduto.PRODUTO.getId().equals(it.getTipo()))) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		} else if (!notaFiscal.isNotaSaida()) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		} else if (CobrancaMercadoLivre.IiIIiiiiiiIiiI("").equals(notaFiscal.getEstado())) {
			throw new UnicoMensagemUsuarioException(PesoDados.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		this.notaFiscal = notaFiscal;
		this.filial = sessao.getFilial();
		// The customer is fetched before any generator runs, because the taker, taker-city and
		// governmental-entity methods read this field directly.
		this.entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());		
		DPS nfse = new DPS();
		// The whole information block is built before the version is set, so the provider
		// adjustments below act on a finished object.
		nfse.setInfDPS(gerarInformacoesDPS());
		nfse.setVersao(PesoDados.IiIIiiiiiiIiiI(""));
		if(this.filial.getParametroNFSE().getNfseNacionalProvedor().equals(NFSeNacionalProvedor.BETHA)){//ajuste no xmlns para Betha //NOSONAR
			nfse.setXmlns(null); //NOSONAR
			// Returning here keeps the provider check below from running for this provider.
			return nfse; //NOSONAR
		}
		if(this.filial.getParametroNFSE().getNfseNacionalProvedor().equals(NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD)) {//ajuste no xmlns e na versão para o provedor SIL_TECNOLOGIA_SMARAPD
			nfse.setXmlns(null);
			// For this provider the namespace is cleared and the version is replaced by an empty
			// string, which overwrites the value set above.
			nfse.setVersao("");
		}
		return nfse;
	}

	/**
	 * Fills the information block in a fixed order. The provider must be built before the
	 * identifier, because gerarIdentificador reads the CNPJ or CPF, series and number from this
	 * object, so setId comes last. A branch with no NFS-e environment configured fails before any
	 * group is built.
	 */
	private InformacoesDPS gerarInformacoesDPS() throws UnicoMensagemUsuarioException {
		TipoAmbiente tipoAmbiente = filial.getParametroNFSE().getTipoAmbienteNFSe();
		if (tipoAmbiente == null) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		}
		InformacoesDPS informacoesDPS = new InformacoesDPS();
		informacoesDPS.setTpAmb(tipoAmbiente);
		informacoesDPS.setDhEmi(notaFiscal.getDataHoraEmissao());
		informacoesDPS.setVerAplic(UnicoSistema.getVersaoParaSefaz());
		informacoesDPS.setSerie(this.notaFiscal.getModelo());
		// Going through Integer.valueOf writes the number as plain decimal text without leading
		// zeros; the zero-padded form appears only inside the identifier.
		informacoesDPS.setnDPS(Integer.valueOf(this.notaFiscal.getNumeroNotaFiscal()).toString());
		informacoesDPS.setdCompet(notaFiscal.getEmissao());
		informacoesDPS.setTpEmit(getTipoEmitente());
		informacoesDPS.setPrest(gerarPrestador());
		informacoesDPS.setToma(gerarTomador());
		informacoesDPS.setServ(gerarServico());
		// Java evaluates these arguments left to right: service value, discount, deduction, then
		// taxation. The first two share the cached discount total, and the taxation step may run
		// the PIS/COFINS rounding correction.
		informacoesDPS.setValores(new InformacoesValores(gerarValorServicoPrestado(), gerarInformacoesDesconto(), gerarInformacoesDeducaoReducao(), gerarInformacoesTributacao()));
		// May be null when no item carries an IBS/CBS classification code, which leaves the
		// IBS/CBS group out.
		informacoesDPS.setIbscbs(gerarIbsCbs());
		// Takes its value from the same lazily resolved city that the identifier uses, so both
		// always carry the same IBGE code.
		informacoesDPS.setcLocEmi(getCidadeEmissao().getCodigoIBGE().toString());
		informacoesDPS.setId(gerarIdentificador(informacoesDPS));
		return informacoesDPS;
	}
	
	/**
	 * Resolves the emission city once from the branch city in the system cache. Only a PRESTADOR
	 * emitter fills it. In any other case, or when the cache has no such city, the field stays
	 * null and a user-facing exception is raised each time this is called.
	 */
	private Cidade getCidadeEmissao() throws UnicoMensagemUsuarioException {
		if (cidadeEmissao == null) {
			if (TipoEmitenteDPS.PRESTADOR.equals(getTipoEmitente())) {
				cidadeEmissao = CacheSistema.getInstance().getCidade(filial.getIdCidade());
			}
			if (cidadeEmissao == null) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
		}
		return cidadeEmissao;
	}

	/**
	 * Concatenates fixed-width parts in order: a prefix, the emission IBGE code padded to 7
	 * digits, an inscription-type marker, the provider document padded to 14, the series padded to
	 * 5 and the number padded to 15. Example: city 355030 gives 0355030, series 1 gives 00001 and
	 * number 123 gives 000000000000123. The series digit check runs only after the string is
	 * built, so a non-numeric series still aborts the generation.
	 */
	private String gerarIdentificador(InformacoesDPS informacoesDPS) throws UnicoMensagemUsuarioException {
		StringBuilder identificador = new StringBuilder(45); //NOSONAR
		identificador.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		identificador.append(Util.zeroEsquerda(getCidadeEmissao().getCodigoIBGE(), 7)); //CodigoIbge Emissao
		identificador.append(!Util.stringNullOrEmpty(informacoesDPS.getPrest().getCnpj()) ? "" : ""); //Tipo de inscrição do prestador
		// With no CNPJ the CPF digits are used, so a CPF of 123.456.789-09 becomes 12345678909 and
		// is padded to 00012345678909. A CNPJ only has its mask removed, keeping any letters.
		identificador.append(Util.zeroEsquerda(Util.stringNullOrEmpty(informacoesDPS.getPrest().getCnpj()) ? Util.apenasNumeros(informacoesDPS.getPrest().getCpf()) : CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(informacoesDPS.getPrest().getCnpj()), 14)); //Cnpj ou Cpf de acordo com o tipo inscrição filial
		identificador.append(Util.zeroEsquerda(informacoesDPS.getSerie(), 5)); //Serie NFSe
		identificador.append(Util.zeroEsquerda(informacoesDPS.getnDPS(), 15)); //Numero NFSe
		if (!Util.isApenasNumeros(informacoesDPS.getSerie())) {
			throw new UnicoMensagemUsuarioException(PesoDados.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		return identificador.toString();
	}

	/**
	 * The declared service value is the invoice total plus the summed item discounts, which gives
	 * the gross amount before discounting. Example: a total of 90.00 with 10.00 of discounts
	 * declares 100.00. The received value is the invoice's financial total, taken as stored.
	 */
	private ValorServicoPrestado gerarValorServicoPrestado() {
		ValorServicoPrestado valorServico = new ValorServicoPrestado();
		valorServico.setvServ(notaFiscal.getValorTotalNota().add(getValorDesconto()));
		valorServico.setvReceb(notaFiscal.getTotalFinanceiro());
		return valorServico;
	}

	/**
	 * Returns null, so the group is left out, unless the discount total is strictly positive; a
	 * zero or negative total produces no unconditional-discount group.
	 */
	private InformacoesDesconto gerarInformacoesDesconto() {
		InformacoesDesconto informacoesDesconto = null;
		BigDecimal valorDesconto = getValorDesconto();
		if (valorDesconto.compareTo(BigDecimal.ZERO) > 0) {
			informacoesDesconto = new InformacoesDesconto();
			informacoesDesconto.setvDescIncond(valorDesconto);
		}
		return informacoesDesconto;
	}
	
	/**
	 * Sums four values per item on first use and caches the result: item discount, subtotal
	 * discount, incentivised PIS and incentivised COFINS. Example: 5.00 + 2.00 + 0.65 + 3.00 gives
	 * 10.65 for one item. Each of the four must be non-null, since BigDecimal.add throws on null.
	 * The cache is never reset, so items changed after the first call do not change the total.
	 */
	private BigDecimal getValorDesconto() {
		if (desconto == null) {
			desconto = BigDecimal.ZERO;
			for (NotaFiscalItem item : itens) {
				desconto = desconto.add(item.getDesconto())
						.add(item.getDescontoSubtotal())
						.add(item.getValorPisIncentivado())
						.add(item.getValorCofinsIncentivado());
			}
		}
		return desconto;
	}

	private InformacoesDeducaoReducao gerarInformacoesDeducaoReducao() {
		return null;
	}

	/**
	 * The municipal group is built first so its per-item consistency checks run before any
	 * PIS/COFINS rounding is saved. The approximate totals come last because they depend on
	 * whether the national group came out null.
	 */
	private InformacoesTributacao gerarInformacoesTributacao() throws UnicoMensagemUsuarioException {
		InformacoesTributacao informacoesTributacao = new InformacoesTributacao();
		informacoesTributacao.setTribMun(gerarTributacaoMunicipal());
		informacoesTributacao.setTribNac(gerarTributacaoNacional());
		informacoesTributacao.setTotTrib(gerarImpostoAproximado(informacoesTributacao.getTribNac()));
		return informacoesTributacao;
	}

	/**
	 * Creates the national group only when there is an own PIS/COFINS group or a nonzero INSS,
	 * CSLL or income-tax value; otherwise it returns null. Inside, each retention is set only when
	 * nonzero, and the PIS/COFINS group, own or retention-only, is attached last.
	 */
	private TributacaoNacional gerarTributacaoNacional() throws UnicoMensagemUsuarioException {
		TributacaoNacional tributacaoNacional = null;
		TributacaoPisCofins pisCofins = gerarPisCofinsProprio();
		if (pisCofins != null 
				|| !Util.bigDecimalNullOrZero(notaFiscal.getInss())
				|| !Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial())
				|| !Util.bigDecimalNullOrZero(notaFiscal.getImpostoRenda())) {
			tributacaoNacional = new TributacaoNacional();
			if (!Util.bigDecimalNullOrZero(notaFiscal.getInss())) {
				tributacaoNacional.setvRetCP(notaFiscal.getInss());
			}
			// PIS and COFINS retention are checked only inside the group created above, so on
			// their own they do not create the national group.
			if (!Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
					|| !Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
					|| !Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
				// The CSLL retention field carries the sum of CSLL, retained PIS and retained
				// COFINS, for example 1.00 + 0.65 + 3.00 = 4.65, so none of the three may be null.
				tributacaoNacional.setvRetCSLL(notaFiscal.getContribuicaoSocial().add(notaFiscal.getPisRetido()).add(notaFiscal.getCofinsRetido()));
				if (pisCofins == null) {
					// Sem PIS/Cofins próprio, gera o grupo pisCofins sem operação própria para informar a retenção
					pisCofins = gerarTributacaoPisCofinsSemOpPropria();
				}
				// Replaces the no-retention type that gerarPisCofinsProprio sets by default, based
				// on which of the three contributions are retained.
				atualizarTipoRetencaoContribuicoes(pisCofins);
			}
			if (!Util.bigDecimalNullOrZero(notaFiscal.getImpostoRenda())) {
				tributacaoNacional.setvRetIRRF(notaFiscal.getImpostoRenda());
			}
			tributacaoNacional.setPiscofins(pisCofins);
		}
		return tributacaoNacional;
	}

	/**
	 * Maps which of CSLL, retained PIS and retained COFINS are nonzero to one retention type, one
	 * branch for each of the seven combinations that have at least one nonzero value. Example:
	 * CSLL zero, PIS 0.65 and COFINS 3.00 select PIS_COFINS_RET_CSLL_NAO_RET. The only caller runs
	 * this after finding at least one of the three nonzero, so from there one branch always
	 * matches.
	 */
	private void atualizarTipoRetencaoContribuicoes(TributacaoPisCofins pisCofins) {
		if (!Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_RET);
		} else if (Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_COFINS_RET_CSLL_NAO_RET);
		} else if (Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_RET_COFINS_CSLL_NAO_RET);
		} else if (Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.COFINS_RET_PIS_CSLL_NAO_RET);
		} else if (!Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_NAO_RET_COFINS_CSLL_RET);
		} else if (!Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_COFINS_NAO_RET_CSLL_RET);
		} else if (!Util.bigDecimalNullOrZero(notaFiscal.getContribuicaoSocial()) 
				&& !Util.bigDecimalNullOrZero(notaFiscal.getPisRetido()) 
				&& Util.bigDecimalNullOrZero(notaFiscal.getCofinsRetido())) {
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.COFINS_NAO_RET_PIS_CSLL_RET);
		}
		// Caso não retenha nenhum, o campo não é preenchido
	}

	/**
	 * Builds a group with zero base, rates and values so that a retention can be declared when the
	 * invoice has no PIS/COFINS of its own.
	 */
	private TributacaoPisCofins gerarTributacaoPisCofinsSemOpPropria() {
		TributacaoPisCofins pisCofins = new TributacaoPisCofins();
		pisCofins.setCst(PesoDados.IiIIiiiiiiIiiI(""));
		pisCofins.setVbcPisCofins(BigDecimal.ZERO);
		pisCofins.setpAliqPis(BigDecimal.ZERO);
		pisCofins.setpAliqCofins(BigDecimal.ZERO);
		pisCofins.setvPis(BigDecimal.ZERO);
		pisCofins.setvCofins(BigDecimal.ZERO);
		return pisCofins;
	}

	/**
	 * Builds the own PIS/COFINS group from the item totals. When the invoice has PIS or COFINS,
	 * the rounding correction runs first, so the loop sums item values that may already have been
	 * adjusted. The first item's CST and its rates at two decimals are the reference. Every item
	 * must match the CST exactly and the rates by numeric value, otherwise a user-facing exception
	 * is raised. The PIS base is summed once and used as the base for both contributions.
	 */
	private TributacaoPisCofins gerarPisCofinsProprio() throws UnicoMensagemUsuarioException {
		if (!Util.bigDecimalNullOrZero(notaFiscal.getPis()) 
				|| !Util.bigDecimalNullOrZero(notaFiscal.getCofins())) {
			validarArredondamentoPisCofins();
		}
		TributacaoPisCofins pisCofins = null;
		final String cstPis = itens.get(0).getCstPis();
		final BigDecimal pis = itens.get(0).getAliquotaPis().setScale(2, RoundingMode.HALF_EVEN);
		final BigDecimal cofins = itens.get(0).getAliquotaCofins().setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal valorPis = BigDecimal.ZERO;
		BigDecimal valorCofins = BigDecimal.ZERO;
		BigDecimal valorBase = BigDecimal.ZERO;
		for (NotaFiscalItem item : itens) {
			if (!cstPis.equals(item.getCstPis())) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (pis.compareTo(item.getAliquotaPis()) != 0) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (cofins.compareTo(item.getAliquotaCofins()) != 0) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
			valorPis = valorPis.add(item.getPis());
			valorCofins = valorCofins.add(item.getCofins());
			valorBase = valorBase.add(item.getBasePis());
		}
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPis);
		// A Simples Nacional branch whose summed PIS and COFINS are both zero gets no group; every
		// other branch is only limited by the CST check below.
		boolean gerarPisCofins = !(filial.isSimplesNacional() && Util.bigDecimalNullOrZero(valorPis) && Util.bigDecimalNullOrZero(valorCofins));
		// The group is built only for a CST that maps to a known enum value flagged for the
		// national NFS-e; an unknown CST yields null rather than an error.
		if (cstPisCofins != null && cstPisCofins.isNfseNacional() && gerarPisCofins) {
			pisCofins = new TributacaoPisCofins();
			pisCofins.setCst(cstPis);
			pisCofins.setVbcPisCofins(valorBase);
			pisCofins.setpAliqPis(pis);
			pisCofins.setpAliqCofins(cofins);
			pisCofins.setvPis(valorPis);
			pisCofins.setvCofins(valorCofins);
			pisCofins.setTpRetPisCofins(TipoRetencaoPISCOFINS.PIS_COFINS_CSLL_NAO_RET);
		}
		return pisCofins;
	}

	/**
	 * Runs four blocks, one each for PIS, retained PIS, COFINS and retained COFINS. Each block
	 * takes the first nonzero item rate at two decimals and the sum of the nonzero item bases, and
	 * computes the expected value through Util.valorDesconto at two decimals, half-even. When that
	 * value differs from the invoice total but stays within a fixed tolerance, the invoice total
	 * is replaced and saved. The item with the largest value then absorbs the difference and is
	 * saved too. Example: expected 1.65, stored 1.64, difference 0.01, so the invoice becomes 1.65
	 * and the largest item gains 0.01.
	 */
	private void validarArredondamentoPisCofins() throws UnicoMensagemUsuarioException {
		// Validar PIS
		BigDecimal pis = itens.stream().map(NotaFiscalItem::getAliquotaPis).filter(ali -> !Util.bigDecimalNullOrZero(ali)).findFirst().map(ali -> ali.setScale(2, RoundingMode.HALF_EVEN)).orElse(null);
		BigDecimal basePis = itens.stream().map(NotaFiscalItem::getBasePis).filter(bas -> !Util.bigDecimalNullOrZero(bas)).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (!Util.bigDecimalNullOrZero(pis) && !Util.bigDecimalNullOrZero(basePis)) {
			BigDecimal valorPisCalculado = Util.valorDesconto(basePis, pis, 2, BigDecimal.ROUND_HALF_EVEN);
			BigDecimal valorPisCalculadoArredondado = valorPisCalculado;
			final BigDecimal diferencaPis = valorPisCalculado.subtract(notaFiscal.getPis());
			// A difference larger than the tolerance is left as it is and not reported here; only
			// small rounding gaps are corrected.
			if (valorPisCalculado.compareTo(notaFiscal.getPis()) != 0 && diferencaPis.abs().compareTo(new BigDecimal(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))) <= 0) {
				notaFiscal.setPis(valorPisCalculadoArredondado);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
				// Items with a null or zero value are excluded, so the difference is never given
				// to an item that has none of this contribution; with no such item, only the
				// invoice total changes.
				NotaFiscalItem itemMaiorPis = itens.stream().filter(it -> !Util.bigDecimalNullOrZero(it.getPis())).max(Comparator.comparing(NotaFiscalItem::getPis))
						.orElse(null);
				if (itemMaiorPis != null) {
					itemMaiorPis.setPis(itemMaiorPis.getPis().add(diferencaPis));
					NotaFiscalItemRN.getInstance().alterar(itemMaiorPis, sessao);
				}
			}
		}
		
		// Validar PIS Retido
		BigDecimal pisRetido = itens.stream().map(NotaFiscalItem::getAliquotaPisRetido).filter(ali -> !Util.bigDecimalNullOrZero(ali)).findFirst().map(ali -> ali.setScale(2, RoundingMode.HALF_EVEN)).orElse(null);
		BigDecimal basePisRetido = itens.stream().map(NotaFiscalItem::getBasePis).filter(bas -> !Util.bigDecimalNullOrZero(bas)).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (!Util.bigDecimalNullOrZero(pisRetido) && !Util.bigDecimalNullOrZero(basePisRetido)) {
			BigDecimal valorPisRetidoCalculado = Util.valorDesconto(basePisRetido, pisRetido, 2, BigDecimal.ROUND_HALF_EVEN);
			BigDecimal valorPisRetidoCalculadoArredondado = valorPisRetidoCalculado;
			final BigDecimal diferencaPisRetido = valorPisRetidoCalculado.subtract(notaFiscal.getPisRetido());
			if (valorPisRetidoCalculado.compareTo(notaFiscal.getPisRetido()) != 0 && diferencaPisRetido.abs().compareTo(new BigDecimal(PesoDados.IiIIiiiiiiIiiI(""))) <= 0) {
				notaFiscal.setPisRetido(valorPisRetidoCalculadoArredondado);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
				NotaFiscalItem itemMaiorPisRetido = itens.stream().filter(it -> !Util.bigDecimalNullOrZero(it.getPisRetido())).max(Comparator.comparing(NotaFiscalItem::getPisRetido))
						.orElse(null);
				if (itemMaiorPisRetido != null) {
					itemMaiorPisRetido.setPisRetido(itemMaiorPisRetido.getPisRetido().add(diferencaPisRetido));
					NotaFiscalItemRN.getInstance().alterar(itemMaiorPisRetido, sessao);
				}
			}
		}
		
		// Validar Cofins
		BigDecimal cofins = itens.stream().map(NotaFiscalItem::getAliquotaCofins).filter(ali -> !Util.bigDecimalNullOrZero(ali)).findFirst().map(ali -> ali.setScale(2, RoundingMode.HALF_EVEN)).orElse(null);
		BigDecimal baseCofins = itens.stream().map(NotaFiscalItem::getBaseCofins).filter(bas -> !Util.bigDecimalNullOrZero(bas)).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (!Util.bigDecimalNullOrZero(cofins) && !Util.bigDecimalNullOrZero(baseCofins)) {
			BigDecimal valorCofinsCalculado = Util.valorDesconto(baseCofins, cofins, 2, BigDecimal.ROUND_HALF_EVEN);
			BigDecimal valorCofinsCalculadoArredondado = valorCofinsCalculado;
			final BigDecimal diferencaCofins = valorCofinsCalculado.subtract(notaFiscal.getCofins());
			if (valorCofinsCalculado.compareTo(notaFiscal.getCofins()) != 0 && diferencaCofins.abs().compareTo(new BigDecimal(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))) <= 0) {
				notaFiscal.setCofins(valorCofinsCalculadoArredondado);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
				NotaFiscalItem itemMaiorCofins = itens.stream().filter(it -> !Util.bigDecimalNullOrZero(it.getCofins())).max(Comparator.comparing(NotaFiscalItem::getCofins))
						.orElse(null);
				if (itemMaiorCofins != null) {
					itemMaiorCofins.setCofins(itemMaiorCofins.getCofins().add(diferencaCofins));
					NotaFiscalItemRN.getInstance().alterar(itemMaiorCofins, sessao);
				}
			}
		}
		
		// Validar Cofins Retido
		BigDecimal cofinsRetido = itens.stream().map(NotaFiscalItem::getAliquotaCofinsRetido).filter(ali -> !Util.bigDecimalNullOrZero(ali)).findFirst().map(ali -> ali.setScale(2, RoundingMode.HALF_EVEN)).orElse(null);
		BigDecimal baseCofinsRetido = itens.stream().map(NotaFiscalItem::getBaseCofinsRetido).filter(bas -> !Util.bigDecimalNullOrZero(bas)).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (!Util.bigDecimalNullOrZero(cofinsRetido) && !Util.bigDecimalNullOrZero(baseCofinsRetido)) {
			BigDecimal valorCofinsRetidoCalculado = Util.valorDesconto(baseCofinsRetido, cofinsRetido, 2, BigDecimal.ROUND_HALF_EVEN);
			BigDecimal valorCofinsRetidoCalculadoArredondado = valorCofinsRetidoCalculado;
			final BigDecimal diferencaCofinsRetido = valorCofinsRetidoCalculado.subtract(notaFiscal.getCofinsRetido());
			if (valorCofinsRetidoCalculado.compareTo(notaFiscal.getCofinsRetido()) != 0 && diferencaCofinsRetido.abs().compareTo(new BigDecimal(PesoDados.IiIIiiiiiiIiiI(""))) <= 0) {
				notaFiscal.setCofinsRetido(valorCofinsRetidoCalculadoArredondado);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
				NotaFiscalItem itemMaiorCofinsRetido = itens.stream().filter(it -> !Util.bigDecimalNullOrZero(it.getCofinsRetido())).max(Comparator.comparing(NotaFiscalItem::getCofinsRetido))
						.orElse(null);
				if (itemMaiorCofinsRetido != null) {
					itemMaiorCofinsRetido.setCofinsRetido(itemMaiorCofinsRetido.getCofinsRetido().add(diferencaCofinsRetido));
					NotaFiscalItemRN.getInstance().alterar(itemMaiorCofinsRetido, sessao);
				}
			}
		}
		
	}

	/**
	 * Checks that every item carries the same ISS settings as the first item. The settings are
	 * taxation type, rate, retention type, immunity, suspension type, process number, reduction
	 * percentage and benefit number, and any mismatch raises a user-facing exception. Rates and
	 * reductions are compared by numeric value, so 2.0 and 2.00 match. Immunity and suspension
	 * also match when both are null. The process and benefit numbers are compared by calling
	 * equals on each item's value, so those must not be null.
	 */
	private TributacaoMunicipal gerarTributacaoMunicipal() throws UnicoMensagemUsuarioException {
		final TributacaoISS tributacao = itens.get(0).getTributacaoISSNacional();
		final BigDecimal percentual = itens.get(0).getPercentualIss();
		final TipoRetencaoISS tipoRetencao = itens.get(0).getTipoRetencaoISSNacional();
		final TipoImunidade tipoImunidade = itens.get(0).getTipoImunidadeISSNacional();
		final TipoExigibilidadeSuspensa tipoSuspensao = itens.get(0).getTipoSuspensaoISSNacional();
		final String numeroProcesso = itens.get(0).getNumeroProcessoISSNacional();
		final BigDecimal percentualReducao = itens.get(0).getPercentualReducaoIss();
		final String numeroBeneficio = itens.get(0).getNumeroBeneficioISSNacional();
		for (NotaFiscalItem item : itens) {
			if (item.getTributacaoISSNacional() == null) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (!item.getTributacaoISSNacional().equals(tributacao)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (percentual.compareTo(item.getPercentualIss()) != 0) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (item.getTipoRetencaoISSNacional() == null) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (!item.getTipoRetencaoISSNacional().equals(tipoRetencao)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if ((tipoImunidade == null) != (item.getTipoImunidadeISSNacional() == null) 
					|| tipoImunidade != null && !tipoImunidade.equals(item.getTipoImunidadeISSNacional())) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if ((tipoSuspensao == null) != (item.getTipoSuspensaoISSNacional() == null) 
					|| tipoSuspensao != null && !tipoSuspensao.equals(item.getTipoSuspensaoISSNacional())) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (!item.getNumeroProcessoISSNacional().equals(numeroProcesso)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (percentualReducao.compareTo(item.getPercentualReducaoIss()) != 0) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (!item.getNumeroBeneficioISSNacional().equals(numeroBeneficio)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
		}
		TributacaoMunicipal tributacaoMunicipal = new TributacaoMunicipal();
		tributacaoMunicipal.setTribISSQN(tributacao);
		// A zero or missing rate is left out entirely; when present it is rounded to two decimals
		// and goes to the provider-specific field for the provider checked here.
		if (!Util.bigDecimalNullOrZero(percentual)) {
			if (NFSeNacionalProvedor.BETHA.equals(filial.getParametroNFSE().getNfseNacionalProvedor())) {
				tributacaoMunicipal.setpAliqBetha(percentual.setScale(2, RoundingMode.HALF_EVEN));
			} else {
				tributacaoMunicipal.setpAliq(percentual.setScale(2, RoundingMode.HALF_EVEN));
			}
		}
		tributacaoMunicipal.setTpRetISSQN(tipoRetencao);
		// The immunity type is written only when the taxation type is IMUNIDADE, even if items
		// carry an immunity type for other taxation types.
		if (TributacaoISS.IMUNIDADE.equals(tributacao)) {
			tributacaoMunicipal.setTpImunidade(tipoImunidade);
		}
		// The suspension group depends only on the suspension type; the process number inside it
		// is optional.
		if (tipoSuspensao != null) {
			ExigibilidadeSuspensa exigibilidadeSuspensa = new ExigibilidadeSuspensa();
			exigibilidadeSuspensa.setTpSusp(tipoSuspensao);
			if (!Util.stringNullOrEmpty(numeroProcesso)) {
				exigibilidadeSuspensa.setnProcesso(numeroProcesso);
			}
			tributacaoMunicipal.setExigSusp(exigibilidadeSuspensa);
		}
		// The benefit group appears when either a benefit number or a nonzero reduction is
		// present, and each of the two is set only when it has a value.
		if (!Util.stringNullOrEmpty(numeroBeneficio) || !Util.bigDecimalNullOrZero(percentualReducao)) {
			BeneficioMunicipal beneficioMunicipal = new BeneficioMunicipal();
			if (!Util.bigDecimalNullOrZero(percentualReducao)) {
				beneficioMunicipal.setpRedBCBM(percentualReducao.setScale(2, RoundingMode.HALF_EVEN));
			}
			if (!Util.stringNullOrEmpty(numeroBeneficio)) {
				beneficioMunicipal.setnBM(numeroBeneficio);
			}
			tributacaoMunicipal.setBm(beneficioMunicipal);
		}
		return tributacaoMunicipal;
	}

	/**
	 * Sums the approximate municipal, state and federal tax of all items, so each item value must
	 * be non-null. The constructor takes them in the order federal, state, municipal.
	 */
	private TotalTributacao gerarImpostoAproximado(TributacaoNacional tributacaoNacional) {
		TotalTributacao impostosAproximados = new TotalTributacao();
		BigDecimal totalMunicipal = BigDecimal.ZERO;
		BigDecimal totalEstadual = BigDecimal.ZERO;
		BigDecimal totalFederal = BigDecimal.ZERO;
		for (NotaFiscalItem item : itens) {
			totalMunicipal = totalMunicipal.add(item.getImpostoAproximadoMunicipal());
			totalEstadual = totalEstadual.add(item.getImpostoAproximadoEstadual());
			totalFederal = totalFederal.add(item.getImpostoAproximadoFederal());
		}
		if (tributacaoNacional == null && NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(filial.getParametroNFSE().getNfseNacionalProvedor())) {
			// Sem tributação nacional, o provedor SIL_TECNOLOGIA_SMARAPD recebe o valor federal zerado
			totalFederal = BigDecimal.ZERO;
		}
		impostosAproximados.setvTotTrib(new ValorTributosAproximados(totalFederal, totalEstadual, totalMunicipal));
		return impostosAproximados;
	}

	/**
	 * Depends only on the invoice direction. Because gerarXml lets only outgoing invoices through,
	 * every call made during its run returns PRESTADOR.
	 */
	private TipoEmitenteDPS getTipoEmitente() {
		TipoEmitenteDPS tipoEmitente;
		if (notaFiscal.isNotaSaida()) {
			tipoEmitente = TipoEmitenteDPS.PRESTADOR;
		} else {
			tipoEmitente = TipoEmitenteDPS.TOMADOR;
		}
		return tipoEmitente;
	}

	/**
	 * For a PRESTADOR emitter the branch is the provider and the tax regime is added. Otherwise
	 * the customer fills the provider and no regime is set.
	 */
	private Prestador gerarPrestador() throws UnicoMensagemUsuarioException {
		final Prestador prestador = new Prestador();
		if (TipoEmitenteDPS.PRESTADOR.equals(getTipoEmitente())) {
			atualizarEntidadeXMLComDadosFilial(prestador);
			prestador.setRegTrib(gerarRegimeTributacao());
		} else {
			atualizarEntidadeXMLComDadosCliente(prestador);
		}
		return prestador;
	}

	/**
	 * The MEI check on the branch CNPJ comes first, so an MEI branch is reported as MEI even if it
	 * is also flagged as Simples Nacional. Simples Nacional, or exceeding the sublimit, gives the
	 * EPP situation and requires a configured assessment regime. Any other branch is non-optant
	 * with no assessment regime. The special-taxation regime is required in every case, and a
	 * missing one raises a user-facing exception.
	 */
	private RegimeTributacao gerarRegimeTributacao() throws UnicoMensagemUsuarioException {
		RegimeApuracaoSimplesNacionalNFSeNacional regimeApuracao = null;
		SituacaoSimplesNacional situacaoSimples;
		if (LicencaManager.getInstance().isMEI(filial.getCnpj())) {
			situacaoSimples = SituacaoSimplesNacional.OPTANTE_MEI;
		} else if (filial.isSimplesNacional() || filial.isExcessoSublimiteRecBruta()) {
			situacaoSimples = SituacaoSimplesNacional.OPTANTE_EPP;
			regimeApuracao = filial.getRegimeSimplesNacionalNFSe();
			if (regimeApuracao == null) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
		} else {
			situacaoSimples = SituacaoSimplesNacional.NAO_OPTANTE;
		}
		RegimeEspecialTributacaoNFSeNacional regimeEspecialTributacao = filial.getRegimeEspecialNFSe();
		if (regimeEspecialTributacao == null) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		}
		RegimeTributacao regimeTributacao = new RegimeTributacao();
		regimeTributacao.setRegApTribSN(regimeApuracao);
		regimeTributacao.setOpSimpNac(situacaoSimples);
		regimeTributacao.setRegEspTrib(regimeEspecialTributacao);
		return regimeTributacao;
	}

	/**
	 * For a PRESTADOR emitter the customer becomes the taker only when the customer's or the
	 * invoice's CPF/CNPJ has characters left after removing the mask. Otherwise null is returned
	 * and the DPS goes out without a taker.
	 */
	private Pessoa gerarTomador() {
		Pessoa tomador = null;
		if (TipoEmitenteDPS.TOMADOR.equals(getTipoEmitente())) {
			tomador = new Pessoa();
			atualizarEntidadeXMLComDadosFilial(tomador);
		} else if (!Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()))
				|| !Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf()))) {
			tomador = new Pessoa();
			atualizarEntidadeXMLComDadosCliente(tomador);
		}
		return tomador; 
	}

	/**
	 * Fills either the provider or the taker from branch data, whatever the parameter name says. A
	 * legal-person branch sets the CNPJ, and a natural-person branch puts the same document field
	 * in the CPF. The phone is sent in its stored form, but only when it contains digits.
	 */
	private void atualizarEntidadeXMLComDadosFilial(EntidadeInterface tomador) {
		if (TipoPessoa.JURIDICA.equals(filial.getTipoPessoa())) {
			tomador.setCnpj(filial.getCnpj());
		} else if (TipoPessoa.FISICA.equals(filial.getTipoPessoa())) {
			tomador.setCpf(filial.getCnpj());
		}
		if (!Util.stringNullOrEmpty(filial.getInscricaoMunicipal())) {
			tomador.setIm(filial.getInscricaoMunicipal());
		}
		if (!Util.stringNullOrEmpty(Util.apenasNumeros(filial.getTelefone()))) {
			tomador.setFone(filial.getTelefone());
		}
		if (!Util.stringNullOrEmpty(filial.getEmail())) {
			tomador.setEmail(filial.getEmail());
		}
		// When the branch is the provider, name and address are left out and only identification
		// and contact are sent; they are added only when the branch is not the provider.
		if (!TipoEmitenteDPS.PRESTADOR.equals(getTipoEmitente())) {
			tomador.setxNome(filial.getNome());
			EnderecoNacional enderecoNacional = new EnderecoNacional();
			enderecoNacional.setCep(filial.getCep());
			Cidade cidadeFilial = CacheSistema.getInstance().getCidade(filial.getIdCidade());
			if (cidadeFilial != null) {
				// When the cache has no such city, the municipality code is simply left unset
				// instead of failing.
				enderecoNacional.setcMun(cidadeFilial.getCodigoIBGE().toString());
			}
			Endereco endereco = new Endereco();
			endereco.setEndNac(enderecoNacional);
			endereco.setxLgr(filial.getEndereco());
			if (!Util.stringNullOrEmpty(filial.getNumero())) {
				endereco.setNro(filial.getNumero());
			}
			if (!Util.stringNullOrEmpty(filial.getComplemento())) {
				endereco.setxCpl(filial.getComplemento());
			}
			endereco.setxBairro(filial.getBairro());
			tomador.setEnd(endereco);
		}
	}

	/**
	 * Fills the provider or taker from the customer record: the company name for a legal person,
	 * the personal name for a natural person, and neither document nor name for any other person
	 * type. The e-mail is reduced to the first valid address. The address is always written, so
	 * the customer must have an address object.
	 */
	private void atualizarEntidadeXMLComDadosCliente(EntidadeInterface tomador) {
		if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
			tomador.setCnpj(entidade.getCnpjCpf());
			tomador.setxNome(entidade.getRazaoSocial());
		} else if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
			tomador.setCpf(entidade.getCnpjCpf());
			tomador.setxNome(entidade.getNome());
		}
		if (!Util.stringNullOrEmpty(entidade.getInscricaoMunicipal())) {
			tomador.setIm(entidade.getInscricaoMunicipal());
		}
		if (!Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getTelefone()))) {
			tomador.setFone(entidade.getTelefone());
		}
		// A second municipal-registration check, this one requiring digits; when it passes it sets
		// the same value the first check set.
		if (!Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getInscricaoMunicipal()))) {
			tomador.setIm(entidade.getInscricaoMunicipal());
		}
		String email = buscarPrimeiroEmailValido(entidade.getEmail());
		if (!Util.stringNullOrEmpty(email)) {
			tomador.setEmail(email);
		}
		EnderecoNacional enderecoNacional = new EnderecoNacional();
		enderecoNacional.setCep(entidade.getEndereco().getCep());
		Cidade cidade = CacheSistema.getInstance().getCidade(entidade.getEndereco().getIdCidade());
		if (cidade != null) {
			enderecoNacional.setcMun(cidade.getCodigoIBGE().toString());
		}
		Endereco endereco = new Endereco();
		endereco.setEndNac(enderecoNacional);
		endereco.setxLgr(entidade.getEndereco().getEndereco());
		if (!Util.stringNullOrEmpty(entidade.getEndereco().getNumero())) {
			endereco.setNro(entidade.getEndereco().getNumero());
		}
		if (!Util.stringNullOrEmpty(entidade.getEndereco().getComplemento())) {
			endereco.setxCpl(entidade.getEndereco().getComplemento());
		}
		endereco.setxBairro(entidade.getEndereco().getBairro());
		tomador.setEnd(endereco);
	}

	/**
	 * Builds the service group in a fixed order. The place of service is resolved first, so its
	 * city is cached before gerarCodigoServico compares it with the incidence city.
	 */
	private Servico gerarServico() throws UnicoMensagemUsuarioException {
		Servico servico = new Servico();
		servico.setLocPrest(gerarLocalPrestacao());
		servico.setcServ(gerarCodigoServico());
		servico.setInfoCompl(gerarInformacoesComplementaresServico());
		servico.setObra(gerarDadosObra());
		servico.setAtvEvento(gerarEvento());
		return servico;
	}

	/**
	 * The event group appears when any event field is filled. An event identifier replaces the
	 * address: the address is built only when there is no identifier.
	 */
	private InformacoesAtividadeEvento gerarEvento() {
		InformacoesAtividadeEvento informacoesAtividadeEvento = null;
		if (possuiDadosEvento()) {
			informacoesAtividadeEvento = new InformacoesAtividadeEvento();
			informacoesAtividadeEvento.setxNome(notaFiscal.getNomeEvento());
			informacoesAtividadeEvento.setDtIni(notaFiscal.getDataInicioEvento());
			informacoesAtividadeEvento.setDtFim(notaFiscal.getDataFimEvento());
			if (!Util.stringNullOrEmpty(notaFiscal.getCodigoIdentificadorEvento())) {
				informacoesAtividadeEvento.setIdAtvEvt(notaFiscal.getCodigoIdentificadorEvento());
			} else {
				EnderecoSimples endereco = new EnderecoSimples();
				// Only the digits of the event postcode are sent, so a masked value such as
				// 01234-567 becomes 01234567.
				endereco.setCep(Util.apenasNumeros(notaFiscal.getCepEvento()));
				endereco.setxLgr(notaFiscal.getLogradouroEvento());
				endereco.setNro(notaFiscal.getNumeroEnderecoEvento());
				if (!Util.stringNullOrEmpty(notaFiscal.getComplementoEvento())) {
					endereco.setxCpl(notaFiscal.getComplementoEvento());
				}
				endereco.setxBairro(notaFiscal.getBairroEvento());
				informacoesAtividadeEvento.setEnd(endereco);
			}
		}
		return informacoesAtividadeEvento;
	}

	/**
	 * Returns true as soon as any one of the nine event fields has content; the postcode counts
	 * only if it contains digits.
	 */
	private boolean possuiDadosEvento() {
		if (Util.stringNullOrEmpty(notaFiscal.getNomeEvento())
				&& Util.stringNullOrEmpty(notaFiscal.getCodigoIdentificadorEvento())
				&& Util.stringNullOrEmpty(Util.apenasNumeros(notaFiscal.getCepEvento()))
				&& Util.stringNullOrEmpty(notaFiscal.getLogradouroEvento())
				&& Util.stringNullOrEmpty(notaFiscal.getNumeroEnderecoEvento())
				&& Util.stringNullOrEmpty(notaFiscal.getBairroEvento())
				&& Util.stringNullOrEmpty(notaFiscal.getComplementoEvento())
				&& notaFiscal.getDataInicioEvento() == null
				&& notaFiscal.getDataFimEvento() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the construction-work group whenever a work data type is set. For the provider
	 * checked here the type must be ENDERECO and the work city must be found, otherwise a
	 * user-facing exception is raised. The type selects a work code, a real-estate registry code
	 * or an address. The property tax registration is added for any type.
	 */
	private InformacoesObra gerarDadosObra() throws UnicoMensagemUsuarioException {
		InformacoesObra informacoesObra = null;
		if (possuiDadosObra()) {
			informacoesObra = new InformacoesObra();
			boolean issnet = NFSeNacionalProvedor.ISSNET.equals(filial.getParametroNFSE().getNfseNacionalProvedor());
			Cidade cidade = issnet ? CacheSistema.getInstance().getCidade(notaFiscal.getIdCidadeObra()) : null;
			if (issnet && (!TipoDadosObraEnum.ENDERECO.equals(notaFiscal.getTipoDadosObra()) || cidade == null)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
			if (notaFiscal.getTipoDadosObra().equals(TipoDadosObraEnum.CODIGO_OBRA)) {
				informacoesObra.setcObra(notaFiscal.getNumeroIdentificacaoObra());
			} else if (notaFiscal.getTipoDadosObra().equals(TipoDadosObraEnum.CIB)) {
				informacoesObra.setcCIB(notaFiscal.getCodigoCadImobiliarioObra());
			} else if (notaFiscal.getTipoDadosObra().equals(TipoDadosObraEnum.ENDERECO)) {
				EnderecoSimples endereco = new EnderecoSimples();
				// For this provider the address is nested with the city's IBGE code and the
				// postcode as stored; other providers get only the postcode digits directly on the
				// address.
				if (issnet) {
					EnderecoNacional enderecoNacional = new EnderecoNacional();
					enderecoNacional.setcMun(cidade.getCodigoIBGE().toString());
					enderecoNacional.setCep(notaFiscal.getCepObra());
					endereco.setEndNac(enderecoNacional);
				} else {
					endereco.setCep(Util.apenasNumeros(notaFiscal.getCepObra()));
				}
				endereco.setxLgr(notaFiscal.getLogradouroObra());
				endereco.setNro(notaFiscal.getNumeroObra());
				endereco.setxBairro(notaFiscal.getBairroObra());
				if (!Util.stringNullOrEmpty(notaFiscal.getComplementoLocalObra())) {
					endereco.setxCpl(notaFiscal.getComplementoLocalObra());
				}
				informacoesObra.setEnd(endereco);
			}
			if (!Util.stringNullOrEmpty(notaFiscal.getInscricaoImobiliariaObra())) {
				informacoesObra.setInscImobFisc(notaFiscal.getInscricaoImobiliariaObra());
			}
		}
		return informacoesObra;
	}

	private boolean possuiDadosObra() {
		if (notaFiscal.getTipoDadosObra() != null) {
			return true;
		}
		return false;
	}

	/**
	 * The place-of-service IBGE code comes from the cached city, so later incidence checks see the
	 * same city.
	 */
	private LocalPrestacao gerarLocalPrestacao() throws UnicoMensagemUsuarioException {
		LocalPrestacao localPrestacao = new LocalPrestacao();
		localPrestacao.setcLocPrestacao(getCidadePrestacaoServico().getCodigoIBGE().toString());
		return localPrestacao;
	}

	/**
	 * Uses the invoice's place-of-service city, or, when it is null or zero, the branch city for a
	 * PRESTADOR emitter and the invoice city otherwise. The city is fetched through CidadeRN
	 * rather than the system cache and stored once. When none is found, a user-facing exception is
	 * raised.
	 */
	private Cidade getCidadePrestacaoServico() throws UnicoMensagemUsuarioException {
		if (cidadePrestacao == null) {
			Long idCidadePrestacaoServico = notaFiscal.getIdCidadePrestacaoServico();
			if (Util.longNullOuZero(idCidadePrestacaoServico)) {
				idCidadePrestacaoServico = TipoEmitenteDPS.PRESTADOR.equals(getTipoEmitente()) ? filial.getIdCidade() : notaFiscal.getIdCidade();
			}
			cidadePrestacao = CidadeRN.getInstance().buscarPorId(idCidadePrestacaoServico);
			if (cidadePrestacao == null) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
		}
		return cidadePrestacao;
	}

	/**
	 * For the provider checked here, when the tax is due at the taker's domicile, the taker's city
	 * is used if it can be found. In every other case the place-of-service city is used.
	 */
	private Cidade getCidadeIncidencia(TributacaoNacionalISS tributacao) throws UnicoMensagemUsuarioException {
		if (NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(filial.getParametroNFSE().getNfseNacionalProvedor())
				&& TributacaoNacionalISSRN.getInstance().isDevidoNoDomicilioDoTomador(tributacao)) {
			Cidade cidadeTomador = getCidadeTomador();
			if (cidadeTomador != null) {
				return cidadeTomador;
			}
		}
		return getCidadePrestacaoServico();
	}

	/**
	 * For a TOMADOR emitter the branch is the taker, so the branch city is returned. Otherwise the
	 * customer's address city is returned, or null when the customer or its address is missing.
	 */
	private Cidade getCidadeTomador() {
		if (TipoEmitenteDPS.TOMADOR.equals(getTipoEmitente())) {
			return CacheSistema.getInstance().getCidade(filial.getIdCidade());
		} else if (entidade != null && entidade.getEndereco() != null) {
			return CacheSistema.getInstance().getCidade(entidade.getEndereco().getIdCidade());
		}
		return null;
	}

	/**
	 * Builds the service code group from the first item's product and checks every item against
	 * it. The description is the deduplicated set of per-item descriptions. Each item must share
	 * the first product's NCM and national ISS taxation id, and, when the municipal code is used,
	 * its municipal code too. The first item is checked in the loop as well, so a product without
	 * a taxation id raises the user-facing exception before the equals comparison is reached.
	 */
	private CodigoServico gerarCodigoServico() throws UnicoMensagemUsuarioException {
		Set<String> descricao = new HashSet<>();
		Produto produto = cacheLocal.getProduto(itens.get(0).getIdProduto());
		Long idNcm = produto.getIdNcm();
		Long idTributacao = produto.getIdTributacaoNacionalISS();
		TributacaoNacionalISS tributacao = TributacaoNacionalISSRN.getInstance().buscarPorId(idTributacao);
		boolean issnet = NFSeNacionalProvedor.ISSNET.equals(filial.getParametroNFSE().getNfseNacionalProvedor());
		// The municipal tax code is used when the provider is the one checked here, when the tax
		// is not due at the place of service, or when the emission and incidence cities have the
		// same IBGE code. Example: emission in city A and incidence in city B, with the tax due at
		// the place of service, gives false, so the code is blank and not sent.
		boolean pegarCodigoMunicipal = issnet
				|| !TributacaoNacionalISSRN.getInstance().isDevidoNoLocalDaPrestacao(tributacao)
				|| getCidadeEmissao().getCodigoIBGE().equals(getCidadeIncidencia(tributacao).getCodigoIBGE());
		String codigoTributacaoMunicipio = pegarCodigoMunicipal ? produto.getCodigoTributacaoMunicipio() : "";
		// For this provider the municipal code must have more than three digits once the mask is
		// removed, so 14.01 (1401) passes and 140 fails.
		if (issnet && (Util.stringNullOrEmpty(codigoTributacaoMunicipio) || Util.apenasNumeros(codigoTributacaoMunicipio).length() <= 3)) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI("") + produto.getCodigo() + CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		String codigoCnae = produto.getCodigoServico();
		String codigoLista = itens.get(0).getCodigoListaLC11603();
		for (NotaFiscalItem item : itens) {
			descricao.add(NotaFiscalItemRN.getInstance().gerarDescricaoServicoNFSe(item));
			Produto produtoItem = cacheLocal.getProduto(item.getIdProduto());
			Long idNcmProduto = produtoItem.getIdNcm();
			if (Util.longNullOuZero(idNcmProduto) != Util.longNullOuZero(idNcm) || (idNcm != null && !idNcm.equals(idNcmProduto))) {
				throw new UnicoMensagemUsuarioException(PesoDados.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
			}
			String codigoListaProduto = item.getCodigoListaLC11603();
			// Only for the provider checked here must every item carry the same LC 116 list code
			// as the first, with blank and null treated alike.
			if (filial.getParametroNFSE().getNfseNacionalProvedor().equals(NFSeNacionalProvedor.EL)
					&& (Util.stringNullOrEmpty(codigoListaProduto) != Util.stringNullOrEmpty(codigoLista) || (codigoLista != null && !codigoLista.equals(codigoListaProduto)))) {
				throw new UnicoMensagemUsuarioException(PesoDados.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
			}
			Long idTributacaoProduto = produtoItem.getIdTributacaoNacionalISS();
			if (Util.longNullOuZero(idTributacaoProduto)) {
				throw new UnicoMensagemUsuarioException(PesoDados.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI("") + produtoItem.getCodigo() + PesoDados.IiIIiiiiiiIiiI(""));
			} else if (!idTributacao.equals(idTributacaoProduto)) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			} else if (pegarCodigoMunicipal && !codigoTributacaoMunicipio.equals(produtoItem.getCodigoTributacaoMunicipio())) {
				throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
			}
		}
		// Descriptions come from a HashSet, so identical descriptions appear once and their joined
		// order is not fixed; the result is cut to 2000 characters.
		String descricaoServico = String.join(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), descricao);
		if (descricaoServico.length() > 2000) {
			descricaoServico = descricaoServico.substring(0, 2000);
		}
		CodigoServico codigoTributacao = new CodigoServico();
		codigoTributacao.setxDescServ(descricaoServico);
		if (!Util.stringNullOrEmpty(codigoTributacaoMunicipio)) {
			codigoTributacao.setcTribMun(codigoTributacaoMunicipio);
		}
		// The national code is sent only when it has at least four characters; shorter codes are
		// left out.
		if (tributacao != null && tributacao.getCodigo().length() >= 4) {
			codigoTributacao.setcTribNac(tributacao.getCodigo());
		}
		// The CNBS is taken from the code of the first product's NCM, which the loop has already
		// required to be the same for all items.
		Ncm ncm = NcmRN.getInstance().buscarPorId(idNcm);
		if (ncm != null) {
			codigoTributacao.setCnbs(ncm.getCodigo());
		}
		// The contributor's internal code is provider-specific: one provider gets a code derived
		// from the list code or the national code, another gets the product's service code, and
		// all others get none.
		if (filial.getParametroNFSE().getNfseNacionalProvedor().equals(NFSeNacionalProvedor.EL)) {
			codigoTributacao.setcIntContrib(getCodigoServicoMunicipalEeL(codigoLista, tributacao));
		} else if (filial.getParametroNFSE().getNfseNacionalProvedor().equals(NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL)) {
			codigoTributacao.setcIntContrib(codigoCnae);
		}
		return codigoTributacao;
	}
	
	/**
	 * Takes the digits of the LC 116 list code. When those are empty, it pads the national
	 * taxation code digits to six and keeps the first four, so 10101 becomes 010101 and then 0101.
	 * An empty result becomes null so the field stays unset.
	 */
	private String getCodigoServicoMunicipalEeL(String codigoListaLC116, TributacaoNacionalISS tributacao) {
		String codigoServicoMunicipalELM = Util.apenasNumeros(codigoListaLC116);
		if (Util.stringNullOrEmpty(codigoServicoMunicipalELM) && tributacao != null) {
			codigoServicoMunicipalELM = Util.zeroEsquerda(Util.apenasNumeros(tributacao.getCodigo()), 6).substring(0, 4);
		}
		if (Util.stringNullOrEmpty(codigoServicoMunicipalELM)) {
			codigoServicoMunicipalELM = null;
		}
		return codigoServicoMunicipalELM;
	}

	/**
	 * Joins, in this order, the generated fiscal text, the manual fiscal text, the generated
	 * complementary text, the custom complementary text and, when the branch property is on, the
	 * financial summary. A separator from gerarQuebraMensagem goes between the pieces. The result
	 * is cut to 2000 characters, and null is returned when nothing is filled.
	 */
	private InformacoesComplementaresServico gerarInformacoesComplementaresServico() {
		InformacoesComplementaresServico informacoesComplementaresServico = null;
		String informacoesComplementares = "";
		if (!Util.stringNullOrEmpty(notaFiscal.getInfoFiscoGerada())) {
			informacoesComplementares += notaFiscal.getInfoFiscoGerada();
		}
		if (!Util.stringNullOrEmpty(notaFiscal.getInfoFisco())) {
			informacoesComplementares += gerarQuebraMensagem(informacoesComplementares) + notaFiscal.getInfoFisco();
		}
		if (!Util.stringNullOrEmpty(notaFiscal.getInfoCompGerada())) {
			informacoesComplementares += gerarQuebraMensagem(informacoesComplementares) + notaFiscal.getInfoCompGerada();
		}
		if (!Util.stringNullOrEmpty(notaFiscal.getInfoCompPersonalizada())) {
			informacoesComplementares += gerarQuebraMensagem(informacoesComplementares) + notaFiscal.getInfoCompPersonalizada();
		}
		String financeiro;
		// Propriedade que inclui os dados financeiros nas informações complementares
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 971)) {
			financeiro = gerarInformacoesFinanceiro();
			if (!Util.stringNullOrEmpty(financeiro)) {
				informacoesComplementares += gerarQuebraMensagem(informacoesComplementares) + financeiro;
			}
		}
		if (!Util.stringNullOrEmpty(informacoesComplementares)) {
			if (informacoesComplementares.length() > 2000) {
				informacoesComplementares = informacoesComplementares.substring(0, 2000);
			}
			informacoesComplementaresServico = new InformacoesComplementaresServico();
			informacoesComplementaresServico.setxInfComp(informacoesComplementares);
		}
		return informacoesComplementaresServico;
	}

	/**
	 * Writes one labelled entry for each positive payment amount, then one entry for each
	 * duplicate or cheque of the invoice's financial event, sorted by due date. Cash and cheque
	 * are compared directly and so must be non-null, while the other amounts may be null. When
	 * nothing is written, null is returned so no financial block is added.
	 */
	private String gerarInformacoesFinanceiro() {
		StringBuilder financeiroMensagem = new StringBuilder();
		if (notaFiscal.getDinheiro().compareTo(BigDecimal.ZERO) > 0) {
			financeiroMensagem.append(PesoDados.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getDinheiro(), 2));
		}
		if (notaFiscal.getCheque().compareTo(BigDecimal.ZERO) > 0) {
			financeiroMensagem.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getCheque(), 2));
		}
		if (!Util.bigDecimalNullOrZero(notaFiscal.getPosAVista())) {
			financeiroMensagem.append(PesoDados.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getPosAVista(), 2));
		}
		if (!Util.bigDecimalNullOrZero(notaFiscal.getPosAPrazo())) {
			financeiroMensagem.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getPosAPrazo(), 2));
		}
		if (!Util.bigDecimalNullOrZero(notaFiscal.getPix())) {
			financeiroMensagem.append(PesoDados.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getPix(), 2));
		}
		if (!Util.bigDecimalNullOrZero(notaFiscal.getCarteiraDigital())) {
			financeiroMensagem.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getCarteiraDigital(), 2));
		}
		if (!Util.bigDecimalNullOrZero(notaFiscal.getDeposito())) {
			financeiroMensagem.append(PesoDados.IiIIiiiiiiIiiI("")).append(Util.formataNumero(notaFiscal.getDeposito(), 2));
		}
		EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(notaFiscal.getId(), 2);
		if (eventoFinanceiro != null) {
			// Keeps only entries of the invoice's own customer whose document-type id is positive,
			// or equal to the one negative id accepted here, and that are duplicates or cheque
			// payments.
			List<FinanceiroDado> listaFormasPagamentos = eventoFinanceiro.getListaDestinos().stream().filter(f -> {
				// Considera apenas duplicatas e cheques da entidade da nota fiscal
				if (f.getTipoDocumento().getId().compareTo(0L) <= 0 && -18L != f.getTipoDocumento().getId().longValue()
						|| !f.getIdEntidade().equals(notaFiscal.getIdEntidade())
						|| !f.isDuplicata() && !FormaPagamentoNFE.CHEQUE.equals(f.getFormaPagamentoNFe())) {
					return false;
				}
				return true;
			}).sorted((fd1, fd2) -> Util.compararObjetos(fd1.getVencimento(), fd2.getVencimento())).collect(Collectors.toList());
			for (FinanceiroDado formaPagamento : listaFormasPagamentos) {
				financeiroMensagem.append(formaPagamento.isDuplicata() ? CobrancaMercadoLivre.IiIIiiiiiiIiiI("") : PesoDados.IiIIiiiiiiIiiI(""))
						.append(formaPagamento.getDocumento()).append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))
						.append(Util.formataDataHora(formaPagamento.getVencimento(), PesoDados.IiIIiiiiiiIiiI(""))).append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))
						.append(Util.formataNumero(formaPagamento.getValor(), 2));
			}
		}
		if (financeiroMensagem.toString().isEmpty()) {
			return null;
		}
		return PesoDados.IiIIiiiiiiIiiI("") + financeiroMensagem;
	}

	/**
	 * Returns no separator before the first piece of text, so the complementary information never
	 * starts with a separator.
	 */
	private String gerarQuebraMensagem(String informacoesComplementares) {
		if (Util.stringNullOrEmpty(informacoesComplementares)) {
			return "";
		}
		if (informacoesComplementares.endsWith(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")) || informacoesComplementares.endsWith("")) {
			return " ";
		}
		return PesoDados.IiIIiiiiiiIiiI("");
	}

	/**
	 * For the provider checked here, when IBS/CBS is enabled for the branch, at least one item
	 * must carry a classification code, otherwise a user-facing exception is raised. For every
	 * provider, the group is built only when some item has a classification code: the items are
	 * first validated together, then the CST and classification are taken from the first item. The
	 * purpose is always REGULAR and the recipient always PROPRIO.
	 */
	private IBSCBS gerarIbsCbs() throws UnicoMensagemUsuarioException {
		IBSCBS ibscbs = null;
		if (NFSeNacionalProvedor.ISSNET.equals(filial.getParametroNFSE().getNfseNacionalProvedor())
				&& ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(filial)
				&& itens.stream().noneMatch(it -> !Util.stringNullOrEmpty(it.getCodigoClassificacaoTributaria()))) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		} else if (itens.stream().anyMatch(it -> !Util.stringNullOrEmpty(it.getCodigoClassificacaoTributaria()))) {
			NFSeIbsCbsUtil.validar(itens);
			ibscbs = new IBSCBS();
			ibscbs.setFinNFSe(IndicadorFinalidadeEmissaoNFSe.REGULAR);
			ibscbs.setIndFinal(notaFiscal.isConsumidorFinal() ? EnumSimNao.SIM : EnumSimNao.NAO);
			ibscbs.setcIndOp(getIndicadorOperacao());
			TipoOperacaoGovernamentalBensImoveis tipoOperacaoGovernamentalBensImoveis = NFSeIbsCbsUtil.getTipoOperacaoGovernamentalBensImoveis(itens);
			if (tipoOperacaoGovernamentalBensImoveis != null) {
				ibscbs.setTpOper(tipoOperacaoGovernamentalBensImoveis);
			}
			ibscbs.setTpEnteGov(getTipoEnteGovernamentalTomador());
			ibscbs.setIndDest(DestinatarioServicoNFSe.PROPRIO);
			IBSCBSGrupo grupo = new IBSCBSGrupo();
			grupo.setCst(itens.get(0).getCstIbsCbs());
			grupo.setcClassTrib(itens.get(0).getCodigoClassificacaoTributaria());
			grupo.setgTribRegular(getIbsCbsTributacaoRegular());
			grupo.setgDif(getIbsCbsDiferimento());
			IBSCBSTributos trib = new IBSCBSTributos();
			trib.setgIBSCBS(grupo);
			IBSCBSValores valores = new IBSCBSValores();
			valores.setTrib(trib);
			ibscbs.setValores(valores);
		}
		return ibscbs;
	}

	/**
	 * The regular-taxation subgroup is created when any item has a regular classification code,
	 * but its CST and code are copied from the first item.
	 */
	private IBSCBSTributacaoRegular getIbsCbsTributacaoRegular() {
		IBSCBSTributacaoRegular regular = null;
		if (itens.stream().anyMatch(it -> !Util.stringNullOrEmpty(it.getCodigoClassificacaoTribReg()))) {
			regular = new IBSCBSTributacaoRegular();
			regular.setCst(itens.get(0).getCstIbsCbsReg());
			regular.setcClassTribReg(itens.get(0).getCodigoClassificacaoTribReg());
		}
		return regular;
	}

	/**
	 * Only the first item's deferral percentages decide whether the deferral group exists. When
	 * any of the three is nonzero, all three are copied as they are, including zero or null ones.
	 */
	private IBSCBSDiferimento getIbsCbsDiferimento() {
		IBSCBSDiferimento diferimento = null;
		if (!Util.bigDecimalNullOrZero(itens.get(0).getPercentualIbsUfDiferido())
				|| !Util.bigDecimalNullOrZero(itens.get(0).getPercentualIbsMunDiferido())
				|| !Util.bigDecimalNullOrZero(itens.get(0).getPercentualCbsDiferido())) {
			diferimento = new IBSCBSDiferimento();
			diferimento.setpDifUF(itens.get(0).getPercentualIbsUfDiferido());
			diferimento.setpDifMun(itens.get(0).getPercentualIbsMunDiferido());
			diferimento.setpDifCBS(itens.get(0).getPercentualCbsDiferido());
		}
		return diferimento;
	}

	/**
	 * Collects each item's operation indicator from its operation nature, and more than one
	 * distinct value raises a user-facing exception. Null counts as a value, so an item with
	 * indicator A and another with none fail together. A single blank value falls back to the
	 * branch indicator, and a user-facing exception is raised if that is blank too.
	 */
	private String getIndicadorOperacao() throws UnicoMensagemUsuarioException {
		Set<String> indicadoresOperacoes = new HashSet<>();
		for (NotaFiscalItem item : itens) {
			NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdNaturezaOperacao());
			indicadoresOperacoes.add(naturezaOperacao.getIndicadorOperacaoNFSe());
		}
		if (indicadoresOperacoes.size() > 1) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		}
		String indicadorOperacao = indicadoresOperacoes.stream().filter(it -> !Util.stringNullOrEmpty(it)).findFirst().orElse(null);
		if (Util.stringNullOrEmpty(indicadorOperacao)) {
			indicadorOperacao = filial.getIndicadorOperacaoNFSe();
		}
		if (Util.stringNullOrEmpty(indicadorOperacao)) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		}
		return indicadorOperacao;
	}

	/**
	 * The taker's governmental-entity type is sent only when the branch is the provider and the
	 * customer is a legal person; otherwise null leaves it out.
	 */
	private TipoEnteGovernamental getTipoEnteGovernamentalTomador() {
		if (TipoEmitenteDPS.PRESTADOR.equals(getTipoEmitente()) && TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
			return entidade.getTipoEnteGovernamental();
		}
		return null;
	}
	
	/**
	 * Takes the first piece of the split input, trimmed, and returns it only when it matches the
	 * e-mail pattern. A null or empty input, or a first piece that does not match, gives an empty
	 * string, which callers treat as no e-mail.
	 */
	public String buscarPrimeiroEmailValido(String emails) {
		String emailReturn = "";
		if (!Util.stringNullOrEmpty(emails)) {
			String primeiroEmail = emails.split("")[0].trim();
			if (Pattern.compile(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).matcher(primeiroEmail).matches()) {
				emailReturn = primeiroEmail;
			}
		}
		return emailReturn;
	}
	
}
