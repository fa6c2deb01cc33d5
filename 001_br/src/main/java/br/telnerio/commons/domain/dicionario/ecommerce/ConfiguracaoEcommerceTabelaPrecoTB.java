/*
 * Describes one table of kind TipoTabela.CADASTROS for the Tabela base. The constructor hands over
 * its names, sets the primary key and turns resetting on. adicionaColunas declares five typed
 * entries in order, and adicionaChavesEstrangeiras adds one foreign key. Each string argument is
 * either an empty literal or the result of a static IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConfiguracaoEcommerceTabelaPrecoTB extends Tabela {

    public ConfiguracaoEcommerceTabelaPrecoTB() {
        super(FeedGoogle.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
        setChavePrimaria(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), "");
       // Integer division makes 3 / 2 equal 1, and 1 != 0, so the flag passed is true.
       setPodeResetar(3 /2 != 0);
    }

    @Override
    protected void adicionaColunas() {
        serial("",
               FeedGoogle.IiIIiiiiiiIiiI(""))
            .notNull()
            .notMostrarGrid();

        bigInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));

        smallInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));

        // The third argument 114 & 63 evaluates to 50.
        varChar(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 114  & 63);

        text(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), "");
    }
}
