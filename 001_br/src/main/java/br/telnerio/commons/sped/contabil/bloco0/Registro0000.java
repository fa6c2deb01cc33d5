package br.telnerio.commons.sped.contabil.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoEspecial;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;

import java.time.LocalDate;
import java.util.List;

/**
 * Esse registro tem a finalidade de identificar o contribuinte que entregará a escrituração contábil.
 */
@RegistroSpedContabilAnotacao(registro = "0000", descricao = "Abertura, identifica\u00e7\u00e3o e refer\u00eancias")
public class Registro0000 extends RegistroSpedContabil implements RegistroSpedContabilBloco0 {

	public static final long serialVersionUID = -2564964162756528057L;

	// DT_INI Data inicial das informações contidas no arquivo.
	private LocalDate dataInicial;

	// DT_FIN Data final das informações contidas no arquivo.
	private LocalDate dataFinal;

	// NOME Nome empresarial da empresa.
	private String nome;

	// CNPJ Número do CNPJ da empresa.
	private String cnpj;

	// UF Sigla da unidade da federação da empresa.
	private String uf;

	// IE Inscrição Estadual da empresa.
	private String inscricaoEstadual;

	// COD_MUN Código do município do domicílio fiscal da empresa.
	private Long codigoMunicipio;

	// IM Inscrição Municipal da empresa.
	private String inscricaoMunicipal;

	// IND_SIT_ESP Código da situação especial em que o contribuinte se
	// enquadrou no ano da entrega do arquivo.
	private IndicadorSituacaoEspecial codigoIndicadorSituacaoEspecial;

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

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public Long getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Long codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public IndicadorSituacaoEspecial getCodigoIndicadorSituacaoEspecial() {
		return codigoIndicadorSituacaoEspecial;
	}

	public void setCodigoIndicadorSituacaoEspecial(IndicadorSituacaoEspecial codigoIndicadorSituacaoEspecial) {
		this.codigoIndicadorSituacaoEspecial = codigoIndicadorSituacaoEspecial;
	}

	@Override
	public String getLayout() {

		StringBuilder sb = new StringBuilder();

		// REG Texto fixo contendo o valor ‐‐0000‐‐‐.
		this.appendString(sb, getRegistro());

		this.appendString(sb,ResponseVariacao.IiIIiiiiiiIiiI(""));

		// DT_INI Data inicial das informações contidas no arquivo.
		this.appendData(sb, getDataInicial());

		// DT_FIN Data final das informações contidas no arquivo.
		this.appendData(sb, getDataFinal());

		// NOME Nome empresarial da empresa.
		this.appendString(sb, getNome());

		// CNPJ Número do CNPJ da empresa.
		this.appendCnpj(sb, getCnpj());

		// UF Sigla da unidade da federação da empresa.
		this.appendString(sb, getUf());

		// IE Inscrição Estadual da empresa.
		this.appendIE(sb, getInscricaoEstadual());

		// COD_MUN Código do município do domicílio fiscal da empresa.
		this.appendString(sb, getCodigoMunicipio());

		// IM Inscrição Municipal da empresa.
		this.appendString(sb, getInscricaoMunicipal());

		// IND_SIT_ESP Código da situação especial em que o contribuinte se
		// enquadrou no ano da entrega do arquivo.
		this.appendString(sb, getCodigoIndicadorSituacaoEspecial() != null ? getCodigoIndicadorSituacaoEspecial().getId() : null);

		this.appendFim(sb);

		return sb.toString();
	}

	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		if (getDataInicial() == null) {
			this.getExcecoes().add(new SpedContabilException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), this.getClass(), ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		if (getDataFinal() == null) {
			this.getExcecoes().add(new SpedContabilException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), this.getClass(), ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		if (getNome() == null || getNome().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), this.getClass(), ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		if (getCnpj() == null || getCnpj().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), this.getClass(), ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		if (getUf() == null || getUf().isEmpty()) {
			this.getExcecoes().add(new SpedContabilException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), this.getClass(), ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		return this.excecoes;
	}
}
