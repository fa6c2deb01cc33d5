/*
 * Fills a point-of-sale item from a product record and returns the results by changing the
 * ProdutoItemWeb passed in. carrgarItem finds the unit of measure and the sale packagings, and
 * loads the full Produto. It copies the descriptive, kit, tax and rate fields onto the wrapped
 * Item. It then calls atualizarPreco for the price and getDescontoExterno for an entity discount.
 * The order of steps matters: the unit is stored before its decimals are read, the packaging id
 * and name are on the Item before the price query and the discount message use them, and the
 * EntidadeDesconto is set on the Item before getDescontoExterno reads it back.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.DescontoWeb;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Classe responsável por conter métodos para a versão INTELIpdv Web
 */
@SuppressWarnings("rawtypes")
public class ProdutoPdvWeb {

	/**
	 * Fills the wrapper's unit, packagings, price, promotion and discount, and the Item's product,
	 * tax and price fields. Every result is written onto produtoItemWeb, and nothing is returned.
	 */
	@SuppressWarnings("unchecked")
	public void carrgarItem(Sessao sessao, String codigoEntidade, ProdutoItemWeb<Item> produtoItemWeb) {
		// Carrega a unidadeMedida do item
		Unidademedida unidademedida = null;

		// A packaging chosen on the DTO decides the unit, so a box of 12 is sold in the box's unit
		// and not the product's base unit.
		if (produtoItemWeb.getProduto().getEmbalagem() != null) {
			unidademedida = UnidademedidaRN.getInstance().buscarPorId(produtoItemWeb.getProduto().getEmbalagem().getIdUnidadeMedida());
		} else {
			unidademedida = UnidademedidaRN.getInstance().buscarPorId(produtoItemWeb.getProduto().getIdUnidadeMedida());
		}

		// Monta lista de tipos de embalagem de venda
		List<TipoEmbalagem> tipos = new ArrayList<TipoEmbalagem>();
		// Only packagings of these two types, VENDA and COMPRAVENDA, are offered for sale.
		tipos.add(TipoEmbalagem.VENDA);
		tipos.add(TipoEmbalagem.COMPRAVENDA);

		produtoItemWeb.setUnidadeMedida(unidademedida);
		produtoItemWeb.setEmbalagens(EmbalagemRN.getInstance().montarEmbalagensProdutoWeb(produtoItemWeb.getProduto().getId(), unidademedida.getId(), tipos));
		// Carrega o produto completo 
		Produto produto = ProdutoRN.getInstance().buscarPorId(produtoItemWeb.getProduto().getId());
		// Stored ids are mapped to enums; the type and IPPT get defaults when no enum matches,
		// while origem is passed on as it is.
		TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, produto.getTipoProduto());
		IPPT ippt = EnumUtils.getPorId(IPPT.class, produto.getIppt());
		OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, produto.getOrigem());

		// Define valores padrões para campos
		if (tipoRegistro == null)
			tipoRegistro = TipoRegistroProduto.PRODUTO;
		if (ippt == null)
			ippt = IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS;

		// Campos pertencentes ao tipo produto apenas
		BigDecimal pontosFidelidade = BigDecimal.ZERO;
		// These start at zero (and the CSTs at null), so a non-product item leaves ICMS, NFC-e/SAT
		// reduction and FCP at zero and carries only an ISS rate.
		BigDecimal aliquotaIcms = BigDecimal.ZERO;
		BigDecimal aliquotaIss = BigDecimal.ZERO;
		BigDecimal aliquotaReducaoNfceSat = BigDecimal.ZERO;
		BigDecimal aliquotaFcp = BigDecimal.ZERO;
		CstICMS icms = null;
		CstSNICMS snicms = null;

		if (tipoRegistro == TipoRegistroProduto.PRODUTO) {
			aliquotaIcms = produto.getAliquotaIcmsInterna();
			aliquotaReducaoNfceSat = produto.getAliquotaReducaoIcmsNfceSat();
			aliquotaFcp = produto.getAliquotaFcp();
			snicms = produto.getSituacaoTributariaSN();
			icms = produto.getSituacaoTributaria();
		} else {
			// For any type other than PRODUTO, the product's internal ICMS rate field is reused as
			// the ISS rate.
			aliquotaIss = produto.getAliquotaIcmsInterna();
		}

		produtoItemWeb.getItem().setProduto(produto.getCodigo());
		produtoItemWeb.getItem().setNomeProduto(produto.getDescricao());
		// The coupon text is cut to at most 120 characters of the ECF name.
		produtoItemWeb.getItem().setImpressaoCupom(Util.left(produto.getNomeEcf(), 120));
		produtoItemWeb.getItem().setPrecoUnitario(produto.getPreco());
		produtoItemWeb.getItem().setTributacao(produto.getTributacao());
		produtoItemWeb.getItem().setHierarquia(produto.getHierarquia());
		produtoItemWeb.getItem().setUnidadeMedida(unidademedida != null ? unidademedida.getCodigo() : null);
		produtoItemWeb.getItem().setFornecedor(produto.getFornecedor());
		produtoItemWeb.getItem().setCodigoColecao(produto.getCodigoColecao());
		// The kit type comes from the DTO's flag, while kitPai is always the product's own code,
		// even for SEM_KIT.
		produtoItemWeb.getItem().setKit(produtoItemWeb.getProduto().isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT);
		produtoItemWeb.getItem().setKitPai(produto.getCodigo());
		produtoItemWeb.getItem().setPauta(0L);
		produtoItemWeb.getItem().setTabelaFinanciamento(produto.getTabelaFinanciamento());
		produtoItemWeb.getItem().setBrinde(produto.isPodeSerBrinde());
		produtoItemWeb.getItem().setTipo(tipoRegistro);
		// With no packaging the id is null and the conversion factor is 1, so quantities are taken
		// in the base unit.
		produtoItemWeb.getItem().setIdEmbalagem(produtoItemWeb.getProduto().getEmbalagem() != null ? produtoItemWeb.getProduto().getEmbalagem().getId() : null);
		produtoItemWeb.getItem().setFatorConversao(produtoItemWeb.getProduto().getEmbalagem() != null ? produtoItemWeb.getProduto().getEmbalagem().getFatorConversao() : BigDecimal.ONE);
		produtoItemWeb.getItem().setDecimaisPreco(produto.getCasasDecimais());
		// Limita as casas decimais da quantidade a 3
		produtoItemWeb.getItem().setDecimaisQuantidade(produtoItemWeb.getUnidadeMedida().getCasasdecimais().intValue() > 3 ? 3 : produtoItemWeb.getUnidadeMedida().getCasasdecimais().intValue());

		// Insere o IAT
		produtoItemWeb.getItem().setIat(produto.getIat());
		// Insere a origem e as situações tributárias
		produtoItemWeb.getItem().setOrigem(origem);
		produtoItemWeb.getItem().setCstIcms(icms);
		produtoItemWeb.getItem().setCstSNIcms(snicms);
		// Insere os dados sobre o PIS/COFINS
		produtoItemWeb.getItem().setCstPisCofins(produto.getCstPis());
		produtoItemWeb.getItem().setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
		produtoItemWeb.getItem().setPercentualPis(produto.getAliquotaPis());
		produtoItemWeb.getItem().setPercentualCofins(produto.getAliquotaCofins());

		// Insere o IPPT e as alíquotas
		produtoItemWeb.getItem().setIppt(ippt);
		produtoItemWeb.getItem().setPercentualIcms(aliquotaIcms);
		produtoItemWeb.getItem().setPercentualIss(aliquotaIss);
		produtoItemWeb.getItem().setAliquotaReducaoIcmsNfceSat(aliquotaReducaoNfceSat);
		produtoItemWeb.getItem().setAliquotaFcpInterno(aliquotaFcp);

		// pontosFidelidade is never changed above, so the loyalty points are always 0 here.
		produtoItemWeb.getItem().setCartaoFidelidadePontos(pontosFidelidade.intValue());

		// Carrega o preço do produto
		if (produtoItemWeb.getProduto().getTipo().equals(TipoRegistroProduto.PRODUTO))
			produtoItemWeb.setProdutoPreco(atualizarPreco(sessao, codigoEntidade, produtoItemWeb.getProduto(), produtoItemWeb.getItem()));

		// Verifica se o item tem promoção
		Promocao promocao = PromocaoRN.getInstance().buscarPorCodigo(produtoItemWeb.getProdutoPreco().getCodigoPromocao());
		// A promotion is recorded only if the code found on the ProdutoPreco matches one. For a
		// non-product, the ProdutoPreco read here is whatever the wrapper already held, because
		// atualizarPreco was not called.
		if (promocao != null) {
			produtoItemWeb.setPromocao(promocao);
			produtoItemWeb.getItem().setPromocao(promocao.getCodigo());
		}

		// Sem desconto de promoção, verifica o desconto da entidade para o produto
		if (Util.bigDecimalNullOrZero(produtoItemWeb.getItem()
				.getDescontoPromocao()) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 194) && !StringUtil.nullOrEmpty(codigoEntidade)) {

			// This branch runs only when filial property 194 is true and an entity code was given,
			// besides the missing promotion discount.
			Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade);
			EntidadeDesconto desconto = EntidadeDescontoRN.getInstance().buscaDescontoProduto(entidade.getId(), produtoItemWeb.getProduto().getId());
			// The discount, or null, is stored on the Item first because getDescontoExterno reads
			// it from there and not from a parameter.
			produtoItemWeb.getItem().setIdEntidadeDesconto(desconto != null ? desconto.getId() : null);
			produtoItemWeb.getItem().setEntidadeDesconto(desconto);
			produtoItemWeb.setDesconto(this.getDescontoExterno(sessao,produtoItemWeb.getItem()));
		}
	}
	
	/**
	 * Sets the Item's minimum sale price, queries the price for the client's category, and puts
	 * the promotional or regular price into the Item's unit price. It returns the ProdutoPreco
	 * with the minimum copied onto it.
	 */
	private ProdutoPreco atualizarPreco(Sessao sessao, String codigoEntidade, ProdutoDTOWeb produtoDto, Item item) {
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			// With per-filial pricing active, the minimum comes from this filial's map entry under
			// a fixed key. If that key is absent, Map.get gives null and the Item has no minimum.
			Map<?, ?> precosMinimosPorFilial = FormacaoPrecoProdutoRN.getInstance().getPrecoMinimoVendaProdutoWeb(sessao.getIdFilial(), produtoDto.getId());
			BigDecimal precoMinimoFilial = (BigDecimal) precosMinimosPorFilial.get(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

			item.setPrecoMinimoVenda(precoMinimoFilial);
		}else {
			item.setPrecoMinimoVenda(produtoDto.getPrecoMinimoVenda());
		}

		Long codigoCategoria = null;
		// When no entity is found, the category stays null and the price query runs without a
		// client category.
		Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoEntidade);

		if (entidade != null) {
			codigoCategoria = entidade.getIdCategoriaCliente();
		}

		// Consulta o preço do produto para a categoria do cliente
		ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), produtoDto.getId(), 0L, VariacaoRN.getInstance().stringToMap(item.getVariacoes()), item.getIdEmbalagem());
		consulta.setIdCategoriaCliente(codigoCategoria);
		
		ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consulta);
		// The minimum is copied so that callers holding only the ProdutoPreco see the same minimum
		// as the Item.
		produtoPreco.setPrecoMinimoVenda(item.getPrecoMinimoVenda());
		// A positive promotional price wins. For example, promo 9.90 against a regular price of
		// 12.00 gives a unit price of 9.90, and promo 0 gives 12.00.
		if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
			item.setPrecoUnitario(produtoPreco.getPrecoPromocao());
		} else {
			item.setPrecoUnitario(produtoPreco.getPreco());
		}
		return produtoPreco;
	}
	

	/**
	 * Builds a DescontoWeb of type, value and message from the Item's entity discount. Without a
	 * discount the result is filial property 496 as the type, zero and a null message.
	 */
	private DescontoWeb getDescontoExterno(Sessao sessao, Item item) {
		String mensagem = null;
		BigDecimal porcentagem = BigDecimal.ZERO;

		int tipoDesconto = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 496);

		EntidadeDesconto desconto = item.getEntidadeDesconto();

		if (desconto != null) {
			// Set before the checks, so a discount whose percentage and amount are both zero still
			// returns its percentage, zero, with the type from property 496 and no message.
			porcentagem = desconto.getPercentualDesconto();

			// A percentage gives type 0. For example, 5% returns (0, 5, message built from the
			// product name and the formatted 5).
			if (desconto.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
				tipoDesconto = 0;
				porcentagem = desconto.getPercentualDesconto();
				// The message joins a fixed prefix, the product name, a fixed separator, the
				// formatted number and a fixed suffix.
				StringBuilder descricaoPromocao = new StringBuilder();
				descricaoPromocao.insert(0, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
				descricaoPromocao.append(item.getNomeProduto());
				descricaoPromocao.append(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
				descricaoPromocao.append(Util.bigDecimal2String(desconto.getPercentualDesconto(), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
				descricaoPromocao.append(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
				mensagem = descricaoPromocao.toString();
			} else if (desconto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				tipoDesconto = 1;
				porcentagem = desconto.getValorDesconto();
				StringBuilder descricaoPromocao = new StringBuilder();
				descricaoPromocao.insert(0, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
				descricaoPromocao.append(item.getNomeProduto());
				descricaoPromocao.append(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
				descricaoPromocao.append(Util.bigDecimal2String(desconto.getValorDesconto(), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
				descricaoPromocao.append(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
				mensagem = descricaoPromocao.toString();
			}
		}

		return new DescontoWeb(tipoDesconto, porcentagem, mensagem);

	}

}
