package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.FilialCidadeCPOMCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDAO;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	private String gerarObsNfseCPOM(final boolean gerandoArqTxt, final boolean nfseOuCupomValido,
			final NotaFiscal notaFiscal, final Filial filial) {
		String obsCPOM = "";
		if (gerandoArqTxt && nfseOuCupomValido && LicencaManager.getInstance().isNfse()
				&& !ModeloNfse.NFSE_NACIONAL.equals(filial.getParametroNFSE().getModeloNfse())) {
			if (!(Util.longNullOuZero(notaFiscal.getIdFilial())
					|| Util.longNullOuZero(notaFiscal.getIdCidade()))
					&& FilialCidadeCPOMCommonRN.getInstance().buscarCidadeCPOMPorFilialCidade(
							notaFiscal.getIdFilial(), notaFiscal.getIdCidade()) != null) {
				obsCPOM = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
			}
		}
		return obsCPOM;
	}

	public String gerarObservacaoNotaFiscalIdsImportados(Filial filial, Map<Integer, List<Long>> idsPorTipo) {
		if (!PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 0x3ebb & 0x41d4)) {
			return null;
		}
		StringBuilder obsSB = new StringBuilder();
		if (!Util.mapNullOrEmpty(idsPorTipo)) {
			for (Map.Entry<Integer, List<Long>> idsList : idsPorTipo.entrySet()) {
				final Integer tipoDocOrigem = idsList.getKey();
				final List<Long> ids = idsList.getValue();
				if (ids == null) {
					continue;
				}
				ids.sort(Util::compararObjetos);
				String tipoDocOrigemTxt = "";
				String numerosImportados;
				if (tipoDocOrigem.intValue() == (5 >> 1)) {
					numerosImportados = FinalizadorFacade.IiIIiiiiiiIiiI("") + buscarNumerosNotaFiscalPorListaId(
							ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == -(-5)) {
					numerosImportados = EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("")
							+ DavRN.getInstance().buscarCodigosPorListaId(ids, TipoDocumentoDAV.PEDIDO);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x36 & 0x5b)) {
					numerosImportados = PedidoCommonRN.getInstance().buscarObservacaoCodigosPedidosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x6f & 0x3b)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + OrcamentoFaturamentoCommonRN
									.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == -(-3)) {
					numerosImportados = EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("") + DevolucaoRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x46 & 0x3f)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + OrdemServicoRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == (0x16 & 0x7d)) {
					numerosImportados = "";
					tipoDocOrigemTxt = numerosImportados;
				} else if (tipoDocOrigem.intValue() == 3 >> 1) {
					String coos = OperacaoRN.getInstance().buscarCoosPorListaId(ids);
					if (!Util.stringNullOrEmpty(coos)) {
						tipoDocOrigemTxt = EventoEncerrarMDFE
								.IiIIiiiiiiIiiI("") + coos;
					}
					String nFces = OperacaoRN.getInstance().buscarNFcesPorListaId(ids);
					if (!Util.stringNullOrEmpty(nFces)) {
						tipoDocOrigemTxt = tipoDocOrigemTxt
								+ FinalizadorFacade.IiIIiiiiiiIiiI("") + nFces;
					}
					String chavesSats = OperacaoRN.getInstance().buscarChavesSatsPorListaId(ids);
					if (!Util.stringNullOrEmpty(chavesSats)) {
						tipoDocOrigemTxt = tipoDocOrigemTxt
								+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + chavesSats;
					}
					numerosImportados = tipoDocOrigemTxt;
				} else if (tipoDocOrigem.intValue() == (0x3e & 0x4b)) {
					numerosImportados = FinalizadorFacade
							.IiIIiiiiiiIiiI("") + PedidoCompraCommonRN.getInstance().buscarCodigosPorListaId(ids);
					tipoDocOrigemTxt = numerosImportados;
				} else {
					tipoDocOrigemTxt = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					numerosImportados = tipoDocOrigemTxt;
				}
				if (!Util.stringNullOrEmpty(numerosImportados)) {
					obsSB.append(tipoDocOrigemTxt);
				}
			}
		}
		return obsSB.toString();
	}

	public String gerarObservacaoNotaFiscalReclassificacao(Filial filial, NotaFiscal nota,
			List<Long> idsItensNotasFiscais) {
		String obsReclassificacao = null;
		boolean reclassificacaoEstimativa = PropriedadeRN
				.getInstance().getPropriedadeBoolean(filial, 0x79b7 & 0x6d8)
				&& FormaGeracaoDesmontagem.ESTIMATIVA.getId().equals(Integer.valueOf(PropriedadeRN
						.getInstance().getPropriedadeInt(filial, 0x57c6 & 0x2bff)));
		if (reclassificacaoEstimativa) {
			Long idOperacaoFiscal = PropriedadeRN
					.getInstance().getPropriedadeLong(filial, 0x5fff & 0x23c1);
			Long idCfop = PropriedadeRN
					.getInstance().getPropriedadeLong(filial, 0x67ff & 0x197e);
			StringBuilder obsReclassificacaoSB = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			if (TipoNotaFiscal.SAIDA.equals(nota.getTipoDocumento())
					&& ((nota.getIdOperacaoFiscal() != null && nota.getIdOperacaoFiscal().equals(idOperacaoFiscal))
							|| (nota.getIdCfop() != null && nota.getIdCfop().equals(idCfop)))) {
				List<Long> idsItensNotaEntrada = DesmontagemOrigemRN.getInstance()
						.buscarIdsItensNotasFiscaisEntradaPorDesmontagem(idsItensNotasFiscais);
				String numerosNotaEntrada = buscarNumerosNotaFiscalPorIdsItens(idsItensNotaEntrada);
				if (Util.stringNullOrEmpty(numerosNotaEntrada)) {
					return null;
				}
				obsReclassificacaoSB.append(numerosNotaEntrada);
			} else {
				int idOrigemTipo = 3 >> 2;
				Long idOrigem = idsItensNotasFiscais.get(idOrigemTipo);
				List<NotaFiscalOrigem> notafiscalOrigens = NotaFiscalOrigemCommonRN.getInstance()
						.buscaNotasFiscaisOrigemPorIdOrigem(idOrigem, ~0xa & ~0x10);
				if (Util.listNullOrEmpty(notafiscalOrigens)) {
					return obsReclassificacaoSB.toString();
				}
				for (NotaFiscalOrigem notaOrigem : notafiscalOrigens) {
					final NotaFiscal notaSaida = getInstance().buscarPorId(notaOrigem.getIdNotaFiscal());
					if (notaSaida == null || !TipoNotaFiscal.SAIDA.equals(notaSaida.getTipoDocumento())
							|| ((notaSaida.getIdOperacaoFiscal() == null
									|| !notaSaida.getIdOperacaoFiscal().equals(idOperacaoFiscal))
									&& (notaSaida.getIdCfop() == null || !notaSaida.getIdCfop().equals(idCfop)))) {
						continue;
					}
					obsReclassificacaoSB.append(EventoEncerrarMDFE
							.IiIIiiiiiiIiiI("") + notaSaida.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obsReclassificacao = obsReclassificacaoSB.toString();
					break;
				}
			}
			obsReclassificacao = obsReclassificacaoSB.toString();
		}
		return obsReclassificacao;
	}

	@Override
	public NotaFiscalDAO getDao() {
		return (NotaFiscalDAO) super.getDao();
	}

	private String gerarObservacaoNotaFiscalAproveitamentoICMS(Filial filial, NotaFiscal notaFiscal) {
		StringBuilder obsSB = new StringBuilder();
		if (filial.getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			Stream<NotaFiscalItem> stream = notaFiscal.getNotaFiscalItens().stream();
			Map<BigDecimal, BigDecimal> icmsAliquotaValorMap = stream.filter(item -> {
				 if (!Util.bigDecimalNullOrZero(item.getPercentualIcmsAproveitamento())) {
					 return (3 >> 1) != 0;
				 }
				 return false;
			}).collect(Collectors.groupingBy(NotaFiscalItem::getPercentualIcmsAproveitamento,
							Collectors.mapping(NotaFiscalItem::getValorIcmsAproveitamento,
										Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			for (Map.Entry<BigDecimal, BigDecimal> item : icmsAliquotaValorMap.entrySet()) {
				String obs = "";
				obs = obs.replace(EventoEncerrarMDFE
								.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(item.getKey(),
										FinalizadorFacade.IiIIiiiiiiIiiI("")));
				obs = obs.replace(EventoEncerrarMDFE
								.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(item.getValue(), ""));
				if (obsSB.length() > 0) {
					obsSB.append(Util.newLine());
				}
				obsSB.append(obs);
			}
		}
		return obsSB.toString();
	}

	private String gerarObservacaoRetencaoISS(NotaFiscal notaFiscal, boolean gerarArquivoTxt, Filial filial) {
		StringBuilder obsRetencaoISS = new StringBuilder();
		if (!gerarArquivoTxt && !Util.bigDecimalNullOrZero(notaFiscal.getRetencaoISS())
				&& PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 0x7772 & 0xc8f)) {
			Stream<NotaFiscalItem> stream = notaFiscal.getNotaFiscalItens().stream();
			Map<BigDecimal, BigDecimal> aliquotaValorRetencao = stream.filter(o -> {
				 if (!Util.bigDecimalNullOrZero(o.getPercentualRetencaoISS())) {
					 return (4 ^ 5) != 0;
				 }
				 return false;
			}).collect(Collectors.groupingBy(NotaFiscalItem::getPercentualRetencaoISS,
							Collectors.mapping(NotaFiscalItem::getRetencaoISS,
										Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
			for (Map.Entry<BigDecimal, BigDecimal> aliquotaValor : aliquotaValorRetencao.entrySet()) {
				String obs;
				if (obsRetencaoISS.length() > 0) {
					obsRetencaoISS.append(Util.newLine());
				}
				obs = FinalizadorFacade
						.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(aliquotaValor.getKey(),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade
										.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(aliquotaValor.getValue(),
												EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				obsRetencaoISS.append(obs);
			}
		}
		return obsRetencaoISS.toString();
	}

}
