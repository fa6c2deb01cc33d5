package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalRetirada;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametroNFE;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	/**
	 * gera observação
	 * 
	 * @param notaFiscal
	 *            NotaFiscal
	 * @param idsPorOrigem
	 *            Map<Integer, List<Long>>
	 * @return texto
	 */
	public String gerarObservacaoNotaFiscal(NotaFiscal notaFiscal, Map<Integer, List<Long>> idsPorOrigem) {
		if (notaFiscal == null) {
			return "";
		}

		StringBuilder obs = new StringBuilder();

		final boolean ehModeloNfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaFiscal.getSerie());
		ParametrosNotaFiscalInterface parametro = getParametrosNotaFiscal(notaFiscal);
		boolean ehDocumentoSaida = notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA);
		// quando verdadeiro, o próximo valor de pagamento não recebe quebra de linha
		boolean primeiroNode = false;
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		Entidade representante = CacheSistema.getInstance().getEntidade(notaFiscal.getIdRepresentante());
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		boolean nfeV4 = false;

		ParametroNFE parametroNFE = filial.getParametroNFE();
		if (parametroNFE != null) {
			VersaoLayoutNfe layout = parametroNFE.getVersaoLayoutNfe();
			nfeV4 = VersaoLayoutNfe.V4.equals(layout);
		}

		if (parametro != null) {
			// Aproveitamento de crédito de ICMS
			obs.append(gerarObservacaoNotaFiscalAproveitamentoICMS(filial, notaFiscal));

			// Declarar valores das importações na observação
			if (!ehDocumentoSaida && ehModeloNfe && parametro.isImportacao()) {
				String mensagemInformacoesImportacao = "";
				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroDI())) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getNumeroDI() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				}
				if (notaFiscal.getDataDI() != null) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.formataDataHora(notaFiscal.getDataDI(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (notaFiscal.getTipoDocumentoImportacao() != null) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getTipoDocumentoImportacao().getDescricao()
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroDrawback())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getNumeroDrawback() + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getLocalDesembaraco())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getLocalDesembaraco();
				}
				if (!Util.longNullOuZero(notaFiscal.getIdEstadoDesembaraco())) {
					Estado estadoObservacaoImportacao = EstadoRN.getInstance()
							.buscarPorId(notaFiscal.getIdEstadoDesembaraco());
					if (estadoObservacaoImportacao != null) {
						mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
						mensagemInformacoesImportacao += estadoObservacaoImportacao.getCodigo()
								+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					}
				}
				if (notaFiscal.getDataDesembaraco() != null) {
					mensagemInformacoesImportacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.formataDataHora(notaFiscal.getDataDesembaraco(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(notaFiscal.getCodigoExportador())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += notaFiscal.getCodigoExportador() + FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getTaxaSiscomex())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.bigDecimal2String(notaFiscal.getTaxaSiscomex(), "")
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getValorAFRMM())) {
					mensagemInformacoesImportacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					mensagemInformacoesImportacao += Util.bigDecimal2String(notaFiscal.getValorAFRMM(), "")
							+ FinalizadorFacade.IiIIiiiiiiIiiI("");
				}
				if (!Util.stringNullOrEmpty(mensagemInformacoesImportacao)) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(mensagemInformacoesImportacao);
				}
			}

			if (parametro.isAdicionarPisCofinsInfComp()) {
				if (!Util.bigDecimalNullOrZero(notaFiscal.getPis())) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(notaFiscal.getPis(), ""));
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCofins())) {
					obs.append(obs.length() == 0 ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(notaFiscal.getCofins(), ""));
				}
			}
		}

		// Inserir valor do ICMS Destino em observação
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 739)
				&& ((!Util.bigDecimalNullOrZero(notaFiscal.getIcmsDestino()))
						|| (!Util.bigDecimalNullOrZero(notaFiscal.getIcmsRemetente())))) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getIcmsDestino(), ""));
			if (!Util.bigDecimalNullOrZero(notaFiscal.getIcmsFundoPobreza())) {
				obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
						.append(Util.bigDecimal2String(notaFiscal.getIcmsFundoPobreza(), ""));
			}
			obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getIcmsRemetente(), ""))
					.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}

		gerarObservacaoProduto(notaFiscal, obs);

		// Deve inserir o funrural inf complementares
		if (!Util.bigDecimalNullOrZero(notaFiscal.getFunrural())) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(notaFiscal.getFunrural(), ""));
		}

		// Verificar se a entidade nao possui I.E
		boolean naoContribuinteICMS = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);
		boolean nfseNacional;
		String impostoAproximado;

		// campo não aceito para NFSe no layout Nacional
		nfseNacional = FinalizadorFacade.IiIIiiiiiiIiiI("").equals(notaFiscal.getSerie()) && filial.isNFSeNacional();
		if (!nfseNacional) {
			if (!Util
					.stringNullOrEmpty(impostoAproximado = gerarObservacaoNotaFiscalValorAproximadoImposto(notaFiscal, filial))) {
				obs.append(obs.length() == 0 ? "" : Util.newLine());
				obs.append(impostoAproximado);
			}
		}

		Map<Long, NaturezaOperacao> mapNatOpItens = getMapNaturezaOperacaoItens(notaFiscal, naoContribuinteICMS);

		String informacaoAdicionalCfop = getInformacaoAdicionalGeradaCfop(notaFiscal, entidade, mapNatOpItens,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), idsPorOrigem);

		if (!Util.stringNullOrEmpty(informacaoAdicionalCfop)) {
			obs.append(obs.length() == 0 ? "" : Util.newLine());
			obs.append(informacaoAdicionalCfop);
		}

		String infoImportacao = null;
		if (notaFiscal.getOrigemPrincipal() == -27) {
			// Reclassificação
			List<Long> idsReclassificacao;
			if (!Util.listNullOrEmpty(idsReclassificacao = idsPorOrigem.get(-27))) {
				infoImportacao = gerarObservacaoNotaFiscalReclassificacao(filial, notaFiscal, idsReclassificacao);
			}
		} else {
			infoImportacao = gerarObservacaoNotaFiscalIdsImportados(filial, idsPorOrigem);
		}

		if (!Util.stringNullOrEmpty(infoImportacao)) {
			if (obs.length() == 0) {
				obs = new StringBuilder(infoImportacao);
			} else {
				obs.append(Util.newLine());
				obs.append(infoImportacao);

				primeiroNode = true;
			}
		}

		// Valores pagamentos em nota fiscal
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 110)) {
			if (!nfseNacional) {
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDinheiro())) {
					obs.append(Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDinheiro(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCheque())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getCheque(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDevolucao())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDevolucao(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getOutros())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getOutros(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getCarteiraDigital())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getCarteiraDigital(),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getDeposito())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getDeposito(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					primeiroNode = true;
				}
				if (!Util.bigDecimalNullOrZero(notaFiscal.getPix())) {
					obs.append(primeiroNode ? "" : Util.newLine());
					obs.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					obs.append(Util.bigDecimal2String(notaFiscal.getPix(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
				}

				if (!Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro())) {
					StringBuilder obsPos = new StringBuilder();

					for (TipoPagamentoPOS tipoPos : TipoPagamentoPOS.values()) {
						List<NotaFiscalDocumentoFinanceiro> lista = notaFiscal.getListaDocumentoFinanceiro().stream()
								.filter(d -> tipoPos.equals(d.getTipoPagamentoPOS()))
								.sorted(Comparator.comparing(d -> d.getTipoPOS().getId()))
								.collect(Collectors.toList());

						if (!Util.listNullOrEmpty(lista)) {
							BigDecimal total = BigDecimal.ZERO;
							StringBuilder obsTipoPos = new StringBuilder();

							for (NotaFiscalDocumentoFinanceiro d : lista) {
								StringBuilder obsQuebra = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));
								obsQuebra.append(d.getTipoPOS().getDescricao());

								AdministradoraCartao adm = AdministradoraCartaoRN.getInstance()
										.buscarPorId(d.getIdAdministradoraPOS());
								obsQuebra.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
								obsQuebra.append(adm.getNome());

								BandeiraCartao band = BandeiraCartaoRN.getInstance().buscarPorId(d.getIdBandeiraPOS());
								if (band != null) {
									obsQuebra.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
									obsQuebra.append(band.getNome());
								}

								obsQuebra.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
								obsQuebra.append(d.getParcelasPOS());

								obsQuebra.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
								obsQuebra.append(Util.bigDecimal2String(d.getValor(), ""));

								total = total.add(d.getValor());

								obsTipoPos.append(Util.newLine()).append(obsQuebra);
							}

							obsPos.append(obsPos.length() == 0 ? "" : Util.newLine());
							obsPos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
							obsPos.append(tipoPos.getDescricao());

							obsPos.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
							obsPos.append(Util.bigDecimal2String(total, ""));

							obsPos.append(obsTipoPos);
						}
					}

					if (obsPos.length() > 0) {
						obs.append(obs.length() > 0 ? Util.newLine() : "");
						obs.append(obsPos);
					}
				}
			}

		}

		// Inserir na observação os dados da nota referenciada
		if (!Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())) {
			StringBuilder observacaoNotaReferenciada = new StringBuilder();

			boolean ehEmissaoComplementar = (parametro != null
					&& FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.equals(parametro.getFinalidadeEmissaoNfe()));
			boolean multiplosDocumentosReferenciados = notaFiscal.getDocumentosReferenciadosNotaFiscal()
					.size() > 1;

			if (ehEmissaoComplementar) {
				if (multiplosDocumentosReferenciados) {
					observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				} else {
					observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			} else {
				if (multiplosDocumentosReferenciados) {
					observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				} else {
					observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			}

			for (int contador = 0; contador < notaFiscal.getDocumentosReferenciadosNotaFiscal()
					.size(); contador++) {
				boolean ultimoItem = contador == (notaFiscal.getDocumentosReferenciadosNotaFiscal()
						.size() - 1);
				NotaFiscalDocumentoReferenciado docFinan = notaFiscal.getDocumentosReferenciadosNotaFiscal()
						.get(contador);
				NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(docFinan.getIdDocumentoReferenciado());
				if (nota != null) {
					if (ehEmissaoComplementar) {
						observacaoNotaReferenciada.append(nota.getNumeroNotaFiscal());

						if (!Util.stringNullOrEmpty(nota.getChaveNfe())) {
							observacaoNotaReferenciada.append("").append(nota.getChaveNfe());
						}

						observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoNotaReferenciada.append(Util.formataDataHora(nota.getEmissao(), ""));
					} else {
						observacaoNotaReferenciada.append(nota.getNumeroNotaFiscal())
								.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
								.append(nota.getModelo())
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
								.append(nota.getSerie());

						if (nota.getChaveNfe() != null && !nota.getChaveNfe().isEmpty()) {
							observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
									.append(nota.getChaveNfe());
						}
					}

					if (!ultimoItem) {
						observacaoNotaReferenciada.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
					} else {
						observacaoNotaReferenciada.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					}
				}
			}

			obs.append(obs.length() > 0 ? (Util.newLine() + observacaoNotaReferenciada.toString())
					: observacaoNotaReferenciada.toString());
		}

		String obsISSRetido;
		boolean naturezaISSRetido;

		naturezaISSRetido = mapNatOpItens.values().stream().anyMatch(nat -> {
			if ((!Util.stringNullOrEmpty(nat.getObservacaonotafiscal())
					&& nat.getObservacaonotafiscal().contains(FinalizadorFacade.IiIIiiiiiiIiiI("")))
					|| (!Util.stringNullOrEmpty(nat.getObservacaoNotaFiscalFisco())
							&& nat.getObservacaoNotaFiscalFisco().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
				return true;
			}
			return false;
		});

		if (!Util.stringNullOrEmpty(obsISSRetido = gerarObservacaoRetencaoISS(notaFiscal, naturezaISSRetido, filial))) {
			obs.append(obs.length() > 0 ? (Util.newLine() + obsISSRetido) : obsISSRetido);
		}

		if (entidade != null && entidade.getTipoEnquadramento() == TipoEnquadramentoEntidade.SIMPLESNACIONAL
				&& filial.getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL
				&& filial.getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {

			BigDecimal PercentualReducao = BigDecimal.ZERO;
			int cont = 0;
			for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
				if (Util.bigDecimalNullOrZero(item.getPercentualReducaoMVA())) {
					continue;
				}
				cont++;
				PercentualReducao = PercentualReducao.add(item.getPercentualReducaoMVA());
			}

			if (cont > 0) {
				PercentualReducao = PercentualReducao.divide(new BigDecimal(cont), 10, RoundingMode.HALF_EVEN)
						.setScale(2, RoundingMode.HALF_EVEN);
			}

			if (!Util.bigDecimalNullOrZero(PercentualReducao)) {
				String calculoSimplesNacional = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				calculoSimplesNacional += (Util.bigDecimal2String(
						Util.CEM.subtract(PercentualReducao), FinalizadorFacade.IiIIiiiiiiIiiI("")));
				calculoSimplesNacional += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

				obs.append((obs.length() > 0) ? (Util.newLine() + calculoSimplesNacional) : calculoSimplesNacional);
			}
		}

		// ENDEREÇO DE ENTREGA
		boolean isServico = false;
		Serie serie = null;
		if (notaFiscal.getIdSerie() != null) {
			serie = CacheSistema.getInstance().getSerie(notaFiscal.getIdSerie());
			if (serie != null) {
				isServico = serie.isNotaFiscalServico();
			}
		}

		String tituloEnderecoEntrega;
		if (Util.longNullOuZero(notaFiscal.getIdCidadeEntrega()) || isServico
				|| Util.stringNullOrEmpty(tituloEnderecoEntrega = gerarEnderecoParaObsNotaFiscal(
						FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getIdCidadeEntrega(),
						notaFiscal.getEnderecoEntrega(), notaFiscal.getNumeroEnderecoEntrega(),
						notaFiscal.getComplementoEntrega(), notaFiscal.getBairroEntrega(),
						notaFiscal.getCepEntrega(), notaFiscal.getIdEstadoEntrega(), notaFiscal.getCnpjCpfEntrega(),
						notaFiscal.getTelefoneEntrega(), notaFiscal.getCelularEntrega(),
						notaFiscal.getRazaoSocialNomeEntrega()))) {
		} else {
			// Se possuir endereço de entrega
			obs.append(obs.length() > 0 ? (Util.newLine() + tituloEnderecoEntrega) : tituloEnderecoEntrega);
		}

		// LOCAL DE RETIRADA
		if (!Util.longNullOuZero(notaFiscal.getIdLocalRetirada())) {
			LocalRetirada localRetirada = LocalRetiradaRN.getInstance()
					.buscarPorId(notaFiscal.getIdLocalRetirada());
			if (localRetirada != null) {
				String representanteObservacaoRetidada = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				Long idCidade = localRetirada.getIdCidade();
				String enderecoRetidada = localRetirada.getLogradouro();
				String numeroEnderecoRetidada = localRetirada.getNumero();
				String complementoRetidada = localRetirada.getComplemento();
				String bairroRetidada = localRetirada.getBairro();
				String cepRetidada = localRetirada.getCep();
				Long idEstado = localRetirada.getIdEstado();
				String cpfCnpjRetidada = localRetirada.getCnpjCpf();
				String telefoneFixo = TipoTelefone.TELEFONE.equals(localRetirada.getTipoTelefone())
						? localRetirada.getTelefone()
						: "";
				String celularRetidada = TipoTelefone.CELULAR.equals(localRetirada.getTipoTelefone())
						? localRetirada.getTelefone()
						: "";
				String razaoSocialRetidada = localRetirada.getRazaoSocialNome();

				String tituloEnderecoRetidada;
				if (!Util.stringNullOrEmpty(tituloEnderecoRetidada = gerarEnderecoParaObsNotaFiscal(
						representanteObservacaoRetidada, idCidade, enderecoRetidada, numeroEnderecoRetidada,
						complementoRetidada, bairroRetidada, cepRetidada, idEstado, cpfCnpjRetidada, telefoneFixo,
						celularRetidada, razaoSocialRetidada))) {
					obs.append(
							obs.length() > 0 ? (Util.newLine() + tituloEnderecoRetidada) : tituloEnderecoRetidada);
				}
			}
		}

		// Inserir o nome do representando na observação da nota
		if (ehDocumentoSaida && (representante != null) && PropriedadeRN.getInstance()
				.getPropriedadeBoolean(filial, 219)) {
			obs.append(obs.length() > 0
					? (Util.newLine() + FinalizadorFacade.IiIIiiiiiiIiiI("") + representante.getNome())
					: EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + representante.getNome());
		}

		if (ehDocumentoSaida && (entidade != null)) {
			if (!Util.stringNullOrEmpty(entidade.getObservacaoNotaFiscal())) {
				obs.append(obs.length() > 0 ? Util.newLine() : "");
				obs.append(entidade.getObservacaoNotaFiscal());
			}
		}

		obs.append(gerarObsNfseCPOM(ehDocumentoSaida, isServico, notaFiscal, filial));

		TipoDocumentoFinanceiro tipoDocFinan;
		List<NotaFiscalDocumentoFinanceiro> listaNotaFiscalDocumentoFinanceiro;

		if (ehDocumentoSaida && ehModeloNfe && nfeV4) {
			if (!Util.longNullOuZero(notaFiscal.getIdTipoDocumento())) {
				tipoDocFinan = TipoDocumentoFinanceiroRN.getInstance()
						.buscarPorId(notaFiscal.getIdTipoDocumento());
				if ((tipoDocFinan != null) && TipoAcaoFinanceiro.CHEQUE.equals(tipoDocFinan.getAcao())
						&& (!Util.listNullOrEmpty(
								listaNotaFiscalDocumentoFinanceiro = notaFiscal.getListaDocumentoFinanceiro()))) {
					StringBuilder observacaoCheque = new StringBuilder();
					observacaoCheque.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					for (NotaFiscalDocumentoFinanceiro notaFiscalDocumentoFinanceiro : listaNotaFiscalDocumentoFinanceiro) {
						observacaoCheque.append(Util.newLine());
						observacaoCheque.append(notaFiscalDocumentoFinanceiro.getNumeroCheque());
						observacaoCheque.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoCheque.append(Util.formataDataHora(notaFiscalDocumentoFinanceiro.getVencimento(),
								FinalizadorFacade.IiIIiiiiiiIiiI("")));
						observacaoCheque.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
						observacaoCheque.append(Util.formataNumero(notaFiscalDocumentoFinanceiro.getValor(), ""));
					}

					obs.append(obs.length() > 0
							? (Util.newLine() + observacaoCheque.toString()) : observacaoCheque.toString());
				}
			}
		}

		if (notaFiscal.getFormaEmissaoNfe().equals(FormaEmissaoNfe.CONTINGENCIA_EPEC)
				|| !Util.stringNullOrEmpty(notaFiscal.getProtocoloEpec())) {
			String obsContigenciaEPEC = FinalizadorFacade.IiIIiiiiiiIiiI("");
			obsContigenciaEPEC += ((notaFiscal.getProtocoloEpec() + Util.newLine()));
			if (!Util.stringNullOrEmpty(notaFiscal.getDataContingencia())) {
				LocalDateTime dataHoraContingencia = DataHoraFactory
						.string2LocalDateTime(notaFiscal.getDataContingencia() + " "
								+ notaFiscal.getHoraContingencia(), "");

				obsContigenciaEPEC += EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				obsContigenciaEPEC += Util.formataDataHora(dataHoraContingencia,
						FinalizadorFacade.IiIIiiiiiiIiiI("")) + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				obsContigenciaEPEC += notaFiscal.getMotivoContingencia() + Util.newLine();
			}
			obs.append(obs.length() > 0 ? (Util.newLine() + obsContigenciaEPEC) : obsContigenciaEPEC);
		}

		// Informa a matéria prima utilizadas;
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 175)) {
			for (NotaFiscalItem nfItem : notaFiscal.getNotaFiscalItens()) {
				Produto produto = CacheSistema.getInstance().getProduto(nfItem.getIdProduto());
				if (produto == null) {
					continue;
				}

				if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
					continue;
				}

				List<FichaTecnicaProduto> listaFichaTecnicaItem = FichaTecnicaProdutoRN.getInstance()
						.buscarListaPorIdProduto(nfItem.getIdProduto(), filial.getId(), false,
								ProducaoOrdemRN.getInstance().isOrdemProducao(filial));
				if (Util.listNullOrEmpty(listaFichaTecnicaItem)) {
					continue;
				}

				obs.append(obs.length() == 0 ? "" : Util.newLine()).append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo()).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

				StringBuilder observacaoItemUtilizado = new StringBuilder();
				for (FichaTecnicaProduto itemFichaTecnica : listaFichaTecnicaItem) {
					Produto mp = CacheSistema.getInstance().getProduto(itemFichaTecnica.getIdProduto());

					BigDecimal quantidadeUtilizada = nfItem.getQuantidade()
							.multiply(itemFichaTecnica.getQuantidade());
					String codigo = mp.getCodigo();
					String nome = mp.getNome();
					String unidade = mp.getUnidadeMedida();

					if (observacaoItemUtilizado.length() > 0) {
						observacaoItemUtilizado.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
					}
					observacaoItemUtilizado
							.append(Util.formataNumero(quantidadeUtilizada, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
					observacaoItemUtilizado.append(" ").append(unidade);
					observacaoItemUtilizado.append("").append(nome);
					observacaoItemUtilizado.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(codigo)
							.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}

				obs.append(observacaoItemUtilizado);
			}
		}

		// Transportador Redespacho
		if (!Util.longNullOuZero(notaFiscal.getIdTranspRedesp())) {
			String transportador = FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNomeTranspRedesp()
					+ EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getCnpjCpfTranspRedesp();

			if (!Util.stringNullOrEmpty(notaFiscal.getIeTranspRedesp())) {
				transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getIeTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getEnderecoTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getEnderecoTranspRedesp();

				if (!Util.stringNullOrEmpty(notaFiscal.getNumeroEnderecoTranspRedesp())) {
					transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroEnderecoTranspRedesp();
				}
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getCidadeTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getCidadeTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getEstadoTranspRedesp())) {
				transportador += FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getEstadoTranspRedesp();
			}

			if (!Util.stringNullOrEmpty(notaFiscal.getObsTranspRedesp())) {
				transportador += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getObsTranspRedesp();
			}

			obs.append(obs.length() > 0 ? (Util.newLine() + transportador) : transportador);
		}

		return obs.toString();
	}

}
