package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.DestinoComanda_;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.util.List;

/**
 * Adds icon, print and channel settings to Hierarquia. id, codigo and nome come from the parent.
 */
public class GrupoProdutoEvlarix extends Hierarquia {

	/**
	 * The FileWeb annotation names caminhoIcone as its ATRIBUTO, with IMAGEM true. Both fields are
	 * still set through their own setters.
	 */
	@FileWeb(ATRIBUTO = "caminhoIcone", IMAGEM = true)
	private byte[] icone;

	private String caminhoIcone;

	private EnumComSem tipoOpcionalPreferencial;

	private Long codigoTipoImpressao;

	/**
	 * Kept with a deprecated getter and setter, like idPontoImpressao. codigoTipoImpressao is the
	 * print field that is not deprecated.
	 */
	@Deprecated
	private DestinoComanda_ destinoComanda;

	@Deprecated
	private Long idPontoImpressao;

	/**
	 * numMaxCombinacao and ordem are 0 when not set.
	 */
	private int numMaxCombinacao;

	private int ordem;

	/**
	 * Each channel has its own flag, and all start false until set.
	 */
	private boolean apareceEmMesa;

	private boolean apareceEmComanda;

	private boolean apareceEmDelivery;

	private boolean apareceEmBalcao;

	private boolean apareceEmDriveThru;

	private boolean imprimirDescricaoPedido;

	private Long codigoDisponibilidade;

	/**
	 * opcionais and observacoes start null. Unlike Hierarquia.getFilhos, their getters do not
	 * create an empty list.
	 */
	@BDTransient
	private List<GrupoOpcional> opcionais;

	@BDTransient
	private List<GrupoObservacao> observacoes;

	/**
	 * @return the icone
	 */
	public byte[] getIcone() {
		// Returns a copy, so changing the returned array leaves the stored icon intact. A null
		// icon is returned as null.
		if (icone != null) {
			return icone.clone();
		}
		return null;
	}

	/**
	 * @param icone
	 *            the icone to set
	 */
	public void setIcone(byte[] icone) {
		// Stores a copy, so later writes to the caller's array do not reach this object.
		this.icone = icone != null ? icone.clone() : null;
	}

	/**
	 * @return the tipoOpcionalPreferencial
	 */
	public EnumComSem getTipoOpcionalPreferencial() {
		// An unset value defaults to COM and is written back, so the first get changes the field.
		// Setting null lasts only until the next get.
		if (tipoOpcionalPreferencial == null) {
			tipoOpcionalPreferencial = EnumComSem.COM;
		}
		return tipoOpcionalPreferencial;
	}

	/**
	 * @param tipoOpcionalPreferencial
	 *            the tipoOpcionalPreferencial to set
	 */
	public void setTipoOpcionalPreferencial(EnumComSem tipoOpcionalPreferencial) {
		this.tipoOpcionalPreferencial = tipoOpcionalPreferencial;
	}

	/**
	 * @return the destinoComanda
	 */
	@Deprecated
	public DestinoComanda_ getDestinoComanda() {
		return destinoComanda;
	}

	/**
	 * @param destinoComanda
	 *            the destinoComanda to set
	 */
	@Deprecated
	public void setDestinoComanda(DestinoComanda_ destinoComanda) {
		this.destinoComanda = destinoComanda;
	}

	/**
	 * @return the idPontoImpressao
	 */
	@Deprecated
	public Long getIdPontoImpressao() {
		return idPontoImpressao;
	}

	/**
	 * @param idPontoImpressao
	 *            the idPontoImpressao to set
	 */
	@Deprecated
	public void setIdPontoImpressao(Long idPontoImpressao) {
		this.idPontoImpressao = idPontoImpressao;
	}

	/**
	 * @return the codigoTipoImpressao
	 */
	public Long getCodigoTipoImpressao() {
		return codigoTipoImpressao;
	}

