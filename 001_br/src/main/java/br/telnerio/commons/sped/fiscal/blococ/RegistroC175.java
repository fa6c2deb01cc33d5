/*
 * Holds one vehicle-operation line of block C and renders it as a delimited text record. Callers
 * fill the fields through the setters. getLayout then writes the record code, the operation type
 * id, the dealer CNPJ, its UF and the chassis, in that order, through the inherited append
 * helpers, and closes the line with appendFim. validarRegistro adds a SpedException for each rule
 * the record breaks, appends the note number to each message, and returns the collected list.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoOperacaoVeiculo;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C175", descricao = "Opera\u00e7\u00f5es com ve\u00edculos novos")
public class RegistroC175 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = -6147784999692795708L;

	private TipoOperacaoVeiculo tipoOperacaoVeiculo;
	/**
	 * The getter turns null into an empty string the first time it reads this field, so callers of
	 * the getter never see null.
	 */
	private String cnpjConcessionaria;
	private String ufConcessionaria;
	private String chassiVeiculo;
	/**
	 * Not written to the layout; it only tags the validation messages so a failing record can be
	 * traced to its note.
	 */
	private String numeroNota;

	public String getChassiVeiculo() {
		return this.chassiVeiculo;
	}

	public void setChassiVeiculo(String chassiVeiculo) {
		this.chassiVeiculo = chassiVeiculo;
	}

	public String getCnpjConcessionaria() {
		if (cnpjConcessionaria == null) {
			cnpjConcessionaria = "";
		}
		return this.cnpjConcessionaria;
	}

	public void setCnpjConcessionaria(String cnpjConcessionaria) {
		this.cnpjConcessionaria = cnpjConcessionaria;
	}

	public TipoOperacaoVeiculo getTipoOperacaoVeiculo() {
		return this.tipoOperacaoVeiculo;
	}

	public void setTipoOperacaoVeiculo(TipoOperacaoVeiculo tipoOperacaoVeiculo) {
		this.tipoOperacaoVeiculo = tipoOperacaoVeiculo;
	}

	public String getUfConcessionaria() {
		return this.ufConcessionaria;
	}

	public void setUfConcessionaria(String ufConcessionaria) {
		this.ufConcessionaria = ufConcessionaria;
	}

	public String getNumeroNota() {
		return this.numeroNota;
	}

	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		// Calls getId on the operation type, so the type must be set before the layout is built.
		appendString(layout, getTipoOperacaoVeiculo().getId());
		// An unset CNPJ reaches appendCnpj as the empty string from its getter.
		appendCnpj(layout, getCnpjConcessionaria());
		appendString(layout, getUfConcessionaria());
		appendString(layout, getChassiVeiculo());
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (getTipoOperacaoVeiculo() == null) {
			getExcecoes().add(new SpedException(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), getClass(), (new StringBuilder(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))).append(getNumeroNota()).toString()));
		}
		// A chassis of only spaces counts as missing, because trim leaves an empty string.
		if (getChassiVeiculo() == null || getChassiVeiculo().trim().equals("")) {
			getExcecoes().add(new SpedException(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), getClass(), (new StringBuilder(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))).append(getNumeroNota()).toString()));
		}
		// A dealer CNPJ is required only for direct billing. The null test on the type keeps
		// equals from running on null, and the getter turns a null CNPJ into an empty string, so
		// isEmpty cannot fail. For example, FATURAMENTO_DIRETO with no CNPJ set adds one error,
		// while any other type with no CNPJ adds none.
		if ((tipoOperacaoVeiculo != null) && (tipoOperacaoVeiculo.equals(TipoOperacaoVeiculo.FATURAMENTO_DIRETO)) && (getCnpjConcessionaria().isEmpty())) {
			getExcecoes().add(new SpedException(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), getClass(), (new StringBuilder(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))).append(getNumeroNota()).toString()));
		}
		return excecoes;
	}

}
