/*
 * Item level of the export declaration tree: one invoice item with its product code and
 * description, its unit-of-measure description and decimal places, and the indirect exports
 * recorded against it. The links to its note and to the invoice item are Long ids, while its
 * children are held as objects in exportacoesIndiretas.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class DeclaracaoExportacaoNotaItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * This is a primitive int, so it reads 0 rather than null when never set, unlike the Long and
	 * String fields. No range is enforced, so negative values are accepted.
	 */
	private int casasDecimaisUnidadeMedida;
	private String codigoProduto;
	private String descricaoProduto;
	private String descricaoUnidadeMedida;
	/**
	 * getExportacoesIndiretas returns the stored list itself, or null if none was set, so edits
	 * made through it change this item.
	 */
	@BDTransient
	private List<DeclaracaoExportacaoIndireta> exportacoesIndiretas;
	private Long idDeclaracaoExportacaoNota;
	private Long idNotaFiscalItem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimaisUnidadeMedida() {
		return casasDecimaisUnidadeMedida;
	}

	public void setCasasDecimaisUnidadeMedida(int casasDecimaisUnidadeMedida) {
		this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	public List<DeclaracaoExportacaoIndireta> getExportacoesIndiretas() {
		return exportacoesIndiretas;
	}

	public void setExportacoesIndiretas(List<DeclaracaoExportacaoIndireta> exportacoesIndiretas) {
		this.exportacoesIndiretas = exportacoesIndiretas;
	}

	public Long getIdDeclaracaoExportacaoNota() {
		return idDeclaracaoExportacaoNota;
	}

	public void setIdDeclaracaoExportacaoNota(Long idDeclaracaoExportacaoNota) {
		this.idDeclaracaoExportacaoNota = idDeclaracaoExportacaoNota;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}
}
