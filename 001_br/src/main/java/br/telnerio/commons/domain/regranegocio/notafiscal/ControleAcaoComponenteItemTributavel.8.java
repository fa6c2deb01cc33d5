package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {
	private void adicionarAliquotaFcpStAnterior(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Entidade entidade) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    // Saida com impostos do item digitados ou documento complementar
	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	    } else if (!Util.stringNullOrEmpty(codigoOperacao) && saida) {
	        boolean isFilialEnquadradoNoStRetencao = false;
	        if(getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {
	            isFilialEnquadradoNoStRetencao = true;
	        }

	        boolean isEntidadeIsenta = false;
	        if(entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte())){
	            isEntidadeIsenta = true;
	        }

	        boolean isEntidadePF = false;
	        if(entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA)){
	            isEntidadePF = true;
	        }

	        if(!isFilialEnquadradoNoStRetencao && !creditoPresumido && !isEntidadeIsenta && !isEntidadePF
	                && (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")))) {
	            isBloqueado = true;
	        }

	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.PERCENTUAL_FCP_ANTERIOR,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );
	}

	private void adicionarValorIcmsSt(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);

	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
	    boolean informarManual = (parametros != null && parametros.isInformarTotaisManualmente());

	    boolean isBloqueado = false;

	    if(!Util.stringNullOrEmpty(codigoOperacao)
	    	    && ((entrada && !informarManual && !creditoPresumido) || (saida && !creditoPresumido && (isSaidaItem || complementar)))) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	        boolean fecpAparece = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	        // Na entrada, estes codigos tambem liberam o componente
	        if(!isBloqueado && (fecpAparece && entrada)) {
	            isBloqueado = true;
	        }
	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.VALOR_ICMS_ST,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	private void adicionarValorIcmsStAnterior(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Entidade entidade) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    // Saida com impostos do item digitados ou documento complementar
	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	    } else if (!Util.stringNullOrEmpty(codigoOperacao) && saida) {
	        boolean isFilialEnquadradoNoStRetencao = false;
	        if(getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {
	            isFilialEnquadradoNoStRetencao = true;
	        }

	        boolean isEntidadeIsenta = false;
	        if(entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte())){
	            isEntidadeIsenta = true;
	        }

	        boolean isEntidadePF = false;
	        if(entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA)){
	            isEntidadePF = true;
	        }

	        if(!isFilialEnquadradoNoStRetencao && !creditoPresumido && !isEntidadeIsenta && !isEntidadePF
	                && (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")))) {
	            isBloqueado = true;
	        }

	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.VALOR_ICMS_ST_ANTERIOR,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	private void adicionarReducaoBaseIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	    	isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		} else {
			isBloqueado = false;
		}

	    // So vale quando a natureza de operacao calcula o ICMS efetivo
	    NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
	    if (no == null || !no.isCalcularIcmsEfetivo()){
	    	isBloqueado = false;
	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.REDUCAO_BASE_ICMS_EFETIVO,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	private void adicionarBaseIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	     boolean isBloqueado = false;
	      if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)){
	    	  isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	      }else{
	    	    isBloqueado = false;
	      }

	      NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
	      if (no == null || !no.isCalcularIcmsEfetivo()) {
	          isBloqueado = false;
	      }

	      adicionarAcaoComponenteItemTributavelProduto(
	    		  TipoComponenteItemTributavel.BASE_ICMS_EFETIVO,
	              isBloqueado,
	              isBloqueado,
	              isBloqueado,
	              !isBloqueado
	      );

	}

	 private void adicionarAliquotaIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
		    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
		    boolean complementar = isDocumentoComplementar(parametros);
		    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
		    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

		    boolean isBloqueado = false;
		    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)){
		    	isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		    }else{
		  	    isBloqueado = false;
		    }

		    NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		    if (no == null || !no.isCalcularIcmsEfetivo()) {
		        isBloqueado = false;
		    }

		    adicionarAcaoComponenteItemTributavelProduto(
		    		TipoComponenteItemTributavel.ALIQUOTA_ICMS_EFETIVO,
		            isBloqueado,
		            isBloqueado,
		            isBloqueado,
		            !isBloqueado
		    );

		}

	private void adicionarAliquotaReducaoBaseIcms(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, int codigoDevolucao, int codigoTipoOperacao) {

	       boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	       boolean complementar = isDocumentoComplementar(parametros);
	       boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	       boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);

	       boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
	       boolean informarManual = (parametros != null && parametros.isInformarTotaisManualmente());

	       boolean isBloqueado = false;

	       if(!Util.stringNullOrEmpty(codigoOperacao) && ((entrada && !informarManual && !creditoPresumido && isHabilitarCampoDevolucao(codigoTipoOperacao, codigoDevolucao)) || (saida && !creditoPresumido && (isSaidaItem || complementar)))) {
	           isBloqueado = (codigoOperacao.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
	               codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
	               codigoOperacao.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")));
	       }

	       adicionarAcaoComponenteItemTributavelProduto(
	    		   TipoComponenteItemTributavel.ALIQUOTA_REDUCAO_ICMS,
	           		   isBloqueado,
	    		       isBloqueado,
	    		       isBloqueado,
	               !isBloqueado
	       );

	}

	private void adicionarCstIcmsOriginal(TipoNotaFiscal tipoNota, Entidade entidade, TipoEmissaoNotaFiscal tipoEmissao) {
	     boolean habilitado = false;
	     boolean isCstIcmsOriginalHabilitado = false;

	     boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	     boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao);
	     boolean filialSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());

	     // Entrada de terceiros numa filial do Simples Nacional vinda de entidade fora do Simples
	     if (entrada && terceiros && filialSimplesNacional
	       && (entidade != null && !TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(entidade.getTipoEnquadramento()))) {
	         isCstIcmsOriginalHabilitado = true;
	     }

	     habilitado = isCstIcmsOriginalHabilitado && isTransacaoEditavel();


	     adicionarAcaoComponenteItemTributavelProduto(
	    		 TipoComponenteItemTributavel.CST_ICMS_ORIGINAL,
	             isCstIcmsOriginalHabilitado,
	             habilitado,
	             isCstIcmsOriginalHabilitado
	     );
	 }
}
