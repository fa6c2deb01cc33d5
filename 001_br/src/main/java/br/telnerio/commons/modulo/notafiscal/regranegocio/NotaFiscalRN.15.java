package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCodigoCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelNotaPossuiDevolucao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelStatusCargaNotaFiscal;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelUsuarioCargaNotaFiscal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public GridControler<NotaFiscalRN> getGrid(final Sessao sessao, final TipoNotaFiscal tipo) {
        String colunaTotal = "";
        if (tipo.equals(TipoNotaFiscal.ENTRADA)) {
            colunaTotal = FinalizadorFacade.IiIIiiiiiiIiiI("");
        } else if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            colunaTotal = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        }

        final List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        if (tipo.equals(TipoNotaFiscal.SAIDA) && LicencaManager.getInstance().isNfse()) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        }
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        final String nomeColuna = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String descricaoColuna = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String[] valoresColuna = new String[1];
        valoresColuna[0] = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL("", nomeColuna, descricaoColuna, 90, true, valoresColuna));

        String secondColName = "";
        if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            secondColName = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), secondColName, 100, true));

        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), colunaTotal, 250, true));

        final ColunaSQL colTotal = new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true);
        colTotal.setTotalizar(true);
        listaColunas.add(colTotal);

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA) &&
                (TipoNotaFiscal.ENTRADA.equals(tipo) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 906) ||
                TipoNotaFiscal.SAIDA.equals(tipo) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 907))) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 200, true));
        }

        final String stringOrdemCol = tipo.equals(TipoNotaFiscal.SAIDA) ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI("");
        final GridControler<NotaFiscalRN> gridControler = new GridControler(sessao, this, listaColunas, stringOrdemCol);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NOTA_FISCAL_EM_LOTE)) {
            gridControler.setUsarCheckbox(true);
        }
        gridControler.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true));

        gridControler.addColunaCustomizavel(new ColunaCustomizavelNotaPossuiDevolucao(sessao));
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && tipo.equals(TipoNotaFiscal.SAIDA)) {
            gridControler.addColunaCustomizavel(new ColunaCustomizavelUsuarioCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelDataCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelStatusCargaNotaFiscal(sessao));
            gridControler.addColunaCustomizavel(new ColunaCustomizavelCodigoCargaNotaFiscal(sessao));
        }

        UsuarioRN.getInstance().adicionarFiltroVendedorFaturamento(sessao, gridControler, FinalizadorFacade.IiIIiiiiiiIiiI(""));

        return gridControler;
    }

    public GridControler<NotaFiscalRN> getGridPrompt(final Sessao sessao, final TipoNotaFiscal tipo, final boolean naoEncaminhada, final LocalDate dataDe, final LocalDate dataAte) {
        String colunaTotal = "";
        if (tipo.equals(TipoNotaFiscal.ENTRADA)) {
            colunaTotal = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        } else if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            colunaTotal = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        final List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 0, false));
        final String tabelaNumero = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String nomeNumero = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String[] valoresNumero = new String[1];
        valoresNumero[0] = FinalizadorFacade.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL(tabelaNumero, nomeNumero, "", 90, false, valoresNumero));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));

        if (tipo.equals(TipoNotaFiscal.SAIDA) && LicencaManager.getInstance().isNfse()) {
            listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        }
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 90, true));
        final String nomeColuna = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        final String descricaoColuna = FinalizadorFacade.IiIIiiiiiiIiiI("");
        final String[] valoresColuna = new String[1];
        valoresColuna[0] = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        listaColunas.add(new ColunaSQL("", nomeColuna, descricaoColuna, 90, true, valoresColuna));

        String secondColName = "";
        if (tipo.equals(TipoNotaFiscal.SAIDA)) {
            secondColName = FinalizadorFacade.IiIIiiiiiiIiiI("");
        }

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), secondColName, 100, true));

        listaColunas.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), colunaTotal, 250, true));

        final ColunaSQL colTotal = new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true);
        colTotal.setTotalizar(true);
        listaColunas.add(colTotal);

        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 80, true));
        listaColunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 300, true));
        final GridControler<NotaFiscalRN> gridControler = new GridControler(sessao, this, listaColunas, false);
        gridControler.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        if (naoEncaminhada) {
            gridControler.addCodicaoDefault(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        }
        if (dataDe != null && dataAte != null) {
            gridControler.addCodicaoDefault(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.ENTRE, dataDe, dataAte));
        }

        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        gridControler.addOrdemDefault(new Ordem(FinalizadorFacade.IiIIiiiiiiIiiI(""), true));
        gridControler.addReferenciaDefault(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));

        return gridControler;
    }

}
