/*
 * Computes IBS, CBS and retained monophasic values for one taxable item and writes every result
 * back onto that item through its setters. calcular zeroes the item and checks that the document
 * is an own issuance with IBS/CBS enabled for the branch, date and model. It then loads the item's
 * tax classification, its CST detail and an optional regular-taxation classification into instance
 * fields. Later steps read those fields to copy classification codes and to compute base, rates,
 * reductions and values for state IBS, municipal IBS and CBS. They also move amounts into deferred
 * fields and copy retained monophasic values from the product's last entry.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.CstIbsCbsDetalhadaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import evdemex.helper.VariacaoHelper;

/**
 * Each instance is bound to one item and document context by the constructor, while the four
 * classification fields are mutable state rewritten by every calcular call, so concurrent calls on
 * one instance would share them.
 */
public class CalculoImpostoIbsCbsIs {

	/**
	 * Standard state IBS rate, read through a helper during class initialization; it is used as a
	 * percentage, because the computed value is the base times the effective rate divided by 100.
	 */
	private static final BigDecimal ALIQUOTA_IBS_UF = new BigDecimal(VariacaoHelper.IiIIiiiiiiIiiI(""));
	/**
	 * With a zero municipal rate, the reduction step returns early and the value is base times
	 * zero, so municipal IBS values, regular ones included, come out as 0.00.
	 */
	private static final BigDecimal ALIQUOTA_IBS_MUN = BigDecimal.ZERO;
	/**
	 * Standard CBS rate, used as a percentage in the same way as the state IBS rate.
	 */
	private static final BigDecimal ALIQUOTA_CBS = new BigDecimal(X509Data.IiIIiiiiiiIiiI(""));
	
	/**
	 * Because this constant is Util.CEM itself, calcularDiferimentoIbsCbs takes its full-deferral
	 * branch.
	 */
	private static final BigDecimal ALIQUOTA_DIFERIMENTO = Util.CEM; //Percentual padrão da aliquota de diferimento é 100%

	/**
	 * Main classification found for the item; when it is null, calcular stops right after loading,
	 * and the CST detail is looked up only when a classification exists.
	 */
	private ClassificacaoTributariaIbsCbs classificacaoTributaria;
	private CSTIbsCbsDetalhada detalheCstIbsCbs;
	
	/**
	 * Regular-taxation classification and its CST detail, loaded from the regular id that the
	 * lookup returns; read only when the main classification belongs to the regular-taxation
	 * group.
	 */
	private ClassificacaoTributariaIbsCbs classificacaoTributariaRegular;
	private CSTIbsCbsDetalhada detalheCstIbsCbsRegular;
	
	private final Filial filial;
	private final LocalDate dataDocumento;
	private final ItemTributavelIbsCbsIs item;
	private final ModeloNotaFiscal modeloNotaFiscal;
	private final TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal;

	/**
	 * @param filial                 Objeto {@link Filial}.
	 * @param dataDocumento          Objeto {@link LocalDate} que representa a data
	 *                               de emissão do documento.
	 * @param item                   Implementação de
	 *                               {@link ItemTributavelIbsCbsIs}, apenas
	 *                               tributos deste item serão calculados.
	 * @param modeloNotaFiscal       Objeto {@link ModeloNotaFiscal} relacionado ao
	 *                               documento sendo processado.
	 * @param tipoEmissao            Objeto {@link TipoEmissaoNotaFiscal}.
	 */
	public CalculoImpostoIbsCbsIs(Filial filial, LocalDate dataDocumento, ItemTributavelIbsCbsIs item,
			ModeloNotaFiscal modeloNotaFiscal, TipoEmissaoNotaFiscal tipoEmissao) {
		this.filial = filial;
		this.dataDocumento  = dataDocumento;
		this.item = item;
		this.modeloNotaFiscal = modeloNotaFiscal;
		this.tipoEmissaoNotaFiscal = tipoEmissao;
	}

