/*
 * Declares a database table in the CADASTROS group for the Tabela base class. The constructor
 * gives the table its two names, its type and its primary key. The overridden methods then declare
 * seven columns, a listener on one column and three foreign keys. Every table and column name
 * passed here, apart from the bare empty strings, comes from an IiIIiiiiiiIiiI call rather than
 * from a literal.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import evdemex.helper.ConsultaDAVHelper;

public class PreferenciaUsuarioModeloImpressaoTB extends Tabela {

    public PreferenciaUsuarioModeloImpressaoTB() {
        // Passes two looked-up names and the CADASTROS type to Tabela; the primary key can only be
        // set after that superclass constructor has run.
        super(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),ConsultaDAVHelper.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull; none of the other columns declared
        // here get that constraint.
        serial("", ConsultaDAVHelper.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
        // classeEnum ties each of these two smallInt columns to an enum type: TipoModelo here and
        // FormaUtilizacaoModeloImpressao on the next line.
        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")).classeEnum(TipoModelo.class);
        smallInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI("")).classeEnum(FormaUtilizacaoModeloImpressao.class);
        // Text column limited to 50 characters.
        varChar(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    protected void adicionaColunaListener() {
        // The listener is attached to a column looked up by name. Its beforeAction is empty, so
        // only afterAction does any work.
        this.getColuna(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // Runs after every action on that column, whatever its acao code, by executing a
                // native SQL command. The afterAction signature lets an
                // UnicoMensagemUsuarioException pass on to the caller.
                SqlNativo.executaComandoSql(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys, each declared with a four-argument addChaveEstrangeira call.
        addChaveEstrangeira(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""),
                RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

}
