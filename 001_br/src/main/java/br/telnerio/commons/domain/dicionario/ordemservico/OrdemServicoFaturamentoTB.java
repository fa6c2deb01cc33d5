/*
 * Defines an ORDEM_SERVICO-type table made of a serial key and four big-integer columns, and
 * declares three foreign keys. It has no listener, unique key or candidate key, so only the column
 * and foreign-key hooks are overridden.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import evdemex.servidor.facade.FinalizadorFacade;

public class OrdemServicoFaturamentoTB extends Tabela
{
    public OrdemServicoFaturamentoTB()
    {
        super(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas()
    {
        serial("", FinalizadorFacade.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The four bigInt calls are textually identical, so any difference between these columns
        // comes only from what the lookup calls return.
        bigInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        bigInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        bigInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        bigInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // All three foreign keys use the four-argument form with no descricao, unlike the
        // six-argument form in OrdemServicoEventoTB.
        addChaveEstrangeira(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FinalizadorFacade.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                FinalizadorFacade.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "");
    }
}
