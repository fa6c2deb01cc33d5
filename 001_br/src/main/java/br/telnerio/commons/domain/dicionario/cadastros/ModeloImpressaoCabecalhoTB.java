/*
 * Declares a CADASTROS table through Tabela with a single-column primary key, a set of mostly
 * smallInt columns and one foreign key. Several smallInt columns are bound by classeEnum to
 * FormaUtilizacaoModeloImpressao, OrdemImpressaoModeloImpressaoDAV or EnumSimNao. Two of the
 * EnumSimNao columns also get a default value.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.OrdemImpressaoModeloImpressaoDAV;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ModeloImpressaoCabecalhoTB extends Tabela {


    public ModeloImpressaoCabecalhoTB() {
        super(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // 3>>1 yields a one-slot array and 3&4 yields index 0, so the primary key gets exactly one
        // entry.
        String[] primarias = new String[3>>1];
        primarias[3&4] = "";
        setChavePrimaria(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), primarias);
    }

    @Override
    public void adicionaColunas() {
        serial("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
        bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        // 0x64&0x7f evaluates to 100.
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 0x64&0x7f);
        // This column and the one two statements below bind to print-model enums. The other
        // enum-bound columns in this method use EnumSimNao.
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(FormaUtilizacaoModeloImpressao.class);
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(OrdemImpressaoModeloImpressaoDAV.class);
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt("", NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        bigInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // The default is built from the id of EnumSimNao.SIM converted to a String, so it follows
        // that enum constant rather than a hard-coded literal. The next column repeats the same
        // default.
        smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
                .valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // 1^3 is 2, so this foreign key passes 2 to atributos, whereas the first table's foreign
        // key passes 3.
        addChaveEstrangeira(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "").atributos(1^3);
    }
}
