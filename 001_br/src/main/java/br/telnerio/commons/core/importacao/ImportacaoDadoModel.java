/*
 * Holds the working state of one data import: maps of the records this run creates, keyed by their
 * code, caches of earlier database lookups, running counters for new codes, and lists of errors
 * and warnings. Each lookup method checks the run's own maps first, then its cache, and only then
 * asks the matching business-rule singleton. The cache-filling methods store what they find, so
 * later calls with the same key skip the database. inicializa builds every collection anew and
 * sets the counters. The getters hand out the live collections, so callers fill and read them
 * directly.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.ItemMovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ImportacaoDadoModel
{
	/**
	 * The group and operation counters start at 0 and inicializa never touches them, so clear()
	 * keeps their values; the product, entity and DAV counters are reset there.
	 */
	private long ultimoIdGrupoProduto = 0;
	private long ultimoIdGrupoServico = 0;
	private long ultimoCodigoOperacao = 0;
	private long ultimoCodigoEntidade = 0;
	private long ultimoCodigoProduto = 0;
	private long ultimoCodigoDav = 0;
	public final BigDecimal NOVE;
	
	/**
	 * The maps from here down hold records created during this import. Many are TreeMaps, so
	 * iterating them follows key order, not the order of insertion.
	 */
	private Map<Integer, Operacao> operacoes;
	private Map<String, Entidade> entidades;
	private Map<String, Produto> produtos;
	private Map<String, Variacao> variacoes;
	private Map<String, Grade> grades;
	private Map<String, ProdutoEan> produtosEan;
	private Map<String, FinanceiroDado> financeiros;
	private Map<String, Usuario> usuarios;
	private Map<String, CondicaoPagamento> condicoesPagamento;
	private Map<Long, AbstractDav> davs;
	private Set<Long> davsCadastradas;
	private Set<Long> pedidosGerarParcelas;
	private List<ItemMovimentoEstoque> movimentoEstoques;
	private List<Embalagem> embalagens;
	private Map<String, ProdutoSimilar> produtosSimilares;
	private Map<String, Ncm> ncms;
	private Map<String, RegistroProducao> registroProducao;
	private Map<String, OrdemServico> ordemServico;


	private Map<String, String> codigoBarras;
	private Map<String, String> referencias;
	
	//Cache
	private Map<String, Long> cacheOperacao;
	/**
	 * Lookup caches. Some store null for a code that was not found and others store nothing in
	 * that case; the methods that fill them say which.
	 */
	private Map<String, Produto> cacheProduto;
	private Map<String, Long> cacheEntidade;
	private Map<String, Long> cacheFilial;
	private Map<String, Unidademedida> cacheUnidadeMedidaCodigo;
	private Map<Long, Unidademedida> cacheUnidadeMedidaId;
	private Map<String, Long> cacheGrupoProduto;
	private Map<String, Long> cacheGrupoServico;
	private Map<String, Long> cacheCondPgto;
	private Map<String, Cep> cacheCEP;
	private Map<String, Long> cacheEstado;
	private Map<String, Long> cacheCidade;
	private Map<String, Long> cacheTributacaoEspecial;
	private Map<Long, TipoDocumentoFinanceiro> cacheTipDocFinanceiro;
	private Map<String, ProdutoClassificacaoTributaria> produtoClassificacaoTributaria;



	

	/**
	 * Problems are gathered here rather than thrown. addAviso marks each entry as a warning before
	 * adding it, while addErro adds the entry as given.
	 */
	private List<UnicoImportacaoException> erros;
	private List<UnicoImportacaoException> avisos;

	public ImportacaoDadoModel()
	{
		this.NOVE = new BigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		// Uses the current session from SessaoUtil and loads the last codes from the database.
		this.inicializa(SessaoUtil.getSessao(), true);
	}

	public ImportacaoDadoModel(Sessao sessao)
	{
		this.NOVE = new BigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.inicializa(sessao, true);
	}

	/**
	 * With false, no database query is made and the product, entity and DAV counters start at 1.
	 * With true, the code queries run with a null session.
	 */
	public ImportacaoDadoModel(boolean carregarUltimoCodigoProduto)
	{
		this.NOVE = new BigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
		this.inicializa(null, carregarUltimoCodigoProduto);
	}

	public void clear()
	{
		// Passes a null session but still reloads the last codes.
		this.inicializa(null, true);
	}

	public void clear(Sessao sessao)
	{
		this.inicializa(sessao, true);
	}

	/**
	 * Resets the three code counters and builds every collection anew. Callers that kept a
	 * collection from an earlier getter still hold the old object and will not see later entries.
	 */
	private void inicializa(Sessao sessao, boolean carregarUltimoCodigoProduto)
	{
		// -(-1) is 1, the starting value used when codes are not loaded from the database.
		this.ultimoCodigoProduto = this.ultimoCodigoEntidade = -(-1);
		this.ultimoCodigoDav = -(-1);

		if (carregarUltimoCodigoProduto)
		{
			String codigoProduto = ProdutoCommonRN.getInstance().getCodigoUnico(sessao);
			String codigoEntidade = EntidadeCommonRN.getInstance().getCodigoUnico(sessao);
			String codigoDav = DavCommonRN.getInstance().getCodigoUnico(sessao);
			// Long.parseLong throws NumberFormatException if getCodigoUnico returns text that is
			// not a plain integer. In that case the collections below are not rebuilt.
			this.ultimoCodigoEntidade = Long.parseLong(codigoEntidade);
			this.ultimoCodigoProduto = Long.parseLong(codigoProduto);
			this.ultimoCodigoDav = Long.parseLong(codigoDav);
		}

		this.erros = new ArrayList<UnicoImportacaoException>();
		this.avisos = new ArrayList<UnicoImportacaoException>();

		this.entidades = new TreeMap<String, Entidade>();
		this.operacoes = new TreeMap<Integer, Operacao>();
		this.produtos = new TreeMap<String, Produto>();
		this.produtosEan = new TreeMap<String, ProdutoEan>();
		this.financeiros = new TreeMap<String, FinanceiroDado>();
		this.davs = new TreeMap<Long, AbstractDav>();
		this.usuarios = new TreeMap<String, Usuario>();
		this.condicoesPagamento = new TreeMap<String, CondicaoPagamento>();
		this.davsCadastradas = new HashSet<Long>();
		this.pedidosGerarParcelas = new HashSet<Long>();
		this.movimentoEstoques = new ArrayList<ItemMovimentoEstoque>();
		this.codigoBarras = new TreeMap<String, String>();
		this.referencias = new TreeMap<String, String>();
		this.embalagens = new ArrayList<Embalagem>();
		this.produtosSimilares = new HashMap<String, ProdutoSimilar>();
		this.ncms = new TreeMap<String, Ncm>();
		this.variacoes = new HashMap<String, Variacao>();
		this.grades = new HashMap<String, Grade>();
		this.registroProducao = new HashMap<String, RegistroProducao>();
		this.ordemServico = new HashMap<String, OrdemServico>();
		this.produtoClassificacaoTributaria = new HashMap<String, ProdutoClassificacaoTributaria>();

		// CACHE
		this.cacheOperacao = new TreeMap<String, Long>();
		this.cacheProduto = new TreeMap<String, Produto>();
		this.cacheEntidade = new TreeMap<String, Long>();
		this.cacheFilial = new TreeMap<String, Long>();
		this.cacheUnidadeMedidaCodigo = new HashMap<String, Unidademedida>();
		this.cacheUnidadeMedidaId = new HashMap<Long, Unidademedida>();
		this.cacheGrupoProduto = new TreeMap<String, Long>();
		this.cacheGrupoServico = new TreeMap<String, Long>();
		this.cacheCondPgto = new TreeMap<String, Long>();
		this.cacheCEP = new TreeMap<String, Cep>();
		this.cacheEstado = new TreeMap<String, Long>();
		this.cacheCidade = new TreeMap<String, Long>();
		this.cacheTributacaoEspecial = new TreeMap<String, Long>();
		this.cacheTipDocFinanceiro = new TreeMap<Long, TipoDocumentoFinanceiro>();
	}

	/**
	 * Returns 0 for a payment condition held in this run's own map, which has no database id yet.
	 * Otherwise it returns the database id, or null when the code is unknown.
	 */
	public Long getIdCondPgto(String codigo)
	{
		if (this.condicoesPagamento.containsKey(codigo))
		{
			// 3 ^ 3 is 0.
			return (long) (3 ^ 3);
		}

		// CACHE
		return this.cacheCondPgto.computeIfAbsent(codigo, key -> {
			CondicaoPagamento codigoPagamento;
			if ((codigoPagamento = CondicaoPagamentoCommonRN.getInstance().buscarPorCodigo(codigo)) != null)
				return codigoPagamento.getId();

			return null;
		});
	}

	public Long getIdFilial(String codigo)
	{
		// Unlike the other lookups, this one has no map of this run to check first. A code that is
		// not found is not cached.
		return cacheFilial.computeIfAbsent(codigo, key -> {
			Filial codigoFilial;
			if ((codigoFilial = FilialCommonRN.getInstance().buscarPorCodigo(codigo)) != null)
				return codigoFilial.getId();
			return null;
		});
	}

	public Long getIdEntidade(String codigo)
	{
		// An entity created in this run has no id yet, so 0 is returned for it.
		if (this.entidades.containsKey(codigo))
			return (long) (3 ^ 3);

		return this.cacheEntidade.computeIfAbsent(codigo, key -> {
			Entidade codigoEntidade;
			if ((codigoEntidade = EntidadeCommonRN.getInstance().buscarPorCodigo(codigo)) != null)
				return codigoEntidade.getId();
			return null;
		});
	}

	/**
	 * Looks in this run's products first, then in cacheProduto, then in the database. A run
	 * product with a null id gives 0; a run product that already has an id returns that id. Null
	 * means the product was not found anywhere.
	 */
	public Long getIdProduto(Sessao sessao, String codigo)
	{
		Long codigoProduto = null;
		Produto codigoProdutoTemp;

		if ((codigoProdutoTemp = this.produtos.get(codigo)) != null)
		{
			codigoProduto = codigoProdutoTemp.getId();

			// produto da importação ainda sem id
			if (codigoProdutoTemp.getId() == null)
			{
				return (long) (3 ^ 3);
			}
		}
		else if ((codigoProdutoTemp = this.cacheProduto.get(codigo)) != null)
		{
			codigoProduto = codigoProdutoTemp.getId();
		}
		else
		{
			// The database is searched in three steps: by product code, then by EAN, then by
			// reading the text as a variation code and searching the product code taken from it.
			Produto codProduto = ProdutoCommonRN.getInstance().buscarPorCodigo(codigo);

			if (codProduto == null)
				codProduto = ProdutoCommonRN.getInstance().buscarPorEan(codigo);

			if (codProduto == null)
			{
				// This call reads sessao.getFilial(), so sessao must not be null when the first
				// two searches fail.
				Map<String, Object> prodVariacao = this.buscaCodigoProdutoEANVariacao(sessao, codigo);

				if (!Util.mapNullOrEmpty(prodVariacao))
				{
					// Only the product code is used from the returned map. The variation order
					// entry is ignored here.
					String codProduVariacao = (String) prodVariacao.get("codigo");
					codProduto = ProdutoCommonRN.getInstance().buscarPorCodigo(codProduVariacao);
				}
			}

			if (codProduto != null)
			{
				codigoProduto = codProduto.getId();
				// The cache key is the text the caller searched for. An EAN or variation code is
				// therefore stored under its own text, pointing to the product found. Products
				// that are not found are not cached.
				this.cacheProduto.put(codigo, codProduto);
			}
		}

		return codigoProduto;
	}

	/**
	 * Splits a variation code into a product code and a variation order when its first character
	 * matches a filial property and it has at least 12 characters. It returns null otherwise. The
	 * returned map holds "codigo" and the order of the matching variation, or 0 when none is
	 * found.
	 */
	public Map<String, Object> buscaCodigoProdutoEANVariacao(Sessao sessao, String codigo)
	{
		Map<String, Object> retorno = null;
		// 0x79 & 0x76 is 112, the number of the property read for the session's filial.
		String codigImportacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 0x79 & 0x76);

		// prefixo configurado, seguido do código do produto e da ordem da variação
		if (codigo.substring(3 ^ 3, 5 >> 2).equals(codigImportacao) && (codigo.length() >= (0xe & 0x7d)))
		{
			// 4 ^ 5 is 1 and 0x58 & 0x2f is 8, so characters 1 to 7 hold the product code. For
			// "P00001230003", with "P" as the property value, this part is "0000123". It passes
			// through Util.string2int and back to text.
			String codVariacao = String.valueOf(Util.string2int(codigo.substring(4 ^ 5, 0x58 & 0x2f)));
			if (codVariacao.equalsIgnoreCase(""))
			{
				codVariacao = codigo.substring(2 ^ 3, 0x49 & 0x3e).replaceAll(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
			}

			// 0x6a & 0x1d is 8 and 0x2d & 0x5e is 12, so characters 8 to 11 hold the variation
			// order. In the example above this part is "0003".
			int ordemVariacao = Util.string2Integer(codigo.substring(0x6a & 0x1d, 0x2d & 0x5e));

			Variacao var = VariacaoCommonRN.getInstance().buscaVariacaoPorCodigoProdutoCodigo(codVariacao, ordemVariacao);

			retorno = new HashMap<String, Object>();
			retorno.put("codigo", codVariacao);
			retorno.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), var != null ? var.getOrdem().intValue() : 0);
		}

		return retorno;
	}

	/**
	 * A code that is not found is cached as null. containsKey then returns that null without
	 * another query.
	 */
	public Long getIdEstado(String codigo)
	{
		// CACHE
		if (this.cacheEstado.containsKey(codigo))
			return this.cacheEstado.get(codigo);

		Estado codigoUF;
		Long codigoEstado = null;
		if ((codigoUF = EstadoCommonRN.getInstance().buscarPorCodigo(codigo)) != null)
			codigoEstado = codigoUF.getId();

		this.cacheEstado.put(codigo, codigoEstado);
		return codigoEstado;
	}

	/**
	 * The two unit caches are kept in step: a unit found by id is also stored under its code. A
	 * null result is cached only in the id map.
	 */
	public Unidademedida getUnidadeMedida(Long codigo)
	{

		if (this.cacheUnidadeMedidaId.containsKey(codigo))
			return this.cacheUnidadeMedidaId.get(codigo);

		Unidademedida codigoUnidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorId(codigo);

		this.cacheUnidadeMedidaId.put(codigo, codigoUnidadeMedida);

		if (codigoUnidadeMedida != null)
			this.cacheUnidadeMedidaCodigo.put(codigoUnidadeMedida.getCodigo(), codigoUnidadeMedida);

		return codigoUnidadeMedida;
	}

	/**
	 * A unit found by code is also stored under its id. A code that is not found is cached as
	 * null.
	 */
	public Unidademedida getUnidadeMedida(String codigo)
	{
		if (this.cacheUnidadeMedidaCodigo.containsKey(codigo))
			return this.cacheUnidadeMedidaCodigo.get(codigo);

		Unidademedida codigoUnidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(codigo);

		this.cacheUnidadeMedidaCodigo.put(codigo, codigoUnidadeMedida);

		if (codigoUnidadeMedida != null)
			this.cacheUnidadeMedidaId.put(codigoUnidadeMedida.getId(), codigoUnidadeMedida);

		return codigoUnidadeMedida;
	}

	public Long getIdUnidadeMedida(String codigo)
	{
		Unidademedida codigoUnidadeMedida;
		if ((codigoUnidadeMedida = this.getUnidadeMedida(codigo)) != null)
			return codigoUnidadeMedida.getId();
		return null;
	}

	/**
	 * The cache key is the city name alone. idEstado only affects the first lookup of a name, and
	 * later calls return that result whatever state they pass.
	 */
	public Long getIdCidade(String codigo, Long idEstado)
	{
		if (this.cacheCidade.containsKey(codigo))
			return this.cacheCidade.get(codigo);

		Cidade codigoMunicipio;
		Long codigoCidade = null;
		if ((codigoMunicipio = CidadeCommonRN.getInstance().buscarPorNome(codigo, idEstado)) != null)
			codigoCidade = codigoMunicipio.getId();

		this.cacheCidade.put(codigo, codigoCidade);
		return codigoCidade;
	}

	/**
	 * A CEP that is not found is cached as null. If buscarPorCep throws, nothing is cached and the
	 * exception reaches the caller.
	 */
	public Cep getCep(Sessao sessao, String codigo) throws UnicoMensagemUsuarioException
	{
		Cep cep= null;
		if (this.cacheCEP.containsKey(codigo))
			return this.cacheCEP.get(codigo);
		
		cep = CepCommonRN.getInstance().buscarPorCep(sessao, codigo);
		this.cacheCEP.put(codigo, cep);
		return cep;
	}

	/**
	 * Caches the id of the nature of operation found for the special taxation code, or null when
	 * there is none.
	 */
	public Long getIdTributacaoEspecial(String codigo)
	{
		Long codigoTributacao = null;
		NaturezaOperacao codigoNaturezaOperacao;
		
		if (this.cacheTributacaoEspecial.containsKey(codigo))
			return this.cacheTributacaoEspecial.get(codigo);
		
		if ((codigoNaturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorTributacaoEspecial(codigo)) != null)
			codigoTributacao = codigoNaturezaOperacao.getId();
		
		this.cacheTributacaoEspecial.put(codigo, codigoTributacao);
		return codigoTributacao;
	}

	/**
	 * The cache key joins the product code and the classification id. The same instance is
	 * returned on every later call, so changes made to it by one caller are seen by the others.
	 */
	public ProdutoClassificacaoTributaria getProdutoClassificacaoTributaria(Produto produto, Long idClassificacaoTributaria){
		ProdutoClassificacaoTributaria produtoClassificacaoTributaria = null;
		String key = produto.getCodigo() + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + idClassificacaoTributaria;

		if (this.produtoClassificacaoTributaria.containsKey(key))
			return this.produtoClassificacaoTributaria.get(key);

		List<ProdutoClassificacaoTributaria> listaProdTri;
		// The database is queried only when the product has a positive id. Products created in
		// this run skip the query and get an empty object.
		if (!Util.longNullOuZeroOuNegativo(produto.getId())
				&& !Util.listNullOrEmpty(listaProdTri = ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(produto.getId())))
		{
			produtoClassificacaoTributaria = listaProdTri.stream()
					.filter(prodTri -> (prodTri.getIdClassificacaoTributaria().equals(idClassificacaoTributaria)))
					.findFirst()
					.orElse(null);
		}
		if (produtoClassificacaoTributaria == null)
		{
			// When no classification matches, a new empty object is returned and cached, never
			// null.
			produtoClassificacaoTributaria = new ProdutoClassificacaoTributaria();
		}

		this.produtoClassificacaoTributaria.put(key, produtoClassificacaoTributaria);
		return produtoClassificacaoTributaria;
	}
	
	public void addAviso(String mensagem)
	{
		this.addAviso(new UnicoImportacaoException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), mensagem));
	}

	public void addAviso(UnicoImportacaoException exception)
	{
		// (3 & 5) != 0 is true, which marks the exception as a warning.
		exception.setAdvertencia((3 & 5) != 0);
		this.getAvisos().add(exception);
	}

	public void addErro(UnicoImportacaoException exception)
	{
		this.getErros().add(exception);
	}

	public Map<String, Cep> getCacheCEP()
	{
		return this.cacheCEP;
	}

	public Map<String, Long> getCacheCondPgto()
	{
		return this.cacheCondPgto;
	}

	public Map<String, Long> getCacheEntidade()
	{
		return this.cacheEntidade;
	}

	public Map<String, Long> getCacheFilial()
	{
		return this.cacheFilial;
	}

	public Map<String, Long> getCacheGrupoProduto()
	{
		return this.cacheGrupoProduto;
	}

	public Map<String, Long> getCacheGrupoServico()
	{
		return this.cacheGrupoServico;
	}

	public Map<String, Produto> getCacheProduto()
	{
		return this.cacheProduto;
	}
	
	/**
	 * Looks in this run's products first, then in products cached from the database. It never
	 * queries the database, so it returns null for a code that getIdProduto has not yet resolved.
	 */
	public Produto getProduto(String codigoProduto)
	{
		if (this.produtos.containsKey(codigoProduto))
			return this.produtos.get(codigoProduto);
		else
			return this.cacheProduto.get(codigoProduto);
	}

	public Map<Long, TipoDocumentoFinanceiro> getCacheTipDocFinanceiro()
	{
		return this.cacheTipDocFinanceiro;
	}

	public Map<String, Unidademedida> getCacheUnidadeMedida()
	{
		return this.cacheUnidadeMedidaCodigo;
	}

	public Map<String, Long> getCacheCidade()
	{
		return this.cacheCidade;
	}

	public Map<String, Long> getCacheEstado()
	{
		return this.cacheEstado;
	}

	public Map<String, CondicaoPagamento> getCondicoesPagamento()
	{
		return this.condicoesPagamento;
	}

	public Map<Long, AbstractDav> getDavs()
	{
		return this.davs;
	}

	public Set<Long> getDavsCadastradas()
	{
		return this.davsCadastradas;
	}

	public Set<Long> getPedidosGerarParcelas()
	{
		return this.pedidosGerarParcelas;
	}

	public Map<String, Entidade> getEntidades()
	{
		return this.entidades;
	}

	public List<UnicoImportacaoException> getAvisos()
	{
		return this.avisos;
	}

	public List<UnicoImportacaoException> getErros()
	{
		return this.erros;
	}

	public Map<String, FinanceiroDado> getFinanceiros()
	{
		return this.financeiros;
	}

	public List<ItemMovimentoEstoque> getMovimentoEstoques()
	{
		return this.movimentoEstoques;
	}

	public Map<String, Produto> getProdutos()
	{
		return this.produtos;
	}

	public Map<String, Variacao> getVariacoes()
	{
		return this.variacoes;
	}

	public Map<String, Grade> getGrades()
	{
		return this.grades;
	}

	public Map<String, ProdutoEan> getProdutosEan()
	{
		return this.produtosEan;
	}

	public Map<String, Usuario> getUsuarios()
	{
		return this.usuarios;
	}

	public Map<String, String> getCodigoBarras()
	{
		return this.codigoBarras;
	}

	public Map<String, String> getReferencias()
	{
		return this.referencias;
	}

	public long getUltimoIdGrupoProduto()
	{
		return this.ultimoIdGrupoProduto;
	}

	/**
	 * Adds 1 (3 & 5). This counter starts at 0 and is kept by clear().
	 */
	public void incrementaUltimoIdGrupoProduto()
	{
		this.ultimoIdGrupoProduto += 3 & 5;
	}

	public long getUltimoIdGrupoServico()
	{
		return this.ultimoIdGrupoServico;
	}

	public void incrementaUltimoIdGrupoServico()
	{
		this.ultimoIdGrupoServico += 3 >> 1;
	}

	public long getUltimoCodigoEntidade()
	{
		return this.ultimoCodigoEntidade;
	}

	public long getUltimoCodigoProduto()
	{
		return this.ultimoCodigoProduto;
	}

	/**
	 * Adds 1 (5 >> 2) to the counter loaded from the database or set to 1 by inicializa.
	 */
	public void incrementaUltimoCodigoProduto()
	{
		this.ultimoCodigoProduto += 5 >> 2;
	}

	public void incrementaUltimoCodigoEntidade()
	{
		this.ultimoCodigoEntidade += -(-1);
	}

	public List<Embalagem> getEmbalagens()
	{
		return embalagens;
	}

	public Map<String, ProdutoSimilar> getProdutosSimilares()
	{
		return produtosSimilares;
	}

	public Map<String, Ncm> getNcms()
	{
		return ncms;
	}

	public long getUltimoCodigoDav()
	{
		return ultimoCodigoDav;
	}

	/**
	 * Adds 1 (5 >> 2). The counter's starting value is set in inicializa.
	 */
	public void incrementaUltimoCodigoDav()
	{
		this.ultimoCodigoDav += 5 >> 2;
	}

	public Map<Integer, Operacao> getOperacoes()
	{
		return operacoes;
	}

	/**
	 * Adds 1 (-(-1)). This counter starts at 0 and is kept by clear().
	 */
	public void incrementaUltimoCodigoOperacao()
	{
		this.ultimoCodigoOperacao += -(-1);
	}

	public Map<String, Long> getCacheOperacao()
	{
		return cacheOperacao;
	}

	public long getUltimoCodigoOperacao()
	{
		return ultimoCodigoOperacao;
	}

	public Map<String, RegistroProducao> getRegistroProducao()
	{
		return registroProducao;
	}

	public Map<String, OrdemServico> getOrdemServico()
	{
		return ordemServico;
	}

	/**
	 * Returns the live cache filled by getProdutoClassificacaoTributaria, keyed by product code
	 * and classification id.
	 */
	public Map<String, ProdutoClassificacaoTributaria> getProdutoClassificacaoTributaria()
	{
		return produtoClassificacaoTributaria;
	}

}
