package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

    private void adicionarAliquotaFcpInterno(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final boolean cstICMSPreenchida) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpInterno = false;

        CstICMS cstICMSEnum;
        if ((cstICMSEnum = EnumUtils.getPorId(CstICMS.class, cstICMS)) != null) {
            calculoFcpInterno = cstICMSEnum.isPossuiCalculoFcpInterno();
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpInterno && cstICMSPreenchida){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_FCP_INTERNO, habilitado, habilitado, habilitado);
    }

    private void adicionarValorFcpInterno(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final boolean cstICMSPreenchida) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpInterno = false;

        CstICMS cstICMSEnum;
        if ((cstICMSEnum = EnumUtils.getPorId(CstICMS.class, cstICMS)) != null) {
            calculoFcpInterno = cstICMSEnum.isPossuiCalculoFcpInterno();
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpInterno && cstICMSPreenchida){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_INTERNO, habilitado, habilitado, habilitado);
    }

    private void adicionarAliquotaFcpST(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMSSN) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpST = false;

        if (cstICMSSN != null && cstICMSSN.length() == 2) {
            CstICMS cstICMS;
            if ((cstICMS = EnumUtils.getPorId(CstICMS.class, cstICMSSN)) != null)
                calculoFcpST = cstICMS.isPossuiCalculoFcpST();
        }
        else {
            CstSNICMS cstSNICMS;
            if ((cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, cstICMSSN)) != null)
                calculoFcpST = cstSNICMS.isPossuiCalculoFcpST();
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpST){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_FCP_ST, habilitado, habilitado, habilitado);
    }

    private void adicionarValorFcpST(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMSSN) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpST = false;

        if (cstICMSSN != null && cstICMSSN.length() == 2) {
            CstICMS cstICMS;
            if ((cstICMS = EnumUtils.getPorId(CstICMS.class, cstICMSSN)) != null) {
                calculoFcpST = cstICMS.isPossuiCalculoFcpST() || (cstICMS.isIcmsStAnterior() && tipoNotaFiscalEntrada);
            }
        }
        else {
            CstSNICMS cstSNICMS;

            if ((cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, cstICMSSN)) != null) {
                calculoFcpST = cstSNICMS.isPossuiCalculoFcpST() || (cstSNICMS.isIcmsStAnterior() && tipoNotaFiscalEntrada);
            }
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpST){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_ST, habilitado, habilitado, habilitado);
    }

    private void adicionarAliquotaIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);
 
    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
    	((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));

        if (cstICMSPodeSerPreenchida) {

        	if (
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) {

                habilitado = true;
        	}
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }

    private void adicionarModalidadeIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS) {
		
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);

    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));

        if (cstICMSPodeSerPreenchida) {

        	if (
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) {

                habilitado = true;
        	}
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.MODALIDADE_BC_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }
    
    private void adicionarValorMvaPauta(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final ItemTributavelInterface itemTributavel) {
		
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);

    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));
    	
		boolean habilitaMvaPauta = false;
		if (itemTributavel!=null) {
			if (ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(itemTributavel.getModalidadeIcmsSt()) ||
					ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(itemTributavel.getModalidadeIcmsSt()))
				habilitaMvaPauta = true;
		}
		
    	if (cstICMSPodeSerPreenchida) {
    		
        	if ((
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) && habilitaMvaPauta) {
        		
        		habilitado = true;
        	}
    	}

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_MVA_PAUTA, habilitado, habilitado, habilitado, !habilitado);
    }
    
    private void adicionarBaseIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final Long naturezaOperacaoId) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;
        
        NaturezaOperacao naturezaOperacao = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar || (naturezaOperacao != null && naturezaOperacao.isPossuiRepasseIcmsST()));

    	boolean tagPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));
    	
    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS);
    	
    	boolean cstICMSZeradoPreenchida = (cstICMSPodeSerPreenchida && (
        		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
        		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		));

        if (tagPreenchida) {

        	if ((
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) || (cstICMSZeradoPreenchida && tipoNotaFiscalEntrada)) {

                habilitado = true;
        	}
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }

}
