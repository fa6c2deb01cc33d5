/*
 * Declares a financial table through the Tabela hooks. The constructor registers the looked-up
 * identifiers, TipoTabela.FINANCEIRO, the primary key and the reset flag. adicionaColunas declares
 * twenty-three columns, adicionaChavesUnicas adds two unique keys, and adicionaChavesEstrangeiras
 * adds four foreign keys. adicionaPublicaApi then switches on API publication with a table
 * description and a field list. Unlike the rateio table, nearly every column and key identifier
 * here comes from valor calls on PointOfInteraction and CsrtDFe.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

public class CentroCustoTB
        extends Tabela {

    public CentroCustoTB() {
        super(
                PointOfInteraction.valor(""),
                CsrtDFe.valor(""),
                TipoTabela.FINANCEIRO
        );

        this.setChavePrimaria(PointOfInteraction.valor(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Only three of the twenty-three columns are marked notNull: this serial column, the first
        // bigint and the bigint after the run of nine-character columns.
        this.serial(      "",                   "")                                   .notNull();
        this.bigInt(      CsrtDFe.valor(""),    PointOfInteraction.valor(""))        .notNull();
        this.bigInt(      CsrtDFe.valor(""),    PointOfInteraction.valor(""));
        // This varchar is only one character wide and is bound to TipoCentroCusto, so every enum
        // value stored in it must fit in a single character.
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),           1).classeEnum(TipoCentroCusto.class);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),           50);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),           20);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),           81);
        // The smallint is bound to EnumSimNao, so it stores that enum's codes rather than
        // arbitrary numbers.
        this.smallInt(    CsrtDFe.valor(""),    PointOfInteraction.valor("")).classeEnum(EnumSimNao.class);
        this.smallInt(    CsrtDFe.valor(""),    PointOfInteraction.valor(""));
        this.integer(     CsrtDFe.valor(""),    PointOfInteraction.valor(""));
        // Nine consecutive varchar columns share a width of nine characters, and none of them is
        // marked notNull, so each may be left null.
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        this.varChar(     CsrtDFe.valor(""),    PointOfInteraction.valor(""),        9);
        // This bigint is required, while the bigint after it and both date columns stay nullable.
        this.bigInt(      CsrtDFe.valor(""),    PointOfInteraction.valor(""))    .notNull();
        this.date(        CsrtDFe.valor(""),    PointOfInteraction.valor(""));
        this.bigInt(      CsrtDFe.valor(""),    PointOfInteraction.valor(""));
        this.date(        CsrtDFe.valor(""),    PointOfInteraction.valor(""));
    }
    @Override
    public void adicionaChavesUnicas() {
        // Both unique keys take three looked-up arguments and mirror each other's helper order.
        this.addChaveUnica( CsrtDFe.valor(""), PointOfInteraction.valor(""), CsrtDFe.valor(""));
        this.addChaveUnica( PointOfInteraction.valor(""), CsrtDFe.valor(""), PointOfInteraction.valor(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(CsrtDFe.valor(""),            PointOfInteraction.valor(""),           CsrtDFe.valor(""), "");
        this.addChaveEstrangeira(PointOfInteraction.valor(""), CsrtDFe.valor(""),                      PointOfInteraction.valor(""), "");
        // These two foreign keys call descricao on the returned key object, which the first two do
        // not.
        this.addChaveEstrangeira(CsrtDFe.valor(""),            PointOfInteraction.valor(""),           "", "")        .descricao(CsrtDFe.valor(""));
        this.addChaveEstrangeira(PointOfInteraction.valor(""), CsrtDFe.valor(""),                      "", "")        .descricao(PointOfInteraction.valor(""));
    }


    @Override
    protected void adicionaPublicaApi() {
        // Publication is switched on first, and then the description and the field list used for
        // the API are supplied.
        this.setPublicaApi(true);
        this.setDescricaoTabelaApi(CsrtDFe.valor(""));
        this.setListaCamposApi(PointOfInteraction.valor(""));

    }
}
