package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

/**
 * Builders that assemble the USelect queries for the DAV, DAV item, DAV item log
 * and ECF data sets.
 */
public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    // Reads at most 1000 rows past the given id, in batches.
    private USelect getUSelectDav(Long ultimoId) {
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    private USelect getUSelectDavItem(Long ultimoId) {
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    private USelect getUSelectLogItemDav(Long ultimoId) {
        USelect sel = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
        sel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
        sel.setLimit(1000);
        return sel;
    }

    private USelect getUSelectEcf() {
        USelect sel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
        return sel;
    }
}
