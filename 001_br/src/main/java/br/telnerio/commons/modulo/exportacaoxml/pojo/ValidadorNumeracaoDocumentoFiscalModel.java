/*
 * Gathers fiscal document numberings into one map keyed by each NumeracaoDocumentoFiscal's own
 * key. Each public add method fixes the document model and turns the source status into an export
 * status. Voided (inutilizada) numbers always get INUTILIZADO. The add methods then go through one
 * private builder. The map is created on first use and is exposed directly through its getter.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import java.util.HashMap;

public class ValidadorNumeracaoDocumentoFiscalModel {

	private HashMap<String, NumeracaoDocumentoFiscal> mapNumeracoes;

	public void adicionarNFCeSAT(String serie, String chave, Long numero, StatusNfce status, ModeloNotaFiscal modelo) {
		// The model comes from the caller here, unlike the other add methods; a null status throws
		// a NullPointerException before anything is stored.
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, modelo, status.getStatusExportacao());
	}

	public void adicionarCTe(String serie, String chave, Long numero, StatusConhecimento status) {
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO,
				status.getStatusExportacao());
	}

	public void adicionarNFe(String serie, String chave, Long numero, StatusNotaFiscal status) {
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA,
				status.getStatusExportacao());
	}

	public void adicionarNFeInutilizada(String serie, String chave, Long numero) {
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA,
				StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
	}

	public void adicionarNFCeInutilizada(String serie, String chave, Long numero) {
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA,
				StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
	}

	public void adicionarCTeInutilizado(String serie, String chave, Long numero) {
		adicionaNumeracaoDocumentoFiscal(serie, chave, numero, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO,
				StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
	}

	/**
	 * Callers pass (serie, chave, numero), so the first parameter receives the series and is
	 * parsed with Integer.parseInt. A non-numeric series such as "A1" throws
	 * NumberFormatException. The chave arrives in the serie position.
	 */
	private void adicionaNumeracaoDocumentoFiscal(String numero, String serie, Long sequencia, ModeloNotaFiscal modelo,
			StatusDocumentoFiscalExportacaoXML status) {
		adicionaNumeracaoDocumentoFiscal(
				new NumeracaoDocumentoFiscal(Integer.parseInt(numero), serie, modelo, sequencia, status));
	}

	private void adicionaNumeracaoDocumentoFiscal(NumeracaoDocumentoFiscal numeracao) {
		// An entry whose key is already present replaces the earlier one, so the last numbering
		// added for a key wins.
		getMapNumeracoes().put(numeracao.getChave(), numeracao);
	}

	public HashMap<String, NumeracaoDocumentoFiscal> getMapNumeracoes() {
		// Lazy creation means a reader that calls this before any add gets an empty map, not null.
		if (mapNumeracoes == null) {
			mapNumeracoes = new HashMap<>();
		}
		return mapNumeracoes;
	}

}
