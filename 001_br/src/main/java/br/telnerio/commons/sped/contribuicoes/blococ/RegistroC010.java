package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.TipoApuracao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Establishment record of block C. It holds its child records in lists and maps, but getLayout
 * writes only this record's own three fields.
 */
@RegistroSpedFiscalAnotacao(registro = "C010", descricao = "Identificação do estabelecimento")
public class RegistroC010 extends RegistroSped implements RegistroBlocoCPisCofins {
	/**
	 * Informar o CNPJ do estabelecimento da empresa que está produzindo o arquivo
	 * digital.
	 * 
	 * Preenchimento:C’Modelo 55, série 1 ou de emissão própria. Para emissão
	 * própria, precisa ter acesso ao Portal ou Sistema específico para a obtenção
	 * do CNPJ. C’Modelo 65, série 1. Para emissão própria, é possível gerar o CNPJ
	 * fictício via planilha EFD PIS/Cofins.
	 * 
	 */
	private String cnpj;

	/**
	 * Este campo deve ser preenchido de acordo com a atividade econômica da pessoa
	 * jurídica, conforme segue:
	 * 
	 * 0 - Atividade Imobiliária
	 * 
	 * 1 - Outras atividades
	 * 
	 * C’Na atividade imobiliária deve ser preenchido o código “0”, ainda que essa
	 * pessoa jurídica tenha outras atividades econômicas.
	 * 
	 * C’Outras atividades compreende aquelas realizadas pelas pessoas jurídicas em
	 * geral, incluídas as pessoas jurídicas de serviços, de comércio, agrícola,
	 * conforme definido na legislação de regência.
	 */
	private TipoApuracao tipoApuracao;

	/**
	 * Setters here replace the whole collection and getters return the live one, so callers add to
	 * it in place. A null passed to a setter is later returned as null.
	 */
	private List<RegistroC100Contribuicoes> registroC100 = new ArrayList<RegistroC100Contribuicoes>();

	/**
	 * Same element type as registroC100, kept in a separate list.
	 */
	private List<RegistroC100Contribuicoes> registroC100Inutilizadas = new ArrayList<RegistroC100Contribuicoes>();

	/**
	 * The keyed maps hold one record per key. Putting an existing key replaces the earlier record,
	 * so callers must fetch the existing entry and add to it. A HashMap does not iterate in
	 * insertion order.
	 */
	private Map<String, RegistroC180> registroC180 = new HashMap<String, RegistroC180>();

	/**
	 * Keyed by Long, unlike the String-keyed maps in this class.
	 */
	private Map<Long, RegistroC190> registroC190 = new HashMap<>();

	private List<RegistroC380> registroC380 = new ArrayList<RegistroC380>();

	private List<RegistroC395> registroC395 = new ArrayList<RegistroC395>();

	private Map<String, RegistroC400Contribuicoes> registroC400 = new HashMap<String, RegistroC400Contribuicoes>();

	private List<RegistroC490> registroC490 = new ArrayList<RegistroC490>();

	private List<RegistroC500Contribuicoes> registroC500 = new ArrayList<RegistroC500Contribuicoes>();

	private Map<String, RegistroC860> registroC860 = new HashMap<String, RegistroC860>();



	/**
	 * Lista de devoluções
	 */
	private List<DevolucaoVendaCumulativo> devolucoesVendasCumulativo = new ArrayList<DevolucaoVendaCumulativo>();




	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the tipoApuracao
	 */
	public TipoApuracao getTipoApuracao() {
		return tipoApuracao;
	}

	/**
	 * @param tipoApuracao the tipoApuracao to set
	 */
	public void setTipoApuracao(TipoApuracao tipoApuracao) {
		this.tipoApuracao = tipoApuracao;
	}

	/**
	 * @return the registroC100
	 */
	public List<RegistroC100Contribuicoes> getRegistroC100() {
		return registroC100;
	}

	/**
	 * @param registroC100 the registroC100 to set
	 */
	public void setRegistroC100(List<RegistroC100Contribuicoes> registroC100) {
		this.registroC100 = registroC100;
	}

