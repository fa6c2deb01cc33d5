/*
 * Builds the block P records of the PIS/COFINS SPED file from the A and C records already loaded
 * into the shared GeradorPisCofinsModel. The constructor runs gerar only when the company's SPED
 * parameter enables block P. For each branch, gerar feeds that branch's P010 from four sources:
 * service documents, invoices, individual coupons and consumer notes. Each source adds item values
 * to the establishment revenue and groups items by contribution code into P100 records, with one
 * P110 detail per item or document. encerraBloco then rolls the P100 totals into P200 and
 * Registro0145 entries. Items without a contribution code become SpedException entries on the
 * model, at most one per item code.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0145;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC380;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC381;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC481;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP010;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP100;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP110;
import br.telnerio.commons.sped.contribuicoes.blocop.RegistroP200;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ContribuicaoPrevidenciariaRN;

import java.math.BigDecimal;
import java.util.HashSet;

public class GeradorSpedPisCofinsBlocoP extends AbstractRemota {

	/**
	 * Shared state for the whole generation: the period dates, the company parameters and the
	 * record maps keyed by CNPJ or by code that every method here reads and writes.
	 */
	private GeradorPisCofinsModel model;

	/**
	 * Item codes that already produced a missing-code exception. It is created at the start of
	 * gerar, so geraExcecaoContribuicaoPrevidenciaria relies on gerar having run first.
	 */
	private HashSet<String> produtosValidados;
	
	/**
	 * Parent generator, used only to turn the configured account id into the account set on
	 * service P100 records.
	 */
	private GeradorSpedPisCofins gerador;
	/**
	 * Generation happens inside the constructor, so model and gerador must be assigned before
	 * gerar is called. When block P is disabled, the object is built but no record is touched.
	 */
	public GeradorSpedPisCofinsBlocoP(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) {
		this.model = model;
		this.gerador = gerador;
		if (this.getModel().getEmpresa().getParametroSpedPisCofins()
				.isGeraBlocoP()) {
			gerar();
		}
	}
	
	public GeradorPisCofinsModel getModel() {
		return model;
	}

	public void setModel(GeradorPisCofinsModel model) {
		this.model = model;
	}

	/**
	 * @return the gerador
	 */
	public GeradorSpedPisCofins getGerador() {
		return gerador;
	}

	/**
	 * Source order matters: services run first, so a contribution code shared with goods keeps the
	 * P100 created by gerarNotaServico, including its account and constructor flag. encerraBloco
	 * must come last because it reads the totals the four passes have accumulated.
	 */
	public void gerar() {
		this.produtosValidados = new HashSet<String>();

		for (RegistroFilial registroFilial : this.getModel()
				.getFiliaisRegistros()) {
			// Each call looks up its A010 or C010 by the P010's CNPJ and uses the result without a
			// null check, so every branch P010 needs matching A and C records in the model.
			gerarNotaServico(registroFilial.getRegistroP010());
			gerarNotaFiscal(registroFilial.getRegistroP010());
			geraCupomFiscalIndividual(registroFilial.getRegistroP010());
			geraNotaFiscalConsumidor(registroFilial.getRegistroP010());
		}

		encerraBloco();
	}

	/**
	 * Runs over every P010 in the model, not just those touched in this call. Revenue is not reset
	 * here, so a second call sums each P100's totals and P200 values again.
	 */
	public void encerraBloco() {
		for (RegistroP010 registroP010 : this.getModel().getRegistrosP010()
				.values()) {
			// Sum of the per-code revenue of this P010's P100 records. For example, codes with 300
			// and 200 give 500 on the Registro0145.
			BigDecimal valorReceitaBruta = BigDecimal.ZERO;
			for (RegistroP100 registroP100 : registroP010.getRegistrosP100()
					.values()) {
				registroP100.somaReceitaBrutaTotalPeriodo(registroP010
						.getReceitaEstabelecimento());
				valorReceitaBruta = valorReceitaBruta.add(registroP100
						.getValorReceitaReferenteCodigo());

				// Both keys are built only from a static string call and the period's final date,
				// never from the P010 or P100. So P200 entries aggregate across all
				// establishments, at most one service key and one other key per final date.
				String chaveServico = "";
				chaveServico += FeeDetail.IiIIiiiiiiIiiI("");
				chaveServico += this.getModel().getDataFinal().toString();

				String chaveOutros = "";
				chaveOutros += FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
				chaveOutros += this.getModel().getDataFinal().toString();

				// The first P100 seen for a key creates the P200 with its value, and later ones
				// add to it. For example, service P100 values of 10 and 15 give a P200 total of
				// 25.
				if (registroP100.isServico()) {
					RegistroP200 registroP200 = this.getModel()
							.getRegistrosP200().get(chaveServico);
					if (registroP200 == null) {
						registroP200 = new RegistroP200();

						registroP200.setCodigoReceita(FeeDetail.IiIIiiiiiiIiiI(""));
						registroP200.setPeriodo(this.getModel().getDataFinal());
						registroP200.setValorTotal(registroP100.getValor());

						this.getModel().getRegistrosP200()
								.put(chaveServico, registroP200);
					} else {
						registroP200.setValorTotal(registroP200.getValorTotal()
								.add(registroP100.getValor()));
					}
				} else {
					RegistroP200 registroP200 = this.getModel()
							.getRegistrosP200().get(chaveOutros);
					if (registroP200 == null) {
						registroP200 = new RegistroP200();

						registroP200.setCodigoReceita(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
						registroP200.setPeriodo(this.getModel().getDataFinal());
						registroP200.setValorTotal(registroP100.getValor());

						this.getModel().getRegistrosP200()
								.put(chaveOutros, registroP200);
					} else {
						registroP200.setValorTotal(registroP200.getValorTotal()
								.add(registroP100.getValor()));
					}
				}
			}
			// Taken from whichever P100 the map's iterator yields first, after
			// somaReceitaBrutaTotalPeriodo has run on every P100 above. It stays zero when the
			// P010 has no P100.
			BigDecimal valorTotal = BigDecimal.ZERO;
			if (registroP010.getRegistrosP100().values().iterator().hasNext()) {
				valorTotal = registroP010
						.getRegistrosP100().values().iterator().next()
						.getReceitaBrutaTotalPeriodo();
			}
			// Looked up by the P010's CNPJ and dereferenced below without a check, so a
			// Registro0140 must exist for every P010 in the model.
			Registro0140 registro0140 = this.getModel().getRegistro0140()
					.get(registroP010.getCnpj());
			// A new Registro0145 is built on each pass and set on the 0140 through its setter.
			// Remuneration is always zero here.
			Registro0145 registro0145 = new Registro0145();

			registro0145.setCodigo("");
			registro0145
					.setOutrasInformacoes("");
			registro0145.setValorReceitaBruta(valorReceitaBruta);
			registro0145.setValorRemuneracao(BigDecimal.ZERO);
			registro0145.setValorTotal(valorTotal);
			registro0140.setRegistro0145(registro0145);
		}
	}

	/**
	 * Consumer-note items (C380/C381) of the branch whose CNPJ matches the P010. Items without a
	 * contribution code still count toward establishment revenue but go to no P100.
	 */
	public void geraNotaFiscalConsumidor(RegistroP010 registroP010) {
		RegistroC010 registroC010 = this.getModel().getRegistroC010()
				.get(registroP010.getCnpj());

		/* REGISTRO C380 - NOTA FISCAL AO CONSUMIDOR PARA TOTALIZACAO DIARIA */
		for (RegistroC380 registroC380 : registroC010.getRegistroC380()) {
			/* REGISTRO C381 - DETALHAMENTO DA NOTA FISCAL CONSUMIDOR */
			for (RegistroC381 registroC381 : registroC380.getRegistroC381()
					.values()) {
				registroP010.somaReceitaEstabelecimento(registroC381
						.getValorItem());

				String codigoContribuicaoPrevidenciaria = registroC381
						.getCodigoContribuicaoPrevidenciaria();

				if (!Util.stringNullOrEmpty(codigoContribuicaoPrevidenciaria)) {
					RegistroP100 registroP100 = registroP010.getRegistrosP100()
							.get(codigoContribuicaoPrevidenciaria);

					// The first item with a given code fixes that P100's rate. Later items with
					// the same code only add value and detail lines, even when their own rate
					// differs.
					if (registroP100 == null) {
						registroP100 = new RegistroP100(false);

						registroP100.setDataInicial(this.getModel()
								.getDataInicial());
						registroP100.setDataFinal(this.getModel()
								.getDataFinal());
						registroP100
								.setCodigoReceita(codigoContribuicaoPrevidenciaria);
						registroP100.setAliquota(registroC381
								.getAliquotaContribuicaoPrevidenciaria());

						registroP010.getRegistrosP100().put(
								codigoContribuicaoPrevidenciaria, registroP100);
					}

					registroP100.somaValorReceitaReferenteCodigo(registroC381
							.getValorItem());

					// One P110 per C381 item. Its complementary text is a static prefix followed
					// by the item code.
					RegistroP110 registroP110 = new RegistroP110();

					registroP110.setCampo(FeeDetail.IiIIiiiiiiIiiI(""));
					registroP110.setCodigo(DetalhamentoApuracaoContribuicaoPrevidenciaria.ITEM);
					registroP110.setValor(registroC381.getValorItem());
					registroP110
							.setInformacaoComplementar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + registroC381.getCodigoItem());

					registroP100.getRegistrosP110().add(registroP110);
				} else {
					// Reports the missing code once per item code for the whole run, not once per
					// note.
					geraExcecaoContribuicaoPrevidenciaria(registroC381
							.getCodigoItem());
				}
			}
		}
	}

	/**
	 * Individual coupon items (C400 ECF, C405 reduction Z, C481 item) follow the same grouping
	 * rules as consumer notes. The detail text combines a per-reduction prefix with the item code.
	 */
	public void geraCupomFiscalIndividual(RegistroP010 registroP010) {
		RegistroC010 registroC010 = this.getModel().getRegistroC010()
				.get(registroP010.getCnpj());

		/* REGISTRO C400 - EQUIPAMENTO ECF */
		for (RegistroC400Contribuicoes registroC400 : registroC010
				.getRegistroC400().values()) {
			/* REGISTRO C405 - REDUCAO Z */
			for (RegistroC405Contribuicoes registroC405 : registroC400
					.getRegistroC405().values()) {
				/* REGISTRO C481 - DETALHAMENTO DO CUPOM INDIVIDUAL */
				String complemento = FeeDetail.IiIIiiiiiiIiiI("");
				// The prefix is computed once per C405, outside the item loop, and is shared by
				// all its C481 detail lines.
				for (RegistroC481 registroC481 : registroC405.getRegistroC481()
						.values()) {
					registroP010.somaReceitaEstabelecimento(registroC481
							.getValorItem());

					String codigoContribuicaoPrevidenciaria = registroC481
							.getCodigoContribuicaoPrevidenciaria();

					if (!Util
							.stringNullOrEmpty(codigoContribuicaoPrevidenciaria)) {
						RegistroP100 registroP100 = registroP010
								.getRegistrosP100().get(
										codigoContribuicaoPrevidenciaria);

						if (registroP100 == null) {
							registroP100 = new RegistroP100(false);

							registroP100.setDataInicial(this.getModel()
									.getDataInicial());
							registroP100.setDataFinal(this.getModel()
									.getDataFinal());
							registroP100
									.setCodigoReceita(codigoContribuicaoPrevidenciaria);
							registroP100.setAliquota(registroC481
									.getAliquotaContribuicaoPrevidenciaria());

							registroP010.getRegistrosP100().put(
									codigoContribuicaoPrevidenciaria,
									registroP100);
						}

						registroP100.somaValorReceitaReferenteCodigo(registroC481
								.getValorItem());

						RegistroP110 registroP110 = new RegistroP110();

						registroP110.setCampo(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
						registroP110.setCodigo(DetalhamentoApuracaoContribuicaoPrevidenciaria.ITEM);
						registroP110.setValor(registroC481.getValorItem());
						registroP110
								.setInformacaoComplementar(complemento + FeeDetail.IiIIiiiiiiIiiI("")
										+ registroC481.getCodigoItem());

						registroP100.getRegistrosP110().add(registroP110);
					} else {
						geraExcecaoContribuicaoPrevidenciaria(registroC481
								.getCodigoItem());
					}
				}
			}
		}
	}

	/**
	 * Invoice items (C100/C170), filtered to outgoing documents flagged as sales. Every C170 of an
	 * accepted C100 adds its total item value to the establishment revenue.
	 */
	public void gerarNotaFiscal(RegistroP010 registroP010) {
		RegistroC010 registroC010 = this.getModel().getRegistroC010()
				.get(registroP010.getCnpj());

		/* REGISTRO C100 - NOTA FISCAL ELETRÔNICA OU NOTA FISCAL */
		for (RegistroC100Contribuicoes registroC100 : registroC010
				.getRegistroC100()) {
			if (registroC100.isSaida() && registroC100.isConsideraVenda()) {
				String numeroDocumento = "";
				numeroDocumento += registroC100.getNumeroDocumento();
				// The series is appended only when it is non-empty. The resulting document number
				// goes into each item's P110 text together with the item code.
				numeroDocumento += Util
						.stringNullOrEmpty(registroC100.getSerieDocumento()) ? ""
						: "" + registroC100.getSerieDocumento();

				/* REGISTRO C170-NOTA FISCAL ELETRÔNICA OU NOTA FISCAL */
				for (RegistroC170Contribuicoes registroC170 : registroC100
						.getRegistroC170()) {
					registroP010.somaReceitaEstabelecimento(registroC170
							.getValorTotalItem());

					String codigoContribuicaoPrevidenciaria = registroC170
							.getCodigoContribuicaoPrevidenciaria();

					if (!Util
							.stringNullOrEmpty(codigoContribuicaoPrevidenciaria)) {
						RegistroP100 registroP100 = registroP010
								.getRegistrosP100().get(
										codigoContribuicaoPrevidenciaria);

						// The first C170 carrying a code creates the P100 with that item's rate.
						// This is skipped when a service or an earlier source already created a
						// P100 for the code.
						if (registroP100 == null) {
							registroP100 = new RegistroP100(false);

							registroP100.setDataInicial(this.getModel()
									.getDataInicial());
							registroP100.setDataFinal(this.getModel()
									.getDataFinal());
							registroP100
									.setCodigoReceita(codigoContribuicaoPrevidenciaria);
							registroP100.setAliquota(registroC170
									.getAliquotaContribuicaoPrevidenciaria());

							registroP010.getRegistrosP100().put(
									codigoContribuicaoPrevidenciaria,
									registroP100);
						}

						registroP100.somaValorReceitaReferenteCodigo(registroC170
								.getValorTotalItem());

						RegistroP110 registroP110 = new RegistroP110();

						registroP110.setCampo(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
						registroP110.setCodigo(DetalhamentoApuracaoContribuicaoPrevidenciaria.ITEM);
						registroP110.setValor(registroC170.getValorTotalItem());
						registroP110.setInformacaoComplementar(FeeDetail.IiIIiiiiiiIiiI("")
								+ numeroDocumento + FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
								+ registroC170.getCodigoItem());

						registroP100.getRegistrosP110().add(registroP110);
					} else {
						geraExcecaoContribuicaoPrevidenciaria(registroC170
								.getCodigoItem());
					}
				}
			}
		}
	}

	/**
	 * Every outgoing sales service document is grouped under one code and rate, taken from the
	 * company's configured contribution record, instead of per item.
	 */
	public void gerarNotaServico(RegistroP010 registroP010) {
		ContribuicaoPrevidenciaria contribuicaoPrevidenciaria = ContribuicaoPrevidenciariaRN
				.getInstance().buscarPorId(
						this.getModel().getEmpresa().getParametroSpedPisCofins()
								.getIdContribuicaoPrevidenciaria());
		String codigo = "";
		BigDecimal aliquota = BigDecimal.ZERO;
		// When no contribution record is found, documents are grouped under the empty code with a
		// zero rate, and the check at the end reports the missing configuration.
		if (contribuicaoPrevidenciaria != null) {
			codigo = contribuicaoPrevidenciaria.getCodigo();
			aliquota = contribuicaoPrevidenciaria.getAliquota();
		}
		/* REGISTRO A010 - IDENTIFICAÇAO DO ESTABELECIMENTO */
		RegistroA010 registroA010 = this.getModel().getRegistroA010()
				.get(registroP010.getCnpj());

		/* REGISTRO A100 - DOCUMENTOS FISCAIS DE PRESTAÇAO DE SERVIÇOS */
		boolean temServico = false;
		// Iterates the A100 map of the branch's A010, which is used without a null check.
		for (RegistroA100 registroA100 : registroA010.getRegistroA100()
				.values()) {
			if (registroA100.isSaida() && registroA100.isConsideraVenda()) {
				temServico = true;

				/* Registro P010 */
				registroP010.somaReceitaEstabelecimento(registroA100
						.getValorTotalDocumento());

				RegistroP100 registroP100 = registroP010.getRegistrosP100()
						.get(codigo);

				// Created with the true constructor argument and the configured account. It is
				// created only when no P100 exists yet for the code.
				if (registroP100 == null) {
					registroP100 = new RegistroP100(true);

					registroP100.setDataInicial(this.getModel()
							.getDataInicial());
					registroP100.setDataFinal(this.getModel().getDataFinal());
					registroP100.setCodigoReceita(codigo);
					registroP100.setAliquota(aliquota);
					
					registroP100.setConta(this.getGerador().processarContaContabil(this.getModel().getEmpresa().getParametroSpedPisCofins().getIdContaContabilP100()));

					registroP010.getRegistrosP100().put(codigo, registroP100);
				}

				// Each document adds its full total and one P110 line. For example, two documents
				// of 100 and 50 give one P100 receiving both totals and two P110 entries.
				registroP100.somaValorReceitaReferenteCodigo(registroA100
						.getValorTotalDocumento());
				RegistroP110 registroP110 = new RegistroP110();

				registroP110.setCampo(FeeDetail.IiIIiiiiiiIiiI(""));
				registroP110.setCodigo(DetalhamentoApuracaoContribuicaoPrevidenciaria.DOCUMENTO_FISCAL);
				registroP110.setValor(registroA100.getValorTotalDocumento());
				registroP110
						.setInformacaoComplementar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + registroA100.getNumeroDocumento());

				registroP100.getRegistrosP110().add(registroP110);
			}
		}

		// Raised at most once per call, and only when at least one service document was accepted
		// while no contribution record was configured.
		if (temServico && contribuicaoPrevidenciaria == null) {
			this.getModel()
					.getExcecoesArquivo()
					.add(new SpedException(
							FeeDetail.IiIIiiiiiiIiiI(""),
							RegistroP100.class,
							FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Deduplicates through produtosValidados, so an item code lacking a contribution code in many
	 * documents yields a single exception whose message ends with that code.
	 */
	private void geraExcecaoContribuicaoPrevidenciaria(String codigo) {

		if (!this.produtosValidados.contains(codigo)) {
			this.produtosValidados.add(codigo);

			this.getModel().getExcecoesArquivo()
					.add(new SpedException(
							FeeDetail.IiIIiiiiiiIiiI(""),
							RegistroP100.class,
							FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
									+ codigo));
		}
	}
}
