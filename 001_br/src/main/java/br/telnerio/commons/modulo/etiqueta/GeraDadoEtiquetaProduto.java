/*
 * Builds the data maps that feed product label printing, one map for each physical label to be
 * printed. The constructor loads the branch's price lists, and gerar then walks the model's
 * EtiquetaProduto entries. For each entry it works out the barcode, which for weighed items embeds
 * the weight or price plus a check digit. It fills in prices and installments, then adds product,
 * supplier, lot, package, price-list, promotion and nutrition fields through model.addDado.
 * Finally it clones the finished map once per copy or per variation. Lookups and decoded images
 * are cached in the instance across all entries, and gerar writes prices, images and barcode lists
 * back into the EtiquetaProduto objects it reads.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoKitCommonRN;
import br.telnerio.commons.domain.regranegocio.SloganPromocaoKit;
import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

/**
 * Not thread-safe by construction: the caches are plain HashMaps and gerar mutates the model's
 * EtiquetaProduto objects, so one instance should serve one generation run at a time.
 */
public class GeraDadoEtiquetaProduto {
	/**
	 * Reference bases used by getVD as the divisor when turning a nutrient amount into a
	 * daily-value percentage; each nutrient has its own base.
	 */
	private static final BigDecimal VALOR_ENERGETICO = new BigDecimal(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal CARBOIDRATOS = new BigDecimal(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal ACUCARES_ADICIONADOS = new BigDecimal(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal PROTEINAS = new BigDecimal(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal GORDURAS_TOTAIS = new BigDecimal(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal GORDURAS_SATURADAS = new BigDecimal(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
	private static final BigDecimal GORDURAS_TRANS = new BigDecimal("");
	private static final BigDecimal FIBRA_ALIMENTAR = new BigDecimal("");
	private static final BigDecimal SODIO = new BigDecimal(BoletoDDASicoob.IiIIiiiiiiIiiI(""));

	/**
	 * Lookup cache for units of measure, entities and group hierarchies, shared by every label
	 * processed by this instance so repeated products don't re-query.
	 */
	private final CacheLocal cacheLocal = new CacheLocal();
	/**
	 * Image cache keyed by image id; null results are stored too, so an id with no usable image is
	 * looked up only once.
	 */
	private final Map<Long, Image> cacheImagens = new HashMap<>();
	/**
	 * Branch price lists indexed by id, built once here and handed to every
	 * CarregaPautaEtiquetaProduto created in addDadoPautaPreco.
	 */
	private final Map<Long, PautaPreco> mapPautas;
	private final Sessao sessao;
	private final Map<String, Object> parametros;
	private final ModeloEtiquetaProduto model;

	/**
	 * The price lists are loaded eagerly, so the session must already have a branch; a duplicated
	 * price list id would make Collectors.toMap throw IllegalStateException. The parameter map may
	 * be null.
	 */
	public GeraDadoEtiquetaProduto(Sessao sessao, final Map<String, Object> parametro, ModeloEtiquetaProduto model) {
		this.sessao = sessao;
		this.parametros = parametro;
		this.model = model;
		this.mapPautas = PautaPrecoRN.getInstance().buscarListaPorFilial(sessao.getIdFilial()).stream().collect(Collectors.toMap(PautaPreco::getId, Function.identity()));
	}
	/**
	 * Returns one map per printed label: an entry without variations yields qtdEtiquetas maps, and
	 * an entry with variations yields the requested quantity for each variation found. Throws
	 * UnicoMensagemUsuarioException when a weighed product's code does not fit the configured
	 * digit count.
	 */
	public List<Map<String, Object>> gerar() throws UnicoMensagemUsuarioException {

		CondicaoPagamento pagamento = null;
		Long idTabela = null;
		// Both the payment condition and the price table id are optional; with no parameter map,
		// cash prices and table 0 are used.
		if (parametros != null) {
			pagamento = (CondicaoPagamento) parametros.get(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			idTabela = (Long) parametros.get(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));

		}
		// A missing table id becomes 0 and is passed as-is to every price query below.
		if (idTabela == null) {
			idTabela = 0l;
		}

		String etiquetaDetalhada = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 112);

		String prefixoEan = String.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 332));
		int intDigitosGerar = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 333);
		boolean eanLivre = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 335);
		int modoPesagem = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 331);
		if (prefixoEan == null) {
			prefixoEan = "";
		}
		// A zero setting means not configured, so product codes embedded in weighed barcodes
		// default to 4 digits.
		if (intDigitosGerar == 0) {
			intDigitosGerar = 4;
		}
		// Digits left for the embedded weight or price in a 12-digit body before the check digit:
		// with the default 4, 12 - 4 - 1 = 7. A one-digit prefix then gives 1 + 4 + 7 + 1 check =
		// 13 digits.
		final int intDigitosGerarPreco = 12 - intDigitosGerar - 1;

		// Free-text fields are the starting point of every label's map; each label copies them
		// rather than writing into the model's map.
		Map mapCamposTextoLivre = model.getMapCamposTextoLivre();
		Image logo = model.getLogo(sessao);

		List lis = new ArrayList<>(model.getEtiquetas().size());
		for (EtiquetaProduto etiq : model.getEtiquetas()) {
			final Long idProduto = etiq.getProduto().getId();
			final String strCodigo = etiq.getProduto().getCodigo();
			String ean1 = null, ean2 = null, ean3 = null;
			String codigoBarras = "";
			// When the product has no EAN, its internal code is used as the EAN for the rest of
			// the loop, including weight embedding.
			String ean = etiq.getProduto().getEan();
			codigoBarras = etiq.getProduto().getCodigo();

			FamiliaProduto familia = null;
			Unidademedida unidadeMedidaRef = cacheLocal.getUnidadeMedida(etiq.getProduto().getIdUnidadeMedidaReferencial());

			if (ean == null || ean.trim().isEmpty()) {
				ean = strCodigo;
			}
			if (model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.EAN13) {
				codigoBarras = StringUtils.leftPad(codigoBarras, 13, "");
			}

			// Alternative active barcodes other than the principal one are stored on the product;
			// only the first three are exposed to the label.
			List<ProdutoEan> codigosBarras = ProdutoEanRN.getInstance().buscarListaPorProdutoEanAtivoExcetoPrincipal(etiq.getProduto().getId(), ean);
			etiq.getProduto().setCodigosBarra(codigosBarras);
			if (!Util.listNullOrEmpty(etiq.getProduto().getCodigosBarra())) {
				ean1 = etiq.getProduto().getCodigosBarra().get(0).getEan();
				if (etiq.getProduto().getCodigosBarra().size() > 1) {
					ean2 = etiq.getProduto().getCodigosBarra().get(1).getEan().trim();
				}
				if (etiq.getProduto().getCodigosBarra().size() > 2) {
					ean3 = etiq.getProduto().getCodigosBarra().get(2).getEan().trim();
				}
			}
			// Only weighed labels (weight above zero) get a generated barcode; a code longer than
			// the configured digits is always rejected, and a shorter one is accepted only when
			// free-length EAN is enabled, in which case it is zero-padded.
			if (etiq.getPeso().compareTo(BigDecimal.ZERO) > 0) {
				if (ean.length() > intDigitosGerar) {
					throw new UnicoMensagemUsuarioException(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
							+ strCodigo
							+ BoletoDDASicoob.IiIIiiiiiiIiiI("")
							+ intDigitosGerar + ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
				} else {
					if (!eanLivre && ean.length() != intDigitosGerar) {
						throw new UnicoMensagemUsuarioException(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
								+ strCodigo
								+ BoletoDDASicoob.IiIIiiiiiiIiiI("")
								+ intDigitosGerar + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")
						);
					} else {
						// Mode 2 embeds the calculated price, any other mode the weight. Example:
						// code "12" with 4 digits becomes "0012"; the value string, after removing
						// the configured character, is left-padded with zeros to 7 digits and
						// appended after the prefix and code.
						if (modoPesagem == 2) { // Modo peso=preço
							String preco = Util.zeroEsquerda(etiq.getPrecoCalculado().toString().replace(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ""), intDigitosGerarPreco);
							ean = prefixoEan + Util.zeroEsquerda(ean, intDigitosGerar) + preco;
						} else {
							String peso = Util.zeroEsquerda(etiq.getPeso().toString().replace(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ""), intDigitosGerarPreco);
							ean = prefixoEan + Util.zeroEsquerda(ean, intDigitosGerar) + peso;
						}
						// The check digit is computed over the whole assembled string, so the
						// prefix, code and value must already be final here.
						ean += Gtin.geraGtinDV(ean);
					}
				}
			}
			// EAN-13 models without variations validate the final code and may reject it;
			// variation codes are validated later, one variation at a time. Other cases only strip
			// accents.
			if (model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.EAN13 && etiq.isVariacacoesNula()) {
				ProdutoRN.getInstance().validarCodigoBarrasEan13(ean, strCodigo, null);
			} else {
				ean = Util.removerAcentos(ean);
			}
			Image imagem;
			// The product's label image is loaded only when the entry has none yet and is stored
			// back on the entry, so later runs reuse it.
			if ((imagem = etiq.getImagem()) == null && !Util.longNullOuZero(etiq.getProduto().getIdImagemEtiqueta())) {
				imagem = getImagem(etiq.getProduto().getIdImagemEtiqueta());
				etiq.setImagem(imagem);
			}
			// Prices are computed only when the entry has no installment count yet; entries that
			// were already priced, including by an earlier gerar call, keep their values.
			if (etiq.getNumeroParcelas() == null) {

				final BigDecimal precoCadastro = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(sessao, etiq.getProduto());
				BigDecimal precoPrazoParcelado = BigDecimal.ZERO;
				BigDecimal precoPrazoCadastro = BigDecimal.ZERO;
				BigDecimal precoParcela = BigDecimal.ZERO;
				int quantidadeParcelas = 1;
				// Se tiver preço informado na configuração da etiqueta
				if (etiq.getPreco() != null && etiq.getPreco().compareTo(BigDecimal.ZERO) > 0) {
					precoPrazoParcelado = etiq.getPreco();
					precoPrazoCadastro = precoPrazoParcelado;
				} else {
					// Without a manual price, the table price is used, and a positive promotional
					// price takes precedence over the regular one. If no price is found, all
					// values stay zero.
					ProdutoPreco pegaPreco;
					if ((pegaPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), idProduto, idTabela))) != null) {
						if (pegaPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
							precoPrazoParcelado = pegaPreco.getPrecoPromocao();
							precoPrazoCadastro = precoPrazoParcelado;
						} else {
							precoPrazoCadastro = pegaPreco.getPreco();
							precoPrazoParcelado = precoPrazoCadastro;
						}
					}
				}
				// Cash price before any payment condition; it is what ends up in etiq.setPreco and
				// is the base for the installment-free per-installment value.
				final BigDecimal precoVenda = precoPrazoCadastro;
				// Example: cash price 100.00, a condition that yields 105.00 and 3 installments:
				// precoParcela = 105/3 = 35.00 and precoPrazoParcelado = 100/3 = 33.33, both
				// HALF_DOWN at 2 decimals.
				if (pagamento != null) {
					precoPrazoCadastro = model.calcularPrecoPorCondicaoPagamento(pagamento, precoVenda, etiq.getProduto().getCasasDecimais());
					precoParcela = precoPrazoCadastro;
					// Tratando parcelas
					quantidadeParcelas = pagamento.getQuantidadeParcelas();
					if (quantidadeParcelas > 1) {
						precoParcela = precoPrazoCadastro.divide(new BigDecimal(quantidadeParcelas), 2, RoundingMode.HALF_DOWN);
						precoPrazoParcelado = precoVenda.divide(new BigDecimal(quantidadeParcelas), 2, RoundingMode.HALF_DOWN);
					}
				} else {
					precoParcela = precoPrazoCadastro;
				}
				// These setters overwrite the entry's manual price with precoVenda and mark it as
				// priced through setNumeroParcelas.
				etiq.setPreco(precoVenda);
				etiq.setPrecoBase(precoCadastro);
				etiq.setPrecoCadastroParcelado(precoPrazoParcelado);
				etiq.setPrecoPrazo(precoPrazoCadastro);
				etiq.setValorParcela(precoParcela);
				etiq.setNumeroParcelas(quantidadeParcelas);
			}

