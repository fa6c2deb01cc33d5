package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ParametrosContaCorrente implements AbstractEnum<Integer> {

	INFORMA_NUMERO_PARCELA(1, "Informa Numero Parcela"),
	SIGLA_ACEITE(2, "Sigla Aceite");

	private final Integer id;
	private final String descricao;

	ParametrosContaCorrente(Integer id, String descricao) {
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

	public static ParametrosContaCorrente getById(Integer id) {
		for (ParametrosContaCorrente valor : values()) {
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

	/**
	 * Key of the parameter in the account's parameter list: the constant name.
	 */
	public String getComando() {
		return name();
	}

	/**
	 * Parameters the account can be given for the chosen bank and file layout; none until both are chosen (the
	 * boleto reads each of them for every bank).
	 */
	public static List<ParametrosContaCorrente> getListaValoresDisponiveis(BancoDisponivel banco, LayoutArquivo layout) {
		if (banco == null || layout == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(Arrays.asList(values()));
	}
}
