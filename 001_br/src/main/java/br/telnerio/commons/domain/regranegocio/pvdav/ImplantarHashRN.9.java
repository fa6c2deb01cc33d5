package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

public class ImplantarHashRN
        extends AbstractRegraNegocioSimplificada
{
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectReducaoZ(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectTotalizadorReducaoZ(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectOperacao(Long ultimoId)
    {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectContaCliente(Long ultimoId)
    {
        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }
    // Next batch of up to 1000 rows whose key is greater than ultimoId, in key order
    private USelect getUSelectItensContaCliente(Long ultimoId)
    {
        USelect select = new USelect(Evento204207.IiIIiiiiiiIiiI("")); 
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] {Evento204207.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] {ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        select.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.setLimit(1000);
        return select;
    }

}
