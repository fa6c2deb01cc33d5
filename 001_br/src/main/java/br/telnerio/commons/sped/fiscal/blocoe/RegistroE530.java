package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.fiscal.OrigemDocumentoVinculadoIpi;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E530", descricao = "")
public class RegistroE530 extends RegistroSped implements RegistroBlocoE {

	private TipoAjuste tipoAjuste; // Indicador do tipo de ajuste
	private BigDecimal valorAjuste; // Valor do ajuste
	private String codigoAjuste; // Código do ajuste
	private OrigemDocumentoVinculadoIpi origemDocumentoVinculadoIpi; // Origem do documento vinculado ao ajuste
	private String numeroDocumento; // Número do documento vinculado ao ajuste
	private String descricaoAjuste; // Descrição resumida do ajuste.

	private List<RegistroE531> listaE531 = new ArrayList<RegistroE531>();

	/**
	 * @return the tipoAjuste
	 */
	public TipoAjuste getTipoAjuste() {
		return tipoAjuste;
	}

	/**
	 * @param tipoAjuste
	 *            the tipoAjuste to set
	 */
	public void setTipoAjuste(TipoAjuste tipoAjuste) {
		this.tipoAjuste = tipoAjuste;
	}

	/**
	 * @return the valorAjuste
	 */
	public BigDecimal getValorAjuste() {
		return valorAjuste;
	}

	/**
	 * @param valorAjuste
	 *            the valorAjuste to set
	 */
	public void setValorAjuste(BigDecimal valorAjuste) {
		this.valorAjuste = valorAjuste;
	}

	/**
	 * @return the codigoAjuste
	 */
	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	/**
	 * @param codigoAjuste
	 *            the codigoAjuste to set
	 */
	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	/**
	 * @return the origemDocumentoVinculadoIpi
	 */
	public OrigemDocumentoVinculadoIpi getOrigemDocumentoVinculadoIpi() {
		return origemDocumentoVinculadoIpi;
	}

	/**
	 * @param origemDocumentoVinculadoIpi
	 *            the origemDocumentoVinculadoIpi to set
	 */
	public void setOrigemDocumentoVinculadoIpi(OrigemDocumentoVinculadoIpi origemDocumentoVinculadoIpi) {
		this.origemDocumentoVinculadoIpi = origemDocumentoVinculadoIpi;
	}

	/**
	 * @return the numeroDocumento
	 */
	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	/**
	 * @param numeroDocumento
	 *            the numeroDocumento to set
	 */
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	/**
	 * @return the descricaoAjuste
	 */
	public String getDescricaoAjuste() {
		return descricaoAjuste;
	}

	/**
	 * @param descricaoAjuste
	 *            the descricaoAjuste to set
	 */
	public void setDescricaoAjuste(String descricaoAjuste) {
		this.descricaoAjuste = descricaoAjuste;
	}

	/**
	 * @return the listaE531
	 */
	public List<RegistroE531> getListaE531() {
		return listaE531;
	}

	/**
	 * @param listaE531
	 *            the listaE531 to set
	 */
	public void setListaE531(List<RegistroE531> listaE531) {
		this.listaE531 = listaE531;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		this.appendString(sb, this.getRegistro());
		this.appendString(sb, this.getTipoAjuste() != null ? this.getTipoAjuste().getId() : "");
		this.appendNumero(sb, this.getValorAjuste(), 2);
		this.appendString(sb, this.getCodigoAjuste());
		this.appendString(sb, this.getOrigemDocumentoVinculadoIpi() != null ? this.getOrigemDocumentoVinculadoIpi().getId() : "");
		this.appendString(sb, this.getNumeroDocumento());
		this.appendString(sb, this.getDescricaoAjuste());
		this.appendFim(sb);
		return sb.toString();
	}

}
