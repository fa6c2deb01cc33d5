/*
 * Defines a CADASTROS table with a serial primary key and three varchar columns of lengths 16, 512
 * and 2, plus one unique key and one candidate key registered by the hooks.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

@SuppressWarnings("serial")
public class OperacaoGeradoraCreditoTB extends Tabela {

    public OperacaoGeradoraCreditoTB() {
        super(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();

        // Length is the only limit set on the three varchar columns; none of them is notNull,
        // unlike the serial.
        varChar("", ValoresNfseTinus.IiIIiiiiiiIiiI(""), 16);

        varChar(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 512); 
        varChar(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 2); 
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key and the candidate key each take one built name and an empty second
        // argument.
        addChaveUnica(DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ValoresNfseTinus.IiIIiiiiiiIiiI(""), "");
    }
}
