/*
 * Defines a table of kind TipoTabela.CADASTROS on top of Tabela. The constructor sets its
 * identifiers and primary key and marks it with setPodeResetar(true). adicionaColunas adds a
 * hidden serial column, a non-null bigInt and a non-null varChar of up to 50 characters, and
 * adicionaChavesEstrangeiras links one column to another table.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

public class AdmCartaoIdentificadorTB extends Tabela {

    public AdmCartaoIdentificadorTB() {
        super(ExecutarBackup.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ExecutarBackup.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas() {
        serial("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();

        // Unlike the serial column, neither this column nor the varChar below calls
        // notMostrarGrid, so only the serial column is hidden.
        bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))
                .notNull();

        varChar(ExecutarBackup.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 50)
                .notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ExecutarBackup.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                ExecutarBackup.IiIIiiiiiiIiiI(""), "");
    }

}