	/**
	 * @return the registroC100Inutilizadas
	 */
	public List<RegistroC100Contribuicoes> getRegistroC100Inutilizadas() {
		return registroC100Inutilizadas;
	}

	/**
	 * @param registroC100Inutilizadas the registroC100Inutilizadas to set
	 */
	public void setRegistroC100Inutilizadas(List<RegistroC100Contribuicoes> registroC100Inutilizadas) {
		this.registroC100Inutilizadas = registroC100Inutilizadas;
	}

	/**
	 * @return the registroC180
	 */
	public Map<String, RegistroC180> getRegistroC180() {
		return registroC180;
	}

	/**
	 * @param registroC180 the registroC180 to set
	 */
	public void setRegistroC180(Map<String, RegistroC180> registroC180) {
		this.registroC180 = registroC180;
	}

	/**
	 * @return the registroC190
	 */
	public Map<Long, RegistroC190> getRegistroC190() {
		return registroC190;
	}

	/**
	 * @param registroC190 the registroC190 to set
	 */
	public void setRegistroC190(Map<Long, RegistroC190> registroC190) {
		this.registroC190 = registroC190;
	}


	/**
	 * @return the registroC380
	 */
	public List<RegistroC380> getRegistroC380() {
		return registroC380;
	}

	/**
	 * @param registroC380 the registroC380 to set
	 */
	public void setRegistroC380(List<RegistroC380> registroC380) {
		this.registroC380 = registroC380;
	}

	/**
	 * @return the registroC395
	 */
	public List<RegistroC395> getRegistroC395() {
		return registroC395;
	}

	/**
	 * @param registroC395 the registroC395 to set
	 */
	public void setRegistroC395(List<RegistroC395> registroC395) {
		this.registroC395 = registroC395;
	}

	/**
	 * @return the registroC400
	 */
	public Map<String, RegistroC400Contribuicoes> getRegistroC400() {
		return registroC400;
	}

	/**
	 * @param registroC400 the registroC400 to set
	 */
	public void setRegistroC400(Map<String, RegistroC400Contribuicoes> registroC400) {
		this.registroC400 = registroC400;
	}

	/**
	 * @return the registroC490
	 */
	public List<RegistroC490> getRegistroC490() {
		return registroC490;
	}

	/**
	 * @param registroC490 the registroC490 to set
	 */
	public void setRegistroC490(List<RegistroC490> registroC490) {
		this.registroC490 = registroC490;
	}

	/**
	 * @return the registroC500
	 */
	public List<RegistroC500Contribuicoes> getRegistroC500() {
		return registroC500;
	}

	/**
	 * @param registroC500 the registroC500 to set
	 */
	public void setRegistroC500(List<RegistroC500Contribuicoes> registroC500) {
		this.registroC500 = registroC500;
	}

	/**
	 * @return the registroC860
	 */
	public Map<String, RegistroC860> getRegistroC860() {
		return registroC860;
	}

	/**
	 * @param registroC860 the registroC860 to set
	 */
	public void setRegistroC860(Map<String, RegistroC860> registroC860) {
		this.registroC860 = registroC860;
	}

	/**
	 * @return devolucoesVendasCumulativo
	 */
	public List<DevolucaoVendaCumulativo> getDevolucoesVendasCumulativo() {
		return devolucoesVendasCumulativo;
	}

	/**
	 * @param devolucoesVendasCumulativo the devolucoesVendasCumulativo to set
	 */
	public void setDevolucoesVendasCumulativo(List<DevolucaoVendaCumulativo> devolucoesVendasCumulativo) {
		this.devolucoesVendasCumulativo = devolucoesVendasCumulativo;
	}


	/**
	 * Appends to the builder from getSb() rather than a local one. The append order is the field
	 * order of the line: register code, CNPJ, then the apuração type id.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendCnpj(getSb(), getCnpj());
		// A null tipoApuracao writes an empty string instead of throwing.
		appendString(getSb(), getTipoApuracao() != null ? getTipoApuracao().getId() : "");
		appendFim(getSb());
		return getSb().toString();
	}

}
