/*
 * Declares a PRODUCAO table whose columns are a required hidden serial, varChar columns of length
 * 14 and 60, a smallInt mapped to TipoProducaoMascara and one more varChar of length 60. It
 * declares no foreign keys and, unlike its sibling tables, has no EnumSimNao flag column.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoProducaoMascara;

public class ProducaoMascaraTB extends Tabela
{
    public ProducaoMascaraTB()
    {
        super(TpNFe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(TpNFe.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();

        varChar("", PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 14);

        varChar(TpNFe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 60);
        // classeEnum restricts the values of this smallInt to TipoProducaoMascara.
        smallInt(TpNFe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).classeEnum(TipoProducaoMascara.class);

        varChar(TpNFe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 60);
    }
}
