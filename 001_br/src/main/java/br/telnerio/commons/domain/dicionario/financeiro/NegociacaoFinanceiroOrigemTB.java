/*
 * Declares another financial-kind Tabela subclass whose identifiers come mostly from
 * IiIIiiiiiiIiiI calls on WSUtils and ConsultarSituacaoLoteRpsResposta1. After a not-null serial
 * column and two bigInt columns, every remaining column is declared through dominio with a Dominio
 * constant, and two foreign keys are added.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NegociacaoFinanceiroOrigemTB extends Tabela {

    /**
     * Passes TipoTabela.FINANCEIRO to Tabela before setting the primary key, whose second argument
     * is an empty literal.
     */
    public NegociacaoFinanceiroOrigemTB() {
        super(WSUtils.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(WSUtils.IiIIiiiiiiIiiI(""), "");
    }

	@Override
	public void adicionaColunas() {
		serial("", ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).notNull();
        bigInt(WSUtils.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        bigInt(WSUtils.IiIIiiiiiiIiiI(""),ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        // dominio takes a Dominio constant instead of an explicit integer size. The first three
        // and last three of these eight columns use PRECO_UNITARIO, and the two between them use
        // PERCENTUAL.
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO ,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL ,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
        // Two foreign keys are added. The second swaps which class supplies its first and third
        // arguments compared with the first.
        addChaveEstrangeira(WSUtils.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""),"");
        addChaveEstrangeira(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""),ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),"");
    }
}
