package br.telnerio.commons.sped.contabil.bloco0;

import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Este registro caracteriza a existência de escrituração contábil descentralizada.
 */
@RegistroSpedContabilAnotacao(registro = "0020", descricao = "Escritura\u00e7\u00e3o cont\u00e1bil descentralizada")
public class Registro0020 extends RegistroSpedContabil implements RegistroSpedContabilBloco0 {

	public static final long serialVersionUID = -3058272001480154719L;

	// 02 ‑ FIL_DESC Filiais com escrituração contábil descentralizada.
	private IndicadorFilial descentralizacao;

	// CNPJ Número do CNPJ da filial.
	private String cnpj;

	// UF Sigla da unidade da federação da filial.
	private String uf;

	// IE Inscrição Estadual da filial.
	private String inscricaoEstadual;

	// COD_MUN Código do município do domicílio fiscal da filial.
	private Long codigoMunicipio;

	// IM Inscrição Municipal da filial.
	private String inscricaoMunicipal;

	// NIRE Número de identificação da filial na Junta Comercial.
	private String numeroIdetificacaoJunta;

	public IndicadorFilial getDescentralizacao() {
		return descentralizacao;
	}

	public void setDescentralizacao(IndicadorFilial descentralizacao) {
		this.descentralizacao = descentralizacao;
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

	public String getNumeroIdetificacaoJunta() {
		return numeroIdetificacaoJunta;
	}

	public void setNumeroIdetificacaoJunta(String numeroIdetificacaoJunta) {
		this.numeroIdetificacaoJunta = numeroIdetificacaoJunta;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();

		// REG Texto fixo contendo o valor ‐‐0020‐‐‐.
		this.appendString(sb, getRegistro());

		// 02 ‑ FIL_DESC Filiais com escrituração contábil descentralizada.
		this.appendString(sb, getDescentralizacao() != null ? (Object) getDescentralizacao().getId() : "");

		// CNPJ Número do CNPJ da filial.
		this.appendCnpj(sb, getCnpj());

		// UF Sigla da unidade da federação da filial.
		this.appendString(sb, getUf());

		// IE Inscrição Estadual da filial.
		this.appendIE(sb, getInscricaoEstadual());

		// COD_MUN Código do município do domicílio fiscal da filial.
		this.appendString(sb, getCodigoMunicipio());

		// IM Inscrição Municipal da filial.
		this.appendString(sb, getInscricaoMunicipal());

		// NIRE Número de identificação da filial na Junta Comercial.
		this.appendString(sb, getNumeroIdetificacaoJunta());

		this.appendFim(sb);

		return sb.toString();
	}

	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		if (getDescentralizacao() == null) {
			this.getExcecoes().add(new SpedContabilException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
		}
		if (getCnpj() == null) {
			this.getExcecoes().add(new SpedContabilException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
		}
		if (getUf() == null) {
			this.getExcecoes().add(new SpedContabilException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
		}
		return this.excecoes;
	}
}
