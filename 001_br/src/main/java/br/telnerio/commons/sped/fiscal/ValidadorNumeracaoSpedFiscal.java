/*
 * Checks the documents gathered for a SPED Fiscal file for numbering gaps and bad statuses,
 * appending each finding to the model's getDocumentosNaoEncontrados list. validar is the entry
 * point: it merges the C100 records with the inutilized C100 list. When gap checking is enabled,
 * it groups NF-e, NFC-e and CT-e records by series and sends each group through validarC100 or
 * validarD100 into the gap scan. A missing number is confirmed against the database for its model
 * before it is reported. The status and substituted-NFC-e checks run on the C100 records whether
 * or not gap checking is on.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Valida se existe algum faltante na quantidade de notas do Arquivo SPED Fiscal
 * 
 */
public class ValidadorNumeracaoSpedFiscal extends AbstractRemota {

	/**
	 * This generator's model supplies the records, the branch and the result list, and the model
	 * is fetched through it again on every access.
	 */
	private final GeradorSpedFiscal geradorSpedFiscal;

	public ValidadorNumeracaoSpedFiscal(GeradorSpedFiscal geradorSpedFiscal) {
		this.geradorSpedFiscal = geradorSpedFiscal;
	}

	public GeradorSpedFiscal getGeradorSpedFiscal() {
		return geradorSpedFiscal;
	}

	private GeradorSpedFiscalModel getModel() {
		return getGeradorSpedFiscal().getModel();
	}

	/**
	 * Verifica se existe algum faltante na quantidade de notas do Arquivo SPED.<br>
	 * Caso exista, o documento é adicionado à lista {@code GeradorSpedFiscalModel.getDocumentosNaoEncontrados()}.
	 */
	public void validar() {
		List<RegistroC100> documentos = new ArrayList<>();
		documentos.addAll(getModel().getRegistrosC100().values());
		documentos.addAll(getModel().getRegistrosC100Inutilizadas());

		if (getModel().isValidarSaltoNumeracao()) {
			// NF-e records count only when the branch itself issued them, while NFC-e records are
			// grouped regardless of issuer. CT-e records come from the D100 map and must also be
			// self-issued.
			Map<String, List<RegistroC100>> listMapRegistroNota = documentos.stream().filter(doc -> {
				if (doc.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) && doc.getTipoEmitente().equals(TipoEmitente.PROPRIO)) {
					return true;
				} else {
					return false;
				}
			}).collect(Collectors.groupingBy(RegistroC100::getSerieDocumento));

			Map<String, List<RegistroC100>> listMapRegistroNFCE = documentos.stream()
					.filter(doc -> doc.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA))
					.collect(Collectors.groupingBy(RegistroC100::getSerieDocumento));

			Map<String, List<RegistroD100>> listMapRegistroCTE = getModel().getRegistrosD100().values().stream().filter(doc -> {
				return doc.getTipoEmitente().equals(TipoEmitente.PROPRIO);
			}).collect(Collectors.groupingBy(RegistroD100::getSerieDocumento));

