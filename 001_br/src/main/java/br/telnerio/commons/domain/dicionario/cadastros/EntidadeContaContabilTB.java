/*
 * Declares a CADASTROS table for Tabela with a serial column, four bigInt columns and four foreign
 * keys, and enables podeResetar in the constructor. The column and foreign-key declarations live
 * in the two overridden Tabela hooks.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EntidadeContaContabilTB extends Tabela {

    public EntidadeContaContabilTB() {
        super(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
        // 4 ^ 1 is a bitwise XOR and gives 5. Comparing 5 with zero yields true, so podeResetar is
        // always enabled.
        setPodeResetar((4 ^ 1) != 0);
    }

    @Override
    public void adicionaColunas() {
        // This serial column is notNull, but unlike the columns in the sibling tables it has no
        // notMostrarGrid call.
        serial("", "").notNull();
        bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The four calls alternate between two argument orders, so the first and third are written
        // the same way, and so are the second and fourth.
        addChaveEstrangeira(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
    }

}
