/*
 * Computes the wholesale-retail price for a product and decides which numbered price tier (pauta)
 * a purchased quantity reaches, falling back from the product's own tier quantities to those of
 * its family. Tiers come from registered price tables when the PAUTA_PRECO_CADASTRO feature is
 * active. Otherwise they come from four quantity and price fields on the product or family, each
 * gated by a boolean branch property. buscaPautaAtacarejo yields a tier number, or -1 when no tier
 * is reached, which callers can pass as numeroPauta to getPrecoAtacarejo. isAtacarejoHabilitado
 * combines a feature flag, a branch setting and the customer record to decide whether the mode
 * applies at all.
 */
package br.telnerio.commons.domain.services;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.regranegocio.AtacarejoWeb;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AtacajeroApiService implements AtacarejoWeb {

	/**
	 * Used only for the ATACAREJO and PRECO_POR_FILIAL checks; every other feature check in this
	 * class goes through FuncionalidadeManager.getInstance().
	 */
	final private FuncionalidadeManager funcionalidadeManager;

	public AtacajeroApiService(final FuncionalidadeManager funcionalidadeManager) {
		super();
		this.funcionalidadeManager = funcionalidadeManager;
	}

	/**
	 * Builds the price in precedence order. A nonzero package price returns at once. Otherwise the
	 * product list price is used, replaced by the branch price when PRECO_POR_FILIAL is on and
	 * that price is positive, then by a nonzero tier price. The result is finally handed to the
	 * promotion lookup together with the customer category. With a null product and no package
	 * price, the result comes back with no price set.
	 */
	public ProdutoPreco getPrecoAtacarejo(final Long numeroPauta, final ProdutoDTOWeb produto, final Long idEmbalagem,
			final Sessao sessao, final Long idEntidade) {
		ProdutoPreco produtoPreco = new ProdutoPreco();

		Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
		if (embalagem != null) {
			BigDecimal precoEmbalagem = embalagem.getPreco();
			// Returning here skips the tier and promotion steps entirely.
			if (!Util.bigDecimalNullOrZero(precoEmbalagem)) {
				produtoPreco.setPreco(precoEmbalagem);
				return produtoPreco;
			}
		}

		if (produto != null) {
			int decimais = produto.getCasasDecimais();
			// Zero decimal places counts as unset and becomes 2, so such a product is rounded
			// HALF_EVEN to cents, e.g. 10.005 becomes 10.00 and 10.015 becomes 10.02.
			if (decimais == 0) {
				decimais = 2;
			}
			BigDecimal preco = produto.getPreco().setScale(decimais, RoundingMode.HALF_EVEN);

			// A missing branch price becomes zero, so the positive check below falls back to the
			// list price.
			BigDecimal precoBaseDecimais = BigDecimal.ZERO;
			BigDecimal precoBase = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(sessao.getIdFilial(),
					produto.getId());
			if (precoBase != null) {
				precoBaseDecimais = precoBase;
			}
			precoBaseDecimais = precoBaseDecimais.setScale(decimais, RoundingMode.HALF_EVEN);

			if (funcionalidadeManager.isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				if (precoBaseDecimais.compareTo(BigDecimal.ZERO) > 0) {
					produtoPreco.setPreco(precoBaseDecimais);
				} else {
					produtoPreco.setPreco(preco);
				}
			} else {
				produtoPreco.setPreco(preco);
			}

			if (numeroPauta != null) {
				// Tier pricing applies for numbers 1 to 4, or for any number when the registered
				// tier tables are active. The -1 that buscaPautaAtacarejo returns for no tier
				// therefore skips this block unless those tables are active.
				if ((numeroPauta >= 1 && numeroPauta <= 4)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
					BigDecimal precoPauta = BigDecimal.ZERO;
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
						ProdutoPautaPreco produtoPautaPreco = ProdutoPautaPrecoRN.getInstance()
								.buscarPorIdProdutoPauta(produto.getId(), sessao.getIdFilial(), numeroPauta);
						if (produtoPautaPreco != null) {
							precoPauta = produtoPautaPreco.getPreco().setScale(decimais, RoundingMode.HALF_EVEN);
						}
					} else {
						// Reads the getter named by the tier number, e.g. numeroPauta 3 reads
						// precoPauta3; this branch only runs for numbers 1 to 4.
						precoPauta = (BigDecimal) BeanUtil.get(produto, "precoPauta" + numeroPauta, new Object[0]);
						if (precoPauta != null) {
							precoPauta = precoPauta.setScale(decimais, RoundingMode.HALF_EVEN);
						}
					}

					// A missing or zero tier price leaves the earlier price in place.
					if (!Util.bigDecimalNullOrZero(precoPauta)) {
						produtoPreco.setPreco(precoPauta);
					}
				}
			}

			// The category stays null when no customer id is given or no customer is found for it.
			Long idCategoriaCliente = null;
			if ((idEntidade != null)) {
				Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
				if (entidade != null)
					idCategoriaCliente = entidade.getIdCategoriaCliente();
			}

			PromocaoCommonRN.getInstance().buscaPromocaoProduto(Contexto.getInstance().getSessao(), produtoPreco,
					produto.getId(), numeroPauta, null, produto.getIdHierarquia(), produto.getIdFornecedor(),
					produto.getIdFamilia(), null, decimais, TipoPromocao.VALOR, idCategoriaCliente, false);
		}
		
		return produtoPreco;
	}

	@SuppressWarnings("rawtypes")
	public Long buscaPautaAtacarejo(final ProdutoDTOWeb produto, final BigDecimal quantidade, final Sessao sessao) {
		Long numeroPauta = -1L;
		// Keys are minimum quantities and values are tier numbers. The TreeMap keeps the keys
		// ascending, and when two tiers share a quantity only the one put last survives.
		Map postura = new TreeMap();

		if (isProdutoTemPautaQuantidadeMinima(sessao, produto)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				ProdutoPautaPrecoRN.getInstance()
						.buscarListaPorIdProdutoFilial(produto.getId(), sessao.getIdFilial()).forEach(x -> {
							postura.put(x.getQuantidade(), x.getIdPauta());
						});
			} else {
				// propriedades da filial que ativam as pautas 1 a 4
				if (isPautaAtiva(sessao, 6)
						&& !Util.bigDecimalNullOrZero(produto.getPrecoPauta1())) {
					postura.put(produto.getQuantidadePauta1(), 1L);
				}

				if (isPautaAtiva(sessao, 9)
						&& !Util.bigDecimalNullOrZero(produto.getPrecoPauta2())) {
					postura.put(produto.getQuantidadePauta2(), 2L);
				}

				if (isPautaAtiva(sessao, 12)
						&& !Util.bigDecimalNullOrZero(produto.getPrecoPauta3())) {
					postura.put(produto.getQuantidadePauta3(), 3L);
				}

				if (isPautaAtiva(sessao, 15)
						&& !Util.bigDecimalNullOrZero(produto.getPrecoPauta4())) {
					postura.put(produto.getQuantidadePauta4(), 4L);
				}
			}

			// Walking the thresholds upward, each one that is met overwrites the result, so the
			// highest threshold reached wins. With 10→1 and 20→2, quantity 15 gives 1, quantity 25
			// gives 2, and quantity 5 stays -1. Zero thresholds are skipped.
			Iterator it = postura.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry p = (Map.Entry) it.next();
				if (((BigDecimal) p.getKey()).compareTo(BigDecimal.ZERO) > 0
						&& quantidade.compareTo((BigDecimal) p.getKey()) >= 0) {
					numeroPauta = (Long) p.getValue();
				}
			}
		} else {
			FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
			numeroPauta = buscaPautaAtacarejoFamilia(sessao, produto, familiaProduto, quantidade);
		}

		return numeroPauta;
	}

	/**
	 * Starts true only when ATACAREJO is active and the branch has not disabled it. When branch
	 * property 634 is set, the customer record alone then decides, even if the feature check gave
	 * false. The result is true only for an existing customer flagged isClienteAtacarejo.
	 */
	public boolean isAtacarejoHabilitado(final Sessao sessao, final Long idEntidade) {
		boolean habilitado = false;
		if (funcionalidadeManager.isAtiva(Funcionalidade.ATACAREJO)) {
			if (sessao.getFilial().isDesabilitarAtacarejo()) {
				habilitado = false;
			} else {
				habilitado = true;
			}
		}

		// propriedade da filial que restringe o atacarejo a clientes marcados
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 634)) {
			if (Util.longNullOuZero(idEntidade)) {
				habilitado = false;
			} else {
				Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
				if (entidade != null && entidade.isClienteAtacarejo()) {
					habilitado = true;
				} else {
					habilitado = false;
				}
			}
		}

		return habilitado;
	}

	/**
	 * Reads the boolean branch property whose id is passed as pauta; callers pass 6, 9, 12 and 15
	 * for tiers 1 to 4.
	 */
	private boolean isPautaAtiva(final Sessao sessao, final int pauta) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), pauta);
	}

	/**
	 * With registered tables, the check is delegated using the branch from the context; otherwise
	 * the four product quantity fields are summed.
	 */
	private boolean isProdutoTemPautaQuantidadeMinima(final Sessao sessao, final ProdutoDTOWeb produto) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			return ProdutoPautaPrecoRN.getInstance().isPossuiQuantidadeMinima(produto.getId(),
					Contexto.getInstance().getFilial().getId());
		} else {
			return temPauta(sessao, produto.getQuantidadePauta1(), produto.getQuantidadePauta2(),
					produto.getQuantidadePauta3(), produto.getQuantidadePauta4());
		}
	}

	/**
	 * True when the summed quantities of the enabled tiers are positive; a quantity from a
	 * disabled tier never counts. For example, with tiers 1 and 3 enabled holding 0 and 12, the
	 * sum is 12 and the result is true.
	 */
	private boolean temPauta(final Sessao sessao, final BigDecimal qtd1, final BigDecimal qtd2, final BigDecimal qtd3,
			final BigDecimal qtd4) {
		BigDecimal qtdTotal = BigDecimal.ZERO;
		// soma as quantidades somente das pautas ativas
		if (isPautaAtiva(sessao, 6)) {
			qtdTotal = qtdTotal.add(qtd1);
		}
		if (isPautaAtiva(sessao, 9)) {
			qtdTotal = qtdTotal.add(qtd2);
		}
		if (isPautaAtiva(sessao, 12)) {
			qtdTotal = qtdTotal.add(qtd3);
		}
		if (isPautaAtiva(sessao, 15)) {
			qtdTotal = qtdTotal.add(qtd4);
		}
		return qtdTotal.compareTo(BigDecimal.ZERO) > 0;
	}

	@SuppressWarnings("rawtypes")
	private Long buscaPautaAtacarejoFamilia(final Sessao sessao, final ProdutoDTOWeb produto,
			final FamiliaProduto familiaProduto, final BigDecimal quantidade) {
		Long numPauta = -1L;
		Map postura = new TreeMap();

		if (isFamiliaTemPautaQuantidadeMinima(sessao, familiaProduto) && !isProdutoTemPautaQuantidadeMinima(sessao, produto)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				List<FamiliaProdutoPautaPreco> listaFamiliaProdutoPauta = FamiliaProdutoPautaPrecoRN.getInstance()
						.buscarListaPorIdFamiliaFilial(familiaProduto.getId());
				if (!Util.listNullOrEmpty(listaFamiliaProdutoPauta)) {
					listaFamiliaProdutoPauta.forEach(x -> {
						postura.put(x.getQuantidade(), x.getIdPauta());
					});
				}
			} else {
				if (isPautaAtiva(sessao, 6)) {
					postura.put(familiaProduto.getQuantidadePauta1(), 1L);
				}
				if (isPautaAtiva(sessao, 9)) {
					postura.put(familiaProduto.getQuantidadePauta2(), 2L);
				}
				if (isPautaAtiva(sessao, 12)) {
					postura.put(familiaProduto.getQuantidadePauta3(), 3L);
				}
				if (isPautaAtiva(sessao, 15)) {
					postura.put(familiaProduto.getQuantidadePauta4(), 4L);
				}
			}

			// Same selection as in buscaPautaAtacarejo: the largest positive threshold not above
			// the quantity decides the tier.
			Iterator it = postura.entrySet().iterator();
			Map.Entry p;
			while (it.hasNext()) {
				p = (Map.Entry) it.next();
				if (((BigDecimal) p.getKey()).compareTo(BigDecimal.ZERO) > 0
						&& quantidade.compareTo((BigDecimal) p.getKey()) >= 0) {
					numPauta = (Long) p.getValue();
				}
			}
		}

		return numPauta;
	}

	/**
	 * False for a null family or when FAMILIA_PRODUTO is off, so family tiers are only considered
	 * with that feature. Otherwise it makes the same two-way check as for products.
	 */
	private boolean isFamiliaTemPautaQuantidadeMinima(final Sessao sessao, final FamiliaProduto familiaProduto) {
		boolean temQtdMinima = false;
		if (familiaProduto != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				temQtdMinima = FamiliaProdutoPautaPrecoRN.getInstance()
						.isPossuiQuantidadeMinima(familiaProduto.getId());
			} else {
				temQtdMinima = temPauta(sessao, familiaProduto.getQuantidadePauta1(),
						familiaProduto.getQuantidadePauta2(), familiaProduto.getQuantidadePauta3(),
						familiaProduto.getQuantidadePauta4());
			}
		}

		return temQtdMinima;
	}
}
