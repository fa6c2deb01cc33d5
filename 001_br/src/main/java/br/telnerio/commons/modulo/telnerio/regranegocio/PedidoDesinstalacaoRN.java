/*
 * Creates uninstall orders for a contract and lists them. gerarPedidoDesinstalacao fills in the
 * date and time from DataHoraFactory, the contract id, the session user and a random
 * eight-character key. It then stores the order through incluir and returns it.
 * getGridPorIdContrato builds a grid restricted to one contract. Every key is drawn from one
 * SecureRandom held statically by the class.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.PedidoDesinstalacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.PedidoDesinstalacaoDAO;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ConsultaContaHelper;
import evdemex.nfce.GeraDanfeNfce;

public class PedidoDesinstalacaoRN extends AbstractRegraNegocio<PedidoDesinstalacao, PedidoDesinstalacaoDAO>{

    /**
     * A single static generator is reused for every key instead of creating and seeding a new one
     * per call; SecureRandom instances may be shared across threads.
     */
    private static final SecureRandom GERADOR_CHAVE = new SecureRandom();

    public PedidoDesinstalacaoRN() {
        super(new PedidoDesinstalacaoDAO());
    }
    
    public static PedidoDesinstalacaoRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoDesinstalacaoRN.class);
    }
    
    /**
     * Six columns are defined, the first with width 0 and false as its last argument. The
     * idContrato argument becomes a default equality filter, and a null id is not checked here.
     */
    public GridControler getGridPorIdContrato(Sessao sessao, Long idContrato){
        
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", ConsultaContaHelper.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), 200, true, new String[]{ConsultaContaHelper.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),ConsultaContaHelper.IiIIiiiiiiIiiI(""), 100, true));
        
        GridControler grid = new GridControler(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
        grid.setOrdemDefault(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));
        return grid;
    }
    
    /**
     * The same object passed to incluir is returned, so anything incluir sets on it is visible to
     * the caller. If incluir throws, the exception propagates and no order is returned.
     */
    public PedidoDesinstalacao gerarPedidoDesinstalacao(Sessao sessao, Long idContrato) throws UnicoMensagemUsuarioException{
        PedidoDesinstalacao pedido = new PedidoDesinstalacao();
        pedido.setDataHora(DataHoraFactory.getDataHora());
        pedido.setIdContrato(idContrato);
        pedido.setIdUsuario(sessao.getIdUsuario());
        // chave: valor aleatório na base 36 e em maiúsculas
        pedido.setChave(gerarChave());

        incluir(pedido, sessao);
        return pedido;
    }

    /**
     * Each of the 8 positions draws nextInt(36), a value from 0 to 35. Character.forDigit maps 0–9
     * to '0'–'9' and 10–35 to 'a'–'z', and toUpperCase turns those letters into 'A'–'Z'. For
     * example, draws of 3, 10 and 35 start the key with "3AZ". That gives 36^8 = 2,821,109,907,456
     * possible keys.
     */
    private static String gerarChave() {
        // The initial capacity equals the fixed key length, so the builder never has to grow.
        StringBuilder chave = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            chave.append(Character.toUpperCase(Character.forDigit(GERADOR_CHAVE.nextInt(36), 36)));
        }
        return chave.toString();
    }
}
