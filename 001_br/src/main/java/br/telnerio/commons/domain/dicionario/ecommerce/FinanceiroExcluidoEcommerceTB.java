/*
 * Declares a CADASTROS table on Tabela. Besides the constructor's names, primary key and reset
 * flag, it lists fourteen typed declarations, one index and one foreign key. The declarations
 * cover serial and bigInt identifiers, varChar fields, a numeric value, three dates and a final
 * EnumSimNao flag whose default is NAO. Of the classes shown, it is the only one that overrides
 * adicionaIndices.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

public class FinanceiroExcluidoEcommerceTB extends Tabela {

    public FinanceiroExcluidoEcommerceTB() {
        super(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""),
              DadosImportadoXML.IiIIiiiiiiIiiI(""),
              TipoTabela.CADASTROS);
        setChavePrimaria(
                ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""),
                "");
        // 3 / 2 truncates to 1, so resetting is enabled.
        setPodeResetar(
              3 /2 != 0);
    }

    @Override
    protected void adicionaColunas() {

        serial("",
               DadosImportadoXML.IiIIiiiiiiIiiI(""))
            .notNull()
            .notMostrarGrid();

         bigInt(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

         bigInt(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

         bigInt(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

         // Third arguments here are 122 & 55 = 50, 50 & 127 = 50, 119 & 58 = 50 and 125 & 62 = 60.
         varChar(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 122  & 55);

         varChar(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 50  & 127);

         varChar(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 119  & 58);

         varChar(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 125  & 62);

        smallInt(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

         // The two numbers evaluate to 77 & 62 = 12 and 5 >> 1 = 2, and the first string is an
         // empty literal.
         numeric("",ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("") ,77  & 62,5  >> 1);

         date(DadosImportadoXML.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));

         date("", DadosImportadoXML.IiIIiiiiiiIiiI(""));

         date(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));

        // valorDefault receives the id of EnumSimNao.NAO converted with toString, so the default
        // is given as that id's text form.
        smallInt(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""))
            .classeEnum(EnumSimNao.class)
            .valorDefault(EnumSimNao.NAO.getId().toString());
    }

    @Override
    protected void adicionaIndices() {
         addIndice(DadosImportadoXML.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
         addChaveEstrangeira(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""),"");
    }
}
