/*
 * Checks the numbering of fiscal documents selected for XML export and collects the problems it
 * finds. The constructor makes two passes over the model's map of numberings. The first pass
 * groups the numberings, sorts each group and probes the gaps between the smallest and largest
 * number, plus the number just before the smallest, using the inutilization and status lookups for
 * the group's model. The second pass flags each numbering whose own export status is INVALIDO.
 * Every problem goes into one lazily created list, which callers read through
 * getNumeracoesInvalidas.
 */
package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoInvalidaDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusNumeracaoInvalida;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ValidadorNumeracaoDocumentoFiscalModel;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ValidadorNumeracaoDocumentoFiscal extends AbstractRegraNegocioSimplificada {
	private ValidadorNumeracaoDocumentoFiscalModel model;
	private CacheLocal cache;
	private List<NumeracaoInvalidaDocumentoFiscal> numeracoesInvalidas;

	/**
	 * All validation runs here, so the result list is complete once the constructor returns;
	 * entries from the gap pass come before those from the status pass.
	 */
	public ValidadorNumeracaoDocumentoFiscal(ValidadorNumeracaoDocumentoFiscalModel model) {
		this.model = model;
		validarNumeracoes();
		validarStatusNumeracaoModel();
	}

	private void validarStatusNumeracaoModel() {
		// Each numbering marked INVALIDO in the model adds one STATUS_INVALIDO entry with that
		// numbering's own number, serie, filial and model.
		for (NumeracaoDocumentoFiscal numeracao : getModel().getMapNumeracoes().values().stream().filter(num -> StatusDocumentoFiscalExportacaoXML.INVALIDO.equals(num.getStatusExportacao())).collect(Collectors.toList())) {
			adicionarNumeracaoInvalida(numeracao.getNumero(), numeracao.getSerie(), numeracao.getIdFilial(), numeracao.getModelo(), StatusNumeracaoInvalida.STATUS_INVALIDO);
		}

	}

	private void validarNumeracoes() {

		// Numberings are grouped by getGrupoValidacao; filial, model and serie are then read from
		// the first element of each group and used for every lookup in that group.
		final Map<?, List<NumeracaoDocumentoFiscal>> mapGrupoNumeracao = getModel().getMapNumeracoes().values().stream()
				.collect(Collectors.groupingBy(NumeracaoDocumentoFiscal::getGrupoValidacao));

		for (Map.Entry<?, List<NumeracaoDocumentoFiscal>> entry : mapGrupoNumeracao.entrySet()) {
			List<NumeracaoDocumentoFiscal> listNumeracao = entry.getValue();

			// After the ascending sort, element 0 holds the smallest number and the last element
			// the largest. For example, numbers 5, 8 and 6 sort to 5, 6, 8, giving numeroInicial
			// 5, numeroFinal 8, a probe of 7 only, and 4 as the previous number.
			listNumeracao.sort((n1, n2) -> Util.compararObjetos(n1.getNumero(), n2.getNumero()));

			final Long idFilial = listNumeracao.get(0).getIdFilial();
			final ModeloNotaFiscal modelo = listNumeracao.get(0).getModelo();
			final String serie = listNumeracao.get(0).getSerie();
			final int numeroInicial = listNumeracao.get(0).getNumero();
			final int numeroFinal = listNumeracao.get(listNumeracao.size() - 1).getNumero();
			final int numeroBuscaAnterior = numeroInicial - 1;

			final List<Integer> numerosEncontrados = listNumeracao.stream().map(NumeracaoDocumentoFiscal::getNumero).collect(Collectors.toList());
			int quantidadeNumerosEncontrados = 0;
			// Both endpoints are already in the group, so the scan starts one past the first and
			// stops before the last.
			int numero = (numeroInicial + 1);
			// Procura lacunas na sequência, limitando a 100 numerações não encontradas por grupo
			while (numero < numeroFinal) {
				// Numbers already in the group are skipped without any lookup; contains scans the
				// whole list on each call.
				if(!numerosEncontrados.contains(numero)) {
					if (buscarNumeracaoNaoEncontrada(modelo, serie, numero, idFilial)) {
						quantidadeNumerosEncontrados++;
						// The counter rises only when a lookup reports the number as not found.
						// Inutilized numbers and numbers that have a status are not counted, so
						// more than 100 numbers can be probed.
						if (quantidadeNumerosEncontrados == 100) {
							break;
						}
					}
				}
				++numero;
			}
			// The number just before the smallest is probed only when it is positive. Its result
			// neither counts toward the limit nor stops anything.
			if (numeroBuscaAnterior > 0) {
				buscarNumeracaoNaoEncontrada(modelo, serie, numeroBuscaAnterior, idFilial);
			}
		}
	}

	/**
	 * Returns true only when the number is not inutilized and has no status. Any model other than
	 * the four handled here returns false without adding an entry.
	 */
	private boolean buscarNumeracaoNaoEncontrada(final ModeloNotaFiscal modelo, final String serie, final int numero, final Long idFilial) {
		boolean isNaoEncontrada = false;

		if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo)) {
			isNaoEncontrada = validarNFe(numero, serie, idFilial, modelo);
		} else if (ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.equals(modelo)) {
			isNaoEncontrada = validarCTe(numero, serie, idFilial, modelo);
		} else if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.equals(modelo) || ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo)) {
			// For NFC-e and SAT, the filial code from the cache is passed where the lookup expects
			// a device id.
			isNaoEncontrada = validarNFCe(numero, serie, getCache().getFilial(idFilial).getCodigo(), modelo, idFilial);
		}

		return isNaoEncontrada;
	}

	private boolean validarNFe(int numero, String serie, Long idFilial, ModeloNotaFiscal modelo) {
		boolean isNaoEncontrado = false;
		// The inutilization check gets the serie with leading zeros removed, while the status
		// lookup below receives it unchanged.
		if (!InutilizacaoNfeRN.getInstance().isNumeroInutilizado(
				idFilial,
				ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId(),
				Util.tiraZerosDaFrente(serie),
				new BigDecimal(numero))) {
			final StatusNotaFiscal status = NotaFiscalCommonRN.getInstance()
					.buscarStatusNotaEmissaoPropria(serie, new BigDecimal(numero), idFilial);

			if (status == null) {
				isNaoEncontrado = true;
				adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.NAO_ENCONTRADA);
			} else {
				// A found document with an INVALIDO export status is recorded, but the method
				// still returns false, so it does not count toward the gap limit.
				if (status.getStatusExportacao().equals(StatusDocumentoFiscalExportacaoXML.INVALIDO)) {
					adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.STATUS_INVALIDO);
				}
			}
		}
		return isNaoEncontrado;
	}

	private boolean validarNFCe(int numero, String serie, String deviceId, ModeloNotaFiscal modelo, Long idFilial) {
		boolean isNaoEncontrado = false;

		// Inutilization is checked only for the PRODUCAO environment.
		if (!InutilizacaoNfceRN.getInstance().numeracaoNFCeInutilizada(deviceId, serie, numero, TipoAmbienteNfe.PRODUCAO)) {
			StatusNfce statusNfce = OperacaoRN.getInstance().buscarStatusNFCe(numero, serie, deviceId);

			if (statusNfce == null) {
				// When no regular status exists, the pending status is checked before the number
				// is reported as not found.
				statusNfce = OperacaoRN.getInstance().buscarStatusNFCePendente(numero, serie, deviceId);
			}

			if (statusNfce == null) {
				isNaoEncontrado = true;
				adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.NAO_ENCONTRADA);
			} else {
				if (statusNfce.getStatusExportacao().equals(StatusDocumentoFiscalExportacaoXML.INVALIDO)) {
					adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.STATUS_INVALIDO);
				}
			}
		}

		return isNaoEncontrado;
	}

	private boolean validarCTe(int numero, String serie, Long idFilial, ModeloNotaFiscal modelo) {
		boolean isNaoEncontrado = false;
		// The CT-e lookups take the number as text instead of a numeric value.
		if (!InutilizacaoCteCommonRN.getInstance().isCTeInutilizado(String.valueOf(numero), idFilial, serie)) {
			final StatusConhecimento statusConhecimento = ConhecimentoTransporteRN.getInstance()
					.buscaStatusConhecimento(String.valueOf(numero), serie, idFilial);
			if (statusConhecimento == null) {
				isNaoEncontrado = true;
				adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.NAO_ENCONTRADA);
			} else {
				if (statusConhecimento.getStatusExportacao().equals(StatusDocumentoFiscalExportacaoXML.INVALIDO)) {
					adicionarNumeracaoInvalida(numero, serie, idFilial, modelo, StatusNumeracaoInvalida.STATUS_INVALIDO);
				}
			}
		}
		return isNaoEncontrado;
	}

	private ValidadorNumeracaoDocumentoFiscalModel getModel() {
		return model;
	}

	private CacheLocal getCache() {
		// The cache is created only when the first NFC-e or SAT lookup needs a filial code.
		if (cache == null) {
			cache = new CacheLocal();
		}
		return cache;
	}

	private void adicionarNumeracaoInvalida(int numero, String serie, Long idFilial, ModeloNotaFiscal modelo, StatusNumeracaoInvalida statusNumeracao) {
		getNumeracoesInvalidas().add(new NumeracaoInvalidaDocumentoFiscal(
				numero,
				serie,
				modelo,
				idFilial,
				statusNumeracao
		));
	}

	public List<NumeracaoInvalidaDocumentoFiscal> getNumeracoesInvalidas() {
		// Created on first use, so callers get an empty list rather than null when nothing was
		// found.
		if (numeracoesInvalidas == null) {
			numeracoesInvalidas = new ArrayList<>();
		}
		return numeracoesInvalidas;
	}
}
