/*
 * Turns the daily reductions (ReducaoZ) of one branch and date range into SEF block E records kept
 * on the shared GeradorSefModel. gerar loads the reductions once. It builds one E060 with its E065
 * breakdowns per reduction, then folds the same reductions into per-day E080 records with E085
 * breakdowns. Last, it records an exception for each missing reduction reported for the range.
 * Every input and output goes through the model reached from the GeradorSef given to the
 * constructor, so the model's dates and branch must be set before gerar runs.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.ReducaoZCommonRN;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.sef.blocoe.RegistroE060;
import br.telnerio.commons.sped.sef.blocoe.RegistroE065;
import br.telnerio.commons.sped.sef.blocoe.RegistroE080;
import br.telnerio.commons.sped.sef.blocoe.RegistroE085;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.temporal.Temporal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeradorSefCupomFiscal extends AbstractRemota {

	/**
	 * Generator whose model is read and filled; the model is fetched from it on each access, so
	 * both builders work on the same model instance.
	 */
	private final GeradorSef geradorSef;

	public GeradorSefCupomFiscal(GeradorSef sef) {
		this.geradorSef = sef;
	}

	public void gerar() {
		List<ReducaoZ> reducoesZSef;
		// Loaded once and handed to both builders, so E060 and E080 are built from the same
		// reductions; E060 runs first, then E080, then the missing-reduction check.
		reducoesZSef = ReducaoZCommonRN.getInstance().buscarReducaoZParaSef(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo());

		// Registro E060 Resumo Diario
		geraRegistroE060(reducoesZSef);

		// Gera registro E080
		geraRegistroE080(reducoesZSef);

		// Verifica se têm reduções Z faltando
		verificarReducoesFaltantes();
	}



	private void verificarReducoesFaltantes() {
		// Each entry pairs a missing date with a text; each becomes one SefException tied to
		// RegistroE080 and appended to the model's file exceptions, so nothing is thrown here and
		// the problems are only collected.
		Map<Temporal, String> reducoesFaltantes = ReducaoZCommonRN.getInstance().buscarReducoesZFaltantes(getModel().getDataInicial(), getModel().getDataFinal(), getModel().getFilial().getCodigo());
		for(Map.Entry<Temporal, String> entry : reducoesFaltantes.entrySet()) {
			getModel().getExcecoesArquivo().add(new SefException(
					"", 
					RegistroE080.class, 
					"" + 
					entry.getValue() + 
					"" + 
					Util.formataDataHora(entry.getKey(), "") + 
					""));
		}

	}

	private void geraRegistroE080(List<ReducaoZ> reducoesZSef) {
		// The two CFOPs decide where values go: taxed bases go to the non-ST CFOP per rate, ISS,
		// exempt and non-taxed values go to its zero-rate entry, and ST values go to the ST CFOP.
		String cfopTributado = UtilSped.getCfopECF(false, getModel().getFilial());
		String cfopICMSSubstituicao = UtilSped.getCfopECF(true, getModel().getFilial());

		// Keys are CFOP plus rate at scale 2, so zero-rate keys end in 0.00 and match keys built
		// from scaled rates inside the loop.
		String chaveMapCfopTributado = cfopTributado + BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
		String chaveMapCfopICMSSubstituicao = cfopICMSSubstituicao + BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

		for (ReducaoZ reducaoZ : reducoesZSef) {
			// E080 records are keyed by day of month only, so several reductions of the same day
			// merge into one record, as would the same day number of different months; records
			// already in the map are added to, not replaced.
			Integer dataPosicao = reducaoZ.getData().getDayOfMonth();
			RegistroE080 resumoMovimento = getModel().getMapasResumos().get(dataPosicao);
			if (resumoMovimento == null) {
				resumoMovimento = new RegistroE080(0, "", dataPosicao, reducaoZ.getData());
				getModel().getMapasResumos().put(dataPosicao, resumoMovimento);
			}
			
			// Surcharges and cancelled ISS are taken out of the gross sale. For example, gross
			// 1000, surcharges 10 and cancelled ISS 5 give 985, and the surcharges are summed
			// separately two lines below.
			resumoMovimento.somaValorVendaBruta(reducaoZ.getVendaBruta().subtract(reducaoZ.getIcmsAcrescimos()).subtract(reducaoZ.getIssCancelado()));
			resumoMovimento.somaValorCancelamentoIcms(reducaoZ.getIcmsCancelado());
			resumoMovimento.somaValorDescontoIcms(reducaoZ.getIcmsDescontos());
			resumoMovimento.somaValorAcrescimoIcms(reducaoZ.getIcmsAcrescimos());

			BigDecimal somaBaseTributado = BigDecimal.ZERO;
			BigDecimal somaValorIcms = BigDecimal.ZERO;
			BigDecimal somaValorISS = BigDecimal.ZERO;

			// 5>>2 is 1, so indexes 1 through 9 are read, each giving a base, a rate and an ISS
			// value through BeanUtil.
			for(int i = 5>>2; i<=9; i++) {
				// valores tributados
				BigDecimal base = (BigDecimal) BeanUtil.get(reducaoZ, "" + i);
				BigDecimal aliquota = (BigDecimal) BeanUtil.get(reducaoZ, "" + i);
				// desconto percentual
				BigDecimal desconto = Util.valorDesconto(base, aliquota, 5>>1);
				// Every index is added to the day totals, even a zero base; the null-or-zero check
				// below only decides whether an E085 entry is created or updated.
				somaBaseTributado = somaBaseTributado.add(base);
				somaValorIcms = somaValorIcms.add(desconto);
				if(!Util.bigDecimalNullOrZero(base)) {
					// Scaling the rate to two places makes 18, 18.0 and 18.00 share one E085
					// entry.
					String chaveMapCfop = cfopTributado + aliquota.setScale(2, RoundingMode.HALF_EVEN);
					RegistroE085 valorParcial = resumoMovimento.getValoresParciais().get(chaveMapCfop);
					if(valorParcial == null) {
						valorParcial = new RegistroE085(cfopTributado, aliquota, "");
						resumoMovimento.getValoresParciais().put(chaveMapCfop, valorParcial);
					}
					valorParcial.somaValorContabil(base);
					valorParcial.somaValorIcms(desconto);
					valorParcial.somaBaseIcms(base);
				}
				BigDecimal valorISS = (BigDecimal) BeanUtil.get(reducaoZ, "" + i);
				somaValorISS = somaValorISS.add(valorISS);
				if(!Util.bigDecimalNullOrZero(valorISS)) {
					// ISS is kept in the zero-rate entry of the non-ST CFOP and counted both as
					// ISS-taxed value and as accounting value.
					RegistroE085 valorParcial = resumoMovimento.getValoresParciais().get(chaveMapCfopTributado);
					if(valorParcial == null) {
						valorParcial = new RegistroE085(cfopTributado, BigDecimal.ZERO, "");
						resumoMovimento.getValoresParciais().put(chaveMapCfopTributado, valorParcial);
					}
					valorParcial.somaValorTributadoIss(valorISS);
					valorParcial.somaValorContabil(valorISS);
				}
			}
			// valores ICMS ISENTO / NAO TRIBUTADO
			if(!Util.bigDecimalNullOrZero(reducaoZ.getIcmsIsento()) || !Util.bigDecimalNullOrZero(reducaoZ.getIcmsNaoTributado())) {
				// Exempt and non-taxed amounts share that same zero-rate entry with ISS and also
				// raise its accounting value.
				RegistroE085 valorParcial = resumoMovimento.getValoresParciais().get(chaveMapCfopTributado);
				if(valorParcial == null) {
					valorParcial = new RegistroE085(cfopTributado, BigDecimal.ZERO, "");
					resumoMovimento.getValoresParciais().put(chaveMapCfopTributado, valorParcial);
				}
				valorParcial.somaValorIsentoNaoTributadoIcms(reducaoZ.getIcmsIsento());
				valorParcial.somaValorIsentoNaoTributadoIcms(reducaoZ.getIcmsNaoTributado());
				valorParcial.somaValorContabil(reducaoZ.getIcmsIsento());
				valorParcial.somaValorContabil(reducaoZ.getIcmsNaoTributado());
			}

			// soma ICMS ST
			if(!Util.bigDecimalNullOrZero(reducaoZ.getIcmsSubstituicaoTributaria())) {
				// ST uses its own CFOP at zero rate, adding the amount both as ST value and as
				// accounting value.
				RegistroE085 valorParcial = resumoMovimento.getValoresParciais().get(chaveMapCfopICMSSubstituicao);
				if(valorParcial == null) {
					valorParcial = new RegistroE085(cfopICMSSubstituicao, BigDecimal.ZERO, "");
					resumoMovimento.getValoresParciais().put(chaveMapCfopICMSSubstituicao, valorParcial);
				}
				valorParcial.somaValorIcmsSubstituicao(reducaoZ.getIcmsSubstituicaoTributaria());
				valorParcial.somaValorContabil(reducaoZ.getIcmsSubstituicaoTributaria());
			}

			// Day totals are added once per reduction after the index loop, and the net sale
			// subtracts this reduction's ISS sum.
			resumoMovimento.somaValorOperacoesTributadasIss(somaValorISS);
			resumoMovimento.somaValorVendaLiquida(valorVendaLiquida(reducaoZ, somaValorISS));
			resumoMovimento.somaValorBaseCalculoIcms(somaBaseTributado);
			resumoMovimento.somaValorIcms(somaValorIcms);
			resumoMovimento.somaValorIsentoNaoTributadoIcms(reducaoZ.getIcmsIsento());
			resumoMovimento.somaValorIsentoNaoTributadoIcms(reducaoZ.getIcmsNaoTributado());
			resumoMovimento.somaValorIcmsSubstituicao(reducaoZ.getIcmsSubstituicaoTributaria());

		}

	}

	private void geraRegistroE060(List<ReducaoZ> reducoesZSef) {

		// One E060 is created per reduction, unlike E080, which merges reductions of the same day.
		for (Iterator<ReducaoZ> iterator = reducoesZSef.iterator(); iterator.hasNext();) {
			ReducaoZ reduc = iterator.next();

			RegistroE060 registroE060 = new RegistroE060();
			registroE060.setCodigoModelo("");
			registroE060.setCodigoObservacao("");
			registroE060.setCooFinal(reduc.getCooFinal());
			registroE060.setCooInicial(reduc.getCooInicial());
			registroE060.setCro(reduc.getCro());
			registroE060.setCrz(reduc.getCrz());
			registroE060.setData(reduc.getData());
			registroE060.setGtFinal(reduc.getGtFinal());
			registroE060.setGtInicial(reduc.getGtInicial());
			registroE060.setNumeroCaixa(reduc.getPdv() + "");
			registroE060.setNumeroSerie(reduc.getNumeroSerie());
			registroE060.setValorAcrescimos(reduc.getIcmsAcrescimos());
			registroE060.setValorBrutoVenda(reduc.getVendaBruta());
			registroE060.setValorCancelado(reduc.getIcmsCancelado());
			registroE060.setValorDescontos(reduc.getIcmsDescontos());
			registroE060.setValorIcmsIsentas(reduc.getIcmsIsento());
			registroE060.setValorIcmsNaoTributada(reduc.getIcmsNaoTributado());
			registroE060.setValorIcmsSubstituicaoTributariaIcms(reduc.getIcmsSubstituicaoTributaria());
			
			BigDecimal somaBaseTributado = BigDecimal.ZERO;
			BigDecimal somaValorIcms = BigDecimal.ZERO;
			BigDecimal operacoesTributadasIss = BigDecimal.ZERO;
			BigDecimal operacoesTributadasIcmsST = BigDecimal.ZERO;

			// registro 065
			String cfopTributado = UtilSped.getCfopECF(false, getModel().getFilial());
			String cfopICMSSubstituicao = UtilSped.getCfopECF(true, getModel().getFilial());

			// 3&5 is 1, so the same indexes 1 through 9 are read as in the E080 builder.
			for(int i = 3&5; i<=9; i++) {
				// valores tributados
				BigDecimal base = (BigDecimal) BeanUtil.get(reduc, "" + i);
				BigDecimal aliquota = (BigDecimal) BeanUtil.get(reduc, "" + i);
				// desconto percentual
				BigDecimal desconto = valorDesconto(base, aliquota);
				somaBaseTributado = somaBaseTributado.add(base);
				somaValorIcms = somaValorIcms.add(desconto);

				BigDecimal aliquotaOperacoesTributadasISS = (BigDecimal) BeanUtil.get(reduc, "" + i);
				operacoesTributadasIss = operacoesTributadasIss.add(aliquotaOperacoesTributadasISS);
				
				
				// Only positive bases create E065 entries. The key here uses the rate at its own
				// scale, so 18 and 18.00 end up in separate entries.
				if(base.compareTo(BigDecimal.ZERO) > 0) {
					String chaveMapCfop =  cfopTributado + aliquota;
					RegistroE065 valorParcial = registroE060.getValoresParciais().get(chaveMapCfop);
					if(valorParcial == null) {
						valorParcial = new RegistroE065(cfopTributado, aliquota, "");
						registroE060.getValoresParciais().put(chaveMapCfop, valorParcial);
					}
					valorParcial.somaValor(desconto);
					valorParcial.somaValorBase(base);
				}
			}

			// na REDUÇÃO SEF ST fica em branco o valor da aliquota de ICMS CST
			BigDecimal valorIcmsSubstituicao = (BigDecimal) BeanUtil.get(reduc, "");
			operacoesTributadasIcmsST.add(valorIcmsSubstituicao);
			if(valorIcmsSubstituicao.compareTo(BigDecimal.ZERO) > 0) {
				String chaveMapCfopST =  cfopICMSSubstituicao + valorIcmsSubstituicao;
				RegistroE065 valorParcialSubstTribut = registroE060.getValoresParciais().get(chaveMapCfopST);
				if(valorParcialSubstTribut == null) {
					valorParcialSubstTribut = new RegistroE065(cfopICMSSubstituicao, BigDecimal.ZERO, "");
					registroE060.getValoresParciais().put(chaveMapCfopST, valorParcialSubstTribut);
				}
				// The base is replaced, not added, when the entry already exists.
				valorParcialSubstTribut.setValorBase(valorIcmsSubstituicao);
			}
			
			// Makes each E060 carry at least one E065: a zero-rate entry under the non-ST CFOP
			// when no positive base or ST value was found.
			if(registroE060.getValoresParciais().size() == 0) {
				RegistroE065 cfopParcial = new RegistroE065(cfopTributado, BigDecimal.ZERO, "");
				registroE060.getValoresParciais().put(cfopTributado + BigDecimal.ZERO , cfopParcial);
			}

			registroE060.setBaseCalculoIcms(somaBaseTributado);
			registroE060.setValorIcms(somaValorIcms);
			registroE060.setValorOperacoesTributadasISS(operacoesTributadasIss);
			registroE060.setVendaLiquida(valorVendaLiquida(reduc, operacoesTributadasIss));
			// Records are appended to the model in the order the reductions were loaded.
			getModel().getReducoesZ().add(registroE060);
		}

	}

	private BigDecimal valorDesconto(BigDecimal base, BigDecimal aliquota) {
		// Rate is a percentage: base 200.00 moved two places left is 2.0000, times 18.00 gives
		// 36.000000, rounded to 36.00; a half-cent tie rounds down.
		return base.movePointLeft(5>>1).multiply(aliquota).setScale(2, RoundingMode.HALF_DOWN);
	}

	private BigDecimal valorVendaLiquida(ReducaoZ reduc, BigDecimal operacoesTributadasIss) {
		// Net sale is gross minus cancellations, discounts and ISS; for example, 1000 - 50 - 20 -
		// 100 = 830.
		return reduc.getVendaBruta()
				.subtract(reduc.getIcmsCancelado())
				.subtract(reduc.getIcmsDescontos())
				.subtract(operacoesTributadasIss);
	}

	/**
	 * Read through the generator on every call rather than stored, so this class holds no model
	 * reference of its own.
	 */
	private GeradorSefModel getModel() {
		return getGeradorSef().getModel();
	}

	private GeradorSef getGeradorSef() {
		return geradorSef;
	}
}