	/**
	 * Executa o cálculo do IBS/CBS para o item informado.
	 */
	public void calcular() throws UnicoMensagemUsuarioException {
		// Zeroing runs before any early return, so every exit path, including a disabled or
		// unclassified one, passes through it.
		item.zerarAtributosIbsCbsIs();
		// Only own issuances with IBS/CBS enabled for this branch, document date and model are
		// calculated; anything else leaves the item zeroed.
		if(!TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNotaFiscal) || !ClassificacaoTributariaIbsCbsRN.getInstance()
				.habilitarIbsCbs(filial, dataDocumento, modeloNotaFiscal)) {
			return;
		}
		// Fills the four classification fields that every later step reads, so it must run before
		// them.
		atualizarClassificacaoTributaria();
		if(classificacaoTributaria == null) {
			return;
		}
		// Codes first, then rates and values (which also cover regular taxation and deferral),
		// then the monophasic values, which do not depend on the previous results.
		calcularClassificacaoTributaria();
		calcularIbsCbs();
		calcularIbsCbsMonofasico();
	}

	/**
	 * Aplica os dados da classificação tributária.
	 */
	private void calcularClassificacaoTributaria() {
		// Id, code and CST are copied for every classified item, even when the CST detail later
		// turns out not to carry the IBS/CBS group.
		item.setIdClassificacaoTributaria(classificacaoTributaria.getId());
		item.setCodigoClassificacaoTributaria(classificacaoTributaria.getCodigo());
		item.setCstIbsCbs(classificacaoTributaria.getCst());
		// The group flags exist only on NotaFiscalItem; a missing CST detail counts as false for
		// the two flags that depend on it.
		if(item instanceof NotaFiscalItem) {
			NotaFiscalItem item = (NotaFiscalItem)this.item;
			item.setGrupoTransferenciaCredito(detalheCstIbsCbs != null && detalheCstIbsCbs.isGrupoTransferenciaCredito());
			item.setGrupoEstornoCredito(classificacaoTributaria.isGrupoEstornoCredito());
			item.setGrupoAjusteCompetencia(detalheCstIbsCbs != null && detalheCstIbsCbs.isGrupoAjusteCompetencia());
		}
	}

	private void calcularIbsCbs() {
		// Without the IBS/CBS group in the CST detail, no base, rate, value, regular or deferral
		// field is written past the zeroing.
		if(!detalheCstIbsCbs.isGrupoIbsCbs()) {
			return;
		}
		// Base is the taxable total minus the base reduction, e.g. 1000 - 200 = 800.
		item.setBaseCalculoIbsCbs(item.getTotalTributavelIbsCbsIs().subtract(item.getTotalReducaoBaseCalculo()));
		BigDecimal aliquotaIbsUf = ALIQUOTA_IBS_UF;
		BigDecimal aliquotaIbsMun = ALIQUOTA_IBS_MUN;
		BigDecimal aliquotaCbs = ALIQUOTA_CBS;
		// In the regular-taxation group the main rates are zeroed, so the main values come out as
		// 0.00 and the standard rates are applied instead to the regular fields in
		// calcularTributacaoRegular.
		if(classificacaoTributaria.isGrupoTributacaoRegular()) {
			aliquotaIbsUf = BigDecimal.ZERO;
			aliquotaIbsMun  = BigDecimal.ZERO;
			aliquotaCbs = BigDecimal.ZERO;
		}
		// The same helper runs for state IBS, municipal IBS and CBS, each with its own setters;
		// both IBS parts take the IBS reduction percentage and CBS takes the CBS one.
		calcularIbsCbs(item, classificacaoTributaria, detalheCstIbsCbs, aliquotaIbsUf, ItemTributavelIbsCbsIs::setAliquotaIbsUf,
				ItemTributavelIbsCbsIs::setAliquotaEfetivaIbsUf, ItemTributavelIbsCbsIs::setReducaoAliquotaIbsUf,
				ItemTributavelIbsCbsIs::setValorIbsUf, ClassificacaoTributariaIbsCbs::getPercentualReducaoIbs,ItemTributavelIbsCbsIs::getAliquotaEfetivaIbsUf);
		

		calcularIbsCbs(item, classificacaoTributaria, detalheCstIbsCbs, aliquotaIbsMun, ItemTributavelIbsCbsIs::setAliquotaIbsMun,
				ItemTributavelIbsCbsIs::setAliquotaEfetivaIbsMun, ItemTributavelIbsCbsIs::setReducaoAliquotaIbsMun,
				ItemTributavelIbsCbsIs::setValorIbsMun,ClassificacaoTributariaIbsCbs::getPercentualReducaoIbs,ItemTributavelIbsCbsIs::getAliquotaEfetivaIbsMun);

		calcularIbsCbs(item, classificacaoTributaria, detalheCstIbsCbs, aliquotaCbs, ItemTributavelIbsCbsIs::setAliquotaCbs,
				ItemTributavelIbsCbsIs::setAliquotaEfetivaCbs, ItemTributavelIbsCbsIs::setReducaoAliquotaCbs,
				ItemTributavelIbsCbsIs::setValorCbs,ClassificacaoTributariaIbsCbs::getPercentualReducaoCbs,ItemTributavelIbsCbsIs::getAliquotaEfetivaCbs);
		
		// Total IBS is summed before deferral because calcularDiferimentoIbsCbs subtracts the
		// deferred parts from this total afterwards.
		item.setValorIbs(item.getValorIbsUf().add(item.getValorIbsMun()));
		calcularTributacaoRegular();
		calcularDiferimentoIbsCbs();
	}

	private void calcularTributacaoRegular() {
		// Needs both the regular-group flag on the main classification and a loaded regular
		// classification; otherwise the regular fields stay as zeroing left them.
		if(!classificacaoTributaria.isGrupoTributacaoRegular() || classificacaoTributariaRegular == null) {
			return;
		}
		item.setIdClassificacaoTributariaReg(classificacaoTributariaRegular.getId());
		item.setCodigoClassificacaoTribReg(classificacaoTributariaRegular.getCodigo());
		item.setCstIbsCbsReg(classificacaoTributariaRegular.getCst());
		
		// The helper computes values from getBaseCalculoIbsCbs, not from this regular base, but
		// both hold the same difference computed from the same totals.
		item.setBaseCalculoIbsCbsReg(item.getTotalTributavelIbsCbsIs().subtract(item.getTotalReducaoBaseCalculo()));
		
		// Unlike the main path, the regular path always passes the standard constant rates.
		calcularIbsCbs(item, classificacaoTributariaRegular, detalheCstIbsCbsRegular, ALIQUOTA_IBS_UF, ItemTributavelIbsCbsIs::setAliquotaIbsUfReg,
				ItemTributavelIbsCbsIs::setAliquotaEfetIbsUfReg, ItemTributavelIbsCbsIs::setRedAliquotaIbsUfReg,
				ItemTributavelIbsCbsIs::setValorIbsUfReg, ClassificacaoTributariaIbsCbs::getPercentualReducaoIbs,ItemTributavelIbsCbsIs::getAliquotaEfetIbsUfReg);
		

		calcularIbsCbs(item, classificacaoTributariaRegular, detalheCstIbsCbsRegular, ALIQUOTA_IBS_MUN, ItemTributavelIbsCbsIs::setAliquotaIbsMunReg,
				ItemTributavelIbsCbsIs::setAliquotaEfetIbsMunReg, ItemTributavelIbsCbsIs::setRedAliquotaIbsMunReg,
				ItemTributavelIbsCbsIs::setValorIbsMunReg,ClassificacaoTributariaIbsCbs::getPercentualReducaoIbs,ItemTributavelIbsCbsIs::getAliquotaEfetIbsMunReg);

		calcularIbsCbs(item, classificacaoTributariaRegular, detalheCstIbsCbsRegular, ALIQUOTA_CBS, ItemTributavelIbsCbsIs::setAliquotaCbsReg,
				ItemTributavelIbsCbsIs::setAliquotaEfetivaCbsReg, ItemTributavelIbsCbsIs::setReducaoAliquotaCbsReg,
				ItemTributavelIbsCbsIs::setValorCbsReg,ClassificacaoTributariaIbsCbs::getPercentualReducaoCbs,ItemTributavelIbsCbsIs::getAliquotaEfetivaCbsReg);
		
		item.setValorIbsReg(item.getValorIbsUfReg().add(item.getValorIbsMunReg()));
	}

	/**
	 * Aplica as regras do ibs/cbs
	 * 
	 * @param itemTributavel       Objeto {@link ItemTributavelIbsCbsIs}.
	 * @param classificacao        Objeto {@link ClassificacaoTributariaIbsCbs}.
	 * @param detalheCst           Objeto {@link CSTIbsCbsDetalhada}.
	 * @param aliquota             Objeto {@link BigDecimal} com o percentual da aliquota.
	 * @param setAliquota          Método para setar aliquota.
	 * @param setAliquotaEfetiva   Método para setar aliquota efetiva.
	 * @param setReducaoAliquota   Método para setar redução de aliquota.
	 * @param setValor             Método para setar valor.
	 * @param getPercentualReducao Método para recuperar o percentual de redução da classificação tributária.
	 * @param getAliquotaEfetiva   Método para recuperar a aliquota efetiva.
	 */
	private void calcularIbsCbs(ItemTributavelIbsCbsIs itemTributavel, ClassificacaoTributariaIbsCbs classificacao,
			CSTIbsCbsDetalhada detalheCst, BigDecimal aliquota,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setAliquota,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setAliquotaEfetiva,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setReducaoAliquota,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setValor,
			Function<ClassificacaoTributariaIbsCbs, BigDecimal> getPercentualReducao,
			Function<ItemTributavelIbsCbsIs, BigDecimal> getAliquotaEfetiva) {
		// Rate, effective rate and reduction are reset first, so a classification that matches
		// neither case below ends with a zero rate and a 0.00 value.
		setAliquota.accept(itemTributavel, BigDecimal.ZERO);
		setAliquotaEfetiva.accept(itemTributavel, BigDecimal.ZERO);
		setReducaoAliquota.accept(itemTributavel, BigDecimal.ZERO);

		// The standard rate applies when the classification's rate type is PADRAO or when the CST
		// detail carries deferral information.
		if (TipoAliquotaClassificacaoTributariaIbsCbs.PADRAO.equals(classificacao.getTipoAliquota())
				|| detalheCst.isGrupoInformacoesDiferimento()) {
			setAliquota.accept(itemTributavel, aliquota);
			setAliquotaEfetiva.accept(itemTributavel, aliquota);
		}

		// May lower the effective rate; the value below reads the effective rate back through the
		// getter, so this must run first.
		calcularReducaoAliquotaIbsCbs(itemTributavel, classificacao, detalheCst, 
				setAliquotaEfetiva, setReducaoAliquota, getPercentualReducao, aliquota);

		// Value is base times effective rate over 100, rounded half-even to cents, e.g. 800 at 10
		// gives 800 x 0.1 = 80.00.
		setValor.accept(itemTributavel, itemTributavel.getBaseCalculoIbsCbs()
				.multiply(getAliquotaEfetiva.apply(itemTributavel).divide(Util.CEM, 10, RoundingMode.HALF_EVEN))
				.setScale(2, RoundingMode.HALF_EVEN));
	}

	/**
	 * Aplica as reduções do IBS/CBS.
	 * 
	 * @param item                 Objeto {@link ItemTributavelIbsCbsIs}.
	 * @param cbs                  Objeto {@link ClassificacaoTributariaIbsCbs}.
	 * @param detalheCst           Objeto {@link CSTIbsCbsDetalhada}.
	 * @param setAliquotaEfetiva   Método para setar aliquota efetiva.
	 * @param setReducaoAliquota   Método para setar redução de aliquota.
	 * @param getPercentualReducao Método para recuperar o percentual de redução da
	 *                             classificação tributária.
	 * @param aliquota             Objeto {@link BigDecimal} com o percentual da
	 *                             aliquota.
	 */
	private void calcularReducaoAliquotaIbsCbs(ItemTributavelIbsCbsIs item, ClassificacaoTributariaIbsCbs cbs,
			CSTIbsCbsDetalhada detalheCst, BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setAliquotaEfetiva,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setReducaoAliquota,
			Function<ClassificacaoTributariaIbsCbs, BigDecimal> getPercentualReducao, BigDecimal aliquota) {
		// The reduction percentage is recorded on the item even when the checks below prevent it
		// from being applied.
		BigDecimal percentualReducao = getPercentualReducao.apply(cbs);
		setReducaoAliquota.accept(item, percentualReducao);

		// No reduction is applied without the reduction group, with a null or zero percentage, or
		// when the rate is null or zero.
		if (!detalheCst.isGrupoReducaoAliquota() || Util.bigDecimalNullOrZero(percentualReducao)
				|| Util.bigDecimalNullOrZero(aliquota)) {
			return;
		}
		// Effective rate is rate times (1 - reduction/100) at two decimals, e.g. 10 with 60%
		// becomes 10 x 0.4 = 4.00, and a base of 800 then yields 32.00.
		setAliquotaEfetiva.accept(item, aliquota.multiply(BigDecimal.ONE
				.subtract(percentualReducao.divide(Util.CEM, 10, RoundingMode.HALF_EVEN))).setScale(2, RoundingMode.HALF_EVEN));
	}

	private void calcularDiferimentoIbsCbs() {
		// Uses the main CST detail; runs only after the values, including the total IBS, have been
		// computed.
		if(!detalheCstIbsCbs.isGrupoInformacoesDiferimento()) {
			return;
		}
		calcularDiferimentoIbsCbs(item, ItemTributavelIbsCbsIs::setPercentualIbsUfDiferido, ItemTributavelIbsCbsIs::setValorIbsUfDiferido, 
				ItemTributavelIbsCbsIs::getValorIbsUf, ItemTributavelIbsCbsIs::setValorIbsUf);
		calcularDiferimentoIbsCbs(item, ItemTributavelIbsCbsIs::setPercentualIbsMunDiferido, ItemTributavelIbsCbsIs::setValorIbsMunDiferido, 
				ItemTributavelIbsCbsIs::getValorIbsMun, ItemTributavelIbsCbsIs::setValorIbsMun);
		calcularDiferimentoIbsCbs(item, ItemTributavelIbsCbsIs::setPercentualCbsDiferido, ItemTributavelIbsCbsIs::setValorCbsDiferido, 
				ItemTributavelIbsCbsIs::getValorCbs, ItemTributavelIbsCbsIs::setValorCbs);

		// Total IBS loses the deferred state and municipal parts, e.g. 80.00 + 0.00 summed earlier
		// minus 80.00 deferred gives 0.00.
		item.setValorIbs(item.getValorIbs().subtract(item.getValorIbsUfDiferido().add(
				item.getValorIbsMunDiferido())));
	}

	private void calcularDiferimentoIbsCbs(ItemTributavelIbsCbsIs itemTributavel,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setPercentualDiferido,
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setValorDiferido,
			Function<ItemTributavelIbsCbsIs, BigDecimal> getValor, 
			BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> setValor) {
		// The deferral percentage is recorded before the value is split.
		setPercentualDiferido.accept(itemTributavel, ALIQUOTA_DIFERIMENTO);
		BigDecimal valorOriginal = getValor.apply(itemTributavel);
		// At a 100 percent deferral the whole value moves to the deferred field and the tax value
		// becomes zero.
		if(Util.CEM.compareTo(ALIQUOTA_DIFERIMENTO) == 0) {
			setValorDiferido.accept(itemTributavel, valorOriginal);
			setValor.accept(itemTributavel, BigDecimal.ZERO);
			return;
		}
		BigDecimal valorDiferido = Util.valorDesconto(valorOriginal, ALIQUOTA_DIFERIMENTO, 2);
		setValorDiferido.accept(itemTributavel, valorDiferido);
		BigDecimal valorRestante = valorOriginal.subtract(valorDiferido);
		if (valorRestante.compareTo(BigDecimal.ZERO) < 0) {
			valorRestante = BigDecimal.ZERO;
		}
		setValor.accept(itemTributavel, valorRestante);
	}
	
	private void calcularIbsCbsMonofasico() {
		// Runs only for a monophasic CST detail whose classification marks the tax as retained
		// earlier; it depends only on the item and the last entry, not on the values computed
		// above.
		if(!detalheCstIbsCbs.isGrupoIbsMonofasico() || !classificacaoTributaria.isMonofasicoRetidoAnteriormente()) {
			return;
		}
		// The local variable item is the last monophasic entry for the product in this branch,
		// while this.item is the item being calculated.
		NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarUltimaEntradaMonofasicoRetIbsCbs(
				this.item.getCodigoProduto(), this.item.getIdProduto(), filial);
		
		// Quantity in base units is quantity times packaging, e.g. 3 boxes of 12 give 36.
		BigDecimal quantidadeTotal = this.item.getQuantidade().multiply(this.item.getEmbalagem());
		// With no earlier entry, or one with no retained IBS and CBS values, only the quantity is
		// set and the rates and values are not copied.
		if(item == null || (Util.bigDecimalNullOrZero(item.getValorMonoRetIbs()) 
				&& Util.bigDecimalNullOrZero(item.getValorMonoRetCbs()))) {
				this.item.setQuantidadeMonoRetIbsCbs(quantidadeTotal);
			return;
		}
		BigDecimal quantidadeTotalUltima = item.getQuantidade().multiply(item.getEmbalagem());		
		// When quantities differ, the retained quantity and both values are scaled to the current
		// quantity; otherwise they are copied as they are.
		if (quantidadeTotal.compareTo(quantidadeTotalUltima) != 0) {
			recalcularProporcionalMonofasico(item.getQuantidadeMonoRetIbsCbs(),
					quantidadeTotalUltima, quantidadeTotal, this.item::setQuantidadeMonoRetIbsCbs);
			recalcularProporcionalMonofasico(item.getValorMonoRetIbs(), quantidadeTotalUltima, quantidadeTotal,
					this.item::setValorMonoRetIbs);
			recalcularProporcionalMonofasico(item.getValorMonoRetCbs(), quantidadeTotalUltima, quantidadeTotal,
					this.item::setValorMonoRetCbs);
		} else {
			this.item.setQuantidadeMonoRetIbsCbs(item.getQuantidadeMonoRetIbsCbs());
			this.item.setValorMonoRetIbs(item.getValorMonoRetIbs());
			this.item.setValorMonoRetCbs(item.getValorMonoRetCbs());
		}
		// Rates are copied from the last entry in both branches, since they do not depend on
		// quantity.
		this.item.setAliquotaMonoRetIbs(item.getAliquotaMonoRetIbs());
		this.item.setAliquotaMonoRetCbs(item.getAliquotaMonoRetCbs());
	}
	
	private void recalcularProporcionalMonofasico(BigDecimal valorMonoRet, BigDecimal quantidadeReferencia,
			BigDecimal quantidadeAtual, Consumer<BigDecimal> setValorMonoRet) {
		// A null or zero value or reference quantity leaves the target field untouched, which also
		// avoids dividing by zero.
		if (Util.bigDecimalNullOrZero(valorMonoRet) || Util.bigDecimalNullOrZero(quantidadeReferencia)) {
			return;
		}
		// Per-unit value times current quantity, e.g. 50.00 over 10 units is 5 per unit, so 4
		// units give 20.00.
		setValorMonoRet.accept(valorMonoRet.divide(quantidadeReferencia, 10, RoundingMode.HALF_EVEN)
				.multiply(quantidadeAtual).setScale(2, RoundingMode.HALF_EVEN));
	}
	
	private void atualizarClassificacaoTributaria() throws UnicoMensagemUsuarioException {
		// The lookup uses branch id, document date and the item itself; a null result leaves all
		// four fields null.
		ClassificacaoTributariaInterface cti = ClassificacaoTributariaIbsCbsRN.getInstance().buscarClassificacaoTributaria(
				this.filial.getId(), this.dataDocumento, this.item);
		this.classificacaoTributaria = cti != null ? ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorId(
				cti.getIdClassificacaoTributaria()) : null;
		// The CST detail is fetched by the CST id of the main classification, so a classification
		// without a CST would fail here.
		this.detalheCstIbsCbs = classificacaoTributaria != null ? CstIbsCbsDetalhadaRN.getInstance().buscarPorCSTValidando(
				this.classificacaoTributaria.getCst().getId()) : null;
		
		// The regular classification is looked up from the regular id held by the lookup result,
		// independently of whether the main classification was found.
		this.classificacaoTributariaRegular = cti != null ? ClassificacaoTributariaIbsCbsRN.getInstance()
				.buscarPorId(cti.getIdClassificacaoTributacaoReg()) : null;
		this.detalheCstIbsCbsRegular = classificacaoTributariaRegular != null ? CstIbsCbsDetalhadaRN.getInstance()
				.buscarPorCSTValidando(this.classificacaoTributariaRegular.getCst().getId()) : null;
	}
}
