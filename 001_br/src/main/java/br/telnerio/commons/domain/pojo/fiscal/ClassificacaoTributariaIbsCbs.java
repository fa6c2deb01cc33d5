/*
 * Mirrors one IBS/CBS tax classification: its code, name, CST, rate type, annex, update and
 * validity dates, reduction percentages for each tax, and flags for fiscal document types and
 * other switches. The class only stores values; its accessors copy nothing and check nothing. Most
 * flags are Boolean and may be null. Three group flags are primitive boolean, default to false,
 * and each has both an isX and a getX reader over the same field.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaClassificacaoTributariaIbsCbs;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ClassificacaoTributariaIbsCbs extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String anexo;
	/**
	 * The document-type flags, bpe through nfsevia, are Boolean objects, so null is distinct from
	 * FALSE; unboxing one in a condition such as if (c.getNfe()) throws NullPointerException when
	 * it was never set.
	 */
	private Boolean bpe;
	private Boolean bpeta;
	private Boolean bpetm;
	/**
	 * Code of the classification as text, not checked for length or format.
	 */
	private String codigo;
	private Boolean creditoPresumido;
	/**
	 * CST held as the CSTIbsCbs enum rather than as text.
	 */
	private CSTIbsCbs cst;
	private Boolean cte;
	private Boolean cteos;
	/**
	 * Date of the last update, kept apart from the two validity dates.
	 */
	private LocalDate dataAtualizacao;
	/**
	 * Typed Object, unlike dataInicioVigencia: the setter accepts any value and the getter returns
	 * that same instance, so readers cast to whatever type was stored.
	 */
	private Object dataFimVigencia;
	private LocalDate dataInicioVigencia;
	private Boolean dere;
	/**
	 * Primitive, so it reads false until set; the same holds for grupoTributacaoRegular and
	 * monofasicoRetidoAnteriormente.
	 */
	private boolean grupoEstornoCredito;
	private boolean grupoTributacaoRegular;
	/**
	 * Also typed Object and returned as stored, with no conversion.
	 */
	private Object link;
	private Boolean monofasico;
	private Boolean monofasicoDiferido;
	private Boolean monofasicoRetencao;
	private boolean monofasicoRetidoAnteriormente;
	private Boolean nf3e;
	private Boolean nfag;
	private Boolean nfce;
	private Boolean nfcom;
	private Boolean nfe;
	private Boolean nfea;
	private Boolean nfgas;
	private Boolean nfse;
	private Boolean nfsevia;
	private String nome;
	/**
	 * The CBS and IBS reductions are kept separately and stored as given, with no range, scale or
	 * rounding applied here.
	 */
	private BigDecimal percentualReducaoCbs;
	private BigDecimal percentualReducaoIbs;
	/**
	 * Rate type as the TipoAliquotaClassificacaoTributariaIbsCbs enum; null until set.
	 */
	private TipoAliquotaClassificacaoTributariaIbsCbs tipoAliquota;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAnexo() {
		return anexo;
	}

	public void setAnexo(String anexo) {
		this.anexo = anexo;
	}

	public Boolean getBpe() {
		return bpe;
	}

	public void setBpe(Boolean bpe) {
		this.bpe = bpe;
	}

	public Boolean getBpeta() {
		return bpeta;
	}

	public void setBpeta(Boolean bpeta) {
		this.bpeta = bpeta;
	}

	public Boolean getBpetm() {
		return bpetm;
	}

	public void setBpetm(Boolean bpetm) {
		this.bpetm = bpetm;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Boolean getCreditoPresumido() {
		return creditoPresumido;
	}

	public void setCreditoPresumido(Boolean creditoPresumido) {
		this.creditoPresumido = creditoPresumido;
	}

	public CSTIbsCbs getCst() {
		return cst;
	}

	public void setCst(CSTIbsCbs cst) {
		this.cst = cst;
	}

	public Boolean getCte() {
		return cte;
	}

	public void setCte(Boolean cte) {
		this.cte = cte;
	}

	public Boolean getCteos() {
		return cteos;
	}

	public void setCteos(Boolean cteos) {
		this.cteos = cteos;
	}

	public LocalDate getDataAtualizacao() {
		return dataAtualizacao;
	}

	public void setDataAtualizacao(LocalDate dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
	}

	/**
	 * Returns Object, so callers get no compile-time check of the stored value's type.
	 */
	public Object getDataFimVigencia() {
		return dataFimVigencia;
	}

	public void setDataFimVigencia(Object dataFimVigencia) {
		this.dataFimVigencia = dataFimVigencia;
	}

	public LocalDate getDataInicioVigencia() {
		return dataInicioVigencia;
	}

	public void setDataInicioVigencia(LocalDate dataInicioVigencia) {
		this.dataInicioVigencia = dataInicioVigencia;
	}

	public Boolean getDere() {
		return dere;
	}

	public void setDere(Boolean dere) {
		this.dere = dere;
	}

	/**
	 * isGrupoEstornoCredito and getGrupoEstornoCredito read the same field, so code using either
	 * naming style sees one value; a change to the field must keep both readers in step.
	 */
	public boolean isGrupoEstornoCredito() {
		return grupoEstornoCredito;
	}

	public boolean getGrupoEstornoCredito() {
		return grupoEstornoCredito;
	}

	public void setGrupoEstornoCredito(boolean grupoEstornoCredito) {
		this.grupoEstornoCredito = grupoEstornoCredito;
	}

	/**
	 * A second is/get pair over one field, the same as for grupoEstornoCredito.
	 */
	public boolean isGrupoTributacaoRegular() {
		return grupoTributacaoRegular;
	}

	public boolean getGrupoTributacaoRegular() {
		return grupoTributacaoRegular;
	}

	public void setGrupoTributacaoRegular(boolean grupoTributacaoRegular) {
		this.grupoTributacaoRegular = grupoTributacaoRegular;
	}

	public Object getLink() {
		return link;
	}

	public void setLink(Object link) {
		this.link = link;
	}

	public Boolean getMonofasico() {
		return monofasico;
	}

	public void setMonofasico(Boolean monofasico) {
		this.monofasico = monofasico;
	}

	public Boolean getMonofasicoDiferido() {
		return monofasicoDiferido;
	}

	public void setMonofasicoDiferido(Boolean monofasicoDiferido) {
		this.monofasicoDiferido = monofasicoDiferido;
	}

	public Boolean getMonofasicoRetencao() {
		return monofasicoRetencao;
	}

	public void setMonofasicoRetencao(Boolean monofasicoRetencao) {
		this.monofasicoRetencao = monofasicoRetencao;
	}

	/**
	 * Both readers below return monofasicoRetidoAnteriormente, the third primitive flag.
	 */
	public boolean isMonofasicoRetidoAnteriormente() {
		return monofasicoRetidoAnteriormente;
	}

	public boolean getMonofasicoRetidoAnteriormente() {
		return monofasicoRetidoAnteriormente;
	}

	public void setMonofasicoRetidoAnteriormente(boolean monofasicoRetidoAnteriormente) {
		this.monofasicoRetidoAnteriormente = monofasicoRetidoAnteriormente;
	}

	public Boolean getNf3e() {
		return nf3e;
	}

	public void setNf3e(Boolean nf3e) {
		this.nf3e = nf3e;
	}

	public Boolean getNfag() {
		return nfag;
	}

	public void setNfag(Boolean nfag) {
		this.nfag = nfag;
	}

	public Boolean getNfce() {
		return nfce;
	}

	public void setNfce(Boolean nfce) {
		this.nfce = nfce;
	}

	public Boolean getNfcom() {
		return nfcom;
	}

	public void setNfcom(Boolean nfcom) {
		this.nfcom = nfcom;
	}

	public Boolean getNfe() {
		return nfe;
	}

	public void setNfe(Boolean nfe) {
		this.nfe = nfe;
	}

	public Boolean getNfea() {
		return nfea;
	}

	public void setNfea(Boolean nfea) {
		this.nfea = nfea;
	}

	public Boolean getNfgas() {
		return nfgas;
	}

	public void setNfgas(Boolean nfgas) {
		this.nfgas = nfgas;
	}

	public Boolean getNfse() {
		return nfse;
	}

	public void setNfse(Boolean nfse) {
		this.nfse = nfse;
	}

	public Boolean getNfsevia() {
		return nfsevia;
	}

	public void setNfsevia(Boolean nfsevia) {
		this.nfsevia = nfsevia;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Returns the BigDecimal as stored, which is null if it was never set.
	 */
	public BigDecimal getPercentualReducaoCbs() {
		return percentualReducaoCbs;
	}

	public void setPercentualReducaoCbs(BigDecimal percentualReducaoCbs) {
		this.percentualReducaoCbs = percentualReducaoCbs;
	}

	public BigDecimal getPercentualReducaoIbs() {
		return percentualReducaoIbs;
	}

	public void setPercentualReducaoIbs(BigDecimal percentualReducaoIbs) {
		this.percentualReducaoIbs = percentualReducaoIbs;
	}

	public TipoAliquotaClassificacaoTributariaIbsCbs getTipoAliquota() {
		return tipoAliquota;
	}

	public void setTipoAliquota(TipoAliquotaClassificacaoTributariaIbsCbs tipoAliquota) {
		this.tipoAliquota = tipoAliquota;
	}
}
