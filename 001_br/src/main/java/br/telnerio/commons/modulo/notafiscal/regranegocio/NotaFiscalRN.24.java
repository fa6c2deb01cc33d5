package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	public String buscarNotasExpedicaoVinculadas(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		List<MapResultSet> listaNotas = notaFiscalRN.getDao().buscarNotasExpedicaoVinculadas(idNotaFiscal);
		StringBuilder html = null;

		if (!listaNotas.isEmpty()) {

			html = new StringBuilder(FinalizadorFacade.IiIIiiiiiiIiiI(""));

			for (MapResultSet mapNotas : listaNotas) {
				notaFiscalRN.escreveDadosNotaExpedicao(html,
						(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), 
						(String) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
						(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

				if (!Util.longNullOuZero((Long) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))))
					notaFiscalRN.escreveDadosNotaExpedicao(html,
							(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
							(String) mapNotas.get(FinalizadorFacade.IiIIiiiiiiIiiI("")),
							(String) mapNotas.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			}
			html.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}

		String result = html != null ? html.toString() : null;

		if (UnicoSistema.isWeb() && result != null)
			result = result.replaceAll("\n", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		return result;
	}

	private void escreveDadosNotaExpedicao(StringBuilder html, String n,
			String serie, String tipo) {
		NotaFiscalRN notaFiscalRN = this;
		html.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(n)
				.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
				.append(serie)
				.append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.append(
						tipo
								.equals(TipoNotaFiscal.ENTRADA.getId()) ? ""
								: EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
	}
	
	private void incrementaNumeroNotaFiscal(Sessao sessao, NotaFiscal nf) {
		NotaFiscalRN notaFiscalRN = this;
		if (nf.isEmissaoPropria()) {
			if (Util.longNullOuZero(nf.getIdSerie()))
				return;
			SerieRN.getInstance().incrementaSequencialNotaFiscal(sessao,
					nf.getIdSerie(), nf.getNumeroNotaFiscal());
		}
	}

	public String buscarNumerosNotaFiscalPorListaId(List<Long> ids) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNumerosNotaFiscalPorListaId(ids);
	}

	public String buscarNumerosNotaFiscalPorIdsItens(List<Long> idsItens) {
		NotaFiscalRN notaFiscalRN = this;
		if (!Util.listNullOrEmpty(idsItens)) {
			return notaFiscalRN.getDao().buscarNumerosNotaFiscalPorIdsItens(
					idsItens);
		}
		return null;
	}

	public List<NotaFiscal> buscarNfePorEmissao(LocalDate de, LocalDate ate,
			Filial filial, Entidade fornecedor) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNfePorEmissao(de, ate, filial, fornecedor);
	}

	public List<NotaFiscal> buscarNfsePorEmissao(LocalDate de, LocalDate ate,
			Filial filial, Entidade fornecedor) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNfsePorEmissao(de, ate, filial,
				fornecedor);
	}

	public boolean isNotaEmitida(Long idNota) {
		NotaFiscalRN notaFiscalRN = this;
		return TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscalRN.getTipoEmissasoNotaFiscal(idNota));
	}

	public boolean isNfeAutorizada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscalRN
				.getStatusNotaFiscal(idNotaFiscal));
	}

	public boolean isNfeContingencia(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA.equals(notaFiscalRN
				.getStatusNotaFiscal(idNotaFiscal));

	}

	public boolean isNfseAutorizada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.NFSE_AUTORIZADA.equals(notaFiscalRN.getStatusNotaFiscal(idNotaFiscal));
	}

	public boolean isNfse(Long id) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal notaFiscal = notaFiscalRN.buscarPorId(id);
		return notaFiscalRN.isNfse(notaFiscal);
	}

	public boolean isNfse(NotaFiscal notaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		if (notaFiscal != null) {
			return notaFiscalRN.isNfse(notaFiscal.getIdSerie(),
					notaFiscal.getSerie());
		}
		return false;
	}

	public boolean isNfse(Long idSerie, String serie) {
		NotaFiscalRN notaFiscalRN = this;
		if (!Util.longNullOuZero(idSerie)) {
			Serie objSerie = SerieRN.getInstance().buscarPorId(idSerie);
			if (objSerie != null) {
				return objSerie.isNotaFiscalServico();
			}
		} else {
			Serie objSerie = SerieRN.getInstance().buscarPorCodigo(serie);
			if (objSerie != null) {
				return objSerie.isNotaFiscalServico();
			}
		}
		return false;
	}

	public void validarSePermiteSalvarXmlEmDisco(NotaFiscal nf)
			throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;

		boolean isNfeNfse = notaFiscalRN.isNfe(nf)
				|| (notaFiscalRN.isNfse(nf) && nf
						.getArquivoXmlAutorizada() != null);

		boolean isNotaEntradaNfeNfse = false;

		if (!TipoEmissaoNotaFiscal.PROPRIA.equals(nf.getTipoEmissao()))
			isNfeNfse = false;

		if (!isNfeNfse && nf.isNotaEntrada()
				&& nf.getArquivoXmlNotaOriginal() != null) {
			isNotaEntradaNfeNfse = true;
		}

		if (!isNfeNfse && !isNotaEntradaNfeNfse) {
			throw new UnicoMensagemUsuarioException(
					FinalizadorFacade.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}
	}

	public boolean isNfe(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal nf = notaFiscalRN.buscarPorId(idNotaFiscal);
		return notaFiscalRN.isNfe(nf);
	}

	public boolean isNfe(NotaFiscal notaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		if (notaFiscal != null) {
			return notaFiscal.getSerie().equalsIgnoreCase("");
		}
		return false;
	}

	public void validarTransmissaoNFe(List<Long> idsNotaFiscal)
			throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;
		for (Long id : idsNotaFiscal) {
			NotaFiscal nf;
			if ((nf = notaFiscalRN.buscarPorId(id)) != null) {
				if (!notaFiscalRN.isNfe(nf) || notaFiscalRN.isNfse(nf)
						|| !nf.getStatus().isPermiteTransmitir()) {
					throw new UnicoMensagemUsuarioException(
							EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
							FinalizadorFacade.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	public void validarTransmissaoNFse(List<Long> idsNotaFiscal,
			boolean isRetransmicao) throws UnicoMensagemUsuarioException {
		NotaFiscalRN notaFiscalRN = this;
		for (Long id : idsNotaFiscal) {
			NotaFiscal nf;
			if ((nf = notaFiscalRN.buscarPorId(id)) != null) {
				boolean permiteTransmitir = (isRetransmicao && nf.getStatus()
						.isPermiteRetransmitirNfse())
						|| (!isRetransmicao && nf.getStatus()
								.isPermiteTransmitir());
				if (!notaFiscalRN.isNfse(nf) || notaFiscalRN.isNfe(nf)
						|| !permiteTransmitir) {
					throw new UnicoMensagemUsuarioException(
							FinalizadorFacade.IiIIiiiiiiIiiI(""),
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	private boolean isNfeTransferencia(String serie, boolean transferencia,
			boolean saida) {
		NotaFiscalRN notaFiscalRN = this;
		if (serie.equalsIgnoreCase("") && transferencia
				&& saida)
			return true;
		return false;
	}

	public boolean isPermiteGeracaoNFe(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		NotaFiscal nf;
		if ((nf = notaFiscalRN.buscarPorId(idNotaFiscal)) != null) {

			if (nf.isTransferencia()) {
				return notaFiscalRN.isNfeTransferencia(nf.getSerie(), nf.isTransferencia(),
						nf.isNotaSaida());
			}

			StatusNotaFiscal status = notaFiscalRN.getStatusNotaFiscal(idNotaFiscal);
			if (status != null && status.isPermiteTransmitir()
					&& nf.isEmissaoPropria()) {
				if (notaFiscalRN.isNfse(nf) || nf.getSerie().equals(""))
					return true;
			}
		}
		return false;
	}

	public boolean isPermiteGeracaoNFeWeb(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		Map<String, Object> dados = notaFiscalRN.getDao()
				.isPermiteGeracaoNFeWeb(idNotaFiscal);

		if (dados != null) {

			Long idSerie = (Long) dados.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			String serie = (String) dados.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));

			if (((Boolean) dados.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
				return notaFiscalRN.isNfeTransferencia(serie, ((Boolean) dados
						.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))), ((Boolean) dados
						.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
			}

			StatusNotaFiscal status;
			if ((status = (StatusNotaFiscal) dados
					.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))) != null) {
				boolean permiteTransmitir = status.isPermiteTransmitir();
				boolean isPropria = ((Boolean) dados
						.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
				if (permiteTransmitir && isPropria) {
					if (notaFiscalRN.isNfse(idSerie, serie) || serie.equals(""))
						return true;
				}
			}
		}
		return false;
	}

	public boolean isNotaCancelada(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return StatusNotaFiscal.CANCELADA.equals(notaFiscalRN.getStatusNotaFiscal(idNotaFiscal));
	}

	public List<MapResultSet> buscarNotasFiscaisDIA(int mes, int ano,
			Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarNotasFiscaisDIA(mes, ano, filial);
	}

	public List<NotaFiscal> buscaNotasFiscaisNaoTransmitidas(Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		LocalDate dataCorteEmissao;
		List<NotaFiscal> list = null;
		// 321: código da propriedade com a data de corte da emissão
		if ((dataCorteEmissao = PropriedadeRN.getInstance().getPropriedadeDate(filial, 321)) != null
				&& dataCorteEmissao.compareTo(DataHoraFactory.getData()) < 0) {
			list = notaFiscalRN.buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(dataCorteEmissao, filial);
		}
		return list;
	}

	public List<NotaFiscal> buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(LocalDate dataEmissao, Filial filial) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(dataEmissao, filial);
	}

	public Map<String, Object> buscarDadosNotaFiscalMovimentoEstoque(Long idNotaFiscal) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().buscarDadosNotaFiscalMovimentoEstoque(idNotaFiscal);

	}

	public int getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(Long idFornecedor, String numeroConhecimento, String serie, String subSerie, Long idNota) {
		NotaFiscalRN notaFiscalRN = this;
		return notaFiscalRN.getDao().getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(idFornecedor, numeroConhecimento, serie, subSerie, idNota);
	}

	public boolean isGeraTransferenciaExpedicao(NotaFiscal nota, int modeloDocumentoFiscal) {
		NotaFiscalRN notaFiscalRN = this;

		int origemPrincipalParaTransferencia = nota.getOrigemPrincipal();

		if (modeloDocumentoFiscal == 0) {
			// Se não for uma nota de entrada e não for transferência e se está ativo o módulo expedição
			if (nota.isNotaSaida() && !nota.isTransferencia()
					&& ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				// Apenas as origens principais 18 e 43 geram transferência
				if (origemPrincipalParaTransferencia == 18
						|| origemPrincipalParaTransferencia == 43)
					return true;
			}
		}
		return false;
	}
}
