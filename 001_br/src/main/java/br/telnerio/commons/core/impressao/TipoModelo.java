package br.telnerio.commons.core.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kinds of document printed through configurable print models. The serie is the id of the
 * series the models of that kind are filed under.
 */
public enum TipoModelo implements AbstractEnum<Integer> {

	NOTAFISCAL(1, "Notafiscal"),
	RECIBO_PAGAMENTO(2, "Recibo pagamento"),
	ORCAMENTO(3, "Orcamento"),
	PEDIDO(4, "Pedido"),
	ORCAMENTO_FATURAMENTO(5, "Orcamento faturamento"),
	ORDEMSERVICO(6, "Ordemservico"),
	PEDIDO_FATURAMENTO(7, "Pedido faturamento"),
	DUPLICATA(8, "Duplicata"),
	DAVOS(9, "Davos"),
	PEDIDO_COMPRA(10, "Pedido compra"),
	ORDEM_PRODUCAO(11, "Ordem producao"),
	FICHA_TECNICA_PRODUCAO(12, "Ficha tecnica producao"),
	LAUDO_TECNICO(13, "Laudo tecnico"),
	FICHA_PRODUCAO(14, "Ficha producao"),
	CASO_CRM(15, "Caso crm"),
	DEVOLUCAO(16, "Devolucao"),
	RECIBO_ENTREGA_EQUIPAMENTO(17, "Recibo entrega equipamento");

	private final Integer id;
	private final String descricao;

	private TipoModelo(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public Long getSerie() {
		return Long.valueOf(id.longValue());
	}

	/**
	 * A new printer of configured documents for the session.
	 */
	public ImpressaoDocumentoConfigurado getImpressaoDocumentoConfigurado(Sessao sessao) {
		return new ImpressaoDocumentoConfigurado(sessao);
	}
}
