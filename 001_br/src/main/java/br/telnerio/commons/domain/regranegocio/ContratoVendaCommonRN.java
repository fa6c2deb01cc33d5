/*
 * Business rules for ContratoVenda. getGrid defines the contract listing, and getGridPorStatusCNPJ
 * builds on it, so its columns and default conditions carry over. gravar validates a contract and
 * recomputes its total from its items. It then includes, alters or deletes the contract together
 * with its items through ContratoVendaItemCommonRN, writing the contract before its items on
 * inclusion and the items before the contract on deletion.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;
import evlarix.microterminal.ConexaoTerminal;

public class ContratoVendaCommonRN extends AbstractRegraNegocio<ContratoVenda, ContratoVendaCommonDAO> {

    public ContratoVendaCommonRN() {
        super(new ContratoVendaCommonDAO());
    }

    public ContratoVendaCommonRN(ContratoVendaCommonDAO dao) {
        super(dao);
    }


    /**
     * Columns are listed in display order with their widths, and the column held in col is marked
     * for totalling. The grid uses checkboxes, and its default condition restricts rows to the
     * session's filial id, so the session must have a filial.
     */
    @Override
    public GridControler getGrid(Sessao session) {
        List<ColunaSQL> listaColunas = new ArrayList<>();
        listaColunas.add(new ColunaSQL("", OrderDetails.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), 40, true));
        listaColunas.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""),
                ConexaoTerminal.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""),
                ConexaoTerminal.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI(""),
                200, true, new String[]{ConexaoTerminal.IiIIiiiiiiIiiI("")}));
        listaColunas.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""),
                ConexaoTerminal.IiIIiiiiiiIiiI(""), 40, true));
        listaColunas.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""),
                ConexaoTerminal.IiIIiiiiiiIiiI(""), 40, true));
        ColunaSQL col = new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), "", 40, true);
        col.setTotalizar(true);
        listaColunas.add(col);
        listaColunas.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI(""), 40, true));
        GridControler grid = new GridControler(session, this, listaColunas);
        grid.setUsarCheckbox(true);
        grid.addReferenciaDefault(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""),
                OrderDetails.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, session.getFilial().getId()));
        return grid;

    }


    
    /**
     * Starts from getGrid, so the columns and the filial condition are kept. Each filter below is
     * added only when its argument is present.
     */
    public GridControler getGridPorStatusCNPJ(Sessao session, StatusContrato status, String CNPJ){
        
        GridControler grid = getGrid(session);
        
        if (status != null) {
            // The status is compared by its id converted to int.
            grid.addCodicaoDefault(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        }
        
        if (!Util.stringNullOrEmpty(CNPJ)) {
            // This subselect matches when either of its two referenced sources has a column equal
            // to CNPJ. The parentheses keep its OU inside the group.
            USelect subSelect = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            subSelect.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, CNPJ));
            subSelect.add(new Condicao(OperadorLogico.OU));

            subSelect.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, CNPJ));
            subSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

            grid.addReferenciaDefault(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
            // E joins this group to the earlier default conditions, and the parentheses keep the
            // OU from splitting the whole condition. Rows then match when their own column equals
            // CNPJ or when they appear in the subselect.
            grid.addCodicaoDefault(new Condicao(OperadorLogico.E));
            grid.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
            grid.addCodicaoDefault(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, CNPJ));
            grid.addCodicaoDefault(new Condicao(OperadorLogico.OU));
            grid.addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, subSelect));
            grid.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        }
        
        // The adicionarFiltroVendedorFaturamento filter is applied in every case, after the
        // optional filters.
        UsuarioCommonRN.getInstance().adicionarFiltroVendedorFaturamento(session, grid, ConexaoTerminal.IiIIiiiiiiIiiI(""));

        return grid;
    }

  /**
   * tipoGravar selects the action. Validation and the total run first for every value. Any value
   * other than 0, 1 or 2 only updates the total in memory and returns null, and only inclusion
   * returns an id.
   */
  @Override
    public Long gravar(int tipoGravar, ContratoVenda contrato,Sessao session) throws UnicoMensagemUsuarioException{
        
        //Validação
        if (this.getValidarDatas(contrato.getDataInicial(), contrato.getDataFinal()) < 0){
            // Rejects the contract when either date is missing (-1) or when the day difference
            // from Util is negative.
            throw new UnicoMensagemUsuarioException(OrderDetails.IiIIiiiiiiIiiI(""),
                    ConexaoTerminal.IiIIiiiiiiIiiI(""));
        }
        
        // A null or zero diaFaturamento is rejected.
        if(Util.intNullOuZero(contrato.getDiaFaturamento())){
            throw new UnicoMensagemUsuarioException(OrderDetails.IiIIiiiiiiIiiI(""),
                    ConexaoTerminal.IiIIiiiiiiIiiI(""));
        }
        
        // Only NORMAL items are summed. For example, items of 100 (NORMAL) and 40 (any other
        // status) give a total of 100. getItens and each item's status must be non-null.
        BigDecimal total = BigDecimal.ZERO;
        for(ContratoVendaItem item : contrato.getItens()){
            if(item.getStatus().equals(StatusContratoVendaItem.NORMAL)){
                total = total.add(item.getValorTotal());
            }
        }
        contrato.setValorTotal(total);
        
        // 0 = incluir, 1 = alterar, 2 = excluir
        if(tipoGravar == 0){
            //Seta  Filial
            contrato.setIdFilial(session.getFilial().getId());
            
            // A new contract starts as ABERTO, and the id returned by incluir is passed on so the
            // items are stored under it.
            contrato.setStatus(StatusContrato.ABERTO);
            Long result = this.incluir(contrato,session);
            ContratoVendaItemCommonRN.getInstance().incluirItens(session, result, contrato.getItens());
            return result;
            
        } else if(tipoGravar == 1){
            // Existing items get their reajustes and faturamento detail lists loaded before
            // gravarAlteracoesItens receives them.
            carregaReajustesRealizados(contrato.getItens());
            ContratoVendaItemCommonRN.getInstance().gravarAlteracoesItens(session, contrato.getId(), contrato.getItens());
            this.alterar(contrato, session);
        } else if(tipoGravar == 2){
            // The items are removed before the contract itself.
            ContratoVendaItemCommonRN.getInstance().excluiListaPorContrato(session, contrato.getId());
            this.excluir(contrato, session);
        }
        return null;
    }
    
    /**
     * A null or empty list returns at once, and items with a null or zero id are skipped.
     */
    private void carregaReajustesRealizados(List<ContratoVendaItem> listaItens){
        if(Util.listNullOrEmpty(listaItens)){
            return;
        }
        for(ContratoVendaItem item : listaItens){
            if(!Util.longNullOuZero(item.getId())){
                item.setListaReajustes(ContratoVendaItemReajusteCommonRN.getInstance().buscarListaPorItem(item.getId()));
                item.setListaDetalhesFaturamento(ContratoVendaNotaFiscalDetalheCommonRN.getInstance().buscaListaPorItemContrato(item.getId()));
            }
        }
    }
    

    
    /**
     * Returns -1 when either date is null, and otherwise the result of Util.getDiferencaEmDias.
     * gravar treats any negative result as invalid.
     */
    public int getValidarDatas(LocalDate dataInicial, LocalDate dataFinal){
        //Retorna -1 se alguma das datas for null
        if(dataInicial == null || dataFinal == null){
            return -1;
        }
        return Util.getDiferencaEmDias(dataInicial, dataFinal);
    }
    


    
    public static ContratoVendaCommonRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaCommonRN.class);
    }
    

    
    
}
