/*
 * Maps the road-mode rodo block: ANTT data, RNTRC registration, CIOT, the traction vehicle, any
 * number of trailers and toll voucher data. XStream writes them in field declaration order and
 * omits any that are null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@SuppressWarnings("unused")
@XStreamAlias("rodo")
public class ModalRodoviarioMDFE {

	@XStreamAlias("infANTT")
	private InformacaoANTT informacaoANTT;

	@XStreamAlias("RNTRC")
	private String registroNacional;

	/**
	 * Held as a Long, so a CIOT with leading zeros loses them when written back, and non-numeric
	 * text fails to unmarshal.
	 */
	@XStreamAlias("CIOT")
	private Long ciot;
	
	@XStreamAlias("veicTracao")
	private VeiculoMDFE veiculoPrincipal;

	/**
	 * Each trailer becomes a veicReboque element placed directly after veicTracao with no wrapper,
	 * and the same VeiculoMDFE type serves both.
	 */
	@XStreamImplicit(itemFieldName = "veicReboque")
	private List<VeiculoMDFE> reboques;

	@XStreamAlias("valePed")
	private ValePedagioMDFE valePedagio;

	public String getRegistroNacional() {
		return registroNacional;
	}

	public void setRegistroNacional(String registroNacional) {
		this.registroNacional = registroNacional;
	}

	public Long getCiot() {
		return ciot;
	}

	public void setCiot(Long ciot) {
		this.ciot = ciot;
	}

	public VeiculoMDFE getVeiculoPrincipal() {
		return veiculoPrincipal;
	}

	public void setVeiculoPrincipal(VeiculoMDFE veiculoPrincipal) {
		this.veiculoPrincipal = veiculoPrincipal;
	}

	public List<VeiculoMDFE> getReboques() {
		return reboques;
	}

	public void setReboques(List<VeiculoMDFE> reboques) {
		this.reboques = reboques;
	}

	public ValePedagioMDFE getValePedagio() {
		return valePedagio;
	}

	public void setValePedagio(ValePedagioMDFE valePedagio) {
		this.valePedagio = valePedagio;
	}

	public InformacaoANTT getInformacaoANTT() {
		return informacaoANTT;
	}

	public void setInformacaoANTT(InformacaoANTT informacaoANTT) {
		this.informacaoANTT = informacaoANTT;
	}

}
