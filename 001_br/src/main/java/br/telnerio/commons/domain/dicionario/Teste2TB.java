/*
 * Teste2TB describes a SEMPRE_UTILIZADO table. The constructor passes its names to Tabela, sets
 * the primary key and enables resetting. adicionaColunas declares a non-null serial column and
 * then ten varChar columns, whose names alternate between the IiIIiiiiiiIiiI results of two
 * classes.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

public class Teste2TB extends Tabela
{

    public Teste2TB()
    {
        super(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", TipoTabela.SEMPRE_UTILIZADO);
        setChavePrimaria(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1, so the comparison yields true.
        setPodeResetar(-(-1) != 0);
    }

    public void adicionaColunas()
    {
        serial("", "").notNull();
        // The last argument of each of the ten varChar calls evaluates to 128. For example, 0x50e2
        // & 0x2f9d keeps only bit 0x80, the one bit set in both operands.
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", 0x50e2 & 0x2f9d);
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x1dfa & 0x6285);
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", 0x11e5 & 0x6e9a);
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x4f8c & 0x30f3);
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", 0x46f0 & 0x398f);
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x7cb4 & 0x3cb);
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", 0x66f7 & 0x1988);
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x31cf & 0x4eb0);
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "", 0x79c1 & 0x6be);
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x29f0 & 0x568f);
    }
}
