/*
 * Declares a database table of category CADASTROS through Tabela. The table has several required
 * columns: a hidden serial column, bigints, and smallints bound to ItemTipo and Status. It also
 * has optional smallint, varchar, bigint and TipoPrecoCombo columns, plus four columns built on
 * the PRECO_UNITARIO domain. The constructor sets the primary key, and adicionaChavesEstrangeiras
 * adds three foreign keys. This class overrides no unique key hook.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

public class ItemTB extends Tabela {

    public ItemTB(){
        // TipoTabela.CADASTROS sets this table's category; ItemGrupoComplementoTB uses OUTRAS
        // instead.
        super(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""),TipoTabela.CADASTROS);

        setChavePrimaria(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        serial("", InformacaoProtocolo.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum binds this required small integer column to the ItemTipo enum.
        smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(ItemTipo.class)
                .notNull();
        bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).notNull();
        // There is no notNull here, so this smallint may be left empty. The same holds for the two
        // varchar columns below.
        smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        varChar(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 255);
        varChar(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 255);
        // dominio takes its type from Dominio.PRECO_UNITARIO rather than a raw SQL type. The same
        // domain is used by three more columns below, and none of the four is notNull.
        dominio(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        // This Status column is required, unlike the optional columns around it.
        smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(Status.class)
                .notNull();
        // This bigint has no notNull, unlike the two bigint columns above.
        bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        dominio(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        dominio(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        dominio(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, InformacaoProtocolo.IiIIiiiiiiIiiI(""));

        // This last column is an optional smallint bound to the TipoPrecoCombo enum.
        smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("")).classeEnum(TipoPrecoCombo.class);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each of the three foreign keys takes three identifier arguments and a trailing literal
        // argument.
        addChaveEstrangeira(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
