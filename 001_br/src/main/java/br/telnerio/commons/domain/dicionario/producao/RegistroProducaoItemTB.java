/*
 * Defines one table of kind TipoTabela.PRODUCAO as a subclass of Tabela. The constructor sets the
 * table's identity, its primary key and a reset flag. Three public methods each pass one part of
 * the schema to inherited Tabela calls: the columns, then the foreign keys, then a candidate key.
 * Most names passed along are return values of IiIIiiiiiiIiiI calls on two imported classes. The
 * class keeps no fields of its own, so everything it defines lives in the Tabela base.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

public class RegistroProducaoItemTB extends Tabela
{

    /**
     * Passes two name values and the PRODUCAO kind to the Tabela constructor. It then declares a
     * primary key with a one-element column array and enables resetting through
     * setPodeResetar(true).
     */
    public RegistroProducaoItemTB()
    {
        super(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), new String[] {""});
        setPodeResetar(true);
    }

    /**
     * Declares the columns one call at a time, in the order written here. Each call receives a
     * column name and a second value, and some chain a modifier onto the column the call returns.
     */
    public void adicionaColunas()
    {
        // The serial column is the only one in this table chained with notNull, so every other
        // column here carries no explicit not-null rule.
        serial("", RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        bigInt(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        // Three columns in this group share the Dominio.QUANTIDADE definition, and two more
        // further down reuse it. A change to that domain therefore affects all five columns.
        dominio("", Dominio.QUANTIDADE, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        dominio(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        dominio(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        // The varChar lengths differ: 40 here, then 30, then 4096. Changing a length changes how
        // much text the column can hold.
        varChar(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), 40);
        bigInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), 30);
        date(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        date(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        // The widest text column, at 4096, is the only one here flagged with notMostrarGrid.
        varChar(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), 4096).notMostrarGrid();
        bigInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        bigInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        dominio(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        dominio(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
        // Binds this smallInt column to TipoQuantidadeProducao through classeEnum, so its stored
        // numbers are tied to that enum's constants.
        smallInt(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).classeEnum(TipoQuantidadeProducao.class);
    }

    /**
     * Registers five foreign keys. Each takes four arguments: three IiIIiiiiiiIiiI results and a
     * literal in the last position.
     */
    public void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * Adds a single candidate key. The first argument names it, and it spans three columns.
     */
    public void adicionaChaveCandidata()
    {
        addChaveCandidata(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), new String[] {
        	RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")
        });
    }
}
