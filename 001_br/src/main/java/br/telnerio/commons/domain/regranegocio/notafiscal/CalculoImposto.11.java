package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ProdutoIPIPorEstadoCommonRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem "
	+ "break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	@AnotacaoItemTributavel(nomeAtributo = "modoCalculoIPI")
	private ModoCalculoIPI modoCalculoIpi;

	/**
	 * The CST source is chosen in this order: the operation's entry CST, then its exit CST, then
	 * the per-state product record, and finally the product's own CST for the note direction.
	 */
	private void calcularCstIPI(NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal, String uf,
		Produto produto, Long idPessoa, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {

		boolean considerarIPI = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		boolean cstDefinidoNaOperacaoEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)
			&& (naturezaOperacao.getCstIPIEntrada() != null);

		boolean cstDefinidoNaOperacaoSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
			&& (naturezaOperacao.getCstIPISaida() != null);

		CstIPI valorTipo = null;
		Long valorEnquadramentoIPI = null;

		if (cstDefinidoNaOperacaoEntrada) {
			valorTipo = naturezaOperacao.getCstIPIEntrada();
			valorEnquadramentoIPI = naturezaOperacao.getIdEnquadramentoIPIEntrada();
		} else if (cstDefinidoNaOperacaoSaida) {
			valorTipo = naturezaOperacao.getCstIPISaida();
			valorEnquadramentoIPI = naturezaOperacao.getIdEnquadramentoIPISaida();
		} else {

			ProdutoIPIPorEstado pi = null;
			Estado estadoProdPIP = null;

			// The per-state record is looked up here only when UnicoSistema.isGnioOrPlus() is
			// true. The mode and rate steps look it up regardless.
			if (UnicoSistema.isGnioOrPlus()) {
				estadoProdPIP = getCache().getEstado(uf);

				if (estadoProdPIP != null) {
					pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(),
						estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);
				}

			}

			if (pi != null) {
				valorTipo = pi.getCstIpi();
				valorEnquadramentoIPI = pi.getIdEnquadramentoIPI();
			} else {
				valorTipo = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getSituacaoTributariaIPIEntrada()
					: produto.getSituacaoTributariaIPI();
				valorEnquadramentoIPI = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getIdEnquadramentoIPIEntrada()
					: produto.getIdEnquadramentoIPISaida();
			}
		}
		calcularCstIPI(considerarIPI, valorTipo, valorEnquadramentoIPI);
	}

	/**
	 * Both fields are cleared first, so when IPI is not considered they end null. A null CST then
	 * makes the base and rate steps produce zero.
	 */
	private void calcularCstIPI(boolean consideraIpiCalculoImposto, CstIPI valorTipo, Long idEnquadramentoIPI) {
		setCstIpi(null);
		setIdEnquadramentoIPI(null);
		if (consideraIpiCalculoImposto) {
			setCstIpi(valorTipo);
			setIdEnquadramentoIPI(idEnquadramentoIPI);
		}
	}

	private void calcularModoCalculoIPI(NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal,
		Produto produto, String uf, Long idPessoa, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {
		ModoCalculoIPI modoCalculoPorEstado = null;

		// The uf is resolved through the cache. An unknown state skips the per-state record.
		Estado estadoProdPIP = getCache().getEstado(uf);
		if (estadoProdPIP != null) {
			ProdutoIPIPorEstado pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial,
				produto.getId(), estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);

			if (pi != null) {
				modoCalculoPorEstado = pi.getModoCalculo();
			}
		}

		calcularModoCalculoIPI(
			isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal, naturezaOperacao.getTipoEnquadramento()),
			modoCalculoPorEstado,
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getModoCalculoIPIEntrada() : produto.getModoCalculoIPI(),
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? naturezaOperacao.getModoCalculoIPIEntrada()
				: naturezaOperacao.getModoCalculoIPISaida(),
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? (naturezaOperacao.getCstIPIEntrada() != null)
				: (naturezaOperacao.getCstIPISaida() != null));
	}

	/**
	 * The operation's mode wins only when the operation also defines the CST. Otherwise the
	 * per-state mode is used, then the product's mode, and ALIQUOTA is the default.
	 */
	private void calcularModoCalculoIPI(boolean consideraIpiCalculoImposto, ModoCalculoIPI modoCalculoPorEstado,
		ModoCalculoIPI modoCalculoIPIProduto, ModoCalculoIPI modoCalculoIPINaturezaOperacao,
		boolean cstDefinidoNaOperacaoEntradaSaida) {
		setModoCalculoIpi(null);
		if (consideraIpiCalculoImposto) {
			if (cstDefinidoNaOperacaoEntradaSaida && modoCalculoIPINaturezaOperacao != null) {
				setModoCalculoIpi(modoCalculoIPINaturezaOperacao);
			} else if (modoCalculoPorEstado != null) {
				setModoCalculoIpi(modoCalculoPorEstado);
			} else if (modoCalculoIPIProduto != null) {
				setModoCalculoIpi(modoCalculoIPIProduto);
			} else {
				setModoCalculoIpi(ModoCalculoIPI.ALIQUOTA);
			}
		}
	}

	private void calcularBaseIpi(NaturezaOperacao naturezaOperacao, BigDecimal quantidadeProduto,
		BigDecimal valorProduto, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		BigDecimal valorDescontoProduto) {

		boolean consideraOutDespBaseIPI = naturezaOperacao.isConsideraOutDespBaseIPI();
		boolean consideraFreteBaseIPI = naturezaOperacao.isConsideraFreteBaseIPI();

		boolean consideraIpiCalculoImposto = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		if (embalagem != null) {
			// The quantity is converted to units by the package factor, so 3 packages × 12 gives
			// 36. It is used as the base only outside ALIQUOTA mode.
			quantidadeProduto = quantidadeProduto.multiply(embalagem.getFatorConversao());
		}

		calcularBaseIpi(consideraIpiCalculoImposto, consideraOutDespBaseIPI, consideraFreteBaseIPI,
			outrasDespesasProduto, valorFreteProduto, valorProduto,
			quantidadeProduto, valorDescontoProduto);
	}

	private void calcularBaseIpi(boolean consideraIpiCalculoImposto, boolean consideraOutDespBaseIPI,
		boolean consideraFreteBaseIPI, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, BigDecimal valorProduto,
		BigDecimal quantidadeProduto, BigDecimal valorDescontoProduto) {

		setBaseCalculoIpi(BigDecimal.ZERO);

		boolean verificaIpiSaida = (getCstIpi() != null) && (!getCstIpi().isSaida() || getCstIpi().isTributado()
			|| getCstIpi().isAliquotaZero());

		if (consideraIpiCalculoImposto && verificaIpiSaida) {
			// By rate, the base is value minus discount, plus other expenses and freight when the
			// operation enables them. For example, 100 − 10 + 5 freight = 95.
			if (ModoCalculoIPI.ALIQUOTA.equals(this.modoCalculoIpi)) {
				setBaseCalculoIpi(valorProduto.subtract(valorDescontoProduto));

				if (consideraOutDespBaseIPI) {
					somaBaseCalculoIpi(outrasDespesasProduto);
				}
				if (consideraFreteBaseIPI) {
					somaBaseCalculoIpi(valorFreteProduto);
				}
			} else {
				// Fora do modo por alíquota, a base é a quantidade convertida pela embalagem
				setBaseCalculoIpi(quantidadeProduto);
			}

		}
	}

	private void calcularAliquotaIpi(NaturezaOperacao naturezaOperacao, String uf, Produto produto,
		Long idPessoa, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		Filial filial) {

		BigDecimal aliquotaEstado = BigDecimal.ZERO;
		Estado estadoProdPIP = null;
		ProdutoIPIPorEstado pi = null;

		estadoProdPIP = getCache().getEstado(uf);
		if (estadoProdPIP != null) {
			pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(),
				estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);
			if (pi != null) {
				aliquotaEstado = pi.getPercentualIpi();
			}
		}

		boolean considerarIPI = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		BigDecimal aliquotaProduto = tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) ? produto.getIpi() : produto.getIpiEntrada();

		BigDecimal aliquotaIPINaturezaOperacao = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
			? naturezaOperacao.getAliquotaIPIEntrada() : naturezaOperacao.getAliquotaIPISaida();

		calcularAliquotaIpi(considerarIPI, tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
			? (naturezaOperacao.getCstIPIEntrada() != null) : (naturezaOperacao.getCstIPISaida() != null),
			aliquotaIPINaturezaOperacao, pi != null, aliquotaEstado, aliquotaProduto);
	}

	private void calcularAliquotaIpi(boolean consideraIpiCalculoImposto, boolean cstDefinidoNaOperacao,
		BigDecimal aliquotaIPINaturezaOperacao, boolean temSituacaoTributariaIpiPorEstado, BigDecimal aliquotaEstado,
		BigDecimal aliquotaProduto) {
		setAliquotaIpi(BigDecimal.ZERO);

		boolean verificaIpiSaida = (getCstIpi() != null) && (!getCstIpi().isSaida() || getCstIpi().isTributado());

		if (consideraIpiCalculoImposto && verificaIpiSaida) {
			// A null or zero rate on the operation falls through to the per-state or product rate,
			// even when the operation defines the CST.
			if (cstDefinidoNaOperacao && (!Util.bigDecimalNullOrZero(aliquotaIPINaturezaOperacao))) {
				setAliquotaIpi(aliquotaIPINaturezaOperacao);
			} else if (temSituacaoTributariaIpiPorEstado) {
				setAliquotaIpi(aliquotaEstado);
			} else {
				setAliquotaIpi(aliquotaProduto);
			}

		}
	}

	private void calcularValorIpi(NaturezaOperacao naturezaOperacao, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		int indicadorDados, BigDecimal quantidadeProduto, BigDecimal valorProduto,
		BigDecimal outrasDespesasProduto, BigDecimal valorFreteProduto, Embalagem embalagem,
		TipoNotaFiscal tipoNotaFiscal, BigDecimal valorDescontoProduto, Produto produto,
		String ufFilial, Long idPessoa, Filial filial) {

		boolean consideraIpiCalculoImposto = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		boolean consideraOutDespBaseIPI = naturezaOperacao.isConsideraOutDespBaseIPI();
		boolean consideraFreteBaseIPI = naturezaOperacao.isConsideraFreteBaseIPI();

		if (embalagem != null) {
			quantidadeProduto = quantidadeProduto.multiply(embalagem.getFatorConversao());
		}

		calcularValorIpi(consideraIpiCalculoImposto, indicadorDados, consideraOutDespBaseIPI, consideraFreteBaseIPI,
			outrasDespesasProduto, valorFreteProduto, valorProduto,
			quantidadeProduto, tipoNotaFiscal, valorDescontoProduto, naturezaOperacao, produto,
			ufFilial, idPessoa, tipoEmissaoNotaFiscal, filial);
	}

	private void calcularValorIpi(boolean consideraIpiCalculoImposto, int indicadorDados, boolean consideraOutDespBaseIPI,
		boolean consideraFreteBaseIPI, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, BigDecimal valorProduto,
		BigDecimal quantidadeProduto, TipoNotaFiscal tipoNotaFiscal, BigDecimal valorDescontoProduto,
		NaturezaOperacao naturezaOperacao, Produto produto, String ufFilial, Long idPessoa,
		TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {

		// For saída only OUTRAS_SAIDAS qualifies. For entrada every CST qualifies except
		// ENTRADA_COM_RECUPERACAO_DE_CREDITO, and that includes a null CST.
		boolean considerarCalculo = false;

		if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
			considerarCalculo = CstIPI.OUTRAS_SAIDAS.equals(getCstIpi());
		} else {
			considerarCalculo = !CstIPI.ENTRADA_COM_RECUPERACAO_DE_CREDITO.equals(getCstIpi());
		}

		BigDecimal valorVerificacao;

		if (indicadorDados == 0) {
			valorVerificacao = getAliquotaIpi();
		} else {
			valorVerificacao = getValorIpi();
		}

		// When the base is zero but a rate (indicadorDados 0) or a typed value (otherwise) is
		// positive, the mode and base are rebuilt first. This happens only on a full recalculation
		// or when VALOR_IPI triggered it, so the value steps below never run on a stale zero base.
		if ((isRecalculoCompleto() || TipoCalculoImposto.VALOR_IPI.equals(getTipoCalculoImpostoAcionado()))
			&& consideraIpiCalculoImposto && (getBaseCalculoIpi().compareTo(BigDecimal.ZERO) == 0)
			&& (valorVerificacao.compareTo(BigDecimal.ZERO) > 0) && considerarCalculo) {
			calcularModoCalculoIPI(naturezaOperacao, tipoNotaFiscal, produto, ufFilial, idPessoa,
				tipoEmissaoNotaFiscal, filial);
			calcularBaseIpi(consideraIpiCalculoImposto, consideraOutDespBaseIPI, consideraFreteBaseIPI,
				outrasDespesasProduto, valorFreteProduto, valorProduto,
				quantidadeProduto, valorDescontoProduto);
		}

		// A typed IPI value is kept and the rate is derived back from it. If the value or the base
		// is null or zero, both value and rate are reset to zero.
		if (indicadorDados != 0 && !isRecalculoCompleto()) {

			if (consideraIpiCalculoImposto && (!Util.bigDecimalNullOrZero(getValorIpi()))
				&& (!Util.bigDecimalNullOrZero(getBaseCalculoIpi()))) {
				if (ModoCalculoIPI.ALIQUOTA.equals(getModoCalculoIpi())) {
					setAliquotaIpi(Util.percentual(getValorIpi(), getBaseCalculoIpi()));
				} else {
					// For per-unit modes the rate is the value per converted unit, kept at 4
					// decimals. For example, 12.50 / 36 = 0.347222, which is stored as 0.3472.
					setAliquotaIpi(getValorIpi().divide(getBaseCalculoIpi(), 4, RoundingMode.HALF_EVEN));
				}

			} else {
				setValorIpi(BigDecimal.ZERO);
				setAliquotaIpi(BigDecimal.ZERO);
			}

		} else {

			// The value is always recomputed here from the base and rate, so any typed value is
			// discarded.
			setValorIpi(BigDecimal.ZERO);

			if (consideraIpiCalculoImposto) {
				if (ModoCalculoIPI.ALIQUOTA.equals(getModoCalculoIpi())) {
					setValorIpi(Util.valorDesconto(getAliquotaIpi(), getBaseCalculoIpi(), 2));
				} else {
					// For example, 36 × 0.3472 = 12.4992, which rounds HALF_EVEN to 12.50.
					setValorIpi(getBaseCalculoIpi().multiply(getAliquotaIpi()).setScale(2,
						RoundingMode.HALF_EVEN));
				}
			}
		}
		boolean verificaCstAliquotaZero = (getCstIpi() != null && getCstIpi().isAliquotaZero());
		// A zero rate clears the base. CSTs flagged as alíquota zero are exempt, so they keep the
		// base set for them in calcularBaseIpi.
		if ((isRecalculoCompleto() || TipoCalculoImposto.VALOR_IPI.equals(getTipoCalculoImpostoAcionado())
			|| TipoCalculoImposto.MODO_CALCULO_IPI.equals(getTipoCalculoImpostoAcionado())) && considerarCalculo
			&& (getAliquotaIpi().compareTo(BigDecimal.ZERO) == 0) && (verificaCstAliquotaZero == false)) {
			setBaseCalculoIpi(BigDecimal.ZERO);
		}

	}

	/**
	 * This delegates with the flag from isIpiNaoDestacado, which receives the same operation
	 * inputs as isConsideraIpi.
	 */
	private void calcularIpiNaoDestacado(NaturezaOperacao naturezaOperacao, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
		calcularIpiNaoDestacado(isIpiNaoDestacado(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento()));
	}

}
