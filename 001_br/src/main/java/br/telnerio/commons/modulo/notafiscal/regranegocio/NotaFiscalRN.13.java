package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

// Builds the grid controllers used for the invoice combo lists: consignment,
// GNRE invoices and invoices filtered by manifest type.
public class NotaFiscalRN extends NotaFiscalCommonRN {

    public GridControler getGridComboConsignacao(Sessao sessao, Long notaFiscalId) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 >> 2, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x3e & 0x7d, (4 ^ 5) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x79 & 0x7e, (4 ^ 5) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x36cb & 0x49fc, 5 >> 2 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x5f & 0x7a, 5 >> 2 != 0));

        GridControler gc = new GridControler<>(sessao, this, listaColunas, false);
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , FinalizadorFacade.IiIIiiiiiiIiiI("")
                , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, TipoCfopConsignacao.SAIDA.getId().intValue()));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM
                , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId()}));

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, Long.valueOf(3 ^ 3)));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IS_NULL));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

        if (!Util.longNullOuZero(notaFiscalId)) {
            gc.addReferencia(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            gc.addCondicao(new Condicao(OperadorLogico.E));
            gc.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCondicao(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL
                    , notaFiscalId));
            gc.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        }

        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 % 2 != 2));
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 >> 1 == 1));
        return gc;
    }

    public GridControler getGridComboNotaFiscalGnre(Sessao sessao, boolean iibFiltrar) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 3 >> 2, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x3c & 0x7f, (2 ^ 3) != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x7c & 0x7b, 3 >> 1 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x16cc & 0x69fb, 3 >> 1 != 0));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0x7e & 0x5b, (3 & 5) != 0));
        GridControler gc = new GridControler<>(sessao, this, listaColunas, (3 ^ 3) != 0);

        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                , Operador.CONTIDO_EM
                , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId()}));

        if (iibFiltrar) {
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, ""));

        }
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 % 2 == 1));
        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 4 >> 3 == 0));
        return gc;
    }

    public GridControler getGridPorTipoNotaFiscalManifesto(Sessao sessao , TipoNotaFiscalManifesto tnfm){
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 & 4, 4 >> 3 != 0));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x3d & 0x7e, (3 % 2) == 1));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x7f & 0x78, (3 % 2) == 1));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x79ec & 0x6db, 5 >> 2 != 0));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x5f & 0x7a, (3 % 2) == 1));

        GridControler gc = new GridControler<>(sessao, this, listaColunas, (2 & 5) != 0);

        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                , Operador.IGUAL, sessao.getFilial().getId()));
        gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));

        if (tnfm.equals(TipoNotaFiscalManifesto.NFE)){
            gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_EMITIDA_EPEC.getId()}));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));

            gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
            gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId()}));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IS_NOT_NULL));
            gc.addCodicaoDefault(new Condicao(OperadorLogico.E));
            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.DIFERENTE, ""));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
            gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        }else {
            gc.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , FinalizadorFacade.IiIIiiiiiiIiiI("")));

            gc.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, TipoPessoa.JURIDICA.getId().intValue()));
            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
            gc.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

            gc.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI("")
                    , Operador.CONTIDO_EM
                    , new String[]{"", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    , FinalizadorFacade.IiIIiiiiiiIiiI("")}));
        }

        gc.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0));
        gc.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), 3 >> 1 == 1));
        return gc;
    }

}
