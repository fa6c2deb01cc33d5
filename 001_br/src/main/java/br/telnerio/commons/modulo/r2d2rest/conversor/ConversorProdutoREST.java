/*
 * Converts database result rows, which are maps read by key, into transfer objects for products,
 * product prices, product extras, comanda products and opcionais, with one list method per kind
 * looping over a single-row converter. The comanda path collects every product id first, fetches
 * the EAN codes for all of them in one batch, then builds each product with prices looked up
 * through ContaClienteItemRN, icons loaded through EvlarixHelper, and per-pauta prices. All
 * methods are static and keep no state between calls, so they can be called in any order. A few
 * string helpers at the end cast or transform text values.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;
import br.telnerio.commons.modulo.r2d2rest.pojo.ExtraREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.net.util.Base64;

import evlarix.pojo.dto.selfservice.ComandaItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.unimobile.pojo.OpcionalRP;
import evlarix.unimobile.pojo.ProdutoEanRP;
import evlarix.unimobile.pojo.ProdutoPautaPrecoRP;
import evlarix.unimobile.pojo.ProdutoRP;

import evdemex.helper.EvlarixHelper;

public class ConversorProdutoREST
{

    /**
     * Keeps the input order, one ProdutoREST per row; an empty list yields an empty list and a
     * null list throws NullPointerException.
     */
    public static List<ProdutoREST> getProdutosREST(List<MapResultSet> list)
    {
	List<ProdutoREST> produtos = new ArrayList<>();
	for (MapResultSet mapResultSet : list)
	{
	    produtos.add(getProdutoREST(mapResultSet));
	}
	return produtos;
    }

    /**
     * Same one-to-one mapping as getProdutosREST, but it builds only the price view of each row.
     */
    public static List<ProdutoPrecoREST> getProdutoPrecoREST(List<MapResultSet> list)
    {
	List<ProdutoPrecoREST> produtos = new ArrayList<>();
	for (MapResultSet mapResultSet : list)
	{
	    produtos.add(getProdutoPrecoREST(mapResultSet));
	}
	return produtos;
    }

    /**
     * Returns null rather than an empty string when there is no icon, so callers can tell a
     * missing icon apart from an encoded one.
     */
    public static String getIconeBase64(byte[] icone)
    {
	String iconeBase64 = null;
	if (icone != null)
	{
	    iconeBase64 = Base64.encodeBase64String(icone);
	}
	return iconeBase64;
    };

    /**
     * Each value is cast to the Java type expected for that column, so a row holding another type
     * throws ClassCastException. Flag columns arrive as Integer and only the value 1 counts as
     * true; a null flag throws NullPointerException when it is unboxed for the comparison.
     */
    public static ProdutoREST getProdutoREST(MapResultSet dados)
    {
	ProdutoREST produto = new ProdutoREST();
	produto.setCodigoRepresentada((String) dados.get(""));
	produto.setCasasDecimais((Integer) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setCodigoNCM((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setIdUnidadeMedida((Long) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setDataAlteracaoRepresentada((Long) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setDescricao((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setExtra1((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setExtra2((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setExtra3((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setExtra4((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setExtra5((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setExtra6((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setExtra7((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setExtra8((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setExtra9((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setExtra10((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setIdRepresentada((Long) dados.get(""));
	produto.setIdFornecedor((Long) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setIdHierarquia((Long) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	byte[] foto = (byte[]) dados.get(Formula.IiIIiiiiiiIiiI(""));
	produto.setIcone(foto);
	Integer inativo = (Integer) dados.get(ComandaItem.IiIIiiiiiiIiiI(""));
	// The comparison unboxes the Integer, so a null value here aborts the whole conversion.
	produto.setInativo((inativo == 1));
	Integer is_enviadooretaguardapdv = (Integer) dados.get(Formula.IiIIiiiiiiIiiI(""));
	produto.setEnviaMobile((is_enviadooretaguardapdv == 1));
	Integer is_brinde = (Integer) dados.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produto.setPodeSerBrinde((is_brinde == 1));
	produto.setInformacaoAdicional((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPrecoUnitario((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta1((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta2((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta3((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta4((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setQuantidadePauta1((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setQuantidadePauta2((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setQuantidadePauta3((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setQuantidadePauta4((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setReferencia((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setUnidadeMedida((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	Integer isFlex = (Integer) dados.get(Formula.IiIIiiiiiiIiiI(""));
	produto.setPodeSerFlex((isFlex == 1));
	produto.setPorcentagemMaxFlex((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPorcentagemMinFlex((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setIdFamilia((Long) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPorcentagemMaxGerarFlex((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPorcDescontoMax((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));

	produto.setCodigoEan((String) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPorcDescontoMax((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPorcAcrescimoMax((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	Integer is_kit = (Integer) dados.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produto.setKit((is_kit == 1));
	produto.setPrecoCusto((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setCustoMedio((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setIdEmpresa((Long) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setTipo((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	
	// Casting Object to int casts to Integer and then unboxes, so a null or missing value throws
	// NullPointerException; the same holds for the two flags below.
	int possuiLote = (int) dados.get(Formula.IiIIiiiiiiIiiI("")); 
	produto.setPossuiLote(possuiLote == 1);
	
	int possuiVariacao = (int) dados.get(ComandaItem.IiIIiiiiiiIiiI("")); 
	produto.setPossuiVariacao(possuiVariacao == 1); 
	
	int possuiNumeroSerie = (int) dados.get(Formula.IiIIiiiiiiIiiI("")); 
	produto.setNumeroSerie(possuiNumeroSerie == 1);
	
	// The raw column value is passed untyped and EnumUtils resolves it to a MetodoLote by id.
	Object metodoLote = dados.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produto.setMetodoLote(EnumUtils.getPorId(MetodoLote.class, metodoLote));
	
	return produto;
    }

    /**
     * Looks up the Extras configuration by table name and copies its values onto a new ExtraREST;
     * when no configuration is found, the caller still gets an ExtraREST with default values
     * instead of null.
     */
    public static ExtraREST getExtraREST()
    {
	ExtraREST extra = new ExtraREST();
	Extras extraModelo = ExtrasRN.getInstance().buscarPorNomeTabela(Formula.IiIIiiiiiiIiiI(""));
	if (extraModelo != null)
	{
	    BeanUtil.copiarValores(extraModelo, extra, false, null);
	}
	return extra;
    }

    /**
     * Fills only the representada id and the unit and four pauta prices, a subset of the fields
     * read by getProdutoREST.
     */
    public static ProdutoPrecoREST getProdutoPrecoREST(MapResultSet dados)
    {
	ProdutoPrecoREST produto = new ProdutoPrecoREST();
	produto.setIdRepresentada((Long) dados.get(""));
	produto.setPrecoUnitario((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta1((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta2((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta3((BigDecimal) dados.get(Formula.IiIIiiiiiiIiiI("")));
	produto.setPrecoPauta4((BigDecimal) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	return produto;

    }

    /**
     * Uses two passes so the EAN codes come from a single ProdutoEanRN call for all products
     * instead of one query per row. One ProdutoImagemController and the same pauta list are shared
     * by every product built in this call.
     */
    public static List<ProdutoRP> getProdutoComandaREST(Sessao sessao, List<MapResultSet> produtosMapResultSet, List<PautaPreco> pautasPreco)
    {
	List<ProdutoRP> produtos = new ArrayList<>();
	List<Long> listIds = new ArrayList<>();
	ProdutoImagemController imagemController = new ProdutoImagemController();
	for (MapResultSet mapResultSet : produtosMapResultSet)
	{
	    Long id = (Long) mapResultSet.get("");
	    listIds.add(id);
	}
	HashMap<Long, List<ProdutoEanRP>> mapCodigosEAN = ProdutoEanRN.getInstance().getProdutosEANListMobile(listIds);
	for (MapResultSet mapResultSet : produtosMapResultSet)
	{
	    // The row's id object is used as the map key; a product with no EAN entry gets null, which
	    // the single-product builder accepts.
	    List<ProdutoEanRP> codigosEAN = mapCodigosEAN.get(mapResultSet.get(""));
	    ProdutoRP produtoRP = getProdutoComandaREST(sessao, imagemController, mapResultSet, codigosEAN, pautasPreco);
	    produtos.add(produtoRP);
	}

	return produtos;
    }

    /**
     * The base price comes from a ConsultaPrecoProduto built with 0 in the position where
     * getListProdutoPautaPreco passes a pauta id. The session's filial goes into both lookups.
     */
    private static ProdutoRP getProdutoComandaREST(Sessao sessao, ProdutoImagemController imagemController, MapResultSet produtoML, List<ProdutoEanRP> codigosEAN, List<PautaPreco> pautasPreco)
    {
	ProdutoRP produtoRP = new ProdutoRP();
	Long idProduto = (Long) produtoML.get("");
	Long idUnidadeMedida = (Long) produtoML.get(Formula.IiIIiiiiiiIiiI(""));
	byte[] icone = (byte[]) produtoML.get(ComandaItem.IiIIiiiiiiIiiI(""));
	String iat = (String) produtoML.get(Formula.IiIIiiiiiiIiiI(""));
	ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), idProduto, Long.valueOf(0));
	BigDecimal preco = ContaClienteItemRN.getInstance().getPrecoUnitarioDoProduto(consultaPreco, false);

	produtoRP.setId(idProduto);
	produtoRP.setCodigo((String) produtoML.get(""));
	produtoRP.setIdHierarquia((Long) produtoML.get(ComandaItem.IiIIiiiiiiIiiI("")));
	produtoRP.setNome((String) produtoML.get(Formula.IiIIiiiiiiIiiI("")));
	produtoRP.setObservacao((String) produtoML.get(ComandaItem.IiIIiiiiiiIiiI("")));
	// toString assumes the price lookup returned a value; a null price throws NullPointerException
	// here.
	produtoRP.setPreco(preco.toString());
	produtoRP.setListProdutoPautaPreco(getListProdutoPautaPreco(sessao, idProduto, pautasPreco));
	produtoRP.setIdUnidadeMedida(idUnidadeMedida);
	produtoRP.setDescricaoUnidadeMedida((String) produtoML.get(Formula.IiIIiiiiiiIiiI("")));
	Integer venderNoEvlarix = (Integer) produtoML.get(ComandaItem.IiIIiiiiiiIiiI(""));
	// A null value unboxes and throws, unlike the service-fee flag below.
	produtoRP.setVenderNoEvlarix((venderNoEvlarix == 1));

	// getOrDefault makes a missing key mean false instead of failing on unboxing.
	produtoRP.setNaoCobrarTaxaServico(((int) produtoML.getOrDefault(Formula.IiIIiiiiiiIiiI(""), 0)) == 1);

	Long now = (Long) produtoML.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produtoRP.setCurrentTime(now);

	Integer is_kit = (Integer) produtoML.get(Formula.IiIIiiiiiiIiiI(""));
	produtoRP.setKit((is_kit == 1));

	String codigoEan = (String) produtoML.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produtoRP.setCodigoEan(codigoEan);
	
	BigDecimal porcaoOpcional = (BigDecimal) produtoML.get(Formula.IiIIiiiiiiIiiI(""));
	produtoRP.setPorcaoOpcional(porcaoOpcional);
	
	String informacoesGourmet = (String) produtoML.get(ComandaItem.IiIIiiiiiiIiiI(""));
	produtoRP.setInformacoesGourmet(informacoesGourmet);

	produtoRP.setIat((String) produtoML.get(Formula.IiIIiiiiiiIiiI("")));
	
	// The number of decimal places is filled only when the product has a unit of measure;
	// otherwise ProdutoRP keeps its own default.
	if (idUnidadeMedida != null)
	{
	    produtoRP.setCasasdecimais(UnidademedidaCommonRN.getInstance().getCasasDecimais(idUnidadeMedida));
	}

	// A failure while loading the icon is logged and the product is still returned, just without
	// an icon.
	try
	{
	    byte[] iconeBase64 = EvlarixHelper.getIconeProduto(imagemController, iat, icone);
	    produtoRP.setIcone(iconeBase64);
	}
	catch (UnicoMensagemUsuarioException e)
	{
	    LogSistema.escreveErroFatal(e);
	}

	// A null or empty EAN list adds no barcodes.
	if (codigosEAN != null && !codigosEAN.isEmpty())
	{
	    for (ProdutoEanRP produtoEanRP : codigosEAN)
	    {
		produtoRP.addCodigoBarra(produtoEanRP);
	    }
	}

	return produtoRP;
    }

    /**
     * Runs one price lookup per pauta, so the cost grows with products times pautas. Null or zero
     * prices are skipped: with three pautas where one returns 0, the list holds two entries.
     */
    private static List<ProdutoPautaPrecoRP> getListProdutoPautaPreco(Sessao sessao, Long idProduto, List<PautaPreco> pautasPreco)
    {
	List<ProdutoPautaPrecoRP> listProdutoPautaPrecoRP = new ArrayList<>();
	for (PautaPreco pautaPreco : pautasPreco)
	{
	    ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), idProduto, pautaPreco.getId());
	    BigDecimal precoPauta = ContaClienteItemRN.getInstance().getPrecoUnitarioDoProduto(consultaPreco, false);
	    if (!Util.bigDecimalNullOrZero(precoPauta))
	    {
		ProdutoPautaPrecoRP produtoPautaPrecoRP = new ProdutoPautaPrecoRP(idProduto, pautaPreco.getId(), sessao.getIdFilial(), precoPauta);
		listProdutoPautaPrecoRP.add(produtoPautaPrecoRP);
	    }
	}

	return listProdutoPautaPrecoRP;
    }

    /**
     * The first row that fails to convert aborts the loop, and the exception reaches the caller
     * with no partial list.
     */
    public static List<OpcionalRP> getOpcionalComandaREST(List<MapResultSet> opcionaisML) throws UnicoMensagemUsuarioException
    {
	List<OpcionalRP> opcionaisRP = new ArrayList<>();
	for (MapResultSet dados : opcionaisML)
	{
	    OpcionalRP opcionalRP = ConversorProdutoREST.getOpcionalComandaREST(dados);
	    opcionaisRP.add(opcionalRP);
	}

	return opcionaisRP;
    }

    /**
     * Creates its own ProdutoImagemController for every row and passes null where the comanda path
     * passes the iat value.
     */
    public static OpcionalRP getOpcionalComandaREST(MapResultSet dados) throws UnicoMensagemUsuarioException
    {
	OpcionalRP opcionalRP = new OpcionalRP();
	opcionalRP.setId((Long) dados.get(""));
	opcionalRP.setDescricao((String) dados.get(ComandaItem.IiIIiiiiiiIiiI("")));
	ProdutoImagemController imagemController = new ProdutoImagemController();
	byte[] icone = (byte[]) dados.get(Formula.IiIIiiiiiiIiiI(""));
	byte[] iconeBase64 = EvlarixHelper.getIconeProduto(imagemController, null, icone);
	opcionalRP.setIcone(iconeBase64);
	return opcionalRP;
    }

    // Decodifica o texto do fim para o início, alternando XOR com duas chaves por posição
    public static String decodificar(Object request)
    {
        // x and y are the two keys. They are derived from these constants alone, so they are the
        // same on every call.
        int um = 1, dois = 2, tres = 3, quatro = 4, cinco = 5;
        int x = (dois ^ tres) << tres;
        int y = (quatro << tres) ^ (um ^ tres ^ cinco);
        // A non-String argument throws ClassCastException and null throws NullPointerException at
        // length(). The result always has the same length as the input.
        String requestRP = (String) request;
        int length = requestRP.length();
        char[] charArray = new char[length];
        int i;
        // i is decremented inside the body, not in the loop header. Counting from the last
        // character, positions alternate between x and y: for length 3, index 2 uses x, index 1
        // uses y and index 0 uses x.
        for (i = (length - um); i >= 0; )
        {
            charArray[i] = (char) (requestRP.charAt(i--) ^ x);
            // With an odd length the x step consumes index 0, so this stop keeps the y step from
            // reading index -1; with an even length the loop header ends the loop.
            if (i < 0) { break; }
            charArray[i] = (char) (requestRP.charAt(i--) ^ y);
        }
        // XOR with the same key at the same position reverses itself, so applying this method to
        // its own output gives back the input.
        return new String(charArray);
    }


	/**
	 * Returns the argument cast to String; null stays null and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behaviour as the method above.
	 */
	public static String textoConversor(Object texto) {
		return (String) texto;
	}

	/**
	 * Also only casts to String, with the same null and ClassCastException cases.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
