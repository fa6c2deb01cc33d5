/*
 * Business rules for kit products, built on KitCommonRN with a KitDAO underneath. The class builds
 * the grid of a kit's items, filtered to one kit and given custom price, unit and cost columns,
 * plus a list of virtual columns. It works out how many kits the filial's forecast stock can make,
 * taking the smallest ratio over the components and failing with one message that lists every
 * short component. It also builds a price message comparing the kit with the sum of its parts,
 * links invoice items into kit groups, and passes the other queries straight to the DAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import java.util.Collections;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoKit;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPrecoKit;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelUnidadeKit;
import br.telnerio.commons.modulo.produto.dao.KitDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Controlador para o objeto Kit.
 */
public class KitRN extends KitCommonRN {
	/**
	 * The DAO passed up here must stay a KitDAO, because getDao casts the inherited DAO back to
	 * that type for the kit-specific queries.
	 */
	public KitRN() {
		super(new KitDAO());
	}
	
	/**
	 * Gera grid de Kit.
	 * 
	 * @param sessao Sessao do usu&aacute;rio
	 * @param idKit ID do Kit
	 * @return {@link GridControler}<{@link KitRN}>
	 */
	public GridControler<KitRN> getGrid(Sessao sessao, Long idKit) {
		// The columns are shown in the order they are added. The first eleven get 0 and false as
		// their numeric and boolean arguments; the last six get 200, 40 or 50 and true.
		List<Coluna> colunas = new ArrayList<Coluna>();

		colunas.add(new ColunaSQL("", 
								   TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
								   0, false));

		colunas.add(new ColunaSQL("", 
								   CbsIMendes.IiIIiiiiiiIiiI(""), 
								   TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
								   0, false, new String[] { CbsIMendes.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL("", 
								   TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
								   CbsIMendes.IiIIiiiiiiIiiI(""), 
								   0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""),
								   TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
								   CbsIMendes.IiIIiiiiiiIiiI(""), 
								   0, false, new String[0]));		
		
		colunas.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { CbsIMendes.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL("", 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				0, false, new String[0]));

		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));
		
		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				0, false, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));
		
		colunas.add(new ColunaSQL("", 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				"", 
				200, true, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));
		
		colunas.add(new ColunaSQL(CbsIMendes.IiIIiiiiiiIiiI(""), 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""), 
				40, true, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));
		
		colunas.add(new ColunaSQL("", 
					CbsIMendes.IiIIiiiiiiIiiI(""), 
					TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
					50, true, new String[] { CbsIMendes.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

		colunas.add(new ColunaSQL("", 
					CbsIMendes.IiIIiiiiiiIiiI(""), 
					50, true));

		colunas.add(new ColunaSQL(
					TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
					CbsIMendes.IiIIiiiiiiIiiI(""), 
					TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
					50, true, new String[0]));

		colunas.add(new ColunaSQL("", 
					CbsIMendes.IiIIiiiiiiIiiI(""), 
					TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
					50, true, new String[0]));

		GridControler<KitRN> gridControler = new GridControler<KitRN>(sessao, this, colunas);
		// This default condition uses Operador.IGUAL against idKit, so the grid only lists rows of
		// the kit it was built for.
		gridControler.addCodicaoDefault(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idKit));
		gridControler.addReferenciaDefault(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		
		// Six custom columns are registered, each built with the session: three
		// ColunaCustomizavelPrecoKit, two ColunaCustomizavelUnidadeKit and one
		// ColunaCustomizavelCustoKit.
		gridControler.addColunaCustomizavel(new ColunaCustomizavelPrecoKit(sessao, 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		gridControler.addColunaCustomizavel(new ColunaCustomizavelPrecoKit(sessao,
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		gridControler.addColunaCustomizavel(new ColunaCustomizavelPrecoKit(sessao, 
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		gridControler.addColunaCustomizavel(new ColunaCustomizavelUnidadeKit(sessao, 
		        TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		gridControler.addColunaCustomizavel(new ColunaCustomizavelUnidadeKit(sessao, 
		        TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		gridControler.addColunaCustomizavel(new ColunaCustomizavelCustoKit(sessao, 
		        TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")));
		return gridControler;
	}
	
	/**
	 * Acrescenta colunas customizadas no Grid 'criado' pelo WW
	 * 
	 */
	public List<Coluna> getColunaGridCustomizaveisWW() {
		// The list holds seven virtual columns: three of Dominio.QUANTIDADE and four character
		// columns of length 512.
		List<Coluna> listaColunas = new ArrayList<Coluna>();
		listaColunas.add(Coluna.dominio(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				Dominio.QUANTIDADE, CbsIMendes.IiIIiiiiiiIiiI("")).virtual().get());
		listaColunas.add(Coluna.dominio(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				Dominio.QUANTIDADE, CbsIMendes.IiIIiiiiiiIiiI("")).virtual().get());		
		listaColunas.add(Coluna.character(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""),512).virtual().get());
		listaColunas.add(Coluna.character(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""),512).virtual().get());
		listaColunas.add(Coluna.character(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""),512).virtual().get());
		listaColunas.add(Coluna.character(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				CbsIMendes.IiIIiiiiiiIiiI(""),512).virtual().get());
		listaColunas.add(Coluna.dominio(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
				Dominio.QUANTIDADE, CbsIMendes.IiIIiiiiiiIiiI("")).virtual().get());
		
		return listaColunas;
	}
	
	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class instead of building a new
	 * one.
	 */
	public static KitRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(KitRN.class);
	}
	
	/**
	 * This is true only for a count of two or more, so a kit with exactly one item gives false.
	 */
	public boolean possuiMaisDeUmItemKit(Long idKit) {
		return getQuantidadeItensKit(idKit) > 1;
	}
	
	/**
	 * The result is the smallest stock/quantity ratio over the kit's components. For example,
	 * component A needs 2 with stock 10, giving 5, and component B needs 3 with stock 7, giving
	 * 2.33 at two decimals. The minimum is 2.33, and with zero decimals on the kit it ends as 2
	 * after HALF_EVEN scaling. Components that cannot make even one kit are gathered and reported
	 * together in a UnicoMensagemUsuarioException.
	 */
	public BigDecimal calcularQuantidadePossivel(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		List<String> listaNomesProdutoFacas = new ArrayList<String>();
		
		// This stays null until a component passes both stock checks. When the loop runs, every
		// component either adds a name or offers a ratio, so the throw below is always reached
		// before a null could get to setScale.
		BigDecimal quantidadePossivel = null;
		List<Kit> listaItensKit = buscarListaPorIdProdutoKit(sessao, idProduto);
		
		if(!Util.listNullOrEmpty(listaItensKit)) {				
			for (Kit kit : listaItensKit) {
				
				String nomeProduto = (String) ProdutoRN.getInstance()
						.buscarValoresPorID(kit.getIdproduto(), new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") })
						.getOrDefault(CbsIMendes.IiIIiiiiiiIiiI(""), "");				
				
				// Forecast stock is read for the session's filial, so the result depends on which
				// filial is logged in.
				BigDecimal quantidadePossivelEstoque = ProdutoRN.getInstance()
						.getSaldoPrevistoEstoque(sessao, 
							sessao.getIdFilial(), kit.getIdproduto());
				
				// Null or zero stock marks the component as missing. The loop then goes on instead
				// of stopping, so one message can list every short component at once.
				if(Util.bigDecimalNullOrZero(quantidadePossivelEstoque)) {
					listaNomesProdutoFacas.add(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + nomeProduto + CbsIMendes.IiIIiiiiiiIiiI(""));
					continue;
				}

				// Stock below the per-kit quantity (for example 1 against 2) cannot make a single
				// kit, so this counts as missing as well.
				if(quantidadePossivelEstoque.compareTo(kit.getQuantidade()) < 0){
					listaNomesProdutoFacas.add(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + nomeProduto + CbsIMendes.IiIIiiiiiiIiiI(""));
					continue;
				}
				
				Long casasDecimais = (Long) ProdutoRN.getInstance()
						.buscarValoresPorID(kit.getIdproduto(), new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") })
						.get(CbsIMendes.IiIIiiiiiiIiiI(""));					
				
				// The division scale comes from the component product's own decimal places, and
				// ties round HALF_EVEN.
				BigDecimal coeficiente = quantidadePossivelEstoque.divide(kit.getQuantidade(), 
						UnidademedidaRN.getInstance().getCasasDecimais(casasDecimais), 
						BigDecimal.ROUND_HALF_EVEN);
				
				// Buscar o menor coeficiente dentro do kit...
				if(quantidadePossivel == null || (coeficiente.compareTo(quantidadePossivel) < 0)) {
					quantidadePossivel = coeficiente;
				}
				
			}
		}
		else {
			// With no kit items found, the product itself is the only name reported, and the
			// exception below is always thrown.
			String nomeProduto = (String) ProdutoRN.getInstance()
					.buscarValoresPorID(idProduto, new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") })
					.getOrDefault(CbsIMendes.IiIIiiiiiiIiiI(""), "");	
			
			listaNomesProdutoFacas.add(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + nomeProduto);
		}
		
		// All collected names are joined with line breaks under a single heading, so the caller
		// gets one exception rather than one per component.
		if(listaNomesProdutoFacas.size() > 0) {
			throw new UnicoMensagemUsuarioException(CbsIMendes.IiIIiiiiiiIiiI(""), 
					TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + 
					Util.newLine() + listaNomesProdutoFacas.stream().collect(Collectors.joining(Util.newLine())));
		}
		
		// The final scale comes from the kit product's decimals, not from the components' decimals
		// used in the loop.
		Long casasDecimais = (Long) ProdutoRN.getInstance()
				.buscarValoresPorID(idProduto, new String[] { CbsIMendes.IiIIiiiiiiIiiI("") })
				.get(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		
		return quantidadePossivel.setScale(
				UnidademedidaRN.getInstance().getCasasDecimais(casasDecimais),
				BigDecimal.ROUND_HALF_EVEN);
	}

	@Override
	public KitDAO getDao() {
		return (KitDAO) super.getDao();
	}

	/**
	 * The query itself runs in the DAO, with the session's default unit id passed on unchanged.
	 */
	public List<ProdutoREST> buscarProdutoComponenteList(List<Long> listaProdutos,
			Long idUnidadePadraoSessao) {
		return getDao().buscarProdutoComponenteList(listaProdutos, idUnidadePadraoSessao);
	}
	
	/**
	 * Builds a message from three values, all formatted with the price mask for the kit's decimal
	 * places: the kit's base price, the total of component price times quantity, and that total
	 * minus the kit price. For example, a kit priced 90 with components 2×30 and 1×40 gives 100
	 * and a difference of 10.
	 */
	public String buscarMsgPrecoKit(Sessao sessao, Long idKit) {
		Produto produtoKit = ProdutoRN.getInstance().buscarPorId(idKit);
		
		BigDecimal precoKit = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(sessao, produtoKit);
		
		// The reduce starts from BigDecimal.ZERO, so a kit with no items gives a total of 0 and a
		// difference of minus the kit price.
		BigDecimal precoTotalProdutosKit = getInstance().buscarListaPorIdProdutoKit(sessao, idKit)
				.stream().map(kit -> {
		
			Produto produtoItemKit = ProdutoRN.getInstance().buscarPorId(kit.getIdproduto());
			
			BigDecimal precoProdutoItemKit = ProdutoRN.getInstance()
					.getPrecoBaseCadastroProduto(sessao, produtoItemKit);
			
			return precoProdutoItemKit.multiply(kit.getQuantidade());
			
		}).reduce(BigDecimal.ZERO, BigDecimal::add);
		
		return CbsIMendes.IiIIiiiiiiIiiI("") +
				Util.bigDecimal2String(precoKit, Util.getMascaraPreco(produtoKit.getCasasDecimais().intValue())) +
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(precoTotalProdutosKit, Util.getMascaraPreco(produtoKit.getCasasDecimais().intValue())) + 
				CbsIMendes.IiIIiiiiiiIiiI("") +  Util.bigDecimal2String(precoTotalProdutosKit.subtract(precoKit), Util.getMascaraPreco(produtoKit.getCasasDecimais().intValue()));
	
	}
	
	/** Codes of the kits that hold the product, comma separated; empty when none. */
	public String getDescricaoKitsPorIdComponente(Long idProduto) {
		List<String> kits = buscarCodigoProdutoKitPai(Collections.singletonList(idProduto));
		// A null from the DAO is turned into an empty string here, because String.join on null
		// would throw.
		return kits == null ? "" : String.join(", ", kits);
	}

	public List<String> buscarCodigoProdutoKitPai(List<Long> idproduto){
		return getDao().buscarCodigoProdutoKitPai(idproduto);
	}

	/**
	 * This passes straight to the DAO; the ids it returns are whatever the DAO selects for the
	 * given kit.
	 */
	public List<Long> buscarKitsPaiParaAtualizarPreco(Long idKit) {
		return getDao().buscarKitsPaiParaAtualizarPreco(idKit);
	}

	/**
	 * possuiMaisDeUmItemKit uses this count.
	 */
	public int getQuantidadeItensKit(Long idKit) {
		return getDao().getQuantidadeItensKit(idKit);
	}

	/**
	 * Hangs each kit component item on the kit item before it that holds its kit product
	 * (filhosKit / itemKitPai); the list keeps all its items, in their order.
	 */
	public List<NotaFiscalItem> agruparItensKit(List<NotaFiscalItem> itens) {
		// A null or empty list is returned as it is, without changes.
		if (Util.listNullOrEmpty(itens)) {
			return itens;
		}
		NotaFiscalItem pai = null;
		for (NotaFiscalItem item : itens) {
			// Each kit parent starts a new group and is given a fresh filhosKit list, so children
			// from an earlier call on the same item are dropped.
			if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
				pai = item;
				pai.setFilhosKit(new ArrayList<>());
			} else if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue() && pai != null
					&& (item.getIdProdutoKit() == null || item.getIdProdutoKit().equals(pai.getIdProduto()))) {
				item.setItemKitPai(pai);
				pai.getFilhosKit().add(item);
			} else {
				// Any other item closes the group, so later components never attach to an earlier
				// kit. For example, in [parent X, component X, plain item, component X], only the
				// first component is linked.
				pai = null;
			}
		}
		// Items are changed in place, and the same list is returned in its original order.
		return itens;
	}
}