			// Copy of the free-text fields so each label's values don't leak into the model's
			// shared map.
			Map dados = new HashMap(mapCamposTextoLivre);
			// The invoice number is added only when the print-date micro feature is active, the
			// same check that guards the date and time below.
			if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.DATA_IMPRESSAO_ETIQUETA)) {
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getNumeroNotaFiscal()); // Número da nota
			}
			if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.DATA_IMPRESSAO_ETIQUETA)) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), DataHoraFactory.getData()); // data da impressão
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora()); // hora da impressão
			}

			Usuario usuario;
			// User code and name are omitted when no user is bound to the context.
			if ((usuario = Contexto.getInstance().getUsuario()) != null) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), usuario.getCodigo());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), usuario.getNome());
			}
			// Expiry date is today plus the product's days to expiry.
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),
					DataHoraFactory.getData().plusDays(etiq.getProduto().getDiasVencimento()));
			addDadosInformacaoExtraBalanca(dados, etiq.getProduto().getInformacaoExtraBalanca());

			// Several keys receive the same value, so label templates can reference the code,
			// reference, EAN and name under any of them.
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), strCodigo);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), strCodigo);
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getReferencia());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getReferencia());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ean);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ean);
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ean);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ean1); // EAN alternativo
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ean2);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ean3);
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ean);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), codigoBarras);
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getNome());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getNome());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getNomeEcf());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getUnidadeMedida());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getUnidadeMedida());
			Unidademedida unidadeMedida;
			// The unit's full name is added only when the unit id resolves in the cache; the
			// product's unit code above is always added.
			if ((unidadeMedida = cacheLocal.getUnidadeMedida(etiq.getProduto().getIdUnidadeMedida())) != null) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), unidadeMedida.getNome());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), unidadeMedida.getNome());
			}
			model.addDado(dados, "", etiq.getPreco());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getPeso());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getPeso());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getPesoLiquido());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), imagem);
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), logo); // Logo da empresa
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), "");
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
			model.addDado(dados, "", etiq.getPrecoPrazo());
			model.addDado(dados, "", etiq.getPrecoCadastroParcelado());
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getNumeroParcelas());
			model.addDado(dados, "", etiq.getValorParcela());
			model.addDado(dados, "", etiq.getPrecoBase());
			model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getPrecoCalculado());

			//preenchendo os campos extras
			for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
				String extra = BoletoDDASicoob.IiIIiiiiiiIiiI("");
				String nomeMetodoGet = extra + i;
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + nomeMetodoGet, BeanUtil.get(etiq.getProduto(), nomeMetodoGet));
			}

			// With per-branch stock enabled, the storage address comes from the branch's stock
			// configuration instead of the product record.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""),
						ComplementoProdutoFilialRN.getInstance().buscarConfiguracaoEstoque(sessao.getIdFilial(), idProduto).getEndereco());
			} else {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), etiq.getProduto().getEndereco());
			}
			model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), etiq.getQuotaPromocao());
			Entidade recup;
			// Supplier and manufacturer names are added only when their ids resolve; recup is
			// reused for both lookups.
			if ((recup = cacheLocal.getEntidade(etiq.getProduto().getIdFornecedor())) != null) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), recup.getNome());
			}
			HierarquiaGrupoProduto hierarquiaGrupoProduto;
			if ((hierarquiaGrupoProduto = cacheLocal.getHierarquiaGrupoProduto(etiq.getProduto().getIdHierarquia())) != null) {
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), hierarquiaGrupoProduto.getNome());
			}
			if ((recup = cacheLocal.getEntidade(etiq.getProduto().getIdFabricante())) != null) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), recup.getNome());
			}

			String recupMarca;
			// The brand value is added only when the lookup returns a non-empty string.
			if (!Util.stringNullOrEmpty(recupMarca = (String) MarcaRN.getInstance().buscarValorPorID(etiq.getProduto().getIdMarca(), BoletoDDASicoob.IiIIiiiiiiIiiI("")))) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), recupMarca);
			}
			// familia is assigned only when the family feature is active, so otherwise it stays
			// null when passed to addDadoPautaPreco.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)
					&& (familia = FamiliaProdutoRN.getInstance().buscarPorId(etiq.getProduto().getIdFamilia())) != null) {
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), familia.getNome());
			}
			Lote lote;
			// Lot code and dates need the system to control lots and the entry to carry a lot id
			// that resolves.
			if (LoteRN.getInstance().isSistemaControlaLote() && etiq.getIdLote() != null
					&& (lote = LoteRN.getInstance().buscarPorId(etiq.getIdLote())) != null) {
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), lote.getCodigo());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), lote.getCodigo());
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), lote.getFabricacao());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), lote.getFabricacao());
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), lote.getVencimento());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), lote.getVencimento());
			}
			Unidademedida uni;
			//Preço na unidade de conversão da etiqueta
			if ((uni = cacheLocal.getUnidadeMedida(etiq.getProduto().getIdUnidadeMedidaConversaoEtq())) != null) {
				final BigDecimal precoCadastro = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(sessao, etiq.getProduto());
				BigDecimal fatorConversaoMultipl;
				if (!Util.bigDecimalNullOrZero(fatorConversaoMultipl = etiq.getProduto().getFatorConversaoUnidadeEtq())) {
					BigDecimal preco;
					if (etiq.getProduto().getTipoFatorConversaoUnidadeEtq() == TipoFatorConversao.MUTIPLICACAO) {
						preco = precoCadastro.multiply(fatorConversaoMultipl);
					} else {
						preco = precoCadastro.divide(fatorConversaoMultipl, 6, RoundingMode.HALF_EVEN).setScale(etiq.getProduto().getCasasDecimais(), RoundingMode.HALF_EVEN);
					}
					model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), uni.getCodigo());
					model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), preco);
				}
			}
			//Buscando dados de pauta de preço
			addDadoPautaPreco(dados, etiq.getProduto(), familia, unidadeMedidaRef);

			//Embalagens
			Embalagem embalagem;
			// A package already set on the product wins; otherwise the product's label package is
			// looked up.
			if (etiq.getProduto().getEmbalagem() != null) {
				embalagem = etiq.getProduto().getEmbalagem();
			} else {
				embalagem = EmbalagemRN.getInstance().buscaEmbalagemEtiqueta(etiq.getProduto().getId());
			}
			if (embalagem != null) {
				// The package price is queried with the entry's variations and package id; the
				// label shows the promotional price when there is one.
				final ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), etiq.getProduto().getId(), idTabela, etiq.getVariacoes(), null, true);
				consulta.setIdEmbalagem(embalagem.getId());
				ProdutoPreco produtoPreco = ProdutoCommonRN.getInstance().getPreco(consulta);
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), embalagem.getDescricao());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), embalagem.getCodigoUnidadeMedida());
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), embalagem.getCodigoBarras());
				model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), produtoPreco.getPrecoOuPromocao());
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), embalagem.getFatorConversao());
				// Unit price inside the package, for example 24.00 / 12 = 2.00 at 2 product
				// decimals; skipped when either value is null or zero, so there is no division by
				// zero.
				if (!Util.bigDecimalNullOrZero(embalagem.getPreco()) && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
					model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""),
							embalagem.getPreco().divide(embalagem.getFatorConversao(), etiq.getProduto().getCasasDecimais(), RoundingMode.HALF_EVEN)
					);
				}
			}
			// Price per representative quantity, for example 5.00 / 0.5 = 10.000000. If the
			// entry's conversion factor exceeds 1, the result is divided again and rounded to the
			// entry's own decimal places.
			if (unidadeMedidaRef != null) {
				model.addDado(dados, "", unidadeMedidaRef.getCodigo());
				if (!Util.bigDecimalNullOrZero(etiq.getProduto().getQuantidadeRepresentativa())) {
					BigDecimal precoQuantidade = etiq.getPreco().divide(etiq.getProduto().getQuantidadeRepresentativa(), 6, RoundingMode.HALF_EVEN);
					if (etiq.getFatorConversao().compareTo(BigDecimal.ONE) > 0) {
						//utilizar casas decimais por quantidade
						precoQuantidade = precoQuantidade.divide(etiq.getFatorConversao(), etiq.getCasasDecimais(), RoundingMode.HALF_EVEN);
					}
					model.addDado(dados, "", precoQuantidade);
				}
			}
			//Promoções
			Long idPromocaoKit;
			// The slogan is added only when the combination feature is on and a kit promotion
			// exists for the product or its family.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_COMBINACAO)
					&& (idPromocaoKit = PromocaoKitCommonRN.getInstance().getIdPromocao(sessao.getIdFilial(), idProduto, etiq.getProduto().getIdFamilia())) != null) {
				String sloganPromocaoKit = new SloganPromocaoKit(sessao.getIdFilial()).getSloganReduzido(idPromocaoKit, etiq.getProduto().getUnidadeMedida(), etiq.getPreco());
				model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), sloganPromocaoKit);
			}

			// Nutrition is added last, so every copy cloned below carries the same nutrition
			// fields.
			addInfoNutricional(etiq.getProduto(), dados);

			// Without variations, qtdEtiquetas independent copies are produced, each with its own
			// numbering value built from the copy index i and the total q.
			if (etiq.isVariacacoesNula()) {
				for (int i = 1, q = etiq.getQtdEtiquetas().intValue(); i <= q; i++) {
					Map dadosClone = new HashMap(dados);
					dadosClone.put(BoletoDDASicoob.IiIIiiiiiiIiiI(""), i + "" + q);
					lis.add(dadosClone);
				}
			} else {
				// Variation barcodes use the branch's configured barcode type, which is separate
				// from the model's type used for validation.
				TipoCodigoBarra tipoCodigoBarra = (TipoCodigoBarra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 731);
				// Each entry maps a variation order to the number of labels to print; orders with
				// no matching variation are skipped silently.
				for (Map.Entry<Integer, Integer> entrada : etiq.getVariacoes().entrySet()) {
					int qtd = entrada.getValue();
					Variacao variacao;
					if ((variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), entrada.getKey(), null, true)) != null) {
						String codbarras = ProdutoRN.getInstance().getCodigoBarrasVariacao(strCodigo, variacao, idProduto, tipoCodigoBarra, etiquetaDetalhada);
						// Each variation's barcode is validated with the variation's description,
						// so an error message identifies which variation failed.
						if (model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.EAN13) {
							ProdutoRN.getInstance().validarCodigoBarrasEan13(codbarras, strCodigo, variacao.getDescricao());
						}
						for (int i = 1; i <= qtd; i++) {
							// Each copy replaces the barcode keys with the variation's code and
							// adds its description, leaving the base map untouched.
							Map dadosClone = new HashMap(dados.size());
							dadosClone.putAll(dados);
							model.addDado(dadosClone, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), codbarras);
							model.addDado(dadosClone, BoletoDDASicoob.IiIIiiiiiiIiiI(""), codbarras);
							model.addDado(dadosClone, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), codbarras);
							model.addDado(dadosClone, BoletoDDASicoob.IiIIiiiiiiIiiI(""), codbarras);
							model.addDado(dadosClone, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), variacao.getDescricao());
							model.addDado(dadosClone, BoletoDDASicoob.IiIIiiiiiiIiiI(""), variacao.getDescricao());
							lis.add(dadosClone);
						}
					}
				}
			}
		}
		return lis;
	}

	/**
	 * Uses the registered nutrition record when the product links to one and the feature is
	 * active. Otherwise it builds one from the product's own fields, truncated to integers by
	 * intValue, so 2.7 becomes 2. Returns early only when the registered lookup finds nothing.
	 */
	private void addInfoNutricional(Produto produto, Map<String, Object> dados) {
		ValorNutricional nutricional;
		if (!Util.longNullOuZero(produto.getIdValorNutricional())
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
			nutricional = ValorNutricionalRN.getInstance().buscarPorId(produto.getIdValorNutricional());
		} else {
			nutricional = new ValorNutricional();
			nutricional.setValorEnergetico(produto.getValorEnergetico());
			nutricional.setCarboidratos(new BigDecimal(produto.getCarboidratos().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setProteina(new BigDecimal(produto.getProteinas().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setGordurasTotais(new BigDecimal(produto.getGordurastotais().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setGordurasSaturadas(new BigDecimal(produto.getGordurasSaturadas().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setGordurasTrans(new BigDecimal(produto.getGordurasTrans().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setFibraAlimentar(new BigDecimal(produto.getFibraalimentar().intValue()).setScale(0, RoundingMode.HALF_EVEN));
			nutricional.setSodio(new BigDecimal(produto.getSodio().intValue()).setScale(0, RoundingMode.HALF_EVEN));
		}

		if (nutricional == null) {
			return;
		}
		// The portion unit's short form is appended to the portion amounts; without a portion
		// type, a fixed suffix is used.
		String unidade = nutricional.getTipoPorcao() != null ? nutricional.getTipoPorcao().getResumido() : ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
		String porcao = nutricional.getPorcao() + unidade;
		String porcaoEmbalagem = "" + unidade;
		String medidaCaseira = nutricional.getMedidaCaseira() != null ? nutricional.getMedidaCaseira().getDescricao() : "";
		String quantidadePorcoesEmbalagem = BoletoDDASicoob.IiIIiiiiiiIiiI("") + nutricional.getInteiroMedidaCaseira() + " " + medidaCaseira + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");

		// The nutrition table image is loaded through the same cache as the product image.
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getPorcaoPorEmbalagem());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), porcao);
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), porcao);
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), quantidadePorcoesEmbalagem);
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), porcaoEmbalagem);
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getImagem(nutricional.getIdRotuloNutricional()));

		// Energy is truncated to an integer before it is shown and used in the daily-value and
		// per-portion calculations.
		BigDecimal valorEnergeticoBD = new BigDecimal(nutricional.getValorEnergetico().intValue());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), valorEnergeticoBD);
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getCarboidratos());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getProteina());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getGordurasTotais());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getGordurasSaturadas());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getGordurasTrans());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getFibraAlimentar());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getSodio());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getAcucaresTotais());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getAcucaresAdicionados());
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), nutricional.getLactose());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), nutricional.getGalactose());
		// Daily-value percentages, each computed against its nutrient's reference base.
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getVD(valorEnergeticoBD, VALOR_ENERGETICO));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getCarboidratos(), CARBOIDRATOS));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getProteina(), PROTEINAS));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getGordurasTotais(), GORDURAS_TOTAIS));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getGordurasSaturadas(), GORDURAS_SATURADAS));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getGordurasTrans(), GORDURAS_TRANS));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getFibraAlimentar(), FIBRA_ALIMENTAR));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getSodio(), SODIO));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getVD(nutricional.getAcucaresAdicionados(), ACUCARES_ADICIONADOS));

		// The portion is truncated to an integer; a portion of zero makes every per-portion value
		// zero.
		BigDecimal pocao = new BigDecimal(nutricional.getPorcao().intValue());
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(valorEnergeticoBD, pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getCarboidratos(), pocao));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getProteina(), pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getGordurasTotais(), pocao));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getGordurasSaturadas(), pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getGordurasTrans(), pocao));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getFibraAlimentar(), pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getSodio(), pocao));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getAcucaresTotais(), pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getAcucaresAdicionados(), pocao));
		model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getLactose(), pocao));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorPorcao(nutricional.getGalactose(), pocao));
	}

	/**
	 * Calcula valor de referência
	 *
	 * @param valor Valor
	 * @param base  Base
	 * @return Valor percentual
	 */
	private BigDecimal getVD(BigDecimal valor, BigDecimal base) {
		// Returns valor times 100 divided by base, rounded to a whole number HALF_UP. Example:
		// valor 45 with base 300 gives 4500 / 300 = 15.
		BigDecimal resultado;
		resultado = valor.multiply(Util.CEM).divide(base, 0, RoundingMode.HALF_UP);
		return resultado;
	}

	/**
	 * Scales a nutrient by 100 over the portion, at one decimal HALF_EVEN, and rounds to a whole
	 * number once the result exceeds 10. Example: 12 in a portion of 30 gives 40.0, returned as
	 * 40; 3 in a portion of 40 gives 7.5, kept as is. A non-positive portion returns zero and
	 * avoids dividing by it.
	 */
	private BigDecimal getValorPorcao(final BigDecimal valor, final BigDecimal porcao) {
		if (porcao.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal resultado = valor.multiply(Util.CEM)
					.divide(porcao, 1, RoundingMode.HALF_EVEN);

			if (resultado.compareTo(BigDecimal.TEN) > 0) {
				return resultado.setScale(0, RoundingMode.HALF_UP);
			}
			return resultado;
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Adiciona quantidade e valor utilizando a pauta de preço.
	 *
	 * @param dados   Map com dados
	 * @param produto Produto
	 */
	private void addDadoPautaPreco(Map<String, Object> dados, Produto produto, FamiliaProduto familia, Unidademedida unidade) {
		// Does nothing when price lists are disabled.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)) {
			return;
		}

		// A new loader is built per product, but all of them share the price lists loaded in the
		// constructor.
		CarregaPautaEtiquetaProduto pautaEtiquetaProduto = new CarregaPautaEtiquetaProduto(sessao, mapPautas);
		List<CarregaPautaEtiquetaProduto.PautaPrecoEtiqueta> pautas = pautaEtiquetaProduto.carregarPauta(produto, familia);

		for (CarregaPautaEtiquetaProduto.PautaPrecoEtiqueta auxPauta : pautas) {
			// Only price lists with a positive price are shown. Quantity and total are added only
			// in the wholesale-retail mode, and the reference price is added only when present,
			// with the unit code only when a referential unit exists.
			if (auxPauta.getPreco().compareTo(BigDecimal.ZERO) > 0) {
				model.addDado(dados, auxPauta.getVariavelPreco(), auxPauta.getPreco());
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
					model.addDado(dados, auxPauta.getVariavelQtd(), auxPauta.getQuantidade());
					model.addDado(dados, auxPauta.getVariavelTot(), auxPauta.getTotalizador());
				}
				if (auxPauta.getPrecoRef() != null) {
					model.addDado(dados, auxPauta.getVariavelPrecoRef(), auxPauta.getPrecoRef());
					if (unidade != null) {
						model.addDado(dados, auxPauta.getVariavelUnidadeRef(), unidade.getCodigo());
					}
				}
			}
		}
	}

	/**
	 * The containsKey check returns cached nulls as well, so a missing or empty image is never
	 * fetched twice.
	 */
	private Image getImagem(Long id) {
		if (cacheImagens.containsKey(id)) {
			return cacheImagens.get(id);
		}
		Image retorno = null;
		CadastroImagem ie;
		// A record needs stored bytes or a path. When a web image handler is configured, the image
		// is downloaded from the path; otherwise the stored bytes are decoded.
		if ((ie = CadastroImagemRN.getInstance().buscarPorIdLazy(id)) != null && (ie.getImagem() != null
				|| !Util.stringNullOrEmpty(ie.getCaminhoImagem()))) {
			try {
				if (model.getTrataImagemWeb() != null) {
					retorno = Util.getImageFromBytes(model.getTrataImagemWeb().downloadImagem(ie.getCaminhoImagem()));
				} else {
					retorno = ImageIO.read(new ByteArrayInputStream(ie.getImagem()));
				}
			} catch (Throwable t) {
				throw new UnicoException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), t);
			}
		}
		// The result is cached even when null, including when no record exists for the id.
		cacheImagens.put(id, retorno);
		return retorno;
	}

	private void addDadosInformacaoExtraBalanca(Map<String, Object> dados, String conteudo) {
		// Fills exactly 12 numbered keys from the content's lines, using an empty string for
		// missing lines and ignoring lines past the twelfth; the full text is also added under a
		// separate key.
		List<String> linhas = Util.separarLinhas(conteudo);
		IntStream.rangeClosed(1, 12)
				.forEach(l -> model.addDado(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + l, l <= linhas.size() ? linhas.get(l - 1) : ""));
		model.addDado(dados, BoletoDDASicoob.IiIIiiiiiiIiiI(""), conteudo);
	}

}
