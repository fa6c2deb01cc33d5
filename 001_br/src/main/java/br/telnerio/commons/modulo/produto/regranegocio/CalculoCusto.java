/*
 * Computes the cost breakdown of a product purchase on a CustoProduto, writing each derived value
 * back onto that same object. calcular picks a starting step from TipoCalculoCusto and falls
 * through to every later step, ending in calcularCusto, which combines all the stored components.
 * The rates for the ICMS differential and for the other debit and credit values come from one
 * query result cached in mapAliquotas. The product's wholesale flag is cached in produto. Both
 * caches are filled on first use and never cleared, so later calls on the same instance reuse the
 * first product's data whatever id they pass.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoCusto;
import br.telnerio.commons.domain.regranegocio.CustoAdicionalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class CalculoCusto {

	private HashMap<String, Object> mapAliquotas;
	private Produto produto;

	/**
	 * Steps must run in this order because later ones read fields set by earlier ones. For
	 * example, CUSTO_AQUISICAO needs adicional, diferencialIcms and outrosValoresDebito, and
	 * CREDITO_PRESUMIDO_PE needs icmsFcp. Starting lower down keeps whatever the skipped steps
	 * left on custoProduto. A type not listed does nothing, and a null type throws
	 * NullPointerException from the switch.
	 */
	public void calcular(Sessao sessao, CustoProduto custoProduto, TipoCalculoCusto tipoCalculoCusto) throws UnicoMensagemUsuarioException {
		// each step falls through to all the following steps of the calculation
		switch (tipoCalculoCusto) {
			case ADICIONAL:
				calcularAdicional(custoProduto);
			case PERCENTUAL_ADICIONAL_CUSTO:
				calcularPercentualAdicional(custoProduto);
			case ALIQUOTA_DIFERENCIAL_ICMS:
				calcularAliquotaDiferencialIcms(custoProduto);
			case DIFERENCIAL_ICMS:
				calcularDiferencialIcms(custoProduto);
			case ALIQUOTA_OUTROS_VALORES_DEBITO:
				calcularAliquotaOutrosValoresDebito(custoProduto);
			case OUTROS_VALORES_DEBITO:
				calcularOutrosValoresDebito(custoProduto);
			case ALIQUOTA_OUTROS_VALORES_CREDITO:
				calcularAliquotaOutrosValoresCredito(custoProduto);
			case OUTROS_VALORES_CREDITO:
				calcularOutrosValoresCredito(custoProduto);
			case CUSTO_AQUISICAO:
				calcularCustoAquisicao(custoProduto);
			case ICMS:
				calcularIcms(custoProduto);
			case PIS_COFINS:
				calcularPisCofins(custoProduto);
			case CREDITO_PRESUMIDO_PE:
				calcularCreditoPresumidoPE(sessao, custoProduto);
			case CUSTO:
				calcularCusto(custoProduto);
				break;
			default:
				break;
		}
	}

	/**
	 * Always overwrites adicional. It is zero unless the branch enables the new additional cost
	 * and a non-null, non-zero product id is present, in which case the product's total additional
	 * cost is used.
	 */
	private void calcularAdicional(CustoProduto custoProduto) {
		BigDecimal adicional = BigDecimal.ZERO;

		if (CustoProdutoRN.getInstance().isCustoAdicionalNovo(custoProduto.getIdFilial()) && !Util.longNullOuZero(custoProduto.getIdProduto())) {
			adicional = CustoAdicionalCommonRN.getInstance().getTotalCustoAdicional(custoProduto.getIdProduto());
		}

		custoProduto.setAdicional(adicional);
	}

	/**
	 * Expresses adicional as a percentage of the net purchase price, which is precoCompra minus
	 * rebaixa, desconto and icmsDesonerado. The same net base is used by the differential and
	 * other-values steps.
	 */
	private void calcularPercentualAdicional(CustoProduto custoProduto) {
		BigDecimal percentualAdicional = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(custoProduto.getAdicional())) {
			percentualAdicional = Util.percentual(
					custoProduto.getAdicional(),
					custoProduto.getPrecoCompra().subtract(custoProduto.getRebaixa()).subtract(custoProduto.getDesconto()).subtract(custoProduto.getIcmsDesonerado()));
		}

		custoProduto.setPercentualAdicional(percentualAdicional);
	}

	private void calcularAliquotaDiferencialIcms(CustoProduto custoProduto) {
		// Takes the rate from the cached query map; for a null or zero product id it is zero.
		custoProduto.setPercentualDiferencialIcms(getAliquotaMap(custoProduto.getIdProduto(), PesoDados.IiIIiiiiiiIiiI("")));
	}

	/**
	 * A null or zero rate gives zero. Otherwise the value is applied to the net price with a fixed
	 * two decimal places, unlike the other-values steps, which use the object's casasDecimais.
	 */
	private void calcularDiferencialIcms(CustoProduto custoProduto) {
		BigDecimal diferencialIcms = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(custoProduto.getPercentualDiferencialIcms())) {
			diferencialIcms = Util.valorDesconto(
					custoProduto.getPrecoCompra().subtract(custoProduto.getRebaixa()).subtract(custoProduto.getDesconto()).subtract(custoProduto.getIcmsDesonerado()),
					custoProduto.getPercentualDiferencialIcms(),
					2);
		}

		custoProduto.setDiferencialIcms(diferencialIcms);
	}

	private void calcularAliquotaOutrosValoresDebito(CustoProduto custoProduto) {
		// Same cached map as above, read under a different key.
		custoProduto.setPercentualOutrosValoresDebito(getAliquotaMap(custoProduto.getIdProduto(), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Debit counterpart: added to both the acquisition cost and the final cost.
	 */
	private void calcularOutrosValoresDebito(CustoProduto custoProduto) {
		BigDecimal valorOutrosValores = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(custoProduto.getPercentualOutrosValoresDebito())) {
			valorOutrosValores = Util.valorDesconto(
					custoProduto.getPrecoCompra().subtract(custoProduto.getRebaixa()).subtract(custoProduto.getDesconto()).subtract(custoProduto.getIcmsDesonerado()),
					custoProduto.getPercentualOutrosValoresDebito(),
					custoProduto.getCasasDecimais());
		}

		custoProduto.setOutrosValoresDebito(valorOutrosValores);
	}

	private void calcularAliquotaOutrosValoresCredito(CustoProduto custoProduto) {
		custoProduto.setPercentualOutrosValoresCredito(getAliquotaMap(custoProduto.getIdProduto(), PesoDados.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Credit counterpart: only calcularCusto subtracts it; the acquisition cost ignores it.
	 */
	private void calcularOutrosValoresCredito(CustoProduto custoProduto) {
		BigDecimal valorOutrosValores = BigDecimal.ZERO;

		if (!Util.bigDecimalNullOrZero(custoProduto.getPercentualOutrosValoresCredito())) {
			valorOutrosValores = Util.valorDesconto(
					custoProduto.getPrecoCompra().subtract(custoProduto.getRebaixa()).subtract(custoProduto.getDesconto()).subtract(custoProduto.getIcmsDesonerado()),
					custoProduto.getPercentualOutrosValoresCredito(),
					custoProduto.getCasasDecimais());
		}

		custoProduto.setOutrosValoresCredito(valorOutrosValores);
	}

	/**
	 * Sums the net price and every charge but none of the credits (icmsFcp, pisCofins,
	 * outrosValoresCredito, creditoPresumidoPE). A null component would make BigDecimal.add or
	 * subtract throw.
	 */
	private void calcularCustoAquisicao(CustoProduto custoProduto) {
		BigDecimal custoAquisicao = custoProduto.getPrecoCompra()
				.subtract(custoProduto.getRebaixa())
				.subtract(custoProduto.getDesconto())
				.subtract(custoProduto.getIcmsDesonerado())
				.add(custoProduto.getFreteSeguroOutrasDesp())
				.add(custoProduto.getFreteConhecimento())
				.add(custoProduto.getVendor())
				.add(custoProduto.getIcmsSt())
				.add(custoProduto.getFcpSt())
				.add(custoProduto.getIpi())
				.add(custoProduto.getAdicional())
				.add(custoProduto.getDiferencialIcms())
				.add(custoProduto.getOutrosValoresDebito())
				.add(custoProduto.getLancamentoSpedDebito())
				.add(custoProduto.getInsumosProducao())
				.add(custoProduto.getPerdasProducao())
				.add(custoProduto.getMaquinasProducao())
				.add(custoProduto.getMaoObraProducao());

		// Negative totals are clamped. For example, precoCompra 100 with desconto 120 and no
		// charges gives -20, which is stored as 0.
		if (custoAquisicao.compareTo(BigDecimal.ZERO) < 0) {
			custoAquisicao = BigDecimal.ZERO;
		}

		custoProduto.setCustoAquisicao(custoAquisicao);
	}

	private void calcularIcms(CustoProduto custoProduto) {
		// ICMS is derived only for a manual entry priced by percentage. Its base is precoCompra
		// minus desconto, without rebaixa or icmsDesonerado. In every other case the stored
		// icmsFcp value is kept and only the percentage is reset to zero.
		if (CalcularCustoPor.PERCENTUAL.equals(custoProduto.getTipoCalculoIcms()) && CustoOrigem.MANUAL.equals(custoProduto.getOrigem())) {
			custoProduto.setIcmsFcp(Util.valorDesconto(
					custoProduto.getPrecoCompra().subtract(custoProduto.getDesconto()),
					custoProduto.getPercentualIcmsFcp(),
					custoProduto.getCasasDecimais()));
		} else {
			custoProduto.setPercentualIcmsFcp(BigDecimal.ZERO);
		}
	}

	private void calcularPisCofins(CustoProduto custoProduto) {
		// Same rule as calcularIcms, applied to PIS/COFINS.
		if (CalcularCustoPor.PERCENTUAL.equals(custoProduto.getTipoCalculoPisCofins()) && CustoOrigem.MANUAL.equals(custoProduto.getOrigem())) {
			custoProduto.setPisCofins(Util.valorDesconto(
					custoProduto.getPrecoCompra().subtract(custoProduto.getDesconto()),
					custoProduto.getPercentualPisCofins(),
					custoProduto.getCasasDecimais()));
		} else {
			custoProduto.setPercentualPisCofins(BigDecimal.ZERO);
		}
	}

	/**
	 * Both outputs are reset to zero and an empty formula unless every condition below holds. The
	 * method reads icmsFcp and diferencialIcms, so it relies on the switch having run those steps
	 * first or on the values already stored.
	 */
	private void calcularCreditoPresumidoPE(Sessao sessao, CustoProduto custoProduto) throws UnicoMensagemUsuarioException {
		BigDecimal creditoPresumidoPE = BigDecimal.ZERO;
		String creditoPresumidoPEFormula = "";

		if (CustoProdutoRN.getInstance().isSistematicaEspecialPE()) {
			Produto produto = getProduto(custoProduto.getIdProduto());
			BigDecimal aliquotaMedia;

			// Short-circuit evaluation means aliquotaMedia is assigned, and the rate lookup is
			// run, only after the product flag, branch id and date checks pass.
			if (produto.isPossuiSistematicaAtacadistaPE() && !Util.longNullOuZero(custoProduto.getIdFilial()) && custoProduto.getDataHora() != null
					&& !Util.bigDecimalNullOrZero(aliquotaMedia = CustoAliquotaCredPresumidoPERN.getInstance().buscarAliquotaMediaPrevista(
							sessao,
							custoProduto.getDataHora().toLocalDate(),
							custoProduto.getIdFilial()))) {
				// Converts a percentage to a fraction with four decimals, rounding half-even. For
				// example, 3.5 becomes 0.0350.
				BigDecimal percentual = aliquotaMedia.divide(Util.CEM, 4, RoundingMode.HALF_EVEN);
				creditoPresumidoPE = custoProduto.getPrecoCompra()
						.multiply(new BigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
								.multiply(percentual))
						.subtract(custoProduto.getIcmsFcp())
						.subtract(custoProduto.getDiferencialIcms());

				// Like the acquisition cost, a negative credit is clamped to zero before it is
				// stored and later subtracted in calcularCusto.
				if (creditoPresumidoPE.compareTo(BigDecimal.ZERO) < 0) {
					creditoPresumidoPE = BigDecimal.ZERO;
				}

				// The formula text repeats the unclamped inputs (price, fraction, icmsFcp,
				// diferencialIcms), each formatted by formatarNumeroFormula, so it can be shown
				// next to the stored credit.
				creditoPresumidoPEFormula = PesoDados.IiIIiiiiiiIiiI("") + formatarNumeroFormula(custoProduto.getPrecoCompra()) + TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
						+ formatarNumeroFormula(percentual) + PesoDados.IiIIiiiiiiIiiI("")
						+ formatarNumeroFormula(custoProduto.getIcmsFcp()) + ""
						+ formatarNumeroFormula(custoProduto.getDiferencialIcms()) + "";
			}
		}

		custoProduto.setCreditoPresumidoPE(creditoPresumidoPE);
		custoProduto.setCreditoPresumidoPEFormula(creditoPresumidoPEFormula);
	}

	private String formatarNumeroFormula(BigDecimal numero) {
		return Util.formataNumero(numero, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Unlike calcularCustoAquisicao, this subtracts every credit and has no clamp, so the cost can
	 * be negative. For example, precoCompra 100 with pisCofins 30 and icmsFcp 80 gives -10.
	 */
	private void calcularCusto(CustoProduto custoProduto) {
		custoProduto.setCusto(
				custoProduto.getPrecoCompra()
						.subtract(custoProduto.getRebaixa())
						.subtract(custoProduto.getDesconto())
						.subtract(custoProduto.getIcmsDesonerado())
						.add(custoProduto.getFreteSeguroOutrasDesp())
						.add(custoProduto.getFreteConhecimento())
						.add(custoProduto.getVendor())
						.add(custoProduto.getIcmsSt())
						.add(custoProduto.getFcpSt())
						.add(custoProduto.getIpi())
						.add(custoProduto.getAdicional())
						.add(custoProduto.getDiferencialIcms())
						.subtract(custoProduto.getIcmsFcp())
						.subtract(custoProduto.getIcmsPisCofinsConhecimento())
						.subtract(custoProduto.getPisCofins())
						.subtract(custoProduto.getLancamentoSpedCredito())
						.add(custoProduto.getOutrosValoresDebito())
						.subtract(custoProduto.getOutrosValoresCredito())
						.add(custoProduto.getLancamentoSpedDebito())
						.subtract(custoProduto.getCreditoPresumidoPE())
						.add(custoProduto.getInsumosProducao())
						.add(custoProduto.getPerdasProducao())
						.add(custoProduto.getMaquinasProducao())
						.add(custoProduto.getMaoObraProducao()));
	}

	/**
	 * The query filters on the idProduto of the first call only. Once the map is set, the argument
	 * is ignored.
	 */
	public HashMap<String, Object> getMapAliquotas(Long idProduto) {
		if (mapAliquotas == null) {
			mapAliquotas = new Sql(
					new USelect(PesoDados.IiIIiiiiiiIiiI(""))
							.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
							.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")))
							.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
							.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI("")))
							.add(new ColunaSQL(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))
							.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI("")))
							.add(new Referencia("")).add(new Condicao("", Operador.IGUAL, idProduto))
			).executaValorQuery(
					sql -> {
						HashMap<String, Object> mapAliquotas = new HashMap<>();

						// Each entry takes one column when it is non-null and non-zero, and falls
						// back to another column otherwise, so a zero in the preferred column
						// defers to the alternative.
						mapAliquotas.put(PesoDados.IiIIiiiiiiIiiI(""), !Util.bigDecimalNullOrZero(sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) ?
								sql.getBigDecimal(PesoDados.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

						mapAliquotas.put(PesoDados.IiIIiiiiiiIiiI(""), !Util.bigDecimalNullOrZero(sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) ?
								sql.getBigDecimal(PesoDados.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

						mapAliquotas.put(PesoDados.IiIIiiiiiiIiiI(""), !Util.bigDecimalNullOrZero(sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) ?
								sql.getBigDecimal(PesoDados.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

						return mapAliquotas;
					}
			);
		}

		return mapAliquotas;
	}

	/**
	 * Skips the query entirely for a null or zero id. A key absent from the map yields null, which
	 * the following calculation steps treat as no rate through Util.bigDecimalNullOrZero.
	 */
	private BigDecimal getAliquotaMap(Long idProduto, String key) {
		BigDecimal aliquota = BigDecimal.ZERO;

		if (!Util.longNullOuZero(idProduto)) {
			aliquota = (BigDecimal) getMapAliquotas(idProduto).get(key);
		}

		return aliquota;
	}

	/**
	 * Cached like mapAliquotas, so the first id wins. The flag is true only when the integer
	 * column equals 1.
	 */
	public Produto getProduto(Long idProduto) {
		if (produto == null) {
			produto = new Sql(
					new USelect(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
							.add(new ColunaSQL(""))
							.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")))
							.add(new Condicao("", Operador.IGUAL, idProduto))
			).executaValorQuery(
					new Produto(),
					sql -> {
						Produto produto = new Produto();

						produto.setPossuiSistematicaAtacadistaPE(sql.getInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) == 1);

						return produto;
					}
			);
		}

		return produto;
	}

	/**
	 * The argument must be a String, or the cast throws ClassCastException. Because index 1 of a
	 * fresh stack trace is the direct caller, the key, and therefore the output, depends on which
	 * class and method make the call. Moving a call elsewhere changes the result. Empty input
	 * returns an empty string.
	 */
	public static String decodificar(Object obj) {
		// the key is built from the class and method names of the caller
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String in = (String) obj;
		int length = in.length();
		char[] chs = new char[length];
		int keyIndex = lastKeyIndex;
		int ci = length - 1;
		// Walks the input from its last character backwards, filling an output array of the same
		// length.
		while (ci >= 0) {
			// Characters alternate between the two constants. Both members of a pair use the same
			// key character, so the key index moves back once per two input characters.
			chs[ci] = (char) (5 ^ (in.charAt(ci) ^ key.charAt(keyIndex)));
			ci--;
			if (ci < 0) {
				break;
			}
			chs[ci] = (char) (85 ^ (in.charAt(ci) ^ key.charAt(keyIndex)));
			ci--;
			keyIndex--;
			// Wraps to the end of the key so inputs longer than twice the key length reuse it.
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chs);
	}
}
