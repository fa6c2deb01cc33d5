/*
 * Records license movements for a customer's product and keeps the license balance in step with
 * them. movimentarLicenca builds a MovimentoLicenca from its arguments plus the session user and
 * stores it through the inherited incluir. Then, unless the movement type's kind is NENHUMA, it
 * passes the same customer, product, kind and quantity to SaldoLicencaRN so the balance is
 * updated. getGrid describes the listing columns and default ordering.
 * excluirPorIdPedidoIdPedidoItem removes movements tied to one order item through the DAO.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.MovimentoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoLicenca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.telnerio.dao.MovimentoLicencaDAO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

public class MovimentoLicencaRN extends AbstractRegraNegocio<MovimentoLicenca, MovimentoLicencaDAO>{

    public MovimentoLicencaRN() {
        super(new MovimentoLicencaDAO());
    }
    
    /**
     * Looks the instance up in PoolRegraNegocio by class instead of constructing a new one.
     */
    public static MovimentoLicencaRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoLicencaRN.class);
    }
    
    /**
     * The user id comes from the session, not from an argument, while idUsuarioSite, idContrato,
     * idPedido and idPedidoItem are stored exactly as given, nulls included. tipo must not be
     * null, because its getTipoMovimentoLicenca is called after the insert.
     */
    public void movimentarLicenca(Sessao sessao, Long idCliente, Long idProduto, LocalDateTime dateTime, TipoMovimentacaoLicenca tipo, BigDecimal quantidade, String chaveAtivacao, String historico, Long idUsuarioSite, Long idContrato, Long idPedido, Long idPedidoItem) throws UnicoMensagemUsuarioException{
        MovimentoLicenca movimento = new MovimentoLicenca();
        movimento.setChaveAtivacao(chaveAtivacao);
        movimento.setDataHora(dateTime);
        movimento.setHistorico(historico);
        movimento.setIdCliente(idCliente);
        movimento.setIdContrato(idContrato);
        movimento.setIdProduto(idProduto);
        movimento.setIdUsuario(sessao.getIdUsuario());
        movimento.setIdUsuarioSite(idUsuarioSite);
        movimento.setQuantidade(quantidade);
        movimento.setTipo(tipo);
        movimento.setIdPedido(idPedido);
        movimento.setIdPedidoItem(idPedidoItem);
        
        // The movement is inserted before the balance is touched, so if incluir throws,
        // atualizarSaldo is never reached.
        this.incluir(movimento, sessao);
        // A movement whose kind is NENHUMA is only recorded: the row is written but the balance is
        // left alone. Because the comparison is NENHUMA.equals(kind), a null kind is not equal to
        // NENHUMA, so it still takes the update path and is passed to atualizarSaldo as null.
        if (!TipoMovimentoLicenca.NENHUMA.equals(tipo.getTipoMovimentoLicenca())){
            SaldoLicencaRN.getInstance().atualizarSaldo(sessao, idCliente, idProduto, tipo.getTipoMovimentoLicenca(), quantidade);
        }
    }

    @Override
    public GridControler<MovimentoLicencaRN> getGrid(Sessao sessao) {
        // A new column list and grid are built on every call, so settings made on one returned
        // grid do not carry over to the next. The first column passes false as its last argument,
        // and all the others pass true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", ContainerDav.IiIIiiiiiiIiiI(""), 50, false));
        colunas.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), 200, true, new String[]{ContainerDav.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), "", 200, true, new String[]{ProdutoClienteFGF.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), 0x64, true));
        colunas.add(new ColunaSQL("", ContainerDav.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 300, true));
        colunas.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "", ContainerDav.IiIIiiiiiiIiiI(""), 100, true, new String[]{ProdutoClienteFGF.IiIIiiiiiiIiiI("")}));
        
        GridControler<MovimentoLicencaRN> grid = new GridControler<MovimentoLicencaRN>(sessao, this, colunas);
        // The default ordering is registered on the grid before it is returned.
        grid.setOrdemDefault(new Ordem(ContainerDav.IiIIiiiiiiIiiI(""), true));
        return grid;
    }
    
    /**
     * Deletion is handed entirely to the DAO. Only movement rows are removed and SaldoLicencaRN is
     * not called, so balance changes made earlier by movimentarLicenca are not reversed here.
     */
    public void excluirPorIdPedidoIdPedidoItem(Sessao sessao, Long idPedido, Long idPedidoItem){
        getDao().excluirPorIdPedidoIdPedidoItem(sessao, idPedido, idPedidoItem);
    }
}
