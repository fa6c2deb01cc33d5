/*
 * Defines a production-type table whose constructor sets names, type, primary key and reset flag.
 * Its adicionaColunas declares a hidden not-null serial column, two varChar columns, three numeric
 * columns, a bigInt and a smallInt tied to EnumSimNao. Unlike the other tables here, it declares
 * no foreign keys or indexes.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProducaoFuncaoTB extends Tabela {

    public ProducaoFuncaoTB() {
        super(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
              FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
              TipoTabela.PRODUCAO);

        setChavePrimaria(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1, so the reset flag is true.
        setPodeResetar(-(-1) != 0);
    }

    protected void adicionaColunas() {
        serial("",
               FormaPagamentoIPM.IiIIiiiiiiIiiI("")).notNull().
                notMostrarGrid();

        // The varChar lengths are 14 here and 60 below; this first argument is a literal empty
        // string.
        varChar("",
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
                14);

        varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
                60);

        // Each numeric column takes 16 and 2 as its last two arguments.
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
                16,
                2);

        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
                16,
                2);

        bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));

        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""),
                16,
                2);

        // smallInt chains grid with a helper result, then classeEnum(EnumSimNao.class), which ties
        // the column to that enum class.
        smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                 RetornoConsultaDocumentacao.IiIIiiiiiiIiiI("")).
                 grid(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).
                 classeEnum(EnumSimNao.class);        
    }    

}
