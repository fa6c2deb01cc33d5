/*
 * Defines the schema of a stock-category database table as a Tabela subclass. The constructor
 * fixes the table's identity, primary key and reset flag, and the three overrides give the base
 * class its columns, one unique key and two foreign keys. The columns are an auto-incrementing
 * key, two mandatory big integers, two enum-backed small integers, a four-character text field and
 * thirteen numeric domain columns. When the overrides run is decided by Tabela, so each one only
 * registers definitions and keeps no state of its own.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import evlarix.pojo.dto.selfservice.ComandaItem;

/**
 * Armazena a composicao do custo medio mensal
 *
 */
public class ComposicaoCustoMedioMensalTB extends Tabela {

    /**
     * Construtor
     */
    public ComposicaoCustoMedioMensalTB() {
        // The two helper-call values and TipoTabela.ESTOQUE go straight to the Tabela constructor,
        // which runs before any line below, so the primary key and reset flag are set on an
        // already identified table.
        super(GCredPresNFE.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""),
                TipoTabela.ESTOQUE);

        setChavePrimaria(GCredPresNFE.IiIIiiiiiiIiiI(""), "");
        // Turns on the base class's reset flag for this table.
        setPodeResetar(true);
    }

    /**
     * Adiciona as colunas
     *
     * @see br.telnerio.commons.core.sql.model.Tabela#adicionaColunas()
     */
    @Override
    public void adicionaColunas() {
        // The auto-incrementing column is declared before every other column and is marked
        // notNull.
        serial("", "").notNull();
        bigInt(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum binds this small integer to TipoEstoque, and the next one to MesFiscal, so
        // their stored values are read against those enums.
        smallInt(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoEstoque.class);
        smallInt(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
        // Text column capped at four characters.
        varChar(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), 4);

        // These thirteen numeric columns take their type from shared Dominio definitions: seven
        // use PRECO6 (these four and the last three) and six use QUANTIDADE. A change to a Dominio
        // definition therefore reaches all of them without edits here. None is marked notNull,
        // unlike the two big integers above.
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
        dominio(ComandaItem.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GCredPresNFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * Adiciona os indices unicos
     *
     * @see br.telnerio.commons.core.sql.model.Tabela#adicionaChavesUnicas()
     */
    @Override
    public void adicionaChavesUnicas() {
        // One call with six arguments registers a single unique key.
        addChaveUnica(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""),
                ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""),
                GCredPresNFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * Adiciona as chaves estrangeiras
     *
     * @see br.telnerio.commons.core.sql.model.Tabela#adicionaChavesEstrangeiras()
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys are registered, one per call, in the order they appear.
        addChaveEstrangeira(ComandaItem.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""),
                ComandaItem.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GCredPresNFE.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""),
                GCredPresNFE.IiIIiiiiiiIiiI(""), "");
    }

}
