/*
 * Describes a table to Tabela in the same way as its neighbours, through a constructor and two
 * overridden hooks. The constructor sets the names, the CADASTROS category, a one-column primary
 * key and the resettable flag. The column hook declares a serial column, three text columns and a
 * bigInt. The foreign-key hook adds one relation.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class ControleSerieAtualizacaoTB extends Tabela {

	public ControleSerieAtualizacaoTB() {
		// This is one of two tables in this set categorised as TipoTabela.CADASTROS; the other is
		// SetorTB.
		super(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), new String[] { "" });
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// The first two text columns are capped at 16 characters and the third at 50.
		varChar("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 16);
		varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 16);
		varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), 50);
		bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This is the table's single relation.
		addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
	}
}
