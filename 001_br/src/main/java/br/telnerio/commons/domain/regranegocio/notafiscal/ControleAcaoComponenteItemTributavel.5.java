package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

/*
 * Rules that decide which tax-component actions apply to an item, for IPI,
 * import taxes, IOF, product origin and the ICMS fields.
 */
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	private void adicionarValorAliquotaIpi(TipoNotaFiscal tipoNotaFiscal,
			ParametrosNotaFiscalInterface parametrosNtaFiscal,
			Long idNaturezaOperacao, Long idProduto, String codigoTipoIpi) {

		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		Produto produto = getCacheLocal().getProduto(idProduto);
		
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = notaSaida && parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisPelaNf = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente() && notaEntrada;
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean consideraIPI = natureza != null && natureza.isConsideraIPI();
		CstIPI cstIPI = EnumUtils.getPorId(CstIPI.class, codigoTipoIpi);
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		
		Integer cotas = 2;

		if(notaEntrada) {
			if (produto != null && produto.getModoCalculoIPIEntrada() != null) {
				cotas = produto.getModoCalculoIPIEntrada().getCasasDecimaisPercentual();
			}
		} else {
			if (produto != null && produto.getModoCalculoIPI() != null) {
				cotas = produto.getModoCalculoIPI().getCasasDecimaisPercentual();
			}
		}

		boolean campoVisivelItem = true;

		if ((!notaEntrada && !informarImpostosItem && !docComplementar) || creditoOuTransferenciaCredito || informarTotaisPelaNf || cstIPI == null || (cstIPI.isSaida() && !cstIPI.isTributado())) {
			campoVisivelItem = false;
		}
		boolean campoVisivelTotal = campoVisivelItem && consideraIPI;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ALIQUOTA_IPI, campoVisivelTotal, campoVisivelItem, campoVisivelTotal, cotas, false, null, false);

	}

	private void adicionarBaseImpostoImportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_II, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarValorImpostoImportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_II, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarDespesasAduaneiras(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESPESAS_ADUANEIRAS, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarValorIof(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_IOF, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarOrigemProduto(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();

		boolean visivel = (notaEntrada && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (informarImpostosItem || docComplementar));
		boolean editavel = visivel;

		// Transacao nao editavel: campo oculto e bloqueado
		if (!isTransacaoEditavel()) {
			visivel = false;
			editavel = false;
		}
		
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ORIGEM_PRODUTO, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarCstIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();

		boolean editavel = notaEntrada || (notaSaida && (informarImpostosItem || creditoOuTransferenciaCredito || docComplementar));
		boolean visivel = notaEntrada || (notaSaida && (informarImpostosItem || creditoOuTransferenciaCredito || docComplementar));
		
		// Transacao nao editavel: campo bloqueado para edicao
		if (!isTransacaoEditavel()) {
			editavel = false;
		}
		
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_ICMS, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarBaseIcms(TipoNotaFiscal tipoNotaFiscal,
			ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String codigoCST, Long idNaturezaOperacao) {

		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean calculoParaEleMesmo = natureza != null && natureza.isCalculaBaseICMSParaEleMesmo();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();

		boolean exibirOuEditarCampos = (notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (informarImpostosItem || docComplementar));

		boolean campoEditavel = false;
		if (exibirOuEditarCampos && (!Util.stringNullOrEmpty(codigoCST) && calculoParaEleMesmo == false)) {
			campoEditavel = codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
					|| codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		}		

		boolean editavel = exibirOuEditarCampos && campoEditavel;
		boolean visivel = exibirOuEditarCampos && campoEditavel;
		boolean visivelTotal = exibirOuEditarCampos && campoEditavel;
		boolean somenteLeitura = !campoEditavel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS, visivel, editavel, visivelTotal, somenteLeitura);

	}

	private void adicionarTipoValorIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisPelaNf = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		boolean isTributado = tributado != null ? (tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""))) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) : false;
		boolean isRFB = tributado != null ? tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) : false;

		boolean visivelItem = (notaEntrada && !informarTotaisPelaNf && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem));
		boolean visivelItemAliquota = visivelItem && isTributado;
		boolean visivelItemRBF = visivelItem && isRFB;
		boolean visivelTotal = visivelItemRBF;
		boolean somenteLeitura = visivelItemAliquota && visivelItemRBF;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_VALOR_ICMS, visivelTotal, visivelItemAliquota, somenteLeitura);

	}

	private void adicionarAliquotaValorIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		boolean isTributado = tributado != null ? (tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""))) : false;

		boolean visivel = ((notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem))) && isTributado;
		boolean editavel = visivel;
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ALIQUOTA_ICMS, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarAliquotaDiferimentoIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		boolean isDiferido = tributado != null ? tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) : false;


		boolean visivel = ((notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem))) && isDiferido;
		boolean editavel = visivel;
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAL_DIFERIMENTO_ICMS, visivelTotal, editavel, visivelTotal);

	}
	
	
	
}
