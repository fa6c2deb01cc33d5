/*
 * Describes a CADASTROS table with an API description and a one-column primary key. Its columns
 * are a serial, a date, a bigInt, a numeric(12, 2) and a one-character column bound to the
 * TipoApuracao enum. It adds no unique, candidate or foreign keys and marks itself for API
 * publication.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class SubApuracaoIcmsTB extends Tabela {

	public SubApuracaoIcmsTB() {
		super(GravarImportacaoAtoCotepe.decodificar(""), Collector.decodificar(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(GravarImportacaoAtoCotepe.decodificar(""));
		String nomeChave = Collector.decodificar("");
		// 5 >> 2 is 1 and 5 >> 3 is 0, so the key array holds exactly one filled slot.
		String[] colunas = new String[5 >> 2];
		colunas[5 >> 3] = "";
		setChavePrimaria(nomeChave, colunas);
	}

	@Override
	public void adicionaColunas() {
		serial("", GravarImportacaoAtoCotepe.decodificar("")).notNull().notMostrarGrid();
		date(Collector.decodificar(""), GravarImportacaoAtoCotepe.decodificar(""));
		bigInt(Collector.decodificar(""), GravarImportacaoAtoCotepe.decodificar(""));
		// 0x1e & 0x6d shares bits 0x08 and 0x04, giving precision 12, and 1 ^ 3 gives scale 2.
		numeric(Collector.decodificar(""), GravarImportacaoAtoCotepe.decodificar(""), 0x1e & 0x6d, 1 ^ 3);
		// 5 >> 2 makes the column one character wide, and classeEnum ties its values to
		// TipoApuracao.
		character(Collector.decodificar(""), GravarImportacaoAtoCotepe.decodificar(""), 5 >> 2).classeEnum(TipoApuracao.class);
	}

	@Override
	protected void adicionaPublicaApi() {
		// 3 & 5 is 1, so this always passes true.
		setPublicaApi((3 & 5) != 0);
	}
}
