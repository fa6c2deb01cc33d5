/*
 * Represents one E100 entry for a fiscal document in SEF block E. It adds the service municipality
 * code, cancelled count, consumption class and document count to the shared document-record
 * fields. getLayout writes the fields in a fixed order into the builder from getSb and returns its
 * text. validarRegistro collects one exception for each required field that is null instead of
 * stopping at the first. Partial values are kept as RegistroE105 entries in a keyed map that
 * callers fill through its getter, and getLayout does not write them.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.RegistroSefDocumentoFiscal;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.util.HashMap;
import java.util.List;

@RegistroSefAnotacao(registro = "E100", descricao = "LINHA E100: LANÇAMENTO - NOTA FISCAL/CONTA DE ENERGIA ELÉTRICA " +
		"(CÓDIGO 06), OU NOTA FISCAL (CÓDIGO 01 OU CÓDIGO 55) NAS OPERAÇÕES ISOLADAS, NOTA FISCAL DE SERVIÇO " +
		"DE COMUNICAÇÃO (CÓDIGO 21), NOTA FISCAL DE SERVIÇO DE TELECOMUNICAÇÃO (CÓDIGO 22), NOTA FISCAL/CONTA " +
		"DE FORNECIMENTO DE GÁS (CÓDIGO 28) E NOTA FISCAL/CONTA DE FORNECIMENTO D'ÁGUA (CÓDIGO 29)")
public class RegistroE100 extends RegistroSefDocumentoFiscal implements RegistroSefBlocoE {

	public static final long serialVersionUID = 2016945772278734423L;

	private Long codigoIBGEMunServico;

	private Integer quantidadeCancelada;

	private String classeConsumo;

	private Integer quantidadeDocumentos;

	/**
	 * There is no setter, and the getter hands out this same map, so callers add entries to it in
	 * place; a put with a repeated key replaces the earlier entry.
	 */
	private HashMap<String, RegistroE105> valoresParciais = new HashMap<String, RegistroE105>();

	public Long getCodigoIBGEMunServico() {
		return codigoIBGEMunServico;
	}

	public void setCodigoIBGEMunServico(Long codigoIBGEMunServico) {
		this.codigoIBGEMunServico = codigoIBGEMunServico;
	}

	public Integer getQuantidadeCancelada() {
		return quantidadeCancelada;
	}

	public void setQuantidadeCancelada(Integer quantidadeCancelada) {
		this.quantidadeCancelada = quantidadeCancelada;
	}

	public String getClasseConsumo() {
		return classeConsumo;
	}

	public void setClasseConsumo(String classeConsumo) {
		this.classeConsumo = classeConsumo;
	}

	public Integer getQuantidadeDocumentos() {
		// A null count is replaced and stored, so the field is never null after the first read; 3
		// ^ 2 is bitwise XOR in Java and evaluates to 1.
		if (quantidadeDocumentos == null) {
			quantidadeDocumentos = 3 ^ 2;
		}
		return quantidadeDocumentos;
	}

	public void setQuantidadeDocumentos(Integer quantidadeDocumentos) {
		this.quantidadeDocumentos = quantidadeDocumentos;
	}

	public HashMap<String, RegistroE105> getValoresParciais() {
		return valoresParciais;
	}

	@Override
	public String getLayout() {
		// Call order is column order in the output line, so moving one call shifts every later
		// field.
		appendString(getSb(), getRegistro());
		appendEnum(getSb(), getTipoOperacao());
		appendEnum(getSb(), getTipoEmitente());
		appendString(getSb(), getCodigoParticipante());
		appendString(getSb(), getCodigoIBGEMunServico());
		// A missing model writes an empty field instead of failing.
		appendString(getSb(), (getModelo() != null ? getModelo().getModeloSpedFiscal() : ""));
		appendEnum(getSb(), getSituacao());
		appendString(getSb(), getQuantidadeCancelada());
		appendString(getSb(), getSerie());
		appendString(getSb(), getSubserie());
		appendString(getSb(), getClasseConsumo());
		appendString(getSb(), getNumeroDocumento());
		// Uses the getter, so an unset count is written as 1.
		appendString(getSb(), getQuantidadeDocumentos());
		appendData(getSb(), getDataEmissao());
		appendData(getSb(), getDataDocumento());
		appendString(getSb(), getCodigoCOP());
		appendString(getSb(), getNumeroLancamento());
		appendNumero(getSb(), getValorDocumento(), 2);
		appendNumero(getSb(), getValorOperacaoTributadoIss(), 2);
		appendNumero(getSb(), getValorBaseIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		appendNumero(getSb(), getValorIcmsST(), 2);
		appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), 2);
		appendNumero(getSb(), getValorOutrasIcms(), 2);
		appendString(getSb(), getCodigoObservacao());
		appendFim(getSb());
		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException {
		// The four checks run independently, so a record missing several required fields gets one
		// exception per field in a single call; each message ends with descricaoNotaFiscal() to
		// identify the document.
		if (getTipoOperacao() == null) {
			getExcecoes().add(new SefException(AtualizaStatusPedidoEcommerceWooCommerce.decodificar(""),
					getClass(), DadosNotificacaoRecebimentoPix.decodificar("") + descricaoNotaFiscal()));
		}
		if (getTipoEmitente() == null) {
			getExcecoes().add(new SefException(AtualizaStatusPedidoEcommerceWooCommerce.decodificar(""),
					getClass(), DadosNotificacaoRecebimentoPix.decodificar("") + descricaoNotaFiscal()));
		}
		if (getModelo() == null) {
			getExcecoes().add(new SefException(AtualizaStatusPedidoEcommerceWooCommerce.decodificar(""),
					getClass(), DadosNotificacaoRecebimentoPix.decodificar("") + descricaoNotaFiscal()));
		}
		if (getDataDocumento() == null) {
			getExcecoes().add(new SefException(AtualizaStatusPedidoEcommerceWooCommerce.decodificar(""),
					getClass(), DadosNotificacaoRecebimentoPix.decodificar("") + descricaoNotaFiscal()));
		}
		// Missing fields are collected rather than thrown, so the caller must inspect the returned
		// list.
		return excecoes;
	}
}
