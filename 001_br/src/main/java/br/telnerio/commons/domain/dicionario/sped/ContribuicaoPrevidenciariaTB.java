/*
 * Declares a CADASTROS-type Tabela whose constructor sets two identifiers and the primary key.
 * Overrides add seven columns (one serial, three varChar, one numeric and two dates), a unique key
 * and a candidate key.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ContribuicaoPrevidenciariaTB extends Tabela {

	public ContribuicaoPrevidenciariaTB() {
		super(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		varChar("", RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 16);
		// The three varChar columns here are capped at 16, 512 and 12 characters.
		varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 512);
		// Read as SQL NUMERIC precision and scale, 12 and 2 leave ten digits before the point, so
		// the largest value is 9999999999.99.
		numeric(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 12);
		// Neither date column is hidden from the grid, unlike the serial column.
		date(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
		date(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
	}
	
}
