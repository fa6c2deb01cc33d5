/*
 * Holds one E250 record: callers fill its fields through setters, getLayout turns them into a
 * single output line, and validarRegistro checks them. The two methods don't depend on each other,
 * so the line is built whether or not validation found problems. Validation findings go into the
 * exception list inherited from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E250", descricao = "")
public class RegistroE250 extends RegistroSped implements RegistroBlocoE {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = 4458986510928463596L;

	private String codigoObrigacao;
	private BigDecimal valorObrigacao;
	private String codigoReceita;
	private String numeroProcesso;
	private String indicadorProcesso;
	private String descricaoProcesso;
	private String descricaoComplementar;
	private String mesReferencia;
	private String estado;
	private LocalDate dataVencimento;
	
	public String getCodigoObrigacao() {
		return codigoObrigacao;
	}

	public void setCodigoObrigacao(String codigoObrigacao) {
		this.codigoObrigacao = codigoObrigacao;
	}

	public BigDecimal getValorObrigacao() {
		return valorObrigacao;
	}

	public void setValorObrigacao(BigDecimal valorObrigacao) {
		this.valorObrigacao = valorObrigacao;
	}

	public String getCodigoReceita() {
		return codigoReceita;
	}

	public void setCodigoReceita(String codigoReceita) {
		this.codigoReceita = codigoReceita;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	public String getIndicadorProcesso() {
		return indicadorProcesso;
	}

	public void setIndicadorProcesso(String indicadorProcesso) {
		this.indicadorProcesso = indicadorProcesso;
	}

	public String getDescricaoProcesso() {
		return descricaoProcesso;
	}

	public void setDescricaoProcesso(String descricaoProcesso) {
		this.descricaoProcesso = descricaoProcesso;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public String getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(String mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	
	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	@Override
	public String getLayout() {
		RegistroE250 registro = this;
		StringBuilder linha = new StringBuilder();
		// Fields are appended in a fixed order that defines the columns of the line. The due date
		// comes right after the amount rather than in declaration order, so reordering these calls
		// changes the output format.
		registro.appendString(linha, registro.getRegistro());
		registro.appendString(linha, registro.getCodigoObrigacao());
		// Written with 2 as the precision argument, the same value used for every monetary column
		// in this block.
		registro.appendNumero(linha, registro.getValorObrigacao(), 2);
		registro.appendData(linha, registro.getDataVencimento());
		registro.appendString(linha, registro.getCodigoReceita());
		registro.appendString(linha, registro.getNumeroProcesso());
		registro.appendString(linha, registro.getIndicadorProcesso());
		registro.appendString(linha, registro.getDescricaoProcesso());
		registro.appendString(linha, registro.getDescricaoComplementar());
		registro.appendString(linha, registro.getMesReferencia());
		// appendFim comes last so that nothing is added after the line is closed.
		registro.appendFim(linha);
		return linha.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Only null is rejected here, so an empty revenue code passes, unlike the reference month
		// below.
		if (this.getCodigoReceita() == null) {
			this.getExcecoes().add(new SpedException("", getClass(), ""));
		}
		if (this.getDataVencimento() == null) {
			this.getExcecoes().add(new SpedException("", getClass(), ""));
		}
		if (Util.stringNullOrEmpty(this.getMesReferencia())) {
			this.getExcecoes().add(new SpedException("", getClass(), ""));
		}
		// A value of 0.00 fails this check just as null does.
		if (Util.bigDecimalNullOrZero(this.getValorObrigacao())) {
			this.getExcecoes().add(new SpedException("", getClass(), ""));
		}
		return excecoes;
	}

}
