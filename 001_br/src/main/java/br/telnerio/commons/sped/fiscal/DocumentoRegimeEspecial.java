/*
 * Builds one report row for an item of a fiscal document from its C100 header, its C170 item and
 * the 0200 product record, plus a flag for the special regime. The constructor reads each value
 * once and keeps the C170 record as well. get returns the object itself so it can serve as its own
 * Supplier.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.function.Supplier;

public class DocumentoRegimeEspecial extends AbstractPojoSimplificado implements Supplier<DocumentoRegimeEspecial> {

	private String documento;
	private LocalDate data;
	private String codigo;
	private String produto;
	private String ncm;
	private BigDecimal percentualIcms;
	private BigDecimal icms;
	private boolean regimeEspecial;
	private String cfop;
	private RegistroC170 c170;

	public DocumentoRegimeEspecial(RegistroC100 registroC100, RegistroC170 registroC170, Registro0200 registro,
			boolean regimeEspecial) {
		super();
		// Joins number and series with a slash, so 123 and 1 give 123/1.
		this.documento = registroC100.getNumeroDocumento() + "/" + registroC100.getSerieDocumento();
		this.c170 = registroC170;
		this.data = registroC100.getDataEmissao();
		this.codigo = registro.getCodigo();
		this.produto = registro.getDescricao();
		// The exception code is appended after a slash only when it is present: NCM 84713012 with
		// exception 01 gives 84713012/01, and with none it gives 84713012.
		this.ncm = registro.getCodigoNCM() + (Util.stringNullOrEmpty(registro.getCodigoExcecao()) ? "": "/" + registro.getCodigoExcecao());
		// Rate, ICMS value and CFOP are read from the C170 item at construction, and a later
		// setC170 does not update them.
		this.percentualIcms = registroC170.getAliquotaICMS();
		this.icms = registroC170.getValorICMS();
		this.regimeEspecial = regimeEspecial;
		this.cfop = registroC170.getCodigoCfop();
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	public BigDecimal getIcms() {
		// A null ICMS value reads as zero and is stored as zero.
		if ( icms == null ){
			icms = BigDecimal.ZERO;
		}
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public boolean isRegimeEspecial() {
		return regimeEspecial;
	}

	public void setRegimeEspecial(boolean regimeEspecial) {
		this.regimeEspecial = regimeEspecial;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public RegistroC170 getC170() {
		return c170;
	}

	public void setC170(RegistroC170 c170) {
		this.c170 = c170;
	}

	@Override
	public DocumentoRegimeEspecial get() {
		return this;
	}
}