			validarC100(listMapRegistroNota);
			validarC100(listMapRegistroNFCE);
			validarD100(listMapRegistroCTE);
		}

		// These two checks see only the C100 records, inutilized ones included, and never the D100
		// records.
		validarStatusDocumentoFiscal(documentos);
		validarNFCeSubstituidaENaoCancelada(documentos);
	}

	private void validarC100(Map<String, List<RegistroC100>> listMapRegistroDocumentoFiscal) {
		for (Map.Entry<String, List<RegistroC100>> registro : listMapRegistroDocumentoFiscal.entrySet()) {
			List<RegistroC100> listRegistroDoc = registro.getValue();
			// The in-place sort by document number matters because validarDocumentoFiscal reads
			// the range bounds from the first and last elements. The lists sorted here are the new
			// ones built by groupingBy, not the model's.
			listRegistroDoc.sort((o1, o2) -> Util.compararObjetos(o1.getNumeroDocumento(), o2.getNumeroDocumento()));

			validarDocumentoFiscal(listRegistroDoc);
		}
	}

	/**
	 * Valida se existe algum faltante na quantidade de notas
	 * 
	 * @param listMapRegistroDocumentoFiscal
	 *            Mapa a ser validado
	 */
	private void validarD100(Map<String, List<RegistroD100>> listMapRegistroDocumentoFiscal) {
		for (Map.Entry<String, List<RegistroD100>> registro : listMapRegistroDocumentoFiscal.entrySet()) {
			List<RegistroD100> listRegistroDoc = registro.getValue();
			// The CT-e groups need the same ordering as in validarC100, since the range bounds
			// come from the ends of the list.
			listRegistroDoc.sort((o1, o2) -> Util.compararObjetos(o1.getNumeroDocumento(), o2.getNumeroDocumento()));

			validarDocumentoFiscal(listRegistroDoc);
		}
	}

	private void validarDocumentoFiscal(List<? extends RegistroDocumentoFiscal> listRegistroDoc) {
		// The list is never empty here, because groupingBy creates a group only for a key it has
		// seen. Every record in a group shares the series, and the first record's model is used
		// for the whole group.
		ModeloNotaFiscal modelo = listRegistroDoc.get(0).getModelo();
		String serie = listRegistroDoc.get(0).getSerieDocumento();
		int numeroDocumentoPrimeiro = listRegistroDoc.get(0).getNumeroDocumentoInt();
		int numeroDocumentoUltimo = listRegistroDoc.get(listRegistroDoc.size() - 1).getNumeroDocumentoInt();
		int numeroDocumentoPrimeiroMenosUm = numeroDocumentoPrimeiro - 1;

		List<Integer> numerosAdicionados = listRegistroDoc.stream().map(RegistroDocumentoFiscal::getNumeroDocumentoInt)
				.collect(Collectors.toList());
		List<Integer> numerosInvalidos = listRegistroDoc.stream()
				.filter((registroDoc) -> SituacaoDocumentoFiscal.INVALIDO.equals(registroDoc.getSituacaoDocumento()))
				.map(RegistroDocumentoFiscal::getNumeroDocumentoInt).collect(Collectors.toList());

		// Valida os numeros ausentes e os invalidos entre o primeiro e o ultimo documento
		for (int numero = numeroDocumentoPrimeiro + 1; numero < numeroDocumentoUltimo; numero++) {
			if (!numerosAdicionados.contains(numero)) {
				validarDocumentoFiscal(modelo, numero, serie);
			} else {
				if (numerosInvalidos.contains(numero)) {
					getModel().getDocumentosNaoEncontrados()
							.add(new DocumentoFiscalSpedNaoEncontrado(String.valueOf(numero), serie, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA));
				}
			}
		}

		// Se o primeiro numero do arquivo sped é maior que 1, manda validar a nota o primeiro-1
		if (numeroDocumentoPrimeiroMenosUm > 0) {
			// In the example above this looks up number 2, the one just before the file's range; a
			// first number of 1 skips the lookup.
			validarDocumentoFiscal(modelo, numeroDocumentoPrimeiroMenosUm, serie);
		}

	}

	private void validarStatusDocumentoFiscal(List<? extends RegistroDocumentoFiscal> listDoc) {

		// Every record with no situation, inutilized or not, is reported as STATUS_INVALIDO with
		// its own model and series.
		List<? extends RegistroDocumentoFiscal> listRegistroDocStatusNull = listDoc.stream()
			.filter(registro -> {
				if (registro.getSituacaoDocumento() == null) {
					return true;
				} else {
					return false;
				}
			}).collect(Collectors.toList());

		for (RegistroDocumentoFiscal registroDoc : listRegistroDocStatusNull) {
			DocumentoFiscalSpedNaoEncontrado documentoNaoEncontrado = new DocumentoFiscalSpedNaoEncontrado(
				String.valueOf(registroDoc.getNumeroDocumentoInt()), registroDoc.getSerieDocumento(), registroDoc.getModelo(),
				TipoDocumentoFiscalSpedNaoEncontrado.STATUS_INVALIDO);

			getModel().getDocumentosNaoEncontrados().add(documentoNaoEncontrado);
		}
	}

	private void validarNFCeSubstituidaENaoCancelada(List<RegistroC100> documentos) {

		List<RegistroC100> listRegistroC100SubstituidaENaoCancelada = documentos.stream().filter(registro -> {
			// Only NFC-e records flagged as replaced but not cancelled qualify; records of other
			// models carrying the flag are ignored.
			if (registro.isDocumentoSubstituidoENaoCancelado() && registro.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)) {
				return true;
			} else{
				return false;
			}
		}).collect(Collectors.toList());

		for(RegistroDocumentoFiscal registro : listRegistroC100SubstituidaENaoCancelada) {
			DocumentoFiscalSpedNaoEncontrado documentoNaoEncontrado = new DocumentoFiscalSpedNaoEncontrado(String.valueOf(registro.getNumeroDocumentoInt()),
			registro.getSerieDocumento(), registro.getModelo(), TipoDocumentoFiscalSpedNaoEncontrado.SUBSTITUIDO_NAO_CANCELADO);

			getModel().getDocumentosNaoEncontrados().add(documentoNaoEncontrado);
		}
	}

	private void validarDocumentoFiscal(ModeloNotaFiscal modelo, int numeroDoc, String serieDoc) {

		// Models other than NF-e, NFC-e and CT-e get no lookup, so their gaps are never reported.
		if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo)) {
			validarNFe(numeroDoc, serieDoc);
		} else if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo)) {
			validarNFCe(numeroDoc, serieDoc);
		} else if (ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.equals(modelo)) {
			validarCTe(numeroDoc, serieDoc);
		}
	}

	private void validarNFe(int numeroDoc, String serie) {
		// A number counts as accounted for if it was inutilized (checked with leading zeros
		// stripped from the series) or if an invoice with the raw series and number is recorded
		// for the branch. It is reported only when both checks fail, and both need the model's
		// branch to be set.
		boolean isNumeroInutilizado = InutilizacaoNfeRN.getInstance().isNumeroInutilizado(getModel().getFilial().getId(),
				ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId(), Util.tiraZerosDaFrente(serie), new BigDecimal(numeroDoc));
		if (!isNumeroInutilizado && !NotaFiscalCommonRN.getInstance().isNotaGravada(serie, new BigDecimal(numeroDoc), getModel().getFilial().getId())) {
			getModel().getDocumentosNaoEncontrados()
					.add(new DocumentoFiscalSpedNaoEncontrado(String.valueOf(numeroDoc), serie, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA));
		}
	}

	private void validarNFCe(int numeroDoc, String serie) {
		// Inutilization is checked by branch code and only in the production environment.
		boolean isNumeroInutilizado = InutilizacaoNfceRN.getInstance().numeracaoNFCeInutilizada(getModel().getFilial().getCodigo(), serie, numeroDoc,
				TipoAmbienteNfe.PRODUCAO);
		if (!isNumeroInutilizado) {
			StatusNfce status = OperacaoRN.getInstance().buscarStatusNFCe(numeroDoc, serie, getModel().getFilial().getCodigo());

			// A status not found among the regular NFC-e records is retried among pending ones
			// before the number is declared missing.
			if (status == null) {
				status = OperacaoRN.getInstance().buscarStatusNFCePendente(numeroDoc, serie, getModel().getFilial().getCodigo());
			}
			if (status == null) {
				getModel().getDocumentosNaoEncontrados()
					.add(new DocumentoFiscalSpedNaoEncontrado(String.valueOf(numeroDoc), serie,
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA));
			} else if ((!status.equals(StatusNfce.AUTORIZADA) && !status.equals(StatusNfce.AUTORIZADA_COM_PENDENCIA) && !status.equals(StatusNfce.CANCELADA))) {
				// A found NFC-e whose status is anything other than AUTORIZADA,
				// AUTORIZADA_COM_PENDENCIA or CANCELADA is reported as STATUS_INVALIDO rather than
				// as missing.
				DocumentoFiscalSpedNaoEncontrado documentoNaoEncontrado = new DocumentoFiscalSpedNaoEncontrado(String.valueOf(numeroDoc), serie,
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA,
					TipoDocumentoFiscalSpedNaoEncontrado.STATUS_INVALIDO);
				getModel().getDocumentosNaoEncontrados().add(documentoNaoEncontrado);
			}
		}
	}

	private void validarCTe(int numeroDoc, String serie) {

		// An inutilized number is accepted. Otherwise the number is reported only if no
		// conhecimento with that number and series exists for the branch.
		boolean isNumeroInutilizado = InutilizacaoCteCommonRN.getInstance().isCTeInutilizado(String.valueOf(numeroDoc),
				getModel().getFilial().getId(), serie);
		if (!isNumeroInutilizado) {
			boolean conhecimentoEncontrado = ConhecimentoTransporteRN.getInstance().buscaConhecimento(String.valueOf(numeroDoc), serie,
					getModel().getFilial().getId()) != null ? true : false;
			if (!conhecimentoEncontrado) {
				getModel().getDocumentosNaoEncontrados()
						.add(new DocumentoFiscalSpedNaoEncontrado(String.valueOf(numeroDoc), serie, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO));
			}
		}
	}

}
