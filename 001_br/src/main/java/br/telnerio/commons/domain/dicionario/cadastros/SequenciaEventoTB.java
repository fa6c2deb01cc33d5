/*
 * Describes a small table in the TipoTabela.OUTRAS category with a serial column hidden from
 * grids, a bigInt column and an integer column, keyed by a one-column primary key set in the
 * constructor. Only adicionaColunas is overridden, so the other hooks keep whatever Tabela
 * defines.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SequenciaEventoTB extends Tabela {
    public SequenciaEventoTB() {
        super(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		String nome = CancelarNfseResposta1.IiIIiiiiiiIiiI("");
		// 3 & 5 is 1 and 3 >> 2 is 0, giving a one-element key array filled at its only index.
		String[] strings = new String[3 & 5];
strings[3 >> 2] = "";
		this.setChavePrimaria(nome, strings);
    }

    @Override
    public void adicionaColunas() {
       serial("", TributacaoFederal.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
       bigInt(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""));
       integer(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""));
    }
}
