/*
 * Describes a PRODUCAO table through Tabela. adicionaColunas declares a required hidden serial,
 * varChar columns of length 14 and 60, a smallInt tied to TipoCampoExtra, a text column and an
 * EnumSimNao flag. The class does not override adicionaChavesEstrangeiras, so it adds no foreign
 * keys of its own.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class ProducaoIndicadorTB extends Tabela
{
    public ProducaoIndicadorTB()
    {
        super(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();

        varChar("", FechamentoCancelamento.IiIIiiiiiiIiiI(""), 14);

        varChar(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 60);

        // The values of this smallInt are restricted through classeEnum to TipoCampoExtra rather
        // than to EnumSimNao.
        smallInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")).classeEnum(TipoCampoExtra.class);

        text(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        // This is the only column here with a grid(...) setting.
        smallInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")).grid(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
}
