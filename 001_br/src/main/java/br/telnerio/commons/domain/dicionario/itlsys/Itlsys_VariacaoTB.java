package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import evdemex.pojo.ComprovanteEntrega;

public class Itlsys_VariacaoTB extends Tabela
{
    public Itlsys_VariacaoTB()
    {
        super(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas()
    {
    	// The serial column is the only one chained to notNull. The six after it, of varChar,
    	// smallInt and dateTime kinds, get no such call.
    	serial("", "").notNull();
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "", 15);
        smallInt(ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");
        smallInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        dateTime(ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "", 40);
        smallInt(ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices()
    {
        // addIndice receives two values here, one from each helper class, in the same order as the
        // constructor's imports are used above.
        addIndice(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                  ComprovanteEntrega.IiIIiiiiiiIiiI(""));
    }
}
