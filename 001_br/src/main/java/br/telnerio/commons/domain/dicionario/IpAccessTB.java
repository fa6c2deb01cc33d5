/*
 * Defines a table in the OUTRAS category with a primary key and four columns: a serial id, a
 * varChar of length 20, a dateTime marked notNull, and a smallInt bound to the TypeIpAccess enum.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

public class IpAccessTB extends Tabela {

    public IpAccessTB() {
        super(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
        		20);
        // Apart from the serial column, this is the only column here chained with notNull.
        dateTime(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).notNull();
        // Both notMostrarGrid and classeEnum are chained on the same returned column, so the
        // TypeIpAccess binding and the grid setting go together.
        smallInt(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                .notMostrarGrid().classeEnum(TypeIpAccess.class);
    }

}
