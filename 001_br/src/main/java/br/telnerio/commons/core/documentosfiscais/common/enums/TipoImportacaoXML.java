package br.telnerio.commons.core.documentosfiscais.common.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * How an NF-e XML is imported as an incoming invoice: a supplier's invoice, or the company's own
 * import invoice (model 55 with DI), where the emitter is the company itself and the goods come
 * from abroad.
 */
public enum TipoImportacaoXML implements AbstractEnum<Integer> {

	PADRAO(1, "Padrão", true, true, false, false),
	XML_55_DI(2, "XML 55 com declaração de importação", false, false, true, true);

	private final Integer id;
	private final String descricao;
	private final boolean importarChaveAcesso;
	private final boolean importarFornecedor;
	private final boolean forcarValorTotal;
	private final boolean importacaoExterior;

	private TipoImportacaoXML(Integer id, String descricao, boolean importarChaveAcesso, boolean importarFornecedor,
			boolean forcarValorTotal, boolean importacaoExterior) {
		this.id = id;
		this.descricao = descricao;
		this.importarChaveAcesso = importarChaveAcesso;
		this.importarFornecedor = importarFornecedor;
		this.forcarValorTotal = forcarValorTotal;
		this.importacaoExterior = importacaoExterior;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public boolean isImportarChaveAcesso() {
		return importarChaveAcesso;
	}

	public boolean isImportarFornecedor() {
		return importarFornecedor;
	}

	/**
	 * The invoice total is taken from the XML even when the items add up to another value.
	 */
	public boolean isForcarValorTotal() {
		return forcarValorTotal;
	}

	public boolean isImportacaoExterior() {
		return importacaoExterior;
	}

	/**
	 * Origin code of the invoice created from the imported XML (the same as the supplier's document import).
	 */
	public int getOrigem() {
		return 11;
	}
}
