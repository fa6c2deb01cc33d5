/*
 * Declares a database view (a Visao subclass) for fiscal-document events: its column list, one
 * foreign key, and its SQL text. getSQL joins two parts with a fixed fragment between them: one
 * for correction letters and one for NFE events. Each part turns enum constants into inline SQL
 * through getCase, mapping each constant's id to a derived text. Both parts end with the same
 * nota-fiscal join from getJoinNotaFiscal. Two switch helpers fold the correction-letter and event
 * statuses into SituacaoDocumentoFiscal, so both parts report situations on one shared scale.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.unipluspos.ContainerExpContaPos;

import evdemex.servidor.PortaPadraoPdv;

public class DocumentoFiscalEventoVW extends Visao {

	public DocumentoFiscalEventoVW() {
		super(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Columns are declared in order. The serial key and the trailing bytea column are hidden from
	 * grids, and the serial plus three 12-character varchars are required.
	 */
	public void adicionaColunas() {
		
		serial("", ContainerExpContaPos.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar("", PortaPadraoPdv.IiIIiiiiiiIiiI(""), 12).notNull();
		bigInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 12).notNull();
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 50);
		varChar("", "", 4);
		integer(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 200);
		smallInt(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		dateTime(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 12).notNull();
		integer(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 60);
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 20);
		integer(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		varChar(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""), 1024);
		text(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		bytea(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The view declares just this one foreign key.
		addChaveEstrangeira(ContainerExpContaPos.IiIIiiiiiiIiiI(""), "", "", "");
	}

	@Override
	public String getSQL() {
		StringBuilder sql = new StringBuilder();
		// The order is fixed: the correction-letter part, then the connecting fragment, then the
		// event part. Inserting at 0 into an empty builder acts the same as an append.
		sql.insert(0, getSQLCartaCorrecao()) ;
		sql.append(PortaPadraoPdv.IiIIiiiiiiIiiI("")) ;
		sql.append(getSQLEvento()) ;	
		return sql.toString();
	}
	
	private String getSQLCartaCorrecao() {
		StringBuilder sql = new StringBuilder();
		sql.insert(0, ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		// The id and description of CARTACORRECAO are written in as literals, so every row of this
		// part carries that event type.
		sql.append(TipoEventoNFE.CARTACORRECAO.getId());
		sql.append(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
		sql.append(TipoEventoNFE.CARTACORRECAO.getDescricao()) ;
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		// Each StatusCartaCorrecao id maps to the id of its folded situation; for example,
		// AUTORIZADA maps to SituacaoDocumentoFiscal.AUTORIZADA.
		sql.append(getCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""), StatusCartaCorrecao.values(), s -> getSituacaoCartaCorrecao(s).getId()));
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		// The same status column is mapped a second time, now to each status's own description.
		sql.append(getCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""), StatusCartaCorrecao.values(), s -> s.getDescricao()));
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		sql.append(getJoinNotaFiscal(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) ;
		return sql.toString();
	}
	
	private String getSQLEvento() {
		StringBuilder sql = new StringBuilder();
		sql.insert(0, ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		// This mapping covers every TipoEventoNFE constant, including CARTACORRECAO.
		sql.append(getCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""), TipoEventoNFE.values(), s -> s.getDescricao()));
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		// Event statuses are folded through getSituacaoEvento, which also recognises CANCELADO.
		sql.append(getCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""), StatusNotaFiscalEvento.values(), s -> getSituacaoEvento(s).getId()));
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		sql.append(getCase(PortaPadraoPdv.IiIIiiiiiiIiiI(""), StatusNotaFiscalEvento.values(), s -> s.getDescricao()));
		sql.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		sql.append(getJoinNotaFiscal(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) ;
		return sql.toString();
	}
	
	/**
	 * Places the caller's table alias between two fixed fragments, so that both parts can join on
	 * it.
	 */
	private String getJoinNotaFiscal(String aliasTB) {
		StringBuilder sql = new StringBuilder();
		sql.insert(0, ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		sql.append(aliasTB) ;
		sql.append(PortaPadraoPdv.IiIIiiiiiiIiiI("")) ;
		return sql.toString();
	}
	
	/**
	 * Only AUTORIZADA and REJEITADA keep their own situation; every other constant falls to
	 * PENDENTE.
	 */
	private SituacaoDocumentoFiscal getSituacaoCartaCorrecao(StatusCartaCorrecao status) {
		switch (status) {
			case AUTORIZADA:
				return SituacaoDocumentoFiscal.AUTORIZADA;
			case REJEITADA:
				return SituacaoDocumentoFiscal.REJEITADA;
			default:
				return SituacaoDocumentoFiscal.PENDENTE;
		}
	}
	
	/**
	 * Compared with the correction-letter mapping, this adds CANCELADO → CANCELADA; any status not
	 * listed becomes PENDENTE.
	 */
	private SituacaoDocumentoFiscal getSituacaoEvento(StatusNotaFiscalEvento status) {
		switch (status) {
			case AUTORIZADO:
				return SituacaoDocumentoFiscal.AUTORIZADA;
			case REJEITADO:
				return SituacaoDocumentoFiscal.REJEITADA;
			case CANCELADO:
				return SituacaoDocumentoFiscal.CANCELADA;
			default:
				return SituacaoDocumentoFiscal.PENDENTE;
		}
	}

	// Joins one fragment per enum value (id and mapped text) after a prefix holding the column name
	private <E extends AbstractEnum<Integer>> String getCase(String colunaTabela, E[] valores, Function<E, String> descricao) {
		// The prefix is a fixed fragment, the column name and a space. Each constant then adds a
		// fragment made of its id, a separator, the mapped text after a substitution, and a
		// closing piece. For ids 1 and 2 the result is prefix, fragment 1, fragment 2, suffix. An
		// empty array yields only the prefix and the suffix.
		StringBuilder sql = new StringBuilder();
		sql.insert(0, ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
		sql.append(colunaTabela) ;
		sql.append(" ") ;
		String joined = Arrays.stream(valores)
				.map(enumeration -> {
					StringBuilder alias = new StringBuilder();
					alias.insert(0, ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;
					alias.append(enumeration.getId()) ;
					alias.append(PortaPadraoPdv.IiIIiiiiiiIiiI("")) ;
					alias.append(descricao.apply(enumeration).replace(ContainerExpContaPos.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""))) ;
					alias.append(ContainerExpContaPos.IiIIiiiiiiIiiI("")) ;

					return alias.toString();
		})
		.collect(Collectors.joining("", sql, PortaPadraoPdv.IiIIiiiiiiIiiI("")));
		return joined;
	}
	
}
