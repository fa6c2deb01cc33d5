package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class Itlsys_Adm0181TB extends Tabela {
	
	public Itlsys_Adm0181TB() {
        super(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
	    // The five values alternate between the two helper classes, starting and ending with
	    // NfseTributacaoRegularIbsCbsIPM.
	    setChavePrimaria(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
	              DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
	              NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
	              DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
	              NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {
        varChar(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", 4).notNull();
        smallInt(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), "").notNull();
        
        varChar(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", 3).notNull();
        varChar(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), "", 3).notNull();

        // From here on no column is chained to notNull, so only the first four columns get that
        // call.
        smallInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
        smallInt(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
        
        // Both numeric columns pass the same 5 and 2 as their last two arguments.
        numeric(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "", 5, 2);
        numeric(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), "", 5, 2);
    }

}
