/*
 * Represents an NFC-e sale with three lists marked @BDTransient: its items, the items removed from
 * it and its financial documents. Each list getter replaces a null field with a new empty
 * ArrayList, so the getters never return null, even after a setter has stored null. Setters store
 * the list reference they receive. No conference field name is returned and conference is refused.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;

import java.util.ArrayList;
import java.util.List;

public class VendaNfce extends AbstractFaturamento<VendaNfceItem> implements FaturamentoFinanceiroDetalhadoInterface<VendaNfceDocumentoFinanceiro>{

	@BDTransient
	private boolean validarFinanceiro = (4 ^ 5) != 0;
	
	@BDTransient
	private List<VendaNfceItem> itens;
	
	@BDTransient
	private List<VendaNfceItem> itensExcluidos;
	
	@LimparAoDuplicar
	@BDTransient
	private List<VendaNfceDocumentoFinanceiro> documentosFinanceiros;
	
	@Override
	public List<VendaNfceItem> getItens() {
		if (this.itens == null) {
			this.itens = new ArrayList<>();
		}
		return this.itens;
	}

	@Override
	public void setItens(final List<VendaNfceItem> vendaItens) {
		this.itens = vendaItens;
	}

	@Override
	public List<VendaNfceItem> getItensExcluidos() {
		if (this.itensExcluidos == null) {
			this.itensExcluidos = new ArrayList<>();
		}
		return this.itensExcluidos;
	}

	@Override
	public void setItensExcluidos(final List<VendaNfceItem> itensExcluidos) {
		this.itensExcluidos = itensExcluidos;
	}

	@Override
	public void addItem(final VendaNfceItem vendaNfceItem) {
		// Goes through getItens, so adding works even before any list has been set.
		this.getItens().add(vendaNfceItem);
	}

	@Override
	public List<VendaNfceDocumentoFinanceiro> getDocumentosFinanceiros() {
		if (this.documentosFinanceiros == null) {
			this.documentosFinanceiros = new ArrayList<>();
		}
		return this.documentosFinanceiros;
	}

	@Override
	public void setDocumentosFinanceiros(final List<VendaNfceDocumentoFinanceiro> documentosFinanceiros) {
		this.documentosFinanceiros = documentosFinanceiros;
	}

	public boolean isValidarFinanceiro() {
		return this.validarFinanceiro;
	}

	public void setValidarFinanceiro(final boolean validar) {
		this.validarFinanceiro = validar;
	}


	/**
	 * An NFC-e is handed over at the counter, so it never goes through the conference of documents.
	 */
	@Override
	public String getNomeCampoConferencia() {
		return null;
	}

	/**
	 * Kept consistent with the null field name above.
	 */
	@Override
	public boolean permiteConferencia() {
		return false;
	}
}
