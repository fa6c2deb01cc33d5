package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

@SuppressWarnings({ "deprecation", "static-access" })
public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    private USelect getUSelectItem(Long limiteInferior) {
        USelect uSelect = new USelect( Evento204207.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( "" ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( "" ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem (  Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.setLimit(1000);
        return uSelect;
    }

    private USelect getUSelectPagamento(Long limiteInferior) {
        USelect uSelect = new USelect( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))  );
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") } ));
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem ( Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.setLimit(1000);
        return uSelect;
    }

    private USelect getUSelectDocumentoEcf(Long limiteInferior) {
        USelect uSelect = new USelect( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") );
        uSelect.add(new ColunaSQL( "", Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(  Evento204207.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL(  ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new ColunaSQL( ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") ) );
        uSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")) );
        uSelect.add(new Condicao (ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, limiteInferior));
        uSelect.add(new Ordem ( Evento204207.IiIIiiiiiiIiiI("")  ));
        uSelect.setLimit(1000);
        return uSelect;
    }
}
