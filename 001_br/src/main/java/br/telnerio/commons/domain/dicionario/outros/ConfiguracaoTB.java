/*
 * Declares a table on the generic Tabela model, typed NAO_UTILIZADO_NO_CONCENTRADOR. The
 * constructor fixes the names and the primary key. adicionaColunas declares five columns: a
 * non-null serial, a varchar of length 512, an integer, a text and a bigint. The remaining
 * overrides register one unique key, one foreign key and one candidate key, all built from names
 * returned by the same helper calls.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

public class ConfiguracaoTB extends Tabela {

    public ConfiguracaoTB() {
        super(LancamentoBB.IiIIiiiiiiIiiI(""),
                RPSJoinville.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(LancamentoBB.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one in this table marked notNull.
        serial("", "").notNull();
        varChar(RPSJoinville.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""), 512);
        integer(RPSJoinville.IiIIiiiiiiIiiI(""), "");
        text("", "");
        bigInt(LancamentoBB.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key is built from three name arguments.
        addChaveUnica(RPSJoinville.IiIIiiiiiiIiiI(""), 
                LancamentoBB.IiIIiiiiiiIiiI(""), 
                RPSJoinville.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(LancamentoBB.IiIIiiiiiiIiiI(""), 
                RPSJoinville.IiIIiiiiiiIiiI(""), "", "");        
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key also takes three names, like the unique key above, but they come from
        // the two helper classes in the opposite order.
        addChaveCandidata(LancamentoBB.IiIIiiiiiiIiiI(""), 
                RPSJoinville.IiIIiiiiiiIiiI(""), 
                LancamentoBB.IiIIiiiiiiIiiI(""));
    }
        
}
