/*
 * Holds one C860 record: a model code, a series, an issue date and a range of document numbers
 * that grows as numbers are fed in. It also owns maps of child C870 and C880 records and a list of
 * C890 entries, which callers fill through the getters. getLayout writes the record identifier,
 * series, date and the two range bounds through the inherited append helpers.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.abrahao.json.TableResult;

@RegistroSpedFiscalAnotacao(registro="C860", descricao="")
public class RegistroC860 extends RegistroSped implements RegistroBlocoCPisCofins {
		
	private Integer codigoModelo;
	private String numeroSerie;
	private LocalDate dataEmissao;
	/**
	 * Zero means no number has been seen yet: setNumeroDocumento treats a documentoInicial of 0 as
	 * empty, so the first positive number becomes the lower bound.
	 */
	private Integer documentoInicial = 0;
	private Integer documentoFinal = 0;
	private List<RegistroC890> processos;
	/**
	 * The maps are created here and never replaced, so the getters return the same live maps that
	 * callers add children to.
	 */
	private final Map<String,RegistroC870> c870 = new HashMap<>();
	private final Map<String,RegistroC880> c880 = new HashMap<>();
	
	public Integer getCodigoModelo() {
		return codigoModelo;
	}
	public void setCodigoModelo(Integer codigoModelo) {
		this.codigoModelo = codigoModelo;
	}
	public String getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public LocalDate getDataEmissao() {
		return dataEmissao;
	}
	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	public Integer getDocumentoInicial() {
		return documentoInicial;
	}
	public Integer getDocumentoFinal() {
		return documentoFinal;
	}
	public Map<String,RegistroC870> getC870() {
		return c870;
	}
	
	public Map<String,RegistroC880> getC880() {
		return c880;
	}
	
	// Amplia a faixa de documentos (inicial/final) com o número informado
	public void setNumeroDocumento(String numero) {
		// A null or empty result from Util.apenasNumeros is skipped. A digit string too large for
		// an int makes Integer.valueOf throw NumberFormatException.
		String numeroOriginal = Util.apenasNumeros(numero);
		if (!Util.stringNullOrEmpty(numeroOriginal)) {
			final Integer numeroDocumento = Integer.valueOf(numeroOriginal);
			// Zero and negative numbers never become bounds. For example, feeding 15, 7 and 20
			// sets the range to 15–15, then 7–15, then 7–20.
			if (numeroDocumento > 0) {
				if (numeroDocumento < documentoInicial || documentoInicial == 0) {
					documentoInicial = numeroDocumento;
				}
				if (numeroDocumento > documentoFinal) {
					documentoFinal = numeroDocumento;
				}
			}
		}
	}
	
	public List<RegistroC890> getProcessos() {
		// The list is created on first access, so callers can add to it without a null check.
		if (processos == null) {
			processos = new ArrayList<>();
		}
		return processos;
	}
	
	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, TableResult.IiIIiiiiiiIiiI(""));
		appendString(builder, getNumeroSerie());
		appendData(builder, getDataEmissao());
		appendString(builder, getDocumentoInicial());
		appendString(builder, getDocumentoFinal());
		appendFim(builder);
		return builder.toString();
	}

}
