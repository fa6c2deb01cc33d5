/*
 * Exercises the lookups in UtilSituacaoTributariaNFSe against a small provider enum. The tests
 * cover listing the situations allowed for a taxation, finding the first one for a taxation, and
 * finding one by id. The enum pairs each id with a TributacaoServicoNFSe, and one constant has
 * none so that it fits any taxation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;

class UtilSituacaoTributariaNFSeTest {

	/** Situacoes de um provedor: uma que vale para qualquer tributacao. */
	enum Situacao implements AbstractEnumSituacaoTributariaNFSe<String> {
		TRIBUTADA("1", TributacaoServicoNFSe.TRIBUTADO),
		ISENTA("2", TributacaoServicoNFSe.NAO_TRIBUTADO),
		EXPORTACAO("3", TributacaoServicoNFSe.NAO_TRIBUTADO),
		/**
		 * A null taxation puts this constant in the option list of every taxation, after the
		 * matching ones. The expected lists follow declaration order.
		 */
		QUALQUER("4", null);

		private final String id;
		private final TributacaoServicoNFSe tributacao;

		Situacao(String id, TributacaoServicoNFSe tributacao) {
			this.id = id;
			this.tributacao = tributacao;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getDescricao() {
			return name();
		}

		@Override
		public TributacaoServicoNFSe getTributacao() {
			return tributacao;
		}
	}

	@Test
	void opcoesDaTributacaoIncluemAsSemTributacaoDefinida() {
		assertEquals(List.of(Situacao.TRIBUTADA, Situacao.QUALQUER),
				UtilSituacaoTributariaNFSe.getListaOpcoesPorTributacao(Situacao.class, TributacaoServicoNFSe.TRIBUTADO));
		assertEquals(List.of(Situacao.ISENTA, Situacao.EXPORTACAO, Situacao.QUALQUER),
				UtilSituacaoTributariaNFSe.getListaOpcoesPorTributacao(Situacao.class, TributacaoServicoNFSe.NAO_TRIBUTADO));
	}

	@Test
	void buscaAPrimeiraPorTributacaoOuPeloId() {
		// getPorTributacao returns the first constant in declaration order with exactly that
		// taxation, so ISENTA wins over EXPORTACAO.
		assertSame(Situacao.ISENTA, UtilSituacaoTributariaNFSe.getPorTributacao(Situacao.class, TributacaoServicoNFSe.NAO_TRIBUTADO));
		assertNull(UtilSituacaoTributariaNFSe.getPorTributacao(Situacao.class, null), "sem tributacao nao casa com a generica");
		assertSame(Situacao.EXPORTACAO, UtilSituacaoTributariaNFSe.getPorId(Situacao.class, "3"));
		// An unknown id and a null id both give null rather than an exception.
		assertNull(UtilSituacaoTributariaNFSe.getPorId(Situacao.class, "9"));
		assertNull(UtilSituacaoTributariaNFSe.getPorId(Situacao.class, null));
	}
}
