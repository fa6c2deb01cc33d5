/*
 * Represents an E120 transport-document entry in SEF block E and adds the service municipality
 * code and an ICMS rate to the shared document-record fields. getLayout writes the fields in a
 * fixed order into the builder from getSb and returns its text. validarRegistro adds one exception
 * for each required field that is null and returns the collected list.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefDocumentoFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.util.List;

@RegistroSefAnotacao(registro = "E120", descricao = "DOCUMENTO FISCAL DE TRANSPORTE, MODELOS 07-08-09-10-11-26-57-27-18")
public class RegistroE120 extends RegistroSefDocumentoFiscal implements RegistroSefBlocoE {

	public static final long serialVersionUID = 9118039998183736579L;

	private Long codigoIBGEMunServico;

	/**
	 * Unlike in E105, this has no default and stays null until set.
	 */
	private BigDecimal aliquotaIcms;

	public Long getCodigoIBGEMunServico() {
		return codigoIBGEMunServico;
	}

	public void setCodigoIBGEMunServico(Long codigoIBGEMunServico) {
		this.codigoIBGEMunServico = codigoIBGEMunServico;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendEnum(getSb(), getTipoOperacao());
		appendEnum(getSb(), getTipoEmitente());
		appendString(getSb(), getCodigoParticipante());
		appendString(getSb(), getCodigoIBGEMunServico());
		// A missing model writes an empty field; otherwise its SPED model code is written.
		appendString(getSb(), (getModelo() != null ? getModelo().getModeloSpedFiscal() : ""));
		appendEnum(getSb(), getSituacao());
		appendString(getSb(), getSerie());
		appendString(getSb(), getSubserie());
		appendString(getSb(), getNumeroDocumento());
		appendString(getSb(), getChaveAcesso());
		appendData(getSb(), getDataEmissao());
		appendData(getSb(), getDataDocumento());
		appendString(getSb(), getCodigoCOP());
		appendString(getSb(), getNumeroLancamento());
		appendEnum(getSb(), getTipoPagamento());
		appendNumero(getSb(), getValorDocumento(), 2);
		appendString(getSb(), getCodigoCFOP());
		// 1 ^ 3 is bitwise XOR in Java and evaluates to 2, so this column and the other two built
		// the same way get two decimals like their neighbours.
		appendNumero(getSb(), getValorBaseIcms(), 1 ^ 3);
		// The rate and the ICMS ST value go through appendNumeroEmBranco, unlike the other
		// amounts.
		appendNumeroEmBranco(getSb(), getAliquotaIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 1 ^ 3);
		appendNumeroEmBranco(getSb(), getValorIcmsST(), 2);
		appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), 2);
		appendNumero(getSb(), getValorOutrasIcms(), 1 ^ 3);
		appendString(getSb(), getCodigoObservacao());
		appendFim(getSb());
		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException {
		// The checks are independent, so every missing required field is reported in one call;
		// each message ends with descricaoNotaFiscal() to identify the document.
		if (getTipoOperacao() == null) {
			getExcecoes().add(new SefException(RelatorioPagarReceber.decodificar(""), getClass(),
					PedidoItemGradeMercosEcommece.decodificar("") + descricaoNotaFiscal()));
		}
		if (getTipoEmitente() == null) {
			getExcecoes().add(new SefException(RelatorioPagarReceber.decodificar(""), getClass(),
					PedidoItemGradeMercosEcommece.decodificar("") + descricaoNotaFiscal()));
		}
		if (getModelo() == null) {
			getExcecoes().add(new SefException(RelatorioPagarReceber.decodificar(""), getClass(),
					PedidoItemGradeMercosEcommece.decodificar("") + descricaoNotaFiscal()));
		}
		if (getDataDocumento() == null) {
			getExcecoes().add(new SefException(RelatorioPagarReceber.decodificar(""), getClass(),
					PedidoItemGradeMercosEcommece.decodificar("") + descricaoNotaFiscal()));
		}
		// Missing fields are collected rather than thrown, so the caller reads the returned list.
		return excecoes;
	}
}
