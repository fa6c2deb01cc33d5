package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class Itlsys_Adm0183TB extends Tabela
{
    public Itlsys_Adm0183TB()
    {
        // Java requires this super call to come first, so the superclass is built before
        // setChavePrimaria runs.
        super(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(ClientPinbankURL.IiIIiiiiiiIiiI(""),
        		GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
        		ClientPinbankURL.IiIIiiiiiiIiiI(""),
        		GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas()
    {
    	varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	smallInt(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), "").notNull();
    	varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), "", 20).notNull();
    }
}
