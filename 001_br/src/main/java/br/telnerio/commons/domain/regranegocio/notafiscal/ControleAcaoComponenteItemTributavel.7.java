package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	private void adicionarAliquotaIcmsStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		boolean possuiCampoPercentualSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
													(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));
		
		boolean mostrar;
		
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoPercentualSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")); 
		}  else {
			mostrar = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")); 
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAL_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}

	private void adicionarBaseIcmsStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		boolean possuiCampoBaseSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
												(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));
		
		boolean mostrar;
		
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoBaseSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			mostrar = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}
	
	private void adicionarIcmsSubstitutoAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
				String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();
		
        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		boolean possuiCampoIcmsSubstitutoAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
														(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));

		boolean mostrar;
		
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoIcmsSubstitutoAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			mostrar = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_SUBSTITUTO, mostrar, mostrar, mostrar, ocultar);
	}	
	
	
	private void adicionarBaseSTUFDestino(TipoNotaFiscal tipoNotaFiscal, String codigoSituacaoTributaria, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);

		NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

		boolean possuiRepasseIcmsSt = isSaida && !creditoOuTransferenciaCreditoICMS && natOper != null && natOper.isPossuiRepasseIcmsST();

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiRepasseIcmsSt) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BC_ST_UF_DESTINO, mostrar, mostrar, mostrar, ocultar);
	}
	
	private void adicionarSTUFDestino(TipoNotaFiscal tipoNotaFiscal, String codigoSituacaoTributaria, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);

		NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

		boolean possuiRepasseIcmsSt = isSaida && !creditoOuTransferenciaCreditoICMS && natOper != null && natOper.isPossuiRepasseIcmsST();

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiRepasseIcmsSt) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ST_UF_DESTINO, mostrar, mostrar, mostrar, ocultar);
	}	

	/**
	 * Habilitar campo "Base FCP ST"
	 * 
	 * @param tipoNotaFiscal
	 * @param parametroNotaFiscal
	 * @param codigoSituacaoTributaria
	 * @param entidade
	 */
	private void adicionarBaseFcpStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);

		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

		boolean possuiCampoBaseFcpSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS
				&& (permitirInformarTributacaoICMSSaida || documentoComplementar);

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoBaseFcpSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);

				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
							codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_FCP_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}

	/**
	 * Habilitar campo "Valor FCP ST"
	 * 
	 * @param tipoNotaFiscal
	 * @param parametroNotaFiscal
	 * @param codigoSituacaoTributaria
	 * @param entidade
	 */
	private void adicionarValorFcpStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

		boolean possuiCampoValorFcpSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS
				&& (permitirInformarTributacaoICMSSaida || documentoComplementar);

		final boolean mostrar;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoValorFcpSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			boolean mostrarTemp = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);

				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrarTemp = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
							codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
			mostrar = mostrarTemp;
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}
}
