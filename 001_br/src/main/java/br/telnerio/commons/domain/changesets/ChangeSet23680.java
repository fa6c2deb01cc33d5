/*
 * Declares a changeset tagged 6.9.132 whose executa issues eight inherited calls in a fixed
 * sequence: four adicionarColuna, two alterarChaveUnica and two adicionarTabela. Every string
 * comes from the IiIIiiiiiiIiiI method of RetornoConsultaStatusServicoCTE or FechamentoPdvOrigem.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

@DBChangeset("6.9.132")
public class ChangeSet23680 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        // The two alterarChaveUnica calls take the same pair of lookups as the column calls,
        // RetornoConsultaStatusServicoCTE first and FechamentoPdvOrigem second. They run only
        // after all four adicionarColuna calls return normally.
        alterarChaveUnica(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        alterarChaveUnica(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        adicionarTabela(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        adicionarTabela(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
    }
}
