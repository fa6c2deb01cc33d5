/*
 * Represents an E300 period record for one state (uf) and date range, and holds references to two
 * child records. getLayout writes only the record code, uf and the two dates. The children are
 * kept here but are not part of this record's line.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E300", descricao = "PERÍODO DE APURAÇÃO DO ICMS DIFERENCIAL DE ALÍQUOTA – UF ORIGEM/DESTINO EC 87/15")
public class RegistroE300 extends RegistroSped implements RegistroBlocoE {

	private String uf;
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	/**
	 * Child whose totals and balance rules are defined in RegistroE310; this class only holds the
	 * reference.
	 */
	private RegistroE310 registroE310Anterior;
	
	private RegistroE310Novo registroE310Novo;
	
	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public RegistroE310 getRegistroE310Anterior() {
		return registroE310Anterior;
	}

	public void setRegistroE310Anterior(RegistroE310 registroE310Anterior) {
		this.registroE310Anterior = registroE310Anterior;
	}

	public RegistroE310Novo getRegistroE310Novo() {
		return registroE310Novo;
	}

	public void setRegistroE310Novo(RegistroE310Novo registroE310Novo) {
		this.registroE310Novo = registroE310Novo;
	}

	@Override
	public String getLayout() {
		RegistroE300 registro = this;
		StringBuilder linha = new StringBuilder();
		// Column order is fixed as record code, uf, start date, end date. Both dates go through
		// appendData even when null, which leaves their handling to the base class.
		registro.appendString(linha, registro.getRegistro());
		registro.appendString(linha, registro.getUf());
		registro.appendData(linha, registro.getDataInicial());
		registro.appendData(linha, registro.getDataFinal());
		registro.appendFim(linha);
		return linha.toString();
	}

}
