package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.time.LocalDate;

import lombok.SneakyThrows;

import evlarix.pojo.UltimoCodigoDoDia;
import evlarix.regranegocio.ContaClienteRN;

public class UltimoCodigoDoDiaDAO extends AbstractDAO<UltimoCodigoDoDia> {

    /**
     * metodo para gerar o codigo da próxima operação no dia de conta
     *
     * @param codigoMinimo permite definir um código mínimo para ser utilizado.
     * @throws UnicoMensagemUsuarioException caso não seja possível gerar um código livre.
     */
    public Long gerar(Sessao sessao, TipoPedidoEvlarix tipoPedidoEvlarix, Long codigoMinimo) throws UnicoMensagemUsuarioException {
        LocalDate data = DataHoraFactory.getData();
        Long codigo = buscarProximoCodigoDoDia(data, tipoPedidoEvlarix);

        // Garante que o código mínimo informado será utilizado (desde que livre!).
        if (!Util.longNullOuZero(codigoMinimo) && codigo.compareTo(codigoMinimo) < 0) {
            codigo = codigoMinimo;
        }
        Long numeroLivre = ContaClienteRN.getInstance().buscarPrimeiroNumeroLivre(sessao.getIdFilial(), tipoPedidoEvlarix, codigo);

        UltimoCodigoDoDia ultimoCodigoDoDia = new UltimoCodigoDoDia();
        ultimoCodigoDoDia.setCodigo(numeroLivre);
        ultimoCodigoDoDia.setData(data);
        ultimoCodigoDoDia.setTipoPedido(tipoPedidoEvlarix);

        incluir(sessao, ultimoCodigoDoDia);
        return numeroLivre;
    }

    /**
     * metodo para buscar o próximo código da operação no dia de conta
     */
    @SneakyThrows
    private Long buscarProximoCodigoDoDia(LocalDate data, TipoPedidoEvlarix tipoPedidoEvlarix) {
        Long codigo = 0L;
        USelect usql = new USelect(getTabela());

        usql.add(new Referencia("codigo"));
        usql.add(new Referencia("data"));
        usql.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.MAX, "codigo", TcDadosIntermediario2.IiIIiiiiiiIiiI(""), new Object[]{}));
        usql.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPedidoEvlarix.getId().intValue()));
        usql.add(new Condicao("data", Operador.IGUAL, data));

        try (Sql sql = new Sql(usql)) {
            sql.executaQuery();

            Long ramdom;
            if (sql.next() && (ramdom = sql.getLong(TcDadosIntermediario2.IiIIiiiiiiIiiI(""))) != null) {
                codigo = ramdom;
            }
        }
        return codigo + 1L;
    }

    /**
     * Método para buscar o maior código já gerado de acordo com o tipo de pedido.
     * @param tipoPedidoEvlarix tipo do pedido evlarix.
     * @return Retorna o maior código já gerado no gerador de código do dia de conta conforme o tipo do pedido evlarix.
     */
    @SneakyThrows
    public Long buscarMaiorCodigoJaGerado(TipoPedidoEvlarix tipoPedidoEvlarix) {
        USelect usql = new USelect(getTabela());
        usql.add(new Referencia("codigo"));
        usql.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.MAX, "codigo", TcDadosIntermediario2.IiIIiiiiiiIiiI(""), new Object[]{}));
        usql.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPedidoEvlarix.getId().intValue()));

        try (Sql sql = new Sql(usql)) {
            sql.executaQuery();
            if (sql.next()) {
                Long max = sql.getLong(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
                if (max != null) {
                    return max;
                }
            }
        }
        return 0L;
    }

}
