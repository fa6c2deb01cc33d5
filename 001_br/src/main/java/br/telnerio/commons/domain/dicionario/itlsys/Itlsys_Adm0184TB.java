package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

public class Itlsys_Adm0184TB extends Tabela
{
    public Itlsys_Adm0184TB()
    {
        super(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(SessaoUtil.IiIIiiiiiiIiiI(""),
        		RelatorioPagarReceber.IiIIiiiiiiIiiI(""),
        		SessaoUtil.IiIIiiiiiiIiiI(""),
        		RelatorioPagarReceber.IiIIiiiiiiIiiI(""),
        		SessaoUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas()
    {
    	varChar(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), "").notNull();
    	smallInt(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), "").notNull();
    	// The last column is the widest varChar here, size 30, after the size-4 varChar and the
    	// two smallInt columns above it.
    	varChar(SessaoUtil.IiIIiiiiiiIiiI(""), "", 30).notNull();
    }
}
