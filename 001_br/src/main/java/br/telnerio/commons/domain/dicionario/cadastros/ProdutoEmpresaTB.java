/*
 * Declares a link table in the cadastros group: a mandatory serial key plus two mandatory bigInt
 * columns. A unique key and a candidate key are built from the same argument expressions. Two
 * foreign keys, each labelled through descricao, and two indexes complete it.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

public class ProdutoEmpresaTB extends Tabela {

    public ProdutoEmpresaTB() {
        super(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(StatusPdvEx.IiIIiiiiiiIiiI(""), "");
        // 3 & 5 equals 1, so the reset flag is always true.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "").notNull();
        // Both bigInt columns are NOT NULL, matching their use in the unique and candidate keys.
        bigInt(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesUnicas() {
        // Three arguments that match those given to addChaveCandidata, so the unique key and the
        // candidate key cover the same definition.
        addChaveUnica(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // descricao is chained onto the value addChaveEstrangeira returns, setting the label of
        // that foreign key.
        addChaveEstrangeira(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "").descricao(StatusPdvEx.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "").descricao("");
    }

    @Override
    public void adicionaIndices() {
        addIndice(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
        addIndice(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        // Candidate key built from the same three expressions as the unique key above.
        addChaveCandidata(StatusPdvEx.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
    }
}
