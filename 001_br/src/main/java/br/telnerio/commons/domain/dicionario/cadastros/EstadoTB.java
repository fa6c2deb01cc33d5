/*
 * Defines a CADASTROS table that is also published through an API. The constructor uses the
 * five-argument Tabela constructor with a true flag, then sets an API description and the primary
 * key. Its columns are a hidden serial key, a character column, a varChar, an integer, two bigInt
 * columns, six EnumSimNao smallInt columns and a trailing varChar. The other hooks add one unique
 * key, one candidate key and two foreign keys and switch API publication on. Unlike the other
 * tables here, it is not marked resettable.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

public class EstadoTB extends Tabela {

    public EstadoTB() {
        // The boolean and the extra computed value separate this call from the three-argument
        // constructor the other tables use. What they control is decided in Tabela.
        super(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), true, InformacaoProtocolo.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        setChavePrimaria(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The character column is sized 2, while the varChar columns below take sizes 50 and 30.
        character("", InformacaoProtocolo.IiIIiiiiiiIiiI(""), 2);
        varChar(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 50);
        integer(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        // classeEnum binds each of these six smallInt columns to EnumSimNao, so all six take
        // values from that same enum.
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // This bigInt is the only column besides the serial key that is hidden from the grid.
        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 30);
    }

    @Override
    public void adicionaChavesUnicas() {
        // A unique key is declared here, and adicionaChaveCandidata declares a candidate key. Each
        // one takes a single computed value plus a literal.
        addChaveUnica(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // This override, together with setDescricaoTabelaApi in the constructor, marks this table
        // for the API; no other table here overrides either.
        setPublicaApi(true);
    }

}
