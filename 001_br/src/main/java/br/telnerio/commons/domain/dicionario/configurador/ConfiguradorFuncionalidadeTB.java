/*
 * Defines a resettable CADASTROS table whose rows pair a bigint column with a required
 * Funcionalidade enum and an optional Modulo enum, plus two indexes. It is the only table in this
 * document that overrides adicionaChavesEstrangeiras, so it alone declares a foreign key besides
 * its columns and indexes.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

public class ConfiguradorFuncionalidadeTB extends Tabela {

    public ConfiguradorFuncionalidadeTB() {
        super(ProdutoGestor.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ProdutoGestor.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ProdutoGestor.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
        // The enum column is notNull, so every row must carry a Funcionalidade value; the Modulo
        // column on the next line has no such rule.
        smallInt(ProdutoGestor.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")).notNull().classeEnum(Funcionalidade.class);
        smallInt(ProdutoGestor.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("")).classeEnum(Modulo.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The link is given entirely by these four arguments in its own override, not on any
        // column builder in adicionaColunas.
        addChaveEstrangeira(ProdutoGestor.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
        addIndice(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
    }
}
