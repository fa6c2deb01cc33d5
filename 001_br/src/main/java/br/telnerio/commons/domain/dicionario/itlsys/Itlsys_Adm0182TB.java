package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class Itlsys_Adm0182TB extends Tabela
{
    public Itlsys_Adm0182TB()
    {
        super(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
        		StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
        		CabecalhoGinfes.IiIIiiiiiiIiiI(""),
        		StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
        		CabecalhoGinfes.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas()
    {
    	// Column order is a size-4 varChar, two smallInt columns, then a size-15 varChar. Each is
    	// chained to notNull, since varChar and smallInt return an object that accepts that call.
    	varChar(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "").notNull();
    	smallInt(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "").notNull();
    	
    	varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "", 15).notNull();
    }
}
