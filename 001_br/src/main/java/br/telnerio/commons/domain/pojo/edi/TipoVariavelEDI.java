package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum TipoVariavelEDI implements AbstractEnum<Integer> {

	PRODUTO(1, "Produto"),
	CODIGO(2, "Codigo"),
	EAN(3, "Ean"),
	REFERENCIA(4, "Referencia"),
	QUANTIDADE(5, "Quantidade"),
	CUSTO_UNIT(6, "Custo Unit"),
	PRECO_UNIT_VENDA(7, "Preco Unit Venda"),
	CUSTO_TOTAL(8, "Custo Total"),
	NUMERO_SERIE(9, "Numero Serie");

	private final Integer id;
	private final String descricao;

	TipoVariavelEDI(Integer id, String descricao) {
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
	 * Whether the field identifies the product (product, code, barcode or reference).
	 */
	public boolean isIdentificacao() {
		return this == PRODUTO || this == CODIGO || this == EAN || this == REFERENCIA;
	}

	/**
	 * Variables a layout of the given EDI type may use; a data collector file may carry any of them.
	 */
	public static List<TipoVariavelEDI> getListaVariaveis(TipoEDI tipoEDI) {
		if (tipoEDI == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(Arrays.asList(values()));
	}

	public static TipoVariavelEDI getById(Integer id) {
		for (TipoVariavelEDI valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
