/*
 * Enumerates the kinds of configurable document and turns each into its printer.
 * getImpressaoDocumentoConfigurado switches on the constant and builds a new printer bound to the
 * given session, so every call yields a fresh object. getSerie reuses the integer id as a Long, so
 * the series number always equals the id. The four DAV kinds share one printer class and differ
 * only in the TipoDocumentoDAV they pass.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.compras.impressao.ImpressaoPedidoCompra;
import br.telnerio.commons.modulo.crm.impressao.ImpressaoCaso;
import br.telnerio.commons.modulo.devolucao.impressao.ImpressaoDevolucao;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoDuplicata;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoFichaProducao;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoReciboPagamento;
import br.telnerio.commons.modulo.notafiscal.impressao.ImpressaoNotaFiscal;
import br.telnerio.commons.modulo.ordemservico.impressao.ImpressaoLaudoTecnico;
import br.telnerio.commons.modulo.ordemservico.impressao.ImpressaoOrdemServico;
import br.telnerio.commons.modulo.ordemservico.impressao.ImpressaoReciboEntregaEquipamento;
import br.telnerio.commons.modulo.producao.impressao.ImpressaoFichaTecnica;
import br.telnerio.commons.modulo.producao.impressao.ImpressaoOrdemProducao;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoDAV;

/**
 * Kinds of document printed through configurable print models. The serie is the id of the
 * series the models of that kind are filed under.
 */
public enum TipoModelo implements AbstractEnum<Integer> {

	/**
	 * Ids run from 1 to 17 in declaration order and also serve as series numbers through getSerie,
	 * so changing an id moves that kind's series as well.
	 */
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

	/**
	 * Example: PEDIDO_COMPRA has id 10, so its series is 10L. Adding a constant with a new id also
	 * adds a new series.
	 */
	public Long getSerie() {
		return Long.valueOf(id.longValue());
	}

	/**
	 * A new printer of this kind of document for the session.
	 */
	public ImpressaoDocumentoConfigurado getImpressaoDocumentoConfigurado(Sessao sessao) {
		// Each of the seventeen constants has a case. The default branch runs only for a constant
		// added without one, and it then throws IllegalStateException carrying the constant name.
		switch (this) {
			case NOTAFISCAL:
				return new ImpressaoNotaFiscal(sessao);
			case RECIBO_PAGAMENTO:
				return new ImpressaoReciboPagamento(sessao);
			case DUPLICATA:
				return new ImpressaoDuplicata(sessao);
			case ORCAMENTO:
				// Both middle arguments are null in all four DAV cases; only the TipoDocumentoDAV
				// differs among them.
				return new ImpressaoDAV(sessao, null, null, TipoDocumentoDAV.ORCAMENTO);
			case PEDIDO:
				return new ImpressaoDAV(sessao, null, null, TipoDocumentoDAV.PEDIDO);
			case ORCAMENTO_FATURAMENTO:
				return new ImpressaoDAV(sessao, null, null, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO);
			case PEDIDO_FATURAMENTO:
				return new ImpressaoDAV(sessao, null, null, TipoDocumentoDAV.PEDIDO_FATURAMENTO);
			case DAVOS:
				// DAVOS uses the service-order printer with the extra true flag, while
				// ORDEMSERVICO below uses the one-argument constructor.
				return new ImpressaoOrdemServico(sessao, true);
			case ORDEMSERVICO:
				return new ImpressaoOrdemServico(sessao);
			case LAUDO_TECNICO:
				return new ImpressaoLaudoTecnico(sessao);
			case RECIBO_ENTREGA_EQUIPAMENTO:
				return new ImpressaoReciboEntregaEquipamento(sessao);
			case PEDIDO_COMPRA:
				return new ImpressaoPedidoCompra(sessao);
			case ORDEM_PRODUCAO:
				return new ImpressaoOrdemProducao(sessao);
			case FICHA_TECNICA_PRODUCAO:
				return new ImpressaoFichaTecnica(sessao);
			case FICHA_PRODUCAO:
				return new ImpressaoFichaProducao(sessao);
			case CASO_CRM:
				return new ImpressaoCaso(sessao);
			case DEVOLUCAO:
				return new ImpressaoDevolucao(sessao);
			default:
				throw new IllegalStateException(name());
		}
	}
}
