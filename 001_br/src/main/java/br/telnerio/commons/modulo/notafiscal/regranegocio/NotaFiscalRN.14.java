package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN{

    public GridControler getGridNotaFiscalReclassificacao(Sessao sessao) {
        NotaFiscalRN rn = this;

        USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        select.setDistinct(true);
        select.add(new ColunaSQL("", "", FinalizadorFacade.IiIIiiiiiiIiiI(""), 10, false,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            10, false, new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                80, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                30, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            10, true, new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 90, true,
            new String[]{FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                100, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(
            new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
                250, true,
                new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            120, true,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""),
            120, true,
            new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));

        ArrayList lista = new ArrayList<>(select.getColunas());

        // a coluna encontrada passa a ser exibida como enum
        ColunaSQL colunaEnum = (ColunaSQL) lista.stream()
            .filter(
                col -> ((ColunaSQL) col).getNome()
                    .equalsIgnoreCase(FinalizadorFacade.IiIIiiiiiiIiiI("")))
            .findFirst().get();
        colunaEnum.setClasseEnum(StatusDesagregacaoNotaFiscal.class);
        colunaEnum.setNaoAlterarValorEnum(false);

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoNotaFiscal.ENTRADA.getId()));

        select.add(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        select.add(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoProdutoReclassificacao.MESTRE.getId().intValue()));

        GridControler gridPadrao = new GridControler(sessao, rn, lista, false);
        gridPadrao.setSelect(select);
        return gridPadrao;
    }


    public GridControler getGridPin(final Sessao sessao, final TipoNotaFiscal tipoNotaFiscal,
        final LocalDate dataInicial, final LocalDate dataFinal, final Long idPin) {
        NotaFiscalRN rn = this;
        List lista = new ArrayList<>();
        lista.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 200, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        lista.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
            FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        GridControler gridPadrao = new GridControler(sessao, rn, lista,
            rn.getTabela() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        gridPadrao.setUsarCheckbox(true);
        gridPadrao.setPaginado(PropriedadeRN.getInstance()
            .getPropriedadeBoolean(sessao.getFilial(), 183));

        gridPadrao.addReferenciaDefault(
            new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                tipoNotaFiscal.getId()));

        gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));

        gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));

        gridPadrao.addReferenciaDefault(
            new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}));
        gridPadrao.addCodicaoDefault(
            new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
                Long.valueOf(0L)));

        if (dataInicial != null) {
            gridPadrao.addCodicaoDefault(
                new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            gridPadrao.addCodicaoDefault(
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                    dataFinal));
        }
        if (idPin != null) {
            gridPadrao.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            gridPadrao.addCodicaoDefault(
                new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idPin));
        }

        gridPadrao.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridPadrao.addOrdemDefault(
            new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        return gridPadrao;
    }

}
