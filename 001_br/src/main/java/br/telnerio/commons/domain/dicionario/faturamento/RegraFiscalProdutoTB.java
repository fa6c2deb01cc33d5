/*
 * Declares a fiscal-rule table in the NOTAS_FISCAIS group that holds two bigInt references next to
 * a hidden serial column. The constructor sets identity, primary key and reset permission. Two
 * foreign keys are declared, the second with an empty literal as its description, and one index is
 * added. In the key and index calls the helper classes appear in the opposite order from the
 * column calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import evdemex.servidor.service.ServicesPDVREST;

public class RegraFiscalProdutoTB extends Tabela {

    public RegraFiscalProdutoTB() {
        super(ServicesPDVREST.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
        // Sets the inherited reset flag to true.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AdditionalInfo.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).notNull();
        // Unlike the required bigInt above, this one has no notNull and takes an empty literal as
        // its second argument.
        bigInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Here the first argument comes from AdditionalInfo and the second from ServicesPDVREST,
        // the reverse of the order used for the columns.
        addChaveEstrangeira(AdditionalInfo.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""), "").descricao(ServicesPDVREST.IiIIiiiiiiIiiI(""));

        // The second key repeats the first call's helper pattern but passes an empty literal to
        // descricao.
        addChaveEstrangeira(AdditionalInfo.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""), "").descricao("");
    }

    @Override
    protected void adicionaIndices() {
        // The index uses three helper values in the same order as the constructor's calls.
        addIndice(ServicesPDVREST.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""));
    }
}
