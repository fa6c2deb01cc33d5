/*
 * Enumerates the small features that sit inside a module, each tied by a fixed integer id to one
 * Modulo constant and to a fixed list of Familia constants. Callers read the module a feature
 * hangs on through getModulo and the families it is offered in through getFamilias. The id and
 * description come out through the AbstractEnum contract, so code written against that interface
 * can handle these constants like the other enums of the package.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small features inside a module, available only to the families listed for each one and only
 * while its module is active.
 */
public enum MicroFuncionalidade implements AbstractEnum<Integer> {

	/**
	 * Ids run from 1 to 22 in declaration order with no gaps. Every constant here lists the same
	 * three families, MANAGER, PLUS and GNIO, so none of them is listed for START or PLUS_START.
	 */
	ALTERACAO_EM_MASSA_ENTIDADES(1, "Alteracao em massa entidades", Modulo.ENTIDADE, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	AUDITORIA_POR_REGISTRO(2, "Auditoria por registro", Modulo.FERRAMENTAS, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	CFOP_POR_PRODUTO_FILIAL(3, "Cfop por produto filial", Modulo.PRODUTO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	CMV_PONTO_EQUILIBRIO_NA_FORMACAO_PRECO(4, "Cmv ponto equilibrio na formacao preco", Modulo.PRECO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	DATA_IMPRESSAO_ETIQUETA(5, "Data impressao etiqueta", Modulo.ETIQUETA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	EMAIL_PEDIDO_COMPRA(6, "Email pedido compra", Modulo.COMPRAS, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	EVENTO_SERVICO_DESACORDO(7, "Evento servico desacordo", Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	FILTRO_PRECOS_ALTERADOS_ETIQUETA(8, "Filtro precos alterados etiqueta", Modulo.ETIQUETA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	IDENTIFICAR_MUDANCA_PRECO_NF_ENTRADA(9, "Identificar mudanca preco nf entrada", Modulo.NOTAFISCAL, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	LANCA_DESCONTO_ACRESCIMO_FINANCEIRO(10, "Lanca desconto acrescimo financeiro", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	LEVANTAMENTO_ESTOQUE(11, "Levantamento estoque", Modulo.ESTOQUE, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO(12, "Localuso tipouso no tipodocumentofinanceiro", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	LOGO_IMPRESSAO_ETIQUETA(13, "Logo impressao etiqueta", Modulo.ETIQUETA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	NUMERO_NOTA_ETIQUETA_PRODUTO(14, "Numero nota etiqueta produto", Modulo.ETIQUETA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	PRODUTOS_CONSULTADOS_ETIQUETA(15, "Produtos consultados etiqueta", Modulo.ETIQUETA, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	PRORROGACAO_TITULO(16, "Prorrogacao titulo", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	RASTREABILIDADE(17, "Rastreabilidade", Modulo.NOTAFISCAL, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	REIMPRESSAO_RECIBO(18, "Reimpressao recibo", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	RELATORIO_PRODUTO_XML(19, "Relatorio produto xml", Modulo.NOTAFISCAL, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	RESTRICAO_TIPO_DOCUMENTO_FINANCEIRO(20, "Restricao tipo documento financeiro", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	TIPO_DOCUMENTO_FINANCEIRO_CLIENTE(21, "Tipo documento financeiro cliente", Modulo.FINANCEIRO, Familia.MANAGER, Familia.PLUS, Familia.GNIO),
	TRANSFERENCIA_PEDIDOS(22, "Transferencia pedidos", Modulo.PVDAV, Familia.MANAGER, Familia.PLUS, Familia.GNIO);

	private final Integer id;
	private final String descricao;
	private final Modulo modulo;
	/**
	 * A read-only list fixed at construction, and getFamilias hands out this same list. Trying to
	 * add or remove elements through it throws UnsupportedOperationException.
	 */
	private final List<Familia> familias;

	private MicroFuncionalidade(Integer id, String descricao, Modulo modulo, Familia... familias) {
		this.id = id;
		this.descricao = descricao;
		this.modulo = modulo;
		// Arrays.asList wraps the varargs array that Java builds for each constant's call, and the
		// unmodifiable wrapper stops callers from replacing elements.
		this.familias = Collections.unmodifiableList(Arrays.asList(familias));
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public Modulo getModulo() {
		return modulo;
	}

	public List<Familia> getFamilias() {
		return familias;
	}
}
