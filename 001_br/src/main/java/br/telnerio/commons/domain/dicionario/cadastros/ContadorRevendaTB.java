/*
 * Defines a table model on top of Tabela: the constructor hands the superclass two names from
 * IiIIiiiiiiIiiI calls plus TipoTabela.OUTRAS and sets the primary key, then the overrides declare
 * one serial and two bigInt columns and add two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

public class ContadorRevendaTB extends Tabela {

    public ContadorRevendaTB() {
        super(Parametros.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(Parametros.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column takes an empty first argument and is the only one marked notNull; the
        // two bigInt columns after it are flagged notMostrarGrid instead.
        serial("", "").notNull();
        bigInt(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Parametros.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), "");
    }

}
