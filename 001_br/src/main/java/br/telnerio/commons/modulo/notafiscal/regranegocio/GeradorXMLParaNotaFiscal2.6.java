package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms02NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms15NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms53NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms61NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnTributado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;

import evdemex.helper.ContaClienteLocker;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;

	/**
	 * Sets the ICMS fields of a fiscal invoice item from the tax data of an
	 * invoice detail, adjusting the base reduction when needed.
	 */
	private void setIcmsItem(DetalheNFE det, NotaFiscalItem item, BigDecimal valorItem, BigDecimal vFrete, BigDecimal vSeguro, BigDecimal vDesconto, Produto produto,
			BigDecimal vOutras) throws UnicoMensagemUsuarioException {
		boolean isSimplesNacional = this.sessao.getFilial().isSimplesNacional();
		String cst = "";
		String cstSN = "";
		Integer orig = null;
		BigDecimal baseIcms = BigDecimal.ZERO, aliqIcms = BigDecimal.ZERO, pRedBC = BigDecimal.ZERO, vIcms = BigDecimal.ZERO, margemValorAdic = BigDecimal.ZERO;
		BigDecimal aliqIcmsSt = BigDecimal.ZERO, percReducaoBaseSt = BigDecimal.ZERO, baseSt = BigDecimal.ZERO, vSt = BigDecimal.ZERO, aliquotaCredito = BigDecimal.ZERO;
		BigDecimal valorCredito = BigDecimal.ZERO, percDiferimentoIcms = BigDecimal.ZERO, vIcmsDif = BigDecimal.ZERO;
		BigDecimal baseFcpInterno = BigDecimal.ZERO, valorFcpInterno = BigDecimal.ZERO;
		BigDecimal baseFcpStRetencao = BigDecimal.ZERO, percFcpStRetencao = BigDecimal.ZERO, valorFcpStRetencao = BigDecimal.ZERO;
		BigDecimal aliquotaFcpInterno = BigDecimal.ZERO;
		String modalidadeBcIcmsSt = "";

		if (det.getImposto().getIcms() != null) {
			if (det.getImposto().getIcms().getIcmsSnNFE() != null) {
				IcmsSnNFE icmssn = det.getImposto().getIcms().getIcmsSnNFE();
				cstSN = icmssn.getSituacaoTributariaSN().getId();
				if (icmssn.getOrigem() != null) {
					orig = icmssn.getOrigem().getId();
				}
				if (icmssn instanceof IcmsStNFE) {
					if (((IcmsStNFE) icmssn).getModalidadeBaseST() != null) {
						modalidadeBcIcmsSt = ((IcmsStNFE) icmssn).getModalidadeBaseST().getId().toString();
					}
					margemValorAdic = ((IcmsStNFE) icmssn).getPercentualMargemValorAdicionado();
					aliqIcmsSt = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmssn).getAliquotaST());
					percReducaoBaseSt = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmssn).getPercentualReducaoBaseST());
					baseSt = ((IcmsStNFE) icmssn).getValorBaseST();
					vSt = ((IcmsStNFE) icmssn).getValorST();
					percFcpStRetencao = ((IcmsStNFE) icmssn).getPercentualFcpSt();
					baseFcpStRetencao = ((IcmsStNFE) icmssn).getBaseFcpSt();
					valorFcpStRetencao = ((IcmsStNFE) icmssn).getValorFcpSt();
				}
				if (icmssn instanceof IcmsFcpInterno) {
					aliquotaFcpInterno = ((IcmsFcpInterno) icmssn).getAliquotaFCPInterno();
					baseFcpInterno = ((IcmsFcpInterno) icmssn).getBaseFCPInterno();
					valorFcpInterno = ((IcmsFcpInterno) icmssn).getValorFCPInterno();
				}
				if (icmssn instanceof IcmsSn900NFE) {
					baseIcms = ((IcmsSn900NFE) icmssn).getValorBase();
					aliqIcms = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmssn).getAliquota());
					pRedBC = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmssn).getPercentualReducaoBase());
					vIcms = ((IcmsSn900NFE) icmssn).getValor();
				}
				if (icmssn instanceof IcmsSnTributado) {
					aliquotaCredito = ((IcmsSnTributado) icmssn).getPercentualCredito();
					valorCredito = ((IcmsSnTributado) icmssn).getValorCreditoICMSSN();
				}
			} else {
				IcmsNFE icms = det.getImposto().getIcms().getiIcmsNFE();
				cst = icms.getSituacaoTributaria().getId();
				if (icms.getOrigem() != null) {
					orig = icms.getOrigem().getId();
				}
				if (icms instanceof IcmsStNFE && ((IcmsStNFE) icms).isIcmsStCompoeTotalNFe()) {
					if (((IcmsStNFE) icms).getModalidadeBaseST() != null) {
						modalidadeBcIcmsSt = ((IcmsStNFE) icms).getModalidadeBaseST().getId().toString();
					}
					margemValorAdic = Util.getOrElse(((IcmsStNFE) icms).getPercentualMargemValorAdicionado(), BigDecimal.ZERO);
					aliqIcmsSt = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icms).getAliquotaST(), BigDecimal.ZERO));
					percReducaoBaseSt = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icms).getPercentualReducaoBaseST(), BigDecimal.ZERO));
					baseSt = Util.getOrElse(((IcmsStNFE) icms).getValorBaseST(), BigDecimal.ZERO);
					vSt = Util.getOrElse(((IcmsStNFE) icms).getValorST(), BigDecimal.ZERO);
					percFcpStRetencao = ((IcmsStNFE) icms).getPercentualFcpSt();
					baseFcpStRetencao = ((IcmsStNFE) icms).getBaseFcpSt();
					valorFcpStRetencao = ((IcmsStNFE) icms).getValorFcpSt();
				}
				if (icms instanceof IcmsFcpInterno) {
					aliquotaFcpInterno = ((IcmsFcpInterno) icms).getAliquotaFCPInterno();
					baseFcpInterno = ((IcmsFcpInterno) icms).getBaseFCPInterno();
					valorFcpInterno = ((IcmsFcpInterno) icms).getValorFCPInterno();
				}
				if (icms instanceof Icms51NFE) {
					Icms51NFE icmsEspecifico = (Icms51NFE) icms;
					baseIcms = icmsEspecifico.getValorBase();
					aliqIcms = icmsEspecifico.getAliquota();
					pRedBC = icmsEspecifico.getPercentualReducaoBase();
					vIcms = icmsEspecifico.getValor();
					percDiferimentoIcms = icmsEspecifico.getPercentualDiferimento();
					vIcmsDif = icmsEspecifico.getValorDiferido();
					valorFcpInterno = buscarValorFcpEfetivo(icmsEspecifico, valorFcpInterno);
				} else if (icms instanceof Icms02NFE) {
					Icms02NFE icmsEspecifico = (Icms02NFE) icms;
					item.setBaseIcmsMonoProprio(icmsEspecifico.getQuantidade());
					item.setAliquotaIcmsMonoProprio(icmsEspecifico.getAliquota());
					item.setValorIcmsMonoProprio(icmsEspecifico.getValor());
				} else if (icms instanceof Icms15NFE) {
					Icms15NFE icmsEspecifico = (Icms15NFE) icms;
					item.setBaseIcmsMonoProprio(icmsEspecifico.getQuantidade());
					item.setAliquotaIcmsMonoProprio(icmsEspecifico.getAliquota());
					item.setValorIcmsMonoProprio(icmsEspecifico.getValor());
					item.setBaseIcmsMonoRetencao(icmsEspecifico.getQuantidadeRetencao());
					item.setAliquotaIcmsMonoRetencao(icmsEspecifico.getAliquotaRetencao());
					item.setValorIcmsMonoRetencao(icmsEspecifico.getValorRetencao());
				} else if (icms instanceof Icms53NFE) {
					Icms53NFE icmsEspecifico = (Icms53NFE) icms;
					item.setBaseIcmsMonoDiferido(icmsEspecifico.getQuantidadeDiferida());
					item.setAliquotaIcmsMonoDiferido(icmsEspecifico.getAliquotaDiferida());
					item.setValorIcmsMonoDiferido(icmsEspecifico.getValorDiferido());
				} else if (icms instanceof Icms61NFE){
					Icms61NFE icmsEspecifico = (Icms61NFE) icms;
					item.setBaseIcmsMonoRetAnterior(icmsEspecifico.getQuantidadeRetida());
					item.setAliquotaIcmsMonoRetAnterior(icmsEspecifico.getAliquotaRetida());
					item.setValorIcmsMonoRetAnterior(icmsEspecifico.getValorRetido());
				}

				// filial do Simples Nacional: usa o CST normal como CSOSN quando ele for um CSOSN valido
				if (isSimplesNacional && Util.stringNullOrEmpty(cstSN) && !Util.stringNullOrEmpty(cst) && EnumUtils.getPorId(CstSNICMS.class, cst) != null) {
					cstSN = cst;
				}

				if (icms instanceof IcmsTributadoNFE) {
					baseIcms = Util.getOrElse(((IcmsTributadoNFE) icms).getValorBase(), BigDecimal.ZERO);
					aliqIcms = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icms).getAliquota(), BigDecimal.ZERO));
					pRedBC = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icms).getPercentualReducaoBase(), BigDecimal.ZERO));

					vIcms = Util.getOrElse(((IcmsTributadoNFE) icms).getValor(), BigDecimal.ZERO);
				}
			}
		}
		if (pRedBC != null && pRedBC.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal valorBase = getValorTributavelItem(valorItem, vFrete, vSeguro, vDesconto, vOutras);
			BigDecimal baseAutomatica = Util.valorComDesconto(valorBase, pRedBC, 2); //valorItem * (1 - (reducao/100))
			if (baseIcms == null) {
				baseIcms = BigDecimal.ZERO;
			}
			if (baseAutomatica.compareTo(baseIcms) != 0 && !Util.bigDecimalNullOrZero(valorBase)) {
				BigDecimal reducaoCalculada = Util.CEM.subtract(pRedBC);
				BigDecimal baseReducaoCalculada = Util.valorComDesconto(valorBase, reducaoCalculada, 2);
				if (baseReducaoCalculada.compareTo(baseIcms) == 0) {
					pRedBC = reducaoCalculada;
				} else {
					pRedBC = Util.calcularReducao(baseIcms, valorBase);
				}
			}
		}
		if (vSt == null) {
			vSt = BigDecimal.ZERO;
		}
		if (Util.intNullOuZero(orig) && produto.getOrigem() != null) {
			orig = produto.getOrigem().getId();
		}

		item.setOrigem(!Util.intNullOuZero(orig) ? orig : OrigemProduto.NACIONAL.getId());

		//atualiza a situacao tributaria do item
		atualizarSituacaoTributaria(item, produto, isSimplesNacional, cst, cstSN);

		//o valor do credito eh maior que zero?
		boolean temCredito = !Util.bigDecimalNullOrZero(aliquotaCredito) && !Util.bigDecimalNullOrZero(valorCredito);
		//verifica o valor do icms normal eh maior que zero
		boolean temICMSNormal = !Util.bigDecimalNullOrZero(vIcms);

		if (temCredito && !temICMSNormal && !isSimplesNacional) {//credito sem ICMS normal e filial fora do Simples Nacional
			//determina a base original com o percentual do credito, para saber o valor do produto
			BigDecimal valorProdutoSemimpostos = det.getValorLiquido();
			BigDecimal valorBuscadoPeloCredito = Util.valorDesconto(valorProdutoSemimpostos, aliquotaCredito, 2);

			BigDecimal difEntreValorBuscadoPeloCreditoEValorCredito = valorBuscadoPeloCredito.subtract(valorCredito).abs();

			if (valorBuscadoPeloCredito.compareTo(valorCredito) == 0 || difEntreValorBuscadoPeloCreditoEValorCredito.compareTo(new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""))) == 0) {
				item.setBaseIcms(valorProdutoSemimpostos);
			} else {
				item.setBaseIcms(Util.calcularValorBase(valorCredito, aliquotaCredito)); //corrige a base original
			}
			item.setPercentualIcms(aliquotaCredito);
			item.setIcms(valorCredito);//o valor do credito substitui o valor do icms()
		} else {
			item.setBaseIcms(baseIcms);
			item.setPercentualReducaoIcms(pRedBC);
			item.setPercentualIcms(aliqIcms);
			item.setIcms(vIcms);
			item.setIcmsDiferido(vIcmsDif);
			item.setPercentualIcmsDiferido(percDiferimentoIcms);
			item.setBaseFundoPobrezaInterno(baseFcpInterno);
			item.setIcmsFundoPobrezaInterno(valorFcpInterno);
			item.setPercIcmsFundoPobrezaInterno(aliquotaFcpInterno);
		}

		if (vSt.compareTo(BigDecimal.ZERO) > 0) {
			item.setIcmsStInformadoManualmente(true);
		}
		Integer modalidadeBcIcmsSt2 = !modalidadeBcIcmsSt.trim().equals("") ? Integer.valueOf(modalidadeBcIcmsSt) : null;
		if (modalidadeBcIcmsSt2 != null) {
			item.setModalidadeIcmsSt(EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, modalidadeBcIcmsSt2));
		}
		item.setMargemValorAdicionado(margemValorAdic);
		item.setBaseIcmsSubstituicao(baseSt);
		item.setPercentualIcmsSubstituicao(aliqIcmsSt);
		item.setIcmsSubstituicao(vSt);
		item.setPercReducaoIcmsSubstituicao(percReducaoBaseSt);
		item.setBaseFundoPobrezaST(baseFcpStRetencao);
		item.setIcmsFundoPobrezaST(valorFcpStRetencao);
		item.setPercentualIcmsFundoPobrezaST(percFcpStRetencao);
		item.setIcmsOrigem(vIcms);
		item.setBaseIcmsOrigem(baseIcms);
		item.setPercentualIcmsOrigem(aliqIcms);
		item.setAliquotaReducaoIcmsOrigem(pRedBC);
	}
}
