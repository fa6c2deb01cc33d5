/*
 * Hands out account numbers that keep counting across calls for each branch and order type. A
 * stored counter row holds the last number issued. gerar reads that row, works out a starting
 * candidate, asks ContaClienteRN for the first free number from the candidate, and writes that
 * number back as the new counter. These steps must run in order, because the stored value is the
 * number just returned.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import evlarix.dao.NumeracaoContinuaGourmetDAO;
import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.NumeracaoContinuaGourmet;

public class NumeracaoContinuaGourmetRN extends AbstractRegraNegocio<NumeracaoContinuaGourmet, NumeracaoContinuaGourmetDAO> {

    public NumeracaoContinuaGourmetRN() {
        super(new NumeracaoContinuaGourmetDAO());
    }

    public static NumeracaoContinuaGourmetRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NumeracaoContinuaGourmetRN.class);
    }

    /**
     * The counter row is read once and reused in both the candidate step and the save, so the same
     * row that was read is the one updated.
     */
    public Long gerar(Sessao sessao, final TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        NumeracaoContinuaGourmet numeracaoContinuaGourmet = getDao().buscarPorFilialETipo(sessao.getIdFilial(), tipoPedido);

        // The value is a candidate rather than a final number; the free-number search may move it
        // forward.
        Long ultimoNumeroDaContaUtilizado = proximoCandidato(sessao, tipoPedido, numeracaoContinuaGourmet);

        Long primeiroNumeroLivre = primeiroNumeroLivre(sessao, tipoPedido, ultimoNumeroDaContaUtilizado);

        gravarContador(sessao, tipoPedido, numeracaoContinuaGourmet, primeiroNumeroLivre);

        return primeiroNumeroLivre;
    }

    private Long proximoCandidato(Sessao sessao, TipoPedidoEvlarix tipoPedido, NumeracaoContinuaGourmet numeracaoContinuaGourmet) {
        Long ultimoNumeroDaContaUtilizado ;

        // With no counter row yet, the sequence is seeded from existing data instead of starting
        // at 1.
        if (numeracaoContinuaGourmet == null) {
            ultimoNumeroDaContaUtilizado = calcularSemente(sessao, tipoPedido);
        } else {
            // Example: a stored last code of 41 gives candidate 42.
            ultimoNumeroDaContaUtilizado = numeracaoContinuaGourmet.getUltimoCodigo() + 1;
            // Numbers reserved for split bills restart the sequence at 1
            if (ParametrosEvlarix.isNumeroContaDivisao(ultimoNumeroDaContaUtilizado)) {
                ultimoNumeroDaContaUtilizado = 1L;
            }
        }
        return ultimoNumeroDaContaUtilizado;
    }

    private Long calcularSemente(Sessao sessao, TipoPedidoEvlarix tipoPedido) {
        Long maiorContaCliente = ContaClienteRN.getInstance().buscarMaiorNumeroConta(sessao.getIdFilial(), tipoPedido);
        Long maiorUltimoCodigoGravado = UltimoCodigoDoDiaRN.getInstance().buscarMaiorCodigoJaGerado(tipoPedido);
        // Example: a highest account of 17 and a highest generated code of 25 give a seed of 26.
        // If either lookup returned null, unboxing for Math.max would throw a
        // NullPointerException.
        return Math.max(maiorContaCliente, maiorUltimoCodigoGravado) + 1;
    }

    private Long primeiroNumeroLivre(Sessao sessao, TipoPedidoEvlarix tipoPedido, Long ultimoNumeroDaContaUtilizado) {
        // The search starts from the candidate and is scoped to the session's branch and the order
        // type.
        return ContaClienteRN.getInstance().buscarPrimeiroNumeroLivre(sessao.getIdFilial(), tipoPedido, ultimoNumeroDaContaUtilizado);
    }

    private void gravarContador(Sessao sessao, TipoPedidoEvlarix tipoPedido, NumeracaoContinuaGourmet numeracaoContinuaGourmet,
        Long primeiroNumeroLivre) throws UnicoMensagemUsuarioException {
        // The first generation for a branch and type inserts a row; later generations update it.
        // Either way the stored last code becomes the number returned, so the next call's
        // candidate is that number plus 1.
        if (numeracaoContinuaGourmet == null) {
            NumeracaoContinuaGourmet novo = new NumeracaoContinuaGourmet();
            novo.setIdFilial(sessao.getIdFilial());
            novo.setTipoPedido(tipoPedido);
            novo.setUltimoCodigo(primeiroNumeroLivre);
            novo.setDataHoraUltimaGeracao(DataHoraFactory.getDataHora());
            incluir(novo, sessao);
        } else {
            numeracaoContinuaGourmet.setUltimoCodigo(primeiroNumeroLivre);
            numeracaoContinuaGourmet.setDataHoraUltimaGeracao(DataHoraFactory.getDataHora());
            alterar(numeracaoContinuaGourmet, sessao);
        }
            
    }
    
}
