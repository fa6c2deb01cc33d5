/*
 * Queries and deletes PromocaoEmbalagem rows by promotion, product and packaging ids, and builds
 * an unexecuted USelect that finds promotions for a packaging on a date, period, promotion type
 * and pauta. Lookup and delete methods collect equality Condicao objects and pass them as an array
 * to the inherited buscarLista or excluirLista. Every row loaded through this DAO passes through
 * the getObjeto override, which copies the packaging's conversion factor onto it.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PromocaoEmbalagemDAO extends AbstractDAO<PromocaoEmbalagem> {

    /**
     * Deletes under the caller's Sessao only rows matching all three ids, each tested by equality.
     */
    public void excluirPorPromocaoProduto(Sessao sessao, Long idPromocao, Long idProduto, Long idEmbalagem) {
        List<Condicao> listaCondicoes = new ArrayList<>();
        listaCondicoes.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        listaCondicoes.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        listaCondicoes.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem));
        // toArray with a zero-length array yields a Condicao[] sized to the list, which fills the
        // varargs parameter.
        excluirLista(sessao, (Condicao[]) listaCondicoes.toArray(new Condicao[]{}));
    }

    /**
     * Two-id overload with no packaging filter, so every packaging of the promotion and product is
     * returned.
     */
    public List<PromocaoEmbalagem> buscarListaPorPromocaoProduto(Long idPromocao, Long idProduto) {
        List<Condicao> listaCondicoes = new ArrayList<>();
        listaCondicoes.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        listaCondicoes.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        return buscarLista((Condicao[]) listaCondicoes.toArray(new Condicao[]{}));
    }

    public List<PromocaoEmbalagem> buscarListaPorIdPromocao(Long idPromocao) {
        return buscarLista(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
    }

    /**
     * The third condition uses CONTIDO_EM with array_embalagem, so one call covers several
     * packagings; e.g. {3L, 7L} matches a row whose value is 3 or 7.
     */
    public List<PromocaoEmbalagem> buscarListaEmbalagemPromocao(Long idPromocao, Long idProduto, Long[] array_embalagem) {
        return buscarLista(
                new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
                new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, array_embalagem)
        );
    }

    public List<PromocaoEmbalagem> buscarListaPorPromocaoProduto(Long idPromocao, Long idProduto, Long idEmbalagem) {
        List<Condicao> listaCondicoes = new ArrayList<>();
        listaCondicoes.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        listaCondicoes.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        // When Util.longNullOuZero reports idEmbalagem as null or zero, the third condition is
        // left out and the search widens to all packagings.
        if (!Util.longNullOuZero(idEmbalagem)) {
            listaCondicoes.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem));
        }

        return buscarLista((Condicao[]) listaCondicoes.toArray(new Condicao[]{}));
    }

    /**
     * Only builds and returns the USelect; the caller must execute it.
     */
    public USelect getPromocaoPorEmbalagemPeriodoPauta(Long idEmbalagem, Long idPeriodo, LocalDate data, TipoPromocao tipoPromocao, Long idPauta) {
        // A null date is replaced before it feeds both range conditions below.
        if (data == null) {
            data = DataHoraFactory.getData();
        }

        // A null period becomes 0L so the CONTIDO_EM list holds no null; e.g. null gives {-1, 0},
        // while 5 gives {-1, 5}.
        if (idPeriodo == null) {
            idPeriodo = 0L;
        }

        // The query starts from this DAO's own getTabela.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", "", new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""),
                new String[]{EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""),
                new String[]{EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""),
                new String[]{EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                new String[]{PedidoShipayResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem));
        // Together with the next condition, data must fall inside an inclusive range: one column
        // is compared with <= data, the other with >= data.
        select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
        select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
        // Rows whose value is -1 match whatever period is requested, alongside rows for the
        // requested period itself.
        select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[]{-1L, idPeriodo}));
        select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // For PRAZO the type column must equal the PRAZO id, taken as an int.
        if (tipoPromocao == TipoPromocao.PRAZO) {
            select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
        } else {
            // Any other type adds a bracketed group, joined by an explicit E: (column differs from
            // the PRAZO id OU column IS NULL), so rows with no type also qualify.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPromocao.PRAZO.getId().intValue()));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // The closing group is always added; without a usable idPauta it holds only the IS NULL
        // test, and with one an equality on idPauta and OU come first.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));

        if (!Util.longNullOuZero(idPauta)) {
            select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Ordem(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
        }

        // Added in both cases, so rows with a null value in this column always pass this group.
        select.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        return select;
    }

    /**
     * Every row this DAO maps passes through here, after the inherited mapping.
     */
    @Override
    protected PromocaoEmbalagem getObjeto(Sql rs) {
        PromocaoEmbalagem promocaoEmbalagem = super.getObjeto(rs);
        if (promocaoEmbalagem != null) {
            // One buscarPorId call per mapped row; if no Embalagem is found, fatorConversao is
            // left as mapped.
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(promocaoEmbalagem.getIdEmbalagem());
            if (embalagem != null) {
                promocaoEmbalagem.setFatorConversao(embalagem.getFatorConversao());
            }
        }

        return promocaoEmbalagem;
    }
}
