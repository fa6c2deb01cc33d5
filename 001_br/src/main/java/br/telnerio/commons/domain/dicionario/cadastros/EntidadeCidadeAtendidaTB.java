/*
 * Declares a CADASTROS table for Tabela with a serial column marked notMostrarGrid, two bigInt
 * columns and two foreign keys. The constructor sets the names and the primary key and turns
 * podeResetar on.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class EntidadeCidadeAtendidaTB extends Tabela {

    public EntidadeCidadeAtendidaTB() {
        super(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        // 6 - 2 is 4, which is not zero, so podeResetar always receives true.
        setPodeResetar(6 - 2 != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The second foreign key takes the same shape of arguments as this one but swaps which
        // imported class supplies each name.
        addChaveEstrangeira(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
