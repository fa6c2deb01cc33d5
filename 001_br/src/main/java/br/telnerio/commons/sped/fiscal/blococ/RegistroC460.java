/*
 * Models one fiscal document issued by an ECF. It links upward to its daily reduction
 * (RegistroC405) and downward to its item records (RegistroC470). Items join through addItem,
 * which sets each item's back-reference. PIS/COFINS amounts added here are mirrored into the
 * reduction's PIS/COFINS totalization, so the reduction must be set before any amount is summed.
 * validarRegistro checks the customer CPF/CNPJ and clears it when it is invalid, and getLayout
 * writes the record, leaving most fields empty for a cancelled document.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

/**
 * Documento Fiscal emitido por ECF
 *
 */
@RegistroSpedFiscalAnotacao(registro = "C460", descricao = "Documento Fiscal emitido por ECF (Código 02 e 2D)")
public class RegistroC460 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 8468835557868875720L;

	private SituacaoDocumentoFiscal situacaoDocumento;

	private Integer coo;

	private LocalDate dataEmissao;

	private BigDecimal valorDocumento;

	private BigDecimal valorPis = BigDecimal.ZERO;

	private BigDecimal valorCofins = BigDecimal.ZERO;

	private String cpfCnpj;

	private String nomeEntidade;

	private RegistroC405 reducaoZ;

	/**
	 * Created empty in the constructor, so getItens does not return null for a new instance.
	 */
	private List<RegistroC470> itens;

	public RegistroC460() {
		itens = new ArrayList<RegistroC470>();
	}

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(Integer coo) {
		this.coo = coo;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public SituacaoDocumentoFiscal getSituacaoDocumento() {
		return situacaoDocumento;
	}

	public void setSituacaoDocumento(SituacaoDocumentoFiscal situacaoDocumento) {
		this.situacaoDocumento = situacaoDocumento;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void somaValorCofins(BigDecimal valor) {
		// Non-positive amounts are skipped both here and in the reduction total. A positive one
		// such as 1.20 raises this document's COFINS and the reduction's COFINS total by the same
		// 1.20.
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			this.valorCofins = this.valorCofins.add(valor);
			getReducaoZ().getTotalizacaoPisCofins().somarValorCofins(valor);
		}
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void somaValorPis(BigDecimal valor) {
		// Follows the same rule as somaValorCofins but feeds the reduction's PIS total, so
		// getReducaoZ() must already be non-null.
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			this.valorPis = this.valorPis.add(valor);
			getReducaoZ().getTotalizacaoPisCofins().somaValorPIS(valor);
		}
	}

	public List<RegistroC470> getItens() {
		return itens;
	}

	public void addItem(RegistroC470 item) {
		// The back-reference is set before the item is added, so the item's validation can read
		// this document's COO and, through the reduction, the ECF number.
		item.setCupomFiscal(this);
		getItens().add(item);
	}

	public RegistroC405 getReducaoZ() {
		return reducaoZ;
	}

	public void setReducaoZ(RegistroC405 reducaoZ) {
		this.reducaoZ = reducaoZ;
	}

	@Override
	public String getLayout() {
		final StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		// The second field is a fixed text returned by a helper method, not a value from this
		// object's state.
		appendString(layout, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		appendString(layout, getSituacaoDocumento().getId());
		appendString(layout, getCoo());
		// A cancelled document keeps only the register, the fixed text, the situation and the COO.
		// The six remaining fields are written empty so the field count matches the normal branch.
		if (getSituacaoDocumento() == SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO) {
			appendString(layout, "");// Data de emissão
			appendString(layout, "");// Valor Total
			appendString(layout, "");// Valor Pis
			appendString(layout, "");// Valor Cofins
			appendString(layout, "");// CNPJ/CPF
			appendString(layout, "");// Entidade
		} else {
			appendData(layout, getDataEmissao());
			appendNumero(layout, getValorDocumento(), 2);
			if (isEnviarDadosPisCofinsSpedFiscal()) {
				// 5 >> 1 is 2, so PIS and COFINS are written with two decimals, like the document
				// value.
				appendNumero(layout, getValorPis(), 5 >> 1);
				appendNumero(layout, getValorCofins(), 5 >> 1);
			} else {
				appendString(layout, "");
				appendString(layout, "");
			}
			appendCnpj(layout, getCpfCnpj());
			appendString(layout, getNomeEntidade());
		}
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Validation runs on the unmasked form. A value that looks like neither a CPF nor a CNPJ
		// passes both checks without adding an exception.
		String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getCpfCnpj());
		if (CPFCNPJ.isCPF(cpfCnpj) && !CPFCNPJ.isCPFValido(cpfCnpj)) {
			// Clearing the field means a getLayout call made after validation writes an empty
			// CPF/CNPJ. The message below still shows the rejected digits, because it reads the
			// local copy.
			setCpfCnpj("");
			// The message is inserted at offset 3 ^ 3, which is 0, into an empty builder, and it
			// carries the COO, the ECF number and the rejected value.
			final SpedException spedException = new SpedException(Status.IiIIiiiiiiIiiI(""), getClass(),
					new StringBuilder().insert(3 ^ 3, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
						.append(getCoo())
						.append(Status.IiIIiiiiiiIiiI(""))
						.append(getNumeroECF())
						.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
						.append(cpfCnpj)
						.toString());
			getExcecoes().add(spedException);
		} else if (CPFCNPJ.isCNPJ(cpfCnpj) && !CPFCNPJ.isCNPJValido(cpfCnpj)) {
			setCpfCnpj("");
			final SpedException spedException = new SpedException(Status.IiIIiiiiiiIiiI(""), getClass(),
					new StringBuilder().insert(3 & 4, ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
						.append(getCoo())
						.append(Status.IiIIiiiiiiIiiI(""))
						.append(getNumeroECF())
						.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))
						.append(cpfCnpj)
						.toString());
			getExcecoes().add(spedException);
		}

		return excecoes;
	}

	/**
	 * Requires the reduction and its ECF to be set. Within this class it is used only to build
	 * validation messages.
	 */
	private Integer getNumeroECF() {
		return getReducaoZ().getEcf().getNumeroECF();
	}
}
