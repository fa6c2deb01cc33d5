/*
 * Defines a Tabela subclass of kind TipoTabela.CADASTROS. The constructor passes the base class
 * two strings, each produced by an IiIIiiiiiiIiiI helper, then sets the primary key.
 * adicionaColunas declares thirty-one columns through inherited builder calls: a serial, a date,
 * two bigInt, one smallInt bound to StatusReplicacao and twenty-six integer columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

public class CalculadoraFechamentoPdvTB extends Tabela {

    public CalculadoraFechamentoPdvTB() {
        // Java requires the super call to come first, so both strings and the CADASTROS kind reach
        // Tabela before any other setup; each string comes from a different class's
        // IiIIiiiiiiIiiI.
        super(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // This runs after super because it configures the instance that has already been built;
        // its second argument is a plain literal that does not go through IiIIiiiiiiIiiI like the
        // first.
        setChavePrimaria(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * This overrides the Tabela hook. The calls run strictly in source order, so moving a line
     * changes the order in which columns are declared to the base class.
     */
    @Override
    public void adicionaColunas() {
        // notNull is chained on the value that serial returns, and this is the only column in the
        // table given that constraint.
        serial("", ObservacaoFisco.IiIIiiiiiiIiiI("")).notNull();
        date("", ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        bigInt(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        bigInt(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt column to the StatusReplicacao enum class, and it is the
        // only column here with an enum mapping.
        smallInt(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")).classeEnum(StatusReplicacao.class);

        // This starts a run of twenty-six integer columns that ends at the close of the method;
        // each is built with the same argument pattern and none is marked notNull.
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        integer(ObservacaoFisco.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
    }

}
