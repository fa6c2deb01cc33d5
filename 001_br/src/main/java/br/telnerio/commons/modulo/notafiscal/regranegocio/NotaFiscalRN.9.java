package br.telnerio.commons.modulo.notafiscal.regranegocio;
import static br.telnerio.commons.core.util.Util.bigDecimalNullOrZero;
import static br.telnerio.commons.core.util.Util.listNullOrEmpty;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;
import static java.util.Optional.ofNullable;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosDuplicata;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.BeneficioMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesValores;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TotalTributacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoMunicipal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.TributacaoNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValorTributosAproximados;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValoresNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	private void carregarImpostosNFSe(NotaFiscal nota, NotaFiscalItem nfi, InformacoesNFSe info)
			throws UnicoMensagemUsuarioException {
		ValoresNFSe valoresNFSe = info.getValores() != null ? info.getValores() : null;
		if (nonNull(valoresNFSe)) {
			BigDecimal baseCalculo = zeroSeNulo(valoresNFSe.getvBC());
			BigDecimal aliquota = zeroSeNulo(valoresNFSe.getpAliqAplic());
			BigDecimal valor = zeroSeNulo(valoresNFSe.getvISSQN());

			nota.setBaseIss(baseCalculo);
			nota.setIss(valor);
			nfi.setBaseIss(baseCalculo);
			nfi.setPercentualIss(aliquota);
			nfi.setIss(valor);
		}

		InformacoesValores valores = info.getDps().getInfDPS().getValores() != null
				? info.getDps().getInfDPS().getValores()
				: null;

		if (nonNull(valores) && nonNull(valores.getTrib())) {
			Optional<TributacaoMunicipal> optionalTribMun = ofNullable(valores.getTrib().getTribMun());

			if (optionalTribMun.isPresent()) {
				TributacaoMunicipal tribMun = optionalTribMun.get();

				nfi.setTributacaoISSNacional(tribMun.getTribISSQN());
				nfi.setTipoImunidadeISSNacional(tribMun.getTpImunidade());
				nfi.setTipoRetencaoISSNacional(tribMun.getTpRetISSQN());

				TipoRetencaoISS tpRetISSQN = ofNullable(tribMun.getTpRetISSQN()).orElse(null);

				if (nonNull(tpRetISSQN) && tpRetISSQN.isRetido()) {
					nota.setRetencaoISS((zeroSeNulo(nota.getIss())));
				}

				BigDecimal aliquotaTributacaoMunicipal = ofNullable(tribMun.getpAliq()).orElse(tribMun.getpAliqBetha());

				if (!bigDecimalNullOrZero(aliquotaTributacaoMunicipal)
						&& bigDecimalNullOrZero(nfi.getPercentualIss())) {
					nfi.setPercentualIss(aliquotaTributacaoMunicipal);
				}

				ExigibilidadeSuspensa exigSusp = tribMun.getExigSusp();

				if (nonNull(exigSusp)) {
					nfi.setTipoSuspensaoISSNacional(exigSusp.getTpSusp());
					nfi.setNumeroProcessoISSNacional(exigSusp.getnProcesso());
				}

				BeneficioMunicipal bm = tribMun.getBm();

				if (nonNull(bm)) {
					nfi.setNumeroBeneficioISSNacional(bm.getnBM());

					if (!Util.bigDecimalNullOrZero(bm.getpRedBCBM())) {
						nfi.setPercentualReducaoIss(bm.getpRedBCBM());
					}
				}
			}

			Optional<TributacaoNacional> optionalTribNac = ofNullable(valores.getTrib().getTribNac());

			if (optionalTribNac.isPresent()) {

				TributacaoNacional tribNac = optionalTribNac.get();

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetCP())) {
					nota.setInss(tribNac.getvRetCP());
					nfi.setInss(tribNac.getvRetCP());
				}

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetIRRF())) {
					nota.setImpostoRenda(tribNac.getvRetIRRF());
					nfi.setImpostoRenda(tribNac.getvRetIRRF());
				}

				if (!Util.bigDecimalNullOrZero(tribNac.getvRetCSLL())) {
					nota.setContribuicaoSocial(tribNac.getvRetCSLL());
					nfi.setContribuicaoSocial(tribNac.getvRetCSLL());
				}

			}

			Optional<TotalTributacao> optionalTotalTributacao = ofNullable(valores.getTrib().getTotTrib());

			if (optionalTotalTributacao.isPresent()) {
				TotalTributacao totalTributos = optionalTotalTributacao.get();
				ValorTributosAproximados valoresPorUnidade = totalTributos.getvTotTrib();

				if (nonNull(valoresPorUnidade)) {

					nfi.setImpostoAproximadoFederal(zeroSeNulo(valoresPorUnidade.getvTotTribFed()));
					nfi.setImpostoAproximadoEstadual(zeroSeNulo(valoresPorUnidade.getvTotTribEst()));
					nfi.setImpostoAproximadoMunicipal(zeroSeNulo(valoresPorUnidade.getvTotTribMun()));
					nfi.setImpostoAproximado(zeroSeNulo(valoresPorUnidade.getvTotTribFed())
							.add(zeroSeNulo(valoresPorUnidade.getvTotTribEst()))
							.add(zeroSeNulo(valoresPorUnidade.getvTotTribMun())));
				}
			}

			NotaFiscalItem itemTributado = (NotaFiscalItem) nfi.clonar();

			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(nota.getIdEntidade());

			Filial filial = FilialCommonRN.getInstance().buscarPorId(nota.getIdFilial());

			new CalculoImposto().calcularImpostos(itemTributado, entidade, TipoCalculoImposto.CST_PIS,
					nota.getTipoDocumento(), nota.getEmissao(),
					EntidadeRN.getInstance().resolverCodigoEstadoFiscal(nota, entidade, filial), nota.getTipoEmissao(),
					getParametrosNotaFiscal(nota), filial, nota.getOrigemPrincipal());

			for (String atributo : itemTributado.getAtributosPisCofins()) {
				Object getValue = BeanUtil.get(itemTributado, atributo, new Object[0]);
				BeanUtil.set(nfi, atributo, getValue);
			}

			nota.setPis(nfi.getPis());
			nota.setCofins(nfi.getCofins());

		}
	}

	private static BigDecimal zeroSeNulo(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	private void importarIcmsCteEntrada(CTeDistribuicaoInterface cteD, NotaFiscal nota, Sessao sessao) {
		IcmsCTe icms = cteD.getCteXML().getImpostoCte().getIcms();

		BigDecimal baseCalculo = BigDecimal.ZERO;
		BigDecimal aliquota = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal percentualReducao = BigDecimal.ZERO;
		CstICMS cst = null;

		if (nonNull(icms.getIcms00())) {
			baseCalculo = icms.getIcms00().getBase();
			aliquota = icms.getIcms00().getAliquota();
			valor = icms.getIcms00().getValor();
			cst = icms.getIcms00().getCst();
		} else if (isNull(icms.getIcms00()) && nonNull(icms.getIcms20())) {
			baseCalculo = icms.getIcms20().getBase();
			aliquota = icms.getIcms20().getAliquota();
			valor = icms.getIcms20().getValor();
			percentualReducao = icms.getIcms20().getPercentualReducaoBase();
			cst = icms.getIcms20().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20())) && nonNull(icms.getIcms45())) {
			cst = icms.getIcms45().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45()))
				&& nonNull(icms.getIcms60())) {
			baseCalculo = icms.getIcms60().getBaseSTRetido();
			aliquota = icms.getIcms60().getAliquotaSTRetido();
			cst = icms.getIcms60().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60())) && nonNull(icms.getIcms90())) {
			baseCalculo = icms.getIcms90().getBase();
			aliquota = icms.getIcms90().getAliquota();
			valor = icms.getIcms90().getValor();
			percentualReducao = icms.getIcms90().getPercentualReducaoBase();
			cst = icms.getIcms90().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60()) && isNull(icms.getIcms90())) && nonNull(icms.getIcmsOutraUF())) {
			baseCalculo = icms.getIcmsOutraUF().getBase();
			aliquota = icms.getIcmsOutraUF().getAliquota();
			valor = icms.getIcmsOutraUF().getValor();
			percentualReducao = icms.getIcmsOutraUF().getPercentualReducaoBase();
			cst = icms.getIcmsOutraUF().getCst();
		} else if ((isNull(icms.getIcms00()) && isNull(icms.getIcms20()) && isNull(icms.getIcms45())
				&& isNull(icms.getIcms60()) && isNull(icms.getIcms90()) && isNull(icms.getIcmsOutraUF()))
				&& nonNull(icms.getIcmsSN())) {
			cst = icms.getIcmsSN().getCst();
		}

		// No Simples Nacional só calcula ICMS se o CST convertido prevê cálculo
		boolean calculaIcms = false;

		if (!sessao.getFilial().isSimplesNacional()) {
			calculaIcms = true;
			nota.setCstIcmsConhecimento(cst);
		} else {
			TabelaConversaoCst tabelaCst = TabelaConversaoCstRN.getInstance()
					.buscarTabelaConversaoCstPorCstDe(cst.getId());
			if (nonNull(tabelaCst) && !Util.stringNullOrEmpty(tabelaCst.getCstPara())) {
				CstSNICMS cstSn = EnumUtils.getPorId(CstSNICMS.class, tabelaCst.getCstPara());
				nota.setCstIcmsSnConhecimento(cstSn);
				calculaIcms = nonNull(cstSn) && cstSn.isPossuiCalculoIcms();
			}
		}

		if (calculaIcms) {
			nota.setBaseIcms(baseCalculo);
			nota.setAliquotaIcms(aliquota);
			nota.setIcms(valor);
			nota.setPercentualRedBaseIcmsConhec(percentualReducao);
		}

		if (bigDecimalNullOrZero(nota.getIcms())) {
			nota.setBaseIcms(BigDecimal.ZERO);
		}

	}

	public LocalDate buscarPrimeiroVencimentoCteEntrada(CTeDistribuicaoInterface cteD) {
		LocalDate vencimento = null;
		List<DadosDuplicata> duplicatas = cteD.getCteXML().getDuplicatas();

		if (!listNullOrEmpty(duplicatas)) {
			vencimento = duplicatas.stream().map(DadosDuplicata::getVencimento).filter(Objects::nonNull)
					.min(LocalDate::compareTo).orElse(null);
		}

		return vencimento;
	}

	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(Long id) throws UnicoMensagemUsuarioException {
		return getAcaoExcluirCancelar(buscarPorId(id), true);
	}

	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(NotaFiscal notaFiscal, boolean ultimaNotaEmitida)
			throws UnicoMensagemUsuarioException {
		return getAcaoExcluirCancelar(notaFiscal, ultimaNotaEmitida ? getDao()::isUltimaNotaEmitida : null);
	}

	/**
	 * Retorna se pode excluir ou cancelar a nota fiscal.
	 *
	 * @param notaFiscal        nota fiscal.
	 * @param notaFiscalEmitida o predicate que verifica se é a última nota emitida,
	 *                          para liberar excluir uma nota não emitida. Usar como
	 *                          parametro null para desativar a verificação.
	 * @return {@link AcaoExcluirNotaFiscal}
	 * @throws UnicoMensagemUsuarioException
	 */
	public AcaoExcluirNotaFiscal getAcaoExcluirCancelar(NotaFiscal notaFiscal, Predicate<NotaFiscal> notaFiscalEmitida)
			throws UnicoMensagemUsuarioException {

		if (isNull(notaFiscal)) {

			return new AcaoExcluirNotaFiscal(TipoAcaoExcluir.NENHUMA, FinalizadorFacade.IiIIiiiiiiIiiI(""));

		}

		String complemento = null;

		TipoAcaoExcluir acao = TipoAcaoExcluir.EXCLUIR;
		StatusNotaFiscal status = notaFiscal.getStatus();
		if (nonNull(status)) {
			acao = status.getTipoAcaoExcluirNotaFiscal();
			if (!Util.stringNullOrEmpty(status.getJustificativa())) {
				complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
						+ FinalizadorFacade.IiIIiiiiiiIiiI("") + status.getJustificativa();
			}
		}

		if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && notaFiscal.isTransferencia()) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ FinalizadorFacade.IiIIiiiiiiIiiI("");
		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && notaFiscal.isImpresso()
				&& !notaFiscal.getSerie().equals("")) {
			acao = TipoAcaoExcluir.CANCELAR;
			complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
		}

		if (acao.equals(TipoAcaoExcluir.EXCLUIR) && notaFiscalEmitida != null
				&& notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)
				&& notaFiscal.getSerie().equals("")
				&& !notaFiscalEmitida.test(notaFiscal)
				&& !InutilizacaoNfeRN.getInstance().isNotaFiscalPertenceUmaInutilizacao(notaFiscal)) {

			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && ModuloManager.getInstance().isAtivo(Modulo.GNRE)
				&& !GnreRN.getInstance().isPermiteExcluir(notaFiscal.getId())) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
		}

		if (!acao.equals(TipoAcaoExcluir.NENHUMA) && notaFiscal.isTransmissaoPdv()
				&& !PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 1000)) {
			acao = TipoAcaoExcluir.NENHUMA;
			complemento = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

		}

		return new AcaoExcluirNotaFiscal(acao, complemento);

	}

	public boolean isPermiteAlterar(Long notaFiscalId) throws UnicoMensagemUsuarioException {
		return isPermiteAlterar(buscarPorId(notaFiscalId));
	}

}
