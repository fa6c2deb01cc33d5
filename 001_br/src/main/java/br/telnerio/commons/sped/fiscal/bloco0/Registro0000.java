/*
 * Builds the opening record of a SPED fiscal file from the branch's data, the reporting period and
 * the file's purpose, and checks that data before it is written. validarRegistro has to run before
 * getLayout. It rejects missing or invalid input and looks up the branch's state and city, storing
 * them in private fields that getLayout later reads for the UF and COD_MUN columns.
 * getCodigoVersao derives the layout version string from the period's end date, and getLayout
 * writes the fields in a fixed column order.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.time.LocalDate;
import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

@RegistroSpedFiscalAnotacao(registro = "0000", descricao = "Abertura do arquivo digital e identificação da entidade")
public class Registro0000 extends RegistroSped implements RegistroBloco0 {

	public static final long serialVersionUID = 1829522770345737320L;

	/**
	 * Period start; validarRegistro requires it to be non-null and not after dataFinal.
	 */
	private LocalDate dataInicial;
	/**
	 * Period end; besides DT_FIN it also selects the layout version in getCodigoVersao.
	 */
	private LocalDate dataFinal;
	private FinalidadeArquivo finalidadeArquivo;
	private Filial filial;
	/**
	 * Set only by validarRegistro from the branch's state id; getLayout reads it for UF, so it
	 * stays null until validation has succeeded.
	 */
	private Estado estadoFilial;
	/**
	 * Set only by validarRegistro from the branch's city id; getLayout reads its IBGE code for
	 * COD_MUN.
	 */
	private Cidade cidadeFilial;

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

	public FinalidadeArquivo getFinalidadeArquivo() {
		return finalidadeArquivo;
	}

	public void setFinalidadeArquivo(FinalidadeArquivo finalidadeArquivo) {
		this.finalidadeArquivo = finalidadeArquivo;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	private Estado getEstadoFilial() {
		return estadoFilial;
	}

	private void setEstadoFilial(Estado estadoFilial) {
		this.estadoFilial = estadoFilial;
	}

	private Cidade getCidadeFilial() {
		return cidadeFilial;
	}

	private void setCidadeFilial(Cidade cidadeFilial) {
		this.cidadeFilial = cidadeFilial;
	}

	// Código da versão do leiaute conforme a data final do período
	public String getCodigoVersao() {
		// Thresholds are tested from newest to oldest, and the first one the end date reaches
		// decides the result. For example, an end date of 2012-09-30 is below 2013-01-01 but
		// reaches 2012-07-01, so it returns the value at the 2012-07-01 branch. A null end date
		// throws NullPointerException here.
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2026, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2025, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2024, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2023, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2022, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2021, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2020, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2018, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2017, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2016, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2015, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2014, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2013, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		// This is the only threshold that falls in the middle of a year, so periods ending in 2012
		// map to two different results, split at July 1.
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2012, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2011, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2010, 1, 1)) >= 0) {
			return DescontosItau.IiIIiiiiiiIiiI("");
		}
		if (this.getDataFinal().compareTo(DataHoraFactory.of(2009, 1, 1)) >= 0) {
			return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
		}
		// End dates before 2009-01-01 fall through every check and get this value.
		return DescontosItau.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getLayout() {
		// Columns are appended in the order named by the trailing comments. Reordering or removing
		// a call shifts every later column.
		StringBuilder builder = new StringBuilder();
		this.appendString(builder, this.getRegistro()); // REG
		this.appendString(builder, this.getCodigoVersao()); // COD_VER
		// Throws if finalidadeArquivo is null. validarRegistro rejects that case.
		this.appendString(builder, this.getFinalidadeArquivo().getId()); // COD_FIN
		this.appendData(builder, this.getDataInicial()); // DT_INI
		this.appendData(builder, this.getDataFinal()); // DT_FIN
		this.appendString(builder, this.getFilial().getRazaoSocialCompleta()); // NOME
		this.appendCnpj(builder, this.getFilial().getCnpj()); // CNPJ
		// CPF is always written empty; only the CNPJ identifies the entity.
		this.appendString(builder, ""); // CPF
		// Depends on validarRegistro having filled estadoFilial; without it this line throws
		// NullPointerException.
		this.appendString(builder, this.getEstadoFilial().getCodigo()); // UF
		this.appendIE(builder, this.getFilial().getInscricaoEstadual()); // IE
		// Writes the IBGE city code through appendZeros with width 7, using cidadeFilial, which
		// validarRegistro set.
		this.appendZeros(builder, this.getCidadeFilial().getCodigoIBGE(), 7); // COD_MUN
		this.appendString(builder, this.getFilial().getInscricaoMunicipal()); // IM
		this.appendString(builder, this.getFilial().getSuframa()); // SUFRAMA
		// Goes through the branch's SPED parameters. validarRegistro checks the profile for null,
		// but not the parameter object itself.
		this.appendString(builder, this.getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal().getId()); // IND_PERFIL
		this.appendString(builder, this.getFilial().getIndicadorAtividadeSpedFiscal().getId()); // IND_ATIV
		this.appendFim(builder);
		return builder.toString();
	}

	@Override
	public java.util.List<SpedException> validarRegistro() throws SpedException {
		// The checks run in an order that lets later ones dereference safely: the branch and the
		// dates are null-checked before being compared or read. A missing branch raises
		// UnicoException, while every other failure raises SpedException.
		if (this.getFilial() == null) {
			throw new UnicoException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		if (this.getFinalidadeArquivo() == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		if (this.getDataInicial() == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		if (this.getDataFinal() == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		// The start date may equal the end date; only a start date after the end is rejected.
		if (this.getDataInicial().compareTo(this.getDataFinal()) > 0) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		// The name is trimmed, so a name made only of spaces also fails. A null name throws
		// NullPointerException instead.
		if (this.getFilial().getRazaoSocialCompleta().trim().isEmpty()) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		if (this.getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal() == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		if (this.getFilial().getIndicadorAtividadeSpedFiscal() == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		// Besides checking that the state exists, this lookup stores it for getLayout's UF column.
		Estado estadoFil = EstadoCommonRN.getInstance().buscarPorId(this.getFilial().getIdEstado());
		if (estadoFil == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		} else {
			this.setEstadoFilial(estadoFil);
		}

		Cidade cidadeFil = CidadeCommonRN.getInstance().buscarPorId(this.getFilial().getIdCidade());
		if (cidadeFil == null) {
			throw new SpedException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(), DescontosItau.IiIIiiiiiiIiiI(""));
		}
		else {
			this.setCidadeFilial(cidadeFil);
		}

		// isCodigoIBGEValido returns null when the code passes; otherwise its message is included
		// in the exception text along with the city's code.
		String validarCodigoIBGE = this.isCodigoIBGEValido(this.getCidadeFilial().getCodigoIBGE());
		if (validarCodigoIBGE != null) {
			throw new SpedException(
					GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), this.getClass(),
					new StringBuilder()
							.append(DescontosItau.IiIIiiiiiiIiiI(""))
							.append(this.getCidadeFilial().getCodigo())
							.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))
							.append(validarCodigoIBGE)
							.toString()
			);
		}
		if (!CPFCNPJ.isCNPJValido(this.getFilial().getCnpj())) {
			throw new SpedException(DescontosItau.IiIIiiiiiiIiiI(""), this.getClass(), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		// Validates the state registration against the state found above, so it must run after the
		// state lookup.
		if (!Util.validaIE(this.getFilial().getInscricaoEstadual(), this.getEstadoFilial().getCodigo(), true)) {
			throw new SpedException(DescontosItau.IiIIiiiiiiIiiI(""), this.getClass(), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		// Like the IBGE check, a non-null return is a message that is appended to the exception
		// text.
		String validarInscricaoSuframa = this.isInscricaoSuframaValida(this.getFilial().getSuframa());
		if (validarInscricaoSuframa != null) {
			throw new SpedException(
					DescontosItau.IiIIiiiiiiIiiI(""), this.getClass(),
					new StringBuilder().append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(validarInscricaoSuframa).toString()
			);
		}
		// Every failure above is thrown rather than collected, so reaching this line means the
		// record passed, and the caller receives null instead of a list.
		return null;
	}

}
