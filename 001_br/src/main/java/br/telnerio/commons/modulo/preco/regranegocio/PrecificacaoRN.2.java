package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import java.util.ArrayList;
import java.util.List;

public class PrecificacaoRN extends PrecificacaoCommonRN {
    
    
    public GridControler<PrecificacaoRN> getGridTipoFiltroIdUsuario(Sessao sessao,TipoFiltroPrecificacao tipo, Long idUsuario, boolean comAcaoEdicao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL> ();
        /* Campos da Grid              */
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 28, true));
        colunas.add(new ColunaSQL("", FechamentoCancelamento.IiIIiiiiiiIiiI(""),  "", 10, comAcaoEdicao, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 30, comAcaoEdicao, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 0, false, TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""), "", 10, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 15, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 140, true, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 10, true, TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));

        if (tipo==TipoFiltroPrecificacao.ITENS_NOTAFISCAL){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),30,true));
        }
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
        colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),30,true));

        if (TipoFiltroPrecificacao.PRODUTOS.equals(tipo)){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),15,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));

            USelect vs = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
            vs.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            vs.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            vs.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            vs.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),true));
            vs.setLimit(1);
            colunas.add(new ColunaSQL(vs, FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));

        } else {
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, false));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),15, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, false));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10, true));
        }

        // Up to four optional fields, each enabled and labelled by its own pair of properties
        for (int ix=1;ix<=4;ix++){
            String nomeCampo=TicketRequestSelfParking.IiIIiiiiiiIiiI("")+ix;

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),6 + (ix - 1) * 3)){
                String nomeExibir = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),7 + (ix - 1) * 3) ;
                if (Util.stringNullOrEmpty(nomeExibir))
                    nomeExibir = FechamentoCancelamento.IiIIiiiiiiIiiI("")+ix;
                colunas.add(new ColunaSQL(nomeCampo, nomeExibir ,30, true));
            }
        }

        if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipo)){
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),FechamentoCancelamento.IiIIiiiiiiIiiI("") ,TicketRequestSelfParking.IiIIiiiiiiIiiI(""),10,true,FechamentoCancelamento.IiIIiiiiiiIiiI(""),TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""),TicketRequestSelfParking.IiIIiiiiiiIiiI("") ,FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true,TicketRequestSelfParking.IiIIiiiiiiIiiI(""),FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),0,false));
        }
        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(sessao.getFilial())) {
            colunas.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""),10,true));
        }

        GridControler<PrecificacaoRN> grid = new GridControler<PrecificacaoRN> (sessao, this, colunas, false);
        grid.setUsarCheckbox(true);
        grid.addReferenciaDefault(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario ));
        if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipo)){
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        } else if (TipoFiltroPrecificacao.PRODUTOS.equals(tipo)){
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            grid.addOrdemDefault(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        }
        return grid;
    }
}
