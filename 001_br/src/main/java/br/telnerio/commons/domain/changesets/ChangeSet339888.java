/*
 * Declares the change set tagged "6.12.1", extending AbstractChangeSet and overriding two of its
 * hooks. executa makes a fixed, unbranched run of inherited calls: fifteen adicionarTabela calls,
 * then groups of adicionarColuna and alterarColuna calls. Nearly every argument comes from
 * IiIIiiiiiiIiiI on TotalizaCancelamentoFechamento or XStreamNfe3Util. executarPatch runs one
 * native SQL update whose text comes the same way. The two hooks share no fields, and when each
 * one runs is left to the caller.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

/**
 * The tag is the string "6.12.1"; ChangeSet33990 in the same package carries "6.11.1".
 */
@DBChangeset("6.12.1")
public class ChangeSet339888 extends AbstractChangeSet {

	/**
	 * Calls run strictly in source order, so moving a line changes the order in which the
	 * inherited helpers receive their arguments; an exception from any call ends the method and
	 * leaves every later call unmade.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Table registrations alternate between the two helper classes, starting and ending with
		// TotalizaCancelamentoFechamento, so eight of the fifteen take their argument from it and
		// seven from XStreamNfe3Util.
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarTabela(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		
		// In this group and the next two, the first argument comes from XStreamNfe3Util and the
		// second from TotalizaCancelamentoFechamento; four additions here are followed by four
		// alterations with the same argument shape.
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		
		alterarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		alterarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		alterarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		alterarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		
		// Seven further additions keep the same argument order as the two groups above.
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamNfe3Util.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		
		// From here the sources swap, with the first argument from TotalizaCancelamentoFechamento
		// and the second from XStreamNfe3Util; this call alone passes a literal as its first
		// argument instead.
		adicionarColuna("", XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		// This group's only alteration comes after its additions, and it is the last alterarColuna
		// call in the method.
		alterarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		
		// The final run of twenty-two additions keeps the swapped argument order of the previous
		// group.
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Builds one SqlNativo from a helper-supplied string, runs it through executaUpdate, and then
	 * closes it; the update's result is not read.
	 */
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo sql = new SqlNativo(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
		sql.executaUpdate();
		sql.close();
	}

}
