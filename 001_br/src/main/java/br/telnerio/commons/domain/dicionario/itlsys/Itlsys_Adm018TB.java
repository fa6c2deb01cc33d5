package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class Itlsys_Adm018TB extends Tabela
{
    public Itlsys_Adm018TB()
    {
        super(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas()
    {
    	varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), "").notNull();
    	
    	// Only the first pair above is chained to notNull; this size-40 varChar and the smallInt
    	// after it get no such call.
    	varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "", 40);
    	smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), "");
    }
}