	/**
	 * @param codigoTipoImpressao
	 *            the codigoTipoImpressao to set
	 */
	public void setCodigoTipoImpressao(Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	/**
	 * @return the numMaxCombinacao
	 */
	public int getNumMaxCombinacao() {
		return numMaxCombinacao;
	}

	/**
	 * @param numMaxCombinacao
	 *            the numMaxCombinacao to set
	 */
	public void setNumMaxCombinacao(int numMaxCombinacao) {
		this.numMaxCombinacao = numMaxCombinacao;
	}

	/**
	 * @return the ordem
	 */
	public int getOrdem() {
		return ordem;
	}

	/**
	 * @param ordem
	 *            the ordem to set
	 */
	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	/**
	 * @return the apareceEmMesa
	 */
	public boolean isApareceEmMesa() {
		return apareceEmMesa;
	}

	/**
	 * @param apareceEmMesa
	 *            the apareceEmMesa to set
	 */
	public void setApareceEmMesa(boolean apareceEmMesa) {
		this.apareceEmMesa = apareceEmMesa;
	}

	/**
	 * @return the apareceEmComanda
	 */
	public boolean isApareceEmComanda() {
		return apareceEmComanda;
	}

	/**
	 * @param apareceEmComanda
	 *            the apareceEmComanda to set
	 */
	public void setApareceEmComanda(boolean apareceEmComanda) {
		this.apareceEmComanda = apareceEmComanda;
	}

	/**
	 * @return the apareceEmDelivery
	 */
	public boolean isApareceEmDelivery() {
		return apareceEmDelivery;
	}

	/**
	 * @param apareceEmDelivery
	 *            the apareceEmDelivery to set
	 */
	public void setApareceEmDelivery(boolean apareceEmDelivery) {
		this.apareceEmDelivery = apareceEmDelivery;
	}

	/**
	 * @return the apareceEmBalcao
	 */
	public boolean isApareceEmBalcao() {
		return apareceEmBalcao;
	}

	/**
	 * @param apareceEmBalcao
	 *            the apareceEmBalcao to set
	 */
	public void setApareceEmBalcao(boolean apareceEmBalcao) {
		this.apareceEmBalcao = apareceEmBalcao;
	}

	public boolean isApareceEmDriveThru() {
		return apareceEmDriveThru;
	}

	public void setApareceEmDriveThru(boolean apareceEmDriveThru) {
		this.apareceEmDriveThru = apareceEmDriveThru;
	}

	/**
	 * @return the caminhoIcone
	 */
	public String getCaminhoIcone() {
		return caminhoIcone;
	}

	/**
	 * @param caminhoIcone
	 *            the caminhoIcone to set
	 */
	public void setCaminhoIcone(String caminhoIcone) {
		this.caminhoIcone = caminhoIcone;
	}

	/**
	 * @return the opcionais
	 */
	public List<GrupoOpcional> getOpcionais() {
		return opcionais;
	}

	/**
	 * @param opcionais
	 *            the opcionais to set
	 */
	public void setOpcionais(List<GrupoOpcional> opcionais) {
		this.opcionais = opcionais;
	}

	/**
	 * @return the observacoes
	 */
	public List<GrupoObservacao> getObservacoes() {
		return observacoes;
	}

	/**
	 * @param observacoes
	 *            the observacoes to set
	 */
	public void setObservacoes(List<GrupoObservacao> observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * @return the imprimirDescricaoPedido
	 */
	public boolean isImprimirDescricaoPedido() {
		return imprimirDescricaoPedido;
	}

	/**
	 * @param imprimirDescricaoPedido
	 *            the imprimirDescricaoPedido to set
	 */
	public void setImprimirDescricaoPedido(boolean imprimirDescricaoPedido) {
		this.imprimirDescricaoPedido = imprimirDescricaoPedido;
	}

	/**
	 * @return the codigoDisponibilidade
	 */
	public Long getCodigoDisponibilidade() {
		return codigoDisponibilidade;
	}

	/**
	 * @param codigoDisponibilidade
	 *            the codigoDisponibilidade to set
	 */
	public void setCodigoDisponibilidade(Long codigoDisponibilidade) {
		this.codigoDisponibilidade = codigoDisponibilidade;
	}

}
